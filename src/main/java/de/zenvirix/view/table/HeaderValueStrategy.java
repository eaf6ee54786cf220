/*
 * Uses a column's header value as the prototype for width measurement; the renderer and width
 * arguments are not consulted.
 */
package de.zenvirix.view.table;

import com.jgoodies.forms.layout.ColumnWidth;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * a ValueStrategy that returns the column's headervalue as 
 * prototype value.
 * 
 */
public class HeaderValueStrategy implements ValueStrategy {

    /**
     *  {@inheritDoc}
     */
    public Object getPrototypeValue(JTable table, TableCellRenderer renderer, int modelColumn,
            ColumnWidth columnWidth) {
        if (table == null) return null;
        // Null comes back when there is no table or the model column is not shown.
        int colIndex = table.convertColumnIndexToView(modelColumn);
        if (colIndex >= 0) {
            return table.getColumnModel().getColumn(colIndex).getHeaderValue();
        }
        return null;
    }

}
