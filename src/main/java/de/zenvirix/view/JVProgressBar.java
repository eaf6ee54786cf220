/*
 * A JProgressBar created vertical instead of Swing's default horizontal.
 */
package de.zenvirix.view;

import javax.swing.JProgressBar;
import javax.swing.SwingConstants;

public class JVProgressBar extends JProgressBar {

 public JVProgressBar() {
     super(SwingConstants.VERTICAL);

 }

}
