/*
 * A panel whose border shows its text as a title; setting the text rebuilds the border, and a null
 * text gives a plain black line border instead.
 */
package de.zenvirix.view;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class JTitledBorderPanel extends JPanel {

    protected String titleLabel;
    protected Border border;

    public JTitledBorderPanel() {
       this(null);
    }

    public JTitledBorderPanel(String title) {
        super();
        setText(title);
    }
    
    public void setText(String text) {
        // The border is recreated on every call, so the title shown always matches getText.
        titleLabel = text;
        setBorder(createBorder());
    }
    
    public String getText() {
        return titleLabel;
    }
    
    protected Border createBorder() {
        if (titleLabel == null) 
            return BorderFactory.createLineBorder(Color.black);
        return BorderFactory.createTitledBorder(titleLabel);
    }

}
