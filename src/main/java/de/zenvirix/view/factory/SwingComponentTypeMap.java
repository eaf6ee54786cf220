/*
 * Extends the default type map with Swing entries: basic components, three container types, six
 * scrollable types and four orientation-specific types built by Instantiator objects rather than
 * by class. The constructor fills all of these, so a new instance is ready to use; the classes are
 * resolved while it runs, and a missing one aborts construction with NoClassDefFoundError.
 * Instantiator types live in their own map, reached through factoryHook when a key has no class
 * entry, and getComponentTypes adds them to the listed types.
 */
package de.zenvirix.view.factory;

import java.awt.Adjustable;
import java.util.Map;
import java.util.Set;

import javax.swing.JProgressBar;
import javax.swing.JScrollBar;
import javax.swing.JSeparator;
import javax.swing.JSlider;
import javax.swing.SwingConstants;

public class SwingComponentTypeMap extends DefaultComponentTypeMap {

    protected Map instantiatorMap;

    public SwingComponentTypeMap() {
        super();
        // The init methods are protected and called from this constructor, so a subclass override
        // runs before that subclass's own fields are initialised.
        initComponentTypes();
        initContainerTypes();
        initScrollableTypes();
        initInstantiatorTypes();
    }

    /**
     * Returns the mapped component types together with the instantiator types.
     */
    public Set getComponentTypes() {
        // Builds a new set on each call, unlike the read-only view of the superclass, so changing
        // the result does not touch the maps.
        Set result = createSet();
        result.addAll(super.getComponentTypes());
        result.addAll(getInstantiatorMap().keySet());
        return result;
    }

    /**
     * Overridden to get the "special" swingempire type / component instance mappings
     */
    protected Object factoryHook(Object abstractComponentIdentifier) {
        // Reached from getComponentInstance only when no class entry exists or instantiation
        // failed; for example "Slider.vertical" has no class entry, so each request returns a new
        // vertical JSlider.
        Instantiator instantiator = (Instantiator) getInstantiatorMap().get(abstractComponentIdentifier);
        if (instantiator != null) return instantiator.instantiate();
        return null;
    }

    protected void addComponentInstantiator(Object type, Instantiator instantiator) {
        getInstantiatorMap().put(type, instantiator);
    }

    
    
    protected void initScrollableTypes() {
        // These keys only mark scrolling; each is also registered as a component type in
        // initComponentTypes.
        addScrollableType("List");
        addScrollableType("TextArea");
        addScrollableType("TextPane");
        addScrollableType("EditorPane");
        addScrollableType("Table");
        addScrollableType("Tree");
    }

    /**
     * Here: setup map for all basic swing component types.
     */
    protected void initComponentTypes() {
        // Each class is resolved once into a static field and reused by later constructions; the
        // button, radio button, check box, toggle button and placeholder keys map to this
        // package's own subclasses.
        addComponentType(
        	"Label", labelClass==null? (labelClass=classForName("javax.swing.JLabel")): labelClass);
        addComponentType(
            "TextField", textFieldClass == null? (textFieldClass=classForName("javax.swing.JTextField")): textFieldClass);
        addComponentType(
            "TextField.formatted", formattedTextFieldClass == null? (formattedTextFieldClass=classForName("javax.swing.JFormattedTextField")): formattedTextFieldClass);
        addComponentType(
            "TextField.password", passwordFieldClass == null? (passwordFieldClass=classForName("javax.swing.JPasswordField")): passwordFieldClass);
        addComponentType(
            "Button", buttonClass == null? (buttonClass=classForName("de.zenvirix.view.JButton")): buttonClass);
        addComponentType(
            "RadioButton", radioButtonClass == null? (radioButtonClass=classForName("de.zenvirix.view.JRadioButton")): radioButtonClass);
        addComponentType(
            "CheckBox", checkBoxClass == null? (checkBoxClass=classForName("de.zenvirix.view.JCheckBox")): checkBoxClass);
        addComponentType(
            "ToggleButton", toggleButtonClass == null? (toggleButtonClass=classForName("de.zenvirix.view.JToggleButton")): toggleButtonClass);
        addComponentType(
            "ComboBox", comboBoxClass == null? (comboBoxClass=classForName("javax.swing.JComboBox")): comboBoxClass);
        addComponentType(
            "Separator", titledSeparatorClass == null? (titledSeparatorClass=classForName("de.zenvirix.forms.view.JTitledSeparator")): titledSeparatorClass);
        
        addComponentType(
            "TextArea", textAreaClass == null? (textAreaClass=classForName("javax.swing.JTextArea")): textAreaClass);
        addComponentType(
            "TextPane", textPaneClass == null? (textPaneClass=classForName("javax.swing.JTextPane")): textPaneClass);
        addComponentType(
            "EditorPane", editorPaneClass == null? (editorPaneClass=classForName("javax.swing.JEditorPane")): editorPaneClass);
        addComponentType(
            "List", listClass == null? (listClass=classForName("javax.swing.JList")): listClass);
        addComponentType(
            "Table", filledTableClass == null? (filledTableClass=classForName("de.zenvirix.view.table.JFilledTable")): filledTableClass);
        addComponentType(
            "Tree", treeClass == null? (treeClass=classForName("javax.swing.JTree")): treeClass);
        addComponentType(
            "Spinner", spinnerClass == null? (spinnerClass=classForName("javax.swing.JSpinner")): spinnerClass);
        addComponentType(
            "Slider", sliderClass == null? (sliderClass=classForName("javax.swing.JSlider")): sliderClass);
        addComponentType(
            "ScrollBar", scrollBarClass == null? (scrollBarClass=classForName("javax.swing.JScrollBar")): scrollBarClass);
        addComponentType(
            "ProgressBar", progressBarClass == null? (progressBarClass=classForName("javax.swing.JProgressBar")): progressBarClass);
        addComponentType(
            "PlaceHolder", placeHolderClass == null? (placeHolderClass=classForName("de.zenvirix.view.JTitledPlaceHolder")): placeHolderClass);
        
    }

    protected void initContainerTypes() {
        addContainerType(
            "Panel", panelClass == null? (panelClass=classForName("javax.swing.JPanel")): panelClass);
        addContainerType(
            "BorderedPanel", borderedPanelClass == null? (borderedPanelClass=classForName("de.zenvirix.view.JTitledBorderPanel")): borderedPanelClass);
        addContainerType(
            "ScrollPane", scrollPaneClass == null? (scrollPaneClass=classForName("javax.swing.JScrollPane")): scrollPaneClass);
    }

    
    protected void initInstantiatorTypes() {
        // Each Instantiator builds a new plain Swing component and passes the orientation to its
        // constructor, which a class entry cannot do because instantiation uses the no-argument
        // constructor.
        addComponentInstantiator("Separator.vertical", new Instantiator() {

            public Object instantiate() {
                return new JSeparator (SwingConstants.VERTICAL);
            }
            
        });
        addComponentInstantiator("Slider.vertical", new Instantiator() {

            public Object instantiate() {
                return new JSlider(SwingConstants.VERTICAL);
            }
        });
        addComponentInstantiator("ScrollBar.horizontal", new Instantiator() {

            public Object instantiate() {
                return new JScrollBar(Adjustable.HORIZONTAL);
            }
        });
        addComponentInstantiator("ProgressBar.vertical", new Instantiator() {

            public Object instantiate() {
                return new JProgressBar(SwingConstants.VERTICAL);
            }
        });
    }

    protected Map getInstantiatorMap() {
        // Created lazily with the inherited createMap, so it exists whichever init method reaches
        // it first.
        if (instantiatorMap == null) {
            instantiatorMap = createMap();
        }
        return instantiatorMap;
    }


          
    /**
     *  
     * Instantiator interface to package client-defined extensions of 
     * component type mappings. Typically, additional component types are
     * intended to map a type to a customized view.
     * 
     */
    public interface Instantiator {
        /**
         * Called for every request of its key; the implementations here return a new component
         * each time.
         */
        Object instantiate();
    }

    static Class classForName(String name) {
        try {
            // Turns a missing class into NoClassDefFoundError so the init methods need not declare
            // ClassNotFoundException.
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            // shouldn't happen...
            throw new NoClassDefFoundError(e.getMessage());
        }
      }
      
      /**
       * Cache of resolved classes, shared by all instances and filled by the first construction.
       */
      static Class labelClass;
      static Class textFieldClass;
      static Class formattedTextFieldClass;
      static Class passwordFieldClass;
      static Class buttonClass;
      static Class radioButtonClass;
      static Class checkBoxClass;
      static Class toggleButtonClass;
      static Class comboBoxClass;
      static Class titledSeparatorClass;
      static Class textAreaClass;
      static Class textPaneClass;
      static Class editorPaneClass;
      static Class listClass;
      static Class filledTableClass;
      static Class treeClass;
      static Class spinnerClass;
      static Class sliderClass;
      static Class scrollBarClass;
      static Class progressBarClass;
      static Class placeHolderClass;
      static Class panelClass;
      static Class borderedPanelClass;
      static Class scrollPaneClass;



}
