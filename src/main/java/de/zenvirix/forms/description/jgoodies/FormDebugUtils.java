/*
 * The FormLayout debug helpers that FormLayoutDebugPainter asks for, handed on to the Forms
 * library's own FormDebugUtils. The debug text is what that class's dumpAll prints: column and
 * row specs, groups, grid bounds and constraints.
 */
package de.zenvirix.forms.description.jgoodies;

import com.jgoodies.forms.layout.FormLayout;

import java.awt.Container;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

final class FormDebugUtils {

    private FormDebugUtils() {
    }

    static FormLayout.LayoutInfo getLayoutInfo(Container container) {
        return com.jgoodies.forms.debug.FormDebugUtils.getLayoutInfo(container);
    }

    /**
     * @return the text that dumpAll prints for the container
     */
    static synchronized String getDebugInfo(Container container) {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        PrintStream out = System.out;
        System.setOut(new PrintStream(buffer, true));
        try {
            com.jgoodies.forms.debug.FormDebugUtils.dumpAll(container);
        } finally {
            System.setOut(out);
        }
        return buffer.toString();
    }
}
