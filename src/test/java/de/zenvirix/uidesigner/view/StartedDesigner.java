package de.zenvirix.uidesigner.view;

import com.jgoodies.swing.application.Workbench;

import de.zenvirix.forms.editor.UIEditor;
import de.zenvirix.uidesigner.UIDesigner;
import de.zenvirix.view.presentation.ActionFactory;

import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;

/**
 * Test helper: starts the designer as its main does, once per test JVM, and hands out the editor
 * that the main frame holds.
 */
public class StartedDesigner {

    public static UIEditor editor() {
        if (Workbench.getMainFrame() == null) {
            UIDesigner.main(new String[0]);
        }
        return ((UIDesignerFrame) Workbench.getMainFrame()).getContent();
    }

    /** Runs the given code on the event thread and waits until it and all before it are done. */
    public static void onEventThread(Runnable code) throws Exception {
        SwingUtilities.invokeAndWait(code);
    }

    /** Performs the registered action as its menu item or button does, and waits for its work. */
    public static void perform(String actionID, String actionListID) throws Exception {
        onEventThread(() -> ActionFactory.getInstance().getAction(actionID, actionListID)
                .actionPerformed(new ActionEvent(new Object(), ActionEvent.ACTION_PERFORMED, actionID)));
        onEventThread(() -> { });
    }
}
