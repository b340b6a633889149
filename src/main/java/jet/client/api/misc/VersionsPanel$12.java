/*
 * Action listener that forwards every event to its panel's refresh; the event object is not read.
 */
package jet.client.api.misc;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class VersionsPanel$12
 implements ActionListener {

	final VersionsPanel panel;


	VersionsPanel$12(VersionsPanel versionsPanel)
	{
		super();
		panel = versionsPanel;
	}

	public void actionPerformed(ActionEvent actionevent)
	{
		panel.refresh();
	}
}
