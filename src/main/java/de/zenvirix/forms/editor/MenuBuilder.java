/*
 * Builds the editor's menus from actions that the global ActionFactory holds under resource names,
 * and creates each menu and item through SwingFactory. The main bar gets File, Build, Tools and
 * Window menus, each filled either with all actions of a resource or with actions picked by id. A
 * missing action list or id is skipped without error, so a menu can end up with fewer items.
 * Popups use the same lookup by id as the Build menu.
 */
package de.zenvirix.forms.editor;

import de.zenvirix.view.factory.SwingFactory;
import de.zenvirix.view.presentation.ActionFactory;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Helper factory for main and popup menus. Encapsulates all necesary menu and
 * menuitem creation processes.
 */
public class MenuBuilder {

    /**
     * Creates and returns the MenuBar for the main frame.
     * 
     * @return the mainframe's menubar
     */
    public static JMenuBar createMenuBar() {
        // Menus appear left to right in the order they are added.
        JMenuBar menuBar = SwingFactory.getInstance().createMenuBar();
        menuBar.add(createFileMenu());
        menuBar.add(createLayoutMenu());
        menuBar.add(createToolMenu());
        menuBar.add(createWindowMenu());
        return menuBar;
    }

    /**
     * Creates and returns a popup menu containing menu items for the given
     * actions. The ids must be keys of actions in the ActionMap created from
     * loading the resource.
     * 
     * @param ids
     *            the ids of the actions to use. Must not be null.
     * @param resource
     *            the resource containing the actionmap. Must not be null.
     * @return a JPopupMenu containing items for the found actions.
     */
    public static JPopupMenu createPopup(String[] ids, String resource) {
        // Items follow the order of ids, and ids without an action in the resource are left out,
        // so the popup can be empty.
        JPopupMenu popup = SwingFactory.getInstance().createPopupMenu();
        createMenu(null);
        addItems(popup, resource, Arrays.asList(ids));
        return popup;
    }

    /**
     * create and return the "File" menu. Basically just app-global actions.
     * 
     * @return the file menu.
     */
    private static JMenu createFileMenu() {
        // Items of EditorIO come first, then a separator, then those of UIEditorApplication; the
        // separator is added even when a resource has no actions.
        JMenu fileMenu = createMenu("File");
        // the items for import/export ...
        addItems(fileMenu, "EditorIO");
        // a separator
        SwingFactory.getInstance().addSeparator(fileMenu);
        // the items for metadata editing and app termination
        addItems(fileMenu, "UIEditorApplication");
        return fileMenu;
    }

    /**
     * create and return the "Window" menu. navigation actions to focus the
     * active components, and radioItems to send an active window to the front.
     * 
     * @return
     */
    private static JMenu createWindowMenu() {
        // Navigation items come first, then one radio item for each window action, of which only
        // one is selected at a time.
        JMenu windowMenu = createMenu("Window");
        addItems(windowMenu, "FocusNavigationActions");
        // a separator
        SwingFactory.getInstance().addSeparator(windowMenu);
        // the radioItems to send an active window to the front.
        addRadioItems(windowMenu, "UIEditorWindows");
        return windowMenu;
    }

    /**
     * create and return the "Tool" menu. Basically, all registered tool items.
     * 
     * @return
     */
    private static JMenu createToolMenu() {
        JMenu toolMenu = createMenu("Tools");
        toolMenu.setMnemonic('l');
        addItems(toolMenu, "UIEditor");
        return toolMenu;
    }

    /**
     * Create and return the "Build" menu with constraint and grid items.
     * 
     * @return
     */
    private static JMenu createLayoutMenu() {
        JMenu editMenu = createMenu("Build");
        // Both groups come from the EditorActions resource; the id arrays of TableActionHelper
        // decide which actions appear and in what order.
        addItems(editMenu, "EditorActions",
                Arrays.asList(TableActionHelper.CONSTRAINT_ACTION_IDS));
        SwingFactory.getInstance().addSeparator(editMenu);
        addItems(editMenu, "EditorActions", Arrays
                .asList(TableActionHelper.GRID_ACTION_IDS));
        return editMenu;
    }

    /**
     * Create and return the "Presentation" menu with the presentation editor
     * items.
     * 
     * @return
     */
    private static JMenu createPresentationMenu() {
        JMenu menu = createMenu("Presentation");
        addItems(menu, "PresentationEditor");
        return menu;
    }

    /**
     * Adds items for all actions of the given resource.
     * 
     * @param menu
     * @param resourcename
     */
    private static void addItems(JMenu menu, Object resourcename) {
        // A resource without an action list adds nothing; otherwise items follow the list order.
        List actions = ActionFactory.getInstance().getActions(resourcename);
        if (actions == null)
            return;
        for (Iterator iter = actions.iterator(); iter.hasNext();) {
            Action action = (Action) iter.next();
            menu.add(createMenuItem(action));
        }
    }

    /**
     * Adds items for the actions with the given ids, skipping missing ones.
     * 
     * @param menu
     * @param resourcename
     * @param ids
     */
    private static void addItems(JComponent menu, Object resourcename, List ids) {
        // Takes a JComponent so that both menus and popups can be filled; an id for which
        // getAction returns null is skipped.
        for (Iterator iter = ids.iterator(); iter.hasNext();) {
            Action action = ActionFactory.getInstance().getAction(iter.next(),
                    resourcename);
            if (action != null) {
                menu.add(createMenuItem(action));
            }
        }
    }

    /**
     * Adds grouped radio items for all actions of the given resource, the
     * first one selected.
     * 
     * @param menu
     * @param resourcename
     */
    private static void addRadioItems(JMenu menu, Object resourcename) {
        List actions = ActionFactory.getInstance().getActions(resourcename);
        if (actions == null)
            return;
        // All items share one ButtonGroup, so selecting one deselects the others; the first item
        // starts selected, and an empty list adds no items.
        ButtonGroup group = new ButtonGroup();
        boolean first = true;
        for (Iterator iter = actions.iterator(); iter.hasNext();) {
            Action action = (Action) iter.next();
            JMenuItem item = createRadioMenuItem(action);
            if (first) {
                first = false;
                item.setSelected(true);
            }
            group.add(item);
            menu.add(item);
        }
    }

    /**
     * Create and return a menu item from the given action.
     * 
     * @param action
     *            the action which must not be null.
     * @return a menu item based on the action.
     */
    private static JMenuItem createMenuItem(Action action) {
        return SwingFactory.getInstance().createMenuItem(action);
    }

    /**
     * Create and return a radio menu item from the given action. 
     * 
     * @param action
     *            the action which must not be null.
     * @return a radio menu item based on the action.
     */
    private static JMenuItem createRadioMenuItem(Action action) {
        return SwingFactory.getInstance().createRadioMenuItem(action);
    }

    
    /**
     * Create and return a menu base on the given title. 
     * 
     * @param title
     *            of the resulting menu.
     * @return a menu containing the given title.
     */
    private static JMenu createMenu(String title) {
        return  SwingFactory.getInstance().createMenu(title);
    }


}
