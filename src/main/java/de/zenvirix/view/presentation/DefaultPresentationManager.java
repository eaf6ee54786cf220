/*
 * Applies a Presentation, which is a list of descriptions keyed by presentation ID, to a Swing
 * container. For each description it finds the component named with that ID through
 * KleoUtilities.findChildByName. It picks a ComponentCustomizer from the CustomizerMap by that
 * component's class and applies the description. A component named ID plus LABEL_POSTFIX gets the
 * same description and is bound as the label. Last, the container itself is handled by the map's
 * form customizer when a description carries the container's own name. While customize runs, the
 * presentation ID and the action factory sit in static fields that the nested customizers read
 * through getGroupID and getActionFactory.
 */
package de.zenvirix.view.presentation;

import de.zenvirix.forms.view.JTitledSeparator;
import de.zenvirix.persistence.ResourceManager;
import de.zenvirix.support.KleoUtilities;
import de.zenvirix.view.JTitledPlaceHolder;

import java.awt.Component;
import java.awt.Container;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

/**
 * Default PresentationManager whose nested classes are the customizers SwingCustomizerMap
 * registers for buttons, labels, panels, separators and placeholders.
 */
public class DefaultPresentationManager implements PresentationManager {

    /**
     * Filled by the constructor through createCustomizerMap and replaceable through
     * setCustomizerMap; getCustomizer and customizeContainer dereference it, so it must not be
     * null while customizing.
     */
    protected CustomizerMap customizerMap;
    /**
     * Static, so it is shared by every manager instance; it is null outside a customize call.
     */
    protected static Object tempResourceID; // used while customizing a UI, to give access to the current 
    // resourceID for customizers that process form components.
    private ActionFactory customActionFactory;
    /**
     * Static copy of customActionFactory, set only for the duration of customize(Container,
     * Presentation, Class) and read by ButtonCustomizer.createDefaultAction.
     */
    private static ActionFactory tempActionFactory;

    public DefaultPresentationManager() {
        super();
        // initCustomizers is overridable and runs from the constructor, so a subclass override of
        // createCustomizerMap runs before the subclass's own field initializers.
        initCustomizers();
    }

    /**
     * Customizes a container  (usually a form or panel) according to its 
     * representation in the given <code>Presentation</code>.
     * 
     * @param container <code>Container</code>.
     * @param presentation <code>Presentation</code>.
     * 
     * @see de.zenvirix.view.presentation.PresentationManager#customize(java.awt.Container, de.zenvirix.view.presentation.Presentation)
     */
    public void customize(Container container, Presentation presentation) {
        // Customizers get a null resource class, which LabelCustomizer passes on to
        // ResourceManager when it resolves an icon.
        customize(container, presentation, null);
    }

    /**
     * Customizes a container  (usually a form or panel) according to its 
     * representation in the given <code>Presentation</code>.
     * The given resource class is passed on to the customizers.
     * 
     * @param container <code>Container</code>.
     * @param presentation <code>Presentation</code>.
     * @param resourceClass <code>Class</code>.
     */
    public void customize(Container container, Presentation presentation, Class resourceClass) {
        // keep the presentation id and the action factory in static fields
        // while customizing, so that customizers can access them. 
        tempResourceID = presentation.getPresentationID();
        // Copied even when null, so a manager without its own factory resets any factory left by
        // an earlier run to the default.
        tempActionFactory = customActionFactory;
        // Example: a description with ID "name" customizes the component named "name", then looks
        // for a component named "nameLabel".
        List descriptions = presentation.getPresentationDescriptions();
        for (Iterator it = descriptions.iterator(); it.hasNext();) {
            PresentationDescription description = (PresentationDescription)it.next();
            Component component = findComponent(container, description.getPresentationID());
            // Descriptions whose ID matches no component are skipped without error, and their
            // label is not searched for either.
            if (component != null) {
                // The customizer is picked by the component's runtime class, not by anything in
                // the description.
                getCustomizer(component).customize(component, description, resourceClass);
                // The label receives the same description as its component, so label and field
                // share text, icon and mnemonic.
                Component label = findComponent(container, getProbableLabelID(description.getPresentationID()));
                if (label != null) {
                    // The label's customizer is looked up by the label's own class; if that is not
                    // a LabelCustomizer, the label is still customized but not bound to its
                    // component.
                    ComponentCustomizer customizer = getCustomizer(label);
                    customizer.customize(label, description, resourceClass);
                    if (customizer instanceof LabelCustomizer) {
                        ((LabelCustomizer)customizer).setLabelFor(label, component);
                    }
                }
            }
        }
        // Runs after all descriptions, but still before the static fields are cleared, so the form
        // customizer can read them too.
        customizeContainer(container, presentation, resourceClass);
        // Clearing makes getGroupID return null and getActionFactory return the default again once
        // customization ends.
        tempResourceID = null;
        tempActionFactory = null;
    }

    /**
     * The customizer chosen by the component's class decides which fields the new description
     * gets; DefaultComponentCustomizer fills ID, text and tooltip.
     */
    public PresentationDescription createPresentationDescription(Component component) {
        return getCustomizer(component).createDescription(component);
    }

    public CustomizerMap getCustomizerMap() {
        return customizerMap;
    }

    public void setCustomizerMap(CustomizerMap customizerMap) {
        this.customizerMap = customizerMap;
    }

    /**
     * Sets the custom action factory to be used in customization. 
     * 
     * @param customActionFactory <code>ActionFactory</code>.
     */
    public void setActionFactory(ActionFactory customActionFactory) {
        this.customActionFactory = customActionFactory;
    }

    /**
     * Accesses the action factory currently used for customization.
     * If no factory is set, the default (ActionFactory.getInstance()) 
     * is returned.
     *  
     * @return <code>ActionFactory</code>.
     */
    public static ActionFactory getActionFactory() {
        // Outside customize, or when no factory was set, the shared default factory is used.
        if (tempActionFactory == null) return ActionFactory.getInstance();
        return tempActionFactory; 
    }

    /**
     * Returns the resourcesID for the resources currently used for 
     * customization, or null if no customization is running.
     */
    public static Object getGroupID() {
        // Returns the ID of the Presentation being applied, which ButtonCustomizer uses as the
        // group when it registers new actions.
        return tempResourceID;
    }

    /**
     * Derives the name a label for the given component is expected to have.
     */
    protected Object getProbableLabelID(Object componentID) {
        if (componentID == null) return null;
        // Example: componentID "name" gives "nameLabel"; a null ID gives null, which findComponent
        // turns into no match.
        return componentID.toString() + PresentationManager.LABEL_POSTFIX;
    }

    protected ComponentCustomizer getCustomizer(Component component) {
        // The lookup key is the component's concrete class; how the map resolves classes without
        // an entry depends on CustomizerMap.
        return customizerMap.getCustomizer(component.getClass());
    }

    /**
     * IDs are compared as strings with component names, so a non-String ID matches through its
     * toString().
     */
    protected Component findComponent(Container container, Object componentID) {
        // A null ID never matches, not even a component whose name is null.
        if (componentID == null) return null;
        return KleoUtilities.findChildByName(container, componentID.toString(), true);
    }

    /**
     * Customizes the given container from the given presentation. Does 
     * nothing if there is no description found for the container or
     * if there is a component with the same ID as the container.
     * 
     * @param container
     * @param presentation
     * @param resourceClass
     */
    private void customizeContainer(Container container, Presentation presentation, Class resourceClass ) {
        // The container's own name serves as its presentation ID; a container without a name gets
        // a null ID and is left alone.
        PresentationDescription presentationDescription = findDescription(presentation, container.getName());
        if (presentationDescription != null) {
            // Example: a form named "address" with a description "address" is customized only if
            // no component inside it is also named "address".
            if (findComponent(container, container.getName()) == null) {
                // a child component with the container's name would own this description
                customizerMap.getFormCustomizer().customize(container, presentationDescription, resourceClass);
            }
        }        
    }

    /**
     * Returns the PresentationDescription described in the given presentation which 
     * has the given componentID as the presentationID, or <code>null</code>
     * if there is no such description.
     * 
     * @param presentation <code>Presentation</code>.
     * @param componentID Object.
     * @return PresentationDescription or null.
     */
    private PresentationDescription findDescription(Presentation presentation, Object componentID) {
        // Guards the equals call below, since componentID is its receiver.
        if (componentID == null) return null;
        List descriptions = presentation.getPresentationDescriptions();
        // Linear scan in list order; with duplicate IDs the first description wins.
        for (Iterator it = descriptions.iterator(); it.hasNext();) {
            PresentationDescription description = (PresentationDescription)it.next();
            // description.getPresentationID().equals(componentID) is not guarded for null ...
            if (componentID.equals(description.getPresentationID())) return description;
        }
        // Returned both for an empty description list and for no match.
        return null;
        
    }
    /**
     * Initializes the map of <code>ComponentCustomizer</code>s which are used 
     * for all general customizations.
     * 
     */
    protected void initCustomizers() {
        // Template hook: subclasses change the customizers by overriding createCustomizerMap, or
        // by overriding this method itself.
        customizerMap = createCustomizerMap();
    }

    /**
     * Template method. Creates and returns the customizerMap instance to 
     * use. Default implementation creates a SwingCustomizerMap with all 
     * default customizers.
     * @return CustomizerMap.
     */
    protected CustomizerMap createCustomizerMap() {
        // A new map per manager instance, so changing one manager's map does not affect others.
        return new SwingCustomizerMap();
    }

    /**
     * ComponentCustomizer which works for de.zenvirix.view.JTitledPlaceHolder and its settings.
     */
    public static class PlaceHolderCustomizer extends DefaultComponentCustomizer {
        
        /** 
         * {@inheritDoc}
         * Overridden to cast the component to de.zenvirix.view.JTitledPlaceHolder and 
         * configure its text. Does only the super customization if 
         * the given component is not an instance of JTitledPlaceHolder.
         */
        public void customize(Component component, PresentationDescription description, Class resourceClass) {
            // The super call sets the tooltip, which happens even for components that are not
            // placeholders.
            super.customize(component, description, resourceClass);
            if (!(component instanceof JTitledPlaceHolder)) return;
            JTitledPlaceHolder holder = (JTitledPlaceHolder)component; 
            // A description without text passes null, which replaces any text the placeholder had.
            holder.setText(description.getText());
            
        }
        
    }

    /**
     * ComponentCustomizer which works for de.zenvirix.view.JTitledSeparator and its settings.
     */
    public static class SeparatorCustomizer extends DefaultComponentCustomizer {
        
        /** 
         * {@inheritDoc}
         * Overridden to cast the component to de.zenvirix.view.JTitledSeparator and 
         * configure its text. Does only the super customization if 
         * the given component is not an instance of JTitledSeparator.
         */
        public void customize(Component component, PresentationDescription description, Class resourceClass) {
            // The tooltip is set first, as for every DefaultComponentCustomizer subclass.
            super.customize(component, description, resourceClass);
            if (!(component instanceof JTitledSeparator)) return;
            JTitledSeparator separator = (JTitledSeparator)component; 
            // A null description text is passed straight to the separator.
            separator.setText(description.getText());
            
        }
        
    }

    
    /**
     * ComponentCustomizer which works for JLabel 
     * and its settings.  
     */
    public static class LabelCustomizer extends DefaultComponentCustomizer {
        /**
         * Appended only when useLabelEnding(JLabel, String) returns true, which this class never
         * does, so by default labels get no ending.
         */
        private String labelEnding = ":";

        /** 
         * {@inheritDoc}
         * Overridden to cast the component to JLabel and 
         * configure its settings. Does only the super customization if 
         * the given component is not an instance of JLabel.
         */
        public void customize(Component component, PresentationDescription description, Class resourceClass) {
            // The tooltip is applied before the label-specific settings, so a label ends up with
            // the description's tooltip as well.
            super.customize(component, description, resourceClass);
            if (!(component instanceof JLabel)) return;
            // Split out so that other code can customize a JLabel without the tooltip step.
            customizeLabel((JLabel)component, description, resourceClass);
        }

        /**
         * Customizes the given label's icon, mnemonic and text from the given description.
         * 
         * @param label
         * @param description
         * @param resourceClass
         */
        public void customizeLabel(JLabel label, PresentationDescription description, Class resourceClass) {
            // A description without an icon clears any icon the label already had; otherwise the
            // name is resolved by ResourceManager relative to resourceClass.
            label.setIcon(description.getIcon() == null 
                    ? null 
                    : ResourceManager.getInstance().getIcon(description.getIcon(), resourceClass));
            // Only the first character counts, upper-cased: "n" and "name" both give 'N'.
            String mnemonic = description.getMnemonic();
            // A null or empty mnemonic leaves the label's current mnemonic unchanged, unlike icon
            // and text, which are always overwritten.
            if (mnemonic != null && mnemonic.length() > 0) {
                label.setDisplayedMnemonic(Character.toUpperCase(mnemonic.charAt(0)));
            }
            // Text goes through setLabelText so that subclasses can control the ending.
            setLabelText(label, description.getText());
        }
        
        
        /**
         * Sets the text to the label, appending the label ending if required.
         * 
         * @param label
         * @param text
         */
        protected void setLabelText(JLabel label, String text) {
            // Example: if a subclass returns true for "Name", the label shows "Name:".
            if (useLabelEnding(label, text)) {
                text = text + getLabelEnding();
            }
            // A null text is set as is and clears the label.
            label.setText(text);
        }

        /**
         * Returns a boolean indicating whether or not to use a labelEnding. 
         * Here: always false. Subclasses may override.
         * 
         * @param label <code>JLabel</code>.
         * @param text <code>String</code>.
         * @return boolean indicating whether or not to use the ending.
         * 
         * @see #useLabelEnding(String text)
         */
        protected boolean useLabelEnding(JLabel label, String text) {
            // The hook setLabelText consults; a subclass can enable the ending by delegating to
            // useLabelEnding(String).
            return false;
        }
        
        /**
         * Returns a boolean indicating whether or not to use a labelEnding. 
         * 
         * @param text <code>String</code>.
         * @return boolean indicating whether or not to use the ending.
         */
        protected boolean useLabelEnding(String text) {
            // Example: "Name" gives true, "Name:" gives false so the colon is not doubled, and
            // null gives false.
            return (text != null) && !text.endsWith(getLabelEnding());
        }

        /** 
         * Returns the label-ending string to be used while customizing text. 
         * Returns ":" by default. 
         * @return String.
         */
        protected String getLabelEnding() {
            // Subclasses can override to change the ending; the field itself has no setter.
            return labelEnding;
        }

        /** 
         * Sets the component as the labelFor of the label and registers a 
         * listener which keeps the label's enabled state in sync with the component.
         * Does nothing if the given label is not a JLabel.
         *  
         * @param label Component of type JLabel.
         * @param labelFor Component which labelFor is to be configured if possible.
         */
        public void setLabelFor(Component label, Component labelFor) {
            // Non-JLabels are ignored, so no listener is added for them either.
            if (!(label instanceof JLabel)) return;
            JLabel jLabel = (JLabel)label;
            jLabel.setLabelFor(labelFor);
            jLabel.setEnabled(labelFor.isEnabled());
            // A new listener is added on each call, and it holds the label for as long as the
            // component keeps it.
            labelFor.addPropertyChangeListener(createPropertyChangeListener(jLabel));
        }

        /**
         * @param dependent Component whose enabled state follows the observed component.
         * @return PropertyChangeListener.
         */
        private PropertyChangeListener createPropertyChangeListener(final Component dependent) {
            return new PropertyChangeListener() {

                public void propertyChange(PropertyChangeEvent evt) {
                    // Only enabled changes are mirrored; other property changes of the component
                    // are ignored.
                    if (!"enabled".equals(evt.getPropertyName())) return;

                    // The label follows the component: disabling the field greys out its label.
                    dependent.setEnabled(((Boolean)evt.getNewValue()).booleanValue());
                }};
        }
        
    }

    
    /**
     * ComponentCustomizer which works for AbstractButton components.  
     * It configures its action settings via an action registered 
     * with the actionFactory. <p>
     * Settings: if the button has an action, it is used and the presentationDescription
     * setting is applied, otherwise a new action is created and set in 
     * the customized component. 
     * 
     * @see javax.swing.AbstractButton
     * 
     */
    public static class ButtonCustomizer extends DefaultComponentCustomizer {

        /** 
         * {@inheritDoc}
         * Overridden to cast the component to AbstractButton and 
         * configure its action settings. Does only the super customization
         * if the given component is not an instance of AbstractButton.
         */
        public void customize(Component component, PresentationDescription description, Class resourceClass) {
            // Non-buttons get only the default tooltip handling.
            if (!(component instanceof AbstractButton)) {
                super.customize(component, description, resourceClass);
                return;
            }
            // For buttons the super call is skipped, so the tooltip is not set here directly; all
            // settings go through the button's action.
            customizeButton((AbstractButton)component, description, resourceClass);
        }

        /**
         * Customizes the given button's action from the description.
         * If the button has no action, a new one is created, registered 
         * and set to the button.
         * 
         * @param button AbstractButton.
         * @param description PresentationDescription. 
         * @param resourceClass Class.
         */
        public void customizeButton(AbstractButton button, PresentationDescription description, Class resourceClass) {
            // An existing action is kept and its settings are overwritten from the description.
            Action action = button.getAction();
            if (action == null) {
                // The new action is registered under the button's component name, which is also
                // the description's ID when called from customize.
                action = createDefaultAction(button.getName());
                button.setAction(action);
            }
            // The description is applied to the action rather than to the button, so other
            // components sharing the action change with it.
            ActionHelper.customizeFromPresentation(action, description, resourceClass);
        }

        protected Action createDefaultAction(String string) {
            // Uses the statics of the manager run, so outside customize the default factory and a
            // null group are used.
            return getActionFactory().registerAction(string, getGroupID());
        }

    }
 
    /**
     * Customizer for the form container itself; SwingCustomizerMap installs it as the form
     * customizer that customizeContainer calls.
     */
    public static class PanelCustomizer extends DefaultComponentCustomizer {

        /**
         * {@inheritDoc}
         * Overridden to do panel specific decoration only. If the given 
         * component is not a JPanel, doesn't do anything.
         */
        public void customize(Component component, PresentationDescription description, Class resourceClass) {
            // Unlike the other customizers, nothing at all happens for non-panels, not even the
            // tooltip.
            if (!(component instanceof JPanel)) return;
            customizePanel((JPanel)component, description);
        }

        /**
         * @param panel
         * @param description
         */
        private void customizePanel(JPanel panel, PresentationDescription description) {
            // The description text becomes the border title; panels without a border or without
            // text stay undecorated.
            if (shouldDecorate(panel, description)) {
                decorateBorder(panel, description.getText());
            }
        }

        /**
         * Returns a boolean indicating whether or not to execute the border decoration.
         * Returns true if the given description text is <em>not</em> empty (null or length == 0)
         * <em>and</em> the component has a border.
         * 
         * @param panel JPanel.
         * @param description PresentationDescription.
         * @return boolean.
         */
        private boolean shouldDecorate(JPanel panel, PresentationDescription description) {
            // The null check comes before the length call so that a null text cannot throw.
            return (description.getText() != null) 
                && (panel.getBorder() != null)
                && (description.getText().length() > 0);
        }

        /**
         * Decorates the given panel's border with a TitledBorder with the 
         * given title.
         * 
         * @param panel <code>JPanel</code>.
         * @param title <code>String</code> to be displayed in the border.
         */
        private void decorateBorder(JPanel panel, String title) {
            // The old border is kept as the inner part of a compound border, with the title
            // outside it.
            Border useBorder = panel.getBorder();
            // Each call wraps the current border again, so customizing the same panel twice nests
            // two titled borders.
            panel.setBorder(BorderFactory.createCompoundBorder(
                    BorderFactory.createTitledBorder(title),useBorder));
            
        }
    }

    
    /**
     * Default implementation of ComponentCustomizer. Does some basic customization
     * of component from the settings of the presentationDescription.
     */
    public static class DefaultComponentCustomizer implements ComponentCustomizer {

        /**
         * {@inheritDoc} 
         * Delegates to customize(Component, PresentationDescription, Class) with 
         * null argument
         * 
         * @param component <code>Component</code>.
         * @param description <code>PresentationDescription</code>.
         * 
         * @see de.zenvirix.view.presentation.ComponentCustomizer#customize(java.awt.Component, de.zenvirix.view.presentation.PresentationDescription)
         */
        public void customize(Component component, PresentationDescription description) {
            // Same result as passing a null resource class to the three-argument method.
            customize(component, description, null);
        }

        /** 
         * {@inheritDoc}
         * Does some basic customization. <p>
         * 
         * Default impl does set the description's tooltip to the component.
         * Subclasses should override if customizing is dependent on 
         * the resource class. 
         * 
         * @param component <code>Component</code>.
         * @param description <code>PresentationDescription</code>.
         * 
         */
        public void customize(Component component,
                PresentationDescription description, Class resourceClass) {
            // Non-Swing AWT components have no tooltip and are left unchanged; a null tooltip
            // clears an existing one.
            if (component instanceof JComponent) {
                ((JComponent)component).setToolTipText(description.getToolTipText());
            }
            
        }

        /**
         * {@inheritDoc} 
         * Creates a new description with its componentID set to the given component's name,
         * sets the component's tooltip as the description's tooltip value and uses the 
         * component's name as default text.
         * 
         * @param component <code>Component</code>. 
         * @return <code>PresentationDescription</code>.
         * @see de.zenvirix.view.presentation.ComponentCustomizer#createDescription(java.awt.Component)
         * @see #createPresentationDescription(String)
         */
        public PresentationDescription createDescription(Component component) {
            // The component name serves as both the ID and the default text, so a component
            // without a name yields a description with null ID and text.
            PresentationDescription description = createPresentationDescription(component.getName());
            description.setText(component.getName());
            if (component instanceof JComponent) {
                // Only JComponents contribute a tooltip; for other components the description's
                // tooltip stays unset.
                description.setToolTipText(((JComponent)component).getToolTipText());
            }
            return description;
        }

        /** 
         * Creates and returns a new description with the given componentID. Here a 
         * DefaultPresentationDescription is created. Clients should override if 
         * some other description is to be used explicitly.
         *  
         * @return PresentationDescription.
         */
        protected PresentationDescription createPresentationDescription(String componentID) {
            // Override hook for the description type; createDescription relies on it.
            return new DefaultPresentationDescription(componentID);
        }
        
    }
}
