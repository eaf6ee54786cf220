/*
 * Wraps another renderer and paints selected cells, and header cells of selected columns, with a
 * darker background. The unselected background is captured once, from the delegate's first
 * rendered component, and the darker shade is derived from it. Each later call sets the delegate's
 * component to one of the two colours. The showSelection flag is only stored here.
 */
package de.zenvirix.view.table;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * A renderer that decorates another renderer by painting
 * selected cells (and the header of selected columns) with a
 * darker background.
 */
public class SelectableRenderer implements TableCellRenderer {

	protected TableCellRenderer delegate;
	protected boolean showSelection;
	
	protected Color selectedBackground;
	protected Color originalBackground;

	public SelectableRenderer(TableCellRenderer delegate, boolean showSelection) {
		this.delegate = delegate;
		setSelectionShowing(showSelection);
	}

	
	/**
	 * @param show
	 */
	public void setSelectionShowing(boolean show) {
		this.showSelection = show;
	}
	/**
	 * Returns a boolean indicating whether the selection is painted or not.
	 * 
	 * @return the selection showing flag
	 */
	public boolean isSelectionShowing() {
		return showSelection;
	}
	
	/**
	 * Returns a component which is the component returned by the delegate
	 * with a background modified according to the selection state.
	 * 
	 * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
	 */
	public Component getTableCellRendererComponent(JTable table,
			Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// Captured once, from whichever cell is rendered first; later cells reuse those colours.
		// If the captured colour is null, this runs again on the next call.
		if (originalBackground == null) {
			initBackground(table, value, row, column);
		}
		Component comp = delegate.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		// The header renders with row -1; there the selected flag passed in is replaced by the
		// table's column selection.
		if (table != null && row == -1) {
			// this is the header
			// column selected?
			isSelected = table.isColumnSelected(column);
		}
		setSelectionBackground(comp, isSelected);
		return comp;
	}


	/**
	 * @param comp
	 * @param isSelected
	 */
	protected void setSelectionBackground(Component comp, boolean isSelected) {
		if (isSelected)
			comp.setBackground(selectedBackground);
		else comp.setBackground(originalBackground);
	}

	/**
	 * Sets the backgrounds for unselected/selected.
	 * They should differ, else nothing will be shown.
	 */
	protected void initBackground(JTable table, Object value, int row, int column) {
		// The delegate renders the cell once as unselected and unfocused, and its background
		// becomes the base colour. Color.darker produces the selected shade.
		originalBackground = delegate.getTableCellRendererComponent(table, value, false, false, row, column).getBackground();
		if (originalBackground != null) {
			selectedBackground = originalBackground.darker();
		}
		
	}

}
