/*
 * Holds the job notification settings: whether to notify on success and on failure, plus a
 * free-text list of notification email addresses. The constructor keeps the passed table and calls
 * init, which lays out the controls and restores their state from that table. toProperties later
 * writes the current choices back as string values.
 */
package jet.cs.ui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.util.Hashtable;
import java.util.Properties;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import jet.JCliResource;
import jet.cs.CSMail;
import jet.cs.CSUtil;
import jet.cs.util.APIConst;
import jet.cs.util.APIUtil;

public class NotificationPanel extends JPanel {

	private JCheckBox successBox = new JCheckBox(JCliResource.getMessage("CS_MSG_138"),
			false);

	private JCheckBox failBox = new JCheckBox(JCliResource.getMessage("CS_MSG_139"),
			false);

	private JScrollPane sp;

	private JTextArea emailArea = new JTextArea(CSMail.EMAIL_TEMPLATE);

	Hashtable ht = null;

	public NotificationPanel(Properties ht) {
		this.ht = ht;
		init();
	}

	public boolean isFailNotify() {
		return failBox.isSelected();
	}

	/**
	   * return parameters as <code>Properties</code> object.
	   */
	public Properties toProperties(Properties p) throws Exception {
		// A null argument gets a fresh Properties; otherwise the caller's object is filled in
		// place and returned.
		Properties result = p;
		if (result == null) {
			result = new Properties();
		}
		result.put(CSUtil.TAG_SUCCESS_NOTIFY, String
				.valueOf(isSuccessNotify()));
		result.put(CSUtil.TAG_FAIL_NOTIFY, String.valueOf(isFailNotify()));
		String mails = getMails();
		// Blank text adds no entry, so any address entry already in p stays unchanged.
		if (mails != null && mails.trim().length()>0) {
			result.put(CSUtil.TAG_NOTIFICATION_EMAILS, mails);
		}
		return result;
	}

	public boolean isSuccessNotify() {
		return successBox.isSelected();
	}

	public void init() {
		this.setLayout(new BorderLayout());
		Container north = new JPanel();
		Container east = new JPanel();
		Container west = new JPanel();
		Container south = new JPanel();
		north.add(successBox);
		north.add(failBox);
		sp = new JScrollPane(emailArea);
		this.add(east, BorderLayout.EAST);
		this.add(south, BorderLayout.SOUTH);
		this.add(west, BorderLayout.WEST);
		this.add(north, BorderLayout.NORTH);
		this.add(sp, BorderLayout.CENTER);
		if (ht != null) {
			// Tags absent from the table fall back to false via the second argument.
			successBox.setSelected(APIUtil.getBoolean((String) ht.get(APIConst.TAG_SUCCESS_NOTIFY),false));
			failBox.setSelected(APIUtil.getBoolean((String) ht.get(APIConst.TAG_FAIL_NOTIFY),false));
			String emails = (String) ht.get(APIConst.TAG_NOTIFICATION_EMAILS);
			// Blank stored addresses keep the text area's initial CSMail.EMAIL_TEMPLATE content.
			if (emails != null && emails.trim().length() > 0) {
				emailArea.setText(emails);
			}
		}
	}

	public String getMails() {
		return emailArea.getText();
	}

}
