/*
 * Holds a mutable layout description: a list each for rows, columns and constraints, plus a layout
 * ID and a border. The copy constructor and copyFrom build new lists that hold the same elements
 * as the source. Getters return the live lists, and setters store the given lists as they are.
 */
package de.zenvirix.forms.description;

import java.util.ArrayList;
import java.util.List;

public class DefaultLayoutDescription implements LayoutDescription {

	
	
	/**
	 * Starts with three separate empty ArrayLists, a null layout ID and a null border.
	 */
	public DefaultLayoutDescription() {
		super();
		rows = createList();
		columns = createList();
		constraints = createList();
	}
	
	/**
	 * All fields are filled only through copyFrom. A null argument fails on its first call,
	 * getLayoutID, with a NullPointerException.
	 */
	public DefaultLayoutDescription(LayoutDescription layoutToCopy) {
		super();
		copyFrom(layoutToCopy);
	}
	
	/**
	 * Configures this description from the given one.
	 */
	public void copyFrom(LayoutDescription layout) {
    	setLayoutID(layout.getLayoutID());
		// Each list is copied into a new ArrayList, so adding to or removing from this description
		// leaves the source list unchanged. The row, column and constraint objects themselves are
		// shared, as are the layout ID and border references.
		setRows(createList(layout.getRows()));
		setColumns(createList(layout.getColumns()));
		setListConstraints(createList(layout.getConstraints()));
		setBorder(layout.getBorder());
	}

	public String toString() {
		// super.toString() is Object's class-name-and-hash form, so the output puts an identity
		// marker between the ID line and the three lists.
		return String.valueOf(getLayoutID()) + "\n"
			+ super.toString() + "\n"
	 		+ getConstraints() + "\n"
			+ getRows() + "\n"
			+ getColumns();
		
	}
    /**
     * Returns the live list, not a copy, so changes made through it show up in this description.
     */
    public List getColumns() {
		return columns;
	}

	public List getRows() {
		return rows;
	}

	public List getConstraints() {
		return constraints;
	}

	public Object getLayoutID() {
		return layoutID;
	}

	public void setLayoutID(Object id) {
		layoutID = id;
	}

	public void setBorder(LayoutBorder border) {
		this.border = border;
	}

	public LayoutBorder getBorder() {
		return border;
	}

	/**
	 * Stores the caller's list itself, without copying it.
	 */
	public void setRows(List rows) {
		this.rows = rows;
	}

	public void setColumns(List columns) {
		this.columns = columns;
	}

	public void setListConstraints(List constraints) {
		this.constraints = constraints;
	}

	/**
	 * Reads the same field as getConstraints; the two names give the same list.
	 */
	public List getListConstraints() {
		return constraints;
	}

	/**
	 * Returns a shallow copy of the given list.
	 */
	private List createList(List listToCopy) {
		// addAll throws a NullPointerException if the source list is null.
		List copy = createList();
		copy.addAll(listToCopy);
		return copy;
	}

	private List createList() {
		return new ArrayList();
	}

	protected List rows;
	protected List columns;
	protected List constraints;
	protected Object layoutID;
	protected LayoutBorder border;

	
	
	

}
