/*
 * Declares the source of the layout model objects. It lists the allowed types for alignments, row
 * and column content, gaps, glue and borders. It creates rows, columns, gaps, glue, constraints
 * and borders, either with no argument, from a type identifier or from a spec text. Its StyleMap
 * can be replaced after construction, which is how LayoutBuilderFactory installs one.
 */
package de.zenvirix.forms.description;

import java.beans.PropertyChangeListener;
import java.util.List;

public interface LayoutFactory {

	/**
	 * The style map pairs with the type lists below; the interface leaves open whether those lists
	 * are drawn from it.
	 */
	public StyleMap getStyleMap();
	
	public void setStyleMap(StyleMap map);

	List getConstraintHAlignmentTypes();

	List getConstraintVAlignmentTypes();

	List getRowContentTypes();
	
	List getRowGapTypes();
	
	Object getRowGlueType();
	
	List getColumnContentTypes();
 
	List getColumnGapTypes();

	Object getColumnGlueType();
	
	List getBorderTypes();
	
	Row createRow();
	
	/**
	 * The createRow overloads take a spec text, a type identifier or nothing; how each one maps to
	 * a Row is left to the implementation.
	 */
	Row createRow(String specText);

	Row createRow(Object id);

	Row createRowGap();
	
	Row createRowGap(Object id);

	Row createRowGlue();

	Column createColumn(String specText);

	Column createColumn();
	
	Column createColumn(Object id);

	Column createColumnGap();
	
	Column createColumnGap(Object id);

	Column createColumnGlue();
	
	Constraint createConstraint(String specText);

	Constraint createConstraint();

	LayoutBorder createBorder(String specText);
	
	LayoutBorder createBorder(Object id);

	LayoutBorder createBorder();

	public void addPropertyChangeListener(PropertyChangeListener l);
	
	public void removePropertyChangeListener(PropertyChangeListener l);
	
}
