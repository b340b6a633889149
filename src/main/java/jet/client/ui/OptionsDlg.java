/*
 * Lets the user edit the client's server, refresh, proxy, timeout, SSL and export settings, which
 * are kept as strings in the shared UiKit.options table. The constructor loads a named dialog
 * layout, binds its components to fields, fills them from UiKit.options, attaches listeners and
 * shows the dialog. Pressing OK runs validateInput and, only if that passes, saveOptions writes
 * every field back, sets ok and disposes the dialog. Cancel only disposes it. Callers then read ok
 * and the accessors, which parse the current field text.
 */
package jet.client.ui;

import guistreamutil.JEditorDialog;
import guistreamutil.JGUIReg;

import guitools.MsgBox;
import guitools.UIResource;
import guitools.toolkit.TextComp;
import guitools.toolkit.TextEditor;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.net.MalformedURLException;
import java.net.URL;

import jet.JCliResource;
import jet.client.api.JRClient;
import jet.util.JHelp;

class OptionsDlg extends JEditorDialog implements ActionListener, ItemListener
{
	private TextEditor tfSvrHost;
	private TextEditor tfPathOfServlet;
	private TextEditor tfPort;
	private TextEditor tfPath;
	private Checkbox chkAutoRefresh;
	private TextEditor tfRefreshInterval;
	private Button btnOK;
	private Button btnCancel;
	private Button btnHelp;
	private Checkbox chkProxy;    
	private TextEditor tfProxyAddr;
	private TextEditor tfProxyPort;	
	private Checkbox chkTimeout;
	private Checkbox chkExportLocal;	
	private TextEditor tfTimeout;	
	private Checkbox chkSSL;

	private Frame frame;
	/**
	 * Set to true only after validation and saving succeed on OK; pressing Cancel leaves it false,
	 * so callers can tell whether options were saved.
	 */
	public boolean ok = false;

	private static boolean areEqualIgnoreCase(String first, String second)
	{
		// Null and empty strings count as equal, so an unset option matches a blank field.
		// Otherwise both must be non-null and match ignoring case: "TRUE" and "true" match, while
		// null and "x" do not.
		return (first == null || first.length() == 0) && (second == null || second.length() == 0) || first != null && second != null && first.equalsIgnoreCase(second);
	}

	/**
	 * Checks the enabled sections in a fixed order: refresh interval, server host, port and URL,
	 * then proxy, then timeout. The first failure shows its error box and returns false, so later
	 * sections go unchecked.
	 */
	private boolean validateInput()
	{
		if(chkAutoRefresh.getState())
		{
			String sInterval = ((TextComp)tfRefreshInterval).getText();
			if(sInterval.equals(""))
			{
				MsgBox.promptError(frame, JCliResource.getMessage("OptionsDlg.Error1"));
				return false;
			}
			try
			{
				int intv = Integer.parseInt(sInterval);
				// Zero or negative values such as "0" or "-5" get the same Error2 message as
				// non-numeric text.
				if(intv <= 0)
				{
					MsgBox.promptError(frame, JCliResource.getMessage("OptionsDlg.Error2"));
					return false;
				}
			}
			catch(NumberFormatException e)
			{
				MsgBox.promptError(frame, JCliResource.getMessage("OptionsDlg.Error2"));
				return false;
			}
		}
		String host = ((TextComp)tfSvrHost).getText();
		// Port and URL checks run only when a host is entered; a blank host skips them entirely.
		if(host.trim().length() != 0)
		{
			String sPort = ((TextComp)tfPort).getText().trim();
			if(sPort.length() == 0)
			{
				MsgBox.promptError(frame, JCliResource.getMessage("OptionsDlg.Error3"));
				return false;
			}
			int port;
			try
			{
				port = Integer.parseInt(sPort);
			}
			catch(NumberFormatException e)
			{
				MsgBox.promptError(frame, JCliResource.getMessage("OptionsDlg.Error4"));
				return false;
			}
			try
			{
				String servlet = ((TextComp)tfPathOfServlet).getText();
				String path = ((TextComp)tfPath).getText();
				// Joins servlet path and report path with exactly one slash between them. For
				// example, "/jet/" and "report" give "/jet/report", and "/jet" and "/report" give
				// the same result.
				String urlPath = servlet == null ? "" : servlet.trim();
				if(urlPath.endsWith("/"))
					urlPath = urlPath.substring(0, urlPath.length() - 1);
				if(path != null)
					urlPath = !path.startsWith("/") ? urlPath + "/" + path.trim() : urlPath + path.trim();
				String protocol = chkSSL.getState() ? "https" : "http";
				// JRClient's SSL flag is set here, while validating, and this method only ever
				// sets it to true.
				if(protocol.equals("https"))
					JRClient.setSSL(true);
				// The URL is built only so that its constructor can reject a bad combination; the
				// object is not kept.
				new URL(protocol, host, port, urlPath);
			}
			catch(MalformedURLException e)
			{
				// A failure whose message is exactly "unknown protocol: https" fails validation
				// without an error box. Any other message is shown through Error5.
				if(!e.getMessage().equals("unknown protocol: https"))
					MsgBox.promptError(frame, JCliResource.getMessage("OptionsDlg.Error5", e.getMessage()));
				return false;
			}
		}
		if(chkProxy.getState())
		{
			String paddr = ((TextComp)tfProxyAddr).getText();
			String pport = ((TextComp)tfProxyPort).getText();
			// With the proxy enabled, both the address and the port must be non-blank.
			if(paddr.trim().length() == 0 || pport.trim().length() == 0)
			{
				MsgBox.promptError(frame, JCliResource.getMessage("OptionsDlg.Error7"));
				return false;
			}
			try
			{
				int pt = Integer.parseInt(pport);
				// The proxy port must lie in 1..65535, so both 0 and 65536 produce Error8.
				if(pt <= 0 || pt >= 65536)
				{        
					MsgBox.promptError(frame, JCliResource.getMessage("OptionsDlg.Error8"));
					return false;
				}
			}
			catch(NumberFormatException e)
			{        
				MsgBox.promptError(frame, JCliResource.getMessage("OptionsDlg.Error8"));
				return false;
			}
		}
		// Same rules as the refresh interval: the timeout must be non-empty and parse to a
		// positive integer.
		if(chkTimeout.getState())
		{
			String sTimeout = ((TextComp)tfTimeout).getText();
			if(sTimeout.equals(""))
			{
				MsgBox.promptError(frame, JCliResource.getMessage("OptionsDlg.Error9"));
				return false;
			}
			try
			{
				int intv = Integer.parseInt(sTimeout);
				if(intv <= 0)
				{
					MsgBox.promptError(frame, JCliResource.getMessage("OptionsDlg.Error10"));
					return false;
				}
			}
			catch(NumberFormatException e)
			{
				MsgBox.promptError(frame, JCliResource.getMessage("OptionsDlg.Error10"));
				return false;
			}
		}
		return true;
	}

	/**
	 * Every field is stored whether or not its checkbox enables it, so disabled fields keep
	 * whatever text they hold. Checkbox states are stored as "true" or "false".
	 */
	private void saveOptions()
	{
		UiKit.options.put(UiKit.OPT_PROP_SERVER_NAME, ((TextComp)tfSvrHost).getText());
		UiKit.options.put(UiKit.OPT_PROP_SERVER_SERVLETPATH, ((TextComp)tfPathOfServlet).getText());
		UiKit.options.put(UiKit.OPT_PROP_SERVER_PORT, ((TextComp)tfPort).getText());
		UiKit.options.put(UiKit.OPT_PROP_SERVER_PATH, ((TextComp)tfPath).getText());
		UiKit.options.put(UiKit.OPT_PROP_AUTOREFRESH, chkAutoRefresh.getState() ? "true" : "false");
		UiKit.options.put(UiKit.OPT_PROP_AUTOREFRESH_INTERVAL, ((TextComp)tfRefreshInterval).getText());
		UiKit.options.put(UiKit.OPT_PROP_USE_TIMEOUT, chkTimeout.getState() ? "true" : "false");
		UiKit.options.put(UiKit.OPT_PROP_SOCKET_TIMEOUT, ((TextComp)tfTimeout).getText());
		UiKit.options.put(UiKit.OPT_PROP_EXPORT_LOCAL, chkExportLocal.getState() ? "true" : "false");
		UiKit.options.put(UiKit.OPT_PROP_SOCKET_SSL, chkSSL.getState() ? "true" : "false");
		// The previous proxy values are read before they are overwritten, so that a change can be
		// detected below.
		String useProxy = (String)UiKit.options.get(UiKit.OPT_PROP_USE_PROXY);
		String proxyAddr = (String)UiKit.options.get(UiKit.OPT_PROP_PROXY_HOST);
		String proxyPort = (String)UiKit.options.get(UiKit.OPT_PROP_PROXY_PORT);
		String newUseProxy = chkProxy.getState() ? "true" : "false";
		String newProxyAddr = ((TextComp)tfProxyAddr).getText();
		String newProxyPort = ((TextComp)tfProxyPort).getText();        
		UiKit.options.put(UiKit.OPT_PROP_USE_PROXY, newUseProxy);
		UiKit.options.put(UiKit.OPT_PROP_PROXY_HOST, newProxyAddr);
		UiKit.options.put(UiKit.OPT_PROP_PROXY_PORT, newProxyPort);
		// Warns with MSG1 when the proxy flag, host or port differs from its earlier value. The
		// comparison ignores case and treats null and blank as equal.
		if(!areEqualIgnoreCase(useProxy, newUseProxy) || !areEqualIgnoreCase(newProxyAddr, proxyAddr) || !areEqualIgnoreCase(newProxyPort, proxyPort))
			MsgBox.promptWarning(frame, JCliResource.getMessage("OptionsDlg.MSG1"));
	}

	/**
	 * Order matters here: the fields must be bound before initControls fills them, and the dialog
	 * is shown last, after everything is populated and wired.
	 */
	OptionsDlg(Frame owner)
	{
		frame = owner;
		createControls(owner);
		initControls();
		showDialog();
	}

	/**
	 * Keeps each dependent field enabled only while its checkbox is ticked; initControls sets the
	 * same enabled states at startup.
	 */
	public void itemStateChanged(ItemEvent e)
	{
		Object src = e.getSource();
		if(src == chkAutoRefresh)
			((TextComp)tfRefreshInterval).setEnabled(chkAutoRefresh.getState());
		else if(src == chkProxy)
		{
			boolean enabled = chkProxy.getState();
			((TextComp)tfProxyAddr).setEnabled(enabled);
			((TextComp)tfProxyPort).setEnabled(enabled);
		}
		else if(src == chkTimeout)
			((TextComp)tfTimeout).setEnabled(chkTimeout.getState());
	}

	boolean isAutoRefresh()
	{
		return chkAutoRefresh.getState();
	}

	public boolean useSocketTimeout()
	{
		return chkTimeout.getState();	
	}

	public void actionPerformed(ActionEvent e)
	{    
		Object src = e.getSource();
		if(src == btnOK)
		{
			// On a failed check the dialog stays open, so the user can correct the entry after
			// closing the error box.
			if(!validateInput())
				return;
			saveOptions();
			ok = true;
			dispose();
		}
		else if(src == btnCancel)
			dispose();
		else if(src == btnHelp)
			JHelp.helpLink(5);
	}
	
	/**
	 * Parses the refresh-interval field; empty or non-numeric text yields 100.
	 */
	public int getInterval()
	{
		int interval = 100;
		try
		{
			interval = Integer.parseInt(((TextComp)tfRefreshInterval).getText());
		}
		catch(Throwable t){}
		return interval;
	}

	/**
	 * Loads the "JRViewerOptDlg" layout and looks up each component by name. Each cast assumes the
	 * layout holds a component of that type under that name; the auto-refresh checkbox is looked
	 * up as "chAutoRefresh".
	 */
	private void createControls(Frame frame)
	{
		JGUIReg dlg = JCliResource.readComponent(getClass(), "JRViewerOptDlg", frame);
		Dialog viewerDlg = (Dialog)dlg.getRootComponent();

		viewerDlg.setBackground(UIResource.getColor("Control Background"));
		viewerDlg.setForeground(UIResource.getColor("Control Foreground"));
		viewerDlg.setFont(UIResource.getFont("Control Font"));

		super.setDialog(viewerDlg);
		tfSvrHost = (TextEditor)dlg.getComponent("tfSvrHost");  
		tfPathOfServlet = (TextEditor)dlg.getComponent("tfPathOfServlet");
		tfPort = (TextEditor)dlg.getComponent("tfPort");
		tfPath = (TextEditor)dlg.getComponent("tfPath");
		chkAutoRefresh = (Checkbox)dlg.getComponent("chAutoRefresh");      
		tfRefreshInterval = (TextEditor)dlg.getComponent("tfRefreshInterval");      
		chkProxy = (Checkbox)dlg.getComponent("chkProxy");
		tfProxyAddr = (TextEditor)dlg.getComponent("tfProxyAddr");
		tfProxyPort = (TextEditor)dlg.getComponent("tfProxyPort");    
		chkTimeout = (Checkbox)dlg.getComponent("chkTimeout");
		tfTimeout = (TextEditor)dlg.getComponent("tfTimeout");
		chkSSL = (Checkbox)dlg.getComponent("chkSSL");      
		btnOK = (Button)dlg.getComponent("btnOK");
		btnCancel = (Button)dlg.getComponent("btnCancel");
		btnHelp = (Button)dlg.getComponent("btnHelp");
		chkExportLocal = (Checkbox)dlg.getComponent("chkExportLocal");
		addExitListener();
		center();
	}    

	/**
	 * Parses the timeout field; empty or non-numeric text yields 0.
	 */
	public int getSocketTimeout()
	{
		int timeout = 0;
		try
		{
			timeout = Integer.parseInt(((TextComp)tfTimeout).getText());			
		}
		catch(Throwable t){}
		return timeout;
	}
	
	/**
	 * Fills the controls from UiKit.options. A missing or empty port becomes "8888" and a missing
	 * or empty interval becomes "60". Boolean options count as true only when they equal "true"
	 * ignoring case.
	 */
	private void initControls()
	{    
		((TextComp)tfSvrHost).setText(UiKit.options.getProperty(UiKit.OPT_PROP_SERVER_NAME));
		((TextComp)tfPathOfServlet).setText(UiKit.options.getProperty(UiKit.OPT_PROP_SERVER_SERVLETPATH));
		String value = UiKit.options.getProperty(UiKit.OPT_PROP_SERVER_PORT);
		if(value == null || value.length() == 0)
			value = "8888";
		((TextComp)tfPort).setText(value);
		((TextComp)tfPath).setText(UiKit.options.getProperty(UiKit.OPT_PROP_SERVER_PATH));
		boolean ssl = false;
		value = UiKit.options.getProperty(UiKit.OPT_PROP_SOCKET_SSL);
		if(value != null && value.equalsIgnoreCase("true"))
			ssl = true;
		chkSSL.setState(ssl);
		boolean autoref = false;
		value = UiKit.options.getProperty(UiKit.OPT_PROP_AUTOREFRESH);
		if(value != null && value.equalsIgnoreCase("true"))
			autoref = true;
		chkAutoRefresh.setState(autoref);
		value = UiKit.options.getProperty(UiKit.OPT_PROP_AUTOREFRESH_INTERVAL);
		if(value == null || value.length() == 0)
			value = "60";
		((TextComp)tfRefreshInterval).setText(value);
		((TextComp)tfRefreshInterval).setEnabled(autoref);
		// Each checkbox gets its item listener after its initial state and its fields' enabled
		// states have been set directly.
		chkAutoRefresh.addItemListener(this);
		boolean useProxy = false;
		value = UiKit.options.getProperty(UiKit.OPT_PROP_USE_PROXY);
		if(value != null && value.equalsIgnoreCase("true"))
			useProxy = true;
		boolean useTimeout = false;
		value = UiKit.options.getProperty(UiKit.OPT_PROP_USE_TIMEOUT);
		if(value != null && value.equalsIgnoreCase("true"))
			useTimeout = true;        
		boolean exportLocal = false;
		value = UiKit.options.getProperty(UiKit.OPT_PROP_EXPORT_LOCAL);
		if(value != null && value.equalsIgnoreCase("true"))
			exportLocal = true;
		chkExportLocal.setState(exportLocal);
		chkProxy.setState(useProxy);        
		((TextComp)tfProxyAddr).setEnabled(useProxy);
		((TextComp)tfProxyPort).setEnabled(useProxy);
		((TextComp)tfProxyAddr).setText(UiKit.options.getProperty(UiKit.OPT_PROP_PROXY_HOST)); 
		((TextComp)tfProxyPort).setText(UiKit.options.getProperty(UiKit.OPT_PROP_PROXY_PORT));
		chkProxy.addItemListener(this);
		chkTimeout.setState(useTimeout);
		((TextComp)tfTimeout).setText(UiKit.options.getProperty(UiKit.OPT_PROP_SOCKET_TIMEOUT));
		((TextComp)tfTimeout).setEnabled(useTimeout);
		chkTimeout.addItemListener(this);
		// The buttons are wired last, once all fields are populated.
		btnOK.addActionListener(this);
		btnCancel.addActionListener(this);
		btnHelp.addActionListener(this);
	}
	
	/**
	 * Returns the raw proxy port text, neither trimmed nor parsed.
	 */
	String proxyPort()
	{
		return ((TextComp)tfProxyPort).getText();
	}
}
