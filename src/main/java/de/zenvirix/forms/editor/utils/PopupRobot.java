/*
 * Shows a popup menu on a component when the platform's popup trigger occurs, building the menu
 * from action ids and a resource through MenuBuilder on first display. Registered as a mouse
 * listener, it checks both press and release events for the trigger, because platforms differ in
 * which of the two carries it. On a right press it first has java.awt.Robot emit a left press and
 * release at the current pointer position, then runs the trigger check.
 */
package de.zenvirix.forms.editor.utils;

import de.zenvirix.forms.editor.MenuBuilder;

import java.awt.AWTException;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

public class PopupRobot extends MouseAdapter {

    /**
     * Built on the first show and reused for every later show.
     */
    private JPopupMenu popup;
    private JComponent invoker;
    private String[] actionIDs;
    private String resource;
    
    public PopupRobot(JComponent invoker, String[] actionIDs,
            String resource) {
        this.invoker = invoker;
        this.actionIDs = actionIDs;
        this.resource = resource;
    }

    public void mousePressed(MouseEvent e) {
        if (SwingUtilities.isRightMouseButton(e)) {
            // a right press is followed by a synthetic left click
            try {
                Robot robot = new Robot();
                robot.mousePress(InputEvent.BUTTON1_MASK);
                robot.mouseRelease(InputEvent.BUTTON1_MASK);
            } catch (AWTException ae) {
                System.out.println(ae);
            }
        }
        // The trigger check runs for every press, right button or not, after any synthetic click
        // has been posted.
        maybeTriggerPopup(e);
    }

    public void mouseReleased(MouseEvent e) {
        maybeTriggerPopup(e);
    }

    
    private void maybeTriggerPopup(MouseEvent e) {
        if (e.isPopupTrigger()) {
            invokeShowPopup(e.getX(), e.getY());
        }
    }

    /**
     * Deferred with invokeLater, so the menu opens after the current event has finished; x and y
     * are used as coordinates relative to invoker.
     */
    protected void invokeShowPopup(final int x, final int y) {
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                getPopupMenu().show(invoker, x, y);
            }
        });
    }
    
    private JPopupMenu getPopupMenu() {
        if (popup == null) {
            popup = MenuBuilder.createPopup(actionIDs, resource);
        }
        return popup;
    }

}
