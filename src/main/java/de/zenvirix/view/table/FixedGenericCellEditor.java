/*
 * Text cell editor for columns of any class: the edited text is turned back into the column's
 * class through its String constructor. An empty text gives null, and a text the class can't
 * take marks the cell red and keeps the editor open.
 */
package de.zenvirix.view.table;

import java.awt.Color;
import java.awt.Component;
import java.lang.reflect.Constructor;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;

public class FixedGenericCellEditor extends DefaultCellEditor {

    private Constructor constructor;
    private Object value;

    public FixedGenericCellEditor() {
        super(new JTextField());
        getComponent().setName("Table.editor");
    }

    public boolean stopCellEditing() {
        String text = (String) super.getCellEditorValue();
        try {
            value = text.length() == 0 ? null
                    : constructor == null ? text : constructor.newInstance(new Object[] {text});
        } catch (Exception e) {
            ((JTextField) getComponent()).setBorder(new LineBorder(Color.red));
            return false;
        }
        return super.stopCellEditing();
    }

    public Component getTableCellEditorComponent(JTable table, Object newValue,
            boolean isSelected, int row, int column) {
        value = null;
        ((JTextField) getComponent()).setBorder(new LineBorder(Color.black));
        Class type = table.getColumnClass(column);
        // Object and String columns keep the text as it is.
        try {
            constructor = type == Object.class || type == String.class ? null
                    : type.getConstructor(new Class[] {String.class});
        } catch (Exception e) {
            constructor = null;
        }
        return super.getTableCellEditorComponent(table, newValue, isSelected, row, column);
    }

    public Object getCellEditorValue() {
        return value;
    }
}
