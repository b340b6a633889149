/*
 * Forwards OK button clicks to the Connect dialog's okPressed, which validates the fields and
 * accepts them.
 */
package jet.client.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Connect_btnOK_actionAdapter implements ActionListener {
    Connect adaptee;

    Connect_btnOK_actionAdapter(Connect adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.okPressed(e);
    }
}
