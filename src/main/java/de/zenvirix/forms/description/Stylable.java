/*
 * Declares an item with a settable type, a list of available styles, a current style and an
 * encoding string.
 */
package de.zenvirix.forms.description;

import java.util.List;

public interface Stylable {
	public List getStyles();
	public Style getStyle();
	public Object getType();
	public void setType(Object type);
	public String getValidEncoding();
}
