/*
 * Manages the new, load and save cycle of a single form description held by a ProductHandler, and
 * exposes these operations as actions registered under the "EditorIO" resource. Each path that
 * drops unsaved work (new, load) first goes through canClose, which may ask the user and save.
 * Choosing a file and writing it is done on the Swing event queue through a lazily created
 * FormIOHelper that shares this object's FormIO. Plain saves of an already named resource go
 * through a SaveHandler, either the inner default or a class named by a system property.
 */
package de.zenvirix.forms.editor;

import de.zenvirix.forms.description.builder.LayoutBuilder;
import de.zenvirix.forms.view.builder.FormDescription;
import de.zenvirix.forms.view.builder.FormFactory;
import de.zenvirix.forms.view.builder.FormIO;
import de.zenvirix.forms.view.builder.FormIOHelper;
import de.zenvirix.forms.view.builder.FormUtils;
import de.zenvirix.forms.view.builder.PresentationBuilder;
import de.zenvirix.persistence.ResourceManager;
import de.zenvirix.view.presentation.ActionFactory;

import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * The EditorIO is the class holding the save, load and new 
 * actions.  
 */
public class EditorIO {

	/** resource name for actions. */ 
	protected static final String EDITORIO_ACTIONS_RESOURCE ="EditorIO";
	
	/**
	 * Created on first use by getFormIOHelper; resetFormIO hands it a fresh FormIO so it never
	 * keeps a stale one.
	 */
	protected FormIOHelper formIOHelper;
	
	/** handler for description product. */ 
	protected ProductHandler productHandler;
	
	/** flag if editor actions are already installed. */ 
	private boolean installedActions;
	
	/**
	 * The most recently constructed instance; getInstance returns null until a constructor has
	 * run.
	 */
	private static EditorIO editorIO = null;
	/**
	 * key for the system property to specify an alternate SaveHandler implementation.
	 */
	private static final String SAVE_HANDLER_KEY = "de.zenvirix.uidesigner.SaveHandler";
	/**
	 * Created lazily by getSaveHandler and then reused for every plain save.
	 */
	private SaveHandler saveHandler;
	/**
	 * The order matters: subSet and getActions(int[]) refer to these IDs by index.
	 */
	private static String[] actionIDs = {
		"newLayout",
		"loadFormDescription",
		"saveFormDescription",
		"saveFormDescriptionAs"
	};

	/**
	 * Indices into actionIDs, so the short action list holds newLayout, loadFormDescription and
	 * saveFormDescription and leaves out saveFormDescriptionAs.
	 */
	private int[] subSet = {
		0,1,2};
	/**
	 * Created on first call to getFormIO; resetFormIO clears it so the next call builds a new one.
	 */
	private FormIO formIO;


    /**
     * Constructor for the EditorIO object.
     *
     * @param builder        the layout builder
     * @param presentationBuilder  the presentation builder
     */
	public EditorIO(LayoutBuilder builder, PresentationBuilder presentationBuilder) {
		productHandler = 
			createProductHandler(builder, presentationBuilder);
			
		// Each new editor replaces the shared instance, so getInstance returns the last one built.
		editorIO = this;
	}
		
	/**
	 * Gets the FormIO, lazily creating one.
	 * 
	 * @return FormIO
	 */
	public FormIO getFormIO() {
		if (formIO == null) {
			formIO = createFormIO();
		}
		return formIO;
	}

	/**
	 * Sets the reference of FormIO to null and passes a fresh
	 * one to an existing FormIOHelper.
	 */
	public void resetFormIO() {
		formIO = null;
		if (formIOHelper != null) {
			// If no helper exists yet, nothing is passed here; getFormIOHelper will give it the
			// fresh FormIO when it is first created.
			formIOHelper.setFormIO(getFormIO());
		}
	}
	/**
	 * Adds a listener for the handled resource of this model.
	 * 
	 * @param listener the listener to register
	 */
	public void addProductListener(PropertyChangeListener listener) {
		productHandler.addPropertyChangeListener(listener);
	}
		

    /**
     * Whether the handled resource is clean, that is unchanged since last save.
     * 
     * @return true if clean
     */
    public boolean isClean() {
		return productHandler.isClean();
	}

    /**
     * Checks to see if the resource is clean; if not, asks if it
     * should be saved before allowing the action to continue.
     *
     * @return true, if the editor can close
     */
    public boolean canClose() {
		if (!isClean()) {
			// The dialog returns YES, NO, CANCEL or CLOSED; CANCEL and a closed dialog stop the
			// close, NO drops the changes, YES goes on to save.
			int retValue = askUser();
			if (retValue == JOptionPane.CANCEL_OPTION || retValue == JOptionPane.CLOSED_OPTION) {
				return false;
			} else if (retValue == JOptionPane.NO_OPTION) {
				return true;
			}
			saveFormDescription();
		}
		// Reports the clean state after the save attempt, so a save that did not mark the product
		// clean yields false.
		return isClean();
	}


	/**
     * Gets the FormDescription.
     *
     * @return the FormDescription
     */
    public FormDescription getFormDescription() {
        return productHandler.getFormDescription();
    }

    /**
     * Sets the FormDescription.
     *
     * @param formDescription  the new FormDescription
     * @param clean whether the new FormDescription is to be treated as clean
     */
    public void setFormDescription(FormDescription formDescription, boolean clean) {
        productHandler.setFormDescription(formDescription, clean);
    }

    /**
     * Delegates to the product handler; saveFormDescriptionAs and savePresentationAs derive this
     * ID from the chosen file name.
     */
    public Object getFormID() {
    	return productHandler.getFormID();
    }


	/**
	 * With complete true, returns every action the factory holds for the EditorIO resource;
	 * otherwise only the three actions picked by subSet.
	 */
	public List getActions(boolean complete) {
		installActions();
		if (complete) {
			return ActionFactory.getInstance().getActions(EDITORIO_ACTIONS_RESOURCE);
		}
		return getActions(subSet);
	}


	/**
     * Creates a new Layout.<br>
     * 
     * If the current layout is not saved asks for saving it first.
     */
    public void newLayout() {
        // Does nothing if the user cancels or the pending save leaves the resource unclean.
        if (!canClose()) return;
        productHandler.reset();
    }

    /**
     * Saves the current layout to a file.<br>
     *
     * If the layout has not been saved before, asks
     * for a file location.<br>
     *
     */
    public void saveFormDescription() {
        // A resource that has never been given a file name is routed to Save As.
        if (productHandler.getFilename() == null) {
            saveFormDescriptionAs();
        }
        else {
            // The handler writes to the stored file name and is expected to mark the product
            // clean.
            getSaveHandler().save(productHandler);
        }
    }

    
    /**
     * Choose a filename and save the layout.<br>
     */
    public void saveFormDescriptionAs() {
    	// On the event thread the file chooser and the write run at once, so canClose sees the
    	// saved state; from another thread they run later on the Swing event queue.
    	Runnable saveAs =
            new Runnable() {
                public void run() {
				String fileName = getFormIOHelper().chooseFormDescriptionFilename(false);
				// A null name from the chooser leaves the product and its file name unchanged.
				if (fileName == null) {
					return;
				}
				// ID and file name are set before writing, so the product already carries its new
				// identity when it is persisted.
				productHandler.setFormID(getFormIO().extractID(fileName));
				productHandler.setFilename(fileName);
				updateUserResourceDir(fileName);
				getFormIO().persistFormDescription(productHandler
					.getFormDescription(), fileName);
				// Marked clean only after persistFormDescription returns normally.
				productHandler.setClean(true);
			}
		};
		if (SwingUtilities.isEventDispatchThread()) {
			saveAs.run();
		} else {
			SwingUtilities.invokeLater(saveAs);
		}
	}

    /**
     * Opens a layout file.<br>
     * 
     * If current layout is not saved ask for saving it first. If is
     * aborted, then return.
     *
     */
    public void loadFormDescription() {
        // if a file is currently open, ask the user to save it.
        if (!canClose()) return;
        // The check for unsaved changes happens at once; choosing and reading the file is deferred
        // to the event queue.
        SwingUtilities.invokeLater(
            new Runnable() {
                public void run() {
				String currentFilename = getFormIOHelper().chooseFormDescriptionFilename(true);
				if (currentFilename == null) {
					return;
				}
				FormDescription formDescription = getFormIO().readFormDescription(currentFilename);
				// A failed read (null) keeps the current description.
				if (formDescription == null) {
					return;
				}
				setFormDescription(currentFilename, formDescription);
			}
		});		
	}

    /**
     * Sets the formDescription and filename.
     * 
     * Used for programmatical opening.
     * 
     * @param resourceName
     * @param formDescription
     */
    public void setFormDescription(String resourceName, FormDescription formDescription) {
    	// A freshly opened description is marked clean, since it matches its file.
    	productHandler.setFormDescription(formDescription, true);
    	productHandler.setFilename(resourceName);
    	updateUserResourceDir(resourceName);
    }

	private void updateUserResourceDir(String resourceName) {
		// The parent directory of the resource becomes the user resource directory; for
		// "forms/a.xml" that is "forms", while a bare "a.xml" has no parent and passes null.
		ResourceManager.getInstance().setUserResourceDir(new File(resourceName).getParent());
	}

	/**
     * Asks the user if a resource should be saved.
     * 
     * @return one of JOptionPane.YES_OPTION, JOptionPane.NO_OPTION,
     *         JOptionPane.CANCEL_OPTION
     */
    private int askUser() {
        // A null parent lets JOptionPane use its default frame; the form ID is shown quoted in the
        // message.
        return JOptionPane
                .showConfirmDialog(
                        null,
                        "'"
                                + productHandler.getFormID()
                                + "'"
                                + " has been modified. \n"
                                + "Save modifications?", "Save resource ",
                        JOptionPane.YES_NO_CANCEL_OPTION);
    }

 	public void savePresentation() {
        if (productHandler.getFilename() == null) {
            savePresentationAs();
        } else {
        	// Writes only the presentation part of the description to the stored file name and
        	// leaves the clean flag untouched.
        	getFormIO().persistPresentation(productHandler.getFormDescription().getPresentation(), productHandler.getFilename());
        
        }
		
	}

    
	/**
	 * Unlike saveFormDescriptionAs, this runs immediately on the calling thread.
	 */
	public void savePresentationAs() {
		String fileName = getFormIOHelper().choosePresentationFilename(false);
		if (fileName == null) {
			return;
		}
		// Choosing a presentation file also renames the product and moves its file name to that
		// file.
		productHandler.setFormID(getFormIO().extractID(fileName));
		productHandler.setFilename(fileName);
		updateUserResourceDir(fileName);
		getFormIO().persistPresentation(productHandler
			.getFormDescription().getPresentation(),productHandler.getFilename());
		
	}




	public static EditorIO getInstance() {
		return editorIO;
	}

	public void quitEditor() {
		System.out.println("QUIT");
		
	}
	
	/**
	 * Returns the SaveHandler, lazily creating the one named by the
	 * system property or the default one.
	 * @return SaveHandler
	 */
	private SaveHandler getSaveHandler() {
		// Created on the first save only; later calls reuse the same handler.
		if(saveHandler == null) {
			// Without the system property the inner DefaultSaveHandler is used.
			if (System.getProperty(SAVE_HANDLER_KEY) == null) {
				saveHandler = new DefaultSaveHandler();
			} else {
				String className = System.getProperty(SAVE_HANDLER_KEY);
				 try {
					// The named class is loaded through ResourceManager and built with its
					// no-argument constructor; on any failure the error is printed and the default
					// handler saves instead.
					saveHandler = (SaveHandler) ResourceManager.getInstance().getClass(className).newInstance();
				} catch (Exception e) {
					System.err.println("Failed to create '" + className + "', using the default");
					e.printStackTrace();
					saveHandler = new DefaultSaveHandler();
				}
			}
		}
		return saveHandler;
	}

	/**
	 * The default SaveHandler implementation. 
	 */
	private class DefaultSaveHandler implements SaveHandler {
		/**
		 * Persists the whole description to the product's current file name, then marks it clean.
		 */
		public void save(ProductHandler productHandler) {
			getFormIO().persistFormDescription(productHandler
				.getFormDescription(),productHandler.getFilename());
			productHandler.setClean(true);
		}
	}

	protected void installActions() {
		// The flag makes the action installation run once per instance, however often actions are
		// requested.
		if (installedActions) return;
		FormUtils.installActions(actionIDs, EDITORIO_ACTIONS_RESOURCE, this);
		installedActions = true;
	}

	protected List getActions(int[] set) {
		installActions();
		List actions = createList();
		for (int i = 0; i < set.length; i++) {
			// Each entry of set is an index into actionIDs; an index outside 0 to 3 throws
			// ArrayIndexOutOfBoundsException.
			actions.add(ActionFactory.getInstance().getAction(actionIDs[set[i]], EDITORIO_ACTIONS_RESOURCE));
		}
		return actions;
	}

	/**
	 * Gets the initialized FormIOHelper.
	 * 
	 * @return FormIOHelper
	 */
	protected FormIOHelper getFormIOHelper() {
		if (formIOHelper == null) {
			formIOHelper = createFormIOHelper();
			// Dialogs of the helper are owned by the JOptionPane root frame.
			formIOHelper.setOwner(JOptionPane.getRootFrame());
			// The helper shares this object's FormIO, so reading and writing use the same
			// instance.
			formIOHelper.setFormIO(getFormIO());
		}
		return formIOHelper;
	}

	/**
	 * Creates and returns the product handler.
	 * 
	 * @param builder
	 * @param presentationBuilder
	 * @return ProductHandler
	 */
	protected ProductHandler createProductHandler(LayoutBuilder builder, PresentationBuilder presentationBuilder) {
		return new ProductHandler(builder, presentationBuilder);
	}

	/**
	 * @return FormIO
	 */
	protected FormIO createFormIO() {
		return FormFactory.createFormIO();
	}

	/**
	 * Creates and returns a FormIOHelper
	 * @return FormIOHelper
	 */
	protected FormIOHelper createFormIOHelper() {
		return new FormIOHelper();
	}

	/**
	 * @return List
	 */
	protected List createList() {
		return new ArrayList();
	}


}
