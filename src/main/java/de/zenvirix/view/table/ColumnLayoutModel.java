package de.zenvirix.view.table;

import java.awt.Component;

import javax.swing.JTable;

/**
 * CHECK compatability with ColumnFactory/FormColumn's
 * PENDING: 
 * - add getter for leftToRight?
 * - add methods to set extra-gap (in dlu) pref (?) and max (?) 
 */
public interface ColumnLayoutModel {

    /**
     * Sets the value strategy to use for computing the prototype
     * value for this column. If the strategy is null, a default
     * strategy is used.
     * 
     * @param column the model column index
     * @param strategy the ValueStrategy to use, may be null.
     */
    public abstract void setValueStrategy(int column, ValueStrategy strategy);

    /**
     * Sets the default value strategy to use for computing the prototype
     * values of columns that are not explicitly set. If the strategy
     * is null, a default strategy is used.
     * 
     * @param strategy the ValueStrategy to use, may be null
     */
    public abstract void setDefaultValueStrategy(ValueStrategy strategy);

    /**
     * Sets the strategy to use for creating the prototype
     * component for this column. If the strategy is null, a default
     * strategy is used.
     *     
     * @param column the model column index
     * @param strategy the RenderStrategy to use, may be null.
     */
    public abstract void setRendererStrategy(int column, RendererStrategy strategy);

    /**
     * Sets the default strategy to use for creating the prototype
     * component of columns that are not explicitly set. If the strategy
     * is null, a default strategy is used.
     * 
     * @param strategy the RenderStrategy to use, may be null
     */
    public abstract void setDefaultRendererStrategy(RendererStrategy strategy);

    /**
     * Sets the width spec of the column. If the given specString is null, 
     * a default spec is used.
     * 
     * @param column the model column index
     * @param specString the column spec, may be null
     * 
     */
    public abstract void setWidthSpec(int column, String specString);

    /**
     * Sets the default width spec to use for columns that are not explicitly set. 
     * If the specString is null, a default spec is used.
     * 
     * @param specString the default spec, may be null
     */
    public abstract void setDefaultWidthSpec(String specString);

    /**
     * Sets the default hints for columns that are not explicitly set. 
     * If any of the parameters is null, a default is used.
     * 
     * @param rendererStrategy the strategy to use
     * @param valueStrategy the strategy to use
     * @param spec the spec to use
     * 
     */
    public abstract void setDefaultLayoutHints(RendererStrategy rendererStrategy,
            ValueStrategy valueStrategy, String spec);

    /**
     * Sets the hints for column. If any of the parameters is null, the default is used.
     *
     * @param column the model column index
     * @param rendererStrategy the strategy to use
     * @param valueStrategy the strategy to use
     * @param spec the spec to use
     */
    public abstract void setLayoutHints(int column, RendererStrategy rendererStrategy,
            ValueStrategy valueStrategy, String spec);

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
    public abstract void layoutColumn(int column, JTable table,
            boolean updatePreferredWidth);

    /**
     * Align the component. This method is typically called by the framework
     * to configure components which are exposed by renderer/editor.
     * 
     * @param column the model column index to use for information
     * @param comp the component to align.
     */
    public abstract void align(int column, Component comp);

}
