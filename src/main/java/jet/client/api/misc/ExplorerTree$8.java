/*
 * Action listener that forwards each action to the owning ExplorerTree's doSchedule; the event
 * itself is ignored.
 */
package jet.client.api.misc;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExplorerTree$8 implements ActionListener
{
    final ExplorerTree owner;

    ExplorerTree$8(ExplorerTree et)
    {
        this.owner = et;
    }

    public void actionPerformed(ActionEvent e)
    {
        owner.doSchedule();
    }
}
