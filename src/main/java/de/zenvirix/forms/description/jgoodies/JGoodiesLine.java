/*
 * Base for FormLayout row and column descriptions that holds a group id and a style kept by
 * AbstractStylable. Size, gap and glue questions are answered by the current style, cast to
 * LineStyle. Subclasses supply the content, gap and glue styles that getStyles concatenates. Group
 * id changes fire "groupID" and style changes fire "encodedString"; the listener support is
 * created only when the first listener is added.
 */
package de.zenvirix.forms.description.jgoodies;

import de.zenvirix.forms.description.Line;
import de.zenvirix.forms.description.Style;

import java.awt.Component;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A Line specification for FormLayout.
 *
 */
public abstract class JGoodiesLine extends AbstractStylable implements Line {

    /** The delimiter between two formLayout specs. */
    protected final String DEL = ":";

    /** The group id of this Line.*/
    protected Object groupID;

    /** The listener list.*/
    private PropertyChangeSupport propertySupport;

    /**
     * Returns a master list of all available line styles, including
     * content, gaps and glues.
     *
     * @return a master list of all available line styles
     */
    public List getStyles() {
        // Content types come first, then gap types, then the single glue type. A fresh list is
        // built on each call, and the returned view rejects modification.
        List styles = new ArrayList();
        styles.addAll(getContentTypes());
        styles.addAll(getGapTypes());
        styles.add(getGlueType());
        return Collections.unmodifiableList(styles);
    }

    /**
     * Returns the group id of this line; may be <code>null</code> or a
     * non-empty String.
     *
     * @return the group id of this line
     * @see JGoodiesRow
     */
    public Object getGroupID() {
        return groupID;
    }

    /**
     * Sets the groupID of this line; may be <code>null</code> or a
     * non-empty String.
     *
     * @param groupID the group id of this line
     */
    public void setGroupID(Object groupID) {
        Object old = getGroupID();
        this.groupID = groupID;
        // PropertyChangeSupport suppresses the event when old and new values are equal and
        // non-null.
        firePropertyChange("groupID", old, getGroupID());
    }

    /**
     * Returns whether the encoding of this line always requires the same
     * amount of pixels. Constant encodings are neither <code>PREF</code>
     * nor <code>DEFAULT</code> nor <code>MIN</code> nor <code>MAX</code>.
     *
     * @return whether this line is constant
     */
    public boolean isConstant() {
        // The current style must be a LineStyle, otherwise the cast in getLineType throws
        // ClassCastException.
        return getLineType().isConstant();
    }

    /**
     * Returns the pixel size of this line, if it is a constant Line.
     *
     * @param parent the parent of the Line to inspect
     * @return the pixel size of this Row
     */
    public int getPixelSize(Component parent) {
        return getLineType().getPixelSize(parent);
    }


    /**
     * Returns whether this line is a glue.
     * @return whether this line is a glue
     */
    public boolean isGlue() {
        return getLineType().isGlue();
    }


    /**
     * Returns whether this line is a gap.
     * @return whether this line is a gap
     */
    public boolean isGap() {
        return getLineType().isGap();
    }

    /**
     * Returns a description of this line with its kind, style and group.
     *
     * @return the full description of this line
     */
    public String getMediumDescription() {
        String prefix = "Content: ";
        if (isGap()) {
            prefix = "Gap: ";
        }
        // Glue is tested after gap, so a style reporting both is described as glue.
        if (isGlue()) {
            prefix = "Glue: ";
        }
        // The group suffix reads like ", Group: group0" and is empty for an ungrouped line.
        return prefix + ((LineStyle) getType()).getMediumDescription() + getLongGroupString();
    }


    /**
     * Adds the given listener.
     * @param listener the listener to be added
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        // The support object is created lazily, so a line that never gets a listener carries none.
        // Removing or firing before then does nothing.
        if (propertySupport == null) {
            propertySupport = new PropertyChangeSupport(this);
        }
        propertySupport.addPropertyChangeListener(listener);
    }


    /**
     * Removes the given listener.
     * @param listener the listener to be removed
     */
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        if (propertySupport == null) {
            return;
        }
        propertySupport.removePropertyChangeListener(listener);
    }


    /**
     * Returns {@link #getValidEncoding()} and {@link #getGroupString()} String.
     *
     * @return the concatenated encoding and group of this Line
     */
    public String toString() {
        // For example, a line in group0 prints its valid encoding followed by ", group0".
        return getValidEncoding() + getGroupString();
    }


    /**
     * Propagates the given property change to all listeners; does
     * nothing if no listeners are registered.
     * @param propertyName the name of the property to fire
     * @param old the old value of the property
     * @param neu the new value of the property
     */
    protected void firePropertyChange(String propertyName, Object old, Object neu) {
        if (propertySupport == null) {
            return;
        }
        propertySupport.firePropertyChange(propertyName, old, neu);
    }


    /**
     * Supplies the content styles that getStyles lists first.
     */
    protected abstract List getContentTypes();

    protected abstract List getGapTypes();

    protected abstract Object getGlueType();

    /**
     * The old value is passed as null, so PropertyChangeSupport fires the event even when the
     * encoding did not change.
     */
    protected void setStyle(Style style) {
        super.setStyle(style);
        firePropertyChange("encodedString", null, getValidEncoding());
    }


    /**
     * Returns the type of this line as a LineStyle.
     * @return the type of this line
     */
    protected LineStyle getLineType() {
        return (LineStyle) getStyle();
    }

    /**
     * Returns a group string representation of this Line.
     * @return a group string representation of this Line
     */
    protected String getGroupString() {
        // Null ids and ids whose string form is empty both give an empty suffix.
        return ((getGroupID() != null) && String.valueOf(getGroupID()).length() > 0)
            ? ", " + getGroupID() : "";
    }


    /**
     * Returns a group string representation of this Line.
     * @return a group string representation of this Line
     */
    protected String getLongGroupString() {
        return ((getGroupID() != null) && String.valueOf(getGroupID()).length() > 0)
            ? ", Group: " + getGroupID() : "";
    }






}
