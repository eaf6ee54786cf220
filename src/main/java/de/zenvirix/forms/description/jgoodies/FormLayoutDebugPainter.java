/*
 * Paints debugging aids over a container. paintDebugInfo draws the FormLayout grid from the column
 * and row origins that FormDebugUtils reports, with optional diagonals across the layout area.
 * paintDesignHelp rebuilds caches of the bounds of every non-JPanel component, found by descending
 * through nested JPanels and translated into the debugee's coordinates. It then fills a
 * half-transparent stepped shape on the left half, whose steps follow the tops of the components
 * that reach into that half. Each paint call recomputes from the current component tree, and only
 * the cache collections are reused between calls.
 */
package de.zenvirix.forms.description.jgoodies;

import com.jgoodies.forms.layout.FormLayout;

import de.zenvirix.forms.description.LayoutDebugPainter;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Auxiliary class to draw the grid for a FormLayout.
 *
 */
class FormLayoutDebugPainter
    implements LayoutDebugPainter 
{
    private static final Color DEFAULT_GRID_COLOR = Color.RED;
    
    private static final Color LEFT_OVERLAY = Color.RED;
    private static final Color RIGHT_OVERLAY = Color.BLUE;
    private boolean paintInBackground;

    /**
     * The container being painted; may be null, in which case both paint methods draw nothing.
     */
    private Container debugee;
    
    /**
     * Starts true, but every constructor passes its flag through setPaintDiagonals, and the
     * shorter constructors pass false.
     */
    private boolean paintDiagonals = true;

    private Color gridColor = DEFAULT_GRID_COLOR;
    
    /** Info to return if we are not debuggable */
    private String NOT_AVAILABLE = "no debug info available";

    BufferedImage left;
    BufferedImage right;
    
    
    public FormLayoutDebugPainter() {
        this(null);
    }
    
    /**
     * @param debugee the Container to debug, expected to be laid out by FormLayout 
     */
    public FormLayoutDebugPainter(Container debugee) {
        this(debugee, false);
    }
    
    /**
     * @param debugee the Container to debug, expected to be laid out by FormLayout 
     */
    public FormLayoutDebugPainter(Container debugee, boolean useDiagonals) {
        setDebugPanel(debugee);
        setPaintDiagonals(useDiagonals);
        setGridColor(DEFAULT_GRID_COLOR);
    }

    
    /* (non-Javadoc)
     * @see de.zenvirix.forms.description.LayoutDebugPainter#isDebuggable(java.awt.Container)
     */
    public boolean isDebuggable(Container container) {
        // Null-safe; only a FormLayout manager qualifies, so paintDebugInfo draws nothing and
        // getDebugInfo returns NOT_AVAILABLE for other layouts.
        return (container != null) && 
            (container.getLayout() instanceof FormLayout);
    }
    
    
    /* (non-Javadoc)
     * @see de.zenvirix.forms.description.LayoutDebugPainter#getDebugPanel()
     */
    public Container getDebugPanel() {
        return debugee;
    }

    /* (non-Javadoc)
     * @see de.zenvirix.forms.description.LayoutDebugPainter#setDebugPanel(java.awt.Container)
     */
    public void setDebugPanel(Container debugee) {
        this.debugee = debugee;
    }


    public void paintDebugInfo(Graphics g) {
        if (isDebuggable(getDebugPanel())) {
            paintGrid(g);
        }
    }

    /**
     * Unlike paintDebugInfo this needs only a debugee, not a FormLayout, because the overlay is
     * built from component bounds.
     */
    public void paintDesignHelp(Graphics g) {
        if (debugee != null) {
            paintOverlay(g);
        }
    }
    
    /**
     * @return a String to display as debug info about the debugee
     */
    public String getDebugInfo() {
        if (!isDebuggable(getDebugPanel())) return NOT_AVAILABLE; 
        return FormDebugUtils.getDebugInfo(getDebugPanel());
    }

    public void setPaintDiagonals(boolean paintDiagonal) {
        this.paintDiagonals = paintDiagonal;
    }

    /**
     * @param color the gridColor used in grid painting. Default is RED.
     */
    public void setGridColor(Color color) {
        gridColor = color;
    }

    
    // ------------------------ grid painting
 
    private void paintGrid(Graphics g) {
        FormLayout debugLayout = (FormLayout) debugee.getLayout();
        // Origins are in the debugee's coordinates; x, y, width and height bound the whole grid,
        // so each line spans only the laid-out area.
        FormLayout.LayoutInfo info = 
            FormDebugUtils.getLayoutInfo(debugee);

        int x = info.getX();
        int y = info.getY();
        int width = info.getWidth();
        int height = info.getHeight();
        
        g.setColor(gridColor);
        // vertical lines
        for (int i = 0; i < info.columnOrigins.length; i++) {
            // A 1-pixel-wide rectangle of full grid height draws one vertical line at each column
            // origin; the next loop does the same for rows.
            g.fillRect(info.columnOrigins[i], y, 1, height);
        }
        // horizontal lines
        for (int i = 0; i < info.rowOrigins.length; i++) {
            g.fillRect(x, info.rowOrigins[i], width, 1);
        }
        // diagonals
        if (paintDiagonals) {
            // Cross the grid area from corner to corner.
            g.drawLine(x, y, x + width, y + height);
            g.drawLine(x, y + height, x + width, y);
        }
      
    }

    
    private void paintOverlay(Graphics g) {
        // Caches must be refreshed first because getLeftPolygon reads topCache.
        updateComponentCaches();
        Dimension size = debugee.getSize();
        g.setColor(gridColor);
        // Subtracting one keeps the outline inside the component; the second line marks the split
        // between the left and right halves.
        g.drawRect(0, 0, size.width - 1, size.height - 1);
        g.drawLine(size.width /2, 0, size.width / 2, size.height);
        g.setColor(LEFT_OVERLAY);
        // Only the left half gets an overlay; the image is half the debugee's width and is drawn
        // at the origin.
        g.drawImage(getOverlayImage(size, getLeftPolygon(size), LEFT_OVERLAY), 0, 0, null);
        
    }
    
    private BufferedImage getOverlayImage(Dimension size, Shape polygon, Color color) {
        // BufferedImage rejects zero sizes, so a debugee narrower than 2 pixels or with zero
        // height makes this throw IllegalArgumentException.
        BufferedImage image = new BufferedImage(size.width /2, size.height, BufferedImage.TYPE_INT_ARGB_PRE);
        Graphics2D g = image.createGraphics();
        float alpha = 0.5f;
        // On the fresh transparent image, DST_OVER with an extra alpha of 0.5 leaves the polygon
        // filled with the color at half opacity, so the panel shows through.
        int type = AlphaComposite.DST_OVER;
        AlphaComposite composite = AlphaComposite.getInstance(type, alpha);
        g.setComposite(composite);
        g.setColor(color);
        g.fill(polygon);
        g.dispose();
        return image;
    }
    
    /**
     * Starts at the top of the center line and steps left: for each component overlapping the left
     * half, in top order, it goes down to that component's top and across to its left edge.
     * Example for a 200 by 100 debugee with one component at left 30, top 10: points (100,0),
     * (100,10), (30,10), (30,100), (100,100), enclosing x 30 to 100 from y 10 down.
     */
    private Shape getLeftPolygon(Dimension size) {
        // Serves as the left edge of the horizontal filter, that is x = 0.
        int width = 0;
        List topIntersected = filterHorizontally(topCache, width, size.width / 2);
        List rawPoints = new ArrayList();
        Point current = new Point(size.width / 2, 0);
        rawPoints.add(current);
        Point right = null;
        for (Iterator iter = topIntersected.iterator(); iter.hasNext();) {
            TranslatedLocation loc = (TranslatedLocation) iter.next();
            // Each step keeps the previous x while dropping to this component's top, then moves x
            // to its left edge; a later component further right moves x back to the right.
            Point left = new Point(current.x, loc.leftTop.y);
            rawPoints.add(left);
            right = new Point(loc.leftTop.x, left.y);
            rawPoints.add(right);
            current = new Point(right);
        }
        // The closing points run down to the bottom at the last x and back to the center line;
        // Polygon joins the last point to the first.
        rawPoints.add(new Point(current.x, size.height));
        rawPoints.add(new Point(size.width / 2, size.height));
        int[] xValues = new int[rawPoints.size()];
        int[] yValues = new int[rawPoints.size()];
        for (int i = 0; i < yValues.length; i++) {
            xValues[i] = ((Point) rawPoints.get(i)).x;
            yValues[i] = ((Point) rawPoints.get(i)).y;
        }
        return new Polygon(xValues, yValues, rawPoints.size());
    }


    /**
     * Keeps the locations whose horizontal span touches [left, right], both ends inclusive, in
     * input order; a component whose right edge equals left still counts.
     */
    private List filterHorizontally(List locations, int left, int right) {
        List result = new ArrayList();
        for (Iterator iter = locations.iterator(); iter.hasNext();) {
            TranslatedLocation loc = (TranslatedLocation) iter.next();
            if ((loc.rightBottom.x < left) || (right < loc.leftTop.x )) 
                continue;
            result.add(loc);
        }
        return result;
    }


    /**
     * Caches holding the translated locations of the components,
     * each ordered by its comparator.
     */
    Comparator topComparator;
    /**
     * Sorted by top edge on each refresh; it is a list, so components with equal tops are all
     * kept.
     */
    List topCache;
    /**
     * A TreeSet ordered only by left x, so components that share a left edge collapse to one
     * entry.
     */
    TreeSet leftCache;
    TreeSet rightCache;
    TreeSet bottomCache;
    
    /**
     * The collections are created once, then cleared and refilled on every call, so the cached
     * locations match the component tree at paint time.
     */
    private void updateComponentCaches() {
        if (topCache == null){
            topComparator = new TopComparator();
            topCache = new ArrayList();
            leftCache = new TreeSet(new LeftComparator());
            bottomCache = new TreeSet(new BottomComparator());
        }
        topCache.clear();
        leftCache.clear();
        bottomCache.clear();
        List children = getAllChildren();
        topCache.addAll(children);
        // Collections.sort is stable, so components with the same top keep the depth-first order
        // from getAllChildren.
        Collections.sort(topCache, topComparator);
        leftCache.addAll(children);
    }


    private List getAllChildren() {
        ArrayList all = new ArrayList();
        addChildren(all, debugee);
        return all;
    }


    /**
     * Walks depth first: JPanels are descended into but not recorded, and every other component is
     * recorded without looking inside it, even when it is a container.
     */
    private void addChildren(List all, Container container) {
        for (int i = 0; i < container.getComponentCount(); i++) {
            Component c = container.getComponent(i);
            if (acceptContainer(c))
                addChildren(all, (Container) c);
            if (acceptComponent(c))
                all.add(new TranslatedLocation(c));
        }
    }


    private boolean acceptComponent(Component c) {
        return !(c instanceof JPanel);
    }
    
    private boolean acceptContainer(Component c) {
        return c instanceof JPanel;
    }
    
    private int getTopBound(int xMin, int xMax) {
        int result = 0;
        for (Iterator iter = topCache.iterator(); iter.hasNext();) {
            TranslatedLocation location = (TranslatedLocation) iter.next();
            if ((location.rightBottom.x < xMin) || (xMax < location.leftTop.x )) 
                continue;
            return location.leftTop.y;
        }
        return result;
    }

    private int getBottomBound(int xMin, int xMax) {
        int result = 0;
        for (Iterator iter = bottomCache.iterator(); iter.hasNext();) {
            TranslatedLocation location = (TranslatedLocation) iter.next();
            if ((location.rightBottom.x < xMin) || (xMax < location.leftTop.x )) 
                continue;
            return location.rightBottom.y;
        }
        return result;
    }
    
    private int getLeftBound(int yMin, int yMax) {
        int result = 0;
        for (Iterator iter = leftCache.iterator(); iter.hasNext();) {
            TranslatedLocation location = (TranslatedLocation) iter.next();
            if ((location.rightBottom.y < yMin) || (yMax < location.leftTop.y)) 
                continue;
            return location.leftTop.x;
        }
        return result;
    }
    
    
    private Shape getRightPolygon(Dimension size) {
        return new Rectangle(0, 0, size.width /2, size.height);
    }


    /**
     * Orders by top y, with ties comparing as 0; an argument that is not a TranslatedLocation
     * raises IllegalArgumentException.
     */
    private class TopComparator implements Comparator {
        public int compare(Object o1, Object o2) {
            checkComponent(o1);
            checkComponent(o2);
            TranslatedLocation l1 = (TranslatedLocation) o1;
            TranslatedLocation l2 = (TranslatedLocation) o2;
            int top1 = l1.leftTop.y;
            int top2 = l2.leftTop.y;
            if (top1 == top2) return 0;
            return top1 < top2 ? -1 : 1;
            
        }
        private void checkComponent(Object comp) {
            if (!(comp instanceof TranslatedLocation)) 
                throw new IllegalArgumentException("no component");
        }
    }


    /**
     * Orders by left x; returning 0 for equal x is what makes leftCache drop duplicates.
     */
    private class LeftComparator implements Comparator {
        public int compare(Object o1, Object o2) {
            checkComponent(o1);
            checkComponent(o2);
            TranslatedLocation l1 = (TranslatedLocation) o1;
            TranslatedLocation l2 = (TranslatedLocation) o2;
            int left1 = l1.leftTop.x;
            int left2 = l2.leftTop.x;
            if (left1 == left2) return 0;
            return left1 < left2 ? -1 : 1;
        }
        private void checkComponent(Object comp) {
            if (!(comp instanceof TranslatedLocation)) 
                throw new IllegalArgumentException("no component");
        }
    }

    private class BottomComparator implements Comparator {
        public int compare(Object o1, Object o2) {
            checkComponent(o1);
            checkComponent(o2);
            TranslatedLocation l1 = (TranslatedLocation) o1;
            TranslatedLocation l2 = (TranslatedLocation) o2;
            int bottom1 = l1.rightBottom.y;
            int bottom2 = l2.rightBottom.y;
            if (bottom1 == bottom2) return 0;
            return bottom1 > bottom2 ? -1 : 1;
        }
        private void checkComponent(Object comp) {
            if (!(comp instanceof TranslatedLocation)) 
                throw new IllegalArgumentException("no component");
        }
    }

    /**
     * Snapshot of one component's bounds in the debugee's coordinate system, taken when it is
     * built.
     */
    private class TranslatedLocation {

        Point leftTop;
        Point rightBottom;
        Component component;
        
        TranslatedLocation(Component component) {
            setComponent(component);
        }


        private void setComponent(Component component) {
            this.component = component;
            // getLocation is relative to the component's parent, which can be a nested JPanel, so
            // it is converted into debugee coordinates.
            leftTop = SwingUtilities.convertPoint(this.component.getParent(), 
                    this.component.getLocation(), debugee);
            rightBottom = new Point(leftTop);
            // rightBottom lies one past the last pixel: a 50 by 20 component at (10,5) gives
            // (60,25).
            rightBottom.translate(component.getWidth(), component.getHeight());
        }
    }

}
