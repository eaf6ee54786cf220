/*
 * Defines column-only type identifiers (button, growing button, label-component gap) on top of
 * those inherited from Line, and collects nine identifiers in a fixed order in PREDEFINED_TYPES.
 * That array mixes Line's shared content, gap and glue types with the column ones and leaves out
 * Line.CUSTOM.
 */
package de.zenvirix.forms.description;

public interface Column extends Line {
	
	/**
	 * Button column.
	 */
	public static final Object BUTTON = initButton();

	/**
	 * The field gets its value from a method call, so it is not a compile-time constant; other
	 * classes read the value from this interface at run time instead of inlining the literal.
	 */
	private static Object initButton() {
		return "button";
	}
	
	

    
    /**
     * Growing button column.
     */
	public static final Object GROWING_BUTTON = initGrowingButton();
    
	private static Object initGrowingButton() {
		return "growingButton";
	}
	
	
    /**
     * Gap between a label and its component.
     */
	public static final Object LABEL_COMPONENT_GAP = initLabelComponentGap();
    
	private static Object initLabelComponentGap() {
		return "labelComponentGap";
	}

	
	
    /**
     * An array of all predefined column types:
     * "default", "pref", "min", "button", "growingButton", "relatedGap",
     * "unrelatedGap", "labelComponentGap", "glue".
     */
    public static final Object[] PREDEFINED_TYPES =
        {
            DEFAULT_CONTENT,
            PREF_CONTENT,
            MIN_CONTENT,
            BUTTON,
            GROWING_BUTTON,
            RELATED_GAP,
            UNRELATED_GAP,
            LABEL_COMPONENT_GAP,
            GLUE };
	
	 
	  
}
