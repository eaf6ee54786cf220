/*
 * Builds a horizontal title line: a label in the first column and a separator filling the last
 * column of a three-row FormLayout, with a 4dlu row above and below. The middle 4dlu gap column
 * exists only while the title has text. setText updates the label and then calls updateLayout,
 * which adds or removes that column. The label takes the look and feel's TitledBorder colour and
 * font, so it matches titled borders.
 */
package de.zenvirix.forms.view;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.UIManager;

/**
 * JTitledSeparator is a title label with a separator bar to its right.
 * Basically, it's a JPanel with FormLayout which looks like this:
 * 
 * +--------+------------------------------+ |titleLbl| titleSpr | 
 * +--------+------------------------------+
 */

public class JTitledSeparator extends JPanel {
    
    protected JLabel titleLabel;

    protected JSeparator separator;

    /**
     * Column spec that is re-inserted at index 2 when a title appears. It matches the gap column
     * that initComponents declares.
     */
    private ColumnSpec gap = new ColumnSpec("l:4dlu");

    /**
     * Constructs a <code>JTitledSeperator</code> with no label text.
     */ 
    public JTitledSeparator() {
        this(null);
    }

    /**
     * Constructs a <code>JTitledSeperator</code> with the specified text.
     * If text is null, the title label stays empty.
     * 
     * @param text - the title/label text for this separator.
     */
    public JTitledSeparator(String text) {
        // initComponents must run first, because setText reads the label and the layout it
        // creates. With null text the label exists, so updateLayout still runs and drops the gap
        // column, leaving two columns.
        initComponents();
        setText(text);
    }

    /**
     * Set the text for the title label.
     * Does nothing if there is no title label
     * and the new text is null, too.
     * Otherwise, updateLayout is called. 
     * 
     * @param text the new text for the title.
     */
    public void setText(String text) {
       // The early return applies only when no label exists. With the label made in
       // initComponents, a null text is still passed on and triggers a layout update.
       if (!hasLabel() && (text == null)) return; 
       getLabel().setText(text);
       updateLayout();
    }

    /**
     * @return the current title text.
     */
    public String getText() {
        if (hasLabel()) {
            return getLabel().getText();
        }
        return null;
    }
    
    /**
     * Ensures an embedded gap between title label and separator depending
     * on the visibility of the title.
     */
    protected void updateLayout() {
        // Null and empty titles are treated alike. For example, setText("") leaves the separator
        // right after the empty label column with no gap; setText("Name") restores the 4dlu gap.
        if ((getText() == null) || (getText().length() == 0)) {
            ensureGap(false); 
        } else {
            ensureGap(true);
        }
    }

    /**
     * Adds or removes the gap between title label and separator depending on 
     * the given boolean flag. <p>
     * 
     * Doesn't do anything if gap is present and should add or if gap isn't
     * presetn and should remove.
     * 
     * @param withGap - a boolean 
     */
    private void ensureGap(boolean withGap) {
        // The column count marks the gap: three columns means the gap at index 2 is present, two
        // means it was removed. FormLayout's insert and remove rearrange the existing constraints,
        // so the separator moves between column 3 and column 2.
        boolean hasGap = ((FormLayout) getLayout()).getColumnCount() == 3;
        if (withGap && !hasGap) {
            ((FormLayout) getLayout()).insertColumn(2, gap);
        } else if (!withGap && hasGap) {
            ((FormLayout) getLayout()).removeColumn(2);
        }
    }

    /**
     * Create the subcomponents.
     */
    protected void initComponents() {
        separator = createSeparator("titleSpr");
        titleLabel = createLabel("titleLbl");
        
        // The columns are the label at preferred size, the 4dlu gap and a growing separator
        // column. The rows are 4dlu padding, a centred content row and 4dlu padding.
        setLayout(new FormLayout(
                "f:d:n, l:4dlu, f:d:g", 
                "t:4dlu:n, c:d:n, t:4dlu:n"));
        CellConstraints cc = new CellConstraints();

        add(titleLabel, cc.xy(1, 2));
        add(separator, cc.xy(3, 2));
        // Not focusable, so keyboard focus traversal skips the separator line.
        setFocusable(false);
    }
    
    /**
     * @return true if the title label is realized, otherwise false.
     */
    protected boolean hasLabel() {
        return titleLabel != null;
    }
    
    /**
     * Returns the title label. If not yet created, created and returned.
     * 
     * @return the label for this titled separator.
     */
    protected JLabel getLabel() {
       // Lazily made labels get no name, and this method does not add them to the panel; only the
       // label from initComponents is laid out.
       if (titleLabel == null) {
           titleLabel = createLabel(null);
       }
       return titleLabel; 
    }
    
    /**
     * Creates and returns the title label which is realized by this. 
     * 
     * @return the title label for this separator.
     */
    protected JLabel createLabel(String id) {
        JLabel label = new JTitleLabel();
        label.setName(id);
        return label;
        
    }
    /**
     * Creates and returns the separator component which is realized by this.
     * 
     * @return the JSeparator
     */
    protected JSeparator createSeparator(String id) {
        JSeparator spr = new JSeparator();
        spr.setName(id);
        return spr;
    }
    
    /**
     * Label whose foreground and font follow the TitledBorder look-and-feel keys. Because they are
     * set in updateUI, they are reapplied whenever the look and feel changes.
     */
    private static class JTitleLabel extends JLabel {
        
        private JTitleLabel() {
            super();
        }
        
        private JTitleLabel(String text) {
            super(text);
            putClientProperty("swingempire.noLabelEnding", Boolean.TRUE);
        }
        @Override
        public void updateUI() {
            super.updateUI();
            // If the look and feel defines no title colour, the inherited foreground is kept. The
            // font is set unconditionally.
            Color color = UIManager.getColor("TitledBorder.titleColor");
            if (color != null) {
                setForeground(color);
            }
            setFont(UIManager.getFont("TitledBorder.font"));
        }
    
    }

}
