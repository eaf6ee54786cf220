/*
 * Keeps the current Style of a stylable element and converts between three views of it: the Style
 * object, its logical type key and its encoded string. Subclasses supply the default style, the
 * check for valid styles and the factories for custom and derived styles, while the known styles
 * come from getStyles. Setters route every input through a lookup first and fall back to creating
 * a style. Callers never see a null style, because getStyle substitutes the default. The
 * persistence delegate lets java.beans encoders re-apply the logical type after the default
 * property initialization.
 */
package de.zenvirix.forms.description.jgoodies;

import de.zenvirix.forms.description.Stylable;
import de.zenvirix.forms.description.Style;

import java.beans.DefaultPersistenceDelegate;
import java.beans.Encoder;
import java.beans.PersistenceDelegate;
import java.beans.Statement;
import java.util.Iterator;
import java.util.List;

public abstract class AbstractStylable implements Stylable {

    /**
     * Null until a setter runs; read it through getStyle so callers get the default instead of
     * null.
     */
    protected Style styleDelegate;

    // ---------------------------- Stylable

    public String getEncodedString() {
        // A predefined type yields null, so only custom styles carry an encoding, and a predefined
        // style is identified by its logical type alone.
        if (!isPredefinedStyle(getLogicalType())){
            return getValidEncoding();
        }
        return null;
    }

    public Object getLogicalType() {
        return getStyle().getLogicalType();
    }

    public String getDescription() {
        return getStyle().getDescription();
    }

    public void setEncodedString(String encoded) {
        setStyle(createStyle(encoded));
    }

    public void setLogicalType(Object key) {
        // A known style with this key is reused; only an unknown key yields a new style derived
        // from the current one, which is the default when none is set.
        Style style = findStyleByKey(key);
        if (style == null) {
            style = createStyle(getStyle(), key);
        }
        setStyle(style);
    }

    public static PersistenceDelegate createPersistenceDelegate() {
        return new DefaultPersistenceDelegate() {

            protected void initialize(Class type, Object oldInstance,
                    Object newInstance, Encoder out) {
                // Copies properties the default way first, then adds one setLogicalType statement
                // when the style has an encoding (its type is not predefined) and a known style
                // matches its key, so decoding restores that type by key.
                super.initialize(type, oldInstance, newInstance, out);
                AbstractStylable line = (AbstractStylable) oldInstance;
                if (line.getEncodedString() != null) {
                    if (line.findStyleByKey(line.getLogicalType()) != null) {
                        out.writeStatement(new Statement(oldInstance,
                                "setLogicalType",
                                new Object[] { line.getLogicalType() }));
                    }
                }
            }
        };

    }
    // ---------------------------- StyleRenderer/Provider support

    /**
     * Renderers might need to differentiate between custom and predefined styles:
     * this is only possible if they know the style - must return predefined styles. 
     * <ul>
     * <li> implementing are expected to return the internally hold styleDelegate.
     * The renderer can check for (isPredefined..) and
     * use the value as type without conversion (f.i. a combo can gather 
     * predefined types from the view and provide the freshly created
     * custom type itself).
     * <li> clients should call getStylable before use.
     * </ul>
     * 
     * @return Object predefined type held or the current style if not
     *         predefined.
     */
    public Object getType() {
        return getStyle();
    }

    /**
     * Sets the value as type: if it is a valid type the equivalent style is
     * set, else it is decoded as String and channeled to setEncodedString.
     * 
     * @param value a Style or a String
     */
    public void setType(Object value) {
        if (checkStyle(value)) { 
            setStyle((Style) value);
        } else {
            setEncodedString(FormUtils.getEncodedString(createComparable(FormUtils
                    .stripEncoding(String.valueOf(value)))));
        }
    }

    /**
     * Returns the styleDelegate if not null. 
     * ensures the return value is not null - default if necessary.
     * Implementing classes are required to make sure that the internal 
     * styleDelegate is a valid predefined Style.<p>
     * 
     * Renderers are expected request a style from this method which might return
     * the default (if not set) and only if needed.<p> 
     */
    public Style getStyle() {
        // ensure not null
        if (styleDelegate == null) {
            // The default is returned, not stored, so styleDelegate stays null and later calls
            // keep following the default until a setter runs.
            return getDefaultStyle();
        }
        return styleDelegate;
    }

    /**
     * Returns a valid encoding.<p>
     * 
     * This method is consistent with getStyle().getEncodedString() and 
     * implementing classes are required to make sure this value returns 
     * the correct String.
     */
    public String getValidEncoding() {
        return getStyle().getEncodedString();
    }
    
    
    // ---------------- Abstract Methods intended to be overridden by subclasses


    abstract protected boolean isPredefinedStyle(Object key);
    
    /**
     * Create and return a custom style for the given encoding.<p>
     *  
     * @param encoding
     */
    abstract protected Style createCustomStyle(String encoding);

    
    /**
     * Returns a style for the logical type key which is relative
     * encoded to baseStyle
     * 
     * @param baseStyle the style on which to base the newly created style
     * @param key the logical type identifier
     * 
     * @return the created style with the given key as logicalType
     */
    abstract protected Style createStyle(Style baseStyle, Object key);


    /**
     * Return the default style for this stylable
     */
    abstract protected Style getDefaultStyle();


    /**
     * Checks whether value is an instance of Style.<p>
     * 
     * This is needed to decide whether to set it as style 
     * or treat it as encoding in setType.
     * 
     * @param value
     */
    abstract protected boolean checkStyle(Object value);
    
    /**
     * Creates and returns a comparable used in setType(String)
     * 
     * @param string
     */
    abstract protected Object createComparable(String string);

    
    // -------------------- helper methods

    /**
     * Sets the style as current styleDelegate.<p>
     * 
     * Internal use only. Clients are required to make sure 
     * this method receives a predefined style.
     * 
     * @param style
     */
    protected void setStyle(Style style) {
        styleDelegate = style;
    }

    
    /**
     * Returns the Style with the given key or 
     * null if none exists<p>
     * 
     * @param key the logical key identifying the style.
     * @return the style identified by key or null if none exists
     */
    protected Style findStyleByKey(Object key) {
        List styles = getStyles();
        for (Iterator it = styles.iterator(); it.hasNext();) {
            Style style = (Style) it.next();
            // Uses key.equals, so a null key throws NullPointerException; with duplicate keys the
            // first style in getStyles order wins.
            if (key.equals(style.getLogicalType()))
                return style;
        }
        return null;
    }

    
    /**
     * Returns the Style with the given encoding or 
     * null if none exists<p>
     * <ul>
     * <li> Note: encoding is expected to be in canonical form.
     * <li> if encoding == null or length == 0 returns default.
     * </ul>
     * @param encoding canonical encoding
     */
    protected Style findStyleByEncoding(String encoding) {
        // A null or empty encoding maps straight to the default style without a lookup in the
        // style list.
        return (encoding == null || encoding.length() == 0) ? getDefaultStyle() :
            FormUtils.findStyleByEncoding(getStyles(), encoding);
    }
    

    /**
     * Returns a Style with the given encoding.<p>
     * 
     * @param encoding
     */
    protected Style createStyle(String encoding) {
        Style style = findStyleByEncoding(encoding);
        return checkStyle(style) ? style : createCustomStyle(encoding);
    }

}
