/*
 * Reconstructs form descriptions from a live AWT container, working only on its direct children.
 * readLayoutDescription asks the LayoutTranslator for row and column specs and one Constraint per
 * child. Along the way it writes generated names into the container and any unnamed children, so
 * that every constraint has a component ID that matches a component name. readPresentation asks
 * the PresentationManager for one presentation description per child. readFormDescription combines
 * both results under the layout ID. The translator, UI factory, description objects and
 * collections all come from protected hooks that subclasses can override.
 */
package de.zenvirix.forms.view.builder;

import de.zenvirix.forms.description.Constraint;
import de.zenvirix.forms.description.DefaultLayoutDescription;
import de.zenvirix.forms.description.LayoutBuilderFactory;
import de.zenvirix.forms.description.LayoutDescription;
import de.zenvirix.forms.description.LayoutTranslator;
import de.zenvirix.view.factory.ComponentTypeMap;
import de.zenvirix.view.factory.UIFactory;
import de.zenvirix.view.presentation.DefaultPresentation;
import de.zenvirix.view.presentation.Presentation;
import de.zenvirix.view.presentation.PresentationManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.LayoutManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Introspection of a Container to create the matching form description.
 * Introspects the basic structure (LayoutDescription) as well as the column
 * and row specs for each component (PresentationDescription).
 * <p>
 * 
 * How specific the reading is, depends on the LayoutTranslator not this
 * class itself. Attention: there are some assumptions about the correspondence
 * of components / default names, which may not hold in every case.
 * <p>
 * 
 * <p>
 * TODO: action names?
 */
public class FormReader {
    /**
     * Index passed to createName when the container itself has no name; the children use their
     * array position instead.
     */
    private int containerCount; // index used for naming unnamed containers

    public FormReader() {
        super();
    }

    // ---------------------------------------------------------------------------------------
    // FormBuilder : layout

    /**
     * Reads the Container into a LayoutDescription.
     * 
     * @param aContainer the source UI to read.
     * @return the created layout description, or null if the container's layout is not compatible.
     */
    public LayoutDescription readLayoutDescription(Container aContainer) {
        LayoutTranslator lt = getLayoutTranslator();
        // The layout is checked before anything is read or renamed, so an incompatible container
        // comes back as null and keeps its names unchanged.
        if (!lt.isCompatible(aContainer.getLayout()))
            return null; // Can not read Container: its layout is not compatible with Form model
        LayoutManager cl = aContainer.getLayout();
        Component[] children = aContainer.getComponents();

        // Rows and columns come from the layout manager itself, not from the children, so they
        // describe the grid even where cells are empty.
        List columns = lt.createColumns(cl);
        List rows = lt.createRows(cl);
        // container - don't know where to get a layout id
        if (aContainer.getName() == null)
            aContainer.setName(createName(containerCount, aContainer));

        // children - will fail if there are double names!
        // hmm .. so how to resolve naming conflict?
        // must set component name to anything - but how to resolve contained ones?
        List constraints = createList();

        // Fetched once before the loop, because the same map is applied to every child.
        ComponentTypeMap componentTypeMap = getComponentTypeMap(aContainer);

        for (int i = 0; i < children.length; i++) {
            Constraint constraint = lt.createConstraint(cl, children[i]);
            Class componentClass = children[i].getClass();
            String componentType = componentClass.getName();
            // With a type map the stored class name is the map's type key for the class instead of
            // the fully qualified class name; without one, for example, it is
            // "javax.swing.JButton".
            if (componentTypeMap != null)
                componentType = String
                        .valueOf(componentTypeMap.getComponentType(componentClass));
            constraint.setComponentClassName(componentType);
            // Problem: the name may not (yet) be the same as constraint id
            if ((children[i].getName() == null) || (children[i].getName().length() == 0))
                children[i].setName(createName(i, children[i]));
            constraint.setComponentID(children[i].getName());
            constraints.add(constraint);
        }
        // The description receives the lists built above rather than copies, in the children's
        // order.
        DefaultLayoutDescription description = createDefaultLayoutDescription();
        description.setLayoutID(aContainer.getName());
        description.setRows(rows);
        description.setColumns(columns);
        description.setListConstraints(constraints);
        return description;
    }

    /**
     * Looks up the ComponentTypeMap from UIFactory. Might be null.
     *  
     * @param aContainer the container to read from
     * @return the ComponentTypeMap to use or null, if not available.
     */
    protected ComponentTypeMap getComponentTypeMap(Container aContainer) {
        // The container argument lets an override choose a map per container; the default ignores
        // it and returns the factory's single map, which may be null.
        return getUIFactory().getComponentTypeMap();
    }
    
    /**
     * Return a unique String for the component. For now: make the best from the class name.
     * or is it as simple as getName()?
     */
    private String createName(int i, Component component) {
        // first guess by looking for itself back
        Object id = guessNameFromFactory(component);
        // An ID the factory already knows for this exact component wins over any generated name,
        // so a component the factory created reads back under its original ID.
        if (id != null)
            return String.valueOf(id);
        // try to create the name from components class 
        String name = component.getClass().getName();
        // Strips the package: "javax.swing.JButton" has its last dot at index 11 and becomes
        // "JButton", so index 2 gives "JButton2". A class in the default package has no dot,
        // lastIndexOf returns -1, and the name is kept whole.
        int lastDot = name.lastIndexOf(".");
        if (lastDot > 0)
            name = name.substring(lastDot + 1, name.length());
        return name + i;
    }

    /**
     * Looks for a component by asking the factory.
     * Can be null.
     * 
     * @param component a component that has been created by the factory 
     * @return componentID if any or null
     */
    private Object guessNameFromFactory(Component component) {
        return getUIFactory().getComponentID(component);
    }

    /**
     * Getter hook returns default instance of LayoutTranslator.
     * 
     * @return a new LayoutTranslator to use.
     */
    protected LayoutTranslator getLayoutTranslator() {
        // Each call asks the LayoutBuilderFactory again rather than caching, so overriding this
        // hook changes every read in this class.
        return LayoutBuilderFactory.getLayoutTranslator();
    }

    /**
     * Getter hook ..
     * goes straight to UIFactory - otherwise PresentationManager may not be 
     * properly initialized?
     * @return
     */
    protected PresentationManager getPresentationManager() {
        // Taken from the UI factory so that it is the same factory's manager that getUIFactory
        // supplies.
        return getUIFactory().getPresentationManager();
    }

    /**
     * Create an empty DefaultLayoutDescription. <p>
     * 
     * @return
     */
    protected DefaultLayoutDescription createDefaultLayoutDescription() {
        return new DefaultLayoutDescription();
    }

    /**
     * Create an empty DefaultPresentation. <p>
     * 
     * @return
     */
    protected DefaultPresentation createDefaultPresentation() {
        return new DefaultPresentation();
    }

    // ---------------------------------------------------------------------------------------
    // FormBuilder : presentations

    /**
     * Classify the components contained in aContainer from the point of view of presentation
     * that is ActionFactory/PresentationManager as much as possible and creates a
     * Presentation from that. <p>
     * 
     * TODO for now the only way to identify a component's action is by means of class.<p>
     * could change ActionHelper to identify by name - however, all that is known
     * during reverse engineering is the component(s) themselves.
     * Component implements ActionListener: could perform matching?
     * no can't: components may by nested, very likely in this case.
     * Hmm ...<p>
     * 
     * @param aContainer
     * @return
     */
    public Presentation readPresentation(Container aContainer) {
        // One entry is added per direct child in component order; nested containers are not
        // descended into here.
        List presentations = createList();
        Component[] children = aContainer.getComponents();
        PresentationManager pm = getPresentationManager();
        for (int i = 0; i < children.length; i++) {
            presentations.add(pm.createPresentationDescription(children[i]));
        }
        DefaultPresentation presentation = createDefaultPresentation();
        // The ID is whatever name the container has now, which can be null unless
        // readLayoutDescription or a caller named it.
        presentation.setPresentationID(aContainer.getName());
        presentation.setPresentationDescriptions(presentations);
        return presentation;
    }

    // ---------------------------------------------------------------------------------------
    // FormBuilder : whole form

    /**
     * Reads and creates a form description for a Container. <p>
     * 
     * @param aContainer
     * @return the form description, or null if the container's layout is not compatible.
     */
    public FormDescription readFormDescription(Container aContainer) {
        // The layout is read first because it names the container and children; the presentation
        // read next then sees those names.
        LayoutDescription layoutDescription = readLayoutDescription(aContainer);
        // An incompatible layout gives no form either.
        if (layoutDescription == null) return null;
        Presentation presentation = readPresentation(aContainer);
        // The form is keyed by the layout ID, which is the container's possibly generated name.
        FormDescription form = createFormDescription(layoutDescription.getLayoutID());
        form.setLayoutDescription(layoutDescription);
        form.setPresentation(presentation);
        return form;
    }

    /**
     * Getter hook returns the UIFactory from FormFactory.
     * 
     * @return
     */
    protected UIFactory getUIFactory() {
        return FormFactory.getUIFactory();
    }

    protected FormDescription createFormDescription(Object object) {
        // The argument is the layout ID that readFormDescription passes on.
        return new DefaultFormDescription(object);
    }

    protected List createList() {
        return new ArrayList();
    }

    protected Map createMap() {
        return new HashMap();
    }

}
