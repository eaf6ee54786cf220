/*
 * Chooses the default look class name. A non-null swing.defaultlaf system property wins, even an
 * empty one; otherwise the choice goes to the JGoodies default strategy.
 */
package de.zenvirix.uidesigner.view.plaf;

import com.jgoodies.swing.plaf.LookChoiceStrategies;
import com.jgoodies.swing.plaf.LookChoiceStrategy;

/**
 * Uses the look set in the system property <code>swing.defaultlaf</code>,
 * otherwise the default strategy's look.
 *
 */
public class DefaultLookChoiceStrategy implements LookChoiceStrategy {

    public String getDefaultLookClassName() {
        String classNameProperty = System.getProperty("swing.defaultlaf");
        if (classNameProperty != null) {
            return classNameProperty;
        }
        return LookChoiceStrategies.DEFAULT.getDefaultLookClassName();
    }

}
