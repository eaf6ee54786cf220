package de.zenvirix.view.presentation;

import java.net.URL;
import java.util.ResourceBundle;

/**
 * Interface for parties capable of storing / restoring presentation properties
 * from bundles. 
 */
public interface BundleHandler {

    /**
     * Updates properties from the given presentation using the presentation's bundle.
     * 
     * @param presentation the presentation to update
     * @param context the class used to determine the baseName for Resourcebundle lookup.
     */
    void localize(Presentation presentation, Class context);

    /**
     * Overwrites properties from the bundle. 
     * 
     * @param bundle the source to read properties 
     * @param presentation the presentation to update
     */
    void updatePresentation(ResourceBundle bundle, Presentation presentation);

    /**
     * Stores properties of the presentation to the bundle.
     * 
     * @param presentation the presentation to be stored.
     * @param url the uri for storing the bundle.
     */
    void updateBundle(Presentation presentation, URL url);
}
