/*
 * Action listener that calls setViewMode(1) on the owning ExplorerTree for each action; the event
 * itself is ignored.
 */
package jet.client.api.misc;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExplorerTree$14 implements ActionListener
{
    final ExplorerTree owner;

    ExplorerTree$14(ExplorerTree et)
    {
        this.owner = et;
    }

    public void actionPerformed(ActionEvent e)
    {
        owner.setViewMode(1);
    }
}
