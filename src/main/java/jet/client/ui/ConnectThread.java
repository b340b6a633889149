/*
 * Connects to a server on its own thread and updates the MainFrame that started it. It disables
 * the connect controls and swaps the tab pane for a "Connecting..." label. It then calls
 * JRClient.connect with the host, port, path, SSL flag and credentials held in the frame, and
 * checks the server's servlet path against the frame's path. On a match it rebuilds serverUrl,
 * calls onConnected and reloads the explorer tree; on a mismatch it logs out and reports an error.
 * Other failures set returnVal to CONNECT_EXCEPTION and restore the controls, except malformed-URL
 * and unknown-host failures, which reopen the connection dialog.
 */
package jet.client.ui;

import guitools.toolkit.JDebug;

import java.awt.BorderLayout;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import jet.client.api.APIUtil;
import jet.client.api.JRClient;
import jet.client.api.LoginCanceledException;
import jet.client.api.ResourcePathInfo;

/*
	Connects to the server in the background and updates the main frame.
*/

class ConnectThread extends Thread {
	/**
	 * Result codes written to returnVal; CONNECT_SUCCESS stays in place unless a branch below
	 * changes it.
	 */
	public final int CONNECT_SUCCESS=0;
	public final int SERVLET_PATH_ERROR=1;
	public final int CONNECT_EXCEPTION=2;

	public Exception e = null;
	public int returnVal = CONNECT_SUCCESS;
	private JFrame frame=null;
	private String url=null;
	MainFrame mainFrame;

	public ConnectThread(final MainFrame m,JFrame frame, String url){
		this.mainFrame = m;
		this.frame=frame;
		this.url=url;
	}

	public void run(){
			JPanel jp = null;
			JLabel lab = null;
			jp = new JPanel();
			lab = new JLabel("Connecting...");
			try {
				mainFrame.urlField.setEnabled(false);
				mainFrame.connectButton.setEnabled(false);
				mainFrame.connectItem.setEnabled(false);
				mainFrame.tabbedPane.setVisible(false);
				jp.add(lab);
				lab.setHorizontalAlignment(JLabel.CENTER);
				// The label takes the tab pane's place, so the window shows only the connecting
				// text while JRClient.connect blocks this thread.
				mainFrame.contentPane.remove(mainFrame.tabbedPane);
				mainFrame.contentPane.add(lab);
				mainFrame.contentPane.validate();
				URL curUrl = new URL(url);
				// Both flags are cleared and any refresh thread is stopped before connecting, so
				// no refresh runs while the session changes.
				mainFrame.explorerReady = false;
				mainFrame.listsReady = false;
				if (mainFrame.refreshThread != null) {
					mainFrame.refreshThread.exit();
					mainFrame.refreshThread = null;
				}
				JRClient.connect(frame, mainFrame.host, mainFrame.serverPort,
											mainFrame.fullPath, mainFrame.sslEnabled,
											mainFrame.userName, mainFrame.password);

				int localPort = curUrl.getPort();
				mainFrame.serverHost = curUrl.getHost() +
						(localPort == -1 ? "" : ":" + localPort);
				mainFrame.fullPath = curUrl.getFile();

				ResourcePathInfo rpi = JRClient.getResourcePathInfo(frame, url);
				String spath =  rpi.getServletPath();
				String ppath = rpi.getPathInfo();
				mainFrame.serverUrl = url;

				// The session is marked logged in before the path check, so the mismatch branch
				// below relies on logout to undo it.
				mainFrame.setLoggedIn(true);
				mainFrame.urlField.setEnabled(true);
				mainFrame.connectButton.setEnabled(true);
				mainFrame.connectItem.setEnabled(true);
				lab.setText("");
				jp.setVisible(false);
				jp.updateUI();
				mainFrame.contentPane.remove(jp);
				mainFrame.contentPane.add(mainFrame.tabbedPane, BorderLayout.CENTER);
				// Trailing slashes are stripped from both paths before comparing, so "/cli/" and
				// "/cli" count as equal.
				while (mainFrame.fullPath.endsWith("/")) {
				  mainFrame.fullPath = mainFrame.fullPath.substring(0, mainFrame.fullPath.length() - 1);
				}
				while (spath.endsWith("/")) {
				  spath = spath.substring(0, spath.length() - 1);
				}
				if (!spath.equals(mainFrame.fullPath)) {
					mainFrame.logout();
					returnVal = SERVLET_PATH_ERROR;
					JOptionPane.showMessageDialog(frame,
					"Invalid servlet path.", "Error",
						JOptionPane.ERROR_MESSAGE);
					return;
				}
				mainFrame.tabbedPane.setVisible(true);
				if(JRClient.getSSL()){
				   mainFrame.serverUrl = APIUtil.addURLPath("https://" + mainFrame.serverHost,
				                                   (spath == null ? "" : spath));
				}else{
				  mainFrame.serverUrl = APIUtil.addURLPath("http://" + mainFrame.serverHost,
				                                 (spath == null ? "" : spath));
				}
				mainFrame.onConnected();

				mainFrame.refreshExplorerTree();
			}
			 catch ( Exception exc) {
				// Errors in the address itself reopen the dialog with changeUrl true so the user
				// can edit it, and skip the cleanup below.
				if(exc instanceof MalformedURLException||exc instanceof UnknownHostException){
					((MainFrame)frame).doConnect(true);
					return;
				}
				returnVal = CONNECT_EXCEPTION;
				mainFrame.serverHost = null;
				mainFrame.logout();
				mainFrame.urlField.setEnabled(true);
				lab.setText("");
				mainFrame.connectButton.setEnabled(true);
				mainFrame.connectItem.setEnabled(true);
				jp.updateUI();
				jp.setVisible(false);
				mainFrame.contentPane.remove(jp);
				jp = null;
				mainFrame.contentPane.add(mainFrame.tabbedPane, BorderLayout.CENTER);
				// A canceled login restores the window silently; every other failure is logged and
				// shown.
				if(!(exc instanceof LoginCanceledException)){
					JDebug.WARNING(exc);

					JOptionPane.showMessageDialog(frame, "Connect failed. " +
								exc.getMessage(), "Error1", JOptionPane.ERROR_MESSAGE);
				}
			}
	}

}
