package de.zenvirix.view.table;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * A common internal interface to configure the rendering components.
 */
public interface RendererStrategy {

    /**
     * Returns the configured TableCellRenderer for the column to calculate its
     * widths.
     
     * @param table must not be null
     * @param modelColumn the column index in model
     */
    public TableCellRenderer getRenderer(JTable table, int modelColumn);

    
    
}
