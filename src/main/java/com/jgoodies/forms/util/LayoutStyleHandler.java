/*
 * Switches the LayoutStyle in use by passing one of two shared style instances to the static
 * LayoutStyle.setCurrent; each call replaces whatever style was current before.
 */
package com.jgoodies.forms.util;

/**
 *  Utility methods for setting LayoutManager styles.
 *
 *@see     LayoutStyle
 */

public class LayoutStyleHandler {

    /**
     * Sets the current LayoutStyle to <I>MacOS</I>.
     */
    public static void setMacStyle() {
        LayoutStyle.setCurrent(MacLayoutStyle.INSTANCE);
    }

    /**
     * Sets the current LayoutStyle to <I>Windows</I>.
     */
    public static void setWindowsStyle() {
        LayoutStyle.setCurrent(WindowsLayoutStyle.INSTANCE);
    }

}
