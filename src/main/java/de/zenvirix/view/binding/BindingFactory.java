/*
 * Holds one lazily created, shared BindingMap, a DefaultBindingMap, which BeanBinding asks for
 * handlers.
 */
package de.zenvirix.view.binding;

/**
 * Plain Factory for creating and holding the BindingMap.
 */
public class BindingFactory {
    
    private static BindingMap bindingMap;
    
    
    public static BindingMap getBindingMap() {
        if (bindingMap == null) {
            bindingMap = createBindingMap();
        }
        return bindingMap;
    }

    /**
     * Returns a new map on every call and leaves the shared instance untouched.
     */
    public static BindingMap createBindingMap() {
        return new DefaultBindingMap();
    }
}
