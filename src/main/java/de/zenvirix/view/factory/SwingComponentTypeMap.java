/*
 * Extends the default type map with Swing entries: basic components, three container types, six
 * scrollable types and four orientation-specific types built by Instantiator objects rather than
 * by class. The constructor fills all of these, so a new instance is ready to use.
 * Instantiator types live in their own map, reached through factoryHook when a key has no class
 * entry, and getComponentTypes adds them to the listed types.
 */
package de.zenvirix.view.factory;

import de.zenvirix.forms.view.JTitledSeparator;
import de.zenvirix.view.JButton;
import de.zenvirix.view.JCheckBox;
import de.zenvirix.view.JRadioButton;
import de.zenvirix.view.JTitledBorderPanel;
import de.zenvirix.view.JTitledPlaceHolder;
import de.zenvirix.view.JToggleButton;
import de.zenvirix.view.table.JFilledTable;

import java.awt.Adjustable;
import java.util.Map;
import java.util.Set;

import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JProgressBar;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JTree;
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
        // The button, radio button, check box, toggle button and placeholder keys map to this
        // package's own subclasses.
        addComponentType(
        	"Label", JLabel.class);
        addComponentType(
            "TextField", JTextField.class);
        addComponentType(
            "TextField.formatted", JFormattedTextField.class);
        addComponentType(
            "TextField.password", JPasswordField.class);
        addComponentType(
            "Button", JButton.class);
        addComponentType(
            "RadioButton", JRadioButton.class);
        addComponentType(
            "CheckBox", JCheckBox.class);
        addComponentType(
            "ToggleButton", JToggleButton.class);
        addComponentType(
            "ComboBox", JComboBox.class);
        addComponentType(
            "Separator", JTitledSeparator.class);
        
        addComponentType(
            "TextArea", JTextArea.class);
        addComponentType(
            "TextPane", JTextPane.class);
        addComponentType(
            "EditorPane", JEditorPane.class);
        addComponentType(
            "List", JList.class);
        addComponentType(
            "Table", JFilledTable.class);
        addComponentType(
            "Tree", JTree.class);
        addComponentType(
            "Spinner", JSpinner.class);
        addComponentType(
            "Slider", JSlider.class);
        addComponentType(
            "ScrollBar", JScrollBar.class);
        addComponentType(
            "ProgressBar", JProgressBar.class);
        addComponentType(
            "PlaceHolder", JTitledPlaceHolder.class);
        
    }

    protected void initContainerTypes() {
        addContainerType(
            "Panel", JPanel.class);
        addContainerType(
            "BorderedPanel", JTitledBorderPanel.class);
        addContainerType(
            "ScrollPane", JScrollPane.class);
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


}
