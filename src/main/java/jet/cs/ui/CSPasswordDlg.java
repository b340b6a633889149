/*
 * Shows a password-change dialog whose controls come from the "PasswordDlg" layout resource; the
 * user name is prefilled when one is given, and the three password fields are masked. On OK it
 * first checks that the new and confirm fields hold equal text, then passes the URL, user name and
 * all three password texts to the ChangePasswordIntf. buttonPressed records the outcome: 2 after a
 * successful change, 3 after Cancel or closing the window. Callers read it through
 * getButtonPressed once the dialog is disposed.
 */
package jet.cs.ui;

import guistreamutil.JEditorDialog;
import guistreamutil.JGUIReg;

import guitools.MsgBox;
import guitools.toolkit.TextComp;
import guitools.toolkit.TextEditor;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import jet.JCliResource;
import jet.cs.ChangePasswordIntf;

public class CSPasswordDlg extends JEditorDialog implements ActionListener {

	Dialog dialog;

    // GUI controls
    private TextEditor nameEditor;
    private TextEditor oldPwdEditor;
    private TextEditor passwordEditor;
    private TextEditor confirmEditor;

    private Button btnOk;
    private Button btnCancel;
    private Button btnHelp;
    /**
     * Stays null when no user is given, which leaves both the name field and the info label
     * untouched.
     */
    private String userName = null;
    private String jrsvrUrl = null;

    // button pressed
    int buttonPressed;

    // parent container
    Frame parent;

    /**
     * Performs the actual password change; this dialog only collects input and reports errors.
     */
    ChangePasswordIntf changePasswordIntf;

    /**
     * initControls must run before the window listener is added, because it is what assigns the
     * dialog field.
     */
    public CSPasswordDlg(Frame parent, String jrsvrUrl, String userName, ChangePasswordIntf intf) {
    	this.parent = parent;    	
        this.userName = userName;
        this.changePasswordIntf = intf;
        this.jrsvrUrl = jrsvrUrl;
        initControls();
        // Closing the window counts as a cancel, so callers cannot tell it apart from the Cancel
        // button.
        dialog.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                buttonPressed = 3;
                dialog.dispose();
            }
        });
        center();
    }

    /**
     * Compares the exact field texts, so two empty fields pass; on a mismatch a warning is shown
     * and the dialog stays open.
     */
    boolean checkPasswordsMatch() {
        if (!((TextComp) passwordEditor).getText().equals(((TextComp) confirmEditor).getText())) {
            MsgBox.promptWarning(parent, JCliResource.getMessage("CS_MSG_25"));
            return false;
        }
        return true;
    }

    /**
     * Returns the button press state.
     *
     * @return 2 when the password was changed with OK,<br>
     *   3 when the dialog was cancelled or closed
     */
    public int getButtonPressed() {
        return buttonPressed;
    }

    /**
     * Executed when one of the buttons is pressed.
     *
     * @param e ActionEvent
     */
    public void actionPerformed(ActionEvent e) {

        Object src = e.getSource();

        if (src == btnOk) {
            if (! checkPasswordsMatch()) {
                return;
            }
            try {
            	// If this throws, the error is shown and the dialog stays open with buttonPressed
            	// unchanged, so the user can correct the input and retry.
            	changePasswordIntf.changePassword(parent, jrsvrUrl, ((TextComp) nameEditor).getText(),
                        ((TextComp) oldPwdEditor).getText(), ((TextComp) passwordEditor).getText(),
                        ((TextComp) confirmEditor).getText());
                buttonPressed = 2;
                dialog.dispose();
            } catch (Exception e2) {
                MsgBox.promptError(parent, e2);
            }
        }
        else if (src == btnCancel) {
            buttonPressed = 3;
            dialog.dispose();
        }
    }

    /**
     * Initializes the Controls.
     */
    private void initControls() {

    	// Loads the component tree named "PasswordDlg" for this class, owned by the parent frame;
    	// every control below is looked up by its name in this registry.
    	JGUIReg greg = JCliResource.readComponent(getClass(), "PasswordDlg", parent);

        dialog = (Dialog) greg.getRootComponent();
        setDialog(dialog);
        setUIResource();

        // Buttons
        btnOk = (Button) greg.getComponent("btnOk");
        btnCancel = (Button) greg.getComponent("btnCancel");
        btnHelp = (Button) greg.getComponent("btnHelp");
        // The help button is hidden and gets no listener.
        btnHelp.setVisible(false);

        // Editors
        nameEditor = (TextEditor) greg.getComponent("txtName");
        oldPwdEditor = (TextEditor) greg.getComponent("txtOldPwd");
        passwordEditor = (TextEditor) greg.getComponent("txtPassword");
        confirmEditor = (TextEditor) greg.getComponent("txtConfirm");

        // label8 is rewritten only when a user name exists and the layout contains that label.
        if(null!=userName)
        {
        	Label infoText = (Label) greg.getComponent("label8");
        	if(null!=infoText)
        	{
	        	infoText.setText(JCliResource.getMessage("CS_MSG_124", userName));	        	
        	}
        }
        
        ((TextComp) nameEditor).setEditable(true);

        if(userName != null) {
            ((TextComp) nameEditor).setText(userName);
        } 
        
        ((TextComp) oldPwdEditor).setEchoChar('*');
        ((TextComp) passwordEditor).setEchoChar('*');
        ((TextComp) confirmEditor).setEchoChar('*');
        // Only OK and Cancel are wired to actionPerformed.
        btnOk.addActionListener(this);
        btnCancel.addActionListener(this);
    }
}
