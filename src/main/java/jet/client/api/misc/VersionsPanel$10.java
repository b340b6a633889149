package jet.client.api.misc;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import jet.cs.util.APIConst;

class VersionsPanel$10
 implements ActionListener {

	final VersionsPanel panel;


	VersionsPanel$10(VersionsPanel jretrievepanel)
	{
		super();
		panel = jretrievepanel;
	}

	public void actionPerformed(ActionEvent actionevent)
	{
		String getYear = null;
		String getTime = null;
		
		// For version type 0, the expiry method and time stay null when passed to the properties
		// dialog.
		if (panel.versionType != 0){	
			
			getYear = panel.versionInfo.getVersionExpMethod();
			getTime = panel.versionInfo.getVersionExpTime();
			
		}
		
		Hashtable answers = new Hashtable();
		// The same name is sent under both the report and result tags, so the properties dialog
		// can read either one.
		answers.put(APIConst.TAG_REPORT, panel.name);
		answers.put(APIConst.TAG_RESULT, panel.name);
		answers.put(APIConst.TAG_VERSION_NUMBER, panel.versionNumber);
		answers.put("type", String.valueOf(panel.versionType));
		
		new VersionProperDlg(panel.frame, panel.server, panel.versionType, getYear, getTime, answers);
		// After the properties dialog, the table is reloaded and the previously selected row is
		// selected again. lastRow is kept in step with it.
		panel.refresh();
		panel.table.setRowSelectionInterval(panel.selectedRow, panel.selectedRow);
		panel.lastRow = panel.selectedRow;
	}
}
