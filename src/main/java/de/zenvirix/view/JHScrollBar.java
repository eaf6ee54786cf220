/*
 * A JScrollBar created horizontal instead of Swing's default vertical.
 */
package de.zenvirix.view;

import java.awt.Adjustable;

import javax.swing.JScrollBar;

public class JHScrollBar extends JScrollBar {

 public JHScrollBar() {
     super(Adjustable.HORIZONTAL);

 }

}
