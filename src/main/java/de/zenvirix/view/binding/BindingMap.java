/*
 * Contract mapping binding metadata to a BindingHandler, with registration keyed either by classes
 * or by names.
 */
package de.zenvirix.view.binding;

public interface BindingMap {

    public BindingHandler getBindingHandler(BindingMetaData metaData);

    public void addBindingHandler(Class componentClass, Class bindingClass);

    public void addBindingHandler(String componentName, String bindingName);

}
