/*
 * Edits one named bean property of a cell value as text. getTableCellEditorComponent makes the
 * cell value the adapter's bean and fills the text field with the property's value. Pressing Enter
 * calls stopCellEditing, which writes the text back through the PropertyAdapter and notifies
 * listeners, while cancelCellEditing releases the bean without writing. The bean itself, not the
 * text, is the editor value, so the table receives the object whose property was changed.
 */
package de.zenvirix.forms.editor.table;

import com.jgoodies.binding.beans.PropertyAdapter;
import com.jgoodies.binding.beans.PropertyException;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

public class PropertyCellEditor extends AbstractCellEditor implements TableCellEditor {

    private PropertyAdapter propertyAdapter;
    private JTextField textField;
    /**
     * Minimum number of mouse clicks needed to start editing; the constructor sets it to 2.
     */
    private int clickCount;

    /**
     * Creates an editor for the given bean property, started by
     * a double click.
     * 
     * @param property the name of the edited bean property
     */
    public PropertyCellEditor(String property) {
        initPropertyAdapter(property);
        initComponents();
        setClickCountToStart(2);
    }


    /**
     * Overridden to check whether the receiver should start editing.
     * This implementation returns false for a mouse event with fewer
     * clicks than getClickCountToStart() and for a key event which is
     * consumed or has modifiers, true otherwise.
     * 
     * @see javax.swing.CellEditor#isCellEditable(EventObject)
     */
    public boolean isCellEditable(EventObject e) {
        boolean isEditable = true;
        if (e instanceof MouseEvent) {
            // With the count of 2, a single click (count 1) does not start editing but a double
            // click does.
            isEditable = ((MouseEvent) e).getClickCount() >= getClickCountToStart();
        }

        if (isEditable && (e instanceof KeyEvent)) {
            // A key event starts editing only if it is unconsumed and has no modifier keys; any
            // other event, and null, allows editing.
            isEditable = !((InputEvent) e).isConsumed() &&
              (((InputEvent) e).getModifiers() == 0);
        }
        return isEditable;
    }

    //------------------ CellEditor api

    public Object getCellEditorValue() {
        // Returns the bean the adapter holds; once the cell has been released this is null.
        return this.propertyAdapter.getBean();
    }

    /**
     * Writes the text of the textfield to the bean property and
     * releases the cell. Returns false if the property rejects the
     * value.
     */
    public boolean stopCellEditing() {
        try {
            propertyAdapter.setValue(textField.getText());
            // Listeners are notified before the bean is released, so a call to getCellEditorValue
            // during fireEditingStopped still returns the edited bean.
            fireEditingStopped();
            setValue(null);
            return true;
        } catch (PropertyException ex) {
            // The field keeps the rejected text and editing continues.
            return false;
        }

    }

    /**
     * Called if editing is to cancel.
     * Here: the cell is released.
     */
    public void cancelCellEditing() {
        setValue(null);
        // The bean is released without writing, so the property keeps its old value.
        fireEditingCanceled();
    }


    public void setClickCountToStart(int count) {
        this.clickCount = count;
    }

    public int getClickCountToStart() {
        return this.clickCount;
    }


    //------------------------- TableCellEditor api


    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
                                                 int row, int column)
    {
        setValue(value);
        return textField;
    }

    //---------------------  helper
    /**
     * Initializes components. 
     */
    private void initComponents() {
        textField = new JTextField();
        installTextFieldListener();
    }

    /** Installs an action listener on the textfield to 
     * stopCellEditing, that is process the user input
     * by forwarding to the bean.
     */
    private void installTextFieldListener() {
        textField.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
              // The boolean result is ignored; when the property rejects the text, the field
              // simply stays in edit.
              stopCellEditing();

            }

          });
    }

    /**
     * Sets the current value. Means: passes on to the adapter as bean,
     * updates the text.
     * 
     * @param value the bean to update the editor field with.
     */
    private void setValue(Object value) {
        propertyAdapter.setBean(value);
        // The text starts from the property's current value for the new bean; a null value
        // gives an empty field.
        Object propertyValue = propertyAdapter.getValue();
        textField.setText(propertyValue == null ? "" : String.valueOf(propertyValue));
    }

    private void initPropertyAdapter(String property) {
        // Created without a bean; setValue attaches one for each edited cell.
        propertyAdapter = new PropertyAdapter((Object) null, property);
    }

}
