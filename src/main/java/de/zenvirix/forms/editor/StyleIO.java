/*
 * Runs the style editor in a modal dialog. Each showDialog starts the editor on a clone of the
 * layout factory's current StyleMap. ok clones the edited map once more and installs that copy in
 * the factory, while cancel discards it; both then clear the editor's map and dispose the dialog.
 * load replaces the map under edit with one read by the IO helper, and save writes the map under
 * edit. The four handlers are registered by action id for the button bar.
 */
package de.zenvirix.forms.editor;

import de.zenvirix.forms.description.LayoutBuilderFactory;
import de.zenvirix.forms.description.StyleMap;
import de.zenvirix.forms.view.builder.FormIOHelper;
import de.zenvirix.persistence.Persist;
import de.zenvirix.view.presentation.ActionFactory;

import java.awt.Frame;
import java.util.Arrays;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * Modal dialog around the styleEditor: applies a clone of the edited
 * StyleMap on ok, discards it on cancel, and loads or saves StyleMaps
 * through the ioHelper.
 *
 */
public class StyleIO {

    private StyleEditor styleEditor;
    private FormIOHelper formIOHelper;
    private JComponent content;
    private JDialog dialog;
    
    public StyleIO() {
    }
    
    /**
     * Built once; bind registers the button actions and gives the editor its first cloned map.
     */
    private JComponent getContent() {
        if (content == null) {
            content = buildForm();
            bind();
        }
        return content;
    }


    public void showDialog() {
        // A fresh clone is taken on every showing, so edits left by an earlier cancel are never
        // reused.
        initStyleMap();
        JDialog dialog = getDialog();
        // The dialog is modal, so this call blocks until ok or cancel disposes it.
        dialog.show();
    }

    private JDialog getDialog() {
        if (dialog == null) {
            // The dialog's owner is the shared root frame from JOptionPane.
            Frame frame = JOptionPane.getRootFrame();
            dialog = new JDialog(frame, true);
            dialog.getContentPane().add(getContent());
            dialog.pack();
        }
        return dialog;
    }


    public void ok() {
        // The map is cloned again, so the map installed in the factory is a separate copy from the
        // one the editor holds. A null clone leaves the factory's map unchanged.
        StyleMap clone = getClone(styleEditor.getStyleMap());
        if (clone != null) {
            LayoutBuilderFactory.getLayoutFactory().setStyleMap(clone);
        }
        close();
    }

    private void close() {
        // Clearing the map gives the editor's inputs handlers built on null, until the next
        // showDialog supplies a new clone.
        getStyleEditor().setStyleMap(null);
        if (dialog.isVisible()) {
            dialog.dispose();
        }
    }


    public void cancel() {
        close();
    }

    public void load() {
        StyleMap loadMap = getFormIOHelper().readStyleMap();
        // A null result leaves the map under edit unchanged.
        if (loadMap != null) {
            getStyleEditor().setStyleMap(loadMap);
        }
    }
    
    

    public void save() {
        getFormIOHelper().writeStyleMap(getStyleEditor().getStyleMap());
    }    

    private StyleMap getClone(StyleMap map) {
        return (StyleMap) Persist.clone(map);
    }

    private StyleMap getCloneStyleMap() {
        return (StyleMap) Persist.clone(LayoutBuilderFactory.getLayoutFactory().getStyleMap());
    }

    protected JComponent buildForm() {
        return getStyleEditor().getEditor();
    }
    
    private void initStyleMap() {
        getStyleEditor().setStyleMap(getCloneStyleMap());
    }

    private void bind() {
        initStyleMap();
        bindActions();
    }
    

    private String[] actionIDs = {
            "ok", 
            "cancel", 
            "load", 
            "save"
        };


    protected void bindActions() {
        // ok, cancel, load and save are registered under StyleEditorButtonBar with this as their
        // target, matching the public methods of this class.
        ActionFactory.getInstance().registerHandler(Arrays.asList(actionIDs), "StyleEditorButtonBar", this);
    }

    
    protected StyleEditor getStyleEditor() {
        if (styleEditor == null) {
            styleEditor = new StyleEditor();
        }
        
        return styleEditor;
    }
    
    protected FormIOHelper getFormIOHelper() {
        if (formIOHelper == null) {
        	// The owner is set once, when the helper is created, so its dialogs share the root
        	// frame with this dialog.
        	formIOHelper = createFormIOHelper();
        	formIOHelper.setOwner(JOptionPane.getRootFrame());
    	}
        return formIOHelper;
    }

	protected FormIOHelper createFormIOHelper() {
		return new FormIOHelper();
	}

}
