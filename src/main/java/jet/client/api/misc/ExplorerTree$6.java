/*
 * Mouse listener that passes click, press and release events to the owning ExplorerTree's
 * ET_mouseClicked, ET_mousePressed and ET_mouseReleased handlers; enter and exit events are
 * ignored.
 */
package jet.client.api.misc;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

class ExplorerTree$6 implements MouseListener
{
    final ExplorerTree owner;

    public void mouseClicked(MouseEvent e)
    {
        owner.ET_mouseClicked(e);
    }
    public void mousePressed(MouseEvent e)
    {
        owner.ET_mousePressed(e);
    }
    public void mouseReleased(MouseEvent e)
    {
        owner.ET_mouseReleased(e);
    }
    public void mouseEntered(MouseEvent e)
    {}
    public void mouseExited(MouseEvent e)
    {}

    ExplorerTree$6(ExplorerTree et)
	{
		this.owner = et;
	}
}
