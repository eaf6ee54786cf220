/*
 * Wraps another renderer and sets the cell's value as the tooltip on the component it returns.
 * getToolTip builds the text and can be overridden.
 */
package de.zenvirix.view.table;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Renderer that auto-adds the cell's value as tooltip to the delegated component.
 */
public class ToolTipRenderer implements TableCellRenderer {

	protected TableCellRenderer delegate;

	public ToolTipRenderer(TableCellRenderer delegate) {
		this.delegate = delegate;
	}
	
	/**
	 * Sets the tooltip auto-generated from the cell's value.
	 * Returns the delegate's component.
	 * 
	 * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
	 */
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean isFocused, int row, int column) {
		
		Component comp = delegate.getTableCellRendererComponent(table, value, isSelected, 
				isFocused, row, column);
		// Only JComponents can carry a tooltip; other components are returned unchanged.
		if (comp instanceof JComponent) {
			((JComponent) comp).setToolTipText(getToolTip(table, value, column));
		} 
		return comp;
	}

	/**
	 * Generates and returns the tooltip. Default implementaion does
	 * just toString.
	 * 
	 * @param table
	 * @param value
	 * @param column
	 * @return the tooltip, or null if the value is null
	 */
	protected String getToolTip(JTable table, Object value, int column) {
		// A null value gives a null tooltip, which clears any tooltip left on the component from
		// an earlier cell.
		return value != null ? value.toString() : null;
	}

}
