/*
 * Panel for a task's time limit in minutes, with an optional notification, notification mail
 * address and an auto-cancel option. init places every control with absolute bounds and fills them
 * from the given table of values. toProperties writes the current entries back under the CSUtil
 * tag keys. The mail label and field are enabled only while the notify box is checked.
 */
package jet.cs.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;
import java.util.Properties;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jet.JCliResource;
import jet.cs.CSUtil;

public class DurationPanel extends JPanel implements ItemListener {
	JLabel durationLabel = new JLabel(JCliResource.getMessage("CS_MSG_241"));
	JLabel durationUnitLabel = new JLabel(JCliResource.getMessage("CS_MSG_242"));
	JTextField durationField = new JTextField("");
  private JCheckBox notifyCheckBox = new JCheckBox(
    JCliResource.getMessage("CS_MSG_243"), false);
	JLabel mailLabel = new JLabel(JCliResource.getMessage("CS_MSG_94"));
	JTextField mailField = new JTextField("");
  private JCheckBox autoCancelCheckBox = new JCheckBox(
    JCliResource.getMessage("CS_MSG_244"), false);
	Hashtable values = null;

	public DurationPanel(Hashtable props) {
		this.values = props;
		init();
	}

  public void itemStateChanged(ItemEvent e) {
    if (e.getSource() == notifyCheckBox)
      setNotifyFieldsEnabled(notifyCheckBox.isSelected());
  }

	/**
	 * Writes into the given Properties, or into a new one when null. Text that cannot be parsed
	 * gives 0, with 0 passed as the default; for example "abc" stores duration "0". With a
	 * duration of 0, the notify flag, mail and auto-cancel keys are not written.
	 */
	public Properties toProperties(Properties props) {
	  Properties result = props;
	  if (result == null)
	    result = new Properties();
		int duration = CSUtil.parseInt(durationField.getText(), 0);
		result.put(CSUtil.TAG_TASK_DURATION, String.valueOf(duration));
		if (duration > 0) {
      result.put(CSUtil.TAG_NOTIFY_DURATION,
        String.valueOf(notifyCheckBox.isSelected()));
      String mail = mailField.getText();
      // Only a non-blank mail address is stored; the auto-cancel flag below is written whenever
      // duration is positive.
      if (mail != null && mail.trim().length() > 0)
		    result.put(CSUtil.TAG_NOTIFY_MAIL, mail);
			result.put(CSUtil.TAG_AUTO_CANCEL_TASK,
				String.valueOf(autoCancelCheckBox.isSelected()));
		}
		return result;
	}

	public void init() {
		setLayout(null);
		// Non-Windows platforms use a 3-pixel margin instead of 5.
		boolean isWin = CSGuiUtil.isWindows();
		int x = 10;
		int y = 5;
		int height = CSGuiUtil.getRealHeight(24);
		int margin = 5;
		int firstW = 50;
		int secondW = 50;
		int thirdW = 100;
		int mailLabelW = 60;
		int mailFieldW = 150;
		if (!isWin) {
      margin = 3;
    }
		durationLabel.setBounds(x, y, firstW, height);
		durationField.setBounds(x + firstW + margin, y, secondW, 20);
		// On Windows the field starts at 10+50+5=65 and the unit label at 10+50+50+10=120.
		durationUnitLabel.setBounds(x + firstW + secondW + 2 * margin, y, thirdW,
			height);
    int width = 300;
    y += height + margin;
    notifyCheckBox.setBounds(x, y, width, height);
    y += height;
		mailLabel.setBounds(x + 20, y, mailLabelW, height);
		mailField.setBounds(x + mailLabelW + margin, y, mailFieldW,
			20);
    y += height + margin;
    autoCancelCheckBox.setBounds(x, y, width, height);

		add(durationLabel);
		add(durationField);
    add(durationUnitLabel);
    add(notifyCheckBox);
		add(mailLabel);
		add(mailField);
		add(autoCancelCheckBox);

		// Starts disabled, so the mail entries are usable only after notify is checked.
		mailLabel.setEnabled(false);
		mailField.setEnabled(false);

		// The listener is added before the stored values are loaded, so setSelected below can also
		// fire it.
		notifyCheckBox.addItemListener(this);

		if (values != null) {
		  int minutes = CSUtil.parseInt((String) values.get(
		    CSUtil.TAG_TASK_DURATION), 0);
			durationField.setText(String.valueOf(minutes));
			boolean notify = CSUtil.getBoolean((String) values.get(
			  CSUtil.TAG_NOTIFY_DURATION), false);
			notifyCheckBox.setSelected(notify);
			if (values.get(CSUtil.TAG_NOTIFY_MAIL) != null) {
				mailField.setText((String) values.get(CSUtil.TAG_NOTIFY_MAIL));
			}
			autoCancelCheckBox.setSelected(CSUtil.getBoolean((String) values.get(
				CSUtil.TAG_AUTO_CANCEL_TASK), false));
      // Called directly because setSelected fires no item event when the state does not change,
      // for example when notify stays false.
      setNotifyFieldsEnabled(notify);
		}
	}

  private void setNotifyFieldsEnabled(boolean enabled) {
    mailLabel.setEnabled(enabled);
    mailField.setEnabled(enabled);
  }
}
