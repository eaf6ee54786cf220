/*
 * Provides an editing front end over a grid-shaped layout model. Rows, columns, gaps, glue and
 * constraints are created through a shared layout factory, inserted into the model, and changes
 * are reported to property change listeners. The constructor must set up the factory first, then
 * the model, then the default types, because the defaults are read from the factory's type lists.
 * The stored default types decide what new lines look like. The gap flags decide whether addRow
 * and addColumn also insert a gap beside each new content line. Table events from the model and
 * successful border changes mark the builder as edited.
 */
package de.zenvirix.forms.description.builder;

import de.zenvirix.forms.description.Column;
import de.zenvirix.forms.description.Constraint;
import de.zenvirix.forms.description.LayoutBorder;
import de.zenvirix.forms.description.LayoutBuilderFactory;
import de.zenvirix.forms.description.LayoutDescription;
import de.zenvirix.forms.description.LayoutFactory;
import de.zenvirix.forms.description.Line;
import de.zenvirix.forms.description.Row;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

public class DefaultLayoutBuilder implements LayoutBuilder {


    /**
     * Created lazily by the first addPropertyChangeListener call; while it is null every fire
     * method returns at once, so events raised during construction reach no one.
     */
    protected PropertyChangeSupport propertySupport;
    /**
     * Holds the grid of rows, columns and constraints that the edit methods delegate to; it comes
     * from the overridable createLayoutModel hook.
     */
    protected LayoutModel layoutModel;
    protected LayoutFactory layoutFactory;

    /**
     * Class name stamped onto every constraint made by createDefaultConstraint; it may be null.
     */
    protected String defaultComponentClass;

    /**
     * When true, addRow (and addColumn for the column flag) inserts a gap line next to each new
     * content line, so content and gaps alternate.
     */
    protected boolean rowGapEnabled;
    protected boolean columnGapEnabled;

    protected int initialColumns;
    protected int initialRows;

    /**
     * Type applied to new content rows; null makes createDefaultRow fall back to the factory's
     * no-argument createRow. The gap and column defaults below follow the same rule in their
     * create methods.
     */
    protected Object defaultRowContentType;
    protected Object defaultRowGapType;

    protected Object defaultColumnContentType;
    protected Object defaultColumnGapType;

    /**
     * Stores the inverse of the clean property; isClean returns its negation.
     */
    protected boolean isEdited;

    /**
     * Cached border whose type backs the borderType property; getBorder creates it on first use,
     * and it is replaced whenever a layout description is loaded.
     */
    protected LayoutBorder border;

    /**
     * Starts at 0 and is advanced only by getNextLayoutID.
     */
    private int count;

    public DefaultLayoutBuilder() {
        // The factory must exist before initDefaultTypes reads its type lists, and the model must
        // exist before setBorderType inspects it.
        initLayoutFactory();
        initLayoutModel();
        initDefaultTypes();
    }

    private void initLayoutFactory() {
        layoutFactory = LayoutBuilderFactory.getLayoutFactory();
        // The listener rebroadcasts all type lists when the factory's style map changes, so views
        // of this builder can refresh their choices.
        layoutFactory.addPropertyChangeListener(createLayoutFactoryListener());
    }

    private PropertyChangeListener createLayoutFactoryListener() {
        return new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {
                // Only the styleMap property triggers a rebroadcast; other factory events are
                // ignored.
                if ("styleMap".equals(evt.getPropertyName())) {
                    fireLineTypesChanged();
                }
            }

        };
    }

    protected void fireLineTypesChanged() {
        // Old values are null so each event is delivered even when the list object itself is
        // unchanged, because PropertyChangeSupport drops events whose old and new values are equal
        // and non-null.
        firePropertyChange("styleMap", null, layoutFactory.getStyleMap());
        firePropertyChange("columnContentTypes", null, getColumnContentTypes());
        firePropertyChange("columnGapTypes", null, getColumnGapTypes());
        firePropertyChange("rowContentTypes", null, getRowContentTypes());
        firePropertyChange("rowGapTypes", null, getRowGapTypes());
        firePropertyChange("borderTypes", null, getBorderTypes());
    }

    /* @see de.zenvirix.forms.description.builder.LayoutBuilder#getTableModel() */
    public TableModel getTableModel() {
        // The cast throws ClassCastException if createLayoutModel returned a model that is not a
        // TableModel.
        return (TableModel) layoutModel;
    }

    /*
     * @see
     * de.zenvirix.forms.description.builder.LayoutBuilder#
     * setDefaultComponentClass(java.lang.String)
     */
    public void setDefaultComponentClass(String defaultComponentClass) {
        String oldDefaultComponentClass = getDefaultComponentClass();
        this.defaultComponentClass = defaultComponentClass;
        firePropertyChange("defaultComponentClass", oldDefaultComponentClass, defaultComponentClass);
    }

    /*
     * @see
     * de.zenvirix.forms.description.builder.LayoutBuilder#getDefaultComponentClass()
     */
    public String getDefaultComponentClass() {
        return defaultComponentClass;
    }

    /*
     * @see
     * de.zenvirix.forms.description.builder.LayoutBuilder#setDefaultRowContentType(java.lang.Object)
     */
    public void setDefaultRowContentType(Object rowType) {
        // The requested type first passes through createValidRowType, where a null result means
        // the factory rejected it. In that case the event carries a null old value and the
        // unchanged current type. This forces delivery, so a bound editor can snap back to the
        // default still in effect.
        Object defaultRowContentType = getDefaultRowContentType();
        Object validRowType = createValidRowType(rowType);
        if (validRowType == null) {
            firePropertyChange("defaultRowContentType", null, defaultRowContentType);
        } else {
            // The stored value is the type read back from the created row, which may be a
            // different object than the argument.
            this.defaultRowContentType = validRowType;
            firePropertyChange("defaultRowContentType", defaultRowContentType, getDefaultRowContentType());
        }
    }

    /*
     * @see
     * de.zenvirix.forms.description.builder.LayoutBuilder#getDefaultRowContentType()
     */
    public Object getDefaultRowContentType() {
        return defaultRowContentType;
    }

    /*
     * @see
     * de.zenvirix.forms.description.builder.LayoutBuilder#getRowContentTypes()
     */
    public List getRowContentTypes() {
        return layoutFactory.getRowContentTypes();
    }

    /*
     * @see
     * de.zenvirix.forms.description.builder.LayoutBuilder#setDefaultRowGapType(java.lang.Object)
     */
    public void setDefaultRowGapType(Object rowType) {
        Object defaultRowGapType = getDefaultRowGapType();
        // Gap types are validated through createValidRowType, which builds a row with createRow
        // rather than createRowGap. Rejection is handled as in setDefaultRowContentType.
        Object validRowType = createValidRowType(rowType);
        if (validRowType == null) {
            firePropertyChange("defaultRowGapType", null, defaultRowGapType);
        } else {
            this.defaultRowGapType = validRowType;
            firePropertyChange("defaultRowGapType", defaultRowGapType, getDefaultRowGapType());
        }
    }

    /*
     * @see de.zenvirix.forms.description.builder.LayoutBuilder#getDefaultRowGapType()
     */
    public Object getDefaultRowGapType() {
        return defaultRowGapType;
    }

    /*
     * @see de.zenvirix.forms.description.builder.LayoutBuilder#getRowGapTypes()
     */
    public List getRowGapTypes() {
        return layoutFactory.getRowGapTypes();
    }

    /**
     * @see
     * de.zenvirix.forms.description.builder.LayoutBuilder#getRowGlueType()
     */
    public Object getRowGlueType() {
        return layoutFactory.getRowGlueType();
    }

    /**
     * @see
     * de.zenvirix.forms.description.builder.LayoutBuilder#setDefaultColumnContentType(java.lang.Object)
     */
    public void setDefaultColumnContentType(Object columnType) {
        Object defaultColumnContentType = getDefaultColumnContentType();
        // Follows the same validate-then-store pattern as the row setters, validating through
        // createValidColumnType.
        Object validColumnType = createValidColumnType(columnType);
        if (validColumnType == null) {
            firePropertyChange("defaultColumnContentType", null, defaultColumnContentType);
        } else {
            this.defaultColumnContentType = validColumnType;
            firePropertyChange("defaultColumnContentType", defaultColumnContentType, getDefaultColumnContentType());
        }
    }

    /**
     * @see
     * de.zenvirix.forms.description.builder.LayoutBuilder#getDefaultColumnContentType()
     */
    public Object getDefaultColumnContentType() {
        return defaultColumnContentType;
    }

    /**
     * @see
     * de.zenvirix.forms.description.builder.LayoutBuilder#getColumnContentTypes()
     */
    public List getColumnContentTypes() {
        return layoutFactory.getColumnContentTypes();
    }

    /**
     * @see
     * de.zenvirix.forms.description.builder.LayoutBuilder#setDefaultColumnGapType(java.lang.Object)
     */
    public void setDefaultColumnGapType(Object columnType) {
        Object defaultColumnGapType = getDefaultColumnGapType();
        Object validColumnType = createValidColumnType(columnType);
        if (validColumnType == null) {
            firePropertyChange("defaultColumnGapType", null, defaultColumnGapType);
        } else {
            this.defaultColumnGapType = validColumnType;
            firePropertyChange("defaultColumnGapType", defaultColumnGapType, getDefaultColumnGapType());
        }
    }

    /**
     * @see
     * de.zenvirix.forms.description.builder.LayoutBuilder#getDefaultColumnGapType()
     */
    public Object getDefaultColumnGapType() {
        return defaultColumnGapType;
    }

    /**
     * @see
     * de.zenvirix.forms.description.builder.LayoutBuilder#getColumnGapTypes()
     */
    public List getColumnGapTypes() {
        return layoutFactory.getColumnGapTypes();
    }

    /**
     * @see
     * de.zenvirix.forms.description.builder.LayoutBuilder#getColumnGlueType()
     */
    public Object getColumnGlueType() {
        return layoutFactory.getColumnGlueType();
    }
    protected Row createDefaultRow() {
        // A null default type leaves the choice to the factory's own default row.
        if (defaultRowContentType != null) {
            return layoutFactory.createRow(defaultRowContentType);
        } else {
            return layoutFactory.createRow();
        }
    }

    protected Row createDefaultRowGap() {
        if (defaultRowGapType != null) {
            return layoutFactory.createRowGap(defaultRowGapType);
        } else {
            return layoutFactory.createRowGap();
        }
    }

    protected Row createDefaultRowGlue() {
        return layoutFactory.createRowGlue();
    }

    protected Object createValidRowType(Object rowType) {
        try {
            // Validates by building a throwaway row of the given type and reading back its type.
            // Any exception from the factory or from the Line cast yields null, which the setters
            // treat as a rejection.
            return ((Line) layoutFactory.createRow(rowType)).getType();
        } catch (Exception ex) {
            return null;
        }
    }

    protected Column createDefaultColumn() {
        if (defaultColumnContentType != null) {
            return layoutFactory.createColumn(defaultColumnContentType);
        } else {
            return layoutFactory.createColumn();
        }
    }

    protected Column createDefaultColumnGap() {
        if (defaultColumnGapType != null) {
            return layoutFactory.createColumnGap(defaultColumnGapType);
        } else {
            return layoutFactory.createColumnGap();
        }
    }

    protected Column createDefaultColumnGlue() {
        return layoutFactory.createColumnGlue();
    }

    protected Object createValidColumnType(Object columnType) {
        try {
            // Column counterpart of createValidRowType: any exception while building the sample
            // column yields null.
            return ((Line) layoutFactory.createColumn(columnType)).getType();
        } catch (Exception ex) {
            return null;
        }
    }

    protected Constraint createDefaultConstraint() {
        // Each new constraint gets the current default component class and an ID from
        // getNextComponentID, which subclasses can override.
        Constraint constraint = layoutFactory.createConstraint();
        constraint.setComponentClassName(getDefaultComponentClass());
        constraint.setComponentID(getNextComponentID());
        return constraint;
    }

    protected Constraint createConstraint(String constraintString) {
        return layoutFactory.createConstraint(constraintString);
    }

    /*
     * @see de.zenvirix.forms.description.builder.LayoutBuilder#getConstraintHAlignmentTypes()
     */
    public List getConstraintHAlignmentTypes() {
        return layoutFactory.getConstraintHAlignmentTypes();
    }

    /*
     * @see de.zenvirix.forms.description.builder.LayoutBuilder#getConstraintVAlignmentTypes()
     */
    public List getConstraintVAlignmentTypes() {
        return layoutFactory.getConstraintVAlignmentTypes();
    }

    /*
     * @see de.zenvirix.forms.description.builder.LayoutBuilder#getLayoutDescription()
     */
    public LayoutDescription getLayoutDescription() {
        return layoutModel.getLayoutDescription();
    }

    /*
     * @see de.zenvirix.forms.description.builder.LayoutBuilder#setLayoutDescription(de.zenvirix.forms.description.LayoutDescription)
     */
    public void setLayoutDescription(LayoutDescription layout) {
        // The old description is captured before the model replaces it. After the event fires, the
        // builder's border is rebuilt from the new description's border, so layout must not be
        // null.
        LayoutDescription oldLayout = getLayoutDescription();
        layoutModel.setLayoutDescription(layout);
        firePropertyChange("layoutDescription", oldLayout, layout);
        updateBorderFromLayoutDescription(layout.getBorder());
    }

    public List getBorderTypes() {
        return layoutFactory.getBorderTypes();
    }

    public void setBorderType(Object borderType) {
        Object oldBorderType = getBorderType();
        try {
            // The border's type is set first, so a rejected type throws before the layout
            // description or the clean state is touched.
            getBorder().setType(borderType);
            updateBorderInLayoutDescription();
            firePropertyChange("borderType", oldBorderType, getBorderType());
            // Only a successful change marks the builder as edited.
            setClean(false);
        } catch (Exception e) {
           // On failure the old type is restored. A null-old-value event then reports it, so a
           // bound editor resyncs to the type actually in effect.
           getBorder().setType(oldBorderType);
           firePropertyChange("borderType", null, getBorderType());
        }
    }

    public Object getBorderType() {
        // Reading the type creates the border on first use.
        return getBorder().getType();
    }

    private LayoutBorder getBorder() {
        if (border == null) {
            border = layoutFactory.createBorder();
        }
        return border;
    }

    private void updateBorderInLayoutDescription() {
        // A fresh border built from the current type is pushed only when the model is itself a
        // LayoutDescription; otherwise nothing is written.
        if (layoutModel instanceof LayoutDescription) {
            ((LayoutDescription) layoutModel).setBorder(createBorder(getBorderType()));
        }
    }

    private void updateBorderFromLayoutDescription(LayoutBorder border) {
        Object oldBorderType = getBorderType();
        if (border != null) {
            // The builder builds its own border from the description's border type instead of
            // sharing that object. With no border in the description, a factory border for a null
            // type is used.
            this.border = createBorder(border.getType());
        } else {
           this.border = createBorder(null);
        }
        firePropertyChange("borderType", oldBorderType, getBorderType());

    }
    private LayoutBorder createBorder(Object borderType) {
        return layoutFactory.createBorder(borderType);
    }
    /*
     * @see de.zenvirix.forms.description.builder.LayoutBuilder#reset()
     */
    public void reset() {
        // Clears the grid and rebuilds it with the initial row and column counts; see setGridSize
        // for the resulting shape.
        setGridSize(getInitialRowCount(), getInitialColumnCount());
    }

    /*
     * @see
     * de.zenvirix.forms.description.builder.LayoutBuilder#setInitialColumnCount(int)
     */
    public void setInitialColumnCount(int columns) {
        // Negative counts are ignored without firing any event.
        if (columns < 0) {
            return;
        }
        int oldColumns = getInitialColumnCount();
        initialColumns = columns;
        firePropertyChange("initialColumnCount", oldColumns, getInitialColumnCount());
    }

    /*
     * @see
     * de.zenvirix.forms.description.builder.LayoutBuilder#getInitialColumnCount()
     */
    public int getInitialColumnCount() {
        return initialColumns;
    }

    /*
     * @see
     * de.zenvirix.forms.description.builder.LayoutBuilder#setInitialRowCount(int)
     */
    public void setInitialRowCount(int rows) {
        // Negative counts are ignored without firing any event.
        if (rows < 0) {
            return;
        }
        int oldRows = getInitialRowCount();
        initialRows = rows;
        firePropertyChange("initialRowCount", oldRows, getInitialRowCount());
    }

    /*
     * @see
     * de.zenvirix.forms.description.builder.LayoutBuilder#getInitialRowCount()
     */
    public int getInitialRowCount() {
        return initialRows;
    }

    /*
     * @see de.zenvirix.forms.description.builder.LayoutBuilder#setClean(boolean)
     */
    public void setClean(boolean clean) {
        boolean oldClean = isClean();
        isEdited = !clean;
        firePropertyChange("clean", oldClean, isClean());
    }

    /*
     * @see de.zenvirix.forms.description.builder.LayoutBuilder#isClean()
     */
    public boolean isClean() {
        // A new builder starts clean by field default, but initDefaultTypes ends with
        // setBorderType, which on success calls setClean(false). So a freshly constructed builder
        // can report not clean.
        return !isEdited;
    }

    /*
     * @see de.zenvirix.forms.description.builder.LayoutBuilder#isRowGapEnabled()
     */
    public boolean isRowGapEnabled() {
        return rowGapEnabled;
    }

    /*
     * @see de.zenvirix.forms.description.builder.LayoutBuilder#setRowGapEnabled(boolean)
     */
    public void setRowGapEnabled(boolean rowGapEnabled) {
        boolean oldRowGapEnabled = isRowGapEnabled();
        this.rowGapEnabled = rowGapEnabled;
        firePropertyChange("rowGapEnabled", oldRowGapEnabled, isRowGapEnabled());
    }

    /*
     * @see de.zenvirix.forms.description.builder.LayoutBuilder#isColumnGapEnabled()
     */
    public boolean isColumnGapEnabled() {
        return columnGapEnabled;
    }

    /*
     * @see de.zenvirix.forms.description.builder.LayoutBuilder#setColumnGapEnabled(boolean)
     */
    public void setColumnGapEnabled(boolean columnGapEnabled) {
        boolean oldColumnGapEnabled = isColumnGapEnabled();
        this.columnGapEnabled = columnGapEnabled;
        firePropertyChange("columnGapEnabled", oldColumnGapEnabled, isColumnGapEnabled());
    }

    /*
     * @see de.zenvirix.forms.description.builder.LayoutBuilder#getRowCount()
     */
    public int getRowCount() {
        return layoutModel.getRowCount();
    }

    /*
     * @see de.zenvirix.forms.description.builder.LayoutBuilder#addRow(int)
     */
    public void addRow(int row) {
        // The insertion point counts as a gap when the index names an existing gap row, or when
        // appending after a last row that is content. Any other index outside 0 to count minus 1
        // counts as content.
        boolean isAfterLastRow = row == getRowCount() && getRowCount() > 0 ?
            !isRowGap(row - 1) : false;
        boolean isRowGap = row >= 0 && row < getRowCount() ? isRowGap(row) : isAfterLastRow;
        // Example with gaps enabled and rows content, gap, content. addRow(3) appends after
        // content, so new content goes to 3 and a gap is then inserted at 3 ahead of it, giving
        // content, gap, content, gap, content. addRow(0) on a content row inserts a gap at 0, then
        // content at 0 in front of it. Both keep the rows alternating.
        if (getRowCount() != 0 && isRowGapEnabled()) {
            if (isRowGap) {
                layoutModel.addRow(createDefaultRow(), row);
                addRowGap(row);
            } else {
                addRowGap(row);
                layoutModel.addRow(createDefaultRow(), row);
            }
        } else {
            // On an empty model, or with gaps disabled, only a content row is added, so the first
            // row never gets a gap.
            layoutModel.addRow(createDefaultRow(), row);
        }
    }

    /*
     * @see de.zenvirix.forms.description.builder.LayoutBuilder#removeRow(int)
     */
    public void removeRow(int row) {
        // Only this index is passed to the model; no neighbouring gap row is removed here.
        layoutModel.removeRow(row);
    }

    /*
     * @see de.zenvirix.forms.description.builder.LayoutBuilder#getRow(int)
     */
    public Row getRow(int row) {
        return layoutModel.getRow(row);
    }

    /*
     * @see de.zenvirix.forms.description.builder.LayoutBuilder#isRowGap(int)
     */
    public boolean isRowGap(int row) {
        return getRow(row).isGap();
    }

    /*
     * @see de.zenvirix.forms.description.builder.LayoutBuilder#addRowGap(int)
     */
    public void addRowGap(int row) {
        layoutModel.addRow(createDefaultRowGap(), row);
    }

    /**
     * @see de.zenvirix.forms.description.builder.LayoutBuilder#isRowGlue(int)
     */
    public boolean isRowGlue(int row) {
        return getRow(row).isGlue();
    }

    /**
     * @see de.zenvirix.forms.description.builder.LayoutBuilder#addRowGlue(int)
     */
    public void addRowGlue(int row) {
        layoutModel.addRow(createDefaultRowGlue(), row);
    }

    /*
     * @see de.zenvirix.forms.description.builder.LayoutBuilder#getColumnCount()
     */
    public int getColumnCount() {
        return layoutModel.getColumnCount();
    }

    /*
     * @see de.zenvirix.forms.description.builder.LayoutBuilder#addColumn(int)
     */
    public void addColumn(int column) {
        // Uses the same placement rule as addRow, applied to columns. With gaps enabled and
        // columns content, gap, content, addColumn(3) yields content, gap, content, gap, content.
        boolean isAfterLastColumn = column == getColumnCount() && getColumnCount() > 0 ?
            !isColumnGap(column -1) : false;
        boolean isColumnGap = column >= 0 && column < getColumnCount() ? isColumnGap(column) : isAfterLastColumn;
        if (getColumnCount() != 0 && isColumnGapEnabled()) {
            if (isColumnGap) {
                layoutModel.addColumn(createDefaultColumn(), column);
                addColumnGap(column);
            } else {
                addColumnGap(column);
                layoutModel.addColumn(createDefaultColumn(), column);
            }
        } else {
            // An empty grid or disabled column gaps gets a single content column and no gap.
            layoutModel.addColumn(createDefaultColumn(), column);
        }
    }

    /*
     * @see de.zenvirix.forms.description.builder.LayoutBuilder#removeColumn(int)
     */
    public void removeColumn(int column) {
        layoutModel.removeColumn(column);
    }

    /*
     * @see de.zenvirix.forms.description.builder.LayoutBuilder#getColumn(int)
     */
    public Column getColumn(int column) {
        return layoutModel.getColumn(column);
    }

    /*
     * @see de.zenvirix.forms.description.builder.LayoutBuilder#isColumnGap(int)
     */
    public boolean isColumnGap(int column) {
        return getColumn(column).isGap();
    }

    /*
     * @see de.zenvirix.forms.description.builder.LayoutBuilder#addColumnGap(int)
     */
    public void addColumnGap(int column) {
        layoutModel.addColumn(createDefaultColumnGap(), column);
    }

    /**
     * @see de.zenvirix.forms.description.builder.LayoutBuilder#isColumnGlue(int)
     */
    public boolean isColumnGlue(int column) {
        return getColumn(column).isGlue();
    }

    /**
     * @see de.zenvirix.forms.description.builder.LayoutBuilder#addColumnGlue(int)
     */
    public void addColumnGlue(int column) {
        layoutModel.addColumn(createDefaultColumnGlue(), column);
    }
    /*
     * @see de.zenvirix.forms.description.builder.LayoutBuilder#addConstraint(int,
     *      int)
     */
    public void addConstraint(int rowIndex, int columnIndex) {
        // An occupied cell makes the call a silent no-op, so an existing constraint is never
        // replaced.
        if (getConstraint(rowIndex, columnIndex) != null) {
            return;
        }
        layoutModel.setConstraint(createDefaultConstraint(), rowIndex, columnIndex);
    }

    /*
     * @see de.zenvirix.forms.description.builder.LayoutBuilder#addConstraint(int,
     *      int, int, int)
     */
    public void addConstraint(int rowIndex, int columnIndex, int rowSpan, int columnSpan) {
        // Every cell of the requested span is checked, and a single occupied cell aborts the whole
        // call without change.
        for (int row = rowIndex; row < rowIndex + rowSpan; row++) {
            for (int column = columnIndex; column < columnIndex + columnSpan; column++) {
                if (getConstraint(row, column) != null) {
                    return;
                }
            }
        }
        Constraint constraint = createDefaultConstraint();
        // The constraint is extended by the span minus one in each direction, for example
        // extend(1, 2) for 2 rows by 3 columns, and then placed at the anchor cell.
        constraint.extend(rowSpan - 1, columnSpan - 1);
        layoutModel.setConstraint(constraint, rowIndex, columnIndex);
    }

    /*
     * @see de.zenvirix.forms.description.builder.LayoutBuilder#removeConstraint(int,
     *      int)
     */
    public void removeConstraint(int rowIndex, int columnIndex) {
        layoutModel.removeConstraint(rowIndex, columnIndex);
    }

    /*
     * @see de.zenvirix.forms.description.builder.LayoutBuilder#getConstraint(int,
     *      int)
     */
    public Constraint getConstraint(int rowIndex, int columnIndex) {
        return layoutModel.getConstraint(rowIndex, columnIndex);
    }

    /*
     * @see de.zenvirix.forms.description.builder.LayoutBuilder#extendConstraint(de.zenvirix.forms.description.Constraint,
     *      int, int)
     */
    public void extendConstraint(Constraint constraint, int rows, int columns) {
        layoutModel.extendConstraint(constraint, rows, columns);
    }

    /*
     * @see de.zenvirix.forms.description.builder.LayoutBuilder#extendConstraints(java.util.Set,
     *      int, int)
     */
    public void extendConstraints(Set constraints, int rows, int columns) {
        layoutModel.extendConstraints(constraints, rows, columns);
    }

    /*
     * @see de.zenvirix.forms.description.builder.LayoutBuilder#moveConstraint(de.zenvirix.forms.description.Constraint,
     *      int, int)
     */
    public void moveConstraint(Constraint constraint, int rows, int columns) {
        // The offsets are relative to the constraint's first row and column. For example, a
        // constraint starting at row 4, column 2 moved by -1 and 3 goes to row 3, column 5.
        moveConstraintTo(constraint, constraint.getFirstRow() + rows, constraint.getFirstColumn() + columns);
    }

    /*
     * @see de.zenvirix.forms.description.builder.LayoutBuilder#moveConstraintTo(de.zenvirix.forms.description.Constraint,
     *      int, int)
     */
    public void moveConstraintTo(Constraint constraint, int row, int column) {
        layoutModel.moveConstraintTo(constraint, row, column);
    }

    /*
     * @see de.zenvirix.forms.description.builder.LayoutBuilder#moveConstraints(java.util.Set,
     *      int, int)
     */
    public void moveConstraints(Set constraints, int rows, int columns) {
        layoutModel.moveConstraints(constraints, rows, columns);
    }

    /*
     * @see
     * java.beans.PropertyChangeSupport#addPropertyChangeListener(java.beans.PropertyChangeListener)
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        if (propertySupport == null) {
            // The support object is created on the first registration, with this builder as event
            // source.
            propertySupport = new PropertyChangeSupport(this);
        }
        propertySupport.addPropertyChangeListener(listener);
    }

    /*
     * @see
     * java.beans.PropertyChangeSupport#removePropertyChangeListener(java.beans.PropertyChangeListener)
     */
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        // Removing a listener before any was added is a no-op.
        if (propertySupport == null) {
            return;
        }
        propertySupport.removePropertyChangeListener(listener);
    }

    /*
     * @see
     * java.beans.PropertyChangeSupport#addPropertyChangeListener(java.lang.String,
     *      java.beans.PropertyChangeListener)
     */
    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        if (propertySupport == null) {
            propertySupport = new PropertyChangeSupport(this);
        }
        propertySupport.addPropertyChangeListener(propertyName, listener);
    }

    /*
     * @see
     * java.beans.PropertyChangeSupport#removePropertyChangeListener(java.lang.String,
     *      java.beans.PropertyChangeListener)
     */
    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        if (propertySupport == null) {
            return;
        }
        propertySupport.removePropertyChangeListener(propertyName, listener);
    }

    /*
     * @see
     * java.beans.PropertyChangeSupport#firePropertyChange(java.lang.String,
     *      boolean, boolean)
     */
    protected void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {
        // Events fired before any listener is registered are dropped, including all those raised
        // during construction.
        if (propertySupport == null) {
            return;
        }
        propertySupport.firePropertyChange(propertyName, oldValue, newValue);
    }

    /*
     * @see
     * java.beans.PropertyChangeSupport#firePropertyChange(java.lang.String, int,
     *      int)
     */
    protected void firePropertyChange(String propertyName, int oldValue, int newValue) {
        if (propertySupport == null) {
            return;
        }
        propertySupport.firePropertyChange(propertyName, oldValue, newValue);
    }

    /*
     * @see
     * java.beans.PropertyChangeSupport#firePropertyChange(java.lang.String,
     *      java.lang.Object, java.lang.Object)
     */
    protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        if (propertySupport == null) {
            return;
        }
        propertySupport.firePropertyChange(propertyName, oldValue, newValue);
    }

    protected Object getNextComponentID() {
        // Subclasses override this to supply component IDs; this base version returns the same
        // constant for every constraint.
        return "";
    }

    protected Object getNextLayoutID() {
        // The post-increment yields layout0 on the first call, then layout1, and so on.
        return "layout" + count++;
    }

    private void clear() {
        // After the model is cleared, the current description is set again so listeners are
        // notified and the border is reread from it.
        layoutModel.clear();
        setLayoutDescription(getLayoutDescription());
    }

    private void setGridSize(int rows, int columns) {
        // Example with gaps enabled and three initial rows: the first append adds one content row,
        // and each later append adds a gap then content. This leaves content, gap, content, gap,
        // content, five rows in all.
        clear();
        for (int index = 0; index < rows; index++) {
            // Appending at getRowCount each time lets addRow's gap rule place a gap before every
            // row after the first.
            addRow(getRowCount());
        }
        for (int index = 0; index < columns; index++) {
            addColumn(getColumnCount());
        }
    }

    /**
     * Sets the defaultTypes to the first default entry of the respective
     * typeLists.
     */
    protected void initDefaultTypes() {
        // Each get(0) requires the factory list to be non-empty; an empty list throws
        // IndexOutOfBoundsException during construction.
        setDefaultRowContentType(getRowContentTypes().get(0));
        setDefaultRowGapType(getRowGapTypes().get(0));
        setDefaultColumnContentType(getColumnContentTypes().get(0));
        setDefaultColumnGapType(getColumnGapTypes().get(0));
        // Goes through setBorderType, so a successful default border also updates a
        // LayoutDescription model and marks the builder edited.
        setBorderType(getBorderTypes().get(0));
    }

    protected void initLayoutModel() {
        layoutModel = createLayoutModel();
        // Only a TableModel can report edits. With it, every model change marks the builder as
        // edited through the listener.
        if (layoutModel instanceof TableModel) {
            ((TableModel) layoutModel).addTableModelListener(createTableModelListener());
        }
    }

    protected TableModelListener createTableModelListener() {
        return new TableModelListener() {

            public void tableChanged(TableModelEvent e) {
                // Every table event, whatever its kind, marks the builder edited.
                setClean(false);
            }

        };
    }

    protected LayoutModel createLayoutModel() {
        // Override hook for the model. A replacement must also be a TableModel for getTableModel
        // and edit tracking to work.
        return new DefaultLayoutModel();
    }

    protected List createList() {
        return new ArrayList();
    }

    protected Set createSet() {
        return new HashSet();
    }



}
