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

/**
 * Splash window showing the viewer icon centred on screen; it closes itself after a timed delay
 * and then shows the main frame.
 */
public class TitlePage extends Window
    implements Runnable, AlarmClock
{

    private MainFrame frame;
    private JRViewer viewer;
    private boolean closing;
    private Hourmeter hourmeter;
    private JLabel label;
    static String homePath = Env.homePath.trim();
    static char fileSeparator;
    static String viewerIconPath;

    /**
     * Safe to call repeatedly: the null check makes later calls do nothing.
     */
    void stopHourmeter()
    {
        if(hourmeter != null)
        {
            hourmeter.endLoop();
            hourmeter = null;
        }
    }

    /**
     * Always reports focus, whatever the real focus state.
     */
    public boolean hasFocus()
    {
        return true;
    }

    public void exit()
    {
        clock();
    }

    /**
     * The icon size fixes the window size, so the label must be sized before updateBounds reads
     * it.
     */
    public TitlePage(MainFrame mainframe, JRViewer jrviewer)
    {
        super(mainframe);
        setLayout(null);
        frame = mainframe;
        viewer = jrviewer;
        label = new JLabel(new ImageIcon(viewerIconPath));
        int i = label.getIcon().getIconHeight();
        int j = label.getIcon().getIconWidth();
        label.setMaximumSize(new Dimension(j, i));
        label.setMinimumSize(new Dimension(j, i));
        label.setSize(new Dimension(j, i));
        label.setBorder(BorderFactory.createLineBorder(Color.black, 1));
        add(label);
        updateBounds();
        // On systems other than Windows the window is packed and then has its native peer released
        // before it is shown.
        boolean flag = System.getProperty("os.name").indexOf("Windows") != -1;
        if(!flag)
            pack();
        if(!flag)
            removeNotify();
        setVisible(true);
        start();
    }

    /**
     * Called when the Hourmeter fires, and also by exit; disposes the splash and hands control to
     * the main frame.
     */
    public void clock()
    {
        hourmeter = null;
        dispose();
        frame.showMainFrame();
    }

    /**
     * Centres the window on the screen at the label's size; for example a 400x300 label on a
     * 1280x1024 screen is placed at (440, 362).
     */
    private void updateBounds()
    {
        Dimension dimension = label.getSize();
        int i = dimension.height / 7;
        int j = dimension.height - i - 1;
        Dimension dimension1 = Toolkit.getDefaultToolkit().getScreenSize();
        setBounds((dimension1.width - dimension.width) / 2, (dimension1.height - dimension.height) / 2, dimension.width, dimension.height);
    }

    protected void processComponentEvent(ComponentEvent componentevent)
    {
        // 102 is the component-hidden event ID; the main frame is shown only while closing is set.
        if(componentevent.getID() == 102 && closing)
        {
            dispose();
            frame.showMainFrame();
        }
        super.processComponentEvent(componentevent);
    }

    public void start()
    {
        (new Thread(this)).start();
    }

    /**
     * Runs on its own thread and starts a 4000 ms Hourmeter that calls clock when it expires.
     */
    public void run()
    {
        setVisible(true);
        show();
        hourmeter = new Hourmeter(4000L, this);
        hourmeter.start();
    }

    /**
     * Stops the countdown, so the splash then stays until exit is called.
     */
    public void scrolled()
    {
        stopHourmeter();
    }

    static 
    {
        // homePath is used without a separator, so it must already end with one.
        fileSeparator = File.separatorChar;
        viewerIconPath = homePath + "images" + fileSeparator + "viewer.gif";
    }
}
