/*
 * Configures a table for editing a layout grid: cell selection, a fixed header, Constraint cells
 * drawn by ConstraintTableRenderer and edited through their componentID with PropertyCellEditor,
 * and header cells drawn by LineRenderer. The constructor calls customize, which installs these
 * through the overridable create methods. addColumn takes each header value from a LayoutModel
 * when one is set, and any selection change ends editing and repaints the visible area.
 */
package de.zenvirix.forms.editor.table;

import de.zenvirix.forms.description.Constraint;
import de.zenvirix.forms.description.builder.LayoutModel;
import de.zenvirix.view.table.JExTable;
import de.zenvirix.view.table.SelectableRenderer;

import javax.swing.event.ListSelectionEvent;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

/**
 * A JTable with layout specific features.
 * <ul>
 * <li> cell selection enabled, no header reordering/resizing, no auto resize
 * <li> class Constraint: use ConstraintTableRenderer and a PropertyCellEditor
 * <li> header: use LineRenderer
 * </ul>
 */
public class JLayoutTable extends JExTable {

    public JLayoutTable() {
        super();
        // Runs from the constructor, so subclass overrides of the create methods run before the
        // subclass's fields are initialized.
        customize();
    }

    @Override
    public void setModel(TableModel dataModel) {
        super.setModel(dataModel);
    }

    /**
     * Overridden to set the header value of the added column.
     */
    @Override
    public void addColumn(TableColumn aColumn) {
        super.addColumn(aColumn);
        // Done after the super call so that the header value is set on the column the table now
        // holds.
        setHeaderValue(aColumn);

    }

    //------------------- selection/editing handling


    /**
     * Overridden to terminate editing (if any) and repaint.
     */
    @Override
    public void columnSelectionChanged(ListSelectionEvent e) {
        terminateEditing();
        // The whole visible area is repainted, not just the changed cells. A constraint's
        // background depends on whether any of its cells is selected, so cells outside the changed
        // range can change color.
        repaint(getVisibleRect());
    }

    /**
     * Overridden to terminate editing (if any) and repaint.
     */
    @Override
    public void valueChanged(ListSelectionEvent e) {
        terminateEditing();
        repaint(getVisibleRect());
    }

    /* ------------------------ layout build stuff ---------------------*/

    protected void setHeaderValue(TableColumn column) {
        if (!(getModel() instanceof LayoutModel)) {
            super.setHeaderValue(column);
            return;
        }
        LayoutModel model = (LayoutModel) getModel();
        // The column's model index, not its view position, selects the layout column in the model.
        column.setHeaderValue(model.getColumn(column.getModelIndex()));
    }



    /**
     * configures header and column renderers as well as default
     * renderers classes.
     */
    protected void customize() {
        setAutoResizeMode(AUTO_RESIZE_OFF);
        getTableHeader().setReorderingAllowed(false);
        getTableHeader().setResizingAllowed(false);
        setCellSelectionEnabled(true);
        // The renderer and the editor are both registered for the Constraint class.
        setDefaultRenderer(Constraint.class, createConstraintRenderer());
        setDefaultEditor(Constraint.class, createCellEditor());
        getTableHeader().setDefaultRenderer(
                createLineRenderer(getTableHeader().getDefaultRenderer()));
    }

    protected TableCellRenderer createConstraintRenderer() {
        return new ConstraintTableRenderer();
    }

    /**
     * Returns a selectable LineRenderer; the given header renderer is not used.
     */
    protected TableCellRenderer createLineRenderer(TableCellRenderer headerRenderer) {
        // The header renderer passed in is ignored.
        return new SelectableRenderer(new LineRenderer(), true);
    }


    protected TableCellEditor createCellEditor() {
        return new PropertyCellEditor("componentID");
    }


}
