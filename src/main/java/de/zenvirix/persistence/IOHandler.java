package de.zenvirix.persistence;

/**
 * Interface for readers/writers of some kind of 
 * (typically UI-related) descriptions.<p>
 * 
 */

public interface IOHandler {

    /**
     * Returns the Class this implementation can persist.
     */
    Class getHandledClass();

    /**
     * Returns the extension to use for this format.
     * Implementation must start with a dot.
     * 
     * @return the extension to use for this format.
     */
    String getExtension();

    /**
     * Ensures that file ends with this handlers extension. 
     * 
     * @param path the file to change.
     */
    String ensureExtension(String path);
    
    /**
     * Returns a human readable description of this format.
     */
    String getDescription();

    /**
     * Writes the given object to the file.
     *  
     * @param object the object to write.
     * @param file the file to write to.
     * 
     */
    void write(Object object, String file);

    /**
     * Reads and returns an object from the given file.
     * 
     */
    Object read(String file);

    /**
     * Reades and returns an object from the given path. Must
     * take resources into account, that is all path related methods
     * use ResourceManager 
     * 
     */
    Object readResource(String path, Class parent);

}
