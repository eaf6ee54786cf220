/*
 * Connects named Swing components inside an input container to the properties of one bean. Each
 * bind* convenience method builds a BindingMetaData subtype and funnels into
 * bind(BindingMetaData). That method attaches the internal trigger when the metadata commits on
 * focus lost, gets a BindingHandler from the shared BindingMap and hands it the container, the
 * metadata and a value model from getValueModel. Value models come from a lazily created
 * BeanAdapter, optionally wrapped in a BufferedValueModel on the external trigger and, when
 * changes aren't observed, in a DelayedRefresher. commit and flush fire the internal trigger
 * first, then the external one if it exists.
 */
package de.zenvirix.view.binding;

import com.jgoodies.binding.beans.BeanAdapter;
import com.jgoodies.binding.value.BufferedValueModel;
import com.jgoodies.binding.value.Trigger;
import com.jgoodies.binding.value.ValueModel;

import de.zenvirix.support.KleoUtilities;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.SpinnerModel;

/**
 * A BeanBinding binds BeanAdapter valueModels to
 * components in an InputContainer and vice versa.
 * 
 *  This binding uses a BindingHandler per BindingMetaData to bind the comp to the
 *  valueModel and configure the comp.
 *  
 * If the BindingMetaData is set to commit on focus lost, the internal Trigger
 * is used as its focus lost trigger.
 * 
 * @see BeanAdapter
 * @see ValueModel
 */
public class BeanBinding {

    /**
     * Created lazily by getInternalTrigger; it is given to every metadata that commits on focus
     * lost and is fired first by commit and flush.
     */
    protected Trigger internalTrigger;
    /**
     * Created only by getExternalTrigger, which getValueModel calls when buffering is enabled;
     * while it is null, commit and flush fire just the internal trigger.
     */
    protected Trigger externalTrigger;
    protected BeanAdapter beanAdapter;
    /**
     * Fixed into the BeanAdapter when it is created; when false, every value model handed out is
     * also wrapped in a DelayedRefresher.
     */
    protected boolean observeChanges;
    protected JComponent input;
    /**
     * Maps a button name to its EnableMultiplexer, so repeated toggle-dependent calls for the same
     * button share one multiplexer.
     */
    private Map multiplexers;
    /**
     * Read by getValueModel at bind time, so a change affects only properties bound afterwards.
     */
    private boolean triggering;


    /**
     * Starts without a bean; setTarget supplies one later.
     */
    public BeanBinding(JComponent input, boolean observeChanges) {
        this(input, null, observeChanges);
    }

    public BeanBinding(JComponent input, Object bean) {
        this(input, bean, false);
    }

    
    /**
     * Rejects a null container with IllegalArgumentException, so checkBindable passes for the
     * container stored here.
     */
    public BeanBinding(JComponent input, Object bean, boolean withChangeSupport) {
        if (input == null) throw new IllegalArgumentException(
                "The input container must not be null");
        // initialize the model from the bean's property values.
        observeChanges = withChangeSupport;
        this.input = input;
        // Runs after observeChanges is assigned, because setTarget creates the BeanAdapter and
        // createBeanAdapter reads that flag. A null bean skips this, and the adapter is then
        // created on first use.
        if (bean != null)
            setTarget(bean);
    }

    
    
    /**
     * Must be set before the bind calls; value models already handed out keep the buffering they
     * were built with.
     */
    public void setBufferEnabled(boolean bufferEnabled) {
        triggering = bufferEnabled;
    }

    public void setTarget(Object bean) {
        // Flushing first discards buffered edits that belong to the old bean, so they are not
        // carried over to the new one.
        flush();
        getBeanAdapter().setBean(bean);
    }

    public Object getTarget() {
        return getBeanAdapter().getBean();
    }

    public JComponent getInputContainer() {
        return input;
    }

    public boolean isBufferEnabled() {
        return triggering;
    }

    /**
     * Propagates the edits from the model into the bound bean.
     */
    public void commit() {
        // The internal trigger commits the fields bound with commit-on-focus-lost; the external
        // trigger then commits the BufferedValueModels created while buffering was on.
        internalCommit();
        if (externalTrigger != null)
            externalTrigger.triggerCommit();
    }

    /**
     * Resets the edits in the model by discarding all buffers.
     * This resets the form to the bean's current values.
     * Clears all pending edit events.
     */
    public void flush() {
        // Same order as commit: internal buffers are discarded first, then the external ones, if
        // any were created.
        internalFlush();
        if (externalTrigger != null)
            externalTrigger.triggerFlush();
    }
   

    
    /**
     * bind all properties in the argument
     * 
     * @param properties
     */
    public void bind(Collection properties) {
        checkBindable();
        // Each element must be a BindingMetaData or the cast throws ClassCastException; elements
        // before the failing one stay bound.
        for (Iterator iter = properties.iterator(); iter.hasNext();) {
            BindingMetaData property = (BindingMetaData) iter.next();
            bind(property);
        }
    }
    
    // ======================== binding/boolean-----------------------------

    /**
     * Binds the named property to an AbstractButton component
     *   
     * @param propertyName the property to bind
     */
    public void bindBooleanInput(String propertyName) {
        // Component and property share one name.
        bindBooleanInput(propertyName, propertyName);
    }

    /**
     * Binds the property to an AbstractButton component.
     * 
     * @param componentName the name of the component
     * @param propertyName the property to bind
     */
    public void bindBooleanInput(String componentName, String propertyName) {
        checkBindable();
        // Plain metadata whose component class is AbstractButton; the BindingMap chooses the
        // handler from it.
        bind(new BindingMetaData(componentName, propertyName, AbstractButton.class));
    }
    
    // ======================== binding/text--------------------------------
//------------------ bind text JTextField
    
    /**
     * Binds the named property to a JTextField component.
     * 
     * @param propertyName the property to bind
     */
    public void bindTextInput(String propertyName) {
        bindTextInput(propertyName, propertyName);
    }

    /**
     * Binds the named property to a JTextField component.
     * 
     * @param propertyName the property to bind
     * @param editable
     */
    public void bindTextInput(String propertyName, boolean editable) {
        bindTextInput(propertyName, propertyName, editable);
    }

    /**
     * Binds the property to a JTextField component.
     * 
     * @param componentName the name of the component
     * @param propertyName the property to bind
     */
    public void bindTextInput(String componentName, String propertyName) {
        checkBindable();
        bind(new TextBindingMetaData(componentName, propertyName, JTextField.class));
    }

    /**
     * Binds the property to a JTextField component.
     * 
     * @param componentName the name of the component
     * @param propertyName the property to bind
     * @param editable
     */
    public void bindTextInput(String componentName, String propertyName, boolean editable) {
        checkBindable();
        TextBindingMetaData metaData = new TextBindingMetaData(componentName, propertyName,
                JTextField.class);
        // The editable flag travels on the metadata, so it is up to the handler to apply it to the
        // text field.
        metaData.setEditable(editable);
        bind(metaData);
    }

    //------------------ bind text JTextArea
    public void bindTextAreaInput(String propertyName) {
        bindTextAreaInput(propertyName, propertyName);
    }

    public void bindTextAreaInput(String propertyName, boolean editable) {
        bindTextAreaInput(propertyName, propertyName, editable);
    }

    public void bindTextAreaInput(String componentName, String propertyName) {
        checkBindable();
        bind(new TextBindingMetaData(componentName, propertyName, JTextArea.class));
    }

    public void bindTextAreaInput(String componentName, String propertyName, boolean editable) {
        checkBindable();
        TextBindingMetaData metaData = new TextBindingMetaData(componentName, propertyName,
                JTextArea.class);
        // Same pattern as the JTextField variant, differing only in the component class the
        // handler is chosen by.
        metaData.setEditable(editable);
        bind(metaData);
    }

    // ---------------------------- value/formatted

    public void bindFormattedTextInput(String propertyName) {
        bindFormattedTextInput(propertyName, propertyName);
    }

    public void bindFormattedTextInput(String componentName, String propertyName) {
        checkBindable();
        // Only the two names go into the metadata; no component class is passed here.
        bind(new FormattedTextBindingMetaData(componentName, propertyName));
    }

    //---------------------------Value/spinner

    public void bindSpinnerInput(String propertyName) {
        bindSpinnerInput(propertyName, propertyName);
    }

    public void bindSpinnerInput(String propertyName, String modelName) {
        // Passes a null SpinnerModel on to the metadata.
        bindSpinnerInput(propertyName, modelName, null);
    }

    public void bindSpinnerInput(String propertyName, SpinnerModel spinner) {
        bindSpinnerInput(propertyName, propertyName, spinner);
    }

    public void bindSpinnerInput(String propertyName, String modelName, SpinnerModel spinner) {
        checkBindable();
        // propertyName is passed as the first metadata argument and modelName as the second.
        bind(new SpinnerBindingMetaData(propertyName, modelName, spinner));
    }

    // ---------------------------------list / combBox
    /**
     * Binds the combo box named propertyPath to the property of the
     * same name, using listData as list data.
     *
     *@param propertyPath the component and property name
     *@param listData the list data of the combo box
     */
    public void bindComboBoxInput(String propertyPath, Object listData) {
        // One name serves as both the component and the bound selection property.
        bindComboBoxInput(propertyPath, propertyPath, listData);
    }

    public void bindComboBoxInput(String propertyPath, Object listData, boolean editable) {
        bindComboBoxInput(propertyPath, propertyPath, listData, editable);
    }

    public void bindComboBoxInput(String listProperty, String valueProperty, Object listData) {
        checkBindable();
        // Unlike the editable overload, a String listData is passed through unchanged rather than
        // resolved to a value model.
        bind(new ComboBoxBindingMetaData(listProperty, valueProperty, listData));
    }

    public void bindComboBoxInput(String listProperty, String valueProperty, Object listData,
            boolean editable) {
        checkBindable();
        ComboBoxBindingMetaData metaData;
        // some magic: if the listData is a String, treat it as
        // lookup key
        if (listData instanceof String)
            listData = getValueModel((String) listData);
        metaData = new ComboBoxBindingMetaData(listProperty, valueProperty, listData);
        metaData.setEditable(editable);
        bind(metaData);
    }

    //-------------------------------------list /andSelection
    /**
     * Binds the listName with a List and selection.
     * The valueProperty is both the value property of the listentries
     * and the selection value (learning: if the selection is exposed
     * on the beanAdapter, the same valueModel is returned as used
     * as the listselection. If we would choose another name for
     * the selectionPath, the beanAdapter would have to initialze
     * its own valueModel with all accompanying issues of consistency.
     * the "real" bean's selection < - > beanAdapter valueModel)
     *
     * @param listProperty   the list property
     * @param valueProperty   the value property
     * @param selectionProperty     the selection property
     */
    public void bindListAndSelection (String listProperty, String valueProperty, String selectionProperty) {
        // Arguments are reordered here and swapped back in bindListInput, so both entry points
        // hand bindListAndSelectionInput the list, value and selection names in the same roles.
        bindListInput(listProperty, selectionProperty, valueProperty);
    }
    public void bindListInput (String listProperty, String selectionProperty, String valueProperty) {
        bindListAndSelectionInput(listProperty, valueProperty, selectionProperty);
    }
    public void bindListAndSelectionInput(String listProperty, String valueProperty, String selectionProperty) {
        checkBindable();
        ListBindingMetaData metaData = new ListBindingMetaData(listProperty, valueProperty);
        // With a selection property, the selection model comes from getValueModel, so it shares
        // the buffering and commit behaviour of other bound properties; with null, no selection
        // model is set.
        if (selectionProperty != null)
            metaData.setSelectionValueModel(getValueModel(selectionProperty));
        bind(metaData);
    }

//------------------------- binding/radio

/**
 * Binds the property to a group of radio buttons.
 *
 * @param propertyName the property to bind
 * @param radioNames the radio button names
 * @param regularNames the regular component names
 */
    public void bindRadioGroup (String propertyName, List radioNames, List regularNames) {
        // Only reorders the arguments for the list-first overload.
        bindRadioGroup(radioNames, propertyName, regularNames);
    }

/**
 * Binds the property to radio button components identified by names
 *
 * @param radioNames the radio button names
 * @param propertyName the property to bind
 * @param regularNames the regular component names
 */
    public void bindRadioGroup (List radioNames, String propertyName, List regularNames) {
        checkBindable();
        bind(new RadioBindingMetaData(radioNames, propertyName, regularNames));
    }

//---------------------------- bindind/toggle
    public void addToggleDependents(String propertyName, List componentNames ) {
        addToggleDependents(propertyName, componentNames, false);
    }

    public void addInversToggleDependents (String propertyName, List componentNames) {
        // true marks the dependents as inverse on the multiplexer.
        addToggleDependents(propertyName, componentNames, true);
    }

/**
 * Sets the enable state of the component.
 * Does nothing if the component isn't found.
 * 
 * @param name
 * @param enabled
 */
    public void setEnabled(String name, boolean enabled) {
        JComponent component = findComponent(name);
        // An unknown name is ignored rather than reported.
        if (component != null)
            component.setEnabled(enabled);
    }
    
    /**
     * Returns the component with the given name, null if not found. 
     * 
     */
    public JComponent findComponent(String name) {
        // Returns null when no child of the input container carries the name.
        return KleoUtilities.findJChildByName(getInputContainer(), name,
                true);
    }
    //--------------------------private bind/toggle


    private void addToggleDependents(String propertyName, List componentNames, boolean invers) {
        checkBindable();
        // propertyName is used as the name of the controlling button; if no such button exists,
        // the whole call does nothing.
        EnableMultiplexer multiplexer = getEnableMultiplexer(propertyName);
        if (multiplexer == null) return;
        // The flag is set on the shared multiplexer each time, so the latest call for a button
        // decides it, including for dependents added earlier.
        multiplexer.setInvers(invers);

        addToggleDependents(multiplexer, componentNames);
    }


    /**
     * Creates  and maps to the componentName an EnableMultiplexer  if
     * it doesn't already exist. Returns null if there is no
     * AbstractButton with the given name.
     * 
     * @param componentName
     */
    private EnableMultiplexer getEnableMultiplexer(String componentName) {
        EnableMultiplexer multiplexer = (EnableMultiplexer) getMultiplexers().get(componentName);
        // Only missing entries trigger a button search; a failed search caches nothing, so a later
        // call searches again.
        if (multiplexer == null) {
            AbstractButton button = KleoUtilities.findAbstractButton(getInputContainer(), componentName);
            if (button == null) return null;
            multiplexer = new EnableMultiplexer(button);
            getMultiplexers().put(componentName, multiplexer);
        }
        return multiplexer;
    }

    protected void addToggleDependents(EnableMultiplexer multiplexer,
            List componentNames) {
        for (Iterator iter = componentNames.iterator(); iter.hasNext();) {
            // String.valueOf lets the list hold any objects, using their string form as names;
            // names without a matching component are skipped silently.
            String componentName = String.valueOf(iter.next());
            JComponent component = findComponent(componentName);
            if (component != null)
                multiplexer.addDependent(component);
        }
    }


    /**
     * Wrapping order: the adapter model is buffered first, then the refresher wraps the buffer, so
     * the handler talks to the outermost wrapper. Each call builds new wrappers, so binding one
     * property twice yields separate buffers.
     */
    protected ValueModel getValueModel(String propertyName) {
        ValueModel valueModel = getBeanAdapter().getValueModel(propertyName);
        if (isBufferEnabled())
            valueModel = new BufferedValueModel(valueModel, getExternalTrigger());
        if (!observeChanges) {
            valueModel = new DelayedRefresher(valueModel);
        }
        return valueModel;
    }

    protected void bind(BindingMetaData metaData) {
        // Must run before the handler binds, so the handler finds the internal trigger on the
        // metadata; setFocusLostTrigger keeps commitOnFocusLost true because the trigger is
        // non-null.
        if (metaData.isCommitOnFocusLost()) 
            metaData.setFocusLostTrigger(getInternalTrigger());
        BindingHandler binder = getBindingHandler(metaData);
        // The property name falls back to the component name when none was given.
        binder.bind(getInputContainer(), metaData, getValueModel(metaData
                .getPropertyName()));
    }

    protected BindingHandler getBindingHandler(BindingMetaData metaData) {
        // All bindings share the single BindingMap from BindingFactory; subclasses can override
        // this to choose handlers differently.
        return BindingFactory.getBindingMap().getBindingHandler(metaData);
    }

    protected boolean isBindable() {
        return getInputContainer() != null; 
    }

    /**
     * The exception is unchecked, so callers need not catch it.
     */
    protected void checkBindable() throws BindingComponentNotFoundException {
        if (!isBindable()) {
            throw new BindingComponentNotFoundException("cannot bind with null input container");
        }
    }

    /**
     * Causes a commit by triggering all internal Commit listeners
     */
    protected void internalCommit() {
        getInternalTrigger().triggerCommit();
    }

    /**
     * Causes reset of model by discarding all buffered edits
     * from all internal buffers.
     */
    protected void internalFlush() {
        getInternalTrigger().triggerFlush();
    }

    protected Trigger getExternalTrigger() {
        if (externalTrigger == null) {
            externalTrigger = new Trigger();
        }
        return externalTrigger;
    }

    protected BeanAdapter getBeanAdapter() {
        if (beanAdapter == null) {
            beanAdapter = createBeanAdapter();
        }
        return beanAdapter;
    }

    protected BeanAdapter createBeanAdapter() {
        // Starts without a bean; observeChanges decides whether the adapter listens for the bean's
        // property changes.
        return new BeanAdapter((Object)null, observeChanges);
    }

    private Map getMultiplexers() {
        if (multiplexers == null) {
            multiplexers = createMap();
        }
        return multiplexers;
    }

    /**
     * Returns the trigger which is to be committed upon focus lost.
     * Lazyly creates the trigger if necessary. 
     */
    private Trigger getInternalTrigger() {
        if (internalTrigger == null) {
            internalTrigger = new Trigger();
        }
        return internalTrigger;
    }


    private Object[] createArray(ListModel list) {
        Object[] result = new Object[list.getSize()];
        for (int i = 0; i < result.length; i++) {
            result[i] = list.getElementAt(i);
        }
        return result;
    }

    /**
     * Factory hooks that let subclasses use other collection types.
     */
    protected Map createMap() {
        return  new HashMap();
    }

    protected List createList() {
        return new ArrayList();
    }

}
