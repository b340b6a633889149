/*
 * Main window of an AWT client for a report server: it resolves the server address, shows a
 * catalog tree beside a report list, opens a report's version list or a local result file, and
 * keeps a refresh thread running while connected. The constructor takes the address from its
 * argument or from the stored UiKit options, and init builds the menus and panels. windowOpened
 * then calls afterShow, which registers the listeners and connects, asking the user through a
 * dialog when no address was resolved. Later address changes go through openServer, which logs out
 * of the old server, stops the old refresh thread and hands the resolved servlet URL to the
 * catalog and task lists. serverUrl, serverHost, fullPath, the connected and scheduleReady flags
 * and refreshThread are the state these paths share.
 */
package jet.client.ui;

import guitools.CompHolder;
import guitools.GuiUtil;
import guitools.Movingbar;
import guitools.MsgBox;
import guitools.PageListener;
import guitools.sheetPanel;
import guitools.toolkit.JDebug;
import guitools.toolkit.TextEditor;

import java.awt.CheckboxMenuItem;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.StringTokenizer;
import java.util.Vector;

import jet.JCliResource;
import jet.client.api.APIUtil;
import jet.client.api.JRClient;
import jet.client.api.ResourcePathInfo;
import jet.client.api.gui.CatPanelListener;
import jet.client.api.gui.CatalogPanel;
import jet.client.api.gui.JRClientGUI;
import jet.client.api.gui.TaskListHolder;
import jet.cs.UnknownPath;
import jet.swingviewer.JReportSwingRunner;
import jet.util.JHelp;

/**
 * The main frame of Application CliTools.
 */
public class CliToolsFrm
    extends Frame
    implements ActionListener, WindowListener, CatPanelListener, ItemListener, KeyListener, FocusListener, PageListener
{
  /**
   * Address used for all server calls. Once connected it is rebuilt from the host plus the servlet
   * path the server reports, so it can differ from what was typed. serverHost carries ":port" only
   * when the URL names a port, and fullPath is the URL's file part, so it keeps any query string.
   */
  String                serverUrl        = null;
  String                serverHost       = null;
  String                fullPath         = null;

  MenuBar               menuBar          = new MenuBar();
  Menu                  fileMenu         = new Menu(JCliResource.getMenuLabel("Cli.file"));
  Menu                  viewMenu         = new Menu(JCliResource.getMenuLabel("Cli.view"));
  Menu                  helpMenu         = new Menu(JCliResource.getMenuLabel("Cli.help"));
  Menu                  openMenu         = new Menu(JCliResource.getMenuLabel("Cli.open"));
  MenuItem              remoteItem       = new MenuItem(JCliResource.getMenuLabel("Cli.remote"));
  MenuItem              localItem        = new MenuItem(JCliResource.getMenuLabel("Cli.local"));
  MenuItem              connectItem      = new MenuItem(JCliResource.getMenuLabel("Cli.connect"));
  MenuItem              changePwdItem    = new MenuItem(JCliResource.getMenuLabel("Cli.changepwd"));
  MenuItem              logoutItem       = new MenuItem(JCliResource.getMenuLabel("Cli.logout"));
  MenuItem              exitItem         = new MenuItem(JCliResource.getMenuLabel("Cli.exit"));
  CheckboxMenuItem      toolbarItem      = new CheckboxMenuItem(JCliResource.getMenuLabel("Cli.toolbar"), true);
  CheckboxMenuItem      addressBarItem   = new CheckboxMenuItem(JCliResource.getMenuLabel("Cli.addressbar"), true);
  MenuItem              refreshItem      = new MenuItem(JCliResource.getMenuLabel("Cli.refresh"));
  MenuItem              optionsItem      = new MenuItem(JCliResource.getMenuLabel("Cli.options"));
  MenuItem              tocItem          = new MenuItem(JCliResource.getMenuLabel("Cli.TOC"));
  MenuItem              userGuideItem    = new MenuItem(JCliResource.getMenuLabel("Cli.UG"));
  MenuItem              tutorialItem     = new MenuItem(JCliResource.getMenuLabel("Cli.Tutorial"));
  MenuItem              aboutItem        = new MenuItem(JCliResource.getMenuLabel("Cli.about"));

  CheckButton           refreshButton    = new CheckButton(JCliResource.getDlgText("Cli", "refresh"), false);
  CheckButton           openButton       = new CheckButton(JCliResource.getDlgText("Cli", "open"), false);
  CheckButton           helpButton       = new CheckButton(JCliResource.getDlgText("Public", "help"), false);
  Panel                 buttonPanel      = new Panel();
  CompHolder            toolbarHolder    = new CompHolder(3, 3, CompHolder.BORDERSTYLE_INSET);
  /**
   * Read in init from the button panel's FlowLayout, which is built with a vertical gap of 0.
   */
  int                   vgap             = 0;

  Label                 serverLabel      = new Label(JCliResource.getDlgText("Cli", "jrserver"));
  TextEditor            urlField         = new TextEditor("http://");
  Panel                 urlPanel         = new Panel();
  CompHolder            addressHolder    = new CompHolder(3, 3, CompHolder.BORDERSTYLE_INSET);

  /**
   * The explorer page: the splitter bar, the catalog tree and the report list share explorerPanel
   * under LstPanelLayout. The three task lists are created in init, from the server URL known at
   * that point.
   */
  ListPanel             rptList          = new ListPanel(ListPanel.REPORT_LIST);
  CatalogPanel          catalogPanel     = new CatalogPanel();
  Movingbar             movingBar        = new Movingbar(Movingbar.VERTICAL);
  Panel                 explorerPanel    = new Panel();
  TaskListHolder        scheduledList;
  TaskListHolder        activeList;
  TaskListHolder        completedList;
  sheetPanel            sheet            = new sheetPanel();

  /**
   * Viewers that closeLocalViewers disposes on exit; null entries are skipped.
   */
  Vector                localViewers     = new Vector();

  boolean               autoRefresh      = false;
  /**
   * Set true only after the catalog has accepted a server URL. doRefresh uses it to choose between
   * refreshing and reconnecting.
   */
  boolean               connected        = false;
  boolean               scheduleReady    = false;
  boolean               pending          = false;
  boolean               busy             = false;
  boolean               dirty            = false;

  /**
   * Every path that switches servers calls exit() on this thread and nulls it before starting
   * another, so only the latest thread is referenced.
   */
  RefreshThread         refreshThread    = null;
  /**
   * Read only by windowClosed to decide whether closing the window ends the JVM; the two-argument
   * constructor sets it.
   */
  boolean               exitOnClose      = true;

  /**
   * Resolves serverUrl, serverHost and fullPath from sUrl, or from the server name, port, servlet
   * path and page path options when sUrl is null, and sets JRClient's SSL mode and socket timeout
   * before building the window.
   */
  public CliToolsFrm(String sUrl)
  {
    super(JCliResource.getDlgText("Cli", "title"));

    JDebug.INFO("");
    JDebug.INFO("Creating CliToolsFrm...");
    JDebug.INFO(" Operating System..." + System.getProperty("os.name").toString());

    JHelp.initHelp();

    // get autorefresh
    try
    {
      // A missing or unreadable option leaves auto refresh off. This field is reset again by
      // doOptions.
      String value = UiKit.options.getProperty(UiKit.OPT_PROP_AUTOREFRESH);
      autoRefresh = "true".equals(value);
    }
    catch(Throwable _ignored)
    {
      JDebug.WARNING(_ignored);
      autoRefresh = false;
    }

    // get socket timeout
    boolean bUseTimeout = "true".equals(UiKit.options.getProperty(UiKit.OPT_PROP_USE_TIMEOUT));
    // The timeout stays 0 when the option is off or its value does not parse. setSocketTimeout is
    // still called with that 0, and failures are only logged.
    int nTimeoutInterval = 0;
    if(bUseTimeout)
    {
      try
      {
        String value = UiKit.options.getProperty(UiKit.OPT_PROP_SOCKET_TIMEOUT);
        nTimeoutInterval = Integer.parseInt(value);
      }
      catch(Throwable _ignored)
      {
        JDebug.WARNING(_ignored);
      }
    }
    try
    {
      JRClient.setSocketTimeout(nTimeoutInterval);
    } catch (Throwable _ignore) {JDebug.WARNING(_ignore);}


    JDebug.INFO(" autorefresh..." + autoRefresh);
    JDebug.INFO(" input URL....." + sUrl);

    if(sUrl != null)
    {
      try
      {
        URL url = new URL(sUrl.trim());
        int port = url.getPort();
        serverHost = url.getHost() + ((port == -1) ? "" : ("" + ":" + port));
        fullPath = url.getFile();
        // Any protocol other than https is rebuilt as an http address, with SSL off.
        if (url.getProtocol().equals("https"))
        {
          serverUrl = "https://" + serverHost + fullPath;
          JRClient.setSSL(true);
        }
        else
        {
          serverUrl = "http://" + serverHost + fullPath;
          JRClient.setSSL(false);
        }
        JDebug.INFO(" sSvrHost...." + serverHost);
        JDebug.INFO(" sPath......." + fullPath);
        JDebug.INFO(" URL........." + sUrl);
      }
      catch (MalformedURLException ex)
      {
        JDebug.INFO(" The URL inupt is invalid." + ex.getMessage());
        // All three fields go back to null, so afterShow will show the connect dialog.
        serverUrl = null;
        serverHost = null;
        fullPath = null;
      }
    }
    else  // sUrl is null, get properties from config file
    {
      String sPath;
      String sSvr;
      String sPort;
      String sServletPath;

      sPath = UiKit.options.getProperty(UiKit.OPT_PROP_SERVER_PATH);
      sSvr = UiKit.options.getProperty(UiKit.OPT_PROP_SERVER_NAME);
      sPort = UiKit.options.getProperty(UiKit.OPT_PROP_SERVER_PORT);
      sServletPath = UiKit.options.getProperty(UiKit.OPT_PROP_SERVER_SERVLETPATH);

      JDebug.INFO(" Getting URL options....");
      JDebug.INFO("  Host of Server..." + sSvr);
      JDebug.INFO("  Port............." + sPort);
      JDebug.INFO("  Path of Servlet.." + sServletPath);

      // A missing page path is treated as empty and becomes "/" when joined below.
      if (sPath == null)
        sPath = "";
      // If the server name or port is missing or blank, nothing is resolved and the three fields
      // stay null.
      if(    sSvr == null
          || sPort == null
          || sSvr.trim().length() == 0
          || sPort.trim().length() == 0
          )
      {}
      else // sSvr, sPort are defined
      {
        if(    "true".equals(UiKit.options.getProperty(UiKit.OPT_PROP_SOCKET_SSL))
            )
        {
          // If SSL cannot be turned on, the process ends with status -1 before any window is
          // shown.
          if(!JRClient.setSSL(true))
          {
            System.exit(-1);
          }
        }
        else
        {
          JRClient.setSSL(false);
        }

        String sFullPath;
        if (sServletPath == null)
          sServletPath = "";
        sServletPath = sServletPath.trim();
        // Only one trailing slash is removed, so the join below gives a single slash. Example:
        // servlet path "/jr/" and page path "rpt" give "/jr/rpt".
        if(sServletPath.endsWith("/"))
          sServletPath = sServletPath.substring(0, sServletPath.length() - 1);

        sFullPath = sServletPath + (sPath.startsWith("/") ? sPath : "/" + sPath);
        JDebug.INFO(" The fullpath..." + sFullPath);
        try
        {
          if (JRClient.getSSL())
          {
            // Integer.parseInt can throw NumberFormatException, which is caught below. With an
            // explicit port, getPort returns it, so server "srv" and port "80" give serverHost
            // "srv:80".
            URL url = new URL("https", sSvr, Integer.parseInt(sPort), sFullPath);
            int port = url.getPort();
            serverHost = url.getHost() + ((port == -1) ? "" : ("" + ":" + port));
            fullPath = url.getFile();
            serverUrl = "https://" + serverHost + fullPath;
          }
          else
          {
            URL url = new URL("http", sSvr, Integer.parseInt(sPort), sFullPath);
            int port = url.getPort();
            serverHost = url.getHost() + ((port == -1) ? "" : ("" + ":" + port));
            fullPath = url.getFile();
            serverUrl = "http://" + serverHost + fullPath;
          }
          JDebug.INFO(" sSvrHost...." + serverHost);
          JDebug.INFO(" sPath......." + fullPath);
          JDebug.INFO(" URL........." + serverUrl);
        }
        catch (MalformedURLException ex)
        {
          JDebug.INFO(" The URL inupt is invalid." + ex.getMessage());
          serverUrl = null;
          serverHost = null;
          fullPath = null;
        }
        catch (NumberFormatException ex)
        {
          JDebug.INFO(" The port should be a numeric value." + ex.getMessage());
          serverUrl = null;
          serverHost = null;
          fullPath = null;
        }
      }   // sSvr, sPort are defined
    }

    // init runs last, because it passes serverUrl to the three task list panels.
    init();
  }

public CliToolsFrm(String sUrl, boolean bExitVM)
{
  // exitOnClose is assigned after this(sUrl) has already built the window; it is read only when
  // the window closes.
  this(sUrl); exitOnClose = bExitVM;
}

public void doChangePassword()
{
  JRClientGUI.changePasswordByDialog(GuiUtil.getFrame(this), serverUrl);
}

public void createTask()
{

}

/**
 * When connected, refreshes the explorer if it is the current page, otherwise the schedule. When
 * not connected, it puts serverUrl back in the address field and reopens it, and any error is
 * shown in a message box.
 */
public void doRefresh()
{
  if(connected)
  {
    if(sheet.getCurrentPage() == explorerPanel)
      refreshExplorer();
    else
      refreshSchedule();
  }
  else
  {
    try
    {
      urlField.setText(serverUrl);
      openServer(serverUrl);
    }
    catch(Exception _ex)
    {
      MsgBox.promptError(this, _ex);
    }
  }
}

public boolean beforePageChange(Panel oldPage, Panel newPage)

{
// Every page change is allowed.
return true;
}
public void pageChanged(Panel oldPage, Panel newPage)
{
  JDebug.INFO("*******************pageChanged::newPage=" + newPage + " oldPage=" + oldPage);
}
private void setToolbarVisible(boolean bVisible)
{
  toolbarHolder.setVisible(bVisible);
  // invalidate followed by validate makes the frame lay out again, so the other parts take up the
  // freed space.
  invalidate();
  validate();
}
boolean isToolbarShown()
{
  // Reports the View menu checkbox, which itemStateChanged keeps in step with the toolbar's
  // visibility.
  return toolbarItem.getState();
}
private void setAddressBarVisible(boolean bVisible)
{
  addressHolder.setVisible(bVisible);
  invalidate();
  validate();
}
boolean isAddressBarShown()
{
  return addressBarItem.getState();
}
public void doAbout()
{
  // Builds the about message from fixed arguments filled into the "Cli.about.msg" resource text.
  new MsgBox(this, JCliResource.getMessage("Cli.about.ttl"),
      JCliResource.getMessage("Cli.about.msg",
      new Object[] {"" + 7 + "." + 3 + "." + 0,
      String.valueOf(732)}),
      0);
}
/**
 * Called from windowOpened. Listeners are attached here rather than in init, so no handler runs
 * before the window is open. If no address was resolved, the connect dialog is shown, and its URL
 * is checked against the server before connecting.
 */
private void afterShow()
{
  refreshButton.addActionListener(this);
  openButton.addActionListener(this);
  urlField.addActionListener(this);
  urlField.addKeyListener(this);
  urlField.addFocusListener(this);

  remoteItem.addActionListener(this);
  localItem.addActionListener(this);
  connectItem.addActionListener(this);
  changePwdItem.addActionListener(this);
  logoutItem.addActionListener(this);
  exitItem.addActionListener(this);
  toolbarItem.addItemListener(this);
  addressBarItem.addItemListener(this);
  refreshItem.addActionListener(this);
  optionsItem.addActionListener(this);
  helpButton.addActionListener(this);
  tocItem.addActionListener(this);
  userGuideItem.addActionListener(this);
  tutorialItem.addActionListener(this);
  aboutItem.addActionListener(this);

  catalogPanel.getTreeView().addKeyListener(this);
  rptList.getList().addKeyListener(this);

  boolean bBad = false;
  JDebug.INFO("");
  JDebug.INFO("After Showing....");
  JDebug.INFO(" sUrl............" + serverUrl);
  JDebug.INFO(" sSvrHost........" + serverHost);
  JDebug.INFO(" Full path......." + fullPath);
  if(serverUrl == null || serverUrl.trim().length() == 0)
    bBad = true;

  String sPagePath = null;
  if (bBad)
  {
    // no server given yet, ask the user for one
    CnntDlg cnnt = new CnntDlg(this, null, null);
    if (cnnt.ok)
    {
      try
      {
        URL url = cnnt.getURL();
        int port = url.getPort();
        serverHost = url.getHost() + ((port == -1) ? "" : ("" + ":" + port));
        fullPath = url.getFile();
        String sProtocol = "http://";
        if (cnnt.getSSL())
        {
          sProtocol = "https://";
          JRClient.setSSL(true);
        }
        else
        {
          sProtocol = "http://";
          JRClient.setSSL(false);
        }
        serverUrl = sProtocol + serverHost + fullPath;
        // The server splits the typed address into a servlet path and a page path. serverUrl
        // becomes the scheme and host joined by APIUtil.addURLPath with the servlet path, and the
        // page path is later given to the catalog.
        ResourcePathInfo pathInfo = JRClient.getResourcePathInfo(this, serverUrl);
        String servletPath = pathInfo.getServletPath();
        sPagePath = pathInfo.getPathInfo();
        serverUrl = APIUtil.addURLPath(sProtocol + serverHost, servletPath == null ? "" : servletPath);
        bBad = false;
      }
      catch (Exception exp)
      {
        bBad = true;
        JDebug.TRACE(exp, 1);
        MsgBox.promptError(this, exp);
      }
      JDebug.INFO(" After connection...");
      JDebug.INFO("  sUrl............" + serverUrl);
      JDebug.INFO("  sSvrHost........" + serverHost);
      JDebug.INFO("  Full path......." + fullPath);
    }
    else
      bBad = true;
  }

  if (bBad)
  {
    urlField.setText("http://");
  }
  else
    urlField.setText(serverUrl);

  // Both flags are cleared and any old refresh thread is stopped before a new connection is tried.
  connected = false;
  scheduleReady = false;
  if (refreshThread != null)
  {
    refreshThread.exit();
    refreshThread = null;
  }
  if(!bBad)
  {
    try
    {
      // If this call throws, connected and scheduleReady stay false and the error is shown.
      catalogPanel.setServerURL(serverUrl, sPagePath);

      connected = true;
      scheduleReady = true;
      String sAutoRefresh;
      sAutoRefresh = UiKit.options.getProperty(UiKit.OPT_PROP_AUTOREFRESH);
      if(    sAutoRefresh != null
          && sAutoRefresh.equalsIgnoreCase("true")
          )
      {
        refreshThread = new RefreshThread(this);
        try
        {
          String sAutoRefInterval;
          sAutoRefInterval = UiKit.options.getProperty(UiKit.OPT_PROP_AUTOREFRESH_INTERVAL);
          // The interval option is in seconds and is stored in milliseconds, so "30" becomes
          // 30000. A missing or non-numeric value is ignored, and the thread keeps its own
          // default.
          refreshThread.autoRefInterval = 1000 * Integer.parseInt(sAutoRefInterval);
        }
        catch(Throwable _ignored)
        {}

        // The thread is started even when the interval could not be read.
        refreshThread.start();
      }

      // The task lists are pointed at the server after the flags are set, so a failure here leaves
      // connected true.
      scheduledList.setServerURL(serverUrl);
      activeList.setServerURL(serverUrl);
      completedList.setServerURL(serverUrl);
    }
    catch(Throwable _ex)
    {
      JDebug.TRACE(_ex, 1);
      MsgBox.promptError(this, _ex);
    }
  }
}
public void init()
{
    // Colours and font come from UiKit's shared settings. The frame's own layout is
    // CliToolsFrmLayout, which lays out the toolbar holder, the address holder and the sheet.
    setBackground((Color)UiKit.get("Control Background"));
    setForeground((Color)UiKit.get("Control Foreground"));
    setFont((Font)UiKit.get("Control Font"));

    setLayout(new CliToolsFrmLayout(this));
    fileMenu.add(openMenu);
    openMenu.add(remoteItem);
    openMenu.add(localItem);
    fileMenu.add(connectItem);
    fileMenu.addSeparator();
    fileMenu.add(changePwdItem);
    fileMenu.add(logoutItem);
    fileMenu.addSeparator();
    fileMenu.add(exitItem);

    viewMenu.add(toolbarItem);
    viewMenu.add(addressBarItem);
    viewMenu.addSeparator();
    viewMenu.add(refreshItem);


    viewMenu.addSeparator();
    viewMenu.add(optionsItem);


      helpMenu.add(tocItem);
      helpMenu.addSeparator();
      helpMenu.add(aboutItem);

    menuBar.add(fileMenu);
    menuBar.add(viewMenu);
    menuBar.add(helpMenu);
    setMenuBar(menuBar);

    // Initial position is (40, 40) and size is 570 by 400.
    setBounds(40, 40, 570, 400);

    movingBar.setSize(5, 0);
    catalogPanel.setSize(170, 0);

    FlowLayout fl = new FlowLayout(FlowLayout.LEFT, 0, 0);
    buttonPanel.setLayout(fl);
    vgap = fl.getVgap();
    refreshButton.setSize(45, 40);
    openButton.setSize(45, 40);
    helpButton.setSize(45, 40);
    buttonPanel.add(refreshButton);
    buttonPanel.add(openButton);
    buttonPanel.add(helpButton);
    toolbarHolder.add(buttonPanel);

    urlPanel.setLayout(new UrlPanelLayout(this));
    urlPanel.add(serverLabel);
    urlPanel.add(urlField);
    addressHolder.add(urlPanel);

    LstPanelLayout explorerLayout = new LstPanelLayout(this);
    explorerPanel.setLayout(explorerLayout);
    explorerPanel.add(movingBar);
    explorerPanel.add(catalogPanel);
    explorerPanel.add(rptList);

    movingBar.addListener(explorerLayout);

    // Each task list is created with the serverUrl the constructor resolved, which may still be
    // null; afterShow and openServer give them the final URL.
    scheduledList = JRClientGUI.getScheduledListPanel(this, serverUrl);
    activeList = JRClientGUI.getActiveListPanel(this, serverUrl);
    completedList = JRClientGUI.getCompletedListPanel(this, serverUrl);

    sheet.addPage(JCliResource.getMenuLabel("Cli.expl"), explorerPanel);

    add(toolbarHolder);
    add(addressHolder);
    add(sheet);

    addWindowListener(this);
    catalogPanel.addListener(this);
    rptList.addActionListener(this);

    sheet.showPage(explorerPanel);
    sheet.addPageListener(this);


}
public void actionPerformed(ActionEvent ae)
{
  // Dispatches by comparing the event source by identity with each component.
  Object oSrc = ae.getSource();

  // The title is updated before and after the action, so it reflects the queue state that
  // JRClient.isWaitUser reports once the action is done.
  updateTitle();
  if(oSrc == refreshButton || oSrc == refreshItem)
  {
    doRefresh();
  }
  else if(oSrc == openButton || oSrc == remoteItem)
  {
    // The Open button and the Remote menu item both open the selected report. Events from the list
    // itself carry the report name in their action command.
    doView(rptList.getSelected());
  }
  else if(oSrc == rptList)
    doView(ae.getActionCommand());
  else if(oSrc == urlField)
  {
    String sUrl = urlField.getText();
    try
    {
      String newUrl = skipDots(sUrl);
      urlField.setText(newUrl);
      openServer(newUrl);
    }
    catch(Exception _ex)
    {
      MsgBox.promptError(this, _ex);
    }
  }
  else if(oSrc == localItem)
    doOpenLocal();
  else if(oSrc == connectItem)
    doConnect();
  else if (oSrc == changePwdItem)
    doChangePassword();
  else if(oSrc == logoutItem)
    doLogout();
  else if(oSrc == exitItem)
    doExit();
  else if(oSrc == optionsItem)
    doOptions();
  else if(oSrc == helpButton || oSrc == userGuideItem)
    JHelp.helpLink(2);
  else if(oSrc == tocItem)
    JHelp.helpLink(1);
  else if(oSrc == tutorialItem)
    JHelp.helpLink(3);
  else if(oSrc == aboutItem)
    doAbout();
  // The help button and the help menu items map to fixed JHelp.helpLink topic numbers.
  updateTitle();
}
public void doOpenLocal()
{
  FileDialog fd = new FileDialog(this, JCliResource.getDlgText("Cli", "openLocal"), FileDialog.LOAD);
  // The dialog starts with the "*.rst" filter as its file name.
  fd.setFile("*" + ".rst");
  fd.show();
  String sFile, sPath;
  sPath = fd.getDirectory();
  sFile = fd.getFile();
  // A cancelled dialog returns a null file, and nothing is opened.
  if(sFile != null && sPath != null)
  {
    viewLocal(sPath + sFile);
  }
}
/**
 * Opens the version list dialog for a report in the current catalog, with the cursor set to wait
 * for the duration. An empty list does nothing, and errors are caught, so the hand cursor is
 * always restored.
 */
public void doView(String sSubPath)
{
  rptList.setWaitCursor();
  try
  {
  if(rptList.numberOfItems() > 0) {
    String sPath = rptList.getCurCat();
    // Example: current catalog "/sales/q1.cat" and selection "q1.cat" give sub-path
    // "/sales/q1.cat" with an empty catalog part, while catalog "/sales" and selection "r1" are
    // passed as "/sales" and "r1".
    if(sPath.endsWith(sSubPath)) {
      sSubPath = sPath;
      sPath = "";
    }

    JRClientGUI.getVersionListDialog(this,
                                     APIUtil.makeReportURL(serverUrl, sPath, sSubPath),
                                     sSubPath,
                                     false).show();
  }
  }
  catch(Exception _ex)
  {
    MsgBox.promptError(this, _ex);
  }
  rptList.setHandCursor();
}

/**
 * Catalog panel callback: the report list is reloaded from the catalog's server URL, and the path
 * is passed only when bFile is true, otherwise null.
 */
public void curPathChanged(String sNewPath, boolean bFile)
{
  updateTitle();
  try
  {
    String serverURL = catalogPanel.getServerURL();
    rptList.refreshList(serverURL, bFile ? sNewPath : null);
    updateMenuState();
  }
  catch(Exception _ex)
  {
    MsgBox.promptError(this, _ex);
  }
}
private void updateMenuState()
{
  // Opening a report is enabled only while the list has at least one item.
  if(rptList.numberOfItems() > 0)
  {
    openButton.setEnabled(true);
    remoteItem.setEnabled(true);
  }
  else
  {
    openButton.setEnabled(false);
    remoteItem.setEnabled(false);
  }
}
public void itemStateChanged(ItemEvent ie)
{
  Object oSrc = ie.getSource();
  if(oSrc == toolbarItem)
  {
    setToolbarVisible(toolbarItem.getState());
  }
  else if(oSrc == addressBarItem)
  {
    setAddressBarVisible(addressBarItem.getState());
  }
}
public void doLogout()
{
  logout();
}
/**
 * Stops the refresh thread first, then logs out only when serverUrl is non-blank. A failed logout
 * is only logged, and the connection flags are not changed here.
 */
private void logout()
{
  JDebug.INFO("");
  JDebug.INFO(" Logout...");
  JDebug.INFO(" sUrl....." + serverUrl);

  if (refreshThread != null)
  {
    refreshThread.exit();
    refreshThread = null;
  }

  if (serverUrl != null && serverUrl.trim().length() > 0)
  {
    try
    {
      JRClient.logout(serverUrl);
    }
    catch (Exception ex)
    {
      JDebug.INFO("Logout failed..." + ex.getMessage());
    }
  }
  }
  /**
   * Closes the report viewers, the local viewers and the session. Any throwable is printed, and
   * dispose still runs. dispose fires windowClosed, which ends the JVM when exitOnClose is set.
   */
  public void doExit()
  {
    try
    {
      rptList.closeViewers();
      closeLocalViewers();
      logout();
    }
    catch(Throwable _ex)
    {
      _ex.printStackTrace();
    }
    dispose();
  }
public void viewLocal(String sFile)
{
  try
  {
    // The same path is passed as both arguments, and errors are shown in a box titled with the
    // file name.
    JRClientGUI.viewLocalResult(sFile, sFile);
  }
  catch(Exception _ex)
  {
    JDebug.WARNING(_ex);
    new MsgBox(this, JCliResource.getDlgText("Public", "error")
      + " - " + sFile, _ex.toString(),
      0);
  }
}
public void closeLocalViewers()
{
  JReportSwingRunner vr = null;
  int n = localViewers.size();
  for(int i = 0; i < n; i++) {
    vr = (JReportSwingRunner)localViewers.elementAt(i);
    if(vr != null) {
      vr.dispose();
    }
  }
}
public void doOptions()
{
  // Nothing changes unless the dialog ends with OK.
  OptionsDlg od = new OptionsDlg(this);
  if(od.ok) {
    autoRefresh = od.isAutoRefresh();
    // The interval is given in seconds and multiplied by 1000. A running thread is retimed, and
    // otherwise a new one is started.
    if(autoRefresh) {
      try {
        int intv = od.getInterval();
        if(refreshThread != null) {
          refreshThread.setAutoRefInterval(intv * 1000);
        }
        else {
          refreshThread = new RefreshThread(this);
          refreshThread.setAutoRefInterval(intv * 1000);
          refreshThread.start();
        }
      }
      catch (NumberFormatException ex) {
        ex.printStackTrace();
      }
    }

    // The socket timeout is 0 unless the dialog enables it, and failures in applying it are
    // ignored.
    boolean bUseTimeout = od.useSocketTimeout();
    int nTimeoutInterval = 0;
    if(bUseTimeout)
      nTimeoutInterval = od.getSocketTimeout();
    try
    {
      JRClient.setSocketTimeout(nTimeoutInterval);
    }
    catch(Throwable _ignore)
    {}

    // The options are saved only after every choice has been applied.
    UiKit.saveOptions();
  }
}
public void refreshSchedule()
{
  if(scheduleReady)
  {
  }
}
public void refreshExplorer()
{
  // Does nothing while not connected, and catalog errors are shown in a message box.
  if(connected)
  {
    try
    {
      refreshCatalog();
    }
    catch(Exception _ex)
    {

      MsgBox.promptError(this, _ex);
    }
  }
}
/**
 * Shows the wait cursor on the frame and the address field, keeping the field's own cursor so it
 * can be put back.
 */
private void refreshCatalog() throws Exception
{
  setCursor(UiKit.waitCursor);
  Cursor cur = urlField.getCursor();
  urlField.setCursor(UiKit.waitCursor);
  String sOldCat = catalogPanel.getSelCat();
  catalogPanel.refresh(true);
  // If the selected catalog is unchanged after the refresh, the report list is reloaded explicitly
  // through curPathChanged.
  if(GuiUtil.areEqual(sOldCat, catalogPanel.getSelCat()))
    curPathChanged(sOldCat, true);
  setCursor(UiKit.defaultCursor);
  urlField.setCursor(cur);
  updateMenuState();
}

public void windowIconified(WindowEvent e)
{
}
public void focusGained(FocusEvent e)
{
  // Only the address field registers this listener, so all of its text is selected when it gets
  // focus.
  urlField.selectAll();
}
public void focusLost(FocusEvent e)
{
}

public void keyPressed(KeyEvent e)
{
  int nKey = e.getKeyCode();
  Object oSrc = e.getSource();
  // Escape in the address field puts back the catalog's current URL.
  if(nKey == KeyEvent.VK_ESCAPE)
  {
    // restore the address of the current catalog
    if(oSrc == urlField)
    {
      urlField.setText(catalogPanel.getCurURL());
      e.consume();
    }
  }
  else if(nKey == KeyEvent.VK_TAB)
  {
    // cycle focus: address field, catalog tree, report list
    if(e.isShiftDown())
    {
      // Tab moves focus from the address field to the tree, then the list, then back; Shift+Tab
      // goes the other way. The event is consumed so default focus traversal does not also act.
      if(oSrc == urlField)
      {
        rptList.getList().requestFocus();
        e.consume();
      }
      else if(oSrc == catalogPanel.getTreeView())
      {
        urlField.requestFocus();
        e.consume();
      }
      else if(oSrc == rptList.getList())
      {
        catalogPanel.getTreeView().requestFocus();
        e.consume();
      }
    }
    else if(oSrc == urlField)
    {
      catalogPanel.getTreeView().requestFocus();
      e.consume();
    }
    else if(oSrc == catalogPanel.getTreeView())
    {
      rptList.getList().requestFocus();
      e.consume();
    }
    else if(oSrc == rptList.getList())
    {
      urlField.requestFocus();
      e.consume();
    }
  }
}

public void keyReleased(KeyEvent e)
{
}

public void keyTyped(KeyEvent e)
{
}

public void windowOpened(WindowEvent e)
  {
    // The first connection attempt happens here, once the frame is on screen.
    afterShow();
  }

  public void windowClosing(WindowEvent e)
  {
    doExit();
  }

  public void windowClosed(WindowEvent e)
  {
    // Reached after dispose in doExit.
    if(exitOnClose)
      System.exit(0);
  }

  public void windowDeiconified(WindowEvent e)
  {
  }

  public void windowActivated(WindowEvent e)

  {
  }

  public void windowDeactivated(WindowEvent e)
  {
  }

  public void errorOccurs(String sMsg, short nLevel)
  {
    // Messages at level 1 are dropped, and any other level is shown as an error.
    if(nLevel != 1)
      MsgBox.promptError(this, sMsg);
  }

  public void doConnect()
  {
    JDebug.INFO("");
    JDebug.INFO("Do Connect...");
    JDebug.INFO(" Host of Server..." + serverHost);
    JDebug.INFO(" Full Path........" + fullPath);

    // The dialog is prefilled with the current host, path and SSL setting. On OK, the address is
    // rebuilt as in the constructor and opened through openServer.
    CnntDlg cnnt = new CnntDlg(this, serverHost, fullPath, JRClient.getSSL());
    if (cnnt.ok)
    {
      URL url = cnnt.getURL();
      int port = url.getPort();
      serverHost = url.getHost() + ((port == -1) ? "" : ("" + ":" + port));
      fullPath = url.getFile();
      String sNewUrl;
      if (cnnt.getSSL())
      {
        sNewUrl = "https://" + serverHost + fullPath;
        JRClient.setSSL(true);
      }
      else
      {
        sNewUrl = "http://" + serverHost + fullPath;
        JRClient.setSSL(false);
      }
      JDebug.INFO(" New connection info...");
      JDebug.INFO(" Host of Server..." + serverHost);
      JDebug.INFO(" Full Path........" + fullPath);
      JDebug.INFO(" sUrl............." + sNewUrl);

      urlField.setText(sNewUrl);
      try
      {
        openServer(sNewUrl);
      }
      catch (Exception ex)
      {
        MsgBox.promptError(this, ex);
      }
    }
  }

  /**
   * Switches the window to a server address: it logs out of a different previous server, resets
   * the flags, resolves the servlet path, and updates the catalog and task lists. Any failure in
   * resolving returns early, leaving the window disconnected.
   */
  private void openServer(String sUrl) throws MalformedURLException
  {
    updateTitle();
    setCursor(UiKit.waitCursor);

    // An address equal to the current one, such as a reconnect from doRefresh, skips the logout.
    if (sUrl != null && !sUrl.equals(serverUrl))
    {
      logout();
    }

    URL url = new URL(sUrl);
    // The SSL mode follows the scheme of the given address: https turns it on, and anything else
    // turns it off.
    JRClient.setSSL(url.getProtocol().equals("https"));
    connected = false;
    scheduleReady = false;
    if (refreshThread != null)
    {
      refreshThread.exit();
      refreshThread = null;
    }

    try
    {
      serverUrl = sUrl;
      int port = url.getPort();
      serverHost = url.getHost() + ((port == -1) ? "" : ("" + ":" + port));
      fullPath = url.getFile();
      ResourcePathInfo pathInfo = JRClient.getResourcePathInfo(this,
          serverUrl);
      String servletPath = pathInfo.getServletPath();
      String sPagePath = pathInfo.getPathInfo();
      // The scheme follows the JRClient SSL setting, which was set from the given address above.
      // The servlet path reported by the server replaces the given path, and the rest goes to the
      // catalog as its page path.
      if (JRClient.getSSL())
      {
        serverUrl = APIUtil.addURLPath("https://" + serverHost, servletPath == null ? "" : servletPath);
      }
      else
      {
        serverUrl = APIUtil.addURLPath("http://" + serverHost, servletPath == null ? "" : servletPath);
      }
      catalogPanel.setServerURL(serverUrl, sPagePath);
    }
    catch (Exception exp)
    {
      JDebug.TRACE(exp, 1);
      MsgBox.promptError(this, exp);
      // On failure, connected and scheduleReady stay false and no refresh thread is started.
      return;
    }
    scheduledList.setServerURL(serverUrl);
    completedList.setServerURL(serverUrl);
    activeList.setServerURL(serverUrl);
    connected = true;
    scheduleReady = true;
    // Every successful open starts a new refresh thread with its default interval, whatever the
    // auto refresh option says.
    refreshThread = new RefreshThread(this);
    refreshThread.start();
    setCursor(UiKit.defaultCursor);
    updateMenuState();
  }

  private String skipDots(String sUrl) throws Exception
  {
    JDebug.INFO("");
    JDebug.INFO("CliToolsFrm.skipDots(url=" + sUrl + ")");
    StringTokenizer st;
    int n = 0;
    String sRet = "";
    URL url = new URL(sUrl);

    String sPath = url.getFile();
    sRet = sPath;
    JDebug.INFO("path..." + sPath);

    // A path with no segments, such as "/" or "", is returned unchanged as sRet.
    st = new StringTokenizer(sPath, "/");
    n = st.countTokens();
    JDebug.INFO("Number of dirs..." + n);
    Vector vsUrl; // path parts left after resolving ".."
    if (n > 0)
    {
      vsUrl = new Vector(n);
      String sPart = st.nextToken();
      // A leading ".." has nothing to remove, so UnknownPath is thrown.
      if (sPart.equals(".."))
      {
        throw new UnknownPath(sUrl);
      }
      vsUrl.addElement(sPart);
      while (st.hasMoreTokens())
      {
        sPart = st.nextToken();
        if (sPart.equals(".."))
        {
          // The stack can empty after earlier ".." segments. "/a/../.." removes "a" and then
          // throws here.
          int top = vsUrl.size();
          if (top <= 0)
            throw new UnknownPath(sUrl);
          vsUrl.removeElementAt(top - 1);
        }
        else
        {
          vsUrl.addElement(sPart);
        }
      }

      // A query string is kept because it stays attached to the last segment: "/a/../b?x=1" gives
      // "/b?x=1".
      sRet = "";
      int nLen = vsUrl.size();
      for (int i = 0; i < nLen; i++)
      {
        sRet = sRet + "/" + (String)vsUrl.elementAt(i);
      }
    }
    JDebug.INFO("Protocol..." + url.getProtocol());
    JDebug.INFO("Host......." + url.getHost());
    JDebug.INFO("Port......." + url.getPort());
    JDebug.INFO("Path......." + sRet);
    JDebug.INFO(" --- return --- " + url.getProtocol() + "://" + url.getHost() +
                (((url.getPort() == -1) ? "" : (":" + url.getPort()))) + sRet);
    return (url.getProtocol() + "://" + url.getHost() + (((url.getPort() == -1) ? "" : (":"+ url.getPort()))) + sRet);
  }

  private void updateTitle()
  {
    // With no server address, the title is left as it is. Errors from the queue check are ignored,
    // so the title keeps its last value.
    if (serverUrl != null && serverUrl.trim().length() > 0)
    {
      try
      {
        String sTitle;
        // While JRClient reports that the user is waiting for this server, the title shows a queue
        // note; otherwise the plain title is restored.
        if(JRClient.isWaitUser(serverUrl))
        {
          sTitle = JCliResource.getDlgText("Cli", "title") + " - Waiting in queue";
          setTitle(sTitle);
        }
        else
        {
          setTitle(JCliResource.getDlgText("Cli", "title"));
        }
      }
      catch (Exception ignore)
      {
      }
    }
  }

}
