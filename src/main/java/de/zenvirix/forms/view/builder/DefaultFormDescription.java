/*
 * Holds a form's presentation and layout description under one form ID. It creates default
 * descriptions on demand and stamps the current ID onto each one whenever it is read or set.
 * Setting a new presentation or layout marks the description dirty. Changes to the ID and to the
 * clean flag are reported through a PropertyChangeSupport that is created lazily. The dirty flag
 * and the listener support are transient, and the clean property is registered as transient with
 * Persist.
 */
package de.zenvirix.forms.view.builder;

import de.zenvirix.forms.description.DefaultLayoutDescription;
import de.zenvirix.forms.description.LayoutDescription;
import de.zenvirix.persistence.Persist;
import de.zenvirix.view.presentation.DefaultPresentation;
import de.zenvirix.view.presentation.Presentation;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class DefaultFormDescription implements FormDescription {

    // ------------------------------ realized components
    protected Presentation presentation;
    protected LayoutDescription layoutDescription;

    protected Object formID;

    /**
     * Stored inverted, so a new instance starts out clean because the field defaults to false.
     */
    protected transient boolean isDirty;
    protected transient PropertyChangeSupport propertySupport;

    
    // ----------------------------- Persistent
    static { 
        Persist.setTransient(DefaultFormDescription.class, "clean");
    }
    
    // ----------------------------- Constructor
    public DefaultFormDescription() {
    }

    public DefaultFormDescription(Object formID) {
        // Setting the ID here also creates the default presentation and layout description,
        // through updateDescriptions.
        setFormID(formID);
    }
    
    public String toString() {
        return String.valueOf(getFormID());
    }
    
    // ----------------------------- Accessor
    public Presentation getPresentation() {
        if (presentation == null) {
            presentation = createPresentation();
        }
        // The ID is reapplied on every read, so a description created or assigned before an ID
        // change still carries the current ID.
        presentation.setPresentationID(getFormID());
        return presentation;
    }

    public void setPresentation(Presentation presentation) {
        this.presentation = presentation;
        // The presentation must not be null. It is stamped before the dirty flag is set.
        presentation.setPresentationID(getFormID());
        setClean(false);
    }
    
    public LayoutDescription getLayoutDescription() {
        if (layoutDescription == null) {
            layoutDescription = createLayoutDescription();
        }
        layoutDescription.setLayoutID(getFormID());
        return layoutDescription;
    }

    public void setLayoutDescription(LayoutDescription layoutDescription) {
        this.layoutDescription = layoutDescription;
        layoutDescription.setLayoutID(getFormID());
        setClean(false);
    }

    public Object getFormID() {
        return formID;
    }

    public void setFormID(Object id) {
        Object old = getFormID();
        this.formID = id;
        // The descriptions are updated before listeners hear about the new ID. After any setFormID
        // both descriptions exist.
        updateDescriptions();
        firePropertyChange("formID", old, getFormID());
    }

    public void setClean(boolean isClean) {
        boolean old = isClean();
        // The event fires only when listeners exist, and PropertyChangeSupport drops it when the
        // old and new values are equal. For example, setClean(true) on a clean instance notifies
        // nobody.
        isDirty = !isClean;
        firePropertyChange("clean", old, isClean());
    }
    
    public boolean isClean() {
        return !isDirty;
    }
    
    // ----------------------------- PropertyChangeSupport
    
    public void addPropertyChangeListener(String property, PropertyChangeListener listener) {
        // Support is created on the first listener. Removing a listener before any add is a no-op.
        if (propertySupport == null) {
            propertySupport = createPropertyChangeSupport();
        }
        propertySupport.addPropertyChangeListener(property, listener);
    }
    
    public void removePropertyChangeListener(String property, PropertyChangeListener listener) {
        if (propertySupport == null) {
            return;
        }
        propertySupport.removePropertyChangeListener(property, listener);
    }

    protected void firePropertyChange(String property, boolean oldValue, boolean newValue) {
        // With no support created there can be no listeners, so nothing fires.
        if (propertySupport == null) return;
        propertySupport.firePropertyChange(property, oldValue, newValue);
    }
    
    protected void firePropertyChange(String property, Object oldValue, Object newValue) {
        if (propertySupport == null) return;
        propertySupport.firePropertyChange(property, oldValue, newValue);
    }

    // ----------------------------- Internal Helpers 
    
    protected void updateDescriptions() {
        // The getters already apply the ID. The effect here is that both descriptions exist and
        // carry the new ID.
        getPresentation().setPresentationID(getFormID());
        getLayoutDescription().setLayoutID(getFormID());
    }


    /**
     * Factory hooks let subclasses supply other default implementations of the presentation, the
     * layout and the listener support.
     */
    protected Presentation createPresentation() {
        return new DefaultPresentation();
    }
    
    protected LayoutDescription createLayoutDescription() {
        return new DefaultLayoutDescription();
    }
 
    protected PropertyChangeSupport createPropertyChangeSupport() {
        return new PropertyChangeSupport(this);
    }
    
}
