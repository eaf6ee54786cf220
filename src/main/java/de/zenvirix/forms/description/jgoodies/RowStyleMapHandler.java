/*
 * Binds the generic handler to the row styles of a StyleMap. One instance serves either gap rows
 * or content rows, chosen at construction. Listing, adding, removing and renaming go to the gap or
 * content variant of the map's methods. The configurability check is shared by both kinds.
 */
package de.zenvirix.forms.description.jgoodies;

import de.zenvirix.forms.description.Style;
import de.zenvirix.forms.description.StyleMap;

import java.util.List;

public class RowStyleMapHandler extends AbstractStyleMapHandler {

    private static final String DEFAULT_ENCODING = "c:d:n";
    private static final String DEFAULT_GAP_ENCODING = "t:4dlu:n";
    /**
     * Fixed at construction; selects which of the two row style lists all operations read and
     * change.
     */
    private boolean isGap;
    
    public RowStyleMapHandler(StyleMap model, boolean isGap) {
        this.isGap = isGap;
        styleMap = model;
    }

    /**
     * {@inheritDoc}
     */
    protected String getDefaultEncoding() {
        // A gap row and a content row get distinct default encodings.
        return isGap ? DEFAULT_GAP_ENCODING : DEFAULT_ENCODING;
    }

    /**
     * {@inheritDoc}
     */
    protected List getStyles(StyleMap map) {
        return isGap ? map.getRowGapStyles() : map.getRowContentStyles();
    }

    /**
     * {@inheritDoc}
     */
    protected boolean isConfigurableStyle(Object logicalType) {
        // The same row-style configurability query answers for both gap and content instances.
        return styleMap.isConfigurableRowStyle(logicalType);
    }
    
    /**
     * {@inheritDoc}
     */
    protected void removeStyle(Object logicalType) {
        if (isGap) {
            styleMap.removeRowGapStyle(logicalType);
        } else {
            styleMap.removeRowContentStyle(logicalType);
        }
    }
    
    /**
     * {@inheritDoc}
     */
    protected void addStyle(Object type, String encoding, String description) {
        if (isGap) {
            styleMap.addRowGapStyle(type, encoding, description);
        } else {
            styleMap.addRowContentStyle(type, encoding, description);
        }
    }

    /**
     * {@inheritDoc}
     */
    protected void updateLogicalType(Style style, Object newLogicalKey) {
        if (isGap) {
            styleMap.renameRowGapStyle(style.getLogicalType(), newLogicalKey);
        } else {
            // The style's current logical type is the key being replaced by newLogicalKey.
            styleMap.renameRowContentStyle(style.getLogicalType(), newLogicalKey);
        }
    }

}
