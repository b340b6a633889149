/*
 * Thread that, when started, calls one listener's actionPerformed with a stored event off the
 * caller's thread.
 */
package jet.client.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionThread extends Thread
{
	ActionListener listener = null;
	ActionEvent e;


	public ActionThread(ActionListener l, ActionEvent evt)
	{
		this.listener = l;
		this.e = evt;
	}

	public void run()
	{
		listener.actionPerformed(e);
	}
}
