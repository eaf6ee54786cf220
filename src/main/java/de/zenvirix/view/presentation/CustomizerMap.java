/*
 * Declares a registry that maps component classes to their customizers, given either as Class
 * objects or as class names, along with a separate form customizer.
 */
package de.zenvirix.view.presentation;

public interface CustomizerMap {

    ComponentCustomizer getCustomizer(Class className);

    void addCustomizer(String className, String customClassName);

    void addCustomizer(Class className, Class customClass);

    ComponentCustomizer getFormCustomizer();

    void setFormCustomizer(String className);

    void setFormCustomizer(Class customClass);

}
