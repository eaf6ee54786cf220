/*
 * Runs the presentation card's actions by name on the started designer and checks its description
 * table. Synchronizing adds a row for each placed component and locks its name cell. Removing the
 * component and synchronizing again keeps the row but unlocks the name.
 */
package de.zenvirix.forms.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.zenvirix.forms.description.builder.LayoutBuilder;
import de.zenvirix.uidesigner.view.StartedDesigner;

import javax.swing.JTable;

import org.junit.Before;
import org.junit.Test;

/**
 * Presentation card of the started designer: its add, remove and synchronize actions.
 */
public class PresentationEditorTest {

    private final UIEditor ui = StartedDesigner.editor();
    private final JTable table = ui.getPresentationEditor().table;
    private final LayoutBuilder builder = ui.getLayoutEditor().getLayoutBuilder();

    @Before
    public void startWithANewLayout() throws Exception {
        StartedDesigner.onEventThread(() -> ui.getEditorIO().productHandler.reset());
    }

    @Test
    public void addAndRemoveDescriptions() throws Exception {
        StartedDesigner.perform("addDescription", "PresentationEditor");
        assertEquals(1, table.getRowCount());
        assertTrue(table.isCellEditable(0, 0));
        // Row 0 is selected first, because removeDescription acts on the table's selection.
        StartedDesigner.onEventThread(() -> table.changeSelection(0, 0, false, false));
        StartedDesigner.perform("removeDescription", "PresentationEditor");
        assertEquals(0, table.getRowCount());
    }

    @Test
    public void synchronizeAddsNewComponentsAndUnlocksDeletedOnes() throws Exception {
        StartedDesigner.onEventThread(() -> EditorIOTest.place(builder, 0, 0, "street", "TextField"));
        StartedDesigner.perform("requestSynch", "PresentationEditor");
        assertEquals(1, table.getRowCount());
        assertEquals("street", table.getValueAt(0, 0));
        // While the component exists in the layout, its row's name cell cannot be edited.
        assertFalse(table.isCellEditable(0, 0));
        StartedDesigner.onEventThread(() -> builder.removeConstraint(0, 0));
        StartedDesigner.perform("requestSynch", "PresentationEditor");
        assertEquals("street", table.getValueAt(0, 0));
        // After the component is deleted, the row stays and its name can be edited again.
        assertTrue(table.isCellEditable(0, 0));
    }
}
