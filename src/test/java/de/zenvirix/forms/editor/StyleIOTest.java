package de.zenvirix.forms.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.zenvirix.forms.view.builder.FormIOHelper;
import de.zenvirix.support.KleoUtilities;
import de.zenvirix.uidesigner.view.StartedDesigner;

import java.awt.Window;
import java.io.File;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Tools > Styles on the started designer: a column style added in the dialog and saved to a
 * style map file, cancelled, loaded back and applied with OK, is then offered for the columns.
 * The file chooser is replaced by one that answers a file in a temporary folder.
 */
public class StyleIOTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final UIEditor ui = StartedDesigner.editor();

    @Test
    public void addedColumnStyleIsSavedLoadedAndOfferedAfterOk() throws Exception {
        File file = new File(folder.getRoot(), "Wide.stm");
        StyleIO styles = new StyleIO() {
            protected FormIOHelper createFormIOHelper() {
                return EditorIOTest.choosing(file);
            }
        };
        String[] added = new String[2];
        JTable table = open(styles);
        int count = table.getRowCount();
        StartedDesigner.perform("add", "StyleInput");
        StartedDesigner.onEventThread(() -> {
            int row = table.getRowCount() - 1;
            added[0] = String.valueOf(table.getValueAt(row, 0));
            table.setValueAt("f:100px:n", row, 1);
            table.setValueAt("no encoding", row, 1);
            added[1] = String.valueOf(table.getValueAt(row, 1));
        });
        assertEquals("f:100px:n", added[1]);
        StartedDesigner.perform("save", "StyleEditorButtonBar");
        StartedDesigner.perform("cancel", "StyleEditorButtonBar");
        assertTrue(file.isFile());

        open(styles);
        assertEquals(count, table.getRowCount());
        StartedDesigner.perform("load", "StyleEditorButtonBar");
        assertEquals(count + 1, table.getRowCount());
        StartedDesigner.perform("ok", "StyleEditorButtonBar");

        JComboBox sizes = (JComboBox) KleoUtilities.findJChildByName(
                ui.getLayoutEditor().getTableActionHelper().getEditorPanel(), "encodedString");
        boolean offered = false;
        for (int i = 0; i < sizes.getItemCount(); i++) {
            offered |= String.valueOf(sizes.getItemAt(i)).contains(added[0]);
        }
        assertTrue(added[0], offered);
    }

    /** Shows the modal dialog as Tools > Styles does and answers its column content table. */
    private static JTable open(StyleIO styles) throws Exception {
        SwingUtilities.invokeLater(() -> styles.showDialog());
        for (int wait = 0; wait < 100; wait++) {
            StartedDesigner.onEventThread(() -> { });
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing()) {
                    return KleoUtilities.findTable(((JDialog) window).getContentPane(), "styles");
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no styles dialog");
    }
}
