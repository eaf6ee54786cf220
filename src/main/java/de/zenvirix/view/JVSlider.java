/*
 * A JSlider created vertical instead of Swing's default horizontal.
 */
package de.zenvirix.view;

import javax.swing.JSlider;
import javax.swing.SwingConstants;

public class JVSlider extends JSlider {

 public JVSlider() {
     super(SwingConstants.VERTICAL);

 }

}
