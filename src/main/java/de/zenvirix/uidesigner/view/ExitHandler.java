package de.zenvirix.uidesigner.view;

/**
 * <code>exit</code> is called when the application is asked to exit. Use this
 * interface if you don't want to exit the application the default way.
 *
 */
public interface ExitHandler {

    /**
     * This method is called instead of the default exit of the application.
     */
    public void exit();
}
