/*
 * Metadata fixed to JList, optionally carrying a separate ValueModel that holds the list's
 * selection.
 */
package de.zenvirix.view.binding;

import com.jgoodies.binding.value.ValueModel;

import javax.swing.JList;

/**
 * Metadata for binding a JList.
 */
public class ListBindingMetaData extends BindingMetaData {

    /**
     * When null, ListBindingHandler builds a SelectionInList that keeps the selection internally.
     */
    private ValueModel selectionModel;
    
    public ListBindingMetaData(String componentID) {
        super(componentID, JList.class);
    }
    
    public ListBindingMetaData(String componentID, String componentName) {
        super(componentID, componentName, JList.class);
    }

    public void setSelectionValueModel(ValueModel selectionModel) {
        this.selectionModel = selectionModel;
    }

    public ValueModel getSelectionValueModel() {
        return selectionModel;
    }
    
}
