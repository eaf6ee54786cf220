/*
 * Resolves which PresentationBuilder class the editor uses, from the system property
 * swingempire.presentationbuilder. On first access the singleton loads the resources/forms bundle
 * with the context class loader and copies that property from the bundle into the system
 * properties when it is not already set, so a value given on the command line wins.
 * getPresentationBuilderClass then loads the named class through ResourceManager. It falls back to
 * DefaultPresentationBuilder when the property is unset, names that default class, or cannot be
 * loaded.
 */
package de.zenvirix.forms.view.builder;

import de.zenvirix.persistence.ResourceManager;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * <p>
 * Singleton to manage mapping between logical names
 * and concrete classes. Logical names are used in 
 * resource bundles (resources/forms as per default).
 * <p>
 * 
 * List of properties:
 * <ul>
 * <li> swingempire.presentationbuilder - subclass of PresentationBuilder
 * </ul>
 * <p>
 * 
 * The default implementation falls back to keep the default mappings
 * as per source if there's no (or no class for) mapping available.
 */
public class EditorMappingManager {
    
    protected final Class defaultPresentationBuilderClass = DefaultPresentationBuilder.class;
    
    protected String defaultFormsPath = "resources/forms";
    
    protected ResourceBundle bundle;
    
    /**
     * Created on the first getInstance call and kept from then on.
     */
    private static EditorMappingManager mappingManager;
    
    protected EditorMappingManager() {
        
    }
    
    public static EditorMappingManager getInstance() {
        if (mappingManager == null) {
            mappingManager = new EditorMappingManager();
            // init runs before the instance is returned, so the bundle value is in the system
            // properties before any lookup.
            mappingManager.init();
        }
        return mappingManager;
    }

    public Class getPresentationBuilderClass() {
        return getMapClass(defaultPresentationBuilderClass, "swingempire.presentationbuilder");
    }
    /**
     * Returns the class mapped for the given system property.
     * 
     * @param defaultClass fallback if no class mapped
     * @param key name of the system property holding the class name, not null
     * @return the mapped class or fallback if none mapped
     */
    private Class getMapClass(Class defaultClass, String key) {
        // Read on every call, so a later change to the property takes effect on the next lookup.
        String className = System.getProperty(key);
        // Unset property returns the default; a property equal to the default's name returns it
        // without loading anything.
        if (className == null || defaultClass.getName().equals(className)) return defaultClass;
        try {
            return ResourceManager.getInstance().getClass(className);
        } catch (ClassNotFoundException e) {
            return defaultClass;
        }
    }



    protected void init()  {
        try {
            // A missing bundle is ignored, leaving bundle null and the system property untouched.
            bundle = ResourceBundle.getBundle(defaultFormsPath, Locale.getDefault(), 
                    Thread.currentThread().getContextClassLoader());
            updateSystemProperty("swingempire.presentationbuilder");
        } catch (MissingResourceException ex) {
        }
    }
    
    /**
     * Updates the system property identified by the given key <code>propertyId</code> 
     * from values found in this manager's bundle.
     * 
     * This method does nothing if the system property is already set or
     * if the propertyId not found as key in the bundle.
     */
    private void updateSystemProperty(String propertyId) {
        // A value already set, for example with -D on the command line, is never replaced by the
        // bundle's value.
        if (System.getProperty(propertyId) != null) return;
        if (System.getProperty(propertyId) == null) {
            try {
                // A bundle without the key leaves the property unset.
                System.setProperty(propertyId, bundle.getString(propertyId));
            } catch (MissingResourceException e) {
            }
        }
    }

    /**
     * Sets a system property. Removes it if value is null, otherwise 
     * sets it to the given value.
     */
    private void setSystemProperty(String key, String value) {
        // Removes the key because System.setProperty rejects a null value with a
        // NullPointerException.
        if (value == null) {
            System.getProperties().remove(key);
        } else {
            System.setProperty(key, value);
        }
    }
}
