/*
 * Passes left-button clicks on a JRButton to Relation.btnArguments_mouseClicked, but only while
 * that button is enabled. Right and middle clicks and the other four mouse callbacks do nothing.
 */
package jet.client.ui;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.SwingUtilities;

import jet.cs.ui.JRButton;

class Relation_btnArguments_actionAdapter
    implements MouseListener
{
    Relation relation;

    public void mousePressed(MouseEvent e)
    {
    }

    Relation_btnArguments_actionAdapter(Relation adaptee)
    {
        relation = adaptee;
    }

    public void mouseClicked(MouseEvent e)
    {
        if(SwingUtilities.isLeftMouseButton(e))
        {
            // The cast assumes this listener is registered only on JRButton instances. Any other
            // event source throws ClassCastException.
            JRButton button = (JRButton)e.getSource();
            if(button.isEnabled())
                relation.btnArguments_mouseClicked(e);
        }
    }

    public void mouseReleased(MouseEvent e)
    {
    }

    public void mouseEntered(MouseEvent e)
    {
    }

    public void mouseExited(MouseEvent e)
    {
    }
}
