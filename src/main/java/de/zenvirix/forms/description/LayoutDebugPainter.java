/*
 * Declares a helper that attaches to a container panel, checks whether that container can be
 * debugged, and draws design aids or diagnostic details onto a Graphics or returns them as text.
 */
package de.zenvirix.forms.description;

import java.awt.Container;
import java.awt.Graphics;

/**
 * Something that can handle painting of whatever information
 * is available about its managed content.
 * 
 */

public interface LayoutDebugPainter {
	
    public boolean isDebuggable(Container container);

    public Container getDebugPanel();
    
    public void setDebugPanel(Container panel);
    
    public void paintDesignHelp(Graphics g);

    public void paintDebugInfo(Graphics g);
    
    public String getDebugInfo();

	
	
}
