/*
 * Defines a presentation: an ID plus a list of PresentationDescriptions that
 * DefaultPresentationManager matches by ID to component names.
 */
package de.zenvirix.view.presentation;

import java.util.List;

public interface Presentation {

    Object getPresentationID();

    List getPresentationDescriptions();
    
    void setPresentationID(Object id);


    /** 
     * PRE: 
     *   the given resourceBundle name is in class.packageName format
     */
    void setResourceBundleName(String resourceBundleName);


    String getResourceBundleName();

}
