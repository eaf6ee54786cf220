/*
 * Stand-in for the JGoodies UIF class of the same name, which no registry serves: setup installs
 * the look and feel that the strategy chooses, and keeps the current one when it can't be set.
 */
package com.jgoodies.swing.plaf;

import javax.swing.UIManager;

public final class ExtUIManager {

    private static LookChoiceStrategy lookChoiceStrategy = LookChoiceStrategies.DEFAULT;

    private ExtUIManager() {
    }

    public static void setLookChoiceStrategy(LookChoiceStrategy strategy) {
        lookChoiceStrategy = strategy;
    }

    public static void setup() {
        String className = lookChoiceStrategy.getDefaultLookClassName();
        try {
            UIManager.setLookAndFeel(className);
        } catch (Exception e) {
            System.err.println("Can't set the look and feel '" + className + "': " + e);
        }
    }
}
