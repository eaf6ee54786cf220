/*
 * Tells the persistence layer how to handle form descriptions: files with the .fds extension under
 * the FormDescription label. Only objects that implement FormDescription pass the type check.
 */
package de.zenvirix.forms.view.builder;

import de.zenvirix.persistence.AbstractIOHandler;

public class FormDescriptionIOHandler extends AbstractIOHandler {

    public static final String FORM_EXTENSION = ".fds";
    public static final String FORM_DESCRIPTION = "FormDescription";

    static Class formDescriptionClass;

    public Class getHandledClass() {
        // The FormDescription interface is resolved by name on first use and cached in the static
        // field. A missing class surfaces as NoClassDefFoundError from loadClass.
        return formDescriptionClass == null ? formDescriptionClass = loadClass("de.zenvirix.forms.view.builder.FormDescription")
                : formDescriptionClass;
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

    static Class loadClass(String s) {
        try {
            return Class.forName(s);
        } 
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }    

}
