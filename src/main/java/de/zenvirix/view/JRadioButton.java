/*
 * A radio button that, when bound to an Action, applies the action's mnemonic changes to itself
 * and hands every other action property change to Swing's own listener.
 */
package de.zenvirix.view;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;

public class JRadioButton extends javax.swing.JRadioButton {

    /**
     * Wraps the inherited listener: changes of the action's "MnemonicKey"
     * are applied directly to this button, all other property changes are
     * delegated to the inherited listener.
     */
    protected PropertyChangeListener createActionPropertyChangeListener(Action a) {
        final PropertyChangeListener pcl = super.createActionPropertyChangeListener(a);
        PropertyChangeListener changeListener = new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                if ("MnemonicKey".equals(e.getPropertyName())) {
                    // The new value must be a non-null Integer, otherwise the cast or the unboxing
                    // throws.
                    Integer mnemonic = (Integer) e.getNewValue();
                    JRadioButton.this.setMnemonic(mnemonic.intValue());
                    // A new mnemonic can change how the label is drawn, so layout is marked stale
                    // and the button repainted.
                    JRadioButton.this.invalidate();
                    JRadioButton.this.repaint();
                } else {
                    pcl.propertyChange(e);
                }
            }
        };
        return changeListener;
    }

}
