/*
 * Table model over a list of presentation descriptions sorted by id, each wrapped with an id-lock
 * flag. setPresentationDescriptions and setPresentation replace the whole list, drop label entries
 * when filtering is on and sort; single rows are added or removed with matching table events.
 * Column 0 shows the presentation id and each other column shows the string attribute named by
 * getAttributeKeys, so subclasses change the columns by overriding the three array getters. Edits,
 * additions and removals mark the builder dirty and fire a "clean" property change to listeners,
 * which are held in a PropertyChangeSupport created on first registration.
 */
package de.zenvirix.forms.view.builder;

import de.zenvirix.persistence.Persist;
import de.zenvirix.view.presentation.DefaultPresentation;
import de.zenvirix.view.presentation.DefaultPresentationDescription;
import de.zenvirix.view.presentation.Presentation;
import de.zenvirix.view.presentation.PresentationDescription;
import de.zenvirix.view.presentation.PresentationManager;

import java.beans.PersistenceDelegate;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Default implementation of PresentationBuilder.
 * Manages presentationDescriptions and exposes them as a table model, in particular:
 * <ul>
 * <li> the per-attribute label descriptions, text, tooltip, ...
 * <li> the lock-status of presentations
 * </ul>
 */
public class DefaultPresentationBuilder extends AbstractTableModel 
    implements PresentationBuilder {

    private String[] columnNames = { "ElementID", "Text", "Mnemonic", "ToolTip", "Accelerator", "Icon"};
    private String[] attributeKeys = { null, "text", "mnemonic", "toolTipText", "accelerator", "icon"};
    private String[] toolTips = { "Id of Constraint",
            "Text Property of Widget",
            "Mnemonic/DisplayedMnemonic Property",
            "Tooltip Text",
            "Accelerator",
            "Path for Icon",
            };
    
    /**
     * Holds LockableDescription wrappers, not bare descriptions; created lazily by
     * getLockableDescriptionList and re-sorted by id after each load or addition.
     */
    protected  List descriptions;
    protected Comparator comparator;
    protected PropertyChangeSupport propertySupport;
    /**
     * Starts false, so a new builder is clean; isClean reports its negation.
     */
    boolean isDirty;
    /**
     * Bundle name taken from the last setPresentation and copied into each getPresentation result;
     * null until then.
     */
    private String originalResourceBundle;
    
    /**
     * Installs the persistence delegate for DefaultPresentationDescription.
     */
    public DefaultPresentationBuilder() {
       super();
       initPersistenceDelegate();
    }
    
    /**
     * Here returns true. Subclasses may return false to keep
     * descriptions whose id ends with "Label".
     * 
     * @return whether label descriptions are filtered out.
     */
    public boolean isFilterLabelFor() {
        return true;
    }

    /**
     * @return the relative widths of the columns.
     */
    public double[] getRelativeColumnWidths() {
        // Six weights, one per column, in column order.
        return new double[] {1.0, 1.0, 0.5, 2.0, 1.0, 2.0}; 
    }

    
    public String toString() {
        // isEmpty also covers a list that was never created.
        return isEmpty() ? "empty description" : descriptions.toString();
    }

    /**
     * Sends a PropertyChangeEvent with property "synch" to all
     * registered listeners, indicating that listeners might
     * need to synchronize.
     */
    public void fireRequestSynch() {
        // The old and new values differ, so PropertyChangeSupport, which suppresses events whose
        // two values are equal, always delivers this one.
        firePropertyChange("synch", true, false);
    }

    /**
     * {@inheritDoc} <p>
     */
    public void setPresentationDescriptions(List presentationDescriptions) {
        // Cleared in place without a rows-deleted event; the closing sortAndFireDataChanged
        // reports the whole change. Every loaded entry starts unlocked.
        getLockableDescriptionList().clear();
        for (Iterator iter = presentationDescriptions.iterator(); iter.hasNext();) {
            PresentationDescription description = (PresentationDescription) iter.next();
            getLockableDescriptionList().add(createLockableDescription(description, false));
        }
        if (isFilterLabelFor()) {
            // Runs after loading and before sorting; each removal fires a rows-deleted event and
            // marks the builder dirty.
            filterLabels();
        }
        sortAndFireDataChanged();
        
    }

    protected void filterLabels() {
        // Walks backwards so removing row i does not shift the rows still to be visited.
        for (int i = getPresentationCount() - 1; i >= 0; i--) {
            boolean isLabel = isLabel(getPresentationDescription(i).getPresentationID());
            if (isLabel) {
                removePresentationDescription(i);
            }
        }
    }

    protected boolean isLabel(Object presentationID) {
        // String.valueOf turns a null id into "null", so null is never a label; "nameLabel"
        // matches, "labelName" does not.
        return String.valueOf(presentationID).endsWith(PresentationManager.LABEL_POSTFIX);
    }

    protected LockableDescription createLockableDescription(
            PresentationDescription description, boolean lock) {
        return new LockableDescription(description, lock);
    }

 
    /**
     * {@inheritDoc} <p>
     * 
     * Returns a new list of the descriptions.
     */
    public List getPresentationDescriptions() {
        // The list is new, but its elements are the model's own description objects, so editing
        // them changes this model.
        return copyDescriptions();
    }

    /**
     * {@inheritDoc} <p>
     */
    public void setPresentation(Presentation presentation) {
        setPresentationDescriptions(presentation.getPresentationDescriptions());
        // Descriptions are loaded first, then the bundle name is stored.
        originalResourceBundle = presentation.getResourceBundleName();
    }

    /**
     * {@inheritDoc} <p>
     */
    public Presentation getPresentation() {
        // A new presentation on each call; its descriptions are the model's own objects, as in
        // getPresentationDescriptions.
        DefaultPresentation presentation = new DefaultPresentation(null);
        presentation.setPresentationDescriptions(getPresentationDescriptions());
        presentation.setResourceBundleName(originalResourceBundle);
        return presentation;
    }

    /**
     * {@inheritDoc} <p>
     */
    public int getPresentationCount() {
        // The isEmpty check avoids creating the list just to count it.
        return isEmpty() ? 0 : getLockableDescriptionList().size();
    }
    
    /**
     * {@inheritDoc} <p>
     */
    public void removePresentationDescription(int index) {
        // The index must be in range; the list's remove throws before any event fires or the dirty
        // flag changes.
        getLockableDescriptionList().remove(index);
        fireTableRowsDeleted(index, index);
        setClean(false);
    }

    /**
     * {@inheritDoc} <p>
     */
    public void addPresentationDescription(Object presentationID) {
        addPresentationDescription(presentationID, false);
    }

    /**
     * {@inheritDoc} 
     */
    public void addPresentationDescription(Object presentationID, boolean lock) {
        // With filtering on, ids ending in "Label" are ignored: no row, no event and no change to
        // the clean flag. Ids are not checked for duplicates, so the same id can be added twice.
        if (!isFilterLabelFor() || !isLabel(presentationID)) {
            getLockableDescriptionList().add(createLockableDescription(createPresentationDescription(presentationID), lock));
            // Sorting can move the new row anywhere, so a full data-changed event is fired rather
            // than a rows-inserted one.
            sortAndFireDataChanged();
            setClean(false);
            
        }

    }

    protected List createList() {
        return new ArrayList();
    }
    
    /**
     * Hook method to create the model's concrete PresentationDescription type.
     * Here: returns DefaultPresentationDescription always, subclasses might do their
     *   own thing. 
     */
    protected PresentationDescription createPresentationDescription(Object presentationID) {
        return new DefaultPresentationDescription(presentationID);
    }

    /**
     * {@inheritDoc} <p>
     */
    public PresentationDescription getPresentationDescription(int index) {
        return getLockableDescription(index).description;
    }

    /**
     * {@inheritDoc} 
     */
    public void setIDLock(int index, boolean lock) {
        // No event fires when the lock already has the requested value.
        if (isIDLock(index) == lock)
            return;
        getLockableDescription(index).locked = lock;
        fireTableRowsUpdated(index, index);
    }

    /**
     * {@inheritDoc} 
     */
    public boolean isIDLock(int index) {
        return getLockableDescription(index).locked;
    }

    /**
     * {@inheritDoc} 
     */
    public void clear() {
        int descriptionCount = getPresentationCount();
        // The early return avoids fireTableRowsDeleted(0, -1) on an empty model; with 3 rows, rows
        // 0 to 2 are reported deleted. The clean flag is left as it is.
        if (descriptionCount == 0)
            return;
        getLockableDescriptionList().clear();
        fireTableRowsDeleted(0, descriptionCount - 1);
    }

    /**
     * {@inheritDoc} 
     */
    public void setClean(boolean isClean) {
        // wasClean is read before the flag changes so the event carries the old value; when the
        // value is unchanged, no event is delivered.
        boolean wasClean = isClean();
        isDirty = !isClean;
        firePropertyChange("clean", wasClean, isClean());
    }

    /**
     * {@inheritDoc} 
     */
    public boolean isClean() {
        return !isDirty;
    }

 
    /**
     * {@inheritDoc} 
     */
    public int getRowCount() {
        return getPresentationCount();
    }

    /**
     * {@inheritDoc} 
     */
    public int getColumnCount() {
        return getAttributeCount();
    }

    /**
     * {@inheritDoc} 
     */
    public String getColumnName(int column) {
        return getColumnNames()[column];
    }

    /**
     * {@inheritDoc} 
     */
    public Class getColumnClass(int column) {
        // Column 0 reports Object because it holds the raw presentation id; every other column
        // reports String.
        return column != 0 ? String.class : Object.class;
    }

    /**
     * {@inheritDoc} 
     */
    public boolean isCellEditable(int row, int column) {
        // Attribute columns are always editable; the id column only while its row is unlocked.
        if (column != 0) {
            return true;
        }
        return !isIDLock(row);
    }
    

    /**
     * {@inheritDoc} 
     */
    public Object getValueAt(int row, int column) {
        return getAttribute(getPresentationDescription(row), column);
    }

    /**
     * {@inheritDoc} 
     */
    public void setValueAt(Object value, int row, int column) {
        setAttribute(value, getPresentationDescription(row), column);
        // setAttribute has already marked the model dirty by the time the cell event fires.
        fireTableCellUpdated(row, column);
    }

    /**
     * {@inheritDoc} 
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        // Created on first registration; the firePropertyChange methods do nothing until then.
        if (propertySupport == null) {
            propertySupport = new PropertyChangeSupport(this);
        }
        propertySupport.addPropertyChangeListener(l);
    }

    /**
     * {@inheritDoc} 
     */
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        if (propertySupport == null) {
            return;
        }
        propertySupport.removePropertyChangeListener(listener);
    }

    protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        if (propertySupport == null)
            return;
        propertySupport.firePropertyChange(propertyName, oldValue, newValue);
    }

    protected void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {
        if (propertySupport == null)
            return;
        propertySupport.firePropertyChange(propertyName, oldValue, newValue);
    }

    protected void firePropertyChange(String propertyName, int oldValue, int newValue) {
        if (propertySupport == null)
            return;
        propertySupport.firePropertyChange(propertyName, oldValue, newValue);
    }
    
    protected String[] getAttributeKeys() {
        return attributeKeys;
    }

    protected String[] getColumnNames() {
        return columnNames;
    }
    
    public String[] getToolTips() {
        return toolTips;
    }

    protected Object getAttribute(PresentationDescription description, int index) {
        String key = getAttributeKey(index);
        // A null key marks the id column.
        if (key == null) {
            return description.getPresentationID();
        }
        return description.getAttribute(key);
    }

    protected void setAttribute(Object value, PresentationDescription description, int index) {
        String key = getAttributeKey(index);
        if (key == null) {
            description.setPresentationID(value);
        } else {
            // Non-string values are stored through toString; null is passed on unchanged.
            if(value != null) {
                value = value.toString();
            }
            description.setAttribute(key, (String) value);
        }
        setClean(false);
    }

    protected String getAttributeKey(int index) {
        // The column index maps straight onto the key array, so an index outside it throws
        // ArrayIndexOutOfBoundsException.
        return getAttributeKeys()[index];
    }

    protected int getAttributeCount() {
        return getAttributeKeys().length;
    }

    protected boolean isEmpty() {
        return descriptions == null || descriptions.size() == 0;
    }

    protected void sortAndFireDataChanged() {
        // Sorts the list in place by id, then reports every row as changed.
        Collections.sort(getLockableDescriptionList(), getComparator());
        fireTableDataChanged();
    }


    /**
     * @return a new list holding the descriptions.
     */
    protected List copyDescriptions() {
        List copy = createList();
        for (int i = 0; i < getPresentationCount(); i++) {
            copy.add(getPresentationDescription(i));
        }
        return copy;
    }

    protected LockableDescription getLockableDescription(int index) {
        return (LockableDescription) getLockableDescriptionList().get(index);
    }
    /**
     * Pairs a description with its id-lock flag, editor metadata that is kept outside the
     * description itself.
     */
    class LockableDescription {
        PresentationDescription description;
        boolean locked;
        LockableDescription(PresentationDescription description, boolean lock) {
            this.locked = lock;
            this.description = description;
        }
    }
// BEGIN PERSISTENCE MANAGEMENT

    private void initPersistenceDelegate() {
        // Registers the persistence delegate of the description class with Persist; this runs on
        // every construction.
        Persist.addDefaultPersistenceDelegate(DefaultPresentationDescription.class,
                createPersistenceDelegate());
    }

    private PersistenceDelegate createPersistenceDelegate() {
        return DefaultPresentationDescription.createPersistenceDelegate();
    }
// END PERSISTENCE MANAGEMENT    

    
// BEGIN FACTORY

    protected List getLockableDescriptionList() {
        if (descriptions == null)
            descriptions = createList();
        return descriptions;
    }

    protected Comparator getComparator() {
        if (comparator == null)
            comparator = createComparator();
        return comparator;
    }

    protected Comparator createComparator() {
        Comparator result = new Comparator() {

            // Identity equality: comparators from two different builders are never equal.
            public boolean equals(Object obj) {
                return obj == this;
            }

            public int compare(Object p1, Object p2) {
                if ((p1 instanceof LockableDescription) && (p2 instanceof LockableDescription)) {
                    Object id1 = ((LockableDescription) p1).description.getPresentationID();
                    Object id2 = ((LockableDescription) p2).description.getPresentationID();
                    // Ids are compared as strings with the default-locale Collator, so order
                    // follows locale rules rather than raw character codes; a null id sorts as the
                    // text "null".
                    return Collator.getInstance().compare(String.valueOf(id1), String.valueOf(id2));
                }
                // Non-wrapper objects compare as equal, so the stable sort leaves their relative
                // order unchanged.
                return 0;
            }

        };
        return result;
    }
// END FACTORY    

}
