/*
 * Stand-in for the JGoodies UIF class of the same name, which no registry serves: whether the
 * screen has a low resolution (under 120 dots per inch).
 */
package com.jgoodies.util;

import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;

public final class Utilities {

    public static final boolean IS_LOW_RES = GraphicsEnvironment.isHeadless()
            || Toolkit.getDefaultToolkit().getScreenResolution() < 120;

    private Utilities() {
    }
}
