/*
 * Shows log messages in a read-only text area as the editor's central component, in place of the
 * base class's table. It installs no actions and requests toolbar actions under the resource name
 * none. Each logged message replaces the whole text.
 */
package de.zenvirix.forms.editor;

import de.zenvirix.view.table.JWExTable;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextArea;

public class DebugOutput extends AbstractDescriptionEditor implements Logger {

    JTextArea textArea;

    
    public DebugOutput() {
        
    }
    
    /**
     * {@inheritDoc}
     */
    public void log(String message) {
        ((JTextArea) getViewportView()).setText(message);
    }

    /**
     * {@inheritDoc}
     */
    protected JComponent getViewportView() {
        // The area is created once and kept read-only; log casts this method's result, so an
        // override must still return a JTextArea.
        if (textArea == null) {
            textArea = createTextArea();
            textArea.setEditable(false);
        }
        return textArea;
    }
    
    


    /**
     * {@inheritDoc}
     */
    protected void installAndCustomizeActions() {

    }


    /**
     * {@inheritDoc}
     */
    protected JTable createTable() {
        return new JWExTable();
    }


    /**
     * {@inheritDoc}
     */
    protected String getToolBarActionsResourceName() {
        // Toolbar actions are looked up under this name, since this editor defines none of its
        // own.
        return "none";
    }

    protected JTextArea createTextArea() {
        return new JTextArea();
    }

}
