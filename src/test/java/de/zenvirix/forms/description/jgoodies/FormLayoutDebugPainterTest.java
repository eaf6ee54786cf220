/*
 * Checks the debug text that FormLayoutDebugPainter builds for a container and that FormDebugPanel
 * can paint with design help switched on. The painter reports the FormLayout dump for a FormLayout
 * container and a fixed message for any other layout.
 */
package de.zenvirix.forms.description.jgoodies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import de.zenvirix.forms.view.FormDebugPanel;

import java.awt.image.BufferedImage;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.Test;

/**
 * The debug card's text: the layout dump of a FormLayout panel, nothing for other layouts.
 */
public class FormLayoutDebugPainterTest {

    @Test
    public void debugInfoDescribesTheFormLayout() {
        JPanel panel = new JPanel(new FormLayout("pref, 4dlu, 50dlu", "pref"));
        panel.add(new JLabel("Name"), new CellConstraints(1, 1));
        // The panel is given a size and laid out first, so the dump describes a real grid.
        panel.setSize(300, 100);
        panel.doLayout();
        String info = new FormLayoutDebugPainter(panel).getDebugInfo();
        assertTrue(info, info.contains("COLUMN SPECS:"));
        assertTrue(info, info.contains("50dlu"));
        // A plain JPanel keeps its default FlowLayout, so the painter answers its fixed message.
        assertEquals("no debug info available", new FormLayoutDebugPainter(new JPanel()).getDebugInfo());
    }

    @Test
    public void designHelpWithoutAPainterPaintsTheContentOnly() {
        // There are no assertions: the test passes as long as painting with design help on and no
        // painter installed throws nothing.
        FormDebugPanel panel = new FormDebugPanel();
        panel.setContent(new JPanel());
        panel.setDesignHelpShowing(true);
        panel.setSize(100, 100);
        panel.paint(new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB).getGraphics());
    }
}
