/*
 * Declares two public string constants used as keys for UI settings.
 */
package de.zenvirix.view;

public class UIProperties {

    //keys    
    public static final String NO_LABELENDING = "swingempire.noLabelEnding";
    public static final String COMMON_RESOURCE_BUNDLE_NAME = "swingempire.resourceBundle";
    
}
