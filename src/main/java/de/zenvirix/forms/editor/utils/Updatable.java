/*
 * Callback for objects that react when a named property of their source changes.
 */
package de.zenvirix.forms.editor.utils;

public interface Updatable {

    /**
     * Called to signal an update of the source of the provided property name.
     */
    public void update(String propertyName);
}
