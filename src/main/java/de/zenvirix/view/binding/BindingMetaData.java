/*
 * Carries what a handler needs to bind one component: the component name, an optional property
 * name that defaults to the component name, component and target classes, and focus-lost commit
 * settings. Every constructor sets its fields and calls initDefaultCommit last, so a subclass can
 * preset commit behaviour there.
 */
package de.zenvirix.view.binding;

import com.jgoodies.binding.value.Trigger;

/**
 * Encapsulates meta data needed to bind a JComponent to
 * a ValueModel.
 */
public class BindingMetaData {

    protected String componentName;
    protected String propertyName;
    protected Class targetClass;
    protected Class componentClass;
    

    protected boolean commitOnFocusLost;
    protected Trigger focusLostTrigger;
    
    
    public BindingMetaData(String propertyName) {
        // The cast selects the two-name constructor; the null property name makes getPropertyName
        // return the component name.
        this(propertyName, (String) null);
    }

    public BindingMetaData(String componentName, String propertyName) {
        setComponentName(componentName);
        setPropertyName(propertyName);
        initDefaultCommit();
    }

    public BindingMetaData(String componentName, Class componentClass) {
        // Leaves the property name null, so the component name doubles as the property.
        this(componentName, null, componentClass);
    }
    
    public BindingMetaData(String componentName, String propertyName, Class componentClass) {
        setComponentName(componentName);
        setPropertyName(propertyName);
        setComponentClass(componentClass);
        initDefaultCommit();
    }
    
    public String getComponentName() {
        return componentName;
    }

    public void setComponentName(String componentName) {
        // Rejected so that getPropertyName's fallback cannot yield null through this setter.
        if (componentName == null)  throw new NullPointerException("componentName must not be null");
        this.componentName = componentName;
    }
    
    /**
     * Returns the property name, falling back to the component
     * name if no property name is set.
     */
    public String getPropertyName() {
        // Example: new BindingMetaData("city") gives "city"; new BindingMetaData("cityField",
        // "city") gives "city".
        return propertyName != null ? propertyName : getComponentName();
    }

    /**
     * @param propertyName The propertyName to set.
     */
    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public Class getTargetClass() {
        return targetClass;
    }

    public void setTargetClass(Class targetClass) {
        this.targetClass = targetClass;
    }
    
    public Class getComponentClass() {
        return componentClass;
    }

    public void setComponentClass(Class componentClass) {
        this.componentClass = componentClass;
    }

    public Trigger getFocusLostTrigger() {
        return focusLostTrigger;
    }

    /**
     * @param focusLostTrigger The focusLostTrigger to set.
     */
    public void setFocusLostTrigger(Trigger focusLostTrigger) {
        this.focusLostTrigger = focusLostTrigger;
        // Keeps the flag in step with the trigger: a non-null trigger turns commit-on-focus-lost
        // on, and null turns it off.
        setCommitOnFocusLost(focusLostTrigger != null);
    }
    
    public boolean isCommitOnFocusLost() {
        return commitOnFocusLost;
    }
    
    /**
     * @param commitOnFocusLost The commitOnFocusLost to set.
     */
    public void setCommitOnFocusLost(boolean commitOnFocusLost) {
        // Can be set without a trigger; BeanBinding.bind checks this flag to decide whether to
        // supply its internal trigger.
        this.commitOnFocusLost = commitOnFocusLost;
    }

    /**
     * Empty hook called at the end of every constructor, before subclass field initializers run;
     * overriding it can turn commitOnFocusLost on by default.
     */
    protected void initDefaultCommit() {
    }
    


}
