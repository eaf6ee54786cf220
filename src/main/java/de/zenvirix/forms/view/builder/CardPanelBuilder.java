/*
 * Builds a CardPanel of titled internal frames, one per tab id, through the shared steps of the
 * base builder, and shows a card when its tab action fires. getCardPanel builds the panel on first
 * access. Each frame takes its title, tooltip and icon from its tab action. Selecting a tab shows
 * its card, then moves focus past the panel.
 */
package de.zenvirix.forms.view.builder;

import com.jgoodies.swing.panels.CardPanel;
import com.jgoodies.swing.panels.SimpleInternalFrame;

import de.zenvirix.view.presentation.ActionHelper;

import java.awt.Component;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;

/**
 * Builds a (JGoodies') CardPanel with one SimpleInternalFrame per tab id.
 */
public class CardPanelBuilder extends AbstractTabPanelBuilder {

    /**
     * Null until getCardPanel runs; selectTab and getTabContainer both read it, so a selection
     * made before the build does nothing.
     */
    private CardPanel cardPanel;
    
    public CardPanelBuilder(String resId, String[] tabIds, Class clientClass) {
        this.resourceID = resId;
        this.requestingClass = clientClass;
        this.tabIDs = tabIds;
    }
    
    /**
     * @return the card panel, built on first access.
     */
    public CardPanel getCardPanel() {
        if (cardPanel == null) {
            cardPanel = buildCardPanel();
        }
        return cardPanel;
    }
    
    protected void selectTab(int index) {
        // Ignores actions fired before the panel exists.
        if (cardPanel != null) {
            cardPanel.showCard(tabIDs[index]);
            invokeFocusTransfer();
        }
        
    }


    
    protected void configureTab(JComponent container, int index, Action action) {
        // The cast holds because createDefaultTab creates only SimpleInternalFrame children.
        configureTab((SimpleInternalFrame) container.getComponent(index), index, action);
    }
    
 

    
   /**
     * Creates, initializes and returns a CardPanel with  
     * the text, tooltip and icons appropriate for the tab's
     * states. 
     * 
     * Used by getCardPanel().
     */
    private CardPanel buildCardPanel() {
        
        // The cast holds because createTabContainer returns a CardPanel; cardPanel is assigned
        // only after this returns, so getTabContainer yields null during the build.
        return (CardPanel) buildTabContainer();
        
    }


    protected Component createDefaultTab(String tabID) {
        JComponent component = new SimpleInternalFrame(tabID);
        // Ties the frame to the action registered under the same tab id.
        component.putClientProperty(TAB_ACTION_ID_PROPERTY, tabID);
        return component;
    }

    /**
     * Creates a new, empty CardPanel.
     */
    protected JComponent createTabContainer() {
        return new CardPanel();
    }
    
    @Override
    protected JComponent getTabContainer() {
        return cardPanel;
    }

    private void configureTab(SimpleInternalFrame container, int index, Action action) {
        // The title is always set from the action's name; tooltip and icon change only when the
        // action has one, otherwise the frame keeps its defaults.
        container.setTitle(ActionHelper.getName(action));
        String text = ActionHelper.getToolTipText(action);
        if (text != null) {
            container.setToolTipText(text);
        }
        Icon icon = ActionHelper.getIcon(action);
        if (icon != null) {
            container.setFrameIcon(icon);
        }
    }


}
