/*
 * Maps value classes to handler instances and resolves a lookup class to the nearest mapped one:
 * first the class itself, then one of its directly declared interfaces, then the same search on
 * its superclass. Each registration instantiates the handler class through its no-argument
 * constructor and stores it only if checkType accepts it. Subclasses can override checkType and
 * createMap. The constructor maps java.lang.Object to a plain Object, so by default a lookup for
 * an ordinary class with nothing more specific mapped still finds that fallback.
 */
package de.zenvirix.support;

import de.zenvirix.persistence.ResourceManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Utility class to map value classes to handler objects of a given type. 
 */
public class HandlerMap {
    /** 
     * A Map of value classes to handlers.
     */
    protected Map handlers;
   

    /**
     * Because initHandlers runs here, overridden createMap and checkType execute before a
     * subclass's own fields are initialised.
     */
    public HandlerMap() {
        initHandlers();
    }

    /**
     * Finds and returns a handler instance for the class of the 
     * type <code>Class</code>.   
     * 
     * @param clazz the Class object to get a shared instance for.
     * 
     * @return the <code>Object</code> handler to use,
     *    null if a handler can't be found, e.g. if passed-in object is null. 
     */
    public Object getHandler(Class clazz) {
        // An unmapped or null class resolves to null, and HashMap.get(null) then returns null.
        clazz = getUsableValueClass(clazz);
        return handlers.get(clazz);
    }

/**
 * Registers the <code>Object</code> handler with the <code>HandlerMap</code>
 * for handling this class of objects.
 * 
 * @param valueClassName a String identifying a java class  
 * @param handlerClassName a String identifying a java class to use as <code>Object</code> handler
 */
    public void addHandler(String valueClassName, String handlerClassName) {
        try {
            // Both names are loaded and initialised through the thread's context class loader via
            // ResourceManager.getClass.
            addHandler(ResourceManager.getInstance().getClass(valueClassName), ResourceManager.getInstance().getClass(handlerClassName));
        } catch (Exception ex) { // e.g. ClassNotFoundException; LinkageErrors are not caught
                System.out.println("error in instantiating handler" + ex);
        } 
     }
        
    public void addHandler(Class valueClass, Class handlerClass) {
        try {
            // A new handler is made for each registration; registering the same value class again
            // replaces the earlier handler.
            Object handler = handlerClass.newInstance();
            if (checkType(handler)) { 
                handlers.put(valueClass, handler);
            }
        } catch (InstantiationException ex) {
            System.out.println("error in instantiating handler" + ex); 
        } catch (IllegalAccessException ex) {
            System.out.println("error in instantiating handler" + ex); 
        }
    }

    /**
     * Checks type of handler before inserting in map. Here: noop.
     * @param handler the object to check
     * @return a boolean to indicate if the handler object is ok. Here: always true.
     */
    protected boolean checkType(Object handler) {
        // handler typecheck - override
        return true;
    }

    protected void initHandlers() {
        this.handlers = createMap();
        // the blank handler
        addHandler("java.lang.Object", "java.lang.Object");
    }

    //---------------------------- support for Class lookup in map
    /* 
     * finds a mapped class  starting from given class.
     */
    private Class getUsableValueClass(Class value) {
        if (value == null) return null;
        // Example: with java.util.List and Object mapped, ArrayList is unmapped itself, but List
        // is among its direct interfaces and is returned. Superinterfaces of those interfaces are
        // not checked.
        if (!isMappedDirectly(value)){
            Class inter = getUsableInterface(value);
            if (inter != null)
                return inter;
            else {
                // Recursion ends at a mapped class, or at null once the superclass of Object or of
                // an interface is reached.
                return getUsableValueClass(value.getSuperclass());
            }
        }
        return value;
    }
    
    /* 
     * returns an interface of the given class which is mapped
     * or null if none found.
     */
    private Class getUsableInterface(Class value) {
        // Interfaces come in declaration order, so when several are mapped the one listed first in
        // the implements clause wins.
        Class[] interfaces = value.getInterfaces();
        for (int i = 0; i < interfaces.length; i++) {
            if (isMappedDirectly(interfaces[i])) {
                return interfaces[i];
            }
        }
        return null;
    }
        
    /*
     * checks mapping status without digging into superclasses and/or interfaces 
     * of the class.
     */
    
    private boolean isMappedDirectly(Class value) {
        // Uses get rather than containsKey, so only keys holding a non-null handler count as
        // mapped.
        return handlers.get(value) != null;
    }
    

    /** Creates the map holding the handlers. */
    protected Map createMap() {
        return new HashMap();
    }

}
