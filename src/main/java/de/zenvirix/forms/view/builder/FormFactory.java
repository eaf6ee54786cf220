/*
 * Acts as a static, non-instantiable factory that hands out the default collaborators of the form
 * runtime: UI builder, UI factory, bundle handler, form reader and writer, loaders, FormIO, layout
 * debug painter and form description. Most get* accessors create their object on first call
 * through a create* method and cache it in a static field. Later calls return that same instance.
 * The public create* methods build a fresh object on every call. createUIFactory and createFormIO
 * consult MappingManager for replaceable map classes and keep the built-in maps when those classes
 * cannot be instantiated.
 */
package de.zenvirix.forms.view.builder;

import de.zenvirix.forms.description.LayoutBuilderFactory;
import de.zenvirix.forms.description.LayoutDebugPainter;
import de.zenvirix.view.factory.ComponentTypeMap;
import de.zenvirix.view.factory.SwingUIFactory;
import de.zenvirix.view.factory.UIFactory;
import de.zenvirix.view.presentation.BundleHandler;
import de.zenvirix.view.presentation.CustomizerMap;
import de.zenvirix.view.presentation.DefaultBundleHandler;

import java.util.logging.Logger;

/**
 * kind of abstract factory for basic default implementations/components used by 
 * the form runtime.
 * Uses the mapping manager to retrieve/load mappings. To re-/set mappings,
 * manipulate the mapping manager directly. The factory methods use the 
 * mappings to create the default implementation.
 * 
 */
public class FormFactory {
    
    /**
     * A private constructor prevents instances, since every member is static.
     */
    private FormFactory() {
    }
    
    /**
     * accessor to UIBuilder
     * @return
     */
    public static UIBuilder getUIBuilder() {
        // The first call stores a FormUIBuilder in uiBuilder. Every later call returns that cached
        // object. Nothing here guards against two threads racing on the first call.
        if (uiBuilder == null) {
            uiBuilder = createUIBuilder();
        }
        return uiBuilder;
    }
    
    /**
     * accessor to UIFactory.
     * <p>
     * 
     * Note: the instance is created lazily on first access and kept. 
     * The (mapped) ComponentTypeMap and CustomizerMap are looked up on creation.
     * 
     * @return
     */
    public static UIFactory getUIFactory() {
        if (uiFactory == null) {
            uiFactory = createUIFactory();
        }
        return uiFactory;
    }

    /**
     * factory method to create a UIFactory.
     * <p>
     * 
     * Note: The CustomizerMap is looked up in the mappings. If it can be created, 
     * it is used as initial customizerMap of the PresentationManager.
     * 
     * @return
     */
    public static UIFactory createUIFactory() {
        // Starts from a SwingUIFactory and applies two independent, reflective customizations, one
        // for the ComponentTypeMap and one for the CustomizerMap. If either step fails, only that
        // step is skipped. Failures include a null mapped class, no accessible no-arg constructor,
        // or a class of the wrong type (ClassCastException). The factory then keeps the map it
        // already had. Each call returns a new factory, not the one cached by getUIFactory.
        UIFactory factory = new SwingUIFactory();
        Class mapType = MappingManager.getInstance().getComponentTypeMapClass();
        try {
            // Class.newInstance calls the mapped class's no-arg constructor. The cast throws if
            // the class is not a ComponentTypeMap, and the catch below handles that too.
            ComponentTypeMap componentTypeMap = (ComponentTypeMap) mapType.newInstance();
            factory.setComponentTypeMap(componentTypeMap);
            LOGGER.info("setting ComponentTypeMap: " + mapType);
        } catch (Exception e) {
            LOGGER.info("could not create ComponentTypeMap: " + mapType + ". Will use default");
        }

        // customizerMap
        mapType = MappingManager.getInstance().getCustomizerMapClass();
        try {
            CustomizerMap customizerMap = (CustomizerMap) mapType.newInstance();
            // The customizer map is installed on the factory's PresentationManager, not on the
            // factory itself.
            factory.getPresentationManager().setCustomizerMap(customizerMap);
            LOGGER.info("setting CustomizerMap: " + mapType);
        } catch (Exception e) {
            LOGGER.info("could not create CustomizerMap: " + mapType + ". Will use default");
        }
        return factory;
    }

    /**
     * accessor to BundleHandler.<p>
     * 
     * Not intended by use by clients, currently.
     * 
     * @return
     */
    public static BundleHandler getBundleHandler() {
        if (bundleHandler == null) {
            bundleHandler = createBundleHandler();
        }
        return bundleHandler;
    }
    
    /**
     * accessor to FormReader.<p>
     * 
     * Not intended by use by clients, currently.
     * 
     * @return
     */
    public static FormReader getFormReader() {
        if (formReader == null) {
            formReader = createFormReader();
        }
        return formReader;
    }

    /**
     * accessor to FormWriter.<p>
     * 
     * Not intended by use by clients, currently.
     * 
     * @return
     */
    public static FormWriter getFormWriter() {
        if (formWriter == null) {
            formWriter = createFormWriter();
        }
        return formWriter;
    }

    /**
     * accessor to FormLoader.<p>
     * 
     * @return
     */
    public static FormLoader getFormLoader() {
        if (formLoader == null) {
            formLoader = createFormLoader();
        }
        return formLoader;
    }
    
    /**
     * accessor to ExtFormLoader.<p>
     * 
     * @return
     */
    public static ExtFormLoader getExtFormLoader() {
        if (extFormLoader == null) {
            extFormLoader = createExtFormLoader();
        }
        return extFormLoader;
    }
    
    /**
     * factory method to create a ExtFormLoader.
     * 
     * @return
     */
    public static ExtFormLoader createExtFormLoader() {
        // The ExtFormLoader default is a PreviewFormLoader.
        return new PreviewFormLoader();
    }

    /**
     * accessor to FormIO.<p>
     * 
     * @return the FormIO
     */
    public static FormIO getFormIO() {
        if (formIO == null) {
            formIO = createFormIO();
        }
        return formIO;
    }
    
    /**
     * factory method to create the default implementation, a FormIO. 
     * Can be customized by mapping a custom FormIOHandlerMap.
     *  
     * @return
     */
    public static FormIO createFormIO() {
        // The FormIO constructor already installs a FormIOHandlerMap. If the mapped map class
        // cannot be created, the returned FormIO keeps that built-in map.
        FormIO formIO = new FormIO();
        Class mapClass = MappingManager.getInstance().getIOHandlerMapClass();
        try {
            FormIOHandlerMap map = (FormIOHandlerMap) mapClass.newInstance();
            formIO.setIOHandlerMap(map);
            
        } catch (Exception ex) {
            // TODO log
        }
        return formIO;
    }
    
    /**
     * factory method to create a LayoutDebugPainter. 
     * Currently Uses the LayoutBuilderFactory. 
     * 
     * @return
     */
    public static LayoutDebugPainter createLayoutDebugPainter() {
        // Returns a new painter on each call, obtained from the layout translator of
        // LayoutBuilderFactory.
        return LayoutBuilderFactory.getLayoutTranslator().createLayoutDebugPainter();
    }

    /**
     * factory method to create a FormDescription. Here: creates 
     * a default implementation.
     * 
     * @return
     */
    public static FormDescription createFormDescription() {
        return new DefaultFormDescription();
    }

//------------------ end public accessor/factory methods     
    
    private static UIBuilder createUIBuilder() {
        return new FormUIBuilder();
    }
    

    private static FormReader createFormReader() {
        return new FormReader();
    }
    
    private static FormWriter createFormWriter() {
        return new FormWriter();
    }

    private static FormLoader createFormLoader() {
        return new DefaultFormLoader();
    }
    
    private static BundleHandler createBundleHandler() {
        return new DefaultBundleHandler();
    }

    /**
     * These static caches back the get* accessors. Each stays null until its accessor first runs.
     */
    private static UIBuilder uiBuilder;
    private static UIFactory uiFactory;
    private static FormWriter formWriter;
    private static FormReader formReader;
    private static FormIO formIO;
    private static FormLoader formLoader;
    private static ExtFormLoader extFormLoader;
    /**
     * A named java.util.logging logger. Only createUIFactory writes to it.
     */
    private static final Logger LOGGER = Logger.getLogger("FormFactory");
    private static BundleHandler bundleHandler;
}
