/*
 * Stand-in for the JGoodies UIF class of the same name, which no registry serves: a panel that
 * shows one of its cards at a time, each added under its name.
 */
package com.jgoodies.swing.panels;

import java.awt.CardLayout;

import javax.swing.JPanel;

public class CardPanel extends JPanel {

    public CardPanel() {
        super(new CardLayout());
    }

    public void showCard(String name) {
        ((CardLayout) getLayout()).show(this, name);
    }
}
