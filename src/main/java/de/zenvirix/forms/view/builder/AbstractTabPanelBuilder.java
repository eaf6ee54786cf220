/*
 * Builds a container with one tab component per tab id and wires each tab to a select action held
 * in ActionFactory. Subclasses supply the container and the tab components, and decide how a tab
 * is selected and decorated. buildTabContainer runs four steps in order: create the container, add
 * one tab per id, register one selecting action per tab under resourceID and have the form loader
 * customize them, then decorate each tab from its action. Tabs are matched to actions through the
 * client property TAB_ACTION_ID_PROPERTY; installTabActions skips tabs that lack it.
 */
package de.zenvirix.forms.view.builder;

import de.zenvirix.view.presentation.ActionFactory;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.Action;
import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

public abstract class AbstractTabPanelBuilder {
    
    /**
     * Client-property key under which each tab component stores the id of its tab action; getTab
     * and installTabActions find tabs by it.
     */
    public final static String TAB_ACTION_ID_PROPERTY = "swingempire.tabActionID";
    
    protected String resourceID;
    protected String[] tabIDs;
    /**
     * Passed to the form loader so the tab actions are customized for this class.
     */
    protected Class requestingClass;
    
   
    protected abstract void selectTab(int index);
    protected abstract void configureTab(JComponent container, int index, Action action);

    protected abstract Component createDefaultTab(String tabID);

    protected abstract JComponent getTabContainer();
    protected abstract JComponent createTabContainer();
    
 
    /**
     * Scans the container's direct children for a JComponent whose client property equals the key,
     * for example getTab("b") with tabs "a" and "b" returns the second child. Returns null when no
     * container exists yet or no child matches; the key must not be null, since equals is called
     * on it.
     */
    public JComponent getTab(String tabActionKey) {
        if (getTabContainer() == null) return null;
        for (int i = 0; i < getTabContainer().getComponentCount(); i++) {
            Component comp = getTabContainer().getComponent(i);
            // Components that are not JComponents carry no client properties, so they are skipped.
            if (!(comp instanceof JComponent)) 
                continue;
            JComponent tab = (JComponent) comp;
            if (tabActionKey.equals(tab.getClientProperty(TAB_ACTION_ID_PROPERTY))) {
                return tab;
            }
        }
        return null;
    }

 
    /**
     * Creates the main container, adds a tab for each tab id and
     * installs the tab actions.
     *  
     * @return the container housing all the tab components.
     */
    protected JComponent buildTabContainer() {
        // Order matters: tabs must be added before installActions counts the children, and actions
        // must be registered before installTabActions looks them up.
        JComponent container = createTabContainer();
        addTabs(container);
        installActions(container);
        installTabActions(container);
        return container;
    }

    
    /**
     * The tab id doubles as the layout constraint; CardPanelBuilder later passes the same id to
     * showCard.
     */
    protected void addTabs(JComponent container) {
        for (int i = 0; i < tabIDs.length; i++) {
            Component component = createDefaultTab(tabIDs[i]);
            container.add(component, tabIDs[i]);
            
        }
    }


    /**
     * Creates and registers an action for each tab. The registered 
     * actions are used as the triggers for selecting a tab.
     * The actions are customized for this class' requestingClass as defined
     * in the resource matching resourceID.
     */
    protected void installActions(JComponent container) {
        
        ActionFactory actionFactory = ActionFactory.getInstance();
        // The i-th child is paired with tabIDs[i] and a select action for index i, which relies on
        // addTabs having added the children in tabIDs order.
        for (int i = 0; i < container.getComponentCount(); i++) {
                actionFactory.registerActionAsHandler(tabIDs[i], 
                    resourceID, 
                    createSelectingTabAction(i));
        }
        // Customization runs once, after every tab action has been registered, over all actions
        // held under resourceID.
        List tabActions = actionFactory.getActions(resourceID);
        FormFactory.getFormLoader().customizeActions(tabActions, resourceID,  requestingClass);
        
    }

    /**
     * Configures each tab from the action registered for its tab action id.
     * Tabs without an id or without a registered action are skipped.
     */
    protected void installTabActions(JComponent comp) {
        
        for (int i = 0; i < comp.getComponentCount(); i++) {
            // Ids are read from each tab's client property rather than from tabIDs.
            Object tabActionKey = getTabActionID(comp.getComponent(i));
            if (tabActionKey == null) continue;
            Action tabAction = ActionFactory.getInstance().getAction(tabActionKey, resourceID);
            if (tabAction != null) {
                configureTab(comp, i, tabAction);
            }
        }
    } 

    /**
     * Moves the focus to the component following the tab container,
     * later on the event dispatch thread.
     */
    protected void invokeFocusTransfer() {
        // Deferred so the focus moves after the current event has been handled; focusNextComponent
        // moves focus to the component after the container in traversal order.
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                    KeyboardFocusManager keyboardFocusManager = 
                        KeyboardFocusManager.getCurrentKeyboardFocusManager();
                    keyboardFocusManager.focusNextComponent(getTabContainer());
            }
        });
    }


    protected Action createSelectingTabAction(final int index) {
        Action action;
        // Named by the tab id; the action captures index, so firing it always calls selectTab with
        // that same index.
        action = new AbstractAction(tabIDs[index]) {
            
            public void actionPerformed(ActionEvent e) {
                selectTab(index);
            }
            
        };
        return action;
    }


    /**
     * @return the tab action id stored as client property, or null if the
     *   component is no JComponent.
     */
    protected Object getTabActionID(Component comp) {
        // A null result makes installTabActions skip the component.
        if (!(comp instanceof JComponent)) return null;
        JComponent compContainer = (JComponent) comp;
        return compContainer.getClientProperty(TAB_ACTION_ID_PROPERTY);
    }



}
