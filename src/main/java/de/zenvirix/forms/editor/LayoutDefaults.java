/*
 * Lazily loads four input forms, for column, row and constraint defaults and for the border type,
 * and binds their named fields to properties of a LayoutBuilder through BeanBindings. Each binding
 * is recorded when created, so setLayoutBuilder can retarget all of them at once, and bindings
 * made later start from the current builder. The constraint form's component-type combo box reads
 * from one shared list model that setComponentTypes refills.
 */
package de.zenvirix.forms.editor;

import de.zenvirix.forms.description.builder.LayoutBuilder;
import de.zenvirix.forms.view.builder.FormDescription;
import de.zenvirix.forms.view.builder.FormFactory;
import de.zenvirix.forms.view.builder.FormLoader;
import de.zenvirix.view.binding.BeanBinding;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;

/**
 * Composite UI for layout properties.
 * 
 * Binds inputs for column, row, constraint and border defaults
 * to the LayoutBuilder.
 */
public class LayoutDefaults {

	/** resource for the column input. */
	private static final String COLUMN_DEFAULTS_RESOURCE = "ColumnDefaultsPresentation";

	/** resource for the row input. */
	private static final String ROW_DEFAULTS_RESOURCE = "LineDefaults";

	/** resource for the initialConstraint input. */  
	private static final String CONSTRAINT_DEFAULTS_RESOURCE = "ConstraintDefaults";
    
	/** resource for the overall border type input. */
	private static final String BORDER_INPUT_RESOURCE = "BorderInput";

	/** the main component of the Facade. */
	protected JComponent content;

	/** input component for the default properties of columns. */
	protected JComponent columnDefaults;

	/** input component for the default properties of rows. */
	protected JComponent rowDefaults;

	/** input component for the initial constraint type. */	
	protected JComponent constraintDefaults;

	/** input component for the border type. */	
	protected JComponent borderInput;

	/** the recorded bindings. */
	protected List bindings;

	/** the LayoutBuilder which this input operates on. */
	protected LayoutBuilder builder;
	/**
	 * One model shared by the constraint combo box, so refilling it updates the choices without
	 * rebinding.
	 */
	private DefaultListModel componentTypesModel;


	/**
	 * Returns the JComponent representing the columnDefaults.
	 * 
	 * @return JComponent representing the columnDefaults.
	 */
	public JComponent getColumnDefaults() {
		if (columnDefaults == null) {
			// Columns load the row form and then apply the column presentation; see
			// buildColumnInput.
			columnDefaults = buildColumnInput();
			bindColumnDefaults(columnDefaults);
		}
		return columnDefaults;
	}


	/**
	 * Returns the JComponent representing the rowDefaults.
	 * 
	 * @return the JComponent representing the rowDefaults.
	 */
	public JComponent getRowDefaults() {
		if (rowDefaults == null) {
			// Each component is loaded and bound once; later calls return the same instance.
			rowDefaults = (JComponent) getFormLoader().load(ROW_DEFAULTS_RESOURCE, getClass());
			bindRowDefaults(rowDefaults);
		}
		return rowDefaults;
	}

	public JComponent getConstraintDefaults() {
		if (constraintDefaults == null) {
			constraintDefaults = 
				(JComponent) getFormLoader().load(CONSTRAINT_DEFAULTS_RESOURCE,
				  getClass());
			// The binding is made right after loading, so the first caller receives a component
			// already tied to the builder.
			bindConstraintDefaults(constraintDefaults);
		}
		return constraintDefaults;
	}

	public JComponent getBorderInput() {
		if (borderInput == null) {
			borderInput = (JComponent) getFormLoader().load(BORDER_INPUT_RESOURCE, getClass());
			bindBorderInput(borderInput);
		}
		return borderInput;
	}


	public void setLayoutBuilder(LayoutBuilder newBuilder) {
		// Setting the same builder again does not touch the bindings.
		if (builder == newBuilder) return;
		builder = newBuilder;
		// Only bindings created so far are retargeted; components loaded later pick up the current
		// builder in their bind methods.
		updateBindings();
	}
	
	/**
	 * sets the builder as target of all recorded bindings.
	 * 
	 */
	private void updateBindings() {
		for (Iterator iter = getBindings().iterator(); iter.hasNext();) {
			BeanBinding binding = (BeanBinding) iter.next();
			binding.setTarget(builder);
		}
		
	}


	/**
	 * @param componentTypes
	 */
	public void setComponentTypes(List componentTypes) {
		// Replaces all choices; a null list leaves the model empty.
		updateListModel(getComponentTypesModel(), componentTypes);
	}


	/**
	 * @param component
	 */
	private void bindConstraintDefaults(JComponent component) {
		BeanBinding binding = createAndAddBinding(component);
		binding.setTarget(builder);
		// The form field "componentType" is tied to the builder's defaultComponentClass, with
		// choices from the shared component type model.
		binding.bindComboBoxInput(
			"componentType", 
			"defaultComponentClass", 
			getComponentTypesModel());
		
	}


	private JComponent buildColumnInput() {
		// The row defaults form is reused as the base for columns.
		JComponent component = (JComponent) getFormLoader().load(ROW_DEFAULTS_RESOURCE, getClass());
		// customize the column presentation
		updatePresentation(component, COLUMN_DEFAULTS_RESOURCE);
		return component;
	}

	/**
	 * @param rowDefaults the component to customize
	 * @param presentationID the presentation to apply
	 */
	private void updatePresentation(JComponent rowDefaults, String presentationID) {
		// A null ID leaves the component as loaded.
		if (presentationID == null) return;
		FormDescription description = 
			FormFactory.getFormIO().getFormDescription(presentationID, getClass());
		// The presentation is localized for this class before it is applied to the component.
		FormFactory.getBundleHandler().localize(description.getPresentation(), getClass());
		FormFactory.getUIFactory().getPresentationManager().customize(rowDefaults, 
			description.getPresentation(), getClass());
		
	}

	/**
	 * @param component
	 */
	private void bindColumnDefaults(JComponent component) {
		BeanBinding binding = createAndAddBinding(component);
		// bind to builder
		binding.setTarget(builder);
        // "count" maps to initialColumnCount through a spinner from 0 to 1000.
        binding.bindSpinnerInput(
			"count", 
			"initialColumnCount", 
			createCountSpinnerModel());
		// bind to builder properties
		binding.bindComboBoxInput(
			"type", 
			"defaultColumnContentType", 
			"columnContentTypes", true);
		binding.bindComboBoxInput(
			"gapType", 
			"defaultColumnGapType", 
			"columnGapTypes", true);
		binding.bindBooleanInput(
			"gap", 
			"columnGapEnabled"); 
		
	}


	/**
	 * @param component
	 */
	private void bindRowDefaults(JComponent component) {
		BeanBinding binding = createAndAddBinding(component);
		binding.setTarget(builder);
		// Mirrors the column binding with row properties: initialRowCount, defaultRowContentType,
		// defaultRowGapType and rowGapEnabled.
		binding.bindSpinnerInput(
			"count", 
			"initialRowCount", 
			createCountSpinnerModel());
		binding.bindComboBoxInput(
			"type", 
			"defaultRowContentType",
			"rowContentTypes", true);
		binding.bindComboBoxInput(
			"gapType", 
			"defaultRowGapType", 
			"rowGapTypes", true);
		binding.bindBooleanInput(
			"gap", 
			"rowGapEnabled"); 
		
	}


	/**
	 * @param component
	 */
	private void bindBorderInput(JComponent component) {
		BeanBinding binding = createAndAddBinding(component);
		binding.setTarget(builder);
		// Uses the two-name form of the combo binding: the field "borderType" with the list name
		// "borderTypes".
		binding.bindComboBoxInput(
			"borderType",
			"borderTypes", true);
	}


	/**
	 * @return DefaultListModel
	 */
	protected DefaultListModel getComponentTypesModel() {
		if (componentTypesModel == null) {
			componentTypesModel = createDefaultListModel();
		}
		return componentTypesModel;
	}

	

	/**
	 * updates the given model with the content of the given list.
	 * 
	 * @param model the model to update
	 * @param contents the List containing the FormComponent
	 */
	private void updateListModel(DefaultListModel model, List contents) {
		// Old entries are removed first, so the model holds exactly the new contents in list
		// order.
		model.removeAllElements();
		if (contents != null) {
			for (Iterator iter = contents.iterator(); iter.hasNext();) {
				Object type = iter.next();
				model.addElement(type);
		
			}
		}
	}

	// --------------------------------------- factory

	/**
	 * creates and returns a DefaultListModel.
	 * @return DefaultListModel
	 */
	private DefaultListModel createDefaultListModel() {
		return new DefaultListModel();
	}

	/**
     * creates and returns a SpinnerModel configured for the
     * range and content of row and column counts.
     *
     * @return SpinnerModel
     */
    protected SpinnerModel createCountSpinnerModel() {
        // Starts at 0 with range 0 to 1000 and step 1; a new model per call keeps the row and
        // column spinners independent.
        return new SpinnerNumberModel(0, 0, 1000, 1);
    }

	/**
	 * @return FormLoader
	 */
	protected FormLoader getFormLoader() {
		return FormFactory.getFormLoader();
	}

	/**
	 * Creates, configures and installs a BeanBinding for the given target.
	 * 
	 * @param bound the component to use as bound target.
	 * @return BeanBinding the newly created
	 */
	protected BeanBinding createAndAddBinding(JComponent bound) {
		// The binding starts without a target; each bind method sets the builder right after
		// creating it.
		BeanBinding binding = new BeanBinding(bound, null, true);
		// Recording every binding is what lets updateBindings retarget them when the builder
		// changes.
		getBindings().add(binding);
		return binding;
		
	}
	
	/**
	 * Returns the recorded bindings for this composite.
	 * Lazily creates the list.
	 * 
	 * @return List the recorded bindings.
	 */
	private List getBindings() {
		if (bindings == null) {
			bindings = new ArrayList();
		}
		return bindings;
	}
	
}
