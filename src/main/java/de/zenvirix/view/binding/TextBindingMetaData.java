/*
 * Holds binding metadata for text components. When no class is given, JTextComponent is the
 * component class, loaded by name once and cached in a static field. Editability reads as true
 * until setEditable is called; from then on the value that was set is used. The default commit
 * policy is to commit when focus is lost.
 */
package de.zenvirix.view.binding;

public class TextBindingMetaData extends BindingMetaData {

    private boolean editable;
    /**
     * Records whether setEditable has been called, so that an explicit false can be told apart
     * from the unset default.
     */
    private boolean editableSet;
    static Class textComponentClass;

    public TextBindingMetaData(String bindingProperty) {
        this(bindingProperty, (textComponentClass == null) ? (textComponentClass = loadClass("javax.swing.text.JTextComponent")) : textComponentClass);
    }

    public TextBindingMetaData(String bindingProperty, String propertyName) {
        this(bindingProperty, propertyName, (textComponentClass == null) ? (textComponentClass = loadClass("javax.swing.text.JTextComponent")) : textComponentClass);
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

    /**
     * Works like SpinnerBindingMetaData.loadClass: a class that cannot be found surfaces as an
     * unchecked NoClassDefFoundError.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
