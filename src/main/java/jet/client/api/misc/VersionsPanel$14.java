/*
 * Item listener that keeps amountField and amountButton enabled exactly while amountCheck is
 * selected.
 */
package jet.client.api.misc;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class VersionsPanel$14
 implements ItemListener {

	final VersionsPanel panel;


	VersionsPanel$14(VersionsPanel versionsPanel)
	{
		super();
		panel = versionsPanel;
	}

	/**
	 * Runs on both selection and deselection, and reads amountCheck directly rather than the state
	 * carried by the event.
	 */
	public void itemStateChanged(ItemEvent itemevent)
	{
		if (panel.amountCheck.isSelected())
		{
			panel.amountField.setEnabled(true);
			panel.amountButton.setEnabled(true);
		}
		else
		{
			panel.amountField.setEnabled(false);
			panel.amountButton.setEnabled(false);
		}
	}
}
