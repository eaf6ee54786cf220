package de.zenvirix.forms.view.builder;

import de.zenvirix.forms.description.LayoutDescription;
import de.zenvirix.view.factory.UIFactory;

import java.awt.Container;
import java.util.Collection;

/**
 * Interface for classes which construct a Container from a LayoutDescription and
 * a description of the Container's components. 
 */
public interface UIBuilder {

    /**
     * fills the given container with components as specified in the 
     * LayoutDescription ld. Uses the UIFactory to create the respective 
     * components.
     * 
     * @param container
     * @param ld
     * @param factory
     */
    void fill(Container container, LayoutDescription ld, UIFactory factory);
    
    /**
     * refill a container with new components descriptions. 
     * @param container
     * @param ld
     */
    void refill(Container container, LayoutDescription ld);
    
    /**
     * Tries to fill the given items into the container in place of the 
     * components that have a PlaceHolderDescription in the LayoutDescription.
     * 
     * @param container
     * @param ld
     * @param nested
     */
    void replaceComponents(Container container, LayoutDescription ld, Collection nested);

}
