/*
 * Edits a grid layout through a JTable whose rows and columns index the LayoutBuilder's grid. Row
 * and column selections are turned into builder calls that add or remove rows, columns and
 * constraints or move and resize constraints, and the selected constraints, rows and columns are
 * fed to an ElementInput panel. The constructor hooks selection, showing and header listeners;
 * clients then call installAndCustomizeTableActions, getEditorPanel and, after adding the panel,
 * registerAccelerators. Actions come from ActionFactory by resource id and are enabled only while
 * the table shows. Points use x for column and y for row.
 */
package de.zenvirix.forms.editor;

import de.zenvirix.forms.description.Constraint;
import de.zenvirix.forms.description.builder.LayoutBuilder;
import de.zenvirix.forms.editor.utils.PopupRobot;
import de.zenvirix.forms.view.builder.FormUtils;
import de.zenvirix.view.presentation.ActionFactory;
import de.zenvirix.view.presentation.ActionHelper;

import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Helps to install/inject layout-related actions to the table/content.
 * <p>
 * <dl>
 * <dt>Actions
 * <dd>The actions are looked up by resource id. Their enablement follows
 * the table's visibility. Clients
 * <ul>
 * <li> call #installAndCustomizeTableActions() to install the actions
 * <li> use getEditorPanel() to add it to their container
 * <li> call #registerAccelerators(JComponent) once the editor panel is added.
 * </ul>
 * <dt>Navigation
 * <dd>Two basic abstractions are used for navigating anchor and selection
 * <ul>
 * <li> anchor := a valid point (x, y) being used as the hub for constraint-related
 * actions
 * <li> selection: any selection of rows or columns in the table
 * and (by implication) a set of constraints. 
 * </ul>
 * </dl>
 * 
 */
public class TableActionHelper {

    /** The model. */
    private LayoutBuilder layoutBuilder; 
    
    /** The nested area/table. */
    JTable table;

    /** The element input. */
    private ElementInput elementInput;

    /** Allowable component types. */
    private List availableComponentTypes;

    /** The ids of invisible actions that are delegates for anchor. */
    String[] invisibleActionIDs = new String[] {
            "selectNextColumn",
            "selectPreviousColumn",
            "selectNextRow",
            "selectPreviousRow",
    };

    /** The Ids of focus navigation action. */
    String[] focusNavigationIDs = new String[] {
            "selectInput",
    };
    
    /** The ids of actions that are installed from the EditorActions resource. */
    String[] actionIDs = new String[] {
            "insertConstraint",
            "deleteConstraint",
            "moveCellLeft",
            "moveCellRight",
            "moveCellUp",
            "moveCellDown",
            "shrinkCellRight",
            "extendCellRight",
            "shrinkCellBottom",
            "extendCellBottom",
            "insertColumn",
            "insertColumnAfter",
            "deleteColumn",
            "insertRow",
            "insertRowAfter",
            "deleteRow"
    };

    /**
     * Resource of the visible editor actions: installed here, bound to keys on table and panel,
     * given to the header's PopupRobot, and toggled by showing state.
     */
    protected static final String EDITOR_ACTIONS_RESOURCE = "EditorActions";

    protected static final String EDITOR_ACTIONS_NUMPAD_RESOURCE = "EditorActionsNumpad";

    /**
     * Resource of the anchor navigation delegates, whose keys are routed through the table's
     * action map by registerDelegateAccelerators.
     */
    protected static final String INVISIBLE_ACTIONS_RESOURCE = "AnchorNavigationDelegates1";

    /**
     * Resource of the focus navigation actions; its id "selectInput" names a method of this class.
     */
    protected static final String FOCUS_ACTIONS_RESOURCE = "FocusNavigationActions";

    /**
     * The same ten ids, in the same order, as the first part of actionIDs; GRID_ACTION_IDS holds
     * the remaining six.
     */
    static final String[] CONSTRAINT_ACTION_IDS = new String[] {
            "insertConstraint",
            "deleteConstraint",
            "moveCellLeft",
            "moveCellRight",
            "moveCellUp",
            "moveCellDown",
            "shrinkCellRight",
            "extendCellRight",
            "shrinkCellBottom",
            "extendCellBottom"
    };
    static final String[] GRID_ACTION_IDS = new String[] {
        "insertColumn",
        "insertColumnAfter",
        "deleteColumn",
        "insertRow",
        "insertRowAfter",
        "deleteRow"
    };
    /**
     * Column subset of GRID_ACTION_IDS, passed to the header's PopupRobot.
     */
    static final String[] COLUMN_ACTION_IDS = new String[] {
            "insertColumn",
            "insertColumnAfter",
            "deleteColumn",
    };
    /**
     * Row subset of GRID_ACTION_IDS.
     */
    static final String[] ROW_ACTION_IDS = new String[] {
            "insertRow",
            "insertRowAfter",
            "deleteRow"
    };


    /**
     * Listeners are installed here, so the table must be non-null and already have a table header.
     */
    public TableActionHelper(JTable table) {
        this.table = table;
	    installTableListeners();
    }


    /**
     * Configures the component types that are passed to the element input.
     *
     * @param types the types of components the element input can edit
     */
    public void setComponentTypes(List types) {
        // Only stored; it reaches the element input in configureElementInput, that is on the first
        // getEditorPanel call or on the next setModel call.
        this.availableComponentTypes = types;
    }


    /**
     * Sets the layout builder to manipulate. Reconfigures the element input
     * if it already exists.
     *
     * @param model to manipulate the table area
     */
    public void setModel(LayoutBuilder model) {
        this.layoutBuilder = model;
        // Before getEditorPanel has run there is no element input; the builder is then handed over
        // when the panel is created.
        if (elementInput != null) {
            configureElementInput();
        }
    }

    /**
     * Called by clients to install the actions.
     *
     */
    public void installAndCustomizeTableActions() {
        installTableActions();
    }

    /**
     * Called by clients after editor panel is added to the UI.
     * @param component to register accelerators on
     */
    public void registerAccelerators(JComponent component) {
        // The visible editor actions are bound on both the table and the component, followed by
        // the navigation delegates, focus actions and element-input tab actions.
        registerToolBarAccelerators(component);
        registerAdditionalAccelerators(component);
    }


    /**
     * Returns a JComponent with panel for editing elements. The element input
     * is created and configured on first access.
     *
     * @return the editor panel for the table.
     */
    public JComponent getEditorPanel() {
        // The element input exists only after this first call; insertConstraint and
        // deleteConstraint use it without a null check, so this must have run before them.
        if (elementInput == null) {
            elementInput = new ElementInput();
            configureElementInput();
        }
        return elementInput.getForm();
    }

    /**
     * Move selected cells one cell left.
     */
    public void moveCellLeft() {
        // Arguments are (rows, columns): zero rows, one column to the left.
        moveCell(0, -1);
    }

    /**
     * Move selected cells one cell right.
     */
    public void moveCellRight() {
        moveCell(0, 1);
    }

    /**
     * Move selected cells one cell up.
     */
    public void moveCellUp() {
        moveCell(-1, 0);
    }

    /**
     * Move selected cells one cell down.
     */
    public void moveCellDown() {
        moveCell(1, 0);
    }

    /**
     * Extend selected cells one cell to the right.
     */
    public void extendCellRight() {
        // A positive column delta grows the right edge; shrinkCellRight passes -1 to the same
        // method.
        extendCell(0, 1);
    }

    /**
     * Shrink selected cells by one cell on the right.
     */
    public void shrinkCellRight() {
        extendCell(0, -1);
    }

    /**
     * Extend selected cells one cell to the bottom.
     */
    public void extendCellBottom() {
        extendCell(1, 0);
    }

    /**
     * Shrink selected cells by one cell at the bottom.
     */
    public void shrinkCellBottom() {
        extendCell(-1, 0);
    }

    /**
     * Insert a row at the selected anchor.
     *
     */
    public void insertRow() {
        // Delta 0 inserts at the anchor row, pushing it down; with no anchor (index -1), the clamp
        // in getValidInsertionRow yields row 0.
        layoutBuilder.addRow(getValidInsertionRow(0));
    }

    /**
     * Insert a row after the selected anchor.
     *
     */
    public void insertRowAfter() {
        // Delta +1 inserts below the anchor; with the anchor on the last row of 5, the index is 5,
        // an append.
        layoutBuilder.addRow(getValidInsertionRow(+1));
    }


    /**
     * Insert a column at the selected anchor.
     *
     */
    public void insertColumn() {
        layoutBuilder.addColumn(getValidInsertionColumn(0));
    }

    /**
     * Insert a column after the selected anchor.
     *
     */
    public void insertColumnAfter() {
        layoutBuilder.addColumn(getValidInsertionColumn(+1));
    }

    /**
     * Delete the selected row.
     */
    public void deleteRow() {
        // The row anchor comes from the row selection model; -1 or an out-of-range index fails
        // validRow, and nothing is removed.
        int row = table.getSelectionModel().getAnchorSelectionIndex();
        if (validRow(row)) {
            layoutBuilder.removeRow(row);
            // The builder changed, so the panel is refilled from the selection; updateSelections
            // skips this when no panel exists yet.
            updateSelections();
        }
    }

    /**
     * Delete the selected column.
     */
    public void deleteColumn() {
        // The column anchor comes from the column model's own selection model, not from
        // table.getSelectionModel().
        int column = table.getColumnModel().getSelectionModel()
                .getAnchorSelectionIndex();
        if (validColumn(column)) {
            layoutBuilder.removeColumn(column);
            updateSelections();
        }
    }

    /**
     * Insert a constraint for all selected cells and edit the selected
     * constraints. A prerequisite is that the selection is continuous;
     * if nothing is selected, the anchor is selected (see
     * #selectAnchor()).
     */
    public void insertConstraint() {
        // With either dimension empty, the anchor cell becomes the single selection; without a
        // valid anchor the arrays stay empty, and the continuity check below returns.
        if ((table.getSelectedRowCount() == 0)
                || (table.getSelectedColumnCount() == 0)) {
            selectAnchor();
        }
        int[] selectedRows = table.getSelectedRows();
        int[] selectedColumns = table.getSelectedColumns();
        if (!isContinuousSelection(selectedRows)
                || !isContinuousSelection(selectedColumns)) {
            return;
        }
        // Arguments are first row, first column, row span and column span. Example: rows [1, 2]
        // and columns [3] give addConstraint(1, 3, 2, 1).
        layoutBuilder.addConstraint(
            selectedRows[0],
            selectedColumns[0],
            getSelectionRange(selectedRows),
            getSelectionRange(selectedColumns));
        // Re-reads the selection so the panel shows the constraint now covering it; elementInput
        // must exist.
        editSelectedConstraints();
    }

    /**
     * Remove all constraints in the selection.
     */
    public void deleteConstraint() {
        deleteSelectedConstraints();
    }

    /**
     * Toggles focus between table and elementInput.
     */
    public void selectInput() {
        // Asks for the permanent focus owner: while a menu is open the table does not hold the
        // focus, but it stays the permanent owner.
        if (KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner() != table) {
            // Without table focus, focus moves to the component before the editor panel in
            // traversal order; with it, to the component after the panel.
            KeyboardFocusManager.getCurrentKeyboardFocusManager().focusPreviousComponent(getEditorPanel());
        } else {
            KeyboardFocusManager.getCurrentKeyboardFocusManager().focusNextComponent(getEditorPanel());
        }

    }

    /**
     * Remove all constraints in the selection.
     */
    private void deleteSelectedConstraints() {
        // Removal is keyed by each constraint's top-left cell, whichever selected cell it was
        // found through.
        for (Constraint polled : (Set<Constraint>) getSelectedConstraints()) {
            layoutBuilder.removeConstraint(polled.getFirstRow(),
                    polled.getFirstColumn());
        }
        // Refreshes the panel from the builder after the removals.
        editSelectedConstraints();
    }

    /**
     * Edit all rows in the vertical selection.
     */
    private void editSelectedRows() {
        elementInput.setEditingRows(getSelectedRows());
    }

    /**
     * Edit all constraints in the 2D-selection.
     */
    private void editSelectedConstraints() {
        elementInput.setEditingConstraints(getSelectedConstraints());
    }

    /**
     * Edit all columns in the horizontal selection.
     */
    private void editSelectedColumns() {
        elementInput.setEditingColumns(getSelectedColumns());
    }

    /**
     * Internal move of selected constraints.
     *
     * @param rows the number of rows to move down (positive values) or up
     *   (negative values)
     * @param columns the number of columns to move right (positive values)
     *   or left (negative values)
     */
    protected void moveCell(int rows, int columns) {
        // The builder moves the constraints first; the table selection and anchor are then shifted
        // by the same delta so that the selection follows the moved cells.
        layoutBuilder.moveConstraints(getSelectedConstraints(),
                rows, columns);
        updateSelection(getAnchor(), rows, columns);
    }

    /**
     * Internal extend of selected constraints.
     *
     * @param rows the number of rows to extend (positive values) or shrink
     *   (negative values) at the bottom
     * @param columns the number of columns to extend (positive values)
     *   or shrink (negative values) on the right
     */
    protected void extendCell(int rows, int columns) {
        // Both edges of the selection shift by the delta, as in moveCell, not only the edge that
        // grows.
        layoutBuilder.extendConstraints(getSelectedConstraints(),
                rows, columns);
        updateSelection(getAnchor(), rows, columns);
    }

    /**
     * Returns the anchor of the current selection in table coordinates.
     * Returns null if either anchor row or anchor column are invalid.
     * @return the anchor location
     */
    protected Point getAnchor() {
        // The row anchor lives in the row selection model and the column anchor in the column
        // model's selection model; both must be in range, or the result is null.
        int rowIndex = table.getSelectionModel().getAnchorSelectionIndex();
        int columnIndex = table.getColumnModel().getSelectionModel().getAnchorSelectionIndex();
        if (validRow(rowIndex) && validColumn(columnIndex)) {
            return new Point(columnIndex, rowIndex);
        }
        return null;
    }


    /**
     * Returns the row index at which an insert should occur.
     *
     * @see #insertRow()
     * @see #insertRowAfter()
     *
     * @return the insertion index, always one of
     *   [0, table.getRowCount()]
     */
    private int getValidInsertionRow(int delta) {
       // Clamped to [0, rowCount]; rowCount itself is allowed so that appending works. Example:
       // anchor 2, delta +1, 10 rows gives 3; anchor -1, delta 0 gives 0.
       return Math.max(
               Math.min(table.getSelectionModel().getAnchorSelectionIndex()
                       + delta, table.getRowCount()),
               0);
    }


    /**
     * Returns the column index at which an insert should occur.
     *
     * @see #insertColumn()
     *
     * @return the insertion index, always one of
     *   [0, table.getColumnCount()]
     */
    private int getValidInsertionColumn(int delta) {
       // The same clamp for columns: with 4 columns, anchor 3 and delta +1 give 4, an append.
       return Math.max(
               Math.min(table.getColumnModel().getSelectionModel()
                       .getAnchorSelectionIndex() + delta, table.getColumnCount()),
               0);
    }

    /**
     * Returns a collection of constraints which are included in the selection.
     * The collection is defined as the product of selected rows and
     * columns and retrieve the constraint at those cells. (So for non-continous
     * selections, there may be an artificial set of constraints).
     *
     * @return the set of constraints which contain at least one selected cell.
     */
    protected Set getSelectedConstraints() {
        // Product of the selected rows and columns: 2 rows by 3 columns asks the builder for 6
        // cells, and the set keeps equal constraints once.
        Set selected = createSet();
        int[] selectedRows = table.getSelectedRows();
        int[] selectedColumns = table.getSelectedColumns();
        for (int row = 0; row < selectedRows.length; row++) {
            for (int column = 0; column < selectedColumns.length; column++) {
                // Indices outside the table's current size are skipped before the builder is
                // asked.
                if (!validRow(selectedRows[row])
                        || !validColumn(selectedColumns[column]))
                    continue;
                selected.add(layoutBuilder.getConstraint(selectedRows[row], selectedColumns[column]));
            }
        }

        // remove possibly null constraints
        selected.remove(null);
        return selected;
    }


    /**
     * Returns a collection of selected columns. The collection is extracted
     * from the selected columns.
     *
     * @return a collection of columns, possibly empty
     */
    protected Collection getSelectedColumns() {
        Set selected = createSet();
        // Invalid indices are skipped; the builder's columns are collected in a set, so duplicates
        // collapse.
        int[] selectedColumns = table.getSelectedColumns();
        for (int i = 0; i < selectedColumns.length; i++) {
            if (!validColumn(selectedColumns[i]))
                continue;
            selected.add(layoutBuilder.getColumn(selectedColumns[i]));
        }
        return selected;
    }

    /**
     * Returns a collection of selected rows. The collection is extracted
     * from the selected rows.
     *
     * @return a collection of rows, possibly empty
     */
    protected Collection getSelectedRows() {
        Set selected = createSet();
        int[] selectedRows = table.getSelectedRows();
        for (int i = 0; i < selectedRows.length; i++) {
            if (!validRow(selectedRows[i]))
                continue;
            selected.add(layoutBuilder.getRow(selectedRows[i]));
        }
        return selected;
    }

    /**
     * Returns the length of the continuous run of indices starting at the
     * first (minimum) selected index.
     *
     * @param selection the array of selected values
     * @return the length of the continuous run
     */
    private int getContinuousSelectionFromMinimum(int[] selection) {
        // Reads index 0 unconditionally, so the array must be non-empty. Example: [2, 3, 4, 7]
        // stops at 7 and returns 3.
        int first = selection[0];
        int counter = 1;
        int i = 1;
        while (i < selection.length) {
            if (selection[i] != first + counter) break;
            i++;
            counter++;
        }
        return counter;
    }

    /**
     * The number of selected indices from min to max.
     *
     * @param selection the array of selected values
     * @return the range size
     */
    private int getSelectionRange(int[] selection) {
        // Assumes ascending order, as JTable's getSelectedRows and getSelectedColumns return: [3,
        // 4, 5] gives 5 - 3 + 1 = 3. Gaps are counted too: [3, 5] also gives 3.
        return selection[selection.length - 1] - selection[0] + 1;
    }



    /**
     * Returns a boolean to indicate if the given indices are non-empty and
     * continuous.
     *
     * @param selection the array of selected values
     * @return true if the selection is continuous
     */
    private boolean isContinuousSelection(int[] selection) {
        // Null or empty counts as not continuous, which makes insertConstraint return on an empty
        // selection.
        if ((selection == null) || (selection.length == 0))
            return false;
        for (int i = 0; i < selection.length; i++) {
            // Each entry must equal the first plus its offset: [2, 3, 4] passes; [2, 4] fails at i
            // = 1, since 4 != 3.
            if (selection[i] != selection[0] + i)
                return false;

        }
        return true;
    }

    /**
     * Updates anchor by the delta given. Anchor might be invalid
     * (in terms of constraint coordinates) as a result of the update.
     *
     * @param anchor to update
     * @param rowDelta the number of rows to shift the anchor
     * @param columnDelta the number of columns to shift the anchor
     */
    protected void updateAnchor(Point anchor, int rowDelta, int columnDelta) {
        // The point is changed in place, so the caller's Point holds the shifted, possibly
        // out-of-range, coordinates.
        anchor.x += columnDelta;
        anchor.y += rowDelta;
        // Only in-range coordinates touch the selection models; an out-of-range row leaves the row
        // selection as it was.
        if (validRow(anchor.y)) {
            table.getSelectionModel().setAnchorSelectionIndex(anchor.y);
            // A selection that already contains the new anchor is kept; otherwise it collapses to
            // that single row.
            if (!table.isRowSelected(anchor.y)) {
                table.getSelectionModel().setSelectionInterval(anchor.y, anchor.y);
            }
        }
        if (validColumn(anchor.x)) {
            table.getColumnModel().getSelectionModel().setAnchorSelectionIndex(anchor.x);
            if (!table.isColumnSelected(anchor.x)) {
                table.getColumnModel().getSelectionModel().setSelectionInterval(anchor.x, anchor.x);
            }
        }
    }


    /**
     * Updates current selection by the delta given. Current selection might be invalid
     * (in terms of grid layout) as a result of the update.
     *
     * @param anchor the anchor of the selection
     * @param rowDelta the number of rows the selection is shifted
     * @param columnDelta the number of columns the selection is shifted
     */
    protected void updateSelection(Point anchor, int rowDelta, int columnDelta) {
        // Without a valid anchor (see getAnchor), neither selection is changed.
        if (anchor == null)
            return;

        // Every bound is clamped by getValidRow, so a move past an edge pins the selection there.
        // Example: rows 3..4 of 5, moved by +1, give rowMin = 4 and rowMax = 4.
        anchor.y = getValidRow(anchor.y + rowDelta);
        int rowMin = getValidRow(table.getSelectionModel().getMinSelectionIndex()
                + rowDelta);
        int rowMax =  getValidRow(table.getSelectionModel().getMaxSelectionIndex()
                + rowDelta);
        table.getSelectionModel().setAnchorSelectionIndex(anchor.y);
        // An empty row selection reports -1 for min and max; the clamp turns that into 0, so row 0
        // becomes selected.
        table.getSelectionModel().setSelectionInterval(rowMin, rowMax);


        anchor.x = getValidColumn(anchor.x + columnDelta);
        int columnMin = getValidColumn(table.getColumnModel().getSelectionModel().getMinSelectionIndex()
                + columnDelta);
        int columnMax =  getValidColumn(table.getColumnModel().getSelectionModel().getMaxSelectionIndex()
                + columnDelta);
        table.getColumnModel().getSelectionModel().setAnchorSelectionIndex(anchor.x);
        table.getColumnModel().getSelectionModel().setSelectionInterval(columnMin, columnMax);
    }


    /**
     * Sets the single selection of the anchor cell.
     *
     */
    private void selectAnchor() {
        // Does nothing when either anchor index is out of range.
        Point anchor = getAnchor();
        if (anchor == null) return;
        table.setRowSelectionInterval(anchor.y, anchor.y);
        table.setColumnSelectionInterval(anchor.x, anchor.x);
    }


    /**
     * Return a valid index in terms of table coordinates. The result
     * is either >= 0 && < #getRowCount or -1.
     *
     * @param index the index of a row in table coordinates.
     * @return a valid index.
     */
    protected int getValidRow(int index) {
        // Negative indices map to 0; an empty table makes the upper clamp rowCount - 1 = -1.
        // Example: 7 in a 5-row table gives 4.
        if (index < 0)
            return 0;

        return Math.min(index, table.getRowCount() - 1);
    }

    /**
     * Return a valid index in terms of table coordinates. The result
     * is either >= 0 && < #getColumnCount or -1.
     *
     * @param index the index of a column in table coordinates.
     * @return a valid index.
     */
    protected int getValidColumn(int index) {
        // The same clamp for columns: -3 gives 0, and 9 in a 4-column table gives 3.
        if (index < 0)
            return 0;

        return Math.min(index, table.getColumnCount() - 1);
    }

    /**
     * Returns a boolean indicating whether the given value is a valid
     * row index in terms of table coordinates.
     *
     * @param row to test
     * @return boolean to indicate if the given value is valid row index
     */
    protected boolean validRow(int row) {
        // The bounds are the table's current counts, so the answer changes as rows are added or
        // removed.
        return (row >= 0) && (row < table.getRowCount());
    }


    /**
     * Returns a boolean indicating whether the given value is a valid
     * column index in terms of table coordinates.
     *
     * @param column to test
     * @return boolean to indicate if the given value is valid column index
     */
    protected boolean validColumn(int column) {
        return (column >= 0) && (column < table.getColumnCount());
    }



    /**
     * Updates all managed selections (constraint, rows, columns). Does
     * nothing before an editorPanel is created.
     */
    protected void updateSelections() {
        // Selection listeners reach this before any panel exists, hence the guard.
        if (elementInput == null) return;
        editSelectedConstraints();
        editSelectedColumns();
        editSelectedRows();
    }

    /**
     * Called if the table has changed as a result of which all selections
     * have to be reset to the initial values.
     */
    protected void updateAfterTableChanged() {
        // Only a non-empty table can select cell (0, 0); otherwise the selection is left alone.
        if ((table.getColumnCount() > 0) && (table.getRowCount() > 0)) {
            table.setColumnSelectionInterval(0, 0);
            table.setRowSelectionInterval(0, 0);
        }
    }

    protected void installTableListeners() {
        // One listener is shared by the row and column selection models, so a change in either
        // refreshes all three panel selections.
        ListSelectionListener listener = createListSelectionListener();
        table.getSelectionModel().addListSelectionListener(listener);
        table.getColumnModel().getSelectionModel().addListSelectionListener(listener);
        table.addHierarchyListener(createVisibilityListener());
        installHeaderListeners();
    }


    private void installHeaderListeners() {
        // The header's mouse listener is a PopupRobot given the column action ids and the editor
        // actions resource.
        table.getTableHeader().addMouseListener(createPopupHandler());
    }

    private MouseListener createPopupHandler() {
        return new PopupRobot(table.getTableHeader(), COLUMN_ACTION_IDS, EDITOR_ACTIONS_RESOURCE);
    }

    /**
     * Creates and returns a listener to changes of table visibility. Use
     * to synch the actions enablement.
     *
     * @return the listener
     */
    private HierarchyListener createVisibilityListener() {
        return new HierarchyListener() {

            public void hierarchyChanged(HierarchyEvent e) {
                // The flag passed on is the showing state of e.getChanged(), which can be an
                // ancestor of the table rather than the table itself.
                if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0)
                    updateAfterVisibilityChange(e.getChanged().isShowing());
            }

        };
    }

    /**
     * Called on visibility change. Updates the actions enablement. Delegates
     * to #setEnabled(List, boolean).
     *
     * @param showing the current visible state.
     */
    protected void updateAfterVisibilityChange(boolean showing) {
        // Three groups are toggled: focus navigation, editor actions and "ElementInputTabs"; the
        // anchor navigation delegates are not among them.
        setEnabled(ActionFactory.getInstance().getActions(FOCUS_ACTIONS_RESOURCE), showing);
        setEnabled(ActionFactory.getInstance().getActions(EDITOR_ACTIONS_RESOURCE), showing);
        setEnabled(ActionFactory.getInstance().getActions("ElementInputTabs"), showing);
    }

    /**
     * Sets enablement of all actions in the given list according to the state
     * provided.
     *
     * @param list the actions to configure.
     * @param isShowing boolean to indicate the enablement.
     */
    private void setEnabled(List list, boolean isShowing) {
        // A resource with no action list yields null and is skipped.
        if (list == null)
            return;
        for (Iterator it = list.iterator(); it.hasNext();) {
            ((Action) it.next()).setEnabled(isShowing);
        }
    }

    /**
     * Configures the editorPanel. Must not be called before an editorPanel exists
     * (that is is != null).
     *
     */
    private void configureElementInput() {
        // Hands over the builder and types, then refreshes the selections so the panel matches the
        // current table selection; elementInput must be non-null.
        elementInput.setLayoutBuilder(layoutBuilder);
        elementInput.setComponentTypes(availableComponentTypes);
        updateSelections();
    }



    /**
     * Creates and installs the actions.
     *
     */
    private void installTableActions() {
        // Each id in actionIDs and focusNavigationIDs names a public method of this class
        // (moveCellLeft, selectInput and so on), and the helper itself is passed as the target.
        FormUtils.installActions(actionIDs, EDITOR_ACTIONS_RESOURCE,
                this);
        FormUtils.installActions(invisibleActionIDs, INVISIBLE_ACTIONS_RESOURCE,
                this);
        FormUtils.installActions(focusNavigationIDs, FOCUS_ACTIONS_RESOURCE,
                this);
    }

    /**
     * Registers accelerators for the managed toolbar actions, both on this
     * helper's table and the given component.
     * @param component
     */
    private void registerToolBarAccelerators(JComponent component) {
        registerActionsFor(EDITOR_ACTIONS_RESOURCE, component);
    }


    /**
     * Registers the actions of the given id on table and component.
     * @param actionsId
     * @param component
     */
    private void registerActionsFor(String actionsId, JComponent component) {
        List actions = ActionFactory.getInstance().getActions(actionsId);
        if (actions != null) {
            // The same list is bound on the table and the component, each for
            // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, so the keys work while focus is anywhere inside
            // either.
            ActionHelper.registerActions(actions, table, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
            ActionHelper.registerActions(actions, component, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        }
    }

    /**
     * Internal support: registers all remaining actions, that is the
     * anchor navigation delegates, the focus navigation actions and
     * the element input tab actions.
     *
     * @param component
     */
    private void registerAdditionalAccelerators(JComponent component) {
        // The delegate resource goes through the two-pass routine; the other two are bound
        // directly.
        registerDelegateAccelerators(INVISIBLE_ACTIONS_RESOURCE, component);
        registerActionsFor(FOCUS_ACTIONS_RESOURCE, component);
        registerActionsFor("ElementInputTabs", component);
    }

    /**
     * Support for registering invisible actions that delegate to the actions
     * of the table's actionMap. The method does two things:
     * <p>
     * first pass:   installs the accelerators on this helper's table
     * into the table's inputMap.
     * second pass: on the passed-in component, put
     *  wrappers of the actions connected to this helper's table.
     *
     * @param actionsId to use to lookup the relevant actions
     */
    private void registerDelegateAccelerators(String actionsId, JComponent component) {
        // Order matters: the first pass fills the table's action map, which the second pass reads
        // to find the actions to wrap.
        registerDelegateAccelerators(actionsId);
        registerDelegateAcceleratorsAndActions(actionsId, component);
    }


    /**
     * Registers the actions of the given id on the table. Keeps
     * an action already present for the same command in the actionMap
     * of this helper's table.
     *
     * @param actionsId
     */
    private void registerDelegateAccelerators(Object actionsId) {
        List actions = ActionFactory.getInstance().getActions(actionsId);
        if (actions != null) {
            for (Iterator it = actions.iterator(); it.hasNext();) {
                Action action = (Action) it.next();
                KeyStroke accelerator = ActionHelper.getAccelerator(action);
                if (accelerator != null) {
                    // Keys map to the action command, and the action map resolves that command to
                    // an action.
                    table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
                            accelerator, ActionHelper.getActionCommand(action));
                }
                // An action already bound under the same command in the table's map is kept in
                // preference to the resource action.
                if (table.getActionMap().get(ActionHelper.getActionCommand(action)) == null) {
                    table.getActionMap().put(ActionHelper.getActionCommand(action), action);
                }

            }
        }
    }

    /**
     * Support for registering all invisible actions: passed-in component's
     * inputmap gets the accelerator, its actionmap the wrapped actions.
     *
     * @param actionsId
     * @param component
     */
    private void registerDelegateAcceleratorsAndActions(String actionsId, JComponent component) {
        List actions = ActionFactory.getInstance().getActions(actionsId);
        if (actions != null) {
            for (Iterator it = actions.iterator(); it.hasNext();) {
                Action action = (Action) it.next();
                KeyStroke accelerator = ActionHelper.getAccelerator(action);
                // Whatever the table now holds for the command: its earlier action or the one
                // added in the first pass; a command with neither gets no binding on the
                // component.
                Action current = table.getActionMap().get(ActionHelper.getActionCommand(action));
                if (current != null) {
                    component.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
                            accelerator, ActionHelper.getActionCommand(action));
                    // The component gets a wrapper, not the table's action itself, so the event
                    // source is retargeted to the table.
                    component.getActionMap().put(ActionHelper.getActionCommand(action),
                            createWrapper(current));
                }
            }
        }
    }

    /**
     * Returns an Action wrapping the given original. The wrapper fires an
     * actionEvent with the table as source when actionPerformed is
     * called.
     *
     * @param original the action, assumed to delegate to its source being
     *    part of the table's action map.
     * @return an Action which wraps the original with re-targeted event.
     */
    private Action createWrapper(final Action original) {
        return new AbstractAction() {

            public void actionPerformed(ActionEvent e) {
                // The source becomes the table, keeping the event id, time and modifiers while
                // replacing the command string; actions that take their target from the event
                // source thus act on this table even when the key was pressed in the component.
                ActionEvent newEvent = new ActionEvent(table, e.getID(), "mine", e.getWhen(), e.getModifiers());
                original.actionPerformed(newEvent);
            }
            
        };
    }


    /**
     * Returns a ListSelectionListener to observe the table's
     * SelectionModels and update managed selections accordingly.
     *
     * @return a ListSelectionListener
     */
    protected ListSelectionListener createListSelectionListener() {
        return new ListSelectionListener() {

            public void valueChanged(ListSelectionEvent e) {
                // Adjusting events, such as those during a drag, are ignored; only the final
                // change triggers a refresh.
                if (!e.getValueIsAdjusting())
                    SwingUtilities.invokeLater(new Runnable() {

                        public void run() {
                            // invokeLater defers the refresh until the current event dispatch has
                            // finished, so it reads the selection after the change is complete.
                            updateSelections();
                        }
                    });
            }

        };
    }

    /**
     * Returns an empty List.
     *
     * @return a List that might be used to store Objects.
     */
    protected List createList() {
        return new ArrayList();
    }

    /**
     * Returns an empty Set.
     *
     * @return a Set that might be used to contain Objects.
     */
    protected Set createSet() {
        // Backs getSelectedConstraints, getSelectedColumns and getSelectedRows, so a subclass can
        // supply another Set.
        return new HashSet();
    }
    /**
     * Returns an empty Map.
     *
     * @return a Map that might be used to store Objects.
     */
    protected Map createMap() {
        return new HashMap();
    }



}
