/*
 * Forwards the OK button's action events to Parameters.onOkClicked, which disposes the dialog.
 */
package jet.client.api.misc;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Parameters_btnOK_actionAdapter implements java.awt.event.ActionListener
{
	Parameters parameters;
	Parameters_btnOK_actionAdapter(Parameters parameters)
	{
		this.parameters = parameters;
	}

	public void actionPerformed(ActionEvent e)
	{
		parameters.onOkClicked(e);
	}
}
