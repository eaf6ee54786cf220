/*
 * Static helpers that search AWT/Swing component trees and accessibility trees depth-first, by
 * name or by type. Each search checks a node before its children, takes children in index order
 * and returns the first match, so when names repeat the earliest in that order wins. The typed
 * finders all go through findJChildByName, which starts below the given parent and descends only
 * through JComponents. They return the match if it has the wanted type and null otherwise.
 * Variants with a scrollPane flag search once more inside a matching scroll pane.
 */
package de.zenvirix.support;

import java.awt.Component;
import java.awt.Container;
import java.awt.ScrollPane;
import java.awt.event.MouseListener;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleAction;
import javax.accessibility.AccessibleContext;
import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPasswordField;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.text.JTextComponent;

public class KleoUtilities {

    public static Accessible findAccessibleByName(Accessible accessible, String name) {
        // Matches on the accessible name; a node without an accessible context ends its branch.
        if ((accessible == null) || (name == null)) return null;
        AccessibleContext context = accessible.getAccessibleContext();
        if (context != null) {
            if (name.equals(context.getAccessibleName())) {
                return accessible;
            } else
            {
                for (int i = 0; i < context.getAccessibleChildrenCount(); i++) {
                    Accessible result = findAccessibleByName(context.getAccessibleChild(i), name);
                    if (result != null) return result;
                }
            }
        }
        return null;
    }

    public static AccessibleAction findAccessibleActionByName (Accessible accessible, String name) {
        Accessible action = findAccessibleByName(accessible, name);
        if (action == null) return null;
        // The matched node may support no action, in which case its context returns null and so
        // does this method.
        return action.getAccessibleContext().getAccessibleAction();
    }

    public static JList findListChild(Component parent) {
        // Starts at parent itself and descends through any Container, including plain AWT ones; a
        // null parent fails the instanceof test and gives null.
        if (!(parent instanceof Container)) return null;
        Container container = (Container)parent;
        if (container instanceof JList) return (JList) container;
        for (int i = 0; i < container.getComponentCount(); i++) {
            JList child = KleoUtilities.findListChild(container.getComponent(i));
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /**
     * Same walk as findListChild, stopping at the first JTable.
     */
    public static JTable findTableChild(Component parent) {
        if (!(parent instanceof Container)) return null;
        Container container = (Container)parent;
        if (container instanceof JTable) return (JTable) container;
        for (int i = 0; i < container.getComponentCount(); i++) {
            JTable child = KleoUtilities.findTableChild(container.getComponent(i));
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    public static JComponent findJComponentByName(Component parent, String name) {
        if ((parent == null) || name == null) return null;
        // A plain AWT Container, such as a Panel, ends the branch even when it holds a matching
        // JComponent.
        if (!(parent instanceof JComponent)) return null;
        JComponent container = (JComponent)parent;
        if (name.equals(parent.getName())) {
            return container;
        }
        for (int i = 0; i < container.getComponentCount(); i++) {
            JComponent child = KleoUtilities.findJComponentByName(container.getComponent(i), name);
            if (child != null) {
                return child;
            }
        }
        return null;
    }
    
    /**
     * Searches the children and their subtrees but never parent itself, so a parent that carries
     * the name is not returned.
     */
    public static JComponent findJChildByName(Container parent, String name) {
        for (int i = 0; i < parent.getComponentCount(); i++) {
            JComponent result = KleoUtilities
                    .findJComponentByName(parent.getComponent(i), name);
            if (result != null) {
                return result;
            }
        }
        return null;
    }
    public static JComponent findJChildByName(Container parent, String name, boolean scrollPane) {
        JComponent component = KleoUtilities.findJChildByName(parent, name);
        // If nothing inside the scroll pane carries the name, the result becomes null rather than
        // the scroll pane itself.
        if ((component instanceof JScrollPane) && scrollPane) {
            // we must hope that we get the component we want 
            component = KleoUtilities.findJChildByName((JScrollPane) component, name);
        }
        return component;
        
    }

    public static JLabel findLabel(Container parent, String name) {
        JComponent result = findJChildByName(parent, name);
        // The search stops at the first name match, so a match of another type yields null even if
        // a JLabel with the same name comes later in the tree.
        if (result instanceof JLabel) {
            return (JLabel) result;
        }
        return null;
    }
    
    public static JTextComponent findTextComponent(JComponent root, String name) {
        // The scroll-pane variant finds a text component that shares its name with the JScrollPane
        // around it.
        JComponent child = KleoUtilities.findJChildByName(root, name, true);
        if (child instanceof JTextComponent) return (JTextComponent)  child;
        return null;
    }

    public static JTextField findTextField(Container parent, String name) {
        JComponent result = findJChildByName(parent, name);
        // JPasswordField extends JTextField, so a password field with this name is returned here
        // too.
        if (result instanceof JTextField) {
            return (JTextField) result;
        }
        return null;
    }
    
    public static JPasswordField findPasswordField(Container parent, String name) {
        JComponent result = findJChildByName(parent, name);
        if (result instanceof JPasswordField) {
            return (JPasswordField) result;
        }
        return null;
    }
    
    public static JTextArea findTextArea(Container parent, String name) {
        JComponent result = findJChildByName(parent, name, true);
        if (result instanceof JTextArea) {
            return (JTextArea) result;
        }
        return null;
    }
    
    public static JFormattedTextField findFormattedText(JComponent root, String name) {
        JComponent child = findJChildByName(root, name);
        // Unlike findTextComponent, this does not look inside a scroll pane.
        if (child instanceof JFormattedTextField) return (JFormattedTextField) child;
        return null;
    }

    public static JComboBox findComboBox(Container parent, String name) {
        JComponent result = findJChildByName(parent, name);
        if (result instanceof JComboBox) {
            return (JComboBox) result;
        }
        return null;
    }
    
    public static AbstractButton findAbstractButton(Container parent, String name) {
        JComponent result = findJChildByName(parent, name);
        // Accepts buttons, toggle buttons, check boxes, radio buttons and menu items alike, while
        // findRadioButton and findCheckBox narrow the type.
        if (result instanceof AbstractButton) {
            return (AbstractButton) result;
        }
        return null;
    }
    
    public static JRadioButton findRadioButton(Container parent, String name) {
        JComponent result = findJChildByName(parent, name);
        if (result instanceof JRadioButton) {
            return (JRadioButton) result;
        }
        return null;
    }
    
    public static JCheckBox findCheckBox(Container parent, String name) {
        JComponent result = findJChildByName(parent, name);
        if (result instanceof JCheckBox) {
            return (JCheckBox) result;
        }
        return null;
    }
    
    public static JSpinner findSpinner(Container parent, String name) {
        JComponent result = findJChildByName(parent, name);
        if (result instanceof JSpinner) {
            return (JSpinner) result;
        }
        return null;
    }
    
    public static JSlider findSlider(Container parent, String name) {
        JComponent result = findJChildByName(parent, name);
        if (result instanceof JSlider) {
            return (JSlider) result;
        }
        return null;
    }
    
    public static JProgressBar findProgressBar(Container parent, String name) {
        JComponent result = findJChildByName(parent, name);
        if (result instanceof JProgressBar) {
            return (JProgressBar) result;
        }
        return null;
    }
    
    public static JScrollBar findScrollBar(Container parent, String name) {
        JComponent result = findJChildByName(parent, name);
        if (result instanceof JScrollBar) {
            return (JScrollBar) result;
        }
        return null;
    }

    public static JList findList(Container parent, String name) {
        // This finder, like findTextArea, findTable and findTree, uses the scroll-pane variant;
        // the other typed finders do not.
        JComponent result = findJChildByName(parent, name, true);
        if (result instanceof JList) {
            return (JList) result;
        }
        return null;
    }
    
    public static JTable findTable(Container parent, String name) {
        JComponent result = findJChildByName(parent, name, true);
        if (result instanceof JTable) {
            return (JTable) result;
        }
        return null;
    }
    
    public static JTree findTree(Container parent, String name) {
        JComponent result = findJChildByName(parent, name, true);
        if (result instanceof JTree) {
            return (JTree) result;
        }
        return null;
    }
    public static Component findComponentByName(Component parent, String name) {
        if ((parent == null) || (name == null)) return null;
        if (name.equals(parent.getName())) {
            return parent;
        }
        // Unlike findJComponentByName, this descends through any Container, so AWT and Swing
        // components are both matched and searched.
        if (!(parent instanceof Container)) return null;
        Container container = (Container)parent;
        for (int i = 0; i < container.getComponentCount(); i++) {
            Component child = KleoUtilities.findComponentByName(container.getComponent(i), name);
            if (child != null) {
                return child;
            }
        }
        return null;
    }
    
    public static Component findChildByName(Container parent, String name) {
        for (int i = 0; i < parent.getComponentCount(); i++) {
            Component result = KleoUtilities
                    .findComponentByName(parent.getComponent(i), name);
            if (result != null) {
                return result;
            }
        }
        return null;
    }
    public static Component findChildByName(Container parent, String name, boolean scrollPane) {
        Component component = KleoUtilities.findChildByName(parent, name);
        // Also unwraps an AWT ScrollPane; both scroll pane types are Containers, so the cast
        // holds.
        if (((component instanceof JScrollPane) || (component instanceof ScrollPane))
               && scrollPane) {
            // we must hope that we get the component we want 
            component = KleoUtilities.findChildByName((Container) component, name);
        }
        return component;
        
    }

    public static MouseListener findMouseListener(Component component, String name) {
        if ((component == null) || (name == null)) return null;
        MouseListener[] listeners =  component.getMouseListeners();
        for (int i = 0; i < listeners.length; i++) {
            // Matches by substring of the listener's fully qualified class name, so a fragment
            // such as "Drag" matches any class whose name contains it. The first match in
            // getMouseListeners order is returned.
            if (listeners[i].getClass().getName().indexOf(name) >= 0) return listeners[i]; 
        }
        return null;
    }

}
