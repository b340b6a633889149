/*
 * Forwards each action event it receives, unchanged, to btnExit_actionPerformed on the MainFrame
 * given at construction.
 */
package jet.client.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainFrame_btnExit_actionAdapter implements ActionListener
{
    MainFrame mainFrame;

    MainFrame_btnExit_actionAdapter(MainFrame adaptee)
    {
        this.mainFrame = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        mainFrame.btnExit_actionPerformed(e);
    }
}
