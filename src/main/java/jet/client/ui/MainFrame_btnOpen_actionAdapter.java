package jet.client.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards button action events to MainFrame.remoteRun on the frame given at construction.
 */
class MainFrame_btnOpen_actionAdapter implements ActionListener
{
    MainFrame mainFrame;

    MainFrame_btnOpen_actionAdapter(MainFrame adaptee)
    {
        this.mainFrame = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        mainFrame.remoteRun();
    }
}
