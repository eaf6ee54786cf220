/*
 * Stand-in for the JGoodies UIF class of the same name, which no registry serves: holds the
 * application's globals and its main frame.
 */
package com.jgoodies.swing.application;

public final class Workbench {

    private static Globals globals;
    private static AbstractMainFrame mainFrame;

    private Workbench() {
    }

    public static Globals getGlobals() { return globals; }
    public static void setGlobals(Globals newGlobals) { globals = newGlobals; }
    public static AbstractMainFrame getMainFrame() { return mainFrame; }
    public static void setMainFrame(AbstractMainFrame frame) { mainFrame = frame; }
}
