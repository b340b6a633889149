/*
 * Forwards only mouse presses to itemOptions_mousePressed on the given MainFrame, while other
 * mouse events fall to MouseAdapter's empty defaults.
 */
package jet.client.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class MainFrame_itemOptions_mouseAdapter extends MouseAdapter
{
    MainFrame mainFrame;

    public void mousePressed(MouseEvent e)
    {
        mainFrame.itemOptions_mousePressed(e);
    }

    MainFrame_itemOptions_mouseAdapter(MainFrame adaptee)
    {
        this.mainFrame = adaptee;
    }
}
