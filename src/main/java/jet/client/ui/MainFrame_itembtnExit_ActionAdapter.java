/*
 * Forwards each action event it receives, unchanged, to itembtnExit_actionPerformed on the
 * MainFrame given at construction.
 */
package jet.client.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainFrame_itembtnExit_ActionAdapter implements ActionListener
{
    MainFrame mainFrame;

    MainFrame_itembtnExit_ActionAdapter(MainFrame adaptee)
    {
        this.mainFrame = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        mainFrame.itembtnExit_actionPerformed(e);
    }
}
