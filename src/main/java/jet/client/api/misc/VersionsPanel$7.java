/*
 * Action listener that calls its panel's doView with VersionsPanel.VIEW_7. Every exception type
 * caught below is logged through JDebug.WARNING, and its message is then displayed in an error box
 * over panel.parent; nothing is rethrown.
 */
package jet.client.api.misc;

import guitools.toolkit.JDebug;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.MalformedURLException;

import javax.swing.JOptionPane;

import jet.client.api.JRResponseException;
import jet.client.api.TimeoutException;

class VersionsPanel$7
 implements ActionListener {

	final VersionsPanel panel;


	VersionsPanel$7(VersionsPanel versionsPanel)
	{
		super();
		panel = versionsPanel;
	}

	public void actionPerformed(ActionEvent actionevent)
	{
		// MalformedURLException extends IOException, so its clause must stay ahead of the
		// IOException clause, or the compiler reports it as unreachable.
		try
		{
			panel.doView(VersionsPanel.VIEW_7);
		}
		catch (MalformedURLException e)
		{
			JDebug.WARNING(e);
			JOptionPane.showMessageDialog(panel.parent, e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
		}
		catch (IOException e)
		{
			JDebug.WARNING(e);
			JOptionPane.showMessageDialog(panel.parent, e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
		}
		catch (JRResponseException e)
		{
			JDebug.WARNING(e);
			JOptionPane.showMessageDialog(panel.parent, e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
		}
		catch (TimeoutException e)
		{
			JDebug.WARNING(e);
			JOptionPane.showMessageDialog(panel.parent, e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
		}
	}
}
