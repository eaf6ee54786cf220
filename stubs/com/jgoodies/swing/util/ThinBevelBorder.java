/*
 * Stand-in for the JGoodies UIF class of the same name, which no registry serves: a bevel border
 * one pixel wide, raised or lowered (the BevelBorder constants).
 */
package com.jgoodies.swing.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;
import javax.swing.border.BevelBorder;

public class ThinBevelBorder extends AbstractBorder {

    private final int bevelType;

    public ThinBevelBorder(int bevelType) {
        this.bevelType = bevelType;
    }

    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        Color background = c.getBackground();
        Color topLeft = bevelType == BevelBorder.LOWERED ? background.darker() : background.brighter();
        Color bottomRight = bevelType == BevelBorder.LOWERED ? background.brighter() : background.darker();
        g.setColor(topLeft);
        g.drawLine(x, y, x + width - 1, y);
        g.drawLine(x, y, x, y + height - 1);
        g.setColor(bottomRight);
        g.drawLine(x + width - 1, y, x + width - 1, y + height - 1);
        g.drawLine(x, y + height - 1, x + width - 1, y + height - 1);
    }

    public Insets getBorderInsets(Component c) {
        return new Insets(1, 1, 1, 1);
    }
}
