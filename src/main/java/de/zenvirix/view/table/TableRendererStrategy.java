/*
 * Supplies the renderer used for width calculation. It asks the table for the renderer at the
 * model column's view position, with row -1, and wraps it. When the delegate throws a
 * RuntimeException, the wrapper either rethrows it or renders the same value with
 * DefaultRendererStrategy.DEFAULT_RENDERER instead, as the ignoreException flag decides.
 */
package de.zenvirix.view.table;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * RendererStrategy for column width calculation based on the table's cell
 * renderer.
 * <p>
 * Wraps the renderer so that runtime exceptions can fall back to the
 * default renderer.
 */
public class TableRendererStrategy implements RendererStrategy {
    /**
     * True through the no-argument constructor, which selects fallback rendering.
     */
    private boolean ignoreException;


    
    public TableRendererStrategy() {
        this(true);
    }

    public TableRendererStrategy(boolean ignoreException) {
        this.ignoreException = ignoreException;
    }
    
    /**
     * {@inheritDoc}
     */
    public TableCellRenderer getRenderer(JTable table, int modelColumn) {
        // The model index is converted to the view index, because getCellRenderer expects view
        // columns.
        TableCellRenderer renderer = table.getCellRenderer(-1, table.convertColumnIndexToView(modelColumn));
        return createWrapperRenderer(renderer, table);
    }

    /**
     * Called from getRenderer to wrap the delegate as needed.
     */
    protected TableCellRenderer createWrapperRenderer(TableCellRenderer renderer, JTable table) {
        return new WrapperRenderer(renderer);
    }
    
    /**
     * Simple wrapper to catch runtime exceptions thrown in the delegate's
     * renderer component.
     * 
     */
    private class WrapperRenderer implements TableCellRenderer {
        private TableCellRenderer delegate;
        /**
         * Instantiates a WrapperRenderer for the given delegate.
         * @param delegate must not be null
         */
        public WrapperRenderer(TableCellRenderer delegate) {
            this.delegate = delegate;
        }
        /**
         * {@inheritDoc} 
         */
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            Component component = null;
            try {
                component = delegate.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            } catch (RuntimeException e) {
                if (!ignoreException) {
                    // With ignoreException false, the delegate's own exception reaches the caller
                    // unchanged.
                    throw e;
                }
                // The fallback receives exactly the same arguments, so the measured width still
                // reflects the value.
                component = DefaultRendererStrategy.DEFAULT_RENDERER.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            }
            return component;
        }
        
    }
}
