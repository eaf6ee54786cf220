/*
 * Keeps the JGoodies Forms styles that a form description can use for rows, columns and borders.
 * Each group is a list of Style objects keyed by their logical type. The constructor fills the
 * lists with the predefined entries through the init methods. The add, remove, rename and lookup
 * methods then work on those lists through shared helpers that find an entry by comparing type
 * keys with equals, and add keeps each key to one entry per list. Public getters hand out
 * read-only views. A persistence delegate writes the styles whose keys are not predefined as add
 * calls, so decoding rebuilds the defaults in the constructor and then replays the custom entries.
 */
package de.zenvirix.forms.description.jgoodies;

import com.jgoodies.forms.factories.Borders;
import com.jgoodies.forms.factories.FormFactory;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.RowSpec;

import de.zenvirix.forms.description.Column;
import de.zenvirix.forms.description.LayoutBorder;
import de.zenvirix.forms.description.Line;
import de.zenvirix.forms.description.Row;
import de.zenvirix.forms.description.Style;
import de.zenvirix.forms.description.StyleMap;

import java.beans.DefaultPersistenceDelegate;
import java.beans.Encoder;
import java.beans.PersistenceDelegate;
import java.beans.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.border.Border;

/**
 * An implementation of {@link de.zenvirix.forms.description.StyleMap} 
 * that manages JGoodies specific {@link de.zenvirix.forms.description.Style}s.
 *
 */
public class JGoodiesStyleMap implements StyleMap 
{    
    /**
     * Glue styles are built on first request and kept outside the lists. They therefore never
     * appear in the list getters, cannot be removed or renamed, and are not written by the
     * persistence delegate.
     */
    private ColumnStyle columnGlueType;
    private RowStyle rowGlueType;
    
    /**
     * Backing lists stay null until their getter first runs. Code in this class always reaches
     * them through getRowContents and its siblings, so the list exists even while the constructor
     * is still filling it.
     */
    private List rowContentTypeList;
    private List rowGapTypeList;
    private List columnContentTypeList;
    private List columnGapTypeList;
    private List borderTypeList;
    

    
    
    /**
     * Creates a <code>JGoodiesStyleMap</code> and calls the methods
     * <code>initRowTypes</code>, <code>initColumnTypes</code>, and 
     * <code>initBorderTypes</code> to initialize the predefined types
     * defined by the JGoodies Forms specification.
     * 
     * @see #initRowTypes()
     * @see #initColumnTypes()
     * @see #initBorderTypes()
     */
    public JGoodiesStyleMap() 
    {
        super();
        
        // The three init calls fill separate lists and do not depend on each other, so their order
        // does not matter. Because they are protected, a subclass override runs here, before that
        // subclass's own constructor body and field initializers.
        initRowTypes();
        initColumnTypes();
        initBorderTypes();        
    }
    
    
    /***********************************************************************/
    /*                        ROW STYLES/SPECS                             */
    /***********************************************************************/

    
    /**
     * Returns a list of {@link de.zenvirix.forms.description.jgoodies.RowStyle}s
     * that correspond to JGoodies row content hints, such as the default, 
     * prefered, and minimum row size. The default configuration contains 
     * the hints defined by the JGoodies Forms specification, see the JGoodies 
     * Forms documentation for more information.<p>
     * 
     * Custom row content hints may be added using the 
     * method <code>addRowContentStyle</code>, but not all hints may be
     * used to render a layout. 
     * 
     * @return list of row content styles
     * @see com.jgoodies.forms.layout.RowSpec
     * @see com.jgoodies.forms.factories.FormFactory
     */
    public List getRowContentStyles() 
    {
        // The view is read-only but not a copy. Later add, remove or rename calls show through it,
        // and its mutating methods throw UnsupportedOperationException.
        return Collections.unmodifiableList(getRowContents());
    }
    
    
    /**
     * Returns a list of {@link de.zenvirix.forms.description.jgoodies.RowStyle}s
     * that correspond to JGoodies row gap hints, such as the related and 
     * unrelated gap. The default configuration contains 
     * the hints defined by the JGoodies Forms specification, see the JGoodies 
     * Forms documentation for more information.<p>
     * 
     * Custom row gap hints may be added using the 
     * method <code>addRowGapStyle</code>, but not all hints may be
     * used to render a layout. 
     * 
     * @return list of row gap styles
     * @see com.jgoodies.forms.layout.RowSpec
     * @see com.jgoodies.forms.factories.FormFactory
     */
    public List getRowGapStyles() 
    {
        return Collections.unmodifiableList(getRowGaps());
    }
    
    
    /**
     * Returns the hint that is used to make the row 
     * "glue". For a JGoodies Forms layout this means that the hint 
     * is equal to {@link com.jgoodies.forms.factories.FormFactory#GLUE_ROWSPEC }.
     * 
     * @return glue row style
     * @see com.jgoodies.forms.factories.FormFactory
     */
    public Style getRowGlueStyle() 
    {
        // Every call returns the same instance. The RowSpec overload of createRowType is selected
        // because GLUE_ROWSPEC is a RowSpec, and it yields the RowStyle this field needs.
        if(rowGlueType == null) 
            rowGlueType = createRowType(Line.GLUE, FormFactory.GLUE_ROWSPEC, "glue");
        return rowGlueType;
    }
    
    
    /***********************************************************************/
    /*                       COLUMN STYLES/SPECS                           */
    /***********************************************************************/

    
    /**
     * Returns a list of {@link de.zenvirix.forms.description.jgoodies.ColumnStyle}s
     * that correspond to JGoodies column content hints, such as the default, 
     * prefered, minimum, growing button, etc. The default configuration contains 
     * the hints defined by the JGoodies Forms specification, see the JGoodies 
     * Forms documentation for more information.<p>
     * 
     * Custom column content hints may be added using the 
     * method <code>addColumnContentStyle</code>, but not all hints may be
     * used to render a layout. 
     * 
     * @return list of column content styles
     * @see com.jgoodies.forms.layout.ColumnSpec
     * @see com.jgoodies.forms.factories.FormFactory
     */
    public List getColumnContentStyles() 
    {
        return Collections.unmodifiableList(getColumnContents());
    }
    
    
    /**
     * Returns a list of {@link de.zenvirix.forms.description.jgoodies.ColumnStyle}s
     * that correspond to JGoodies column gap hints, such as the related and 
     * unrelated gap. The default configuration contains 
     * the hints defined by the JGoodies Forms specification, see the JGoodies 
     * Forms documentation for more information.<p>
     * 
     * Custom column gap hints may be added using the 
     * method <code>addColumnGapStyle</code>, but not all hints may be
     * used to render a layout. 
     * 
     * @return list of column gap styles
     * @see com.jgoodies.forms.layout.ColumnSpec
     * @see com.jgoodies.forms.factories.FormFactory
     */
    public List getColumnGapStyles() 
    {
        return Collections.unmodifiableList(getColumnGaps());
    }
    
    
    /**
     * Returns the hint that is used to make the column 
     * "glue". For a JGoodies Forms layout this means that the hint 
     * is equal to {@link com.jgoodies.forms.factories.FormFactory#GLUE_COLSPEC }.
     * 
     * @return glue column style
     * @see com.jgoodies.forms.factories.FormFactory
     */
    public Style getColumnGlueStyle() 
    {
        // This uses the same lazy pattern as the row glue, through the ColumnSpec overload, which
        // returns the ColumnStyle the field holds.
        if(columnGlueType == null)
            columnGlueType = createColumnType(Line.GLUE, FormFactory.GLUE_COLSPEC, "glue");
        return columnGlueType;
    }
    

    /***********************************************************************/
    /*                            BORDER STYLES                            */
    /***********************************************************************/
    
    
    /**
     * Returns a list of {@link de.zenvirix.forms.description.jgoodies.BorderStyle}s
     * that correspond to JGoodies border hints, such as the dialog border. 
     * The default configuration contains the borders 
     * defined by the JGoodies Forms specification, see the JGoodies 
     * Forms documentation for more information.<p>
     * 
     * Custom border hints may be added using the 
     * method <code>addBorderStyle</code>, but not all hints may be
     * used to render a layout. 
     * 
     * @return list of border styles
     * @see com.jgoodies.forms.factories.Borders
     */
    public List getBorderStyles() 
    {
        return Collections.unmodifiableList(getBorders());
    }
    
    
    /***********************************************************************/
    /*                     ADDING/REMOVING STYLES                          */
    /***********************************************************************/

    
    /**
     * Adds a row content style to the layout. If a style with the same type key
     * is already present, the style is replaced. 
     * To be processed by a JGoodies based layout, the <code>specString</code>
     * must be resolvable to a row specification using the class 
     * <code>RowSpec</code>.
     * 
     * @param typeKey the type key of the style to add
     * @param specString specification string describing the hint
     * @param description a human readable description used by the UI
     * @see de.zenvirix.forms.description.Style
     * @see com.jgoodies.forms.layout.RowSpec
     */
    public void addRowContentStyle(Object typeKey, String specString, String description) 
    {
        // The String overload parses specString into a RowSpec before add runs, so if parsing
        // throws, the list is left unchanged. A key already present is replaced at its current
        // index, so the list order is kept.
        add(getRowContents(), createRowType(typeKey, specString, description));
    }
    
    
    /**
     * Adds a row gap style to the layout. If a style with the same type key
     * is already present, the style is replaced. 
     * To be processed by a JGoodies based layout, the <code>specString</code>
     * must be resolvable to a row specification using the class 
     * <code>RowSpec</code>.
     * 
     * @param typeKey the type key of the style to add
     * @param specString specification string describing the hint
     * @param description a human readable description used by the UI     
     * @see de.zenvirix.forms.description.Style
     * @see com.jgoodies.forms.layout.RowSpec
     */
    public void addRowGapStyle(Object typeKey, String specString, String description) 
    {
        // Content and gap lists are independent, so the same key may sit in both; this call
        // touches the gap list and nothing else.
        add(getRowGaps(), createRowType(typeKey, specString, description));
    }
    
    
    /**
     * Adds a column content style to the layout. If a style with the same type key
     * is already present, the style is replaced. 
     * To be processed by a JGoodies based layout, the <code>specString</code>
     * must be resolvable to a column specification using the class 
     * <code>ColumnSpec</code>.
     * 
     * @param typeKey the type key of the style to add
     * @param specString specification string describing the hint
     * @param description a human readable description used by the UI
     * @see de.zenvirix.forms.description.Style
     * @see com.jgoodies.forms.layout.ColumnSpec
     */
    public void addColumnContentStyle(Object typeKey, String specString, String description) 
    {
        // As with rows, specString is parsed into a ColumnSpec before the list is touched, and an
        // existing key is overwritten in place rather than appended.
        add(getColumnContents(), createColumnType(typeKey, specString, description));
    }
    
    
    /**
     * Adds a column gap style to the layout. If a style with the same type key
     * is already present, the style is replaced. 
     * To be processed by a JGoodies based layout, the <code>specString</code>
     * must be resolvable to a column specification using the class 
     * <code>ColumnSpec</code>.
     * 
     * @param typeKey the type key of the style to add
     * @param specString specification string describing the hint
     * @param description a human readable description used by the UI
     * @see de.zenvirix.forms.description.Style
     * @see com.jgoodies.forms.layout.ColumnSpec
     */
    public void addColumnGapStyle(Object typeKey, String specString, String description) 
    {
        add(getColumnGaps(), createColumnType(typeKey, specString, description));
    }
    
    
    /**
     * Adds a border style to the layout. If a style with the same type key
     * is already present, the style is replaced. 
     * To be processed by a JGoodies based layout, the <code>borderString</code>
     * must be resolvable to a border using the class <code>Borders</code>.
     * 
     * @param typeKey the type key of the style to add
     * @param borderString border description
     * @param description a human readable description used by the UI
     * @see de.zenvirix.forms.description.Style
     * @see com.jgoodies.forms.factories.Borders
     */
    public void addBorderStyle(Object typeKey, String borderString, String description) 
    {
        // Borders.createEmptyBorder parses the string, and the result is then cast to
        // Borders.EmptyBorder. A failure in either step happens before add, leaving the list
        // unchanged.
        add(getBorders(), createBorderType(typeKey, borderString, description));
    }
    
    
    /**
     * Removes the row content <code>Style</code> identified by the type key.
     * Does nothing, if the style is predefined or unknown.
     * 
     * @param typeKey the type key to identify the style
     */
    public void removeRowContentStyle(Object typeKey) 
    { 
        // Row.PREDEFINED_TYPES guards both row lists, so a key in it is protected in the content
        // list and in the gap list alike. typeKey must not be null, because the check calls
        // typeKey.equals on it.
        if(isPredefinedType(Row.PREDEFINED_TYPES, typeKey)) return;

        removeByTypeKey(getRowContents(), typeKey);
    }
    
    
    /**
     * Removes the row gap <code>Style</code> identified by the type key.
     * Does nothing, if the style is predefined or unknown.
     * 
     * @param typeKey the type key to identify the style
     */
    public void removeRowGapStyle(Object typeKey) 
    { 
        if(isPredefinedType(Row.PREDEFINED_TYPES, typeKey)) return;

        removeByTypeKey(getRowGaps(), typeKey); 
    }
    
    
    /**
     * Removes the column content <code>Style</code> identified by the type key.
     * Does nothing, if the style is predefined or unknown.
     * 
     * @param typeKey the type key to identify the style
     */
    public void removeColumnContentStyle(Object typeKey) 
    { 
        // Column.PREDEFINED_TYPES guards both column lists in the same way, and an unknown key
        // falls through to a removal that finds nothing.
        if(isPredefinedType(Column.PREDEFINED_TYPES, typeKey)) return;

        removeByTypeKey(getColumnContents(), typeKey); 
    }
    
    
    /**
     * Removes the column gap <code>Style</code> identified by the type key.
     * Does nothing, if the style is predefined or unknown.
     * 
     * @param typeKey the type key to identify the style
     */
    public void removeColumnGapStyle(Object typeKey) 
    { 
        if(isPredefinedType(Column.PREDEFINED_TYPES, typeKey)) return;

        removeByTypeKey(getColumnGaps(), typeKey); 
    }
    
    
    /**
     * Removes the border <code>Style</code> identified by the type key.
     * Does nothing, if the style is predefined or unknown.
     * 
     * @param typeKey the type key to identify the style
     */
    public void removeBorderStyle(Object typeKey) 
    { 
        // Border keys are checked against LayoutBorder.PREDEFINED_TYPES before the list is
        // searched.
        if(isPredefinedType(LayoutBorder.PREDEFINED_TYPES, typeKey)) return; 
        
        removeByTypeKey(getBorders(), typeKey);
    }
    
    
    /**
     * Renames the row content <code>Style</code> identified by the type key.
     * 
     * @param oldTypeKey the old type key to identify the style
     * @param newTypeKey the new type key to identify the style
     */
    public void renameRowContentStyle(Object oldTypeKey,  Object newTypeKey)
    {
        // Unlike removal, renaming skips the predefined check, so a predefined row style can also
        // be renamed. From then on, isConfigurableRowStyle judges the style by its new key.
        renameRowStyle(getRowContents(), oldTypeKey, newTypeKey);
    }
    
    
    /**
     * Renames the row gap <code>Style</code> identified by the type key.
     * 
     * @param oldTypeKey the old type key to identify the style
     * @param newTypeKey the new type key to identify the style
     */
    public void renameRowGapStyle(Object oldTypeKey, Object newTypeKey)
    {
        renameRowStyle(getRowGaps(), oldTypeKey, newTypeKey);
    }
    
    
    /**
     * Renames the column content <code>Style</code> identified by the type key.
     * 
     * @param oldTypeKey the old type key to identify the style
     * @param newTypeKey the new type key to identify the style
     */
    public void renameColumnContentStyle(Object oldTypeKey, Object newTypeKey)
    {
        renameColumnStyle(getColumnContents(), oldTypeKey, newTypeKey);
    }
    
    
    /**
     * Renames the column gap <code>Style</code> identified by the type key.
     * 
     * @param oldTypeKey the old type key to identify the style
     * @param newTypeKey the new type key to identify the style
     */
    public void renameColumnGapStyle(Object oldTypeKey, Object newTypeKey)
    {
        renameColumnStyle(getColumnGaps(), oldTypeKey, newTypeKey);
    }
    
    
    /**
     * Renames the border <code>Style</code> identified by the type key.
     * 
     * @param oldTypeKey the old type key to identify the style
     * @param newTypeKey the new type key to identify the style
     */
    public void renameBorderStyle(Object oldTypeKey, Object newTypeKey) 
    { 
        // Predefined types are allowed to be renamed
        
        int i = findByTypeKey(getBorders(), oldTypeKey); 
        // An unknown old key is ignored. No check is made that newTypeKey is unused; if it already
        // exists, the list holds two entries with that key and lookups return the earlier one.
        if(i < 0) return;
        
        // Get old type to retrieve the raw JGoodies Forms spec
        BorderStyle oldType = (BorderStyle)getBorders().get(i);
        // The replacement reuses the old Border object and description and is stored at the same
        // index, so only the key changes and the list order stays as it was.
        getBorders().set(i, createBorderType(newTypeKey, oldType.getBorder(), oldType.getDescription()));
    }
    
    
    /**
     * Returns the column content style identified by the type key.
     * Returns <code>null</code> if the style wasn't found.
     * 
     * @param typeKey the type key to identify the style
     */
    public Style getColumnContentStyle(Object typeKey) 
    { 
        // Lookup is a linear scan comparing logical types with equals. getStyle turns the -1 of a
        // miss into null, so callers must handle a null result.
        return getStyle(getColumnContents(), typeKey);
    }
    

    /**
     * Returns the column gap style identified by the type key.
     * Returns <code>null</code> if the style wasn't found.
     * 
     * @param typeKey the type key to identify the style
     */
    public Style getColumnGapStyle(Object typeKey) 
    { 
        return getStyle(getColumnGaps(), typeKey);
    }
    
    
    /**
     * Returns the row content style identified by the type key.
     * Returns <code>null</code> if the style wasn't found.
     * 
     * @param typeKey the type key to identify the style
     */
    public Style getRowContentStyle(Object typeKey) 
    { 
        return getStyle(getRowContents(), typeKey);
    }
    

    /**
     * Returns the row gap style identified by the type key.
     * Returns <code>null</code> if the style wasn't found.
     * 
     * @param typeKey the type key to identify the style
     */
    public Style getRowGapStyle(Object typeKey) 
    { 
        return getStyle(getRowGaps(), typeKey);
    }
    
    
    /**
     * Returns the border style identified by the type key.
     * Returns <code>null</code> if the style wasn't found.
     * 
     * @param typeKey the type key to identify the style
     */
    public Style getBorderStyle(Object typeKey) 
    { 
        return getStyle(getBorders(), typeKey);
    }
    
    
    
    /***********************************************************************/
    /*                             PROPERTIES                              */
    /***********************************************************************/    

    
    /**
     * Returns whether the row style is configurable, that is editable by the 
     * user interface. 
     * 
     * @param typeKey the row style type key
     * @return <code>true</code> if the row style is configurable, otherwise <code>false</code>
     * @see #isConfigurableColumnStyle(Object)
     * @see #isConfigurableBorderStyle(Object)
     * @see de.zenvirix.forms.description.Style
     */
    public boolean isConfigurableRowStyle(Object typeKey) 
    { 
        // A style counts as configurable exactly when its key is absent from Row.PREDEFINED_TYPES.
        // The key is not looked up in any list, so a key no style uses also reports true.
        return !isPredefinedType(Row.PREDEFINED_TYPES, typeKey);
    }
    
    
    /**
     * Returns whether the column style is configurable, that is editable by the 
     * user interface. 
     * 
     * @param typeKey the column style type key
     * @return <code>true</code> if the column style is configurable, otherwise <code>false</code>
     * @see #isConfigurableRowStyle(Object)
     * @see #isConfigurableBorderStyle(Object)
     * @see de.zenvirix.forms.description.Style
     */
    public boolean isConfigurableColumnStyle(Object typeKey) 
    { 
        return !isPredefinedType(Column.PREDEFINED_TYPES, typeKey);
    }
    
    /**
     * Returns whether the border style is configurable, that is editable by the 
     * user interface. 
     * 
     * @param typeKey the border style type key
     * @return <code>true</code> if the border style is configurable, otherwise <code>false</code>
     * @see #isConfigurableRowStyle(Object)
     * @see #isConfigurableColumnStyle(Object)
     * @see de.zenvirix.forms.description.Style
     */
    public boolean isConfigurableBorderStyle(Object typeKey) 
    { 
        return !isPredefinedType(LayoutBorder.PREDEFINED_TYPES, typeKey);
    }
    
    

    /***********************************************************************/
    /*                            PERSISTENCE                              */
    /***********************************************************************/
    
    
    /**
     * Returns a <code>PersistenceDelegate</code> to store instances 
     * of <code>JGoodiesStyleMap</code> in XML format. 
     * The delegate adds all configurable styles defined in this 
     * <code>JGoodiesStyleMap</code> to a new instance of the 
     * <code>JGoodiesStyleMap</code> after the constructor has been 
     * called.
     * 
     * @return persistence delegate for {@link JGoodiesStyleMap}
     */
    public static PersistenceDelegate createPersistenceDelegate() 
    {
        // A DefaultPersistenceDelegate built without property names makes the encoder recreate the
        // map through the no-argument constructor. That constructor already installs every
        // predefined style, so only custom entries need to be written afterwards.
        return new DefaultPersistenceDelegate() 
        {
            /**
             * Sets the addXXXStyle statements for all matching styles...
             */
            protected void initialize(Class type, Object oldInstance, Object newInstance, Encoder out) 
            {       
                // The superclass handles bean property state first. The add statements written
                // next are replayed on the decoded instance after it has been constructed and
                // initialized.
                super.initialize(type, oldInstance, newInstance, out);
                
                JGoodiesStyleMap map = (JGoodiesStyleMap)oldInstance;
                
                // Each list is written with the add method that rebuilds it. The method names are
                // plain strings resolved reflectively at decode time, so they must keep matching
                // the public add methods and their (Object, String, String) parameters.
                writeConfigurableColumns(oldInstance, out, map.getColumnContentStyles(), "addColumnContentStyle");
                writeConfigurableColumns(oldInstance, out, map.getColumnGapStyles(), "addColumnGapStyle");
                writeConfigurableRows(oldInstance, out, map.getRowContentStyles(), "addRowContentStyle");
                writeConfigurableRows(oldInstance, out, map.getRowGapStyles(), "addRowGapStyle");
                writeConfigurableBorders(oldInstance, out, map.getBorderStyles(), "addBorderStyle");
            }


            // Writes one add statement per configurable column style, in list order. Predefined
            // styles are skipped because the decoded map's constructor creates them. The value
            // from getEncodedString is passed as specString, so the ColumnSpec constructor must be
            // able to parse it, or the replayed call fails.
            private void writeConfigurableColumns
                (Object oldInstance, Encoder out, List styles, String addMethod) 
            {
                JGoodiesStyleMap map = (JGoodiesStyleMap)oldInstance;
                
                Iterator iter = styles.iterator();
                
                while(iter.hasNext()) {
                    Style style = (Style)iter.next();
                    // The column predefined keys filter both content and gap styles, the same rule
                    // that removeColumnContentStyle and removeColumnGapStyle apply.
                    if(map.isConfigurableColumnStyle(style.getLogicalType())) {
                        Statement stm = 
                            new Statement(
                                oldInstance, 
                                addMethod, 
                                new Object[] { 
                                    style.getLogicalType(), 
                                    style.getEncodedString(), 
                                    style.getDescription()
                                }
                            );
                        // The statement targets oldInstance, which the Encoder maps to the
                        // instance it is building. Because add replaces by key, a replayed key
                        // that is already present overwrites that entry instead of duplicating it.
                        out.writeStatement(stm);
                    }
                }
            }


            // This is the row counterpart of writeConfigurableColumns, filtered by
            // Row.PREDEFINED_TYPES through isConfigurableRowStyle, and the encoded string must
            // parse as a RowSpec.
            private void writeConfigurableRows
                (Object oldInstance, Encoder out, List styles, String addMethod) 
            {
                JGoodiesStyleMap map = (JGoodiesStyleMap)oldInstance;
                
                Iterator iter = styles.iterator();
                while(iter.hasNext()) {
                    Style style = (Style)iter.next();
                    if(map.isConfigurableRowStyle(style.getLogicalType())) {
                        Statement stm = 
                            new Statement(
                                oldInstance, 
                                addMethod, 
                                new Object[] {
                                    style.getLogicalType(), 
                                    style.getEncodedString(), 
                                    style.getDescription()
                                }
                            );
                        out.writeStatement(stm);
                    }
                }
            }


            // Borders follow the same pattern. Here the encoded string reaches addBorderStyle,
            // which feeds it to Borders.createEmptyBorder and casts the result to
            // Borders.EmptyBorder.
            private void writeConfigurableBorders
                (Object oldInstance, Encoder out, List styles, String addMethod) 
            {
                JGoodiesStyleMap map = (JGoodiesStyleMap)oldInstance;
                
                Iterator iter = styles.iterator();
                while(iter.hasNext()) {
                    Style style = (Style)iter.next();
                    if(map.isConfigurableBorderStyle(style.getLogicalType())) {
                        Statement stm = 
                            new Statement(
                                oldInstance, 
                                addMethod, 
                                new Object[] {
                                    style.getLogicalType(), 
                                    style.getEncodedString(), 
                                    style.getDescription()
                                }
                            );
                        out.writeStatement(stm);
                    }
                }
            }
        };
    }
    
    
    /***********************************************************************/
    /*                          HELPER METHODS                             */
    /***********************************************************************/

    
    /**
     * Checks whether the type key refers to a predefined type.
     * 
     * @param predefinedTypes array of predefined types
     * @param typeKey the type key to check
     * @return <code>true</code> if the type key is predefined, otherwise <code>false</code>
     */
    private boolean isPredefinedType(Object[] predefinedTypes, Object typeKey) 
    {
        // A linear scan calls typeKey.equals on each entry, so a null typeKey throws
        // NullPointerException, while a null entry in the array simply fails to match.
        for(int i = 0; i < predefinedTypes.length; i++) {
            if(typeKey.equals(predefinedTypes[i]))
                return true;
        }
        
        return false;
    }

    
    /**
     * Shared by the five public lookups, this returns the first style whose logical type equals
     * typeKey, or null when none matches.
     */
    private Style getStyle(List list, Object typeKey) {
        int i = findByTypeKey(list, typeKey); 
        return i < 0 ? null : (Style)list.get(i);
    }
    
    
    /**
     * Removal goes through the iterator, and the loop returns right after it, so at most one entry
     * is removed. A missing key leaves the list untouched.
     */
    private void removeByTypeKey(List list, Object typeKey) 
    {
        for(Iterator iter = list.iterator(); iter.hasNext(); ) {
            Style style = (Style)iter.next();

            if(typeKey.equals(style.getLogicalType())) {
                iter.remove();
                return;
            }
        }
    }
    

    /**
     * Inserts or replaces by logical type. For example, with [default, preferred, minimum], adding
     * a new style keyed preferred replaces index 1 and the size stays 3, while a new key is
     * appended at index 3. This keeps keys unique as long as entries enter only through add.
     */
    private void add(List list, Style style) 
    {
        int i = findByType(list, style);
        if(i < 0) {
            list.add(style);
        } else {
            list.set(i, style);
        } 
    }
    
    private int findByType(List list, Style style) 
    {
        return findByTypeKey(list, style.getLogicalType());
    }
    
    
    /**
     * Scans from index 0 and returns the index of the first style whose logical type equals
     * typeKey. Callers treat a negative result as not found.
     */
    private int findByTypeKey(List list, Object typeKey) 
    {
        for(int i = 0; i < list.size(); i++) {
            Style style = (Style)list.get(i);
            if(style.getLogicalType().equals(typeKey))
                return i;
        }
        
        return -1;
    }
    
    
    /**
     * The entry at the same index is rebuilt from the existing ColumnSpec object rather than a
     * re-parsed string, so the spec carries over unchanged and parsing cannot fail.
     */
    private void renameColumnStyle(List list, Object oldTypeKey, Object newTypeKey) 
    {
        int i = findByTypeKey(list, oldTypeKey); 
        if(i < 0) return;
        
        // Get old type to retrieve the raw JGoodies Forms spec
        ColumnStyle oldType = (ColumnStyle)list.get(i);
        list.set(i, createColumnType(newTypeKey, oldType.getColumnSpec(), oldType.getDescription()));        
    }
    
    /**
     * This mirrors renameColumnStyle: the old RowSpec and description are reused, and the index is
     * kept.
     */
    private void renameRowStyle(List list, Object oldTypeKey, Object newTypeKey) 
    {
        int i = findByTypeKey(list, oldTypeKey); 
        if(i < 0) return;
        
        // Get old type to retrieve the raw JGoodies Forms spec
        RowStyle oldType = (RowStyle)list.get(i);
        list.set(i, createRowType(newTypeKey, oldType.getRowSpec(), oldType.getDescription()));        
    }
    
    
    
    /***********************************************************************/
    /*                               INITS                                 */
    /***********************************************************************/

    /**
     * Initializes the predefined row content and row gap types
     * defined by the JGoodies Forms specification.
     * Called by the constructor.
     * 
     * @see com.jgoodies.forms.layout.RowSpec
     */
    protected void initRowTypes() 
    { 
        // Adds three content entries and five gap entries, built through the RowSpec overload from
        // FormFactory constants. add is used, so running this again replaces these entries rather
        // than duplicating them.
        add(getRowContents(), createRowType(Line.DEFAULT_CONTENT, FormFactory.DEFAULT_ROWSPEC, "default"));
        add(getRowContents(), createRowType(Line.PREF_CONTENT, FormFactory.PREF_ROWSPEC, "preferred"));
        add(getRowContents(), createRowType(Line.MIN_CONTENT, FormFactory.MIN_ROWSPEC, "minimum"));
        add(getRowGaps(), createRowType(Line.RELATED_GAP, FormFactory.RELATED_GAP_ROWSPEC, "related"));
        add(getRowGaps(), createRowType(Line.UNRELATED_GAP, FormFactory.UNRELATED_GAP_ROWSPEC, "unrelated"));
        add(getRowGaps(), createRowType(Row.LINE_GAP, FormFactory.LINE_GAP_ROWSPEC, "line"));
        add(getRowGaps(), createRowType(Row.NARROW_LINE_GAP, FormFactory.NARROW_LINE_GAP_ROWSPEC, "narrow line"));
        add(getRowGaps(), createRowType(Row.PARAGRAPH_GAP, FormFactory.PARAGRAPH_GAP_ROWSPEC, "paragraph"));
    }
    

    /**
     * Initializes the predefined column content and column gap types
     * defined by the JGoodies Forms specification.
     * Called by the constructor.
     * 
     * @see com.jgoodies.forms.layout.ColumnSpec
     */
    protected void initColumnTypes() 
    { 
        // Adds five content entries and three gap entries; the button, growing button and
        // label-component keys have no row counterpart here.
        add(getColumnContents(), createColumnType(Line.DEFAULT_CONTENT, FormFactory.DEFAULT_COLSPEC, "default"));
        add(getColumnContents(), createColumnType(Line.PREF_CONTENT, FormFactory.PREF_COLSPEC, "preferred"));
        add(getColumnContents(), createColumnType(Line.MIN_CONTENT, FormFactory.MIN_COLSPEC, "minimum"));
        add(getColumnContents(), createColumnType(Column.BUTTON, FormFactory.BUTTON_COLSPEC, "button"));
        add(getColumnContents(), createColumnType(Column.GROWING_BUTTON, FormFactory.GROWING_BUTTON_COLSPEC, "growing button"));
        add(getColumnGaps(), createColumnType(Line.RELATED_GAP, FormFactory.RELATED_GAP_COLSPEC, "related"));
        add(getColumnGaps(), createColumnType(Line.UNRELATED_GAP, FormFactory.UNRELATED_GAP_COLSPEC, "unrelated"));
        add(getColumnGaps(), createColumnType(Column.LABEL_COMPONENT_GAP, FormFactory.LABEL_COMPONENT_GAP_COLSPEC, "label-component"));
    }
    

    /**
     * Initializes the predefined border types defined by the JGoodies
     * Forms specification. Called by the constructor.
     * 
     * @see com.jgoodies.forms.factories.Borders
     */
    protected void initBorderTypes() 
    { 
        // NO_BORDER carries a null Border. The explicit (Border) cast selects the Border overload,
        // since a bare null would be ambiguous with the String overload.
        add(getBorders(), createBorderType(LayoutBorder.NO_BORDER, (Border)null, "no border"));
        add(getBorders(), createBorderType(LayoutBorder.DIALOG, Borders.DIALOG_BORDER, "dialog"));
        add(getBorders(), createBorderType(LayoutBorder.TABBED_DIALOG, Borders.TABBED_DIALOG_BORDER, "tab-dialog"));
        add(getBorders(), createBorderType(LayoutBorder.BUTTON_BAR_GAP, Borders.BUTTON_BAR_GAP_BORDER, "buttonbar"));
        add(getBorders(), createBorderType(LayoutBorder.DLU2, Borders.DLU2_BORDER, "narrow"));
        add(getBorders(), createBorderType(LayoutBorder.DLU14, Borders.DLU14_BORDER, "broad"));
    }  
    
    
    /**
     * Creates a row style for the specified type key. Called by the methods
     * <code>initRowTypes</code> and <code>addRowContentStyle</code>/
     * <code>addRowGapStyle</code>.
     * 
     * @param typeKey the new row style's type key
     * @param spec the row style's description spec
     * @param description a human readable, UI friendly row style description
     * @return a JGoodies based row style
     * @see #initRowTypes()
     * @see #addRowContentStyle(Object, String, String)
     * @see #addRowGapStyle(Object, String, String)
     */
    protected RowStyle createRowType(Object typeKey, RowSpec spec, String description) 
    {
        // All row style creation funnels through this protected factory: glue, predefined, added
        // and renamed entries. A subclass that overrides it can therefore supply its own RowStyle
        // subclass for every one of them.
        return new RowStyle(typeKey, spec, description);
    }
    

    /**
     * Creates a column style for the specified type key. Called by the methods
     * <code>initColumnTypes</code> and <code>addColumnContentStyle</code>/
     * <code>addColumnGapStyle</code>.
     * 
     * @param typeKey the new column style's type key
     * @param spec the column style's description spec
     * @param description a human readable, UI friendly column style description
     * @return a JGoodies based column style
     * @see #initColumnTypes()
     * @see #addColumnContentStyle(Object, String, String)
     * @see #addColumnGapStyle(Object, String, String)
     */
    protected ColumnStyle createColumnType(Object typeKey, ColumnSpec spec, String description) 
    {
        // Every column style, including glue and renamed entries, is created through this
        // protected factory.
        return new ColumnStyle(typeKey, spec, description);
    }
    

    /**
     * Creates a border style for the specified type key. Called by the methods
     * <code>initBorderTypes</code> and <code>addBorderStyle</code>.
     * 
     * @param typeKey the new border style's type key
     * @param border the JGoodies related border
     * @param description a human readable, UI friendly border style description
     * @return a JGoodies based border style
     * @see #initBorderTypes()
     * @see #addBorderStyle(Object, String, String)
     */
    protected BorderStyle createBorderType(Object typeKey, Border border, String description) 
    {
        // The argument is cast to Borders.EmptyBorder, so any other Border implementation throws
        // ClassCastException, while null passes the cast, as NO_BORDER relies on.
        return new BorderStyle(typeKey, (Borders.EmptyBorder)border, description);
    }
    
    
    /**
     * This private String overload serves the add methods. The RowSpec constructor parses
     * specString and may reject text it cannot parse before any style is created.
     */
    private Style createRowType(Object typeKey, String specString, String description) 
    {
        return createRowType(typeKey, new RowSpec(specString), description);
    }
    

    /**
     * Column counterpart of the row String overload: specString is parsed into a ColumnSpec, then
     * the protected factory builds the style.
     */
    private Style createColumnType(Object typeKey, String specString, String description) 
    {
        return createColumnType(typeKey, new ColumnSpec(specString), description);
    }
    
    
    /**
     * Unlike the row and column string overloads, this one is protected. The parsed border goes
     * through the same EmptyBorder cast as the Border overload.
     */
    protected BorderStyle createBorderType(Object typeKey, String borderString, String description) 
    {
        return createBorderType(typeKey, 
            (Borders.EmptyBorder)Borders.createEmptyBorder(borderString),
            description
        );
    }

    
    /***********************************************************************/
    /*                              GETTERS                                */
    /***********************************************************************/

    
    protected List getRowContents() 
    {
        // The list is created on first use through createList, and the init methods depend on this
        // because the fields have no initializers.
        if(rowContentTypeList == null) 
            rowContentTypeList = createList();
        return rowContentTypeList;
    }
    

    protected List getRowGaps() 
    {
        if(rowGapTypeList == null) 
            rowGapTypeList = createList();
        return rowGapTypeList;
    }
    

    protected List getColumnContents() 
    {
        if(columnContentTypeList == null) 
            columnContentTypeList = createList();
        return columnContentTypeList;
    }
    
    
    protected List getColumnGaps() 
    {
        if(columnGapTypeList == null) 
            columnGapTypeList = createList();
        return columnGapTypeList;
    }
    
    
    protected List getBorders() 
    {
        if(borderTypeList == null) 
            borderTypeList = createList();
        return borderTypeList;
    }
    
    
    /**
     * Called once per list. The returned list must support add, set, indexed get and iterator
     * removal, which add, the rename helpers and removeByTypeKey use.
     */
    protected List createList() 
    {
        return new ArrayList();
    }

}
