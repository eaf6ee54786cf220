/*
 * Stand-in for the JGoodies UIF class of the same name, which no registry serves: opens, closes
 * and passes notes to the installed SplashProvider; without a provider every call does nothing.
 */
package com.jgoodies.splash;

public final class Splash {

    private static SplashProvider provider;

    private Splash() {
    }

    public static void setProvider(SplashProvider newProvider) { provider = newProvider; }
    public static SplashProvider getProvider() { return provider; }

    public static void open() {
        if (provider != null) provider.openSplash();
    }

    public static void close() {
        if (provider != null) provider.closeSplash();
    }

    public static void setNote(String note) {
        if (provider != null) provider.setNote(note);
    }

    public static void setNote(String note, int percent) {
        setNote(note);
        if (provider != null) provider.setProgress(percent);
    }
}
