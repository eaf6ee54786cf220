/*
 * Builds and maintains the columns of one JTable from a ColumnLayoutModel, which owns the
 * per-column width, alignment and prototype rules. Binding through setTable installs a property
 * listener on the table and a mouse listener on its header, then validates, so each visible
 * column's min, max and preferred widths are recomputed by layoutColumn using its model index.
 * Later font changes, header swaps and double clicks on the header feed back into the same
 * validate path, while renderer and editor preparation calls configure for alignment. The layout
 * model and both listeners are created lazily on first use.
 */
package de.zenvirix.view.table;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * 
 * PENDING: add concept of resizingColumn?
 * PENDING: need to figure out how to make valueStrategy extensible
 * without casting
 * PENDING: additional methods on the model?
 *  resetColumnWidth(column) - recompute for default value
 *   resetColumnWidths(updatePref) - same for all columns  
 */
public class ColumnFactory {

 
    /** model containing settings for each column */
    private ColumnLayoutModel layoutModel;

    /** the bound table */
    private JTable table;

    /** listener to table's property changes, installed during bound */
    private PropertyChangeListener tablePropertyListener;

    /** listener to table.tableHeader's mouse events, installed during bound */
    private MouseListener headerMouseListener;

    

    /**
     * Instantiates a ColumnFactory with default ColumnLayoutModel.
     *
     */
    public ColumnFactory() {
    }
    
    /**
     * Instantiates a ColumnFactory for the given table with default ColumnLayoutModel.
     * 
     * @param table
     */
    public ColumnFactory(JTable table) {
        // Binds at once, so listeners are installed and existing columns are validated before the
        // constructor returns; the layout model is created lazily during that validation.
        setTable(table);
        
    }

    /**
     * Returns the ColumnLayoutModel used for the table column configuration.
     * 
     * @return
     */
    public ColumnLayoutModel getColumnLayoutModel() {
        // Created on first access through the overridable createColumnLayoutModel, so subclasses
        // can supply another default.
        if (layoutModel == null) {
            layoutModel = createColumnLayoutModel();
        }
        return layoutModel;
    }
    
    /**
     * Sets the ColumnLayoutModel used for the table column configuration.
     * 
     * @param layoutModel
     */
    public void setColumnLayoutModel(ColumnLayoutModel layoutModel) {
        // Null is accepted: the next getColumnLayoutModel call creates a fresh default. Validation
        // re-applies all rules, preferred widths included, to the bound table, and does nothing
        // while unbound.
        this.layoutModel = layoutModel;
        validate();
    }

    /**
     * validates column settings. This is the same as validate(true)
     * All table's columns will be re-set according to the columnLayoutModel's
     * layout hints.
     * 
     *
     */
    public void validate() {
        // Passing true means preferred widths are overwritten as well, replacing widths the user
        // may have dragged.
        validate(true);
    }

    /**
     * Re-sets the column widths.
     * <p>
     * Resetting all table columns according to rules in the ColumnLayoutModel.
     * 
     * @param updatePref boolean to specify whether the columns' 
     *                    preferred widths should also be updated
     */
    public void resetColumnWidths(boolean updatePref) {
        // Unlike validate, this also asks a JFormTable to re-expand its columns into the viewport
        // after the widths change; other tables only get the width rules.
        if (table == null) return;
        validate(updatePref);
        // this is a bit fishy ... dunno how transparent it is
        if (table instanceof JFormTable) {
            ((JFormTable) table).expandToViewport();
        }
    }

   /**
     * Returns the table used for column configuration.
     * 
     * @return
     */
    public JTable getTable() {
        return table;
    }

    /**
     * Sets the table used for column configuration. 
     * <p>
     * If this had already a table bound, all listeners
     * are uninstalled.
     * If the given table is not null, listeners to table's 
     * propertyChanges and header's mouseEvents are installed
     * and the table's columns are validated.
     * 
     *  @param table the table to configure or null
     *  
     */
    public void setTable(JTable table) {
        // Listeners come off the old table before the field changes, so the old table stops
        // notifying this factory. Binding the same table again uninstalls and reinstalls the
        // listeners and revalidates.
        JTable old = this.table;
        if (old != null) {
            uninstallListeners(old);
        }
        this.table = table;
        if (table != null) {
            installListeners(table);
            validate();
        }
    }
    /** 
     * test if this is bound to a table.
     * 
     * @return true if similar to <code>getTable() != null</code>; 
     */
    public boolean isBound() {
        return table != null;
    }

    
    /**
     * Removes all columns from the table and creates a TableColumn
     * for each column in getTable().getModel() and adds them to the table.
     * <p>
     * Uses createDefaultColumn() to create the TableColumn and
     * adds it to the table. This implementation doesn't configure 
     * the TableColumn, all configuration is delegated
     * to the layoutModel.
     * 
     * 
     */
    public void createColumnsFromModel() {
        // Nothing happens while unbound.
        if (table == null) return;
        TableModel model = table.getModel();
        // Existing columns are dropped first, so custom TableColumns and their widths are lost and
        // the column order reverts to model order.
        clearColumns();
        for (int i = 0; i < model.getColumnCount(); i++) {
            // Each new column is bound to model index i; its widths come from the validate call
            // below, not from here.
            TableColumn column = createDefaultColumn(i);
            table.addColumn(column);
        }
        validate();
    }

    /** 
     * Configures the given component in relation to the 
     * given column. The implementation delegates to ColumnLayoutModel
     * to configures the overall appearance (as of now, only alignment).
     * Other superclassers' may use the column to additionally do 
     * feedback/listening code.. 
     * 
     * @param comp the component to configure
     * @param column the column used for configuration and/or communication
     * 
     */
    public void configure(Component comp, TableColumn column) {
        // Only the column's model index reaches the layout model, so alignment follows the model
        // column even after the user moves it.
        getColumnLayoutModel().align(column.getModelIndex(), comp);
    }

    /**
     * Validate settings with or without updating preferred 
     * column widths. Configure all table columns according to their
     * respective rules in the layoutModel.  
     * 
     * @param updatePref
     */
    protected void validate(boolean updatePref) {
        // PENDING: clear custom rules of removed columns
        if (table == null) return;
        // Walks the columns in view order but looks rules up by model index; model columns with no
        // view column are not touched.
        Enumeration columns = table.getColumnModel().getColumns();
        while (columns.hasMoreElements()) {
            TableColumn column = (TableColumn) columns.nextElement();
            getColumnLayoutModel().layoutColumn(column.getModelIndex(), table, updatePref);
        }
    }

    /** removes all columns from the table's columnModel. */
    protected void clearColumns() {
        if (table == null) return;
        TableColumnModel columnModel = table.getColumnModel();
        // Always removes the first column until none remain, because each removal shifts the
        // remaining indexes down.
        while (columnModel.getColumnCount() > 0) {
            columnModel.removeColumn(columnModel.getColumn(0));
        }
    }

    /**
     * called on changes of table's font property.
     * <p>
     * Resets column widths and updates preferred widths.
     */
    protected void updateFont(Font newFont) {
        // reset column widths and update preferred for each column
        resetColumnWidths(true);
    }

    /** 
     * called on install table, installs the property listener to
     * the table and the listeners to the table's header. 
     */
    protected void installListeners(JTable table) {
        // Both listeners come from lazy getters, so the same instances added here are the ones
        // uninstallListeners removes.
        table.addPropertyChangeListener(getTablePropertyListener());
        installHeaderListeners(table.getTableHeader());
    }
    
    /**
     * called on install/remove table, 
     * uninstalls listeners installed in installListeners.
     * 
     * @param table
     */
    protected void uninstallListeners(JTable table) {
        table.removePropertyChangeListener(getTablePropertyListener());
        uninstallHeaderListeners(table.getTableHeader());
    }

    /**
     * Implemented to optionally install a listener to the table's header, 
     * if it is not null. The method is called on setTable(nonNull) 
     * and on changes of the table's tableHeader. 
     * <p>
     * This implementation installs nothing if shouldListen(header)
     * returns false.
     * @param header
     */
    protected void installHeaderListeners(JTableHeader header) {
        // A table without a header, or a subclass veto through shouldListen, leaves the header
        // without the mouse listener.
        if (header == null || !shouldListen(header)) return;
        header.addMouseListener(getHeaderMouseListener());
    }
    
    /**
     * Called from installHeaderListeners, returns a boolean indicating whether
     * this should install itself as listener to the table's header. 
     * This implementation returns true.
     *  
     * @param header the header to check
     * @return true if the header should be listened to, false otherwise.
     */
    protected boolean shouldListen(JTableHeader header) {
        return true;
    }

    /**
     * Called on install/remove table, uninstalls listeners
     * if the given header is not null.
     * 
     * @param header the old header to uninstall.
     */
    protected void uninstallHeaderListeners(JTableHeader header) {
        // If the mouse listener was never created, nothing can have been added to any header.
        if (header == null || headerMouseListener == null) return;
        header.removeMouseListener(headerMouseListener);
    }

    /**
     * Called on change of the table's tableHeader, uninstalls 
     * listeners from old, and installs listeners to the new 
     * header. 
     * 
     * @param oldHeader the header that has been replaced
     * @param newHeader the new header
     */
    protected void updateHeaderListener(JTableHeader oldHeader, JTableHeader newHeader) {
        // Either header may be null when the table drops or gains a header; both helpers return
        // early on null.
        uninstallHeaderListeners(oldHeader);
        installHeaderListeners(newHeader);
    }
    
    
    /**
     * 
     * Creates and returns the ColumnLayoutModel to use.
     * Called from getColumnLayoutModel if layoutModel == null.
     * This implementation returns a DefaultColumnLayoutModel.
     * 
     * @return
     */
    protected ColumnLayoutModel createColumnLayoutModel() {
        return new DefaultColumnLayoutModel();
    }
     
    
    //--------------------- code to support PropertyChangeListening

    /**
     * Returns the <code>PropertyChangeListener</code> for the table.
     */
    protected PropertyChangeListener getTablePropertyListener() {
        if (tablePropertyListener == null) {
            tablePropertyListener = createTablePropertyListener();
        }
        return tablePropertyListener;
    }

    /** 
     * Creates and returns the property-change listener installed to the table.
     * 
     * @return
     */
    protected PropertyChangeListener createTablePropertyListener() {
        return new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent event) {
                // The new font is not inspected; all widths are recomputed with preferred widths,
                // since the prototype component is rendered in the table's font.
                if ("font".equals(event.getPropertyName())) {
                    updateFont((Font) event.getNewValue());
                } else if ("tableHeader".equals(event.getPropertyName())) {
                    // Moving the listener to the new header keeps double-click resetting working
                    // after the header is replaced.
                    updateHeaderListener((JTableHeader) event.getOldValue(), (JTableHeader) event.getNewValue());
                }
            }
        };
    }

    //--------------------- code to support handling mouseListening
    
    private MouseListener getHeaderMouseListener() {
        if (headerMouseListener == null) {
            headerMouseListener = createHeaderMouseListener();
        }
        return headerMouseListener;
    }
     

    private MouseListener createHeaderMouseListener() {
        return new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                // double click resets the widths, with ctrl pressed the preferred widths too
                if (e.getClickCount() == 2) {
                    // Example: a plain double click recomputes min and max only and keeps the
                    // current preferred widths; a double click with Ctrl held also overwrites the
                    // preferred widths. The event is then marked consumed.
                    resetColumnWidths((e.getModifiers() & MouseEvent.CTRL_MASK) != 0);
                    e.consume();
                }
            }
        };
    }

    
    /**
     * Returns a recommended instance of TableColumn for the specified
     * modelIndex. This implementation returns a TableColumn with its
     * ID bound to the modelIndex
     * 
     * @param modelIndex
     * @return a recommended default instance of TableColumn
     */
    protected TableColumn createDefaultColumn(int modelIndex) {
        // Resizing is also disabled when the width rule pins min and max to the same value; for
        // example min 80 and max 80 make the column fixed even though its resizable flag is true.
        TableColumn column = new TableColumn(modelIndex) {
            public boolean getResizable() {
                // resizable only if min and max widths differ
                return super.getResizable() && getMinWidth() < getMaxWidth();  
            }
        };
        return column;
    }



 


    
    
}
