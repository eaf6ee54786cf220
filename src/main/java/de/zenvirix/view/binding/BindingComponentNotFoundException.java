/*
 * Unchecked exception for a component that cannot be located in its parent container. The metadata
 * constructor builds a multi-line message from the parent's name and class and from the metadata's
 * component name and classes.
 */
package de.zenvirix.view.binding;

import javax.swing.JComponent;

/**
 * Binding exception thrown if a required JComponent is not
 * locatable in the parent container.
 */
public class BindingComponentNotFoundException extends BindingException {

    public BindingComponentNotFoundException(String message) {
        super(message);
    }

    public BindingComponentNotFoundException(String message, Throwable chainedException) {
        super(message, chainedException);
    }
    
    public BindingComponentNotFoundException(JComponent parent, BindingMetaData metaData) {
        this(createMessage(parent, metaData));
    }
    
    /**
     * Both arguments must be non-null, because their getters are called directly; each detail goes
     * on its own line, and null class fields print as null.
     */
    private static String createMessage(JComponent parent, BindingMetaData metaData) {
        StringBuffer message = new StringBuffer();
        message.append("could not find Component to bind in ")
            .append("\nparent name: " + parent.getName())
            .append("\nparent class: " + parent.getClass())
            .append("\ncomponentName: " + metaData.getComponentName())
            .append("\nmetaData class: " + metaData.getClass())
            .append("\ncomponent class: " + metaData.getComponentClass())
            .append("\ntarget class: " + metaData.getTargetClass());

        return message.toString();
    }
}
