/*
 * Paints unselected cells that the table reports as not editable with a grey background, and
 * restores the captured default background for editable ones, so the user can see which cells take
 * input.
 */
package de.zenvirix.forms.editor.table;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * DefaultTableCellRenderer which renders in a special colour if
 * cell is not editable. <br> The background colour is private
 * (without external access). The colour is used only if the cell
 * is <b> not editable </b> and not selected.
 *
 */
public class EditableIndicatingRenderer extends DefaultTableCellRenderer {

    private Color lockedBackground = new Color(218, 218, 218);

    /**
     * original default background, used on each unselected render
     * of an editable cell
     */
    Color originalBackground;
    Color originalForeground;
    /**
     * Constructs an EditableIndicatingRenderer using
     * default colors.
     */
    public EditableIndicatingRenderer() {
        // Kept because DefaultTableCellRenderer.setBackground stores its argument as the
        // unselected background; without this value, later renders would keep the grey.
        originalBackground = getBackground();
        originalForeground = getForeground();
    }

    /**
     * Implemented to switch the background if the cell is not
     * editable and not selected. 
     * 
     * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(JTable, Object, boolean, boolean, int, int)
     */
    public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected, boolean hasFocus, int row, int column) {
        // The super call runs first so that the background chosen below replaces the one it set.
        // Selected cells keep the selection colors, and a null table skips the check.
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        if (table != null) {
            if (!isSelected)
            {
                setBackground(table.isCellEditable(row,column) ? 
                        originalBackground : getNonEditableBackground());
            }
        }
        return this;
    }

    /**
     * Returns the background to use for cell which are
     * not editable and unselected. This implementation 
     * returns a grey background.
     *   
     * @return the background color for not editable and
     *   unselected cells.
     */
    private Color getNonEditableBackground() {
        return lockedBackground;
    }


}
