/*
 * Adapts the task-dialog flow to CustomTaskEditor: each call opens a blocking JRTaskDlg and
 * returns its properties, or null if the user cancelled.
 */
package jet.cs.ui;

import java.awt.Frame;
import java.util.Properties;

import jet.cs.CSUtil;
import jet.cs.CustomTaskEditor;
import jet.cs.ReportListIntf;

public class JRTaskEditor implements CustomTaskEditor {
    public ReportListIntf rptList = null;
    JRTaskDlg dlg = null;

    public JRTaskEditor() {
    }

    public Properties createByGui(Frame f, String taskClass)
            throws Exception {
        Properties p = new Properties();
        // A new task starts with only its class set, which the dialog reads as its task class.
        p.put(CSUtil.TAG_TASK_CLASS, taskClass);
        dlg = null;
        dlg = new JRTaskDlg(f, p, rptList);
        return dlg.toProperties();
    }

    public Properties modifyByGui(Frame f, Properties p) throws Exception {
        dlg = null;
        dlg = new JRTaskDlg(f, p, rptList);
        return dlg.toProperties();
    }
}
