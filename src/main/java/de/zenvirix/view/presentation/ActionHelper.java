/*
 * Reads and writes standard Swing Action properties such as the command, name, mnemonic, tooltip,
 * help text, icon and accelerator. It fills them in bulk from maps or presentation descriptions,
 * keyed by each action's action command. The list-based methods loop over the actions and apply
 * the single-action method to each one. The action command is therefore the lookup key throughout,
 * and copyNameToCommand supplies it from the name when it is missing. customizeToolTip runs after
 * the accelerator is set and adds the accelerator's text to the tooltip. registerActions then
 * binds the accelerators into a component's input and action maps.
 */
package de.zenvirix.view.presentation;

import de.zenvirix.persistence.ResourceManager;

import java.awt.event.KeyEvent;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.Icon;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;

/**
 * static utility class to set and get the
 * values of properties of Action.
 * Adds a few actions common to normal use like
 * <ul>
 * <li> replace values from a map
 * <li> set icon from resources
 * <li> split off the accelerator out of a string
 * <li> mnemonic as keyboard shortcut
 * </ul>
 * 
 **/

public class ActionHelper {

    /**
     * Setting the key for the action id property.
     * For accessing the property.
     * 
     * @param action
     * @param actionCommand
     */
    public static void setActionCommand(Action action, String actionCommand) {
	action.putValue(Action.ACTION_COMMAND_KEY, actionCommand);
    }
    
    /**
     * Method to retrieving the action command.
     * 
     * @param action
     *                whose action command is retrieved.
     * @return String the action command 
     */
    public static String getActionCommand(Action action) {
	return (String) action.getValue(Action.ACTION_COMMAND_KEY);
    }

    /**
     * Get the name of the action.
     * 
     * @param action
     * @return String the name of the action
     */
    public static String getName(Action action) {
	return (String) action.getValue(Action.NAME);
    }
    
    /**
     * Sets the mnemonic key of the action.
     * 
     * @param action
     * @param c
     */
    public static void setMnemonic(Action action, char c) {
	// The char is stored as its integer code, so 'S' becomes 83.
	action.putValue(Action.MNEMONIC_KEY, new Integer(c));
    }
    
    /**
     * Returns '\0' when no mnemonic is set. configureTab uses that value to skip setting a tab
     * mnemonic.
     */
    public static char getMnemonic(Action action) {
        Integer i = (Integer)action.getValue(Action.MNEMONIC_KEY);
        return (i != null ? (char)i.intValue() : '\0');
    }
    
    /**
     * Set the name of the action.
     * 
     * @param action
     * @param text
     */
    public static void setName(Action action, String text) {
	action.putValue(Action.NAME, text);
    }
    
    
    /**
     * Set text to be in use as short description in a tool tip
     * 
     * @param action
     * @param text
     */
    public static void setToolTipText(Action action, String text) {
	action.putValue(Action.SHORT_DESCRIPTION, text);
    }
    
    public static String getToolTipText(Action action) {
	return (String) action.getValue(Action.SHORT_DESCRIPTION);
    }
    
    /**
     * Set a text to be used as long description in for example help pages
     * 
     * @param action
     * @param text
     */
    public static void setHelpText(Action action, String text) {
	action.putValue(Action.LONG_DESCRIPTION, text);
    }
    
    public static String getHelpText(Action action) {
	return (String) action.getValue(Action.LONG_DESCRIPTION);
    }
    
    
    public static Icon getIcon(Action action) {
	return (Icon) action.getValue(Action.SMALL_ICON);
    }
    
    public static void setIcon(Action action, Icon icon) {
	action.putValue(Action.SMALL_ICON, icon);
    }


    /**
     * KeyStroke.getKeyStroke parses strings such as "control S" and returns null for a string it
     * cannot parse, in which case null is stored as the accelerator.
     */
    public static void setAccelerator(Action action, String keyAcc) {
        setAccelerator(action, KeyStroke.getKeyStroke(keyAcc));
    }
    
    public static void setAccelerator(Action action, KeyStroke keyAcc) {
	action.putValue(Action.ACCELERATOR_KEY, keyAcc);
    }
    
    public static KeyStroke getAccelerator(Action action) {
    	return (KeyStroke) action.getValue(Action.ACCELERATOR_KEY);
    }

    /**
     * The mnemonic step uses only the name, so it works whether or not the command was already
     * set.
     */
    public static void customize(Action action, boolean isUseMnemonic) {
    	copyNameToCommand(action);
    	if (isUseMnemonic) {
    		setDefaultMnemonic(action);
    	}
    }

   /**
    * Leaves an existing command untouched. Only actions without one get their name as the command.
    */
   public static void copyNameToCommand(Action action) {
        if (getActionCommand(action) == null) {
	    setActionCommand(action, getName(action));
        }
    }
    
    /**
     * Uses the upper-cased first character of the name, so "open" gives 'O'. A null or empty name
     * leaves the mnemonic unchanged.
     */
    public static void setDefaultMnemonic(Action action) {
    	String name = getName(action);
    	if (name != null && name.length() > 0) {
    		setMnemonic(action, Character.toUpperCase(name.charAt(0)));
    	}
    }
    
    /**
     * Looks up the value by action command. A missing entry keeps the current name.
     */
    public static void setName(Action action, Map resource) {
        if (resource == null) return;
        String value = (String) resource.get(getActionCommand(action));
        if (value != null) {
            setName(action, value);
        }
    }
    
    /**
     * Unlike the other map-based setters, this always writes the icon. If the map has no entry for
     * the command, getIconResource gets null and the icon is cleared.
     */
    public static void setIcon(Action action, Map resource, Class defaultValue) {
        if (resource == null) return;
    	setIcon(action, 
                getIconResource((String) resource.get(ActionHelper.getActionCommand(action)), defaultValue));

    }

    /**
     * A null file name gives a null icon without asking the resource manager.
     */
    public static Icon getIconResource(String fileName, Class relative) {
        return fileName != null ? ResourceManager.getInstance().getIcon(fileName, relative) : null;

    }

    /**
     * @param action
     * @param resource
     */
    public static void setAccelerator(Action action, Map resource) {
        if (resource == null) return;
        // Accepts a String (parsed into a KeyStroke) or a KeyStroke. Values of any other type, and
        // missing ones, are ignored.
        Object value = resource.get(ActionHelper.getActionCommand(action));
        if (value instanceof String) {
        	setAccelerator(action, (String) value);
        } else if (value instanceof KeyStroke) {
        	setAccelerator(action, (KeyStroke) value);
        }
    }
    
    /**
     * set short descriptions (used in tooltip) from values look-upped by action command.
     * 
     * @param action
     * @param resource
     */

    public static void setToolTipTexts(Action action, Map resource) {
        if (resource == null) return;
        String value = (String) resource.get(ActionHelper.getActionCommand(action));
        if (value != null) {
            setToolTipText(action, value);
        }
    }

    
    /**
     * set long descriptions (used in help system) from values look-upped by action command.
     * 
     * @param action
     * @param resource
     */

    public static void setHelpText(Action action, Map resource) {
        if (resource == null) return;
        String value = (String) resource.get(ActionHelper.getActionCommand(action));
        if (value != null) {
            setHelpText(action, value);
        }
    }

    
    /**
     * The command is copied from the name before the lookup, because setName finds the new name by
     * command, and an action without a command would otherwise get no match.
     */
    public static void customize(List actions, Map resource) {
        Iterator iter = actions.iterator();
        while (iter.hasNext()) {
            Action action = (Action) iter.next();
	       	copyNameToCommand(action);
            setName(action, resource);
        }
    }

    /**
     * 
     * @param actions
     */
    public static void setDefaultMnemonics(List actions) {
        Iterator iter = actions.iterator();
        while (iter.hasNext()) {
            Action action = (Action) iter.next();
            setDefaultMnemonic(action);
        }
    }


    /**
     * set names from values look-upped by action command.
     * 
     * @param actions
     * @param resource
     */
    public static void setNames(List actions, Map resource) {
        Iterator iterator = actions.iterator();
        while (iterator.hasNext()) {
            Action action = (Action) iterator.next();
            setName(action, resource);
        }
        
    }
    
    /**
     * Expects a map from the action command to the icon filename of a ImageIcon (eg "backAction=back24.gif").
     * Icons are looked up relative to the expectedBaseClass.
     * 
     * @param actions
     * @param resource
     * @param expectedBaseClass
     */
    public static void setIcons(List actions, Map resource, Class expectedBaseClass) {
        Iterator iter = actions.iterator();
        while (iter.hasNext()) {
            Action action = (Action) iter.next();
            setIcon(action, resource, expectedBaseClass);
        }
        
    }
    

    /**
     * The accelerator is set before the tooltip is customized, so the text added to the tooltip
     * reflects the accelerator just read from the map.
     */
    public static void customizeAccelerators(List actions, Map resource) {
        Iterator iter = actions.iterator();
        while (iter.hasNext()) {
            Action action = (Action) iter.next();
            setAccelerator(action, resource);
            customizeToolTip(action);
        }
        
    }

    /**
     * @param actions
     * @param resource
     */
    public static void setToolTipTexts(List actions, Map resource) {
        Iterator iter = actions.iterator();
        while (iter.hasNext()) {
            Action action = (Action) iter.next();
            setToolTipTexts(action, resource);
        }
    }
    
    /**
     * Appends the text of the accelerator to the action's tooltip text.
     * Does nothing if the action has no accelerator set.
     * 
     * 
     */
    public static void customizeToolTip(Action action) {
        // The indexOf check keeps repeated calls from adding the text twice. A tooltip "Save" with
        // an accelerator whose text is "M-K" becomes "Save (M-K)", and a later call finds " (M-K)"
        // and changes nothing. Without a tooltip, the result is just " (M-K)".
        String accelerator = getAcceleratorText(action);
        String toolTip = getToolTipText(action);
        if (accelerator != null) {
            String appendix = " (" + accelerator + ")";
            if (toolTip == null) {
                toolTip = appendix;
            } else if (toolTip.indexOf(appendix) < 0) {
                toolTip += appendix;
            }
            setToolTipText(action, toolTip);
        }
    }

    /**
     * Builds a map of presentations keyed by their ID once, then matches each action by its
     * command.
     */
    public static void customizeFromPresentations(List actions, List presentations, Class expectedBaseClass) {
        Map resources = getMap(presentations);
        Iterator iter = actions.iterator();
        while (iter.hasNext()) {
            Action action = (Action) iter.next();
            customizeFromPresentation(action, resources, expectedBaseClass);
        }
    }

    /**
     * Actions without a matching presentation are left completely unchanged.
     */
    public static void customizeFromPresentation(Action action, Map resources, Class expectedBaseClass) {
        PresentationDescription presentation = (PresentationDescription) resources.get(getActionCommand(action));
        if (presentation == null) return;
        customizeFromPresentation(action, presentation, expectedBaseClass);
    }
    
    public static void customizeFromPresentation(Action action, PresentationDescription presentation, Class expectedBaseClass) {
        // These properties are written from the presentation without null checks, so a missing
        // value there may clear the action's current one.
        setName(action, presentation.getText());
        setAccelerator(action, presentation.getAccelerator());
        setToolTipText(action, presentation.getToolTipText());
        setIcon(action, getIconResource(presentation.getIcon(), expectedBaseClass));
        setHelpText(action, presentation.getHelpText());
        
        String mnemonics = presentation.getMnemonic();
        // Only the first character of a non-empty mnemonic string counts, upper-cased, and an
        // empty one keeps the current mnemonic.
        if (mnemonics != null && mnemonics.length() > 0) {
            setMnemonic(action, Character.toUpperCase(mnemonics.charAt(0)));
        } 
        // Runs last so the tooltip set above gets the accelerator text from the accelerator set
        // above.
        customizeToolTip(action);
        
    }

    /**
     * @param tabbedPane
     * @param index
     * @param action
     */
    public static void configureTab(JTabbedPane tabbedPane, int index, Action action) {
        // The title is always set from the name. Mnemonic, tooltip and icon are applied only when
        // the action has them, so existing tab values stay otherwise.
        tabbedPane.setTitleAt(index, getName(action));
        char mnemonic = getMnemonic(action);
        if (mnemonic > '\0') {
            tabbedPane.setMnemonicAt(index, mnemonic);
        }
        String toolTip = getToolTipText(action);
        if (toolTip != null) {
            tabbedPane.setToolTipTextAt(index, toolTip);
        }
        Icon icon = getIcon(action);
        if (icon != null) {
            tabbedPane.setIconAt(index, icon);
        }
    }
    
    private static Map getMap(List presentations) {
        Map result = new HashMap();
        Iterator iter = presentations.iterator();
        while (iter.hasNext()) {
            PresentationDescription pres = (PresentationDescription) iter.next();
            // Keys are String.valueOf of the presentation ID so they compare with action commands.
            // A later presentation with the same ID replaces an earlier one.
            result.put(String.valueOf(pres.getPresentationID()), pres);
        }
        return result;
    }

    /**
     * @param actions
     * @param resource
     */
    public static void setHelpTexts(List actions, Map resource) {
        Iterator iter = actions.iterator();
        while (iter.hasNext()) {
            Action action = (Action) iter.next();
            setHelpText(action, resource);
        }
        
    }


    
    private static String getAcceleratorText(Action action) {
        KeyStroke accelerator = (KeyStroke) action.getValue(Action.ACCELERATOR_KEY);
        if (accelerator == null) return null;
        String text = "";
        int modifiers = accelerator.getModifiers();
        // Modifier text and a "-" separator are added only when the stroke has modifiers.
        if (modifiers > 0) {
            text += KeyEvent.getKeyModifiersText(modifiers);
            text +="-";
        }
        int keyCode = accelerator.getKeyCode();
        // Key-typed strokes have an undefined key code, so their key character is shown instead of
        // a key name.
        if (keyCode != KeyEvent.VK_UNDEFINED) {
            text += KeyEvent.getKeyText(keyCode);
        } else {
            text += accelerator.getKeyChar();
        }
        return text;
    }
    
    
 	/**
 	 * Binds each accelerator to the action command in the input map for the given condition, and
 	 * the command to the action in the action map, so the keystroke fires the action. Actions
 	 * lacking either an accelerator or a command are skipped.
 	 */
 	public static void registerActions(List actions, JComponent target, int condition) {
 		ActionMap actionMap = target.getActionMap();
 		InputMap inputMap = target.getInputMap(condition);
 		for (Iterator iter = actions.iterator(); iter.hasNext();) {
            Action action = (Action) iter.next();
            KeyStroke accelerator = getAccelerator(action);
            String actionCommand = getActionCommand(action);
            if (accelerator != null && actionCommand != null) {
 			    inputMap.put(accelerator, actionCommand);
 			    actionMap.put(actionCommand, action);
            }
         }
    }
 	
}
