/*
 * Binds the generic handler to the column styles of a StyleMap. One instance serves either gap
 * columns or content columns, chosen at construction. Listing, adding, removing and renaming go to
 * the gap or content variant of the map's methods. The configurability check is shared by both
 * kinds.
 */
package de.zenvirix.forms.description.jgoodies;

import de.zenvirix.forms.description.Style;
import de.zenvirix.forms.description.StyleMap;

import java.util.List;

public class ColumnStyleMapHandler extends AbstractStyleMapHandler {

    private static final String DEFAULT_ENCODING = "f:d:n";
    private static final String DEFAULT_GAP_ENCODING = "l:4dlu:n";
    /**
     * Fixed at construction; picks which of the two column style lists every list, add, remove and
     * rename operation touches.
     */
    private boolean isGap;
    
    public ColumnStyleMapHandler(StyleMap model, boolean isGap) {
        this.isGap = isGap;
        styleMap = model;
    }

    /**
     * {@inheritDoc}
     */
    protected String getDefaultEncoding() {
        // Default styles get a different encoding for gaps than for content columns.
        return isGap ? DEFAULT_GAP_ENCODING : DEFAULT_ENCODING;
    }

    /**
     * {@inheritDoc}
     */
    protected List getStyles(StyleMap map) {
        return isGap ? map.getColumnGapStyles() : map.getColumnContentStyles();
    }

    /**
     * {@inheritDoc}
     */
    protected boolean isConfigurableStyle(Object logicalType) {
        // Unlike the other hooks, this does not branch on isGap; gap and content instances ask the
        // same column-style question.
        return styleMap.isConfigurableColumnStyle(logicalType);
    }
    
    /**
     * {@inheritDoc}
     */
    protected void removeStyle(Object logicalType) {
        if (isGap) {
            styleMap.removeColumnGapStyle(logicalType);
        } else {
            styleMap.removeColumnContentStyle(logicalType);
        }
    }
    
    /**
     * {@inheritDoc}
     */
    protected void addStyle(Object type, String encoding, String description) {
        if (isGap) {
            styleMap.addColumnGapStyle(type, encoding, description);
        } else {
            styleMap.addColumnContentStyle(type, encoding, description);
        }
    }
    
    /**
     * {@inheritDoc}
     */
    protected void updateLogicalType(Style style, Object newLogicalKey) {
        if (isGap) {
            styleMap.renameColumnGapStyle(style.getLogicalType(), newLogicalKey);
        } else {
            // Renaming keeps the style but changes its key from its current logical type to
            // newLogicalKey.
            styleMap.renameColumnContentStyle(style.getLogicalType(), newLogicalKey);
        }
    }

}
