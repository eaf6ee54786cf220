/*
 * A JExTable that starts with a 10-row, 3-column DefaultTableModel, obtained from an overridable
 * factory method.
 */
package de.zenvirix.view.table;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

/**
 * A table that has 10 rows times 3 columns with default values.
 */
public class JFilledTable extends JExTable {

	public JFilledTable() {
		super();
		this.setModel(createDefaultDummyModel());
	}
	
	protected TableModel createDefaultDummyModel() {
		return new DefaultTableModel(10, 3);
	}
}
