/*
 * Supplies one fixed prototype value for width measurement, whatever table, renderer, column or
 * width rule is passed.
 */
package de.zenvirix.view.table;

import com.jgoodies.forms.layout.ColumnWidth;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * A ValueStrategy that returns a fixed value.
 * 
 */
public class ConstantValueStrategy implements ValueStrategy {

    private Object prototype;
    
    
    
    /**
     * @param prototype
     */
    public ConstantValueStrategy(Object prototype) {
        // May be null; the text-field renderer renders null as empty text.
        this.prototype = prototype;
    }



    public Object getPrototypeValue(JTable table, TableCellRenderer renderer, int modelColumn,
            ColumnWidth columnWidth) {
        return prototype;
    }

}
