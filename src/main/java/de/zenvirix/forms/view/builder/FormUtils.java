/*
 * Static helpers for showing forms and wiring their actions. The three createFrame overloads
 * funnel from a Form to its form component and on to a JFrame set up as the application's main
 * window. locateOnScreenCenter positions a component from its current size. installActions first
 * registers a handler with the ActionFactory singleton, then has the FormFactory's form loader
 * customize the resulting actions for the form name and handler class.
 */
package de.zenvirix.forms.view.builder;

import de.zenvirix.view.presentation.ActionFactory;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.WindowConstants;

/**
 * Collection of frequently used tasks.
 * 
 *
 */
public class FormUtils {

    /**
     * Helps to create a standalone frame from a form.
     * After the frame is created, it's visible according to the
     * given flag. The created frame is returned.
     * <p>
     *   
     * @param form the form providing the content for the form
     * @param show the visible property of the frame.
     * @return the created and configured frame
     */
    public static JFrame createFrame(final Form form, boolean show) {
        // The frame title is the form's resource name.
        return createFrame(form, form.getResource(), show);
    }

    /**
     * Creates a standalone JFrame for a Form.
     * <p>
     * PENDING: create and configure the frame?
     * or better split creation/configuration from show?
     * 
     * 
     * @param form the form to use as content of the frame.
     * @param title a String to show in the frame's title
     * @param show controlling the visibility of the frame after creation.
     * @return the created (configured/) JFrame.
     */
    public static JFrame createFrame(final Form form, String title, boolean show) {
        return createFrame(form.getFormComponent(), title, show);
    }

    /**
     * Creates a standalone JFrame for a JComponent.
     * 
     * @param component the component to show in the frame. Must not be null.
     * @param title a String to show in the frame's title.
     * @param show controlling the visibility of the frame after creation.
     * @return the created (configured/) JFrame.
     */
    public static JFrame createFrame(final JComponent component, String title, boolean show) {
        JFrame frame = new JFrame(title);
        // The frame becomes the root frame JOptionPane uses for dialogs created without a parent.
        JOptionPane.setRootFrame(frame);
        // Closing this frame exits the whole JVM, so it suits only a standalone main window.
        frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        frame.getContentPane().add(component);
        // Packing and centering happen only when shown; with show false the caller must size,
        // place and show the frame.
        if (show) {
            frame.pack();
            // A null argument centers the frame on the screen.
            frame.setLocationRelativeTo(null);
            frame.show();
        }
        return frame;
    }

    public static void locateOnScreenCenter(Component component) {
        // Uses the component's current size, so the component should already be packed or sized,
        // or it is centered as a zero-size point.
        Dimension componentSize = component.getSize();
        Dimension screenSize = component.getToolkit().getScreenSize();
        // For example, a 1280x1024 screen and a 400x300 component give x = 440 and y = 362. A
        // component larger than the screen gets a negative coordinate.
        int x = (screenSize.width - componentSize.width) / 2;
        int y = (screenSize.height - componentSize.height) / 2;
        component.setLocation(x, y);
    }

//------------------------------- registration of actions with handler
    
    /**
     * Installs all actions defined in a <code>Object[]</code>
     * which must be valid ACTION_ID keys on the target (which
     * must respond to them by implementing ActionListener).
     * Delegates to the List variant.
     * @param actions
     * @param form
     * @param handler
     * @return a List containing all key/action pairs.
     */
    public static List installActions(Object[] actions, String form, Object handler) {
        // Arrays.asList gives a fixed-size list backed by the array, which the List variant then
        // passes on unchanged.
        return installActions(Arrays.asList(actions), form, handler);
    }

    /**
     * Installs all actions defined in a List which
     * must be valid ACTION_ID keys on the target (which
     * must respond to them by implementing ActionListener).<p>
     * 
     * 
     * @param actions
     * @param form
     * @param handler
     * @return a List containing all key/action pairs.
     */
    public static List installActions(List actions, String form, Object handler) {
        // The handler is registered first; the returned list of key/action pairs is what the form
        // loader then customizes and what the caller receives.
        List actionList = ActionFactory.getInstance()
                .registerHandler(actions, form, handler);
        FormFactory.getFormLoader().customizeActions(actionList, form,
                handler.getClass());
        return actionList;
    }

    
}
