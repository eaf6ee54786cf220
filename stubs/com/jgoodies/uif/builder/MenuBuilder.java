/*
 * Stand-in for the JGoodies UIF class of the same name, which no registry serves: builds a menu
 * with a text and a mnemonic.
 */
package com.jgoodies.uif.builder;

import javax.swing.JMenu;

public class MenuBuilder {

    private final JMenu menu;

    public MenuBuilder(String text, char mnemonic) {
        menu = new JMenu(text);
        menu.setMnemonic(mnemonic);
    }

    public JMenu getMenu() {
        return menu;
    }
}
