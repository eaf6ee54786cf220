/*
 * Pairs a JGoodies empty border with a logical type key and a description, and treats two styles
 * as equal when their borders encode to the same string.
 */
package de.zenvirix.forms.description.jgoodies;

import com.jgoodies.forms.factories.Borders;

import de.zenvirix.forms.description.Style;

class BorderStyle implements Style {
    
    Borders.EmptyBorder border;

    String description;

    Object typeKey;

    public BorderStyle(Object logicalType, Borders.EmptyBorder border,
            String description) {
        this.border = border;
        this.description = description;
        typeKey = logicalType;
    }

    /** 
     * @see de.zenvirix.forms.description.Style#getLogicalType()
     */
    public Object getLogicalType() {
        return typeKey;
    }

    public Borders.EmptyBorder getBorder() {
        return border;
    }

    public String getDescription() {
        return description;
    }

    public String getEncodedString() {
        return FormUtils.getEncodedString(border);
    }

    public String toString() {
        return description + " " + FormUtils.getBorderDescription(getEncodedString());
    }

    public boolean equals(Object obj) {
        // Description and logical type are ignored, so two BorderStyles with different keys but
        // equally encoded borders are equal.
        return (obj instanceof BorderStyle) ? 
                hasEqualBorder((BorderStyle) obj) : false;
    }
    
    private boolean hasEqualBorder(BorderStyle other) {
        // Two null borders count as equal and one null border as unequal, so the encoded strings
        // are only compared when both borders are set.
        if ((border == null) && (other.getBorder() == null))
            return true;
        if ((border == null) || (other.getBorder() == null))
            return false;
        String encoded = getEncodedString();
        String otherEncoded = other.getEncodedString();
        return encoded.equals(otherEncoded);
    }

}
