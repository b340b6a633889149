/*
 * Keeps the MainFrame given at construction but overrides no MouseAdapter method, so every mouse
 * event it receives does nothing.
 */
package jet.client.ui;

import java.awt.event.MouseAdapter;

class MainFrame_chkBoxToolsBar_mouseAdapter extends MouseAdapter
{
    MainFrame mainFrame;

    MainFrame_chkBoxToolsBar_mouseAdapter(MainFrame adaptee)
    {
        this.mainFrame = adaptee;
    }
}
