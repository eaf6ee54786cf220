/*
 * Shows a layout description as a live form in its own frame, built by an ExtFormLoader with the
 * configured UIFactory and customized by an optional Presentation. Each setter stores its input
 * and calls updatePreview, which rebuilds only while the frame is showing, so values set before
 * show() are picked up by the first show. Each show() rebuilds the panel content, switches the
 * chosen look and feel onto the preview panel, packs and shows the frame, and then restores the
 * look and feel captured at construction. A toolbar bound to this object's debugMode and lf
 * properties lets the user toggle debug painting and pick a look and feel. Actions created while
 * building content go to a PreviewActionFactory that is cleared before each build.
 */
package de.zenvirix.forms.editor;

import de.zenvirix.forms.description.LayoutDescription;
import de.zenvirix.forms.view.FormDebugPanel;
import de.zenvirix.forms.view.builder.ExtFormLoader;
import de.zenvirix.forms.view.builder.FormDescription;
import de.zenvirix.forms.view.builder.FormFactory;
import de.zenvirix.forms.view.builder.FormIO;
import de.zenvirix.persistence.ResourceManager;
import de.zenvirix.view.binding.BeanBinding;
import de.zenvirix.view.factory.SwingFactory;
import de.zenvirix.view.factory.UIFactory;
import de.zenvirix.view.plaf.LFUtilities;
import de.zenvirix.view.presentation.ActionFactory;
import de.zenvirix.view.presentation.ActionHelper;
import de.zenvirix.view.presentation.Presentation;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Image;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JToolBar;
import javax.swing.ListModel;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UIManager.LookAndFeelInfo;

/**
 * Helper class that does a live preview of a layout/presentation.
 */
public class LayoutPreview {
    
    /**
     * baseTitle and titleSeparator form the frame title prefix, and getTitle appends the layout id
     * to them.
     */
    private String baseTitle = "Preview";
    private String titleSeparator = " :: ";
    /**
     * Created lazily by getLFListModel and then reused for the toolbar's look and feel combo.
     */
    private ListModel lfListModel;
    /**
     * Name of the look and feel applied to the preview panel; it starts as the default's name and
     * is changed only through setLf.
     */
    private String currentLFName;
    /**
     * The look and feel active at construction, restored by resetLF after every show.
     */
    private LookAndFeel defaultLF;
    
    private Image image;
    /**
     * Set once the icon could not be loaded as an ImageIcon, so the lookup is not repeated for
     * later frames.
     */
    private boolean imageFailed;
    private static final String PREVIEW_ICON_NAME = "icons/pyrsun2_48c.icon.jpg"; 
    
    public static final String LAYOUT_PREVIEW_ACTIONS_RESOURCE = "LayoutPreviewActions";

    /**
     * The description of the subject. 
     */
    protected LayoutDescription description;
    /**
     * The presentation to use. 
     */
    protected Presentation presentation;
    /**
     * The formloader which has the io.
     */
    protected ExtFormLoader formLoader;
    /**
     * The factory to use.
     */
    protected UIFactory factory;
    /**
     * The actionfactory to replace the global one.
     */
    protected ActionFactory previewActionFactory;

    /**
     * The frame displaying the preview.
     */
    protected JFrame preview;

    /**
     * The button pane to create the preferences
     */
    protected Container buttonPane;

    /**
     * The panel basically displaying the preview
     */
    private FormDebugPanel previewPanel;

    /**
     * A logger to log some debug messages
     */
    private Logger logger;

    /**
     * Ids registered with this object as handler when the toolbar is built; the list is passed to
     * ActionFactory.registerHandler as it is.
     */
    private String[] actionIDs = new String[] {
        "toBack", 
    };

    public LayoutPreview() {
        this(FormFactory.createUIFactory());
    }

    /**
     * initLFs runs first so the default look and feel is captured before anything else is set up;
     * the updatePreview inside setFactory does nothing here because no frame exists yet.
     */
    public LayoutPreview(UIFactory factory) {
        initLFs();
        setFactory(factory);
    }

    /**
     * Without this call getExtFormLoader falls back to a loader on FormFactory's global FormIO.
     */
    public void setFormIO(FormIO formIO) {
        this.formLoader = createExtFormLoader(formIO);
        updatePreview();
    }

    public void setLogger(Logger logger) {
        this.logger = logger;
    }

    private ExtFormLoader createExtFormLoader(FormIO formIO) {
        ExtFormLoader loader = FormFactory.createExtFormLoader();
        loader.setFormIO(formIO);
        return loader;
    }

    /**
     * A new PreviewActionFactory is created for each factory and installed into its presentation
     * manager, replacing that manager's previous action factory, so actions created while building
     * preview content are collected there.
     */
    public void setFactory(UIFactory factory) {
        this.factory = factory;
        this.previewActionFactory = new PreviewActionFactory(this);
        factory.getPresentationManager().setActionFactory(previewActionFactory);
        updatePreview();
    }

    public void setLayoutDescription(LayoutDescription description) {
        this.description = description;
        updatePreview();
    }

    public void setPresentation(Presentation presentation) {
        this.presentation = presentation;
        updatePreview();
    }

    /**
     * Both fields are assigned before the single updatePreview, so the preview is never rebuilt
     * with a new description and the old presentation.
     */
    public void setDescriptions(LayoutDescription description, Presentation presentation) {
        // guarantees single update
        this.presentation = presentation;
        this.description = description;
        updatePreview();
    }
    
    /**
     * Changes all descriptions together from outside.
     * 
     * @param formDescription
     */
    public void setFormDescription(FormDescription formDescription) {
        setDescriptions(formDescription.getLayoutDescription(), formDescription.getPresentation());
    }

    public void show() {
        // fresh is true on the first call and after the frame was disposed and is no longer
        // displayable; only then are a new frame, icon and content pane created and the frame
        // centred on the root frame, so a reshown frame keeps its position.
        boolean fresh = preview == null || !preview.isDisplayable();
        if (fresh) {
            preview = new JFrame();
            setPreviewIcon(preview);
            initContentPane();
        }
        updateContentPane();
        preview.setTitle(getTitle());
        // Applied after the content is rebuilt so the new components get the chosen look and feel,
        // and before pack so preferred sizes are computed with it.
        updateLF(currentLFName, previewPanel);
        preview.pack();
        if (fresh) {
            preview.setLocationRelativeTo(JOptionPane.getRootFrame());
        }
        preview.show();
        // Restores the default look and feel once the frame is shown; the next show switches the
        // preview panel again.
        resetLF();
    }

    private void setPreviewIcon(JFrame preview) {
        Image image = getPreviewImage();
        if (image != null) {
            preview.setIconImage(image);
        }
    }

    /**
     * Lazily loads the frame icon image; remembers a failed load.
     */
    private Image getPreviewImage() {
        // When imageFailed is set, null is returned without retrying; an icon that is found but is
        // not an ImageIcon also counts as a failure.
        if (image == null && !imageFailed) {
            Icon icon = ResourceManager.getInstance().getIcon(PREVIEW_ICON_NAME, getClass());
            if (icon != null && icon instanceof ImageIcon) {
                image = ((ImageIcon) icon).getImage();
            } else {
                imageFailed = true;
            }
        }
        return image;
    }
    
    /**
     * Hides the frame only if it exists and is on screen; the frame itself is kept for a later
     * show().
     */
    public void hide() {
        if (preview != null && preview.isShowing()) {
            preview.hide();
        }
    }

    /**
     * Both debug accessors go through getPreviewPanel, so they work before any frame exists, and
     * the setting carries over to the first show.
     */
    public void setDebugMode(boolean debug) {
        getPreviewPanel().setDebugShowing(debug);
    }

    public boolean isDebugMode() {
        return getPreviewPanel().isDebugShowing();
    }

    /**
     * A null name or the name already in use is ignored. The rebuild is queued with invokeLater,
     * so a call from the toolbar combo returns before the frame is rebuilt, and the rebuild
     * happens only if the frame is showing.
     */
    public void setLf(final String name) {
        if ((name == null) || (name.equals(currentLFName))) {
            return;
        }
        currentLFName = name;
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                updatePreview();

            }

        });

    }

    public String getLf() {
        return this.currentLFName;
    }

    /**
     * Raises the application's root frame, as reported by JOptionPane, in front of the preview.
     */
    public void toBack() {
        Frame appFrame = JOptionPane.getRootFrame();
        if (appFrame != null) {
            appFrame.toFront();
        }
    }

    // ------------------------------ preview

    private void initLFs() {
        // Captured once; currentLFName uses the same getName() form as the entries of the look and
        // feel list model, so the combo can match it.
        defaultLF = UIManager.getLookAndFeel();
        currentLFName = defaultLF.getName();
    }

    private void updateLF(String previewLFName, Container previewContainer) {
        LFUtilities.setLFByName(previewLFName, previewContainer);
    }

    private void resetLF() {
        LFUtilities.resetLF(defaultLF);
    }

    /**
     * Return the id of the description, null if none. 
     * 
     * @return
     */
    protected String getLayoutID() {
        // A missing description yields null, while the Object overload of String.valueOf turns a
        // null layout id into the text null.
        return description != null ? String.valueOf(description.getLayoutID()) : null;
    }

    /**
     * Return a title string for this preview.
     * 
     * @return title with general prefix plus id of the described layout.
     */
    protected String getTitle() {
        String layoutID = getLayoutID();
        // Example: prefix Preview, separator " :: " and layout id address give Preview :: address;
        // with no description the title ends with the separator.
        return baseTitle 
            + titleSeparator 
            + (layoutID != null ? layoutID.toString() : "");
    }

    /**
     * Needs preview to be set, because building the button pane registers key bindings on this
     * frame's root pane. The toolbar goes north and the preview panel takes the center of the
     * content pane's BorderLayout.
     */
    protected void initContentPane() {
        Container buttonPane = getButtonPane();
        if (buttonPane != null) {
            preview.getContentPane().add(buttonPane, BorderLayout.NORTH);
        }
        preview.getContentPane().add(getPreviewPanel());
    }

    /**
     * Runs on every show; the logger, when set, receives the debug painter's info for the content
     * that was just set.
     */
    protected void updateContentPane() {
        getPreviewPanel().setContent(buildPreviewContent());
        if (logger != null) {
            logger.log(getPreviewPanel().getDebugPainter().getDebugInfo());
        }
    }

    /**
     * Lazyly creates and returns the panel to display by this preview. This is
     * the outmost child of the preview frame. 
     * 
     * @return
     */
    protected FormDebugPanel getPreviewPanel() {
        if (previewPanel == null) {
            // Created once and reused across frames, so the debug setting survives a disposed
            // frame.
            previewPanel = new FormDebugPanel(FormFactory.createLayoutDebugPainter());
            SwingFactory.getInstance().configureThinBorder(previewPanel);
        }
        return previewPanel;
    }

    /**
     * Lazyly creates and returns the button pane for the preview.
     * 
     * @return
     */
    protected Container getButtonPane() {
        // Built only once; later frames reuse the same toolbar instance.
        if (buttonPane == null) {
            buttonPane = buildButtonPane();
        }
        return buttonPane;
    }

    private Container buildPreviewContent() {
        // Clears the actions collected by the previous build before the loader creates new content
        // through factory, whose presentation manager uses previewActionFactory.
        previewActionFactory.clear();
        Container preview = getExtFormLoader().createWithAutoReplace(description, factory, true);
        customizePresentation(preview);
        return preview;
    }

    
    /**
     * Build and answer the button pane. 
     * 
     * @return
     */
    protected Container buildButtonPane() {
        // Steps: create the toolbar, fill it from the LayoutPreviewActions form resource, bind its
        // inputs to this object's properties, style it, then register this object's action
        // handlers and key bindings.
        JToolBar bar = SwingFactory.getInstance().createToolBar();
        FormFactory.getFormLoader().load(bar, LAYOUT_PREVIEW_ACTIONS_RESOURCE, getClass());
        bindProperties(bar);
        SwingFactory.getInstance().configureToolBarAndButtons(bar);
        installAndRegisterActions(LAYOUT_PREVIEW_ACTIONS_RESOURCE);
        return bar;
    }

    private void installAndRegisterActions(String resourceName) {
        // Registers this object as handler for the actionIDs under the resource name, then binds
        // the returned actions on the frame's root pane so that they fire while any component
        // inside it has focus.
        List actions = ActionFactory.getInstance().registerHandler(
                Arrays.asList(actionIDs), 
                resourceName, 
                this);
        ActionHelper.registerActions(actions, preview.getRootPane(),
                JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    }

    protected void bindProperties(JComponent target) {
        // The property names debugMode and lf correspond to isDebugMode/setDebugMode and
        // getLf/setLf of this class; the combo offers the installed look and feel names.
        BeanBinding binding = new BeanBinding(target, this, false);
        binding.bindBooleanInput("debugMode");
        binding.bindComboBoxInput("lf", getLFListModel());
    }

    protected void updatePreview() {
        // Rebuilds only while the frame is on screen; otherwise the next show() picks up the new
        // state.
        if ((preview != null) && preview.isShowing()) {
            show();
        }
    }

    /**
     * Customizes the given preview container with the current presentation. 
     * Does nothing if there's no presentation present.
     * 
     * @param preview
     */
    protected void customizePresentation(Container preview) {
        if (presentation == null) {
            return;
        }
        factory.getPresentationManager().customize(preview, presentation);

    }


    /**
     * Returns the list model for a look and feel ComboBox.
     * 
     * @return
     */
    protected ListModel getLFListModel() {
        if (lfListModel == null) {
            lfListModel = createLFListModel();
        }
        return lfListModel;
    }

    /**
     * Creates a list model holding the names of the installed look and feels.
     */
    private ListModel createLFListModel() {
        // One entry per installed look and feel, in the order UIManager reports them, stored as
        // name strings.
        LookAndFeelInfo[] installedLF = UIManager.getInstalledLookAndFeels();
        String[] lfNames = new String[installedLF.length];
        DefaultListModel lfNamesModel = new DefaultListModel();
        for (int i = 0; i < installedLF.length; i++) {
            lfNamesModel.addElement(installedLF[i].getName());

        }
        return lfNamesModel;
    }


    /**
     * Returns the ExtFormLoader. This is a helper method assuring that there is
     * (at least the default) one.
     * 
     * @return an instance of ExtFormLoader.
     */
    protected ExtFormLoader getExtFormLoader() {
        if (formLoader == null) {
            formLoader = createExtFormLoader(FormFactory.getFormIO());
        }
        return formLoader;
    }

    /**
     * Custom renderer to render LF names. 
     *
     */
    private static class LooksListCellRenderer extends DefaultListCellRenderer {

        /** 
         * overridden to render look and feel name.
         */
        @Override
        public Component getListCellRendererComponent(JList list, Object value,
                int index, boolean isSelected, boolean cellHasFocus) {
            // Expects LookAndFeelInfo values and hands only their name to the default renderer.
            return super.getListCellRendererComponent(list, 
                    ((LookAndFeelInfo) value).getName(), 
                    index, isSelected, cellHasFocus);
        }
     
    }

    /**
     * ActionFactory keeping its action lists in a temporary map. 
     */
    public static class PreviewActionFactory extends ActionFactory {

        private Map tempActionList;
        
        private final LayoutPreview layoutPreview;

        public PreviewActionFactory(LayoutPreview preview) {
            this.layoutPreview = preview;
        }
        
        @Override
        protected Map getActionLists() {
            if (tempActionList == null) {
                tempActionList = createMap();
            }
            return tempActionList;
        }
        
        
    }
}
