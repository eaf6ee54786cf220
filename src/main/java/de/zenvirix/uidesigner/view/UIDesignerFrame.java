/*
 * Builds the designer's main window around one lazily created UIDesignerContent. That content
 * supplies the tool bar, centre pane and status bar, while MenuBuilder supplies the menu bar.
 * Closing asks the content whether it can close. Exiting goes to an ExitHandler named in a system
 * property, if one can be created, and otherwise to the default exit. Window state is never stored
 * or restored.
 */
package de.zenvirix.uidesigner.view;

import com.jgoodies.layout.Resizer;
import com.jgoodies.splash.Splash;
import com.jgoodies.swing.application.AbstractMainFrame;
import com.jgoodies.swing.application.Workbench;

import de.zenvirix.forms.editor.MenuBuilder;
import de.zenvirix.persistence.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * The main frame of the <code>UIDesigner</code>: the frame's menus,
 * a tool bar, the editor's content pane, and a status bar. The menus
 * are built here, the other components come from the editor.
 *
 */
public class UIDesignerFrame extends AbstractMainFrame {

    /**
     * Returned unchanged by getWindowMinimumSize, so callers share this one instance.
     */
    private static final Dimension DEFAULT_MINIMUM_SIZE = new Dimension(500, 400);

    private UIDesignerContent designerContent;
    private Resizer resizer;


    public UIDesignerFrame() {
        super(Workbench.getGlobals().getWindowTitle());
        // Makes this frame the fallback parent of JOptionPane dialogs that are shown with a null
        // parent.
        JOptionPane.setRootFrame(this);
    }

    /**
     * Loads the application icon configured in the resource bundle
     * and sets it as this frame's icon, if found.
     */

    protected void setIcon() {
        String iconKey = ResourceManager.getInstance().getBundleProperty("application.icon");
        ImageIcon icon =  ResourceManager.getInstance().getImageIcon(iconKey, getClass());
        // No icon is set when the bundle key or the image cannot be resolved.
        if (icon != null) {
            super.setIconImage(icon.getImage());
        }
    }

    /**
     * Sets the icon images. Overrides current settings.
     */
    protected void configureWindowIcon() {
        setIcon();
    }

    /**
     * Packs and shows the frame.
     */
    public void open() {
        // pack sizes the frame to its components' preferred sizes before it becomes visible.
        pack();
        show();
    }

    /**
     * Builds this frame and sets the menu bar.
     */

    public void build() {
        super.build();
        // The menu bar is set after super.build, on the frame that build has just assembled.
        setJMenuBar(buildMenuBar());
    }

    protected JMenuBar buildMenuBar() {
        return MenuBuilder.createMenuBar();
    }

    /**
     * Creates and answers the content component to be set as this frame'
     * <code>contentPane</code>.
     */
    protected JComponent buildContentPane() {
        JComponent contentPane = new JPanel(new BorderLayout());
        // getContent creates the content on first call, so the tool bar, centre and status bar all
        // come from the same instance.
        contentPane.add(getContent().getToolBar(), BorderLayout.NORTH);
        // Splash progress notes mark 40 and 70 as each part is added.
        Splash.setNote("Building contentPane", 40);
        // With no constraint, BorderLayout places the editor pane in CENTER.
        contentPane.add(getContent().getContentPane());
        Splash.setNote("Building statusBar", 70);
        contentPane.add(getContent().getStatusBar(), BorderLayout.SOUTH);
        return contentPane;
    }

    /**
     * Answers the minimum size of this window. This impl
     * answers the <code>DEFAULT_MINIMUM_SIZE</code>.
     *
     * @return the minimum size
     * for this main app frame.
     */
    public Dimension getWindowMinimumSize() {
        return DEFAULT_MINIMUM_SIZE;
    }

    /**
     * Resizes the given component, creating the resizer on first use.
     *
     * @param component the component to be resized
     */
    protected void resizeHook(JComponent component) {
        // The resizer is made once and reused for every later call.
        if (resizer == null) {
            resizer = getResizeHook();
        }
        resizer.resize(component);
    }

    /**
     * create, configure and return a resizer.
     * @return the resizer
     */
    private Resizer getResizeHook() {
        return new Resizer(1.4285715f);
    }

    protected void exitApplication() {
        // A null handler means no property is set or its class could not be created, so the
        // default exit runs.
        ExitHandler handler = getExitHandler();
        if (handler != null) {
            handler.exit();
        } else {
            super.exitApplication();
        }
    }

    protected boolean requestForWindowClose() {
        // The window closes only if the content agrees, for example when it has no pending work to
        // abandon.
        return getContent().canClose();
    }

    /**
     * Cached once created; it stays null while the property is unset or creation fails.
     */
    private ExitHandler exitHandler;

    private static final String EXIT_HANDLER_KEY = "de.zenvirix.uidesigner.ExitHandler";

    private ExitHandler getExitHandler() {
        // While the field is null, each call reads the property again and retries creation.
        if (exitHandler == null) {
            if (System.getProperty(EXIT_HANDLER_KEY) == null) return null;
            // configured via system property
            String exitHandlerClassName = System.getProperty(EXIT_HANDLER_KEY);
            // create instance
            try {
                Class clazz = ResourceManager.getInstance().getClass(exitHandlerClassName);
                // A class that is not an ExitHandler, or has no public no-argument constructor,
                // throws here and is caught below.
                exitHandler = (ExitHandler) clazz.newInstance();
            } catch (Exception e) {
                // The failure is only reported, so the method returns null and the caller falls
                // back to the default exit.
                System.err.println("Failed to create '" + exitHandlerClassName + "'");
                e.printStackTrace();
            }
        }
        return exitHandler;
    }

    /**
     * Does nothing: no state is restored.
     */
    protected void restoreState() {
    }

    /**
     * Does nothing: no state is stored.
     */
    public void storeState() {
    }

    /**
     * @return the designer content, created on first access
     */
    protected UIDesignerContent getContent() {
        // Created on first access; subclasses can override createDesignerContent to supply a
        // different content.
        if (designerContent == null) {
            designerContent = createDesignerContent();
        }
        return designerContent;
    }

    protected UIDesignerContent createDesignerContent() {
        return new UIDesignerContent();
    }



}
