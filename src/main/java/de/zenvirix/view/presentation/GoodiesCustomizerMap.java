/*
 * Registers a customizer for the JGoodies header panel on top of the customizers the superclass
 * sets up. initCustomizers passes the panel class and the customizer class to addCustomizer.
 * HeaderCustomizer copies a PresentationDescription's text, tooltip text and icon onto a header
 * panel, and hands any other component to the inherited customizer.
 */
package de.zenvirix.view.presentation;

import com.jgoodies.swing.panels.HeaderPanel;

import de.zenvirix.persistence.ResourceManager;

import java.awt.Component;

public class GoodiesCustomizerMap extends SwingCustomizerMap {
    
    /**
     * Extension to initalizes from super and adds combinations
     * for HeaderPanel and HeaderCustomizer.
     */
    protected void initCustomizers() {
        super.initCustomizers();
        // no nice way to fail early :-(
        addCustomizer(HeaderPanel.class, HeaderCustomizer.class);
    }

    
    /**
     * Component customizer for headerpanel.
     * 
     */
    public static class HeaderCustomizer extends DefaultPresentationManager.DefaultComponentCustomizer {

      /**
       * Only HeaderPanel instances get the special treatment; any other component falls through to
       * the default handling.
       */
      public void customize(Component comp, PresentationDescription descriptor,
            Class baseClass) {
          // no nice way to fail ...
          if (comp instanceof HeaderPanel) {
              customizeHeaderPanel((HeaderPanel) comp, descriptor, baseClass);
          }
          else 
              super.customize(comp, descriptor, baseClass);
      }
      
      private void customizeHeaderPanel(HeaderPanel comp, 
            PresentationDescription descriptor, Class baseClass) {
        comp.setTitle(descriptor.getText());
        comp.setDescription(descriptor.getToolTipText());
        // TODO cover for null icon in res man?
        String iconName = descriptor.getIcon();
        // With no icon name the panel keeps its current icon; otherwise the icon is looked up
        // through the resource manager together with baseClass.
        if (iconName != null) {
            comp.setIcon(ResourceManager.getInstance().getIcon(iconName, baseClass));
        }
    }

   }



}
