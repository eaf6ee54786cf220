/*
 * Chooses the prototype value of a column, the value whose rendered width stands for the column.
 * getModelValue scans the model for the value that renders widest. Unless the header is ignored,
 * getPrototypeValue then measures the header value and returns whichever of the two is wider.
 * Every width comes from getSize, which renders the value through the given renderer and measures
 * the component with ColumnWidth.getPrefWidth. Subclasses change how the model value is chosen by
 * overriding getModelValue.
 */
package de.zenvirix.view.table;

import com.jgoodies.forms.layout.ColumnWidth;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 * A ValueStrategy based on the longest model value.
 */
public class ModelValueStrategy implements ValueStrategy {

    protected int maxRowsToCheck;
    protected boolean ignoreHeader;

    public ModelValueStrategy() {
        // Integer.MAX_VALUE sets no practical limit on the rows checked.
        this(Integer.MAX_VALUE);
    }

    public ModelValueStrategy(int maxRows) {
        this(maxRows, false);
    }

    public ModelValueStrategy(boolean ignoreHeader) {
        this(Integer.MAX_VALUE, ignoreHeader);
    }

    /**
     * 
     * @param maxRows the maximal number of non-null values to check
     * @param ignoreHeader whether the header value is left out
     */
    public ModelValueStrategy(int maxRows, boolean ignoreHeader) {
        this.ignoreHeader = ignoreHeader;
        this.maxRowsToCheck = maxRows;
    }

    /**
     * @param col is the model index 
     */
    public Object getPrototypeValue(JTable table, TableCellRenderer renderer,
            int col, ColumnWidth width) {
        if (table == null)
            return null;
        Object modelValue = getModelValue(table, renderer, col, width);
        int size = getSize(table, renderer, width, modelValue);
        int sizeOfHeader = 0;
        Object headerValue = null;
        if (!ignoreHeader) {
            headerValue = getHeaderValue(table, col);
            sizeOfHeader = getSize(table, renderer, width, headerValue);
        }
        // A tie goes to the model value; if both values are null, both sizes are 0 and the result
        // is null.
        return size >= sizeOfHeader ? modelValue : headerValue;
    }

    /**
     * Returns the model value with the largest rendered size, checking at
     * most maxRowsToCheck non-null values.
     * 
     * @param table model not null
     */
    protected Object getModelValue(JTable table, TableCellRenderer renderer,
            int col, ColumnWidth width) {
        TableModel model = table.getModel();
        Object prototypeValue = null;
        int widest = 0;
        int count = 0;
        for (int row = 0; row < model.getRowCount(); row++) {
            Object value = model.getValueAt(row, col);
            if (value != null) {
                int size = getSize(table, renderer, width, value);
                // The comparison is strict, so among equally wide values the first one wins. A
                // value rendering 0 wide is never picked, because widest starts at 0.
                if (size > widest) {
                    widest = size;
                    prototypeValue = value;
                }
                count++;
                if (count >= maxRowsToCheck)
                    break;
            }
        }
        return prototypeValue;
    }

    protected Object getHeaderValue(JTable table, int col) {
        // col is a model index; a column with no view position gives -1, which yields a null
        // header and a header size of 0.
        int viewIndex = table.convertColumnIndexToView(col);
        if (viewIndex >= 0)
        return table.getColumnModel().getColumn(viewIndex).getHeaderValue();
        return null;
    }

    /**
     * Returns the preferred width of the rendered value, 0 for null.
     */
    protected int getSize(JTable table, TableCellRenderer renderer,
            ColumnWidth width, Object prototypeValue) {
        int size = 0;
        if (prototypeValue != null) {
            // The value is rendered as not selected and without focus, at row and column -1, since
            // it stands for no real cell.
            Component component = renderer.getTableCellRendererComponent(table, prototypeValue, false,
                    false, -1, -1);
            size = width.getPrefWidth(component);
        }
        return size;
    }

}
