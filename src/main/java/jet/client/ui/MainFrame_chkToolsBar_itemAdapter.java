/*
 * Forwards each item selection change, unchanged, to chkToolsBar_itemStateChanged on the MainFrame
 * given at construction.
 */
package jet.client.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class MainFrame_chkToolsBar_itemAdapter implements ItemListener
{
    MainFrame mainFrame;

    MainFrame_chkToolsBar_itemAdapter(MainFrame adaptee)
    {
        this.mainFrame = adaptee;
    }

    public void itemStateChanged(ItemEvent e)
    {
        mainFrame.chkToolsBar_itemStateChanged(e);
    }
}
