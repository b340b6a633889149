/*
 * Copies the XML output options, the only-data check box and the schema file path, between an
 * XmlPanel and a task Hashtable. getValues stores the flag as a "true"/"false" string and stores
 * the path text as it stands. setValues restores both, and a missing flag counts as false.
 */
package jet.cs.ui.schedule.mail;

import java.util.Hashtable;

import javax.swing.JPanel;

import jet.cs.CSUtil;
import jet.cs.ui.schedule.ISubItem;
import jet.cs.ui.schedule.XmlPanel;
import jet.cs.util.APIConst;

/**
 * @see ISubItem
 */
public class MailXml extends JPanel implements ISubItem {
	private XmlPanel xmlPanel = null;


	public void getValues(Hashtable task) {
		if (task == null)
			return;

		task.put(APIConst.TAG_MAIL_IS_ONLY_DATA,String.valueOf(xmlPanel.chkOnlyData.isSelected()));
		task.put(APIConst.TAG_MAIL_XSDFILE,xmlPanel.tfSchemaFile.getText());
	}

	public void setValues(Hashtable task) {
		if (task == null)
			return;

		xmlPanel.chkOnlyData.setSelected(CSUtil.getBoolean((String)task.get(APIConst.TAG_MAIL_IS_ONLY_DATA),false));
		xmlPanel.tfSchemaFile.setText((String)task.get(APIConst.TAG_MAIL_XSDFILE));
	}

	public MailXml() {

		init();
	}

	private void init() {
		
		setLayout(null);		
		xmlPanel = new XmlPanel();
		xmlPanel.setBounds(0,0,300,200);
		add(xmlPanel);
	}
	
	/**
	 * The call is forwarded because Swing does not cascade the enabled state to children.
	 */
	public void setEnabled(boolean enabled){
		super.setEnabled(enabled);
		xmlPanel.setEnabled(enabled);
	}

	public boolean hasEdited() {
		return false;
	}
	
}
