/*
 * Stand-in for the JGoodies UIF class of the same name, which no registry serves: builds a
 * scrolled table panel with a thin lowered border.
 */
package com.jgoodies.swing.util;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.BevelBorder;

public final class UIFactory {

    private UIFactory() {
    }

    public static JComponent createTablePanel(JTable table) {
        JScrollPane scrollPane = new JScrollPane(table);
        scrollPane.setBorder(new ThinBevelBorder(BevelBorder.LOWERED));
        return scrollPane;
    }
}
