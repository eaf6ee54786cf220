/*
 * Base for forms whose component is loaded from a named form resource. getFormComponent builds the
 * component once through the FormFactory loader, then calls bind and configure on it and caches
 * the result. The resource must be set, by the constructor or setResource, before the first call.
 * Handler registration forwards to ActionFactory under the button resource key and is skipped
 * while that key is null. The target, commit and flush methods are empty defaults.
 */
package de.zenvirix.forms.view.builder;

import de.zenvirix.view.presentation.ActionFactory;

import java.util.List;

import javax.swing.Action;
import javax.swing.JComponent;

public abstract class AbstractForm implements Form {

    /**
     * Cached form component; it stays null until the first getFormComponent call.
     */
    protected JComponent form;
    protected String formResource;
    /**
     * Class against which resources are resolved; null means the form's own runtime class.
     */
    protected Class formClass;

    protected AbstractForm() {
        
    }
    
    public AbstractForm(String resourceName, Class resourceClass) {
        setResource(resourceName, resourceClass);
    }

    public JComponent getFormComponent() {
        // Fails fast instead of asking the loader for a null resource.
        if (getResource() == null) throw new IllegalStateException(
                "resource must be set before accessing form");
        if (form == null) {
            // The order is build, then bind, then configure. Later calls return the cached
            // component without binding again.
            form = buildForm(getResource());
            bind(form);
            configure(form);
        }
        return form;
    }
    
    public String getResource() {
        return formResource;
    }
    
    // Skeleton impl - ignores model
    public Object getTarget() {
        return null;
    }

    // Skeleton impl: ignores new model
    public void setTarget(Object rowModel) {
    }   

    
    // Skeleton impl: does nothing
    public void commit() {}
    
    // Skeleton impl: does nothing
    public void flush() {}

    // Skeleton impl
    public void registerHandler(List handlerRef, Object handler) {
        if (getButtonResource() == null) return;
        ActionFactory.getInstance().registerHandler(handlerRef, getButtonResource(), handler);
    }
    
    // Skeleton impl
    public void registerActionsAsHandlers(List handlerRefs, List theActions) {
        // Pairs actions and refs by index. handlerRefs needs at least as many entries as
        // theActions; any extra refs are ignored.
        for (int i = 0; i < theActions.size(); i++) {
            Action action = (Action) theActions.get(i);
            registerActionAsHandler(handlerRefs.get(i), action);
        }
    }

    // Skeleton impl
    public void registerActionAsHandler(Object handlerRef, Action action) {
        if (getButtonResource() == null) return;
        ActionFactory.getInstance().registerActionAsHandler(handlerRef, getButtonResource(), action);
    }

    
    //--------------------------------------------
    // implemented by subclasses
    /**
     * Binds the given component, subcomponents, the row model, and the actions.
     * 
     * @param form
     */
    protected abstract void bind(JComponent form);

    /**
     * Applies any additional customizations to the given component.
     * 
     * PRE: may be overridden by subclasses
     * 
     * @param form
     */
    protected void configure(JComponent form) {
        
    }

   
    /**
     * Sets the resource name and the resourceClass to use.
     * ResourceClass may be null. If so, then this form's class is 
     * taken.
     * 
     * @param resourceName
     * @param resourceClass
     */
    protected void setResource(String resourceName, Class resourceClass) {
        formResource = resourceName;
        formClass = resourceClass;
    }

    /**
     * @return formClass - the class to use for resove of resources to load.
     */
    protected Class getResourceClass() {
        // For example, a subclass MyForm created with a null resource class resolves its resources
        // relative to MyForm.class.
        return formClass != null ? formClass : getClass();
    }
    
    /**
     * Returns the resource key used to register the button handlers.
     * 
     * @return the resource key, the form's resource by default
     */
    protected String getButtonResource() {
        // Subclasses can override this to register buttons under a key other than the form
        // resource. A null result disables the handler registration above.
        return getResource();
    }

    /**
     * Loads and returns a form from the given resource.
     * 
     * @param resourceName
     * @return the loaded form component
     */
    protected JComponent buildForm(String resourceName) {
        FormLoader loader = FormFactory.getFormLoader();
        // The loader returns a Container that is cast to JComponent, so the described root must be
        // a Swing component.
        return (JComponent) loader.load(resourceName, getResourceClass());
     
    }
    
 
}
