/*
 * Stores per-column layout rules keyed by model column index: a renderer strategy, a value
 * strategy and a ColumnWidth parsed from a spec string, each in a lazily created map with a
 * model-wide default. Lookups try the column's entry, then the instance default, then the class
 * constant, so null anywhere means fall back. layoutColumn renders a prototype value through the
 * chosen renderer, pads it with a margin border, and lets the ColumnWidth compute min, max and
 * optionally preferred width of the visible TableColumn. align reads the ColumnWidth's alignment
 * and writes it into a component's horizontalAlignment property through one reused
 * PropertyAdapter.
 */
package de.zenvirix.view.table;

import com.jgoodies.binding.beans.PropertyAdapter;
import com.jgoodies.binding.beans.PropertyException;
import com.jgoodies.forms.layout.ColumnWidth;

import java.awt.Component;
import java.awt.Font;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Default ColumnLayoutModel.
 * <p>
 * 
 * PENDING: unclear how to guarantee ColumnWidth.alignment _and_ type the
 * public API. Can cast to specific, but should take super.
 * Workaround for methods that set more than one hint: delegate to separate ones.
 * 
 * extending only the columnWidth doesn't seem to provide enough power. 
 * Either we need to broaden the column-specific rules, or add
 * rendering hints per column.
 *
 */
public class DefaultColumnLayoutModel implements ColumnLayoutModel {

    /**
     * Shared by all align calls; getAlignAdapter re-points it to each new component, so it keeps a
     * reference to the last component aligned.
     */
    private PropertyAdapter alignAdapter;
    /**
     * default implementation of the ValueStrategy 
     * to use.
     */
    public static final ValueStrategy DEFAULT_VALUE_STRATEGY = new HeaderValueStrategy();

    /**
     * default implementation of the RendererStrategy
     * to use
     */
    public static final RendererStrategy DEFAULT_RENDERER_STRATEGY = DefaultRendererStrategy.DEFAULT_RENDERER_STRATEGY;

    /** default width spec to use for any column. */
    public static final String DEFAULT_WIDTH_SPEC = "f:d:n";

    /** default column width */
    public static final ColumnWidth DEFAULT_COLUMN_WIDTH = new ColumnWidth(DEFAULT_WIDTH_SPEC);


    /** 
     * default implementation of the ValueStrategy
     * to use.
     */
    protected ValueStrategy defaultValueStrategy;

    /** 
     * map of valuestrategies, indexed by column.
     * Lazily created in getValueStrategies()
     */
    protected Map valueStrategies;

    /** 
     * default implementation of the RenderStrategy
     * to use.
     */
    protected RendererStrategy defaultRendererStrategy;

    /** 
     * map of renderstrategies, indexed by column.
     * Lazily created in getRendererStrategies()
     */
    protected Map rendererStrategies;

    /** 
     * default implementation of the ColumnWidth 
     * to use.
     */
    protected ColumnWidth defaultColumnWidth;

    /** 
     * map of widthspec, indexed by column.
     * Lazily created in getColumnWidths()
     */
    protected Map columnWidths;

    /** the Layout instance to use. */
    private Layout columnLayout;

    /**
     * Instantiates a DefaultColumnLayoutModel with DEFAULT settings.
     *
     */
    public DefaultColumnLayoutModel() {
        
        
    }

    /**
     * Instantiates a DefaultColumnLayoutModel with the
     * given default settings.
     * 
     * @param rendererStrategy the strategy to use.
     * @param valueStrategy the strategy to use.
     * @param spec the spec to use.
     */
    public DefaultColumnLayoutModel(RendererStrategy rendererStrategy, ValueStrategy valueStrategy, String spec) {
        // A null argument leaves that default unset, so the class constant applies.
        setDefaultLayoutHints(rendererStrategy, valueStrategy, spec);
    }

    /**
     * Sets the value strategy to use for computing the prototype
     * value for this column. If the strategy is null, a default
     * strategy is used.
     * 
     * @param column the model column index
     * @param strategy the ValueStrategy to use, may be null.
     */
    public void setValueStrategy(int column, ValueStrategy strategy) {
        // A null strategy removes the column's entry instead of storing null, so getValueStrategy
        // falls back to the default.
        updateMap(column, strategy, getValueStrategies());
    }

    /**
     * Sets the default value strategy to use for computing the prototype
     * values of columns that are not explicitly set. If the strategy
     * is null, a default strategy is used.
     * 
     * @param strategy the ValueStrategy to use, may be null
     */
    public void setDefaultValueStrategy(ValueStrategy strategy) {
        // Storing null resets the default: getDefaultValueStrategy then answers
        // DEFAULT_VALUE_STRATEGY.
        this.defaultValueStrategy = strategy;
    }

    /**
     * Sets the strategy to use for creating the prototype
     * component for this column. If the strategy is null, a default
     * strategy is used.
     *     
     * @param column the model column index
     * @param strategy the RenderStrategy to use, may be null.
     */
    public void setRendererStrategy(int column, RendererStrategy strategy) {
        updateMap(column, strategy, getRendererStrategies());
    }

    /**
     * Sets the default strategy to use for creating the prototype
     * component of columns that are not explicitly set. If the strategy
     * is null, a default strategy is used.
     * 
     * @param strategy the RenderStrategy to use, may be null
     */
    public void setDefaultRendererStrategy(RendererStrategy strategy) {
        this.defaultRendererStrategy = strategy;
    }

    /**
     * Sets the width spec of the column. If the given specString is null, 
     * a default spec is used.
     * 
     * @param column the model column index
     * @param specString the column spec, may be null
     * 
     */
    public void setWidthSpec(int column, String specString) {
        // The spec is parsed once here into a ColumnWidth; null leaves width null so updateMap
        // clears the column's entry.
        ColumnWidth width = null;
        if (specString != null) {
            width = createColumnWidth(specString);
        }
        updateMap(column, width, getColumnWidths());
    }

    /**
     * Sets the default width spec to use for columns that are not explicitly set. 
     * If the specString is null, a default spec is used.
     * 
     * @param specString the default spec, may be null
     */
    public void setDefaultWidthSpec(String specString) {
        // Null clears the override, so getDefaultColumnWidth returns DEFAULT_COLUMN_WIDTH.
        if (specString != null) {
            defaultColumnWidth = createColumnWidth(specString);
        } else {
            defaultColumnWidth = null;
        }
    }

//----------------------- convenience from interface
    
    /**
     * Sets the default hints for columns that are not explicitly set. 
     * If any of the parameters is null, a default is used.
     * 
     * @param rendererStrategy the strategy to use
     * @param valueStrategy the strategy to use
     * @param spec the spec to use
     * 
     */
    public void setDefaultLayoutHints(RendererStrategy rendererStrategy, ValueStrategy valueStrategy, String spec) {
        // Each hint is set on its own, so a null parameter resets only that one default.
        setDefaultRendererStrategy(rendererStrategy);
        setDefaultValueStrategy(valueStrategy);
        setDefaultWidthSpec(spec);
    }

    /**
     * Sets the hints for column. If any of the parameters is null, the default is used.
     *
     * @param column the model column index
     * @param rendererStrategy the strategy to use
     * @param valueStrategy the strategy to use
     * @param spec the spec to use
     */
    public void setLayoutHints(int column, RendererStrategy rendererStrategy, ValueStrategy valueStrategy, String spec) {
        // Each parameter is applied on its own; a null one removes only that column entry and
        // leaves the other two hints as given.
        setRendererStrategy(column, rendererStrategy);
        setValueStrategy(column, valueStrategy);
        setWidthSpec(column, spec);
    }

    /**
     * Configures the column's layout. If updatePreferredWidth is true, the
     * preferred as well as min/max widths are updated. Else, 
     * preferred widths are kept unchanged, and only min/max are configured.
     * 
     * @param column the model column index to be configured
     * @param table the table to use for creating renderer and value
     * @param updatePreferredWidth a boolean indicating the preferred width
     * should also be updated.
     */
    public void layoutColumn(int column, JTable table, boolean updatePreferredWidth) {
            // Rules are resolved at layout time, so hints changed after validation take effect
            // only on the next layoutColumn call.
            getColumnInfo(column).configure(table, updatePreferredWidth);
    }

    /**
     * Align the component. This method is typically called by the framework
     * to configure components which are exposed by renderer/editor.
     * 
     * @param column the model column index to use for information
     * @param comp the component to align.
     */
    public void align(int column, Component comp) {
            // Alignment comes from the column's ColumnWidth, or the default one if none is set; -1
            // leaves the component untouched.
            align(comp, getColumnInfo(column).getAlignment());
    }
// -------------- mediators between value and renderer strategy
    
    /** 
     * convenience method to configure a DefaultRendererStrategy for
     * the given column with the given number of text columns. 
     * 
     * Delegates to setValueStrategy(column, DEFAULT_VALUE_STRATEGY) and
     * setRendererStrategy(column, getTextColumnsStrategy(columnCount));
     * 
     * @param column the column to configure
     * @param columnCount the number of text columns
     */
    public void setTextColumnCount(int column, int columnCount) {
        // The header value becomes the prototype, rendered in a text field sized to columnCount
        // columns; a count of 0 or less removes the renderer entry so the default renderer applies
        // again.
        setValueStrategy(column, DEFAULT_VALUE_STRATEGY);
        setRendererStrategy(column, getTextColumnsStrategy(columnCount));
    }
    
    /** 
     * convenience method to configure default DefaultRendererStrategy
     * with the given number of text columns. 
     * 
     * Delegates to setDefaultValueStrategy(DEFAULT_VALUE_STRATEGY) and
     * setDefaultRendererStrategy(getTextColumnsStrategy(columnCount));
     * 
     * @param columnCount the number of text columns
     */
    public void setDefaultTextColumnCount(int columnCount) {
        // Default-level counterpart of setTextColumnCount; a non-positive count resets the default
        // renderer strategy to the class constant.
        setDefaultValueStrategy(DEFAULT_VALUE_STRATEGY);
        setDefaultRendererStrategy(getTextColumnsStrategy(columnCount));
    }
    // ---------------- supporting methods and inner classes
    
    private Layout getColumnInfo(int column) {
        // One Layout serves every column and is re-pointed on each call, so the returned object
        // must be used before the next getColumnInfo call; it also carries border state between
        // prototype setup and restore.
        if (columnLayout == null) {
            columnLayout = new Layout(column);
        }
        columnLayout.setColumn(column);
        return columnLayout;
    }
    
    /**
     * A PropertyException, for example from a component without a horizontalAlignment property, is
     * swallowed, so such components keep their alignment.
     */
    private void align(Component comp, int alignment) {
        // -1 means no alignment
        if (alignment == -1) return;
        try {
            getAlignAdapter(comp).setValue(alignment);
        } catch (PropertyException e) {
            // to ignore :-)
        }
    }
        
    
    
    /**
     * Returns the propertyAdapter to use 
     * 
     * @param bean the bean to update.
     * @return the propertyAdapter configured to the given bean.
     */
    protected PropertyAdapter getAlignAdapter(Object bean) {
        // Created for the first bean; later calls only swap the bean, so the property name stays
        // horizontalAlignment.
        if (alignAdapter == null) {
            alignAdapter = new PropertyAdapter(bean, "horizontalAlignment");
        } else {
            alignAdapter.setBean(bean);
        }
        return alignAdapter;
}

    /**
     * Integer keys compare by value, so a new Integer for the same column finds the existing
     * entry. Null values delete instead of storing, so every stored value is non-null.
     */
    private void updateMap(int column, Object value, Map map) {
        if (value != null) {
            map.put(new Integer(column), value);
        } else {
            map.remove(new Integer(column));
        }
    }


    /**
     * Returns the ValueStrategy to use for computing the prototype
     * value. Returns the specified strategy if set for the column, or
     * the default.
     * 
     * @param column the model column index
     * @return the ValueStrategy to use for computing the prototype value.
     */
    protected ValueStrategy getValueStrategy(int column) {
        // Lookup order: the column's entry, then the instance default, then
        // DEFAULT_VALUE_STRATEGY; the result is never null.
        ValueStrategy strategy = (ValueStrategy) getValueStrategies().get(new Integer(column));
        if (strategy == null) {
            strategy = getDefaultValueStrategy();
        }
        return strategy;
    }

    /**
     * Returns the Map of columnIndexes to ValueStrategies.
     * 
     * @return the Map of columnIndexes to ValueStrategies.
     */
    protected Map getValueStrategies() {
        if (valueStrategies == null) {
            valueStrategies = createMap();
        }
        return valueStrategies;
    }

    /**
     * Returns the ValueStrategy to use for computing the prototype
     * values of columns that are not explicitly specified.
     * 
     * @return the ValueStrategy to use for computing the prototype
     * values of columns that are not explicitly specified.
     */
    protected ValueStrategy getDefaultValueStrategy() {
        if (defaultValueStrategy == null) {
            return DEFAULT_VALUE_STRATEGY;
        }
        return defaultValueStrategy;
    }
    
    /**
     * Returns a preconfigured strategy to return the DefaultRender
     * setup with the given number of text columns, or null if
     * the number is not positive.
     * 
     * @param col
     * @return
     */
    protected RendererStrategy getTextColumnsStrategy(int col) {
        // Example: 12 yields a DefaultRendererStrategy whose text field is 12 columns wide; 0 or
        // -3 yields null, which the setters treat as use the default.
        DefaultRendererStrategy strategy = null;
        if (col > 0) {
            strategy = new DefaultRendererStrategy(col);
        }
        return strategy;
    }
    /**
     * Returns the RendererStrategy to use for creating the renderer
     * to compute the prototype value. Returns the specified rendererStrategy if set for the column, or
     * the default.
     * 
     * @param column the model column index
     * @return the RendererStrategy to use for computing the prototype value.
     */
    protected RendererStrategy getRendererStrategy(int column) {
        // Same fallback chain as for value strategies, ending at DEFAULT_RENDERER_STRATEGY.
        RendererStrategy strategy = (RendererStrategy) getRendererStrategies().get(new Integer(column));
        if (strategy == null) {
            strategy = getDefaultRendererStrategy();
        }
        return strategy;
    }

    /**
     * Returns the Map of columnIndexes to RendererStrategies.
     * 
     * @return the Map of columnIndexes to RendererStrategies.
     */
    protected Map getRendererStrategies() {
        if (rendererStrategies == null) {
            rendererStrategies = createMap();
        }
        return rendererStrategies;
    }

    /**
     * Returns the RendererStrategy to use for creating the prototype component
     * of columns that are not explicitly specified.
     * 
     * @return the RendererStrategy to use for creating the prototype component
     * of columns that are not explicitly specified.
     */
    protected RendererStrategy getDefaultRendererStrategy() {
        if (defaultRendererStrategy == null) {
            return DEFAULT_RENDERER_STRATEGY;
        }
        return defaultRendererStrategy;
    }

    /**
     * Returns the ColumnWidth for the given column. Returns
     * the specified ColumnWidth is set for the column, or
     * the default.
     * 
     * @param column the model column index
     * @return the ColumnWidth to use.
     */
    protected ColumnWidth getColumnWidth(int column) {
        // Falls back to defaultColumnWidth, then DEFAULT_COLUMN_WIDTH, so layout and align get a
        // ColumnWidth without null checks.
        ColumnWidth width = (ColumnWidth) getColumnWidths().get(new Integer(column));
        if (width == null) {
            width = getDefaultColumnWidth();
        }
        return width;
    }

    /**
     * Returns the Map of columnIndexes to ColumnWidths.
     * 
     * @return the Map of columnIndexes to ColumnWidths.
     */
    protected Map getColumnWidths() {
        if (columnWidths == null) {
            columnWidths = createMap();
        }
        return columnWidths;
    }
    
    /**
     * Returns the default ColumnWidth to use for any column that is 
     * not specified explicitly.
     * 
     * @return the ColumnWidth to use to use for any column that is 
     * not specified explicitly.
     */
    protected ColumnWidth getDefaultColumnWidth() {
        if (defaultColumnWidth == null) {
            return DEFAULT_COLUMN_WIDTH;
        }
        return defaultColumnWidth;
    }

    /**
     * Creates and returns a ColumnWidth created from the given
     * constraints String.
     * 
     * @param specString
     * @return the ColumnWIdth created from the constraints.
     */
    protected ColumnWidth createColumnWidth(String specString) {
        return new ColumnWidth(specString);
    }

    /**
     * Creates and returns the map used to store any type of information.
     * The implementation must guarantee type-independence. This implementation
     * returns a new HashMap.
     * 
     * @return the newly created map. 
     */
    protected Map createMap() {
        // Called once for each of the three caches, so overriding it changes the storage of value,
        // renderer and width rules alike.
        return new HashMap();
    }

    /**
     * Helper class that configures as described in the model.
     * 
     */
    protected class Layout {
        
        /**
         * Model index of the column currently being configured, reset by getColumnInfo before each
         * use.
         */
        protected int modelColumn;


        /**
         * Five pixels of empty space left and right, put on the prototype while it is measured so
         * the computed widths include cell padding.
         */
        private Border marginBorder = BorderFactory.createEmptyBorder(0, 5, 0, 5);
        /**
         * Holds the renderer's own border between configurePrototype and unconfigurePrototype;
         * meaningful only within one configure call.
         */
        private Border originalBorder;
        private Font originalFont;
        

        
        public Layout(int column) {
            setColumn(column);
        }

        /**
         * @param column
         */
        public void setColumn(int column) {
            modelColumn = column;
        }

        /**
         * Order matters: the renderer comes first because the value strategy receives it, the
         * prototype is padded before widths are measured, and the border is restored only
         * afterwards so a shared renderer gets its previous border back.
         */
        public void configure(JTable table, boolean updatePreferredWidth) {
            TableColumn col = getTableColumn(table);
            // Model columns without a visible TableColumn are skipped.
            if (col == null) return;
            TableCellRenderer renderer = getRendererStrategy(modelColumn).getRenderer(table, modelColumn);
            Component prototype = getConfiguredPrototype(table, renderer, 
                    getValueStrategy(modelColumn).getPrototypeValue(table, renderer, modelColumn, getColumnWidth(modelColumn)));
            resetColumnWidths(col, prototype, updatePreferredWidth);
            unconfigurePrototype(table, prototype);
        }

        public int getAlignment() {
            return getColumnWidth(modelColumn).getAlignment();
        }


        private Component getConfiguredPrototype(JTable table, TableCellRenderer renderer, Object value) {
            boolean selected = false;
            // Rendered unselected and unfocused with row and column -1, since the prototype is not
            // tied to a real cell.
            Component renderComp = renderer.getTableCellRendererComponent(table, value, selected, false, -1, -1);
            configurePrototype(table, renderComp);
            return renderComp;
        }


        private void configurePrototype(JTable table, Component renderComp) {
            // Null and non-JComponent renderers keep their border and are measured without the
            // margin.
            if (renderComp == null || !(renderComp instanceof JComponent)) return;
                originalBorder = ((JComponent) renderComp).getBorder();
                ((JComponent) renderComp).setBorder(marginBorder);
        }


        private void unconfigurePrototype(JTable table, Component renderComp) {
            if (!(renderComp instanceof JComponent)) return;
               ((JComponent) renderComp).setBorder(originalBorder);
        }
        
        
        /**
         * Min and max are always reapplied; the preferred width changes only on request, and
         * TableColumn pulls an existing preferred width into the new min and max bounds.
         */
        private void resetColumnWidths(TableColumn col, Component prototype, boolean updatePreferred) {
            ColumnWidth columnWidth = getColumnWidth(modelColumn);
            col.setMinWidth(columnWidth.getMinWidth(prototype));
            col.setMaxWidth(columnWidth.getMaxWidth(prototype));

            // the preferred width is updated only on request
            if (updatePreferred) {
                col.setPreferredWidth(columnWidth.getPrefWidth(prototype));
            }
        }

        /**
         * Get the visible column from the table column model for
         * the modelColumn, or null if no such visible column exists.
         * 
         * @param table the table that contains the columnmodel to look in.
         * @return the column in the table's columnModel for modelColumn,
         *         or null if such not found in the view.
         */
        private TableColumn getTableColumn(JTable table) {
            // convertColumnIndexToView returns -1 for a model column with no view column, which
            // maps to null here.
            int colIndex = table.convertColumnIndexToView(modelColumn);
            if (colIndex < 0) return null;
            return table.getColumnModel().getColumn(colIndex);
        }

    }


}
