/*
 * Stand-in for the JGoodies UIF class of the same name, which no registry serves: the default
 * strategy chooses the JGoodies cross-platform look.
 */
package com.jgoodies.swing.plaf;

import com.jgoodies.plaf.Options;

public final class LookChoiceStrategies {

    public static final LookChoiceStrategy DEFAULT = new LookChoiceStrategy() {
        public String getDefaultLookClassName() {
            return Options.getCrossPlatformLookAndFeelClassName();
        }
    };

    private LookChoiceStrategies() {
    }
}
