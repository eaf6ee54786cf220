/*
 * Example of the form runtime in another program: loads a form description saved by the designer
 * (File > Save) and shows it in a frame. Run it from the project root as the README shows; the
 * form is looked up as a file below examples/.
 */
import de.zenvirix.forms.view.builder.AbstractForm;
import de.zenvirix.forms.view.builder.FormUtils;
import de.zenvirix.persistence.ResourceManager;

import javax.swing.JComponent;

public class ShowForm {

    public static void main(String[] args) {
        ResourceManager.getInstance().setUserResourceDir("examples");
        AbstractForm form = new AbstractForm(args[0], ShowForm.class) {
            protected void bind(JComponent component) {
                // nothing to bind: the form shows its components and their texts
            }
        };
        FormUtils.createFrame(form, true);
    }
}
