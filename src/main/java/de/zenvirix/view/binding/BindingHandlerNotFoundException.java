/*
 * Unchecked exception for metadata that no handler matches. The metadata constructor builds a
 * multi-line message from the component name, the metadata class, the component class and the
 * target class.
 */
package de.zenvirix.view.binding;

/**
 * Thrown by maps / factories of BindingHandlers if no
 * handler can be found for a request.
 */

public class BindingHandlerNotFoundException extends BindingException {

    public BindingHandlerNotFoundException(String message) {
        super(message);
    }

    public BindingHandlerNotFoundException(String message, Throwable chainedException) {
        super(message, chainedException);
    }

    public BindingHandlerNotFoundException(BindingMetaData metaData) {
        this(createMessage(metaData));

    }
    
    /**
     * metaData must not be null, since its getters are called directly; null class fields print as
     * null.
     */
    private static String createMessage(BindingMetaData metaData) {
        StringBuffer message = new StringBuffer();
        message.append("could not find BindingHandler for BindingMetaData ")
            .append("\ncomponentName: " + metaData.getComponentName())
            .append("\nmetaData class: " + metaData.getClass())
            .append("\ncomponent class: " + metaData.getComponentClass())
            .append("\ntarget class: " + metaData.getTargetClass());

        return message.toString();
    }
}
