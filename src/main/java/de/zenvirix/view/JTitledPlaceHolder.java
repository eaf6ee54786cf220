/*
 * A panel that shows a title in one label placed in the center of a BorderLayout, framed by a
 * black line border; the no-argument constructor uses the title "PlaceHolder".
 */
package de.zenvirix.view;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class JTitledPlaceHolder extends JPanel {
    

    private static final String defaultTitle = "PlaceHolder";
    
    protected JLabel titleLabel;
    protected Border border;

    public JTitledPlaceHolder() {
        this(defaultTitle);
    }

    public JTitledPlaceHolder(String text) {
        super();
        initComponents();
        setText(text);
    }
    
    public void setText(String text) {
        // A null text is skipped when no label exists, so clearing does not create one; otherwise
        // getLabel makes the label on demand.
        if (!hasLabel() && (text == null))
            return;
        getLabel().setText(text);
    }
    
    public String getText() {
        // Reports null rather than creating a label when none exists.
        return hasLabel() ? getLabel().getText() : null; 
    }
    
    protected void initComponents() {
        setLayout(new BorderLayout());
        titleLabel = createLabel("titleLabel");
        titleLabel.setAlignmentX(0.5f);
        titleLabel.setAlignmentY(0.5f);
        // Added without a constraint, so BorderLayout puts the label in the center, where it takes
        // all the space the panel has.
        add(titleLabel);
        setName("titledSeparator");
        setBorder(createBorder());
    }
    
    protected boolean hasLabel() {
        return titleLabel != null;
    }
    
    protected JLabel getLabel() {
        if (titleLabel == null) {
            titleLabel = createLabel(null);
        }
        return titleLabel;
    }

    protected JLabel createLabel(String name) {
        JLabel label = new JLabel();
        label.setName(name);
        return label;
    }

    protected Border createBorder() {
        return BorderFactory.createLineBorder(Color.black);
    }


}
