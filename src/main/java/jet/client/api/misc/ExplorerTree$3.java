/*
 * Action listener that calls setViewMode(0) on the owning ExplorerTree for each action; the event
 * itself is ignored.
 */
package jet.client.api.misc;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExplorerTree$3 implements ActionListener
{
    final ExplorerTree owner;

    ExplorerTree$3(ExplorerTree et)
    {
        this.owner = et;
    }

    public void actionPerformed(ActionEvent e)
    {
        owner.setViewMode(0);
    }
}
