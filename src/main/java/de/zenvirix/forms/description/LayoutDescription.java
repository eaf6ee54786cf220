/*
 * Gives read access to a layout's constraint, column and row lists, plus a settable ID and border.
 */
package de.zenvirix.forms.description;

import java.util.List;

public interface LayoutDescription {
	
	public List getConstraints();

	public List getColumns();

	public List getRows();

	public Object getLayoutID();

	public void setLayoutID(Object id);

	public void setBorder(LayoutBorder border);

	public LayoutBorder getBorder();
}
