/*
 * Declares a border description with a type, a list of styles and an enabled flag. It also defines
 * seven border type identifiers, each a String returned by a private initializer. PREDEFINED_TYPES
 * lists six of them in a fixed order.
 */
package de.zenvirix.forms.description;

import java.util.List;

public interface LayoutBorder extends Stylable {
	
	/**
	 * Interface fields are implicitly public, static and final, so these identifiers are visible
	 * to all callers even without the public modifier.
	 */
	static final Object NO_BORDER = initNoBorder();
	static final Object DIALOG = initDialog();
	static final Object TABBED_DIALOG = initTabbedDialog();
	static final Object BUTTON_BAR_GAP = initButtonBarGap();    
	static final Object DLU2 = initDlu2();    
	static final Object DLU14 = initDlu14();
	/**
	 * CUSTOM is the one identifier left out of PREDEFINED_TYPES below.
	 */
	static final Object CUSTOM = initCustom();

	/**
	 * getStyles, setType and getType repeat Stylable's signatures; isEnabled is the only method
	 * added here.
	 */
	public List getStyles();
    void setType(Object id);
    public Object getType();
    public boolean isEnabled();

	private static Object initNoBorder() {
		return "none";
	}

	private static Object initDialog() {
		return "dialog";
	}
    
	private static Object initTabbedDialog() {
		return "tabbedDialog";
	}
    
	private static Object initButtonBarGap() {
		return "buttonBarGap";
	}
    
	private static Object initDlu2() {
		return "dlu2";
	}

	private static Object initDlu14() {
		return "dlu14";
	}

	private static Object initCustom() {
		return "custom";
	}

    
    /**
     * An array of all predefined border types:
     * "none", "dialog", "tabbedDialog", "buttonBarGap", "dlu2", "dlu14".
     */
    public static final Object[] PREDEFINED_TYPES =
    	{
	        NO_BORDER,
	        DIALOG,
	        TABBED_DIALOG,
	        BUTTON_BAR_GAP,
	        DLU2,
	        DLU14
    	};
}
