/*
 * Presents one category of styles in a StyleMap as an indexed list. Callers address a style by row
 * index; each call looks up the Style at that index in the list the subclass chooses. It then
 * delegates to a subclass hook keyed by that style's logical type. Subclasses set styleMap and
 * supply the list, the default encoding and the add, remove and rename operations. While styleMap
 * is null, the list is empty and addDefaultStyle does nothing.
 */
package de.zenvirix.forms.description.jgoodies;

import de.zenvirix.forms.description.Style;
import de.zenvirix.forms.description.StyleMap;
import de.zenvirix.forms.description.StyleMapHandler;

import java.util.Collections;
import java.util.List;

public abstract class AbstractStyleMapHandler implements StyleMapHandler {

    protected StyleMap styleMap;
    protected String defaultType = "logicalType";
    /**
     * Grows by one for every generated default type name and is never reset, so names keep
     * counting up for the life of the handler.
     */
    protected int count = 0;
    
    public int getStyleCount() {
        return getStyles().size();
    }
    
    /**
     * The index is not checked here; an index outside the current list fails in List.get,
     * including on the empty list used when styleMap is null.
     */
    public Style getStyle(int rowIndex) {
        return (Style) getStyles().get(rowIndex);
    }

    public boolean isConfigurableStyle(int rowIndex) {
        return isConfigurableStyle(getStyle(rowIndex).getLogicalType());
    }
    
    
    /**
     * A logicalType change is a rename; any other property re-adds the style under its current
     * logical type with just that field replaced. For example, propertyName "description" with
     * value 5 keeps the encoding and passes description "5". An unknown property name re-adds both
     * fields unchanged.
     */
    public void updateStyle(int rowIndex, String propertyName, Object value) {
        Style style = getStyle(rowIndex);
        if ("logicalType".equals(propertyName)) {
            updateLogicalType(style, value);
        } else {
            updateStyle(style,
                    "encodedString".equals(propertyName) ? String.valueOf(value) : style.getEncodedString(),
                    "description".equals(propertyName) ? String.valueOf(value) : style.getDescription());
        }
    }
    
    /**
     * The style's own logical type is passed unchanged, so the update is keyed to the same entry
     * the row index pointed at.
     */
    private void updateStyle(Style style, String encoding,
            String description) {
        addStyle(style.getLogicalType(), encoding, description);
    }

    public void removeStyle(int rowIndex) {
        removeStyle(getStyle(rowIndex).getLogicalType());
    }
    
    public void addDefaultStyle() {
        if (styleMap == null) return;
        // Generating the type advances count, and the type's string form doubles as the new
        // style's description.
        Object type = getDefaultType();
        addStyle(type, getDefaultEncoding(), String.valueOf(type));
    }
    
    /**
     * Template method to return an default encoding. 
     * Subclasses must override to return a suitable encoding string.
     */
    protected abstract String getDefaultEncoding();
    
    /**
     * Template method to implement a content switch when getting the list of
     * styles. Subclasses must override about the style type.
     */
    protected abstract List getStyles(StyleMap map);

    /**
     * Template method to implement a content switch when configuring styles not
     * available in the styleMap. Subclasses override function on the given presence.
     */ 
    protected abstract boolean isConfigurableStyle(Object logicalType);

    /**
     * Template method to implement a content switch when removing styles
     * from the style map. Subclasses override.
     */
    protected abstract void removeStyle(Object logicalType);

    /**
     * Template method to implement a content switch when adding styles
     * to the style map. Subclasses override.
     */
    protected abstract void addStyle(Object logicalType, String encoding, String description);

    /**
     * Template method to implement a content switch when updating the logical
     * type in the style map. Subclasses should remove <code>style</code> and add
     * it with the given newLogicalKey. 
     * 
     * @param style to rename
     * @param newLogicalKey the new logical key to set in style
     */
    protected abstract void updateLogicalType(Style style, Object newLogicalKey);

    // ---------------------------
    
    protected List getStyles() {
        // A null map yields the shared immutable empty list, so counts read 0 rather than failing.
        return styleMap != null ? getStyles(styleMap) : Collections.EMPTY_LIST;
    }


    /**
     * Returns the default type name with an incrementing counter appended;
     * not guaranteed to be unique within the style map.
     */
    private Object getDefaultType() {
        // With defaultType "logicalType" and count 0, this returns "logicalType0" and leaves count
        // at 1.
        return defaultType + count++;
    }

}
