/*
 * The designer's splash: a borderless window that shows the splash image, and below it the
 * current note on a progress bar in the window's foreground and background colours. Splash opens
 * and closes it and hands on the notes.
 */
package de.zenvirix.uidesigner.view;

import com.jgoodies.splash.SplashProvider;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JWindow;

public class HiddenSplash extends JWindow implements SplashProvider {

    private final JProgressBar progressBar = new JProgressBar(0, 100);

    /**
     * @param image the picture shown
     * @param progressVisible whether the progress bar with the note is shown
     */
    public HiddenSplash(Image image, boolean progressVisible) {
        getContentPane().add(new JLabel(new ImageIcon(image)), BorderLayout.CENTER);
        progressBar.setStringPainted(true);
        progressBar.setBorderPainted(false);
        progressBar.setVisible(progressVisible);
        getContentPane().add(progressBar, BorderLayout.SOUTH);
    }

    public void setForeground(Color color) {
        super.setForeground(color);
        progressBar.setForeground(color);
    }

    public void setBackground(Color color) {
        super.setBackground(color);
        progressBar.setBackground(color);
    }

    public void openSplash() {
        pack();
        setLocationRelativeTo(null);
        setVisible(true);
    }

    public void closeSplash() {
        dispose();
    }

    public void setNote(String note) {
        progressBar.setString(note);
    }

    public void setProgress(int percent) {
        progressBar.setValue(percent);
    }
}
