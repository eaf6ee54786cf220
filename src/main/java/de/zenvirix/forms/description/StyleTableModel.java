/*
 * Shows the styles of a StyleMapHandler as a three-column table and forwards edits, deletions and
 * additions to that handler. Each row index is passed directly to the handler as a style index,
 * and each column maps to one style property. After every change that reaches the handler, the
 * matching table event is fired so attached views repaint.
 */
package de.zenvirix.forms.description;

import de.zenvirix.model.table.AbstractExTableModel;

import java.util.logging.Logger;

/**
 * TableModel of the styles managed by a StyleMapHandler.
 */
public class StyleTableModel extends AbstractExTableModel {

	private StyleMapHandler handler;
	/**
	 * Column order must match STYLE_PROPERTIES, which setValueAt uses to turn a column index into
	 * a property name.
	 */
	private String[] columnNames = { "Logical Type","Encoding", "Description" };

	public StyleTableModel() {
		super();
	}

	/**
	 * @param handler
	 */
	public StyleTableModel(StyleMapHandler handler) {
		this();
		setStyleMapHandler(handler);
	}

	/**
	 * @param handler
	 */
	public void setStyleMapHandler(StyleMapHandler handler) {
		this.handler = handler;
		fireTableDataChanged();
	}

	/**
	 * @see javax.swing.table.TableModel#getColumnCount()
	 */
	public int getColumnCount() {
		return columnNames.length;
	}

	/**
	 * @see javax.swing.table.TableModel#getRowCount()
	 */
	public int getRowCount() {
		// With no handler the table is empty, so views do not call the row-level methods.
		return handler != null ? handler.getStyleCount() : 0;
	}

	public String getColumnName(int column) {
		return columnNames[column];
	}

	/**
	 * @see javax.swing.table.TableModel#getValueAt(int, int)
	 */
	public Object getValueAt(int rowIndex, int columnIndex) {
		Style style = handler.getStyle(rowIndex);
		if (columnIndex == 0) {
			return style.getLogicalType();
		} else if (columnIndex == 1) {
			return style.getEncodedString();
		} else if (columnIndex == 2) {
			return style.getDescription();
		} else {
			throw new IllegalArgumentException("invalid columnIndex "
					+ columnIndex);
		}
	}

	/**
	 * @see javax.swing.table.TableModel#isCellEditable(int, int)
	 */
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		// Editability is decided per row by the handler; every column of a row gets the same
		// answer.
		return handler.isConfigurableStyle(rowIndex);
	}

	/**
	 * @see javax.swing.table.TableModel#setValueAt(java.lang.Object, int, int)
	 */
	public void setValueAt(Object value, int rowIndex, int columnIndex) {
		try {
			// Column 1, for example, maps to ENCODING_PROPERTY, and the value is forwarded
			// unconverted to the handler.
			String propertyName =  STYLE_PROPERTIES[columnIndex];
			handler.updateStyle(rowIndex, propertyName, value);
			// Every row is reported as updated, not only the edited one.
			fireTableRowsUpdated(0, getRowCount() - 1);
		} catch (IllegalArgumentException e) {
			// A handler rejecting the value with IllegalArgumentException is logged, no table
			// event is fired, and the table keeps its previous contents.
			Logger.global.info("Invalid Style: " + e);
		}
	}

	private static final String[] STYLE_PROPERTIES = { StyleMapHandler.LOGICAL_TYPE_PROPERTY,
			StyleMapHandler.ENCODING_PROPERTY, StyleMapHandler.DESCRIPTION_PROPERTY };

	public void removeRow(int rowIndex) {
		// Only configurable rows are deleted; for any other row the call does nothing and fires no
		// event.
		if (isCellEditable(rowIndex, 0)) {
			handler.removeStyle(rowIndex);
			fireTableRowsDeleted(rowIndex, rowIndex);
		}
	}

	public void addRow() {
		if (handler == null)
			return;
		handler.addDefaultStyle();
		int rowCount = getRowCount();
		// The new default style is taken to be the last row, so only index rowCount - 1 is
		// reported as inserted.
		fireTableRowsInserted(rowCount - 1, rowCount - 1);
	}
}
