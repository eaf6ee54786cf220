/*
 * Row form of JGoodiesLine whose styles are RowStyle objects wrapping a JGoodies RowSpec. The
 * lists of content, gap and glue styles come from the factory returned by LayoutBuilderFactory. It
 * also builds styles from predefined keys, from custom encoded strings, and as the shared default.
 */
package de.zenvirix.forms.description.jgoodies;

import com.jgoodies.forms.layout.RowSpec;

import de.zenvirix.forms.description.LayoutBuilderFactory;
import de.zenvirix.forms.description.Line;
import de.zenvirix.forms.description.Row;
import de.zenvirix.forms.description.Style;

import java.util.Arrays;
import java.util.List;

/**
 * A row specification for FormLayout.
 *
 */
public final class JGoodiesRow extends JGoodiesLine implements Row {

    /**
     * One RowStyle instance is shared by every row built with the no-argument constructor.
     */
    private static RowStyle DEFAULT_SPEC_DESCRIPTION =
    new RowStyle (Line.DEFAULT_CONTENT, new RowSpec("c:d:n"), "default");

    public JGoodiesRow() {
        this(DEFAULT_SPEC_DESCRIPTION);
    }

    /**
     * Creates and returns a Row with the given row description.
     *
     * @param rowDescription the row description to use for this row
     */
     public JGoodiesRow(RowStyle rowDescription) {
         // setStyle fires "encodedString", but a new row has no listeners yet, so nothing is
         // delivered.
         setStyle(rowDescription);
     }


    /**
     * Returns the row specification for this row.
     * @return the row specification for this row
     */
    public RowSpec getRowSpec() {
        return getRowType().getRowSpec();
    }

    protected List getContentTypes() {
        return LayoutBuilderFactory.getLayoutFactory().getRowContentTypes();
    }

    protected List getGapTypes() {
        return LayoutBuilderFactory.getLayoutFactory().getRowGapTypes();
    }

    protected Object getGlueType() {
        return LayoutBuilderFactory.getLayoutFactory().getRowGlueType();
    }

    protected boolean isPredefinedStyle(Object type) {
        // Membership is tested with equals against the entries of Row.PREDEFINED_TYPES.
        return Arrays.asList(Row.PREDEFINED_TYPES).contains(type);
    }

    protected Style createStyle(Style style, Object type) {
        RowStyle rowStyle = (RowStyle) style;
        // The new style reuses the given style's RowSpec but takes type as its type and type's
        // string form as its name.
        return new RowStyle(type, rowStyle.getRowSpec(), String.valueOf(type));
    }

    protected Style createCustomStyle(String customSpec) {
        // The string is parsed by the RowSpec constructor, so a malformed encoding fails here
        // before any style is set.
        return new RowStyle(Line.CUSTOM, new RowSpec(customSpec), "custom");
    }

    protected Style getDefaultStyle() {
        return DEFAULT_SPEC_DESCRIPTION;
    }

    protected boolean checkStyle(Object style) {
        return (style instanceof RowStyle);
    }


    protected Object createComparable(String encoding) {
        // Encodings are compared as parsed RowSpec objects rather than as raw text.
        return new RowSpec(encoding);
    }

    /**
     * Returns the type of this row.
     * @return the type of this row
     */
    private RowStyle getRowType() {
        return (RowStyle) getStyle();
    }

}
