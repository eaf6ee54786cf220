/*
 * Checks the started designer's Window and Tools actions. Card switching is observed through
 * visibleCard, which reads the title of the first visible frame in the content pane. The preview
 * must build the designed components in the expected FormLayout cells, and the debug card must
 * describe them. Two further tests cover ActionFactory and DelegateAction.
 */
package de.zenvirix.forms.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.swing.panels.SimpleInternalFrame;

import de.zenvirix.forms.description.builder.LayoutBuilder;
import de.zenvirix.support.KleoUtilities;
import de.zenvirix.uidesigner.view.StartedDesigner;
import de.zenvirix.view.presentation.ActionFactory;
import de.zenvirix.view.presentation.DelegateAction;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.Arrays;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.Test;

/**
 * The started designer's Window and Tools menus: switching cards, the preview with the debug
 * card.
 */
public class UIEditorTest {

    private final UIEditor ui = StartedDesigner.editor();

    @Test
    public void windowActionsShowThePresentationAndDebugCardsAndBack() throws Exception {
        StartedDesigner.perform("presentationEditor", "UIEditorWindows");
        assertEquals("Presentation", visibleCard());
        StartedDesigner.perform("debugPanel", "UIEditorWindows");
        assertEquals("Debug", visibleCard());
        StartedDesigner.perform("layoutEditor", "UIEditorWindows");
        assertEquals("Layout", visibleCard());
    }

    @Test
    public void previewBuildsTheDesignedComponentsAndTheDebugCardDescribesThem() throws Exception {
        LayoutBuilder builder = ui.getLayoutEditor().getLayoutBuilder();
        StartedDesigner.onEventThread(() -> {
            ui.getEditorIO().productHandler.reset();
            EditorIOTest.place(builder, 0, 0, "street", "TextField");
            // The builder's zero-based cells (0,0) and (2,2) are expected as FormLayout cells
            // (1,1) and (3,3), since FormLayout counts from 1.
            EditorIOTest.place(builder, 2, 2, "ok", "Button");
        });
        StartedDesigner.perform("preview", "UIEditor");
        JComponent preview = ui.getPreview().getPreviewPanel();
        assertCell(KleoUtilities.findJChildByName(preview, "street"), JTextField.class, 1, 1);
        assertCell(KleoUtilities.findJChildByName(preview, "ok"), JButton.class, 3, 3);
        String debug = ((JTextArea) ui.getDebugOutput().getViewportView()).getText();
        // The debug text is expected to list three column specs, including the default gap column
        // between the two component columns.
        assertTrue(debug, debug.contains("COLUMN SPECS:f:d:n, l:4dluX:n, f:d:n"));
        assertTrue(debug, debug.contains("( 1,  1,  1,  1, \"d=f, d=c\"); javax.swing.JTextField; name=street"));
        assertTrue(debug, debug.contains("name=ok"));
        // The preview is hidden again so it does not stay open for later tests.
        ui.getPreview().hide();
    }

    /** The handler whose method "work" a registered action calls. */
    public static class Worker {
        public void work() {
        }
    }

    @Test
    public void anActionHandedToAHandlerNoLongerSharesTheEnabledStateOfItsFormerDelegate() {
        ActionFactory factory = ActionFactory.getInstance();
        Action delegate = new AbstractAction("work") {
            public void actionPerformed(ActionEvent e) {
            }
        };
        // The action first runs through the plain delegate; registering a Worker for "work" then
        // hands it to that handler.
        Action action = factory.registerActionAsHandler("work", "DelegateTest", delegate);
        factory.registerHandler(Arrays.asList("work"), "DelegateTest", new Worker());
        delegate.setEnabled(false);
        // After the handover, the enabled state no longer passes between the action and its former
        // delegate, in either direction.
        assertTrue(action.isEnabled());
        delegate.setEnabled(true);
        action.setEnabled(false);
        assertTrue(delegate.isEnabled());
    }

    @Test
    public void anActionWithoutValuesDescribesItself() {
        // A DelegateAction with no values set must still produce a description that includes its
        // values section.
        assertTrue(new DelegateAction().toString().contains("values: {"));
    }

    private static void assertCell(Component component, Class<?> type, int column, int row) {
        assertTrue(String.valueOf(component), type.isInstance(component));
        // Reads the component's cell from its parent's FormLayout, whose gridX and gridY count
        // from 1.
        CellConstraints cell = ((FormLayout) component.getParent().getLayout()).getConstraints(component);
        assertEquals(column, cell.gridX);
        assertEquals(row, cell.gridY);
    }

    private String visibleCard() {
        // Returns the title of the first visible card, or null when no card is visible.
        for (Component card : ui.getContentPane().getComponents()) {
            if (card.isVisible()) return ((SimpleInternalFrame) card).getTitle();
        }
        return null;
    }
}
