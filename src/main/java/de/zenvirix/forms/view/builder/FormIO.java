package de.zenvirix.forms.view.builder;

import de.zenvirix.forms.description.LayoutDescription;
import de.zenvirix.forms.description.StyleMap;
import de.zenvirix.persistence.IOHandler;
import de.zenvirix.view.presentation.DefaultPresentation;
import de.zenvirix.view.presentation.Presentation;

import java.io.File;
import java.util.List;

/**
 * accessor to all RM IO-Handlers.
 * 
 */
public class FormIO {
    
    /**
     * Instantiates a FormIO.
     */
    public FormIO() {
        // Installs a default handler map so that every lookup works immediately after
        // construction.
        initHandlerMap();
    }

    /**
     * sets the FormIOHandlerMap
     * @param handlerMap
     */
    public void setIOHandlerMap(FormIOHandlerMap handlerMap) { 
        // Every later read, persist and lookup goes through the new map. All IO methods
        // dereference the field, so it must not be null.
        this.ioHandlerMap = handlerMap;
    }

    /**
     * returns the FormIOHandlerMap.
     * @return
     */
    public FormIOHandlerMap getIOHandlerMap() {
        return ioHandlerMap;
    }
    
    /**
     * returns the IOHandler registered for persisting the
     * given class.
     * 
     * @param clazz
     * @return
     */
    public IOHandler getIOHandler(Class clazz) {
        return ioHandlerMap.getIOHandler(clazz);
    }


    /**
     * persists a LayoutDescription.
     * 
     * @param description
     * @param resource
     */
    public void persistLayoutDescription(LayoutDescription description,
            String resource) {
        IOHandler ioHandler = 
            ioHandlerMap.getIOHandler(LayoutDescription.class);
        // The handler is looked up by the interface class LayoutDescription.class, not by the
        // description's runtime class. Every implementation therefore shares one handler. The same
        // pattern applies to the other persist methods.
        ioHandler.write(description, resource);
    }


    /**
     * persists a Presentation.
     * 
     * @param description
     * @param resource
     */
    public void persistPresentation(Presentation description,
            String resource) {
        IOHandler ioHandler = 
            ioHandlerMap.getIOHandler(Presentation.class);
        ioHandler.write(description, resource);
    }
    
    /**
     * persists a FormDescription.
     * 
     * @param description
     * @param resource
     */
    public void persistFormDescription(FormDescription description,
            String resource) {
        IOHandler ioHandler = 
            ioHandlerMap.getIOHandler(FormDescription.class);
        ioHandler.write(description, resource);
    }

    /**
     * persists a StyleMap.
     * 
     * @param description
     * @param resource
     */
    public void persistStyleMap(StyleMap description,
            String resource) {
        IOHandler ioHandler = 
            ioHandlerMap.getIOHandler(StyleMap.class);
        ioHandler.write(description, resource);
    }

    
    /**
     * loads a LayoutDescription.
     * 
     * @param resource
     * @return
     */
    public LayoutDescription readLayoutDescription(
            String resource) {
        IOHandler ioHandler = 
            ioHandlerMap.getIOHandler(LayoutDescription.class);
        // The handler's result is cast to the expected model type. A handler returning another
        // type would throw ClassCastException here.
        return (LayoutDescription) ioHandler.read(
                resource);
    }

    /**
     * loads a Presentation.
     * 
     * 
     * @param resource
     * @return
     */
    public Presentation readPresentation(
            String resource) {
        IOHandler ioHandler = 
            ioHandlerMap.getIOHandler(Presentation.class);
        return (Presentation) ioHandler.read(
                resource);
    }
    

    /**
     * loads a FormDescription.
     * 
     * @param resource
     * @return
     */
    public FormDescription readFormDescription(
            String resource) {
        IOHandler ioHandler = 
            ioHandlerMap.getIOHandler(FormDescription.class);
        FormDescription fd = (FormDescription) ioHandler.read(
                resource);
        // When the form handler yields null, the same resource string is re-read as a
        // LayoutDescription. For example, if the layout handler finds a layout whose ID is
        // "order", a new DefaultFormDescription("order") is built around it.
        if (fd != null) 
            return fd;
        // try to build partial results - missing layout?
        LayoutDescription ld = readLayoutDescription(resource);
        if (ld == null) {
            // Without a layout there is nothing to build a partial form from, so null is returned.
            return null;
        }
        // The form's ID is taken from the layout's getLayoutID, not from the resource name.
        fd = createDefaultFormDescription(ld.getLayoutID());
        fd.setLayoutDescription(ld);
        Presentation pd = readPresentation(resource);
        // The presentation is optional. If its handler returns null, setPresentation is simply not
        // called.
        if (pd != null) {
            fd.setPresentation(pd);
        }
        return fd;
    }

    /**
     * loads a StyleMap.
     * 
     * @param resource
     * @return
     */
    public StyleMap readStyleMap(
            String resource) {
        IOHandler ioHandler = 
            ioHandlerMap.getIOHandler(StyleMap.class);
        return (StyleMap) ioHandler.read(
                resource);
    }


    /**
     * A private helper, used only by the two fallback paths that construct a form from a layout.
     */
    private FormDescription createDefaultFormDescription(Object id) {
        return new DefaultFormDescription(id);
    }

    
    /**
     * Builds a DefaultPresentation holding the given list as its presentation descriptions. The
     * properties argument does not influence the result.
     */
    protected DefaultPresentation createDefaultPresentation(List presentationDescriptions,
            String properties) {
        DefaultPresentation result = new DefaultPresentation();
        result.setPresentationDescriptions(presentationDescriptions);
        return result;
    }
    
    
    /**
     * returns a LayoutDescription.
     * @return LayoutDescription loaded or <code>null</code> if not found
     */
    public LayoutDescription getLayoutDescription(String name, 
            Class type) {
        IOHandler ioHandler = 
            ioHandlerMap.getIOHandler(LayoutDescription.class);
        // Unlike readLayoutDescription, this passes a name together with a Class to the handler's
        // readResource.
        return (LayoutDescription) ioHandler
                .readResource(name, type);
    }

    
    /**
     * returns a Presentation.
     * @return Presentation loaded or <code>null</code> if not found
     */
    public Presentation getPresentation(String name, Class type) {
        IOHandler ioHandler = 
            ioHandlerMap.getIOHandler(Presentation.class);
        return (Presentation) ioHandler.readResource(name, type);
    }


    /**
     * returns a FormDescription.
     * <p>
     * 
     * 
     * @return FormDescription loaded or <code>null</code> if not found
     */
    public FormDescription getFormDescription(String name, 
            Class type) {
        IOHandler ioHandler = 
            ioHandlerMap.getIOHandler(FormDescription.class);
        FormDescription fd = 
            (FormDescription) ioHandler.readResource(name, type);
        // This mirrors the fallback in readFormDescription, but it loads the layout and
        // presentation through readResource with the same name and type.
        if (fd != null) 
            return fd;
        // try to build from the layout description and presentation
        LayoutDescription ld = getLayoutDescription(name, type);
        if (ld != null) {
            fd = createDefaultFormDescription(ld.getLayoutID());
            fd.setLayoutDescription(ld);
            Presentation pm = getPresentation(name, type);
            if (pm != null) {
                fd.setPresentation(pm);
            }
            return fd;
        }
        return null;
    }

    

    /**
     * loads a StyleMap.
     * LOOK: should load the description (or styleMap itself), if this becomes possible
     * through the IO handler?
     * 
     * @param resourceName
     * @param referingResource
     * 
     * @return 
     */
    public StyleMap getStyleMap(String resourceName, Class referingResource) {
        IOHandler ioHandler = 
            ioHandlerMap.getIOHandler(StyleMap.class);
        return (StyleMap) ioHandler.readResource(resourceName, referingResource);
    }

    
    /**
     * extracts an ID for component: the file name of the resource 
     * without its extension.
     * 
     * @param resourceName defining the ID of the resource 
     * @return
     */
    public String extractID(String resourceName) {
        // Takes only the last path element, then cuts at its last dot. For example,
        // "forms/order.form.xml" gives "order.form.xml", whose last dot is at index 10, so the
        // result is "order.form". The check pos > 0 keeps names without a dot, or with only a
        // leading dot such as ".cfg", unchanged.
        File f = new File(resourceName);
        String name = f.getName();
        int pos = name.lastIndexOf(".");
        if (pos > 0) {
            name = name.substring(0, pos);
        }
        return name;
    }
    
    /**
     * verifies that resourceName ends with a given extension.
     * Is current implementation not fool-proof, it's for private use only.
     *  
     * @param resourceName
     * @param extension
     * @return the filename with the given extension
     */
    public String ensureExtension(String resourceName, String extension) {
        // Trims the name, removes anything from the last dot on, then appends the extension
        // exactly as given. The caller must therefore include the dot. For example, " b.txt " with
        // ".xml" becomes "b.txt", the dot is at index 1, then "b" plus ".xml" gives "b.xml". A dot
        // at index 0 is not stripped.
        resourceName = resourceName.trim();
        int dex = getExtensionPosition(resourceName);
        if (dex > 0) {
            resourceName = resourceName.substring(0, dex);
        }
        resourceName += extension;
        return resourceName;
    }


    /**
     * returns the index of the dot introducing the extension or -1 if no extension
     * in name.
     * 
     * @param name must not be null
     * @return
     */
    public int getExtensionPosition(String name) {
        // Searches the whole string with lastIndexOf, so the result is an index into the full
        // string passed in; a dot before the last path separator belongs to a directory.
        int dex = name.lastIndexOf(".");
        if (dex < name.lastIndexOf('/') || dex < name.lastIndexOf(File.separatorChar)) {
            dex = -1;
        }
        return dex;
    }
    
    /**
     * creates and configures the ioHandlerMap
     *
     */
    private void initHandlerMap() {
        // The default type-to-IOHandler mappings come from FormIOHandlerMap itself.
        ioHandlerMap = new FormIOHandlerMap();
    }

    /**
     * Protected so that subclasses can read or replace the map directly.
     */
    protected FormIOHandlerMap ioHandlerMap;

    
}
