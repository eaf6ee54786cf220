/*
 * Contract for a form backed by a named resource. It supplies its root component, holds a target
 * row model, moves edits between the editors and that row with commit and flush, and wires buttons
 * to handlers or actions keyed by its resource.
 */
package de.zenvirix.forms.view.builder;

import java.util.List;

import javax.swing.JComponent;

public interface Form {
    
    /**
     * @return the root container
     */
    JComponent getFormComponent();
    
    /**
     * @return resource name which identifies the form defintion.
     */
    String getResource();
    
    /**
     * @param rowModel
     */
    void setTarget(Object rowModel);
    
    /**
     * Returns the row model that the form edits.
     */
    Object getTarget();
    
    /**
     * Registers the given handler in all its buttons, using the 
     * form's resource as key.
     * 
     * @param handlerRefs
     * @param handler
     */
    void registerHandler(List handlerRefs, Object handler);

    /**
     * Registers all actions as handler in all its buttons, using the form's 
     * resource as key. 
     * 
     * @param theActionRefs
     * @param theActions
     */
    void registerActionsAsHandlers(List theActionRefs, List theActions);
    
    /**
     * Commits the form's user edits to its row.
     */
    void commit();

    /**
     * Refreshes the form's editor components from its row.
     */
    void flush();
    
    
    }
