/*
 * Sets the row height from the font when the table is built, and lays out columns by relative
 * widths whenever column widths are adjusted. The widths come from a double[] client property.
 * Each factor is turned into a text-column count on a new DefaultColumnLayoutModel, which is then
 * handed to the column factory.
 */
package de.zenvirix.view.table;

import com.jgoodies.util.Utilities;

/**
 * JFormTable which lays out its columns by relative widths taken from a
 * client property and sizes its rows by the font.
 */
public class JWExTable extends JFormTable {

    public static final String RELATIVE_COLUMN_WIDTHS_KEY =
        "JTable.relativeColumnWidths";



    private int normal = 100;
    /** normal number of text columns in a cell of normal table. */
    private int normalTextColumns = 10;

    public JWExTable() {
        initExtras();
    }

    /**
     * Applies the relative column widths stored as a double[] under
     * RELATIVE_COLUMN_WIDTHS_KEY; does nothing if there are none.
     */
    @Override
    protected void adjustColumnWidths() {
        Object property = getClientProperty(RELATIVE_COLUMN_WIDTHS_KEY);
        if (!(property instanceof double[])) return;
        adjustColumnLayout((double[]) property);
    }

    /**
     * @param relativeWidths factors of the normal text column count per column
     */
    private void adjustColumnLayout(double[] relativeWidths) {
        DefaultColumnLayoutModel model = new DefaultColumnLayoutModel();
        model.setDefaultTextColumnCount(normalTextColumns);
        for (int i = 0; i < relativeWidths.length; i++) {
            // A factor of exactly 1 adds no entry, so that column keeps the default count of
            // normalTextColumns.
            if (1 == relativeWidths[i])
                continue;
            // The product is truncated: with the default of 10, a factor of 1.5 gives 15 text
            // columns and 0.25 gives 2.
            model.setTextColumnCount(i, (int) (normalTextColumns * relativeWidths[i]));
        }
        getColumnFactory().setColumnLayoutModel(model);
    }

    private void initExtras() {
        initRowHeight();
    }

    protected void initRowHeight() {
        // The height is the font size plus 6, but never below 17 on low resolution or 18
        // otherwise; for example, a 14-point font gives 20 and a 11-point font gives 18.
        setRowHeight(Math.max(getFont().getSize() + 6,
                Utilities.IS_LOW_RES ? 17 : 18));
    }

}
