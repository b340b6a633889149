/*
 * Action listener that forwards every event to its panel's doDelete; the event object is not read.
 */
package jet.client.api.misc;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class VersionsPanel$13
 implements ActionListener {

	final VersionsPanel panel;


	VersionsPanel$13(VersionsPanel versionsPanel)
	{
		super();
		panel = versionsPanel;
	}

	public void actionPerformed(ActionEvent actionevent)
	{
		panel.doDelete();
	}
}
