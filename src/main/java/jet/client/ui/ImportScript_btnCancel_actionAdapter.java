/*
 * Forwards Cancel button clicks to ImportScript's cancelPressed, which disposes the dialog and so
 * ends its blocking modal display.
 */
package jet.client.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ImportScript_btnCancel_actionAdapter implements ActionListener {
    ImportScript adaptee;

    ImportScript_btnCancel_actionAdapter(ImportScript adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.cancelPressed(e);
    }
}
