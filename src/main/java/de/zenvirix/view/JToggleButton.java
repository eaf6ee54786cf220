/*
 * A toggle button that sets null instead of the given text while its client property
 * hideActionText is Boolean.TRUE.
 */
package de.zenvirix.view;

public class JToggleButton extends javax.swing.JToggleButton {

    /**
     * Invokes super.setText(value), passing null if text should be hidden.
     * 
     * @param value
     */
    public void setText(String value) {
        super.setText(hideText() ? null : value);
    }

    /**
     * Checks the client property hideActionText.
     */
    private boolean hideText() {
        return Boolean.TRUE.equals(getClientProperty("hideActionText"));
    }

}
