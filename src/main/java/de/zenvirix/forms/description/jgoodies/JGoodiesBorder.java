/*
 * A LayoutBorder whose current style is a BorderStyle carrying a jgoodies EmptyBorder. The list of
 * available styles is taken from whichever layout factory is active at call time. A new instance
 * starts with the shared no-border style unless a style is passed in. The protected methods build
 * styles from a text encoding or from an existing style plus a new type. They also recognize the
 * predefined logical types and accept only BorderStyle values.
 */
package de.zenvirix.forms.description.jgoodies;

import com.jgoodies.forms.factories.Borders;

import de.zenvirix.forms.description.LayoutBorder;
import de.zenvirix.forms.description.LayoutBuilderFactory;
import de.zenvirix.forms.description.Style;

import java.util.Arrays;
import java.util.List;

public final class JGoodiesBorder extends AbstractStylable
        implements LayoutBorder {
    
    /**
     * Shared by every default instance. It holds no EmptyBorder, and its NO_BORDER type is what
     * makes isEnabled return false.
     */
    private static final BorderStyle DEFAULT_BORDER_TYPE = 
        new BorderStyle(LayoutBorder.NO_BORDER, null, "no border");

    /**
     * Instantiates a LayoutBorder of type NO_BORDER
     */
    public JGoodiesBorder() {
        this(DEFAULT_BORDER_TYPE);
    }
    
    /**
     * Instantiates a LayoutBorder of type style. <p>
     * Ensure that the style is one of the styles managed by the layout factory.
     * 
     * @param style
     */
    public JGoodiesBorder(BorderStyle style) {
        setStyle(style);
    }

    /**
     * {@inheritDoc}
     */
    public List getStyles() {
        return LayoutBuilderFactory.getLayoutFactory().getBorderTypes();
    }

    /**
     * return true if the logical type is not NO_BORDER.
     */
    public boolean isEnabled() {
        return !LayoutBorder.NO_BORDER.equals(getLogicalType());
    }
    
    /**
     * Returns the EmptyBorder of the current style.
     */
    public Borders.EmptyBorder getEmptyBorder() {
        return ((BorderStyle) getStyle()).getBorder();
    }
    
    protected boolean isPredefinedStyle(Object value) {
        return Arrays.asList(LayoutBorder.PREDEFINED_TYPES).contains(value);
    }

    protected Style createCustomStyle(String encoding) {
        // Borders.createEmptyBorder parses the encoding before the style exists. The result always
        // has type CUSTOM and the description "custom".
        return new BorderStyle(LayoutBorder.CUSTOM,  
                (Borders.EmptyBorder) Borders.createEmptyBorder(encoding), "custom");
    }

    protected Style createStyle(Style style, Object type) {
        BorderStyle borderStyle = (BorderStyle) style;
        // Keeps the given style's EmptyBorder under the new type. The description is the type's
        // string value, which is "null" for a null type.
        return new BorderStyle(type, borderStyle.getBorder(), String.valueOf(type));
    }

    protected Style getDefaultStyle() {
        return DEFAULT_BORDER_TYPE;
    }

    protected boolean checkStyle(Object style) {
        return style instanceof BorderStyle;
    }


    protected Object createComparable(String encoding) {
        // Parses the encoding the same way as createCustomStyle, but returns the bare EmptyBorder
        // rather than a style.
        return (Borders.EmptyBorder) Borders.createEmptyBorder(encoding);
    }

}
