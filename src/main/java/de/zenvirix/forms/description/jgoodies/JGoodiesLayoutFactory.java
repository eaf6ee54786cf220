/*
 * Creates Rows, Columns, Constraints and LayoutBorders backed by JGoodies FormLayout, and reports
 * the styles and alignments they may use. All row, column and border styles come from one
 * StyleMap: a JGoodiesStyleMap created on first use, unless setStyleMap installs another, which
 * must supply RowStyle objects. Installing a map fires a "styleMap" property event. The factory
 * methods that take an Object first look the value up in the matching style list. Otherwise they
 * treat its string form, with brackets removed, as a text encoding. Construction registers
 * persistence delegates with Persist for the border, row, column and style map classes.
 */
package de.zenvirix.forms.description.jgoodies;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.RowSpec;

import de.zenvirix.forms.description.Column;
import de.zenvirix.forms.description.Constraint;
import de.zenvirix.forms.description.LayoutBorder;
import de.zenvirix.forms.description.LayoutFactory;
import de.zenvirix.forms.description.Row;
import de.zenvirix.forms.description.StyleMap;
import de.zenvirix.persistence.Persist;

import java.beans.PersistenceDelegate;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The <code>JGoodiesLayoutFactory</code> creates <code>Row</code>s, 
 *  <code>Column</code>s, <code>Constraint</code>s and <code>LayoutBorder</code>s
 *  backed by JGoodies FormLayout specifications. <p>
 * 
 * Provides information about content types supported by the underlying
 *  layout manager, taken from its <code>StyleMap</code>.
 */
public final class JGoodiesLayoutFactory implements LayoutFactory {
    
    
    /** supported horizontal alignments. <p>
     * 
     * Default is first.
     */
    private CellConstraints.Alignment[] hAligns = new CellConstraints.Alignment[] {
            CellConstraints.DEFAULT,
            CellConstraints.FILL,
            CellConstraints.LEFT,
            CellConstraints.CENTER,
            CellConstraints.RIGHT
        };
    
    /** descriptions for horizontal alignments. <p>
     */
    private String[] hAlignDescriptions = new String[] {
            "default",
            "fill",
            "left",
            "center",
            "right"
        };
    
    /** supported vertical alignments. <p>
     * 
     * Default is first.
     */
    private CellConstraints.Alignment[] vAligns = new CellConstraints.Alignment[] {
            CellConstraints.DEFAULT,
            CellConstraints.FILL,
            CellConstraints.TOP,
            CellConstraints.CENTER,
            CellConstraints.BOTTOM
        };
    
    /** descriptions for vertical alignments. <p>
     */
    private String[] vAlignDescriptions = new String[] {
            "default",
            "fill",
            "top",
            "center",
            "bottom"
        };

    /**
     * Unmodifiable views over hAligns and vAligns, built on first request and then reused, so
     * every call returns the same list in array order with DEFAULT first.
     */
    private List hAlignsList;
    private List vAlignsList;
    
    /**
     * Null until getStyleMap creates a JGoodiesStyleMap or setStyleMap installs one. Every style
     * query goes through getStyleMap, so it is never read directly while null.
     */
    private StyleMap styleMap;
    
    /**
     * Created by the first addPropertyChangeListener; firePropertyChange does nothing while it is
     * null.
     */
    private PropertyChangeSupport changeSupport;
    
//---------------------------- initialization ----------------------------------        
    
    /**
     * Instantiates a JGoodiesLayoutFactory and initializes the persistence delegates
     * for known formLayout parts.
     */
    public JGoodiesLayoutFactory() {
        // Every new factory registers its delegates again.
        initPersistenceDelegates();
    }
    

    /**
     * {@inheritDoc} <p>
     * 
     * Implemented to use the styles list from the current StyleMap.
     */
    public List getRowContentTypes() {
        return getStyleMap().getRowContentStyles();
    }

    public StyleMap getStyleMap() {
        if (styleMap == null) {
            styleMap = new JGoodiesStyleMap();
        }
        return styleMap;
    }

    public void setStyleMap(StyleMap styleMap) {
        // The check runs before the field changes, so a rejected map leaves the old one in place.
        // A null map throws NullPointerException inside the check.
        checkStyleMap(styleMap);
        StyleMap old = this.styleMap;
        this.styleMap = styleMap;
        // If no map had been created yet, old is null, and the event still fires because
        // PropertyChangeSupport treats a null old value as a change.
        firePropertyChange("styleMap", old, this.styleMap);
    }


    public void addPropertyChangeListener(PropertyChangeListener l) {
        if (changeSupport == null) {
            changeSupport = new PropertyChangeSupport(this);
        }
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        if (changeSupport == null) return;
        changeSupport.removePropertyChangeListener(l);
        
    }

    protected void firePropertyChange(String property, Object oldValue, 
            Object newValue) {
        if (changeSupport == null) return;
        changeSupport.firePropertyChange(property, oldValue, newValue);
    }
    
    private void checkStyleMap(StyleMap styleMap) {
        // Compatibility is judged from the row glue style alone; content, gap, column and border
        // styles are not examined.
        if (!(styleMap.getRowGlueStyle() instanceof RowStyle)) {
            throw new IllegalArgumentException("StyleMap not compatible" + styleMap);
        }
        
    }

//------------------------- StyleInfo   -----------------------------
    
    /** {@inheritDoc} */
    public List getRowGapTypes() {
        return getStyleMap().getRowGapStyles();
    }

    /** {@inheritDoc} */
    public Object getRowGlueType() {
        return getStyleMap().getRowGlueStyle();
    }
    
    /** {@inheritDoc} <p>
     * 
     * Implemented to use the styles list from the current StyleMap.
      */
    public List getColumnContentTypes() {
        return getStyleMap().getColumnContentStyles();
    }
    
    /** {@inheritDoc} */
    public List getColumnGapTypes() {
        return getStyleMap().getColumnGapStyles();
    }

    /** {@inheritDoc} */
    public Object getColumnGlueType() {
        return getStyleMap().getColumnGlueStyle();
    }
    
    /** {@inheritDoc} <p>
     * 
     * Implemented to use the styles list from the current StyleMap.
      */
    public List getBorderTypes() {
        return getStyleMap().getBorderStyles();
    }
    
    /** {@inheritDoc} <p>
     * 
     * Implemented to return an unmodifiable list of the supported
     * horizontal CellConstraints.Alignments.
     */
    public List getConstraintHAlignmentTypes() {
        if (hAlignsList == null) {
            // Arrays.asList gives a fixed-size view backed by the array; the unmodifiable wrapper
            // also blocks setting elements through it.
            hAlignsList = Collections.unmodifiableList(Arrays.asList(hAligns));
        }
        return hAlignsList;
    }

    /** {@inheritDoc} <p>
     * 
     * Implemented to return an unmodifiable list of the supported
     * vertical CellConstraints.Alignments.
     */
    public List getConstraintVAlignmentTypes() {
        if (vAlignsList == null) {
            vAlignsList = Collections.unmodifiableList(Arrays.asList(vAligns));
        }
        return vAlignsList;
    }
    
    
// ---- factory method for .Row    
    /** {@inheritDoc} 
     * <p> delegates to createJGoodiesRow(RowStyle) using the 0 content style
     * of this' content specs
     */ 
    public Row createRow() {
        // Uses index 0 of the content styles. An empty list throws IndexOutOfBoundsException, and
        // an element that is not a RowStyle throws ClassCastException.
        return createJGoodiesRow(
                (RowStyle) getRowContentTypes().get(0));
    }


    public Row createRow(String encoding) {
        // Starts from a default JGoodiesRow and then applies the encoding; the row itself parses
        // the text.
        JGoodiesRow row = new JGoodiesRow();
        row.setEncodedString(encoding);
        return row;
    }
    

    /** {@inheritDoc} 
     * <p> delegates to createJGoodiesRow(RowStyle)
     */ 
    public Row createRow(Object rowType) {
        // Known content styles are used as they are; anything else is turned into text. Example: a
        // value whose string form is "[ p ]" is stripped to "p" and parsed as a row encoding.
        if (getRowContentTypes().contains(rowType)) {
            return createJGoodiesRow((RowStyle) rowType);
        }
        return createRow(FormUtils.stripEncoding(String.valueOf(rowType)));
    }


    
    /** {@inheritDoc} 
     * <p> delegates to createJGoodiesRow(RowStyle) using the 0 gap style
     * of this' gap specs
     */ 
    public Row createRowGap() {
        // Same index-0 rule as createRow, applied to the gap styles.
        return createJGoodiesRow((RowStyle) getRowGapTypes().get(0));
    }
 
    /** {@inheritDoc}
     *  <p> delegates to createJGoodiesRow(RowStyle)*/
    public Row createRowGap(Object gapType) {
        if (getRowGapTypes().contains(gapType)) {
            return createJGoodiesRow((RowStyle) gapType);
        }
        // A value not found among the gap styles is parsed through createRow(String), the same
        // path used for content rows.
        return createRow(FormUtils.stripEncoding(String.valueOf(gapType)));
    }
    
    /** {@inheritDoc} 
     * <p> delegates to createJGoodiesRow(RowStyle)*/
    public Row createRowGlue() {
        // Glue rows use the single glue style rather than an entry from a list.
        return createJGoodiesRow((RowStyle) getRowGlueType());
    }
    
    
    // ---- factory method for .Column
    /** {@inheritDoc} 
     * <p> delegates to createJGoodiesColumn(ColumnStyle)*/ 
    public Column createColumn() {
        // Same index-0 rule as createRow, applied to the column content styles.
        return createJGoodiesColumn((ColumnStyle) getColumnContentTypes().get(0));
    }


    public Column createColumn(String encoding) {
        // Starts from the column's default style and then applies the encoding.
        JGoodiesColumn column = new JGoodiesColumn();
        column.setEncodedString(encoding);
        return column;
    }
    

    /** {@inheritDoc} 
     * <p> delegates to createJGoodiesColumn(ColumnStyle)*/ 
    public Column createColumn(Object columnType) {
        // Mirrors createRow(Object): a listed content style is used directly, otherwise the
        // bracket-stripped string form is parsed.
        if (getColumnContentTypes().contains(columnType)) {
            return createJGoodiesColumn((ColumnStyle) columnType);
        }
        return createColumn(FormUtils.stripEncoding(String.valueOf(columnType)));
    }

    /** {@inheritDoc} 
     * <p> delegates to createJGoodiesColumn(ColumnStyle)*/ 
    public Column createColumnGap() {
        return createJGoodiesColumn((ColumnStyle) getColumnGapTypes().get(0));
    }


    /** {@inheritDoc} 
     * <p> delegates to createJGoodiesColumn(ColumnStyle)*/ 
    public Column createColumnGap(Object gapType) {
        if (getColumnGapTypes().contains(gapType)) {
            return createJGoodiesColumn((ColumnStyle) gapType);
        }
        // Like createRowGap(Object), an unknown gap value falls back to the ordinary column
        // encoding path.
        return createColumn(FormUtils.stripEncoding(String.valueOf(gapType)));
    }


    /** {@inheritDoc} 
     * <p> delegates to createJGoodiesColumn(ColumnStyle)*/ 
    public Column createColumnGlue() {
        // Uses the single column glue style from the style map.
        return createJGoodiesColumn((ColumnStyle) getColumnGlueType());
    }


    
// --- factory method for .Constraint
    /** {@inheritDoc} */
    public Constraint createConstraint() {
        return new JGoodiesConstraint();
    }


    /** {@inheritDoc} */
    public Constraint createConstraint(String encoding) {
        // A null encoding gives default CellConstraints, and an encoding with fewer than six comma
        // parts gets the "1, 1, " position prefix inside JGoodiesConstraint.
        return new JGoodiesConstraint(encoding);
    }

    // --- factory method for .LayoutBorder
    /** {@inheritDoc} 
     * <p> uses the first border style of the StyleMap*/
    public LayoutBorder createBorder() {
        // Takes the first border style of the map, which need not be the NO_BORDER style that new
        // JGoodiesBorder() starts with.
        return new JGoodiesBorder((BorderStyle) getStyleMap()
                .getBorderStyles().get(0));
    }
    
    /** {@inheritDoc}<br>
     *  <p>Implemented to create and return an LayoutBorder that is described by the
     * value. If the value does not conform to the format of a jgoodies 
     * styleBorderDescription, return null.
     */
    public LayoutBorder createBorder(String encodedString) {
        // Any exception from construction or parsing becomes a null result, so callers must check
        // for null instead of catching.
        try {
            JGoodiesBorder border = new JGoodiesBorder();
            border.setEncodedString(encodedString);
            return border;
            
        } catch (Exception e) {
            return null;
        }

    }


    /** {@inheritDoc} 
     * <p> returns the default border for null or empty values, a border
     * of the given BorderStyle, or a border created from the value's string.
     */
    public LayoutBorder createBorder(Object value) {
        // Example: null, or a value whose toString is "", gives the first border style. A
        // BorderStyle is wrapped directly even if it is not in the style map. Any other value goes
        // through createBorder(String) and may come back null.
        if ((value == null) || value.toString().length() == 0) return createBorder();
        if (value instanceof BorderStyle) {
            return new JGoodiesBorder((BorderStyle) value);
        }
        return createBorder(value.toString());
    }

// ----- factory methods    
    
    
    /**
     * Returns a new instance of .jgoodies.Row with the given style.
     * 
     * @param style the row's style. 
     * 
     * @return the Row with the given style.
     */
    protected Row createJGoodiesRow(RowStyle style) {
        // Every style-based row path (content, gap, glue) ends here, so it is the single place to
        // substitute a different Row implementation.
        return new JGoodiesRow(style);
    }




    /**
     * Returns a new instance of .jgoodies.Column with the given style.
     * 
     * @param style the column's style.
     *   
     * @return the Column with the given style.
     */
    protected Column createJGoodiesColumn(ColumnStyle style) {
        // Every style-based column path ends here, the counterpart of createJGoodiesRow.
        return new JGoodiesColumn(style) ;
    }




    /**
     * Returns a new Constraint with the properties of the given 
     * CellConstraints.<p>
     * 
     * @param cc the CellConstraints to copy.
     */
    protected Constraint createJGoodiesConstraint(CellConstraints cc) {
        // Unlike createConstraint, this keeps the position, span and alignments of cc by cloning
        // it.
        return new JGoodiesConstraint(cc);
    }




//---------------------------- persistence -------------------------------------------------
    
    private void initPersistenceDelegates() {
        // One delegate from AbstractStylable serves the border, row and column classes; the style
        // map gets a delegate of its own.
        PersistenceDelegate pd = AbstractStylable.createPersistenceDelegate();
        
        Persist.addDefaultPersistenceDelegate(JGoodiesBorder.class, pd);
        Persist.addDefaultPersistenceDelegate(JGoodiesRow.class, pd);
        Persist.addDefaultPersistenceDelegate(JGoodiesColumn.class, pd);
        Persist.addDefaultPersistenceDelegate(JGoodiesStyleMap.class,
                JGoodiesStyleMap.createPersistenceDelegate());
    }

  
//--------------------------------- internal helper -----------------------------------    
    
    protected List createList() {
        // Returns a new, empty, mutable ArrayList on every call.
        return new ArrayList();
    }

    private RowSpec getRowSpec(String encoding) {
        // The jgoodies constructor parses the text, so malformed encodings throw from the library.
        return new RowSpec(encoding);
    }

    private ColumnSpec getColumnSpec(String encoding) {
        return new ColumnSpec(encoding);
    }


}
