package de.zenvirix.uidesigner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jgoodies.swing.application.Workbench;
import com.jgoodies.swing.panels.CardPanel;
import com.jgoodies.swing.panels.SimpleInternalFrame;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Boots the designer as main does and checks the main frame's menus and its three cards.
 */
public class UIDesignerStartTest {

    @Test
    public void startOpensMainFrameWithMenusAndCards() throws Exception {
        UIDesigner.main(new String[0]);
        JFrame frame = Workbench.getMainFrame();
        List<String> menus = new ArrayList<String>();
        List<String> titles = new ArrayList<String>();
        SwingUtilities.invokeAndWait(() -> {
            JMenuBar bar = frame.getJMenuBar();
            for (int i = 0; i < bar.getMenuCount(); i++) {
                menus.add(bar.getMenu(i).getText());
            }
            CardPanel cards = find(frame.getContentPane(), CardPanel.class);
            for (Component card : cards.getComponents()) {
                titles.add(((SimpleInternalFrame) card).getTitle());
            }
        });
        assertTrue(frame.isShowing());
        assertEquals(List.of("File", "Build", "Tools", "Window"), menus);
        assertEquals(3, titles.size());
        assertTrue(titles.stream().noneMatch(title -> title == null || title.isEmpty()));
        frame.dispose();
    }

    private static <T> T find(Container container, Class<T> type) {
        for (Component child : container.getComponents()) {
            if (type.isInstance(child)) return type.cast(child);
            if (child instanceof Container) {
                T found = find((Container) child, type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
