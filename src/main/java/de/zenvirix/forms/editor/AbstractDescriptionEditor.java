/*
 * Builds an editor view lazily. The first getContentPanel call creates a scrolled central
 * component, an empty input panel and a toolbar, names each one, and passes them as a list to the
 * form loader with the given resource name. Subclasses supply the central table, the action setup
 * and the name under which actions are looked up. Those actions are installed once, fill the
 * toolbar, and are registered as keyboard actions on the loaded panel. The panel is cached, so
 * only the first resource name has any effect.
 */
package de.zenvirix.forms.editor;

import de.zenvirix.forms.view.builder.FormFactory;
import de.zenvirix.forms.view.builder.FormLoader;
import de.zenvirix.support.KleoUtilities;
import de.zenvirix.view.factory.SwingFactory;
import de.zenvirix.view.presentation.ActionFactory;
import de.zenvirix.view.presentation.ActionHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;

/**
 * Base class to host a LayoutDescription viewer/editor.
 * <p>
 * Concrete subclasses provide the central component, the toolbar
 * actions and the resource name of these actions.
 */
public abstract class AbstractDescriptionEditor {

    /** the table used to layout the Layout views. */
    protected JTable table;
    /** 
     * The complete content panel. 
     */
    protected JComponent contentPanel;
    /**
     * Whether the toolbar actions have been installed.
     */
    protected boolean actionsInstalled;
    
    /**
     * The orientation of the toolbar. false indicates horizontal,
     * true vertical.
     */
    protected boolean isVerticalToolBar;

    /**
     * There is the expectancy that this method returns the complete
     * view to be presented in the client.
     */
    public JComponent getContentPanel(String resourceName) {
        // Later calls return the cached panel and ignore resourceName.
        if (contentPanel == null) {
            contentPanel = buildContentPanel(resourceName);
        }
        return contentPanel;
    }

    /**
     * Builds the panel if needed, then searches it for the child named in buildContentPanel;
     * anything other than a JToolBar under that name gives null.
     */
    public JToolBar getToolBar(String resourceName) {
        JComponent toolbar = KleoUtilities.findJChildByName(getContentPanel(resourceName),
                "idButtonBar");
        return toolbar instanceof JToolBar ? (JToolBar) toolbar : null;
    }


    protected JComponent buildContentPanel(String formID) {
        // Children are added in a fixed order: scroll pane, input panel, toolbar. Each is named
        // before the loader receives them.
        List children = createList();
        children.add(buildScrollPane( 
                "idScrolledMain"));
        children.add(buildEditorInput("idToolBar"));
        children.add(buildEditorToolBar("idButtonBar"));
        JComponent panel = (JComponent) getFormLoader().loadTemplate(formID, 
                getClass(), children);
        // Registering after loading puts the keyboard actions on the final panel;
        // getToolBarActions does not reinstall actions because of the actionsInstalled flag.
        registerAccelerators(panel);
        return panel;
    }

    protected JComponent buildScrollPane(String name) {
        JScrollPane scrollPane = createScrollPane();
        scrollPane.setViewportView(getViewportView());
        // A null name leaves the scroll pane unnamed.
        if (name != null) { 
            scrollPane.setName(name);
        }
        return scrollPane;
    }

    protected JComponent buildEditorInput(String id) {
        // A plain empty panel, named by id, so the loaded form has a component to hold that slot.
        JComponent input = createDefaultPanel();
        input.setName(id);
        return input;
    }

    protected JComponent buildEditorToolBar(String id) {
        // isVerticalToolBar is read only here, so it must be set before the content panel is first
        // built.
        int orientation = isVerticalToolBar ? JToolBar.VERTICAL : JToolBar.HORIZONTAL;
        JToolBar bar = SwingFactory.getInstance().createToolBarAndButtons(
                getToolBarActions(), FormFactory.getUIFactory(), orientation);
        bar.setName(id);
        // Buttons are configured after the bar is named, once the actions' buttons exist.
        SwingFactory.getInstance().configureButtons(bar);
        return bar;
    }
    
    /**
     * Returns the component presented in the central region
     * of the editor view.
     * 
     * @return the component to present in the central region.
     */
    protected JComponent getViewportView() {
        // The table is created on first use and reused, so subclasses' createTable runs at most
        // once per editor.
        if (table == null) {
            table = createTable();
        }
        return table;
    }
    

    /**
     * @return a list of actions used to interact with the view.
     */
    protected List getToolBarActions() {
        // The flag makes installAndCustomizeActions run once per editor, while the list itself is
        // fetched from the ActionFactory by resource name on every call.
        if (!actionsInstalled) {
            installAndCustomizeActions();
            actionsInstalled = true;
        }
        return ActionFactory.getInstance().getActions(getToolBarActionsResourceName());
    }
    
    /**
     * Template method called in lazy loading the editor actions.
     * 
     */
    protected abstract void installAndCustomizeActions();

    /**
     * Template method called in lazy loading the toolbaractions.
     * 
     */
    protected abstract String getToolBarActionsResourceName();

    /**
     * Template method called in lazy creating the centralcomponent. <p>
     * 
     */
    protected abstract JTable createTable();
    
    /**
     * Registers all actions available in the toolbar at the given component.
     * 
     * @param target
     */
    protected void registerAccelerators(JComponent target) {
        // Registers the actions for ancestors of the focused component, so the shortcuts work
        // while focus is anywhere inside the panel.
        if (getToolBarActions() != null)
            ActionHelper.registerActions(getToolBarActions(), target, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    }

    protected FormLoader getFormLoader() {
        return FormFactory.getFormLoader();
    }

    protected JScrollPane createScrollPane() {
        return SwingFactory.getInstance().createScrollPane();
    }

//------------------ collection creation for overrides
    protected Map createMap() {
        return new HashMap();
    }
    
    protected List createList() {
        return new ArrayList();
    }

    protected JComponent createDefaultPanel() {
        return new JPanel();
    }
        
}
