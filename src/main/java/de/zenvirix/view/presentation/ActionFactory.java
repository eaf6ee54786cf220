/*
 * Keeps named lists of delegate actions, one list per list ID, and wires each action to event
 * handler objects through reflective listeners. A single shared factory is created lazily by
 * getInstance, and its map of lists is also created on first use. registerHandler and
 * addToActionList first make sure the target list exists and then run updateActionList. That
 * method finds or creates an action for each ID, matched by action command, and attaches a
 * listener to it. The listener calls the handler's method of the same name as the command.
 */
package de.zenvirix.view.presentation;

import java.awt.event.ActionListener;
import java.beans.EventHandler;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.Action;

public class ActionFactory {

    private static ActionFactory actionFactory;

    /**
     * Maps each list ID to its live List of actions. getActions hands out that same list, so
     * callers share it.
     */
    private Map actionLists;


    protected ActionFactory() {
        super();
    }

    /**
     * Lazy singleton: the first call builds the factory, and later calls return that same object
     * until reset replaces it.
     */
    public static ActionFactory getInstance() {
        if (actionFactory == null) {
            actionFactory = createActionFactory();
        }
        return actionFactory;
    }

    /**
     * Replaces the shared instance with a fresh, empty factory. The instance this is called on
     * keeps its own lists.
     */
    public void reset() {
        actionFactory = createActionFactory();
    }

    public void clear() {
        getActionLists().clear();
    }

    /**
     * True when no list is registered under the ID, including when that list was removed or
     * cleared.
     */
    public boolean isUniqueListID(Object listID) {
        return getActions(listID) == null;
    }
    
    /**
     * Same as registerHandler(List, Object, Object).
     */
    public List setActionList(List actions, Object actionListID, Object eventHandler) {
        return registerHandler(actions, actionListID, eventHandler);
    }

    /**
     * Ensuring the list must come before updating, because updateActionList and findAction iterate
     * the list and would fail on a missing one.
     */
    public List registerHandler(List actions, Object actionListID, Object eventHandler) {
        ensureActionList(actionListID);
        updateActionList(actions, actionListID, eventHandler);
        return getActions(actionListID);
    }

    /**
     * Wraps the single ID in a one-element list and returns the action matching it from the
     * updated list.
     */
    public Action registerHandler(Object actionID, Object actionListID, Object eventHandler) {
        List actions = registerHandler(Arrays.asList(actionID), actionListID, eventHandler);
        return findAction(actionID, actions);
    }


    public void addToActionList(List actions, Object actionListID, Object eventHandler) {
        ensureActionList(actionListID);
        updateActionList(actions, actionListID, eventHandler);
    }

    /**
     * The target list is created even when the source does not exist. Actions are appended without
     * checking their IDs, so the target may end up with two actions with the same command, and
     * findAction then returns the first one.
     */
    public void moveActions(Object actionListID, Object newListID) {
        List targetActions = ensureActionList(newListID);
        if (getActions(actionListID) == null) {
            return;
        }
        Iterator actions = getActions(actionListID).iterator();
        while (actions.hasNext()) {
            Object action = actions.next();
            targetActions.add(action);
        }
        removeActionList(actionListID);
    }

    /**
     * A null list ID falls back to the "default" list. An existing action with the same command is
     * reused, so a second call with the same ID returns the same object and adds nothing.
     */
    public final Action registerAction(Object actionID, Object actionListID) {
        if (actionListID == null) {
            actionListID = "default";
        }
        List actions = ensureActionList(actionListID);
        DelegateAction action = findAction(actionID, actions);
        if (action == null) {
            action = createDelegateAction(actionID);
            actions.add(action);
        }
        return action;
    }

    /**
     * The cast holds because registerAction only returns actions that findAction or
     * createDelegateAction produced.
     */
    public Action registerActionAsHandler(Object actionID, Object actionListID, Action delegate) {
        DelegateAction action = (DelegateAction) registerAction(actionID, actionListID);
        action.addAction(delegate);
        return action;
    }

    public List getActions(Object actionListID) {
        return (List) getActionLists().get(actionListID);
    }

    public Action getAction(Object actionID, Object actionListID) {
        List actions = getActions(actionListID);
        return actions != null ? findAction(actionID, actions) : null;
    }

    /**
     * For each ID, reuses the matching action or appends a new one, then attaches a listener for
     * the given handler. Example: IDs ["open", "save"] give two actions whose listeners call the
     * handler's open() and save().
     */
    private void updateActionList(List actions, Object actionListID, Object eventHandler) {
        List actionList = getActions(actionListID);
        Iterator actionIDs = actions.iterator();
        while (actionIDs.hasNext()) {
            Object actionID = actionIDs.next();
            DelegateAction action = findAction(actionID, actionList);
            if (action == null) {
                action = createDelegateAction(actionID);
                actionList.add(action);
            }
            replaceHandler(action, eventHandler);
        }
    }


    /**
     * Compares the ID's toString with each action's command and returns the first match or null.
     * Every element is cast to DelegateAction, so the lists must hold only those.
     */
    private DelegateAction findAction(Object actionID, List actions) {
        Iterator iterator = actions.iterator();
        while (iterator.hasNext()) {
            DelegateAction action = (DelegateAction) iterator.next();
            if (actionID.toString().equals(ActionHelper.getActionCommand(action))) {
                return action;
            }
        }
        return null;
    }

    /**
     * Derives the proxy's target method name from the action command. An action with command
     * "save" therefore calls the handler's save method when performed.
     */
    private void replaceHandler(DelegateAction action, Object eventHandler) {
        ActionListener newProxy = createEventHandlerProxy(eventHandler, ActionHelper.getActionCommand(action));
        action.addActionListener(newProxy, eventHandler);
    }

    protected List ensureActionList(Object actionListID) {
        if (getActions(actionListID) == null) {
            getActionLists().put(actionListID, createList());
        }
        return getActions(actionListID);
    }

    private void removeActionList(Object actionListID) {
        getActionLists().remove(actionListID);
    }


    protected ActionListener createEventHandlerProxy(Object eventHandler, String actionName) {
        // Creates an ActionListener proxy through java.beans.EventHandler, which invokes the named
        // method or property on the handler.
        return (ActionListener) EventHandler.create(ActionListener.class, eventHandler, actionName);
    }

    
    /**
     * Both the name and the action command come from the ID's toString. This is what lets
     * findAction and replaceHandler match the action by its ID later.
     */
    protected DelegateAction createDelegateAction(Object actionID) {
        DelegateAction action = new DelegateAction(actionID.toString());
        ActionHelper.setActionCommand(action, actionID.toString());
        return action;
    }

    private static ActionFactory createActionFactory() {
        return new ActionFactory();
    }


    /**
     * Creates the map on first access through the overridable createMap hook.
     */
    protected Map getActionLists() {
        if (actionLists == null) {
            actionLists = createMap();
        }
        return actionLists;
    }

    protected Map createMap() {
        return new HashMap();
    }

    /**
     * Hook for subclasses to choose the list type used for each action list.
     */
    protected List createList() {
        return new ArrayList();
    }


}
