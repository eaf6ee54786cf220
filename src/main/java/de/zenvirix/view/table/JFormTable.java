/*
 * A table whose columns a ColumnFactory creates and sizes, and which, with auto-resize off, first
 * stretches its columns to fill the viewport and then keeps those widths. The ensureFillViewport
 * flag drives this: while it is set, getScrollableTracksViewportWidth lets the table track the
 * viewport when its preferred width fits, and the next doLayout with real sizes copies each
 * column's width into its preferred width, clears the flag and revalidates. Rendered and edited
 * components are aligned per column by the factory, and the preferred viewport height can follow a
 * visible-row-count property.
 */
package de.zenvirix.view.table;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Enumeration;
import java.util.List;

import javax.swing.UIManager;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

/**
 * PENDING: layout semantics are hard-wired here - in the long run we
 * probably want to allow delegation to a plugin like behaviour.
 * <p> 
 * 
 * 
 * PENDING: huh - when worked around setColumnModel not called in setModel?
 * autoresize doesn't work as expected if resizeale columns present??
 * what about filtering/sorting?
 * test case needed!?
 * 
 * What about last column to expanded in case of viewport size change?
 * <p>
 * 
 * PENDING: clarify - viewport small first column header shrink below header, compare candidate
 *  
 * FormTable: 
 * - scrollbars did "scroll" back?
 *
 */
public class JFormTable extends JExTable {

    // PENDING: factory is best move to delegate for change of config
    /** the colFactory to use */
    private ColumnFactory columnFactory;
    
    /** flag to indicate need for expanding columns */
    private boolean ensureFillViewport = true;
    
    
    /**
     * Instantiates a JFormTable.
     *
     */
    public JFormTable() {
        
    }

    /**
     * Instantiates a JFormTable 
     * @param dm
     */
    public JFormTable(TableModel dm) {
        super(dm);
    }

    // -------------------  new FormFlavour
    
    
    /**
     * @return the columnFactory
     */
    public ColumnFactory getColumnFactory() {
        // Created lazily and bound to this table, which installs the factory's listeners on first
        // access.
        if (columnFactory == null) {
           columnFactory = createColumnFactory(); 
        }
        return columnFactory;
    }

    
   /**
     * set the column factory.
     * 
     * @param columnFactory the columnFactory to set
     */
    public void setColumnFactory(ColumnFactory columnFactory) {
        // Must be non-null, since it is bound to this table at once, which also revalidates all
        // columns.
        this.columnFactory = columnFactory;
        this.columnFactory.setTable(this);
    }
    
    /**
     * FIXME this still an implementation detail!
     * It is intended to be called after forcing the viewport
     * dimensions. Expect it to troublesome if called on other occasions (timing!)
     */
    public void expandToViewport() {
        // Re-arms the fill-and-keep cycle; revalidate schedules the layout pass in which doLayout
        // carries it out.
        ensureFillViewport = true;
        revalidate();
    }
    /** create defaultTableColumns
     * 
     */
    public void createDefaultColumnsFromModel() {
        // New columns are filled to the viewport again once laid out; column creation is delegated
        // so widths come from the layout model.
        ensureFillViewport = true;
        getColumnFactory().createColumnsFromModel();
    }

    // ---------------- table specific overrides
    /**
     * 
     * overridden to delegate to columnFactory created default or custom
     *  TableCellRenderer component. 
     * 
     */
    public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
        Component comp = super.prepareRenderer(renderer, row, column);
        // The column argument is a view index; prepareComponent maps it to its TableColumn for
        // alignment.
        return prepareComponent(comp, column);
    }

    /**
     * 
     * overridden to delegate to columnFactory created default or custom
     *  TableCellEditor component. 
     * 
     */
    public Component prepareEditor(TableCellEditor editor, int row, int column) {
        Component comp = super.prepareEditor(editor, row, column);
        return prepareComponent(comp, column);
    }

    
    /**
     * {@inheritDoc}
     */
    public void setAutoResizeMode(int mode) {
        // Only a switch into AUTO_RESIZE_OFF re-arms the fill; setting the same mode again leaves
        // the flag alone.
        if (mode == AUTO_RESIZE_OFF && getAutoResizeMode() != mode) {
            ensureFillViewport = true;
        }
        super.setAutoResizeMode(mode);
    }
    
    /**
     * {@inheritDoc}
     */
    public Dimension getPreferredScrollableViewportSize() {
        // PENDING: disputable
        // A copy, so the table's own stored size keeps its value.
        Dimension pref = new Dimension(super.getPreferredScrollableViewportSize());
        // Example: a visibleRows value of 10 with row height 16 gives a preferred height of 160;
        // with no value the inherited height is kept.
        int rowCount = getPreferredVisibleRowCount();
        if (rowCount > 0) {
            pref.height = rowCount * getRowHeight();
        }
        return pref;
    }
    
    
    /**
     * Overridden to return whether the preferred width fits into the
     * parent if "expandToViewport" mode is on and 
     * resizeMode is off. <p> Note that here's an implicit precondition that 
     * the preferred width of the table is equivalent to the fitting total
     * column width. 
     * 
     * 
     */
    public boolean getScrollableTracksViewportWidth() {
        // While the flag is set, the table tracks the viewport only if its preferred width fits,
        // so columns stretch to fill a wider viewport but overflow a narrower one and scroll. A
        // parent is required here.
        boolean delta = ensureFillViewport && getAutoResizeMode() == AUTO_RESIZE_OFF;
        if (delta) {
            Dimension pref = getPreferredSize();
            Dimension viewport = getParent().getSize();
            delta = pref.width <= viewport.width;
            return delta;
        }
        return super.getScrollableTracksViewportWidth();
    } 

    /**
     * Overridden to revalidation if "expandToViewport" is true.
     * Implementation detail: could be done at any place triggered 
     * by size change of the viewport, need a hook to get hold of that.
     * 
     */
    public void doLayout() {
        super.doLayout();
        // Waits until table and parent both have a real width, so the widths kept below are the
        // stretched ones, not zero.
        if (ensureFillViewport && getWidth() > 0 && 
                getParent() != null && getParent().getWidth() > 0) {
            // Cleared before revalidate so the layout pass it triggers does not repeat the copy.
            ensureFillViewport = false;
            Enumeration allColumns = getColumnModel().getColumns();
            while (allColumns.hasMoreElements()) {
                TableColumn col = (TableColumn) allColumns.nextElement();
                // Keeps the stretched width as preferred, so later layouts with tracking off
                // reproduce it.
                col.setPreferredWidth(col.getWidth());
            }
            revalidate();
        }
    }
    
    
    /**
     * PENDING: not implemented yet - do we need this at all?.
     * 
     * @param alignments
     */
    public void setColumnAlignments(int[] alignments) {
    }
    /** PENDING: not implemented yet - do we need this at all? 
     * 
     * @param columnSpecs
     */
    public void setColumnSizes(List columnSpecs) {
    }
    
    //----------------------  add access for undocumented client props to be used by factory
    
    /**
     * configures the component according to columnFactory.
     * 
     * @param comp
     * @param column
     * @return
     */
    protected Component prepareComponent(Component comp, int column) {
        // getColumn takes the view index, and the factory then reads the model index from the
        // TableColumn.
        getColumnFactory().configure(comp, getColumnModel().getColumn(column));
        return comp;
    }
    
    /**
     * Returns the client property or <code>UIManager</code> preferred num.
     * of visible rows in this table,
     * or <code>-1 </code>
     * if a preferred amount of visible rows is not defined.
     *
     * @return the preferred num. of visible rows
     *        in this table.
     *        <code>-1 </code> means that no preferred num. of rows is defined.
     */
    protected int getPreferredVisibleRowCount() {
       // The client property wins over the UIManager entry; a value that is not an Integer fails
       // with a ClassCastException.
       Integer r = (Integer) getClientProperty("table.visibleRows");
       if (r == null) {
          r = (Integer) UIManager.get("table.visibleRows");
       }
       if (r != null) {
          return r.intValue();
       } else {
          return -1;
       }
    }

    /**
     * Creates and returns a new ColumnFactory. 
     * 
     * @return
     */
    protected ColumnFactory createColumnFactory() {
        return new ColumnFactory(this);
    }


}
