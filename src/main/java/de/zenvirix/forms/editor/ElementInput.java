/*
 * Builds a three-tab input pane for editing cell constraints, grid lines and layout defaults, and
 * keeps those inputs fed with the type lists of a LayoutBuilder. The tab pane and each input part
 * are created lazily and once; getForm builds the tabs and configures all inputs on first call.
 * setLayoutBuilder swaps the model, re-registers listeners through an UpdateSupport made for the
 * "styleMap" property, and reconfigures every input; update, called with a property name,
 * refreshes only the row and column inputs. While no builder is set, the configure methods that
 * read type lists return without effect.
 */
package de.zenvirix.forms.editor;

import de.zenvirix.forms.description.builder.LayoutBuilder;
import de.zenvirix.forms.editor.utils.Updatable;
import de.zenvirix.forms.editor.utils.UpdateSupport;
import de.zenvirix.forms.view.builder.FormFactory;
import de.zenvirix.forms.view.builder.TabbedPaneBuilder;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.JComponent;

/**
 * Facade for the input functionality for constraint and alignments.
 * 
 * It builds a TabbedPane consisting of one tab for the constraints,
 * another for the grid lines and the third for the layout defaults.
 */
public class ElementInput implements Updatable {

	/**
	 * Name from resource for the text of the line (aka row) input part.
	 */ 
	public static final String ROW_INPUT_RESOURCE = "LineInput";

	/**
	 * Name from resource for the presentation description of the column part.
	 */ 
	public static final String COLUMN_INPUT_RESOURCE = "ColumnInputPresentation";

	/**
	 * Name for the tab panels, used when rebuilding them.
	 */
	public static final String LINETAB_RESOURCE = "ElementInput";
	/**
	 * Name from resource for the presentation description of the tabs.
	 */
	public static final String TAB_RESOURCE = "ElementInputTabs";

    /** the main input for the constraints of the selected cells.*/

	protected ConstraintInput constraintInput;

	/** the line input for the selected row(s). */
	protected LineInput rowInput;

	/** the line input for the selected column(s). */
	protected LineInput columnInput;

	/** the component for the initial layout properties. */
	protected LayoutDefaults layoutPropertiesInput;

	/** the builder of the main JComponent of the Facade. */
	private TabbedPaneBuilder tabbedPaneBuilder;

	/**
	 * Declared here; this class does not assign it.
	 */
	private PropertyChangeListener layoutBuilderListener;


	/** the builder describing the layout. */
	protected LayoutBuilder builder;

	
	/** 
	 * Returns the main form for design, which is a TabbedPane with 3 tabs
	 * for constraint, line and layout property configuration.
	 * 
	 * @return JComponent
	 */
	public JComponent getForm() {
		// Later calls reuse the built pane, so inputs are configured only once here; later model
		// changes go through setLayoutBuilder and update.
		if (tabbedPaneBuilder == null) {
			tabbedPaneBuilder = buildForm();
			configureInputs();
		}
		return tabbedPaneBuilder.getTabbedPane(3);
	}

    /**
	 * sets the CellConstraints from the given cells for editing.
	 * 
	 * @param cells the collection of CellConstraints to edit.
	 */
	public void setEditingConstraints(Collection cells) {
		getConstraintInput().setTarget(cells);
	}

    /**
	 * sets the rows for editing.
	 * 
	 * @param cells the collection of rows to edit.
	 */
	public void setEditingRows(Collection cells) {
		getRowInput().setTarget(cells);
	}

    /**
	 * sets the columns for editing.
	 * 
	 * @param cells the collection of columns to edit.
	 */
	public void setEditingColumns(Collection cells) {
		getColumnInput().setTarget(cells);
	}
	
		
	/**
	 * Sets the FormComponent implementations of the contents.
	 * This is used to update the allowed component implementations 
	 * in the form elements.
	 * 
	 * @param componentTypes the FormComponent implmentations available, 
	 */
	public void setComponentTypes(List componentTypes) {
		getConstraintInput().setComponentTypes(componentTypes);
		getLayoutPropertiesInput().setComponentTypes(componentTypes);
	}
	
	/**
	 * Sets the layout model to use.
	 * 
	 * The model is used as a source of the line and constraint types
	 * and of property updates.
	 * 
	 * @param builder the layout model to use.
	 */
	public void setLayoutBuilder(LayoutBuilder builder) {
		// The UpdateSupport is given the old builder before the field is replaced, so it can tell
		// the previous model from the new one.
		getUpdateSupport().updateListeners(this.builder, builder);
		this.builder = builder;
		// Refreshes the row and column line types from the new builder.
		update("styleMap");
		// A null builder reaches LayoutDefaults too, which then retargets its bindings to null.
		updateLayoutDefaultsAndConstraintInput();
		
	}

	private UpdateSupport updateSupport;
	/**
	 * @return the lazily created UpdateSupport listening to "styleMap"
	 */
	private UpdateSupport getUpdateSupport() {
		if (updateSupport == null) {
			updateSupport = new UpdateSupport("styleMap", this);
		}
		return updateSupport;
	}

	/**
	 * The property name is not examined; every call reconfigures both line inputs.
	 */
	public void update(String propertyName) {
		configureRowInput();
		configureColumnInput();
	}

	private void updateLayoutDefaultsAndConstraintInput() {
		configureLayoutDefaults();
		configureConstraintInput();
	}


	protected void configureConstraintInput() {
		// Without a builder, the alignment types stay as they are.
		if (builder == null) return;
		getConstraintInput().setAlignmentTypes(
			builder.getConstraintVAlignmentTypes(), 
			builder.getConstraintHAlignmentTypes());
	}
	
	protected void configureRowInput() {
		if (builder == null) return;
		// The glue list always holds exactly one element, the builder's single row glue type.
		List glues = new ArrayList();
		glues.add(builder.getRowGlueType());
		getRowInput().setLineTypes(
			builder.getRowContentTypes(), 
			builder.getRowGapTypes(),
			glues);
	}


	protected void configureColumnInput() {
		if (builder == null) return;
		// Same single-element glue list as for rows, built from the column glue type.
		List glues = new ArrayList();
		glues.add(builder.getColumnGlueType());
		getColumnInput().setLineTypes(
			builder.getColumnContentTypes(), 
			builder.getColumnGapTypes(),
			glues);
		
	}

	
	private void configureLayoutDefaults() {
		getLayoutPropertiesInput().setLayoutBuilder(builder);
	}
		
	/**
	 * Called once after the tabs are built, so inputs created during buildForm get their types
	 * from the current builder.
	 */
	private void configureInputs() {
	    configureConstraintInput();
	    configureRowInput();
	    configureColumnInput();
	    configureLayoutDefaults();
	}
	
	
	private TabbedPaneBuilder buildForm() {
		TabbedPaneBuilder tabbed = createTabbedPaneBuilder();
		fillTabs(tabbed);
		return tabbed;
	}

    /**
     * adds all tabs in the appropriate order.
     * @param tabbed the builder holding the tabs.
     */
	private void fillTabs(TabbedPaneBuilder tabbed) {
		// Called before any tab is fetched; its return value is not used.
		tabbed.getTabbedPane();
		// Tabs follow tabIDs: "constraints" gets the constraint panel and constraint defaults,
		// "grid" the column, row and border inputs, and "properties" the column and row defaults.
		fillTab(getConstraintInput().getInputPanel(), 
			getLayoutPropertiesInput().getConstraintDefaults(),
			null,
			tabbed.getTab(tabIDs[0]));
		fillTab(getColumnInput().getForm(), 
			getRowInput().getForm(),
			getLayoutPropertiesInput().getBorderInput(),
			tabbed.getTab(tabIDs[1]));
		fillTab(getLayoutPropertiesInput().getColumnDefaults(),
			getLayoutPropertiesInput().getRowDefaults(),
			null,
			tabbed.getTab(tabIDs[2]));
		
	}

	/**
	 * adds the input parts to the specified tab, 
	 * and triggers i18n of the tab components.
	 * 
	 * Note: injects the name of the inputs.
	 * 
	 * @param horizontalPart
	 * @param verticalPart
	 * @param fillerPart
	 * @param tab
	 */
	private void fillTab(JComponent horizontalPart, JComponent verticalPart, JComponent fillerPart, JComponent tab) {
		// A tab ID the builder does not know yields null, and that tab is left empty.
		if (tab == null) return;
		// The parts are named "columnInput", "rowInput" and "borderInput" by position, so in the
		// constraints tab the constraint panel is named "columnInput".
		addSafe(horizontalPart, "columnInput",  tab);
		addSafe(verticalPart, "rowInput", tab);
		addSafe(fillerPart, "borderInput", tab);
		tab.setName(LINETAB_RESOURCE);
		// The tab gets the shared LINETAB_RESOURCE name and is rebuilt against this class, after
		// its parts are added and named.
		FormFactory.getFormLoader().rebuild(tab, getClass());
	}

	/**
	 * if part is not null, sets its name,
	 * adds it to the container.
	 * 
	 * @param part the JComponent to configure and add.
	 * @param name the name to set.
	 * @param container the container to add to.
	 */
	private void addSafe(JComponent part, String name, JComponent container) {
		// Null parts, such as the third part of the constraints and properties tabs, are skipped.
		if (part != null) {
			part.setName(name);
			container.add(part);
		}
	}
// --------------------------- factory

	/**
	 * gets the ConstraintInput.
	 * 
	 * @return ConstraintInput
	 */
	protected ConstraintInput getConstraintInput() {
		if (constraintInput == null) {
			constraintInput = new ConstraintInput();
		}
		return constraintInput;
	}


	protected LineInput getRowInput() {
		if (rowInput == null) {
			// Rows use the line input text resource with no separate presentation.
			rowInput = new LineInput(ROW_INPUT_RESOURCE, null);
		}
		return rowInput;
	}

	protected LineInput getColumnInput() {
		if (columnInput == null) {
			// Columns reuse the row text resource and add COLUMN_INPUT_RESOURCE as their
			// presentation.
			columnInput = new LineInput(ROW_INPUT_RESOURCE, COLUMN_INPUT_RESOURCE);
		}
		return columnInput;
	}

	/**
	 * Gets the component for the editing of the initial 
	 * LayoutBuilder properties.
	 * 
	 * @return LayoutDefaults
	 */
	protected LayoutDefaults getLayoutPropertiesInput() {
		if (layoutPropertiesInput == null) {
			layoutPropertiesInput = new LayoutDefaults();
		}
		return layoutPropertiesInput;
	}

	// ------------------------------ tabbed pane
	/**
	 * The panel identifiers in visual order.
	 */ 
	protected static final String[] tabIDs = {
            "constraints",
            "grid",
            "properties"
    };

	/**
	 * @return TabbedPaneBuilder
	 */
	private TabbedPaneBuilder createTabbedPaneBuilder() {
		// The builder is created from the tab resource, the tab IDs and this class.
		return new TabbedPaneBuilder(
			TAB_RESOURCE, 
			tabIDs, 
			getClass());
	}
			
    /**
	 * Creates and returns a List.
	 * @return List
	 */
	private List createList() {
		return new ArrayList();
	}

}
