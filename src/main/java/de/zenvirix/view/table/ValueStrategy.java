package de.zenvirix.view.table;

import com.jgoodies.forms.layout.ColumnWidth;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Common internal interface to determine the prototype value of a column.
 */
public interface ValueStrategy {

    /**
     * Returns the prototype value of the given table and column with regard to 
     * the passed-in ColumnWidth. This value may be used to calculate the 
     * size of the column.
     * 
     * @param table
     * @param delegateRenderer the configured TableCellRenderer for the column. 
     * @param column the model column to calculate the prototype value from 
     * @param width the ColumnWidth to use for calculation
     * @return the prototype value to use for the column. Might be null.
     */
    Object getPrototypeValue(JTable table, TableCellRenderer delegateRenderer, int column,
            ColumnWidth width);
    
}
