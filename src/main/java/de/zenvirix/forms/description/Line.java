/*
 * Declares what rows and columns share: identifiers for content sizes (default, pref, min), gaps
 * (related, unrelated), glue and a custom type, each a String returned by a private initializer.
 * It also declares a group ID, gap and glue tests, a pixel size measured against a component, and
 * a short description. Row and Column extend it and list their own identifiers together with these
 * in PREDEFINED_TYPES; neither list includes CUSTOM.
 */
package de.zenvirix.forms.description;

import java.awt.Component;
import java.beans.PropertyChangeListener;

/**
 * Specifies a line, that is a row or a column. 
 */
public interface Line extends Stylable {
    
    /**
     * Default content size.
     */
    public static final Object DEFAULT_CONTENT = initDefaultContent();

    /**
     * Because the value comes from a method call, it is not inlined into classes that use the
     * field; they read it from this interface at run time.
     */
    private static Object initDefaultContent() {
		return "default";
	}
    
   
	/**
	 * Defines a small space to separate related components. 
	 */
    public static final Object RELATED_GAP = initRelatedGap();
    
    private static Object initRelatedGap() {
		return "relatedGap";
	}

    /**
     * Fills all extra space.
     */
    
    public static final Object GLUE = initGlue();
	
    private static Object initGlue() {
		return "glue";
	}

    /**
     * Preferred content size.
     */
    
    public static final Object PREF_CONTENT = initPrefContent();

    private static Object initPrefContent() {
		return "pref";
	}
    
    /**
     * Minimal content size.
     */
    
    public static final Object MIN_CONTENT = initMinContent();

    private static Object initMinContent() {
		return "min";
	}

    /**
     * Custom line type.
     */
    
    public static final Object CUSTOM = initCustom();

	/**
	 * Returns the same literal as LayoutBorder.CUSTOM. String literals are interned, so both
	 * fields hold the same String instance and neither == nor equals can tell them apart.
	 */
	private static Object initCustom() {
		return "custom";
	}

    /**
     * Defines a large space to separate unrelated components. 
     */
    
    public static final Object UNRELATED_GAP = initUnrelatedGap();

	private static Object initUnrelatedGap() {
		return  "unrelatedGap";
	}

	void addPropertyChangeListener(PropertyChangeListener listener);
	
	void removePropertyChangeListener(PropertyChangeListener listener);

	/**
	 * The group ID is an Object; this interface sets no rule for what lines sharing an ID have in
	 * common.
	 */
	public Object getGroupID();
	
	public void setGroupID(Object id);

	public boolean isGap();

	public boolean isGlue();
	
    /**
     * Takes a Component to measure against, so the same line can yield different pixel sizes for
     * different components; the abstract modifier adds nothing on an interface method.
     */
    public abstract int getPixelSize(Component container);

	public abstract String getMediumDescription();

}
