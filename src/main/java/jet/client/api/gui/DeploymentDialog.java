/*
 * Opens a modal dialog around a DeploySettingPanel for a server address. The address is first
 * checked against the server's servlet path; if the check fails, the dialog shows an error and is
 * disposed without a panel. Otherwise init logs in when no user is signed in, then sizes the
 * dialog to the panel and adds it. The four-argument constructor swaps in a panel built with the
 * extra second string.
 */
package jet.client.api.gui;

import guitools.toolkit.JDebug;

import java.awt.Frame;
import java.net.URL;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import jet.Env;
import jet.JCliResource;
import jet.client.api.JRClient;
import jet.client.api.ResourcePathInfo;
import jet.client.api.misc.DeploySettingPanel;

public class DeploymentDialog extends JDialog
{

    /**
     * Valid only when the address parses as a URL whose path begins with the servlet path from
     * JRClient: with servlet path /jrs, a path /jrs/app passes and /other fails. Any exception,
     * including a failed lookup, is logged and counts as invalid.
     */
    private boolean isValidUrl(String address)
    {
        boolean valid = true;
        try
        {
            ResourcePathInfo pathInfo = JRClient.getResourcePathInfo(frame, address);
            URL url = new URL(address);
            if(url.getPath() == null || !url.getPath().startsWith(pathInfo.getServletPath()))
                valid = false;
        }
        catch(Exception exception)
        {
            JDebug.WARNING(exception);
            valid = false;
        }
        return valid;
    }

    public DeploymentDialog(Frame owner, String address, String extra)
    {
        super(owner);
        Env.checkEnv(null);
        settingPanel = null;
        frame = null;
        url = null;
        extraInfo = null;
        // On a bad address the constructor returns early, leaving settingPanel null and skipping
        // init.
        if(!isValidUrl(address))
        {
            JOptionPane.showMessageDialog(this, "Incorrect address.", "Error", JOptionPane.ERROR_MESSAGE);
            dispose();
            return;
        }
        frame = owner;
        url = address;
        extraInfo = extra;
        settingPanel = new DeploySettingPanel(this, owner, address, extra);
        init();
    }

    public DeploymentDialog(Frame owner, String address, String extra, String extra2)
    {
        this(owner, address, extra);
        // The address is checked a second time, once in the delegated constructor and again here.
        // When it is valid, the panel built by that constructor is replaced, both in the field and
        // in the content pane that init() added it to.
        if(!isValidUrl(address))
        {
            dispose();
            return;
        } else
        {
            getContentPane().remove(settingPanel);
            settingPanel = new DeploySettingPanel(this, owner, address, extra, extra2);
            setSize(settingPanel.getWidth(), settingPanel.getHeight());
            getContentPane().add(settingPanel);
            return;
        }
    }

    private void init()
    {
        String user = JRClient.getUser();
        // A login is attempted only when the stored user name is null or blank; if the login
        // fails, the dialog is disposed before any layout is done.
        if(user == null || user.trim().length() == 0)
            try
            {
                JRClient.login(frame, url);
            }
            catch(Exception exception)
            {
                JDebug.WARNING(exception);
                JOptionPane.showMessageDialog(frame, exception.toString(), "Error", JOptionPane.ERROR_MESSAGE);
                dispose();
                return;
            }
        setModal(true);
        getContentPane().setLayout(null);
        setResizable(false);
        setTitle(JCliResource.getMessage("CLI_MSG_101_DEPLOYMENTSETTINGS"));
        // The dialog takes the panel's own width and height, so the panel has to be sized when it
        // is built.
        setSize(settingPanel.getWidth(), settingPanel.getHeight());
        setLocationRelativeTo(frame);
        getContentPane().add(settingPanel);
    }

    private DeploySettingPanel settingPanel;
    private Frame frame;
    private String url;
    private String extraInfo;
}
