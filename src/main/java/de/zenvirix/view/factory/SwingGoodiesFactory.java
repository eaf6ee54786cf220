/*
 * Adapts SwingFactory to JGoodies: tool bar buttons and horizontal tool bars are JGoodies
 * versions. Menus get a mnemonic, and tool bars carry client properties read by the JGoodies
 * looks.
 */
package de.zenvirix.view.factory;

import com.jgoodies.plaf.BorderStyle;
import com.jgoodies.plaf.HeaderStyle;
import com.jgoodies.swing.util.ThinBevelBorder;
import com.jgoodies.uif.builder.MenuBuilder;
import com.jgoodies.uif.component.ToolBarButton;
import com.jgoodies.uif.component.UIFToolBar;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;

/**
 *
 * A SwingFactory that uses some util methods from jgoodies.
 *
 */
public class SwingGoodiesFactory extends SwingFactory {

    public AbstractButton createToolBarButton(Action action, boolean noText) {
        AbstractButton button = super.createToolBarButton(action, noText);
        // The button is made by the superclass first, then adjusted by the JGoodies helper.
        ToolBarButton.configureButton(button, false, false);
        return button;
    }

    public JMenu createMenu(Object menuName) {
        // The first character, upper-cased, becomes the mnemonic: "file" gives 'F', and a null
        // name becomes "null" and gives 'N'. An empty name makes charAt(0) throw
        // StringIndexOutOfBoundsException.
        char mnemonic = Character.toUpperCase(String.valueOf(menuName).charAt(0));
        return new MenuBuilder(String.valueOf(menuName), mnemonic).getMenu();
    }

    public JComponent createTablePanel(JTable table) {
        return com.jgoodies.swing.util.UIFactory.createTablePanel(table);
    }

    public JTabbedPane createTabbedPane() {
        return super.createTabbedPane();
    }

    public void configureToolBar(JComponent toolbar) {
        super.configureToolBar(toolbar);
        // These keys are read by the JGoodies Windows and Plastic looks; other looks ignore them.
        toolbar.putClientProperty("jgoodies.headerStyle", HeaderStyle.BOTH);
        toolbar.putClientProperty("jgoodies.windows.borderStyle", BorderStyle.SEPARATOR);
        toolbar.putClientProperty("Plastic.borderStyle", BorderStyle.SEPARATOR);
    }

    public void configureThinBorder(JComponent comp) {
        comp.setBorder(new ThinBevelBorder(BevelBorder.LOWERED));
    }

    protected JToolBar createToolBar(int orientation) {
        // Only horizontal tool bars become UIFToolBar; vertical ones come from the superclass.
        if (orientation == SwingConstants.HORIZONTAL)
            return new UIFToolBar("");
        return super.createToolBar(orientation);
    }

}
