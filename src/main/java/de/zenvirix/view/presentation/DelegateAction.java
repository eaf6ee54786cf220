/*
 * Acts as an Action that forwards actionPerformed to a single ActionListener. That listener is
 * either a plain listener with an optional handler object, or another Action installed with
 * addAction. With an Action delegate, enabled state flows both ways. setEnabled passes the value
 * on, and a property listener on the delegate copies its enabled changes back through
 * updateEnabledFromDelegate without passing them on again. Replacing or clearing the listener
 * detaches that property listener from the delegate.
 */
package de.zenvirix.view.presentation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * Convenience implementation of action to use as delegate to call another action.
 */
public class DelegateAction extends AbstractAction 
        {
    /**
     * Holds at most one listener; every add replaces the previous one.
     */
    private ActionListener listener;
    /**
     * An arbitrary object stored alongside the listener and only read back through getHandler.
     */
    private Object handler;
    private Action action;
    /**
     * Created once and reused, so the same instance can later be removed from the delegate.
     */
    private PropertyChangeListener propertyChangeListener;
    
    public DelegateAction(String name) {
        super(name);
    }
    
    public DelegateAction() {
        super();
    }

    /** 
     * {@inheritDoc}
     */
    public void actionPerformed(ActionEvent event) {
        // Without a listener the event is dropped.
        if (listener != null) listener.actionPerformed(event);
        
    }
    
    /** 
     * {@inheritDoc}
     * Also passes the enabled state on to the delegate action, if any.
     */
    public void setEnabled(boolean enabled) {
        // Sets this action first, then the delegate; the delegate's resulting change event arrives
        // with an equal value, which updateEnabledFromDelegate ignores.
        setSuperEnabled(enabled);
        if (action != null) action.setEnabled(enabled);
    }

    /** 
     * Sets the argument actionListener as this action's listener
     * and sets the handler from the argument.
     */
    public void addActionListener(ActionListener listener, Object handler) {
        // Replaces rather than adds, despite the method name.
        setListenerAndHandler(listener, handler);
    }
    
    /**
     * Sets the argument actionListener as this action's listener and
     * clears the handler.
     */
    public void addActionListener(ActionListener listener) {
        setListenerAndHandler(listener, null);
        
    }
    
    public void addAction(Action action) {
        // Detaches the property listener from any previous delegate before a new one is installed.
        setListenerAndHandler(null, null);
        // A null action leaves this action without any listener.
        if (action == null) return;
        this.action = action;    
        // An Action is an ActionListener, so actionPerformed forwards to the delegate.
        this.listener = action;    
        // Takes over the delegate's current enabled state when the delegate is added.
        updateEnabledFromDelegate(action.isEnabled());
        action.addPropertyChangeListener(getActionChangeListener());
    }
    
    /** 
     * Clears listener and handler if the given listener is
     * this listener.
     */
    public void removeActionListener(ActionListener listener) {
        // Compared by identity, so only the exact current listener is removed.
        if ((listener != null) && (listener == this.listener)) {
            setListenerAndHandler(null, null);
        }
    }
    
    public ActionListener[] getActionListeners() {
       // Always a one-element array, whose element is null when no listener is set.
       return new ActionListener[] {listener};
    }
    
    public Object getHandler() {
        return handler;
    }
    
    public String toString() {
        return super.toString() + " values: " + getValueMap();
    }

    private void setListenerAndHandler(ActionListener listener, Object handler) {
        this.listener = listener;
        this.handler = handler;
        // Any replacement or clearing of the listener detaches the property listener and drops
        // the delegate link; addAction sets a new delegate afterwards.
        if (action != null) {
            action.removePropertyChangeListener(propertyChangeListener);
            action = null;
        }
        
    }
    
    private PropertyChangeListener getActionChangeListener() {
        // Lazy creation gives the same instance to both addPropertyChangeListener and
        // removePropertyChangeListener.
        if (propertyChangeListener == null) {
            propertyChangeListener = createActionChangeListener();
        }
        return propertyChangeListener;
    }
 
    private PropertyChangeListener createActionChangeListener() {
        return new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {
                // Only the delegate's enabled changes are followed.
                if (!"enabled".equals(evt.getPropertyName())) return;
                updateEnabledFromDelegate(((Boolean)evt.getNewValue()).booleanValue());
                
            }
            
        };
    }

    /** Takes over the delegate's enabled state without passing it back to the delegate. */
    protected void updateEnabledFromDelegate(boolean newEnabled) {
        // Skipping equal values avoids redundant property change events.
        if (newEnabled == isEnabled()) return;
        
        // Bypasses the overridden setEnabled so the value is not sent back to the delegate, which
        // would otherwise loop.
        setSuperEnabled(newEnabled);
        
    }

    /**
     * @param b
     */
    private void setSuperEnabled(boolean b) {
        super.setEnabled(b);
        
    }

    /**
     * Builds a snapshot for toString from all stored action values, plus the listener's class and
     * the handler.
     */
    protected Map getValueMap() {
        Map map = new HashMap();
        // getKeys is null while no value is stored.
        Object[] keys = getKeys();
        for (int i = 0; keys != null && i < keys.length; i++) {
            // Keys are converted to strings for getValue, so a non-String key is looked up by its
            // text.
            map.put(keys[i], getValue(keys[i].toString()));
        } 
        map.put("listener", (listener != null ? listener.getClass() : null));
        map.put("handler", handler);
        return map;
    }

    
}
