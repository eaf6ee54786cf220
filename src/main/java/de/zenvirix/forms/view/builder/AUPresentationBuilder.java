/*
 * Extends the default presentation table with a seventh column, "Mask", which edits the
 * description attribute formatMask. The three arrays are parallel by column index, and the
 * inherited table model reads them through the overridden getters. The column count comes from
 * attributeKeys, so all three arrays must keep the same length.
 */
package de.zenvirix.forms.view.builder;

/**
 * Presentation builder with an additional column for the format mask.
 */
public class AUPresentationBuilder extends DefaultPresentationBuilder {
   
    private String[] columnNames = { "ElementID", "Text", "Mnemonic", "ToolTip", "Accelerator", "Icon", "Mask"};
    /**
     * The null key marks column 0, which shows the presentation id instead of an attribute.
     */
    private String[] attributeKeys = { null, "text", "mnemonic", "toolTipText", "accelerator", "icon", "formatMask"};
    private String[] toolTips = { "Id of Constraint",
            "Text Property of Widget",
            "Mnemonic/DisplayedMnemonic Property",
            "Tooltip Text",
            "Accelerator",
            "Path for Icon",
            "Mask for Formatted Input"
            };

    
    /**
     * One weight per column, in column order; Mask gets 1.0 here.
     */
    public double[] getRelativeColumnWidths() {
        return new double[] {1.0, 1.0, 0.5, 2.0, 1.0, 2.0, 1.0}; 
    }

    /**
     * {@inheritDoc} 
     */
    public String[] getToolTips() {
        return toolTips;
    }


    /**
     * {@inheritDoc} 
     */
    protected String[] getAttributeKeys() {
        return attributeKeys;
    }

    /**
     * {@inheritDoc} 
     */
    protected String[] getColumnNames() {
        return columnNames;
    }
}
