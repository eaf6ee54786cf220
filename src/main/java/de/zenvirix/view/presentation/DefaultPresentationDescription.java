/*
 * Stores a description's ID and its string attributes in a lazily created map, with named getters
 * and setters for six common attributes that all go through setAttribute and getAttribute. An
 * empty string is stored as null, clearing drops the whole map, and getAttributeKeys hands out a
 * copy of the keys. A custom persistence delegate lets bean properties cover the common attributes
 * and writes any other attribute as an explicit setAttribute call.
 */
package de.zenvirix.view.presentation;

import java.beans.DefaultPersistenceDelegate;
import java.beans.Encoder;
import java.beans.PersistenceDelegate;
import java.beans.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * DefaultPresentationDescription is the default implementation of a {@link PresentationDescription}
 * used by the swingEmpire framework.  It uses the presentationID, together with an attribute
 * Map as base for the description.
 */
public class DefaultPresentationDescription implements PresentationDescription {
    /**
     * Attributes that have their own bean properties below; the persistence delegate skips these
     * and leaves them to the property-based encoding in super.initialize.
     */
    private static final List COMMON_ATTRIBUTE_KEYS = Collections.unmodifiableList(
            Arrays.asList(new Object[] {
            "accelerator", "text", "helpText", "toolTipText", "mnemonic", "icon"
    }));
  
    /**
     * Map containing the attributes, where keys and
     * attributeValues are strings.
     */
    protected Map attributes;

    /**
     * Intended to be unique within a reference context, f.i. the resource bundle
     * which is bound to its presentation(context).
     */
    protected Object presentationID;

    /**
     * Create the presentation descriptor.
     * Sets text to presentationID.
     * @param key The presentation's key
     */
    public DefaultPresentationDescription(final Object key) {
        // The key must not be null, since its toString becomes the initial text; ID main yields
        // text main.
        setPresentationID(key);
        setText(key.toString());
    }

    /**
     * Do not use. Serial support only.
     */
    public DefaultPresentationDescription() {

    }

    /**
     * @see de.zenvirix.view.presentation.PresentationDescription#getPresentationID()
     */
    public Object getPresentationID() {
        return presentationID;
    }

    /**
     * @see de.zenvirix.view.presentation.PresentationDescription#setPresentationID(java.lang.Object)
     */
    public void setPresentationID(Object id) {
        presentationID = id;
    }

    /**
     * @see de.zenvirix.view.presentation.PresentationDescription#getText()
     */
    public String getText() {
        return getAttribute("text");
    }

    /**
     * @see de.zenvirix.view.presentation.PresentationDescription#getToolTipText()
     */
    public String getToolTipText() {
		return getAttribute("toolTipText");
    }

    /**
     * @see de.zenvirix.view.presentation.PresentationDescription#getHelpText()
     */
    public String getHelpText() {
		return getAttribute("helpText");
    }

    /**
     * @see de.zenvirix.view.presentation.PresentationDescription#getAccelerator()
     */
    public String getAccelerator() {
        return getAttribute("accelerator");
    }

    /**
     * @see de.zenvirix.view.presentation.PresentationDescription#getMnemonic()
     */
    public String getMnemonic() {
        return getAttribute("mnemonic");
    }

    /**
     * @see de.zenvirix.view.presentation.PresentationDescription#getIcon()
     */
    public String getIcon() {
        return getAttribute("icon");
    }

    /**
     * Sets the text attribute.
     * @param text The text attribute of this description
     */
    public void setText(final String text) {
        setAttribute("text", text);
    }

    /**
     * @see de.zenvirix.view.presentation.PresentationDescription#setToolTipText(java.lang.String)
     */
    public void setToolTipText(final String text) {
        setAttribute("toolTipText", text);
    }

    /**
     * @see de.zenvirix.view.presentation.PresentationDescription#setHelpText(java.lang.String)
     */
    public void setHelpText(final String text) {
        setAttribute("helpText", text);
    }

    /**
     * @see de.zenvirix.view.presentation.PresentationDescription#setAccelerator(java.lang.String)
     */
    public void setAccelerator(final String text) {
        setAttribute("accelerator", text);
    }

    /**
     * @see de.zenvirix.view.presentation.PresentationDescription#setMnemonic(java.lang.String)
     */
    public void setMnemonic(final String text) {
        setAttribute("mnemonic", text);
    }

    /**
     * @see de.zenvirix.view.presentation.PresentationDescription#setIcon(java.lang.String)
     */
    public void setIcon(final String text) {
        setAttribute("icon", text);
    }

    /**
     * @see de.zenvirix.view.presentation.PresentationDescription#setAttribute(java.lang.String, java.lang.String)
     */
    public void setAttribute(String name, String attribute) {
        // The key is kept with a null value, so getAttributeKeys still lists it after an empty
        // value is set.
        if ("".equals(attribute)) {
            attribute = null;
        }
        getAttributes().put(name, attribute);
    }

    /**
     * Returns the value of the given attribute.
     * @see de.zenvirix.view.presentation.PresentationDescription#getAttribute(java.lang.String)
     */
    public String getAttribute(String attribute) {
        // Also creates an empty map on a cleared description, so reading after clearAttributes
        // leaves attributes non-null.
        return (String) getAttributes().get(attribute);
    }

    /**
     * @see PresentationDescription#clearAttributes()
     */
    public void clearAttributes() {
        // Drops the whole map rather than emptying it; the next setAttribute or getAttribute
        // creates a new one.
        attributes = null;
    }
    
    /**
     * @see de.zenvirix.view.presentation.PresentationDescription#getAttributeKeys()
     */
    public List getAttributeKeys() {
        // A cleared or untouched description reports Collections.EMPTY_LIST, which is immutable;
        // otherwise a new ArrayList is returned that callers may sort or change freely.
        if (attributes == null) {
            return Collections.EMPTY_LIST;
        }
        List attributes = createList();
        attributes.addAll(this.attributes.keySet());
        return attributes;
    }

    private List createList() {
        return new ArrayList();
    }
    
  
    /**
     * Example: ID open with text Open prints ID=open {text=Open}; after clearAttributes the map
     * part prints null.
     */
    public String toString() {
        return "ID=" + String.valueOf(presentationID) + " "
                + String.valueOf(attributes);
    }

    /**
     * Returns a PersistenceDelegate for DefaultPresentationDescription.
     * Common attributes are those which are mapped to explicit 
     * properties (text, toolTipText, helpText, accelerator, mnemonic and icon);
     * all other attributes are written as setAttribute statements.
     * 
     * @return PersistenceDelegate for DefaultPresentationDescription.
     */
    public static PersistenceDelegate createPersistenceDelegate() {
        // A DefaultPersistenceDelegate without property names rebuilds the object through the
        // no-argument constructor and then calls initialize.
        return new DefaultPersistenceDelegate() {
            @Override
            protected void initialize(Class clazz, Object oldInstance,
                    Object newInstance, Encoder out) {
                // super.initialize writes the bean properties, such as presentationID and text,
                // that differ from a fresh instance; the loop below adds the rest.
                super.initialize(clazz, oldInstance, newInstance, out);
                DefaultPresentationDescription desc = (DefaultPresentationDescription) oldInstance;
                // getAttributes creates an empty map on the encoded instance if it had none, so
                // the loop then does nothing.
                for (Iterator iter = desc.getAttributes().entrySet().iterator(); iter
                        .hasNext();) {
                    Map.Entry element = (Map.Entry) iter.next();
                    // For attributes {text=Open, shortcutHint=x} only setAttribute(shortcutHint,
                    // x) is written here.
                    if (isCommonAttribute(element.getKey())) continue;
                    out.writeStatement(new Statement(oldInstance, "setAttribute",
                            new Object[] { element.getKey(), element.getValue() }));
                }
            }

            private boolean isCommonAttribute(Object key) {
                return COMMON_ATTRIBUTE_KEYS.contains(key);
            }
            
        };
    }
    
    /**
     * Returns the Map used as key/value-Objects stores the core information of this
     * presentation description. Lazy creates if needed.
     * 
     *  Implementation note: subclasses an choose to not store any attributes using
     *  this method if they prefer to behave using the standard attribute methods
     *  (f. i. fall-back mode when no bundle info is available), after overriding
     *  set and getAttribute.
     * 
     * @return Map(String attribute, Object value)
     */
    protected Map getAttributes() {
        if (attributes == null) {
            attributes = createMap();
        }
        return attributes;
    }

    /**
     * A HashMap keeps no key order, which is why the bundle handler sorts the keys itself before
     * writing.
     */
    protected Map createMap() {
        return new HashMap();
    }


}
