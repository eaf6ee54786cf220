/*
 * Stand-in for the JGoodies UIF class of the same name, which no registry serves: makes a button
 * fit a tool bar, a rollover button that is focusable and opaque as asked.
 */
package com.jgoodies.uif.component;

import javax.swing.AbstractButton;

public final class ToolBarButton {

    private ToolBarButton() {
    }

    public static void configureButton(AbstractButton button, boolean focusable, boolean opaque) {
        button.setFocusable(focusable);
        button.setRequestFocusEnabled(focusable);
        button.setOpaque(opaque);
        button.setRolloverEnabled(true);
    }
}
