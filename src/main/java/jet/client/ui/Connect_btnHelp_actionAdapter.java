/*
 * Forwards Help button clicks to the Connect dialog's helpPressed, which opens a help link through
 * JHelp.
 */
package jet.client.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Connect_btnHelp_actionAdapter implements ActionListener {
    Connect adaptee;

    Connect_btnHelp_actionAdapter(Connect adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.helpPressed(e);
    }
}
