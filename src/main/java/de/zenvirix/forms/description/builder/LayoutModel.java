/*
 * Declares what an editor needs to read and change a layout description, whatever form it is
 * stored in. The model holds a layout id, indexed rows and columns, and constraints addressed by a
 * column and row cell.
 */
package de.zenvirix.forms.description.builder;

import de.zenvirix.forms.description.Column;
import de.zenvirix.forms.description.Constraint;
import de.zenvirix.forms.description.LayoutDescription;
import de.zenvirix.forms.description.Row;

import java.util.Set;

/**
 * interface for abstraction a layout description from its physical representation
 * in the formsbuilder builder package.
 */
public interface LayoutModel {
    
    /**
     * Clears the description. Leaves the model in valid state after 
     * - removes rows, removes columns, leaves id untouched
     */
    void clear();

    /**
     * @param layoutDescription The layoutDescription to set.
     */
    void setLayoutDescription(LayoutDescription layoutDescription);

    /**
     * @return Returns the layoutDescription.
     */
    LayoutDescription getLayoutDescription();

    /**
     * @return Returns the layoutID.
     */
    Object getLayoutID();

    /**
     * @param layoutID The layoutID to set.
     */
    void setLayoutID(Object layoutID);

    /**
     * Rows are addressed by zero-based index in addRow, removeRow, setRow and getRow.
     */
    int getRowCount();

    void addRow(Row newRow, int position);

    void removeRow(int rowIndex);
    
    void setRow(Row row, int rowIndex);

    Row getRow(int rowIndex);

    int getColumnCount();

    void addColumn(Column newColumn, int columnIndex);

    void removeColumn(int columnIndex);

    void setColumn(Column column, int columnIndex);

    Column getColumn(int columnIndex);

    /**
     * Constraint methods take the column index before the row index, which is the reverse of a
     * row-major reading.
     */
    int getConstraintCount();

    void removeConstraint(int columnIndex, int rowIndex);

    void setConstraint(Constraint list, int columnIndex, int rowIndex);

    Constraint getConstraint(int columnIndex, int rowIndex);

    /**
     * The singular and plural forms act on one constraint or on a Set of selected constraints,
     * anchored at the given cell.
     */
    void extendConstraint(Constraint last, int columnIndex, int rowIndex);

    void extendConstraints(Set selectedConstraints, int columnIndex, int rowIndex);

    /**
     * Moving takes a target cell in the same column, row order as the other constraint methods.
     */
    void moveConstraintTo(Constraint last, int columnIndex, int rowIndex);

    void moveConstraints(Set selectedConstraints, int colIndex, int rowIndex);

}
