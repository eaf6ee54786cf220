/*
 * Holds the string keys under which class names are looked up in system properties and in the
 * forms resource bundle.
 */
package de.zenvirix.persistence;

/**
 * Keys of the system properties and resources that name the classes of
 * the maps in use and of the available maps.
 */

public class ResourceKeys {

    /**
     * MappingManager reads these four as application keys, checked before the fallback keys;
     * STYLE_MAP_KEY fills both roles.
     */
    public final static String COMPONENT_MAP_KEY = "swingempire.componentmap"; 
    public final static String CUSTOMIZER_MAP_KEY = "swingempire.customizermap"; 
    public final static String IOHANDLER_MAP_KEY = "swingempire.iohandlermap"; 
    public final static String STYLE_MAP_KEY = "swingempire.stylemap"; 
    
    public final static String PRESENTATION_BUILDER_KEY = "swingempire.presentationbuilder";
    /**
     * Fallback keys, read only when the matching application key has no system property value.
     */
    public final static String DEFAULT_COMPONENT_MAP_KEY = 
        "de.zenvirix.view.factory.ComponentTypeMap"; 
    public final static String DEFAULT_CUSTOMIZER_MAP_KEY = 
        "de.zenvirix.view.presentation.CustomizerMap";
    public final static String DEFAULT_IOHANDLER_MAP_KEY = 
    	"de.zenvirix.forms.view.builder.IOHandlerMap";   
    /**
     * MappingManager's init copies none of the keys from here down into system properties.
     */
    public final static String AVAILABLE_COMPONENT_MAPS_KEY = "zenvirix.availableComponentTypeMaps"; 
    public final static String AVAILABLE_CUSTOMIZER_MAPS_KEY = "zenvirix.availableCustomizerMaps"; 
    public final static String AVAILABLE_IOHANDLER_MAP_KEY = "zenvirix.availableIOHandlerMaps"; 
    
    public final static String USE_AUXILIARY_IOHANDLER = "de.zenvirix.forms.view.builder.CustomIOHandlerMap"; 
    


}
