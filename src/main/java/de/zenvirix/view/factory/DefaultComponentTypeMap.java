/*
 * Keeps two maps from type keys to a Class or a class-name string, one for components and one for
 * containers, plus a set of scrollable keys, each created lazily through createMap or createSet.
 * getComponentInstance resolves a key to a class, looking in the component map before the
 * container map, and instantiates it with its no-argument constructor; when that yields nothing it
 * asks factoryHook, which here returns null and is the point subclasses override.
 */
package de.zenvirix.view.factory;

import de.zenvirix.persistence.ResourceManager;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

/**
 * Default implementation for ComponentTypeMap.
 * 
 */
public class DefaultComponentTypeMap implements ComponentTypeMap {

    protected Map componentMap;
    protected Map containerMap;
    protected Set scrollableTypes;
    
    protected static final Logger LOGGER = Logger.getLogger("DefaultComponentTypeMap");
    
    public void addComponentType(Object type, String instanceContextKey) {
        getComponentMap().put(type, instanceContextKey);
    }

    public void addContainerType(Object type, String instanceContextKey) {
        getContainerMap().put(type, instanceContextKey);
    }

    public void addScrollableType(Object type) {
        getScrollableTypes().add(type);
    }

    public boolean shouldScroll(Object type) {
        return getScrollableTypes().contains(type); 
    }
    
    public void addComponentType(Object type, Class class1) {
        getComponentMap().put(type, class1);
    }

    public void addContainerType(Object type, Class class1) {
        getContainerMap().put(type, class1);
    }

    /** 
     * Instantiates the class mapped to the type; falls back to factoryHook
     * if there is none or instantiation fails.
     */
    public Object getComponentInstance(Object type) {
        Class classObject = getClass(type);
        if (classObject != null) {
            try {
                // Needs an accessible no-argument constructor; any failure is logged and the key
                // then goes to factoryHook like an unmapped one.
                return classObject.newInstance();
            } catch (Exception ex) {
 LOGGER.warning("Instantiation failed - can't do anything: " + ex);
            }
        }
        return factoryHook(type);
    }

    public Set getComponentTypes() {
        // A read-only view: it reflects later registrations but cannot be modified through it.
        return Collections.unmodifiableSet(getComponentMap().keySet());
    }

    public Set getContainerTypes() {
        return Collections.unmodifiableSet(getContainerMap().keySet());
    }

    public Object getComponentType(Class componentClass) {
        // Values are compared with the class name, so only entries registered as strings can
        // match; components are searched before containers, and among several keys with the same
        // name the HashMap iteration order decides which is returned.
        String name = componentClass.getName();
        for (Iterator it = getComponentMap().entrySet().iterator(); it.hasNext();) {
            Map.Entry type = (Map.Entry) it.next();
            if (type.getValue().equals(name)) {
                return type.getKey();
            }
        }
        for (Iterator it = getContainerMap().entrySet().iterator(); it.hasNext();) {
            Map.Entry type = (Map.Entry) it.next();
            if (type.getValue().equals(name)) {
                return type.getKey();
            }
        }
        return null;
    }

    protected Class getClass(Object type) {
         try {        
            // A key present in both maps resolves to its component entry; a class that cannot be
            // found is logged and treated as unmapped.
            Object entry = getComponentMap().get(type);
            if (entry != null) {
                return getClassForEntry(entry);
            } 
            entry = getContainerMap().get(type);
            return entry == null ? null : getClassForEntry(entry);
        } catch (ClassNotFoundException ex) {
            LOGGER.warning("Unknown Class - can't do anything about: " + ex);
        } 
        return null;
    }

    /**
     * @param entry either a Class or a class name resolved by the ResourceManager
     * @throws ClassNotFoundException
     */
    protected Class getClassForEntry(Object entry) throws ClassNotFoundException {
        if (entry instanceof Class) return (Class) entry;
        // Strings are resolved through the ResourceManager singleton; any other entry type yields
        // null.
        if (entry instanceof String) return ResourceManager.getInstance().getClass((String) entry);
        return null;
    }


    protected Object factoryHook(Object type) {
        return null;
    }

    protected Map getComponentMap() {
        if (componentMap == null) {
            componentMap = createMap();
        }
        return componentMap;
    }

    protected Map getContainerMap() {
        if (containerMap == null) {
            containerMap = createMap();
        }
        return containerMap;
    }

    protected Map createMap() {
        return new HashMap();
    }

    protected Collection getScrollableTypes(){
        if (scrollableTypes == null) {
            scrollableTypes = createSet();
        }
        return scrollableTypes;
    }

    protected Set createSet() {
        return new HashSet();
    }
}
