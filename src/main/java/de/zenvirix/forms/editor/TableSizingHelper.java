/*
 * Sizes the columns and rows of a JTable, and of a one-column row header table, from a
 * LayoutBuilder's gap and glue flags. The constructor builds the row header right away. The row
 * header shares the main table's selection model and header renderer. setModel only wires things
 * up for a DefaultLayoutBuilder: it puts that builder's table model into the main table and,
 * through a row filter, into the row header. It then registers a listener that re-sizes both
 * tables later on the event thread after each model change.
 */
package de.zenvirix.forms.editor;

import de.zenvirix.forms.description.Row;
import de.zenvirix.forms.description.builder.DefaultLayoutBuilder;
import de.zenvirix.forms.description.builder.LayoutBuilder;
import de.zenvirix.model.table.TableFilter;
import de.zenvirix.view.table.JWExTable;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

/**
 * Sizes the columns and rows of a layout table and its row header
 * according to the gaps and glues of the LayoutBuilder.
 */
public class TableSizingHelper {

    /**
     * Builder that drives all sizing; it stays null until setModel, so the sizing methods must not
     * run before that.
     */
    LayoutBuilder model;
    JTable table;
    JTable rowHeaderTable;

    /**
     * Created on first use and then reused; getTableFilter points it at whichever table model is
     * current.
     */
    TableFilter tableFilter;

    /**
     * The listener installed on the current table model; setModel removes it from the old one.
     */
    private TableModelListener tableListener;

    /**
     * Pixel sizes: plain rows and columns get the defaults, and gaps and glues never shrink below
     * the minimums.
     */
    private  int defaultRowHeight = 30;
    private  int minRowHeight = 6;
    private  int defaultColumnWidth = 120;
    private  int minColumnWidth = 6;

    /**
     * The given table must already have a table header, because initRowHeaderTable reads its
     * default renderer.
     */
    public TableSizingHelper(final JTable columnHeader) {
        table = columnHeader;
        initRowHeaderTable();
    }

    public JTable getRowHeader() {
        return rowHeaderTable;
    }

    public void setModel(LayoutBuilder builder) {
        model = builder;
        if (builder instanceof DefaultLayoutBuilder) {
            TableModel tableModel = ((DefaultLayoutBuilder) model).getTableModel();
            // The previous model no longer drives the sizing.
            if (tableListener != null) {
                table.getModel().removeTableModelListener(tableListener);
            }
            table.setModel(tableModel);
            rowHeaderTable.setModel(getTableFilter(tableModel));
            installTableListeners(tableModel);
            // Header height is set before the sizing pass so the header and the first row share
            // the same default height.
            initColumnHeaderSize();
            adjustSizes();
        }
    }

    private void adjustSizes() {
        adjustSizes(table);
        adjustRowSizes(rowHeaderTable);
        // The row header's single column always gets the plain column width.
        rowHeaderTable.getColumnModel().getColumn(0).setPreferredWidth(defaultColumnWidth);
    }

    private void initColumnHeaderSize() {
        // set useful default, can be useful for large column headers
        if (table.getTableHeader() != null) {
            table.getTableHeader().putClientProperty("JTableHeader.preferredHeight",
                    new Integer(defaultRowHeight));
        }

    }

    /**
     * Column width rule, worked through: a plain column gets 120; a gap whose pixel size is 3 gets
     * max(3, 6) = 6, and one of 20 gets 20. Glue is checked last, so a column that is both gap and
     * glue ends up at 6. The table must have at least model.getColumnCount() columns.
     */
    protected void adjustSizes(JTable table) {
        for (int i = 0; i < model.getColumnCount(); i++) {
            int width = defaultColumnWidth; // normal column width
            if (model.isColumnGap(i)) {
                width = Math.max(model.getColumn(i).getPixelSize(table), minColumnWidth);
            }
            if (model.isColumnGlue(i)) {
                width = minColumnWidth;
            }
            table.getColumnModel().getColumn(i).setPreferredWidth(width);
        }
        adjustRowSizes(table);
    }

    protected void adjustRowSizes(JTable table) {
        // Resetting the global height first clears old per-row heights, so a row that is no longer
        // a gap returns to 30.
        table.setRowHeight(defaultRowHeight);
        for (int i = 0; i < model.getRowCount(); i++) {
            // Here gap is tested before glue, so a row flagged as both keeps its gap height,
            // unlike columns, where glue wins.
            if (model.isRowGap(i)) {
                int height = Math.max(model.getRow(i).getPixelSize(table), minRowHeight);
                table.setRowHeight(i, height);
            } else if (model.isRowGlue(i)) {
                table.setRowHeight(i, minRowHeight);
            }
        }

    }

    protected void installTableListeners(TableModel model) {
        tableListener = new TableModelListener() {
            public void tableChanged(TableModelEvent e) {
                // Deferring lets the event finish reaching the tables themselves before sizes are
                // reapplied to their current columns and rows.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        adjustSizes();
                    }
                });
            }
        };
        model.addTableModelListener(tableListener);
    }

    /**
     * Lets RowFilter show, in each row header cell, the builder's Row object for that row index.
     */
    protected Row getRow(int row) {
        return model.getRow(row);
    }

    /**
     * Initializes row header table, sharing selection.
     */
    private void initRowHeaderTable() {
        rowHeaderTable = createRowHeaderTable();
        // Automatic column creation is off, so the single column added below is kept when the
        // model is replaced.
        rowHeaderTable.setAutoCreateColumnsFromModel(false);
        TableColumn column = createColumn();
        rowHeaderTable.getColumnModel().addColumn(column);
        // Sharing the selection model keeps a row selected in both tables at once.
        rowHeaderTable.setSelectionModel(table.getSelectionModel());
        rowHeaderTable.setFocusable(false);
        // Every cell is drawn with the main table's header renderer.
        rowHeaderTable.setDefaultRenderer(Object.class, table.getTableHeader().getDefaultRenderer());
    }

    protected TableFilter getTableFilter(TableModel model) {
        if (tableFilter == null) {
            tableFilter = createTableFilter();
        }
        tableFilter.setModel(model);
        return tableFilter;
    }

    protected TableFilter createTableFilter() {
        return new RowFilter(this);
    }

    protected TableColumn createColumn() {
        return new TableColumn(-1);
    }

    protected JTable createRowHeaderTable() {
        return new JWExTable();
    }

    /**
     * Filter for the row header: it reports one column once a model is set (zero before), and each
     * cell's value is the builder's Row for that row, whatever the column index.
     */
    public static class RowFilter extends TableFilter {
        private final TableSizingHelper sizingHelper;

        public RowFilter(TableSizingHelper helper) {
            this.sizingHelper = helper;
        }

        public int getColumnCount() {
            return model == null ? 0 : 1;
        }

        public Object getValueAt(int rowIndex, int columnIndex) {
            return sizingHelper.getRow(rowIndex);
        }

    }


}
