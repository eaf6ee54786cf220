/*
 * Lays a container out from a LayoutDescription, using the LayoutTranslator to turn rows, columns
 * and constraints into AWT layout objects. fill creates fresh children through the UI factory from
 * each constraint's component ID and class name. refill and replaceComponents reuse the
 * container's existing children, matched by name to each constraint's component ID;
 * replaceComponents first overrides map entries with the given replacements. All three clear the
 * container, install a new layout manager, add children in constraint order and copy the
 * description's border onto JComponent containers.
 */
package de.zenvirix.forms.view.builder;

import de.zenvirix.forms.description.Constraint;
import de.zenvirix.forms.description.LayoutBuilderFactory;
import de.zenvirix.forms.description.LayoutDescription;
import de.zenvirix.forms.description.LayoutTranslator;
import de.zenvirix.view.factory.UIFactory;

import java.awt.Component;
import java.awt.Container;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.border.Border;

/**
 * Fills UI with FormDescription - works on LayoutDescription instead.<p>
 * 
 * Precondition: all basic elements need to have the name set to the components ID
 * (such as result from written form descriptions). That's how the builder finds
 * the children when re-layouting the container/childContainer.
 * <p>
 * 
 * TODO: for now children with null or empty names will silently not take any 
 * part in the refill.
 * <p>
 * 
 * Another issue is nested children (Container of container) not handled.
 * <p>
 * 
 */
class FormUIBuilder implements UIBuilder {

    /**
     * Layouts a container for a given LayoutDescription.
     * The children are created by the factory from the constraints' component
     * ids and class names.
     * 
     * TODO - handle nested components?
     * 
     * @param aContainer target container to fill 
     * @param aDescription the describing layout description.
     * @param aFactory
     */
    public void fill(Container aContainer, LayoutDescription aDescription, UIFactory aFactory) {

        LayoutTranslator lt = getLayoutTranslator();
        // Old children are removed before the new layout manager is installed, so only components
        // created for the constraints end up in the container.
        aContainer.removeAll();
        aContainer.setLayout(lt.createLayoutManager(aDescription.getRows(), aDescription.getColumns()));
        for (Iterator iter = aDescription.getConstraints().iterator(); iter.hasNext();) {
            Constraint c = (Constraint) iter.next();
            // Every constraint produces a new component from the factory; nothing already in the
            // container is reused.
            Component child = aFactory.createComponent(c.getComponentID(), c.getComponentClassName());
            // The translator converts each Constraint into the constraint object the new layout
            // manager expects for the add call.
            aContainer.add(child, lt.createConstraintSpec(c));
        }
        // do we really want that? currently looks only harmless
        aContainer.setName(String.valueOf(aDescription.getLayoutID()));
        setBorder(aContainer, aDescription);
    }

    /**
     * Re-lays out a container that has been assembled (maybe incompletely?) with
     * components that itself have set their name to their ID 
     * (programmatically constructed models must follow the precondition!).
     * 
     * Re-layouting of nested components cannot be handled. PENDING?
     * <p>
     * Typical use-case is to switch from collapsed to expanded view of a component.
     * 
     * PENDING: copy&paste with replace method
     * 
     * @param container the container to layout, not null. 
     * @param layout the new layout description, not null.
     * 
     */
    public void refill(Container container, LayoutDescription layout) {
        LayoutTranslator lt = getLayoutTranslator();
        // The name map is taken before removeAll, because removeAll empties the component list
        // that getChildren reads.
        Map children = getChildren(container);
        container.removeAll();
        container.setLayout(lt.createLayoutManager(layout.getRows(), layout.getColumns()));
        for (Iterator iter = layout.getConstraints().iterator(); iter.hasNext();) {
            Constraint c = (Constraint) iter.next();
            // Note: must have entry in children for each constraint!
            // TODO: what to do if not?
            Component child = (Component) children.get(c.getComponentID());
            // A constraint with no child of that name leaves its cell empty. A child that no
            // constraint names is not added back, so it drops out of the container.
            if (child != null)
                container.add(child, lt.createConstraintSpec(c));
        }
        // must void propagating border from (incomplete?) layout
        setBorder(container, layout);
    }

    /**
     * Re-lays out a container after replacing components in the children list and
     * then re-layouting with a given layout description.
     * <p>
     * 
     * @param container the container to layout, not null.
     * @param layout the new layout description, not null.
     * @param replacementList list of components for replace children, may be null.
     * 
     * Point of discussion: various issues with componentReferences
     * - the place holder accepts a component that can not be handled
     *   well: component may have embedded non-explicit componentReferences (such
     *   as nested panels or some composite like components as sorter/filter panel)
     *   but these are not visible to the outside. The replacement is done on 
     *   components explicitly contained in this layout. Components which are not 
     *   changed may silently refer to a replaced component!
     * 
     */
    public void replaceComponents(Container container, LayoutDescription layout, Collection replacementList) {
        LayoutTranslator lt = getLayoutTranslator();
        Map children = getChildren(container);
        // Replacements are applied after the existing children are collected, so a replacement
        // overrides the child of the same name. A replacement whose name no constraint uses is
        // never added.
        if (replacementList != null)
            replaceChildren(children, replacementList);
        container.removeAll();
        container.setLayout(lt.createLayoutManager(layout.getRows(), layout.getColumns()));
        for (Iterator iter = layout.getConstraints().iterator(); iter.hasNext();) {
            Constraint c = (Constraint) iter.next();
            // Note: must have entry in children for each constraint!
            // TODO: what to do if not?
            Component child = (Component) children.get(c.getComponentID());
            if (child != null)
                container.add(child, lt.createConstraintSpec(c));
        }
        // must void propagating border from (incomplete?) layout
        setBorder(container, layout);
    }


    /**
     * Replace children of a Map with components given by their names.
     * Replacements with null or empty names are ignored.
     * 
     * TODO: throw something if replacee can't be found?
     * 
     * @param children 
     * @param replacementList
     */
    private void replaceChildren(Map children, Collection replacementList) {
        // iterate over the replacements and set the refs in children
        for (Iterator iter = replacementList.iterator(); iter.hasNext();) {
            Component replacement = (Component) iter.next();
            // A nameless replacement has no key to match, so it is skipped. With two replacements
            // of the same name, the later one in iteration order wins.
            if ((replacement.getName() != null) && (replacement.getName().length() > 0))
                children.put(replacement.getName(), replacement);
        }
    }

    /**
     * Returns a Map of the container's children by their name. 
     * The keys are the childrens names, ignoring children's with null names!
     * PENDING: throw an exception instead?
     * 
     * @param container
     * @return
     */
    protected Map getChildren(Container container) {
        // Only null names are skipped, so an empty name is a valid key. With duplicate names, the
        // later child in component order overwrites the earlier one.
        Map children = createMap();
        for (int i = 0; i < container.getComponentCount(); i++) {
            Component child = container.getComponent(i);
            if (child.getName() != null)
                children.put(child.getName(), child);
        }
        return children;
    }

    /**
     * Initialize the container border to the one of the layout.<p>
     * 
     * Here: do it only if the container is a JComponent.
     * 
     * @param aContainer
     * @param aDescription
     */
    private void setBorder(Container aContainer, LayoutDescription aDescription) {

        // Only JComponent has setBorder, so a plain AWT container keeps whatever border handling
        // it has.
        if (!(aContainer instanceof JComponent))
            return;
        // The border is always set from the given description, replacing any border the container
        // carried before.
        Border border = getLayoutTranslator().createBorder(aDescription.getBorder());
        ((JComponent) aContainer).setBorder(border);

    }

    /**
     * Getter hook returns default instance of LayoutTranslator.
     * @return a new LayoutTranslator to use.
     */
    protected LayoutTranslator getLayoutTranslator() {
        return LayoutBuilderFactory.getLayoutTranslator();
    }

    protected Map createMap() {
        return new HashMap();
    }

}
