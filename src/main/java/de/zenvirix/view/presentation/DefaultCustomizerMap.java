/*
 * Keeps ComponentCustomizer handlers keyed by component class on top of HandlerMap, plus one
 * separate form customizer. Construction replaces the handler map with a fresh one holding a
 * do-nothing customizer under java.lang.Object. Customizers added later by class or by class name
 * go through the inherited addHandler, and checkType accepts only ComponentCustomizer instances.
 * The form customizer falls back to a do-nothing customizer unless a class that can be
 * instantiated has been set.
 */
package de.zenvirix.view.presentation;

import de.zenvirix.persistence.ResourceManager;
import de.zenvirix.support.HandlerMap;

import java.awt.Component;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

/**
 * Encapsulates check and access of component customizers for a set of component types
 * with some optional defaulting.
 */
public class DefaultCustomizerMap extends HandlerMap
        implements CustomizerMap {
    protected static final Logger LOGGER = Logger
            .getLogger("DefaultCustomizerMap");

    protected ComponentCustomizer formCustomizer;

    /**
     * Creates and initializes the customizer map.
     * 
     * Implementation Note:
     * Registers an empty customizer for java.lang.Object as default
     * for all component types.
     */
    public DefaultCustomizerMap() {
        // initCustomizers is overridable and runs during construction, so an override sees
        // subclass fields still at their defaults.
        initCustomizers();
    }

    public ComponentCustomizer getCustomizer(Class c) {
        return (ComponentCustomizer) getHandler(c);
    }

    public void addCustomizer(String className, String customizerName) {
        addHandler(className, customizerName);
    }

    public void addCustomizer(Class componentClass,
            Class customizerClass) {
        addHandler(componentClass, customizerClass);
    }

    public ComponentCustomizer getFormCustomizer() {
        // Lazily falls back to a do-nothing customizer when none has been set successfully.
        if (formCustomizer == null) {
            formCustomizer = createEmptyCustomizer();
        }
        return formCustomizer;
    }

    public void setFormCustomizer(String customizerName) {
        // Failures are logged at info level and leave the current form customizer as it was.
        try {
            setFormCustomizer(ResourceManager.getInstance().getClass(
                    customizerName));
        } catch (Exception e) {
            LOGGER.info("could not find/access/instantiate custom form customizer "
                    + customizerName);
        }

    }

    public void setFormCustomizer(Class customizerClass) {
        try {
            // Needs an accessible no-argument constructor; a class not implementing
            // ComponentCustomizer fails the cast and is logged like any other failure.
            formCustomizer = (ComponentCustomizer) customizerClass
                    .newInstance();
        } catch (Exception e) {
            LOGGER.info("could not find/access/instantiate custom form customizer "
                    + customizerClass);
        }

    }

    // ------------------ organizing handlers
    @Override
    protected boolean checkType(Object customizer) {
        return customizer instanceof ComponentCustomizer;
    }

    protected void initCustomizers() {
        // Discards any handlers present before and starts again with just the Object entry.
        handlers = createMap();
        // default for all
        handlers.put(Object.class, createEmptyCustomizer());
    }

    protected ComponentCustomizer createEmptyCustomizer() {
        return new ComponentCustomizer() {

            public void customize(Component c,
                    PresentationDescription desc) {

            }

            public PresentationDescription createDescription(
                    Component c) {
                return new DefaultPresentationDescription("Stand-in - does nothing");
            }

            public void customize(Component c,
                    PresentationDescription desc, Class contextClass) {

            }
        };
    }

    protected Map createMap() {
        return new HashMap();
    }

}
