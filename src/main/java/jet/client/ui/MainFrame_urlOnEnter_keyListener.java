/*
 * Calls urlOnEnter on the given MainFrame when Enter is typed, and ignores every key press and key
 * release.
 */
package jet.client.ui;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

class MainFrame_urlOnEnter_keyListener implements KeyListener
{
    MainFrame mainFrame;

    MainFrame_urlOnEnter_keyListener(MainFrame adaptee)
    {
        this.mainFrame = adaptee;
    }

    public void keyTyped(KeyEvent e)
    {
        // AWT reports Enter as the key character '\n' in keyTyped, so other typed characters pass
        // without effect.
        if (e.getKeyChar() == '\n')
        {
            mainFrame.urlOnEnter();
        }
    }

    public void keyPressed(KeyEvent e)
    {}

    public void keyReleased(KeyEvent e)
    {}
}
