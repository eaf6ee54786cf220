package de.zenvirix.view.presentation;

import java.awt.Component;
import java.awt.Container;

/**
 * PresentationManager is the client API used by clients to modify and control 
 * the state of user interface elements.
 */
public interface PresentationManager {
    
    /**
     * The character string appended to the presentationID of a component
     * to get the presentationID for its Label, if any. 
     */
    public static final String LABEL_POSTFIX = "Label";
    
	/** 
	 * Applies the customizations from a <code>Presentation</code> to
     * all of its presentationDescriptions which can be related to 
     * a component in the container.
	 * 
	 * @param inContainer <code>Container</code>.
	 * @param presentation <code>Presentation</code>.
     */
    public void customize(Container inContainer, Presentation presentation);
    
    /**
     * Applies the customizations from a <code>Presentation</code> to
     * all of its presentationDescriptions which can be related to 
     * a component in the container. The resource class is used to 
     * resolve resources, for example icons that are installed in the components. 
     * 
     * @param inContainer <code>Container</code>.
     * @param presentation <code>Presentation</code>.
     * @param resourceClass <code>Class</code>.
     */
    public void customize(Container inContainer, Presentation presentation, Class resourceClass);
    
    /**
     * Compiles and returns a <code>PresentationDescription</code> from the 
     * values in the component.
     * @param component <code>Component</code>.
     * @return <code>PresentationDescription</code> from the component.
     */
    public PresentationDescription createPresentationDescription(Component component);
    
    /**
     * Returns the CustomizerMap the presentationManager is using.
     * 
     * @return CustomizerMap.
     */
    public CustomizerMap getCustomizerMap();
    
    /**
     * Sets the customizerMap to use.
     * 
     * @param map
     */
    public void setCustomizerMap(CustomizerMap map);
    
    /**
     * Sets the <code>ActionFactory</code> to use for customization.
     * 
     * @param actionFactory <code>ActionFactory</code>.
     * 
     * @see de.zenvirix.view.presentation.ActionFactory#getInstance()
     */
    public void setActionFactory(ActionFactory actionFactory);
	
}
