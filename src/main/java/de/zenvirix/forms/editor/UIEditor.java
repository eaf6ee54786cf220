package de.zenvirix.forms.editor;

import com.jgoodies.swing.application.AbstractMainFrame;
import com.jgoodies.swing.panels.CardPanel;
import com.jgoodies.swing.panels.SimpleInternalFrame;

import de.zenvirix.forms.view.builder.CardPanelBuilder;
import de.zenvirix.forms.view.builder.FormFactory;
import de.zenvirix.forms.view.builder.FormUtils;
import de.zenvirix.view.factory.SwingFactory;
import de.zenvirix.view.presentation.ActionFactory;

import java.awt.Frame;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

public class UIEditor  {

    /**
     * First part of the frame title, followed by the separator, the form id and the dirty marker.
     */
    protected String editorBaseTitle;
    protected String titleSeparator = " :: ";
    /**
     * Keeps installActions from registering the same action ids a second time.
     */
    protected boolean installedActions;

    protected static final String TAB_PROPERTIES_RESOURCE =
            "ScrolledToolApp";

    protected static final String UIEDITOR_ACTIONS_RESOURCE =
            "UIEditor";
    protected static final String UIEDITOR_WINDOWS_RESOURCE =
        "UIEditorWindows";
    protected static final String UIEDITOR_APPLICATION_RESOURCE =
        "UIEditorApplication";


    private static final String COPYRIGHT_TEXT = "\u00A9 2004 Acme Widgets";


     protected LayoutPreview preview;
    protected LayoutEditor editor;
    protected PresentationEditor presentationEditor;
    protected DebugOutput debugOutput;
    protected EditorIO editorIO;

    protected PropertyChangeListener propertyHandler;
    protected JComponent toolBar;
    protected JComponent statusBar;
    /**
     * When true, each card's internal frame also shows that editor's own tool bar in its title
     * area.
     */
    protected boolean isEditorToolBarInTitle = true;

    private CardPanelBuilder cardPanelBuilder;
    /**
     * Ids of the actions provided by this editor.
     */
    private static String[] actionIDs = {
            "preview",
            "style",
        };

    public UIEditor() {
        editorBaseTitle = "Builder";
    }

    /**
     * The first call builds and fills the cards and sets the title; later calls return the same
     * panel.
     */
    public JComponent getContentPane() {
        if (cardPanelBuilder == null) {
            cardPanelBuilder = createCardPanelBuilder();
            fillCards(cardPanelBuilder);
            updateTitle();
        }
        return cardPanelBuilder.getCardPanel();
    }

    private CardPanelBuilder createCardPanelBuilder() {
        return new CardPanelBuilder(UIEDITOR_WINDOWS_RESOURCE, windowsIDs, getClass());
    }

    public JComponent getToolBar() {
        if (toolBar == null)
            toolBar = buildToolBar();
        return toolBar;
    }

    public JComponent getStatusBar() {
        if (statusBar== null)
            statusBar =  buildStatusBar();
        return statusBar;

    }

    /**
     * Whether the currently edited window may be closed.
     */

    public boolean canClose() {
        // Relies on editorIO already existing, for example after getContentPane has built the
        // title.
        return editorIO.canClose();
    }

    public void preview() {
        // The preview always gets the current form description before it is shown, so it reflects
        // unsaved edits.
        getPreview().setFormDescription(getEditorIO().getFormDescription());
        getPreview().show();
    }

    public void style() {
        // The style dialog is opened in a later event-thread pass rather than inside the
        // triggering event.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                getStyleIO().showDialog();
            }
        });
    }

    private StyleIO getStyleIO() {
        if (styleIO == null) {
            styleIO = new StyleIO();
        }
        return styleIO;
    }

    private StyleIO styleIO;

    /**
     * If the root frame is an AbstractMainFrame, delegates the request
     * to the frame, else does a System#exit(0).
     */
    public void aboutToExitApplication() {
        Frame theOwnerFrame = JOptionPane.getRootFrame();
        if (theOwnerFrame instanceof AbstractMainFrame) {
            ((AbstractMainFrame) theOwnerFrame).aboutToExitApplication();
        } else {
            System.exit(0);
        }
    }


    /**
     * Callback from changes in the ProductHandler.
     */
    protected void updateFromProductHandler(String propertyName, Object newValue) {
        // Only form identity and clean-state changes affect the title; other properties are
        // ignored.
        if ("formID".equals(propertyName) || "clean".equals(propertyName))
            updateTitle();
    }

    protected void updateTitle() {
        Frame theOwnerFrame = JOptionPane.getRootFrame();
        if (theOwnerFrame != null) {
            theOwnerFrame.setTitle(buildTitle());
        }
    }

    /**
     * Example: base "Builder", form id "Order", unsaved changes, giving "Builder :: Order *"; a
     * null id gives "Builder :: " plus the marker.
     */
    protected String buildTitle() {
        Object id = getEditorIO().getFormID();
        StringBuffer title = new StringBuffer();
        title.append(getBaseTitle());
        title.append(titleSeparator);
        title.append(id != null ? id.toString() : "");
        title.append(getDirtyMarker());
        return title.toString();

    }

    protected String getBaseTitle() {
        return editorBaseTitle;
    }

    protected String getDirtyMarker() {
        String marker = "";
        if (!getEditorIO().isClean()) {
            marker = " *";
        }
        return marker;
    }




    /**
     * Triggered after changes in one of the editors as set as
     * CellEditorListeners. Reread the mapping and update the preview.
     */
    protected void updateMapping() {
        // Order matters: the form IO is reset first, so the preview gets a fresh factory and the
        // newly built form IO.
        getEditorIO().resetFormIO();
        getPreview().setFactory(FormFactory.createUIFactory());
        getPreview().setFormIO(getEditorIO().getFormIO());
    }

    /**
     * Builds the tool bar from the io's actions followed by this editor's actions.
     */
    protected JComponent buildToolBar() {

        // The io's actions come first and this editor's actions are appended after them.
        JToolBar toolBar = SwingFactory.getInstance().createToolBarAndButtons(
                getEditorIO().getActions(false), FormFactory.getUIFactory());
        SwingFactory.getInstance().addToToolBar(toolBar, getActions(),
                FormFactory.getUIFactory(), true);
        SwingFactory.getInstance().configureToolBarAndButtons(toolBar);
        return toolBar;
    }

    protected JComponent buildStatusBar() {
        return new JLabel(COPYRIGHT_TEXT);
    }



    /**
     * Only a finished edit rereads the mapping; a cancelled edit changes nothing.
     */
    private CellEditorListener createCellEditorListener() {
        CellEditorListener l = new CellEditorListener() {

            public void editingCanceled(ChangeEvent e) {
            }

            public void editingStopped(ChangeEvent e) {
                updateMapping();
            }

        };
        return l;
    }


    /**
     * Order is significant: fillCards takes entries 0, 1 and 2 as the layout, presentation and
     * debug cards.
     */
    private static String[] windowsIDs = {
            "layoutEditor",
            "presentationEditor",
     "debugPanel",
    };

    private void fillCards(CardPanelBuilder cardPanelBuilder) {
        CardPanel panel = cardPanelBuilder.getCardPanel();
        SwingFactory.getInstance().configureThinBorder(panel);
        fillCard(getLayoutEditor(), cardPanelBuilder.getTab(windowsIDs[0]));
        fillCard(getPresentationEditor(), cardPanelBuilder.getTab(windowsIDs[1]));
        fillCard(getDebugOutput(), cardPanelBuilder.getTab(windowsIDs[2]));
    }

    private void fillCard(AbstractDescriptionEditor editor, JComponent frame) {
        // The card builder must supply SimpleInternalFrame tabs, or this cast fails.
        SimpleInternalFrame internalFrame = (SimpleInternalFrame) frame;
        internalFrame.setContent(editor.getContentPanel(TAB_PROPERTIES_RESOURCE));
        if (isEditorToolBarInTitle)
            internalFrame.setToolBar(editor.getToolBar(TAB_PROPERTIES_RESOURCE));

    }

    private  String[] frameActionIDs = {
            "aboutToExitApplication",
        };

    /**
     * Installs the editor actions and the application exit action from separate resources, each
     * into this object.
     */
    protected void installActions() {
        if (installedActions)
            return;
        FormUtils.installActions(actionIDs, UIEDITOR_ACTIONS_RESOURCE, this);
        FormUtils.installActions(frameActionIDs, UIEDITOR_APPLICATION_RESOURCE, this);
        installedActions = true;

    }

    protected List getActions() {
        // Installing first makes sure the UIEditor resource's actions are registered before they
        // are looked up.
        installActions();
        return ActionFactory.getInstance().getActions(UIEDITOR_ACTIONS_RESOURCE);
    }

    protected void installProductListeners(EditorIO io) {
        io.addProductListener(createProductListener());

    }


    /**
     * Created once, with a fresh UI factory and the editor's form IO, and it logs to the debug
     * output card.
     */
    protected LayoutPreview getPreview() {
        if (preview == null) {
            preview = new LayoutPreview(FormFactory.createUIFactory());
            preview.setFormIO(getEditorIO().getFormIO());
            preview.setLogger(getDebugOutput());
        }
        return preview;
    }

    protected LayoutEditor getLayoutEditor() {
        if (editor == null)
            editor = createLayoutEditor();
        return editor;
    }

    protected PresentationEditor getPresentationEditor() {
        if (presentationEditor == null)
            presentationEditor = createPresentationEditor();
        return presentationEditor;
    }

    protected DebugOutput getDebugOutput() {
        if (debugOutput == null)
            debugOutput = createDebugOutput();
        return debugOutput;
    }

    /**
     * Creating the IO also creates the layout and presentation editors if needed, and the product
     * listener is added only this once.
     */
    protected EditorIO getEditorIO() {
        if (editorIO == null) {
            editorIO = createEditorIO(getLayoutEditor(), getPresentationEditor());
            installProductListeners(editorIO);
        }
        return editorIO;
    }


    protected PropertyChangeListener createProductListener() {
        PropertyChangeListener l = new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent e) {
                updateFromProductHandler(e.getPropertyName(), e.getNewValue());
            }

        };
        return l;
    }

    protected LayoutEditor createLayoutEditor() {
        return new LayoutEditor();
    }

    protected PresentationEditor createPresentationEditor() {
        return new PresentationEditor();
    }

    protected DebugOutput createDebugOutput() {
        return new DebugOutput();
    }

    /**
     * The IO works directly on the two editors' builders, so edits in either editor are visible
     * through it.
     */
    protected EditorIO createEditorIO(LayoutEditor editor, PresentationEditor presentationEditor) {
        return new EditorIO(editor.getLayoutBuilder(), presentationEditor.getPresentationBuilder());
    }

    protected List createList() {
        return new ArrayList();
    }

    protected Map createMap() {
        return new HashMap();
    }




}
