/*
 * Keeps a set of components enabled or disabled together, following the selected state of one
 * switching button. A ChangeListener on the button pushes each state change to every dependent,
 * and an inversion flag can flip the mapping, so that a selected button disables them.
 */
package de.zenvirix.view.binding;

import com.jgoodies.binding.beans.PropertyAdapter;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Multiplexed enabled states. Use to bind multiple components
 * to a toggling button, constraining them 
 * to be all enabled/disabled at the same time.
 */
public class EnableMultiplexer {


    /**
     * The third argument false stops the adapter from observing the button, so updates arrive only
     * through the ChangeListener added in initSwitch.
     */
    private PropertyAdapter switchingAdapter;
    private Set dependents;
    private boolean isInvers;
    
    /**
     * Instantiates a Multiplexer switched by the selected state of a button.
     * 
     * @param button the switching button.
     */
    public EnableMultiplexer(AbstractButton button) {
        initSwitch(button);
    }


    /**
     * Adds and updates according to switchingAdapter state.
     * 
     * @param component
     */
    public void addDependent(JComponent component) {
        getDependents().add(component);
        // A new dependent receives the current state right away instead of waiting for the next
        // toggle.
        update(component, switchingAdapter.getValue());
    }
    
    /**
     * Sets the logic of the enabling state - if true then
     * all components are enabled if the switching adapter's
     * value is false.
     * 
     * @param invers if true the logic is inverted, default is false.
     */
    public void setInvers(boolean invers) {
        // An unchanged flag returns early so no dependent is updated twice.
        if (isInvers == invers) return;
        isInvers = invers;
        multiplex(switchingAdapter.getValue());
    }


    private void update(JComponent component, Object editState) {
        component.setEnabled(getDependentState(editState));
    }


    private boolean getDependentState(Object state) {
        // Anything other than a Boolean, null included, throws. For example, with selected true
        // and isInvers set, the result is false and the dependent is disabled.
        if (!(state instanceof Boolean)) throw new IllegalArgumentException("must be Boolean");
        boolean value = (Boolean) state;
        return isInvers ? !value : value;
    }

    
    private Set getDependents() {
        if (dependents == null) {
            dependents = createSet();
        }
        return dependents;
    }


    /**
     * @param editState
     */
    private void multiplex(Object editState) {
        // Before the first addDependent there is nothing to update, and returning here avoids
        // creating an empty set.
        if (dependents == null) return;
        for (Iterator i = getDependents().iterator(); i.hasNext();) {
            JComponent component = (JComponent) i.next();
            update(component, editState);
        }
        
    }


    private Set createSet() {
        return new HashSet();
    }


    private void initSwitch(AbstractButton button) {
        switchingAdapter = new PropertyAdapter(button, "selected", false);
      // ChangeListener events also fire for changes such as armed or rollover, so multiplex can
      // run when selection has not changed, which gives the same result again.
      button.addChangeListener(createChangeListener());
    }


    private ChangeListener createChangeListener() {
        return new ChangeListener() {

            public void stateChanged(ChangeEvent e) {
                multiplex(switchingAdapter.getValue());
            }
            
        };
    }


    private PropertyChangeListener createSwitchListener() {

        return new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {
                multiplex(evt.getNewValue());
            }
            
        };
    }
    
    


}
