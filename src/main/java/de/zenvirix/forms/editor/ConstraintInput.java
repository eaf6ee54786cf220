/*
 * Edits the common properties of a selection of Constraints through a panel loaded from a form
 * resource. setTarget wraps the selection in an EditingConstraints bean, and a BeanBinding ties
 * the panel's named fields to that bean's properties. updateBindings then enables fields and
 * adjusts choices by selection size. The bean starts each property from the value shared by the
 * selection, or null when values differ. Setting a non-null value writes it to every selected
 * constraint. Choice lists live in combo box models that can be filled before or after the panel
 * exists.
 */
package de.zenvirix.forms.editor;

import com.jgoodies.binding.beans.Model;

import de.zenvirix.forms.description.Constraint;
import de.zenvirix.forms.view.builder.FormFactory;
import de.zenvirix.forms.view.builder.FormLoader;
import de.zenvirix.support.KleoUtilities;
import de.zenvirix.view.binding.BeanBinding;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.MutableComboBoxModel;

/**
 * An UI component for editing properties of a Constraint.
 * <p>
 * Manages an underlying input panel, includes ComboBoxModels
 * for the allowed choices. 
 */
public class ConstraintInput {

    /**
     * Used as the layout id of the form loaded for the input panel.
     */
    public static final String CONSTRAINT_INPUT_RESOURCE = "ConstraintInput";
    // ------------------------ aligments
   /** vertical alignment choices. */  
   DefaultComboBoxModel vAlignModel;
   /** horizontal align choices . */
   DefaultComboBoxModel hAlignModel;
   /** type choices. */
   DefaultComboBoxModel componentTypesModel;

   /** the panel building the user interface. */
   JComponent inputPanel;
   /** the constraints to edit. */
   EditingConstraints target;
   /** the binding used to wire the UI. */
   BeanBinding binding;
  //------------------------------------- impl
 
   public void setTarget(Collection constraints) {
       // The previous wrapper is released first, so its single constraint stops forwarding id
       // changes to a wrapper no longer bound.
       if (target != null) {
           target.release();
       }
       target = createWrapper(constraints);
       // Before the panel is built the binding is null and this does nothing; bindProperties
       // applies the current target later.
       updateBindings();
   }

   /**
    * Updates the combo box model contents with the entries
    * in the given collections.
    * 
    * @param vAligns collection of vertical alignment objects.
    * @param hAligns collection of horizontal alignment objects.
    */
   public void setAlignmentTypes(List vAligns, List hAligns) {
       // Each model is emptied and refilled; a null list leaves that model empty.
       updateComboBoxModel(getVAligns(), vAligns);
       updateComboBoxModel(getHAligns(), hAligns);
   }
 
   
   /**
    * Updates the combo box model contents with the entries
    * in the given collections.
    * 
    * @param componentTypes the collection of component class names.
    * 
    */
   public void setComponentTypes(List componentTypes) {
       updateComboBoxModel(getComponentTypes(), componentTypes);
   }
   
   /**
    * @return the user interface representing this input component.
    */
   public JComponent getInputPanel() {
       if (inputPanel == null) {
           // Loaded once; binding is wired immediately after, so the binding and the panel appear
           // together.
           inputPanel = (JComponent) getFormLoader().load(getLayoutID(), 
                   getClass());
           bindProperties();
       }
       return inputPanel;
   }
   
   /**
    * @return the resource id of the layout to use.
    */
   protected String getLayoutID() {
       return CONSTRAINT_INPUT_RESOURCE;
   }

   /**
    * bind the constraints to the ui.
    */
   protected void bindProperties() {
       binding = new BeanBinding(inputPanel, null, true);
       // Each call pairs a panel field name with a bean property and, for combo boxes, the model
       // of choices. For example, field alignColumn edits HAlignment from the hAlign model.
       binding.bindTextInput("componentID");
       binding.bindComboBoxInput("componentType", 
               "type", getComponentTypes());
       binding.bindComboBoxInput("alignColumn", 
               "HAlignment", getHAligns());
       binding.bindComboBoxInput("alignRow", 
               "VAlignment", getVAligns());
       // Applies whatever target was set before the panel existed.
       updateBindings();
   }

   protected void updateBindings() {
       if (binding == null) return;
       binding.setTarget(target);
       // Empty selection: id enabled but read-only, a null entry in the alignment choices, other
       // fields disabled. One constraint: everything enabled, id editable, no null entry. Two or
       // more: id disabled, null entry present, the rest enabled.
       boolean isEmpty = target == null || target.isEmpty();
       boolean hasSingle = !isEmpty && target.hasSingleConstraint();
       // the id field stays enabled but is only editable for a non-empty target
       binding.setEnabled("componentID", isEmpty || hasSingle);
       updateEditable("componentID", !isEmpty);
       // multiple constraints get an empty entry in the alignment choices
       updateAlignModel(vAlignModel, !hasSingle);
       updateAlignModel(hAlignModel, !hasSingle);
       binding.setEnabled("componentType", !isEmpty);
       binding.setEnabled("alignColumn", !isEmpty);
       binding.setEnabled("alignRow", !isEmpty);
   }
   /**
    * Fails without notice if component is not found by name or
    * if the found component is not a textField.
    * 
    * @param name
    * @param editable
    */
   private void updateEditable(String name, boolean editable) {
       JComponent textField = KleoUtilities.findJChildByName(inputPanel, name);
       if (textField instanceof JTextField) {
           ((JTextField) textField).setEditable(editable);
       }
   }

   /**
    * Update the given model by adding or removing an empty entry.
    * 
    * @param model the model to update.
    * @param contains if the empty entry should be contained.
    */
   protected void updateAlignModel(MutableComboBoxModel model, boolean contains) {
       // A null first element counts as the empty entry, and the early return keeps at most one
       // such entry in the model; an empty model holds no entry at all.
       boolean isContained = model.getSize() > 0 && model.getElementAt(0) == null;
       if (isContained == contains) return;
       if (isContained) {
           model.removeElementAt(0);
       } else {
           model.insertElementAt(null, 0);
       }
       
   }

   /**
    * Clears the given model and adds all entries in the collection.
    * 
    * @param model
    * @param items
    */
   private void updateComboBoxModel(DefaultComboBoxModel model, List items) {
       // Clearing first drops stale choices before the new ones are added, in list order.
       model.removeAllElements();
       if (items == null) return;
       for (Iterator iter = items.iterator(); iter.hasNext();) {
           Object item = iter.next();
           model.addElement(item);
       }
           
   }

   /**
    * @return Returns the hAligns.
    */
   protected DefaultComboBoxModel getHAligns() {
       // The alignment and type models are created lazily here, so the setters and the binding
       // share the same instances whichever runs first.
       if (hAlignModel == null) {
           hAlignModel = createComboBoxModel();
       }
       return hAlignModel;
   }

   /**
    * @return Returns the vAligns.
    */
   protected DefaultComboBoxModel getVAligns() {
       if (vAlignModel == null) {
           vAlignModel = createComboBoxModel();
       }
       return vAlignModel;
   }

   /**
    * @return Returns the componentTypes.
    */
   protected DefaultComboBoxModel getComponentTypes() {
       if (componentTypesModel == null) {
           componentTypesModel = createComboBoxModel();
       }
       return componentTypesModel;
   }

   protected DefaultComboBoxModel createComboBoxModel() {
       return new DefaultComboBoxModel();
   }

   protected FormLoader getFormLoader() {
       return FormFactory.getFormLoader();
   }

   /**
    * Subclasses can return a different wrapper to change how selections are edited.
    */
   protected EditingConstraints createWrapper(Collection constraints) {
       return new EditingConstraints(this, constraints);
   }

   /**
    * Wraps constraints to bind in the UI.
    * <p>
    * Encapsulates the special handling for multiple selection.
    */
   public static class EditingConstraints extends Model {
       
       /**
        * The selection being edited, of any size; every commit loops over all of it.
        */
       protected Collection constraints;
       /**
        * Created only for a single-constraint selection and kept so release can remove the same
        * instance.
        */
       protected PropertyChangeListener constraintListener;
       
       /**
        * Cached common values shown in the UI; null means the selection disagrees or nothing has
        * been chosen yet.
        */
       protected String type;
       protected Object hAlign;
       protected Object vAlign;
       private final ConstraintInput input;
       
       public EditingConstraints(ConstraintInput input, Collection constraints) {
           this.input = input;
           this.constraints = constraints;
           // Common values are computed before the listener is attached.
           initType();
           initVAlign();
           initHAlign();
           installPropertyChangeListener();
       }

       private void installPropertyChangeListener() {
           // Only a single constraint is observed, because the id is shown and edited only in that
           // case.
           if (!hasSingleConstraint()) return;
           if (constraintListener == null) {
               constraintListener = new PropertyChangeListener() {

                   public void propertyChange(PropertyChangeEvent evt) {
                       if ("componentID".equals(evt.getPropertyName())) {
                           // Re-fired under the wrapper's own name so the binding refreshes the id
                           // field when the constraint changes by other means.
                           firePropertyChange(
                                   "componentID", 
                                    evt.getOldValue(), evt.getNewValue());
                       }
                       
                   }
                   
               };
           }
           getSingleConstraint().addPropertyChangeListener(constraintListener);
       }
       

       /**
        * releases internal dependencies to the model observed
        * and uses.
        */
       public void release() {
           // Mirrors the install condition, so only a wrapper that attached the listener removes
           // it.
           if (!hasSingleConstraint()) return;
           getSingleConstraint().removePropertyChangeListener(constraintListener);
       }


       public boolean isEmpty() {
           return getCount() == 0;
       }
       
       public boolean hasSingleConstraint() {
           return getCount() == 1;
       }
       
       public Object getComponentID() {
           // A multiple or empty selection shows no id.
           if (!hasSingleConstraint()) return null;
           return getSingleConstraint().getComponentID();
       }


       public void setComponentID(Object name) {
           // Ignored unless exactly one constraint is selected, so an id is never copied to
           // several constraints.
           if (!hasSingleConstraint()) return;
           getSingleConstraint().setComponentID(name);
       }


       public String getType() {
           return type;
       }
       
       /**
        * @param type The type to set.
        */
       public void setType(String type) {
           Object old = this.type;
           // An empty string, such as the blank choice, becomes null. For example, setType("")
           // stores null and writes nothing to the constraints, but still fires the change event.
           if (type != null && type.length() == 0) type = null;
           this.type = type;
           if (this.type != null) {
               commitType();
           }
           firePropertyChange("type", old, this.type);
       }

       /**
        * @return Returns the vAlign.
        */
       public Object getVAlignment() {
           return vAlign;
       }
       /**
        * @param align The vAlign to set.
        */
       public void setVAlignment(Object align) {
           Object old = vAlign;
           // Only String values are checked for emptiness; any other non-null value is committed
           // as is.
           if (align != null && align instanceof String && 
                   ((String) align).length() == 0) align = null;
           vAlign = align;
           if (vAlign != null) {
               commitVAlign();
           }
           // The event name matches the property bound to the alignRow field.
           firePropertyChange("VAlignment", old, vAlign);
       }


       /**
        * @param align The hAlign to set.
        */
       public void setHAlignment(Object align) {
           Object old = hAlign;
           if (align != null && align instanceof String && 
                   ((String) align).length() == 0) align = null;
           hAlign = align;
           if (hAlign != null) {
               commitHAlign();
           }
           // The event name matches the property bound to the alignColumn field.
           firePropertyChange("HAlignment", old, hAlign);
       }

       /**
        * @return Returns the hAlign.
        */
       public Object getHAlignment() {
           return hAlign;
       }


   //----------------
       
       protected void commitType() {
           // Writes the chosen class name to every selected constraint, so one choice applies to
           // the whole selection.
           for (Iterator iter = constraints.iterator(); iter.hasNext();) {
               Constraint info = (Constraint) iter.next();
               info.setComponentClassName(type);
           }
       }
       
       protected void commitVAlign() {
           for (Iterator iter = constraints.iterator(); iter.hasNext();) {
               Constraint info = (Constraint) iter.next();
               info.setVAlignment(vAlign);
           }
       }


       protected void commitHAlign() {
           for (Iterator iter = constraints.iterator(); iter.hasNext();) {
               Constraint info = (Constraint) iter.next();
               info.setHAlignment(hAlign);
           }
       }


       private Constraint getSingleConstraint() {
           // Callers check hasSingleConstraint first; on an empty collection next() would throw.
           return (Constraint) constraints.iterator().next();
       }
       
       private int getCount() {
           // A null collection counts as empty.
           return constraints == null ? 0 : constraints.size();
       }

       protected void initType() {
           String init = null;
           // Leading null types are skipped until the first non-null one; after that any
           // difference, null included, leaves the field null. For example, [null, "JLabel"] gives
           // "JLabel", but ["JLabel", null] and ["JLabel", "JButton"] give null.
           for (Iterator iter = constraints.iterator(); iter.hasNext();) {
               Constraint info = (Constraint) iter.next();
               String type = info.getComponentClassName();
               if (init == null) {
                   init = type;
               } else {
                   if (!init.equals(type)) return;
               }
           }
           this.type = init;
       }
   
       protected void initVAlign() {
           Object init = null;
           // Same rule as initType, comparing vertical alignments with equals.
           for (Iterator iter = constraints.iterator(); iter.hasNext();) {
               Constraint info = (Constraint) iter.next();
               Object type = info.getVAlignment();
               if (init == null) {
                   init = type;
               } else {
                   if (!init.equals(type)) return;
               }
           }
           this.vAlign = init;
       }


       protected void initHAlign() {
           Object init = null;
           // Same rule as initType, comparing horizontal alignments with equals.
           for (Iterator iter = constraints.iterator(); iter.hasNext();) {
               Constraint info = (Constraint) iter.next();
               Object type = info.getHAlignment();
               if (init == null) {
                   init = type;
               } else {
                   if (!init.equals(type)) return;
               }
           }
           this.hAlign = init;
       }


       
   }
}
