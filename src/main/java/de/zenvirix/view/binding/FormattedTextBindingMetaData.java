/*
 * Metadata fixed to JFormattedTextField as its component type, which DefaultBindingMap maps by its
 * own class to FormattedTextBindingHandler.
 */
package de.zenvirix.view.binding;

import javax.swing.JFormattedTextField;

/**
 * Metadata to bind a JFormattedTextField. 
 *
 */
public class FormattedTextBindingMetaData extends BindingMetaData {

    public FormattedTextBindingMetaData(String componentID) {
        super(componentID, JFormattedTextField.class);
    }

    public FormattedTextBindingMetaData(String componentID, String componentName) {
        super(componentID, componentName, JFormattedTextField.class);
    }
}
