/*
 * Copies mail text-output options between the controls of a TextPanel and a task Hashtable that
 * holds string values. getValues writes check-box states as "true"/"false" strings, and it stores
 * a number field only when the number is positive. setValues reads the same keys back and switches
 * the delimited-format controls on or off to match the chosen mode. The constructor runs init,
 * which creates textPanel, so both methods depend on construction having finished.
 */
package jet.cs.ui.schedule.mail;

import java.util.Hashtable;

import javax.swing.JPanel;

import jet.cs.CSUtil;
import jet.cs.ui.schedule.ISubItem;
import jet.cs.ui.schedule.TextPanel;
import jet.cs.util.APIConst;

public class MailText extends JPanel implements ISubItem {
	private TextPanel textPanel = null;

	public void getValues(Hashtable task) {
		if (task == null)
			return;

		task.put(APIConst.TAG_MAIL_IS_NORMAL_TEXT, String.valueOf(textPanel.rbNormalText.isSelected()));
		
		// The delimited-format keys are written only when standard data format is chosen. In
		// normal-text mode any earlier values of these keys stay in the table unchanged.
		if (!textPanel.rbNormalText.isSelected()){
			task.put(APIConst.TAG_MAIL_HASHEADFOOT, String
					.valueOf(textPanel.chkHeadFoot.isSelected()));
			task.put(APIConst.TAG_MAIL_IS_QUOTEMARK, String
					.valueOf(textPanel.chkIsQuoteMark.isSelected()));
			task.put(APIConst.TAG_MAIL_IS_TAB,
					String.valueOf(textPanel.chkTabDelimited.isSelected()));
			task.put(APIConst.TAG_MAIL_IS_CSV,
					String.valueOf(textPanel.chkIsCsv.isSelected()));
			
			int value = CSUtil.parseInt(textPanel.tfDelimiter.getText());
			// A value that is not positive removes the key, so a delimiter left over from an
			// earlier edit of the same table does not remain.
			if (value > 0)
				task.put(APIConst.TAG_MAIL_DELIMITER, String.valueOf(value));
			else
				task.remove(APIConst.TAG_MAIL_DELIMITER);
		}

		task.put(APIConst.TAG_MAIL_TXT_COMPRESS, String
				.valueOf(textPanel.chkCompress.isSelected()));

		task.put(APIConst.TAG_MAIL_TXT_WINDOWS, String
				.valueOf(textPanel.chkWndEofStyle.isSelected()));

		// -1 is given as the fallback, which fails the positive test. For example, "0" or "-3"
		// removes TAG_MAIL_CHAR_WIDTH and "80" stores "80".
		int value = CSUtil.parseInt(textPanel.tfHDensity.getText(), -1);
		if (value > 0)
			task.put(APIConst.TAG_MAIL_CHAR_WIDTH, String.valueOf(value));
		else
			task.remove(APIConst.TAG_MAIL_CHAR_WIDTH);
		value = CSUtil.parseInt(textPanel.tfVDensity.getText(), -1);
		if (value > 0)
			task.put(APIConst.TAG_MAIL_CHAR_HEIGHT, String.valueOf(value));
		else
			task.remove(APIConst.TAG_MAIL_CHAR_HEIGHT);
	}

	public void setValues(Hashtable task) {
		if (task == null)
			return;

		// A task without this flag opens in normal-text mode.
		boolean isNormalText = CSUtil.getBoolean(
				(String) task.get(APIConst.TAG_MAIL_IS_NORMAL_TEXT), true);
		// Both buttons are set so that exactly one matches isNormalText, whatever state they had
		// before.
		textPanel.rbNormalText.setSelected(isNormalText);
		textPanel.rbStandarDataFormat.setSelected(!isNormalText);
		if (!isNormalText){
			textPanel.chkHeadFoot.setSelected(CSUtil.getBoolean(
					(String) task.get(APIConst.TAG_MAIL_HASHEADFOOT), false));
			textPanel.chkIsQuoteMark.setSelected(CSUtil.getBoolean(
					(String) task.get(APIConst.TAG_MAIL_IS_QUOTEMARK), false));
			textPanel.tfDelimiter.setText((String) task
					.get(APIConst.TAG_MAIL_DELIMITER));
			textPanel.chkTabDelimited.setSelected(CSUtil.getBoolean(
					(String) task.get(APIConst.TAG_MAIL_IS_TAB), false));
			textPanel.chkIsCsv.setSelected(CSUtil.getBoolean(
					(String) task.get(APIConst.TAG_MAIL_IS_CSV), false));
			
		}
		// Enabled states follow the mode on every call. The selections above are restored only in
		// delimited mode, so in normal mode these controls keep their earlier state but are
		// disabled.
		textPanel.chkHeadFoot.setEnabled(!isNormalText);
		textPanel.chkIsQuoteMark.setEnabled(!isNormalText);
		textPanel.labDelimiter.setEnabled(!isNormalText);
		textPanel.tfDelimiter.setEnabled(!isNormalText);
		textPanel.chkTabDelimited.setEnabled(!isNormalText);
		textPanel.chkIsCsv.setEnabled(!isNormalText);
		textPanel.chkCompress.setSelected(CSUtil.getBoolean(
				(String) task.get(APIConst.TAG_MAIL_TXT_COMPRESS), false));

		textPanel.tfHDensity.setText((String) task
				.get(APIConst.TAG_MAIL_CHAR_WIDTH));
		textPanel.tfVDensity.setText((String) task
				.get(APIConst.TAG_MAIL_CHAR_HEIGHT));

		textPanel.chkWndEofStyle.setSelected(CSUtil.getBoolean(
				(String) task.get(APIConst.TAG_MAIL_TXT_WINDOWS), false));
	}

	public MailText() {

		init();
	}

	private void init() {

		setLayout(null);
		textPanel = new TextPanel();
		textPanel.setBounds(0, 0, 300, 200);
		add(textPanel);
	}

	/**
	 * Swing does not pass setEnabled on to child components, so the call is forwarded to the inner
	 * panel.
	 */
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		textPanel.setEnabled(enabled);
	}

	/**
	 * Always false, so this sub-item never reports pending edits.
	 */
	public boolean hasEdited() {
		return false;
	}

}
