/*
 * Declares how a component gets its presentation applied, optionally relative to a context class,
 * and how a presentation description is built from a component.
 */
package de.zenvirix.view.presentation;

import java.awt.Component;

public interface ComponentCustomizer {

    void customize(Component target, PresentationDescription presentation, Class context);
    
    void customize(Component target, PresentationDescription presentation);
    
    PresentationDescription createDescription(Component target);
}
