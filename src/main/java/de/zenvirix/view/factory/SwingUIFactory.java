/*
 * Builds components by type from a ComponentTypeMap, names each one after its id, and wraps it in
 * a scroll pane when the map says the type scrolls. A request goes from createComponent to
 * createAndCustomizeComponent and customizeComponent, and possibly to createScroller, which calls
 * createComponent again for the "ScrollPane" type. When the map gives no Component, the request
 * falls back to the "PlaceHolder" type. getComponentID works the other way, taking an id from the
 * component's name, a button's action command, or a getText result found by reflection. The type
 * map is built in the constructor; the presentation manager is built on first request.
 */
package de.zenvirix.view.factory;

import de.zenvirix.view.presentation.DefaultPresentationManager;
import de.zenvirix.view.presentation.PresentationManager;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JScrollPane;

/** 
 * The default implementation of the UIFactory. Here: it uses Swing for
 * the creation and the id-magic using the name and the actionCommand
 * properties.
 * 
 * 
 */
public class SwingUIFactory implements UIFactory {

    /** a map which provides for component types. */
    private ComponentTypeMap componentTypes;
    /**
     * Stays null until getPresentationManager first needs it.
     */
    private PresentationManager presentationManager;
    
        /**
         * The constructor calls the overridable installDefaultComponentTypes, so a subclass
         * override runs before that subclass's own field initializers.
         */
        public SwingUIFactory() {
            installDefaultComponentTypes();
        }
    
        /**
         * Creates and returns a <code>Component</code> with the given ID
         * and of the specified type. If the component type cannot be
         * found, will use a default as fall-back.
         * 
         * @param id
         *            the component ID
         * @param type
         *            the component type
         * @return a new component with the given ID and component type.
         */
        public Component createComponent(Object id, Object type) {
            // Null means the map is missing or gave no Component for this type.
            Component component = createAndCustomizeComponent(id, type);
            if (component != null) {
                return component;
            }
            
            // The fallback type goes through the same path, so if it also gives no Component, the
            // result is null.
            return createAndCustomizeComponent(id, getFallBackComponentType());
        }
    
        /**
         * Sets the map that contains the component types.
         * 
         * @param map
         *            the new component type map
         */
        public void setComponentTypeMap(ComponentTypeMap map) {
            // Affects later createComponent and shouldScroll calls. With a null map,
            // createAndCustomizeComponent returns null for every type.
            this.componentTypes = map;
        }
    
        /**
         * Returns the stored component type map.
         * 
         * @return the component type map.
         */
        public ComponentTypeMap getComponentTypeMap() {
            return componentTypes;
        }
    
        /**
         * Returns a new container of the default container type with the
         * given id.
         * 
         * @param id
         * @return the created Container
         */
        public Container createDefaultContainer(final Object id) {
            // A "Panel" result that is not a Container throws ClassCastException, and a null
            // result is returned as null. If the type scrolls, the result is the JScrollPane,
            // which is itself a Container.
            return (Container) createComponent(id, getDefaultContainerType());
        }
    
        /**
         * Gets the presentation manager for this UIFactory. If it has
         * not yet been set, will create a new PresentationManager using
         * the protected creation method.
         * 
         * @return the presentation manager
         */
        public PresentationManager getPresentationManager() {
            if (presentationManager == null) {
                presentationManager = createPresentationManager();
            }
            return presentationManager;
        }
    
        /**
         * Returns a new PresentationManager suitable for this
         * implementation. Subclasses may override to use a
         * different manager.
         * 
         * @return a presentation manager used in this factory.
         */
        protected PresentationManager createPresentationManager() {
            return new DefaultPresentationManager();
        }
    
        /**
         * Returns a ID suitable for the specified Component. Uses the
         * component name property if defined or guesses an id for
         * JComponents.
         * 
         * @param component
         *            the component requiring an id
         * @return an ID for the given component.
         */
        public Object getComponentID(final Component component) {
            // Any non-null name wins, even an empty one. A non-JComponent without a name gets
            // null.
            if (component.getName() != null)
                return component.getName();
            else if (component instanceof JComponent) {
                return guessComponentID((JComponent) component);
            }
            return null;
        }
    
        /**
         * Creates and returns a <code>Component</code> of the given type,
         * sets its name property to the id and surrounds it with a
         * scrollpane if the component type map says it should scroll.
         * 
         * @param id
         *            the the component ID which may be null
         * @param type
         *            the component type
         * @return Component of the given type customized with the given
         *         ID, or null if the type map yields no component
         */
        protected Component createAndCustomizeComponent(Object id, Object type) {
            if (componentTypes != null) {
                Object instance =
                        componentTypes.getComponentInstance(type);
                // Results that are not a Component, including null, count as not found.
                if (instance instanceof Component) {
                    return customizeComponent((Component) instance, id, type);
                }
            }
            return null;
        }
    
        protected Object guessComponentID(JComponent component) {
            if (component instanceof AbstractButton) {
                return guessAbstractButtonID((AbstractButton) component);
            }
            return guessDefaultComponentID(component);
        }
    
        /**
         * Invoked from
         * <code>createAndCustomizeComponent(Object, Object)</code>. Sets
         * the name property to the given id and scrolls the component if
         * it's supposed to be scrolling.
         * 
         * @param component
         *            the component to customize
         * @param id
         *            the component ID
         * @param type
         *            the component type
         */
        protected Component customizeComponent(
                Component component, Object id, Object type) {
            // String.valueOf turns a null id into the name "null".
            component.setName(String.valueOf(id));
            if (shouldScroll(type)) {
                // The caller receives the scroll pane in place of the component. Both carry the
                // same name, because createScrollID only converts the id to a string.
                component = createScroller(component, id);
            }
            return component;
        }
    
        protected Component createScroller(Component component, Object id) {
            Object scrollID = createScrollID(id);
            Object scrollType = getScrollPaneType();
            // Created through createComponent, so the scroll pane is named too. It falls back to
            // the placeholder type if the map lacks "ScrollPane".
            Component scroller = createComponent(scrollID, scrollType);
            // If the result is not a JScrollPane, such as a fallback placeholder, the scroller is
            // dropped and the bare component is returned.
            if (scroller instanceof JScrollPane) {
                ((JScrollPane) scroller).setViewportView(component);
                // Uses the shared SwingFactory so that a custom factory's configureScrollPane also
                // applies here.
                SwingFactory.getInstance().configureScrollPane((JScrollPane) scroller);
                return scroller;
            }
            return component;
        }
    
        protected boolean shouldScroll(Object type) {
            ComponentTypeMap map = getComponentTypeMap();
            return map.shouldScroll(type);
        }
    
        protected Object guessAbstractButtonID(AbstractButton component) {
            Action action = component.getAction();
            // Without an action or an action command, the id comes from the button's text instead.
            if ((action == null)
                    || (action.getValue(Action.ACTION_COMMAND_KEY) == null)) {
                return guessDefaultComponentID(component);
            }
            return action.getValue(Action.ACTION_COMMAND_KEY);
        }
    
        /**
         * Uses the text of the component, if it has a getText method and
         * the text is not empty.
         */
        protected Object guessDefaultComponentID(Component component) {
            Class clazz = component.getClass();
            String methodName = "getText";
            try {
                // Looks up a public no-argument getText. For example, a JLabel with text "Name"
                // gives "Name", a JPanel has no such method and gives null, and empty text also
                // gives null. Any reflective failure or non-String result is caught and yields
                // null.
                Method method = clazz.getMethod(methodName, null);
                String text = (String) method.invoke(component, null);
    
                return ((text != null && text.length() == 0) ? null : text);
            } catch (Exception e) {
                return null;
            }
        }
    
        protected Object createScrollID(Object id) {
            return String.valueOf(id);
        }
    
        /**
         * Creates and installs component types into the factory.
         */
        protected void installDefaultComponentTypes() {
            componentTypes = createComponentTypeMap();
        }
    
        /**
         * These three type keys must match entries in the component type map for fallback, default
         * containers and scrolling to produce components.
         */
        protected Object getFallBackComponentType() {
            return "PlaceHolder";
        }
    
        protected Object getDefaultContainerType() {
            return "Panel";
        }
    
        protected Object getScrollPaneType() {
            return "ScrollPane";
        }
    
        protected ComponentTypeMap createComponentTypeMap() {
            return new SwingComponentTypeMap();
        }
    
        protected Map createMap() {
            return new HashMap();
        }
    
        protected List createList() {
            return new ArrayList();
        }
    
}
