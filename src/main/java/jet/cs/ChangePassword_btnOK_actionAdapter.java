/*
 * Forwards OK button clicks to the dialog's onOkClicked, which validates the input before calling
 * the password-change callback.
 */
package jet.cs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ChangePassword_btnOK_actionAdapter implements ActionListener{
   ChangePassword dialog;

   ChangePassword_btnOK_actionAdapter(ChangePassword adaptee) {
     this.dialog = adaptee;
   }
   public void actionPerformed(ActionEvent e) {
     dialog.onOkClicked(e);
   }
}
