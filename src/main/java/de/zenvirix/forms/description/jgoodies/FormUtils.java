/*
 * Static helpers that turn jgoodies FormLayout pieces (row specs, column specs and empty borders)
 * into short text encodings, and wrap or unwrap those encodings in square brackets. Each encoding
 * is the library's short string with the letters X and Y removed. Because of this, specs and
 * borders can be compared as plain strings, and areEqual does exactly that. stripEncoding reverses
 * the bracketed forms built by getSpecDescription, getLongSpecDescription and
 * getBorderDescription. findStyleByEncoding uses it to look up a Style by its encoded string.
 */
package de.zenvirix.forms.description.jgoodies;

import com.jgoodies.forms.factories.Borders;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.RowSpec;

import de.zenvirix.forms.description.Style;

import java.util.Iterator;
import java.util.List;

import javax.swing.border.Border;

class FormUtils {

    /**
     * These delimiters are shared by every bracketed description built here and by stripEncoding,
     * so changing them changes both the produced format and the accepted one.
     */
    public static final String OPEN_DEL = "[";
    public static final String CLOSE_DEL = "]";

    
    /** remove brackets and blanks from a String. */
    public static String stripEncoding(String string) {
        // A null input returns null. Otherwise the method keeps only the text after the first "["
        // and then cuts at the first "]" in what remains; either bracket may be absent. It then
        // drops every blank. Example: "x[f: p]y" becomes "f: p]y", then "f: p", then "f:p".
        if (string == null) return null;
        int openStart = string.indexOf(OPEN_DEL);
        if (openStart >= 0) {
            string = string.substring(openStart + 1);
        }
        int openEnd = string.indexOf(CLOSE_DEL);
        if (openEnd >= 0) {
            string = string.substring(0, openEnd);
        }
        return string.replaceAll(" ", "");
    }
    
    /**
     * Strips brackets and blanks from encoded, then returns the first style whose getEncodedString
     * equals the result exactly, or null if none does. Each list element is cast, so the list must
     * hold only Style objects.
     */
    public static Style findStyleByEncoding(List styles, String encoded) {
        String test = stripEncoding(encoded);
        for (Iterator it = styles.iterator(); it.hasNext();) {
            Style style = (Style) it.next();
            if (test.equals(style.getEncodedString())) return style;

        }
        return null;
    }
 
    /**
     * Returns the jgoodies short encoded representation of the given 
     * RowSpec, ColumnSpec or EmptyBorder. <p>
     * 
     * @param border the object to use for encoding.
     * @return the jgoodies short encoded string representation of the
     *   object, or an empty String if the type is not supported.
     */
    public static String getEncodedString(Object border) {
        // Dispatches on the runtime type to the typed overloads; the EmptyBorder cast resolves to
        // the Border overload. Any other type, including null, gives "".
        if (border instanceof RowSpec) {
            return getEncodedString((RowSpec) border);
        }
        if (border instanceof ColumnSpec) {
            return getEncodedString((ColumnSpec) border);
        }
        if (border instanceof Borders.EmptyBorder) {
            return getEncodedString((Borders.EmptyBorder) border);
        }
        return "";
    } 
    
    public static String getEncodedString(RowSpec spec) {
        if (spec == null) return "";
        // Removes every "Y" from the spec's short string. areEqual compares these stripped
        // strings, so two specs match when their texts differ only in that letter.
        String text = spec.toShortString();
        return text.replaceAll("Y", "");
    }
    
    public static boolean areEqual(RowSpec one, RowSpec other) {
        // A null on either side always yields false, even when both are null.
        if ((one == null) || (other == null)) return false;
        String oneText = getEncodedString(one);
        String otherText = getEncodedString(other);
        return oneText.equals(otherText);
    }
    
    /**
     * Returns the given object encoded as jgoodies-style description.
     * 
     * @param value the object to convert.
     * @return a jgoodies style description of the given value,
     *    enclosed in brackets.
     */
    public static String getSpecDescription(Object value) {
        // Wraps the typed encoding in brackets, so stripEncoding on the result gives back the
        // encoding without blanks. An unsupported type yields "[]".
        return OPEN_DEL + getEncodedString(value) + CLOSE_DEL;
    }

    /**
     * Returns the toString of the given object enclosed in brackets.
     * 
     * @param value the object to convert, may be null.
     * @return the bracketed description of the value.
     */
    public static String getLongSpecDescription(Object value) {
        // Unlike getSpecDescription, this uses the full toString rather than the stripped
        // encoding, so stripEncoding on its result need not match any style's encoded string.
        return OPEN_DEL + (value == null ? "" : value.toString()) + CLOSE_DEL;
    }
    
    public static String getEncodedString(ColumnSpec spec) {
        if (spec == null) return "";
        // Same as the row variant, but removes every "X" instead.
        String text = spec.toShortString();
        return text.replaceAll("X", "");
    }
    
    public static boolean areEqual(ColumnSpec one, ColumnSpec other) {
        // Same null rule as the row overload: any null operand gives false.
        if ((one == null) || (other == null)) return false;
        String oneText = getEncodedString(one);
        String otherText = getEncodedString(other);
        return oneText.equals(otherText);
    }

    /**
     * Returns an encoded short description of the given border for use in
     * combo boxes. <p>
     * 
     * @param description the border description.
     * @return the bordered short description of the given border.
     */
    public static String getBorderDescription(String description) {
        // A null description appends the text "null", giving "[null]".
        return OPEN_DEL + description + CLOSE_DEL;
        
    }
    
    /** 
     * Returns an encoded description of the given border.
     * 
     * Returns an empty String if border is null.
     * Throws IAE if border is not an EmptyBorder.
     * @param border
     */
    public static String getEncodedString(Border border) {
        if (border == null) return "";
        // Any other Border type is rejected outright; a null border has already returned "".
        if (!(border instanceof Borders.EmptyBorder)) {
            throw new IllegalArgumentException(
                    "FormUtils can only handle Borders.EmptyBorder");
        }
        Borders.EmptyBorder eb = (Borders.EmptyBorder) border;
        // The order is top, left, bottom, right, joined by commas with no spaces. Both X and Y are
        // then removed from the whole string.
        String text = eb.top().toString() + ","
            + eb.left().toString() + ","
            + eb.bottom().toString() + ","
            + eb.right().toString();
        return text.replaceAll("X", "").replaceAll("Y", ""); 
        
    }
}
