/*
 * Extends JTable with behaviour set up at construction: editing starts only on plain or shifted
 * keys, edits stop on focus loss, and Escape cancels editing. Model events that cover a single
 * column's full row range are treated as column-name changes and only refresh that header. Column
 * model changes first commit or cancel any running edit. The viewport width can be limited to a
 * preferred number of columns. Cell focus is drawn at the row and column selection anchors. A
 * HeaderSelection follows whatever header is installed, so clicks on the header select columns.
 */
package de.zenvirix.view.table;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

/**
 * Additional features:<ul>
 * <li> TableModel binding used to update column headers on name changes
 * <li> management of preferred number of visible columns in view
 * <li> terminate editing on focus lost, cancel editing on escape 
 * <li> use FixedGenericCellEditor for Object columns by default 
 * <li> column selection by the table header
 * </ul>
 */
public class JExTable extends JTable {

	/**
	 * Client property key; its value is cast to Integer and gives how many leading columns the
	 * viewport should show.
	 */
	public static final String PREFERRED_VISIBLE_COLUMNS_KEY = "JExtTable.preferredVisibleColumns";

	/**
	 * Keeps track of the header selection state.
	 */
    protected HeaderSelection headerSelection; 

	private boolean ensureFillViewport = true;

	public JExTable() {
		super();
	}

	public JExTable(TableModel dm) {
		super(dm);
	}


    /**
     * Computes and returns the preferred viewport size based on the
     * number of visible columns indicated by the table client
     * property {@link #PREFERRED_VISIBLE_COLUMNS_KEY}, to ensure that
     * the columns are distributed within the viewport as expected.   
     *
     * @return The preferred size of the viewport for this table.
     * @see JTable#getPreferredScrollableViewportSize
     */

    public Dimension getPreferredScrollableViewportSize() {
        // Sums the preferred widths of the first N view columns, capped at the column count, and
        // uses the sum only if it is positive and narrower than the full preferred width. Example:
        // N = 2 and three columns of preferred width 75 give 150, which replaces 225.
        Integer preferred =  (Integer) getClientProperty(PREFERRED_VISIBLE_COLUMNS_KEY);
        Dimension prefSize = getPreferredSize();
        if (preferred != null) {
        	int width = 0;
        	for (int i = 0; i < Math.min(preferred.intValue(), getColumnCount()); i++) {
        		width += getColumnModel().getColumn(i).getPreferredWidth();
        	}
        	if (width > 0 && width < prefSize.width)
        		prefSize.width = width;
        }
        return prefSize;
    }
    
//--------------------------- overridden properties    
    /**
     * Sets the TableModel of this table.
     * 
     * @param model the TableModel to use 
     */
	@Override
	public void setModel(TableModel model) {
		// Only delegates; kept as an override point.
		super.setModel(model);
	}
    
    
    /**
     * {@inheritDoc}
     */
    public void setTableHeader(JTableHeader header) {
        // The superclass installs the header first; then the HeaderSelection moves its listener
        // onto it. getHeaderSelection creates the object lazily, so this also works when the
        // header is set during construction.
        super.setTableHeader(header);
        getHeaderSelection().setTableHeader(header);
    }



//------------------- overridden notifications
	/**
	 * {@inheritDoc}
	 * Here: extended to handle tricky aspects when rows are changing between
	 * 1 and 0: the names have to be updated, which normally 
	 * fails because the update event is fired with firstRow == lastRow == 0 
	 * for a table with zero rows.
	 * 
	 * @param e the TableModelEvent received
	 * @see #mightBeColumn(TableModelEvent)  
	 */
	public void tableChanged(TableModelEvent e) {
		// A single column's full row range is taken as a name change: only the header value is
		// refreshed, and the superclass never sees the event, so rows are not repainted and
		// editing continues.
		if(isColumnUpdated(e)) {
			updateColumnHeader(e.getColumn());
		} else {
			// Any running edit is cancelled before the superclass processes the model change.
			ensureValidEditing(e);
			super.tableChanged(e);
			// Handles events that isColumn rejects because the first and last row are equal.
			// Example: in a one-row table, an event with rows 0..0 for model column 2 updates that
			// header after normal processing.
			if(mightBeColumn(e)) {
				updateColumnHeader(e.getColumn());
			}
			// Structure changes carry first row -1 (TableModelEvent.HEADER_ROW); the sizing hook
			// runs only when the columns were rebuilt from the model.
			if (isStructureChanged(e) && getAutoCreateColumnsFromModel()) {
				adjustColumnWidths();
			}
		}
	}


	/**
	 * {@inheritDoc} <p>
	 * 
	 * Overridden to support unified rendering: selection and focus state are
	 * defined by the table only, logical table focus (lead cell of list selection/selected col)
	 * isn't taken into respect.
	 * 
	 */
	public Component prepareRenderer(TableCellRenderer renderer, int row,
			int column) {
		// Calls the renderer directly instead of using the superclass implementation. The selected
		// flag comes from isCellSelected, and the focus flag comes from the anchor-based test
		// below instead of the selection leads.
		return renderer.getTableCellRendererComponent(
				this,
				getValueAt(row, column),
                isCellSelected(row, column), 
                shouldRenderCellFocused(row, column),
                row, column);
	}

	/**
	 * Table internal API: returns the boolean value to use for
	 * TableCellRendererComponent's focus parameter.
	 * overridden to use the anchor of the row and column selection
	 * instead of the lead.
	 * 
	 * @param row the row to decide about cell focus
	 * @param column the column to decide about cell focus.
	 * @return boolean indicating whether or not the cell is focused.
	 */
	protected boolean shouldRenderCellFocused(int row, int column) {
	    // Only the one cell at the row anchor and column anchor qualifies, and only while the
	    // table has focus. Example: row anchor 2 and column anchor 1 mark only cell (2,1).
	    boolean focusRow = selectionModel.getAnchorSelectionIndex() == row;
	    boolean focusColumn = (columnModel.getSelectionModel()
	            .getAnchorSelectionIndex() == column);
	    return focusRow && focusColumn && shouldRenderCellFocused();
	}

	/**
	 * Table internal API: returns true if the renderer should show cell focus,
	 * false otherwise. This implementation returns <code>hasFocus()</code>.
	 * Subclasses may choose to not render a cell focus, 
	 * effectively carrying out implementing a unified rendering strategy 
	 * when doing keyboard navigation with a visible cell lead.
	 * 
	 * @return boolean indicating if cell should draw with focus.
	 */
	protected boolean shouldRenderCellFocused() {
		return hasFocus();
	}

	/**
	 * Returns a boolean indicating whether the tableModelEvent indicates a 
	 * changed table structure, that is the columnModel has to be modified - by 
	 * adding/removing or retaining a column. <p>
	 * 
	 * @param e TableModelEvent to examine
	 * @return boolean indicating something structural 
	 */
	private boolean isStructureChanged(TableModelEvent e) {
		// A null event is also treated as structural.
		return e == null || e.getFirstRow() == TableModelEvent.HEADER_ROW;
	}
    /**
     * Optional hook to size the table columns after a structure change
     * of the model, if the columns are auto-created from the model.
     * Subclasses may override and re-implement the sizing behaviour here.
     * 
     * <p>
     * 
     * Implementation note: this default does nothing
     * 
     * @see #tableChanged(TableModelEvent)
     */
    protected void adjustColumnWidths() {
        // nothing to do - by default
    }

    /**
     * Overridden to terminate editing and invoke resizeAndRepaint instead of repaint.
     * 
     * {@inheritDoc}
     * 
     */
	public void columnAdded(TableColumnModelEvent e) {
		// terminateEditing commits the value if the editor accepts it and cancels otherwise; then
		// the layout is refreshed because the total width changed.
		terminateEditing();
		resizeAndRepaint();
    }

	/**
	 * Overridden to terminate editing and invoke repaint.
	 */

	public void columnMoved(TableColumnModelEvent e)
	{
		terminateEditing();
		repaint();
    }

    /**
     * Overridden to cancel editing of the removed column, terminate
     * any other editing and invoke resizeAndRepaint.
     */

	public void columnRemoved(TableColumnModelEvent e)
	{
		// Both indices are view indices. An edit in the removed column is cancelled instead of
		// committed; any other edit is committed or cancelled.
		// An edit right of the removed column has moved one column left.
		if (e.getFromIndex() == getEditingColumn()) {
			cancelEditing();
		}	else {
			if (isEditing() && e.getFromIndex() < getEditingColumn())
				setEditingColumn(getEditingColumn() - 1);
			terminateEditing();
		}
        resizeAndRepaint();
    }
    
    /**
     * Overridden to terminate editing and invoke resizeAndRepaint. 
     */
	public void columnMarginChanged(ChangeEvent e)
	{
		terminateEditing();
        TableColumn resizingColumn = getResizingColumn();
        // Need to do this here, before the parent's
        // layout manager calls getPreferredSize().
        if (resizingColumn != null && autoResizeMode == AUTO_RESIZE_OFF) {
            // With auto-resize off, the dragged width is copied into the preferred width so the
            // next layout keeps what the user set.
            resizingColumn.setPreferredWidth(resizingColumn.getWidth());
        }
        resizeAndRepaint();
    }
        
    /**
     * Called before the model change is processed. This implementation
     * cancels editing.
     */
	protected void ensureValidEditing(TableModelEvent e) {
            // Cancels unconditionally, whatever the event contains; cancelEditing does nothing
            // when no edit is running.
            cancelEditing();
    }
    
    /**
     * Cancels editing, if any. Does nothing if not editing
     */
	protected void cancelEditing() {
            if (!isEditing()) return;
            getCellEditor().cancelCellEditing();
    }

    /**
     * Tries to stop editing, if this is unsuccessful for whatever 
     * reason, cancels editing. Can be used to ensure that the table
     * is non-editing state.
     */
	protected void terminateEditing() {
        if (!isEditing()) return;
        // stopCellEditing returns false when the editor rejects its value; the edit is then
        // cancelled, so the table is no longer editing afterwards.
        if (!getCellEditor().stopCellEditing()) {
        	getCellEditor().cancelCellEditing();
        }
    }

    private TableColumn getResizingColumn() {
        // Null when the table has no header, so columnMarginChanged skips the width copy.
        return (tableHeader == null) ? null
                : tableHeader.getResizingColumn();
    }
    

    /**
     * Looks up the action bound to the stroke and notifies it, without
     * the auto-start editing of the superclass.
     * 
     * @param ks
     * @param e
     * @param condition
     * @param pressed
     * @return true if an action was bound and enabled
     */
    private boolean processKeyBindingCopied(KeyStroke ks, KeyEvent e, int condition, boolean pressed) {
    	// Resolves the key stroke through the input map for the given condition, then the action
    	// map, then notifyAction. This is the generic key-binding path without the table's
    	// edit-on-keystroke step.
    	InputMap map = this.getInputMap(condition);
        ActionMap am = this.getActionMap();

        // A disabled table handles no bindings, and a missing input or action map is treated as no
        // binding.
        if (map != null && am != null && isEnabled()) {
            Object binding = map.get(ks);
            Action action = (binding == null) ? null : am.get(binding);
            if (action != null) {
                // Returns true only if notifyAction reports that the action was enabled and
                // performed.
                return SwingUtilities.notifyAction(action, ks, e, this,
                        e.getModifiers());
            }
        }
        return false;
    	
    }
	/**
	 * Override to prevent aggressive editing. It's a nightmare to do something
	 * other than entering a letter, f.i. F3 ....
	 * 
	 */
	@Override
	protected boolean processKeyBinding(KeyStroke ks, KeyEvent e, int condition,
			boolean pressed) {
		// Only events that could start an edit go through JTable's processing. Other keys, such as
		// function keys or Ctrl combinations, only fire their bound action.
		if (shouldTryStartingEdit(e)) {
			return super.processKeyBinding(ks, e, condition, pressed);
		} else
		return processKeyBindingCopied(ks, e, condition, pressed);
	}

    /**
     * Test if a key event is eligible to start an editor.
     *
     * @param e the event to test
     */
    private boolean shouldTryStartingEdit(KeyEvent e) {
        // Compares getModifiers() against both the shift mask constants, and action keys such as
        // F3 never qualify. Example: a typed "A" with Shift passes, and Ctrl+C fails.
        return ((e.getModifiers() == 0)
            || (e.getModifiers() == KeyEvent.SHIFT_DOWN_MASK)
            || (e.getModifiers() == KeyEvent.SHIFT_MASK)) && !e.isActionKey();
    }

	/**
	 * Called by the constructors to init the JTables's properties with default values.
	 */
	protected void initializeLocalVars() {
		// JTable calls this while it is being constructed, so these defaults are in place before
		// the constructor returns.
		super.initializeLocalVars();
		// The editor component gets keyboard focus when a keystroke starts an edit.
		this.setSurrendersFocusOnKeystroke(true);
		// this client property ensures that focus lost terminates the edit
		this.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
		// auto start editing on key/typing/whatever
		this.putClientProperty("JTable.autoStartsEdit", true);
        // With auto-resize off, columns keep their widths and the table scrolls horizontally;
        // getPreferredScrollableViewportSize then decides how many columns the viewport shows.
        setAutoResizeMode(AUTO_RESIZE_OFF);
        setDefaultEditor(Object.class, createDefaultObjectEditor());
        // Runs after the superclass setup, so its "cancel" entry replaces the one already in the
        // action map.
        adjustActionMap();    
	}

	
    /**
     * Binds the "cancel" action to cancel editing, if any.
     */
	protected void adjustActionMap () {
		// The replacement only cancels a running edit and does nothing else when the table is not
		// editing.
		Action action = new AbstractAction() {

			public void actionPerformed(ActionEvent e) {
			if (isEditing())
			 	getCellEditor().cancelCellEditing();
			}
			
		};
		getActionMap().put("cancel", action);
	}
	
	/**
	 * Updates the headerValue of the TableColumn mapped to the column with
	 * the given modelColumn index.
	 * 
	 * @param modelColumn the modelColumn index being updated.
	 */
	protected void updateColumnHeader(int modelColumn) {
		// A hidden model column converts to -1, and that case, like any index out of range,
		// returns before anything is touched.
		int viewColumn = convertColumnIndexToView(modelColumn);
		// not visible?
		if (viewColumn < 0 || viewColumn >= getColumnModel().getColumnCount()) return;
		// The header is repainted because a changed header value alone does not trigger a repaint.
		setHeaderValue(getColumnModel().getColumn(viewColumn));
		getTableHeader().repaint();
		
	}
	
	/**
	 * Sets the header value of the column to the
	 * fetched value from the underlying model.<br>
	 * Called from updateColumnHeader
	 * 
	 * @param column
	 */
	protected void setHeaderValue(TableColumn column) {
		// The name is looked up through the column's model index, so moved columns get the right
		// name.
		column.setHeaderValue(getModel().getColumnName(column.getModelIndex()));
	}
	/**
	 * Returns a boolean indicating whether the tableModelEvent indicates 
	 * a changed columnName. 
	 * 
	 * @param e TableModelEvent to examine
	 * @return boolean indicating changed column names
	 */
	protected boolean isColumnUpdated(TableModelEvent e) {
		// Both conditions must hold: the event covers a whole single column and it is an UPDATE.
		return isColumn(e, TableModelEvent.UPDATE);
	}

	protected boolean isColumnInserted(TableModelEvent e) {
		return isColumn(e, TableModelEvent.INSERT);
	}

	protected boolean isColumnRemoved(TableModelEvent e) {
		return isColumn(e, TableModelEvent.DELETE);
	}

    protected boolean isColumn(TableModelEvent e, int type) {
        return isColumn(e) && (e.getType() == type);
    }

    /**
     * Returns a boolean to indicate whether the tableModelEvent 
     * covers all rows of a single column, indicating that the event
     * is triggered by a change of a header.
     * 
     * @param e
     * @return boolean to indicate whether e represents changes in
     *     the columnHeaders. 
     * @see #getRowCount()
     */
	protected boolean isColumn(TableModelEvent e) {
		// True when a single column (not ALL_COLUMNS) spans rows 0 to rowCount-1 with different
		// first and last rows. Example: with 10 rows, column 2 and rows 0..9 qualifies. With one
		// row, rows 0..0 fails the row != lastRow test.
		int row = e.getFirstRow();
		int lastRow = e.getLastRow();
		return 
		(e.getColumn() != TableModelEvent.ALL_COLUMNS) &&
		(row != lastRow) &&
		(row == 0) && (lastRow == getRowCount() - 1);
	}

	/**
     * Returns a boolean to indicate whether the tableModelEvent might
     * represent changes in the table header.
     * 
     * @param e
     * @return  boolean to indicate whether e could cause changes in
     *     the columnHeaders. Might result in false-positives if 
     *     RowCount in {0, 1} 
     *     
	 * 
	 * @see #getRowCount()
	 * @see #tableChanged(TableModelEvent)
	 */
	protected boolean mightBeColumn(TableModelEvent e) {
		// Same test without row != lastRow, so in a one-row table an ordinary update of cell (0,c)
		// also matches. The header name is then set again, as the Javadoc warns.
		int row = e.getFirstRow();
		int lastRow = e.getLastRow();
		return 
		(e.getColumn() != TableModelEvent.ALL_COLUMNS) &&
		(row == 0) && (lastRow == getRowCount() - 1);
	}
	

	/**
	 * Creates and returns a default editor for Objects.
	 *  
	 * @return a default editor for Objeccts
	 */
	private TableCellEditor createDefaultObjectEditor() {
		return new FixedGenericCellEditor();
	
	}

	//---------------------- keystroke/selection maping
	

	/**
	 * Returns the solely responsible HeaderSelection. <p>
	 * Note: never null
	 */
	protected HeaderSelection getHeaderSelection() {
	    // Lazy, so that a subclass's createHeaderSelection is used and the result is never null.
	    if (headerSelection == null) {
	        headerSelection = createHeaderSelection();
	    }
	    return headerSelection;
	}

	/**
	 * Creates and returns the HeaderSelection to use. Override
	 * to use a customized HeaderSelection. <p>
	 * 
	 * @return the HeaderSelection to use
	 */
	protected HeaderSelection createHeaderSelection() {
	    return new HeaderSelection();
	}


	/**
     * Factory method to create the TableColumn for the model index.
     * <p>
     * Override to use a specialized TableColumn, f.i. for configuration.
     * 
     * @param modelColumn the index of the column in model coordinates.
     * @return TableColumn the table column for the index
     */
	protected TableColumn createTableColumn(int modelColumn) {
		return new TableColumn(modelColumn);
	}

    
	//----------------------- header

	
    /**
     * Overridden to repaint the header on columnSelectionChanged and to
     * use the "JTableHeader.preferredHeight" client property, if set, as
     * preferred height.
     * 
     * {@inheritDoc}
     */

	@Override
    protected JTableHeader createDefaultTableHeader() {
        // Repainting the whole header on column selection changes lets header renderers show which
        // columns are selected.
        return new JTableHeader(columnModel) {
            public void columnSelectionChanged(ListSelectionEvent e) {
                repaint();
            }

            public Dimension getPreferredSize() {
                Dimension preferredSize = super.getPreferredSize();
                Object preferredHeight = getClientProperty("JTableHeader.preferredHeight");
                // Only an Integer overrides the height; any other value or no value keeps the
                // computed preferred size.
                if (preferredHeight instanceof Integer) {
                    preferredSize.height = ((Integer) preferredHeight).intValue();
                }
                return preferredSize;
            }

        };
    }    

}
