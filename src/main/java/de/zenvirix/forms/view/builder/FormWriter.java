/*
 * Builds Swing containers from form descriptions. Layout-only builds go straight to the UIBuilder:
 * fill for new containers and refill for rebuilds. Name-based builds get a FormDescription from
 * the FormIO, either found for a target class or read by name. They build its layout and, if
 * asked, let the PresentationManager customize the result. Complete builds then treat each
 * "PlaceHolder" constraint's component ID as a sub-form name, build those sub-forms and swap them
 * in by name through the UIBuilder. Container names serve as layout IDs, which is how rebuild and
 * replace find the description again.
 */
package de.zenvirix.forms.view.builder;

import de.zenvirix.forms.description.Constraint;
import de.zenvirix.forms.description.LayoutDescription;
import de.zenvirix.view.factory.UIFactory;
import de.zenvirix.view.presentation.ActionHelper;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

/**
 * Builds UI which is described by a LayoutDescription and a Presentation.
 * 
 *
 */
public class FormWriter {
    /**
     * Optional FormIO; when it is null, getFormIO falls back to the FormFactory default.
     */
    private FormIO formIO;

    public FormWriter() {
    }
    
    public void setFormIO(FormIO io) {
        this.formIO = io;
    }
    // ----------------------------------------------------------------
    // building and refilling of layouts from layoutDescriptions (no actions, no presentation)

    /**
     * Creates a container from a layout description.
     * 
     * @param layout
     * @return
     */
    public Container buildForm(LayoutDescription layout) {
        return buildForm(layout, getUIFactory());
    }

    /**
     * Creates and build a container from a layout description and its builder. 
     * 
     * @param layout
     * @param factory
     * @return
     */
    public Container buildForm(LayoutDescription layout, UIFactory factory) {
        // The factory creates the container under the layout ID; fill then also sets the
        // container's name to that ID.
        return buildForm(factory.createDefaultContainer(layout.getLayoutID()), layout,
                factory);
    }

    /**
     * Build a container given its layout description by means of its builder.
     * 
     * @param container
     * @param layout
     * @param factory
     * @return
     */
    public Container buildForm(Container container, LayoutDescription layout,
            UIFactory factory) {
        // fill removes all existing children first, so passing an already filled container
        // replaces its content.
        getUIBuilder().fill(container, layout, factory);
        return container;
    }

    
    /**
     * refill keeps the container's current children and rearranges them by name, so their names
     * must equal the constraints' component IDs.
     */
    public void rebuildForm(Container aContainer, LayoutDescription description) {
        getUIBuilder().refill(aContainer, description);
    }
    // ----------------------------------------------------------------
    // Access to forms described by name

    /**
     * finds and builds the form with the givenName, prepared for a target.
     * 
     * @param name the resourceName of the form to build
     * @param targetClass the target class for which to prepare the form
     * @param withPresentation a flag to say if the presentation if to be used for customizing
     * @return
     */
    public Container buildForm(String name, Class targetClass, boolean withPresentation) {
        // Returns null when the FormIO finds no description for the name and target class.
        return findAndBuildForm(name, getUIFactory(), targetClass, withPresentation);
    }

    public void rebuildForm(Container aContainer) {
        // The cast selects the (Container, Class) overload; a bare null would be ambiguous with
        // the (Container, LayoutDescription) overload.
        rebuildForm(aContainer, (Class) null);
    }
    /**
     * rebuilds the form in a container with layout description
     * for the given target which must be the same as the target which 
     * had been used during the initial building.
     * 
     * Note: the rebuilding of layout is done according to the given target class which
     * may or may not be able to handled/restore nested Forms (depending on the 
     * hierarchy defined by the actions).
     * 
     * @param aContainer
     * @param targetClass
     */
    public void rebuildForm(Container aContainer, Class targetClass) {
        rebuildForm(aContainer, targetClass, false);
    }

    public void rebuildForm(Container aContainer, Class targetClass, boolean withPresentation) {
        // The container's name is the resource name used for lookup, so an unnamed container, or
        // one with no stored description, is left unchanged.
        String resourceName = aContainer.getName();
        if (resourceName == null)
            return;
        FormDescription description = getFormIO().getFormDescription(resourceName, targetClass);
        if (description != null)
            rebuildForm(aContainer, description, getUIFactory(), targetClass, withPresentation);
    }

    /**
     * Reads and builds the form with the given name. 
     * If the form can't be found or is not valid, it returns null.
     * No user messages.
     * 
     * @param name the resourceName must not be null.
     * @param withPresentation to use presentation for filling/customizing
     * @return
     */
    public Container buildForm(String name, boolean withPresentation) {
        // The form is read by name with no target class, so a presentation customization here runs
        // with a null target.
        return readAndBuildForm(name, getUIFactory(), null, withPresentation);
    }

    /**
     * Customizes actions for target of a form with the presentation.
     * <p>
     * 
     * Temporary - to handle unbound action-names. 
     * 
     * @param actions
     * @param resourceName
     * @param targetClass
     */
    public void customizeActions(List actions, String resourceName, Class targetClass) {
        FormDescription description = getFormIO().getFormDescription(resourceName, targetClass);
        // Nothing is customized when no description is found for the resource name and target.
        if (description != null) {
            ActionHelper.customizeFromPresentations(actions, description.getPresentation()
                    .getPresentationDescriptions(), targetClass);
        }
    }


    /**
     * Build a form incrementally by replacing place holder with their
     * actual content.
     * 
     * First creates the form from the given layout. Then looks for 
     * components which are placeholders, replaces each one by finding
     * the corresponding FormDescription (according to resourceName)
     * and building the form for the placeHolder.
     * 
     * @param layout
     * @param factory
     * @param withPresentation
     */
    public Container buildCompleteForm(LayoutDescription layout, UIFactory factory, boolean withPresentation) {
        // The layout is built first with the placeholders in it; each sub-form is found with no
        // target class.
        Container container = buildForm(layout, factory); 
        if (container != null) {
            List pathList = findPlaceHoldersNames(layout);
            List children = findAndBuildForms(pathList, factory, null, withPresentation);
            // A sub-form replaces a placeholder only if the sub-form container's name, set to its
            // layout ID by fill, equals the placeholder's component ID. Sub-forms that cannot be
            // found are missing from the list, so their placeholders stay in place.
            getUIBuilder().replaceComponents(container, layout, children);
        }
        return container;
    }

    
    /**
     * Builds a complete Form from its description with the possibility to 
     * customize for the given target.
     * <p>
     * 
     * @param builderName a String not null denoting the root Form to
     * read
     * @param targetClass the context model class, may be null
     * @param withPresentation a boolean to use the presentation for filling and
     * customizing or not
     * @return a Container with the built Form. May contain custom
     * built sub forms.
     */
    public Container buildCompleteForm(String builderName, Class targetClass, boolean withPresentation) {
        // The root is found for the target class, and so are its sub-forms below.
        FormDescription formDescription = getFormIO().getFormDescription(builderName, targetClass);
        Container container = null;
        if (formDescription != null)
            container = buildForm(formDescription, getUIFactory(), targetClass, withPresentation);
        if (container != null) {
            // This overload looks the description up again by the container's name, which fill set
            // to the form's layout ID rather than to builderName.
            replaceComponents(container, targetClass, 
                    findAndBuildForms(findPlaceHoldersNames(formDescription.getLayoutDescription()), getUIFactory(), targetClass, withPresentation));
        }
        return container;
    }

    /**
     * Reads and builds a form and replaces its placeHolders with the forms
     * read from the paths of the placeHolder names, relative to the
     * form's own location.<p>
     * 
     * @param builderName
     * @return
     */
    public Container buildCompleteForm(String builderName, boolean withPresentation) {
       // Uses readFormDescription rather than a target-specific find, so every form in this tree
       // is built with a null target.
       FormDescription formDescription = getFormIO().readFormDescription(builderName);
      Container container = null;
      if (formDescription != null) {
          container = buildForm(formDescription, getUIFactory(), null, withPresentation);
      }
      if (container != null) {
          // should break if paths are already absolute
          List pathList = findPlaceHoldersNames(formDescription.getLayoutDescription());
          // Placeholder names are taken as relative to the root document's directory. For example,
          // builderName "forms/main.dsc" with placeholder "detail.dsc" becomes "forms/detail.dsc"
          // on a system whose separator is '/'. If builderName has no directory, the parent is
          // null and the name is kept as it is.
          expandPaths(pathList, builderName);
          replaceComponents(container, null, readAndBuildForms(pathList, getUIFactory(), null, withPresentation));
      }
      return container;
    }
    
    /**
     * Replaces the child of the container with the same name as the
     * given replacement.<p>
     * 
     * @param container
     * @param targetClass
     * @param replacement
     */
    public void replaceComponent(Container container, Class targetClass, Component replacement) {
        // Wraps the single replacement so it can take the collection path; the replacement's name
        // picks the child it replaces.
        List<Component> replacements = createList();
        replacements.add(replacement);
        replaceComponents(container, targetClass, replacements);
    }


    /**
     * Replaces the children of a container with the replacements
     * by recreating the layout given by the container as defined by
     * the form description found for the container's name.
     * 
     * @param container the layouted, presented and named Container to modify.
     * Must not be null.
     * @param targetClass the target class used to find the form description.
     * @param replacements a list of components, may be empty.
     */
    public void replaceComponents(Container container, Class targetClass, Collection replacements) {
        String layoutID = container.getName();
        // The name is the only key to the layout description, so without it nothing can be rebuilt
        // and the call returns silently.
        if (layoutID == null)
            return; // can't handle layout without layoutID
        FormDescription description = getFormIO().getFormDescription(layoutID, targetClass);
        if (description != null) {
            getUIBuilder().replaceComponents(container, description.getLayoutDescription(), replacements);
            // repaint ..?
            container.invalidate();
            container.validate();
        } 
    }
    
    
    // ----------------------------------------------------------------
    // building from templates 

    /**
     * Build a form from template (find and replace place holders)
     * constrained with a foreign target (to customize).
     * 
     * this is a specialized fragment of the general algorithm:
     * - build the container from template without targetSpecific filling and plugin
     * - remove the children without a replacement
     * - replace the remaining children
     * <p>
     * 
     * @param resourceName to find for layout
     * @param targetClass
     * @param replacingList components to replace the children with the same names.
     * @return
     */
    public Container buildFromTemplate(String resourceName, Class targetClass, Collection replacingList) {
        // The template is built without presentation; customization is left to the replacement
        // components.
        Container container = findAndBuildForm(resourceName, getUIFactory(), targetClass, false);
        if (container != null) {
            // Unmatched children are removed first, so the following rebuild, which only sees
            // current children and replacements, leaves their cells empty. For example, template
            // children a, b and c with replacements [b] leave only the replacement b in b's cell.
            removeUnused(container, replacingList);
            replaceComponents(container, targetClass, replacingList);
        }
        return container;
    }
    
    /**
     * Factored common code to unpack and use the parts of a FormDescription
     * for UI construction.
     * 
     * 
     * @param formDescription
     * @param withPresentation
     * @return
     */
    protected Container buildForm(FormDescription formDescription, boolean withPresentation) {
        // Uses the default UI factory and no target class.
        return buildForm(formDescription, getUIFactory(), null, withPresentation);
    }
    /**
     * Factored common code to unpack and use the parts of a FormDescription
     * for UI construction.
     * 
     * 
     * @param formDescription
     * @param factory
     * @param targetClass may be null if withPresentation is false.
     * @param withPresentation flag to use presentation for filling/customizing
     * @return
     */
    private Container buildForm(FormDescription formDescription, UIFactory factory, Class targetClass, boolean withPresentation) {
        Container container = buildForm(formDescription.getLayoutDescription(), factory);
        if (withPresentation) {
            // Customization runs on the already built container, after its children exist.
            factory.getPresentationManager().customize(container, 
                    formDescription.getPresentation(), targetClass);
        }
        return container;
    }

    /**
     * Factored common code to unpack and use the parts of a FormDescription
     * for UI re-construction.
     * 
     * 
     * @param container
     * @param formDescription
     * @param factory
     * @param targetClass
     * @param withPresentation
     */
    private void rebuildForm(Container container, FormDescription formDescription, UIFactory factory, Class targetClass, boolean withPresentation) {
        // Goes through refill, so the existing children are kept and only rearranged, then
        // optionally customized again.
        rebuildForm(container, formDescription.getLayoutDescription());
        if (withPresentation) {
            factory.getPresentationManager().customize(container, 
                    formDescription.getPresentation(), targetClass);
        }
    }

    /**
     * finds the formDescription from the form with the givenName from 
     * the FormIO, and builds the form, prepared for a target.
     * Factors our common functionality.
     * 
     * @param name the resourceName of the form to build
     * @param factory the factory to use
     * @param targetClass the target class for which to prepare the form
     * @param withPresentation a flag to say if the presentation if to be used for customizing
     * @return
     */
    private Container findAndBuildForm(String name, UIFactory factory, 
            Class targetClass, boolean withPresentation) {
        FormDescription description;
        // A find passes the target class to the FormIO, whereas readAndBuildForm reads by name
        // only.
        description = getFormIO().getFormDescription(name, targetClass);
        if (description != null)
            return buildForm(description, factory, targetClass, withPresentation);
        return null;
    }

    /**
     * read and builds the form with the givenName from 
     * the FormIO, and builds the form, prepared for a target.
     * Factors our common functionality.
     * 
     * @param name the resourceName of the form to build
     * @param factory the factory to use
     * @param targetClass the target class for which to prepare the form
     * @param withPresentation a flag to say if the presentation if to be used for customizing
     * @return
     */
    private Container readAndBuildForm(String name, UIFactory factory, 
            Class targetClass, boolean withPresentation) {
        FormDescription description = getFormIO().readFormDescription(name);
        if (description != null)
            return buildForm(description, factory, targetClass, withPresentation);
        return null;
    }
    
    
    /**
     * fetches all FormDescriptions from the FormIO for the resourceNames in the 
     * given nameList, and builds a list of the corresponding containers using the 
     * given factory.
     * Same as readAndBuildForms except for find/read.
     * 
     * @param nameList a List of resourceNames for which a FormDescription can be found
     * @param factory the factory to use for creating the UI
     * @return a List with the Containers created.
     */
    private List findAndBuildForms(List nameList, UIFactory factory, Class targetClass, boolean withPresentation) {
        List forms = createList();
        for (Iterator itor = nameList.iterator(); itor.hasNext();) {
            String name = (String) itor.next();
            Container container = findAndBuildForm(name, factory, targetClass, withPresentation);
            // Names with no description are skipped, so the list can be shorter than nameList; the
            // order of the others is kept.
            if (container != null)
                forms.add(container);
        }
        return forms;
    }

    /**
     * reads all FormDescriptions from the FormIO for the resourceNames in the 
     * given nameList, and builds a list of the corresponding containers using the 
     * given factory.
     * 
     * @param nameList a List of resourceNames for which a FormDescription can be read
     * @param factory the factory to use for creating the UI
     * @return a List with the Containers created.
     */
    private List readAndBuildForms(List nameList, UIFactory factory, Class targetClass, boolean withPresentation) {
        List forms = createList();
        for (Iterator itor = nameList.iterator(); itor.hasNext();) {
            String name = (String) itor.next();
            Container container = readAndBuildForm(name, factory, targetClass, withPresentation);
            if (container != null)
                forms.add(container);
        }
        return forms;
    }

    /**
      * Extracts the names of all contained placeHolders.  
      * 
      * @param layout
      * @return a List (never null)
      * 
      */
     private List findPlaceHoldersNames(LayoutDescription layout) {
         List namesList = createList();
         for (Iterator itor = layout.getConstraints().iterator(); itor.hasNext();) {
             Constraint c = (Constraint) itor.next();
             // A placeholder is recognized only by the exact stored class name "PlaceHolder", and
             // its component ID names the form to embed.
             if ("PlaceHolder".equals(c.getComponentClassName())) {
                 // retrieve the name of the to-embed form
                 String formRefName = String.valueOf(c.getComponentID());
                 namesList.add(formRefName);
             }
         }
         return namesList;
     }
     
     
    /**
      * Precondition: the nameList is pathless and only meaningful
      * in combination with some other pathName!
      * 
      * Expand all entries in the nameList:
      * Replaces each entry by the parent path of the document prepended
      * to the existing path. 
      *  
      *  
      * @param nameList the list containing all references in documentBaseName, not null.
      * @param documentBaseName name of the document
      */
     private void expandPaths(List nameList, String documentBaseName) {
         File aFile = new File(documentBaseName);
         String name = aFile.getName();
         String parent = aFile.getParent();
         ListIterator itor = nameList.listIterator();
         while (itor.hasNext()) {
             String path = (String) itor.next();
             // The list is updated in place through ListIterator.set, so the caller's list holds
             // the expanded paths afterwards.
             itor.set(new File(parent, path).getPath());
         }
     }

     /**
      * Remove all components from layout which are not in the
      * replacements.
      * 
      * @param layout
      * @param replacements
      */
     private void removeUnused(Container layout, Collection replacements) {
         // The loop runs backwards, so removing index i does not shift the indices still to be
         // visited.
         for (int i = layout.getComponents().length - 1; i >= 0; i--) {
             if (!hasReplacee(layout.getComponent(i), replacements))
                 layout.remove(i);
         }
     }

     /**
      * @param component
      * @param replacements
      * @return true if a replacement has the same name as the component.
      */
     private boolean hasReplacee(Component component, Collection replacements) {
         for (Iterator iter = replacements.iterator(); iter.hasNext();) {
             Component replacee = (Component) iter.next();
             // Matching is by equal names, and the first match ends the search.
             if (component.getName().equals(replacee.getName()))
                 return true;
         }
         return false;
     }
     
     // === hooks for extended use
     /**
       * Getter hook returns default instance of UIBuilder.
       * 
       * @return a new UIBuilder to use for filling layout
       */
      protected UIBuilder getUIBuilder() {
          return FormFactory.getUIBuilder();
      }

      /**
       * Getter hook returns a default container for the given aFactory.
       * 
       * @params aFactory must not be null.
       * @return a new Container to use for the full Form.
       */
      protected Container createDefaultContainer(UIFactory aFactory) {
          // The container is created with a null layout ID, so it starts without the name that
          // rebuild and replace depend on.
          return aFactory.createDefaultContainer(null);
      }
      
      /**
       * Getter hook returns a default container for the given aFactory.
       * 
       * @params aFactory must not be null.
       * @return a new Container to use for the full Form.
       */
      protected Container createForm(UIFactory aFactory) {
          return createDefaultContainer(aFactory);
      }

      protected UIFactory getUIFactory() {
          return FormFactory.getUIFactory();
      }

      /**
       * Hook to access FormIO.<p>
       * 
       * Returns the FormIO set, if any, or the FormFactory default.
       * 
       * @return
       */
      protected FormIO getFormIO() {
          // A FormIO set through setFormIO takes precedence for every lookup and read in this
          // writer.
          if (formIO != null)
              return formIO;
          return FormFactory.getFormIO();
      }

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
