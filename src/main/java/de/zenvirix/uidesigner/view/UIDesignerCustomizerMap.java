/*
 * Registers a label customizer for JLabel on top of the GoodiesCustomizerMap customizers. The
 * customizer skips the label ending for any label carrying the swingempire.noLabelEnding client
 * property, such as the "Label.explaining" labels made by UIDesignerTypeMap.
 */
package de.zenvirix.uidesigner.view;

import de.zenvirix.view.presentation.DefaultPresentationManager;
import de.zenvirix.view.presentation.GoodiesCustomizerMap;

import javax.swing.JLabel;

/**
 * A subclass of <code>GoodiesCustomizerMap</code> to adjust label customizer.
 *
 */
public class UIDesignerCustomizerMap extends GoodiesCustomizerMap {

    @Override
    protected void initCustomizers() {
        // The superclass mappings go in first, so the JLabel mapping below is added after them.
        super.initCustomizers();
        addCustomizer(JLabel.class, UILabelCustomizer.class);
    }

    public static class UILabelCustomizer extends DefaultPresentationManager.LabelCustomizer {

        /**
         * The <code>useLabelEnding</code> method checks whether the passed in label and text should
         * use a label ending or not.
         * <p/>
         * If a label shouldn't use a label ending (e.g. it is a state description label), it can put
         * a <code>Boolean.TRUE</code> object into the <code>JLabel</code> as client property
         * under the key <code>swingempire.noLabelEnding</code>.
         * <p/>
         * This implementation will first check if we have a label that should not get a label ending.
         * If we have an "ordinary" label, the standard algorithm is applied (which checks the text
         * only).
         *
         * @param label The label that should be taken as basis for deciding whether we use a label
         * ending or not
         * @param text  The text of the label.
         *
         * @return <code>true</code> when we need an ending, <code>false</code> when we don't
         */
        protected boolean useLabelEnding(JLabel label, String text) {
            // Only Boolean.TRUE counts; a missing property or Boolean.FALSE falls through to the
            // text-only check.
            if (Boolean.TRUE.equals(label.getClientProperty("swingempire.noLabelEnding"))) {
                return false;
            }

            return useLabelEnding(text);
        }
    }

}
