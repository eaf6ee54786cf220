/*
 * Describes LayoutDescription persistence to the AbstractIOHandler framework: which objects it
 * accepts, the ".dsc" file extension and a display label.
 */
package de.zenvirix.forms.view.builder;

import de.zenvirix.forms.description.LayoutDescription;
import de.zenvirix.persistence.AbstractIOHandler;

/**
 * Handles LayoutDescriptions.
 *
 */
public class LayoutDescriptionIOHandler extends AbstractIOHandler {


    public static final String DESCRIPTION_EXTENSION = ".dsc";

    public static final String DESCRIPTION_DESCRIPTION = "LayoutDescription";

    protected boolean checkType(Object object) {
        return object instanceof LayoutDescription;
    }
    
    
    /**
     * Returns LayoutDescription.class.
     */
    public Class getHandledClass() {
        return LayoutDescription.class;
    }    

    public String getExtension() {
        return DESCRIPTION_EXTENSION;
    }

    public String getDescription() {
        return DESCRIPTION_DESCRIPTION;
    }
}
