/*
 * Shows a modal Swing dialog for editing client connection settings: server host, port, servlet
 * and initial path, SSL, URL encoding, auto refresh, proxy, socket timeout and local export. The
 * constructor lays out the components at fixed pixel positions, fills them from the shared
 * UiKit.options properties, then shows the dialog, which blocks until it is disposed. OK runs
 * validateInput, which stops at the first bad field with an error box. Only when every check
 * passes does saveSettings write each field back into UiKit.options and persist them. Checkbox
 * changes arrive through itemStateChanged, which enables the inputs each box controls, and the
 * public getters let the caller read the chosen values once the dialog closes.
 */
package jet.client.ui;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import jet.JCliResource;
import jet.client.api.JRClient;
import jet.cs.ui.JRButton;
import jet.util.JHelp;

public class Options extends JDialog implements ItemListener
{
	JPanel mainPanel = new JPanel();
	JPanel hostPanel = new JPanel();
	JPanel encodingPanel = new JPanel();
	JLabel encodingLabel = new JLabel();
	/**
	 * Created in buildLayout rather than here, because its items come from
	 * JRClient.getSupportedEncodingNames().
	 */
	JComboBox encodingCombo;
	TitledBorder homeBorder;
	JLabel hostLabel = new JLabel();
	JLabel portLabel = new JLabel();
	JLabel servletPathLabel = new JLabel();
	JLabel initialPathLabel = new JLabel();
	JTextField serverNameField = new JTextField();
	JTextField portField = new JTextField();
	JTextField servletPathField = new JTextField();
	JTextField tfPath = new JTextField();
	JCheckBox sslCheckBox = new JCheckBox();
	JPanel autoRefreshPanel = new JPanel();
	TitledBorder autoRefreshBorder;
	TitledBorder spareBorder;
	JCheckBox autoRefreshCheckBox = new JCheckBox();
	JTextField autoRefreshIntervalField = new JTextField();
	JLabel secondsLabel = new JLabel();
	JPanel proxyPanel = new JPanel();
	TitledBorder proxyBorder;
	JCheckBox proxyCheckBox = new JCheckBox();
	JLabel proxyAddressLabel = new JLabel();
	JTextField proxyHostField = new JTextField();
	JLabel proxyPortLabel = new JLabel();
	JTextField proxyPortField = new JTextField();
	JCheckBox socketTimeoutCheckBox = new JCheckBox();
	JTextField socketTimeoutField = new JTextField();
	JLabel socketSecondsLabel = new JLabel();
	JCheckBox exportLocalCheckBox = new JCheckBox();
	JRButton okButton = new JRButton();
	JRButton cancelButton = new JRButton();
	JRButton helpButton = new JRButton();
	private Frame frame;
	/**
	 * Set to true only after a successful validate-and-save from the OK button; Cancel or closing
	 * the window leaves it false, so the caller can tell whether settings were stored.
	 */
	public boolean ok = false;

	/**
	 * Compares two option values case-insensitively and treats null and the empty string as the
	 * same value. For example, (null, "") and ("True", "true") both give true, while (null, "x")
	 * gives false. saveSettings uses it to decide whether the proxy settings changed.
	 */
	private static boolean areEqualIgnoreCase(String str1, String str2)
	{
		// null and empty strings are treated as equal
		return (str1 == null || str1.length() == 0) && (str2 == null || str2.length() == 0) || str1 != null
				&& str2 != null && str1.equalsIgnoreCase(str2);
	}

	/**
	 * Checks the fields in a fixed order: auto refresh, server, proxy, then socket timeout. It
	 * returns false at the first failure after showing one error dialog, so the dialog stays open
	 * for correction. Sections whose checkbox is cleared are not checked, and neither is the whole
	 * server section when the host is blank.
	 */
	boolean validateInput()
	{
		if (this.autoRefreshCheckBox.isSelected())
		{
			String autoRefreshInterval = this.autoRefreshIntervalField.getText();
			// Only the exact empty text takes this branch. Other non-numeric text such as "abc"
			// fails parseInt below and gets the same Error1 message, while "0" or "-5" parse and
			// get Error2.
			if (autoRefreshInterval.equals(""))
			{
				JOptionPane.showMessageDialog(this,
						JCliResource.getMessage("OptionsDlg.Error1"), //$NON-NLS-1$
						"Error", JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$
				return false;
			}
			else
			{
				int interval = 0;
				try
				{
					interval = Integer.parseInt(autoRefreshInterval);
					if (interval <= 0)
					{
						JOptionPane.showMessageDialog(this,
								JCliResource.getMessage("OptionsDlg.Error2"), //$NON-NLS-1$
								"Error", JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$
						return false;
					}
				}
				catch (NumberFormatException e)
				{

					JOptionPane.showMessageDialog(this,
							JCliResource.getMessage("OptionsDlg.Error1"), //$NON-NLS-1$
							"Error", JOptionPane.ERROR_MESSAGE);
					return false;
				}
			}
		}

		String servername = this.serverNameField.getText();
		// A blank or whitespace-only host skips the port and URL checks, so an empty server name
		// is accepted.
		if (servername.trim().length() != 0)
		{
			String portStr = this.portField.getText().trim();

			if (portStr.length() == 0)
			{
				JOptionPane.showMessageDialog(this,
						JCliResource.getMessage("OptionsDlg.Error3"),
						"Error", JOptionPane.ERROR_MESSAGE);
				return false;
			}
			int port;
			try
			{
				// Any int is accepted here; the URL construction below is the only further check
				// on the port.
				port = Integer.parseInt(portStr);
			}
			catch (NumberFormatException ex)
			{
				JOptionPane.showMessageDialog(this,
						JCliResource.getMessage("OptionsDlg.Error4"),
						"Error", JOptionPane.ERROR_MESSAGE);
				return false;
			}
			try
			{
				String servletpath = this.servletPathField.getText();
				String initialpath = this.tfPath.getText();
				// Builds the URL file part from the servlet path, minus one trailing slash, plus
				// the initial path, adding one slash when the initial path lacks it. For example,
				// "/jrserver/" and "reports" give "/jrserver/reports", and an empty initial path
				// gives "/jrserver/".
				String path = servletpath == null ? "" : servletpath.trim(); //$NON-NLS-1$

				if (path.endsWith("/"))
				{
					path = path.substring(0, path.length() - 1);
				}
				if (initialpath != null)
				{
					if (!initialpath.startsWith("/"))
					{
						path += "/" + initialpath.trim();
					}
					else
					{
						path += initialpath.trim();
					}
				}

				String protocol = this.sslCheckBox.isSelected() ? "https" : "http"; //$NON-NLS-1$ //$NON-NLS-2$
				if (protocol.equals("https"))
				{
					// JRClient's SSL flag is set here, within validation and before the URL below
					// is built.
					JRClient.setSSL(true);
				}
				// The URL object is discarded; it is built only so that its constructor can reject
				// the combination by throwing MalformedURLException.
				new URL(protocol, servername, port, path);
			}
			catch (MalformedURLException ex)
			{
				// no message when only the https handler is missing
				if (!ex.getMessage().equals("unknown protocol: https"))
				{
					// The exception's own text is passed into the localized Error5 message.
					JOptionPane.showMessageDialog(this, JCliResource
							.getMessage("OptionsDlg.Error5", //$NON-NLS-1$
									ex.getMessage()), "Error",
							JOptionPane.ERROR_MESSAGE);
				}
				// With or without a message, a MalformedURLException fails validation.
				return false;
			}
		}
		if (this.proxyCheckBox.isSelected())
		{
			String inetAddress = this.proxyHostField.getText();
			String port = this.proxyPortField.getText();

			// Host and port are both required when the proxy is enabled; whitespace-only text
			// counts as empty.
			if (inetAddress.trim().length() == 0 || port.trim().length() == 0)
			{
				JOptionPane.showMessageDialog(this,
						JCliResource.getMessage("OptionsDlg.Error7"), //$NON-NLS-1$
						"Error", JOptionPane.ERROR_MESSAGE);
				return false;
			}
			int proxyPort;
			try
			{
				proxyPort = Integer.parseInt(port);
				// Only ports 1 through 65535 pass, so 0, 65536 and text that is not a number all
				// get the Error8 message.
				if (proxyPort <= 0 || proxyPort >= 65536)
				{
					JOptionPane.showMessageDialog(this, JCliResource
							.getMessage("OptionsDlg.Error8"), //$NON-NLS-1$
							"Error", JOptionPane.ERROR_MESSAGE);
					return false;
				}
			}
			catch (NumberFormatException ex)
			{
				JOptionPane.showMessageDialog(this, JCliResource
						.getMessage("OptionsDlg.Error8"),
						"Error", JOptionPane.ERROR_MESSAGE);
				return false;
			}
		}
		if (this.socketTimeoutCheckBox.isSelected())
		{
			String socketTimeoutStr = this.socketTimeoutField.getText();
			// An empty field gets Error9. Non-numeric text, or a value of zero or less, gets
			// Error10 below; for example, "30" passes and "0" fails.
			if (socketTimeoutStr.equals(""))
			{
				JOptionPane.showMessageDialog(this,
						JCliResource.getMessage("OptionsDlg.Error9"), //$NON-NLS-1$
						"Error", JOptionPane.ERROR_MESSAGE);
				return false;
			}

			try
			{
				int socketTimeout = Integer.parseInt(socketTimeoutStr);
				if (socketTimeout <= 0)
				{
					JOptionPane
							.showMessageDialog(
									this,
									JCliResource.getMessage("OptionsDlg.Error10"), //$NON-NLS-1$
									"Error", JOptionPane.ERROR_MESSAGE);
					return false;
				}
			}
			catch (NumberFormatException ex)
			{
				JOptionPane
						.showMessageDialog(
								this,
								JCliResource.getMessage("OptionsDlg.Error10"), //$NON-NLS-1$
								"Error", JOptionPane.ERROR_MESSAGE);
				return false;
			}
		}
		return true;
	}

	/**
	 * Copies every field into UiKit.options as text, storing checkboxes as "true" or "false", then
	 * persists through UiKit.saveOptions. The OK button calls it only after validateInput
	 * succeeds. Fields in sections whose checkbox is cleared are still saved as typed.
	 */
	void saveSettings()
	{
		UiKit.options.put(UiKit.OPT_PROP_SERVER_NAME, this.serverNameField
				.getText());
		UiKit.options.put(UiKit.OPT_PROP_SERVER_SERVLETPATH,
				this.servletPathField.getText());
		UiKit.options.put(UiKit.OPT_PROP_SERVER_PORT, this.portField.getText());
		UiKit.options.put(UiKit.OPT_PROP_SERVER_PATH, this.tfPath.getText());
		UiKit.options.put(UiKit.OPT_PROP_AUTOREFRESH,
				this.autoRefreshCheckBox.isSelected() ? "true" : "false"); //$NON-NLS-1$ //$NON-NLS-2$
		UiKit.options.put(UiKit.OPT_PROP_AUTOREFRESH_INTERVAL,
				this.autoRefreshIntervalField.getText());

		UiKit.options.put(UiKit.OPT_PROP_USE_TIMEOUT,
				this.socketTimeoutCheckBox.isSelected() ? "true" : "false"); //$NON-NLS-1$ //$NON-NLS-2$
		UiKit.options.put(UiKit.OPT_PROP_SOCKET_TIMEOUT, this.socketTimeoutField
				.getText());

		UiKit.options.put(UiKit.OPT_PROP_EXPORT_LOCAL, this.exportLocalCheckBox
				.isSelected()
				? "true"
				: "false"); //$NON-NLS-1$ //$NON-NLS-2$

		UiKit.options.put(UiKit.OPT_PROP_SOCKET_SSL, this.sslCheckBox.isSelected()
				? "true"
				: "false"); //$NON-NLS-1$ //$NON-NLS-2$
		// The encoding is stored as the combo's selected item object, taken from the list built in
		// buildLayout.
		UiKit.options.put(UiKit.OPT_PROP_URLENCODING, encodingCombo.getSelectedItem());

		// now the proxy option
		String oldUseProxy = (String) UiKit.options.get(UiKit.OPT_PROP_USE_PROXY);
		String oldProxyHost = (String) UiKit.options.get(UiKit.OPT_PROP_PROXY_HOST);
		String oldProxyPort = (String) UiKit.options.get(UiKit.OPT_PROP_PROXY_PORT);

		String newUseProxy = this.proxyCheckBox.isSelected() ? "true" : "false"; //$NON-NLS-1$ //$NON-NLS-2$
		String newProxyHost = this.proxyHostField.getText();
		String newProxyPort = this.proxyPortField.getText();

		UiKit.options.put(UiKit.OPT_PROP_USE_PROXY, newUseProxy);
		UiKit.options.put(UiKit.OPT_PROP_PROXY_HOST, newProxyHost);
		UiKit.options.put(UiKit.OPT_PROP_PROXY_PORT, newProxyPort);

		// Any difference in the proxy switch, host or port shows the MSG1 notice, for example
		// turning the proxy on or changing the port from "8080" to "3128". A change from a null
		// host to an empty one does not count.
		if (!areEqualIgnoreCase(oldUseProxy, newUseProxy)
				|| !areEqualIgnoreCase(newProxyHost, oldProxyHost)
				|| !areEqualIgnoreCase(newProxyPort, oldProxyPort))
		{
			JOptionPane.showMessageDialog(this, JCliResource
					.getMessage("OptionsDlg.MSG1"), //$NON-NLS-1$
					"Success", JOptionPane.PLAIN_MESSAGE);
		}
		// Persisting comes last, after every put and after the notice has been dismissed.
		UiKit.saveOptions();
	}

	/**
	 * The layout must be built before initControls, which overwrites the layout defaults with
	 * stored values. show() then blocks because the dialog is modal, so the constructor returns
	 * only after OK or Cancel has disposed it. Any exception during setup is only printed.
	 */
	public Options(Frame frame)
	{
		super(frame);
		try
		{
			this.frame = frame;
			buildLayout();
			initControls();
			show();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

	}

	/**
	 * Keeps each checkbox's dependent inputs enabled and editable exactly when the box is ticked.
	 * It also fires when initControls selects a box from stored options. That is what makes a
	 * field editable for a stored true value, since buildLayout starts those fields non-editable.
	 */
	public void itemStateChanged(ItemEvent e)
	{
		Object item = e.getSource();
		if (item == this.autoRefreshCheckBox)
		{
			if (this.autoRefreshCheckBox.isSelected())
			{
				this.autoRefreshIntervalField.setEnabled(true);
				this.autoRefreshIntervalField.setEditable(true);
			}
			else
			{
				this.autoRefreshIntervalField.setEnabled(false);
				this.autoRefreshIntervalField.setEditable(false);
			}
		}
		else if (item == this.proxyCheckBox)
		{
			if (this.proxyCheckBox.isSelected())
			{
				this.proxyHostField.setEnabled(true);
				this.proxyPortField.setEnabled(true);

				this.proxyHostField.setEditable(true);
				this.proxyPortField.setEditable(true);
			}
			else
			{
				this.proxyHostField.setEnabled(false);
				this.proxyPortField.setEnabled(false);

				this.proxyHostField.setEditable(false);
				this.proxyPortField.setEditable(false);
			}
		}
		else if (item == this.socketTimeoutCheckBox)
		{
			if (this.socketTimeoutCheckBox.isSelected())
			{
				this.socketTimeoutField.setEnabled(true);
				this.socketTimeoutField.setEditable(true);
			}
			else
			{
				this.socketTimeoutField.setEnabled(false);
				this.socketTimeoutField.setEditable(false);
			}
		}
	}

	/**
	 * Reads the live checkbox rather than the saved option, so it reflects whatever the dialog
	 * last showed.
	 */
	public boolean isAutoRefresh()
	{
		return this.autoRefreshCheckBox.isSelected();
	}

	/**
	 * Places every component with absolute pixel bounds on null layouts, so moving or resizing one
	 * means editing its Rectangle and perhaps its panel's size. It also sets defaults, port 8888
	 * and interval 60, that initControls may replace.
	 */
	private void buildLayout()
	{
		setBounds(100, 0, 470, 432);
		homeBorder = new TitledBorder("Home"); //$NON-NLS-1$
		autoRefreshBorder = new TitledBorder("Auto Refresh"); //$NON-NLS-1$
		proxyBorder = new TitledBorder("Proxy Server"); //$NON-NLS-1$

		// With no layout manager, each child's setBounds alone decides where it appears.
		mainPanel.setLayout(null);
		getContentPane().setLayout(null);
		mainPanel.setFont(new Font("MS Sans Serif", Font.PLAIN, 11));
		mainPanel.setDebugGraphicsOptions(0);
		mainPanel.setMinimumSize(new Dimension(1, 1));
		mainPanel.setPreferredSize(new Dimension(1, 1));
		mainPanel.setRequestFocusEnabled(true);
		mainPanel.setBounds(new Rectangle(5, 0, 465, 406));
		setEnabled(true);
		setFont(new Font("Dialog", Font.PLAIN, 11));
		// Being modal is what makes show() in the constructor block until dispose() runs.
		setModal(true);
		setResizable(false);
		setTitle("Options"); //$NON-NLS-1$
		setLocale(Locale.getDefault());
		hostPanel.setBorder(homeBorder);
		hostPanel.setBounds(new Rectangle(17, 6, 341, 132));
		hostPanel.setLayout(null);
		hostLabel.setText("Host of Server:"); //$NON-NLS-1$
		hostLabel.setBounds(new Rectangle(57, 14, 79, 25));
		portLabel.setText("Port:"); //$NON-NLS-1$
		portLabel.setBounds(new Rectangle(107, 48, 25, 19));
		servletPathLabel.setText("Path to JReport Servlet:"); //$NON-NLS-1$
		servletPathLabel.setBounds(new Rectangle(16, 75, 120, 23));
		initialPathLabel.setText("Initial Path:"); //$NON-NLS-1$
		initialPathLabel.setBounds(new Rectangle(79, 104, 54, 24));
		serverNameField.setText(""); //$NON-NLS-1$
		serverNameField.setBounds(new Rectangle(136, 16, 193, 17));
		portField.setText("8888"); //$NON-NLS-1$
		portField.setBounds(new Rectangle(136, 48, 94, 17));
		servletPathField.setText(""); //$NON-NLS-1$
		servletPathField.setBounds(new Rectangle(136, 76, 193, 17));
		tfPath.setText(""); //$NON-NLS-1$
		tfPath.setBounds(new Rectangle(136, 106, 193, 16));
		sslCheckBox.setText("       SSL"); //$NON-NLS-1$
		sslCheckBox.setVerticalAlignment(SwingConstants.CENTER);
		sslCheckBox.setBounds(new Rectangle(267, 45, 67, 23));

		encodingPanel.setBorder(new TitledBorder("Encoding")); //$NON-NLS-1$
		encodingPanel.setBounds(new Rectangle(17, 143, 341, 52));
		encodingPanel.setLayout(null);
		encodingLabel.setText("Encoding:"); //$NON-NLS-1$
		String[] encodingLists = JRClient.getSupportedEncodingNames();
		encodingCombo = new JComboBox(encodingLists);
		encodingLabel.setBounds(80, 18, 56, 23);
		encodingCombo.setBounds(136, 18, 200, 20);
		String selectedEncoding = null;
		// A stored encoding not in the list leaves the first entry selected, because an uneditable
		// JComboBox ignores setSelectedItem for items it does not contain.
		selectedEncoding = UiKit.getUrlEncoding();
		if (selectedEncoding != null)
		{
			encodingCombo.setSelectedItem(selectedEncoding);
		}

		autoRefreshPanel.setBorder(autoRefreshBorder);
		autoRefreshPanel.setBounds(new Rectangle(17, 195, 341, 52));
		autoRefreshPanel.setLayout(null);
		autoRefreshCheckBox
				.setText("Auto refresh the comments every"); //$NON-NLS-1$
		autoRefreshCheckBox.setBounds(new Rectangle(6, 18, 189, 23));
		// Registering the listener here, before initControls runs, lets a stored true selection
		// enable and unlock the interval field.
		autoRefreshCheckBox.addItemListener(this);
		autoRefreshIntervalField.setEditable(false);
		autoRefreshIntervalField.setText("60"); //$NON-NLS-1$
		autoRefreshIntervalField.setBounds(new Rectangle(196, 22, 75, 15));
		secondsLabel
				.setText("seconds."); //$NON-NLS-1$
		secondsLabel.setBounds(new Rectangle(282, 19, 47, 21));
		proxyPanel.setBorder(proxyBorder);
		proxyPanel.setDebugGraphicsOptions(0);
		proxyPanel.setBounds(new Rectangle(17, 251, 342, 84));
		proxyPanel.setLayout(null);
		proxyCheckBox.setText("Access JReport Enterprise Server through a proxy server."); //$NON-NLS-1$
		proxyCheckBox.setBounds(new Rectangle(8, 18, 311, 23));
		proxyCheckBox.addItemListener(this);
		proxyAddressLabel
				.setText("Address:"); //$NON-NLS-1$
		proxyAddressLabel.setBounds(new Rectangle(8, 50, 48, 19));
		proxyHostField.setEditable(false);
		proxyHostField.setText(""); //$NON-NLS-1$
		proxyHostField.setBounds(new Rectangle(58, 49, 125, 17));
		proxyPortLabel
				.setText("Port:"); //$NON-NLS-1$
		proxyPortLabel.setBounds(new Rectangle(188, 50, 26, 18));
		proxyPortField.setEditable(false);
		proxyPortField.setText(""); //$NON-NLS-1$
		proxyPortField.setBounds(new Rectangle(217, 49, 99, 17));
		socketTimeoutCheckBox.setText("Socket timeouts in"); //$NON-NLS-1$
		socketTimeoutCheckBox.setBounds(new Rectangle(16, 341, 113, 23));
		socketTimeoutCheckBox.addItemListener(this);
		socketTimeoutField.setBounds(new Rectangle(133, 344, 156, 17));
		socketTimeoutField.setEditable(false);
		socketTimeoutField.setText(""); //$NON-NLS-1$
		socketSecondsLabel
				.setText("seconds."); //$NON-NLS-1$
		socketSecondsLabel.setBounds(new Rectangle(300, 342, 56, 22));
		exportLocalCheckBox.setText("Export from local."); //$NON-NLS-1$
		exportLocalCheckBox.setBounds(new Rectangle(16, 365, 112, 23));
		okButton.setBounds(new Rectangle(366, 85, 78, 24));
		okButton.setText("OK");
		okButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// A validation failure leaves the dialog open with ok still false.
				if (validateInput())
				{
					saveSettings();
					ok = true;
					dispose();

				}
			}
		});

		cancelButton.setText("Cancel"); //$NON-NLS-1$
		cancelButton.addActionListener(new ActionListener(){

			public void actionPerformed(ActionEvent e)
			{			
				// Only the Cancel path calls clearMemory; the OK path leaves the component fields
				// set for the getters.
				clearMemory();
				dispose();
			}});
		cancelButton.setBounds(new Rectangle(366, 163, 78, 24));
		helpButton.setText("Help");
		helpButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				JHelp.helpLink(5);
			}
		});
		helpButton.setBounds(new Rectangle(365, 240, 78, 24));
		// Each child has fixed bounds, so the order of these adds does not change where anything
		// is placed.
		hostPanel.add(portField, null);
		hostPanel.add(hostLabel, null);
		hostPanel.add(serverNameField, null);
		hostPanel.add(portLabel, null);
		hostPanel.add(sslCheckBox, null);
		hostPanel.add(servletPathField, null);
		hostPanel.add(servletPathLabel, null);
		hostPanel.add(initialPathLabel, null);
		hostPanel.add(tfPath, null);
		mainPanel.add(okButton, null);
		mainPanel.add(cancelButton, null);
		mainPanel.add(helpButton, null);
		mainPanel.add(autoRefreshPanel, null);
		encodingPanel.add(encodingLabel);
		encodingPanel.add(encodingCombo);
		mainPanel.add(encodingPanel);

		autoRefreshPanel.add(autoRefreshCheckBox, null);
		autoRefreshPanel.add(autoRefreshIntervalField, null);
		autoRefreshPanel.add(secondsLabel, null);
		mainPanel.add(proxyPanel, null);
		proxyPanel.add(proxyCheckBox, null);
		proxyPanel.add(proxyHostField, null);
		proxyPanel.add(proxyPortField, null);
		proxyPanel.add(proxyPortLabel, null);
		proxyPanel.add(proxyAddressLabel, null);
		mainPanel.add(socketTimeoutCheckBox, null);
		mainPanel.add(socketTimeoutField, null);
		mainPanel.add(socketSecondsLabel, null);
		mainPanel.add(exportLocalCheckBox, null);
		mainPanel.add(hostPanel, null);
		getContentPane().add(mainPanel, null);

	}

	public boolean useSocketTimeout()
	{
		return this.socketTimeoutCheckBox.isSelected();
	}

	/**
	 * Returns the interval text as an int, seconds per the label. It falls back to 100 when the
	 * text does not parse, which is not the 60 the field shows by default.
	 */
	public int getInterval()
	{
		int interval = 100;
		try
		{
			interval = Integer.parseInt(this.autoRefreshIntervalField.getText());
		}
		catch (Throwable ex)
		{
			// use 100 as default
		}
		return interval;
	}

	/**
	 * Returns the timeout text as an int, or 0 when it is empty or not a number; callers can pair
	 * it with useSocketTimeout.
	 */
	public int getSocketTimeout()
	{

		int timeout = 0;
		try
		{
			timeout = Integer.parseInt(this.socketTimeoutField.getText());
		}
		catch (Throwable ex)
		{
			//use 0 as default.
		}
		return timeout;
	}

	/**
	 * Reloads the options first, so the fields reflect the stored values, then copies each
	 * property into its component. Port falls back to 8888 and interval to 60 when absent or
	 * empty. Each checkbox is false unless its property equals "true" in any letter case.
	 */
	private void initControls()
	{
		UiKit.loadOptions();

		this.serverNameField
				.setText(UiKit.options
						.getProperty(UiKit.OPT_PROP_SERVER_NAME));
		this.servletPathField.setText(UiKit.options
				.getProperty(UiKit.OPT_PROP_SERVER_SERVLETPATH));
		String portStr = UiKit.options
				.getProperty(UiKit.OPT_PROP_SERVER_PORT);
		if (portStr == null || portStr.length() == 0)
			this.portField.setText("8888");
		else
			this.portField.setText(portStr);
		this.tfPath.setText(UiKit.options
				.getProperty(UiKit.OPT_PROP_SERVER_PATH));

		boolean useSSL = false; //SSL is false

		String opt = UiKit.options.getProperty(UiKit.OPT_PROP_SOCKET_SSL);
		if (opt != null && opt.equalsIgnoreCase("true")) //$NON-NLS-1$
		{
			useSSL = true;
		}
		this.sslCheckBox.setSelected(useSSL);

		boolean autoRefresh = false;

		opt = UiKit.options.getProperty(UiKit.OPT_PROP_AUTOREFRESH);
		if (opt != null && opt.equalsIgnoreCase("true")) //$NON-NLS-1$
		{
			autoRefresh = true;
		}
		this.autoRefreshCheckBox.setSelected(autoRefresh);

		opt = UiKit.options.getProperty(UiKit.OPT_PROP_AUTOREFRESH_INTERVAL);
		if (opt == null || opt.length() == 0)
		{
			this.autoRefreshIntervalField.setText("60"); //$NON-NLS-1$
		}
		else
		{
			this.autoRefreshIntervalField.setText(opt);
		}
		// For the true case, the checkbox's item event has already made the field editable, so
		// setEnabled alone finishes the job.
		this.autoRefreshIntervalField.setEnabled(autoRefresh);

		boolean useProxy = false;

		opt = UiKit.options.getProperty(UiKit.OPT_PROP_USE_PROXY);
		if (opt != null && opt.equalsIgnoreCase("true")) //$NON-NLS-1$
		{
			useProxy = true;
		}
		boolean useSocketTimeout = false;

		opt = UiKit.options.getProperty(UiKit.OPT_PROP_USE_TIMEOUT);
		if (opt != null && opt.equalsIgnoreCase("true")) //$NON-NLS-1$
		{
			useSocketTimeout = true;
		}
		boolean exportLocal = false;

		opt = UiKit.options.getProperty(UiKit.OPT_PROP_EXPORT_LOCAL);
		if (opt != null && opt.equalsIgnoreCase("true")) //$NON-NLS-1$
		{
			exportLocal = true;
		}
		this.exportLocalCheckBox.setSelected(exportLocal);
		// Selecting the proxy box fires itemStateChanged, which also makes the host and port
		// fields editable. The explicit setEnabled calls are what disable the fields when the
		// proxy is off.
		this.proxyCheckBox.setSelected(useProxy);
		this.proxyHostField.setEnabled(useProxy);
		this.proxyPortField.setEnabled(useProxy);
		// Host and port text are filled in even when the proxy is off, so saveSettings writes them
		// back unchanged.
		this.proxyHostField.setText(UiKit.options.getProperty(UiKit.OPT_PROP_PROXY_HOST));
		this.proxyPortField.setText(UiKit.options.getProperty(UiKit.OPT_PROP_PROXY_PORT));
		this.socketTimeoutCheckBox.setSelected(useSocketTimeout);
		this.socketTimeoutField.setText(UiKit.options.getProperty(UiKit.OPT_PROP_SOCKET_TIMEOUT));
		this.socketTimeoutField.setEnabled(useSocketTimeout);
	}

	/**
	 * Drops this dialog's references to the listed components, leaving each of those fields null;
	 * Cancel calls it just before dispose.
	 */
	void clearMemory()
	{
	    mainPanel = null;
		 hostPanel = null;
		 homeBorder = null;
		  hostLabel = null;
		 portLabel = null;
		 servletPathLabel = null;
		 initialPathLabel = null;
		 serverNameField = null;
		 portField = null;
		 servletPathField = null;
		 tfPath = null;
		 sslCheckBox = null;
		 autoRefreshPanel = null;
		autoRefreshBorder = null;
		 spareBorder = null;
		 autoRefreshCheckBox = null;
		 autoRefreshIntervalField = null;
		 secondsLabel = null;
		 proxyPanel = null;
		 proxyBorder = null;
		 proxyCheckBox = null;
		 proxyAddressLabel = null;
		 proxyHostField = null;
		 proxyPortLabel = null;
		 proxyPortField = null;
		 socketTimeoutCheckBox = null;
		 socketTimeoutField = null;
		 socketSecondsLabel = null;
		 exportLocalCheckBox = null;
		 okButton = null;
		cancelButton = null;
		 helpButton = null;

	}

	/**
	 * Returns the proxy port text exactly as typed, without trimming or parsing.
	 */
	String proxyPort()
	{
		return this.proxyPortField.getText();
	}
}
