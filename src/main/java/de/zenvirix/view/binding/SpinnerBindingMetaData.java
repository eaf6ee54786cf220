/*
 * Holds binding metadata for a spinner: the SpinnerModel to bind, with javax.swing.JSpinner as the
 * component class, which is loaded by name once and then cached in a static field.
 */
package de.zenvirix.view.binding;

import javax.swing.SpinnerModel;

public class SpinnerBindingMetaData extends BindingMetaData {

    private SpinnerModel model;
    static Class jSpinnerClass;


    public SpinnerBindingMetaData(String bindingProperty, String propertyName, SpinnerModel model) {
        super(bindingProperty, propertyName);
        setModel(model);
        setComponentClass(jSpinnerClass == null ? jSpinnerClass = loadClass("javax.swing.JSpinner") : jSpinnerClass);
    }

    public void setModel(SpinnerModel model) {
        this.model = model;
    }

    public SpinnerModel getModel() {
        return model;
    }

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Turns the checked lookup failure into an unchecked error, so the caching expression
            // in the constructor needs no throws clause.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
