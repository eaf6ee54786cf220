/*
 * Builds AWT components from abstract type names such as "Button" through a ComponentTypeMap, then
 * names each one after its ID and writes the ID into its text or label by reflection.
 * createComponent asks the map for an instance of the requested type; if none comes back it
 * retries with the fallback type "Panel". The map starts with a fixed set of AWT entries but can
 * be replaced with setComponentTypeMap, and the presentation manager is made on first request and
 * reused.
 */
package de.zenvirix.view.factory;

import de.zenvirix.view.presentation.DefaultPresentationManager;
import de.zenvirix.view.presentation.PresentationManager;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

public class AWTUIFactory implements UIFactory {

    private ComponentTypeMap componentTypes;
    private PresentationManager presentationManager;

    private static final Logger LOGGER = Logger.getLogger("AWTUIFactory");

    private int count;
    private String defaultName = "component";
    
    /**
     * Creates an AWTUIFactory with the default AWT component types installed. 
     */
    public AWTUIFactory() {
        installDefaultComponentTypes();
    }

    public Container createDefaultContainer(Object containerID) {
        // An unknown container type still yields a Panel through the fallback; a type mapped to a
        // non-Container class makes this cast throw ClassCastException.
        return (Container) createComponent(containerID, getDefaultContainerType());
    }

    
    public Component createComponent(Object componentID, Object componentType) {
        Component component = createAndCustomizeComponent(componentID, componentType);
        // Null means no map, an unmapped type or an instance that is not a Component; for example
        // "Tree" is absent from the AWT map, so a Panel named after the ID comes back, and with a
        // null map the retry returns null too.
        if (component != null) return component;
        // try again with the fallback type
        return createAndCustomizeComponent(componentID, getFallBackComponentType());
    }

    public void setComponentTypeMap(ComponentTypeMap map) {
        this.componentTypes = map;
    }
    
    public ComponentTypeMap getComponentTypeMap() {
        return componentTypes;
    }
    
    public PresentationManager getPresentationManager() {
        if (presentationManager == null) {
            presentationManager = createPresentationManager();
        }
        return presentationManager;
    }
    
    protected PresentationManager createPresentationManager() {
        return new DefaultPresentationManager();
    }
    
    
    public Object getComponentID(Component component) {
        // Components made here get the ID string as their name, so the name wins; only unnamed
        // components fall back to their getText value.
        if (component.getName() != null) return component.getName();
        return guessComponentID(component);
    }


    protected Component createAndCustomizeComponent(Object componentID, Object componentType) {
        if (componentTypes != null) {
            Object component = componentTypes.getComponentInstance(componentType);
            if (component instanceof Component) {
                Component comp= (Component) component;
                return customizeComponentByComponentID(comp, componentID);
            }
        }
        return null;

    }

    public Component customizeComponentByComponentID(Component component, Object componentID) {
        customizeComponentDefaultProperty(component, componentID);
        // Naming comes after the text is set and uses String.valueOf, so a null ID becomes the
        // name "null".
        component.setName(String.valueOf(componentID));
        return component;
    }


    protected void customizeComponentDefaultProperty(Component component, Object componentID) {
        String setText="setText";
        // AWT Label and TextField have setText while Button and Checkbox have setLabel, so setText
        // is tried first and setLabel only when it fails.
        if (customizeComponentDefaultProperty(component, componentID, setText)) return;
        setText="setLabel";
        customizeComponentDefaultProperty(component, componentID, setText);
    }

    protected boolean customizeComponentDefaultProperty(Component component, Object componentID, String setText) {
        Class compClass = component.getClass();
        Class[] params = new Class[1];
        params[0] = String.class;
        try {
            Method setTextMeth = compClass.getMethod(setText, params);
            // Any lookup or invocation failure is logged and reported as false, so a Button logs
            // one warning for the missing setText before setLabel succeeds.
            setTextMeth.invoke(component, String.valueOf(componentID));
            return true;
        } catch (Exception ex) {
            LOGGER.warning("Error in method invoke - can't do anything... " + ex);
        }
        return false;
    }

    
    protected Object guessComponentID(Component component) {
        Class compClass = component.getClass();
        String getText="getText";
        try {
            // A null parameter list looks up the no-argument getText; a component without one,
            // such as a Panel, logs a warning and yields null.
            Method setTextMeth = compClass.getMethod(getText, null);
            return setTextMeth.invoke(component, null);
        } catch (Exception ex) {
            LOGGER.warning("Error in method invoke - can't do anything... " + ex);
        }
        return null;
    }
    
    protected void installDefaultComponentTypes() {
        componentTypes = createComponentTypeMap();
        initComponentTypeMap(componentTypes);
    }

    private void initComponentTypeMap(ComponentTypeMap map) {
        // Entries are class-name strings resolved only when an instance is requested; AWT has no
        // radio button, so RadioButton and CheckBox both map to Checkbox, and ComboBox maps to
        // Choice.
        map.addComponentType("Label", "java.awt.Label");
        map.addComponentType("TextField", "java.awt.TextField");
        map.addComponentType("Button", "java.awt.Button");
        
        map.addComponentType("RadioButton", "java.awt.Checkbox");
        map.addComponentType("CheckBox", "java.awt.Checkbox");
        map.addComponentType("ComboBox", "java.awt.Choice");
        map.addComponentType("Panel", "java.awt.Panel");
        map.addComponentType("TextArea", "java.awt.TextArea");
        
    }

    /**
     * called from createComponent if no component could be created
     * for the requested type.
     * 
     * Here: delegate to getDefaultContainerType.
     */
    protected Object getFallBackComponentType() {
        return getDefaultContainerType();
    }

    protected Object getDefaultContainerType() {
        // Also serves as the fallback type, so the map must be able to build it or createComponent
        // returns null.
        return "Panel";
    }
    
      protected ComponentTypeMap createComponentTypeMap() {
          return new DefaultComponentTypeMap();
      }
      
      protected Map createMap() {
          return new HashMap();
      }
      
}
