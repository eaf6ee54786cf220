/*
 * Stand-in for the JGoodies UIF class of the same name, which no registry serves: the main
 * frame. build sets the icon, the content pane and the minimum size; closing the window asks
 * requestForWindowClose before it stores the state and exits. The splash closes when the frame
 * opens.
 */
package com.jgoodies.swing.application;

import com.jgoodies.splash.Splash;

import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.WindowConstants;

public abstract class AbstractMainFrame extends JFrame {

    protected AbstractMainFrame(String title) {
        super(title);
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowOpened(WindowEvent e) {
                Splash.close();
            }
            public void windowClosing(WindowEvent e) {
                aboutToExitApplication();
            }
        });
    }

    public void build() {
        configureWindowIcon();
        JComponent contentPane = buildContentPane();
        resizeHook(contentPane);
        setContentPane(contentPane);
        setMinimumSize(getWindowMinimumSize());
        restoreState();
    }

    public void open() {
        pack();
        setVisible(true);
    }

    public void aboutToExitApplication() {
        if (requestForWindowClose()) {
            storeState();
            exitApplication();
        }
    }

    protected void exitApplication() {
        dispose();
        System.exit(0);
    }

    protected boolean requestForWindowClose() {
        return true;
    }

    protected abstract JComponent buildContentPane();

    protected void configureWindowIcon() {
    }

    protected void resizeHook(JComponent component) {
    }

    public Dimension getWindowMinimumSize() {
        return new Dimension(0, 0);
    }

    protected void restoreState() {
    }

    public void storeState() {
    }
}
