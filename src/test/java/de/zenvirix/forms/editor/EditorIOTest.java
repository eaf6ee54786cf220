package de.zenvirix.forms.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import de.zenvirix.forms.description.Constraint;
import de.zenvirix.forms.description.builder.LayoutBuilder;
import de.zenvirix.forms.view.builder.FormIOHelper;
import de.zenvirix.uidesigner.view.StartedDesigner;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * File menu: New, Save As, Save and Open on the started designer's editor. Where the code asks a
 * file chooser for a name, the chooser is replaced by one that answers a file in a temporary
 * folder.
 */
public class EditorIOTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final UIEditor ui = StartedDesigner.editor();
    private final EditorIO io = ui.getEditorIO();
    private final LayoutBuilder builder = ui.getLayoutEditor().getLayoutBuilder();

    @Test
    public void newAfterSavingAnEditedLayoutGivesTheEmptyDefaultLayout() throws Exception {
        String empty = describe(new LayoutEditor().getLayoutBuilder());
        io.formIOHelper = choosing(new File(folder.getRoot(), "Edited.fds"));
        StartedDesigner.onEventThread(() -> {
            builder.addColumn(0);
            place(builder, 1, 1, "name", "TextField");
            io.saveFormDescriptionAs();
        });
        StartedDesigner.onEventThread(() -> { });
        assertTrue(io.isClean());
        StartedDesigner.onEventThread(() -> io.newLayout());
        assertEquals(empty, describe(builder));
    }

    @Test
    public void saveAsThenOpenReadsTheSameLayoutBack() throws Exception {
        StartedDesigner.onEventThread(() -> {
            builder.addColumn(builder.getColumnCount());
            place(builder, 0, 0, "nameLabel", "Label");
            place(builder, 0, 2, "name", "TextField");
            place(builder, 2, 4, "ok", "Button");
        });
        String designed = describe(builder);
        io.formIOHelper = choosing(new File(folder.getRoot(), "Person.fds"));
        StartedDesigner.onEventThread(() -> io.saveFormDescriptionAs());
        StartedDesigner.onEventThread(() -> { });
        assertTrue(io.isClean());
        assertEquals("Person", io.getFormID());
        StartedDesigner.onEventThread(() -> io.newLayout());
        assertNotEquals(designed, describe(builder));
        StartedDesigner.onEventThread(() -> io.loadFormDescription());
        StartedDesigner.onEventThread(() -> { });
        assertEquals(designed, describe(builder));
    }

    /** Records the product it is asked to save instead of writing it. */
    public static class RecordingSaveHandler implements SaveHandler {
        static ProductHandler saved;

        public void save(ProductHandler handler) {
            saved = handler;
        }
    }

    @Test
    public void saveGoesThroughTheHandlerNamedByTheSystemProperty() {
        String key = "de.zenvirix.uidesigner.SaveHandler";
        System.setProperty(key, RecordingSaveHandler.class.getName());
        try {
            EditorIO named = ui.createEditorIO(ui.getLayoutEditor(), ui.getPresentationEditor());
            File file = new File(folder.getRoot(), "Named.fds");
            named.productHandler.setFilename(file.getPath());
            named.saveFormDescription();
            assertSame(named.productHandler, RecordingSaveHandler.saved);
            assertFalse(file.exists());
        } finally {
            System.clearProperty(key);
        }
    }

    static void place(LayoutBuilder builder, int row, int column, String name, String type) {
        builder.addConstraint(row, column);
        Constraint constraint = builder.getConstraint(row, column);
        constraint.setComponentID(name);
        constraint.setComponentClassName(type);
    }

    static FormIOHelper choosing(final File file) {
        return new FormIOHelper() {
            protected String getFilename(int type, String extension) {
                return file.getPath();
            }
        };
    }

    /** The columns, the rows and each placed component with its cell, name and type. */
    static String describe(LayoutBuilder layout) {
        StringBuilder text = new StringBuilder();
        for (int column = 0; column < layout.getColumnCount(); column++) {
            text.append(layout.getColumn(column).getMediumDescription()).append(' ');
        }
        text.append('\n');
        for (int row = 0; row < layout.getRowCount(); row++) {
            text.append(layout.getRow(row).getMediumDescription()).append(' ');
            for (int column = 0; column < layout.getColumnCount(); column++) {
                Constraint constraint = layout.getConstraint(row, column);
                if (constraint != null && constraint.isAnchor(row, column)) {
                    text.append(column).append(':').append(constraint.getComponentID())
                            .append('/').append(constraint.getComponentClassName()).append(' ');
                }
            }
            text.append('\n');
        }
        return text.toString();
    }
}
