/*
 * Declares a component's placement in a grid: the component's ID and class name, a text form of
 * the whole constraint, horizontal and vertical alignment, and a rectangular span of rows and
 * columns. The span can be queried by its first and last row and column, by its width and height,
 * or by testing a single cell. It can be changed by growing it or by moving it. Listener
 * registration lets observers react to property changes.
 */
package de.zenvirix.forms.description;

import java.beans.PropertyChangeListener;

public interface Constraint  {

	/**
	 * Add and remove are paired so an observer can detach. The interface does not say which
	 * properties fire events.
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener);    
	public void removePropertyChangeListener(PropertyChangeListener listener);
	
	/**
	 * The component ID is an Object, so any value an implementation accepts can serve as the key.
	 */
	public Object getComponentID();
	public void setComponentID(Object id);
	public String getComponentClassName();
	public void setComponentClassName(String name);
	/**
	 * Declares a text form of the constraint alongside the separate accessors. The interface does
	 * not state how the two stay in step.
	 */
	public String getEncodedString();
	public void setEncodedString(String spec);
	/**
	 * Alignments are typed as Object, so the values they accept are fixed by the implementing
	 * class, not here.
	 */
	public Object getHAlignment();
	public void setHAlignment(Object alignment);
	public Object getVAlignment();
	public void setVAlignment(Object alignment);

	/**
	 * Returns the first row of the constraint's span.
	 */
	public int getFirstRow();
	
	/**
		 * Returns the first column of the constraint's span.
		 */
		public int getFirstColumn();

	/**
		 * Returns the last row of the constraint's span.
		 */
		public int getLastRow();

	/**
 * Returns the last column of the constraint's span.
 */
public int getLastColumn();

	/**
	 * Number of rows that the constraint spans.
	 *
	 * @return number of rows that the constraint spans.
	 * 
     * @see #getWidth
     * @see #getFirstRow
	 * @see #getLastRow
     */
public int getHeight();

	/**
	 * Number of columns that the constraint spans.
	 *
	 * @return number of columns that the constraint spans.
	 * 
     * @see #getHeight
     * @see #getFirstColumn
	 * @see #getLastColumn
     */
	public int getWidth();

	/**
	 * Checks whether the given row and column indices are the
	 * constraint's anchor cell.
	 *
	 * @param rowIndex    row index to check
	 * @param columnIndex column index to check
	 *
	 * @see #isInside
	 */
	public boolean isAnchor(int rowIndex, int columnIndex);

	/**
	 * Checks whether the given row and column indices are inside the
	 * component constraint's span.
	 *
	 * @param rowIndex    row index to check
	 * @param columnIndex column index to check
	 *
	 * @see #isAnchor
	 */
	public boolean isInside(int rowIndex, int columnIndex);
	
	/**
	 * Returns a readable description, separate from the encoded string above.
	 */
	public String getDescription();
	
	/**
	 * Takes row and column deltas applied to the current span, unlike moveTo, which takes absolute
	 * indices.
	 */
	public void extend(int rowDelta, int columnDelta);

	/**
	 * Takes the target row and column as absolute indices, not as offsets.
	 */
	public void moveTo(int row, int column);

	

	 
}
