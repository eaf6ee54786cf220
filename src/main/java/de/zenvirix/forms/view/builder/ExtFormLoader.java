package de.zenvirix.forms.view.builder;

import de.zenvirix.forms.description.LayoutDescription;
import de.zenvirix.view.factory.UIFactory;

import java.awt.Container;

/**
 * Extension of FormLoader with additional loading methods.
 */
public interface ExtFormLoader extends FormLoader {

    /**
     * Loads the container with id resourceName.fds.  
     * 
     * @param resourceName
     * @return the render container
     */
    Container loadFromFile(String resourceName);

    
    /**
     * Loads and returns the component as defined by the given LayoutDescription
     * and constructed by the given UIFactory.
     * 
     * @param layoutDescription - the LayoutDescription descriping the container
     * @param uiFactory - the factory used to create elements
     * @return the created Container
     */
    Container create(LayoutDescription layoutDescription, UIFactory uiFactory);

    /**
     * Creates the component defined by the layoutDescription and constructed by
     * the factory.
     * 
     * @param layoutDescription
     * @param factory
     * @param addPlaceHolders
     * @return the created Container
     */
    Container createWithAutoReplace(LayoutDescription layoutDescription, UIFactory factory,  boolean addPlaceHolders);

}
