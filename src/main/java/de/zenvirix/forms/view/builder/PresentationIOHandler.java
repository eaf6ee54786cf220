/*
 * Persists Presentation objects through the AbstractIOHandler read and write paths, supplying the
 * handled class, the file extension and a description.
 */
package de.zenvirix.forms.view.builder;

import de.zenvirix.persistence.AbstractIOHandler;
import de.zenvirix.view.presentation.Presentation;

/**
 * A simple IOHandler for read/write of Presentation. 
 * Uses Persist to handle all the nitty-gritty.
 */
public class PresentationIOHandler extends AbstractIOHandler {

    /**
     * ensureExtension swaps a short trailing extension for this one, so form.xml becomes form.pds,
     * since .xml is no longer than .pds.
     */
    public static final String PRESENTATION_EXTENSION = ".pds";
    public static final String PRESENTATION_DESCRIPTION = "PresentationDescription";
    
    public Class getHandledClass() {
        return Presentation.class;
    }
    
    public String getExtension() {
        return PRESENTATION_EXTENSION;
    }
    
    public String getDescription() {
        return PRESENTATION_DESCRIPTION;
    }

    protected boolean checkType(Object object) {
       return object instanceof Presentation;
    }

    

}
