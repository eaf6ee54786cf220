/*
 * Makes a JTextField's notify action, the one bound in its action map under
 * JTextField.notifyAction, also run when a text field loses permanent focus. tweakTextFields
 * stores the original action under an extra key, replaces it with a wrapper, and registers a focus
 * listener with the current KeyboardFocusManager that calls fireNotify on the field losing focus.
 * Nothing changes until initTweaks is called, and each successful call registers another listener.
 */
package de.zenvirix.view.factory;

import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.JTextField;

/** A collector for ui tweaks.
 * Currently: the notify action of JTextFields is also fired upon
 * focus lost.
 * 
 * NOTE: must be installed explicitly:
 * 
 *      UITweaks tweaks = new UITweaks();
 *      tweaks.initTweaks();
 * 
 */
public class UITweaks {

    /**
     * Extra key holding the original notify action. fireNotify looks it up through the field's
     * action map chain.
     */
    private static final String NOTIFY_TWEAK_KEY = "notify-accept-focus-lost";
    private static final String NOTIFY_KEY = JTextField.notifyAction;
    
    /**
     * Kind of the main API: installs the tweaks.
     * 
     */
     public void initTweaks() {
         tweakTextFields();
     }
     
     /** 
      * Copies the notify action of text fields to an additional key
      * and installs a listener which fires it when a text field loses
      * the permanent focus.
      * 
      */
     public void tweakTextFields() {
         // as the TextField doesn't react on focus lost,
         // we add some handler here:
         // if the notify-action can be found in the actionMap (that is: it
         // exists), copy it to a bogus key and add a propertyChangeListener
         // to the currentFocusmanager which fires the bogusAction .
         JTextField field = new JTextField();
         // The new field exists only to reach the action map chain installed for text fields. The
         // changes go into an ancestor map, so they reach other text fields only as far as those
         // fields share that ancestor.
         Action notify = field.getActionMap().get(NOTIFY_KEY);
         if (notify != null) {
             ActionMap nearestTopMap = getTopLevelMap(field.getActionMap(), NOTIFY_KEY);
             nearestTopMap.put(NOTIFY_TWEAK_KEY, notify);
             // The notify key now maps to a wrapper that delegates to the original, while the
             // original stays reachable under NOTIFY_TWEAK_KEY.
             nearestTopMap.put(NOTIFY_KEY, createNotifyAction(notify));
             installTextFocusListener();
             
         }
     }
     
     /**
      * adds a PropertyChangeListener to the currentManager to fire
      * the "deferredAction" on focusLost.
      * 
      * note: the propertyChangeListener is not stored for later removal!
      *
      */
     protected void installTextFocusListener() {
         KeyboardFocusManager fm = KeyboardFocusManager.getCurrentKeyboardFocusManager();
         // "permanentFocusOwner" changes only on permanent focus transfers, so temporary losses do
         // not trigger the notify. The old value is the component giving up focus.
         fm.addPropertyChangeListener("permanentFocusOwner", new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {
                // Also matches JTextField subclasses such as JPasswordField and
                // JFormattedTextField.
                if (evt.getOldValue() instanceof JTextField) {
                    fireNotify((JTextField) evt.getOldValue());
                }
            }
             
         });
     }

     /**
      * Defers the action to our bogusKey.
      * 
      * @param comp the JTextField stored as the permanent focus owner.
      */
     protected void fireNotify(JTextField comp) {
         ActionMap nearestTopMap = comp.getActionMap();
         // ActionMap.get also searches parent maps, so the ancestor entry is found from any
         // field's own map.
         Action deferredAction = nearestTopMap.get(NOTIFY_TWEAK_KEY);
         if (deferredAction != null && deferredAction.isEnabled()) {
             // The action receives a null event, so it must not depend on the event.
             deferredAction.actionPerformed(null);
         }
     }
     
    /**
     * Walks up the parents of the given map as long as the current map
     * has a parent which reaches an element by the given key.
     * 
     * @param map the map to start the search.
     * @param key the key to use.
     * @return the actionMap.
     */
    protected ActionMap getTopLevelMap(ActionMap map, Object key) {
        ActionMap current = map;
        // Because get(key) also searches parents, the walk stops at a map with no parent, or at
        // the last map from whose parent the key is no longer reachable. For example, the chain
        // field map → A (holds key) → B (no parent) ends at A.
        while (current.getParent() != null && current.getParent().get(key) != null) {
            current = current.getParent();
        }
        return current;
    }

    /** 
     * Factory method which wraps the parameter into a delegating action.
     * 
     * 
     * @param notify the action to delegate to.
     * @return the wrapping action
     */
    protected Action createNotifyAction(Action notify) {
        // Final copy so the anonymous class can reach the wrapped action.
        final Action deferred = notify;
        Action wrapper = 
            new AbstractAction() {

                public void actionPerformed(ActionEvent e) {
                    // The event is passed through unchanged. The wrapper's own enabled state is
                    // separate from the wrapped action's.
                    deferred.actionPerformed(e);
                    
                }
                
            };
        return wrapper;
    }


    /**
     * Does nothing.
     * 
     * @param map
     * @param value
     */
    protected void bindAction(ActionMap map, Action value) {
        
    }
  
    
 }
