/*
 * Calls doHelp on the MainFrame given at construction for each action event, dropping the event
 * itself.
 */
package jet.client.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainFrame_btnHelp_actionAdapter implements ActionListener
{
    MainFrame mainFrame;

    MainFrame_btnHelp_actionAdapter(MainFrame adaptee)
    {
        this.mainFrame = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        mainFrame.doHelp();
    }
}
