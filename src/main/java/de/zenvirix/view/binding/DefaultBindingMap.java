/*
 * Resolves and runs the Swing binding for one piece of binding metadata. getBindingHandler looks
 * up a handler by the metadata's own class, then its component class, then its target class, and
 * throws when none of the three is mapped. Each nested handler finds its component under the
 * binding parent by component name, throws BindingComponentNotFoundException when that search
 * fails, and then connects the component to the given ValueModel. Text fields that have a
 * focus-lost trigger get a buffered model and an ActionFocusHandler that commits the buffer on
 * Enter or on permanent focus loss.
 */
package de.zenvirix.view.binding;

import com.jgoodies.binding.adapter.Bindings;
import com.jgoodies.binding.adapter.ComboBoxAdapter;
import com.jgoodies.binding.adapter.DocumentAdapter;
import com.jgoodies.binding.adapter.ToggleButtonAdapter;
import com.jgoodies.binding.list.SelectionInList;
import com.jgoodies.binding.value.BufferedValueModel;
import com.jgoodies.binding.value.Trigger;
import com.jgoodies.binding.value.ValueModel;

import de.zenvirix.support.HandlerMap;
import de.zenvirix.support.KleoUtilities;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.SpinnerModel;
import javax.swing.text.JTextComponent;

/**
 * Mapping of binding metadata types and component types (classes) 
 * to actual binding implementations.
 * 
 * An attempt to get a handler for metadata without a mapping for its
 * metadata class, component class or target class is responded
 * by a BindingHandlerNotFoundException.
 */
public class DefaultBindingMap extends HandlerMap implements BindingMap {

    /**
     * The map is filled during construction, so a subclass that overrides initBindingHandlers runs
     * its override before its own field initializers have run.
     */
    public DefaultBindingMap() {
        initBindingHandlers();
    }
    
    /**
     * {@inheritDoc}
     */
    public BindingHandler getBindingHandler(BindingMetaData metaData) {
        // The metadata class is tried first, so a specific metadata type such as
        // RadioBindingMetaData wins over any entry for its component or target class.
        Object handler = getHandler(metaData.getClass());
        // if no find by metadata, try the component class, then the target class
        if (handler == null) {
            handler = getHandler(metaData.getComponentClass());
        }
        if (handler == null) {
            handler = getHandler(metaData.getTargetClass());
        }
        if (handler == null) {
            // The exception is raised only after all three keys have come back empty.
            throw new BindingHandlerNotFoundException(metaData);
        }
        // The cast holds because checkType accepts only BindingHandler instances for this map.
        return (BindingHandler) handler;
    }

    
    /**
     * add a mapping as overload of the superclass method.
     * @param metaClass
     * @param binderType
     */
    public void addBindingHandler(Class metaClass, Class binderType) {
        // Both overloads hand the pair unchanged to the HandlerMap methods, keyed by class or by
        // class name.
        addHandler(metaClass, binderType);
    }

    /**
     * add a mapping as overload of the superclass method.
     * @param metaClassName
     * @param binderType
     */
    public void addBindingHandler(String metaClassName, String binderType) {
        addHandler(metaClassName, binderType);
    }

    /**
     * Accepts a handler object only if it implements BindingHandler, narrowing the handler type
     * that HandlerMap accepts for this map.
     */
    protected boolean checkType(Object handler) {
        return handler instanceof BindingHandler;
    }

    /**
     * Initially fills the map with mappings from metadata to binding types.
     */
    protected void initBindingHandlers() {
        // A new map is created first, so calling this again discards every earlier mapping,
        // including ones added through addBindingHandler.
        handlers = createMap();
        // Most handlers are registered twice, under a component class and under a metadata class,
        // so either lookup step can find them.
        addBindingHandler(JFormattedTextField.class, FormattedTextBindingHandler.class);
        addBindingHandler(FormattedTextBindingMetaData.class, FormattedTextBindingHandler.class);
        addBindingHandler(JSpinner.class, SpinnerBindingHandler.class);
        addBindingHandler(SpinnerBindingMetaData.class, SpinnerBindingHandler.class);
        // JTextComponent is the ancestor of JTextField and JTextArea
        addBindingHandler(TextBindingMetaData.class, TextBindingHandler.class);
        addBindingHandler(JTextComponent.class, TextBindingHandler.class);
        addBindingHandler(ComboBoxBindingMetaData.class, ComboBoxBindingHandler.class);
        addBindingHandler(JComboBox.class, ComboBoxBindingHandler.class);
        // List and radio bindings are keyed only by their metadata classes, so their metadata
        // types must be used to reach these handlers.
        addBindingHandler(ListBindingMetaData.class, ListBindingHandler.class);
        // AbstractButton is the ancestor of JRadioButton, JToggleButton, JMenuItem 
        addBindingHandler(AbstractButton.class, BooleanBindingHandler.class);
        addBindingHandler(RadioBindingMetaData.class, RadioBindingHandler.class);
    }

    /**
     * Generic binding handler for JFormattedTextField.
     */
    public static class FormattedTextBindingHandler implements BindingHandler {

        /**
         * Finds the field through KleoUtilities by the metadata's component name.
         */
        public void bind(JComponent bindingParent, BindingMetaData metaData, ValueModel valueModel) {
            JFormattedTextField component = KleoUtilities.findFormattedText(
                    bindingParent, metaData.getComponentName());
            if (component == null) {
                throw new BindingComponentNotFoundException(bindingParent, metaData);
            }
            // The JGoodies binding connects the field's value to the model directly, with no
            // focus-lost trigger involved.
            Bindings.bind(component, valueModel);
        }
        
    }

    /**
     * Generic binding handler for JSpinner.
     */
    public static class SpinnerBindingHandler implements BindingHandler {

        public void bind(JComponent bindingParent, BindingMetaData metaData, ValueModel valueModel) {
            JSpinner spinner = KleoUtilities.findSpinner(
                    bindingParent, metaData.getComponentName());
            if (spinner == null) {
                throw new BindingComponentNotFoundException(bindingParent, metaData);
            }
            // A model supplied by SpinnerBindingMetaData replaces the spinner's own model; with
            // any other metadata, or a null model, the existing spinner model is kept.
            SpinnerModel spinnerModel = null;
            if (metaData instanceof SpinnerBindingMetaData) {
                spinnerModel = ((SpinnerBindingMetaData) metaData).getModel();
            }
            if (spinnerModel == null) {
                spinnerModel = spinner.getModel();
            } else {
                spinner.setModel(spinnerModel);
            }
            // The connector links the chosen spinner model with the value model; no reference to
            // it is kept here.
            new SpinnerConnector(spinnerModel, valueModel);
        }
        
    }

    /**
     * Implements the cancel action for a buffered ValueModel.
     */
    public static class TriggerCancelAction extends AbstractAction {
        /**
         * Shared with the buffered model that the trigger controls, so a flush discards that
         * model's pending edits.
         */
        private Trigger trigger;

        public TriggerCancelAction(Trigger bufferedValueModelTrigger) {
            this.trigger = bufferedValueModelTrigger;
        }
        
        public void actionPerformed(ActionEvent e) {
            trigger.triggerFlush();
        }
        
    }
    
    /**
     * Handles ActionCommit and FocusLost.
     * <ul> 
     * <li> ActionEvent triggers a commit.
     * <li> focusLost triggers a commit, except temporary loss.
     * </ul>
     */
    private static class ActionFocusHandler extends FocusAdapter implements ActionListener {
            
        /**
         * The trigger of the BufferedValueModel built in bindTextComponent; committing it writes
         * buffered text through to the stored model.
         */
        private Trigger trigger;

        public ActionFocusHandler(Trigger bufferedValueModelTrigger) {
            this.trigger = bufferedValueModelTrigger;
        }
        
        /**
         * Commits the trigger if focus is lost permanently.
         */
        @Override
        public void focusLost(FocusEvent e) {
            // Temporary losses, such as focus moving to another window or a popup, leave the
            // buffer uncommitted.
            if (!e.isTemporary()) {
                // The event argument is not read, so passing null is enough to commit.
                actionPerformed(null);
            }
        }

        public void actionPerformed(ActionEvent e) {
            trigger.triggerCommit();
        }

    }

    
    /**
     * Generic binding handler for JTextComponent.
     */
    public static class TextBindingHandler implements BindingHandler {
            
            /**
             * Lookup and failure follow the same pattern as the other handlers, then the work is
             * delegated to bindTextComponent so subclasses can reuse it with a component they
             * found themselves.
             */
            public void bind(JComponent bindingParent, BindingMetaData metaData, ValueModel valueModel) {
            JTextComponent component = KleoUtilities.findTextComponent(
                    bindingParent, metaData.getComponentName());
            if (component == null) {
                throw new BindingComponentNotFoundException(bindingParent, metaData);
            }
            bindTextComponent(component, metaData, valueModel);
        }
        
        protected void bindTextComponent(JTextComponent textComp, BindingMetaData metaData, 
                ValueModel storedValue) {
            // With no focus-lost trigger the text edits go straight to the stored model on each
            // document change.
            ValueModel valueModel = storedValue;
            if (metaData.getFocusLostTrigger() != null) {
                // With a trigger, edits collect in the buffer and reach storedValue only when the
                // trigger commits.
                valueModel = new BufferedValueModel(storedValue, metaData.getFocusLostTrigger());
            }
            // The DocumentAdapter is built around the component's current document, so that
            // document keeps holding the text while its content is synchronised with the model.
            textComp.setDocument( new DocumentAdapter(
                    valueModel, textComp.getDocument()));
            // Editability is only changed for TextBindingMetaData; other metadata leave the
            // component's editable flag as it was.
            if (metaData instanceof TextBindingMetaData) {
                TextBindingMetaData textMeta = (TextBindingMetaData) metaData;
                textComp.setEditable(textMeta.isEditable());
            }
            // Called after the document swap, so listeners are added only once the buffered model
            // is in place.
            configure(textComp, metaData);
        }

        /**
         * Does nothing without a trigger, because there would be no buffer to commit.
         */
        protected void configure(JTextComponent textComp, BindingMetaData metaData) {
            if (metaData.getFocusLostTrigger() == null) return;
            ActionFocusHandler handler = new ActionFocusHandler(
                    metaData.getFocusLostTrigger());
            textComp.addFocusListener(handler);
            // Only JTextField fires action events on Enter, so other text components commit on
            // permanent focus loss alone.
            if (textComp instanceof JTextField) {
                ((JTextField) textComp).addActionListener(handler);
            }
            
        }

    }

    /**
     * Generic binding handler for JComboBox.
     */
    public static class ComboBoxBindingHandler implements BindingHandler {
            
        public void bind(JComponent bindingParent, BindingMetaData metaData, ValueModel valueModel) {
            JComboBox component = KleoUtilities.findComboBox(
                    bindingParent, metaData.getComponentName());
            if (component == null) {
                throw new BindingComponentNotFoundException(bindingParent, metaData);
            }
            // The list source comes from ComboBoxBindingMetaData when it has one, otherwise from
            // the combo box's current model.
            Object listObject = null;
            if (metaData instanceof ComboBoxBindingMetaData) {
                listObject = ((ComboBoxBindingMetaData) metaData).getModel();
            }
            if (listObject == null) {
                listObject = component.getModel();
            }
            // The new model reads its items from the list source and keeps its selection in
            // valueModel.
            component.setModel(createComboBoxModel(valueModel, listObject));
            // The editable flag is set only for ComboBoxBindingMetaData; other metadata leave it
            // unchanged.
            if (metaData instanceof ComboBoxBindingMetaData) {
                component.setEditable(((ComboBoxBindingMetaData) metaData).isEditable());
            }
        }

        private ComboBoxModel createComboBoxModel(ValueModel valueModel, Object listObject) {
            // ListModel is tested first, and a model taken from the combo box is always a
            // ListModel because ComboBoxModel extends it. For example, a String[] given through
            // the metadata falls through to the Object[] branch.
            if (listObject instanceof ListModel) {
                return new ComboBoxAdapter((ListModel) listObject, valueModel);
            }
            if (listObject instanceof List) {
                return new ComboBoxAdapter((List) listObject, valueModel);
            }
            if (listObject instanceof Object[]) {
                return new ComboBoxAdapter((Object[]) listObject, valueModel);
            }
            if (listObject instanceof ValueModel) {
                return new ComboBoxAdapter((ValueModel) listObject, valueModel);
            }
            // A metadata model of any other type ends up here.
            throw new IllegalStateException("type mismatch - should not have happened");
        }
        
    }

    /**
     * Generic binding handler for JList.
     */
    public static class ListBindingHandler implements BindingHandler {
            
        public void bind(JComponent bindingParent, BindingMetaData metaData, ValueModel valueModel) {
            JList component = KleoUtilities.findList(
                    bindingParent, metaData.getComponentName());
            if (component == null) {
                throw new BindingComponentNotFoundException(bindingParent, metaData);
            }
            // Stays null unless ListBindingMetaData carries its own selection holder.
            ValueModel selectionModel = null;
            if (metaData instanceof ListBindingMetaData) {
                selectionModel = ((ListBindingMetaData) metaData).getSelectionValueModel();
            }
            // Here valueModel holds the list itself rather than a selected value.
            Bindings.bind(component, createSelectionInList(valueModel, selectionModel));
        }

        /**
         * Without a selection model the SelectionInList keeps the selection internally; with one,
         * the selected item is also readable and writable through that model.
         */
        private SelectionInList createSelectionInList(ValueModel valueModel, ValueModel selectionModel) {
            if (selectionModel == null) {
                return new SelectionInList(valueModel);
            }
            return new SelectionInList(valueModel, selectionModel);
        }
        
    }

    /**
     * Generic binding handler for AbstractButton. 
     */
    public static class BooleanBindingHandler implements BindingHandler {
            
        public void bind(JComponent bindingParent, BindingMetaData metaData, ValueModel valueModel) {
            AbstractButton component = KleoUtilities.findAbstractButton(
                    bindingParent, metaData.getComponentName());
            if (component == null) {
                throw new BindingComponentNotFoundException(bindingParent, metaData);
            }
            // The enabled flag is captured before the model is replaced, because a ButtonModel
            // keeps its own enabled state, and it is written back afterwards.
            boolean isEnabled = component.isEnabled();
            // The adapter selects the button when valueModel holds true and writes true or false
            // back on toggling.
            component.setModel(new ToggleButtonAdapter(valueModel));
            component.setEnabled(isEnabled);
        }
        
    }
    

    /**
     * Generic binding handler for JRadioButton group.
     */
    public static class RadioBindingHandler implements BindingHandler {
            
        public void bind(JComponent bindingParent, BindingMetaData metaData, ValueModel valueModel) {
            // Any other metadata type is ignored without an error.
            if (!(metaData instanceof RadioBindingMetaData)) return;
            RadioBindingMetaData radioMetaData = (RadioBindingMetaData) metaData;
            // All buttons are looked up before any is bound, so a missing button stops the method
            // with no partial binding.
            List radios = findButtons(bindingParent, radioMetaData);
            for (int i = 0; i < radios.size(); i++) {
                // Button i is bound to option value i, so selecting it stores that option in
                // valueModel and the button shows selected when the model holds that option.
                Bindings.bind((JRadioButton) radios.get(i), valueModel, radioMetaData.getOptionValue(i));
            }
        }

        private List findButtons(JComponent bindingParent, RadioBindingMetaData metaData) {
            List radios = new ArrayList();
            for (int i = 0; i < metaData.getGroupSize(); i++) {
                JRadioButton button = KleoUtilities.findRadioButton(bindingParent, metaData.getComponentID(i));
                // A single missing button fails the whole group with the group's metadata.
                if (button == null) {
                    throw new BindingComponentNotFoundException(bindingParent, metaData);
                }
                radios.add(button);
            }
            return radios;
        }
        
    }
    
    /**
     * Key for registering a cancel action, for example a TriggerCancelAction, in an action map.
     */
    public static final Object CANCEL_ACTION_KEY = "cancelAction";
    
    /**
     * ESCAPE is the key name that KeyStroke.getKeyStroke(String) accepts for the Escape key.
     */
    public static final String CANCEL_KEY_STROKE = "ESCAPE";
}
