/*
 * Loads the Address form that the designer saved under examples/, the same way ShowForm does, and
 * checks its labels and fields. It also covers the form reader's answer for a non-FormLayout
 * container, cancelling a form dialog by closing its window, and the bundle handler writing texts
 * to a file URL. The shared ResourceManager is pointed at examples/ before each test and restored
 * afterwards.
 */
package de.zenvirix.forms.view.builder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import de.zenvirix.persistence.ResourceManager;
import de.zenvirix.view.presentation.DefaultPresentation;
import de.zenvirix.view.presentation.DefaultPresentationDescription;

import java.awt.Component;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Loads the form that the designer saved in examples/ through the runtime, as ShowForm does, and
 * uses the runtime's reader, dialog and bundle handler around it.
 */
public class SavedFormLoadTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final ResourceManager manager = ResourceManager.getInstance();
    private String oldResourceDir;

    @Before
    public void lookInExamples() {
        // The old directory is kept because the ResourceManager instance is shared, so later tests
        // see the setting unchanged.
        oldResourceDir = manager.getUserResourceDir();
        manager.setUserResourceDir("examples");
    }

    @After
    public void restoreResourceDir() {
        manager.setUserResourceDir(oldResourceDir);
    }

    /**
     * The form has nothing to bind; only the loaded components and texts are examined.
     */
    private AbstractForm address() {
        return new AbstractForm("Address", getClass()) {
            protected void bind(JComponent component) {
            }
        };
    }

    @Test
    public void savedFormLoadsWithComponentsAndTexts() {
        List<String> labels = new ArrayList<String>();
        List<String> fields = new ArrayList<String>();
        // Children are read in container order, which fixes the order of the expected lists.
        for (Component child : address().getFormComponent().getComponents()) {
            if (child instanceof JLabel) labels.add(((JLabel) child).getText());
            if (child instanceof JTextField) fields.add(child.getName());
        }
        assertEquals("[First name:, Last name:]", labels.toString());
        assertEquals("[firstName, lastName]", fields.toString());
    }

    @Test
    public void aContainerWithoutFormLayoutReadsAsNoForm() {
        assertNull(FormFactory.getFormReader().readFormDescription(new JPanel()));
    }

    @Test
    public void closingTheFormDialogWindowCancelsIt() throws Exception {
        JFormDialog dialog = new JFormDialog(null, address());
        // open is queued with invokeLater because it may block until the dialog is closed. The
        // loop then waits up to about ten seconds for the dialog to show.
        SwingUtilities.invokeLater(dialog::open);
        for (int tries = 0; tries < 100 && !dialog.isShowing(); tries++) {
            Thread.sleep(100);
        }
        SwingUtilities.invokeAndWait(
                () -> dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING)));
        // The empty invokeAndWait lets any events caused by the close run before the check.
        SwingUtilities.invokeAndWait(() -> { });
        assertTrue(dialog.hasBeenCanceled());
    }

    @Test
    public void bundleUpdateWritesToAnEscapedFileUrlAndReportsAMissingFolder() throws Exception {
        DefaultPresentation presentation = new DefaultPresentation("Address");
        DefaultPresentationDescription description = new DefaultPresentationDescription("firstName");
        description.setText("First name:");
        presentation.addPresentationDescription(description);
        // The folder name contains a space, so the file URL carries an escaped space that
        // updateBundle has to turn back into a path.
        File bundle = new File(folder.newFolder("my forms"), "texts.properties");
        FormFactory.getBundleHandler().updateBundle(presentation, bundle.toURI().toURL());
        Properties texts = new Properties();
        try (InputStream in = new FileInputStream(bundle)) {
            texts.load(in);
        }
        // The key combines the presentation name, the description's ID and "text".
        assertEquals("First name:", texts.getProperty("Address.firstName.text"));
        try {
            // A bundle in a folder that does not exist must raise a RuntimeException rather than
            // return as if the file had been written.
            FormFactory.getBundleHandler().updateBundle(presentation,
                    new File(folder.getRoot(), "missing/texts.properties").toURI().toURL());
            fail("a bundle in a missing folder was taken as written");
        } catch (RuntimeException expected) {
        }
    }
}
