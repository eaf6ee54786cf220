/*
 * Declares the contract for building Swing containers from form descriptions named by resource and
 * resolved relative to a context class. Callers can load into a new or a given root container,
 * rebuild existing containers, replace components, instantiate templates, configure actions and
 * load style maps. The FormIO used for reading resources is injected through setFormIO.
 * FormFactory's default implementation is DefaultFormLoader, and implementations choose their own
 * caching and build strategies.
 */
package de.zenvirix.forms.view.builder;

import de.zenvirix.forms.description.StyleMap;

import java.awt.Component;
import java.awt.Container;
import java.util.Collection;
import java.util.List;

/**
 * Interface for a User Interface loading utility for views based on a
 * PresentationModel.
 * 
 * <p>
 * It is up to the specific implementation to actually provide loading-level
 * customizations such as delegating the actual load-method and the building 
 * procedure or the cache/map handling.
 * 
 */
public interface FormLoader {

    
    /**
     * @param formIO
     */
    void setFormIO(FormIO formIO);


    /**
     * Creates a form according to the model resource.
     * 
     * @param modelResourceName as resourceName of the form description
     * @param context
     * @return
     */
    public Container load(String modelResourceName, Class context);
    
    
    /**
     *  Creates a panel rooted at the given component.
     **/ 
    public Container load(Container rootComponent, String modelResourceName, Class context);

    
    /**
     * Rebuilds the given container.
     * 
     * @param container
     * @param context
     */
    public void rebuild(Container container, Class context);


    /**
     * Rebuilds the given container and its inner components.
     * 
     * @param container
     * @param context
     * @param flat
     */
    public void rebuildAll(Container container, Class context, boolean flat);

    
    /**
     * Replaces the old component with newComponent.
     * 
     * @param container the rootContainer containing component
     * @param context resource to use for mapped lookups
     * @param newComponent the component to add instead
     */
    public void replaceComponent(Container container, Class context, Component newComponent);

    /**
     * Replaces the given components.
     *  
     * @param container the rootContainer containing all subComponents to replace
     * @param context the context, used for mapped lookups
     * @param components toReplace
     */
    public void replaceComponents(Container container, Class context, Collection components);


    /**
     * loads a component using the input formTemplate as a cloned source,
     * replacing the components expected in PresentationModel description.
     * 
     * @param formTemplateResource 
     * @param context
     * @param components the replacement components
     * @return
     */
    public Container loadTemplate(String formTemplateResource, Class context, 
            Collection components);

    /**
     * manage special action configuration, if provided.
     * 
     * @param actionPropertyMaps list of property names/values used
     *        to configure actions
     * @param context
     * @param actionsConfig
     */
    public void customizeActions(List actionPropertyMaps, String context, Class actionsConfig);
    
    /**
     * Like every interface method, this is implicitly public. Its arguments, a resource name plus
     * a referring class, have the same shape as FormIO.getStyleMap.
     */
    StyleMap loadStyleMap(String resourceName, Class refResource);
}
