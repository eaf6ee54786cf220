/*
 * Adds whole-column change notification to AbstractTableModel. fireTableColumnUpdated builds an
 * UPDATE event covering every current row of one column and hands it to fireTableChanged.
 */
package de.zenvirix.model.table;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

/**
 * 
 * Additons to AbstractTableModel.
 * 
 * @see javax.swing.table.AbstractTableModel
 */
public abstract class AbstractExTableModel extends AbstractTableModel {

	/**
	 * Notifies all listeners that the value of the cells in the specified
	 * column have been updated.
	 * <p>
	 * mimicking:
	 * {@link javax.swing.table.AbstractTableModel#fireTableCellUpdated(int, int)}
	 * 
	 * @see #setValueAt
	 */
	protected void fireTableColumnUpdated(int column) {
		fireTableChanged(createColumnEvent(column, TableModelEvent.UPDATE));
	}

	/**
	 * Creates and returns a TableModelEvent to send to the
	 * listeners. The same event is sent to all listeners.
	 * @param column
	 * @param updateType use the TableModelEvent types, i.e.
	 *   UPDATE, INSERT, DELETE
	 * @return an event of TableModelEvent
	 */
	protected TableModelEvent createColumnEvent(int column, int updateType) {
	    // The row range is 0 to getRowCount() - 1, so a model with 5 rows reports rows 0..4; with
	    // no rows the last row is -1.
	    return new TableModelEvent(this, 0,
                getRowCount()- 1, column, updateType);
	}
	
}
