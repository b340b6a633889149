/*
 * Forwards each action event it receives, unchanged, to localCBM_actionPerformed on the MainFrame
 * given at construction.
 */
package jet.client.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainFrame_localCBM_actionAdapter implements ActionListener
{
    MainFrame mainFrame;

    MainFrame_localCBM_actionAdapter(MainFrame adaptee)
    {
        this.mainFrame = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        mainFrame.localCBM_actionPerformed(e);
    }
}
