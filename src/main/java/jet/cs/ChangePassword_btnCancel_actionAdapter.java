/*
 * Forwards Cancel button clicks to the dialog's onCancelClicked, which sets buttonPressed to 3 and
 * disposes the dialog.
 */
package jet.cs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ChangePassword_btnCancel_actionAdapter implements ActionListener{
   ChangePassword dialog;

   ChangePassword_btnCancel_actionAdapter(ChangePassword adaptee) {
     this.dialog = adaptee;
   }
   public void actionPerformed(ActionEvent e) {
     dialog.onCancelClicked(e);
   }
}
