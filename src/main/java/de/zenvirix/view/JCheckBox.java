/*
 * A check box that, when bound to an Action, applies the action's mnemonic changes to itself and
 * hands every other action property change to Swing's own listener.
 */
package de.zenvirix.view;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;

/**
 * JCheckBox implementation with extensions. 
 */
public class JCheckBox extends javax.swing.JCheckBox {

    /**
     * Wraps the inherited listener: changes of the action's "MnemonicKey"
     * are applied directly to this button, all other property changes are
     * delegated to the inherited listener.
     */
    protected PropertyChangeListener createActionPropertyChangeListener(Action a) {
        final PropertyChangeListener pcl = super.createActionPropertyChangeListener(a);
        
        final PropertyChangeListener changeListener = new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                if ("MnemonicKey".equals(evt.getPropertyName())) {
                    // The new value must be a non-null Integer, otherwise the cast or the unboxing
                    // throws.
                    Integer mnemonic = (Integer) evt.getNewValue();
                    JCheckBox.this.setMnemonic(mnemonic.intValue());
                    // A new mnemonic can change how the label is drawn, so layout is marked stale
                    // and the box repainted.
                    JCheckBox.this.invalidate();
                    JCheckBox.this.repaint();
                } else {
                    pcl.propertyChange(evt);
                }
            }
        };
        return changeListener;
    }

}
