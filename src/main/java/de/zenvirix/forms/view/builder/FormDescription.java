/*
 * Pairs a presentation and a layout description under one form ID. A clean flag tracks unsaved
 * changes, and listeners can observe named properties.
 */
package de.zenvirix.forms.view.builder;

import de.zenvirix.forms.description.LayoutDescription;
import de.zenvirix.view.presentation.Presentation;

import java.beans.PropertyChangeListener;

public interface FormDescription {

    Presentation getPresentation();

    void setPresentation(Presentation presentation);

    LayoutDescription getLayoutDescription();

    void setLayoutDescription(LayoutDescription layout);

    Object getFormID();

    void setFormID(Object id);

    boolean isClean();

    void setClean(boolean isClean);

    void addPropertyChangeListener(String property, PropertyChangeListener listener);

    void removePropertyChangeListener(String property, PropertyChangeListener listener);


}
