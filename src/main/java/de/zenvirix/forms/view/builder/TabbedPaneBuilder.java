/*
 * Builds one JTabbedPane from a resource-bundle form definition, using the tab-building logic
 * inherited from AbstractTabPanelBuilder. The constructor only stores the bundle name, bundle
 * location class and tab ids in inherited fields. Nothing is built until getTabbedPane is first
 * called. Later calls reuse the cached pane and only reset its placement. The protected methods
 * create the pane, make placeholder tabs tagged with their action id, apply an action to a tab,
 * and select a tab and move focus to it.
 */
package de.zenvirix.forms.view.builder;

import de.zenvirix.view.factory.SwingFactory;
import de.zenvirix.view.presentation.ActionHelper;

import java.awt.Component;
import java.awt.Container;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JTabbedPane;

/**
 * Helper class to build a JTabbedPane from a resource bundle. 
 * The tab contents are designed and stored in <Tab>PanelBuilder, each of
 * which extends PanelBuilder.
 */

public class TabbedPaneBuilder extends AbstractTabPanelBuilder{
    
    /** the one and only tabbedPane */
    private JTabbedPane tabbedPane;

    
    /**
     * Creates and inits a TabbedPaneBuilder with the given properties.
     * 
     * @param bundleFormName base of the resource bundle location to parse the form definition. 
     */
    public TabbedPaneBuilder(final String bundleFormName, final String[] tabIDs, final Class bundleLocationClass) {
        this.resourceID = bundleFormName;
        this.requestingClass = bundleLocationClass;
        this.tabIDs = tabIDs;
    }

    public JTabbedPane getTabbedPane() {
        return getTabbedPane(JTabbedPane.TOP);
    }

    /**
     * Placement is applied on every call, even to the cached pane:
     * getTabbedPane(JTabbedPane.BOTTOM) followed by getTabbedPane() moves the tabs back to TOP.
     */
    public JTabbedPane getTabbedPane(final int tabPlacement) {
        if (tabbedPane == null) {
            tabbedPane = buildTabbedPane();
        }
        tabbedPane.setTabPlacement(tabPlacement);
        return tabbedPane;
    }

    /**
     * Does nothing until the pane has been built, so selection requested before getTabbedPane is
     * lost.
     */
    protected void selectTab(final int tabIndex) {
        if (tabbedPane != null) {
            tabbedPane.setSelectedIndex(tabIndex);
            invokeFocusTransfer();
        }
    }

    protected void configureTab(final JComponent tabContainer, final int index, final Action action) {
        // The cast throws ClassCastException if the given container is not a JTabbedPane.
        ActionHelper.configureTab((JTabbedPane) tabContainer, index, action);
    }

    protected Component createDefaultTab(final String actionID) {
        Container retValue = FormFactory.getUIFactory().createDefaultContainer(null);
        // The action id is stored as a client property only when the default container is a
        // JComponent; any other Container is returned untagged.
        if (retValue instanceof JComponent) {
            ((JComponent) retValue).putClientProperty("swingempire.tabActionID", actionID);
        }
        return retValue;
    }


    protected JComponent getTabContainer() {
        // Returns null until getTabbedPane has built the pane.
        return tabbedPane;
    }

    protected JComponent createTabContainer() {
        return SwingFactory.getInstance().createTabbedPane();
    }

    private JTabbedPane buildTabbedPane() {
        // The cast requires the inherited build to return the JTabbedPane made by
        // createTabContainer.
        return (JTabbedPane) buildTabContainer();
    }

}
