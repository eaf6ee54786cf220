/*
 * Starts the designer once for the whole class through its main method, after setting system
 * properties that name the locale and an exit handler, and then inspects the main frame that the
 * Workbench holds. Each test reads Swing state on the event thread with invokeAndWait and asserts
 * on the test thread afterwards. The exit test clicks the last item of the first menu, and the
 * counting handler records that click instead of ending the JVM, so the other tests can still run.
 * restore clears both properties, puts back the default locale and disposes the frame.
 */
package de.zenvirix.uidesigner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jgoodies.swing.application.Workbench;
import com.jgoodies.swing.panels.CardPanel;
import com.jgoodies.swing.panels.SimpleInternalFrame;

import de.zenvirix.uidesigner.view.ExitHandler;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Boots the designer as main does, with the locale and exit handler given as system properties,
 * and checks the main frame's menus and its three cards, the locale and File > Exit.
 */
public class UIDesignerStartTest {

    private static final String EXIT_HANDLER_KEY = "de.zenvirix.uidesigner.ExitHandler";
    /**
     * Captured when the class initializes, before start runs main, so restore can reset the
     * JVM-wide default that the locale property is expected to change.
     */
    private static final Locale DEFAULT_LOCALE = Locale.getDefault();
    private static JFrame frame;

    /** Counts the exits it is asked for instead of ending the program. */
    public static class CountingExitHandler implements ExitHandler {
        /**
         * Static because the test never holds the handler instance, only its class name in the
         * property; it is never reset, so exactly one exit click is expected across the class.
         */
        static int exits;

        public void exit() {
            exits++;
        }
    }

    @BeforeClass
    public static void start() {
        // Both properties are set before main runs; the test expects "de.CH" to become language de
        // and country CH.
        System.setProperty("locale", "de.CH");
        System.setProperty(EXIT_HANDLER_KEY, CountingExitHandler.class.getName());
        // Runs on the test thread, and frame is read straight after, so main is expected to have
        // registered the main frame by the time it returns.
        UIDesigner.main(new String[0]);
        frame = Workbench.getMainFrame();
    }

    @AfterClass
    public static void restore() {
        System.clearProperty("locale");
        System.clearProperty(EXIT_HANDLER_KEY);
        Locale.setDefault(DEFAULT_LOCALE);
        frame.dispose();
    }

    @Test
    public void startOpensMainFrameWithMenusAndCards() throws Exception {
        List<String> menus = new ArrayList<String>();
        List<String> titles = new ArrayList<String>();
        // The lists are filled on the event thread and asserted only after invokeAndWait returns.
        SwingUtilities.invokeAndWait(() -> {
            JMenuBar bar = frame.getJMenuBar();
            for (int i = 0; i < bar.getMenuCount(); i++) {
                menus.add(bar.getMenu(i).getText());
            }
            // find gives null when no CardPanel exists, and the next line would then throw a
            // NullPointerException.
            CardPanel cards = find(frame.getContentPane(), CardPanel.class);
            for (Component card : cards.getComponents()) {
                // Throws ClassCastException if any card is not a SimpleInternalFrame.
                titles.add(((SimpleInternalFrame) card).getTitle());
            }
        });
        assertTrue(frame.isShowing());
        assertEquals(List.of("File", "Build", "Tools", "Window"), menus);
        assertEquals(3, titles.size());
        // Each of the three card titles must be non-null and non-empty.
        assertTrue(titles.stream().noneMatch(title -> title == null || title.isEmpty()));
    }

    @Test
    public void localePropertySetsTheDefaultLocale() {
        assertEquals("de", Locale.getDefault().getLanguage());
        assertEquals("CH", Locale.getDefault().getCountry());
    }

    @Test
    public void exitGoesThroughTheHandlerNamedByTheSystemProperty() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            JMenu file = frame.getJMenuBar().getMenu(0);
            // Treats the last item of the first menu as Exit; doClick fires its action
            // synchronously on the event thread.
            file.getItem(file.getItemCount() - 1).doClick();
        });
        assertEquals(1, CountingExitHandler.exits);
        // The frame is still displayable, which shows that the exit did not dispose it.
        assertTrue(frame.isDisplayable());
    }

    /**
     * Depth-first search in component order that returns the first match or null; the container
     * passed in is not tested itself, only its descendants.
     */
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
