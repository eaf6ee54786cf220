/*
 * Offers one Swing action per component type known to a newly created UI factory's type map.
 * Firing an action sets that type's name as the layout builder's default component class. The
 * action list is built on first access, using each type's string form as both label and class
 * name, and is then sorted by name with a collator. Actions read the builder through the chooser
 * when they fire, so replacing the builder also redirects existing actions.
 */
package de.zenvirix.forms.editor;

import de.zenvirix.forms.description.builder.LayoutBuilder;
import de.zenvirix.forms.view.builder.FormFactory;
import de.zenvirix.view.presentation.ActionHelper;

import java.awt.event.ActionEvent;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * Container of actions to switch the default 
 * component class used wrapping in uncovered layoutCells.
 *
 */
public class ComponentChooser {

    protected LayoutBuilder layoutBuilder;
    protected List actions;
    
    public ComponentChooser(LayoutBuilder builder) {
        setLayoutBuilder(builder);
    }
    
    /**
     * @param layoutBuilder The layoutBuilder to set.
     */
    public void setLayoutBuilder(LayoutBuilder layoutBuilder) {
        this.layoutBuilder = layoutBuilder;
    }
    
    /**
     * @return Returns the layoutBuilder.
     */
    public LayoutBuilder getLayoutBuilder() {
        return layoutBuilder;
    }
    
    /**
     * Building happens on first call; the returned view cannot be modified, but it reflects the
     * chooser's own list.
     */
    public List getToggleActions() {
        return Collections.unmodifiableList(getActionList());
    }
    
    protected void installActions() {
        // Each install asks a freshly created UI factory for the known types rather than a shared
        // one.
        for (Iterator iterator = FormFactory.createUIFactory().getComponentTypeMap().getComponentTypes().iterator(); iterator.hasNext();) {
            Object type = iterator.next();
            String typeName = type.toString();
            addAction(typeName, typeName);
        }
        // Sorting runs once, after every type has been added.
        customizeActions();
    }

    protected void customizeActions() {
        Collections.sort(getActionList(), getComparator());
        
    }

    protected Comparator getComparator() {
        return new Comparator() {

            public boolean equals(Object obj) {
                // Identity equality: two comparators from separate calls are never equal.
                return obj == this;
            }

            // Non-action elements compare as equal. Actions compare by name with the
            // default-locale Collator, so for example "JButton" sorts before "JLabel".
            public int compare(Object o1, Object o2) {
                return (o1 instanceof Action && o2 instanceof Action) ? 
                        Collator.getInstance().compare(
                                ActionHelper.getName((Action) o1), ActionHelper.getName((Action) o2)) : 0;
            }
        };
    }

    protected void addAction(String name, String componentClass) {
        Action action = createAction(name, componentClass);
        getActionList().add(action);
    }
    
    protected List getActionList() {
        // The field is assigned before installActions runs, so the nested getActionList calls made
        // by addAction see this same list instead of starting the build again.
        if (actions == null) {
            actions = createList();
            installActions();
        }
            
        return actions;
    }

    protected List createList() {
        return new ArrayList();
    }
    
    protected Action createAction(String name, String componentClass) {
        return new ComponentAction(this, name, componentClass);
    }
    
    public static class ComponentAction extends AbstractAction {

        protected String componentClassName;
        private final ComponentChooser chooser;
        
        public ComponentAction(ComponentChooser chooser, String name, String componentName) {
            super(name);
            this.chooser = chooser;
            componentClassName = componentName;
        }
        
        public void actionPerformed(ActionEvent e) {
            // Reads the chooser's current builder at firing time, not the one present when the
            // action was made.
            chooser.layoutBuilder.setDefaultComponentClass(componentClassName);
        }
        
    };
}
