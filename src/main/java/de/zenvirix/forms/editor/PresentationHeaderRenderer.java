/*
 * A header renderer that wraps another renderer and supplies per-column tooltips taken from the
 * owning editor's presentation builder. The view column index is converted to the model index, so
 * tooltips stay with their columns when the user reorders them. Columns without a builder tooltip
 * use the wrapped renderer's tooltip via super.
 */
package de.zenvirix.forms.editor;

import de.zenvirix.view.table.ToolTipRenderer;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Custom renderer to have the header showing tooltips for
 * the column headers, depending on the presentation builder.
 */
class PresentationHeaderRenderer extends ToolTipRenderer {

    // the owner editor
    private final PresentationEditor editor;
    
    PresentationHeaderRenderer(PresentationEditor editor, TableCellRenderer defaultRenderer) {
        super(defaultRenderer);
        this.editor = editor;
    }

    /**
     * Returns the tooltip for the column specified. <p>
     * Queries the toolTips of the presentationbuilder, if any.
     * Falls back to super if no builder or no toolTips available.     
     */
    protected String getToolTip(JTable table, Object value, int columnIndex) {
        if (table != null) {
            // If the user drags model column 2 to the first view position, columnIndex 0 converts
            // to 2 and tooltip [2] is used.
            int columnModelIndex = table.convertColumnIndexToModel(columnIndex);
            // The builder is read from the editor on each call, so tooltips always come from its
            // current builder. A model index outside the tooltip array, such as 4 with three
            // tooltips, falls back to super.
            if ((editor.presentationBuilder != null) 
                    && (  0 <= columnModelIndex 
                        && columnModelIndex < editor.presentationBuilder.getToolTips().length)
               ) {
                    return editor.presentationBuilder.getToolTips()[columnModelIndex];
              }
        }

        return super.getToolTip(table, value, columnIndex);
    }
}
