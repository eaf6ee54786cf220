/*
 * A button whose setText passes null instead of the given text whenever its client property
 * hideActionText is Boolean.TRUE.
 */
package de.zenvirix.view;

/**
 * JButton which allows to hide its text via the client property hideActionText.
 */

public class JButton extends javax.swing.JButton {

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
        // Only Boolean.TRUE hides the text; a missing property or any other value keeps it.
        return Boolean.TRUE.equals(getClientProperty("hideActionText"));
    }
}
