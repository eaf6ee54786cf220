/*
 * Contract for the handlers BeanBinding gets from the BindingMap: bind receives the container, the
 * metadata naming the component, and the property's value model.
 */
package de.zenvirix.view.binding;

import com.jgoodies.binding.value.ValueModel;

import javax.swing.JComponent;

/**
 * BindingHandlers are responsible for creating and configuring the actual bind between 
 * a valueModel and a JComponent.
 */
public interface BindingHandler {

    public void bind(JComponent input, BindingMetaData metaData, ValueModel valueModel);

}
