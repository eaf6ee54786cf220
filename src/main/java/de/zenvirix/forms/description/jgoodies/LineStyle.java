package de.zenvirix.forms.description.jgoodies;

import de.zenvirix.forms.description.Style;

import java.awt.Component;

/**
 * Describes the style information for a row or column. It describes the 
 * size of a row or column, whether it's extensible and/or resizable as
 * well as the kind of glue alignment that governs the thickness calculation
 * in the case that multiple rows or columns share the available surplus space.
 * 
 * The interface does not describe formatting or align hints such as the 
 * left, right, top, and bottom part of a row or column.
 *
 */
interface LineStyle extends Style
{
    /**
     * Returns the particular spec object described by this type. For JGoodies
     * Forms a spec is an instance of <code>ColumnSpec</code> or 
     * <code>RowSpec</code>.
     * 
     * @return line spec object
     * @see com.jgoodies.forms.layout.ColumnSpec
     * @see com.jgoodies.forms.layout.RowSpec
     */
    public abstract Object getSpec();
    
    
    /**
     * Checks whether this type describes a gap line.
     * For some layout engines, a gap is a type of line 
     * that isn't visible in the rendered layout.
     * 
     * @return <code>true</code> if this is a gap line, otherwise <code>false</code>
     */
    public abstract boolean isGap();
    
    
    /**
     * Checks whether this type describes a glue line.
     * For example, a glue line that shares the available surplus space
     * with other glue lines, or dominates lines of non-glue types etc.
     * 
     * @return <code>true</code> if this is a glue line, otherwise <code>false</code>
     */
    public abstract boolean isGlue();
    
    
    /**
     * Checks whether the line has a constant size, that is whether 
     * it is neither resizable nor boundset governed. 
     * 
     * @return <code>true</code> if the line has a constant size, otherwise <code>false</code>
     */
    public abstract boolean isConstant();
    
    
    /**
     * Returns the logical size described by this line style. 
     * For the description of the sizes see specific sizes and units used 
     * in the layout engine used to evaluate the line style.
     * Returns 0, if the line style doesn't describe a logical size.
     * 
     * @param c the context component
     * @return logical size of this <code>LineStyle</code>
     */
    public abstract int getPixelSize(Component c);
    
    
    /**
     * Returns a human readable description.
     * 
     * @return the style description
     */
    public abstract String getMediumDescription();
}
