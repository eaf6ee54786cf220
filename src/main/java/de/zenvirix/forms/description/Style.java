package de.zenvirix.forms.description;

/**
 * A layout style with a logical type, an encoded spec and a description.
 */
public interface Style {

    /**
     * Returns a logical identifier for this style.
     * 
     * @return the logical identifier of this style.
     */
	public Object getLogicalType();
	
	/**
	 * Returns the style's encoded spec.
	 * 
	 * @return the style's encoded spec.
	 */
	public String getEncodedString();
	
	/**
	 * Returns a description of this style.
	 * 
	 * @return a description of this style.
	 */
	public String getDescription();
}
