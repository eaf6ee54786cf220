/*
 * Declares the index-based operations a table model needs to read, edit, add and remove styles in
 * an ordered collection. Each style is addressed by its row index, and updates name the property
 * to change with one of the three constants below.
 */
package de.zenvirix.forms.description;

/**
 * API for collections of styles. Client of API can use for manipulation of styles
 * in a table model or to do iterate over all styles knowing their logical role (KISS).
 */
public interface StyleMapHandler {

	/**
	 * Property names passed to updateStyle; StyleTableModel maps its columns 0, 1 and 2 to them in
	 * this order.
	 */
	static final String LOGICAL_TYPE_PROPERTY = "logicalType";
	static final String ENCODING_PROPERTY ="encodedString";
	static final String DESCRIPTION_PROPERTY = "description";
	/**
	 * @return the number of the styles managed by this map.
	 */
	int getStyleCount();

	/**
	 * Returns a style on the specified index.
	 * 
	 * @param idx
	 * @return An encoded or default style at the specified index.
	 */
	Style getStyle(int idx);

	/**
	 * @param idx
	 * @return isConfigurable whether the style can be configured at the specified index.
	 */
	boolean isConfigurableStyle(int idx);

	/**
	 * Must update the value of the specified property with the given value at the
	 * specified row index. 
	 * 
	 * @param idx
	 * @param propertyName
	 * @param value
	 */
	void updateStyle(int idx, String propertyName, Object value);

	/**
	 * @param idx
	 */
	void removeStyle(int idx);

	/**
	 * Adds a new default style  to the map.
	 */
	void addDefaultStyle();

}
