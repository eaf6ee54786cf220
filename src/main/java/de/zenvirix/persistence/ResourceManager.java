/*
 * Locates application resources such as URLs, streams, icons and resource bundles by trying a
 * fixed sequence of candidate paths built from a configurable prefix, the package of a base class
 * and an optional user directory on disk. One shared instance is created lazily by getInstance. It
 * holds the settings every lookup reads: the prefix, the user directory, and an optional user
 * bundle that setUserBundlePath sets and getBundleProperty reads. URL and stream lookups first ask
 * the base class for three class-path locations and then fall back to files below the user
 * directory. Bundle lookups use only the class path. Most misses yield null rather than an
 * exception.
 */
package de.zenvirix.persistence;

import java.io.File;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class ResourceManager {

    /**
     * Name of the default directory for application resources: "resources/".
     */
    private static final String DEFAULT_RESOURCE_DIR = "resources/";

    /** The single instance of this class. */
    private static ResourceManager manager;
    
    /**
     * The prefix to use for resource lookup. Initialized with the DEFAULT_RESOURCE_DIR
     * before first use.
     */
    protected String resourcePrefix = DEFAULT_RESOURCE_DIR;

     /**
         * User specified directory for application resources.
         */
    private String userResourceDir = null;

    
    /**
     * The user resource bundle, set via setUserBundlePath.
     */
    private ResourceBundle bundle; 

    /** object to dig out caller classes. */
    private CallerResolver callerResolver;


    /**
     * Must be implemented as a singleton.
     */
    private ResourceManager() {
        
    }
    
    /**
     * Finds the instance associated with the application.
     */
    public static ResourceManager getInstance() {
        // The instance is built on the first call and reused afterwards, so a prefix, user
        // directory or user bundle set through it is seen by every later caller of getInstance.
        if (manager == null) {
            manager = createResourceManager();
        }
        return manager;
    }
     
    /**
     * Find and return the resources for the class. 
     */
    public URL getResource(String resourceName, Class resourceBase) {
            URL uri = null;
            // A null resourceBase skips the class-path search and goes straight to the file
            // system, which itself gives null when no user directory is set, so with neither the
            // result is null.
            if (resourceBase != null) {
            uri = getResourceFromClass(resourceName, resourceBase);
            }
            if (uri == null) {
            uri = getResourceFromFileSystem(resourceName);
            }
            return uri;
    }

    /**
     * Searches only the class path of resourceBase, trying three bundle names in turn; there is no
     * file-system fallback, so a null resourceBase yields null.
     */
    public ResourceBundle getResourceBundle(String resourceName, 
            Class resourceBase) {
        ResourceBundle bundle = null;
        if (resourceBase != null) {
        bundle = getBundleFromClass(resourceName, resourceBase);
        }
        return bundle;
    }

    /**
     * Follows the same order as getResource: class-relative candidates first, then files below the
     * user directory. The returned stream is open and the caller must close it.
     */
    public InputStream getResourceAsStream(String resourceName, 
            Class resourceBase) {
        InputStream inputStream = null;
        if (resourceBase != null) {
        inputStream = getResourceAsStreamFromClass(resourceName, resourceBase);
        }
        if (inputStream == null) {
        inputStream = getFileInputStream(resourceName);
        }
        return inputStream;
    }

    public Icon getIcon(String resourceName, Class resourceBase) {
        URL iconURL = getResource(resourceName, resourceBase);
        // A found URL always becomes an ImageIcon, so null means only that no resource was found.
        if (iconURL != null) {
         return new ImageIcon(iconURL);
        } 
        return null;
    }

    public ImageIcon getImageIcon(String resourceName, Class resourceBase) {
        Icon icon = getIcon(resourceName, resourceBase);
        // getIcon returns either an ImageIcon or null, so the check passes whenever a resource was
        // found.
        if (icon instanceof ImageIcon) {
            return (ImageIcon) icon;
        }
        return null;
    }
    
    /**
     * With null, every file lookup returns at once, which turns the file-system fallback off.
     */
    public void setUserResourceDir(String path) {
        userResourceDir = path;
    }

    public String getUserResourceDir() {
        return userResourceDir;
    }

    /** 
     * The directory name used for locating resources
     * @param path the path, null for the default directory
     * @see #getResourcePrefix
     */
    public void setResourcePrefix(String path) {
        // Normalises the prefix so names can be appended directly: null becomes "resources/",
        // "img" becomes "img/", while "" and "img/" stay as they are. An empty prefix makes the
        // class-relative lookup search the base class's own package directory.
        if (path == null) {
            path = DEFAULT_RESOURCE_DIR;
        } else if (!"".equals(path) && !path.endsWith("/")) {
            path = path + "/";
        }
        this.resourcePrefix = path;
    }


    /** 
     * The directory name used for locating resources
     * @return the non-null, possibly empty, path
     * @see #setResourcePrefix
     */
    public String getResourcePrefix() {
        return resourcePrefix;
    }


    /**
     * The path of a ResourceBundle for the application.
     *
     * The userBundlePath and loader arguments are passed to ResourceBundle#getBundle.
     * @see #getBundleProperty
     */
    public void setUserBundlePath(final String path, final ClassLoader loader) {
        // ResourceBundle.getBundle throws MissingResourceException when nothing matches, so a bad
        // path fails here rather than later in getBundleProperty. The bundle is resolved once, for
        // the default locale in effect at this call.
        this.bundle = ResourceBundle.getBundle(path, Locale.getDefault(), loader);
    }
    
    /**
     * Returns the system property for the given key.
     * @param key the name of the system property
     * @return the value of the property, or null if not set
     */
    public String getProperty(String key) {
        return System.getProperty(key);
    }
        
    public String getBundleProperty(String key) {
        // Without a user bundle, or for a key the bundle lacks, the result is null instead of an
        // exception.
        if (bundle == null) return null;
        try {
            return bundle.getString(key);
        } catch (MissingResourceException e) {
            return null;
        }
        
    }
    
    public Class getClass(String name) throws ClassNotFoundException {
        // Loads and initialises the class through the current thread's context class loader, so
        // classes visible to that loader are found even if this class's own loader cannot see
        // them.
        return Class.forName(name, true, Thread.currentThread().getContextClassLoader());
    }
    /**
     * Stops at the first hit among three locations. With prefix "resources/", a base class in
     * package a.b and name "x.gif", it first tries "resources/x.gif", which Class.getResource
     * resolves against the class's package as a/b/resources/x.gif. Next it tries
     * "/resources/a/b/x.gif" and then "/resources/x.gif", both taken from the class-path root.
     */
    private URL getResourceFromClass(String resourceName, Class resourceBase) {
       URL url = resourceBase.getResource(getResourcePathBelowClass(resourceName, resourceBase));
        if (url == null) {
            url = resourceBase.getResource(getResourcePathBelowSharedAndClass(resourceName, resourceBase));
        }
        if (url == null) {
            url = resourceBase.getResource(getSharedResourcePath(resourceName));
        }
        return url;
    }


    /**
     * Same three-step order as getResourceFromClass, but with bundle base names; getBundle turns
     * each miss into null so the next name is tried.
     */
    private ResourceBundle getBundleFromClass(String resourceBundleName, Class resourceBase) {
    ResourceBundle bundle = getBundle(getBundlePathBelowClass(resourceBundleName, resourceBase),  resourceBase);
        if (bundle == null) {
            bundle = getBundle(getBundlePathBelowSharedAndClass(resourceBundleName, resourceBase), resourceBase);
        }
        if (bundle == null) {
            bundle = getBundle(getSharedBundlePath(resourceBundleName), resourceBase);
        }
        return bundle;
    }

     /**
      * Swallowing MissingResourceException and returning null is what lets callers chain
      * fallbacks. When a base class is given, the bundle is loaded with that class's loader for
      * the default locale.
      */
     private ResourceBundle getBundle(String baseName, Class resourceBase) {
        ResourceBundle bundle = null;
        try {
            if (resourceBase != null) {
            bundle = 
            ResourceBundle.getBundle(baseName, Locale.getDefault(), resourceBase.getClassLoader());
            } else {
            bundle = 
            ResourceBundle.getBundle(baseName, Locale.getDefault());
            }
        } catch (MissingResourceException ignore) {// too bad 
        }
        return bundle;
    }
        
    /**
     * Mirrors getResourceFromClass candidate for candidate, so URL and stream lookups agree on
     * which location wins.
     */
    private InputStream getResourceAsStreamFromClass(String resourceName, Class resourceBase) {
        InputStream inputStream = 
            resourceBase.getResourceAsStream(getResourcePathBelowClass(resourceName, resourceBase));
        if (inputStream == null) {
            inputStream = 
                resourceBase.getResourceAsStream(getResourcePathBelowSharedAndClass(resourceName, resourceBase));
        }
        if (inputStream == null) {
            inputStream = 
                resourceBase.getResourceAsStream(getSharedResourcePath(resourceName));
        }
       return inputStream;
    }

    /**
     * Looks up the resource as a file below userResourceDir, first under
         * the resource prefix, then directly.
         */
        private URL getResourceFromFileSystem(String resourceName) {
            // The prefixed candidate comes first, so userDir/resources/x.gif wins over
            // userDir/x.gif when both exist.
            URL url = getFileURLFromUserDir(resourceName, true);
            if (url == null) {
            url = getFileURLFromUserDir(resourceName, false);
            }
            return url;
        }

    /**
     * Opens the resource as a file below userResourceDir, first under
         * the resource prefix, then directly.
         */
        private InputStream getFileInputStream(String resourceName) {
            // getInputStream maps a null URL to null, so a miss on the first candidate falls
            // through to the second without a separate null check.
            InputStream inputStream = 
                getInputStream(getFileURLFromUserDir(resourceName, true));
            if (inputStream == null) {
              inputStream = 
                getInputStream(getFileURLFromUserDir(resourceName, false));
                }
            return inputStream;
        }

         /**
         * Helper method: maps the resource name to the URL of a file
         * below the userResourceDir.
         * 
          * @param resourceName the name of the resource to find
          * @param includeDefaultDir whether to look below the resource prefix
          * @return the URL to the resource, or null if the resource can't be found
         */ 
        private URL getFileURLFromUserDir(String resourceName, boolean includeDefaultDir) {
            if (getUserResourceDir() == null) return null;
            try {
                if (includeDefaultDir) {
                    // With prefix "resources/", the name x.gif becomes "/resources/x.gif";
                    // java.io.File resolves an absolute child against the parent, which gives
                    // userDir/resources/x.gif.
                    resourceName = getSharedResourcePath(resourceName);
                }
                File file = new File(getUserResourceDir(), resourceName);
                // Only an existing file produces a URL, which is how the caller tells a miss from
                // a hit.
                if (!file.exists()) return null;
                return file.toURL();
            } catch(MalformedURLException e) {
            } 
            return null;
       }

     private InputStream getInputStream(URL url) {
     try {
         // A null url throws NullPointerException inside the try and is caught like any I/O
         // failure, so both a missing and an unreadable resource give null.
         return url.openStream();
     } catch (Exception e) { }
     return null;
     }
  

    //------------------- helper methods


    private String getResourcePathBelowSharedAndClass(String resourceName, Class resourceBase) {
        // Turns the dotted package into directories below the prefix: package a.b, prefix
        // "resources/" and name x.gif give "/resources/a/b/x.gif".
        String packageName = resourceBase.getPackage().getName();
        String pathSep = "/";
        String packagePath = packageName.replace('.', pathSep.charAt(0));
        StringBuffer sb = new StringBuffer();
        sb.append(pathSep);
        sb.append(resourcePrefix);
        sb.append(packagePath);
        sb.append(pathSep);
        sb.append(resourceName);
        return sb.toString();
     }

     /**
      * Has no leading slash, so Class.getResource resolves it against the base class's package;
      * resourceBase itself does not enter the string.
      */
     private String getResourcePathBelowClass(String resourceName, Class resourceBase) {
        StringBuffer sb = new StringBuffer();
     sb.append(resourcePrefix);
        sb.append(resourceName);
        return sb.toString();

     }
        private String getSharedResourcePath(String resourceName) {
        StringBuffer sb = new StringBuffer();
     // The leading slash anchors the path at the class-path root: "/resources/x.gif".
     sb.append("/");
     sb.append(resourcePrefix);
     sb.append(resourceName);
     return sb.toString();
     }

     /**
      * Builds prefix, dotted package name, slash and base name: prefix "resources/", package a.b
      * and base msg give "resources/a.b/msg".
      */
     private String getBundlePathBelowSharedAndClass(String baseName, Class resourceBase) {
        String packageName = resourceBase.getPackage().getName();
        StringBuffer sb = new StringBuffer();
        sb.append(resourcePrefix);
        sb.append(packageName);
        sb.append("/");
        sb.append(baseName);
        return sb.toString(); 
     }
        
     /**
      * Uses the same parts in another order: package, slash, prefix, base name, giving
      * "a.b/resources/msg" for the inputs above.
      */
     private String getBundlePathBelowClass(String baseName, Class resourceBase) {
        StringBuffer sb = new StringBuffer();
        String packageName = resourceBase.getPackage().getName();
        sb.append(packageName);
        sb.append("/");
        sb.append(resourcePrefix);
        sb.append(baseName);
        return sb.toString(); 
     }
    
     private String getSharedBundlePath(String baseName) {
         // A prefix of exactly "/" is dropped and the base name used alone; otherwise prefix
         // "resources/" and base msg give "resources/msg".
         if ("/".equals(resourcePrefix)) return baseName;
         StringBuffer sb = new StringBuffer();
         sb.append(resourcePrefix);
         sb.append(baseName);
         return sb.toString(); 
      }
    
     //-------------------------- digging up Class

    /** Returns the class of a caller, the given number of frames further up the stack. */
    private Class getCallerClass(int up) {
        // Reads element 3 + up of the class array for the current stack; with up = 0 that is index
        // 3.
        return getCallerResolver().getClassContext()[3 + up];
    }

    /** singleton reference to a CallerResolver. 
     * Lazily instantiates if necessary. 
    */
    private CallerResolver getCallerResolver() {
        // Created on first use and then kept for the lifetime of this manager.
        if (callerResolver == null) {
            callerResolver = new CallerResolver();
        }
        return callerResolver;
    }
    
    //----------------- creation

   
   
    /** 
     * Creates the <code>ResourceManager</code> for the application.
     */
    private static ResourceManager createResourceManager() {
        // only default ResourceManager at the moment
        return new ResourceManager();
    }
    
    /** method to get access to class context.
     * Extends SecurityManager to make getClassContext() accessible.
     */
    private static class CallerResolver extends SecurityManager  {    
        boolean done;

        /**
         * Overrides only to make SecurityManager's protected view of the stack callable from the
         * enclosing class.
         */
        protected Class[] getClassContext() {
            return super.getClassContext();
        }
    }
    

}
