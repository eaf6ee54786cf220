/*
 * Stand-in for the JGoodies UIF class of the same name, which no registry serves: a header with
 * a bold title, a description below it and an icon on the right.
 */
package com.jgoodies.swing.panels;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class HeaderPanel extends JPanel {

    private final JLabel titleLabel = new JLabel();
    private final JLabel descriptionLabel = new JLabel();
    private final JLabel iconLabel = new JLabel();

    public HeaderPanel(String title, String description, Icon icon) {
        super(new BorderLayout(6, 2));
        setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        titleLabel.setFont(titleLabel.getFont().deriveFont(Font.BOLD));
        add(titleLabel, BorderLayout.NORTH);
        add(descriptionLabel, BorderLayout.CENTER);
        add(iconLabel, BorderLayout.EAST);
        setTitle(title);
        setDescription(description);
        setIcon(icon);
    }

    public void setTitle(String title) {
        titleLabel.setText(title);
    }

    public void setDescription(String description) {
        descriptionLabel.setText(description);
    }

    public void setIcon(Icon icon) {
        iconLabel.setIcon(icon);
    }
}
