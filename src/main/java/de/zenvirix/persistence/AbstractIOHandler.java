package de.zenvirix.persistence;

import java.io.InputStream;

/**
 * This class is intended as a base class for IOHandlers. Subclasses
 * must implement getHandledClass(), getExtension() (incl leading ".") 
 * and getDescription(). 
 */
public abstract class AbstractIOHandler implements IOHandler {
	
	/**
	 * implemented for checking if the object to write/read has the
	 * correct type. 
	 * 
	 * @param object
	 * @return true if the object has the handled type.
	 */
	protected abstract boolean checkType(Object object);
	
	/**
	 * Use the Persist mechanism to serialize the object. Does nothing
	 * if the object doesn't have the handled type.
	 */
	public void write(Object object, String fileName) {
	    if (!checkType(object)) return;
        String name = ensureExtension(fileName);
        Persist.save(name, object);
    }


	   
	/**
	 * Use the Persist mechanism to deserialize an object. 
	 */
    public Object read(String fileName) {
        Object loaded = Persist.load(ensureExtension(fileName));
        return checkType(loaded) ? loaded : null;
    }

    /**
     * Use the Persist mechanism to deserialize an object. Takes resources 
     * into account. 
     */
    public Object readResource(String path, Class clazz) {
        ResourceManager rm = ResourceManager.getInstance();
        String name = ensureExtension(path);
        InputStream stream = rm.getResourceAsStream(name, clazz);
        if (stream != null) {
            Object loaded = Persist.load(stream);
            return checkType(loaded) ? loaded : null;
        }
        return null;
    }

    /**
     * {@inheritDoc}
     */
    public String ensureExtension(String path) {
        path = path.trim();
        String base = path;
        int pos = getExtensionPosition(base);
        if (pos > 0) 
            base = base.substring(0, pos);
        path = base + getExtension();
        return path;
    }


    // position of the last dot if what follows is no longer than the extension, else -1
    protected int getExtensionPosition(String path) {
        int pos = path.lastIndexOf(".");
        if (pos  >= 0) {
            int diff = path.length() - pos;
            if (diff > getExtension().length()) pos = -1;
        }
        return pos;
    }

}
