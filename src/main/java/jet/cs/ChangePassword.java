/*
 * Shows a fixed-layout modal dialog that collects a user name and the old, new and confirmation
 * passwords. It checks them and passes them, with the parent frame and server URL, to a
 * ChangePasswordIntf callback. The constructor stores its arguments, then builds and shows the
 * dialog. The OK and Cancel adapter classes route button events to onOkClicked and
 * onCancelClicked, which set buttonPressed and dispose the dialog.
 */
package jet.cs;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import jet.JCliResource;
import jet.cs.ui.JRButton;

// Dialog for changing a user's password.
public class ChangePassword extends JDialog {

	//Declaration of variables
	JPanel panel1 = new JPanel();
	JLabel userNameLabel = new JLabel();
	JLabel oldPasswordLabel = new JLabel();
	JLabel newPasswordLabel = new JLabel();
	JLabel confirmPasswordLabel = new JLabel();
	JTextField userNameField = new JTextField();
	JPasswordField oldPasswordField = new JPasswordField();
	JPasswordField newPasswordField = new JPasswordField();
	JPasswordField confirmPasswordField = new JPasswordField();
	JRButton okButton = new JRButton();
	JRButton cancelButton = new JRButton();
	private String userName = null;
	private String jrsvrUrl = null;

	/**
	 * 2 after a successful OK, 3 after Cancel, and 0 if the dialog is closed any other way.
	 */
	int buttonPressed;
	boolean modal = true;
	Frame parent;
	ChangePasswordIntf callback;
	public ChangePassword(Frame parent, String jrsvrUrl, String userName, ChangePasswordIntf callback, boolean modal) {
		super(parent);
		try {
			this.parent = parent;
			this.userName = userName;
			this.callback = callback;
			this.jrsvrUrl = jrsvrUrl;
			this.modal = modal;
			// initComponents makes the dialog modal and calls show(), which blocks until the
			// dialog is disposed. fillUserName therefore runs only after the dialog closes; the
			// field already received userName during initComponents.
			initComponents();
			fillUserName();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Validating input before change password.
	boolean validateInput() {
		String newPassword = newPasswordField.getText();

		// The checks run in order and stop at the first failure, with an error box. The user name
		// must be non-blank, then all three passwords must be non-blank after trimming, then the
		// new password must equal the confirmation exactly, without trimming.
		if (userNameField.getText().trim().length() == 0) {
			JOptionPane.showMessageDialog(parent, "User name can not be empty!", "Error", JOptionPane.ERROR_MESSAGE);
			return false;
		}
		if (oldPasswordField.getText().trim().length() == 0
				|| newPasswordField.getText().trim().length() == 0
				|| confirmPasswordField.getText().trim().length() == 0) {
			JOptionPane.showMessageDialog(parent, "Password can not be empty!",
					"Error", JOptionPane.ERROR_MESSAGE);
			return false;
		}
		if (!newPasswordField.getText().equals(confirmPasswordField.getText())) {
			JOptionPane.showMessageDialog(parent, JCliResource.getMessage("CS_MSG_25"), "Error",
					JOptionPane.ERROR_MESSAGE);
			return false;
		}
		return true;
	}
	//Returns the button pressed
	public int getButtonPressed() {
		return this.buttonPressed;
	}
	//Component initialization
	private void initComponents() {
		// With null layouts, every component is placed by the absolute bounds set below.
		panel1.setLayout(null);
		this.setBounds(100, 0, 315, 190);
		// Replaces the position given by setBounds and keeps its 315 by 190 size.
		this.setLocation(300, 200);
		this.setModal(true);
		this.setResizable(false);
		this.setTitle("Change Password");
		this.getContentPane().setLayout(null);
		panel1.setBounds(new Rectangle(5, 4, 307, 157));
		userNameLabel.setText("User Name:");
		userNameLabel.setBounds(new Rectangle(15, 14, 120, 20));
		oldPasswordLabel.setText("Old Password:");
		oldPasswordLabel.setBounds(new Rectangle(15, 40, 120, 20));
		newPasswordLabel.setText("New Password:");
		newPasswordLabel.setBounds(new Rectangle(16, 65, 120, 18));
		confirmPasswordLabel.setPreferredSize(new Dimension(119, 15));
		confirmPasswordLabel.setText("Confirm New Password:");
		confirmPasswordLabel.setBounds(new Rectangle(15, 89, 120, 19));
		userNameField.setText(userName == null ? "" : userName);
		userNameField.setBounds(new Rectangle(141, 12, 144, 19));
		oldPasswordField.setText("");
		oldPasswordField.setBounds(new Rectangle(141, 39, 143, 19));
		newPasswordField.setText("");
		newPasswordField.setBounds(new Rectangle(141, 64, 143, 19));
		confirmPasswordField.setText("");
		confirmPasswordField.setBounds(new Rectangle(141, 87, 143, 19));
		okButton.setBounds(new Rectangle(16, 124, 72, 20));
		okButton.setText("OK");
		okButton.addActionListener(new ChangePassword_btnOK_actionAdapter(this));
		cancelButton.setText("Cancel");
		cancelButton.addActionListener(new ChangePassword_btnCancel_actionAdapter(this));
		cancelButton.setBounds(new Rectangle(210, 124, 73, 20));
		panel1.add(userNameLabel, null);
		panel1.add(oldPasswordLabel, null);
		panel1.add(newPasswordLabel, null);
		panel1.add(confirmPasswordLabel, null);
		panel1.add(userNameField, null);
		panel1.add(oldPasswordField, null);
		panel1.add(newPasswordField, null);
		panel1.add(confirmPasswordField, null);
		panel1.add(cancelButton, null);
		panel1.add(okButton, null);
		this.getContentPane().add(panel1, null);
		this.show();
	}
// Method used to fill in the user name
	private void fillUserName() {
		// The guard also matters after Cancel: clearMemory nulls both userName and userNameField,
		// so the setText call is skipped.
		if (userName != null) {
			userNameField.setText(userName);
		}
	}


// Event Called on click on OK button
 
	void onOkClicked(ActionEvent e) {
		if (validateInput()) {
			try {
				// A return without an exception counts as success. If changePassword throws, the
				// error text is shown and the dialog stays open with its input for another try.
				callback.changePassword(parent, jrsvrUrl, userNameField.getText(), oldPasswordField.getText(),
						newPasswordField.getText(), confirmPasswordField.getText());
				buttonPressed = 2;
				JOptionPane.showMessageDialog(this, "The password change is successful!", "Success", JOptionPane.INFORMATION_MESSAGE);
				this.dispose();
			} catch (Exception ex) {
				JOptionPane.showMessageDialog(parent, ex.toString(), "Error", JOptionPane.ERROR_MESSAGE);
			}
		}
	}
// EVent Called on click on cancel button
	void onCancelClicked(ActionEvent e) {
		buttonPressed = 3;
		// Nulls every component and reference, so nothing that touches these fields may run after
		// Cancel.
		clearMemory();
		this.dispose();
	}

// Method to clear all the used memory.	
	private void clearMemory() {
		panel1 = null;
		userNameLabel = null;
		oldPasswordLabel = null;
		newPasswordLabel = null;
		confirmPasswordLabel = null;
		userNameField = null;
		oldPasswordField = null;
		newPasswordField = null;
		confirmPasswordField = null;
		okButton = null;
		cancelButton = null;
		userName = null;
		jrsvrUrl = null;
		parent = null;
		callback = null;
	}
}
