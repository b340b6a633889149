/*
 * Action listener that calls clearPath on the owning tree, reads its currentPath, reloads the
 * explorer through the owner's MainFrame and restores that selection; any exception from the
 * reload or restore is swallowed.
 */
package jet.client.api.misc;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import jet.client.ui.MainFrame;

class ExplorerTree$1 implements ActionListener
{
	final ExplorerTree owner;

	ExplorerTree$1(ExplorerTree et)
	{
		this.owner = et;
	}

	public void actionPerformed(ActionEvent e)
    {
		//current selected page
		owner.clearPath();
		String selectedPage = owner.currentPath;
		
		try{
			((MainFrame)owner.frame).refreshExplorer();
			owner.restoreSelection(selectedPage);
		}
		catch(Exception ex){}
    }
}
