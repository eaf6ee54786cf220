/*
 * Gives a form an edited target and an optional BeanBinding. setTarget, commit and flush pass
 * through to the binding only when one is assigned. Until then they just store the target or do
 * nothing.
 */
package de.zenvirix.view.binding;

import de.zenvirix.forms.view.builder.AbstractForm;

/**
 * Base form implementation which uses a BeanBinding to bind
 * the widgets during buildForm. Provides methods to
 * set and retrieve the target bean, to commit and
 * flush the binding (called by the client when editor
 * content is to be persisted / restored). bind methods
 * should be called in buildForm()
 */
public abstract class AbstractBoundForm extends AbstractForm {
    /**
     * Kept even while binding is null, so getTarget returns the last object passed to setTarget.
     */
    protected Object target;
    protected BeanBinding binding;

    protected AbstractBoundForm() {
        super();
    }

    public AbstractBoundForm(String key, Class resources) {
        super(key, resources);
    }

    /**
     * Sets the edited object for the form.
     * @param object the edited value.
     */
    public void setTarget(Object object) {
        this.target = object;
        if (binding != null) {
            // BeanBinding.setTarget flushes pending edits before it swaps the bean, so edits of
            // the previous target are discarded here.
            binding.setTarget(object);
        }
    }
    
    /**
     * @return Returns the edited item.
     */
    public Object getTarget() {
        return target;
    }


    /**
     * Causes a commit by triggering all internal Commit listeners
     */
    public void commit() {
        // Without a binding there are no edits to propagate, so commit and flush silently do
        // nothing.
        if (binding != null)
            binding.commit();
    }
    
    /**
     * Discards the pending edits by flushing the binding.
     */
    public void flush() {
        if (binding != null)
            binding.flush();
    }
}
