/*
 * Wraps an ExcelPanel for mailed Excel output and copies its word-wrap choice and two checkboxes
 * to and from a schedule Hashtable under mail-specific keys.
 */
package jet.cs.ui.schedule.mail;

import java.util.Hashtable;

import javax.swing.JPanel;

import jet.cs.CSUtil;
import jet.cs.ui.schedule.ExcelPanel;
import jet.cs.ui.schedule.ISubItem;
import jet.cs.util.APIConst;

public class MailExcel extends JPanel implements ISubItem {

    private ExcelPanel excelPanel = null;

    public MailExcel() {
        init();
    }

    public void getValues(Hashtable schedule) {
        if (schedule != null) {
            // Word wrap is stored as the combo box index rather than its label, so reordering the
            // combo items changes what saved schedules mean.
            schedule.put(APIConst.TAG_MAIL_EXCEL_WORDWRAP, String.valueOf(excelPanel.cbbWordWrap.getSelectedIndex()));
            schedule.put(APIConst.TAG_MAIL_EXCEL2000, String.valueOf(excelPanel.chkExcel2000.isSelected()));
            schedule.put(APIConst.TAG_MAIL_HAS_SHAPES, String.valueOf(excelPanel.chkHasShapes.isSelected()));
        }
    }

    public void setValues(Hashtable schedule) {
        if (schedule != null) {
            // An absent key selects the first word-wrap entry, and both checkboxes default to
            // cleared.
            int index = CSUtil.parseInt((String) schedule.get(APIConst.TAG_MAIL_EXCEL_WORDWRAP), 0);
            excelPanel.cbbWordWrap.setSelectedIndex(index);
            excelPanel.chkExcel2000.setSelected(CSUtil.getBoolean((String) schedule.get(APIConst.TAG_MAIL_EXCEL2000), false));
            excelPanel.chkHasShapes.setSelected(CSUtil.getBoolean((String) schedule.get(APIConst.TAG_MAIL_HAS_SHAPES), false));
        }
    }

    private void init() {
        setLayout(null);

        excelPanel = new ExcelPanel();
        excelPanel.setBounds(0, 0, 300, 200);

        add(excelPanel);
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        excelPanel.setEnabled(enabled);
    }

    public boolean hasEdited() {
        // Always false, so this panel never reports unsaved changes to its caller.
        return false;
    }
}
