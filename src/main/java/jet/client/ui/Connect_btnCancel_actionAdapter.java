/*
 * Forwards Cancel button clicks to the Connect dialog's cancelPressed, which closes the dialog
 * without accepting the input.
 */
package jet.client.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Connect_btnCancel_actionAdapter implements ActionListener {
    Connect adaptee;

    Connect_btnCancel_actionAdapter(Connect adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.cancelPressed(e);
    }
}
