/*
 * Defines the settings for one component, keyed by a presentation ID: text, tooltip, help text,
 * accelerator, mnemonic and icon as strings, plus free string attributes. The key constants name
 * these settings. The customizers in DefaultPresentationManager read text, tooltip, mnemonic and
 * icon from it, and DefaultComponentCustomizer.createDescription fills ID, text and tooltip from a
 * component.
 */
package de.zenvirix.view.presentation;

import java.util.List;

public interface PresentationDescription {
    
    /**
     * The ID for accelerator description. Supposedly a text String which 
     * describes a keyStroke.
     * 
     *  @see javax.swing.KeyStroke#getKeyStroke(String)
     */
    public static final String ACCELERATOR_KEY = "accelerator";
    /**
     * Key names used by implementations to store each setting.
     */
    public static final String TEXT_KEY = "text";
    public static final String HELP_TEXT_KEY = "helpText";
    public static final String TOOL_TIP_TEXT_KEY = "toolTipText";
    /** The ID for text mnemonic. */
    public static final String MNEMONIC_KEY = "mnemonic";
    public static final String ICON_KEY = "icon";
    public static final String MASK_KEY = "Mask";
    public static final String FORMAT_MASK_KEY = "formatMask";

    /**
     * Matched against component names through toString(); with LABEL_POSTFIX appended it also
     * selects the label.
     */
    Object getPresentationID();

    void setPresentationID(Object id);

    /**
     * Returns the text of this description, <code>null</code> if no 
     * text is set.
     * 
     * @return String or null.
     */
    String getText();
    


    /** 
     * Returns the tooltipText of this description or null if no 
     * tooltip is set.
     * 
     * @return String or null.
     * @see de.zenvirix.view.presentation.DefaultPresentationDescription
     */
    String getToolTipText();
    String getHelpText();
    String getAccelerator();
    /**
     * LabelCustomizer uses only its first character, upper-cased.
     */
    String getMnemonic();
    /**
     * A resource name that LabelCustomizer resolves with ResourceManager against the resource
     * class.
     */
    String getIcon();

    /**
     * Returns the attribute with the given key, <code>null</code> if there
     * is no such.
     * 
     * @param key String.
     * @return String or null.
     */
    String getAttribute(String key);

    void setText(String description);

    void setToolTipText(String toolTip);

    void setHelpText(String helpText);

    /**
     * @param accelerator
     */
    void setAccelerator(String accelerator);

    /**
     * @param mnemonic
     */
    void setMnemonic(String mnemonic);

    /**
     * Sets the icon value.
     * @param icon
     */
    void setIcon(String icon);

    void setAttribute(String key, String value);

    void clearAttributes();

    List getAttributeKeys();

}
