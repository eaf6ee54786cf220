/*
 * Stand-in for the JGoodies UIF class of the same name, which no registry serves: widens or
 * heightens a component's preferred size to the given aspect ratio (width to height).
 */
package com.jgoodies.layout;

import java.awt.Dimension;

import javax.swing.JComponent;

public class Resizer {

    private final float aspectRatio;

    public Resizer(float aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public void resize(JComponent component) {
        Dimension size = component.getPreferredSize();
        int width = Math.max(size.width, Math.round(size.height * aspectRatio));
        int height = Math.max(size.height, Math.round(size.width / aspectRatio));
        component.setPreferredSize(new Dimension(width, height));
    }
}
