/*
 * Describes a group of radio buttons as two parallel lists, button IDs and the option value each
 * button stands for, used index by index by RadioBindingHandler.
 */
package de.zenvirix.view.binding;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JRadioButton;

/**
 * Metadata for binding JRadioButtons.
 */
public class RadioBindingMetaData extends BindingMetaData {

    private List componentIDs;

    private List optionValues;
    
    public RadioBindingMetaData(List componentIDs, String groupName, List optionValues) {
        // The first ID serves as the metadata's own componentID, so an empty list throws
        // IndexOutOfBoundsException here.
        super(String.valueOf(componentIDs.get(0)).toString(), groupName, JRadioButton.class);
        setLists(componentIDs, optionValues);
    }
    
    /**
     * Set the sync. lists of IDs of the group members and their
     * optionValues.
     * 
     * @param componentIDs
     * @param optionValues
     */
    public void setLists(List componentIDs, List optionValues) {
        // Equal sizes keep index i pairing button i with option i.
        if (componentIDs.size() != optionValues.size()) throw new IllegalArgumentException("list sizes must be equal");
        // Both lists are copied, so later changes to the caller's lists do not affect the group.
        this.componentIDs = new ArrayList(componentIDs);
        this.optionValues = new ArrayList(optionValues);
    }

    /**
     * Returns the componentID of the radio button at index.
     * @param index
     */
    public String getComponentID(int index) {
        // IDs must be Strings; any other element type fails with a ClassCastException.
        return (String) componentIDs.get(index);
    }

    /**
     * Returns the dependent optionValue of the radio button at index.
     * @param index
     */
    public Object getOptionValue(int index) {
        return optionValues.get(index);
    }
    
    /**
     * Returns the group size.
     */
    public int getGroupSize() {
        return componentIDs.size();
    }
}
