/*
 * Turns stored form descriptions into Swing containers. A FormIO supplies the FormDescription for
 * a resource name and class, the UIBuilder creates or refills components from its layout
 * description, and the PresentationManager applies the localized presentation. After a form loads,
 * each PlaceHolder constraint is loaded as a form of its own, by its component ID, and swapped
 * into the parent through replaceComponents. Rebuild, replace and template methods look
 * descriptions up by the container's name, so those containers must carry their resource name.
 * Collaborators come from FormFactory, except for a FormIO set directly.
 */
package de.zenvirix.forms.view.builder;

import de.zenvirix.forms.description.Constraint;
import de.zenvirix.forms.description.LayoutDescription;
import de.zenvirix.forms.description.StyleMap;
import de.zenvirix.support.KleoUtilities;
import de.zenvirix.view.factory.UIFactory;
import de.zenvirix.view.presentation.ActionHelper;
import de.zenvirix.view.presentation.Presentation;
import de.zenvirix.view.presentation.PresentationManager;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Default implementation of {@link de.zenvirix.forms.view.builder.FormLoader}.
 */
class DefaultFormLoader implements FormLoader {

    // ------------------------------ realized component
    private FormIO formIO;

    
    // abstract or accessor

    /**
     * {@inheritDoc}
     */
    public void setFormIO(FormIO formIO) {
        // When this is null, getFormIO falls back to FormFactory's shared FormIO.
        this.formIO = formIO;
    }
    //----------------------------------- 
    
    
    // implement 

    /**
     * {@inheritDoc}
     * 
     * PRE: unchecked
     */
    public Container load(String resourceName, Class resourceClass) {
        // Returns null when no description is found or when resourceName is null.
        FormDescription formDesc = getFormDescription(resourceName, resourceClass);
        if (formDesc == null) return null;
        // The presentation is applied to the root; each placeholder form gets its own presentation
        // when it is loaded.
        Container container = load(formDesc, getUIFactory(), resourceClass, true);
        // fill the placeholders
        if (container != null) {
            // For example, a PlaceHolder constraint with ID "address" causes the form stored as
            // "address" to be loaded and put in place of that placeholder.
            findAndLoadPlaceHolders(container, formDesc, resourceClass);
        }
        return container;
    }

    public Container load(Container container, String resourceName, Class resourceClass) {
        FormDescription formDesc = getFormDescription(resourceName, resourceClass);
        if (formDesc == null) return null;
        // Fills the caller's container instead of creating one. It returns that same container, or
        // null with the container left untouched when no description exists.
        fill(container, formDesc, getUIFactory(), resourceClass, true);
        // fill the placeholders
        findAndLoadPlaceHolders(container, formDesc, resourceClass);
        return container;

    }


    /**
     * {@inheritDoc}
     * 
     * PRE: unchecked.
     */
    public void rebuild(Container container, Class resourceClass) {
        // The container's name is the resource key. An unnamed container finds no description and
        // is left as it is.
        FormDescription formDesc = getFormDescription(container.getName(), resourceClass);
        if (formDesc == null) return;
        // Passes false, so only the layout is refilled and the presentation is not reapplied.
        rebuild(container, formDesc, getUIFactory(), resourceClass, false);
    }
    
    public void rebuildAll(Container container, Class resourceClass, boolean force) {
        FormDescription formDesc = getFormDescription(container.getName(), resourceClass);
        if (formDesc == null) return;
        // force decides whether the presentation is reapplied, both for this container and for
        // each placeholder below.
        rebuild(container, formDesc, getUIFactory(), resourceClass, force);
        List placeHolderIDs = findPlaceHoldersNames(formDesc.getLayoutDescription()); 
        for (String id : (List<String>) placeHolderIDs) {
            // Placeholders are found by name among the children. Only those that are Containers
            // are rebuilt, each from the description stored under its placeholder ID; one without
            // a stored description is skipped.
            Component child = KleoUtilities.findChildByName(container, id);
            if (child instanceof Container) {
                FormDescription holderDesc = getFormIO().getFormDescription(id, resourceClass);
                if (holderDesc != null)
                    rebuild((Container) child, holderDesc, getUIFactory(), resourceClass, force);
            }
        }
    }


    public void replaceComponent(Container container, Class resourceClass, 
            Component replacer) {
        // Wraps the single replacer in a list so it can share the collection path.
        List replacers = createList();
        replacers.add(replacer);
        replaceComponents(container, resourceClass, replacers);
    }
    
    public void replaceComponents(Container container, Class resourceClass, 
            Collection replacers) {
        FormDescription formDesc = getFormDescription(container.getName(), resourceClass);
        if (formDesc == null) return;
        replaceComponents(container, formDesc.getLayoutDescription(), replacers);
     }


    /**
     * {@inheritDoc}
     * 
     * PRE: this implementation maybe abstracted
     */
    public Container loadTemplate(String resource, Class resourceClass, Collection replaceComponents) {
        // The template is loaded without its presentation, and no placeholders are loaded.
        Container container = findAndLoad(resource, getUIFactory(), resourceClass, false);
        if (container != null) {
            // Children whose names match no replacer are removed first, so only the slots being
            // replaced remain.
            removeUnused(container, replaceComponents);
            replaceComponents(container, resourceClass, replaceComponents);
        }
        return container;
    }

    private void removeUnused(Container container, Collection replaceComponents) {
        // Spike-Code to eliminate unused components from template file
        for (int i = container.getComponents().length - 1; i >= 0; i--) {
            Component child = container.getComponent(i);
            if (!hasReplacee(child, replaceComponents)) {
                container.remove(i);
            }

        }
         
    }

    private boolean hasReplacee(Component child, Collection replaceComponents) {
        for (Component replacee : (Collection<Component>) replaceComponents) {
            // Every child must have a name because getName() is dereferenced. A replacer with a
            // null name matches no child.
            if (child.getName().equals(replacee.getName())) return true;
        }
        return false;
    }


    public void customizeActions(List actions, String presentationID, Class resourceClass) {
        FormDescription formDesc = getFormIO().getFormDescription(presentationID, 
                resourceClass);
        if (formDesc == null) return;
        // customize each action from the presentation
        Presentation presentation = formDesc.getPresentation();
        // The presentation is localized before its descriptions are copied onto the given actions.
        FormFactory.getBundleHandler().localize(formDesc.getPresentation(), resourceClass);
        ActionHelper.customizeFromPresentations(actions, presentation.getPresentationDescriptions(), resourceClass);
        
    }
    
    /**
     * {@inheritDoc}
     */
    public StyleMap loadStyleMap(String resource, Class resourceClass) {
        return getFormIO().getStyleMap(resource, resourceClass);
        
    }


    /**
     * Creates a container from the given description. 
     * 
     * @param description FormDescription used from which to create the parent and 
     *   define it's children elements.
     * @param uiFactory used to create components
     * @param resourceClass class used from which to access the resources to lod
     * @param loadPresentation used to define whether the PresentationDescriptions 
     *   should be converted and set to the components.
     * @return the created container.
     */
    protected Container load(FormDescription description, UIFactory uiFactory, Class resourceClass, boolean loadPresentation) {
        // The container is always built from the layout; the presentation is applied only on
        // request.
        Container root = create(description.getLayoutDescription(), uiFactory);
        if (loadPresentation) {
            customize(root, description.getPresentation(), uiFactory.getPresentationManager(), resourceClass);
        }
        return root;
    }
    
    /**
     * Fills the given container with the elements described by the given
     * FormDescription. The presentation description will only be applied if 
     * loadPresentation is explicitly set to true.
     * 
     * @param parent the container to fill
     * @param description the FormDescription which describes the container
     *        layout and components.
     * @param uiFactory to create the elements
     * @param resourceClass class used to load the resources (like bundles)
     * @param loadPresentation to switch between loading of the presentation
     *      itself (loadPresentation = true) or just the application of the
     *      element descriptions (loadPresentation = false).
     * @return the parent having the UI elements.
     */ 
    private Container fill(Container parent, FormDescription description, UIFactory uiFactory,
            Class resourceClass, boolean loadPresentation) {
        // Uses the same builder call as create, but targets the caller's parent instead of a fresh
        // container.
        getUIBuilder().fill(parent,  description.getLayoutDescription(), uiFactory);
        if (loadPresentation) {
            customize(parent, description.getPresentation(), uiFactory.getPresentationManager(), resourceClass);
        }
        return parent;
        
    }

    /**
     * Creates, fills and returns the Container described by the given
     * LayoutDescription. 
     * 
     * This implementation deals in the
     * same way with Containers and the rest of ui elements - especially no
     * special treatment for placeholder or form root components. 
     *
     * @param descr LayoutDescription which describes the elements to be
     *          created.
     * @param uiFactory UIFactory used to create the elements.
     * @return Container which is described by the given layout description.
     * 
     */
    protected Container create(LayoutDescription descr, UIFactory uiFactory) {
        // The root container is requested with the layout ID and then filled through the same
        // builder call that fill uses.
        Container container = uiFactory.createDefaultContainer(descr.getLayoutID());
        getUIBuilder().fill(container, descr, uiFactory);
        return container;
    }
    
    private void rebuild(Container parent, FormDescription description, UIFactory uiFactory,
            Class resourceClass, boolean loadPresentation) {
        // Works on the existing container rather than building a new one.
        getUIBuilder().refill(parent,  description.getLayoutDescription());
        if (loadPresentation) {
            customize(parent, description.getPresentation(), uiFactory.getPresentationManager(), resourceClass);
        }
        // invalidate comes before validate so that validate really lays the container out again
        // after the refill.
        parent.invalidate();
        parent.validate();
       
    
    }

    
    /**
     * Applies the presentationDescriptions of the given presentation to the
     * components of the given container, using the given manager. The resource
     * bundle used in the process is taken from the given resourceClass.
     * 
     * @param container the container to modify
     * @param presentation the description to apply to the container
     *      and it's children
     * @param manager to apply the presentation to the container.
     * @param resourceClass used to obtain the resource bundle for the
     *      localization.
     */
    private void customize(Container container, Presentation presentation, 
            PresentationManager manager, Class resourceClass) {
        // Localizing first means the texts that the manager applies are already resolved from the
        // bundle for resourceClass.
        FormFactory.getBundleHandler().localize(presentation, resourceClass);
        manager.customize(container, presentation, resourceClass);

    }

    /**
     * Replaces the PlaceHolder of the given container with the pre-loaded components
     * by the given ID.
     * @param parent
     * @param layoutDesc
     * @param replacers
     */
    private void replaceComponents(Container parent, LayoutDescription layoutDesc,
            Collection replacers) {
        // The container is laid out again right away, because the swapped children change its
        // layout.
        getUIBuilder().replaceComponents(parent, layoutDesc, 
                replacers);
        parent.invalidate();
        parent.validate();
    }


    // placeholder/root handling
    
    private Container findAndLoad(String resource, UIFactory uiFactory, Class resourceClass, boolean loadPresentation) {
        // Returns null when the resource is null or has no description.
        FormDescription formDesc = getFormDescription(resource, resourceClass);
        if (formDesc == null)
            return null;
        return load(formDesc, uiFactory, resourceClass, loadPresentation);
    }

    /**
     * Finds and loads the container(s) descriped by the resources of the given 
     * list.
     * 
     * @param resources the list of resources to use as template for the
     *          containers to find and load.
     * @param uiFactory the UI factory used to create visual components.
     * @param resourceClass the class using as base class to determinate the
     *         resources which describing the container details like the
     *         LayoutDescription, PresentationDescriptions, etc.
     * @return a list of Containers which are loaded using the given uiFactory.
     */
    protected List findAndLoadAll(List resources, UIFactory uiFactory, Class resourceClass, boolean loadPresentation) {
        List loaded = createList();
        // Resources without a description are skipped, so the result can be shorter than the input
        // and positions need not correspond.
        for (String resource : (List<String>) resources) {
            Container container = findAndLoad(resource, uiFactory, resourceClass, loadPresentation);
            if (container != null) {
                loaded.add(container);
            }
        }
        return loaded;
    }
    
    /**
     * Find the placeholder names for the given container and loads the placeholders
     * after that.
     * 
     * @param container the container whose placeholders are replaced
     * @param formDescription the description of the container
     * @param resourceClass used to location the resources
     */
    protected void findAndLoadPlaceHolders(Container container, FormDescription formDescription, Class resourceClass) {
        // Every placeholder is loaded with its presentation before all of them are handed to the
        // builder in one replace step.
        List loadedHolders = findAndLoadAll(findPlaceHoldersNames(formDescription.getLayoutDescription()), 
                getUIFactory(), resourceClass, true);
        replaceComponents(container, formDescription.getLayoutDescription(), loadedHolders);
    }
 
    /**
     * Returns the text after the last dot, for example "JLabel" from "javax.swing.JLabel", or null
     * when there is no dot.
     */
    private String getSubType(String type) {
        int dotIndex = type.lastIndexOf('.');
        if (dotIndex < 0) return null;
        return type.substring(dotIndex + 1);
    }

    /**
     * Finds and loads the place holders for each of the given containers
     * which has a form description of its name.
     * 
     * @param containers the containers to find and load placeholders for
     * @param resourceClass the class used as base to locate the resources.
     */
    protected void findAndLoadPlaceHoldersRecursively(List containers, 
            Class resourceClass) {
        // Containers with no description under their name are skipped. For the others, the
        // placeholders named in their own description are loaded.
        for (Container container : (List<Container>) containers) {
            FormDescription formDesc = getFormDescription(container.getName(), resourceClass);
            if (formDesc == null) continue;
            findAndLoadPlaceHolders(container, formDesc, resourceClass);
        }
    }


    /**
     * Finds all place holders defined in the given layout description and
     * stores their names into the returned List.
     *  
     * @param layoutDescription the description where the placeholder names
     *          are searched
     * @return a list which contains the names of the found 
     *          placeholders or an empty list if on placeholder was found.
     */
    protected List findPlaceHoldersNames(LayoutDescription layoutDescription) {
        return findNamesOfType("PlaceHolder", layoutDescription);
    }

    /**
     * Finds all components from the given layout description whose
     * component class name equals the given simpleName.
     * 
     * @param layoutDescription the description which contains the names of
     *      the components.
     * @return a list which contains the names of all found components.
     */
    protected List findNamesOfType(String simpleName, LayoutDescription layoutDescription) {
        List found = createList();
        for (Constraint constraint : (List<Constraint>) layoutDescription.getConstraints()) {
            // The match is an exact comparison with the component class name, so a fully qualified
            // name would not match "PlaceHolder". IDs pass through String.valueOf, so a null ID
            // becomes "null".
            if (simpleName.equals(constraint.getComponentClassName())) {
                found.add(String.valueOf(constraint.getComponentID()));
            }
        }
        return found;

    }

    //-------------------------------------
    //-- Builder access
    
    
    /**
     * Returns the formDescription instance for the given resource and
     * fromClass, or null if the resource is null. 
     * 
     * @param resource
     * @param resourceClass
     * @return the form description, may be null
     */
    private FormDescription getFormDescription(String resource, Class resourceClass) {
        // The null check spares FormIO a lookup with a null name, and callers treat null as
        // "nothing to load".
        return resource == null ? null :  getFormIO().getFormDescription(resource, resourceClass);
    }
    
    protected FormIO getFormIO() {
        return formIO != null ? formIO : FormFactory.getFormIO();
    }

    
    
    protected UIBuilder getUIBuilder() {
        return FormFactory.getUIBuilder();
    }
    
    protected Container createDefaultContainer(UIFactory uiFactory) {
        // The default container is created with a null ID.
        return uiFactory.createDefaultContainer(null);
    }
    
    protected Container createForm(UIFactory uiFactory) {
        return createDefaultContainer(uiFactory);
    }
    protected UIFactory getUIFactory() {
        return FormFactory.getUIFactory();
    }
    
    //------------------------------------
    // utility 
    private Collection createSet() {
        return new HashSet();
    }
    
    protected List createList() {
        return new ArrayList();
    }
    
    protected Map createMap() {
        return new HashMap();
    }

    
}
