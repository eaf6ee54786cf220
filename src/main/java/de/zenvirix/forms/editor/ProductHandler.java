/*
 * Keeps the layout builder and presentation builder of one form consistent, and exposes the form's
 * description, id, filename and clean state as a unit. Each constraint in the layout is mirrored
 * by a presentation description whose id is the constraint's component id. Synching adds the
 * missing descriptions and sets the id lock of presentations that have a constraint, clearing it
 * on those that do not. A single listener shared by both builders reacts to "layoutDescription"
 * (full refill), "synch" (add missing and relock) and "clean" (recompute). The handler's clean
 * flag is the conjunction of both builders' and the form description's clean states. Changes of
 * clean and formID reach property change listeners only after the first addPropertyChangeListener
 * has created the support object.
 */
package de.zenvirix.forms.editor;

import de.zenvirix.forms.description.Constraint;
import de.zenvirix.forms.description.LayoutDescription;
import de.zenvirix.forms.description.builder.LayoutBuilder;
import de.zenvirix.forms.view.builder.FormDescription;
import de.zenvirix.forms.view.builder.FormFactory;
import de.zenvirix.forms.view.builder.PresentationBuilder;
import de.zenvirix.view.presentation.PresentationDescription;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Coordinates the layout and presentation builders of the active form,
 * keeps the presentation in synch with the layout and provides
 * uniform access to form-global state like clean, formID and filename.
 */
public class ProductHandler {

    // the layout part of the activeForm
    protected LayoutBuilder layoutBuilder;
    // the presentation part of the activeForm
    protected PresentationBuilder presentationBuilder;
    // the formDescription: cached lazy!
    protected FormDescription formDescription;
    // the support for delegating property change notification.
    protected PropertyChangeSupport propertySupport;

    /** the internal clean state */
    boolean clean;
    
    /** the id of the active form */
    Object formID;
    /** the file (image) of the active form */
    String filename;
    

    /**
     * Instantiates a handler coordinating the given layout and
     * presentation builders.
     */
    public ProductHandler(LayoutBuilder layoutBuilder, PresentationBuilder presentationBuilder) {
        this.layoutBuilder = layoutBuilder;
        this.presentationBuilder = presentationBuilder;
        // The fill happens before the listeners are installed, so events from the initial fill do
        // not reach this handler's listener. propertySupport is still null at this point, so
        // setClean fires nothing.
        fillPresentationFromLayout();
        installBuilderListeners();
        setClean(true);
    }

    
//--------------- property access

    /**
     * Resets to a clean, empty state .. usually called after being
     * reverted, for editing some new stuff.
     * 
     */
    public void reset() {
        // The builders are emptied before updateFormDescription(null), which then copies their
        // empty contents into the description, sets the id to null and fires a formID change.
        setFilename(null);
        layoutBuilder.reset();
        presentationBuilder.clear();
        updateFormDescription(null);
        setClean(true);
    }

    public void setFormDescription(FormDescription description, boolean clean) {
        // The explicit clean value is applied after loading, overriding whatever state loading
        // left behind.
        setFormDescription(description);
        setClean(clean);
    }
    
    /**
     * Sets the formDescription of the active form.
     * 
     *
     * @param formDescription the formDescription to set.
     */
    public void setFormDescription(FormDescription formDescription) {
        // Loading clears the filename, so callers that need one must set it afterwards. Any change
        // event the layout builder fires here is handled by the listener, which refills the
        // presentation from the layout. The stored presentation then replaces that refill, and the
        // final synch adds descriptions for constraints it lacks and resets the locks.
        setFilename(null);
        this.formDescription = formDescription;
        layoutBuilder.setLayoutDescription(formDescription.getLayoutDescription());
        presentationBuilder.setPresentation(formDescription.getPresentation());
        updateFormID(formDescription.getFormID());
        synchPresentationBuilder(formDescription.getLayoutDescription());
    }

    /**
     * Gets the formDescription of the active form, updated from
     * the builders; a default one is created lazily if none is set.
     * 
     * @return the formDescription of the active form.
     */
    public FormDescription getFormDescription() {
        // Before returning, the builders' current contents are copied in, so the result includes
        // unsaved edits. This also runs a synch and may fire a clean change.
        updateFormDescription();
        return getLazyFormDescription();
    }    

    /**
     * Gets the id of the active form.
     *
     * @return obj the id of the active form.
     */
    public Object getFormID() {
        return formID;
    }

    /**
     * Sets the id of the active form.
     *
     */
    public void setFormID(Object id) {
        // The description's id is set first; updateFormID then stores the handler's copy and fires
        // "formID".
        getLazyFormDescription().setFormID(id);
        updateFormID(id);
    }
    
    /**
     * Sets the filename of the active form.
     *
     * @param filename the filename of the active form.
     */
    public void setFilename(String filename) {
        this.filename = filename;
    }

    /**
     * Gets the filename of the active form.
     *
     * @return the filename of the active form.
     */
    public String getFilename() {
        return filename;
    }

    /**
     * Sets the clean property on the form description and both builders.
     *
     * @param clean the clean property.
     */
    public void setClean(boolean clean) {
        // After the flag is pushed to all three parts, updateClean recomputes the handler's flag
        // from them rather than taking the argument, so the result is true only if every part
        // reports clean.
        getLazyFormDescription().setClean(clean);
        layoutBuilder.setClean(clean);
        presentationBuilder.setClean(clean);
        updateClean();
    }

    /**
     * Returns true if nothing changed since 
     * construction or last call to setClean(true).
     * 
     * @return true of nothing changed, false otherwise
     */
    public boolean isClean() {
        return clean;
    }

//-------------------- PropertchangeSupport
    
    /**
     * Adds a propertychange listener.
     *
     * @param l the listener to add.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        // The support object is created on the first registration; until then both
        // firePropertyChange overloads return without doing anything.
        if (propertySupport == null) {
            propertySupport = new PropertyChangeSupport(this);
        }
        propertySupport.addPropertyChangeListener(l);
    }
    
    /**
     * Removes a propertyChange listener.
     *
     * @param l the listener to remove.
     */
    public void removePropertyChangeListener(PropertyChangeListener l) {
        if (propertySupport == null) return;
        propertySupport.removePropertyChangeListener(l);
    }

    /**
     * Notifies all registered listeners about a property change.
     * 
     *
     * @param propertyName the name of the bound property
     * @param old the old value
     * @param newValue the new value
     */
    protected void firePropertyChange(String propertyName, Object old, Object newValue) {
        if (propertySupport == null) return;
        propertySupport.firePropertyChange(propertyName, old, newValue);
    }

    /**
     * Notifies all registered listeners about a property change.
     * 
     *
     * @param propertyName the name of the bound property
     * @param oldValue the old value
     * @param newValue the new value
     */
    protected void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {
        if (propertySupport == null) return;
        propertySupport.firePropertyChange(propertyName, oldValue, newValue);
    }

//------------------- layout replication
    
    /**
     * Fills the Presentation part from the description of the layout.
     */
    protected void fillPresentationFromLayout() {
        // One presentation is added per constraint, in layout order, after the presentation
        // builder has been cleared.
        presentationBuilder.clear();
        addPresentationDescriptions(layoutBuilder.getLayoutDescription().getConstraints());
    }

    /**
     * Recomputes the clean state from the builders and the
     * form description, fires a change.
     */
    private void updateClean() {
        boolean old = isClean();
        // PropertyChangeSupport fires the boolean overload only when the old and new values
        // differ, so listeners hear real transitions only.
        clean = layoutBuilder.isClean() && presentationBuilder.isClean() 
            && getLazyFormDescription().isClean();
        firePropertyChange("clean", old, isClean());
    }

    /**
     * Updates the form description from layout, synch 
     * the presentation builder.
     */
    private void updateFormDescription() {
        // The synch runs first, so the presentation copied below already covers every constraint.
        // The description's own clean flag is set from the builders, and updateClean then combines
        // all three.
        synchPresentationBuilder(layoutBuilder.getLayoutDescription());
        getLazyFormDescription().setLayoutDescription(layoutBuilder.getLayoutDescription());
        getLazyFormDescription().setPresentation(presentationBuilder.getPresentation());
        getLazyFormDescription().setClean(layoutBuilder.isClean() && presentationBuilder.isClean());
        updateClean();
    }

    /**
     * Updates the form description from layout, synch 
     * the presentation builder.
     * Sets new formID. 
     * 
     */
    private void updateFormDescription(Object id) {
        // The id goes onto the description before the copy from the builders; updateFormID
        // afterwards stores it in the handler and fires the event.
        getLazyFormDescription().setFormID(id);
        updateFormDescription();
        updateFormID(id);
    }

    /**
     * Updates the formID, fires change.
     */
    private void updateFormID(Object id) {
        // An event is fired unless old and new are equal and non-null; null to null still fires.
        Object old = getFormID();
        formID = id;
        firePropertyChange("formID", old, getFormID());
    }
    
//----------------------  layout -> presentation synch
    
    private void synchPresentationBuilder(LayoutDescription description) {
        // getAddedConstraints also updates every presentation's id lock as a side effect, so both
        // steps happen on every synch.
        List added = getAddedConstraints(description.getConstraints());
        addPresentationDescriptions(added);
    }


    private void addPresentationDescriptions(List added) {
        // Each new presentation takes its constraint's component id as its id, which is the same
        // key getPresentationIndex matches on.
        for (Iterator iter = added.iterator(); iter.hasNext();) {
            Constraint c = (Constraint) iter.next();
            presentationBuilder.addPresentationDescription(c.getComponentID(), true);
        }
    }
    
    /**
     * returns a sublist of constraints which have their 
     * componentID not (yet) represented in the presentationBuilder.
     * 
     * Implementation detail: unlock all presentations, then for every
     * constraint search the presentation of its componentID;
     * if found set its lock indicator to true,
     * else add the constraint to the return List.
     * 
     * End result: presentations whose constraints were deleted
     * are unlocked.
     * 
     * @param constraints
     * @return the constraints without a presentation
     */
    private List getAddedConstraints(List constraints) {
        // Example: with presentations a, b and c and constraints for a, c and d, all three are
        // unlocked, then a (index 0) and c (index 2) are relocked. b stays unlocked and only d is
        // returned.
        List added = createList();
        List presentations = presentationBuilder.getPresentationDescriptions();
        // Unlocking must precede the loop; otherwise a presentation whose constraint was removed
        // would keep its lock from an earlier synch.
        unlockAll();
        for (Iterator iter = constraints.iterator(); iter.hasNext();) {
            Constraint c = (Constraint) iter.next();
            int index = getPresentationIndex(c, presentations);
            if (index < 0) {
                added.add(c);
            } else {
                presentationBuilder.setIDLock(index, true);
            }
        }
        return added;
    }
    
    
    /**
     * Queries and returns the index of the PresentationDescription refering to the
     * Constraint's componentID. returns -1 if not found.
     * 
     * @param constraint
     * @param presentations a list of PresDescs
     */
    private int getPresentationIndex(final Constraint constraint, List presentations) {
        // A linear scan that returns the first presentation whose id equals the component id,
        // compared with equals.
        for (int i = 0; i < presentations.size(); i++) {
            if (((PresentationDescription) presentations.get(i))
                    .getPresentationID().equals(constraint.getComponentID()))
                return i;
        }
        return -1;
    }

    /**
     * resets all locks to false (unlocked)
     */
    private void unlockAll() {
        // The count is read on each iteration, from the builder's current state.
        for (int i = 0; i < presentationBuilder.getPresentationCount(); i++) {
            presentationBuilder.setIDLock(i, false);
        }
    }

//------------------ builder listening
    
    /**
     * Installs propertyChangeListeners to the 
     * builder parts. Called in instantiation.
     */
    protected void installBuilderListeners() {
            // The same listener instance serves both builders, so events from either take the same
            // path.
            PropertyChangeListener l = createPropertyChangeListener();
            layoutBuilder.addPropertyChangeListener(l);
            presentationBuilder.addPropertyChangeListener(l);
    }

    /**
     * Creates and returns the PropertyChangeListener to register with
     * layoutBuilder and presentationBuilder.
     */
    protected PropertyChangeListener createPropertyChangeListener() {
        return new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {
                String property = evt.getPropertyName();
                // Any other property name is ignored.
                if ("layoutDescription".equals(property)) {
                    fillPresentationFromLayout();
                } else if ("synch".equals(property)) {
                    synchPresentationBuilder(layoutBuilder.getLayoutDescription());
                } else if ("clean".equals(property)) {
                    updateClean();
                }
                
            }
            
        };
    }

//---------------------- Lazy access
    
    /**
     * @return formDescription, lazy instantiates if null.
     */
    protected FormDescription getLazyFormDescription() {
        // Created on demand because setClean in the constructor, setFormID and reset can all run
        // before any description has been set.
        if (formDescription == null) {
            formDescription = FormFactory.createFormDescription();
        }
        return formDescription;
    }
    
    /**
     * Creates and returns a new ArrayList.
     * 
     * @return ArrayList
     */
    protected List createList() {
        // Hook for the list type returned by getAddedConstraints.
        return new ArrayList();

    }


}
