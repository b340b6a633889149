/*
 * Builds and runs the main client window: a toolbar with a URL field, a menu bar, and a tabbed
 * pane holding an explorer tree and three task lists titled Schedule, Active and Completed. The
 * constructors fill the connection fields (host, serverPort, fullPath, sslEnabled, serverUrl) from
 * an input URL or saved options, call initComponents, and may call doConnect. doConnect gets
 * settings from a ConnectionDialog, may save them, and passes the URL to connectTo, which starts a
 * ConnectThread that later calls back onConnected. onConnected and afterShow point the explorer
 * and lists at serverUrl and may start a RefreshThread, which logout stops along with clearing the
 * credentials. The explorerReady and listsReady flags gate refresh, refreshSAC and
 * refreshExplorer, so these do nothing until a server URL has been applied.
 */
package jet.client.ui;

import guitools.GuiUtil;
import guitools.toolkit.JDebug;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import jet.Env;
import jet.JCliResource;
import jet.client.api.APIUtil;
import jet.client.api.JRClient;
import jet.client.api.ResourcePathInfo;
import jet.client.api.gui.ConnectionDialog;
import jet.client.api.gui.JRClientGUI;
import jet.client.api.gui.TaskListHolder;
import jet.client.api.misc.ExplorerTree;
import jet.cs.CSUtil;
import jet.cs.ui.JRButton;
import jet.swingviewer.JReportSwingRunner;
import jet.util.JHelp;

/**
 * This class provide a standard main interface of JReport Server.
 */
public class MainFrame extends JFrame {

    /////////////////////////////////////////////////////////////////
    ///////////////////BEGIN VARIABLE////////////////////////////////
    /////////////////////////////////////////////////////////////////

    //////////////////FOR LOOK AND FEEL///////////////////////////////

    Color activeTitleColor; 


    //////////////////FOR CACHING/////////////////////////////////////

    //Vector for the local viewers
    Vector localViewers;

    /**
     * Set from the auto-refresh option in the two-argument constructor and from the Options
     * dialog; read back through isAutoRefresh.
     */
    boolean autoRefresh = false;

    /**
     * True once a server URL has been applied to the explorer; while false, refreshExplorer does
     * nothing and doRefresh reconnects instead of refreshing.
     */
    boolean explorerReady = false;

    /**
     * Gates refresh and refreshSAC; set together with explorerReady and cleared by ConnectThread
     * and afterShow before each connect.
     */
    boolean listsReady = false;

    boolean unusedFlag1 = false;
    boolean unusedFlag2 = false;
    boolean unusedFlag3 = false;


    /////////////////////TASK LISTS///////////////////////////////////////////

    TaskListHolder scheduledList; //scheduled tab
    TaskListHolder activeList; //Active tab
    TaskListHolder completedList; //Completed tab


    ////////////////////EXPLORER///////////////////////////////////////////

    ExplorerTree explorerTree; //Explorer tab
    JPanel explorerPanel; //explorer panel
    JSplitPane splitPane; //spliter pane to separate JTree and JTable
    Dimension toolbarSize;
    Vector viewer;

    ///////////////////REFRESH THREAD///////////////////////////////////////////
    RefreshThread refreshThread; // thread used in auto-refresh

    /////////////////////////COMPONENTS////////////////////////////////////////

    //MAINMENU
    JPanel contentPane;
    JMenuBar menuBar;
    JMenu fileMenu;
    JMenuItem exitItem;
    JMenu helpMenu;
    JMenuItem aboutItem;
    JMenu openMenu;
    JMenuItem refreshItem;
    JMenuItem changePasswordItem;
    JMenuItem logoutItem;
    JMenu optionMenu;
    JMenuItem relationItem;
    JMenuItem optionsItem;
    JMenuItem connectItem;
    JMenuItem helpItem;
    JMenuItem remoteItem;
    JMenuItem localItem;
    JCheckBoxMenuItem toolbarItem;

    //TOOLBAR
    BorderLayout contentLayout;
    JPanel unusedPanel;
    BorderLayout spareLayout1;
    JLabel initialPathLabel;
    JTextField urlField;
    BorderLayout spareLayout2;
    JPanel toolbarPanel;
    // Tool bar
    JToolBar toolBar;
    ToolBarBorder toolBarBorder;
    ButtonGroup buttonGroup;
    ToolBarButton exitButton;
    ToolBarButton helpButton;
    ToolBarButton logoutButton;
    ToolBarButton connectButton;
    ToolBarButton btnRefresh;

    //TABBEDPANE
    JTabbedPane tabbedPane;
    TitledBorder titleBorder1;
    TitledBorder titleBorder2;
    String unusedString;

    //EXPLORER
    JPanel explorerTab;
    BorderLayout explorerTabLayout;
    JPanel explorerWestPanel; //fake panel for layout
    JPanel explorerEastPanel; //fake panel for layout

    //SCHEDULE
    JPanel schedulePanelWest; //fake panel for layout
    JPanel schedulePanelEast; //fake panel for layout
    BorderLayout scheduleLayout;
    JPanel scheduleSouthPanel; //fake panel for layout
    JPanel scheduleNorthPanel; //fake panel for layout

    JPanel schedulePanel; //schedule panel

    //ACTIVE
    JPanel activeWestPanel; //fake panel for layout
    JPanel activeEastPanel; //fake panel for layout
    BorderLayout activeLayout;
    JPanel activeSouthPanel; //fake panel for layout

    JTable unusedTable1;
    JPanel activePanel;
    JPanel activeNorth; //fake panel for layout
    JRButton unusedButton;

    //COMPLETED
    JPanel completedEast; //fake panel for layout
    JPanel completedWest; //fake panel for layout
    JTable unusedTable2;
    JPanel completedNorth; //fake panel for layout

    BorderLayout unusedLayout3;
    JPanel completedSouth; //fake panel for layout
    JPanel completedPanel;

    JPanel unusedPanel2;
    BorderLayout unusedLayout4;
    JPanel explorerNorthPanel; //fake panel for layout
    JPanel explorerSouthPanel; //fake panel for layout

    JPanel explorerHeaderPanel;
    JLabel labPath;

    //catalog selection
    JPanel catalogPanel;
    JLabel catalogLabel;
    JComboBox catalogBox;


    //////////////VARIABLES///////////////////////

    // the server URL in string, e.g.
    // http://server.example:8888/jreportcli/cli/server_folder
    String serverUrl = null;

    // the host path in string (host and optional port)
    String serverHost = null;
    /**
     * Holds the servlet path from the dialog or the file part of a parsed URL; ConnectThread
     * strips its trailing slashes and compares it with the server's servlet path.
     */
    String fullPath = null;
    //host socket variables
    String host = null;
    // Port number i.e. 8888
    int serverPort = 8888;
    //The username and password to connect to JReport server
    String userName = null;
    /**
     * Cleared together with userName by logout, so a reconnect after logout needs the credentials
     * entered again.
     */
    String password = null;
    // indicate whether the socket is SSL enabled
    boolean sslEnabled = false;
    // indicate whether user has already logged in jReport server
    private boolean loggedIn = false;
    /**
     * When true, a confirmed exit ends the JVM; when false, the frame is only disposed, and
     * initComponents shows the frame itself.
     */
    private boolean standalone = true;

    /////////////////////////TOOL BAR ICONS//////////////////////////////////////////
    //Images are loaded from the "images" folder under the home path.
    static String homePath = Env.homePath.trim();
    static char fileSeparator = File.separatorChar;
    /**
     * Built by plain concatenation, so Env.homePath must end with a separator for the path to land
     * inside the home folder.
     */
    static String logoPath = homePath + "images" + fileSeparator + "logo.gif";
    private String pwPropertiesPath = homePath + "bin" + fileSeparator
            + "pw.properties";
    /**
     * Loaded once when the class is initialized and used as the frame icon.
     */
    public static ImageIcon head = new ImageIcon(logoPath);

    /////////////////////////////////////////////////////////////////
    ///////////////////BEGIN FUNCTION////////////////////////////////
    /////////////////////////////////////////////////////////////////

    void onConnected() {
        // Called by ConnectThread after a successful connect. refreshExplorer acts only if
        // explorerReady is already true, and the two flags are set only if none of these calls
        // throws.
        try {
            refreshExplorer();

            scheduledList.setServerURL(this.serverUrl);
            activeList.setServerURL(this.serverUrl);
            completedList.setServerURL(this.serverUrl);
            explorerReady = true;
            listsReady = true;
        } catch (Exception err) {
            JDebug.WARNING(err);
            JOptionPane.showMessageDialog(this, err, "Error",
                                          JOptionPane.ERROR_MESSAGE);
        }

        // A refresh thread is created only when none is running. The interval option is in seconds
        // with 60 passed as the fallback, so a missing option gives 60000 ms. The thread starts
        // even if setting the interval fails.
        if (refreshThread == null) {
            refreshThread = new RefreshThread(this);
            try {
                // set interval of auto refresh in milliseconds
                refreshThread.setAutoRefInterval(CSUtil.parseInt(UiKit.options.
                        getProperty(UiKit.OPT_PROP_AUTOREFRESH_INTERVAL), 60) *
                                                 1000);
            } catch (Throwable err) {
                JOptionPane.showMessageDialog(this, err.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
            }
            refreshThread.start();
        }
        onPathChanged();
    }

    private void onPathChanged() {
    }

    //Exit action performed
    public void itembtnExit_actionPerformed(ActionEvent e) {
        doExit();
    }

    //Option action performed

    void itemOptions_actionPerformed(ActionEvent e) {
        doOptions();
    }

    //Logout

    void itemLogout_actionPerformed(ActionEvent e) {
        doLogout();
    }

    //Logout
    void btnLogout_actionPerformed(ActionEvent e) {
        doLogout();
    }

    void localCBM_actionPerformed(ActionEvent e) {
        doOpenLocal();
    }

    //reconnect method

    void itemConnect_mousePressed(MouseEvent e) {
        //update the status of window
        serverHost = null;
        // Clears serverHost and logs out, then calls doConnect with changeUrl true, so the dialog
        // is always shown.
        logout();
        this.doConnect(true);
    }

    public void itemRelation_actionPerformed(ActionEvent e) {
        showRelation();
    }

    //Validate my frame
    public void showMainFrame() {
        this.show();
        // With changeUrl false, the dialog appears only if host is empty; otherwise the stored
        // settings are used straight away.
        this.doConnect(false);
    }

    //Component initialization
    private void initComponents() {
        // Every component used here must already exist, so each constructor creates them before
        // calling this method; the toolbar buttons are created here because the constructors leave
        // them null.
        contentPane = (JPanel)this.getContentPane();
        this.setIconImage(head.getImage());

        titleBorder1 = new TitledBorder("");
        titleBorder2 = new TitledBorder("");
        contentPane.setLayout(contentLayout);
        this.setSize(new Dimension(650, 450));
        this.setTitle("JReport Viewer for JReport Enterprise Server");
        //Menu bar
        fileMenu.setText("File");
        exitItem.setText("Exit");
        exitItem.addActionListener(new MainFrame_itembtnExit_ActionAdapter(this));
        helpMenu.setText("Help");
        aboutItem.setText("About JReport Enterprise Viewer");
        aboutItem.addActionListener(new MainFrame_itemAbout_ActionAdapter(this));
        openMenu.setText("Open");
        refreshItem.setText("Refresh");
        // Session-only items start in the loggedIn state, which is false at this point, and are
        // switched later by setLoggedIn.
        refreshItem.setEnabled(loggedIn);
        refreshItem.addActionListener(new MainFrame_btnRefresh_actionAdapter(this));
        changePasswordItem.setText("Change Password");
        changePasswordItem.addActionListener(new MainFrame_itemChangePassword_actionAdapter(this));
        logoutItem.setText("Logout");
        logoutItem.setEnabled(loggedIn);
        logoutItem.addActionListener(new MainFrame_itemLogout_actionAdapter(this));
        optionMenu.setText("Option");
        relationItem.setText("Application Association");
        relationItem.addActionListener(new MainFrame_itemRelation_actionAdapter(this));
        optionsItem.setText("Options");
        optionsItem.addActionListener(new MainFrame_itemOptions_actionAdapter(this));
        connectItem.setText("Connect");
        connectItem.addActionListener(new MainFrame_itemConnect_actionAdapter(this));
        helpItem.setText("Help");
        helpItem.addActionListener(new MainFrame_itemHelp_actionAdapter(this));
        remoteItem.setText("Remote");
        remoteItem.setEnabled(loggedIn);
        remoteItem.addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        remoteRun();
                    }

                }
        );
        localItem.setText("Local");
        localItem.setEnabled(true);
        localItem.addActionListener(new MainFrame_localCBM_actionAdapter(this));
        toolbarItem.setSelected(true);
        toolbarItem.setText("Address & Toolbar");
        toolbarItem.setState(true);
        toolbarItem.addItemListener(new MainFrame_chkToolsBar_itemAdapter(this));
        //address Bar
        initialPathLabel.setText("  Initial Path : ");
        Dimension urlFieldSize = new Dimension(400, 20);
        urlField.setPreferredSize(urlFieldSize);
        // The minimum width is half the frame width; setSize above made the frame 650 wide, so
        // this is 325 pixels.
        urlField.setMinimumSize(new Dimension(this.getWidth() / 2, 20));
        urlField.setMaximumSize(urlFieldSize);
        urlField.setText(null);
        urlField.setEditable(true);
        urlField.addKeyListener(new MainFrame_urlOnEnter_keyListener(this));
        //Tool bar

        //Load the toolbar images from the "images" folder under the home path
        String homePath = Env.homePath.trim();
        char fileSeparator = File.separatorChar;
        String imagesPath = homePath + "images" + fileSeparator;
        ImageIcon move = new ImageIcon(imagesPath + "movebar.gif");
        ImageIcon separator = new ImageIcon(imagesPath + "separator.gif");
        ImageIcon refresh = new ImageIcon(imagesPath + "refresh.gif");
        ImageIcon connect = new ImageIcon(imagesPath + "connect.gif");
        ImageIcon logout = new ImageIcon(imagesPath + "logout.gif");
        ImageIcon help = new ImageIcon(imagesPath + "help.gif");
        ImageIcon exit = new ImageIcon(imagesPath + "exit.gif");
        //Construct Lables
        JLabel labTitle = new JLabel(move);
        JLabel labSe1 = new JLabel(separator);
        JLabel labSe2 = new JLabel(separator);
        JLabel labSe3 = new JLabel(separator);
        JLabel labSe4 = new JLabel(separator);
        //Construct toolbar buttons with images and action listeners
        exitButton = new ToolBarButton(exit, true, "Exit");
        exitButton.setActionCommand("btnExit");
        exitButton.addActionListener(new MainFrame_btnExit_actionAdapter(this));
        helpButton = new ToolBarButton(help, true, "Help");
        helpButton.setActionCommand("btnHelp");
        helpButton.addActionListener(new MainFrame_btnHelp_actionAdapter(this));
        logoutButton = new ToolBarButton(logout, true, "Logout");
        // Logout and Refresh start disabled; setLoggedIn(true) after a successful connect enables
        // them.
        logoutButton.setEnabled(false);
        logoutButton.setActionCommand("btnLogout");
        logoutButton.addActionListener(new MainFrame_btnLogout_actionAdapter(this));
        connectButton = new ToolBarButton(connect, true, "Connect");
        connectButton.setActionCommand("btnConnect");
        connectButton.addActionListener(new MainFrame_btnConnect_actionAdapter(this));
        btnRefresh = new ToolBarButton(refresh, true, "Refresh");
        btnRefresh.setEnabled(false);
        btnRefresh.setActionCommand("btnRefresh");
        btnRefresh.addActionListener(new MainFrame_btnRefresh_actionAdapter(this));

        //add components into main frame
        //Explorer
        explorerTab.setLayout(explorerTabLayout);
        //schedule
        schedulePanel.setLayout(scheduleLayout);
        //Active
        activePanel.setLayout(activeLayout);

        ///////////////ADD COMPONENT////////////////////////////////////////
        //construct Menu bar

        //////FILE///////////////////////////////////////////////
        fileMenu.add(openMenu);
        fileMenu.addSeparator();
        fileMenu.add(connectItem);
        fileMenu.addSeparator();
        fileMenu.add(refreshItem);
        fileMenu.addSeparator();
        fileMenu.add(changePasswordItem);
        fileMenu.add(logoutItem);
        fileMenu.addSeparator();
        fileMenu.add(exitItem);
        ////////////////////HELP//////////////////////////////////////
        helpMenu.add(helpItem);
        helpMenu.addSeparator();
        helpMenu.add(aboutItem);

        menuBar.add(fileMenu);
        menuBar.add(optionMenu);
        menuBar.add(helpMenu);

        this.setJMenuBar(menuBar);
        openMenu.add(remoteItem);
        openMenu.add(localItem);
        optionMenu.add(toolbarItem);
        optionMenu.addSeparator();
        optionMenu.add(relationItem);
        optionMenu.add(optionsItem);

        //Tool bar
        toolbarPanel.setLayout(new BorderLayout());
        contentPane.add(toolbarPanel, BorderLayout.NORTH);
        toolbarPanel.add(toolBar);
        toolBar.setOpaque(true);
        toolBar.add(labTitle);
        toolBar.add(initialPathLabel);
        toolBar.add(urlField);
        toolBar.addSeparator(new Dimension(10, 20));
        toolBar.add(btnRefresh);
        toolBar.add(labSe1);
        toolBar.add(connectButton);
        toolBar.add(labSe2);
        toolBar.add(logoutButton);
        toolBar.add(labSe3);
        toolBar.add(helpButton);
        toolBar.add(labSe4);
        toolBar.add(exitButton);
        btnRefresh.setBorder(null);
        connectButton.setBorder(null);
        logoutButton.setBorder(null);
        helpButton.setBorder(null);
        exitButton.setBorder(null);
        contentPane.add(tabbedPane, BorderLayout.CENTER);

        //Explorer Tab
        serverUrl = null;
        // The explorer starts with a null URL; the real one is applied later by setServerURL in
        // afterShow or refreshExplorerTree.
        explorerTree = new ExplorerTree(this, serverUrl);
        // catalogBox comes from the explorer tree, so it can only be read after the tree exists
        // and before the header layout below uses it.
        catalogBox = this.explorerTree.catBox;
        splitPane.setBackground(activeTitleColor);
        // The strings match JSplitPane.LEFT and RIGHT, placing the tree on the left and the table
        // on the right; 150 pixels is the divider position that refresh restores.
        splitPane.add(explorerTree.getTreejsp(), "left");
        splitPane.add(explorerTree.getExplorerTable(), "right");
        splitPane.setBackground(activeTitleColor);
        splitPane.setDividerLocation(150);

        explorerPanel.setLayout(new BorderLayout());
        explorerHeaderPanel.setLayout(new BorderLayout());
        explorerHeaderPanel.add(this.labPath, BorderLayout.WEST);
        explorerHeaderPanel.add(this.catalogPanel, BorderLayout.EAST);
        catalogPanel.setLayout(new BorderLayout());
        catalogPanel.add(catalogLabel, BorderLayout.WEST);
        catalogPanel.add(catalogBox, BorderLayout.EAST);
        catalogBox.setPreferredSize(new Dimension(150, 20));
        explorerPanel.add(explorerHeaderPanel, BorderLayout.NORTH);
        explorerPanel.add(splitPane, BorderLayout.CENTER);
        explorerTab.add(explorerPanel, BorderLayout.CENTER);
        explorerTab.add(explorerEastPanel, BorderLayout.EAST);
        explorerTab.add(explorerSouthPanel, BorderLayout.SOUTH);
        explorerTab.add(explorerWestPanel, BorderLayout.WEST);
        explorerTab.add(explorerNorthPanel, BorderLayout.NORTH);
        // Tab titles double as keys: refresh and refreshSAC pick which list to reload by comparing
        // getTitleAt with these exact strings, so renaming a tab changes which branch runs.
        tabbedPane.add(explorerTab, "Explorer");
        tabbedPane.add(schedulePanel, "Schedule");
        //Schedule Tab
        scheduledList = JRClientGUI.getScheduledListPanel(this, this.serverUrl);

        //Active Tab
        activeList = JRClientGUI.getActiveListPanel(this, this.serverUrl);

        //Complete Tab
        completedList = JRClientGUI.getCompletedListPanel(this, this.serverUrl);

        //schedule
        schedulePanel.add(scheduleNorthPanel, BorderLayout.NORTH);
        schedulePanel.add(schedulePanelWest, BorderLayout.WEST);
        schedulePanel.add(schedulePanelEast, BorderLayout.EAST);
        schedulePanel.add(scheduleSouthPanel, BorderLayout.SOUTH);
        schedulePanel.add(this.scheduledList.getJListPanel(),
                          BorderLayout.CENTER);

        //Active Tab
        tabbedPane.add(activePanel, "Active");
        activePanel.add(activeList.getJListPanel(), BorderLayout.CENTER);
        activePanel.add(activeNorth, BorderLayout.NORTH);
        activePanel.add(activeWestPanel, BorderLayout.WEST);
        activePanel.add(activeEastPanel, BorderLayout.EAST);
        activePanel.add(activeSouthPanel, BorderLayout.SOUTH);

        tabbedPane.add(completedPanel, "Completed");
        // Every tab switch calls refreshSAC, which reloads the newly selected list only when
        // listsReady is true.
        tabbedPane.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                refreshSAC();
            }
        });

        //complete tab
        completedPanel.setLayout(new BorderLayout());
        completedPanel.add(completedList.getJListPanel(), BorderLayout.CENTER);

        completedPanel.add(completedNorth, BorderLayout.NORTH);
        completedPanel.add(completedWest, BorderLayout.WEST);
        completedPanel.add(completedEast, BorderLayout.EAST);
        completedPanel.add(completedSouth, BorderLayout.SOUTH);

        //set the close operation
        this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        // Centers the frame using the 650x450 size set above, so this must run after setSize.
        updateBounds();
        // A standalone frame is left hidden here and is shown later, for example by showMainFrame.
        if (!standalone)
            this.show();
    }

    public void windowDeiconified(WindowEvent event) {
    }

    //Main window opend
    public void windowOpened(WindowEvent event) {
        afterShow();
    }


    public void windowActivated(WindowEvent event) {

    }

    //Log out
    boolean logout() {
        // Stops the refresh thread and clears the credentials first. Returns true when a server
        // URL is set, even if the server logout throws, or when there is neither a URL nor a
        // session. Returns false only for a logged-in frame with no URL; connectTo treats that as
        // a reason not to start a new connection.
        JDebug.INFO("");
        JDebug.INFO(" Logout...");
        JDebug.INFO(" sUrl....." + serverUrl);
        if (refreshThread != null) {
            refreshThread.exit();
            refreshThread = null;
        }

        this.userName = null;
        this.password = null;
        JRClient client = null;
        if (serverUrl != null && serverUrl.trim().length() > 0) {
            String url = serverUrl;
            try {
                if (loggedIn) {
                    // Log out user
                    JRClient.logout(url);
                    // The tab pane is hidden only after the server logout returns without an
                    // exception.
                    this.tabbedPane.setVisible(false);
                }
            } catch (Exception exc) {
                JDebug.WARNING(exc);
                return true;
            }
            setLoggedIn(false);
            return true;
        } else if (loggedIn) {
            return false;
        }
        return true;

    }

    public void doLogout() {
        try {
            String question = "Are you sure you want to logout?";
            String confirm = "Confirm";
            // logout runs only on YES; closing the dialog counts as NO, and any Throwable is
            // logged.
            if (JOptionPane.showConfirmDialog(this, question,
                                              confirm, JOptionPane.
                                              YES_NO_OPTION) ==
                JOptionPane.YES_OPTION) {
                logout();
            }
        } catch (Throwable e) {
            JDebug.WARNING(e);
        }
    }

    public void closeLocalViewers() {
        JReportSwingRunner viewer = null;
        // Disposes each viewer held in localViewers in order, skipping null entries.
        int imax = localViewers.size();
        for (int i = 0; i < imax; i++) {
            viewer = (JReportSwingRunner)(localViewers.elementAt(i));
            if (viewer != null) {
                viewer.dispose();
            }
        }
    }

    //Help button
    public void doHelp() {
        JHelp.helpLink(1);
    }

    private void afterShow() {
        // Should called right after launcher the client.

        boolean err = false;
        JDebug.INFO("");
        JDebug.INFO("After Showing....");
        JDebug.INFO(" sUrl............" + serverUrl);
        JDebug.INFO(" sSvrHost........" + serverHost);
        JDebug.INFO(" Full path......." + fullPath);
        boolean needConnect = false;

        if (serverUrl == null ||
            serverUrl.trim().length() == 0) {
            needConnect = true;
        }
        JRClient client = null;

        if (needConnect) {
            Connect dlg = new Connect(this, null, null);
            if (dlg.ok) {
                try {
                    URL url = dlg.getURL();
                    int port = url.getPort();
                    serverHost = url.getHost() + (port == -1 ? "" : ":" + port);

                    fullPath = url.getFile();

                    String protocol = null;
                    boolean ssl = dlg.getSSL();
                    if (ssl) {
                        protocol = "https://";
                        // JRClient's SSL flag is set here, before the path lookup below, so it
                        // matches the protocol of the URL being queried.
                        JRClient.setSSL(true);
                    } else {
                        protocol = "http://";
                        JRClient.setSSL(false);
                    }

                    serverUrl = protocol + serverHost + fullPath;

                    ResourcePathInfo rpi = JRClient.getResourcePathInfo(this,
                            serverUrl);

                    String path = rpi.getServletPath();
                    String viewerPath = rpi.getPathInfo();

                    // The result keeps only protocol, host and servlet path; path info after the
                    // servlet is dropped.
                    serverUrl = APIUtil.addURLPath(protocol + serverHost,
                            (path == null ? "" : path));
                } catch (Exception exc) {
                    err = true;
                    JDebug.TRACE(exc, 1);
                    JOptionPane.showMessageDialog(this, exc.getMessage(),
                            "Error", JOptionPane.ERROR_MESSAGE);
                }
                JDebug.INFO(" After connection...");
                JDebug.INFO("  sUrl............" + serverUrl);
                JDebug.INFO("  sSvrHost........" + serverHost);
                JDebug.INFO("  Full path......." + fullPath);

            } else {
                err = true;
                dlg.dispose();
            }
        }

        if (err) {
            urlField.setText("http://");
        } else {
            urlField.setText(serverUrl);
        }
        // Any existing refresh thread is stopped unconditionally, so at most one runs. A new one
        // starts only if the auto-refresh option equals "true" in any letter case.
        explorerReady = false;
        listsReady = false;
        if (refreshThread != null) {
            refreshThread.exit();
            refreshThread = null;
        }
        if (!err) {
            try {
                // The flags are set before the URLs are applied, so they stay true even if one of
                // the setServerURL calls below throws.
                explorerReady = true;
                listsReady = true;
                // set flag of auto refresh
                String autoRefreshValue = UiKit.options.
                           getProperty(UiKit.OPT_PROP_AUTOREFRESH);
                if (autoRefreshValue != null && autoRefreshValue.equalsIgnoreCase("true")) {
                    if (refreshThread == null) {
                        refreshThread = new RefreshThread(this);
                    }
                    try {
                        // set interval of auto refresh in millisecond
                        refreshThread.setAutoRefInterval(CSUtil.parseInt(
                                UiKit.options.
                                getProperty(UiKit.OPT_PROP_AUTOREFRESH_INTERVAL),
                                60) * 1000);
                    } catch (Throwable ex) {
                    JOptionPane.showMessageDialog(this, ex.getMessage(), "Error",
                                                  JOptionPane.ERROR_MESSAGE);
                    }
                    refreshThread.start();

                }
                // The explorer and all three lists receive the same serverUrl, and the explorer
                // tab is made visible afterward.
                explorerTree.setServerURL(this, serverUrl);
                scheduledList.setServerURL(serverUrl);
                activeList.setServerURL(serverUrl);
                completedList.setServerURL(serverUrl);
                explorerTab.setVisible(true);
            } catch (Throwable exc) {
                JDebug.TRACE(exc, 1);
                JOptionPane.showMessageDialog(this, exc.getMessage(), "Error",
                                              JOptionPane.ERROR_MESSAGE);
            }

        }
    }

    //Exit button

    public void doExit() {
        try {
            if (JOptionPane.showConfirmDialog(this,
                                              "Are you sure you want to exit?",
                                              "Confirm",
                                              JOptionPane.YES_NO_OPTION) ==
                JOptionPane.YES_OPTION) {
                // The finally block ends the process or disposes the frame even if closing
                // viewers, clearing temp files or logging out throws.
                try {
                    closeLocalViewers();
                    clearTempFiles();
                    logout();
                } finally {
                    if (standalone) {
                        System.exit(0);
                    } else {
                        dispose();
                    }
                }

            }
        } catch (Throwable err) {
            JDebug.WARNING(err);
        }
    }

    public void itemAbout_actionPerformed(ActionEvent e) {
        // Centers the dialog over the frame: a 650x450 frame at (100,50) and a 300x200 dialog give
        // the location (275,175).
        MainFrame_AboutBox dlg = new MainFrame_AboutBox(this);
        Dimension dlgSize = dlg.getPreferredSize();
        Dimension frmSize = this.getSize();
        Point loc = this.getLocation();
        dlg.setLocation( (frmSize.width - dlgSize.width) / 2 + loc.x,
                        (frmSize.height - dlgSize.height) / 2 + loc.y);
        dlg.setModal(true);
        dlg.pack();
    }



    //Refresh button
    void btnRefresh_actionPerformed(ActionEvent e) {
        try {
            // Refreshes only the selected tab, and nothing happens until listsReady is true.
            refresh();
        } catch (Exception err) {
            JDebug.WARNING(err);
        }
    }

    //Exit action
    void btnExit_actionPerformed(ActionEvent e) {
        doExit();
    }

    //Change password
    void itemChangePassword_actionPerformed(ActionEvent event) {
        JFrame frame = GuiUtil.getFrame(this);
        JRClientGUI.changePasswordByDialog(frame, serverUrl, true);
    }

    void emptyAction(ActionEvent e) {

    }

    //Center the frame on the screen
    private void updateBounds() {
        // Centers the frame on the screen: on a 1920x1080 screen a 650x450 frame goes to
        // (635,315).
        Dimension dialogSize = this.getSize();
        int h = dialogSize.height / 7;
        int top = dialogSize.height - h - 1;
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        this.setBounds( (screenSize.width - dialogSize.width) / 2,
                       (screenSize.height - dialogSize.height) / 2,
                       dialogSize.width,
                       dialogSize.height);

    }


    /**
     * Both arguments are ignored; the title is updated from the server's queue state.
     */
    public void curPathChanged(String path, boolean noExecute) {
        try {
            updateTitle();
            onPathChanged();
        } catch (Exception e) {
            JDebug.WARNING(e);
            JOptionPane.showMessageDialog(this, e.getMessage(), "Error",
                                          JOptionPane.ERROR_MESSAGE);
        }
    }

    void itemOptions_mousePressed(MouseEvent e) {
        doOptions();
    }

    public void doView(String path) {

    }

    public void keyReleased(KeyEvent e) {

    }

    /**
     * Does nothing until explorerReady is set. onConnected reaches this while ConnectThread has
     * the flag false, so that call has no effect; ConnectThread then calls refreshExplorerTree
     * directly, which does not check the flag.
     */
    public void refreshExplorer() {
        //update the content of explorer Tree
        if (explorerReady) {
            try {
                refreshExplorerTree();
            } catch (Exception err) {
                JDebug.WARNING(err);
                JOptionPane.showMessageDialog(this, err.getMessage(), "Error",
                                              JOptionPane.ERROR_MESSAGE);
            }
        }

    }

    void refreshExplorerTree() throws IOException {
        this.urlField.getCursor();
        // Marks the tree as refreshing, resets its initial folder path to serverUrl and reapplies
        // the URL. The tree's current scroll pane and table are then put back into the split
        // pane's left and right slots, and its catalog vector is emptied.
        explorerTree.isRefresh = true;
        explorerTree.initPathofFolderFiles = serverUrl;
        explorerTree.setServerURL(this, this.serverUrl);
        splitPane.add(explorerTree.getTreejsp(), "left");
        splitPane.add(explorerTree.getExplorerTable(), "right");
        explorerTree.vCat.removeAllElements();
        onPathChanged();
    }

    public void windowIconified(WindowEvent e) {
    }

    public void focusGained(FocusEvent e) {
        // Selecting the whole URL means typing replaces it rather than appending to it.
        urlField.selectAll();
    }

    public void viewLocal(String path) {
        try {
            // The same path is passed as both arguments; on failure, the dialog title is the
            // exception message.
            JRClientGUI.viewLocalResult(path, path);
        } catch (Exception e) {
            JDebug.WARNING(e);
            JOptionPane.showMessageDialog(this, JCliResource.
                                          getDlgText("Public", "error") +
                                          " - " + path, e.getMessage(),
                                          JOptionPane.ERROR_MESSAGE);
        }
    }

    public boolean doConnect(boolean changeUrl) {
        JDebug.INFO("");
        JDebug.INFO("Do Connect...");
        JDebug.INFO(" Host of Server..." + this.serverHost);
        JDebug.INFO(" Full Path........" + this.fullPath);
        // The last argument is true when a non-blank host is already known.
        ConnectionDialog dlg = new ConnectionDialog(this, host, serverPort,
                fullPath, sslEnabled, userName, password,
                (host != null &&
                 host.trim().length() > 0));
        // The dialog is shown when changeUrl is true or no host is known; otherwise it is marked
        // OK, and the stored settings are reused without showing it.
        if (changeUrl || host == null || host.trim().length() == 0) {
            dlg.show();
        } else {
            dlg.isOK = true;
        }
        if (dlg.isOK()) {
            try {
                host = dlg.getHost(); // Server name
                serverPort = dlg.getPort(); // Get entered port
                fullPath = dlg.getServletPath(); // Get servlet path
                sslEnabled = dlg.isEnableSSL(); // Is enable SSL
                userName = dlg.getUserName();
                password = dlg.getPassword();

                boolean saveOptions = dlg.isRememberUrl();
                // Settings are saved only when the user asks to remember the URL; a null host or
                // path is stored as an empty string.
                if (saveOptions) {
                    //Save the changed settings to options.
                    UiKit.options.put(UiKit.OPT_PROP_SERVER_NAME,
                                      (host == null ? "" : host));
                    UiKit.options.put(UiKit.OPT_PROP_SERVER_SERVLETPATH,
                                      (fullPath == null ? "" : fullPath));
                    UiKit.options.put(UiKit.OPT_PROP_SERVER_PORT,
                                      String.valueOf(serverPort));
                    UiKit.options.put(UiKit.OPT_PROP_SOCKET_SSL,
                                      (sslEnabled ? "true" : "false"));
                    UiKit.saveOptions();
                }

                String protocol = "http";
                if (sslEnabled) {
                    protocol = "https";
                }
                URL urlObj = new URL(protocol, host, serverPort, fullPath);

                JDebug.INFO(" New connection info...");
                JDebug.INFO(" Host of Server..." + host);
                JDebug.INFO(" Full Path........" + fullPath);
                JDebug.INFO(" sUrl............." + urlObj);

                serverUrl = urlObj.toString();
                urlField.setText(serverUrl);

                // serverUrl is assigned just before, so connectTo sees the same string and skips
                // its logout step; its false result means only that the connection continues on
                // another thread.
                return this.connectTo(this.serverUrl);
            } catch (Exception e) {
                JDebug.WARNING(e);
                JOptionPane.showMessageDialog(this, e.getMessage(), "Error",
                                              JOptionPane.ERROR_MESSAGE);
                // A URL that cannot be built is reported, and true is returned without starting a
                // connection.
                return true;
            }

        } else {
            // A cancel ends the session: viewers are closed, temp files removed and the user
            // logged out. The tab pane is then swapped for a hidden panel, while the connect
            // controls stay enabled for another try.
            JPanel jp = null;
            JLabel lab = null;
            jp = new JPanel();
            lab = new JLabel("Connecting...");
            closeLocalViewers();
            clearTempFiles();
            logout();
            urlField.setEnabled(true);
            connectButton.setEnabled(true);
            connectItem.setEnabled(true);
            contentPane.setVisible(false);
            contentPane.remove(tabbedPane);
            jp.add(lab, BorderLayout.CENTER);
            jp.updateUI();
            jp.setVisible(false);
            contentPane.add(jp, BorderLayout.CENTER);
            contentPane.setVisible(true);
            dlg.dispose();
            return false;
        }
    }

    public void errorOccurs(String error, short level) {
        // errors of level 1 are not shown
        if (level != 1) {
            JOptionPane.showMessageDialog(this, error, "Error",
                                          JOptionPane.ERROR_MESSAGE);
        }
    }

    public void windowClosing(WindowEvent e) {
    }


    private void updateTitle() {
        // Adds a waiting-in-queue suffix to the title when the server reports the user as waiting;
        // any exception leaves the title unchanged.
        if (this.serverUrl != null && this.serverUrl.trim().length() > 0) {
            try {
                if (JRClient.isWaitUser(serverUrl)) {
                    setTitle(JCliResource.getDlgText("Cli", "title") +
                             " - Waiting in queue");
                } else {

                    setTitle(JCliResource.getDlgText("Cli", "title"));
                }
            } catch (Exception ex) {}

        }
    }

    public void doOptions() {
        Options optionDlg = new Options(this);

        // Settings apply only when the dialog is confirmed. With auto-refresh on, the interval in
        // seconds is turned into milliseconds, so 30 becomes 30000. A running thread gets the new
        // interval; otherwise a new thread is started.
        if (optionDlg.ok) {
            this.autoRefresh = optionDlg.isAutoRefresh();
            if (this.autoRefresh) {
                try {
                    int interval = optionDlg.getInterval();

                    if (refreshThread != null) {
                        refreshThread.setAutoRefInterval(interval * 1000);
                    } else {
                        refreshThread = new RefreshThread(this);
                        refreshThread.setAutoRefInterval(interval * 1000);
                        refreshThread.start();
                    }
                } catch (NumberFormatException numExcep) {
                    JDebug.WARNING(numExcep);
                }
            }
            boolean useTimeOut = optionDlg.useSocketTimeout();
            int timeOut = 0;
            if (useTimeOut) {
                timeOut = optionDlg.getSocketTimeout();
            }
            try {

                // A timeout of 0, whether the option is unchecked or 0 is entered, becomes 7200
                // before being passed to JRClient.setSocketTimeout.
                if (timeOut == 0) {
                    timeOut = 7200;
                }
                JRClient.setSocketTimeout(timeOut);
            } catch (Throwable ex) {
                JDebug.WARNING(ex);
            }
            UiKit.saveOptions();
        }
    }


    private boolean connectTo(String url) {
        // Logs out first only when switching to a different URL, and if that logout returns false,
        // no thread is started.
        if (url != null && !url.equals(serverUrl)) {
            if (!logout()) {
                return false;
            }
        }

        Thread thread = new ConnectThread(this, this, url);
        thread.start();
        // Both paths return false, because the outcome is known only later on the ConnectThread.
        return false;
    }


    /**
     * Port is -1 when the typed URL has no port, and that -1 is passed on to JRClient.connect as
     * is. A malformed URL only shows an error and leaves host, port, path and SSL unchanged.
     */
    public void urlOnEnter() {
        String urlTxt = urlField.getText();
        try {
            URL curUrl = new URL(urlTxt);
            host = curUrl.getHost(); // Get the host
            serverPort = curUrl.getPort(); // Get entered port
            fullPath = curUrl.getPath(); // Get servlet path
            // Any protocol other than https, including http, turns SSL off.
            sslEnabled = curUrl.getProtocol().equals("https");
            connectTo(urlTxt);
        } catch (Exception exc) {
            JDebug.WARNING(exc);
            JOptionPane.showMessageDialog(this, exc.getMessage(), "Error",
                                          JOptionPane.ERROR_MESSAGE);
        }
    }

    void setLoggedIn(boolean b) {
        // Keeps the session flag and the five session-only controls in step; the Connect button,
        // menu item and URL field are switched by ConnectThread instead.
        loggedIn = b;
        btnRefresh.setEnabled(b);
        logoutButton.setEnabled(b);
        refreshItem.setEnabled(b);
        logoutItem.setEnabled(b);
        remoteItem.setEnabled(b);
    }


    //Change Password by mouse

    void itemChangePassword_mousePressed(MouseEvent e) {
        JFrame frame = GuiUtil.getFrame(this);
        JRClientGUI.changePasswordByDialog(frame, serverUrl, true);
    }

    //Controls the showing of the tool bar.

    void chkToolsBar_itemStateChanged(ItemEvent e) {
        // Only the toolbar is hidden; the toolbar panel stays in the content pane.
        if (!toolbarItem.isSelected()) {
            this.toolBar.setVisible(false);
        } else {
            this.toolBar.setVisible(true);
        }
    }

    //Reconnect button
    void btnConnect_actionPerformed(ActionEvent e) {
        //update the status of window
        serverHost = null;
        // Keeps host, so the dialog opens filled with the previous server.
        logout();
        this.doConnect(true);
    }

    void itemConnect_actionPerformed(ActionEvent e) {
        //update the status of window
        serverHost = null;
        // Unlike the toolbar button, this also clears host, so the dialog opens with no host and
        // its last argument is false.
        host = null;
        logout();
        this.doConnect(true);
    }


    //Show Relations dialog
    private void showRelation() {
        Relation share = new Relation(GuiUtil.getFrame(this),
                                      "Application Config", -1, true);
    }

    public void createTask() {
    }

    public MainFrame() {
        // The look and feel is set and applied to this frame before any child component is
        // created.
        JRViewer.windowsStyle();
        SwingUtilities.updateComponentTreeUI(this);

        activeTitleColor = UIManager.getColor("InternalFrame.activeTitleGradient");

        ///VARIABLES///////////////////////////////////////////////////
        //Vector for the local viewers
        localViewers = new java.util.Vector();
        this.autoRefresh = false;
        this.explorerReady = false;
        listsReady = false;
        unusedFlag1 = false;
        unusedFlag2 = false;
        unusedFlag3 = false;


        explorerPanel = new JPanel();
        splitPane = new JSplitPane();
        toolbarSize = new Dimension(1, 26);
        viewer = new Vector();
        refreshThread = null;
        /////////////////////////COMPONENTS////////////////////////////////////////

        //MAINMENU


        menuBar = new JMenuBar();
        fileMenu = new JMenu();
        exitItem = new JMenuItem();
        helpMenu = new JMenu();
        aboutItem = new JMenuItem();
        openMenu = new JMenu();
        refreshItem = new JMenuItem();
        changePasswordItem = new JMenuItem();
        logoutItem = new JMenuItem();
        optionMenu = new JMenu();
        relationItem = new JMenuItem();
        optionsItem = new JMenuItem();
        connectItem = new JMenuItem();
        helpItem = new JMenuItem();
        remoteItem = new JMenuItem();
        localItem = new JMenuItem();
        toolbarItem = new JCheckBoxMenuItem();

        //TOOLBAR
        contentLayout = new BorderLayout();
        unusedPanel = new JPanel();
        spareLayout1 = new BorderLayout();
        initialPathLabel = new JLabel();
        urlField = new JTextField();
        spareLayout2 = new BorderLayout();
        toolbarPanel = new JPanel();
        // Tool bar
        toolBar = new JToolBar();
        toolBarBorder = new ToolBarBorder();
        buttonGroup = new ButtonGroup();
        exitButton = null;
        helpButton = null;
        logoutButton = null;
        connectButton = null;
        btnRefresh = null;

        //TABBEDPANE

        tabbedPane = new JTabbedPane();
        unusedString = null;

        //EXPLORER
        explorerTab = new JPanel();
        explorerTabLayout = new BorderLayout();
        scheduleNorthPanel = new JPanel();
        schedulePanelWest = new JPanel();
        schedulePanelEast = new JPanel();
        scheduleSouthPanel = new JPanel();
        //SCHEDULE
        scheduleLayout = new BorderLayout();
        schedulePanel = new JPanel();
        activeWestPanel = new JPanel();
        activeEastPanel = new JPanel();
        activeLayout = new BorderLayout();
        activeSouthPanel = new JPanel();

        unusedTable1 = new JTable();
        activePanel = new JPanel();
        activeNorth = new JPanel();
        unusedButton = new JRButton();

        completedEast = new JPanel();
        completedWest = new JPanel();
        unusedTable2 = new JTable();
        completedNorth = new JPanel();
        unusedLayout3 = new BorderLayout();
        completedSouth = new JPanel();
        completedPanel = new JPanel();


        unusedPanel2 = new JPanel();

        unusedLayout4 = new BorderLayout();
        explorerNorthPanel = new JPanel();
        explorerWestPanel = new JPanel();
        explorerEastPanel = new JPanel();
        explorerSouthPanel = new JPanel();

        explorerHeaderPanel = new JPanel();
        labPath = new JLabel("Path:");
        //catalog selection
        catalogPanel = new JPanel();
        catalogLabel = new JLabel("Catalog: ");
        catalogBox = null;



        //////////////VARIABLES///////////////////////

        serverUrl = null;

        // the host path in string
        serverHost = null;
        fullPath = null;
        //host socket variables
        host = null;
        // Port number i.e. 8888
        serverPort = 8888;
        //The username and password to connect to JReport server
        userName = null;
        password = null;
        // indicate whether the socket is SSL enabled
        sslEnabled = false;
        // indicate whether user has already logged in jReport server
        loggedIn = false;
        standalone = true;
        ///////////////////////////////////////////////////////////////

        try {
            // Window events are enabled so that processWindowEvent receives the close request.
            enableEvents(AWTEvent.WINDOW_EVENT_MASK);

            //init views and components
            initComponents();

            // Connect to the server
            doConnect(false);

        } catch (Exception e) {
            JDebug.WARNING(e);
        }
    }

    protected void processWindowEvent(WindowEvent e) {
        // Closing goes to the confirm-exit flow instead of the default handler. Because super is
        // skipped for this event, the DISPOSE_ON_CLOSE set earlier is not applied, and declining
        // keeps the window open.
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            itembtnExit_actionPerformed(null);
            return;
        } else {
            super.processWindowEvent(e);
        }
    }

    public MainFrame(String inputUrl) {
        // The one-argument form always runs standalone, so it does not connect during
        // construction.
        this(inputUrl, true);
    }

    /**
     * @param inputUrl the server URL, or null to use the saved options
     * @param change whether the frame runs standalone; if false the
     *               connection is started right away
     */
    public MainFrame(String inputUrl, boolean change) {
        super(JCliResource.getDlgText("Cli", "title"));
        JRViewer.windowsStyle();
        SwingUtilities.updateComponentTreeUI(this);

        activeTitleColor = UIManager.getColor("InternalFrame.activeTitleGradient");

        ///VARIABLES///////////////////////////////////////////////////

        //Vector for the local viewers
        localViewers = new java.util.Vector();
        this.autoRefresh = false;
        this.explorerReady = false;
        listsReady = false;
        unusedFlag1 = false;
        unusedFlag2 = false;
        unusedFlag3 = false;

        explorerPanel = new JPanel();
        splitPane = new JSplitPane();
        toolbarSize = new Dimension(1, 26);
        viewer = new Vector();
        refreshThread = null;
        /////////////////////////COMPONENTS////////////////////////////////////////

        //MAINMENU

        menuBar = new JMenuBar();
        fileMenu = new JMenu();
        exitItem = new JMenuItem();
        helpMenu = new JMenu();
        aboutItem = new JMenuItem();
        openMenu = new JMenu();
        refreshItem = new JMenuItem();
        changePasswordItem = new JMenuItem();
        logoutItem = new JMenuItem();
        optionMenu = new JMenu();
        relationItem = new JMenuItem();
        optionsItem = new JMenuItem();
        connectItem = new JMenuItem();
        helpItem = new JMenuItem();
        remoteItem = new JMenuItem();
        localItem = new JMenuItem();
        toolbarItem = new JCheckBoxMenuItem();

        //TOOLBAR
        contentLayout = new BorderLayout();
        unusedPanel = new JPanel();
        spareLayout1 = new BorderLayout();
        initialPathLabel = new JLabel();
        urlField = new JTextField();
        spareLayout2 = new BorderLayout();
        toolbarPanel = new JPanel();
        // Tool bar
        toolBar = new JToolBar();
        toolBarBorder = new ToolBarBorder();
        buttonGroup = new ButtonGroup();
        exitButton = null;
        helpButton = null;
        logoutButton = null;
        connectButton = null;
        btnRefresh = null;

        //TABBEDPANE

        tabbedPane = new JTabbedPane(); //main tab
        unusedString = null;

        //EXPLORER
        explorerTab = new JPanel();
        explorerTabLayout = new BorderLayout();
        scheduleNorthPanel = new JPanel();
        schedulePanelWest = new JPanel();
        schedulePanelEast = new JPanel();
        scheduleSouthPanel = new JPanel();
        //SCHEDULE
        scheduleLayout = new BorderLayout();
        schedulePanel = new JPanel();
        activeWestPanel = new JPanel();
        activeEastPanel = new JPanel();
        activeLayout = new BorderLayout();
        activeSouthPanel = new JPanel();

        unusedTable1 = new JTable();
        activePanel = new JPanel();
        activeNorth = new JPanel();
        unusedButton = new JRButton();

        completedEast = new JPanel();
        completedWest = new JPanel();
        unusedTable2 = new JTable();
        completedNorth = new JPanel();
        unusedLayout3 = new BorderLayout();
        completedSouth = new JPanel();
        completedPanel = new JPanel();

        unusedPanel2 = new JPanel();
        unusedLayout4 = new BorderLayout();
        explorerNorthPanel = new JPanel();
        explorerWestPanel = new JPanel();
        explorerEastPanel = new JPanel();
        explorerSouthPanel = new JPanel();

        explorerHeaderPanel = new JPanel();
        labPath = new JLabel("Path:");
        //catalog selection
        catalogPanel = new JPanel();
        catalogLabel = new JLabel("Catalog: ");
        catalogBox = null;


        //////////////VARIABLES///////////////////////

        serverUrl = null;

        // the host path in string
        serverHost = null;
        fullPath = null;
        //host socket variables
        host = null;
        // Port number i.e. 8888
        serverPort = 8888;
        //The username and password to connect to JReport server
        userName = null;
        password = null;
        // indicate whether the socket is SSL enabled
        sslEnabled = false;
        // indicate whether user has already logged in jReport server
        loggedIn = false;
        // change sets both standalone mode and whether doConnect runs at the end of this
        // constructor.
        standalone = change;
        ///////////////////////////////////////////////////////////////

        // Initialize the program
        JDebug.INFO("");
        JDebug.INFO("Creating CliToolsFrm...");
        JDebug.INFO(" Operating System..." +
                    System.getProperty("os.name").
                    toString());

        // Init help resources
        JHelp.initHelp();

        try {
            // set flag of auto refresh
            autoRefresh = "true".equals(UiKit.options.
                                        getProperty(UiKit.OPT_PROP_AUTOREFRESH));
        } catch(Throwable err) {
            JDebug.WARNING(err);
            autoRefresh = false;
        }

        boolean useTimeOut = "true".equals(UiKit.options.
                                           getProperty(UiKit.
                OPT_PROP_USE_TIMEOUT));
        int timeOut = 0;
        if (useTimeOut) {
            try {
                // A missing or non-numeric timeout is logged and leaves 0, which becomes 7200
                // below.
                timeOut = Integer.parseInt(UiKit.options.getProperty(UiKit.OPT_PROP_SOCKET_TIMEOUT));
            } catch (Throwable ex) {
                JDebug.WARNING(ex);
            }
        }
        try {

            if (timeOut == 0) {
                timeOut = 7200;
            }
            JRClient.setSocketTimeout(timeOut);
        } catch (Throwable ex) {
            JDebug.WARNING(ex);
        }

        JDebug.INFO(" autorefresh..." + autoRefresh);
        JDebug.INFO(" input URL....." + inputUrl);

        if (inputUrl != null) {
            try {

                // Attempt to create a URL... to know whether it's a URI or not
                URL url = new URL(inputUrl.trim());
                // With no port in the input URL, serverPort becomes -1 and serverHost is the bare
                // host name; getFile keeps any query string in fullPath.
                serverPort = url.getPort();
                serverHost = url.getHost() +
                             (serverPort == -1 ? "" : ":" + serverPort);

                host = url.getHost();
                fullPath = url.getFile();

                String protocol = null;

                // retrieve the protocol the URL used

                if (url.getProtocol().equals("https")) {
                    protocol = "https://";
                    JRClient.setSSL(true);
                    sslEnabled = true;
                } else {
                    protocol = "http://";
                    JRClient.setSSL(false);
                    sslEnabled = false;
                }
                serverUrl = protocol + serverHost + fullPath;

                JDebug.INFO(" sSvrHost...." + serverHost);
                JDebug.INFO(" sPath......." + fullPath);
                JDebug.INFO(" URL........." + inputUrl);
            } catch (MalformedURLException malformedurl) {
                JDebug.INFO(" The URL inupt is invalid." +
                            malformedurl.getMessage());

                // Set default values
                serverUrl = null;
                serverHost = null;
                fullPath = null;

            }
        } else {
            // Without an input URL, the server URL is rebuilt from saved options, and nothing is
            // set unless both name and port are non-blank.
            String path = UiKit.options.getProperty(UiKit.OPT_PROP_SERVER_PATH);
            String name = UiKit.options.getProperty(UiKit.OPT_PROP_SERVER_NAME);
            String port = UiKit.options.getProperty(UiKit.OPT_PROP_SERVER_PORT);
            String servletPath = UiKit.options.getProperty(UiKit.OPT_PROP_SERVER_SERVLETPATH);

            JDebug.INFO(" Getting URL options....");
            JDebug.INFO("  Host of Server..." + name);
            JDebug.INFO("  Port............." + port);
            JDebug.INFO("  Path of Servlet.." + servletPath);

            // Is path has not been set
            if (path == null) {
                path = "";
            }
            if (name != null && port != null && name.trim().length() != 0 &&
                port.trim().length() != 0) {

                boolean useSsl = "true".equals(UiKit.options.
                                          getProperty(UiKit.OPT_PROP_SOCKET_SSL));
                if (useSsl) {
                    // If enabling SSL fails, the process exits with status -1.
                    if (!JRClient.setSSL(true)) {
                        System.exit( -1);
                    }
                    sslEnabled = true;
                } else {
                    JRClient.setSSL(false);
                    sslEnabled = false;
                }
                // Append servlet path + path
                if (servletPath == null) {
                    servletPath = "";
                } else {
                    servletPath = servletPath.trim(); // Trim whitespaces
                }
                // Remove the ending slash
                if (servletPath.endsWith("/")) {
                    servletPath = servletPath.substring(0,
                            servletPath.length() - 1);
                }
                // Append / when it doesn't exists in the beginning
                String fpath = servletPath +
                               (!path.startsWith("/") ? "/" + path : path);
                JDebug.INFO(" The fullpath..." + fpath);

                try {
                    URL url = null;
                    if (JRClient.getSSL()) {
                        url = new URL("https", name, Integer.parseInt(port), fpath);
                        serverPort = url.getPort();
                        serverHost = url.getHost() +
                                     (serverPort == -1 ? "" : ":" + serverPort);
                        host = url.getHost();
                        fullPath = url.getFile();
                        serverUrl = "https://" + serverHost + fullPath;
                    }
                    else {
                        url = new URL("http", name, Integer.parseInt(port),fpath);
                        serverPort = url.getPort();
                        serverHost = url.getHost() +
                                     (serverPort == -1 ? "" : ":" + serverPort);
                        host = url.getHost();
                        fullPath = url.getFile();
                        serverUrl = "http://" + serverHost + fullPath;

                    }

                    JDebug.INFO(" sSvrHost...." + serverHost);
                    JDebug.INFO(" sPath......." + fullPath);
                    JDebug.INFO(" URL........." + serverUrl);
                } catch (MalformedURLException malformedurl) {
                    JDebug.INFO(" The URL inupt is invalid." +
                                malformedurl.getMessage());

                    // Set default values
                    serverUrl = null;
                    serverHost = null;
                    host = null;
                    fullPath = null;

                } catch (NumberFormatException numExcep) {
                    // A non-numeric saved port is caught here by Integer.parseInt's exception and
                    // clears the same four fields as a malformed URL.
                    JDebug.INFO(" The port should be a numeric value." +
                                numExcep.getMessage());
                    // Set default values
                    serverUrl = null;
                    serverHost = null;
                    host = null;
                    fullPath = null;
                }
            }
        }
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);

        //init views and components
        try {
            initComponents();

            // Only a non-standalone frame connects right away; a standalone one connects later
            // through showMainFrame or afterShow.
            if (!change) {
                doConnect(false);
            }

        } catch (Exception e) {
            JDebug.WARNING(e);
        }
    }

    public void windowDeactivated(WindowEvent e) {
    }

    public void doChangePassword() {
        JFrame frame = GuiUtil.getFrame(this);
        JRClientGUI.changePasswordByDialog(frame, serverUrl, true);
    }

    public boolean isAutoRefresh() {
        return this.autoRefresh;
    }

    public void doRefresh() {
        // Before the explorer is ready, the stored URL is reconnected instead of refreshed.
        if (explorerReady) {
            refresh();
        } else {
            try {
                this.urlField.setText(serverUrl);
                this.connectTo(serverUrl);
            } catch (Exception exc) {
                JDebug.WARNING(exc);
                JOptionPane.showMessageDialog(this, exc.getMessage(), "Error",
                        JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    void remoteRun() {
        explorerTree.doAdvRun();
    }

    public void focusLost(FocusEvent e) {
    }


    protected void refreshSAC() {
        if (listsReady) {
            try {
                // Reloads the list behind the selected tab; the Explorer tab only gets its divider
                // reset to 150 pixels. With no tab selected, the index is -1 and getTitleAt
                // throws, which the catch reports in a dialog.
                int index = tabbedPane.getSelectedIndex();

                String label = tabbedPane.getTitleAt(index);
                if (label.equals("Active")) {
                    activeList.refreshList();
                } else if (label.equals("Completed")) {
                    completedList.refreshList();
                } else if (label.equals("Schedule")) {
                    scheduledList.refreshList();
                } else {
                    splitPane.setDividerLocation(150);
                }
            } catch (Exception err) {
                JDebug.WARNING(err);
                JOptionPane.showMessageDialog(this, err.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
            }

        }
    }

    /**
     * setPathLabel
     * Adds the path to the JLabel in the upper left hand corner of the panel.
     * <p>
     * 
     * @param path String
     */
    public void setPathLabel(String path) {
        if (labPath == null) {
            return;
        }
        labPath.setText("Path:   " + path);
    }

    public void doOpenLocal() {
        // The string is the chooser's starting directory: a folder named openLocal under the
        // working directory if it exists, and the default directory otherwise.
        JFileChooser fileChooser = new JFileChooser("openLocal");
        JRFileFilter filter = new JRFileFilter();

        // substring(1) strips the dot, so the filter receives "rst".
        filter.addExtension(".rst".substring(1));
        fileChooser.setFileFilter(filter);
        int returnVal = fileChooser.showOpenDialog(this);
        // Only cancel is checked here; other results fall through to the null checks on the
        // selected file.
        if (returnVal == JFileChooser.CANCEL_OPTION) {
            return;
        }
        String importImagePath = null;
        if (fileChooser.getSelectedFile() != null
                && fileChooser.getSelectedFile().getPath() != null) {
            importImagePath = fileChooser.getSelectedFile().getPath();
        }
        if (importImagePath == null) {
            return;
        } else {
            viewLocal(importImagePath);
        }
    }

    public void refresh() {
        //update the content of lists
        if (listsReady) {
            try {
                int index = tabbedPane.getSelectedIndex();

                String label = tabbedPane.getTitleAt(index);
                if (label.equals("Active")) {
                    activeList.refreshList();
                } else if (label.equals("Completed")) {
                    completedList.refreshList();
                } else if (label.equals("Schedule")) {
                    scheduledList.refreshList();
                } else if (label.equals("Explorer")) {
                    refreshExplorer();
                    this.splitPane.setDividerLocation(150);
                }
            } catch (Exception err) {
                JDebug.WARNING(err);
                JOptionPane.showMessageDialog(this, err.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    private void clearTempFiles() {
        //do some filename process
        String homePath = Env.homePath.trim();
        char fileSeparator = File.separatorChar;
        // The .xml and FolderFiles.txt names are built from JRClient's current user and placed
        // directly under the home folder, while the temp folder is homePath followed by "temp".
        String xmlPath = homePath + fileSeparator + JRClient.getUser() + ".xml";
        String user = JRClient.getUser();
        String folderPath = homePath + fileSeparator + user + "FolderFiles.txt";
        // clean the temp file, except cpu.reg
        String picPath = homePath + "temp" + fileSeparator;
        File tempPath = new File(picPath);
        // Nothing is deleted unless the temp folder exists; the two user files are removed only in
        // that case.
        if (tempPath.exists()) {
            int i = 0;
            String temp = null;
            int length = (tempPath.list()).length;

            File apixmlfile = new File(xmlPath);
            File folderPathfile = new File(folderPath);
            File[] pics = new File[length];
            pics = tempPath.listFiles();
            for (i = 0; i < length; i++) {
                temp = pics[i] + "";
                // Compares full path strings ignoring case, so only cpu.reg directly inside the
                // temp folder is kept.
                if (temp.equalsIgnoreCase(picPath + "cpu.reg")) {
                    continue;
                }
                pics[i].delete();

            }
            apixmlfile.delete();
            folderPathfile.delete();
        }

    }
}
