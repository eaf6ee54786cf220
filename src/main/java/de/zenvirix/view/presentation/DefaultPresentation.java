/*
 * Holds a presentation ID, an optional resource bundle name and a lazily created list of
 * descriptions, which the bundle handler reads and updates.
 */
package de.zenvirix.view.presentation;

import java.util.ArrayList;
import java.util.List;

/**
 * A Presentation consists of a set of presentation descriptions and a presentation context.
 */
public class DefaultPresentation implements Presentation {

    protected List descriptions;

    // ID used as key prefix in the resource bundle, like a fully qualified class name
    protected Object presentationID;
    private String bundleName;


    public DefaultPresentation() {
    }

    public DefaultPresentation(final Object contextID) {
        setPresentationID(contextID);
    }

    public Object getPresentationID() {
        return presentationID;
    }

    public void setPresentationID(Object id) {
        presentationID = id;
    }

    public void setResourceBundleName(String name) {
        bundleName = name;
    }

    public String getResourceBundleName() {
        // Null here makes the bundle handler fall back to a UIManager default.
        return bundleName;
    }
        
    /**
     * Returns the stored list itself, not a copy, so changes made by the caller show up in the
     * presentation.
     */
    public List getPresentationDescriptions() {
        return getDescriptions();
    }

    public void addPresentationDescription(PresentationDescription desc) {
        getDescriptions().add(desc);
    }

    public void setPresentationDescriptions(List presentations) {
        // Stores the given list as is; passing null makes the next access create a new empty list.
        descriptions = presentations;
    }


    /**
     * Lazy creates and returns List of desc's.
     * 
     * @return lazy created and initialized List
     */
    protected List getDescriptions() {
        if (descriptions == null) {
            descriptions = createList();
        }
        return descriptions;
    }

    protected List createList() {
        return new ArrayList();
    }
}
