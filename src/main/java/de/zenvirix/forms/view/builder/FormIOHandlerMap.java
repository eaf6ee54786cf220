/*
 * Specializes the generic HandlerMap to hold IOHandlers for the form models, keyed by model class.
 * Lookups cast the stored handler to IOHandler, and checkType admits only IOHandler instances.
 * initHandlers registers the four default model-to-handler class pairs.
 */
package de.zenvirix.forms.view.builder;

import de.zenvirix.forms.description.LayoutDescription;
import de.zenvirix.forms.description.StyleMap;
import de.zenvirix.persistence.IOHandler;
import de.zenvirix.support.HandlerMap;
import de.zenvirix.view.presentation.Presentation;

/**
 * Customized HandlerMap to hold IOHandlers for the models of a form.
 * Offers a method to access a Handler given the model
 * class. The add-methods delegate to the base methods, 
 * handlers are type-checked to be IOHandlers.
 * 
 * 
 */
public class FormIOHandlerMap extends HandlerMap {

    /**
     * Instantiates a FormIOHandlerMap.
     */
    public FormIOHandlerMap() {
        super();
    }

    
    /**
     * accesses the IOHandler mapped to the given clazz
     * @param clazz
     * @return
     */
    public IOHandler getIOHandler(Class clazz) {
        // Casts whatever the base map returns for clazz to IOHandler.
        return (IOHandler) getHandler(clazz);
    }

    /**
     * adds an IOHandler mapped to the given clazz
     */
    public void addIOHandler(String clazz, String className) {
        // Registers by fully qualified class names. The Class overload below registers Class
        // objects. Both delegate to the base addHandler.
        addHandler(clazz, className);
    }

    /**
     * adds an IOHandler mapped to the given clazz
     */
    public void addIOHandler(Class clazz, Class handlerClass) {
        addHandler(clazz, handlerClass);
    }


    /**
     * Supplies the base map's type rule: only IOHandler instances qualify.
     */
    protected boolean checkType(Object handler) {
        return (handler instanceof IOHandler);
    }

//------------------------- initalizing model handlers    
    
    /**
     * Sets default mappings for all known RM models.
     */
    protected void initHandlers() {
        // Starts from a fresh map returned by createMap, so any earlier registrations are dropped
        // before the four defaults are added.
        handlers = createMap();
        addHandler(LayoutDescription.class, LayoutDescriptionIOHandler.class);
        addHandler(Presentation.class, PresentationIOHandler.class);
        addHandler(FormDescription.class, FormDescriptionIOHandler.class);
        addHandler(StyleMap.class, StyleMapIOHandler.class);
    }

}
