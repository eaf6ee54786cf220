/*
 * Extends the Goodies component types so that "Table" builds a JWExTable. It also adds a
 * "Label.explaining" type whose JLabel carries the no-label-ending flag that UILabelCustomizer
 * checks.
 */
package de.zenvirix.uidesigner.view;

import de.zenvirix.view.factory.GoodiesComponentTypeMap;
import de.zenvirix.view.factory.SwingComponentTypeMap;
import de.zenvirix.view.table.JWExTable;

import javax.swing.JLabel;

/**
 * Component type map of the UIDesigner: maps "Table" to <code>JWExTable</code>
 * and adds an explaining label that gets no label ending.
 *
 */
public class UIDesignerTypeMap extends GoodiesComponentTypeMap {

    public UIDesignerTypeMap() {
        // Runs after the superclass constructor, so this mapping is applied over any earlier
        // "Table" entry.
        override();
    }

    private void override() {
        addComponentType("Table", JWExTable.class);
    }

    protected void initInstantiatorTypes() {
        super.initInstantiatorTypes();

        addComponentInstantiator("Label.explaining",
        new SwingComponentTypeMap.Instantiator() {
            public Object instantiate() {
                JLabel label = new JLabel();
                // Boolean.TRUE is the only value the customizer's check accepts.
                label.putClientProperty("swingempire.noLabelEnding", Boolean.TRUE);
                return label;
            }
        });

    }

}
