package jet.cs;

import java.util.Hashtable;
import java.util.Vector;

import jet.cs.util.APIConst;

/**
 * The task classes a user can schedule, their display names and editors.
 */
public class CustomTaskManager {
    private static final String PKG = "jet.server.schedule.jrtasks.";
    /** {class, display name} of the known tasks, in combo order. */
    private static final String[][] TASKS = {
        {APIConst.P_TASK_PUBLISH, APIConst.TASK_TO_RPT_DISPLAY_NAME},
        {PKG + "PublishToDiskTask", "Publish to Disk"},
        {PKG + "SendJRMailTask", "Send Report by Mail"},
        {PKG + "UpdateRptTask", "Update Report"},
        {PKG + "ValueTriggerTask", "Value-based Trigger"}
    };
    /**
     * Filled only through registerEditor; a class without an entry has no editor. A Hashtable
     * takes no null key or value, so registering a null class or editor throws.
     */
    private static Hashtable editors = new Hashtable();

    /** The display name of a task class; null when unknown. */
    public static String getDisplayName(String taskClass) {
        for (int i = 0; i < TASKS.length; i++) {
            // Matches exactly and case-sensitively, and the first matching row wins.
            if (TASKS[i][0].equals(taskClass))
                return TASKS[i][1];
        }
        return null;
    }

    /** The task class of a display name; null when unknown. */
    public static String getClassName(String displayName) {
        for (int i = 0; i < TASKS.length; i++) {
            // Display names must stay unique for this reverse lookup to give the class back.
            if (TASKS[i][1].equals(displayName))
                return TASKS[i][0];
        }
        return null;
    }

    /** All display names. */
    public static Vector getDisplayNames() {
        Vector names = new Vector();
        for (int i = 0; i < TASKS.length; i++)
            names.addElement(TASKS[i][1]);
        return names;
    }

    /** The editor of a task class; null when none is registered. */
    public static CustomTaskEditor getEditor(String taskClass) {
        return (CustomTaskEditor) editors.get(taskClass);
    }

    public static void registerEditor(String taskClass, CustomTaskEditor editor) {
        editors.put(taskClass, editor);
    }
}
