/*
 * Presents a layout as an editable table whose rows and columns come from a DefaultLayoutBuilder.
 * The constructor runs initUI: the inherited view is built, the builder is set up with three rows,
 * three columns, gaps on and "Label" as default component, then handed to the sizing and action
 * helpers. The component type names offered in the editor panel are read from the toggle actions
 * of a ComponentChooser. Helpers are created lazily from the inherited table field, and the scroll
 * pane gets a row header table with a popup for row actions.
 */
package de.zenvirix.forms.editor;

import de.zenvirix.forms.description.builder.DefaultLayoutBuilder;
import de.zenvirix.forms.description.builder.LayoutBuilder;
import de.zenvirix.forms.editor.table.JLayoutTable;
import de.zenvirix.forms.editor.utils.PopupRobot;
import de.zenvirix.view.presentation.ActionHelper;

import java.util.Iterator;
import java.util.List;

import javax.swing.Action;
import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.UIManager;

/**
 * Editor which allows visual editing of a layout.
 * This Editor presents an editable Table of the rows and 
 * columns of the layout.
 */
public class LayoutEditor extends AbstractDescriptionEditor {

	/** the initial rows count. */
	protected static final int ROWS = 3;

	/** the initial columns count. */
	protected static final int COLUMNS = 3;

	/**
	 * The layout builder for the table.
	 */
	protected DefaultLayoutBuilder builder;

	/**
	 * Built from the table on first use; supplies the row header and receives the builder.
	 */
	protected TableSizingHelper tableSizer;

	/**
	 * Built from the table on first use; supplies the editor panel, accelerators and table
	 * actions.
	 */
	protected TableActionHelper tableAction;

	/**
	 * Built on first use with the current builder, so it must be requested after
	 * initLayoutBuilder.
	 */
	protected ComponentChooser componentChooser;


	/**
	 * Instantiates a new layout editor.
	 */
	public LayoutEditor() {
		initUI();
	}

	/**
	 * Gets the layout builder of this editor.
	 * 
	 * @return LayoutBuilder
	 */
	public LayoutBuilder getLayoutBuilder() {
		return builder;
	}

	/**
	 * registers the builder to the delegates.
	 */
	protected void updateTable() {
		getTableSizingHelper().setModel(builder);
		getTableActionHelper().setModel(builder);
	}

	/**
	 * Gets the list of FormComponent implementation names.
	 * This is used in the editor panel as allowed 
	 * components in the drop down.
	 * 
	 * @return List of FormComponent
	 */
	protected List getComponentTypes() {
		// The type names are the names of the chooser's toggle actions, in the same order.
		List componentActions = getComponentChooser().getToggleActions();
		List types = createList();
		for (Iterator iter = componentActions.iterator(); iter.hasNext();) {
			Action toggle = (Action) iter.next();
			types.add(ActionHelper.getName(toggle));
		}
		return types;
		
	}
// ---------------------------- factory
	/**
	 * Creates and configures the layout builder. 
	 */
	protected void initLayoutBuilder() {
		// Initial counts and defaults are set before reset, which is called last.
		builder = createLayoutBuilder();
		builder.setColumnGapEnabled(true);
		builder.setRowGapEnabled(true);
		// default componentClass
		builder.setDefaultComponentClass("Label");
		// counts
		builder.setInitialRowCount(ROWS);
		builder.setInitialColumnCount(COLUMNS);
		builder.reset();	
	}

	protected void initUI() {
		// initTable must run first: it creates the builder that getComponentChooser passes to the
		// new ComponentChooser.
		initTable();
		// configure the available components.
		getTableActionHelper().setComponentTypes(getComponentTypes());
	}

	/**
	 * initializes the table and its component with default model. 
	 */
	protected void initTable() {
		// The view is obtained before the builder exists; updateTable then creates the helpers
		// from the inherited table field.
		getViewportView();
		initLayoutBuilder();
		updateTable();
		// Puts the table into the UIManager defaults under the "InitialFocus" key.
		UIManager.put("InitialFocus", table);
	}

	/**
	 * Builds and returns the ScrollPane.
	 * 
	 * @return javax.swing.JComponent
	 */
	protected JComponent buildScrollPane(String presentationID) {
		JComponent scrollPane = super.buildScrollPane(presentationID);
		JTable rowHeader = getTableSizingHelper().getRowHeader();
		// The row header table is wrapped in a vertical box, and the box is used as the row header
		// view.
		JComponent component = Box.createVerticalBox();
		component.add(rowHeader);
		// If the inherited method returns something other than a JScrollPane, no row header is
		// set, but the popup listener is still installed.
		if (scrollPane instanceof JScrollPane) {
			((JScrollPane) scrollPane).setRowHeaderView(component);
		}
		
		installHeaderListeners(rowHeader);
		return scrollPane;
	}

	/**
	 * installs the popup for the row actions.
	 * 
	 * @param rowHeader
	 */
	private void installHeaderListeners(JComponent rowHeader) {
		// The row popup uses the row action IDs under the "EditorActions" resource, the same
		// resource as the toolbar.
		rowHeader.addMouseListener(new PopupRobot(rowHeader, 
			TableActionHelper.ROW_ACTION_IDS, "EditorActions"));
		
	}


		
	/**
	 * Builds and returns the editor input panel.
	 * 
	 * @param presentationID the key for the resource, the ID.
	 * @return javax.swing.JComponent
	 */
	protected JComponent buildEditorInput(String presentationID) {
		// The panel comes from the action helper and is named with the presentation ID.
		JComponent panel = getTableActionHelper().getEditorPanel();
		panel.setName(presentationID);
		return panel;
	}


	protected void installAndCustomizeActions() {
		getTableActionHelper().installAndCustomizeTableActions();
	}

	protected String getToolBarActionsResourceName() {
		return "EditorActions";
	}

	/**
	 * This installs the accelerator keys
	 * 
	 * @param component
	 */
	protected void registerAccelerators(JComponent component) {
			getTableActionHelper().registerAccelerators(component);
	}
// --------------------------- factory

	protected TableSizingHelper getTableSizingHelper() {
		if (tableSizer == null) {
			tableSizer = createTableSizingHelper();
		}
		return tableSizer;
	}

	

	protected TableActionHelper getTableActionHelper() {
		if (tableAction == null) {
			tableAction = createTableActionHelper();
		}
		return tableAction;
	}
	
	protected ComponentChooser getComponentChooser() {
		if (componentChooser == null) {
			componentChooser = createComponentChooser();
		}
		return componentChooser;
	}
	
// --------------------- factory

	/**
	 * Creates a LayoutDefaults and returns it.
	 * 
	 * @return LayoutDefaults
	 */
	protected LayoutDefaults createLayoutDefaults() {
		return new LayoutDefaults();
	}

    

	protected ComponentChooser createComponentChooser() {
		return new ComponentChooser(builder);
	}

	/**
	 * @return DefaultLayoutBuilder
	 */
	protected DefaultLayoutBuilder createLayoutBuilder() {
		return new DefaultLayoutBuilder();
	}

	protected TableSizingHelper createTableSizingHelper() {
		// Uses the inherited table field, which must already be set when the helper is first
		// requested.
		return new TableSizingHelper(table);
	}

	protected TableActionHelper createTableActionHelper() {
		return new TableActionHelper(table);
	}

	/**
	 * Creates the table and returns it. 
	 * @return JTable the newly created table.
	 */
	protected JTable createTable() {
		return new JLayoutTable();
	}

}
