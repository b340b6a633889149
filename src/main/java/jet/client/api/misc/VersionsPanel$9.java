/*
 * Action listener that forwards every event to its panel's doEdit, exactly as VersionsPanel$11
 * does.
 */
package jet.client.api.misc;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class VersionsPanel$9
 implements ActionListener {

	final VersionsPanel panel;


	VersionsPanel$9(VersionsPanel versionsPanel)
	{
		super();
		panel = versionsPanel;
	}

	public void actionPerformed(ActionEvent actionevent)
	{
		panel.doEdit();
	}
}
