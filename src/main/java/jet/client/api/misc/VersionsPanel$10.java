/*
 * Opens a VersionProperDlg for the panel's current version, then reloads the panel and reselects
 * the row that was selected.
 */
package jet.client.api.misc;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import jet.cs.util.APIConst;

class VersionsPanel$10
 implements ActionListener {

	final VersionsPanel panel;


	VersionsPanel$10(VersionsPanel versionsPanel)
	{
		super();
		panel = versionsPanel;
	}

	public void actionPerformed(ActionEvent actionevent)
	{
		String expireMethod = null;
		String expireTime = null;
		
		// Expiry settings are read only for a nonzero versionType; for zero, both are passed as
		// null.
		if (panel.versionType != 0){	
			
			expireMethod = panel.versionInfo.getVersionExpMethod();
			expireTime = panel.versionInfo.getVersionExpTime();
			
		}
		
		// Hashtable rejects null values, so name and versionNumber must be non-null here.
		Hashtable answers = new Hashtable();
		answers.put(APIConst.TAG_REPORT, panel.name);
		answers.put(APIConst.TAG_RESULT, panel.name);
		answers.put(APIConst.TAG_VERSION_NUMBER, panel.versionNumber);
		answers.put("type", String.valueOf(panel.versionType));
		
		new VersionProperDlg(panel.frame, panel.server, panel.versionType, expireMethod, expireTime, answers);
		panel.refresh();
		// selectedRow must still be in range after refresh, or JTable throws
		// IllegalArgumentException.
		panel.table.setRowSelectionInterval(panel.selectedRow, panel.selectedRow);
		panel.lastRow = panel.selectedRow;
	}
}
