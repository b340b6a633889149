/*
 * Mouse handler that reacts only to right-button presses: it selects the tree row under the
 * pointer before showing the owner's menu there.
 */
package jet.client.api.misc;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

class ExplorerTree$4 extends MouseAdapter
{
    final ExplorerTree owner;

    public void mousePressed(MouseEvent e)
    {
        if (SwingUtilities.isRightMouseButton(e)){
            // our right button here
            int x = e.getX();
            int y = e.getY();
            int row = owner.tree.getRowForLocation(x, y);
            // getRowForLocation gives -1 when the press is not over a row, and then nothing is
            // selected or shown.
            if (row != -1){
            	owner.tree.setSelectionRow(row);
            	owner.showMenu(x, y, row);
            }
        }
    }

    ExplorerTree$4(ExplorerTree et)
	{
		this.owner = et;
	}
}
