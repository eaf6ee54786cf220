/*
 * Adds a "HeaderPanel" component type to the Swing type map, built with empty strings and no icon.
 */
package de.zenvirix.view.factory;

import com.jgoodies.swing.panels.HeaderPanel;

/**
 *
 * A ComponentType that adds jgoodies-specific components like HeaderPanel.
 *
 */
public class GoodiesComponentTypeMap extends SwingComponentTypeMap {

    protected void initInstantiatorTypes() {
        // The Swing types are registered first, then this one.
        super.initInstantiatorTypes();
        addComponentInstantiator("HeaderPanel",
                new Instantiator() {
                    public Object instantiate() {
                        return new HeaderPanel("", "", null);
                    }
                });
    }

}
