/*
 * Supplies the editor's window title and its status bar from the Workbench globals, so both show
 * the application's configured window title and version text.
 */
package de.zenvirix.uidesigner.view;

import com.jgoodies.swing.application.Workbench;

import de.zenvirix.forms.editor.UIEditor;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * Subclassed to adjust title (window title of the application)
 * and status bar (version text).
 */
public class UIDesignerContent extends UIEditor {

    @Override
    protected String getBaseTitle() {
        return Workbench.getGlobals().getWindowTitle();
    }

    @Override
    protected JComponent buildStatusBar() {
        return new JLabel(Workbench.getGlobals().getVersionText());
    }

}
