/*
 * Creates and configures Swing menus, menu items, buttons, tool bars, scroll panes and tabbed
 * panes, handed out through one lazily created instance from getInstance. On the first call,
 * createFactory picks the concrete class from UIManager keys, so those keys must be set before
 * that call; later changes to them have no effect. Every tool bar is made by the protected
 * createToolBar(int) hook and then filled with buttons from createToolBarButton or from a given
 * UIFactory. configureToolBarButton and getButtonMargin pad icon buttons out to the size stored
 * under "jgoodies.defaultIconSize" in the UIManager.
 */
package de.zenvirix.view.factory;

import de.zenvirix.persistence.ResourceManager;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.ChangeListener;

/**
 * Factory methods for Swing UI objects.
 * 
 */
public class SwingFactory {
    /** the empty insets. */
    private static final Insets EMPTY_INSETS = new Insets(0, 0, 0, 0);
    /**
     * Used only by createFactory, to report which factory class was chosen or why it fell back to
     * the default.
     */
    private static final Logger LOGGER = Logger.getLogger("SwingFactory");

    /**
     * Null until the first getInstance call. It is assigned only there, so the factory chosen then
     * is kept for all later calls.
     */
    private static SwingFactory factory;
    
    private ChangeListener tabbedPaneListener;
    

    /**
     * Instantiates a new swing factory. This constructor is protected
     * to disallow direct instantiation. Use '<code>getInstance</code>'
     * to obtain the singleton instance of this class.
     */
    protected SwingFactory() {
        super();
    }

    /**
     * Returns the single instance of this factory.
     * 
     * @return the instance of <code>SwingFactory</code>
     */
    public static SwingFactory getInstance() {
        // Only the first call runs createFactory. Later calls return the same object even if the
        // UIManager keys have changed since.
        if (factory == null) {
            factory = createFactory();
        }
        return factory;
    }

    /**
     * Creates and returns a new <code>JMenuBar</code>.
     * 
     * @return a new menu bar.
     */
    public JMenuBar createMenuBar() {
        return new JMenuBar();
    }

    /**
     * Creates and returns a new <code>JMenu</code> with the given label.
     * The upper-cased first character of the label is used as mnemonic.
     * 
     * @param label
     *            the menu label text.
     * @return the menu or sub-menu with the specified label.
     */
    public JMenu createMenu(Object label) {
        // The mnemonic is the label's string form upper-cased at its first character. For example,
        // label "file" gives text "file" and mnemonic 'F'. A null label becomes the text "null"
        // with mnemonic 'N'. An empty label makes charAt(0) throw StringIndexOutOfBoundsException.
        char mnemonic = Character.toUpperCase(String.valueOf(label).charAt(0));
        JMenu menu = new JMenu(String.valueOf(label));
        menu.setMnemonic(mnemonic);
        return menu;
    }

    // ---------------------------------- menu item
    // ----------------------------------------//

    /**
     * Instantiates a menu item from the given action. The icon is
     * dropped if "Menu.ignoreIcon" is set in the UIManager.
     * 
     * @param action
     * @return the menu item
     */
    public JMenuItem createMenuItem(Action action) {
        // configurePropertiesFromAction runs whenever an action is installed, including from the
        // JMenuItem(Action) constructor. The UIManager flag is therefore read at that moment, not
        // once per factory.
        return new JMenuItem(action) {
            @Override
            protected void configurePropertiesFromAction(Action a) {
                super.configurePropertiesFromAction(a);
                // Boolean.TRUE.equals treats a missing key (null) or a non-Boolean value as false,
                // so the icon is kept.
                if (Boolean.TRUE.equals(UIManager.get("Menu.ignoreIcon"))) {
                    setIcon(null);
                }
            }
        };
    }

    /**
     * instantiates a RadioMenuItem from the given action. The icon is
     * dropped if "Menu.ignoreIcon" is set in the UIManager.
     * 
     * @param action
     * @return the radio menu item
     */
    public JMenuItem createRadioMenuItem(Action action) {
        // Same icon handling as createMenuItem. The declared type is JMenuItem, so a caller who
        // wants exclusive selection must add the item to a ButtonGroup itself.
        return new JRadioButtonMenuItem(action) {
            @Override
            protected void configurePropertiesFromAction(Action a) {
                super.configurePropertiesFromAction(a);
                if (Boolean.TRUE.equals(UIManager.get("Menu.ignoreIcon"))) {
                    setIcon(null);
                }
            }
        };
    }

    // ----------------------------------------------------------------------
    /**
     * Add to menu separator.
     * 
     * @param destination
     *            the destination
     */
    public void addSeparator(JMenu destination) {
        destination.addSeparator();
    }

    
    // ----------------------------------------------------------------------
    /**
     * Returns a new button with the given action behavior. If the
     * boolean argument is <code>true</code>, this method returns a
     * toggle button, otherwise a normal button.
     * 
     * @param action
     *            the action
     * @param toggle
     *            the toggle state
     * @return the abstract button
     */
    public AbstractButton createButton(Action action,
            boolean toggle) {
        // A JToggleButton keeps its selected state between clicks, which buildToolPanel relies on
        // when it puts the buttons into a ButtonGroup.
        if (toggle) {
            return new JToggleButton(action);
        } else {
            return new JButton(action);
        }
    }

    /**
     * Returns a new toolbar button with the given action behavior. If
     * the boolean argument is <code>true</code>, this method returns a
     * toolbar toggle button, otherwise a normal button.
     * 
     * @param action
     *            the action
     * @param toggle
     *            the toggle state
     * @return the abstract button
     */
    public AbstractButton createToolBarButton(Action action,
            boolean toggle) {
        AbstractButton button = createButton(action, toggle);
        // Text is hidden only when the action supplies an icon, so icon-less actions still show
        // their name. The "hideActionText" client property tells AbstractButton not to copy the
        // action's name back into the text later.
        if (button.getIcon() != null) {
            button.putClientProperty("hideActionText", Boolean.TRUE);
            button.setText(null);
        }
        // When text is shown, it sits centered below the icon.
        button.setHorizontalTextPosition(SwingConstants.CENTER);
        button.setVerticalTextPosition(SwingConstants.BOTTOM);
        // Both calls keep mouse clicks and keyboard traversal from moving focus onto the button.
        button.setRequestFocusEnabled(false);
        button.setFocusable(false);
        return button;
    }

    // ---------------------------------- toolbar construction ------------------------//
    /**
     * Builds and returns a tool panel (JToolBar in a vertical box) with
     * the given behavior and actions. In toggle mode the first enabled
     * button is clicked.
     * 
     * @param actions
     *            the actions
     * @param toggle
     *            true if buttons should be toggle buttons, false else
     * @param columns
     *            the number of grid columns
     * @return a tool panel with toggle buttons or normal buttons.
     */
    public JComponent buildToolPanel(List actions,
            boolean toggle, int columns) {
        JToolBar toolBar = createToolBar(SwingConstants.VERTICAL);
        ButtonGroup group = new ButtonGroup();
        // With 0 rows, GridLayout adds rows as needed. For example, 5 actions in 2 columns give 3
        // rows, the last one half filled. columns must not be 0, because GridLayout rejects 0 rows
        // together with 0 columns.
        toolBar.setLayout(new GridLayout(0, columns));
        // Goes from 0 to 1 at most, marking that one button has already been selected.
        int active = 0;
        for (Iterator i = actions.iterator(); i.hasNext();) {
            Action action = (Action) i.next();
            AbstractButton button = createToolBarButton(action, toggle);
            toolBar.add(button);
            if (toggle) {
                group.add(button);
                // In toggle mode, only the first enabled button in list order is clicked. For
                // example, with actions A (disabled), B and C, B becomes selected and its action
                // fires once during building. In normal mode nothing is clicked and the group
                // stays empty.
                if ((active == 0) && button.isEnabled()) {
                    button.doClick();
                    active++;
                }
            }
        }
        // Capping the maximum size at the preferred size stops the vertical Box from stretching
        // the button grid, so extra height is left below the tool bar.
        toolBar.setMaximumSize(toolBar.getPreferredSize());
        JComponent panel = Box.createVerticalBox();
        panel.add(toolBar);
        return panel;
    }

    /**
     * Builds and returns a tool bar with the given behavior and
     * actions.
     * 
     * @param actions
     *            the actions
     * @param orientation
     *            the orientation
     * @return the tool bar.
     */
    public JToolBar buildToolBar(List actions,
            int orientation) {
        // A null list gives an empty bar, because addToToolBar returns early. The buttons are
        // never toggle buttons.
        JToolBar bar = createToolBar(orientation);
        addToToolBar(bar, actions, false);
        return bar;
    }

    /**
     * Adds to the tool bar the given behavior actions.
     * 
     * @param toolBar
     *            the tool bar
     * @param actions
     *            the actions
     * @param addSeparator
     *            true if a separator is added before the actions.
     */
    public void addToToolBar(JToolBar toolBar, List actions,
            boolean addSeparator) {
        // A null list adds nothing, not even the separator.
        if (actions == null) {
            return;
        }
        if (addSeparator) {
            addSeparator(toolBar);
        }
        for (Iterator i = actions.iterator(); i.hasNext();) {
            // Each element must be an Action; any other element throws ClassCastException.
            Action action = (Action) i.next();
            toolBar.add(createToolBarButton(action, false));
        }
    }

    /**
     * Add to toolbar separator.
     * 
     * @param toolBar
     *            the toolbar
     */
    public void addSeparator(JToolBar toolBar) {
        toolBar.addSeparator();
    }

    // ---------------------------------------------------------//
    /**
     * Creates and returns an empty, non-focusable horizontal tool bar.
     * 
     * @return the tool bar
     */
    public JToolBar createToolBar() {
        // Unlike the bars from createToolBarAndButtons or buildToolBar, this one is made
        // non-focusable here.
        JToolBar toolBar = createToolBar(SwingConstants.HORIZONTAL);
        toolBar.setFocusable(false);
        return toolBar;
    }

    /**
     * Creates and returns a horizontal tool bar with buttons for the
     * given actions, created by the given factory.
     */
    public JToolBar createToolBarAndButtons(List actions,
            UIFactory factory) {
        return createToolBarAndButtons(actions, factory,
                SwingConstants.HORIZONTAL);
    }

    /**
     * Creates and returns a tool bar with the given orientation and
     * buttons for the given actions, created by the given factory.
     */
    public JToolBar createToolBarAndButtons(List actions,
            UIFactory factory, int orientation) {
        JToolBar toolBar = createToolBar(orientation);
        addToToolBar(toolBar, actions, factory, false);
        return toolBar;
    }

    /**
     * Adds a button created by the given factory for each action to the
     * tool bar. The button is named after its action command.
     */
    public void addToToolBar(JToolBar toolBar, List actions,
            UIFactory factory, boolean addSeparator) {
        if (actions == null) {
            return;
        }
        if (addSeparator) {
            addSeparator(toolBar);
        }
        for (Iterator i = actions.iterator(); i.hasNext();) {
            Action action = (Action) i.next();
            Component button = factory.createComponent(null, "Button");
            // A component that is not a button is still added, but gets no action, name or focus
            // change.
            if (button instanceof AbstractButton) {
                ((AbstractButton) button).setAction(action);
                // After setAction, getActionCommand returns the action's ACTION_COMMAND_KEY value,
                // or the button text (the action name) when that value is null. That result
                // becomes the component name.
                button.setName(((AbstractButton) button).getActionCommand());
                button.setFocusable(false);
            }
            toolBar.add(button);
        }
    }

    /**
     * Configures the buttons of the given tool bar and the tool bar
     * itself.
     */
    public void configureToolBarAndButtons(JToolBar toolBar) {
        configureButtons(toolBar);
        configureToolBar(toolBar);
    }

    /**
     * All buttons in a toolbar are configured.
     * 
     * @param toolBar
     */
    public void configureButtons(JToolBar toolBar) {
        // Only direct children are checked. Separators and non-button components are skipped.
        for (int i = 0; i < toolBar.getComponentCount(); i++) {
            if (toolBar.getComponent(i) instanceof AbstractButton) {
                configureToolBarButton(
                        (AbstractButton) toolBar.getComponent(i));
            }
        }
    }

    /**
     * Configure the given button. Hides the text and adds those insets
     * needed to fit the icon to the configured default icon size.
     * 
     * @param button
     */
    public void configureToolBarButton(AbstractButton button) {
        button.setHorizontalTextPosition(SwingConstants.CENTER);
        button.setVerticalTextPosition(SwingConstants.BOTTOM);
        button.setAlignmentY(0.5f);
        button.setRequestFocusEnabled(false);
        // Unlike createToolBarButton, the text is hidden even when there is no icon, so an
        // icon-less button ends up blank.
        button.putClientProperty("hideActionText", Boolean.TRUE);
        button.setText(null);
        // The margin is computed for each button from its own icon.
        button.setMargin(getButtonMargin(button));
    }

    /**
     * This is used internally when configure buttons in tool bars. It
     * adds margins depending on the configured icon size.
     * 
     * @param button
     *            the button
     * @return the insets needed to fit the button to a fixed size.
     */
    protected Insets getButtonMargin(AbstractButton button) {
        // Without a "jgoodies.defaultIconSize" entry, or without an icon, no padding is added.
        Dimension size =
                UIManager.getDimension("jgoodies.defaultIconSize");
        Icon icon = button.getIcon();
        if ((size == null) || (icon == null)) {
            return EMPTY_INSETS;
        }
        // Example: target 20x20 and icon 16x15 give widthMargin 4 and heightMargin 5, hence top 2,
        // left 2, bottom 3, right 2, so icon plus margins is exactly 20x20. An odd remainder goes
        // to bottom or right. Icons larger than the target are clamped to 0 padding.
        int widthMargin = Math.max(0, size.width - icon.getIconWidth());
        int heightMargin = Math.max(0, size.height - icon.getIconHeight());
        int top = heightMargin / 2;
        int left = widthMargin / 2;
        int bottom = top + heightMargin % 2;
        int right = left + widthMargin % 2;
        return new Insets(top, left, bottom, right);
    }

    /**
     * Configure the tool bar. This sets it as unfocusable.
     * 
     */
    public void configureToolBar(JComponent toolBar) {
        // Accepts any JComponent, not just a JToolBar.
        toolBar.setFocusable(false);
    }

    /**
     * Hook to configure a thin border. Does nothing by default.
     * 
     * @param component
     */
    public void configureThinBorder(JComponent component) {
    }

    //----------------------------------------------------------------------
    /**
     * Creates a new scrollpane and configures it.
     * 
     * 
     * @return a new JScrollPane with tweaks.
     */
    public JScrollPane createScrollPane() {
        JScrollPane scrollPane = new JScrollPane();
        // Goes through configureScrollPane, so a subclass override applies to every scroll pane
        // created here.
        configureScrollPane(scrollPane);
        return scrollPane;
    }

    /**
     * Configures the given JScrollPane: its scroll bars are not
     * focusable.
     * 
     * @param scrollPane
     */
    public void configureScrollPane(JScrollPane scrollPane) {
        // Only the two scroll bars become non-focusable. The pane and its viewport content keep
        // their own focus settings.
        scrollPane.getHorizontalScrollBar().setFocusable(false);
        scrollPane.getVerticalScrollBar().setFocusable(false);
    }

    /**
     * Returns a new scrollpane containing the given table.
     * 
     * @param table
     *            the table to render in the view port of the
     *            scrollpane
     * @return a new scrollPane showing the table.
     */
    public JComponent createTablePanel(JTable table) {
        // Built through createScrollPane, so the table's scroll pane gets the same configuration
        // as any other.
        JScrollPane scrollPane = createScrollPane();
        scrollPane.setViewportView(table);
        return scrollPane;
    }

    /**
     * Creates a new tabbedPane without content border.
     * 
     * @return JTabbedPane
     */
    public JTabbedPane createTabbedPane() {
        JTabbedPane tabbedPane = new JTabbedPane();
        // Nothing in this class reads this client property; any effect depends on the installed
        // look and feel.
        tabbedPane.putClientProperty("jgoodies.noContentBorder",
                Boolean.TRUE);
        return tabbedPane;
    }

    // ------------------------------- creational defaults
    /** 
     * Creates and returns a new tool bar with the given orientation.
     * Does nothing but return a new JToolBar.
     * 
     * 
     * @param orientation
     *            the orientation
     * @return the j tool bar
     */
    protected JToolBar createToolBar(int orientation) {
        // buildToolPanel, buildToolBar, createToolBar() and both createToolBarAndButtons methods
        // all create their bar here, so overriding this one method changes all of them.
        return new JToolBar(orientation);
    }

    // -----------------------------//
    /**
     * Create the concrete factory. Uses the class registered as
     * "SwingFactory.class" in the UIManager, else the SwingGoodiesFactory
     * if "Framework.JGoodies" is set, else the default.
     * 
     * @return the concrete factory
     */
    private static SwingFactory createFactory() {
        // A Class stored under "SwingFactory.class" takes precedence. Any other value, or none,
        // leads to the "Framework.JGoodies" check instead.
        Object factoryClass = UIManager.get("SwingFactory.class");
        if (factoryClass instanceof Class) {
            try {
                // The class needs an accessible no-argument constructor and must extend
                // SwingFactory. Any exception, including ClassCastException, goes straight to the
                // default factory, because the "Framework.JGoodies" branch is then skipped.
                SwingFactory custom = (SwingFactory) ((Class) factoryClass).newInstance();
                LOGGER.info("Setting custom SwingFactory " + custom.getClass());
                return custom;
            } catch (Exception e) {
                LOGGER.info("could not find/access/instantiate custom SwingFactory "
                        + factoryClass
                        + ". Will use default");
            }
        } else {
            Object goodies = UIManager.get("Framework.JGoodies");
            if (Boolean.TRUE.equals(goodies)) {
                try {
                    SwingFactory jgoodiesFactory =
                            (SwingFactory) ResourceManager.getInstance()
                                    .getClass("de.zenvirix.view.factory.SwingGoodiesFactory").newInstance();
                    LOGGER.info("setting SwingGoodiesFactory");
                    return jgoodiesFactory;
                } catch (Exception e) {
                    LOGGER.info("Could not find/access/instantiate SwingGoodiesFactory. Will use default");
                }
            }
        }
        // Reached when neither key selects a factory or the chosen class could not be created.
        return new SwingFactory();
    }

    /**
     * Plain instances with no configuration, open to subclasses for customizing.
     */
    public JPopupMenu createPopupMenu() {
        return new JPopupMenu();
    }

    public JSplitPane createSplitPane() {
        return new JSplitPane();
    }

}
