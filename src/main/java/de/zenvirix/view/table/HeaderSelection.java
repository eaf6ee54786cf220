/*
 * Lets the user select table columns by pressing and dragging on a JTableHeader. setTableHeader
 * moves a single lazily created HeaderListener from any previous header to the new one, and that
 * listener reaches the table through this object's header field on every event. A press selects
 * from the anchor row of the table's row selection to the column under the mouse and marks both
 * the row and column selection models as adjusting. A drag extends that selection, and the release
 * ends the adjusting state. Nothing changes while the row selection has no anchor (index -1).
 */
package de.zenvirix.view.table;

import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputAdapter;
import javax.swing.event.MouseInputListener;
import javax.swing.table.JTableHeader;

/**
 * TableHeader listener enabling column selection.
 */
public class HeaderSelection {

	/**
	 * Current header; the listener reads it, and the table behind it, on every mouse event, so it
	 * always acts on the most recently set header.
	 */
	protected JTableHeader header;
	/**
	 * Created on first use by getHeaderListener; the same instance is added to and removed from
	 * every header.
	 */
	protected MouseInputListener headerListener;
	
	
	/**
	 * Detaches the listener from the old header before attaching it to the new one, so only one
	 * header ever drives the selection. The same object is registered as mouse listener
	 * (press/release) and motion listener (drag). Passing null only detaches.
	 */
	public void setTableHeader(JTableHeader header) {
		JTableHeader oldHeader = this.header;
		if (oldHeader != null) {
			oldHeader.removeMouseListener(getHeaderListener());
			oldHeader.removeMouseMotionListener(getHeaderListener());
		}
		this.header = header;
		if (header != null) {
			header.addMouseListener(getHeaderListener());
			header.addMouseMotionListener(getHeaderListener());
		}
	}
	/**
     * Returns the MouseInputListener to use with the JTableHeader. Override
     * this method to return a specialized listener. 
     *
     * @return the MouseInputListener which will be informed about events on the
     *    associated header
     */
    protected MouseInputListener getHeaderListener() {
        // Lazy creation lets subclasses supply a different listener through createMouseListener.
        if (headerListener == null) {
            headerListener = createMouseListener();
        }
        return headerListener;
    }
    
    
    /**
     * Subclasses override to use their own MouseInputListeners. This is
     * mainly to prepare overriding our specialized MouseInputListener.
	 * 
     * @return the MouseInputListener which will be informed about events on the
     *    associated header
	 */
	protected MouseInputListener createMouseListener() {
		// The back-reference is how the listener finds the header and its table without holding
		// them itself.
		return new HeaderListener(this);
	}

	//---------------------------------------------
	/**
     * TableHeader MouseListener supporting selection.   
     */
    public static class HeaderListener extends MouseInputAdapter {

        /** true if this instance was the selection active one on mouse press. 
         * Set to false if the mouse press was consumed.
         */
        private boolean selectedOnPress;

        private final HeaderSelection selection;
        
        /**
         * Holds no header of its own; every handler goes through selection.header, so swapping
         * headers needs no new listener.
         */
        public HeaderListener(HeaderSelection selection) {
            this.selection = selection;
        }

        /**
         * A press consumed by another listener is recorded here, so mouseReleased knows to do the
         * selection work itself.
         */
        public void mousePressed(MouseEvent e) {
            if (e.isConsumed()) {
                selectedOnPress = false;
                return;
            }
            selectedOnPress = true;
            adjustFocusAndSelection(e);
        }

        /**
         * Normal case: the press already changed the selection, so the release only clears the
         * adjusting flag set then. If the press was consumed, the release does the whole selection
         * change instead, and the adjusting flag ends up false.
         */
        public void mouseReleased(MouseEvent e) {
            if (selectedOnPress) {
                if (shouldIgnore(e)) return;
                setValueIsAdjusting(false);
            } else {
                // the press was consumed but the release isn't
                adjustFocusAndSelection(e);
            }
        }

        /**
         * Always extends (toggle false, extend true) from the anchor row to the column under the
         * mouse. For example, with anchor row 3, dragging over column 5 calls changeSelection(3,
         * 5, false, true).
         */
        public void mouseDragged(MouseEvent e) {
            if (shouldIgnore(e)) return;
            Point dragPoint = e.getPoint();
            // The anchor comes from the row selection model, so header clicks keep the row part of
            // the selection where it is.
            int anchor = selection.header.getTable().getSelectionModel()
                    .getAnchorSelectionIndex();
            int column = selection.header.columnAtPoint(dragPoint);
            // columnAtPoint returns -1 past the last column, and the anchor is -1 when no row was
            // ever selected; either case leaves the selection unchanged.
            if (column != -1 && anchor != -1) {
                selection.header.getTable().changeSelection(anchor, column, false, true);
            }
        }
        /**
         * Adjusts focus and selection according to the modifiers and mouse location
         * of the given event. 
         * 
         * <p>
         * 
         * NOTE: all bets are off if there are latent selections left over
         * from previous action, for instance, in the columnModel. Changing 
         * selection states in a context where isAdjusting is already true
         * will leave those latent items in a very bad state and cause
         * "jumpy" behavior when the isAdjusting state goes to false. Which
         * again means that setValueIsAdjusting must be set to true. <p>
         * 
         * @param e The MouseEvent that created or ended the selection or focus event
         */
        private void adjustFocusAndSelection(MouseEvent e) {
            // Runs for presses and, when the press was consumed, for releases; the event type
            // decides the adjusting flag below.
            if (shouldIgnore(e)) return;
            
            Point p = e.getPoint();

            int anchor = selection.header.getTable().getSelectionModel()
                    .getAnchorSelectionIndex();
            int column = selection.header.columnAtPoint(p);
            if (column != -1 && anchor != -1) {
                // True only for a press, because the drag and release still follow. Example: a
                // plain press on column 2 with anchor row 3 sets adjusting true and calls
                // changeSelection(3, 2, false, false); Ctrl toggles and Shift extends instead.
                setValueIsAdjusting(e.getID() == MouseEvent.MOUSE_PRESSED);
                selection.header.getTable().changeSelection(anchor, column, 
                        e.isControlDown(), e.isShiftDown());
            }
        }
        /**
         * Returns true if the event is consumed,
         * if the left mouse button isn't used or the header
         * isn't enabled.
         * 
         */
        private boolean shouldIgnore(MouseEvent e) {
            // Any of the three conditions is enough to skip the event: already consumed, not the
            // left button, or a disabled header.
            return e.isConsumed()
            || !SwingUtilities.isLeftMouseButton(e)
            || !selection.header.isEnabled();
        }
        /**
         * Sets the flag on both the row and the column selection models, since changeSelection
         * touches both.
         */
        private void setValueIsAdjusting(boolean flag) {
            selection.header.getTable().getSelectionModel().setValueIsAdjusting(flag);
            selection.header.getTable().getColumnModel().getSelectionModel().setValueIsAdjusting(flag);
        }

    }

}
