/*
 * Wraps a jgoodies CellConstraints behind the zero-based Constraint API, adding a component id, a
 * class name and optional property change notification. A constraint can be built from another
 * CellConstraints (cloned), from a text encoding, or with defaults. setEncodedString replaces the
 * whole CellConstraints, while the position and size methods edit its one-based grid fields in
 * place. getEncodedString builds a comma-separated text from the library's short string. The
 * alignment, id and class name setters fire events; moving and resizing do not.
 */
package de.zenvirix.forms.description.jgoodies;

import com.jgoodies.forms.layout.CellConstraints;

import de.zenvirix.forms.description.Constraint;
import de.zenvirix.forms.description.LayoutBuilderFactory;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.List;
import java.util.StringTokenizer;

public final class JGoodiesConstraint implements Constraint {

    private static final String DEFAULT_POSITION = "1, 1, ";
    private static final String DEL = ",";
    
    /**
     * Held only by this object. It is cloned from a passed-in CellConstraints, rebuilt by
     * setEncodedString and cloned again by getCellConstraints, so callers never share this
     * instance.
     */
    private CellConstraints constraint;
    
    private Object componentID;
    private String componentClassName;
    
    /**
     * Created by the first addPropertyChangeListener; while it is null, removing listeners and
     * firing events do nothing. Being transient, it is left out of serialization.
     */
    private transient PropertyChangeSupport support;
    
    /**
     * Instantiates a JGoodiesConstraint with default properties. <p>
     * 
     * The default CellConstraints is positioned at row-column 1-1;
     * the default alignment is CellConstraints.DEFAULT for both horizontal
     * and vertical alignment.
     * The default componentID is null, the default componentClassName
     * is null (undefined).
     * 
     */
    public JGoodiesConstraint() {
        // The cast selects the String constructor. A null encoding yields new CellConstraints()
        // without the position prefix.
        this((String) null);
    }
    
    public JGoodiesConstraint(CellConstraints cc) {
        // Clones cc, so later changes to the caller's object do not reach this constraint. A null
        // cc throws NullPointerException.
        this.constraint = (CellConstraints) cc.clone();
    }

    /**
     * @param encoding
     */
    public JGoodiesConstraint(String encoding) {
        setEncodedString(encoding);
    }

    // support of property change listeners
    
    public void addPropertyChangeListener(PropertyChangeListener l) {
        if (support == null) {
            support = new PropertyChangeSupport(this);
        }
        support.addPropertyChangeListener(l);
    }
    
    public void removePropertyChangeListener(PropertyChangeListener l) {
        if (support == null) return;
        support.removePropertyChangeListener(l);
    }
    
    private void firePropertyChange(String property, Object oldValue, 
            Object newValue) {
        if (support == null) return;
        support.firePropertyChange(property, oldValue, newValue);
    }

    
    /**
     * {@inheritDoc}  <p>
     * 
     * Note: implemented to delegate to the current layout factory.
     */ 
    public List getHAlignmentTypes() {
        return LayoutBuilderFactory.getLayoutFactory().getConstraintHAlignmentTypes();
    }

    /**
     * {@inheritDoc}  <p>
     * 
     * Note: implemented to delegate to the current layout factory.
     */
    public List getVAlignmentTypes() {
        return LayoutBuilderFactory.getLayoutFactory().getConstraintVAlignmentTypes();
    }

    /**
     * {@inheritDoc}  <p>
     * 
     * Implemented to return the HAlignment of the CellConstraints.
     */
    public Object getHAlignment() {
        return constraint.hAlign;
    }

    /**
     * {@inheritDoc}  <p>
     * 
     * Implemented to set the HAlignment of the CellConstraints.
     */
    public void setHAlignment(Object alignment) {
        CellConstraints.Alignment oldValue = 
            (CellConstraints.Alignment) getHAlignment();
        // A value that is not a CellConstraints.Alignment throws ClassCastException before the
        // field changes.
        constraint.hAlign = (CellConstraints.Alignment) alignment;
        // PropertyChangeSupport sends no event when the old and new values are equal and non-null.
        firePropertyChange("hAlignment", oldValue, getHAlignment());
        
    }

    /**
     * {@inheritDoc}  <p>
     * 
     * Implemented to return the VAlignment of the CellConstraints.
     */
    public Object getVAlignment() {
        return constraint.vAlign;
    }

    /**
     * {@inheritDoc}  <p>
     * 
     * Implemented to set the VAlignment of the CellConstraints.
     */
    public void setVAlignment(Object alignment) {
        CellConstraints.Alignment oldValue = 
            (CellConstraints.Alignment) getVAlignment();
        constraint.vAlign = (CellConstraints.Alignment) alignment;
        firePropertyChange("vAlignment", oldValue, getVAlignment());
        
    }

    /**
     * {@inheritDoc} <p>
     * 
     * Recreates the CellConstraints using
     * {@code createCellConstraints(string)}. If string has fewer than
     * six comma-separated parts, "1, 1, " will be 
     * pre-pended to the given string.
     * 
     * NOTE: there will be no validation, and a direct setting of
     * the CellConstraints' coordinates might lead to invalid states.  
     */
    public void setEncodedString(String encoding) {
        // Example: "l, t" has two comma-separated tokens, fewer than six, so it is parsed as "1,
        // 1, l, t". A null encoding skips this check.
        if (encoding != null) {
            if (missingPosition(encoding)) {
                encoding = DEFAULT_POSITION + encoding;
            }
        }
        // Replaces the whole CellConstraints without firing an event, so listeners are not told
        // about encoding changes.
        constraint = createCellConstraints(encoding);
    }


    /**
     * {@inheritDoc} <p>
     * 
     * Implemented to return the CellConstraints' short string stripped
     * of brackets, quotes and additional whitespace, with the parts
     * separated by ", ".
     * @return the stripped encoding string
     */
    public String getEncodedString() {
        String shortString = constraint.toShortString();
        // Every "(", ")", ",", blank and double quote acts as a separator, so all of them vanish
        // and the remaining parts are rejoined with ", ".
        StringTokenizer tok = new StringTokenizer(shortString, "(), \"");
        StringBuffer sb = new StringBuffer(32);
        sb.append(tok.nextToken());
        while (tok.hasMoreTokens()) {
            sb.append(", ");
            sb.append(tok.nextToken());
        }
        return sb.toString();
    }

    public Object getComponentID() {
        return componentID;
    }

    public void setComponentID(Object id) {
        Object oldID = getComponentID();
        componentID = id;
        firePropertyChange("componentID", oldID, getComponentID());
    }

    public String getComponentClassName() {
        return componentClassName;
    }

    public void setComponentClassName(String name) {
        String oldName = getComponentClassName();
        componentClassName = name;
        firePropertyChange("componentClassName", oldName, getComponentClassName());
    }

    /**
     * {@inheritDoc} <p>
     * 
     * Note: returns a copy, changing it does not affect this constraint.
     */
    public CellConstraints getCellConstraints() {
        return (CellConstraints) constraint.clone();
    }
    
    public int getFirstRow() {
        // CellConstraints counts from 1 and this API from 0. Example: gridY 3 with gridHeight 2
        // gives first row 2 and last row 3.
        return constraint.gridY - 1;
    }

    public int getFirstColumn() {
        return constraint.gridX - 1;
    }

    public int getLastRow() {
        // The last row is inclusive, so a height of 1 makes first and last row equal.
        return getFirstRow() + constraint.gridHeight - 1;
    }

    public int getLastColumn() {
        return getFirstColumn() + constraint.gridWidth - 1;
    }

    public int getHeight() {
        return constraint.gridHeight;
    }

    public int getWidth() {
        return constraint.gridWidth;
    }

    public void extendHeight(int h) {
        // A negative h shrinks the span, but never below 1. Example: height 2 extended by -5 gives
        // max(-3, 1) = 1.
        constraint.gridHeight = Math.max(constraint.gridHeight + h, 1);
    }

    public void extendWidth(int w) {
        constraint.gridWidth = Math.max(constraint.gridWidth + w, 1);
    }

    public void extend(int h, int w) {
        extendHeight(h);
        extendWidth(w);
    }
    
    /**
     * Writes the grid fields directly and fires no event.
     */
    public void moveTo(int firstRow, int firstColumn) {
        setFirstRow(firstRow);
        setFirstColumn(firstColumn);
    }

    public boolean isAnchor(int firstRow, int firstColumn) {
        return (getFirstRow() == firstRow) &&
              (getFirstColumn() == firstColumn);
    }
    
    public boolean isInside(int row, int column) {
        // Both ranges include their ends, so a cell spanning rows 2 to 3 contains row 3.
        return isInsideRowRange(row) && isInsideColumnRange(column);
    }


    public String toString() {
        return getEncodedString();
    }

    public String getDescription() {
        StringBuffer text = new StringBuffer();
        // A null id prints as "null" through String.valueOf, and a null class name also appends
        // "null".
        text.append(constraint.toString());
        text.append("; id = ");
        text.append(String.valueOf(getComponentID()));
        text.append("; class = ");
        text.append(getComponentClassName());
        return text.toString();
    }
    
    /** zero-based row, stored one-based in the CellConstraints. */
    private void setFirstRow(int firstRow) {
        // Clamped so that any negative row maps to gridY 1, which is first row 0. Example: -4
        // gives max(-3, 1) = 1.
        constraint.gridY = Math.max(firstRow + 1, 1);
    }
    
    private void setFirstColumn(int column) {
        // Same one-based clamping as setFirstRow, applied to gridX.
        constraint.gridX = Math.max(column + 1, 1);
    }
    
    private boolean isInsideRowRange(int row) {
        return (row >= getFirstRow()) && (row <= getLastRow());
    }
    

    private boolean isInsideColumnRange(int column) {
        return (column >= getFirstColumn()) && (column <= getLastColumn());
    }
    /**
     * Checks for absence of top-left corner
     * 
     * @param encoding
     */
    private boolean missingPosition(String encoding) {
        // Counts the parts between commas. StringTokenizer skips empty parts between consecutive
        // commas, so ",," counts as nothing.
        StringTokenizer tokenizer = new StringTokenizer(encoding, DEL);
        // a full encoding has at least 6 tokens: x, y, w, h and both alignments
        return tokenizer.countTokens() < 6;
    }

    private CellConstraints createCellConstraints(String string) {
        if (string == null) return new CellConstraints();
        return new CellConstraints(string);
        
    }

}
