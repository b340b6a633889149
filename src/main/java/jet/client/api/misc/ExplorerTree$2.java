/*
 * Action listener holding a mode fixed at construction; each action deletes the owner's selected
 * items and then calls afterDelete with that mode.
 */
package jet.client.api.misc;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExplorerTree$2 implements ActionListener
{
	private final int mode;
	final ExplorerTree owner;

	public void actionPerformed(ActionEvent e)
    {
		owner.deleteSelectedItems();
		owner.afterDelete(mode);
    }

	ExplorerTree$2(ExplorerTree et, int m)
	{
		mode = m;
		this.owner = et;
	}
}
