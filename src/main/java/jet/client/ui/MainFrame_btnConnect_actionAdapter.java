/*
 * Forwards each action event it receives, unchanged, to btnConnect_actionPerformed on the
 * MainFrame given at construction.
 */
package jet.client.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainFrame_btnConnect_actionAdapter implements ActionListener
{
    MainFrame mainFrame;

    MainFrame_btnConnect_actionAdapter(MainFrame adaptee)
    {
        this.mainFrame = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        mainFrame.btnConnect_actionPerformed(e);
    }
}
