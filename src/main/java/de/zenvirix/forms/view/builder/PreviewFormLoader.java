package de.zenvirix.forms.view.builder;

import de.zenvirix.forms.description.LayoutDescription;
import de.zenvirix.view.factory.UIFactory;

import java.awt.Container;
import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * A loader extension that loads the outer form and any nested 
 * form description named by its placeholders, with the placeholder
 * paths resolved relative to the outer form's file.
 */
class PreviewFormLoader extends DefaultFormLoader 
    implements ExtFormLoader {

    public Container loadFromFile(String fileName) {
        FormDescription description = getFormIO().readFormDescription(fileName);
        Container loaded = null;
        if (description != null) {
            loaded = load(description, getUIFactory(), null, true);
        }
        if (loaded != null) {
            readAndLoadPlaceHolders(loaded, description.getLayoutDescription(), fileName);
        }
        return loaded;
    }
    
    /**
     * {@inheritDoc}
     */
    public Container create(LayoutDescription description, UIFactory factory) {
        return super.create(description, factory != null ? factory : getUIFactory());
    }
    
    /**
     * {@inheritDoc}
     */
    public Container createWithAutoReplace(LayoutDescription rootDescription, UIFactory factory, boolean init) {
        Container root = create(rootDescription, factory);
        if (root != null) {
            List placeHolderDescriptions = findPlaceHoldersNames(rootDescription);
            List nested = findAndLoadAll(placeHolderDescriptions, factory, null, init);
            getUIBuilder().replaceComponents(root, rootDescription, nested);
        }
        return root;
    }


    /**
     * 
     * @param fileName the relative fileName to load.
     * @param factory
     * @param clazz
     * @param init flag indicating if description should be 
     *   init'ed with the current factory.
     * @return the loaded container or null if no description was read.
     */
    private Container readAndLoad(String fileName, UIFactory factory, Class clazz, boolean init) {
        FormDescription description = getFormIO().readFormDescription(fileName);
        return description != null ? load(description, factory, clazz, init) : null;
    }

    
    /**
     * @param fileNames a list of relative paths to read/load.
     * @param factory
     * @param clazz
     * @param init flag indicating if descriptions should be 
     *   init'ed with the current factory.
     * @return a list with the freshly created components.
     */
    private List readAndLoadAll(List fileNames, UIFactory factory, Class clazz, boolean init) {
        List all = createList();
        for (Iterator iter = fileNames.iterator(); iter.hasNext();) {
            String fileName = (String) iter.next();
            Container loaded = readAndLoad(fileName, factory, clazz, init);
            if (loaded != null) {
                all.add(loaded);
            }
        }
        return all;
    }
    
    /**
     * 
     * @param component
     * @param rootDescription
     * @param rootRelativePath the path of the outer form's file.
     */
    private void readAndLoadPlaceHolders(Container component, LayoutDescription rootDescription,
    		String rootRelativePath) {
        List placeHolderDescriptionPaths = findPlaceHoldersNames(rootDescription);
        expandPaths(placeHolderDescriptionPaths, rootRelativePath);
        List nested = readAndLoadAll(placeHolderDescriptionPaths, 
            getUIFactory(), null, true);
        replaceComponents(component, (Class) null, nested); 
    }

    private void expandPaths(List placeHolderDescriptionPaths, String rootRelativePath) {
    	File rootFile = new File(rootRelativePath);
    	rootFile.getName();
    	String parent = rootFile.getParent();
    	for (ListIterator iter = placeHolderDescriptionPaths.listIterator(); iter.hasNext();) {
    		String path = (String) iter.next();
    		File file = new File(parent, path);
    		iter.set(file.getPath());
    	}
        
    }

   
}
