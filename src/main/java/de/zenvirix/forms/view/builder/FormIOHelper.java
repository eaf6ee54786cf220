/*
 * Connects a file chooser dialog with FormIO for layouts, presentations, form descriptions and
 * style maps. Each read or write first asks the user for a filename, filtered by the extension of
 * the IOHandler registered for the model type, then calls the matching FormIO method. A null
 * filename means nothing was chosen: reads return null and writes return false without touching
 * FormIO. The FileChooserHandler is created lazily and customized once, and the current owner
 * frame is applied on every access.
 */
package de.zenvirix.forms.view.builder;

import de.zenvirix.forms.description.LayoutDescription;
import de.zenvirix.forms.description.StyleMap;
import de.zenvirix.persistence.IOHandler;
import de.zenvirix.view.presentation.Presentation;
import de.zenvirix.view.util.FileChooserHandler;

import java.awt.Frame;

/**
 * customized file helper class.
 * Encapsulates FormIO and FileChooserHandler
 * 
 * 
 */
public class FormIOHelper {


    /**
     * sets the Frame from where to start choosing a file (for the file
     * chooser dialog).
     * @param owner
     */
    public void setOwner(Frame owner) {
        // Takes effect on the next dialog, because getFileChooserHandler re-applies the owner on
        // every call.
        this.owner = owner;
    }

    
    /**
     * @param formIO
     */
    public void setFormIO(FormIO formIO) {
        // If this is never set, getFormIO falls back to FormFactory's shared FormIO.
        this.formIO = formIO;
    }


    public String chooseLayoutFilename(boolean load) {
        // Maps load = true to READ and false to WRITE, filtering by the layout handler's
        // extension.
        return getFilename(load ? READ : WRITE, LayoutDescription.class);
    }
    
    public LayoutDescription readLayoutFile() {
        String filename = chooseLayoutFilename(true);
        // A null filename from the chooser is treated as a cancelled choice.
        if (filename == null) {
            return null;
        }
        return getFormIO().readLayoutDescription(filename);
    }


    public boolean writeLayoutFile(LayoutDescription description) {
        String filename = chooseLayoutFilename(false);
        if (filename == null) {
            return false;
        }
        getFormIO().persistLayoutDescription(description, filename);
        // True means a filename was chosen and the persist call returned.
        return true;
    }

    
    public String choosePresentationFilename(boolean load) {
        return getFilename(load ? READ : WRITE, Presentation.class);
    }
    
    public Presentation readPresentation() {
        String filename = choosePresentationFilename(true);
        if (filename == null) {
            return null;
        }
        return getFormIO().readPresentation(filename);
    }


    public boolean writePresentation(Presentation description) {
        String filename = choosePresentationFilename(false);
        if (filename == null) {
            return false;
        }
        getFormIO().persistPresentation(description, filename);
        return true;
    }


    
    public String chooseFormDescriptionFilename(boolean load) {
        return getFilename(load ? READ : WRITE, FormDescription.class);
    }
    
    public FormDescription readFormDescription() {
        String filename = chooseFormDescriptionFilename(true);
        if (filename == null) {
            return null;
        }
        return getFormIO().readFormDescription(filename);
    }


    public boolean writeFormDescription(FormDescription description) {
        String filename = chooseFormDescriptionFilename(false);
        if (filename == null) {
            return false;
        }
        getFormIO().persistFormDescription(description, filename);
        return true;
    }


    
    public String chooseStyleMapFilename(boolean load) {
        return getFilename(load ? READ : WRITE, StyleMap.class);
    }
    
    public StyleMap readStyleMap() {
        String filename = chooseStyleMapFilename(true);
        if (filename == null) {
            return null;
        }
        return getFormIO().readStyleMap(filename);
    }


    public boolean writeStyleMap(StyleMap description) {
        String filename = chooseStyleMapFilename(false);
        if (filename == null) {
            return false;
        }
        getFormIO().persistStyleMap(description, filename);
        return true;
    }


    /**
     * @param type READ or WRITE
     * @param extension
     * @return
     */
    protected String getFilename(int type, String extension) {
        // The type must be READ or WRITE, and the extension is passed through unchanged to the
        // chooser.
        return getFileChooserHandler().getFilename(type, extension);
    }
    
    protected String getFilename(int type, Class clazz) {
        // The extension comes from the IOHandler currently mapped for the class, so remapping a
        // handler changes the file filter.
        IOHandler handler = getFormIO().getIOHandler(clazz);
        return getFilename(type, handler.getExtension());
    }
    
    /**
     * Customizes the FileChooserHandler. Called on lazy access of the
     * FileChooserHandler, after its creation.
     * Sets RM specific 
     * extensions for the handled file-types to the FileChooserHandler.
     */
    protected void customizeFileChooserHandler() {
        // Registers the extension and description of the layout, presentation and form description
        // handlers with the chooser.
        registerExtension(LayoutDescription.class);
        registerExtension(Presentation.class);
        registerExtension(FormDescription.class);
    }
    
    
    /**
     * 
     * @param clazz
     */
    private void registerExtension(Class clazz) {
        // Uses the customizer field directly, so it may only run after that field is assigned, as
        // getFileChooserHandler ensures.
        IOHandler handler = getFormIO().getIOHandler(clazz);
        customizer.registerExtension(handler.getExtension(), handler.getDescription());
    }

    
    protected FormIO getFormIO() {
        // The factory instance is returned but not stored, so a later setFormIO still takes
        // effect.
        if (formIO == null) {
            // force default in factory
            return FormFactory.getFormIO();
        }
        return formIO;
    }


    
    /**
     * returns the FileChooserHandler.
     * 
     * @return FileChooserHandler
     */
    protected FileChooserHandler getFileChooserHandler() {
        if (customizer == null) {
            // The chooser is created before it is customized, because registerExtension writes
            // into the customizer field.
            customizer = createFileChooserHandler();
            customizeFileChooserHandler();
        }
        // The owner is set on every access, including when the handler already existed.
        customizer.setOwner(owner);
        return customizer;
    }
    
    /**
     * Factory method to create a FileChooserHandler. Here, creates
     * an instance of FileChooserHandler.
     */
    protected FileChooserHandler createFileChooserHandler() {
        return new FileChooserHandler();
    }
    
    protected FormIO formIO;

    protected Frame owner;

    protected FileChooserHandler customizer;
    /**
     * READ and WRITE are the type codes passed to FileChooserHandler.getFilename.
     */
    private static final int READ = 0;
    private static final int WRITE = 1;
}
