/*
 * Wraps a PostScriptPanel for mailed PostScript output and copies its single no-margin checkbox to
 * and from a schedule Hashtable; the checkbox stays unchecked when the key is absent.
 */
package jet.cs.ui.schedule.mail;

import java.util.Hashtable;

import javax.swing.JPanel;

import jet.cs.CSUtil;
import jet.cs.ui.schedule.ISubItem;
import jet.cs.ui.schedule.PostScriptPanel;
import jet.cs.util.APIConst;

public class MailPostScript extends JPanel implements ISubItem {

    private PostScriptPanel postScriptPanel = null;

    public MailPostScript() {
        init();
    }

    public void getValues(Hashtable schedule) {
        if (schedule != null) {
            schedule.put(APIConst.TAG_MAIL_NO_MARGIN_PS, String.valueOf(postScriptPanel.chkNoMargin.isSelected()));
        }
    }

    public void setValues(Hashtable schedule) {
        if (schedule != null) {
            postScriptPanel.chkNoMargin.setSelected(CSUtil.getBoolean((String) schedule.get(APIConst.TAG_MAIL_NO_MARGIN_PS), false));
        }
    }

    private void init() {
        // Null layout, so the child is shown only through its fixed 300x200 bounds.
        setLayout(null);

        postScriptPanel = new PostScriptPanel();
        postScriptPanel.setBounds(0, 0, 300, 200);

        add(postScriptPanel);
    }

    public void setEnabled(boolean enabled) {
        // Forwarded because Swing does not pass the enabled state to child components.
        super.setEnabled(enabled);
        postScriptPanel.setEnabled(enabled);
    }

    public boolean hasEdited() {
        // Always false, so this panel never signals unsaved edits.
        return false;
    }
}
