/*
 * Wraps an RtfPanel for mailed RTF output and copies its single no-margin checkbox to and from a
 * schedule Hashtable; the checkbox stays unchecked when the key is absent.
 */
package jet.cs.ui.schedule.mail;

import java.util.Hashtable;

import javax.swing.JPanel;

import jet.cs.CSUtil;
import jet.cs.ui.schedule.ISubItem;
import jet.cs.ui.schedule.RtfPanel;
import jet.cs.util.APIConst;

public class MailRtf extends JPanel implements ISubItem {

    private RtfPanel rtfPanel = null;

    public MailRtf() {
        init();
    }

    public void getValues(Hashtable schedule) {
        if (schedule != null) {
            schedule.put(APIConst.TAG_MAIL_NO_MARGIN_RTF, String.valueOf(rtfPanel.chkNoMargin.isSelected()));
        }
    }

    public void setValues(Hashtable schedule) {
        if (schedule != null) {
            rtfPanel.chkNoMargin.setSelected(CSUtil.getBoolean((String) schedule.get(APIConst.TAG_MAIL_NO_MARGIN_RTF), false));
        }
    }

    private void init() {
        setLayout(null);

        rtfPanel = new RtfPanel();
        // With a null layout, the child is visible only through these fixed 300x200 bounds.
        rtfPanel.setBounds(0, 0, 300, 200);

        add(rtfPanel);
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Forwarded because Swing does not cascade setEnabled to child components.
        rtfPanel.setEnabled(enabled);
    }

    public boolean hasEdited() {
        // Always false, so RTF option changes are never reported as edits.
        return false;
    }
}
