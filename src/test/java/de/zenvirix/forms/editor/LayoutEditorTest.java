/*
 * Exercises the layout card of the started designer. One group of tests edits a component through
 * the input panel and the cell editor; the other runs the Build menu actions by name on the
 * table's selection. Every test first adds a component and selects its cell through
 * selectNewComponent. The builder is then checked directly, and the row header's model events are
 * checked as well.
 */
package de.zenvirix.forms.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import de.zenvirix.forms.description.Constraint;
import de.zenvirix.forms.description.builder.LayoutBuilder;
import de.zenvirix.support.KleoUtilities;
import de.zenvirix.uidesigner.view.StartedDesigner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableModel;

import org.junit.Before;
import org.junit.Test;

/**
 * Layout card of the started designer: the input panel beside the layout table, and the Build
 * menu's actions on the table's selection.
 */
public class LayoutEditorTest {

    private final UIEditor ui = StartedDesigner.editor();
    private final TableActionHelper helper = ui.getLayoutEditor().getTableActionHelper();
    private final LayoutBuilder builder = ui.getLayoutEditor().getLayoutBuilder();

    @Before
    public void startWithANewLayout() throws Exception {
        StartedDesigner.onEventThread(() -> ui.getEditorIO().productHandler.reset());
    }

    @Test
    public void inputPanelSetsNameTypeAndColumnSize() throws Exception {
        selectNewComponent(0, 0);
        JComponent panel = helper.getEditorPanel();
        StartedDesigner.onEventThread(() -> {
            // The input fields are found by component name; postActionEvent commits the typed name
            // the same way Enter would.
            JTextField name = (JTextField) KleoUtilities.findJChildByName(panel, "componentID");
            name.setText("street");
            name.postActionEvent();
            ((JComboBox) KleoUtilities.findJChildByName(panel, "componentType")).setSelectedItem("TextField");
            ((JComboBox) KleoUtilities.findJChildByName(panel, "encodedString")).setSelectedItem("50dlu");
        });
        Constraint constraint = builder.getConstraint(0, 0);
        assertEquals("street", constraint.getComponentID());
        assertEquals("TextField", constraint.getComponentClassName());
        assertTrue(builder.getColumn(0).getMediumDescription(),
                builder.getColumn(0).getMediumDescription().contains("50dlu"));
    }

    @Test
    public void buildActionsInsertAColumnThenMoveExtendAndDeleteTheComponent() throws Exception {
        // The component starts in column 2, one cell wide.
        Constraint constraint = selectNewComponent(0, 2);
        StartedDesigner.perform("insertColumn", "EditorActions");
        // a column and its gap go in before the component
        assertEquals(4, constraint.getFirstColumn());
        select(0, 4);
        // moveCellRight shifts the component by one column, from 4 to 5.
        StartedDesigner.perform("moveCellRight", "EditorActions");
        assertEquals(5, constraint.getFirstColumn());
        // The component now covers columns 5 and 6.
        StartedDesigner.perform("extendCellRight", "EditorActions");
        assertEquals(2, constraint.getWidth());
        StartedDesigner.perform("deleteConstraint", "EditorActions");
        // Deleting removes the constraint from both cells it covered.
        assertNull(builder.getConstraint(0, 5));
        assertNull(builder.getConstraint(0, 6));
    }

    @Test
    public void shrinkingASingleCellAndMovingLeftFromTheFirstColumnChangeNothing() throws Exception {
        Constraint constraint = selectNewComponent(0, 0);
        StartedDesigner.perform("shrinkCellRight", "EditorActions");
        StartedDesigner.perform("moveCellLeft", "EditorActions");
        // Shrinking a one-cell component and moving it left from column 0 both leave the same
        // constraint object in place, still one cell wide.
        assertSame(constraint, builder.getConstraint(0, 0));
        assertEquals(1, constraint.getWidth());
    }

    @Test
    public void changingAColumnSizeUpdatesTheRowHeaderWithinItsRows() throws Exception {
        selectNewComponent(0, 0);
        TableModel rowHeader = ui.getLayoutEditor().getTableSizingHelper().getRowHeader().getModel();
        List<TableModelEvent> events = new ArrayList<TableModelEvent>();
        // Every change event of the row header model is collected during the size change.
        rowHeader.addTableModelListener(events::add);
        StartedDesigner.onEventThread(() -> ((JComboBox) KleoUtilities.findJChildByName(
                helper.getEditorPanel(), "encodedString")).setSelectedItem("50dlu"));
        assertTrue(events.size() > 0);
        for (TableModelEvent event : events) {
            // Each event must name rows inside the header. An event for all rows carries
            // Integer.MAX_VALUE as its last row and would fail this check.
            assertTrue(event.getLastRow() + " of " + rowHeader.getRowCount(),
                    event.getLastRow() < rowHeader.getRowCount());
        }
    }

    @Test
    public void constraintInputWithoutAlignmentChoicesTakesASingleComponent() throws Exception {
        Constraint constraint = selectNewComponent(0, 0);
        ConstraintInput input = new ConstraintInput();
        StartedDesigner.onEventThread(() -> {
            // The input panel is built first and the target set afterwards, in that order. With a
            // single target the horizontal alignment model is expected to offer no choices.
            input.getInputPanel();
            input.setTarget(Collections.singletonList(constraint));
        });
        assertEquals(0, input.getHAligns().getSize());
    }

    @Test
    public void editingAComponentWithoutNameDoesNotWriteTheWordNull() throws Exception {
        Constraint constraint = selectNewComponent(0, 0);
        StartedDesigner.onEventThread(() -> {
            constraint.setComponentID(null);
            helper.table.editCellAt(0, 0);
            // For a component whose name is null, the cell editor must start with empty text.
            JTextField field = (JTextField) helper.table.getEditorComponent();
            assertEquals("", field.getText());
            // Committing the empty editor must not store the text "null" as the name.
            field.postActionEvent();
        });
        assertNotEquals("null", constraint.getComponentID());
    }

    /** Adds a component at the cell, selects the cell and answers the component's constraint. */
    private Constraint selectNewComponent(int row, int column) throws Exception {
        StartedDesigner.onEventThread(() -> builder.addConstraint(row, column));
        select(row, column);
        return builder.getConstraint(row, column);
    }

    /**
     * Selects exactly one cell by setting one-row and one-column intervals. The empty task that
     * follows waits until the selection's follow-up events have run.
     */
    private void select(int row, int column) throws Exception {
        StartedDesigner.onEventThread(() -> {
            helper.table.setRowSelectionInterval(row, row);
            helper.table.setColumnSelectionInterval(column, column);
        });
        StartedDesigner.onEventThread(() -> { });
    }
}
