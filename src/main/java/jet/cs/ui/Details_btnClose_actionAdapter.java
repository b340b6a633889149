/*
 * Action listener that holds the TaskSuccDlg given at construction and passes each action event
 * unchanged to that dialog's close handler.
 */
package jet.cs.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the close button's action to TaskSuccDlg.btnCloseActionPerformed.
 */
class Details_btnClose_actionAdapter implements ActionListener {
    TaskSuccDlg dlg;

    Details_btnClose_actionAdapter(TaskSuccDlg dlg) {
        this.dlg = dlg;
    }

    public void actionPerformed(ActionEvent e) {
        dlg.btnCloseActionPerformed(e);
    }
}
