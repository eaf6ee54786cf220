/*
 * Loads the "StyleInput" form resource into a caller's component, finds the table with id "styles"
 * in it, and binds that table to a StyleTableModel over the current StyleMapHandler. The handler
 * and the form can be supplied in either order, because setStyleMapHandler and fillForm both end
 * in updateTable, which does nothing until fillForm has stored the content component. add and
 * remove act only when the found table already holds a StyleTableModel, so they do nothing before
 * fillForm has run.
 */
package de.zenvirix.forms.editor;

import de.zenvirix.forms.description.StyleMapHandler;
import de.zenvirix.forms.description.StyleTableModel;
import de.zenvirix.forms.editor.table.EditableIndicatingRenderer;
import de.zenvirix.forms.view.builder.FormFactory;
import de.zenvirix.support.KleoUtilities;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 * Input for editing the styles of a StyleMapHandler in a table.
 * 
 * @see StyleTableModel
 * 
 */
public class StyleInput {

    protected static final String STYLE_INPUT_RESOURCE = "StyleInput";

    protected static final String STYLE_TABLE_ID = "styles";

    /**
     * Relative column widths, three entries in column order, stored on the table as the
     * "JTable.relativeColumnWidths" client property in configureTable.
     */
    private double[] sizes = new double[] { 1.0, 2.0, 1.5 };

    /** the model */
    private StyleMapHandler handler;

    /** the UI. */
    private JComponent content;

    /**
     * Configures this StyleInput with the given handler. May
     * be called anytime.
     * 
     * @param map the StyleMapHandler which is edited by this component.
     */
    public void setStyleMapHandler(StyleMapHandler map) {
        // The handler is stored before updateTable, so a table already on screen is retargeted at
        // once; if fillForm has not run yet, the handler is kept and picked up there.
        handler = map;
        updateTable();
    }

    /**
     * For outer components to fill the form.
     * 
     * @param target into which this component puts its elements.
     */
    public void fillForm(JComponent target) {
        // content must be set before updateTable, which returns early while it is null.
        content = target;
        fillTab(target);
        updateTable();

    }

    /**
     * Action method for adding a row to the styles tab.
     */
    public void add() {
        // false: adding needs no selection, only a table that carries a StyleTableModel.
        JTable table = findTargetTable(false);
        if (table == null)
            return;
        StyleTableModel model = (StyleTableModel) table.getModel();
        model.addRow();
        // Guard before computing lastRow; with zero rows lastRow would be -1, which
        // setRowSelectionInterval rejects.
        if (table.getRowCount() == 0)
            return;
        table.requestFocus();
        // The new row is taken to be the last one: it is selected, put into edit at column 0, and
        // focus is then moved on from the table.
        int lastRow = table.getRowCount() - 1;
        table.setRowSelectionInterval(lastRow, lastRow);
        table.editCellAt(lastRow, 0);
        table.transferFocus();
    }

    /**
     * Action method for removing a row from the styles tab.
     */
    public void remove() {
        // true: removal requires a non-empty row selection, from which the anchor index below is
        // read.
        JTable table = findTargetTable(true);
        if (table == null)
            return;
        int selectedRow = table.getSelectionModel().getAnchorSelectionIndex();
        StyleTableModel model = (StyleTableModel) table.getModel();
        model.removeRow(selectedRow);
    }

    /**
     * Updates this StyleInput to the current handler.
     */
    private void updateTable() {
        if (content == null) return;
        JTable table = KleoUtilities.findTable(content, STYLE_TABLE_ID);
        if (table == null) return;
        TableModel model = table.getModel();
        // An existing StyleTableModel is kept and only switched to the new handler, so repeated
        // calls reuse one model; any other model is replaced by a fresh StyleTableModel.
        if (model instanceof StyleTableModel)
                ((StyleTableModel) model).setStyleMapHandler(handler);
        else
            table.setModel(createStyleTableModel(handler));
    }

    /**
     * Utility method to find the table and check if interaction is possible.
     * Interaction is possible if a table with the correct model is present. If
     * required is true, the table must also have a selection.
     * 
     * @param required whether a selection is required
     * @return the table if interaction is possible, null otherwise.
     */
    private JTable findTargetTable(boolean required) {
        if (content == null)
            return null;
        JTable result = KleoUtilities.findTable(content, STYLE_TABLE_ID);
        // A missing table passes through as null, which callers check.
        if (result != null) {
            if (!(result.getModel() instanceof StyleTableModel))
                return null;
            if (required && result.getSelectionModel().isSelectionEmpty())
                return null;
        }
        return result;
    }

    /**
     * Fills the panel with elements from the StyleInput resource.
     * 
     * @param target into which the elements are put.
     */
    private void fillTab(JComponent target) {
        // getClass() is passed with the resource name; configureTable runs only after loading,
        // because the table is looked up inside the freshly filled target.
        FormFactory.getFormLoader().load(target, STYLE_INPUT_RESOURCE,
                getClass());
        configureTable(target);
    }

    /**
     * Sets client property and renderer for the table.
     * @param target
     */
    private void configureTable(JComponent target) {
        JTable table = KleoUtilities.findTable(target, STYLE_TABLE_ID);
        if (table == null)
            return;
        table.putClientProperty("JTable.relativeColumnWidths", sizes);
        // The renderer is registered for Object.class, so it serves every column that has no more
        // specific class renderer.
        table.setDefaultRenderer(Object.class, createDefaultRenderer());
    }

    /** default renderer. */
    private TableCellRenderer createDefaultRenderer() {
        return new EditableIndicatingRenderer();
    }

    private TableModel createStyleTableModel(StyleMapHandler handler) {

        return new StyleTableModel(handler);
    }

}
