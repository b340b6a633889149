/*
 * Forwards each action event it receives, unchanged, to itemChangePassword_actionPerformed on the
 * MainFrame given at construction.
 */
package jet.client.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainFrame_itemChangePassword_actionAdapter implements ActionListener
{
    MainFrame mainFrame;

    MainFrame_itemChangePassword_actionAdapter(MainFrame adaptee)
    {
        this.mainFrame = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        mainFrame.itemChangePassword_actionPerformed(e);
    }
}
