/*
 * Helpers that switch the Swing look and feel through UIManager and keep each look in the
 * installed list. Looks are found by exact display name, and a name that is not installed is
 * ignored. A component tree is refreshed only when the caller passes a target.
 */
package de.zenvirix.view.plaf;

import java.awt.Component;

import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Utility methods to set and install look and feels.
 *
 */
public class LFUtilities {

    public static void setAndInstallLFByClassName(String lookAndFeelClass) {
        try {
            // A failure here is swallowed, so a bad class name leaves the current look in place
            // and nothing is installed.
            UIManager.setLookAndFeel(lookAndFeelClass);
            installCurrentLF();
        } catch (Exception lookAndFeelError) {
            // do nothing
        }
    }

    /**
     * Installs the current look and feel if not yet installed.
     */
    public static void installCurrentLF() {
        LookAndFeel lf = UIManager.getLookAndFeel();
        // Registers the look under its display name so that later lookups by name, as in
        // setLFByName, can find it.
        if (getLookAndFeelInfo(lf.getName()) == null) {
            UIManager.installLookAndFeel(lf.getName(), lf.getClass().getName());
        }
    }

    // central method to retrieve a LookAndFeelInfo by name
    public static UIManager.LookAndFeelInfo getLookAndFeelInfo(String lookAndFeelName) {
        UIManager.LookAndFeelInfo[] lfInfos = UIManager.getInstalledLookAndFeels();
        for (int i = 0; i < lfInfos.length; i++) {
            // Names must match exactly, case included; a null name throws NullPointerException
            // here.
            if (lookAndFeelName.equals(lfInfos[i].getName())) {
                return lfInfos[i];
            }
        }

        return null;
    }

    /**
     * Sets the given look and feel unless it is already the current one.
     *
     * @param lf the look and feel to set
     */
    public static void resetLF(LookAndFeel lf) {
        if (UIManager.getLookAndFeel().equals(lf)) {
            return;
        }
        // With a null target, only UIManager changes; components already shown keep their old UI
        // until they are updated.
        setLF(lf, null);
    }

    public static void setLF(LookAndFeel lf, Component target) {
        try {
            UIManager.setLookAndFeel(lf);
            if (target != null) {
                SwingUtilities.updateComponentTreeUI(target);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void setLFByName(String lfName, Component target) {
        // A null name or the name of the current look returns at once.
        if (lfName == null || lfName.equals(UIManager.getLookAndFeel().getName())) {
            return;
        }
        UIManager.LookAndFeelInfo info = getLookAndFeelInfo(lfName);
        // A name that is not installed is ignored without any error.
        if (info == null) {
            return;
        }
        try {
            UIManager.setLookAndFeel(info.getClassName());
            if (target != null) {
                SwingUtilities.updateComponentTreeUI(target);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
