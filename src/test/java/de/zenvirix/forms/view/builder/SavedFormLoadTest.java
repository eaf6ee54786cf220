package de.zenvirix.forms.view.builder;

import static org.junit.Assert.assertEquals;

import de.zenvirix.persistence.ResourceManager;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.Test;

/**
 * Loads the form that the designer saved in examples/ through the runtime, as ShowForm does.
 */
public class SavedFormLoadTest {

    @Test
    public void savedFormLoadsWithComponentsAndTexts() {
        ResourceManager manager = ResourceManager.getInstance();
        String old = manager.getUserResourceDir();
        manager.setUserResourceDir("examples");
        try {
            AbstractForm form = new AbstractForm("Address", getClass()) {
                protected void bind(JComponent component) {
                }
            };
            List<String> labels = new ArrayList<String>();
            List<String> fields = new ArrayList<String>();
            for (Component child : form.getFormComponent().getComponents()) {
                if (child instanceof JLabel) labels.add(((JLabel) child).getText());
                if (child instanceof JTextField) fields.add(child.getName());
            }
            assertEquals("[First name:, Last name:]", labels.toString());
            assertEquals("[firstName, lastName]", fields.toString());
        } finally {
            manager.setUserResourceDir(old);
        }
    }
}
