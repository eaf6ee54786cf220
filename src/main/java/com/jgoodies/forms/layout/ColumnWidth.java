/*
 * Gives pixel widths for one column described by an encoded column spec, measured against a given
 * component. The constructor parses the spec and, unless the text contains "min" or the column can
 * grow, caps its size with a default upper bound of 1024 pixels. The min, preferred and max
 * getters delegate to computeWidth, which hands the spec lazily created measure objects that read
 * the component's own minimum, preferred or maximum width. Growing columns skip measuring for the
 * maximum and report a fixed 8192-pixel bound instead.
 */
package com.jgoodies.forms.layout;

import com.jgoodies.forms.layout.FormLayout.Measure;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;

/**
 * Provides access to computed column widths from ColumnSpec. Keeps own user-defined bounds for
 * user-interaction on ColumnSpec model. <p> A spec containing "min" keeps its own bounds;
 * otherwise a column that can't grow gets a default upper bound. <p> Instead of copying
 * ColumnSpec and its Size to change its value, an existing BoundedSize is updated in place.
 */
public class ColumnWidth {

	/**
	 * Indicates that the renderer should determine the x-alignment in a column spec.
	 */
	public static final int USE_RENDERER_ALIGNMENT = -1;

	/**
	 * Parsed spec; setUpperBound may replace it with a copy whose size is wrapped in a
	 * BoundedSize.
	 */
	private ColumnSpec spec;
	private Measure minMeasure;
	private Measure maxMeasure;
	private Measure prefMeasure;
	private ConstantSize defaultUpperBound;
	private ConstantSize defaultUpperGrowBound;

	/**
	 * The two derived defaults below are computed once at class initialisation, so changing this
	 * value later does not update them.
	 */
	private static int defaultMaxWidth = 1024;
	/**
	 * 8 * 1024 = 8192 pixels, used as the maximum for growing columns and for a null component.
	 */
	private static int defaultMaxGrowWidth = 8 * defaultMaxWidth;
	/**
	 * (int) (0.1 * 1024) = 102 pixels, the preferred width reported for a null component.
	 */
	private static int defaultPrefWidth = (int) (0.1 * defaultMaxWidth);

	/**
	 * Creates a column width from the given encoded column spec.
	 *
	 * @param spec String-Representation of this column width representation.
	 */
	public ColumnWidth(String spec) {
		if (spec == null)
			throw new NullPointerException("spec ");
		this.spec = new ColumnSpec(spec);
		// The test is a case-sensitive substring match on the raw text, so any spec containing
		// "min" keeps its own bounds and no default cap is applied.
		checkUpperBound(spec.indexOf("min") >= 0);
	}

	/**
	 * @param container
	 * @return the minimum width used by this spec.
	 */
	public int getMinWidth(Component container) {
		return computeWidth(container, getMinMeasure());
	}

	/**
	 * @param container
	 * @return the maximum width used by this spec.
	 */
	public int getMaxWidth(Component container) {
		if (spec.canGrow()) {
			// The 8192-pixel constant is returned without consulting the container, so a growing
			// column's maximum never depends on its component.
			return getUpperGrowBound().getPixelSize(null);
		}
		return computeWidth(container, getMaxMeasure());
	}

	/**
	 * @param container
	 * @return the preferred width used by this spec.
	 */
	public int getPrefWidth(Component container) {
		return computeWidth(container, getPrefMeasure());
	}


	/**
	 * Returns the x-alignment to be used by the label in this column.
	 * If <code>isUseRendererAligment</code> is true, {@link ColumnSpec#FILL} is
	 * mapped to {@link #USE_RENDERER_ALIGNMENT}.
	 *
	 * @return the appropriate x-alignment
	 * @see ColumnSpec#getAlignment()
	 * @see #isUseRendererAlignment()
	 */
	public int getAlignment() {
		// The spec's default alignment abbreviation is mapped to a JLabel constant; any letter
		// other than 'l', 'r' or 'f' falls through to CENTER.
		char alignment = spec.getDefaultAlignment().abbreviation();
		if (alignment == 'l') {
			return JLabel.LEFT;
		} else if (alignment == 'r') {
			return JLabel.RIGHT;
		} else if (alignment == 'f') {
			// Fill leaves the alignment to the renderer unless a
			// subclass opts out, then it is centered.
			return isUseRendererAlignment() ? USE_RENDERER_ALIGNMENT : JLabel.CENTER;
		} else {
			return JLabel.CENTER;
		}
	}

	/**
	 * Differentiates between using the existing alignment of the renderer
	 * and setting the alignment with {@link #getAlignment()}. The basic
	 * implementation always returns <code>true</code>.
	 * <p>
	 * If a concrete model's column spec align is <code>FILL</code>,
	 * then renderers often use the existing alignment
	 * instead of applying a new one.
	 *
	 * @return <code>true</code> to use the renderer's alignment,
	 *         <code>false</code> to set the alignment to the one
	 *         returned by <code>getAlignment</code>
	 * @see #getAlignment()
	 */
	protected boolean isUseRendererAlignment() {
		return true;
	}

	/**
	 * Computes a size based on the given measure. Supports min/pref/max by
	 * computing the maximum of the column bounds and the default ones.
	 *
	 * @param container
	 * @param measure
	 * @return the computed size along this measure.
	 */
	protected int computeWidth(Component container, Measure measure) {
		// The list holds the container itself, or stays empty when it is null, so the measures
		// then receive no component and the spec decides the result alone.
		List<Component> components = new ArrayList<>();
		if (container != null) {
			components.add(container);
		}
		Container innerContainer = container instanceof Container ? (Container) container : null;
		// The spec combines its own size with the min and preferred measures plus the requested
		// measure, so only the last argument differs between the three width getters.
		return spec.maximumSize(innerContainer, components, getMinMeasure(), getPrefMeasure(), measure);
	}

	/**
	 * Here be dragons: must make sure its a grow spec or has a bounded size.
	 *
	 * @param explicitMinDeclared
	 */
	protected void checkUpperBound(boolean explicitMinDeclared) {
		if (explicitMinDeclared) {
			return;
		}
		// Only non-growing columns get the default cap; growing columns are bounded at query time
		// by getMaxWidth.
		if (!spec.canGrow()) {
			setUpperBound(getUpperBound());
		}
	}

	protected void setUpperBound(Size upper) {
		// A bounded or component size is wrapped in a new BoundedSize with no lower bound, and any
		// other size, such as a constant, is left unchanged.
		Size size = spec.getSize();
		if (size instanceof BoundedSize || size instanceof Sizes.ComponentSize) {
			spec = new ColumnSpec(spec.getDefaultAlignment(),
					new BoundedSize(size, null, upper), spec.getResizeWeight());

		}
	}

	/**
	 * Returns the upper bound for this column width. Creates and returns a default if not yet existing.
	 *
	 * @return the upper bound for this width.
	 */
	protected ConstantSize getUpperBound() {
		// The bound is created once per instance and reused on later calls.
		if (defaultUpperBound == null) {
			defaultUpperBound = new ConstantSize(defaultMaxWidth, ConstantSize.PIXEL);
		}
		return defaultUpperBound;
	}

	protected ConstantSize getUpperGrowBound() {
		if (defaultUpperGrowBound == null) {
			defaultUpperGrowBound = new ConstantSize(defaultMaxGrowWidth, ConstantSize.PIXEL);
		}
		return defaultUpperGrowBound;
	}


	/**
	 * Each measure getter creates its measure on first use and returns the same instance
	 * afterwards.
	 */
	protected Measure getMinMeasure() {
		if (minMeasure == null) {
			minMeasure = new MinMeasure();
		}
		return minMeasure;
	}

	protected Measure getMaxMeasure() {
		if (maxMeasure == null) {
			maxMeasure = new MaxMeasure();
		}
		return maxMeasure;
	}

	protected Measure getPrefMeasure() {
		if (prefMeasure == null) {
			prefMeasure = new PreferredMeasure();
		}
		return prefMeasure;
	}

	/**
	 * A preferred measure for JComponents that uses the preferred size of
	 * the component. Returns a default if the component is <code>null</code>.
	 *
	 * @see Sizes#PREFERRED
	 */
	public static class PreferredMeasure implements Measure {

		public int sizeOf(Component c) {
			// A null component yields the 102-pixel default instead of a preferred size.
			return c == null ? defaultPrefWidth : c.getPreferredSize().width;
		}
	}


	/**
	 * A maximum measure for JComponents that uses the maximum size of
	 * the component. Returns a default if the component is <code>null</code>.
	 *
	 * @see javax.swing.JComponent#getMaximumSize()
	 */
	public static class MaxMeasure implements Measure {

		public int sizeOf(Component c) {
			return c == null ? defaultMaxGrowWidth : c.getMaximumSize().width;
		}
	}


	/**
	 * A minimum measure for JComponents that uses the minimum size of
	 * the component. Returns zero if the component is <code>null</code>.
	 *
	 * @see javax.swing.JComponent#getMinimumSize()
	 */
	public static class MinMeasure implements Measure {

		public int sizeOf(Component c) {
			// Zero for a null component, so an empty column can shrink fully.
			return c == null ? 0 : c.getMinimumSize().width;
		}
	}

}
