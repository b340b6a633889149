/*
 * Runs the command-line viewer: main styles the look and feel, reads options, sets up logging and
 * the shared JRClient connection settings, then takes one of three paths. It runs a batch script,
 * opens one report directly, or builds a JRViewer whose constructors create the MainFrame and,
 * optionally, a TitlePage. Options are scanned in a fixed order, and parsing stops at the first
 * unknown argument. Every failure after parsing ends the process with exit code 1.
 */
package jet.client.ui;

import guitools.toolkit.JDebug;

import java.awt.Font;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import jet.Env;
import jet.client.api.APIUtil;
import jet.client.api.JRClient;
import jet.client.api.gui.JRClientGUI;
import jet.log.JRLogger;
import jet.log.JRLoggingUtil;
import jet.logoResource;

/**
 * A graphical user interface to view JReport reports.
 */ 
public class JRViewer 
{
	/**
	 * Plain 11-point font that windowsStyle installs as the default font for every Swing UI key it
	 * lists.
	 */
	static Font defaultFont = new Font("MS Sans Serif", Font.PLAIN, 11);
	boolean initialized = false;
	String url = null;
	MainFrame frame = null;
	String startArg = null;
	
	public static final String paramsParam = "-params";
	/**
	 * Stored in lower case because each argument is lower-cased before it is compared with this
	 * prefix.
	 */
	private static final String showBrowserOption = "-showBrowser".toLowerCase();
	
	static
	{
		// Runs pending finalizers once, when the class is first loaded.
		System.runFinalization();
	}
	
public JRViewer(String host)
{
	// A null host leaves startArg as null, but it is still passed on to MainFrame.
	if (host != null)
		startArg = host;	
	frame = new MainFrame(host);
	new TitlePage(frame, this);
}
/**
 * @param host host URL
 * @param isUseTitlePage if use title page
 */
public JRViewer(String host, boolean isUseTitlePage)
{
	if (host != null)
		startArg = host;	
	frame = new MainFrame(host, isUseTitlePage);
	// With isUseTitlePage false, no TitlePage is created and only the frame is built.
	if (isUseTitlePage)
		new TitlePage(frame, this);
}
public void showFrame()
{
	if (frame != null)
		frame.show();
}
/**
 * Start up GUI.
 * @param args an array of parameters.
 */
public static void main(String args[])
{
	try
	{
		// Styling runs before any window is built, so later components pick up the look and feel
		// and fonts. A styling failure is printed and startup goes on.
		windowsStyle();
	}
	catch (Exception ex)
	{
		ex.printStackTrace();
	}
	
	// check out -help
	boolean helpExists = false;
	// The help scan runs before anything else, so "-help" anywhere in the arguments prints usage
	// and exits with code 0, even when other arguments are invalid.
	for (int i = 0; i < args.length; i ++)
	{
		if (args[i].equalsIgnoreCase("-help"))
		{
			helpExists = true;
			break;
		}
	}
	if (helpExists)
	{
		printUsage();
		System.exit(0);
	}
	
	Env.checkEnv(null);
	UiKit.loadOptions();
	// Proxy host and port from the saved options are used only when the use-proxy option is
	// "true". A -proxyhost or -proxyport argument below overrides them.
	boolean useProxy = "true".equalsIgnoreCase(UiKit.options.getProperty(
		UiKit.OPT_PROP_USE_PROXY));
	String svrUrl = null;
	String category = null;
	String viewerCmd = null;
	String reportUrl = null;
	String viewerParams = null;
	String userName = null,  password = null;
	String proxyUserName = null,  proxyPassword = null;
	String batchScript = null;
	String proxyHost = useProxy ? UiKit.options.getProperty(
		UiKit.OPT_PROP_PROXY_HOST): null;
	String proxyPort = useProxy ? UiKit.options.getProperty(
		UiKit.OPT_PROP_PROXY_PORT): null;
	boolean showBrowser = false;
	boolean validParams = true;
	boolean httpKeepAlive = true;
	boolean toFile = false; // send trace messages to a file
	String logFile = "JRViewer.log"; // default file name of file for trace messages
	int debugLevel = 0;
	for (int i = 0; i < args.length && validParams; i ++)
	{
		if (args[i].toLowerCase().startsWith("-server"))
			svrUrl = args[i].substring("-server".length(),
				args[i].length());
		else if (args[i].toLowerCase().startsWith("-cat"))
			category = args[i].substring("-cat".length(),
				args[i].length());
		else if (args[i].toLowerCase().startsWith("-rpt"))
			viewerCmd = args[i].substring("-rpt".length(),
				args[i].length());
		else if (args[i].toLowerCase().startsWith("-report"))
			reportUrl = args[i].substring("-report".length(),
				args[i].length());
		else if (args[i].toLowerCase().startsWith("-params"))
			viewerParams = args[i].substring("-params".length(),
				args[i].length());
		else if (args[i].toLowerCase().startsWith("-user"))
			userName = args[i].substring("-user".length(),
				args[i].length());
		else if (args[i].toLowerCase().startsWith("-password"))
			password = args[i].substring("-password".length(),
				args[i].length());
		else if (args[i].toLowerCase().startsWith(showBrowserOption))
			showBrowser = true;
		else if (! args[i].toLowerCase().startsWith("-user") && args[i].toLowerCase().startsWith("-u"))
			svrUrl = args[i].substring("-u".length(),
				args[i].length());
		else if (args[i].toLowerCase().startsWith("-proxyhost"))
			proxyHost = args[i].substring("-proxyhost".length(),
				args[i].length());
		else if (args[i].toLowerCase().startsWith("-proxyport"))
			proxyPort = args[i].substring("-proxyport".length(),
				args[i].length());
		else if (args[i].toLowerCase().startsWith("-proxyuser"))
			proxyUserName = args[i].substring("-proxyuser".length(),
				args[i].length());
		else if (args[i].toLowerCase().startsWith("-proxypassword"))
			proxyPassword = args[i].substring("-proxypassword".length(),
				args[i].length());
		else if (args[i].equalsIgnoreCase("-keepAlive"))
			httpKeepAlive = true;
		else if (args[i].equalsIgnoreCase("-notKeepAlive"))
			httpKeepAlive = false;
		else if (args[i].toLowerCase().startsWith("-batchscript"))
			batchScript = args[i].substring("-batchscript".length(),
				args[i].length());
		else if (args[i].equalsIgnoreCase("-vError"))
		{
			// Debug bits are OR-ed together, so giving both -vError and -vDebug sets both bits in
			// the level passed to JDebug.
			debugLevel |= 4;
			JRLogger.setDebugLevel(JRLogger.ERROR);
			JRLoggingUtil.configLog();
		}
		else if (args[i].equalsIgnoreCase("-vDebug"))
		{
			debugLevel |= 1;
			JRLogger.setDebugLevel(JRLogger.DEBUG);
			JRLoggingUtil.configLog();
		}
		else if (args[i].toUpperCase().startsWith("-log".toUpperCase()))
		{
			// Plain "-log" writes to JRViewer.log. "-log:trace.txt" gives logFile "trace.txt". Any
			// other suffix, such as "-logx", marks the arguments invalid, and so does a lone
			// "-LOG" handled by charAt failing past the end.
			if (args[i].equalsIgnoreCase("-log"))
				toFile = true;
			else
			{
				try
				{
					if (args[i].charAt("-log".length()) == ':')
					{	// -log:<file> names the log file
						logFile = args[i].substring("-log".length() + 1);
						toFile = true;
					}
					else
					{
						validParams = false;
					}
				}
				catch (Exception exx)
				{
					validParams = false;
				}
			}
		}
		else
			validParams = false;
	}
	if (! validParams)
	{
		printUsage();
		System.exit(1);
	}
	
	// An existing log file is deleted first, so each run starts with an empty log.
	if (toFile)
	{
		File f = new File(logFile);
		if (f.exists())
		{
			f.delete();
		}
		
		// Logging to a file raises the logger to DEBUG unless -vError has set it to ERROR.
		if (JRLogger.debugLevel != JRLogger.ERROR)
			JRLogger.setDebugLevel(JRLogger.DEBUG);
		JRLoggingUtil.configLog(logFile);
		
		try
		{
			// If the stream cannot be opened, the program prints a message and exits with code 1.
			JDebug.setPrintStream(new PrintStream(new FileOutputStream(f)));
		}
		catch (IOException ioex)
		{
			System.out.println("Fail to create log file!");
			System.exit(1);
		}
	}
	
	JDebug.setDebugLevel(debugLevel);
	String msg = null;
	try
	{
		// The client settings are static and must be set before any request below. The user and
		// password may be null when not given.
		JRClient.setKeepAlive(httpKeepAlive);
		if (proxyHost != null)
			JRClient.setProxy(proxyHost, proxyPort);
		JRClient.setUser(userName);
		JRClient.setPassword(password);
		JRClient.setProxyUser(proxyUserName);
		JRClient.setProxyPassword(proxyPassword);
		// A report URL is built from server, category and -rpt only when no -report was given and
		// all three of those parts are present.
		if (reportUrl == null && svrUrl != null && category != null && viewerCmd != null)
			reportUrl = APIUtil.makeReportURL(svrUrl, category, viewerCmd);
		String logInfo = null;
		// A batch script runs only together with a server URL. Its log is printed and the process
		// then exits.
		if (batchScript != null && svrUrl != null)
		{
			logInfo = JRClient.importScriptTask(new File(batchScript), svrUrl);
			System.out.println(logInfo);
			System.exit(1);
		}
		if (reportUrl != null)
		{	// view report
			// The check is case-sensitive, so only a lower-case "https" prefix turns SSL on.
			if (reportUrl.startsWith("https"))
			{
				JRClient.setSSL(true);
			}
			// Parameter values are resolved from the -params text for this report. Closing the
			// report window ends the process.
			JRClientGUI.view(null, reportUrl, 
				JRClient.getParamValues(null, reportUrl, viewerParams), "Report - " + reportUrl)
				.setSystemExitWhenWindowClosed();
		}
		else
		{
			// Without a report URL the full viewer opens on svrUrl, which may be null.
			new JRViewer(svrUrl);
		}
	}
	catch (Exception e)
	{
		// msg is never assigned after its declaration, so only the warning for the exception
		// itself is printed before exit.
		if (msg != null)
			JDebug.OUTMSG("Error:", "jet.client.ui.JRViewer", msg, 1);
		JDebug.WARNING(e);
		System.exit(1);
	}
}
private final static void printUsage()
{
	System.out.println("Usage:  java " + "jet.client.ui.JRViewer " + "[-options] " + "");
	System.out.println("\nwhere options include:");
	System.out.println("    " + "-help" + "\t\t print out this message.");
	System.out.println("    " + "-vDebug" + "\t\t enable output debug message.");
	System.out.println("    " + "-vError" + "\t\t enable output error message.");	
	// The -log option is listed only when JDebug reports an external build.
	if (JDebug.isExternal())
		System.out.println("    " + "-log" + "[:< file>] \t output message to .\\JRViewer.log or .\\< file>.");
	System.out.println("    " + "-server" + "<server URL>  indicates " + logoResource.ProductName + " Server URL address.");
	System.out.println("    " + "-report" + "<report URL>  indicates the report URL to view its new result");
	System.out.println("                         from command line.");
	System.out.println("    " + "-params" + "<parameters>  indicates parameters of the report to view its");
	System.out.println("                         result from command line.");
	System.out.println("    " + "-showBrowser" + "         if bring up the JRViewer browser when run and view");
	System.out.println("                         new result of a report from command line.");
	System.out.println("    " + "-user" + "<user name>     indicates the user name.");
	System.out.println("    " + "-password" + "<password>  indicates the password.");
	System.out.println("    " + "-proxyhost" + "<proxy host>   indicates the proxy host.");
	System.out.println("    " + "-proxyport" + "<proxy port>   indicates the proxy port.");
	System.out.println("    " + "-proxyuser" + "<proxy user name>     indicates the proxy user name.");
	System.out.println("    " + "-proxypassword" + "<proxy password>  indicates the proxy password.");
	System.out.println("    " + "-notKeepAlive" + "         set the HTTP request header \"Connection\" to \"Close\".");
	System.out.println("    " + "-batchscript" + "         batch script indicates the script to batch process.");
	System.out.println("\nExample to view a new result of a report from command line:");
	System.out.println("    " + "JREntViewer.bat -report" +
		"http://jrserver:8888/SunVMDemo/SunVMDemo.cat/phaseorder.cls" +
		" \"-paramsSTARTDATE=1998-05-10,ENDDATE=1998-07-10\" -useradmin -passwordadmin");
}
/**
 * Switches to the platform's system look and feel and then writes defaultFont into the UIManager
 * defaults table for menus, text, tables, trees and the other listed keys. Each of the four
 * checked exceptions from setLookAndFeel is printed, and in that case no fonts are set.
 */
public static void windowsStyle() 
{
  try 
  {
    // Set the system look and feel
    UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
    UIManager.getDefaults().put("Menu.font", defaultFont);
    UIManager.getDefaults().put("CheckBox.font", defaultFont);
    UIManager.getDefaults().put("Tree.font", defaultFont);
    UIManager.getDefaults().put("Viewport.font", defaultFont);
    UIManager.getDefaults().put("ProgressBar.font", defaultFont);
    UIManager.getDefaults().put("RadioButtonMenuItem.font", defaultFont);
    UIManager.getDefaults().put("ToolBar.font", defaultFont);
    UIManager.getDefaults().put("ColorChooser.font", defaultFont);
    UIManager.getDefaults().put("ToggleButton.font", defaultFont);
    UIManager.getDefaults().put("Panel.font", defaultFont);
    UIManager.getDefaults().put("TextArea.font", defaultFont);
    UIManager.getDefaults().put("Menu.font", defaultFont);
    UIManager.getDefaults().put("TableHeader.font", defaultFont);
    UIManager.getDefaults().put("TextField.font", defaultFont);
    UIManager.getDefaults().put("OptionPane.font", defaultFont);
    UIManager.getDefaults().put("MenuBar.font", defaultFont);
    UIManager.getDefaults().put("Button.font", defaultFont);
    UIManager.getDefaults().put("Label.font", defaultFont);
    UIManager.getDefaults().put("PasswordField.font", defaultFont);
    UIManager.getDefaults().put("ScrollPane.font", defaultFont);
    UIManager.getDefaults().put("MenuItem.font", defaultFont);
    UIManager.getDefaults().put("ToolTip.font", defaultFont);
    UIManager.getDefaults().put("List.font", defaultFont);
    UIManager.getDefaults().put("EditorPane.font", defaultFont);
    UIManager.getDefaults().put("Table.font", defaultFont);
    UIManager.getDefaults().put("TabbedPane.font", defaultFont);
    UIManager.getDefaults().put("RadioButton.font", defaultFont);
    UIManager.getDefaults().put("CheckBoxMenuItem.font", defaultFont);
    UIManager.getDefaults().put("TextPane.font", defaultFont);
    UIManager.getDefaults().put("PopupMenu.font", defaultFont);
    UIManager.getDefaults().put("TitledBorder.font", defaultFont);
    UIManager.getDefaults().put("ComboBox.font", defaultFont);
  } 
  catch (ClassNotFoundException e) 
  {
    System.out.println("initLookAndFeel(): " + e);
  } 
  catch (InstantiationException e) 
  {
    System.out.println("initLookAndFeel(): " + e);
  } 
  catch (IllegalAccessException e) 
  {
    System.out.println("initLookAndFeel(): " + e);
  } 
  catch (UnsupportedLookAndFeelException e) 
  {
    System.out.println("initLookAndFeel(): " + e);
  }
}



}
