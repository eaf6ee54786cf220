/*
 * Wraps a single content container in a BorderLayout panel and overlays it with debug information
 * or design help drawn by a LayoutDebugPainter. The painter is told about the new content each
 * time setContent runs. The two setters keep the two display modes from being on together. The
 * paintInBackground flag picks where the overlay is drawn: in paintComponent, beneath the
 * children, or in paint, on top of them.
 */
package de.zenvirix.forms.view;

import de.zenvirix.forms.description.LayoutDebugPainter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * Panel that offers debugging and design helps.
 */
public class FormDebugPanel extends JPanel {

    private boolean paintInBackground;
    private Color gridColor;
    private static final Color DEFAULT_GRID_COLOR = Color.red;

    private LayoutDebugPainter debugPainter;
    private boolean debugShowing;
    private boolean designHelpShowing;

    public FormDebugPanel() {
        this(null);
    }

    public FormDebugPanel(LayoutDebugPainter debugDetail) {
        this(debugDetail, false);
    }

    public FormDebugPanel(LayoutDebugPainter debugDetail, boolean
            paintInBackground) {
        super(new BorderLayout());
        setDebugPainter(debugDetail);
        setPaintInBackground(paintInBackground);
        setGridColor(DEFAULT_GRID_COLOR);
        // Non-opaque, so super.paintComponent leaves the background unfilled and the parent shows
        // through around the content and overlay.
        setOpaque(false);
    }
    
    public void setDebugPainter(LayoutDebugPainter debugPainter) {
        this.debugPainter = debugPainter;
        repaint();
    }
    
    public LayoutDebugPainter getDebugPainter() {
        return debugPainter;
    }

    public void setDebugShowing(boolean showing) {
        debugShowing = showing;
        // Turning debug on switches design help off. The follow-up call cannot recurse back,
        // because setDesignHelpShowing(false) evaluates isDebugShowing() && false, which is false.
        if (isDesignHelpShowing() && showing) {
            setDesignHelpShowing(false);
        }
        repaint();
    }

    public boolean isDebugShowing() {
        // Debug counts as showing only while a painter is set, so paintGrid can call the painter
        // on this branch without a null check.
        return debugShowing && debugPainter != null;
    }
    
    public void setDesignHelpShowing(boolean showing) {
        designHelpShowing = showing;
        // Debug is only switched off when it is actually visible, meaning the flag is set and a
        // painter exists.
        if (isDebugShowing() && showing) {
            setDebugShowing(false);
        }
        repaint();
    }

    public boolean isDesignHelpShowing() {
        // Like debug, design help counts as showing only while a painter is set.
        return designHelpShowing && debugPainter != null;
    }

    public void setContent(Container child) {
        removeAll();
        // The painter is handed the new child before it is added, and is handed null when the
        // content is cleared.
        if (debugPainter != null) {
            debugPainter.setDebugPanel(child);
        }
        if (child != null) {
            add(child);
        }
        revalidate();
    }

    public void setPaintInBackground(boolean paint) {
        paintInBackground = paint;
    }

    public void setGridColor(Color color) {
        gridColor = color;
    }

    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (paintInBackground) {
            paintGrid(g);
        }
    }

    @Override
    public void paint(Graphics g) {
        super.paint(g);
        // In foreground mode the overlay is drawn after super.paint has painted the component,
        // border and children, so it appears on top of the content.
        if (!paintInBackground) {
            paintGrid(g);
        }
    }
 
    
    private void paintGrid(Graphics g) {
        // Debug info is checked first, so it wins if both flags would hold.
        if (isDebugShowing()) {
            debugPainter.paintDebugInfo(g);
        } else if (isDesignHelpShowing()) {
            debugPainter.paintDesignHelp(g);
        }
    }
    
}
