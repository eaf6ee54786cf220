/*
 * Combo-box metadata: the component class is fixed to JComboBox, the bound property holds the
 * selection, and a model object supplies the list data. The model must be a ListModel, List,
 * Object array or ValueModel, checked on every set including in the constructors. Editability
 * follows getDefaultEditability until setEditable is called.
 */
package de.zenvirix.view.binding;

import com.jgoodies.binding.value.ValueModel;

import java.util.List;

import javax.swing.JComboBox;
import javax.swing.ListModel;

/**
 * Tuning of BindingMetaData for JComboBoxes.
 * 
 * The model holds the list data, the propertyName is bound to the selection.
 * @see BindingMetaData
 */
public class ComboBoxBindingMetaData extends BindingMetaData {
    
    private boolean editable;

    /**
     * Records whether setEditable was called, so an explicit false can be told apart from the
     * default.
     */
    private boolean editableSet;

    private Object model;

    public ComboBoxBindingMetaData(String componentName, Object model) {
        super(componentName, JComboBox.class);
        setModel(model);
    }
    
    public ComboBoxBindingMetaData(String componentName, String modelName, Object model) {
        // The second argument becomes the bound property name, not a model lookup.
        super(componentName, modelName, JComboBox.class);
        setModel(model);
    }

    public void setModel(Object model) {
        // A null model fails every instanceof test and throws IllegalArgumentException.
        checkType(model);
        this.model = model;
    }

    /**
     * @return Returns the model.
     */
    public Object getModel() {
        return model;
    }
    /**
     * @return Returns the editable.
     */
    public boolean isEditable() {
        // Example: a new instance reports false from the default; after setEditable(true) it
        // reports true, whatever the default says.
        return editableSet ? editable : getDefaultEditability();
    }
    /**
     * @param editable The editable to set.
     */
    public void setEditable(boolean editable) {
        this.editableSet = true;
        this.editable = editable;
    }
    
    protected void checkType(Object value) {
        if ( !(value instanceof ListModel)
                && !(value instanceof List)
                && !(value instanceof Object[])
                && !(value instanceof ValueModel))
            throw new IllegalArgumentException(
                    "bindable list data data must be Array, ListModel, List, ObservableList. \n"
                            + " Alternatively it can be a ValueModel which returns one of the above as value");
    }
    
    /**
     * Subclasses override this to change the default; it applies only while setEditable has not
     * been called.
     */
    protected boolean getDefaultEditability() {
        return false;
    }


}
