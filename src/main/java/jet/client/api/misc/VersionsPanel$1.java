/*
 * Action listener that hands every event to its panel's doCreate; the event object itself is not
 * read.
 */
package jet.client.api.misc;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class VersionsPanel$1
 implements ActionListener {

	final VersionsPanel panel;


	VersionsPanel$1(VersionsPanel versionsPanel)
	{
		super();
		panel = versionsPanel;
	}

	public void actionPerformed(ActionEvent actionevent)
	{
		panel.doCreate();
	}
}
