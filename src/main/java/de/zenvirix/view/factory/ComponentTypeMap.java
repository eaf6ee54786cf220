/*
 * Declares a lookup from abstract type keys to component or container classes, given either as a
 * Class or as a class-name string, plus a set of types marked as scrollable. Callers register
 * types, then ask for a fresh instance by key or map a class back to its key.
 */
package de.zenvirix.view.factory;

import java.util.Set;

/**
 * Map-like interface for component/container types. 
 */
public interface ComponentTypeMap {

	public abstract void addComponentType(Object type, String instanceContextKey);

	public abstract void addContainerType(Object type, String instanceContextKey);
    
    public abstract void addScrollableType(Object type);
    
    public abstract boolean shouldScroll(Object type);

	public abstract void addComponentType(Object type, Class class1);

	public abstract void addContainerType(Object type, Class class1);

	public abstract Object getComponentInstance(Object type);

    public abstract Set getComponentTypes();

    public abstract Set getContainerTypes();

    public abstract Object getComponentType(Class componentClass);

}
