/*
 * Declares what a layout editor can ask of a grid builder: switches for row and column gaps,
 * default and available types for content, gap and glue lines, alignment and border types, loading
 * and exporting a LayoutDescription, a clean flag and reset, the initial grid size, editing of
 * rows, columns and constraints, and listener registration. Implementations decide how each
 * setting affects the layout they build.
 */
package de.zenvirix.forms.description.builder;

import de.zenvirix.forms.description.Column;
import de.zenvirix.forms.description.Constraint;
import de.zenvirix.forms.description.LayoutDescription;
import de.zenvirix.forms.description.Row;

import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.Set;

/**
 *
 * Common decouple mechanism for various implementations of 
 *  application specific layout builder.
 *
 */
public interface LayoutBuilder {
    
    public boolean isRowGapEnabled();
    public void setRowGapEnabled(boolean enabled);

    public boolean isColumnGapEnabled();
    public void setColumnGapEnabled(boolean enabled);
    
    public void setDefaultComponentClass(String className);
    public String getDefaultComponentClass();
    
    /**
     * Column and row lines each have a default content type and a list of available ones; gaps
     * have the same pair plus a separate glue type.
     */
    public void setDefaultColumnContentType(Object type);
    public Object getDefaultColumnContentType();
    public List getColumnContentTypes();
    
    public void setDefaultColumnGapType(Object type);
    public Object getDefaultColumnGapType();
    public List getColumnGapTypes();
    public Object getColumnGlueType();

    public void setDefaultRowContentType(Object type);
    public Object getDefaultRowContentType();
    public List getRowContentTypes();
    
    public void setDefaultRowGapType(Object type);
    public Object getDefaultRowGapType();
    public List getRowGapTypes();
    public Object getRowGlueType();
    
    public List getConstraintHAlignmentTypes();
    public List getConstraintVAlignmentTypes();
    
    public LayoutDescription getLayoutDescription();
    public void setLayoutDescription(LayoutDescription layoutDescription);
   
    public boolean isClean();
    public void setClean(boolean clean);
    
    public void reset();

    public void setInitialColumnCount(int initialCount);
    public int getInitialColumnCount();
    
    public void setInitialRowCount(int initialCount);
    public int getInitialRowCount();

    public List getBorderTypes();

    public void setBorderType(Object type);
    public Object getBorderType();

    public int getRowCount();
    
    public void addRow(int index);
    public void removeRow(int index);
    public Row getRow(int index);
    public boolean isRowGap(int row);
    public void addRowGap(int index);
    public boolean isRowGlue(int row);
    public void addRowGlue(int row);

    public int getColumnCount();

    public void addColumn(int index);
    public void removeColumn(int index);
    public Column getColumn(int index);
    public boolean isColumnGap(int column);
    public void addColumnGap(int column);
    public boolean isColumnGlue(int column);
    public void addColumnGlue(int column);

    public void addConstraint(int row, int column);
    /**
     * Unlike the two-argument form, this one takes the column before the row, followed by the row
     * span and column span.
     */
    public void addConstraint(int column, int row, int rowSpan, int columnSpan);
    public void removeConstraint(int row, int column);
    public Constraint getConstraint(int row, int column);
    
    public void extendConstraint(Constraint c, int rowSpan, int columnSpan);
    public void extendConstraints(Set constraints, int rowSpan, int columnSpan);
    /**
     * moveConstraint and moveConstraints take offsets from the current position, while
     * moveConstraintTo takes a target cell.
     */
    public void moveConstraint(Constraint c, int rowOffset, int columnOffset);
    public void moveConstraints(Set constraints, int rowOffset, int columnOffset);
    /**
     * moves the constraint to position row/column.
     */
    public void moveConstraintTo(Constraint c, int rearangeRow, int rearangeColumn);
    
    
    /**
     * Listener registration for changes on the builder itself.
     */
    public void addPropertyChangeListener(PropertyChangeListener l);
    public void removePropertyChangeListener(PropertyChangeListener l);

}
