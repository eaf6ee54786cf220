/*
 * Declares the contract for creating components by id and type, holding the ComponentTypeMap that
 * resolves those types, mapping a component back to its id, and supplying a presentation manager.
 * SwingUIFactory implements it, and SwingFactory.addToToolBar uses it to create buttons of type
 * "Button".
 */
package de.zenvirix.view.factory;

import de.zenvirix.view.presentation.PresentationManager;

import java.awt.Component;
import java.awt.Container;

/**
 * Ids and types are plain Objects, and implementations decide their meaning. SwingUIFactory, for
 * example, uses String type keys such as "Panel" and stores ids as component names.
 */
public interface UIFactory {

    
    /**
     * Creates and returns a <code>Component</code> with the given ID
     * and of the specified type.
     * 
     * @param id
     *            the component ID
     * @param type
     *            the component type
     * @return a new component with the given ID and component type.
     */
    public Component createComponent(Object id, Object type);
    /**
     * Sets the map that contains the component types.
     * 
     * @param map
     *            the new component type map
     */
    public void setComponentTypeMap(ComponentTypeMap map);
    /**
     * Returns the stored component type map.
     * 
     * @return ComponentTypeMap
     */
    public ComponentTypeMap getComponentTypeMap();
    /**
     * Returns the presentation manager of the factory.
     * 
     * @return PresentationManager
     */
    public PresentationManager getPresentationManager();
    /**
     * Returns a ID suitable for the specified Component.
     * 
     * @param component
     *            the component requiring an id
     * @return an ID for the given component.
     */
    public Object getComponentID(Component component);
    /**
     * Returns a new Container of default type with the given id.
     * 
     * @param id
     * @return Container
     */
    public Container createDefaultContainer(Object id);

}
