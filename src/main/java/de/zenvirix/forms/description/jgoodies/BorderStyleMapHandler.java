/*
 * Binds the generic handler to the border styles of a StyleMap. Listing, configurability, adding,
 * removing and renaming all go to the map's border-style methods, and new default styles get a
 * four-part zero-dlu encoding.
 */
package de.zenvirix.forms.description.jgoodies;

import de.zenvirix.forms.description.Style;
import de.zenvirix.forms.description.StyleMap;

import java.util.List;

public class BorderStyleMapHandler extends AbstractStyleMapHandler {

    private static final String DEFAULT_ENCODING = "0dlu, 0dlu, 0dlu, 0dlu";

    /**
     * The model may be null; the base class then reports no styles and ignores addDefaultStyle.
     */
    public BorderStyleMapHandler(StyleMap model) {
        styleMap = model;
    }

    /**
     * {@inheritDoc}
     */
    protected String getDefaultEncoding() {
        return DEFAULT_ENCODING;
    }

    /**
     * {@inheritDoc}
     */
    protected List getStyles(StyleMap map) {
        return map.getBorderStyles();
    }

    /**
     * {@inheritDoc}
     */
    protected boolean isConfigurableStyle(Object logicalType) {
        return styleMap.isConfigurableBorderStyle(logicalType);
    }
    
    /**
     * {@inheritDoc}
     */
    protected void removeStyle(Object logicalType) {
        styleMap.removeBorderStyle(logicalType);
    }
    
    /**
     * {@inheritDoc}
     */
    protected void addStyle(Object type, String encoding, String description) {
        styleMap.addBorderStyle(type, encoding, description);
    }
    
    /**
     * {@inheritDoc}
     */
    protected void updateLogicalType(Style style, Object newLogicalKey) {
        // Renaming uses the style's current logical type as the old key.
        styleMap.renameBorderStyle(style.getLogicalType(), newLogicalKey);
    }

}
