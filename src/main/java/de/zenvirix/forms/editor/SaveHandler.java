package de.zenvirix.forms.editor;

/**
 * Contract for saving a form.
 *
 */
public interface SaveHandler {
    /**
     * Saves the form managed by the given handler.
     */
    void save(ProductHandler handler);
}
