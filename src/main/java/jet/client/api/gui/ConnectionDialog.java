/*
 * Shows a modal form for the server connection settings (host, port, servlet path, SSL, user name,
 * password and a remember option) and reports what the user entered. The constructor stores the
 * initial values and calls init, which fills the fields, places every component at fixed pixel
 * positions and wires the buttons. Connect sets isOK and closes the dialog, while Cancel only
 * closes it. The caller shows the dialog, which blocks until it closes, then checks isOK and reads
 * the getters, which read the components' current contents rather than the constructor arguments.
 */
package jet.client.api.gui;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import jet.JCliResource;
import jet.cs.CSUtil;
import jet.cs.ui.JRButton;
import jet.util.JHelp;

public class ConnectionDialog extends JDialog
{

    /**
     * Reads the check box at call time, so it reflects the user's last choice, not the useSSL
     * value passed in.
     */
    public boolean isEnableSSL()
    {
        return sslCheckBox.isSelected();
    }

    /**
     * The arguments only seed the form in init; showRemember is set true here, so the remember
     * check box is added and the layout gets its extra 30 pixels.
     */
    public ConnectionDialog(Frame frame, String host, int port, String servletPath, boolean useSSL, 
            String userName, String password, boolean isRememberUrl)
    {
        super(frame);
        isOK = false;
        this.frame = frame;
        this.host = host;
        this.port = port;
        this.servletPath = servletPath;
        this.useSSL = useSSL;
        this.userName = userName;
        this.password = password;
        this.isRememberUrl = isRememberUrl;
        showRemember = true;
        init();
    }

    /**
     * Makes the servlet path start with a slash: a field holding jrserver returns /jrserver,
     * /jrserver is returned unchanged, and an empty field returns /. The result is also written
     * back into the servletPath field.
     */
    public String getServletPath()
    {
        servletPath = servletPathField.getText();
        if(servletPath != null && !servletPath.startsWith("/"))
            servletPath = (new StringBuffer()).append("/").append(servletPath).toString();
        if(servletPath == null)
            return "";
        else
            return servletPath;
    }

    public String getPassword()
    {
        return new String(passwordField.getPassword());
    }

    /**
     * isOK is set before dispose, so when the modal dialog closes the caller already sees the
     * confirmed state.
     */
    protected void onBtnOK(ActionEvent actionevent)
    {
        isOK = true;
        dispose();
    }

    public String getHost()
    {
        return hostField.getText();
    }

    public boolean isRememberUrl()
    {
        return rememberCheckBox.isSelected();
    }

    private void addListeners()
    {
        helpButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent actionevent)
            {
                onBtnHelp(actionevent);
            }

        });
        connectButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent actionevent)
            {
                onBtnOK(actionevent);
            }

        });
        cancelButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent actionevent)
            {
                onBtnCancel(actionevent);
            }

        });
    }

    public boolean isOK()
    {
        return isOK;
    }

    private void init()
    {
        // extra height for the "remember" checkbox row
        int extraHeight = 0;
        if(showRemember)
            extraHeight = 30;
        setTitle(JCliResource.getMessage("CLI_MSG_30_CONNECT"));
        // With a null layout each component is placed only by its own setBounds call, so a new
        // component needs explicit bounds or it stays at zero size.
        getContentPane().setLayout(null);
        // The size is set before setLocationRelativeTo so centring over the frame uses the final
        // height, 330 + 30 = 360 pixels with the remember row.
        setBounds(0, 0, 400, 330 + extraHeight);
        setModal(true);
        setLocationRelativeTo(frame);
        setResizable(false);
        contentPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), JCliResource.getMessage("CLI_MSG_39_BORDERTITLE")));
        hostField.setText(host);
        portField.setText(String.valueOf(port));
        servletPathField.setText(servletPath);
        sslCheckBox.setSelected(useSSL);
        userNameField.setText(userName);
        passwordField.setText(password);
        rememberCheckBox.setSelected(isRememberUrl);
        contentPanel.setLayout(null);
        contentPanel.setBounds(10, 10, 370, 250 + extraHeight);
        noteLabel.setBounds(40, 10, 200, 20);
        hostLabel.setBounds(50, 40, 80, 20);
        hostField.setBounds(140, 40, 180, 20);
        portLabel.setBounds(50, 70, 80, 20);
        portField.setBounds(140, 70, 180, 20);
        servletPathLabel.setBounds(50, 100, 80, 20);
        servletPathField.setBounds(140, 100, 180, 20);
        sslCheckBox.setBounds(140, 130, 180, 20);
        rememberCheckBox.setBounds(140, 160, 200, 20);
        userNameLabel.setBounds(50, 195, 80, 20);
        userNameField.setBounds(140, 195, 180, 20);
        labPassword.setBounds(50, 225, 80, 20);
        passwordField.setBounds(140, 225, 180, 20);
        // The buttons sit on the content pane below the titled panel, so they move down by the
        // same extraHeight that enlarges the panel.
        connectButton.setBounds(110, 270 + extraHeight, 80, 25);
        cancelButton.setBounds(200, 270 + extraHeight, 80, 25);
        helpButton.setBounds(300, 270 + extraHeight, 80, 25);
        addListeners();
        contentPanel.add(hostLabel);
        contentPanel.add(hostField);
        contentPanel.add(portLabel);
        contentPanel.add(portField);
        contentPanel.add(servletPathLabel);
        contentPanel.add(servletPathField);
        contentPanel.add(sslCheckBox);
        contentPanel.add(userNameLabel);
        contentPanel.add(userNameField);
        contentPanel.add(labPassword);
        contentPanel.add(passwordField);
        if(showRemember)
            contentPanel.add(rememberCheckBox);
        getContentPane().add(helpButton);
        getContentPane().add(connectButton);
        getContentPane().add(cancelButton);
        getContentPane().add(contentPanel);
        // Pressing Enter in any field triggers Connect.
        getRootPane().setDefaultButton(connectButton);
    }

    /**
     * Leaves isOK false, so the caller treats this close as a cancel.
     */
    protected void onBtnCancel(ActionEvent actionevent)
    {
        dispose();
    }

    protected void onBtnHelp(ActionEvent actionevent)
    {
        JHelp.helpLink(4);
    }

    /**
     * Parses the port field text through CSUtil.parseInt with -1 as its second argument; the text
     * is read at call time, so a port the user edited replaces the constructor's value.
     */
    public int getPort()
    {
        return CSUtil.parseInt(portField.getText(), -1);
    }

    public String getUserName()
    {
        return userNameField.getText();
    }

    private JPanel contentPanel = new JPanel();
    private JLabel noteLabel = new JLabel(JCliResource.getMessage("CLI_MSG_38_NOTE"));
    private JLabel hostLabel = new JLabel(JCliResource.getMessage("CLI_MSG_31_HOST"));
    private JTextField hostField = new JTextField();
    private JLabel portLabel = new JLabel(JCliResource.getMessage("CLI_MSG_32_PORT"));
    private JTextField portField = new JTextField();
    private JLabel servletPathLabel = new JLabel(JCliResource.getMessage("CLI_MSG_33_SERVLETPATH"));
    private JTextField servletPathField = new JTextField();
    private JCheckBox sslCheckBox = new JCheckBox(JCliResource.getMessage("CLI_MSG_34_SSL"));
    private JLabel userNameLabel = new JLabel(JCliResource.getMessage("CLI_MSG_35_USERNAME"));
    private JTextField userNameField = new JTextField();
    private JLabel labPassword = new JLabel(JCliResource.getMessage("CLI_MSG_36_PASSWORD"));
    private JPasswordField passwordField = new JPasswordField();
    private JCheckBox rememberCheckBox = new JCheckBox("Remember connection information");
    private JRButton helpButton = new JRButton(JCliResource.getMessage("CLI_MSG_3_HELP"));
    private JRButton connectButton = new JRButton(JCliResource.getMessage("CLI_MSG_30_CONNECT"));
    private JRButton cancelButton = new JRButton(JCliResource.getMessage("CLI_MSG_2_CANCEL"));
    private Frame frame = null;
    private String host = null;
    private int port = 8888;
    private String servletPath = null;
    private boolean useSSL = false;
    private String userName = null;
    private String password = null;
    private boolean unusedFlag = false;
    private boolean isRememberUrl = false;
    private boolean showRemember = false;
    /**
     * Also exposed by isOK(); only the Connect button sets it true, so closing the window from its
     * frame leaves it false.
     */
    public boolean isOK = false;

}
