package de.zenvirix.persistence;

import java.beans.BeanInfo;
import java.beans.ExceptionListener;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PersistenceDelegate;
import java.beans.PropertyDescriptor;
import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Logger;

/**
 * Wrapper for Persistence operations. <p>
 */
public class Persist {

    /**
     * Util method to make a property non-persistent. 
     * 
     * @param cl the class which holds the propetterty
     * @param propertyname the name of the property
     */
    public static void setTransient(Class cl, String propertyname) {
        BeanInfo info = null;
        try {
            info = Introspector.getBeanInfo(cl);
        } catch (IntrospectionException e) {
            
            Logger.global.warning("Not able to get BeanInfo when trying to set " +
                    "as transient "+propertyname+"");
            e.printStackTrace();
            return;
        }
        PropertyDescriptor[] propertyDescriptors = info.getPropertyDescriptors();
        for (int i = 0; i < propertyDescriptors.length; i++) {
            PropertyDescriptor propertyDescriptor = propertyDescriptors[i];
            if (propertyDescriptor.getName().equals(propertyname)) {
                propertyDescriptor.setValue("transient", Boolean.TRUE);
                return;
            }
        }
    }

    
    /**
     * registers the given PersistenceDelegate for the given class.
     * @param clazz
     * @param delegate
     */
    public static void addDefaultPersistenceDelegate(Class clazz, PersistenceDelegate delegate) {
        if (persistenceDelegates == null) {
            persistenceDelegates = new HashMap();
        }
        persistenceDelegates.put(clazz, delegate);
    }


    
    /**
     * Saves the given Object using java.beans.XMLEncoder to the given File.
     * @param fileName the File name where to save.
     * 
     * @param obj the object to save.
     */
    public static void save(String fileName, Object obj) {
        try {
            save(new FileOutputStream(fileName), obj);
        } catch (Exception ex) {
            // The caller must not take the object as saved.
            throw new RuntimeException("Failed to save " + fileName, ex);
        }
    }
    
    
    /**
     * Saves the given Object using java.beans.XMLEncoder to the given File.
     * @param fileName the File name where to save.
     * 
     * @param obj the object to save.
     */
    public static void save(String fileName, Object obj, Map delegates) {
        try {
            save(new FileOutputStream(fileName), obj, delegates);
        } catch (Exception ex) {
            // The caller must not take the object as saved.
            throw new RuntimeException("Failed to save " + fileName, ex);
        }
    }
    

    /**
     * Loads the given File usind java.beans.XMLDecoder
     * 
     * @param fileName the File name to load the object from.
     * 
     * @return Object the deserialized object.
     */
    public static Object load(String fileName) {
        Object obj = null;
        try {
            obj = load(new FileInputStream(fileName));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return obj;
    }

    /**
     * Saves the given Object using java.beans.XMLEncoder to the given 
     * OutputStream. Here we set the PersistanceDelegates and the 
     * ExceptionListener.<p>
     * The stream is closed upon exit.
     * 
     * @param out the OutputStream  to save to.
     * @param obj the object to save.
     */
    public static void save(OutputStream out, Object obj) {
        try {
            XMLEncoder xte = getXMLEncoder(out, persistenceDelegates);
            xte.writeObject(obj);
            xte.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Saves the given Object using java.beans.XMLEncoder to the given 
     * OutputStream. Here we set the PersistanceDelegates and the 
     * ExceptionListener.<p>
     * The stream is closed upon exit.
     * 
     * @param out the OutputStream  to save to.
     * @param obj the object to save.
     */
    public static void save(OutputStream out, Object obj, Map delegates) {
        try {
            XMLEncoder xte = getXMLEncoder(out, delegates);
            xte.writeObject(obj);
            xte.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * loads and returns the Object from the given InputStream 
     * using java.beans.XMLDecoder.<p>
     * 
     * the stream is closed upon exit.
     * 
     * @param is the InputStream to load the objects from.
     * 
     * @return Object the deserialized object.
     */    
    public static Object load(InputStream is) {
        Object obj = null;
        XMLDecoder xtd = new XMLDecoder(new BufferedInputStream(is));
        try {
            obj = xtd.readObject();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            xtd.close();
        }
        return obj;
    }


    /**
     * Clones a given object by serializing the instance into an ByteArrayOuputStream 
     * and deserializing it performed by an ByteArrayInputStream.
     * 
     * @param obj the to be cloned.
     * 
     * @return Object the new instance of obj.
     */
    public static Object clone(Object obj) {
        Object result = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        save(baos, obj);
        ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
        result = load(bais);
        return result;
    }

    /**
    * @return ExceptionListener an appropriated listener for exceptions
    *         thrown while de/encoding Objects to XML.
    */
    public static ExceptionListener getExceptionListener() {
        return createExceptionListener();
    }

    /**
     * @return ExceptionListener an appropriated listener for exceptions
     *         thrown while de/encoding Objects to XML.
     */
    public static ExceptionListener createExceptionListener() {
        return new ExceptionListener() {
            public void exceptionThrown(Exception e) {
                System.out.println("in de/encoder: " + e);
                e.printStackTrace();
            }
        };

    }
    
    /** 
     * Sets the given Map of PersistenceDelegates and our ExceptionListener to
     * a new XMLEncoder.
     * 
     * @param out  the OuputStream to write to.
     * @return the configured XMLEncoder.
     */
	private static XMLEncoder getXMLEncoder(OutputStream out, Map delegates) {
		XMLEncoder xte = new XMLEncoder(new BufferedOutputStream(out));
		xte.setExceptionListener(Persist.getExceptionListener());
		if (delegates != null) {
			for (Iterator iter = delegates.keySet().iterator(); iter.hasNext();) {
				Class clazz = (Class) iter.next();
				xte.setPersistenceDelegate(clazz, (PersistenceDelegate) delegates.get(clazz));
			}
		}
		return xte;
	}
    
    /**
     * Our static Map of PersistenceDelegates which are used 
     * by default for java.beans.XMLEncoder.
     * 
     * @see #addDefaultPersistenceDelegate(Class, PersistenceDelegate)
     */
    private static Map persistenceDelegates;
  

	private final static String CLONE_FILE = "__temp.xxx" ; 
 

}
