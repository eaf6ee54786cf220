/*
 * Tells the persistence layer how to handle form descriptions: files with the .fds extension under
 * the FormDescription label. Only objects that implement FormDescription pass the type check.
 */
package de.zenvirix.forms.view.builder;

import de.zenvirix.persistence.AbstractIOHandler;

public class FormDescriptionIOHandler extends AbstractIOHandler {

    public static final String FORM_EXTENSION = ".fds";
    public static final String FORM_DESCRIPTION = "FormDescription";

    public Class getHandledClass() {
        return FormDescription.class;
    }

    public String getExtension() {
        return FORM_EXTENSION;
    }

    public String getDescription() {
        return FormDescriptionIOHandler.FORM_DESCRIPTION;
    }

    protected boolean checkType(Object userObject) {
        return userObject instanceof FormDescription;
    }


}
