/*
 * Registers the default customizers for common Swing and local component classes on top of
 * DefaultCustomizerMap, and sets PanelCustomizer as the form customizer.
 */
package de.zenvirix.view.presentation;

import de.zenvirix.forms.view.JTitledSeparator;
import de.zenvirix.view.JTitledPlaceHolder;

import javax.swing.AbstractButton;
import javax.swing.JLabel;

/**
 * Default SwingCustomizerMap.
 */
public class SwingCustomizerMap extends DefaultCustomizerMap {

    /**
     * Adds Customizer for some common swing components.
     */
    protected void initCustomizers() {
        // The base registrations come first, so the entries below are added after them.
        super.initCustomizers();
        // java.lang.Object is mapped to the tooltip-only DefaultComponentCustomizer.
        addCustomizer(Object.class, 
            DefaultPresentationManager.DefaultComponentCustomizer.class);
        // AbstractButton is mapped to ButtonCustomizer, so buttons are customized through their
        // actions.
        addCustomizer(
            AbstractButton.class, 
            DefaultPresentationManager.ButtonCustomizer.class);
        // JLabel is mapped to LabelCustomizer, whose setLabelFor binds labels in
        // DefaultPresentationManager.customize.
        addCustomizer(JLabel.class, 
            DefaultPresentationManager.LabelCustomizer.class);
        addCustomizer(JTitledSeparator.class,
                DefaultPresentationManager.SeparatorCustomizer.class);
        addCustomizer(JTitledPlaceHolder.class,
                DefaultPresentationManager.PlaceHolderCustomizer.class);
        // The form customizer is the one DefaultPresentationManager.customizeContainer applies to
        // the container itself.
        setFormCustomizer(DefaultPresentationManager.PanelCustomizer.class);
    }
    
}
