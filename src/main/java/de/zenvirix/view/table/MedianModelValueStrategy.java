/*
 * Picks a column's prototype value by rendering up to maxRowsToCheck non-null model values,
 * sorting them by preferred width, and taking the one at the fractional position given by
 * percentage. getPrototypeValue in the superclass still compares the result against the header.
 */
package de.zenvirix.view.table;

import com.jgoodies.forms.layout.ColumnWidth;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 * ModelValueStrategy whose model value is the one at the given percentage
 * of the column's values ordered by rendered size.
 */

public class MedianModelValueStrategy  extends ModelValueStrategy {
    private double percentage;

    public MedianModelValueStrategy(double percentage) {
        this.percentage = percentage;
    }

    @Override
    protected Object getModelValue(JTable table, TableCellRenderer renderer,
            int col, ColumnWidth width) {
        List list = new ArrayList();
        TableModel model = table.getModel();
        int count = 0;
        for (int row = 0; row < model.getRowCount(); row++) {
            Object value = model.getValueAt(row, col);
            if (value == null)
                continue;
            list.add(new ValueSize(value, getSize(table, renderer, width, value)));
            count++;
            // Only non-null values count toward the inherited row limit.
            if (count >= maxRowsToCheck)
                break;
        }
        // With two or fewer values no sorting happens and the first value found is returned; with
        // none, the result is null.
        if (list.size() <= 2) return list.size() == 0 ? null : ((ValueSize) list.get(0)).value;
        Collections.sort(list, new ValueSizeComparator());
        // The index is truncated: 10 values at 0.5 gives index 5, the sixth smallest. For the
        // index to be valid, percentage must be at least 0 and below 1.
        return ((ValueSize) list.get((int) (list.size() * percentage))).value;
    }

    class ValueSizeComparator implements Comparator {

        @Override
        public int compare(Object first, Object second) {
            // Orders entries ascending by rendered width.
            return ((ValueSize) first).size - ((ValueSize) second).size;
        }

    }

    class ValueSize {
        Object value;
        int size;

        ValueSize(Object value, int size) {
            this.value = value;
            this.size = size;
        }
    }

}
