/*
 * Forwards each action event it receives, unchanged, to itemAbout_actionPerformed on the MainFrame
 * given at construction.
 */
package jet.client.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainFrame_itemAbout_ActionAdapter implements ActionListener
{
    MainFrame mainFrame;

    MainFrame_itemAbout_ActionAdapter(MainFrame adaptee)
    {
        this.mainFrame = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        mainFrame.itemAbout_actionPerformed(e);
    }
}
