package guitools;

import java.awt.TextField;

/**
 * AWT text field of the validation editors; without a rule every text is valid.
 */
public class ValidationEditor extends TextField {
    /**
     * Starts empty, with TextField's default number of columns.
     */
    public ValidationEditor() {
        super();
    }
}
