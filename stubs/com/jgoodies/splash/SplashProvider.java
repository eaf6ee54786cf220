/*
 * Stand-in for the JGoodies UIF splash provider, which no registry serves: what Splash shows.
 */
package com.jgoodies.splash;

public interface SplashProvider {

    void openSplash();

    void closeSplash();

    void setNote(String note);

    void setProgress(int percent);
}
