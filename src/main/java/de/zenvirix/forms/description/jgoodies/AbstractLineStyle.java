/*
 * Wraps a JGoodies ColumnSpec or RowSpec together with a logical type key and a description, and
 * answers layout questions about it. Whether the spec is a column or a row is decided on each call
 * by its runtime type. Size and resize weight are read from the matching spec, and they feed the
 * constant, gap and glue checks.
 */
package de.zenvirix.forms.description.jgoodies;

import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.ConstantSize;
import com.jgoodies.forms.layout.RowSpec;
import com.jgoodies.forms.layout.Size;

import java.awt.Component;

class AbstractLineStyle implements LineStyle {

    /**
     * Expected to hold a ColumnSpec or a RowSpec; anything that is not a ColumnSpec is cast to
     * RowSpec by getRowSpec, so other types fail there with ClassCastException.
     */
    protected Object spec;

    protected Object typeKey;

    protected String description;

    public Object getSpec() {
        return spec;
    }

    public Object getLogicalType() {
        return typeKey;
    }

    public String getEncodedString() {
        return FormUtils.getEncodedString(spec);
    }

    public String toString() {
        return description + " " + FormUtils.getSpecDescription(spec);
    }

    public String getDescription() {
        return description;
    }
    
    public String getMediumDescription() {
        return description + " " + FormUtils.getLongSpecDescription(spec);
    }

    public boolean isConstant() {
        return getSize() instanceof ConstantSize;
    }

    /**
     * Returns -1 for sizes that are not constant, so callers must treat a negative value as
     * unknown rather than as a width.
     */
    public int getPixelSize(Component container) {
        if (isConstant()) {
            return ((ConstantSize) getSize()).getPixelSize(container);
        }
        return -1;
    }

    public boolean isGlue() {
        // A null container is passed, so only constant sizes can yield 0; other sizes yield -1 and
        // are never glue. Example: a 0px constant size with weight 1.0 is glue, while with weight
        // 0 it is a gap instead.
        return getPixelSize(null) == 0 && getResizeWeight() != 0;
    }

    public boolean isGap() {
        return isConstant() && getResizeWeight() == 0.0;
    }

    protected Size getSize() {
        return isColumn() ? getColumnSpec().getSize() : getRowSpec().getSize();
    }

    protected double getResizeWeight() {
        return isColumn() ?
                getColumnSpec().getResizeWeight() : getRowSpec().getResizeWeight();
    }

    /**
     * @return Returns the columnSpec if this is a ColumnStyle, else null.
     */
    protected ColumnSpec getColumnSpec() {
        if (isColumn()) {
            return (ColumnSpec) getSpec();
        }
        return null;
    }

    /**
     * @return Returns the rowSpec if this is a RowStyle, else null.
     */
    protected RowSpec getRowSpec() {
        if (!isColumn()) {
            return (RowSpec) getSpec();
        }
        return null;
    }

    protected boolean isColumn() {
        return getSpec() instanceof ColumnSpec;
    }
    
    
}
