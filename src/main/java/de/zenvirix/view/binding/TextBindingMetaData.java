/*
 * Holds binding metadata for text components. When no class is given, JTextComponent is the
 * component class. Editability reads as true until setEditable is called; from then on the value
 * that was set is used. The default commit policy is to commit when focus is lost.
 */
package de.zenvirix.view.binding;

import javax.swing.text.JTextComponent;

public class TextBindingMetaData extends BindingMetaData {

    private boolean editable;
    /**
     * Records whether setEditable has been called, so that an explicit false can be told apart
     * from the unset default.
     */
    private boolean editableSet;

    public TextBindingMetaData(String bindingProperty) {
        this(bindingProperty, JTextComponent.class);
    }

    public TextBindingMetaData(String bindingProperty, String propertyName) {
        this(bindingProperty, propertyName, JTextComponent.class);
    }

    public TextBindingMetaData(String bindingProperty, Class componentClass) {
        super(bindingProperty,componentClass);
    }
    public TextBindingMetaData(String bindingProperty, String propertyName, Class componentClass) {
        super(bindingProperty, propertyName, componentClass);
    }

    /**
     * Example: before any setEditable call this returns true; after setEditable(false) it returns
     * false.
     */
    public boolean isEditable() {
        return editableSet ? editable : getDefaultEditability();
    }

    public void setEditable(boolean editable) {
        editableSet = true;
        this.editable = editable;
    }

    protected void initDefaultCommit() {
        setCommitOnFocusLost(true);
    }
    
    private boolean getDefaultEditability() {
        return true;
    }


}
