/*
 * Stand-in for the JGoodies UIF class of the same name, which no registry serves: a horizontal
 * tool bar with rollover buttons that doesn't float.
 */
package com.jgoodies.uif.component;

import javax.swing.JToolBar;

public class UIFToolBar extends JToolBar {

    public UIFToolBar(String name) {
        super(name);
        setFloatable(false);
        setRollover(true);
    }
}
