/*
 * Supplies the text-field renderer used to measure prototype values. A strategy without a positive
 * text column count hands out one shared renderer; one with a count creates a fresh renderer per
 * call whose field is sized by that many columns. The renderer writes the value's string form and
 * the table's font into a JTextField and returns that field.
 */
package de.zenvirix.view.table;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellRenderer;

/**
 * PENDING: need to enhance super to support additional params
 * (text columns?)
 * 
 */
public class DefaultRendererStrategy implements RendererStrategy {


    /**
     * An instance of the default Renderer
     * used with this rendering strategy.
     */
    public static final TableCellRenderer DEFAULT_RENDERER = new TextFieldRenderer();
    
    /**
     * a default strategy that returns a default renderer.
     * 
     */
    public static final RendererStrategy DEFAULT_RENDERER_STRATEGY = 
        new DefaultRendererStrategy();
    
    /**
     * Number of text columns; 0 or less selects the shared DEFAULT_RENDERER.
     */
    int column;
    
    /**
     * Instantiates a default strategy.
     */
    public DefaultRendererStrategy() {
        // Zero columns, so getRenderer returns the shared default renderer.
        this(0);
    }

    /**
     * Instantiates a strategy that uses a text component with 
     * the given number of columns.
     * 
     * @param column the number of text columns to use with the 
     *   return prototype. 
     */
    public DefaultRendererStrategy(int column) {
        this.column = column;
    }

    /**
     * returns the defaultRenderer if no text columns are set, else
     * a new renderer with the given number of text columns.
     */
    public TableCellRenderer getRenderer(JTable table, int modelIndex) {
        // The shared renderer reuses one JTextField for every caller, while a positive count
        // creates a new field per call. Example: 8 gives a field whose preferred width is based on
        // 8 columns in the table font.
        if (column <= 0) return DEFAULT_RENDERER;
        return new TextFieldRenderer(column);
    }

    /**
     * A TableCellRenderer used with this strategy. 
     * It's a JTextField.
     * 
     */
    public static class TextFieldRenderer implements TableCellRenderer { 

        private JTextField field = new JTextField();
        public TextFieldRenderer() {
        }
        
        /**
         * @param col the number of text columns
         */
        public TextFieldRenderer(int col) {
            // With a non-zero column count, a JTextField's preferred width follows the column
            // count and font, not the text.
            field.setColumns(col);
        }

        /**
         * {@inheritDoc}
         */
        public Component getTableCellRendererComponent(JTable table,
                Object value, boolean isSelected, boolean hasFocus, int row,
                int column) {
            // Null renders as empty text, so a column without a header measures as an empty field.
            setText(value == null ? "" : value.toString());
            // the font is set after the text
            if (table != null) {
                // With a null table the field keeps the font from an earlier call.
                setFont(table.getFont());
            }
            return field;
        }
        
        
        protected void setText(String text) {
            field.setText(text);
        }

        protected void setFont(Font font) {
            field.setFont(font);
        }
    }


}
