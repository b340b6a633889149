package jet.cs;

import java.awt.Frame;
import java.util.Properties;

/**
 * Edits the properties of a task of some class in a dialog.
 */
public interface CustomTaskEditor {
    /** The changed properties; null when cancelled. */
    Properties modifyByGui(Frame f, Properties p) throws Exception;
}
