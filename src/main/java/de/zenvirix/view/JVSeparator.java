/*
 * A JSeparator created vertical instead of Swing's default horizontal.
 */
package de.zenvirix.view;

import javax.swing.JSeparator;
import javax.swing.SwingConstants;

public class JVSeparator extends JSeparator {

 public JVSeparator() {
     super(SwingConstants.VERTICAL);

 }

}
