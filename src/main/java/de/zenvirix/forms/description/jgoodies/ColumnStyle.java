/*
 * Line style for a JGoodies column spec; it equals another ColumnStyle when FormUtils considers
 * their column specs equal, whatever their key or description.
 */
package de.zenvirix.forms.description.jgoodies;

import com.jgoodies.forms.layout.ColumnSpec;

class ColumnStyle extends AbstractLineStyle {
    
    public ColumnStyle(Object logicalType, ColumnSpec line, String description) {
        this.spec = line;
        this.description = description;
        typeKey = logicalType;
    }

    public boolean equals(Object obj) {
        return (obj instanceof ColumnStyle) ? 
                FormUtils.areEqual(((ColumnStyle) obj).getColumnSpec(),
                getColumnSpec()) : false;
    }

    
}
