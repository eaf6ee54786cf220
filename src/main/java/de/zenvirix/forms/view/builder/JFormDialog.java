/*
 * A modal dialog that shows a Form and routes the form's "ok" and "cancel" actions to the methods
 * of the same names on this dialog. Those actions are registered once at construction. open lays
 * out the form and shows the dialog; being modal, setVisible(true) blocks until ok or cancel
 * disposes it; closing the window runs cancel. After that, hasBeenCanceled reports which of the two
 * ran.
 */
package de.zenvirix.forms.view.builder;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Arrays;

import javax.swing.JDialog;

/**
 * Modal dialog presenting a Form
 * with ok/cancel actions.
 *
 */
public class JFormDialog extends JDialog {
    protected Form editor;
    private boolean canceled;
    
    public JFormDialog(Frame owner, Form editor) {
        // A null title, and true makes the dialog modal.
        super(owner, null, true);
        this.editor = editor;
        registerActions();
        canceled = false;
        // Closing the window counts as cancel.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                cancel();
            }
        });
    }

    public void setTarget(Object target) {
        editor.setTarget(target);
    }
    
    /**
     * Invoked when "OK" action received.
     * Commits the form and closes the dialog.
     *
     */
    public void ok() {
        // The form is committed before the dialog closes, so the edits are applied by the time a
        // blocked open call returns.
        editor.commit();
        canceled = false;
        close();
    }
    
    /**
     * Invoked when "cancel" action received.
     * Flushes the form and closes the dialog.
     *
     */
    public void cancel() {
        // The form is flushed instead of committed, and the canceled flag records this for the
        // caller.
        editor.flush();
        canceled = true;
        close();
    }
    
    /**
     * Registers the dialog okay/cancel actions with itself.
     *
     */
    protected void registerActions() {
        // The action keys match the names of the methods ok and cancel, which the form's handler
        // registration targets on this object.
        editor.registerHandler(Arrays.asList(new String[] {"ok", "cancel"}), this);
    }
    
    /**
     * Opens the dialog by making it visible. 
     *
     */
    public void open() {
       build(); 
       // The flag is reset on every open, so a reused dialog does not report an earlier cancel.
       canceled = false;
       setVisible(true);
    }

    public void close() {
        dispose();
    }
    
    public boolean hasBeenCanceled() {
        return canceled;
    }
    /**
     * Build the dialog. The default implementation sets the form component
     * as content pane, packs, makes it non-resizable and centers it on screen.
     *
     */
    protected void build() {
        // The dialog is packed before centering, because locateOnScreenCenter positions it from
        // its current size.
        setContentPane(editor.getFormComponent());
        pack();
        setResizable(false);
        FormUtils.locateOnScreenCenter(this); 
    }

}
