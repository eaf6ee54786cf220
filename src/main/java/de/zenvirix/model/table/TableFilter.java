/*
 * Wraps another TableModel and forwards cell reads, writes and metadata through getOriginalRow and
 * getOriginalColumn, which subclasses override to remap or hide indices. A mapped index of -1
 * means there is no underlying counterpart, and the getters then return null, false or
 * Object.class instead of touching the model. The filter also listens to the wrapped model and
 * re-fires its events to its own listeners, translating indices the other way through getMappedRow
 * and getMappedColumn. Row and column counts pass straight through and report 0 while no model is
 * set.
 */
package de.zenvirix.model.table;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

/**
 * TableFilter is a filter for a TableModel and itself a TableModel.
 * <p>
 * Default implementation is just a wrapper for passing on the operations
 * to the underlying model. Subclasses may use mapping methods to convert
 * from the original model to this model.
 */
public class TableFilter extends AbstractExTableModel implements TableModelListener {

	/**
	 * Set through setModel, which also registers this filter as its listener; subclasses read it
	 * directly.
	 */
	protected TableModel model;
	
	/**
	 * @return Returns the model.
	 */
	public TableModel getModel() {
		return model;
	}
	/**
	 * @param model The model to set.
	 */
	public void setModel(TableModel model) {
		// Unregisters from the previous model so its events no longer reach this filter.
		if (this.model != null) {
			this.model.removeTableModelListener(this);
		}
		this.model = model;
		// Precondition: model is not null, because the listener is added to it without a check.
		model.addTableModelListener(this);
		// A new model may have different columns, so listeners are told to rebuild the whole
		// structure.
		fireTableStructureChanged();
	}
	
	public Object getValueAt(int row, int column) {
		// A cell without an underlying counterpart reads as null rather than failing.
		if (hasOriginalCell(row, column))
		  return model.getValueAt(getOriginalRow(row), getOriginalColumn(column));
		return null;
	}

	public void setValueAt(Object value, int row, int column) {
		// Writes to cells without an underlying counterpart are dropped silently.
		if (hasOriginalCell(row, column))
		  model.setValueAt(value, getOriginalRow(row), getOriginalColumn(column));
	}

	public int getRowCount() {
		// Counts are not mapped, so a subclass that hides rows or columns must override these too.
		return model == null ? 0 : model.getRowCount();
	}
	
	public int getColumnCount() {
		return model == null ? 0 : model.getColumnCount();
	}

	
	public String getColumnName(int column) {
		if (hasOriginalColumn(column))
		  return model.getColumnName(getOriginalColumn(column));
		  
        return null;
	}
	
	public Class getColumnClass(int column) {
		if (hasOriginalColumn(column)) {
			return model.getColumnClass(getOriginalColumn(column));
		}
		// Unmapped columns report Object.
		return Object.class;
	}
	
	public boolean isCellEditable(int row, int column) {
		if (hasOriginalCell(row, column)) {
			return model.isCellEditable(getOriginalRow(row), getOriginalColumn(column));
		}
		return false;
	}

	
	/**
	 * Implements TableModelListener as the receiver for events
	 * from the underlying model.
	 */
	public void tableChanged(TableModelEvent e) {
	     // Order matters: a header event is checked first, then a full data change; only
	     // fine-grained events are translated cell by cell.
	     if (isStructureChanged(e)) {
	     	   fireTableStructureChanged();
	      } else if (isDataChanged(e)) {
	      	fireTableDataChanged();
	      } else {
	      	fireMappedTableChanged(e);
	      }
	  }
	
	
	
	/**
	 * Notifies listeners that the cells of the given column in the given
	 * row range have been updated.
	 */
	protected void fireTableColumnUpdated(int topRow, int bottomRow, int column) {
		// Unlike the inherited createColumnEvent, the row range here is given by the caller
		// instead of spanning all rows.
		fireTableChanged(
			new TableModelEvent(this, topRow, bottomRow, column, TableModelEvent.UPDATE));
		
	}




	/**
	 * Returns true if the given row and column have an underlying cell.
	 * @param row
	 * @param column
	 * @return
	 */
	protected boolean hasOriginalCell(int row, int column) {
		return hasOriginalRow(row) && hasOriginalColumn(column);
	}

	/**
	 * @param row
	 * @return
	 */
	protected boolean hasOriginalRow(int row) {
		// Any negative result counts as no underlying row.
		return getOriginalRow(row) >= 0;
	}
	
	/**
	 * @param column
	 * @return
	 */
	protected boolean hasOriginalColumn(int column) {
		return getOriginalColumn(column) >= 0;
	}
	
	/**
	 * Returns the row index in the underlying model corresponding to this row.
	 * This implementation does not do any mapping. 
	 * <p>
	 * Overridden to implement row mapping.
	 * 
	 * @param row the row index in this model.
	 * @return the row index in the underlying model, 
	 * 	or -1 if row does not have a counterpart model.
	 */
	protected int getOriginalRow(int row) {
		return row;
	}

	/**
	 * Returns the column index in the underlying model corresponding to this column.
	 * This implementation does not do any mapping. 
	 * <p>
	 * Overridden to implement column mapping.
	 * 
	 * @param column the column index in this model.
	 * @return the column index in the underlying model, 
	 * 	or -1 if column does not have a counterpart model.
	 */
	protected int getOriginalColumn(int column) {
			return column;
	}
	
	
	//------------------ misc: listener

	
	/**
	 * Returns true if the given underlying row and column have a cell in this model.
	 * @param row
	 * @param column
	 * @return
	 */
	protected boolean hasMappedCell(int row, int column) {
		return hasMappedRow(row) && hasMappedColumn(column);
	}

	/**
	 * @param row
	 * @return
	 */
	protected boolean hasMappedRow(int row) {
		return getMappedRow(row) >= 0;
	}
	
	/**
	 * @param column
	 * @return
	 */
	protected boolean hasMappedColumn(int column) {
		return getMappedColumn(column) >= 0;
	}
	
	/**
	 * Returns the row index in this model corresponding to the given row
	 * of the underlying model. This implementation does not do any mapping. 
	 * <p>
	 * Overridden to implement row mapping.
	 * 
	 * @param row the row index in the underlying model.
	 * @return the row index in this model, 
	 * 	or -1 if row does not have a counterpart in this model.
	 */
	protected int getMappedRow(int row) {
		return row;
	}

	/**
	 * Returns the column index in this model corresponding to the given
	 * column of the underlying model. This implementation does not do any mapping.
	 * <p>
	 * Overridden to implement column mapping.
	 * 
	 * @param column
	 *            the column index in the underlying model.
	 * @return the column index in this model, or -1 if column does not
	 *         have a counterpart in this model.
	 */
	protected int getMappedColumn(int column) {
		return column;
	}

	/**
	 * Returns a boolean indicating whether the event signals structure change
	 * in the underlying table.
	 * @param e
	 * @return
	 */
	protected boolean isStructureChanged(TableModelEvent e) {
		// TableModelEvent.HEADER_ROW is -1, the first row that fireTableStructureChanged uses.
		return e.getFirstRow() == TableModelEvent.HEADER_ROW;
	}

	/**
	 * Returns a boolean indicating whether the event signals data change
	 * in the underlying table.
	 * @param e
	 * @return
	 */
	protected boolean isDataChanged(TableModelEvent e) {
		// Matches the shape fireTableDataChanged produces: last row Integer.MAX_VALUE and
		// ALL_COLUMNS.
		return e.getLastRow() == Integer.MAX_VALUE &&
		e.getColumn() == TableModelEvent.ALL_COLUMNS;
	}

	protected void fireMappedTableChanged(TableModelEvent e) {
		if (e.getType() == TableModelEvent.UPDATE)
			fireMappedTableUpdate(e);
		else if (e.getType() == TableModelEvent.INSERT) {
			fireMappedTableInsert(e);
		}
		else if (e.getType() == TableModelEvent.DELETE) {
			fireMappedTableDelete(e);
		}
	}

	protected void fireMappedTableUpdate(TableModelEvent e) {
		// -1 is also TableModelEvent.ALL_COLUMNS, so an all-columns event keeps column -1 and is
		// re-fired for all columns.
		int column = -1;
		if (e.getColumn() != TableModelEvent.ALL_COLUMNS) {
			column = getMappedColumn(e.getColumn());
			// A specific column that maps to -1 is hidden here, so the update is dropped.
			if (column == -1) // column not contained in this model
				return;
		}
		int row1 = getMappedRow(e.getFirstRow());
		int row2 = getMappedRow(e.getLastRow());
		// The event is dropped only when both ends are unmapped; if one end maps, it goes on.
		if (row1 == -1 && row2 == -1) // rows not contained in this model
			return;
		// With identity mapping, an update of underlying rows 2..4 gives row1 = 2 and row2 = 4, so
		// the whole column from 0 to getRowCount() - 1 is refreshed; an update of row 3 alone fires
		// a single cell update for row 3.
		if (row1 != row2) {
			fireTableColumnUpdated(0, getRowCount() - 1, column);
		}
		else {
			fireTableCellUpdated(row1, column);
		}
	}


	protected void fireMappedTableInsert(TableModelEvent e) {
		// Only single-row inserts are translated; an inserted range becomes a full data change.
		if (e.getFirstRow() == e.getLastRow()) {
			if (!hasMappedRow(e.getFirstRow()))
				return;
			int row = getMappedRow(e.getFirstRow());
			fireTableRowsInserted(row, row);
		}
		else
			fireTableDataChanged();
	}

	/**
	 * Row ranges are reported as a complete data change.
	 */
	protected void fireMappedTableDelete(TableModelEvent e) {
		// As with inserts, only a single deleted row is translated; an unmapped row is ignored.
		if (e.getFirstRow() == e.getLastRow()) {
			if (!hasMappedRow(e.getFirstRow()))
				return;
			int row = getMappedRow(e.getFirstRow());
			fireTableRowsDeleted(row, row);
		} 
		else
			fireTableDataChanged();
		
	}

}
