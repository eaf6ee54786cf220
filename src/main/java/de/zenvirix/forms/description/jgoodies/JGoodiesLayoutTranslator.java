/*
 * Converts between the description model (rows, columns, constraints, borders) and the JGoodies
 * FormLayout, in both directions. To build a layout, createLayoutManager takes the RowSpec and
 * ColumnSpec held by JGoodiesRow and JGoodiesColumn objects, creates a FormLayout, and turns
 * shared group ids into FormLayout's 1-based index groups. To read a layout, createRows,
 * createColumns and createConstraint inspect an existing FormLayout and wrap each spec through the
 * protected factory methods. They also name the layout's groups group0, group1 and so on. Every
 * public method that reads a layout manager or a spec returns null, rather than throwing, when the
 * argument is not of the expected JGoodies type.
 */
package de.zenvirix.forms.description.jgoodies;

import com.jgoodies.forms.factories.Borders;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;

import de.zenvirix.forms.description.Column;
import de.zenvirix.forms.description.Constraint;
import de.zenvirix.forms.description.LayoutBorder;
import de.zenvirix.forms.description.LayoutDebugPainter;
import de.zenvirix.forms.description.LayoutTranslator;
import de.zenvirix.forms.description.Line;
import de.zenvirix.forms.description.Row;

import java.awt.Component;
import java.awt.LayoutManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.border.Border;

/**
 * Layout translator for the JGoodies FormLayout.
 *
 */
public final class JGoodiesLayoutTranslator implements LayoutTranslator {

    /**
     * @see #createConstraint(Object)
     */
    public Object createConstraintSpec(Constraint constraint) {
        // Only constraints made by this translator carry a CellConstraints; any other Constraint
        // implementation, and null, yield null.
        if (constraint instanceof JGoodiesConstraint) {
            return ((JGoodiesConstraint) constraint).getCellConstraints();
        }
        return null;
    }

    /**
     * @see #createFormLayout(ColumnSpec[], RowSpec[])
     */
    public LayoutManager createLayoutManager(List rows, List columns) {
        // FormLayout takes columns before rows, the reverse of this method's parameter order. Rows
        // or columns that are not JGoodies instances contribute no spec.
        FormLayout formLayout = createFormLayout(getColumnSpecs(columns), getRowSpecs(rows));
        // Groups are derived from the same lists, and each line is numbered by its position in the
        // full list.
        int[][] rowGroups = createGroups(rows);
        if (rowGroups != null) {
            formLayout.setRowGroups(rowGroups);
        }
        int[][] cols = createGroups(columns);
        if (cols != null) {
            formLayout.setColumnGroups(cols);
        }
        return formLayout;
    }

    /**
     * Returns a debug painter for FormLayout.
     * @see FormLayoutDebugPainter
     */
    public LayoutDebugPainter createLayoutDebugPainter() {
       return new FormLayoutDebugPainter();
    }

    /**
     * Creates an empty border from the encoding of the given layout border;
     * returns null if the layout border is null or disabled.
     */
    public Border createBorder(LayoutBorder layoutBorder) {
        if ((layoutBorder != null) && layoutBorder.isEnabled()) {
            // The encoding is handed to JGoodies Borders, which parses it into the empty border's
            // insets.
            return Borders.createEmptyBorder(layoutBorder.getValidEncoding());
        }
        return null;
    }

    /**
    * Returns <code>true</code> if the given layout manager is
    * a FormLayout; <code>false</code> otherwise.
    *
    * @param layoutManager the object to test
    * @see FormLayout
    * @return true if the layout manager is a FormLayout manager;
    *    false otherwise
    */
    public boolean isCompatible(LayoutManager layoutManager) {
        return layoutManager instanceof FormLayout;
    }

    /**
     * Returns a <code>Constraint</code> based on the given <code>CellConstraints
     * </code>.
     *
     * @param constraints the constraint to create for
     * @return a Constraint if the argument is a CellConstraints;
     *     null otherwise
     * @see #createJGoodiesConstraint(CellConstraints)
     */
    public Constraint createConstraint(Object constraints) {
        // instanceof is false for null, so a null argument also yields null.
        if (constraints instanceof CellConstraints) {
            return createJGoodiesConstraint((CellConstraints) constraints);
        }
        return null;
    }

    /**
     * Returns a <code>Row</code> based on the given <code>RowSpec</code>.
     *
     * @param spec the spec to create for
     * @return a Row if the argument is a RowSpec; null otherwise
     * @see #createColumn(Object)
     * @see #createJGoodiesRow(RowSpec)
     */
    public Row createRow(Object spec) {
        if (spec instanceof RowSpec) {
            return createJGoodiesRow((RowSpec) spec);
        }
        return null;
    }

    /**
     * Returns a <code>Column</code> based on the given <code>ColumnSpec</code>.
     *
     * @param spec the spec to create for
     * @return a Column if the argument is a ColumnSpec; null otherwise
     * @see #createRow(Object)
     * @see #createJGoodiesColumn(ColumnSpec)
     */
    public Column createColumn(Object spec) {
        // Mirrors createRow: specs of any other type, and null, give null.
        if (spec instanceof ColumnSpec) {
            return createJGoodiesColumn((ColumnSpec) spec);
        }
        return null;
    }

    /**
     * Returns a <code>Constraint</code> for the given <code>Component</code> and
     * <code>LayoutManager</code>. May return null if the given layout is not
     * compatible with this translator.
     *
     * @param layoutManager the layout manager to create for
     * @param component the component to create for
     * @return null, if not isCompatible(layout); a Constraint
     *    otherwise
     */
    public Constraint createConstraint(LayoutManager layoutManager, Component component) {
        // The lookup is delegated to FormLayout, and its CellConstraints result is wrapped through
        // createConstraint(Object).
        if (!(layoutManager instanceof FormLayout)) return null;
        return createConstraint(((FormLayout) layoutManager).getConstraints(component));
    }

    /**
     * Returns a list of <code>Row</code>s for the given LayoutManager.
     * May return null if the given layout is not compatible with this translator.
     *
     * @param layoutManager the layout manager to create for
     * @return a list of Rows if the argument is compatible with FormLayout;
     *     null otherwise
     * @see #isCompatible(LayoutManager)
     * @see #createColumns(LayoutManager)
     * @see #createRowList(FormLayout)
     */
    public List createRows(LayoutManager layoutManager) {
        if (!(layoutManager instanceof FormLayout)) {
            return null;
        }
        return createRowList((FormLayout) layoutManager);
    }

    /**
     * Returns a list of <code>Column</code>s for the given LayoutManager.
     * May return null if the given layout is not compatible with this translator.
     *
     * @param layoutManager the layout manager to create for
     * @return a list of Columns if the argument is compatible with FormLayout;
     *     null otherwise
     * @see #isCompatible(LayoutManager)
     * @see #createRows(LayoutManager)
     * @see #createColumnList(FormLayout)
     */
    public List createColumns(LayoutManager layoutManager) {
        if (!(layoutManager instanceof FormLayout)) {
            return null;
        }
        return createColumnList((FormLayout) layoutManager);
    }

    /**
     * Returns an array of <code>RowSpec</code>s describing all the
     * <code>JGoodiesRow</code>s of the given <code>List</code>.
     *
     * @param rows the list of Rows to describe
     * @return the array of RowSpecs
     * @throws ClassCastException if any item of the list is not a Row
     * @throws NullPointerException if the list is null
     */
    private RowSpec[] getRowSpecs(List rows) {
        // Only JGoodiesRow entries contribute and other Row implementations are skipped. An
        // element that is not a Row fails the cast on the next line.
        List rowSpecList = createList();
        for (Iterator i = rows.iterator(); i.hasNext();) {
            Row row = (Row) i.next();
            if (row instanceof JGoodiesRow) {
                rowSpecList.add(((JGoodiesRow) row).getRowSpec());
            }
        }
        // The typed array passed to toArray fixes the element type, so the cast to RowSpec[]
        // holds. An empty list gives a zero-length array.
        return (RowSpec[]) rowSpecList.toArray(new RowSpec[rowSpecList.size()]);
    }


    /**
     * Returns an array of <code>ColumnSpec</code>s describing all the
     * JGoodiesColumns of the given <code>List</code>.
     * @param columns the list of Columns to describe
     * @return an array of columnSpecs
     * @throws ClassCastException if any object in the list is not a Column
     * @throws NullPointerException if the list parameter is null
     */
    private ColumnSpec[] getColumnSpecs(List columns) {
        // Same filtering as getRowSpecs: only JGoodiesColumn entries add a spec.
        List columnSpecList = createList();
        for (Iterator i = columns.iterator(); i.hasNext();) {
            Column column = (Column) i.next();
            if (column instanceof JGoodiesColumn) {
                columnSpecList.add(((JGoodiesColumn) column).getColumnSpec());
            }
        }
        return (ColumnSpec[]) columnSpecList.toArray(new ColumnSpec[columnSpecList.size()]);
    }

    /**
     * Returns the groups of the given list: for each group id, the
     * 1-based numbers of the lines that carry it.
     *
     * @param lines the line list to scan for groups
     * @return the groups contained in the line list
     */
    private int[][] createGroups(List lines) {
        // Maps each group id to the ascending 1-based numbers of the lines carrying it. Ids are
        // matched by equals and hashCode, so two equal strings form one group.
        Map groups = new HashMap();
        for (int i = 0; i < lines.size(); i++) {
            Line Line = (Line) lines.get(i);
            Object groupID = Line.getGroupID();
            if (groupID != null) {
                List group = (List) groups.get(groupID);
                if (group == null) {
                    group = createList();
                    groups.put(groupID, group);
                }
                // FormLayout numbers rows and columns from 1, hence i + 1.
                group.add(new Integer(i + 1));
            }
        }
        List groupsList = createList();
        // Groups come out in HashMap iteration order, not in order of first appearance or of id;
        // within a group the numbers stay ascending. Example: ids [null, "a", null, "a", "b"] give
        // the groups {2, 4} and {5}, in either order.
        for (Iterator iter = groups.values().iterator(); iter.hasNext();) {
            List lineNumberList = (List) iter.next();
            int[] lineNumberArray = new int[lineNumberList.size()];
            for (int i = 0; i < lineNumberArray.length; i++) {
                lineNumberArray[i] = ((Integer) lineNumberList.get(i)).intValue();
            }
            groupsList.add(lineNumberArray);
        }
        // A list with no group ids yields a zero-length array, never null.
        int[][] result = new int[groupsList.size()][];
        for (int i = 0; i < result.length; i++) {
            result[i] = (int[]) groupsList.get(i);
        }
        return result;
    }

    /**
     * Creates and returns a list of <code>Row</code>s for the given layout.
     * @param formLayout the forms layout to scan
     * @return a list of formLayout's Rows
     * @see #createRow(Object)
     * @see #addGroups(List, int[][])
     */
    private List createRowList(FormLayout formLayout) {
        List rows = createList();
        // FormLayout indices run from 1 to getRowCount() inclusive, so list index equals row
        // number minus one. Each spec is wrapped through createRow.
        for (int i = 1; i <= formLayout.getRowCount(); i++) {
            rows.add(createRow(formLayout.getRowSpec(i)));
        }
        // Groups are applied only after every row exists, because addGroups addresses lines by
        // index.
        addGroups(rows, formLayout.getRowGroups());
        return rows;
    }


    /**
     * Creates and returns a list of <code>Columns</code> for the given layout.
     * @param formLayout the forms layout to scan
     * @return a list of formLayout's Columns
     * @see #createColumn(Object)
     * @see #addGroups(List, int[][])
     */
    private List createColumnList(FormLayout formLayout) {
        List columns = createList();
        // Same 1-based walk as createRowList, over getColumnCount().
        for (int i = 1; i <= formLayout.getColumnCount(); i++) {
            columns.add(createColumn(formLayout.getColumnSpec(i)));
        }
        addGroups(columns, formLayout.getColumnGroups());
        return columns;
    }

    /**
     * Adds the given groups to the given lines and sets their
     * group names like this: group0, group1 and so forth.
     *
     * @param lines the list of <code>Line</code>s to annotate
     * @param groups the groups to annotate
     */
    private void addGroups(List lines, int[][] groups) {
        // Only null is skipped; an empty array leaves every line unchanged.
        if (groups == null) return;
        for (int i = 0; i < groups.length; i++) {
            // The name depends only on the group's position in the array, so the third group
            // always becomes group2. createGroups later merges lines with equal names back into
            // one group.
            String name = "group" + i;
            int[] lineNumbers = groups[i];
            for (int j = 0; j < lineNumbers.length; j++) {
                ((Line) lines.get(lineNumbers[j] - 1)).setGroupID(name);
            }
        }
    }

    /**
     * Creates and returns a <code>FormLayout</code> for the given column specs
     * and row specs.
     *
     * @param columnSpecs the column specifications
     * @param rowSpecs the row specifications
     * @return the constructed <code>FormLayout</code>.
     */
    private FormLayout createFormLayout(ColumnSpec[] columnSpecs, RowSpec[] rowSpecs) {
        return new FormLayout(columnSpecs, rowSpecs);
    }

    /**
     * Factory method to create a <code>Row</code> for the given
     * <code>RowSpec</code>.
     *
     * @param rowSpec the row spec to create
     * @return the constructed Row.
     */
    protected Row createJGoodiesRow(RowSpec rowSpec) {
        JGoodiesRow row = new JGoodiesRow();
        // The row keeps the spec through its encoded string form, produced by FormUtils, rather
        // than as the RowSpec object.
        row.setEncodedString(FormUtils.getEncodedString(rowSpec));
        return row;
    }

    /**
     * Factory method to create a <code>Column</code> for the given
     * <code>ColumnSpec</code>.
     *
     * @param columnSpec the column spec to create
     * @return the constructed Column.
     */
    protected Column createJGoodiesColumn(ColumnSpec columnSpec) {
        JGoodiesColumn column = new JGoodiesColumn();
        // As in createJGoodiesRow, the column keeps the spec as its encoded string.
        column.setEncodedString(FormUtils.getEncodedString(columnSpec));
        return column;
    }

    /**
     * Factory method to create a <code>Constraint</code> for the given
     * <code>CellConstraints</code>.
     *
     * @param constraints the constraints to create
     * @return the constructed Constraint.
     */
    protected Constraint createJGoodiesConstraint(CellConstraints constraints) {
        // The constraint wraps the CellConstraints, and createConstraintSpec unwraps it again.
        return new JGoodiesConstraint(constraints);
    }

    /**
     * Factory method to create a <code>List</code> implementor.
     */
    protected List createList() {
        // Every list in this class comes from here. The builders read by index with get(i), which
        // ArrayList serves in constant time.
        return new ArrayList();
    }

}
