/*
 * Holds binding metadata for a spinner: the SpinnerModel to bind, with javax.swing.JSpinner as the
 * component class.
 */
package de.zenvirix.view.binding;

import javax.swing.JSpinner;
import javax.swing.SpinnerModel;

public class SpinnerBindingMetaData extends BindingMetaData {

    private SpinnerModel model;


    public SpinnerBindingMetaData(String bindingProperty, String propertyName, SpinnerModel model) {
        super(bindingProperty, propertyName);
        setModel(model);
        setComponentClass(JSpinner.class);
    }

    public void setModel(SpinnerModel model) {
        this.model = model;
    }

    public SpinnerModel getModel() {
        return model;
    }


}
