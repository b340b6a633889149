package jet.client.ui;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.SwingUtilities;

import jet.cs.ui.JRButton;

/**
 * Routes left clicks on the arguments button to the owning Relation, using a mouse listener rather
 * than an action listener so the button state can be checked first.
 */
class Relation_btnArguments_actionAdapter
    implements MouseListener
{
    Relation relation;

    public void mousePressed(MouseEvent mouseevent)
    {
    }

    Relation_btnArguments_actionAdapter(Relation relation1)
    {
        relation = relation1;
    }

    public void mouseClicked(MouseEvent mouseevent)
    {
        if(SwingUtilities.isLeftMouseButton(mouseevent))
        {
            // The source must be a JRButton or this cast throws; clicks on a disabled button are
            // dropped here.
            JRButton jrbutton = (JRButton)mouseevent.getSource();
            if(jrbutton.isEnabled())
                relation.btnArguments_mouseClicked(mouseevent);
        }
    }

    public void mouseReleased(MouseEvent mouseevent)
    {
    }

    public void mouseEntered(MouseEvent mouseevent)
    {
    }

    public void mouseExited(MouseEvent mouseevent)
    {
    }
}
