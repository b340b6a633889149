/*
 * Modal dialog for editing mail recipients, subject, comment text, a compress flag and a sending
 * format, optionally filled from a CSMail. initComponents places every control at fixed pixel
 * bounds, copies the mail in through initFromMail, then asks a MailAttachDlg built on the current
 * sendingFormat whether a format is already selected. OK closes the dialog only when To is filled
 * and a format is set; Format opens a MailAttachDlg and keeps its accepted result in
 * sendingFormat. isOK then reports whether OK closed the dialog, and setTo or toHashtable copy the
 * inputs out.
 */
package jet.cs.ui;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import jet.JCliResource;
import jet.JResource;
import jet.cs.CSMail;
import jet.cs.CSUtil;
import jet.cs.JRMail;

public class CSNewMailDlg
    extends JDialog implements ActionListener {
  private Frame parent;
  JPanel panel1 = new JPanel();
  JLabel labTo = new JLabel();
  JLabel labCc = new JLabel();
  JLabel labBcc = new JLabel();
  JLabel labSubject = new JLabel();
  JTextField toField = new JTextField();
  JTextField cc = new JTextField();
  JTextField bcc = new JTextField();
  JTextField subjectField = new JTextField();

  JPanel commentsPanel = new JPanel();
  TitledBorder commentBorder;
  JTextArea comments = new JTextArea();
  JRButton btnFormat = new JRButton();
  JRButton btnOk = new JRButton();
  JRButton btnCancel = new JRButton();

  JCheckBox compress = new JCheckBox();

  MailAttachDlg attachDlg; //format dlg;

  boolean isOk = false;
  CSMail mail = null;

  /**
   * Format settings from MailAttachDlg, or a JRMail's own map set by initFromMail; null until one
   * of those supplies it.
   */
  Hashtable sendingFormat = null;

  /**
   * Set once a format is known; OK is refused while it is false.
   */
  boolean attachOk = false;

  public CSNewMailDlg(Frame frame, CSMail mailToEdit, String title) {
    super(frame);
    mail = mailToEdit;
    // Setup exceptions are only printed, so the constructor returns even if the dialog is partly
    // built.
    try {
      initComponents(frame, title);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  //buffer to mail
  public void setTo(CSMail mail) {
    // Only non-blank fields overwrite the mail's values, so clearing an input leaves the old value
    // in mail; compress is always copied.
    if (mail != null) {
      String text = toField.getText();
      if (text != null && text.trim().length() > 0) {
        mail.to = text;
      }
      text = cc.getText();
      if (text != null && text.trim().length() > 0) {
        mail.cc = text;
      }
      text = bcc.getText();
      if (text != null && text.trim().length() > 0) {
        mail.bcc = text;
      }
      text = subjectField.getText();
      if (text != null && text.trim().length() > 0) {
        mail.subject = text;
      }
      text = comments.getText();
      if (text != null && text.trim().length() > 0) {
        mail.comments = text;
      }
      mail.compress = compress.isSelected();
      // The dialog's own sendingFormat reference is stored, not a copy, and it may be null.
      if (mail instanceof JRMail) {
        ( (JRMail)mail).sendingFormat = sendingFormat;
      }

    }

  }

  /**
   * Component initialization.
   *
   * @param title String
   */
  private void initComponents(Frame frame, String title) {
    // Being modal, show() blocks the caller until OK or Cancel calls dispose.
    setModal(true);
    setResizable(false);
    setBounds(100, 0, 425, 350);
    setLocale(Locale.getDefault());

    // No layout manager: every component is placed by its setBounds rectangle, so a new control
    // needs explicit bounds.
    getContentPane().setLayout(null);

    parent = frame;
    // A given title wins; otherwise the resource message depends on whether a mail was passed in.
    if (title == null) {
      if (mail == null) {
        setTitle(JCliResource.getMessage("CS_MSG_23"));
      }
      else {
        setTitle(JCliResource.getMessage("CS_MSG_24"));
      }
    }
    else {
      setTitle(title);
    }

    commentBorder = new TitledBorder("Comment");

    panel1.setLayout(null);

    labTo.setText("To :");
    labTo.setBounds(new Rectangle(17, 13, 50, 15));

    labCc.setText("Cc :");
    labCc.setBounds(new Rectangle(17, 38, 50, 15));

    labBcc.setRequestFocusEnabled(true);
    labBcc.setText("Bcc :");
    labBcc.setBounds(new Rectangle(17, 58, 50, 21));

    labSubject.setVerifyInputWhenFocusTarget(true);
    labSubject.setText("Subject :");
    labSubject.setBounds(new Rectangle(17, 86, 50, 15));

    toField.setText("");
    toField.setBounds(new Rectangle(71, 9, 340, 20));

    cc.setText("");
    cc.setBounds(new Rectangle(71, 34, 340, 20));

    bcc.setText("");
    bcc.setBounds(new Rectangle(71, 58, 340, 20));

    subjectField.setText("");
    subjectField.setBounds(new Rectangle(71, 82, 340, 20));

    commentsPanel.setBorder(commentBorder);
    commentsPanel.setToolTipText("");
    commentsPanel.setBounds(new Rectangle(15, 108, 398, 143));
    commentsPanel.setLayout(null);

    comments.setBounds(new Rectangle(0, 0, 350, 100));
    comments.setLineWrap(true);

    Component scrollPane = new JScrollPane(comments);
    // The location and size set here are replaced by the setBounds below, leaving 376 by 116 at
    // (10, 17) in the comment panel.
    scrollPane.setLocation(22, 24);
    scrollPane.setSize(370, 155);
    scrollPane.setBounds(new Rectangle(10, 17, 376, 116));

    btnFormat.setBounds(new Rectangle(153, 285, 80, 20));
    btnFormat.setText("Format");
    btnFormat.addActionListener(this);

    btnOk.setText("OK");
    btnOk.setBounds(new Rectangle(243, 285, 80, 20));
    btnOk.addActionListener(this);

    btnCancel.setText("Cancel");
    btnCancel.setBounds(new Rectangle(333, 285, 80, 20));
    btnCancel.addActionListener(this);

    compress.setText("Java Archive Compress");
    compress.setBounds(new Rectangle(14, 258, 200, 23));

    panel1.setBounds(new Rectangle(0, 0, 420, 320));
    getContentPane().add(panel1, null);

    panel1.add(labTo, null);
    panel1.add(labCc, null);
    panel1.add(labBcc, null);
    panel1.add(labSubject, null);
    panel1.add(toField, null);
    panel1.add(cc, null);
    panel1.add(bcc, null);
    panel1.add(subjectField, null);

    panel1.add(commentsPanel, null);

    commentsPanel.add(scrollPane);

    panel1.add(compress, null);
    panel1.add(btnFormat, null);
    panel1.add(btnOk, null);
    panel1.add(btnCancel, null);

    // Runs before the MailAttachDlg is built, so that a JRMail's sendingFormat reaches it.
    if (mail != null) {
      initFromMail();
    }
    attachDlg = new MailAttachDlg(frame, sendingFormat, null);
    // This format dialog is never shown; its isSelected result for the starting sendingFormat
    // decides whether OK may pass without using Format.
    if (attachDlg.isSelected()) {
      attachOk = true;
    }
  }

  public void actionPerformed(ActionEvent e) {
    Object source = e.getSource();
    if (source == btnOk) {
      String toText = toField.getText();

      // Only an empty or null To is rejected; text of spaces passes here, though setTo and
      // toHashtable skip it as blank.
      if (toText == null || toText.equals("")) {
        JOptionPane.showMessageDialog( (Frame)getParent(),
                                      JCliResource.getMessage("MAIL_0"),
                                      JResource.getMessage("MAIL_1"),
                                      JOptionPane.ERROR_MESSAGE);
      }
      else if (!attachOk) { //no format set yet
        // With no format yet, the dialog stays open until a format is accepted through Format.
        JOptionPane.showMessageDialog( (Frame)getParent(),
                                      JCliResource.getMessage(
            "MailAttachDlg.Error1"),
                                      JResource.getMessage(
            "MailAttachDlg.Error2"),
                                      JOptionPane.ERROR_MESSAGE);
      }
      else {
        // isOk is set only here, so isOK stays false after Cancel or after closing the window.
        isOk = true;
        dispose();
      }
    }
    else if (source == btnCancel) {
      dispose();
    }
    else if (source == btnFormat) {
      // OK is disabled while the modal format dialog is open and enabled again afterwards, whether
      // or not the format was accepted.
      btnOk.setEnabled(false);
      MailAttachDlg dlg = new MailAttachDlg(parent,
                                            sendingFormat, null);
      dlg.show();
      // Cancelling the format dialog keeps the previous sendingFormat and leaves attachOk as it
      // was.
      if (dlg.isOK()) {
        sendingFormat = dlg.toHashtable(sendingFormat);
        attachOk = true;
      }
      btnOk.setEnabled(true);
    }

  }

  public boolean isOK() {
    return isOk;
  }

  /**
   * Null fields in mail leave the matching input as set in initComponents.
   */
  public void initFromMail() {
    if (mail != null) {
      String value = mail.to;
      if (value != null) {
        toField.setText(value);
      }
      value = mail.cc;
      if (value != null) {
        cc.setText(value);
      }
      value = mail.bcc;
      if (value != null) {
        bcc.setText(value);
      }
      value = mail.subject;
      if (value != null) {
        subjectField.setText(value);
      }
      value = mail.comments;
      if (value != null) {
        comments.setText(value);
      }
      if (mail instanceof JRMail) {
        compress.setSelected( ( (JRMail)mail).compress);
        sendingFormat = ( (JRMail)mail).sendingFormat;
      }
      else {
        // For a plain CSMail the compress box is hidden and stays unchecked, yet setTo still
        // writes false into mail.compress.
        compress.setVisible(false);
      }
    }

  }

  /**
   * Writes only non-blank inputs under the CSUtil mail tags, writes compress always as "true" or
   * "false", then adds every sendingFormat entry, which overwrites any text entry with the same
   * key; a null ht is replaced by a new Hashtable.
   */
  public Hashtable toHashtable(Hashtable ht) {
    if (ht == null) {
      ht = new Hashtable();
    }

    String text = toField.getText();
    if (text != null && text.trim().length() > 0) {
      ht.put(CSUtil.TAG_MAIL_TO, text);
    }

    text = cc.getText();
    if (text != null && text.trim().length() > 0) {
      ht.put(CSUtil.TAG_MAIL_CC, text);
    }

    text = bcc.getText();
    if (text != null && text.trim().length() > 0) {
      ht.put(CSUtil.TAG_MAIL_BCC, text);
    }

    text = subjectField.getText();
    if (text != null && text.trim().length() > 0) {
      ht.put(CSUtil.TAG_MAIL_SUBJECT, text);
    }

    text = comments.getText();
    if (text != null && text.trim().length() > 0) {
      ht.put(CSUtil.TAG_MAIL_COMMENT, text);
    }

    ht.put(CSUtil.TAG_MAIL_COMPRESS,
           (compress.isSelected() ? "true" : "false"));

    if (sendingFormat != null) {
      Enumeration e = sendingFormat.keys();
      String key = null;
      while (e.hasMoreElements()) {
        key = (String)e.nextElement();
        ht.put(key, sendingFormat.get(key));
      }
    }

    return ht;

  }

}
