/*
 * A Column whose state is a ColumnStyle wrapping a jgoodies ColumnSpec, built on JGoodiesLine.
 * Content, gap and glue styles are fetched from the current layout factory on every call, so
 * replacing the factory's style map changes what later calls return. The protected methods turn a
 * text encoding into a custom ColumnStyle, or into a ColumnSpec to compare against. They also
 * derive a style with a new type from an existing one, name the predefined types and accept only
 * ColumnStyle values.
 */
package de.zenvirix.forms.description.jgoodies;

import com.jgoodies.forms.layout.ColumnSpec;

import de.zenvirix.forms.description.Column;
import de.zenvirix.forms.description.LayoutBuilderFactory;
import de.zenvirix.forms.description.Line;
import de.zenvirix.forms.description.Style;

import java.util.Arrays;
import java.util.List;

public final class JGoodiesColumn extends JGoodiesLine implements Column {
    

    /**
     * The default for the no-argument constructor, shared by every such instance: the
     * DEFAULT_CONTENT type with the spec parsed from "f:d:n".
     */
    private static ColumnStyle DEFAULT_SPEC_DESCRIPTION = new ColumnStyle(
            Line.DEFAULT_CONTENT, new ColumnSpec("f:d:n"), "default");
    
    public JGoodiesColumn() {
        this(DEFAULT_SPEC_DESCRIPTION);
    }

    
    public JGoodiesColumn(ColumnStyle type) {
        setStyle(type);
    }

    /**
     * Returns the ColumnSpec of the column's current style.
     */
    public ColumnSpec getColumnSpec() {
        // Reads through the current style, so the returned spec changes whenever the style does.
        return getColumnType().getColumnSpec();
    }


    /**
     * {@inheritDoc} <p>
     * 
     * Implemented to use the styles list from the current layout factory.
     */
    protected List getContentTypes() {
        return LayoutBuilderFactory.getLayoutFactory().getColumnContentTypes();
    }
    
    /**
     * {@inheritDoc} <p>
     * 
     * Implemented to use the styles list from the current layout factory.
     */
    protected List getGapTypes() {
        return LayoutBuilderFactory.getLayoutFactory().getColumnGapTypes();
    }

    /**
     * {@inheritDoc} <p>
     * 
     * Implemented to use the glue style from the current layout factory.
     */
    protected Object getGlueType() {
        return LayoutBuilderFactory.getLayoutFactory().getColumnGlueType();
    }

    protected boolean isPredefinedStyle(Object value) {
        return Arrays.asList(Column.PREDEFINED_TYPES).contains(value);
    }

    protected Style createStyle(Style style, Object type) {
        ColumnStyle columnStyle = (ColumnStyle) style;
        // Copies the spec of the given style under the new type, described by the type's string
        // value.
        return new ColumnStyle(type, columnStyle.getColumnSpec(),
                String.valueOf(type));
        
    }

    protected Style createCustomStyle(String encoding) {
        // The library parses the encoding before any style is created, so a malformed encoding
        // throws here.
        return new ColumnStyle(Line.CUSTOM, new ColumnSpec(encoding), "custom");
    }

    protected Style getDefaultStyle() {
        return DEFAULT_SPEC_DESCRIPTION;
    }


    protected boolean checkStyle(Object style) {
        return style instanceof ColumnStyle;
    }


    protected Object createComparable(String encoding) {
        return new ColumnSpec(encoding);
    }

    /**
     * Casts the current style; getColumnSpec depends on it being a ColumnStyle.
     */
    private ColumnStyle getColumnType() {
        return (ColumnStyle) getStyle();
    }

}
