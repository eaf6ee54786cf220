/*
 * Declares a mutable registry of styles in five categories: row content, row gap, column content,
 * column gap and border. Rows and columns also have one glue style each. Every category except
 * glue supports listing, lookup by ID, adding, renaming and removing; the glue styles can only be
 * read. Configurability is asked per ID through one method each for rows, columns and borders.
 */
package de.zenvirix.forms.description;

import java.util.List;

public interface StyleMap {
    public List getRowContentStyles();
    public List getRowGapStyles();
    public Style getRowGlueStyle();
	
    public List getColumnContentStyles();
    public List getColumnGapStyles();
    public Style getColumnGlueStyle();

    public List getBorderStyles();
	/**
	 * Lookups use the same IDs that the add and rename methods take. The result for an unknown ID
	 * is left to the implementation.
	 */
	public Style getColumnContentStyle(Object id);

	public Style getColumnGapStyle(Object id);

	public Style getRowContentStyle(Object id);

	public Style getRowGapStyle(Object id);

	public Style getBorderStyle(Object id);

    /**
     * There is one check per dimension, not per category, so row content IDs and row gap IDs both
     * go through isConfigurableRowStyle.
     */
    public boolean isConfigurableRowStyle(Object id);

	public boolean isConfigurableColumnStyle(Object id);

	public boolean isConfigurableBorderStyle(Object id);
	
	/**
	 * API to configure/reconfigure the style map
	 */
	public void renameColumnContentStyle(Object old, Object newId);

	/**
	 * Each rename takes the current ID and its replacement within one category.
	 */
	public void renameColumnGapStyle(Object old, Object newId);

	public void renameBorderStyle(Object old, Object newId);

	public void renameRowContentStyle(Object old, Object newId);

	public void renameRowGapStyle(Object old, Object newId);

	/**
	 * Each add takes an ID, an encoded spec and a description, the same three parts that Style
	 * exposes through getLogicalType, getEncodedString and getDescription.
	 */
	public void addRowContentStyle(Object id, String encoded, String description);

	public void addRowGapStyle(Object id, String encoded, String description);

	public void addColumnContentStyle(Object id, String encoded, String description);
	public void addColumnGapStyle(Object id, String encoded, String description);
	public void addBorderStyle(Object id, String encoded, String description);

	/**
	 * Each removal needs only the ID within the category named by the method.
	 */
	public void removeRowContentStyle(Object id);
	public void removeRowGapStyle(Object id);
	public void removeColumnContentStyle(Object id);
	public void removeColumnGapStyle(Object id);
	public void removeBorderStyle(Object id);

}
