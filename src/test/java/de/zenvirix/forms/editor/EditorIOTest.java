/*
 * Drives the started designer's EditorIO through new, save, save as and open. Each test runs
 * against the shared editor, its layout builder and its IO object. A FormIOHelper that always
 * answers one fixed path replaces the file dialog, so save and open meet no dialog. Layouts are
 * compared through describe, which turns a builder into text. Calls that show a modal question go
 * through invokeLater, so the test thread can find the question and answer it.
 */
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
import de.zenvirix.view.util.FileChooserHandler;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Before;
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

    /**
     * Resetting the product handler before each test gives a new layout, whatever an earlier test
     * left in the designer.
     */
    @Before
    public void startWithANewLayout() throws Exception {
        StartedDesigner.onEventThread(() -> io.productHandler.reset());
    }

    @Test
    public void newAfterSavingAnEditedLayoutGivesTheEmptyDefaultLayout() throws Exception {
        // A freshly made LayoutEditor gives the default layout that New is expected to restore.
        String empty = describe(new LayoutEditor().getLayoutBuilder());
        io.formIOHelper = choosing(new File(folder.getRoot(), "Edited.fds"));
        StartedDesigner.onEventThread(() -> {
            builder.addColumn(0);
            place(builder, 1, 1, "name", "TextField");
            io.saveFormDescriptionAs();
        });
        // The empty task waits behind anything the save queued on the event thread, so isClean is
        // checked after that work has run.
        StartedDesigner.onEventThread(() -> { });
        assertTrue(io.isClean());
        // After the save the form is clean, so New asks no question, and calling it directly
        // cannot block the test thread.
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
        // The form ID comes from the chosen file name without its extension: "Person.fds" gives
        // "Person".
        assertEquals("Person", io.getFormID());
        StartedDesigner.onEventThread(() -> io.newLayout());
        // This check proves that New really changed the layout, so the later equality can only
        // come from loading the file.
        assertNotEquals(designed, describe(builder));
        // The same choosing helper answers Person.fds again, so Open reads back the file that was
        // just written.
        StartedDesigner.onEventThread(() -> io.loadFormDescription());
        StartedDesigner.onEventThread(() -> { });
        assertEquals(designed, describe(builder));
    }

    @Test
    public void yesToTheSaveQuestionSavesTheNeverSavedFormThenStartsTheNewLayout() throws Exception {
        String empty = describe(new LayoutEditor().getLayoutBuilder());
        File file = new File(folder.getRoot(), "Unsaved.fds");
        io.formIOHelper = choosing(file);
        StartedDesigner.onEventThread(() -> place(builder, 0, 0, "name", "TextField"));
        assertFalse(io.isClean());
        // newLayout shows a modal save question, so it is queued with invokeLater; calling it
        // synchronously would wait forever for an answer.
        SwingUtilities.invokeLater(() -> io.newLayout());
        JOptionPane question = questionPane();
        // Setting a value on a JOptionPane closes the dialog it sits in, which stands in for the
        // user pressing Yes.
        SwingUtilities.invokeLater(() -> question.setValue(JOptionPane.YES_OPTION));
        StartedDesigner.onEventThread(() -> { });
        assertTrue(file.exists());
        assertTrue(io.isClean());
        assertEquals(empty, describe(builder));
    }

    @Test
    public void saveAsIntoAMissingFolderLeavesTheFormModified() throws Exception {
        // The "missing" folder is never created, so writing the file fails.
        io.formIOHelper = choosing(new File(folder.getRoot(), "missing/Lost.fds"));
        StartedDesigner.onEventThread(() -> place(builder, 0, 0, "name", "TextField"));
        try {
            StartedDesigner.onEventThread(() -> io.saveFormDescriptionAs());
        } catch (InvocationTargetException failedSave) {
            // the failure reaches the event thread as it does for a user
        }
        StartedDesigner.onEventThread(() -> { });
        // The failed save must not mark the form clean.
        assertFalse(io.isClean());
    }

    @Test
    public void theFileChooserOpensInTheStartDirectorySetBeforeItExists() {
        File[] shownIn = new File[1];
        // The chooser records its current directory when it is shown and then cancels, so no
        // dialog appears and getFilename returns without a name.
        FileChooserHandler handler = new FileChooserHandler() {
            protected JFileChooser createFileChooser() {
                return new JFileChooser() {
                    public int showDialog(Component parent, String approve) {
                        shownIn[0] = getCurrentDirectory();
                        return CANCEL_OPTION;
                    }
                };
            }
        };
        // The start directory is set before any chooser exists; the check is that it still reaches
        // the chooser created later.
        handler.setStartDirectory(folder.getRoot());
        handler.getFilename(JFileChooser.OPEN_DIALOG, ".fds");
        assertEquals(folder.getRoot(), shownIn[0]);
    }

    /** Waits for the shown save question and answers its option pane. */
    private static JOptionPane questionPane() throws InterruptedException {
        // Polls up to 100 times with 100 ms pauses, so about ten seconds, for a showing dialog
        // whose first content child is a JOptionPane.
        for (int tries = 0; tries < 100; tries++) {
            for (Window window : Window.getWindows()) {
                if (window.isShowing() && window instanceof JDialog
                        && ((JDialog) window).getContentPane().getComponent(0) instanceof JOptionPane) {
                    return (JOptionPane) ((JDialog) window).getContentPane().getComponent(0);
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no save question shown");
    }

    /** Records the product it is asked to save instead of writing it. */
    public static class RecordingSaveHandler implements SaveHandler {
        /**
         * The handler is created from its class name, so the test never holds the instance; the
         * static field lets it see what was saved.
         */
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
            // saveFormDescription must hand its product handler to the named handler and must not
            // write the file itself.
            assertSame(named.productHandler, RecordingSaveHandler.saved);
            assertFalse(file.exists());
        } finally {
            // The property is cleared in finally, so later EditorIO objects go back to the default
            // saving.
            System.clearProperty(key);
        }
    }

    /**
     * Adds a one-cell constraint at the zero-based row and column and gives it a component name
     * and class name.
     */
    static void place(LayoutBuilder builder, int row, int column, String name, String type) {
        builder.addConstraint(row, column);
        Constraint constraint = builder.getConstraint(row, column);
        constraint.setComponentID(name);
        constraint.setComponentClassName(type);
    }

    /**
     * The helper ignores the dialog type and extension and answers the same path for saving and
     * for opening.
     */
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
                // Only a constraint's anchor cell is written, so a component spanning several
                // cells appears once. Example row line: "<row description> 0:name/TextField ".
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
