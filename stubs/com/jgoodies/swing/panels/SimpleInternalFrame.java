/*
 * Stand-in for the JGoodies UIF class of the same name, which no registry serves: a panel with a
 * title bar (icon, title and an optional tool bar) above its content.
 */
package com.jgoodies.swing.panels;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

public class SimpleInternalFrame extends JPanel {

    private final JLabel titleLabel;
    private final JPanel header;
    private JComponent toolBar;
    private Component content;

    public SimpleInternalFrame(String title) {
        super(new BorderLayout());
        titleLabel = new JLabel(title);
        titleLabel.setBorder(BorderFactory.createEmptyBorder(3, 4, 3, 4));
        header = new JPanel(new BorderLayout());
        header.setBackground(UIManager.getColor("InternalFrame.activeTitleBackground"));
        titleLabel.setForeground(UIManager.getColor("InternalFrame.activeTitleForeground"));
        header.add(titleLabel, BorderLayout.WEST);
        add(header, BorderLayout.NORTH);
    }

    public String getTitle() {
        return titleLabel.getText();
    }

    public void setTitle(String title) {
        titleLabel.setText(title);
    }

    public void setFrameIcon(Icon icon) {
        titleLabel.setIcon(icon);
    }

    public void setToolBar(JComponent newToolBar) {
        if (toolBar != null) header.remove(toolBar);
        toolBar = newToolBar;
        if (toolBar != null) {
            toolBar.setOpaque(false);
            header.add(toolBar, BorderLayout.EAST);
        }
        revalidate();
    }

    public void setContent(Component newContent) {
        if (content != null) remove(content);
        content = newContent;
        if (content != null) add(content, BorderLayout.CENTER);
        revalidate();
    }
}
