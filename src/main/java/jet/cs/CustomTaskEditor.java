package jet.cs;

import java.awt.Frame;
import java.util.Properties;

/**
 * Edits the properties of a task of some class in a dialog.
 */
public interface CustomTaskEditor {
    /** The properties of a new task of taskClass; null when cancelled. */
    Properties createByGui(Frame f, String taskClass) throws Exception;

    /** The changed properties; null when cancelled. */
    Properties modifyByGui(Frame f, Properties p) throws Exception;
}
