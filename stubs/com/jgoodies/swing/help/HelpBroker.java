/*
 * Stand-in for the JGoodies UIF class of the same name, which no registry serves: keeps the path
 * of the application's help set.
 */
package com.jgoodies.swing.help;

public final class HelpBroker {

    private static String helpSetPath;

    private HelpBroker() {
    }

    public static void setHelpSetPath(String path) {
        helpSetPath = path;
    }

    public static String getHelpSetPath() {
        return helpSetPath;
    }
}
