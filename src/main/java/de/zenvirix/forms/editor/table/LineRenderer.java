/*
 * Renders header cells for layout lines. On each call it copies foreground, background and font
 * from the table's header, centers the text, applies the look-and-feel header cell border, sets a
 * tooltip from the Line and shows the Line itself, leaving gap and glue lines blank. The selection
 * and focus arguments are not used.
 */
package de.zenvirix.forms.editor.table;

import de.zenvirix.forms.description.Line;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

/**
 * Default header renderer which has the table's header border
 * and horizontal alignment center.
 */
public class LineRenderer extends DefaultTableCellRenderer {

    /**
     * Configures header, sets cell value and tooltip.
     * 
     * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(JTable, Object, boolean, boolean, int, int)
     */
    public Component getTableCellRendererComponent(JTable table,
                                                   Object value, boolean isSelected, boolean hasFocus,
                                                   int row, int column) {

        // configure runs on every call so that colors and font always follow the header of the
        // table being painted.
        configure(table);
        setToolTip(this, value);
        setValue(value);
        return this;
    }


    /**
     * Configures colors and font from the table's header, centered
     * alignment and the header cell border.
     * 
     * @param table the JTable the renderer is rendering within.
     */
    protected void configure(JTable table) {
        //configure from the header
        if (table != null) {
            // A null table or header leaves the previous colors and font in place.
            JTableHeader header = table.getTableHeader();
            if (header != null) {
                setForeground(header.getForeground());
                setBackground(header.getBackground());
                setFont(header.getFont());
            }
        }
        setHorizontalAlignment(CENTER);
        setBorder(UIManager.getBorder("TableHeader.cellBorder"));
    }

    /**
     * Extracted method to set the value to display, so that
     * subclasses could override.
     * Here: the Line itself, or null if it is a glue or gap.
     */
    protected void setValue(Object value) {
        if ((value instanceof Line)) {
            Line line = (Line) value;
            if (line.isGap() || line.isGlue()) {
                // Gap and glue lines render with no text, because
                // DefaultTableCellRenderer.setValue shows an empty string for null.
                value = null;
            }
        }
        super.setValue(value);
    }


    /**
     * Sets the tooltip on the given component according to
     * the value. This implementation uses the Line's 
     * <code>getMediumDescription</code> to set the tooltip.
     * Does nothing if the component is not a JComponent.<p> 
     * 
     * @param comp the component used to renderer the value
     * @param value the Line to display
     */
    protected void setToolTip(Component comp, Object value) {
        if (!(comp instanceof JComponent)) return;
        JComponent jc = (JComponent) comp;
        if ((value instanceof Line)) {
            jc.setToolTipText(((Line) value).getMediumDescription());
        } else {
            // Cleared for other values because the same component is reused for every header cell
            // and would otherwise keep the last Line's tooltip.
            jc.setToolTipText(null);
        }
    }

}
