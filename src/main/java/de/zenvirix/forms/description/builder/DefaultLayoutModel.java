/*
 * Keeps a grid layout as a Swing table model: the data is a list of row lists, and every cell a
 * constraint covers refers to that same constraint object, while separate header lists hold the
 * Row and Column lines. Inserting or removing rows and columns shifts, grows or shrinks the
 * affected constraints so that their own coordinates keep matching the cells that hold them, then
 * fires table events. One lazily created PropertyChangeListener is registered on the constraints,
 * rows and columns stored through these methods and turns their property changes into cell, row or
 * column update events. A whole layout can be loaded from, or exported as, a LayoutDescription.
 */
package de.zenvirix.forms.description.builder;

import de.zenvirix.forms.description.Column;
import de.zenvirix.forms.description.Constraint;
import de.zenvirix.forms.description.DefaultLayoutDescription;
import de.zenvirix.forms.description.LayoutBorder;
import de.zenvirix.forms.description.LayoutDescription;
import de.zenvirix.forms.description.Line;
import de.zenvirix.forms.description.Row;
import de.zenvirix.model.table.AbstractExTableModel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * The default LayoutModel. Everything needed to handle the layout domain
 * model (LayoutDescription) is available.
 */
public class DefaultLayoutModel extends AbstractExTableModel
    implements LayoutModel, LayoutDescription {

    /**
     * List of rows (RowList)
     */
    protected List constraints;
    /**
     * Headers for columns
     */
    protected List columnHeaders;
    /**
     * Headers for rows.
     */
    protected List rowHeaders;

    /**
     * The id of the layout (object id's must be known by an external
     * component descriptions container but are not validated.
     */
    protected Object layoutID;

    /**
     * The layouts border description - optional.
     */
    protected LayoutBorder border;

    /**
     * The listener observing the contained beans.
     */
    private PropertyChangeListener changeListener;

//----------------- interfaces <LayoutModel>

    public void clear() {
        // Fires a structure change after emptying; setLayoutDescription uses the non-firing
        // variant instead so that it fires only once, at the end.
        clear(true);
    }

    public LayoutDescription getLayoutDescription() {
        // Builds a new description from this model on each call, through the
        // createLayoutDescription hook.
        return createLayoutDescription();
    }

    public void setLayoutDescription(LayoutDescription layoutDescription) {
        // Clears without an event, then rebuilds: headers come first, and columns are added before
        // the empty data rows so that createAndFillEmptyRow makes each row as wide as the column
        // headers; constraints can only be painted once those rows exist.
        clear(false);
        addRows(layoutDescription.getRows());
        addColumns(layoutDescription.getColumns());
        // One null-filled data row per row header; the row count reported to tables comes from
        // these data rows, not from the headers.
        for (int i = 0; i < getRowHeaders().size(); i++) {
            addEmptyRow(i, false);
        }
        // add constraints without firing, then register the listener
        for (Iterator it = layoutDescription.getConstraints().iterator(); it.hasNext();) {
            Constraint element = (Constraint) it.next();
            // replace(element, element) writes the constraint into every cell of its span without
            // an event; unlike setConstraint, no anchor or overlap check runs here.
            replace(element, element, false);
            element.addPropertyChangeListener(getPropertyChangeListener());
        }
        setLayoutID(layoutDescription.getLayoutID());
        setBorder(layoutDescription.getBorder());
        fireTableStructureChanged();

    }

    /** {@inheritDoc} */
    public void addRow(Row type, int index) {
        // The header is inserted first and updateAfterRowInsert inserts the matching data row, so
        // headers and data agree again only after it returns.
        getRowHeaders().add(index, type);
        type.addPropertyChangeListener(getPropertyChangeListener());
        updateAfterRowInsert(index);
    }

    /** {@inheritDoc} */
    public void removeRow(int index) {
        // The header can go first because updateAfterRowRemove counts rows from the data list,
        // which still holds the row being removed.
        getRow(index).removePropertyChangeListener(getPropertyChangeListener());
        getRowHeaders().remove(index);
        updateAfterRowRemove(index);
    }

    /** {@inheritDoc} */
    public void setRow(Row type, int index) {
        // Swaps only the header and moves the listener to the new line; constraints in the row are
        // left as they are.
        Row old = getRow(index);
        if (old != null) {
            old.removePropertyChangeListener(getPropertyChangeListener());
        }
        getRowHeaders().set(index, type);
        type.addPropertyChangeListener(getPropertyChangeListener());
        fireTableRowsUpdated(index, index);
    }

    /** {@inheritDoc} */
    public Row getRow(int index) {
        return (Row) getRowHeaders().get(index);
    }


    /** {@inheritDoc} */
    public void addColumn(Column type, int index) {
        // The header goes in first because updateRowsAfterColumnInsert takes its bounds from
        // getColumnCount, which counts headers; the data rows are still one cell narrower at that
        // point.
        getColumnHeaders().add(index, type);
        type.addPropertyChangeListener(getPropertyChangeListener());
        updateRowsAfterColumnInsert(index);
    }

    /** {@inheritDoc} */
    public void removeColumn(int index) {
        // Order matters: the cells are removed while the header still exists, because
        // updateRowsAfterColumnRemove scans up to getColumnCount(), which counts headers and so
        // still matches each data row's width.
        Column old = getColumn(index);
        if (old != null) {
            old.removePropertyChangeListener(getPropertyChangeListener());
        }
        updateRowsAfterColumnRemove(index);
        getColumnHeaders().remove(index);
        fireTableStructureChanged();
    }

    /** {@inheritDoc} */
    public void setColumn(Column type, int index) {
        Column old = getColumn(index);
        if (old != null) {
            old.removePropertyChangeListener(getPropertyChangeListener());
        }
        getColumnHeaders().set(index, type);
        type.addPropertyChangeListener(this.getPropertyChangeListener());
        fireTableColumnUpdated(index);
    }


    /** {@inheritDoc} */
    public Column getColumn(int index) {
        return (Column) getColumnHeaders().get(index);
    }

    public int getConstraintCount() {
        // Counts distinct constraints by scanning the whole grid, so each call reads every cell.
        return getConstraintList().size();
    }

    /** {@inheritDoc} */
    public Constraint getConstraint(int row, int column) {
        // Any cell of a multi-cell constraint returns that same constraint, not only its anchor;
        // an empty cell returns null.
        return (Constraint) getConstraintsRow(row).get(column);
    }

    /** {@inheritDoc} */
    public void setConstraint(Constraint c, int row, int column) {
        if (c != null) {
            // Anchors c at row/column first, so overlaps only rejects the call when the target
            // cell lies inside another constraint's span without being its anchor.
            c.moveTo(row, column);
        }
        if (overlaps(c, row, column)) {
            return;
        }
        // A constraint already anchored at this cell is replaced: its cells are cleared, its
        // listener removed, and its component id and class name are carried over to c.
        Constraint existing = getConstraint(row, column);
        removeConstraint(row, column);
        if (existing != null) {
            c.setComponentID(existing.getComponentID());
            c.setComponentClassName(existing.getComponentClassName());
        }
        // Paints c over every cell of its span. Only the anchor cell was checked above; the moving
        // and extending methods check the rest of the area beforehand. The listener is added after
        // removeConstraint dropped it, which keeps one registration per stored constraint.
        replace(c, c);
        c.addPropertyChangeListener(this.getPropertyChangeListener());
    }

    /** {@inheritDoc} */
    public void extendConstraint(Constraint c, int r, int col) {
        // called with a copy of a stored constraint?
        if (getConstraint(c.getFirstRow(), c.getFirstColumn()) != c)
              return;
        // This overload takes r as the row amount and col as the column amount; amounts of zero or
        // less pass without a check. Example: c over columns 1-2 with col = 2 in a 5-column grid
        // requires columns 3 and 4 to be empty in every row c covers.
        if (!isExtendable(c, r, col)) {
            return;
        }
        // removeConstraint clears the cells of c's current span, so it has to run before extend
        // changes that span; addConstraint then paints the new span and registers the listener
        // again.
        removeConstraint(c.getFirstRow(), c.getFirstColumn());
        c.extend(r, col);
        addConstraint(c);
    }

    /** {@inheritDoc} */
    public void extendConstraints(Set constraints, int r, int col) {
        // Checks every cell of each grown area, the old cells included; a cell held by anything
        // other than that same constraint fails, so two members of the set cannot grow into each
        // other.
        if (!isExtendable(constraints, r, col)) {
            return;
        }
        // All members are cleared before any of them is extended and re-added.
        removeConstraints(constraints);
        for (Iterator extendibles = constraints.iterator(); extendibles.hasNext();) {
            Constraint element = (Constraint) extendibles.next();
            element.extend(r, col);
            addConstraint(element);
        }
    }

    /** {@inheritDoc} */
    public void moveConstraintTo(Constraint moveable, int row, int column) {
        // The target area may overlap the constraint's own cells: moving a two-row constraint at
        // (0,0) to (1,0) passes because (1,0) still holds it.
        if (!isMoveableTo(moveable, row, column)) return;
        // Cleared at its old position before moveTo changes its coordinates, since replace finds
        // the cells to clear from those coordinates.
        removeConstraint(moveable.getFirstRow(), moveable.getFirstColumn());
        moveable.moveTo(row, column);
        addConstraint(moveable);
    }

    /** {@inheritDoc} */
    public void moveConstraints(Set constraints, int rOffset, int cOffset) {
        // Target cells may be held by any member of the set, because every member is cleared
        // before any is placed again; e.g. one-cell constraints at (0,0) and (0,1) moved by a
        // column offset of 1 pass if (0,2) is empty.
        if (!isMoveable(constraints, rOffset, cOffset)) return;
        removeConstraints(constraints);
        for (Iterator movables = constraints.iterator(); movables.hasNext();) {
            Constraint element = (Constraint) movables.next();
            // Each member is re-anchored by the offsets and then painted and re-registered through
            // setConstraint.
            element.moveTo(
                    element.getFirstRow() + rOffset,
                    element.getFirstColumn() + cOffset);
             addConstraint(element);
        }
    }

    private void addConstraint(Constraint c) {
        // Anchors at the constraint's own first cell, so the moveTo inside setConstraint leaves
        // its coordinates unchanged.
        setConstraint(c, c.getFirstRow(), c.getFirstColumn());
    }

    /** {@inheritDoc} */
    public void removeConstraint(int row, int column) {
        // Looking the constraint up through any covered cell clears its whole span, not only the
        // given cell; an empty cell does nothing.
        if (getConstraint(row, column) == null) return;
        getConstraint(row, column).removePropertyChangeListener(getPropertyChangeListener());
        replace(getConstraint(row, column), null);
    }

    public void removeConstraints(Set constraints) {
        // Unlike removeConstraint there is no null check: each element must be a constraint, and
        // its cells are found from its own coordinates.
        for (Iterator cons = constraints.iterator(); cons.hasNext();) {
            Constraint c = (Constraint) cons.next();
            c.removePropertyChangeListener(getPropertyChangeListener());
            replace(c, null);
        }
    }

    protected List getConstraintList() {
        // Walks the grid row by row and keeps each constraint the first time it is met, which is
        // at its anchor, so the result lists constraints in anchor order; contains compares with
        // equals. A new list is built on every call.
        List result = createList();
        for (int i = 0; i < getRowCount(); i++) {
            getConstraintsRow(i);
            for (int j = 0; j < getColumnCount(); j++) {
                Constraint con = getConstraint(i, j);
                if (con == null) continue;
                if (!result.contains(con))
                    result.add(con);
            }
        }
        return result;
    }

    public List getConstraints() {
        // Returns the list built above, so changing it does not change the model.
        return getConstraintList();
    }

    public List getRows() {
        // Returns the model's own header list; adding to it directly skips listener registration
        // and creates no data row.
        return getRowHeaders();
    }

    public List getColumns() {
        return getColumnHeaders();
    }

    /** {@inheritDoc} */
    public void setLayoutID(Object layoutID) {
        this.layoutID = layoutID;
    }

    /** {@inheritDoc} */
    public Object getLayoutID() {
        return layoutID;
    }

    /** {@inheritDoc} */
    public void setBorder(LayoutBorder border) {
        this.border = border;
    }

    /** {@inheritDoc} */
    public LayoutBorder getBorder() {
        return border;
    }

//----------- interface <TableModel>

    /** {@inheritDoc} */
    public int getRowCount() {
        // Rows are counted from the data lists, columns from the column headers.
        return constraints != null ? constraints.size() : 0;
    }

    /** {@inheritDoc} */
    public int getColumnCount() {
        return columnHeaders != null ? columnHeaders.size() : 0;
    }

    /** {@inheritDoc} */
    public String getColumnName(int col) {
        // Header names come from String.valueOf on the header object.
        return columnHeaders != null ? String.valueOf(columnHeaders.get(col)) : null;
    }

    /** {@inheritDoc} */
    public Class getColumnClass(int col) {
        // Every column reports the Constraint class.
        return Constraint.class;
    }

    /** {@inheritDoc} */
    public boolean isCellEditable(int row, int column) {
        // Only a constraint's anchor cell is editable; empty cells and the other cells of a span
        // are not.
        return !isEmpty(row, column) && (getConstraint(row, column).isAnchor(row, column));
    }

    /** {@inheritDoc} */
    public Object getValueAt(int row, int col) {
        return getConstraint(row, col);
    }

    /** {@inheritDoc} */
    public void setValueAt(Object value, int row, int col) {
        // Strings are turned into constraints by the createConstraint hook, which returns null
        // here, so string input is then dropped. Null and other non-Constraint values are ignored,
        // so this cannot clear a cell.
        if (value != null && value instanceof String) {
            value = createConstraint((String) value);
        }
        if (! (value instanceof Constraint))
            return;
        setConstraint((Constraint) value, row, col);
    }


//--------------- other methods


    protected void clear(boolean withFire) {
        // Listeners are removed before the data is cleared, because removeListeners finds the
        // constraints by scanning the grid.
        setLayoutID(null);
        removeListeners();
        getConstraintsData().clear();
        getRowHeaders().clear();
        getColumnHeaders().clear();
        if (withFire)
            fireTableStructureChanged();

    }

    private boolean isEmpty(int row, int col) {
        return getConstraint(row, col) == null;
    }

    private void addEmptyRow(int row) {
        addEmptyRow(row, true);
    }
    private void addEmptyRow(int index, boolean withFire) {
        // Inserts a data row only; no header is added and no constraint is moved or grown.
        List newRow = createAndFillEmptyRow();
        getConstraintsData().add(index, newRow);
        if (withFire)
            fireTableRowsInserted(index, index);
    }

    private void addRows(List rows) {
        // Listeners are registered before the lines are appended to the end of the header list.
        addLineListeners(rows);
        getRowHeaders().addAll(rows);
    }


    private void addColumns(List columns) {
        addLineListeners(columns);
        getColumnHeaders().addAll(columns);
    }

//-------------- listener registration

    private void addLineListeners(List lines) {
        for (Iterator iter = lines.iterator(); iter.hasNext();) {
            Line element = (Line) iter.next();
            element.addPropertyChangeListener(getPropertyChangeListener());
        }
    }

    private void removeLineListeners(List lines) {
        for (Iterator iter = lines.iterator(); iter.hasNext();) {
            Line element = (Line) iter.next();
            element.removePropertyChangeListener(getPropertyChangeListener());
        }
    }

    private void removeListeners() {
        // getConstraints scans the grid, so this must run while the data is still present.
        removeConstraintListeners(getConstraints());
        removeLineListeners(getColumnHeaders());
        removeLineListeners(getRowHeaders());
    }

    private void removeConstraintListeners(List constraints) {
        for (Iterator iter = constraints.iterator(); iter.hasNext();) {
            Constraint element = (Constraint) iter.next();
            element.removePropertyChangeListener(getPropertyChangeListener());
        }
    }

//--------------- table data

    private void updateRowsAfterColumnInsert(int index) {
        // Runs after the header is in but before any data row has grown, so getColumnCount() is
        // one more than each row's width. Sets keep a constraint that covers several rows from
        // being grown or moved more than once.
        Set hConstraints = createSet();
        Set constraintsMoveable = createSet();
        for (int i = 0; i < getRowCount(); i++) {
            Constraint changeable = null;
            // a constraint spanning across index is expanded
            if (hasExpandableHConstraint(i, index)) {
                // A constraint covering this cell with its first column left of index spans the
                // insertion point and grows; e.g. one over columns 1-3 with index 2 becomes
                // columns 1-4, and the new cell 2 refers to it.
                changeable = getConstraint(i, index);
                hConstraints.add(changeable);
            }
            // constraints from index on must move to the next column
            for (int j = index; j < getColumnCount() - 1; j++) {
                Constraint moveable = getConstraint(i, j);
                if (moveable == null) continue;
                if (moveable == changeable) continue;
                constraintsMoveable.add(moveable);
            }
            // insert the new cell into the current row
            getConstraintsRow(i).add(index, changeable);
        }
        // Growing and shifting wait until every row has been read, because
        // hasExpandableHConstraint compares each constraint's first column, which shifting would
        // change.
        expandHConstraints(hConstraints);
        moveHConstraints(constraintsMoveable, 1);
        fireTableStructureChanged();
    }


    private void updateRowsAfterColumnRemove(int index) {
        // Runs while the header still exists, so getColumnCount() equals each row's width.
        // Constraints in the removed column lose one column if wider than one; other constraints
        // at or right of index move one column left.
        Set changeables = createSet();
        Set moveables = createSet();
        for (int i = 0; i < getRowCount(); i++) {
            Constraint changeable = getConstraint(i, index);
            if (changeable != null) {
                changeables.add(changeable);
            }
            for (int j = index; j < getColumnCount(); j++) {
                Constraint moveable = getConstraint(i, j);
                if (moveable != null) {
                    if (moveable != changeable)
                        moveables.add(moveable);
                }
            }
            // The cell is removed only after this row has been scanned, so the indexes read above
            // still match the old layout.
            getConstraintsRow(i).remove(index);
        }
        shrinkHConstraints(changeables);
        moveHConstraints(moveables, -1);
    }


    private void updateAfterRowInsert(int index) {
        // The header is in but the data row is not, so getRowCount() still counts the old rows. A
        // constraint covering (index, j) whose first row is above index grows by one row and fills
        // the new cell; e.g. one over rows 1-3 with index 2 becomes rows 1-4.
        Set changeables = createSet();
        Set moveables = createSet();
        List changedRow = createList();
        for (int j = 0; j < getColumnCount(); j++) {
            Constraint changeable = null;
            // a constraint spanning across index is expanded
            if (hasExpandableVConstraint(index, j)) {
                changeable = getConstraint(index, j);
                changeables.add(changeable);
            }
            for (int i = index; i < getRowCount(); i++) {
                Constraint moveable = getConstraint(i, j);
                if (moveable == null) continue;
                if (moveable == changeable) continue;
                moveables.add(moveable);
            }
            changedRow.add(j, changeable);
        }
        expandVConstraints(changeables);
        moveVConstraints(moveables, 1);
        // The new row list goes in last, after every old cell was read at its old position; the
        // rows below shift down with it, matching the moved coordinates.
        getConstraintsData().add(index, changedRow);
        fireTableRowsInserted(index, index);
    }


    private void updateAfterRowRemove(int index) {
        Set changeables = createSet();
        Set moveables = createSet();
        // Columns are walked from last to first because the cell at j is removed from the removed
        // row at the end of each pass, and removing from the end keeps the lower column indexes
        // valid.
        for (int j = getColumnCount() - 1; j >= 0; j--) {
            Constraint changeable = getConstraint(index, j);
            if (changeable != null) {
                changeables.add(changeable);
            }
            // Only rows below index move; a constraint starting on the removed row and reaching
            // further down shrinks but keeps its first row, which its lower cells take over once
            // the row is gone.
            for (int i = index + 1; i < getRowCount(); i++) {
                Constraint moveable = getConstraint(i, j);
                if (moveable != null) {
                    if (moveable != changeable)
                        moveables.add(moveable);
                }
            }
            getConstraintsRow(index).remove(j);
        }
        shrinkVConstraints(changeables);
        moveVConstraints(moveables, -1);
        // The emptied row list is removed last, then one delete event is fired.
        getConstraintsData().remove(index);
        fireTableRowsDeleted(index, index);
    }


    /**
     * @param row
     * @param col
     * @return boolean indicating if the constraint is expandable
     */
    private boolean hasExpandableHConstraint(int row, int col) {
        // A data row no longer than col means the insertion is at the right end, where nothing can
        // span across; a constraint that starts exactly at col is shifted, not grown.
        if (getConstraintsRow(row).size() <= col) return false;
        Constraint constraint = getConstraint(row, col);
        return constraint != null && constraint.getFirstColumn() != col;
    }


    private boolean hasExpandableVConstraint(int row, int col) {
        // Inserting past the last data row cannot split a constraint; one whose first row is row
        // is moved down, not grown.
        if (row >= getRowCount()) return false;
        Constraint constraint = getConstraint(row, col);
        return constraint != null && constraint.getFirstRow() != row;
    }


    private void expandHConstraints(Set hConstraints) {
        for (Iterator iter = hConstraints.iterator(); iter.hasNext();) {
            Constraint element = (Constraint) iter.next();
            // Each constraint in the set is grown once, however many rows it spans.
            element.extend(0, 1);
        }
    }


    private void shrinkHConstraints(Set vConstraints) {
        for (Iterator iter = vConstraints.iterator(); iter.hasNext();) {
            Constraint element = (Constraint) iter.next();
            // A constraint one column wide only lived in the removed column, so it is not shrunk
            // but no longer observed.
            if (element.getWidth() > 1)
                element.extend(0, -1);
            else
                element.removePropertyChangeListener(getPropertyChangeListener());
        }

    }

    private void moveHConstraints(Set movables, int offset) {
        for (Iterator iter = movables.iterator(); iter.hasNext();) {
            Constraint element = (Constraint) iter.next();
            // Only the constraint's own coordinates change; its cells were already shifted by the
            // list insert or remove.
            element.moveTo(element.getFirstRow(), element.getFirstColumn() + offset);
        }

    }

    private void expandVConstraints(Set hConstraints) {
        for (Iterator iter = hConstraints.iterator(); iter.hasNext();) {
            Constraint element = (Constraint) iter.next();
            element.extend(1, 0);
        }
    }

    private void shrinkVConstraints(Set vConstraints) {
        for (Iterator iter = vConstraints.iterator(); iter.hasNext();) {
            Constraint element = (Constraint) iter.next();
            // A constraint one row high only lived in the removed row, so it is not shrunk but no
            // longer observed.
            if (element.getHeight() > 1)
                element.extend(-1, 0);
            else
                element.removePropertyChangeListener(getPropertyChangeListener());
        }
    }

    private void moveVConstraints(Set movables, int offset) {
        for (Iterator iter = movables.iterator(); iter.hasNext();) {
            Constraint element = (Constraint) iter.next();
            element.moveTo(element.getFirstRow() + offset, element.getFirstColumn());
        }
    }

    /**
     * Returns the RowList belonging to the given row index.
     *
     * @param row
     * @return Rowlist belonging to the given row.
     */
    private List getConstraintsRow(int row) {
        // Each element of the data list is one row's cells indexed by column, with null for an
        // empty cell.
        return (List) getConstraintsData().get(row);
    }

    /**
     * Checks that c is anchored at row/col and that the cell there is
     * empty or anchors its constraint.
     *
     * @param c
     * @param row
     * @param col
     * @return true if c would overlap an existing constraint or is not
     *   anchored at row/col.
     */
    private boolean overlaps(Constraint c, int row, int col) {

        // A null constraint never overlaps. An occupied cell that is its constraint's anchor still
        // passes, since setConstraint then replaces that constraint.
        if (c == null) return false;
        if ((c.getFirstRow() == row) && (c.getFirstColumn() == col)) {
            if (getConstraint(row, col) != null) {
                if (!getConstraint(row, col).isAnchor(row, col))
                    return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Indicates if a constraint is extendable by r times in rows and
     *    col times in columns.
     * @param c
     * @param r
     * @param col
     * @return
     */
    protected boolean isExtendable(Constraint c, int r, int col) {
        // Columns are tested with col and rows with r.
        return isHExtendable(c, col) && isVExtendable(c, r);
    }

    protected boolean isHExtendable(Constraint c, int r) {
        if (r <= 0) return true;
        // Here r counts columns, and the grid must reach the last new column: with 4 columns, last
        // column 2 and r = 2, 2 + 2 >= 4 fails.
        if ((c.getLastColumn() + r) >= getColumnCount())
            return false;
        for (int i = c.getLastColumn() + 1; i <= c.getLastColumn() + r; i++) {
            for (int j = c.getFirstRow(); j <= c.getLastRow(); j++) {
                if (getConstraint(j, i) != null) {
                    return false;
                }
            }
        }
        return true;
    }

    protected boolean isVExtendable(Constraint c, int r) {
        if (r <= 0) return true;
        // Same test as isHExtendable, for the rows below the constraint across its columns.
        if (c.getLastRow() + r >= getRowCount())
            return false;
        for (int j = c.getLastRow() + 1; j <= c.getLastRow() + r; j++) {
            for (int k = c.getFirstColumn(); k <= c.getLastColumn(); k++) {
                if (getConstraint(j, k) != null) {
                    return false;
                }
            }
        }
        return true;
    }


    protected boolean isMoveableTo(Constraint c, int row, int column) {
        // The whole area at the target must fit: row + height may equal the row count but not
        // exceed it.
        if (row < 0 || column < 0 ) return false;
        if ((row + c.getHeight() > getRowCount()) ||
                (column + c.getWidth() > getColumnCount()) )
            return false;

        for (int i = row; i < row + c.getHeight(); i++) {
            for (int j = column; j < column + c.getWidth(); j++) {
                Constraint test = getConstraint(i, j);
                if (test != null && test != c)
                    return false;
            }
        }
        return true;
    }


    /**
     * Checks the bounds of each constraint if the could be moved as
     *   specified by the given row and column offsets? Bounds of existing
     *   constraints are checked. Constraints in the moveables set are not
     *   considered on row/column conflict.
     *
     * @param moveables the constraints to move
     * @param rowOffset the increase of the row in which the constraint will be
     * @param colOffset the increase of the column in which the constraint will be
     * @return true if all given constraints can be moved safely by the
     *   row and column offsets, else false
     */
    protected boolean isMoveable(Set moveables, int rowOffset, int colOffset) {
        for (Iterator iter = moveables.iterator(); iter.hasNext();) {
            Constraint element = (Constraint) iter.next();

            // Walks each member's target area and fails at once when it leaves the grid; e.g. a
            // constraint at row 0 with rowOffset -1 reaches row -1 and fails.
            for (int i = element.getFirstRow() + rowOffset;
                i < element.getFirstRow() + element.getHeight() + rowOffset; i++) {
                if ((i < 0) || (i >= getRowCount())) return false;
                for (int j = element.getFirstColumn() + colOffset;
                    j < element.getFirstColumn() + element.getWidth() + colOffset; j++) {
                    if ((j < 0) || (j >= getColumnCount())) return false;
                    Constraint test = getConstraint(i, j);
                    if (test != null) {
                        if (!moveables.contains(test))
                             return false;
                    }
                }
            }
        }
        return true;
    }


    /**
     * Checks the bounds of each constraint if the could be extended by the
     *   specified row and column ranges. Bounds of existing constraints are
     *   checked. Only the checked constraint itself is not considered for
     *   row/column conflict.
     *
     * @param constraints the constraints to extend
     * @param rowSpan the number of rows the cell will be expanded
     * @param colSpan the number of columns the cell will be expanded
     * @return true if each constraint of the given set can be expanded
     *   by the row and column range constants
     */
    protected boolean isExtendable(Set constraints, int rowSpan, int colSpan) {
        for (Iterator iter = constraints.iterator(); iter.hasNext();) {
            Constraint element = (Constraint) iter.next();
            // The checked area runs from the constraint's first row and column to its last plus
            // the spans, so its own current cells are included and must still hold it.
            for (int i = element.getFirstRow();
                i <= element.getLastRow() + rowSpan; i++) {
                if ((i < 0) || (i >= getRowCount())) return false;
                for (int j = element.getFirstColumn();
                    j <= element.getLastColumn() + colSpan; j++) {
                    if ((j < 0) || (j >= getColumnCount())) return false;
                    Constraint test = getConstraint(i, j);
                    if (test != null && (test != element))
                             return false;
                }
            }
        }
        return true;
    }


    private void replace(Constraint old, Constraint replace) {
        replace(old, replace, true);
    }

    private void replace(Constraint old, Constraint replace, boolean withFire) {
        // Writes replace into every cell of old's current span; null old does nothing and null
        // replace clears the span. With withFire, one row-update event is fired per spanned row.
        if (old == null) return;
        for (int i = old.getFirstRow(); i <= old.getLastRow(); i++) {
            for (int j = old.getFirstColumn(); j <= old.getLastColumn(); j++) {
                getConstraintsRow(i).set(j, replace);
            }
            if (withFire) {
                fireTableRowsUpdated(i, i);
            }
        }
    }


    private void fireUpdate(Object type) {
        // Dispatches on the source's type: a constraint updates its anchor cell, a row or column
        // its line.
        if (type instanceof Constraint)
            fireConstraintChanged((Constraint) type);
        else if (type instanceof Row) {
            fireRowChanged((Row) type);
        } else if (type instanceof Column)
            fireColumnChanged((Column) type);

    }



    private void fireColumnChanged(Column type) {
        // Searched by identity, so equal but distinct header objects are kept apart; a line no
        // longer in the model gives -1 and no event.
        int index = getLineIndex(getColumnHeaders(), type);
        if (index >= 0) {
            fireTableColumnUpdated(index);
        }
    }

    private void fireRowChanged(Row type) {
        int index = getLineIndex(getRowHeaders(), type);
        if (index >= 0) {
            fireTableRowsUpdated(index, index);
        }
    }

    private int getLineIndex(List lines, Object type) {
        for (int i = 0; i < lines.size(); i++) {
            if (lines.get(i) == type)
                return i;
        }
        return -1;
    }

    /**
     * @param con
     */
    private void fireConstraintChanged(Constraint con) {
        // Only the anchor cell is reported, although the constraint covers its whole span.
        fireTableCellUpdated(con.getFirstRow(), con.getFirstColumn());
    }


//----------------------- Bean	

    /**
     * Returns the PropertyChangeListener used to observe beans which
     *   this Model contains: constraint, row- and column-type.
     *   Instantiates if neeeded.
     *
     * @return the PropertyChangeListener
     */
    protected PropertyChangeListener getPropertyChangeListener() {
        // Created once and reused, so each removal passes the same listener object that was added.
        if (changeListener == null) {
            changeListener = createChangeListener();
        }
        return changeListener;
    }

    /**
     * Creates and returns the PropertyChangeListener to be used to
     *  observe beans.
     * @return
     */
    protected PropertyChangeListener createChangeListener() {
        return new PropertyChangeListener() {
            // Forwards the event source so fireUpdate can tell constraints, rows and columns
            // apart.
            public void propertyChange(PropertyChangeEvent ev) {
                fireUpdate(ev.getSource());
            }
        };
    }


//--------------- Extensibility: context dependent implementations

    protected Object getDefaultID() {
        return null;
    }

    protected List getRowHeaders() {
        // Lazy creation means these accessors never return null.
        if (rowHeaders == null) {
            rowHeaders = createList();
        }
        return rowHeaders;
    }

    protected List getColumnHeaders() {
        if (columnHeaders == null) {
            columnHeaders = createList();
        }
        return columnHeaders;
    }
    /**
     * Returns the <List> used to store the cell data, one list per row.
     * Instantiates to an empty list if necessary.
     *
     * @return the <List> used to store the data.
     */
    protected List getConstraintsData() {
        // Lazy creation; getConstraintData returns the raw field instead, which can still be null.
        if (constraints == null) {
            constraints = createList();
        }
        return constraints;
    }

    protected Constraint createConstraint(String stringValue) {
        // Hook for setValueAt; returning null makes string input a no-op.
        return null;
    }


    /**
     * Returns a new list with cell values, convenience method
     *   to insert an empty row.
     *
     * @return new empty row
     */
    private List createAndFillEmptyRow() {
        // The width follows the column headers at the time of the call.
        List row = createList();
        for (int j = 0; j < getColumnCount(); j++) {
            row.add(null);
        }
        return row;
    }

    /**
     * Returns a new List implementation.
     *
     * @return a new empty list
     */
    protected List createList() {
        // Empty cells are stored as null, so the list type must accept nulls, as ArrayList does.
        return new ArrayList();
    }

    protected Set createSet() {
        // Sets drop repeated constraints collected from several cells of one span, using the
        // constraint's equals and hashCode.
        return new HashSet();
    }

    protected LayoutDescription createLayoutDescription() {
        // Passes this model itself to the new description.
        return new DefaultLayoutDescription(this);
    }

//----------------- intermediate methods for bean declaration


    /**
     * Sets the List object to be used to store the data.
     *
     * @param constraints the List to use for data storing
     */
   public void setConstraintData(List constraints) {
        // Replaces the data list directly: no listener is registered or removed and no table event
        // is fired; the header setters below behave the same.
        this.constraints = constraints;
    }

    /** <List> of rowLists. */
    public List getConstraintData() {
        return constraints;
    }

    public void setCHeaders(List columnHeaders) {
        this.columnHeaders = columnHeaders;
    }

    public List getCHeaders() {
        return columnHeaders;
    }

    /**
     * @param rowHeaders #rowHeaders to set
     */
    public void setRHeaders(List rowHeaders) {
        this.rowHeaders = rowHeaders;
    }

    /**
     * @return Returns the rowHeaders.
     */
    public List getRHeaders() {
        return rowHeaders;
    }

}
