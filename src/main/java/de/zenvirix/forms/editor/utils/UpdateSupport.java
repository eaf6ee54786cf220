/*
 * Forwards property changes from a LayoutBuilder to an Updatable, filtered to one property name.
 * The caller passes the old and new builder to updateListeners whenever its builder changes. The
 * one shared listener is then detached from the old builder and attached to the new one, and each
 * matching event calls update with the property name.
 */
package de.zenvirix.forms.editor.utils;

import de.zenvirix.forms.description.builder.LayoutBuilder;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Helper class to notify an Updatable when a given property of a
 * LayoutBuilder changes.
 */
public class UpdateSupport {
    
    /**
     * Created once and reused, so the instance removed from an old builder is the same object that
     * was added to it, which removal needs.
     */
    private PropertyChangeListener layoutBuilderListener;
    private String property;
    private Updatable updatable; 
    
    /**
     * @param  propertyName non-null and non-empty property to notify
     * @param instance non-null notifiable object.
     */
    public UpdateSupport(String propertyName, Updatable instance) {
        property = propertyName;
        updatable = instance;
    }
    
    
    /**
     * Either argument may be null: (null, b) only attaches, and (a, null) only detaches.
     */
    public void updateListeners(LayoutBuilder oldValue,
            LayoutBuilder newValue) {
        if (oldValue != null) {
            oldValue.removePropertyChangeListener(getLayoutBuilderListener());
        }
        if (newValue != null) {
            newValue.addPropertyChangeListener(getLayoutBuilderListener());
        }
    }
    
    /**
     * @return a listener to be notified of LayoutBuilder's changes relevant for
     *   updating the Updatable.
     */
    private PropertyChangeListener getLayoutBuilderListener() {
        if (layoutBuilderListener == null) {
            layoutBuilderListener = createLayoutBuilderListener();
        }
        return layoutBuilderListener;
    }
    
    /**
     * creates and returns a listener that updates the Updatable when
     * the property changes.
     */
    private PropertyChangeListener createLayoutBuilderListener() {
        PropertyChangeListener l = new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {
                
                // Events for other properties are ignored; an event with a null property name
                // never matches, since property.equals(null) is false.
                if (property.equals(evt.getPropertyName())) {
                    updatable.update(property);
                }
            }
            
        };
        
        return l;
    }
    
    
    
}
