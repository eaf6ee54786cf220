/*
 * Stand-in for the JGoodies UIF interface of the same name, which no registry serves: chooses
 * the class name of the look and feel to install.
 */
package com.jgoodies.swing.plaf;

public interface LookChoiceStrategy {

    String getDefaultLookClassName();
}
