/*
 * Contract for an editable list of presentation descriptions addressed by row index, with an
 * id-lock flag per row, a clean/dirty flag and property-change listeners. Implementations load
 * from, and export to, either a Presentation or a plain list of descriptions.
 */
package de.zenvirix.forms.view.builder;

import de.zenvirix.view.presentation.Presentation;
import de.zenvirix.view.presentation.PresentationDescription;

import java.beans.PropertyChangeListener;
import java.util.List;

/**
 * Model to edit customizable presentation information for use
 * within an editor.
 * <p>
 * Appearance of a presentation in the editor is as per implementing class.
 * A PresentationBuilder internally manages its "source" PresentationDescriptions,
 * return copies on request.
 */
public interface PresentationBuilder {

    /**
     * Replaces all managed descriptions with the entries of the given list.
     */
    void setPresentationDescriptions(List presentationDescriptions);

    public abstract void setPresentation(Presentation presentation);

    /**
     * Returns a list of the managed PresentationDescriptions.
     */
    public abstract List getPresentationDescriptions();

    public abstract Presentation getPresentation();

    public abstract int getPresentationCount();

    /**
     * Uses the same row index space as getPresentationDescription.
     */
    public abstract void removePresentationDescription(int i);


    /**
     * Adds with the id lock off; DefaultPresentationBuilder passes false to the two-argument form.
     */
    public abstract void addPresentationDescription(Object presentationID);

    /**
     * Adds a presentation with given presentationID.
     * 
     * @param presentationID
     * @param lock the initial id lock of the added presentation
     */
    public abstract void addPresentationDescription(Object presentationID, boolean lock);

    public abstract PresentationDescription getPresentationDescription(int index);

    /**
     * Sets the "lock" flag for the provided row (index). The lock is indicating
     * to not modify the presentation's id.<p>
     * 
     * Here note: the lock isn't a proper part of the presentation, just meta info
     * for convenience of the clients. 
     * 
     * PRE: parameter index within bounds.
     * 
     * @param index the row's index
     * @param yesOrNo the lock flag.
     */
    public abstract void setIDLock(int index, boolean yesOrNo);

    /**
     * Returns whether the property at the provided row is "locked". See #setIDLock.
     * 
     * @param index
     * @return true if "locked", false otherwise.
     */
    public abstract boolean isIDLock(int index);

    /**
     * Removes every managed description.
     */
    public abstract void clear();

    /**
     * false marks unsaved edits; DefaultPresentationBuilder reports each change as a "clean"
     * property change to its listeners.
     */
    public abstract void setClean(boolean b);

    public abstract boolean isClean();

    public abstract void addPropertyChangeListener(PropertyChangeListener l);

    public abstract void removePropertyChangeListener(
            PropertyChangeListener listener);


}
