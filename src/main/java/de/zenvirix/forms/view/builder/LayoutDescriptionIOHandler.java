/*
 * Describes LayoutDescription persistence to the AbstractIOHandler framework: which objects it
 * accepts, the ".dsc" file extension and a display label. The handled class is loaded by name the
 * first time it is asked for and then cached in a static field shared by all instances.
 */
package de.zenvirix.forms.view.builder;

import de.zenvirix.forms.description.LayoutDescription;
import de.zenvirix.persistence.AbstractIOHandler;

/**
 * Handles LayoutDescriptions.
 *
 */
public class LayoutDescriptionIOHandler extends AbstractIOHandler {


    public static final String DESCRIPTION_EXTENSION = ".dsc";

    public static final String DESCRIPTION_DESCRIPTION = "LayoutDescription";

    protected boolean checkType(Object object) {
        return object instanceof LayoutDescription;
    }
    
    static Class layoutDescriptionClass;
    
    /**
     * Returns LayoutDescription.class.
     */
    public Class getHandledClass() {
        // The first call loads and stores the class, and later calls return the cached value.
        return layoutDescriptionClass != null ? layoutDescriptionClass : 
            (layoutDescriptionClass = loadClass("de.zenvirix.forms.description.LayoutDescription")); 
    }    

    public String getExtension() {
        return DESCRIPTION_EXTENSION;
    }

    public String getDescription() {
        return DESCRIPTION_DESCRIPTION;
    }

    static Class loadClass(String name) {
        // PENDING: how to ensure the intended classloader?
        try {
            // A missing class is rethrown as NoClassDefFoundError, an unchecked Error, so callers
            // of getHandledClass need not catch a checked exception.
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
