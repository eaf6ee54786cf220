/*
 * Resolves which classes serve as the component type map, customizer map, IO handler map and style
 * map, through one lazily created instance. getInstance builds it and calls init, which loads the
 * forms resource bundle and copies its entries into any of the seven map keys not already set as
 * system properties. Each getter reads the application key, then the fallback key, and loads the
 * named class through ResourceManager, falling back to the default class.
 */
package de.zenvirix.forms.view.builder;

import de.zenvirix.forms.description.jgoodies.JGoodiesStyleMap;
import de.zenvirix.persistence.ResourceKeys;
import de.zenvirix.persistence.ResourceManager;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * A manager that looks up the classes of the component type, customizer,
 * iohandler and style maps. The class names are taken from system properties
 * (application key first, then fallback key); the default class is used if
 * none is set or the class can't be loaded.
 * 
 * On init, system properties that are not yet set are filled from the
 * forms resource bundle.
 */
public class MappingManager {

    /**
     * Shared instance, created and initialised by getInstance on its first call.
     */
    private static MappingManager mappingManager;
    
    protected final String defaultComponentTypeMap = "de.zenvirix.view.factory.SwingComponentTypeMap";
    protected final String defaultCustomizerMap = "de.zenvirix.view.presentation.SwingCustomizerMap";
    protected final String defaultIOHandlerMap = "de.zenvirix.forms.view.builder.FormIOHandlerMap";
    
    /**
     * Resolved through the static caches below, so later instances reuse the first Class.forName
     * lookup; a missing default class raises NoClassDefFoundError and construction fails.
     */
    protected final Class defaultComponentTypeMapClass = 
        cachedSwingComponentTypeMap == null ? 
        (cachedSwingComponentTypeMap = classForName(defaultComponentTypeMap)) :
            cachedSwingComponentTypeMap;
    protected final Class defaultCustomizerMapClass = 
        cachedSwingCustomizerMap == null ?
        (cachedSwingCustomizerMap = classForName(defaultCustomizerMap)) :
            cachedSwingCustomizerMap;
    protected final Class defaultIOHandlerMapClass = 
        cachedFormIOHandlerMap == null ?
        (cachedFormIOHandlerMap = classForName(defaultIOHandlerMap)) :
            cachedFormIOHandlerMap;

    protected final Class defaultStyleMapClass = JGoodiesStyleMap.class;
    
    /**
     * Base name of the resource bundle that init reads.
     */
    protected String defaultFormsPath = "resources/forms";

    protected ResourceBundle bundle;
    
    protected MappingManager() {
        // singleton ctor
    }
    
    public static MappingManager getInstance() {
        // init must follow construction so the bundle is loaded and the properties are filled
        // before any getter reads them.
        if (mappingManager == null) {
            mappingManager = new MappingManager() ;
            mappingManager.init();
        }
        return mappingManager;
    }
    
    public Class getCustomizerMapClass() {
        return getMapClass(defaultCustomizerMapClass, ResourceKeys.CUSTOMIZER_MAP_KEY, ResourceKeys.DEFAULT_CUSTOMIZER_MAP_KEY);
    }

    public Class getComponentTypeMapClass() {
        return getMapClass(defaultComponentTypeMapClass, ResourceKeys.COMPONENT_MAP_KEY, ResourceKeys.DEFAULT_COMPONENT_MAP_KEY); 
    }

    public Class getIOHandlerMapClass() {
        return getMapClass(defaultIOHandlerMapClass, ResourceKeys.IOHANDLER_MAP_KEY, ResourceKeys.DEFAULT_IOHANDLER_MAP_KEY); 
    }
    
    public Class getStyleMapClass() {
        // The style map has a single key, passed for both the application role and the fallback
        // role.
        return getMapClass(defaultStyleMapClass, ResourceKeys.STYLE_MAP_KEY, ResourceKeys.STYLE_MAP_KEY); 
    }
    
    private Class getMapClass(Class defaultClass, String applicationKey, String fallBackKey) {
        String className = System.getProperty(applicationKey);
        if (className == null) {
            className = System.getProperty(fallBackKey);
        }
        // A name equal to the default class name skips loading. For example, with the application
        // key unset and the fallback key naming SwingCustomizerMap, getCustomizerMapClass returns
        // defaultCustomizerMapClass directly. A name that fails to load also yields the default.
        if (className != null && !defaultClass.getName().equals(className)) {
            try {
                return ResourceManager.getInstance().getClass(className);
            } catch (ClassNotFoundException e) {
                return defaultClass; 
            }
        } else {
            return defaultClass;
        }
    }
    
     protected void init() {
        try {
            // A missing bundle throws MissingResourceException, which ends init with no property
            // changed.
            bundle = ResourceBundle.getBundle(defaultFormsPath, Locale.getDefault(),
                    Thread.currentThread().getContextClassLoader());
            updateSystemProperty(ResourceKeys.DEFAULT_COMPONENT_MAP_KEY);
            updateSystemProperty(ResourceKeys.DEFAULT_CUSTOMIZER_MAP_KEY);
            updateSystemProperty(ResourceKeys.DEFAULT_IOHANDLER_MAP_KEY);
            updateSystemProperty(ResourceKeys.COMPONENT_MAP_KEY);
            updateSystemProperty(ResourceKeys.CUSTOMIZER_MAP_KEY);
            updateSystemProperty(ResourceKeys.IOHANDLER_MAP_KEY);
            updateSystemProperty(ResourceKeys.STYLE_MAP_KEY);
        } catch (MissingResourceException e) {
            // leave as is
            return;
        }
    }

    private void updateSystemProperty(String key) {
        // A value already set, for example by a -D option at startup, wins over the bundle; a key
        // absent from the bundle stays unset.
        if (System.getProperty(key) != null) return;
        if (System.getProperty(key) == null) {
            try {
                System.setProperty(key, bundle.getString(key));
            } catch (MissingResourceException e) {
                return;
            }
        }
    }
    
    private void setSystemProperty(String key, String className) {
        if (className == null) {
            System.getProperties().remove(key);
        } else {
            System.setProperty(key, className);
        }
    }
    

    /** 
     * Utility method to get a Class. 
     * @param className the full name of the class to retrieve.
     * @throws NoClassDefFoundError if no class found.
     * @return the class with the given name.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Turns the checked exception into an unchecked error, so the field initializers above
            // need no exception handling.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    
    /**
     * Caches shared by all instances, set by the first field initialisation that finds them null.
     */
    static Class cachedSwingComponentTypeMap;
    static Class cachedSwingCustomizerMap;
    static Class cachedFormIOHandlerMap;

}
