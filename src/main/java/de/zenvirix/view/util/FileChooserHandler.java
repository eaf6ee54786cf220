/*
 * Lets a Swing file chooser prompt for one file filtered to a single extension and serves as that
 * chooser's filter. The chooser and the extension map are created lazily through protected factory
 * methods that subclasses can override. Each getFilename call stores the requested extension.
 * accept and getDescription then read that stored extension. Attaching a chooser opens it in the
 * start directory, the working directory unless one was set before.
 */
package de.zenvirix.view.util;

import java.awt.Frame;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 * A File Chooser extension. 
 * 
 */
public class FileChooserHandler extends FileFilter {
    
    private JFileChooser chooser;
    private Frame owner;
    /**
     * Appended directly by ensureExtension and compared from the dot by hasValidExtension, so it
     * is expected to include the leading dot, such as ".xml".
     */
    private String extension;
    private File startDirectory;
    private Map extensionMap;
 
    public FileChooserHandler() {
    }
    
    public FileChooserHandler(JFileChooser chooser) {
        setFileChooser(chooser);
    }

    public void setFileChooser(JFileChooser chooser) {
        this.chooser = chooser;
        // A directory given to setStartDirectory before a chooser is attached is kept; without one
        // the working directory is used.
        if (startDirectory == null) initStartDirectory();
        chooser.setCurrentDirectory(startDirectory);
    }
    
    public void setStartDirectory(File startDirectory) {
        this.startDirectory = startDirectory;
        if (chooser != null)
        	chooser.setCurrentDirectory(startDirectory);
    }
    
    public void setOwner(Frame owner) {
        this.owner = owner;
    }
 
    public void registerExtension(String ext, String description) {
        // Keys are stored lowercased, but getDescription looks up the extension exactly as passed
        // to getFilename, so ".XML" would find no description.
        String lowerExtension = ext.toLowerCase();
        getExtensionMap().put(
                lowerExtension, 
                buildDescription(lowerExtension, description));
    }
 
    /**
	 * 
	 * Prompts the user to choose a file. 
	 * The filter is set to the given extension. 
	 * @param dialogType the dialog type passed to the chooser
	 * @param extension the extension to filter by
	 * @return the path of the chosen file, or null if the dialog was not approved
	 */
    public String getFilename(int dialogType, String extension) {
        this.extension = extension;
        JFileChooser fileChooser = getFileChooser();
        // A selection left over from an earlier call is renamed to the new extension, so
        // "notes.txt" becomes "notes.xml" for ".xml".
        fileChooser.setSelectedFile(getCorrectedExtension(
        		fileChooser.getSelectedFile()));
        fileChooser.setAcceptAllFileFilterUsed(true);
        // The handler is installed as the active filter, and the accept-all filter is still
        // offered.
        fileChooser.setFileFilter(this);
        fileChooser.setDialogType(dialogType);
        int choice = fileChooser.showDialog(owner, null);
        if (choice == JFileChooser.APPROVE_OPTION) {
            // The approved path is returned as chosen, without extension correction.
            return fileChooser.getSelectedFile().getPath();
        }
        return null;
    }
 
    public String ensureExtension(String name, String ext) {
        String base = name.trim();
        int extensionPosition = getExtensionPosition(base);
        // only strip a dot that belongs to the last path element
        if (extensionPosition > 0
                && extensionPosition > base.lastIndexOf(File.separatorChar)) {
            // "data.txt" with ".xml" gives "data.xml", while "/a.b/file" keeps its dot, since that
            // dot lies before the last separator, and gives "/a.b/file.xml".
            base = base.substring(0, extensionPosition);
        }
        return base + ext;
    }
 
    public boolean accept(File file) {
        // Directories always pass so the user can navigate through them.
        if (file.isDirectory()) {
            return true;
        }
        return hasValidExtension(file.getName());
    }
 
    public String getDescription() {
        String description = (String) getExtensionMap().get(extension);
        // Falls back to the bare extension when none was registered.
        return (description == null) ? extension : description;
    }
 
    //------------------------ internal helpers
 
    protected boolean hasValidExtension(String fileName) {
        String trimmedName = fileName.trim();
        int extensionPosition = getExtensionPosition(trimmedName);
        // A position of -1 means there is no dot, and 0 means a name such as ".xml" that has no
        // base, so both are rejected.
        if(extensionPosition > 0) {
            return extension.equalsIgnoreCase(
                    trimmedName.substring(extensionPosition,trimmedName.length()));
        }
        return false;
    }
    protected int getExtensionPosition(String text) {
        return text.lastIndexOf(".");
    }
 
    protected File getCorrectedExtension(File file) {
        // A null selection, a directory or a name that already matches is returned unchanged.
        if ((file == null) || accept(file)) {
            return file;
        }
        String correctedName = ensureExtension(file.getPath(), extension);
        return new File(correctedName);
    }
 
    protected String buildDescription(String ext, String description) {
        return description + " (" + ext + ")";
    }
 
    /**
     * Methods to be overridden for building lazy.
     */
    protected Map getExtensionMap() {
        if (extensionMap == null) {
            extensionMap = createMap();
        }
        return extensionMap;
    }
 
    protected JFileChooser getFileChooser() {
        if (chooser == null) {
            // Going through setFileChooser also sets the new chooser's current directory.
            setFileChooser(createFileChooser());
        }
        return chooser;
    }
 
    protected void initStartDirectory() {
        String property = System.getProperty("user.dir");
        startDirectory = new File(property);
    }
    
    //------------------------ methods to override for customized behaviour 
    
    protected Map createMap() {
        return new HashMap();
    }
    
    protected JFileChooser createFileChooser() {
        return new JFileChooser();
    }
}
