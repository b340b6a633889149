/*
 * Action listener that forwards every event to its panel's doEdit, the same call VersionsPanel$9
 * makes.
 */
package jet.client.api.misc;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class VersionsPanel$11
 implements ActionListener {

	final VersionsPanel panel;


	VersionsPanel$11(VersionsPanel versionsPanel)
	{
		super();
		panel = versionsPanel;
	}

	public void actionPerformed(ActionEvent actionevent)
	{
		panel.doEdit();
	}
}
