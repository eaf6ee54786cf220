/*
 * Chooses the default look class name. A non-null swing.defaultlaf property is returned as is;
 * otherwise the choice depends on the operating system and whether the Windows XP look is
 * available.
 */
package de.zenvirix.uidesigner.view.plaf;

import com.jgoodies.plaf.LookUtils;
import com.jgoodies.plaf.Options;
import com.jgoodies.swing.plaf.LookChoiceStrategy;

/**
 * Uses the look set in the system property <code>swing.defaultlaf</code>,
 * otherwise the cross platform look on modern Windows without XP look enabled,
 * else the system look.
 *
 */
public class XPLookChoiceStrategy  implements LookChoiceStrategy {

    public String getDefaultLookClassName() {
        String classNameProperty = System.getProperty("swing.defaultlaf");
        if (classNameProperty != null) {
            return classNameProperty;
        }
        // Modern Windows without the XP look gets the cross-platform look; every other case gets
        // the system look.
        return LookUtils.IS_OS_WINDOWS_MODERN && !LookUtils.IS_LAF_WINDOWS_XP_ENABLED
                 ? Options.getCrossPlatformLookAndFeelClassName()
                 : Options.getSystemLookAndFeelClassName();
    }

}
