/*
 * Shows a borderless window owned by the main frame, holding an image read from images/viewer.gif
 * under the home path, framed by a one-pixel black line and centred on the screen. The constructor
 * sizes the label to the icon, positions and shows the window, then calls start(). start() runs
 * run() on a new thread, which creates a Hourmeter with the value 4000 and this object as its
 * AlarmClock. clock(), also reached through exit(), disposes the window and shows the main frame.
 * scrolled() ends the hourmeter loop without closing the window.
 */
package jet.client.ui;

import guitools.toolkit.AlarmClock;
import guitools.toolkit.Hourmeter;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ComponentEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

import jet.Env;

public class TitlePage extends Window
    implements Runnable, AlarmClock
{

    private MainFrame frame;
    private JRViewer viewer;
    private boolean closing;
    private Hourmeter hourmeter;
    private JLabel label;
    /**
     * The static block joins "images" straight onto this value with no separator, so homePath must
     * already end with one for the icon to load.
     */
    static String homePath = Env.homePath.trim();
    static char fileSeparator;
    static String viewerIconPath;

    void stopHourmeter()
    {
        if(hourmeter != null)
        {
            hourmeter.endLoop();
            hourmeter = null;
        }
    }

    public boolean hasFocus()
    {
        return true;
    }

    public void exit()
    {
        clock();
    }

    public TitlePage(MainFrame mainFrame, JRViewer jrViewer)
    {
        super(mainFrame);
        setLayout(null);
        frame = mainFrame;
        viewer = jrViewer;
        label = new JLabel(new ImageIcon(viewerIconPath));
        int iconHeight = label.getIcon().getIconHeight();
        int iconWidth = label.getIcon().getIconWidth();
        label.setMaximumSize(new Dimension(iconWidth, iconHeight));
        label.setMinimumSize(new Dimension(iconWidth, iconHeight));
        label.setSize(new Dimension(iconWidth, iconHeight));
        label.setBorder(BorderFactory.createLineBorder(Color.black, 1));
        add(label);
        updateBounds();
        // On non-Windows systems, pack() creates the native peer and removeNotify() releases it
        // again before setVisible(true) shows the window. A missing os.name property would throw
        // here.
        boolean isWindows = System.getProperty("os.name").indexOf("Windows") != -1;
        if(!isWindows)
            pack();
        if(!isWindows)
            removeNotify();
        setVisible(true);
        start();
    }

    public void clock()
    {
        // Drops the hourmeter reference without calling endLoop, then closes this window and hands
        // control to the main frame.
        hourmeter = null;
        dispose();
        frame.showMainFrame();
    }

    private void updateBounds()
    {
        Dimension labelSize = label.getSize();
        int i = labelSize.height / 7;
        int j = labelSize.height - i - 1;
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres the window at the label's size. For example, a 400x300 icon on a 1280x1024
        // screen gives an origin of (440, 362).
        setBounds((screenSize.width - labelSize.width) / 2, (screenSize.height - labelSize.height) / 2, labelSize.width, labelSize.height);
    }

    protected void processComponentEvent(ComponentEvent e)
    {
        // The main frame is shown only while closing is set.
        if(e.getID() == ComponentEvent.COMPONENT_SHOWN && closing)
        {
            dispose();
            frame.showMainFrame();
        }
        super.processComponentEvent(e);
    }

    public void start()
    {
        (new Thread(this)).start();
    }

    public void run()
    {
        setVisible(true);
        show();
        hourmeter = new Hourmeter(4000L, this);
        hourmeter.start();
    }

    public void scrolled()
    {
        stopHourmeter();
    }

    static 
    {
        fileSeparator = File.separatorChar;
        viewerIconPath = homePath + "images" + fileSeparator + "viewer.gif";
    }
}
