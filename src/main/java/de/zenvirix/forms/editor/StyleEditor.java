/*
 * Builds a tabbed panel with five style inputs (column content, column gap, row content, row gap
 * and border), each driven by a style map handler created from the current StyleMap. The panel is
 * built on the first getEditor call. buildForm loads the main form, names the tabbed pane
 * StyleEditorMain, gives it to the form loader's replaceComponent and adds one StyleInput per tab
 * in tabIDs order. bind then registers the add and remove actions and gives each input its
 * handler. Before the panel exists, setStyleMap only stores the map; afterwards it gives all five
 * inputs freshly created handlers. add and remove go to the input of the selected tab and do
 * nothing until the panel exists.
 */
package de.zenvirix.forms.editor;

import de.zenvirix.forms.description.StyleMap;
import de.zenvirix.forms.description.StyleMapHandler;
import de.zenvirix.forms.description.jgoodies.BorderStyleMapHandler;
import de.zenvirix.forms.description.jgoodies.ColumnStyleMapHandler;
import de.zenvirix.forms.description.jgoodies.RowStyleMapHandler;
import de.zenvirix.forms.view.builder.FormFactory;
import de.zenvirix.forms.view.builder.TabbedPaneBuilder;
import de.zenvirix.view.presentation.ActionFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;

/**
 * Tabbed editor for a StyleMap: one StyleInput per tab for
 * column content/gap, row content/gap and border styles.
 */

public class StyleEditor {

    /**
     * Resource name passed to TabbedPaneBuilder together with tabIDs.
     */
    private final static String STYLE_EDITOR_TABS_RESOURCE = "StyleEditorTabs";
    /**
     * Resource name of the main form loaded in buildContent.
     */
    private final static String STYLE_EDITOR_RESOURCE = "StyleEditor";
    /**
     * Name given to the tabbed pane before it is passed to replaceComponent.
     */
    private final static String STYLE_EDITOR_MAIN_ID = "StyleEditorMain";
    public static final String STYLE_EDITOR_BUTTONS_RESOURCE = "StyleEditorButtonBar";
    
    /**
     * Null until getEditor first runs; getEditor and getTabbedPane use it to tell whether the
     * panel has been built.
     */
    private TabbedPaneBuilder tabbedPaneBuilder;
    /**
     * A list index equals a tab index, because inputs are appended in tabIDs order.
     * updateStyleInputs and findStyleInput rely on this.
     */
    private List styleInputs;
    private JComponent contentPane;
    private StyleMap styleMap;
    
    
    public StyleEditor() {
    }
    
    public StyleEditor(StyleMap style) {
        setStyleMap(style);
    }

    /**
     * Returns the editor component, building and binding it lazily.
     */
    public JComponent getEditor() {
        // bind must follow buildForm, because it hands handlers to the inputs that buildForm
        // creates.
        if (tabbedPaneBuilder == null) {
            buildForm();
            bind();
        }
        return contentPane;
    }


//----------------------  UI Actions

    /**
     * Sets the styleMap to edit.
     * 
     * Here: updates the style inputs if the form is already built.
     * 
     * @param map the styleMap to edit.
     */
    public void setStyleMap(StyleMap map) {
        this.styleMap = map;
        // The new map reaches the inputs only through freshly created handlers, and only if the
        // panel already exists.
        updateStyleInputs();
    }
    
    /**
     * @return the styleMap under edit or null, if not available.
     */
    public StyleMap getStyleMap() {
        return styleMap;
    }

    /**
     * Action callback to add the highlighted constraint. <P>
     * 
     * Here: delegates to the currently active tab.
     */
    public void add() {
        StyleInput input = findStyleInput();
        if (input != null) 
            input.add();
    }

    /**
     * Action callback to remove the highlighted constraint. <P>
     * 
     * Here: delegates to the currently active tab.
     */
    public void remove() {
        StyleInput input = findStyleInput();
        if (input != null) 
            input.remove();
    }


    private void updateStyleInputs() {
        // Before the panel is built there are no inputs; they receive their handlers later, when
        // bind calls this method.
        if (contentPane == null) return;
        // The indices 0 to 4 must match the tabIDs order used in fillTabs. For example, index 1 is
        // columnGap, which gets the column handler with gap set to true.
        updateStyleInput(getColumnStyleMapHandler(false), 0);
        updateStyleInput(getColumnStyleMapHandler(true), 1);
        updateStyleInput(getRowStyleMapHandler(false), 2);
        updateStyleInput(getRowStyleMapHandler(true), 3);
        updateStyleInput(getBorderStyleMapHandler(), 4);
    }

    
    private void updateStyleInput(StyleMapHandler handler, int index) {
        StyleInput input = (StyleInput) getStyleInputs().get(index);
        input.setStyleMapHandler(handler);
    }
    
    
    /**
     * Returns the StyleInput of the selected tab
     */
    private StyleInput findStyleInput() {
        JTabbedPane tabbedPane = getTabbedPane();
        if (tabbedPane == null) return null;
        // The selected tab's index selects the input at the same position in the list.
        int index = tabbedPane.getSelectedIndex();
        return (StyleInput) styleInputs.get(index);
    }

    /**
     * 
     * Returns the TabbedPane or null if not available
     * (tabbedPaneBuilder == null)
     */
    private JTabbedPane getTabbedPane() {
        if (tabbedPaneBuilder == null) return null;
        return tabbedPaneBuilder.getTabbedPane();
    }

//--------------------------- tabs handling
    
    
    private TabbedPaneBuilder tabbedPaneBuilder() {
        // A new builder is created on each call; buildForm calls this only once, as it runs only
        // while tabbedPaneBuilder is null.
        return new TabbedPaneBuilder(STYLE_EDITOR_TABS_RESOURCE, tabIDs, getClass());
    }

    
    private void buildForm() {
        tabbedPaneBuilder = tabbedPaneBuilder();
        // The tabbed pane exists before the main form is loaded so it can be put into that form;
        // the tabs are filled afterwards.
        contentPane = buildContent(tabbedPaneBuilder.getTabbedPane());
        fillTabs(tabbedPaneBuilder);
    }
    
    private void fillTabs(TabbedPaneBuilder builder) {
        JTabbedPane tabs = builder.getTabbedPane();
        fillStyleInput(getColumnStyleMapHandler(false), builder.getTab(tabIDs[0]));
        fillStyleInput(getColumnStyleMapHandler(true), builder.getTab(tabIDs[1]));
        fillStyleInput(getRowStyleMapHandler(false), builder.getTab(tabIDs[2]));
        fillStyleInput(getRowStyleMapHandler(true), builder.getTab(tabIDs[3]));
        fillStyleInput(getBorderStyleMapHandler(), builder.getTab(tabIDs[4]));
    }
    
    private void fillStyleInput(StyleMapHandler styleMapHandler, JComponent tab) {
        // The input receives its handler later, when bind calls updateStyleInputs.
        StyleInput input = new StyleInput();
        getStyleInputs().add(input);
        input.fillForm(tab);
    }
    
    private JComponent buildContent(JTabbedPane pane) {
        // The main form is loaded by resource name, relative to this class.
        JComponent content = (JComponent) FormFactory.getFormLoader().load(STYLE_EDITOR_RESOURCE, getClass());
        pane.setName(STYLE_EDITOR_MAIN_ID);
        FormFactory.getFormLoader().replaceComponent(content, getClass(), pane);
        return content;
    }
    
    
//------------------------------------  Editor Wiring

    private void bind() {
        // The actions are registered first; then each of the five inputs gets a handler for the
        // current map.
        installStyleActions();
        updateStyleInputs();
    }
    
    private String[] styleActionIDs = new String[] {
            "add", "remove"
        };

    private void installStyleActions() {
        // This editor is registered as the handler for the add and remove ids under the StyleInput
        // key, and those ids match its public methods.
        ActionFactory.getInstance().registerHandler(Arrays.asList(styleActionIDs), "StyleInput", this);
    }    
    
    
//------------------------------ ColumnStyle inputs    
    
    private List getStyleInputs() {
        if (styleInputs == null) {
            styleInputs = new ArrayList();
        }
        return styleInputs;
    }
    
    
    /**
     * This order fixes both the tab order and the input index used throughout the class.
     */
    private String[] tabIDs = new String[] {
            "columnContent", 
            "columnGap",
            "rowContent",
            "rowGap",
            "border"
    };    
    
    /**
     * Returns the handler for the borderStyle of the current styleMap.
     * 
     * @return the handler for border style.
     */
    private StyleMapHandler getBorderStyleMapHandler() {
        // Each call wraps the styleMap as it is at that moment, so a handler does not follow later
        // setStyleMap calls.
        return new BorderStyleMapHandler(styleMap);
    }
    
    /**
     * Returns the ColumnStyleHandler for the column content or gap style
     * of the current styleMap.
     * 
     * @param columnGap true for the gap style, false for the content style
     * @return the handler for column content or gap style
     */
    private StyleMapHandler getColumnStyleMapHandler(boolean columnGap) {
        return new ColumnStyleMapHandler(styleMap, columnGap);
    }

    /**
     * Returns the RowStyleHandler for the row content or gap style
     * of the current styleMap.
     * 
     * @param rowGap true for the gap style, false for the content style
     * @return the handler for row content or gap style
     */
    private StyleMapHandler getRowStyleMapHandler(boolean rowGap) {
        return new RowStyleMapHandler(styleMap, rowGap);
    }

}
