/*
 * Bridges the description types and a concrete AWT LayoutManager in both directions. One direction
 * builds a manager, native constraint objects, a debug painter and Swing borders from
 * descriptions. The other reads rows, columns and constraints back from an existing manager or
 * from native specification objects.
 */
package de.zenvirix.forms.description;

import java.awt.Component;
import java.awt.LayoutManager;
import java.util.List;

import javax.swing.border.Border;

public interface LayoutTranslator {

	public LayoutManager createLayoutManager(List rows, List columns);
	
	public LayoutDebugPainter createLayoutDebugPainter();

	/**
	 * Creates and returns a constraint specific to this translator,
	 * initialized from the given constraint.
	 */
	public Object createConstraintSpec(Constraint constraintSpec);

	
	public Constraint createConstraint(LayoutManager layoutManager, Component component);

	/**
	 * Lets a caller test a manager before using the methods that read rows, columns or constraints
	 * from it.
	 */
	public boolean isCompatible(LayoutManager layoutManager);
	
	public List createRows(LayoutManager layoutManager);
	
	public List createColumns(LayoutManager layoutManager);
	
	public Border createBorder(LayoutBorder layoutBorder);

	/**
	 * These three methods convert a single native object each, with no LayoutManager involved.
	 */
	public Constraint createConstraint(Object nativeConstraint);
	
	public Row createRow(Object nativeSpecification);

	public Column createColumn(Object nativeSpecification);

}
