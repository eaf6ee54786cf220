/*
 * Registers the default customizers for common Swing and local component classes on top of
 * DefaultCustomizerMap, and sets PanelCustomizer as the form customizer. Each Class object is
 * loaded by name on the first initCustomizers call and cached in a static field. Later calls on
 * any instance reuse the cached value. A name that cannot be loaded fails with
 * NoClassDefFoundError.
 */
package de.zenvirix.view.presentation;

/**
 * Default SwingCustomizerMap.
 */
public class SwingCustomizerMap extends DefaultCustomizerMap {

    /**
     * Static caches shared by all instances; each stays null until the first initCustomizers call
     * loads it.
     */
    static Class objectClass;
    static Class defaultComponentCustomizerClass;
    static Class abstractButtonClass;
    static Class buttonCustomizerClass;
    static Class jLabelClass;
    static Class labelCustomizerClass;
    static Class jTitledSeparatorClass;
    static Class separatorCustomizerClass;
    static Class jTitledPlaceHolderClass;
    static Class placeHolderCustomizerClass;
    static Class panelCustomizerClass;

    /**
     * Adds Customizer for some common swing components.
     */
    protected void initCustomizers() {
        // The base registrations come first, so the entries below are added after them.
        super.initCustomizers();
        // java.lang.Object is mapped to the tooltip-only DefaultComponentCustomizer.
        addCustomizer(objectClass == null ? (objectClass = loadClass("java.lang.Object")) : objectClass, 
            defaultComponentCustomizerClass == null ? 
                (defaultComponentCustomizerClass = loadClass(
                       "de.zenvirix.view.presentation.DefaultPresentationManager$DefaultComponentCustomizer"))
                       : defaultComponentCustomizerClass);
        // AbstractButton is mapped to ButtonCustomizer, so buttons are customized through their
        // actions.
        addCustomizer(
            abstractButtonClass == null ? (abstractButtonClass = loadClass("javax.swing.AbstractButton")) : abstractButtonClass, 
            buttonCustomizerClass == null ? (buttonCustomizerClass = loadClass(
                    "de.zenvirix.view.presentation.DefaultPresentationManager$ButtonCustomizer"))
                    : buttonCustomizerClass);
        // JLabel is mapped to LabelCustomizer, whose setLabelFor binds labels in
        // DefaultPresentationManager.customize.
        addCustomizer(jLabelClass == null ? (jLabelClass = loadClass("javax.swing.JLabel")) : jLabelClass, 
            labelCustomizerClass == null ? (labelCustomizerClass = loadClass(
                    "de.zenvirix.view.presentation.DefaultPresentationManager$LabelCustomizer"))
                    : labelCustomizerClass);
        addCustomizer(jTitledSeparatorClass == null ? (jTitledSeparatorClass = loadClass(
                "de.zenvirix.forms.view.JTitledSeparator")) : jTitledSeparatorClass,
                separatorCustomizerClass == null ? (separatorCustomizerClass = loadClass(
                        "de.zenvirix.view.presentation.DefaultPresentationManager$SeparatorCustomizer"))
                        : separatorCustomizerClass);
        addCustomizer(jTitledPlaceHolderClass == null ? (jTitledPlaceHolderClass = loadClass("de.zenvirix.view.JTitledPlaceHolder")) : jTitledPlaceHolderClass,
                placeHolderCustomizerClass == null ? (placeHolderCustomizerClass = loadClass(
                        "de.zenvirix.view.presentation.DefaultPresentationManager$PlaceHolderCustomizer"))
                        : placeHolderCustomizerClass);
        // The form customizer is the one DefaultPresentationManager.customizeContainer applies to
        // the container itself.
        setFormCustomizer(panelCustomizerClass == null ? (panelCustomizerClass = 
            loadClass("de.zenvirix.view.presentation.DefaultPresentationManager$PanelCustomizer")) 
            : panelCustomizerClass);
    }
    
    /**
     * Loads the class with the given name.
     * 
     * @param name fully qualified class name.
     * @return Class.
     */
    static Class loadClass(String name) {
        try {
            // Uses the default class loading of Class.forName.
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            // Turns the checked exception into an Error, so initCustomizers needs no throws clause
            // and a missing class aborts it.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
