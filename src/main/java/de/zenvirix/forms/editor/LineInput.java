/*
 * Loads an edit form for line definitions from a layout resource, optionally localized and
 * customized from a presentation resource, and binds its type, ungrouped and group id inputs to an
 * EditingLines wrapper around a collection of Line objects. The wrapper derives a shared type and
 * group from the lines and writes each accepted edit back to all of them. getForm creates the form
 * and the binding lazily. A setTarget call made before that only stores the wrapper, which the
 * binding then uses; a call made after it hands the new wrapper to the existing binding. Replacing
 * the line types refills the shared combo model and wraps the current lines again.
 */
package de.zenvirix.forms.editor;

import de.zenvirix.forms.description.Line;
import de.zenvirix.forms.view.builder.FormDescription;
import de.zenvirix.forms.view.builder.FormFactory;
import de.zenvirix.view.binding.BeanBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComponent;

/**
 * Helper class providing ui/binding of line definitions.
 */
public class LineInput {

    JComponent form;

    BeanBinding binding;

    DefaultComboBoxModel lineTypesModel;

    /**
     * Current wrapper; it stays null until setTarget, and a form built before that is bound to a
     * null target.
     */
    EditingLines target;

    String layoutResource;

    String presentationResource;

    /**
     * buildForm needs the layout resource; presentationResource may be null to skip customization.
     */
    LineInput(String formResource, String presentationResource) {
        layoutResource = formResource;
        this.presentationResource = presentationResource;
    }

    /**
     * The first call loads the form and creates the binding against the current target; later
     * calls return the same form.
     */
    public JComponent getForm() {
        if (form == null) {
            form = buildForm();
            binding = bindProperties(form);
        }
        return form;
    }

    /**
     * sets the possible line types (a static list)
     */
    public void setLineTypes(List contentTypes, List gapTypes, List glueTypes) {
        // Types are combined in the order content, gap, glue; duplicates are kept.
        List types = createList();
        types.addAll(contentTypes);
        types.addAll(gapTypes);
        types.addAll(glueTypes);
        updateLineTypes(types);
    }

    /**
     * Sets the target of this form to the given lines.
     * 
     * @param target
     */
    public void setTarget(Collection target) {
        // Each call builds a fresh wrapper, so type and group are read from the lines again.
        this.target = createWrapper(target);
        updateBinding();
    }

    private void updateBinding() {
        if (binding == null) {
            return;
        }
        binding.setTarget(target);
    }

    private void updateLineTypes(List types) {
        DefaultComboBoxModel lineTypes = getLineTypes();
        // The combo model is refilled in place, so the combo box bound to it keeps the same model
        // instance.
        lineTypes.removeAllElements();
        for (Iterator it = types.iterator(); it.hasNext();) {
            lineTypes.addElement(it.next());

        }
        // Wrapping the current lines again re-derives their type and passes a fresh wrapper to the
        // binding, so the combo shows the lines' type against the new list.
        if (binding != null && target != null) {
            setTarget(target.lines);
        }
    }

    /**
     * loads the form. Called if form is null.
     * 
     * @return
     */
    private JComponent buildForm() {
        JComponent form = (JComponent) FormFactory.getFormLoader().load(
                layoutResource, getClass());
        updatePresentation(form);
        return form;
    }

    /**
     * Customizes the form with the localized presentation, if any.
     * 
     * @param form
     */
    private void updatePresentation(JComponent form) {
        // Loads the form description, localizes its presentation through the bundle handler with
        // this class as lookup base, then applies that presentation to the loaded form.
        if (presentationResource == null) return;
        FormDescription description = FormFactory.getFormIO().getFormDescription(
                presentationResource, getClass());
        FormFactory.getBundleHandler().localize(
                description.getPresentation(), getClass());
        FormFactory.getUIFactory().getPresentationManager().customize(form,
                description.getPresentation(), getClass());

    }

    /**
     * Creates, binds and returns the BeanBinding. 
     * 
     * @param form
     * @return
     */
    private BeanBinding bindProperties(JComponent form) {
        // Binds to target as it is at this moment, possibly null; updateBinding swaps it later.
        // groupID is registered as an inverse dependent of the ungrouped toggle.
        BeanBinding binding = new BeanBinding(form, target, false);
        binding.bindComboBoxInput("encodedString", "type", getLineTypes(),
                true);
        binding.bindBooleanInput("ungrouped");
        binding.bindTextInput("groupID");
        binding.addInversToggleDependents("ungrouped", 
                Arrays.asList(new String[] {"groupID"}));
        return binding;
    }

    protected DefaultComboBoxModel getLineTypes() {
        if (lineTypesModel == null) {
            lineTypesModel = new DefaultComboBoxModel();
        }
        return lineTypesModel;
    }

    protected List createList() {
        return new ArrayList();
    }

    protected EditingLines createWrapper(Collection target) {
        return new EditingLines(target);
    }

    /**
     * Wrapper exposing the common type and group of a collection of lines.
     */
    public class EditingLines {
        protected Collection lines;

        protected Object type;

        protected String groupID;

        /**
         * True when every line had a null group id, or after setUngrouped(true).
         */
        protected boolean groupFlag;

        /**
         * Constructor with a collection of lines. 
         * 
         * @param lines the lines to edit. The collection is hold internally.
         * 
         */
        public EditingLines(Collection lines) {
            this.lines = lines;
            initEncodedString();
            initGroupID();
        }

        /**
         * Gets number of lines. 
         * 
         * @return line count.
         */
        public int getLineCount() {
            return lines == null ? 0 : lines.size();
        }

        public boolean isUngrouped() {
            return groupFlag;
        }
        
        /**
         * @param flag
         */
        public void setUngrouped(boolean flag) {
            // Regrouping commits a group id only if one is known; ungrouping clears groupID and
            // writes null to all lines. Example: with lines in group g, setUngrouped(true) sets
            // their ids to null, and a following setUngrouped(false) commits nothing because
            // groupID is now null.
            if (groupFlag == flag) return;
            groupFlag = flag;
            if ((groupID != null) && !isUngrouped()) {
                commitGroupID();
            }
            if (isUngrouped()) {
                groupID = null;
                commitGroupID();
            }
        }

        
        /**
         * @param groupID The groupID to set.
         */
        public void setGroupID(String groupID) {
            // An empty string is treated as null, and a null id is stored but not committed, so
            // clearing the field leaves the lines' group ids as they were.
            if ((groupID != null) && (groupID.length() == 0)) {
                groupID = null;
            }
            this.groupID = groupID;
            if (this.groupID != null) {
                commitGroupID();
            }
        }

        /**
         * @return Returns the groupID.
         */
        public String getGroupID() {
            return groupID;
        }

        /**
         * @return Returns the type.
         */
        public Object getType() {
            return type;
        }

        /**
         * @param encodedString The type to set.
         */
        public void setType(Object encodedString) {
            Object old = getType();
            // Empty strings become null; a null type is stored but not written to the lines.
            if ((encodedString != null) && (encodedString instanceof String) &&
                                (((String) encodedString).length() == 0)) {
                encodedString = null;
            }
            this.type = encodedString;
            if (type != null) {
                try {
                    commitType();
                    
                    if (getLineCount() > 0) {
                        // After the commit the wrapper takes the type the first line reports, so
                        // it holds whatever value the line kept.
                        type = getSingleLine().getType();
                    }
                } catch (Exception ex) {
                    // roll back to the previous type
                    this.type = old;
                }
            }
        }
        
        /**
         * Needs at least one line, which callers check with getLineCount; it returns the first
         * line in the collection's iteration order.
         */
        private Line getSingleLine() {
            return (Line) lines.iterator().next(); 
        }
        /**
         * Commit the lineType. Here: assume it has been checked against the 
         * lineType list. 
         * 
         *
         */
        protected void commitType() {
            for (Iterator it = lines.iterator(); it.hasNext();) {
                Line line = (Line) it.next();
                line.setType(type);
            }
        }
        
        protected void commitGroupID() {
            for (Iterator it = lines.iterator(); it.hasNext();) {
                Line line = (Line) it.next();
                line.setGroupID(groupID);
            }
        }
        
        
        /**
         * preconditions: lines != null
         */
        protected void initEncodedString() {
            // Stops on the first mismatch and leaves type null. Example: A, A gives A; A, B gives
            // null; a leading null type is passed over, so null, A gives A, while A, null gives
            // null.
            Object type = null;
            for (Iterator it = lines.iterator(); it.hasNext();) {
                Line line = (Line) it.next();
                Object nextString = line.getType();
                if (type == null) {
                    type = nextString;
                } else if (!type.equals(nextString)) {
                    return;
                }
            }
            this.type = type;
        }

        /**
         * Initializes groupID and ungrouped flag from the lines.
         */
        protected void initGroupID() {
            // Collects the distinct ids, null included. A single distinct null means ungrouped; a
            // single non-null id becomes groupID; mixed ids such as g and null, or an empty
            // collection, leave groupID null and the flag false.
            Object groupID = null;
            Set ids = new HashSet();
            for (Iterator iter = lines.iterator(); iter.hasNext();) {
                Line line = (Line) iter.next();
                Object runner = line.getGroupID(); 
                ids.add(runner);
                if (runner != null) groupID = runner;
            }
            if (ids.size() == 1) {
                // all null or all the same, keep the last as groupID anyway
                if (ids.contains(null)) {
                    groupFlag = true;
                } else {
                    this.groupID = groupID.toString();
                }
            } else {
                this.groupID = null;
            }
        }
        
        
    }
}
