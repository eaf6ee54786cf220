/*
 * Adds row-only gap identifiers (line gap, narrow line gap and paragraph gap) to those inherited
 * from Line. PREDEFINED_TYPES lists nine row types in a fixed order, mixing inherited and
 * row-specific ones.
 */
package de.zenvirix.forms.description;

public interface Row extends Line {
	
	/**
     * Line gap.
     */
	
	public static final Object LINE_GAP = initLineGap();
    
    /**
     * Like the other identifiers, this String comes from a method, so it is read from this
     * interface at run time instead of being inlined.
     */
    private static Object initLineGap() {
		return "lineGap";
	}
    
    /**
     * Narrow line gaps.
     */
	public static final Object NARROW_LINE_GAP = initNarrowLineGap();
    
    private static Object initNarrowLineGap() {
		return "narrowLineGap";
	}
    
    /**
     * Paragraph gap.
     */
	public static final Object PARAGRAPH_GAP = initParagraphGap();
    
    private static Object initParagraphGap() {
		return "paragraphGap";
	}

    
    /**
     * An array of all predefined row types:
     * "default", "pref", "min", "relatedGap", "unrelatedGap", "lineGap",
     * "narrowLineGap", "paragraphGap", "glue".
     */
    public static final Object[] PREDEFINED_TYPES =
    	{
	        DEFAULT_CONTENT,
	        PREF_CONTENT,
	        MIN_CONTENT,
	        RELATED_GAP,
	        UNRELATED_GAP,
	        LINE_GAP,
	        NARROW_LINE_GAP,
	        PARAGRAPH_GAP,
	        GLUE
    	};

	 
	
}
