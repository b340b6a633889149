/*
 * Forwards only mouse presses to itemConnect_mousePressed on the given MainFrame, while other
 * mouse events fall to MouseAdapter's empty defaults.
 */
package jet.client.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class MainFrame_itemConnect_mouseAdapter extends MouseAdapter
{
    MainFrame mainFrame;

    public void mousePressed(MouseEvent e)
    {
        mainFrame.itemConnect_mousePressed(e);
    }

    MainFrame_itemConnect_mouseAdapter(MainFrame adaptee)
    {
        this.mainFrame = adaptee;
    }
}
