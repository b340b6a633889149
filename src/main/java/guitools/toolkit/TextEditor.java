package guitools.toolkit;

import java.awt.TextField;

/**
 * AWT text field used through TextComp.
 */
public class TextEditor extends TextField implements TextComp {
    /**
     * TextField already has every TextComp method, so none are declared here.
     */
    public TextEditor() {
        super();
    }

    public TextEditor(String text) {
        super(text);
    }
}
