/*
 * Specializes the generic HandlerMap to hold IOHandlers for the form models, keyed by model class.
 * Lookups cast the stored handler to IOHandler, and checkType admits only IOHandler instances.
 * initHandlers registers the four default model-to-handler class pairs. It loads each Class by
 * name once and caches it in a static field shared by all instances.
 */
package de.zenvirix.forms.view.builder;

import de.zenvirix.persistence.IOHandler;
import de.zenvirix.support.HandlerMap;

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
    public void addIOHandler(Class clazz, Class clazzI) {
        addHandler(clazz, clazzI);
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
        // Each ternary loads a class only when its static cache is still null, stores it, and
        // reuses the cached Class on every later call.
        addHandler(layoutDescriptionClass == null ? (layoutDescriptionClass = classForName("de.zenvirix.forms.description.LayoutDescription")) : layoutDescriptionClass, 
                layoutDescriptionIOHandlerClass == null ? (layoutDescriptionIOHandlerClass = classForName("de.zenvirix.forms.view.builder.LayoutDescriptionIOHandler")) : layoutDescriptionIOHandlerClass);
        addHandler(presentationClass == null ? (presentationClass = classForName("de.zenvirix.view.presentation.Presentation")) : presentationClass, 
                presentationIOHandlerClass == null ? (presentationIOHandlerClass = classForName("de.zenvirix.forms.view.builder.PresentationIOHandler")) : presentationIOHandlerClass);
        addHandler(formDescriptionClass == null ? (formDescriptionClass = classForName("de.zenvirix.forms.view.builder.FormDescription")) : formDescriptionClass, 
                formDescriptionIOHandlerClass == null ? (formDescriptionIOHandlerClass = classForName("de.zenvirix.forms.view.builder.FormDescriptionIOHandler")) : formDescriptionIOHandlerClass);
        addHandler(styleMapClass == null ? (styleMapClass = classForName("de.zenvirix.forms.description.StyleMap")) : styleMapClass, 
                styleMapIOHandlerClass == null ? (styleMapIOHandlerClass = classForName("de.zenvirix.forms.view.builder.StyleMapIOHandler")) : styleMapIOHandlerClass);
    }


    /**
     * Static caches shared by every FormIOHandlerMap. They stay null until the first initHandlers
     * call.
     */
    static Class layoutDescriptionClass;
    static Class layoutDescriptionIOHandlerClass;
    static Class presentationClass;
    static Class presentationIOHandlerClass;
    static Class formDescriptionClass;
    static Class formDescriptionIOHandlerClass;
    static Class styleMapClass;
    static Class styleMapIOHandlerClass;

    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError. Being an Error, it is
     * not caught by catch (Exception) blocks such as the one in FormFactory.createFormIO.
     */
    static Class classForName(String classname) {
        try {
            return Class.forName(classname);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    
}
