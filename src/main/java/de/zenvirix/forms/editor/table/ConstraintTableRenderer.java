/*
 * Renders table cells so that a Constraint spanning several rows and columns looks like one framed
 * block. Each covered cell gets a grey background and a blue line on the sides that lie on the
 * constraint's outer edge, and only the anchor cell shows the component ID.
 * getTableCellRendererComponent drives the work: it lets the default renderer set text and focus,
 * then takes the background from isSelectedConstraint and the border from getBorder(con, row,
 * cell). That method turns the cell's edge position into a bit mask and looks up a border prebuilt
 * by initBorders. Cells whose value is not a Constraint are rendered as by the default renderer.
 */
package de.zenvirix.forms.editor.table;

import de.zenvirix.forms.description.Constraint;

import java.awt.Color;
import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * TableCellRenderer which renders the Constraint into its cellRect. <br>
 * Essentially, a default renderer with a colored border whose sides
 * are taken from the cell's position within the constraint to render,
 * the color is private (and only the default set in constructor without
 * external access).
 */
public class ConstraintTableRenderer extends DefaultTableCellRenderer {

    /**
     * Bit flags for the four sides. With TOP 1, LEFT 2, BOTTOM 4 and RIGHT 8, every combination of
     * sides is a distinct value from 0 to 15 and serves as a key into borders.
     */
    private static int TOP_FLAG = 1;
    private static int LEFT_FLAG = TOP_FLAG << 1;
    private static int BOTTOM_FLAG = LEFT_FLAG << 1;
    private static int RIGHT_FLAG = BOTTOM_FLAG << 1;

    /**
     * Maps an Integer side mask to its Border; filled once by initBorders.
     */
    private Map borders;
    private Color borderColor;
    private int lineWidth;

    /**
     * original default colors, the background is reset on each render
     * not shown as constraint (that is where the value is not a Constraint)
     */
    Color originalBackground;
    Color originalForeground;

    /**
     * Backgrounds for unselected and selected constraints.
     */
    Color constraintBackground = new Color(218, 218, 218);
    Color selectedConstraintBackground = new Color(180, 180, 218);

    Border focusBorder;
    Border emptyBorder;
    Border emptyLineBorder;

    /**
     * Constructs a ConstraintTableRenderer with default border line width.
     */
    public ConstraintTableRenderer() {
        // Captured before any render changes it. DefaultTableCellRenderer.setBackground also
        // stores the color used for unselected cells, so this value is needed later to undo a
        // constraint's grey.
        originalBackground = getBackground();
        originalForeground = getForeground();
        focusBorder = BorderFactory.createLineBorder(Color.magenta, 1);
        borderColor = Color.blue;
        lineWidth = 1;
        // Must follow the assignments of borderColor and lineWidth, because initBorders reads them
        // when it builds the matte borders.
        initBorders();
        // default empty border with zero insets
        emptyBorder = BorderFactory.createEmptyBorder(0, 0, 0, 0);
        emptyLineBorder = BorderFactory.createMatteBorder(0, 0, 0, 1, Color.blue);
    }

    protected boolean isAnchor(Constraint con, int row, int column) {
        // Decides which cell of a spanned constraint shows the text; the other cells render an
        // empty string.
        return con.isAnchor(row, column);
    }

    /**
     * Invoked from getTableCellRendererComponent to set the
     * cell's border according to its position in the constraint.
     * Does nothing if the focus border is set.
     *
     * @param con the Constraint being rendered
     * @param row the view row coordinate of the cell to render
     * @param cell the view column coordinate of the cell to render
     */
    protected void setBorder(Constraint con, int row, int cell) {
        // A focused cell keeps the magenta focus border instead of its edge lines, because the
        // focus border is set just before this call.
        if (getBorder() == focusBorder)
            return;
        setBorder(getBorder(con, row, cell));
    }

    /**
     * Implemented to
     * <ul>
     * <li><code>setBorder(Constraint con, int row, int cell)</code>
     * <li>set the constraint's background, depending on its selection
     * </ul>
     * in addition to the super method.
     */
    public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected, boolean hasFocus, int row, int column) {

        boolean selected = isSelected;
        Constraint toRender = null;
        if (value instanceof Constraint) {
            // default renderer not active - we do unselection ourself
            toRender = (Constraint) value;
            // Passing false to the super call keeps the default selection colors off constraint
            // cells. Selection is shown instead through the whole constraint's background further
            // down.
            selected = false;
            // decouple from cell's value
            value = (isAnchor(toRender, row, column)) ? buildStringValue(toRender) : "";
            setToolTipText(toRender.getDescription());
        } else {
            setToolTipText(null);
            // For non-constraint cells, without this reset the grey stored by an earlier
            // constraint render would remain as the unselected background.
            setBackground(originalBackground);
        }

        super.getTableCellRendererComponent(table, value,
          selected, hasFocus, row, column);


        // The border is reset on every call because the single renderer instance still carries the
        // border from the previously rendered cell.
        if (!hasFocus) {
            setBorder(emptyBorder);
        }
        else {
            setBorder(focusBorder);
        }

        if (toRender != null) {
            // Selecting any one cell highlights every cell of the constraint. JLayoutTable
            // repaints its whole visible area on selection changes, so the other cells follow.
            if (isSelectedConstraint(table, toRender)) {
                setBackground(selectedConstraintBackground);
            } else {
                setBackground(constraintBackground);
            }
            setBorder(toRender, row, column);
        }


        return this;
    }

    /**
     * Returns true if any cell covered by the constraint is selected.
     */
    protected boolean isSelectedConstraint(JTable table, Constraint con) {
        // Bounds are inclusive: a constraint on rows 1-2 and columns 3-4 checks four cells and
        // stops at the first selected one.
        for (int i = con.getFirstRow(); i <= con.getLastRow(); i++) {
            for (int j = con.getFirstColumn(); j <= con.getLastColumn(); j++) {
                if (table.isCellSelected(i, j)) return true;
            }
        }
        return false;
    }

    /**
     * Returns the configured border for the cell specified by its row and column.
     * Must be called within a valid constraint of course. The border depends on whether
     * the cell is on the constraint's <ul> 
     *  <li>top, 
     *  <li>bottom, 
     *  <li>left, 
     *  <li>right. 
     * </ul>
     * Internals rely on a valid constraint for return correct flags.
     * 
     * @param con the Constraint being rendered
     * @param row the view row coordinate of the cell to render
     * @param cell the view column coordinate of the cell to render
     * @return the line border for the cell specified by row and cell.
     */
    protected Border getBorder(Constraint con, int row, int cell) {
        // Example: in a 2x2 constraint the top-left cell is top and left, giving 1|2 = 3, while a
        // 1x1 constraint gets all four sides, 15. A cell inside a 3x3 block gets 0, which has no
        // entry in the map, so the lookup returns null.
        int borderFlags = 0;
        if (isRight(con, row, cell)) borderFlags |= RIGHT_FLAG;
        if (isLeft(con, row, cell)) borderFlags |= LEFT_FLAG;
        if (isTop(con, row, cell)) borderFlags |= TOP_FLAG;
        if (isBottom(con, row, cell)) borderFlags |= BOTTOM_FLAG;
        return getBorder(borderFlags);
    }

    protected boolean isRight(Constraint con, int row, int cell) {
        return con.getLastColumn() == cell;
    }

    protected boolean isLeft(Constraint con, int row, int cell) {
        return con.getFirstColumn() == cell;
    }

    protected boolean isTop(Constraint con, int row, int cell) {
        return con.getFirstRow() == row;
    }

    protected boolean isBottom(Constraint con, int row, int cell) {
        return con.getLastRow() == row;
    }

    protected boolean isTopRight(Constraint con, int row, int cell) {
        return isTop(con, row, cell) && isRight(con, row, cell);
    }

    protected boolean isInner(Constraint con, int row, int cell) {
        return !isTop(con, row, cell) && !isBottom(con, row, cell)
          && !isLeft(con, row, cell) && !isRight(con, row, cell);
    }

    /**
     * Depends only on the constraint's size; row and cell are ignored.
     */
    protected boolean isSingle(Constraint con, int row, int cell) {
        return con.getWidth() == 1 && con.getHeight() == 1;
    }

    /**
     * Returns the configured border for a given border Flags.
     * Borders on each side should be combined with the or operator. 
     * For instance, a flag combining top- and left-border is 
     * <code>int flag = TOP_FLAG | LEFT_FLAG</code>.
     *    
     * @param borderFlags flags defining the border sides.
     * @return the configured Border for a given int value.
     */
    protected Border getBorder(int borderFlags) {
        // Only masks put by initBorders are present; any other mask yields null.
        return (Border) borders.get(new Integer(borderFlags));
    }

    protected String buildStringValue(Constraint con) {
        // A null ID yields the text null.
        return String.valueOf(con.getComponentID());
    }

    private void initBorders() {
        // createMap is an overridable call made from the constructor, so an override runs before
        // the subclass's own fields are initialized.
        borders = createMap();
        borders.put(new Integer(TOP_FLAG), BorderFactory.createMatteBorder(lineWidth,
          0, 0, 0, borderColor));
        borders.put(new Integer(LEFT_FLAG), BorderFactory.createMatteBorder(0, lineWidth,
          0, 0, borderColor));
        borders.put(new Integer(BOTTOM_FLAG), BorderFactory.createMatteBorder(0, 0,
          lineWidth, 0, borderColor));
        borders.put(new Integer(RIGHT_FLAG), BorderFactory.createMatteBorder(0, 0,
          0, lineWidth, borderColor));
        // Order matters, because each compound is built from masks already in the map. The four
        // single sides come first, then the pairs, then the three-side masks built from pairs, and
        // finally 15 from 3 and 12. Together these cover every mask from 1 to 15.
        addCompoundBorder(TOP_FLAG, LEFT_FLAG);
        addCompoundBorder(LEFT_FLAG, BOTTOM_FLAG);
        addCompoundBorder(BOTTOM_FLAG, RIGHT_FLAG);
        addCompoundBorder(RIGHT_FLAG, TOP_FLAG);
        addCompoundBorder(TOP_FLAG, BOTTOM_FLAG);
        addCompoundBorder(LEFT_FLAG, RIGHT_FLAG);
        addCompoundBorder(TOP_FLAG | LEFT_FLAG, BOTTOM_FLAG);
        addCompoundBorder(TOP_FLAG | RIGHT_FLAG, BOTTOM_FLAG);
        addCompoundBorder(LEFT_FLAG | TOP_FLAG, RIGHT_FLAG);
        addCompoundBorder(LEFT_FLAG | BOTTOM_FLAG, RIGHT_FLAG);
        addCompoundBorder(TOP_FLAG | LEFT_FLAG, BOTTOM_FLAG | RIGHT_FLAG);
    }

    protected void addCompoundBorder(int flag1, int flag2) {
        // The key is the union of both masks, so TOP|LEFT plus BOTTOM is stored under 7. Putting
        // the same key again replaces the earlier border.
        borders.put(new Integer(flag1 | flag2), createCompoundBorder(flag1, flag2));
    }

    protected Border createCompoundBorder(int flag1, int flag2) {
        // The first flag's border becomes the outer and the second's the inner border of the
        // compound.
        return BorderFactory.createCompoundBorder(getBorder(flag1),
          getBorder(flag2));
    }


    /**
     * Returns a map to keep border by borderflags. Subclasses may override
     * to keep the borders a priori sorted.
     * 
     * @return a Map to keep the borders.
     */
    protected Map createMap() {
        return new HashMap();
    }
    

}
