/*
 * Shows a dialog that lists the stored result versions of one report. From it the user can view,
 * delete or inspect the parameters of a chosen version, run a new result or schedule one, and read
 * or change the server's limit on kept versions. Each constructor calls init, which places every
 * control at fixed coordinates and loads catalog names, report and catalog versions and result
 * versions. It then calls initControls, which wires the listeners and fills the language, version
 * limit, style group and encoding controls before a first refresh. Selection state lives in
 * selectedIndex and selectedVersionId, which the list listener, refresh and the button handlers
 * all read and write, and versionRecords stays index-aligned with the list model.
 */
package jet.client.api.misc;

import guitools.toolkit.JDebug;

import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.AbstractList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import jet.Env;
import jet.JCliResource;
import jet.client.api.APIUtil;
import jet.client.api.JRClient;
import jet.client.api.JRResponseException;
import jet.client.api.VersionRecord;
import jet.client.api.gui.JRClientGUI;
import jet.client.api.gui.ScheduledDlg;
import jet.cs.CSUtil;
import jet.cs.ParamCanceledException;
import jet.cs.ui.JRButton;
import jet.cs.util.APIConst;
import jet.util.EncodingSupport;
import jet.util.JHelp;

import toolkit.db.MiniSort;
import toolkit.db.SortCompareInterface;

/**
 * The dialog is its own item, action and window listener and the comparison callback handed to
 * MiniSort, so actionPerformed and itemStateChanged tell controls apart only by comparing the
 * event source with each field.
 */
public class VersionListDlg extends JDialog implements ItemListener, ActionListener, SortCompareInterface, WindowListener {
	JLabel reportLabel = null;
	JTextField reportField = null;
	JLabel resultVersionLabel = null;
	JList versionList = null;
	JRButton viewNewButton = null;
	JRButton scheduleButton = null;
	JRButton paramsButton = null;
	JRButton viewItButton = null;
	JRButton closeButton = null;
	JRButton helpButton = null;
	JRButton deleteButton = null;
	JRButton btnRefresh = null;
	JLabel maxVersionLabel = null;
	JRButton applyButton = null;
	/**
	 * Groups defaultUserRadio and customUserRadio so that selecting one clears the other;
	 * getDbUser and getPassword rely on exactly one being selected.
	 */
	private ButtonGroup buttonGroup = null;
	// Styles
	JCheckBox styleGroupCheck = new JCheckBox(JCliResource.getMessage("CS_MSG_223"), false);
	JComboBox styleGroupCombo = new JComboBox();

	// Task listener
	JCheckBox taskListenerCheck = new JCheckBox(JCliResource.getMessage("CS_MSG_172") + ":", false);

	JTextField taskListenerField = new JTextField();

	// selected when the default DB user of the catalog is used
	JRadioButton defaultUserRadio;

	private JRadioButton customUserRadio;

	JLabel languageLabel = null;
	JLabel regionLabel = null;
	JLabel encodingLabel = null;

	JComboBox languageCombo;

	JComboBox regionCombo;

	JComboBox encodingCombo;

	JTextField dbUserField = null;
	JPasswordField passwordField = null;
	JLabel passwordLabel = null;

	JPanel panel = new JPanel();

	JTable table = new JTable();
	JTextField maxVersionField = new JTextField();

	/**
	 * Holds one creation-time caption per entry of versionRecords, in the same order, so a row
	 * index in versionList is also an index into versionRecords.
	 */
	DefaultListModel versionListModel = null;

	JLabel catalogLabel = new JLabel("Catalog");
	JComboBox catBox;
	/**
	 * Catalog names shown in catBox, as returned by loadCatalogNames during init.
	 */
	private Vector vCat = new Vector();

	JLabel reportVersionLabel = new JLabel("Report Version");
	JLabel catalogVersionLabel = new JLabel("Catalog Version");
	JComboBox reportVersionCombo;
	JComboBox catalogVersionCombo;

	String reportName;
	/**
	 * Version numbers in the same order as the report version combo's captions;
	 * getSelectRepVersion maps a combo index to the element at that index here.
	 */
	Vector reportVersionNumbers = new Vector();
	/**
	 * Version numbers in the same order as the catalog version combo's captions, read by
	 * getSelectCatVersion.
	 */
	Vector catalogVersionNumbers = new Vector();

	/**
	 * Last version limit read from or written to the server; Apply sends a new limit only when the
	 * typed value differs from this one.
	 */
	private int maxVersionAmount = 0;

	String defaultUserText = "Use the default DB user and password defined in the catalog";
	String customUserText = "Use the DB user:";

	/**
	 * Result version records of the report, kept in the same order as versionListModel; refresh
	 * replaces it with a sorted reload.
	 */
	Vector versionRecords = null;

	String reportUrl = null;

	Frame parentFrame = null;

	/**
	 * Version id of the current row, kept across refresh so the same version can be reselected
	 * after the list is rebuilt and reordered.
	 */
	String selectedVersionId = null;
	/**
	 * Row index of the current selection, or -1; written by the list selection listener,
	 * itemStateChanged, refresh and buildVersionListModel.
	 */
	int selectedIndex = -1;
	/**
	 * Set to true only when View It passes the selection and page security checks, and reported by
	 * isOk.
	 */
	boolean isOk = false;
	boolean isViewNew = false;
	/**
	 * Set by refresh from the server; while true, View It and View New show a message instead of
	 * opening a result.
	 */
	boolean hasPageSecurity = false;

	/**
	 * Report parameters given through setParameters; doRun merges them into its request and
	 * doSchedule hands a copy to the schedule dialog.
	 */
	private Hashtable extraParameters = null;
	/**
	 * languageNames[i] is the language in row i of languageCombo and regionNames[i] holds that
	 * language's region codes; itemStateChanged depends on this alignment to refill regionCombo.
	 */
	private String[] languageNames;
	private String[][] regionNames;
	private String catalogName = null;

	private String getPassword() {
		// With the catalog's default DB user chosen, no password is returned, so callers leave the
		// password entry out of their request.
		if (this.defaultUserRadio.isSelected())
			return null;
		else
			return this.passwordField.getText();
	}// getPassword

	/*
	 * get the report version number of the selected report version
	 */
	public String getSelectRepVersion() {
		// With no selection the index is -1 and elementAt throws, so a row must be selected before
		// this is called.
		int i = this.reportVersionCombo.getSelectedIndex();
		return (String) this.reportVersionNumbers.elementAt(i);
	}// getSelectRepeVersion

	public JDialog getDialog() {
		return this;
	}

	/**
	 * Asks the server which locales the report offers, groups them by language and fills
	 * languageCombo with the languages and regionCombo with the first language's regions. The
	 * controls stay disabled unless at least one locale comes back.
	 */
	public void updateLanguage() {
		try {
			//hide the controls
			this.languageLabel.setEnabled(false);
			this.languageCombo.setEnabled(false);
			this.regionLabel.setEnabled(false);
			this.regionCombo.setEnabled(false);

			// The listener is detached while items are added, because adding to a combo can change
			// its selection and fire itemStateChanged before regionNames is complete.
			languageCombo.removeItemListener(this);

			Hashtable environment = new Hashtable();
			environment.put(CSUtil.TAG_CATALOG, this.catalogName);
			environment.put(CSUtil.TAG_REPORT, this.reportName);

			Vector languages = JRClient.getAvailableLanguages(
					parentFrame,
					reportUrl,
					JRClient.getUser(),
					environment);

			if (languages != null && languages.size() > 0) {

				String language = null;
				String region = null;
				String encoding = null;

				// For example, the locales en, en_US and fr_FR become en -> ["", "US"] and fr ->
				// ["FR"].
				Hashtable groups = groupLanguages(languages);

				Vector v = new Vector();

				// The languages follow the Hashtable's key order, which need not match the
				// server's order; all later lookups go through languageNames, which is built from
				// that same order.
				Enumeration keys = groups.keys();
				while (keys.hasMoreElements()) {
					v.addElement(keys.nextElement());
				}

				Object[] languageList = new Object[v.size()];
				for (int i = 0; i < v.size(); i++) {
					languageList[i] = v.elementAt(i);
				}

				Object[][] regionList = new Object[languageList.length][];

				this.languageNames = new String[languageList.length];
				this.regionNames =
					new String[languageList.length][];

				v = new Vector();

				for (int i = 0; i < languageList.length; i++) {
					v = (Vector) groups.get((String) languageList[i]);
					regionList[i] = new Object[v.size()];
					for (int j = 0; j < v.size(); j++) {
						regionList[i][j] = v.elementAt(j);
					}

					this.languageNames[i] = (String) languageList[i];
					this.regionNames[i] =
						new String[regionList[i].length];

					// A language is added to the combo at the same index i it has in languageNames
					// and regionNames.
					this.languageCombo.addItem(this.languageNames[i]);

					for (int k = 0; k < regionList[i].length; k++) {
						this.regionNames[i][k] = (String) regionList[i][k];
					}//for
				}//main part

			} else {
				// With no locales the method ends here, so the controls stay disabled and
				// languageCombo keeps no item listener.
				return;
			}//if-store

			// The combo starts on the first language, so its regions are the ones listed first.
			for (int i = 0; i < this.regionNames[0].length; i++) {
				this.regionCombo.addItem(this.regionNames[0][i]);
			}

			//show the controls
			this.languageLabel.setEnabled(true);
			this.languageCombo.setEnabled(true);
			this.regionLabel.setEnabled(true);
			this.regionCombo.setEnabled(true);

			languageCombo.addItemListener(this);
		} catch (Throwable t) {
			// Any failure, including a server error, is logged, printed and shown, and the
			// language controls remain disabled.
			t.printStackTrace();
			JDebug.WARNING(t);
			JOptionPane.showMessageDialog(
				parentFrame,
				t.getMessage(),
				"Error",
				JOptionPane.ERROR_MESSAGE);
		}

	}//updateLanguage

	/*
	 * load catalog names from FolderFiles.txt for the combo box
	 */
	private Vector loadCatalogNames() {
		// A catalog name given to the constructor takes precedence, and the folder file is then
		// not read.
		Vector vCatName = new Vector();
		if (this.catalogName != null) {
			vCatName.add(this.catalogName);
			return vCatName;
		}
		String filepath = Env.homePath == null ? "" : Env.homePath.trim();
		char separator = File.separatorChar;
		// The file is looked up under the home path and named after the current user, for example
		// <home>/<user>FolderFiles.txt.
		String filename = filepath + separator + JRClient.getUser() + "FolderFiles.txt";
		String strFile = null;
		// Only the first read fills this buffer, so at most 65535 characters of the file are used.
		// If the file is missing, unreadable or empty, strFile stays null and no names are
		// returned.
		char buf[] = new char[0xffff];
		int len = 0;
		try {
			FileReader fr = new FileReader(filename);
			len = fr.read(buf);
			if (len > 0)
				strFile = new String(buf, 0, len);
		} catch (FileNotFoundException fe) {
			JDebug.WARNING(fe);
			JOptionPane.showMessageDialog(null, fe.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
		} catch (IOException e) {
			JDebug.WARNING(e);
			JOptionPane.showMessageDialog(null, e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
		}
		if (strFile == null)
			return vCatName;
		// Format: comma-terminated records of five fields each, then the record count after the
		// last comma. For example, "A,p,2,q,r,B,s,1,t,u,2" holds two records, and only A is
		// returned because its third field is 2.
		len = strFile.length();

		// the number of records follows the last comma
		int data_num = Integer.parseInt(
				strFile.substring(
						strFile.lastIndexOf(",") + 1,
						len));

		StringBuffer sbfile = new StringBuffer(strFile);
		// The trailing count is cut off so that every remaining field ends with a comma, which the
		// parsing loop needs to find each field's end.
		sbfile.delete(strFile.lastIndexOf(",") + 1, len);
		String[][] vFile = new String[data_num][5];

		// each record has 5 comma separated fields; type 2 marks a catalog
		for (int i = 0; i < data_num; i++) {
			for (int j = 0; j < 5; j++) {
				int start = 0;
				// Each pass takes the text up to the next comma as a field and deletes it together
				// with its comma, so the buffer always starts at the next field.
				int end = sbfile.toString().indexOf(",");
				String tx = sbfile.toString().substring(start, end);
				vFile[i][j] = tx;
				sbfile.delete(start, end + 1);

			}//for j
			if (vFile[i][2].equals(String.valueOf(2)))
				vCatName.add(vFile[i][0]);

		}//for i
		return vCatName;
	}//loadCatalogNames

	/**
	 * Returns the report URL, the report name, the URL up to its last slash and the catalog name,
	 * in that order. The URL must contain a slash, or substring throws.
	 */
	private String[] getPathParts() {
		String parts[] = new String[4];
		parts[0] = this.reportUrl;
		parts[1] = this.reportName;
		parts[2] = this.reportUrl.substring(0, this.reportUrl.lastIndexOf("/"));
		parts[3] = this.catalogName;
		return parts;
	}//getPathParts

	public void itemStateChanged(ItemEvent e) {
		Object source = e.getSource();
		if (source == this.versionList) {
			// Row index and version id are kept together, and Parameters is enabled only for a
			// record with a non-blank parameter file name.
			this.selectedIndex = this.versionList.getSelectedIndex();
			VersionRecord vr = (VersionRecord) this.versionRecords.elementAt(this.selectedIndex);
			this.selectedVersionId = vr.getVersionID();
			if (vr.getParamFilename() != null && vr.getParamFilename().trim().length() > 0) {
				this.paramsButton.setEnabled(true);
			} else {
				this.paramsButton.setEnabled(false);
			}
		} else if (source == this.languageCombo) {
			// The selected index picks the matching row of regionNames, so the region list always
			// belongs to the chosen language.
			int selectedLang = this.languageCombo.getSelectedIndex();
			this.regionCombo.removeAllItems();
			for (int i = 0; i < this.regionNames[selectedLang].length; i++) {
				this.regionCombo.addItem(this.regionNames[selectedLang][i]);
			}
		} else if (source == this.taskListenerCheck) {
			// The text field or combo beside each check box is usable only while the box is
			// ticked.
			this.taskListenerField.setEnabled(this.taskListenerCheck.isSelected());
		} else if (source == this.styleGroupCheck) {
			this.styleGroupCombo.setEnabled(this.styleGroupCheck.isSelected());
		}
	}// itemStateChanged

	/**
	 * Closing by the window frame goes through doClose so the parent frame is enabled again.
	 */
	public void windowClosing(WindowEvent e) {
		doClose();
	}

	/*
	 * initial report version combo
	 */
	private Vector loadReportVersions(String urlc, String path) {
		AbstractList oldReport = new Vector();
		try {
			// On any failure oldReport stays the empty Vector, so the combo is built empty instead
			// of failing the dialog.
			oldReport = JRClient.getReportVersions(this.parentFrame, urlc, path);
		} catch (MalformedURLException localMalformedURLException) {
			JDebug.WARNING(localMalformedURLException);
			JOptionPane.showMessageDialog(this.parentFrame, localMalformedURLException.getMessage(), "Error",
					JOptionPane.ERROR_MESSAGE);
		} catch (IOException localIOException) {
			JDebug.WARNING(localIOException);
			JOptionPane.showMessageDialog(this.parentFrame, localIOException.getMessage(), "Error",
					JOptionPane.ERROR_MESSAGE);
		} catch (JRResponseException localJRResponseException) {
			JDebug.WARNING(localJRResponseException);
			JOptionPane.showMessageDialog(this.parentFrame, localJRResponseException.getMessage(), "Error",
					JOptionPane.ERROR_MESSAGE);
		}

		Vector newReport = new Vector();
		for (Iterator iter = oldReport.iterator(); iter.hasNext();) {
			VersionRecord vr = (VersionRecord) iter.next();
			String createdTime = vr.getCreatedTimeDisplayString();
			String versionNumber = vr.getVersionNumber();
			newReport.addElement(createdTime);
			this.reportVersionNumbers.addElement(versionNumber);
		}
		return newReport;
	}

	/*
	 * get the catalog version number of the selected catalog version
	 */
	public String getSelectCatVersion() {
		// Like getSelectRepVersion, this needs a selected row; the combo index maps to the same
		// position in catalogVersionNumbers.
		int i = this.catalogVersionCombo.getSelectedIndex();
		return (String) this.catalogVersionNumbers.elementAt(i);
	}//getSelectCatVersion

	private Vector loadResultVersions() {
		Vector versions = null;
		versions = new Vector();
		// If the server call throws, the empty Vector made above is returned and the list simply
		// shows no versions.
		try {
			versions = JRClient.getResultVersions(this.parentFrame, this.reportUrl, this.reportName);
		}//try
		catch (Exception e) {
			JDebug.WARNING(e);
			JOptionPane.showMessageDialog(
				null,
				e.getMessage(),
				"Error",
				JOptionPane.ERROR_MESSAGE);
		}//catch
		return versions;
	}//loadResultVersions

	/**
	 * Reads the report's limit on kept result versions. A negative value from the server means the
	 * limit cannot be changed here: for -10 the field shows 10 with the field and Apply disabled.
	 */
	public void updateVersionAmount() {
		try {
			// Both controls are disabled first, so a failing call leaves them disabled.
			this.maxVersionField.setEnabled(false);
			this.applyButton.setEnabled(false);

			Hashtable sysConfig = new Hashtable();
			sysConfig.put(CSUtil.TAG_PATH, this.reportName);
			int versionLimit =
				JRClient.getResultMaxVersionLimit(
					this.parentFrame,
					this.reportUrl,
					JRClient.getUser(),
					sysConfig);
			if (versionLimit >= 0) {
				this.maxVersionField.setEnabled(true);
				this.applyButton.setEnabled(true);
			} else {
				versionLimit = -versionLimit;
			}
			this.maxVersionAmount = versionLimit;
			this.maxVersionField.setText(String.valueOf(versionLimit));
		} catch (Throwable t) {
			JDebug.WARNING(t);
			JOptionPane.showMessageDialog(this.parentFrame, t.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
		}
	}//updateVersionAmount

	public void actionPerformed(ActionEvent actionEvent) {
		Object source = actionEvent.getSource();
		// View It and Parameters work on the list selection, so each checks for a selected row
		// before reading versionRecords.
		if (source == this.viewItButton || source == this.versionList) {
			if (this.versionList.getSelectedIndex() < 0) {
				JOptionPane.showMessageDialog(
					this.parentFrame,
					"Please select " + "one version!",
					"Error",
					JOptionPane.ERROR_MESSAGE);
				return;
			}
			try {
				if (this.hasPageSecurity) {
					JOptionPane.showMessageDialog(
						this.parentFrame,
						JCliResource.getMessage("CS_MSG_140"),
						"Error",
						JOptionPane.ERROR_MESSAGE);
				} else {
					// isOk is set before viewing, so it stays true even if opening the result then
					// throws.
					this.isOk = true;
					// The result file and the row's creation-time caption of the selected version
					// are passed to the viewer.
					JRClientGUI.viewResultVersion(this.reportUrl, getResult(), getVer());
				}
			} catch (Exception ex) {
				JDebug.WARNING(ex);
				JOptionPane.showMessageDialog(
					this.parentFrame,
					ex.getMessage(),
					"Error",
					JOptionPane.ERROR_MESSAGE);
			}
		} else if (source == this.viewNewButton) {
			if (this.hasPageSecurity) {
				JOptionPane.showMessageDialog(
					this.parentFrame,
					JCliResource.getMessage("CS_MSG_140"),
					"Error",
					JOptionPane.ERROR_MESSAGE);
			} else {
				this.isViewNew = true;
				// The button is disabled while doRun runs on this thread and enabled again once it
				// returns, successfully or not.
				this.viewNewButton.setEnabled(false);
				doRun();
				this.viewNewButton.setEnabled(true);
			}
		} //View New operation
		else if (source == this.scheduleButton) {
			this.scheduleButton.setEnabled(false);
			doSchedule();
			this.scheduleButton.setEnabled(true);
		} else if (source == this.paramsButton) {
			if (this.versionList.getSelectedIndex() < 0) {
				JOptionPane.showMessageDialog(
					this.parentFrame,
					"Please select " + "one version!",
					"Error",
					JOptionPane.ERROR_MESSAGE);
				return;
			}
			try {
				// Only the selected record's version id and caption reach showParams.
				VersionRecord vr = (VersionRecord) this.versionRecords.elementAt(this.versionList.getSelectedIndex());
				String[] pathParts = getPathParts();
				String reportFolder = pathParts[1].substring(0, pathParts[1].lastIndexOf("/"));
				String reportPath = reportFolder + this.reportUrl.substring(this.reportUrl.lastIndexOf("/"));
				showParams(vr.getParamFilename(), this.getVerId(), vr.getCreatedTimeDisplayString(), this.reportName);
			}
			catch (Exception ex) {
				JDebug.WARNING(ex);
				JOptionPane.showMessageDialog(
					this.parentFrame,
					ex.getMessage(),
					"Error",
					JOptionPane.ERROR_MESSAGE);
			}

		} else if (source == closeButton)
			doClose();
		else if (source == this.deleteButton) {
			if (this.versionList.getSelectedIndex() < 0) {
				JOptionPane.showMessageDialog(
					this.parentFrame,
					"Please select " + "one version!",
					"Error",
					JOptionPane.ERROR_MESSAGE);
				return;
			}
			try {
				Properties prop = new Properties();
				// The version id goes both into the request properties and into the call itself;
				// after a delete the list is reloaded so the removed row disappears.
				prop.put(APIConst.TAG_VERSION_ID, this.getVerId());

				JRClient.deleteVersion(this.parentFrame, this.reportUrl, this.getVerId(), prop);
				refresh();
			} catch (Exception ex) {
				JDebug.WARNING(ex);
				JOptionPane.showMessageDialog(
					this.parentFrame,
					ex.getMessage(),
					"Error",
					JOptionPane.ERROR_MESSAGE);
			}
		} else if (source == this.btnRefresh) {
			try {
				refresh();
			} catch (Exception ex) {
				JDebug.WARNING(ex);
				JOptionPane.showMessageDialog(
					this.parentFrame,
					ex.getMessage(),
					"Error",
					JOptionPane.ERROR_MESSAGE);

			}
		} else if (source == applyButton) {
			try {
				// Text that cannot be parsed becomes -1 and nothing is sent. A limit of 0 is sent
				// with isLowEnabled false, and any other number with it true.
				int versionLimit =
					CSUtil.parseInt(this.maxVersionField.getText(), -1);
				if (versionLimit != -1) {
					boolean isLowEnabled = (versionLimit != 0);
					// A value equal to the current limit sends nothing, so pressing Apply twice
					// contacts the server at most once.
					if (versionLimit != this.maxVersionAmount) {
						Hashtable sysConfig = new Hashtable();
						sysConfig.put(CSUtil.TAG_PATH, this.reportName);
						JRClient.setResultMaxVersionLimit(
							this.parentFrame,
							this.reportUrl,
							isLowEnabled,
							versionLimit,
							sysConfig);
						this.maxVersionAmount = versionLimit;
					}
				}
			} catch (Exception ex) {
				JDebug.WARNING(ex);
				JOptionPane.showMessageDialog(
					this.parentFrame,
					ex.getMessage(),
					"Error",
					JOptionPane.ERROR_MESSAGE);
			}
		} else if (source == helpButton)
			JHelp.helpLink(6);

	}//actionPerformed

	/**
	 * Always false; only isExchangeSortOrder carries an ordering rule.
	 */
	public boolean isLessOrEqual(Object obj0, Object obj1) {
		return false;
	}//isLessOrEqual

	/**
	 * Disabling the parent keeps the user in this dialog while it is open; doClose undoes this.
	 */
	public void windowOpened(WindowEvent e) {
		if (parentFrame != null)
			this.parentFrame.setEnabled(false);
	}//windowOpened

	public void windowDeiconified(WindowEvent e) {
	}

	public void windowActivated(WindowEvent e) {
	}//windowActivated

	public String getResult() {
		// Reads the record at the list's selected row, so it needs a selection and versionRecords
		// aligned with the list model.
		return ((VersionRecord) this.versionRecords.elementAt(this.versionList.getSelectedIndex())).getResultFilename();
	}//getResult

	public String getVerId() {
		return ((VersionRecord) this.versionRecords.elementAt(this.versionList.getSelectedIndex())).getVersionID();
	}//getVerId

	public boolean isViewNew() {
		return this.isViewNew;
	}//isViewNew

	/**
	 * The request argument is not passed on; the version is identified by the report path, built
	 * as reportUrl plus reportName, and verId. A null tab caption becomes "Parameters".
	 */
	public void showParams(String request, String verId, String tab, String rName) {
		try {
			JRClientGUI.showVersionParamValues(
				this.parentFrame,
				this.reportUrl + this.reportName,
				verId,
				tab == null ? "Parameters" : tab,
				rName);
		}
		catch (Exception ex) {
			JDebug.WARNING(ex);
			JOptionPane.showMessageDialog(
				this.parentFrame,
				ex.getMessage(),
				"Error",
				JOptionPane.ERROR_MESSAGE);
		}
	}//showParams

	private String getDbUser() {
		// Null when the catalog's default user is chosen, so doSchedule and doRun omit the DB user
		// entry.
		if (this.defaultUserRadio.isSelected())
			return null;
		else
			return this.dbUserField.getText();
	}//getDbUser

	/**
	 * Re-enables the parent frame before disposing, the counterpart of windowOpened; without it
	 * the parent would stay disabled after the dialog closes.
	 */
	public void doClose() {
		if (this.parentFrame != null)
			this.parentFrame.setEnabled(true);
		super.dispose();
		this.dispose();
	}

	public boolean isOk() {
		return isOk;
	}

	public VersionListDlg(Frame frame, String url, String reportname, String catalogname) throws IOException,JRResponseException {
		// Delegates with no title, so init takes the title from the report URL.
		this(frame, url, reportname, catalogname, null, true);
	}

	public void windowDeactivated(WindowEvent e) {
	}//windowDeactivated

	public VersionListDlg(
		Frame frame,
		String url,
		String reportname,
		String catalogname,
		String title,
		boolean model) {

		// Order matters: init creates the controls and loads data, and initControls then attaches
		// listeners to those controls and refreshes them.
		super(frame);

		init(frame, url, reportname, catalogname, title, model);
		initControls();
	}//init

	/*
	 * group locale names ("ll" or "ll_CC") by language code, collecting the country codes
	 */
	private Hashtable groupLanguages(Vector vOfLanguages) {
		Hashtable groups = new Hashtable();

		String localeName = null;
		String language = null;
		Vector countries = null;

		int nSize = vOfLanguages.size();
		for (int i = 0; i < nSize; i++) {
			countries = new Vector();

			localeName = (String) vOfLanguages.elementAt(i);
			// Every name needs at least two characters, and one longer than two needs at least
			// five, or substring throws.
			language = localeName.substring(0, 2);

			// Only the first name of a language starts its country list; later names of the same
			// language are picked up by the inner loop.
			if (!groups.containsKey(language)) {

				if (localeName.length() == 2) {
					countries.addElement("");
				} else {
					countries.addElement(localeName.substring(3, 5));
				}//if

			}//if

			// Scans forward for further locales of the same language; a language already in the
			// table was fully collected earlier and is skipped.
			for (int j = i + 1; j < nSize; j++) {
				localeName = (String) vOfLanguages.elementAt(j);
				if (groups.containsKey(localeName.substring(0, 2))) {
					continue;
				}

				if (language.equals(localeName.substring(0, 2))) {
					countries.addElement(localeName.substring(3, 5));
				}//if

			}//for

			// A repeated language found in a later outer pass is not stored again, so each
			// language keeps the list from its first occurrence.
			if (!groups.containsKey(language)) {
				groups.put(language, countries);
			}

		}//main for

		return groups;
	}//groupLanguages

	// update the combo box with style group names
	public void updateStyleGroups(String catalogname, String reportname) {
		// The environment is built from the catalogName and reportName fields, not from the
		// arguments, which only gate whether the server is asked.
		try {
			if (catalogname != null && reportname != null) {
				String user = JRClient.getUser();

				Hashtable environment = new Hashtable();
				environment.put(CSUtil.TAG_CATALOG, this.catalogName);
				environment.put(CSUtil.TAG_REPORT, this.reportName);

				Vector groupDisplayNames =
					JRClient.getStyleGroupDisplayNames(
						this.parentFrame,
						this.reportUrl,
						user,
						environment);

				// Each update clears the combo, unticks the check box and disables the combo, so a
				// style group must be chosen again after a reload.
				this.styleGroupCombo.removeAllItems();
				this.styleGroupCheck.setSelected(false);
				this.styleGroupCombo.setEnabled(false);

				// The listener is detached while items are added so filling the combo fires no
				// item events at this dialog.
				styleGroupCombo.removeItemListener(this);

				String styleGroupName = null;

				if (groupDisplayNames != null) {
					styleGroupCombo.removeAllItems();
					int n = groupDisplayNames.size();

					for (int i = 0; i < n; i++) {
						styleGroupCombo.addItem((String) groupDisplayNames.elementAt(i));
					}
				}

				styleGroupCombo.addItemListener(this);
			}
		} catch (Throwable t) {
			JDebug.WARNING(t);
			JOptionPane.showMessageDialog(this, t.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
		}

	}//updateStyleGroups

	public void doSchedule() {

		try {
			// Builds the request from the form: catalog from the catalog combo, report from the
			// read-only report field, and DB user, password, language, region and encoding only
			// when they are set.
			Hashtable extraParams = new Hashtable();
			String reportPathName = this.reportField.getText();
			// With an empty catalog combo this is null, and Hashtable.put below then throws
			// NullPointerException, which the catch shows as an error.
			String catalogPathName = (String) this.catBox.getSelectedItem();

			//get DB user if not use default defined in catalog
			String userName = this.getDbUser();
			String password = this.getPassword();

			String language = (String) this.languageCombo.getSelectedItem();
			String region = (String) this.regionCombo.getSelectedItem();
			String encoding = 
				EncodingSupport.getEncodingNameByDescription(
					(String) this.encodingCombo.getSelectedItem());

			if (userName != null)
				extraParams.put(CSUtil.TAG_DB_USER, userName);

			if (password != null)
				extraParams.put(CSUtil.TAG_DB_PSWD, password);

			if (language != null)
				extraParams.put(CSUtil.TAG_REPORT_LANGUAGE, language);

			if (region != null)
				extraParams.put(CSUtil.TAG_REPORT_COUNTRY, region);

			if (encoding != null)
				extraParams.put(CSUtil.TAG_REPORT_ENCODING, encoding);

			extraParams.put(CSUtil.TAG_CATALOG, catalogPathName);
			extraParams.put(CSUtil.TAG_REPORT, reportPathName);
			ScheduledDlg dlgSchedule =
				JRClientGUI.getNewScheduledDlgForReport(
					this.parentFrame,
					this.reportUrl,
					reportPathName,
					extraParams);

			if (this.extraParameters != null) {
				// The schedule dialog gets a clone of the preset parameters, so changes it makes
				// to its own table do not alter extraParameters.
				dlgSchedule.setReportParameters((Hashtable) this.extraParameters.clone());
			}
			dlgSchedule.show();
		} catch (Exception ex) {
			JDebug.WARNING(ex);
			JOptionPane.showMessageDialog(
					this.parentFrame,
					ex.getMessage(),
					"Error",
					JOptionPane.ERROR_MESSAGE);
		}

	}//doSchedule

	// view a new result of the report
	public void doRun() {

		try {
			// Runs the report through the viewer with the latest report and catalog versions and
			// the options chosen in the form.
			String styleGroupName = (String) this.styleGroupCombo.getSelectedItem();
			String taskListenerClassName = this.taskListenerField.getText();

			Hashtable extraParams = new Hashtable();
			extraParams.put(CSUtil.TAG_REPORT, this.reportName);
			extraParams.put(CSUtil.TAG_PATH, this.reportName);
			extraParams.put(CSUtil.TAG_CATALOG, this.catalogName);

			// Each call looks up the newest version of the named item, first the report and then
			// the catalog, and both numbers are sent as strings.
			long reportVersionNumber =
				JRClient.getLatestVersionNumber(this.parentFrame, this.reportUrl, this.reportName);
			long catalogVersionNumber =
				JRClient.getLatestVersionNumber(this.parentFrame, this.reportUrl, this.catalogName);

			extraParams.put(CSUtil.TAG_RPT_VERSION, String.valueOf(reportVersionNumber));
			extraParams.put(CSUtil.TAG_CAT_VERSION, String.valueOf(catalogVersionNumber));

			if (this.extraParameters != null) {
				// Preset parameters are merged after the report, path, catalog and version
				// entries, so a preset with the same key replaces them, while the DB user,
				// language, encoding and style entries added below replace presets.
				extraParams.putAll((Hashtable) this.extraParameters.clone());
				extraParams.put(CSUtil.TAG_PARAM_FILE, "true");
			}

			// The default-user flag is always sent, as "true" or "false"; user name and password
			// are added only for a custom user.
			if (this.defaultUserRadio.isSelected()) {
				extraParams.put(CSUtil.TAG_USE_DEF_DB_USER, "true");
			} else {
				extraParams.put(CSUtil.TAG_USE_DEF_DB_USER, "false");

				if (getDbUser() != null) {
					extraParams.put(CSUtil.TAG_DB_USER, this.getDbUser());
				}

				if (this.getPassword() != null) {
					extraParams.put(CSUtil.TAG_DB_PSWD, this.getPassword());
				}
			}//else

			// An index of -1 means the combo is empty, which happens when the server offered no
			// languages, and the entry is then left out.
			if (this.languageCombo.getSelectedIndex() != -1) {
				extraParams.put(CSUtil.TAG_REPORT_LANGUAGE,
						this.languageCombo.getSelectedItem());
			}

			if (this.regionCombo.getSelectedIndex() != -1) {
				extraParams.put(CSUtil.TAG_REPORT_COUNTRY,
						this.regionCombo.getSelectedItem());
			}

			if (this.encodingCombo.getSelectedIndex() != -1) {
				extraParams.put(CSUtil.TAG_REPORT_ENCODING,
						EncodingSupport.getEncodingNameByDescription(
							(String) this.encodingCombo.getSelectedItem()));
			}

			// A style group counts only when its box is ticked and the combo has a selected group.
			if (this.styleGroupCheck.isSelected() && styleGroupName != null) {
				extraParams.put(CSUtil.TAG_HAS_STYLE, "true");
				extraParams.put(CSUtil.TAG_STYLE_GROUP, styleGroupName);
			}
			if (this.taskListenerCheck.isSelected() && taskListenerClassName != null) {
				extraParams.put(CSUtil.TAG_TASK_LISTENER_CLASS, taskListenerClassName);
			}

			JRClientGUI.viewEx(
					this.parentFrame,
					this.reportUrl + this.reportName,
					this.reportName,
					extraParams);
		} catch (JRResponseException e1) {
			JDebug.WARNING(e1);
			JOptionPane.showMessageDialog(
					this.parentFrame,
					e1.getMessage(),
					"Error",
					JOptionPane.ERROR_MESSAGE);
		} catch (ParamCanceledException pce) {
			JDebug.WARNING(pce);
			JOptionPane.showMessageDialog(
					this.parentFrame,
					pce.getMessage(),
					"Error",
					JOptionPane.ERROR_MESSAGE);
		} catch (Throwable t) {
			JDebug.WARNING(t);
			JOptionPane.showMessageDialog(
					this.parentFrame,
					t.getMessage(),
					"Error",
					JOptionPane.ERROR_MESSAGE);
		}

	}//doRun

	public void windowClosed(WindowEvent e) {
	}//windowClosed

	/**
	 * Asks for an exchange when the first record was created later than the second; a null record
	 * never causes an exchange.
	 */
	public boolean isExchangeSortOrder(Object obj1, Object obj2) {
		VersionRecord vr1 = (VersionRecord) obj1;
		VersionRecord vr2 = (VersionRecord) obj2;
		if (vr1 == null || vr2 == null)
			return false;
		if (vr1.getCreatedTime().compareTo(vr2.getCreatedTime()) > 0)
			return true;
		return false;

	}//isExchangeSortOrder

	public String getVer() {
		// Returns the selected row's caption, the created-time display string, which View It
		// passes to the viewer.
		int selectedIndex = this.versionList.getSelectedIndex();
		Object tab = this.versionList.getModel().getElementAt(selectedIndex);
		return (String) tab;
	}//getVer

	/**
	 * Reloads the result versions from the server, sorts them, rebuilds the list and restores a
	 * selection, then re-reads page security and, if editable, the version limit.
	 */
	public void refresh() {
		// Refresh is disabled and the list hidden while the model is rebuilt; both are restored
		// after the catches, including when loading fails.
		this.btnRefresh.setEnabled(false);
		this.versionList.setVisible(false);
		try {
			VersionRecord vr;
			this.versionListModel.removeAllElements();
			this.versionRecords = this.loadResultVersions();
			// The sorted vector replaces versionRecords before the captions are added, so model
			// rows and records stay in the same order.
			this.versionRecords = (new MiniSort(this.versionRecords, this)).getResult();

			String caption = null;

			int n = this.versionRecords.size();
			int oldSelectedIndex = this.selectedIndex;
			this.selectedIndex = -1;

			for (int i = 0; i < n; i++) {
				vr = (VersionRecord) this.versionRecords.elementAt(i);

				// The first record whose id matches the remembered version becomes the selection,
				// wherever the sort moved it.
				if (this.selectedVersionId != null) {
					if (this.selectedIndex < 0
							&& this.selectedVersionId.equals(vr.getVersionID())) {
						this.selectedIndex = i;
					}
				}//if

				this.versionListModel.addElement(vr.getCreatedTimeDisplayString());
			}

			if (n > 0) {
				// When no id matched, the old index is used, clamped to the new size: an old index
				// 5 with 3 rows left selects row 2, and an old index of 0 or -1 selects row 0.
				if (oldSelectedIndex >= n) {
					oldSelectedIndex = n - 1;
				}

				if (this.selectedIndex < 0) {
					if (oldSelectedIndex > 0) {
						this.selectedIndex = oldSelectedIndex;
					} else {
						this.selectedIndex = 0;
					}
				}

				// The computed selection is applied to the JList here, so the block below runs
				// with that row selected.
				this.versionList.setSelectedIndex(this.selectedIndex);
				caption = null;

				if (this.selectedIndex >= 0) {
					vr = (VersionRecord) this.versionRecords.elementAt(this.selectedIndex);
					this.selectedVersionId = vr.getVersionID();
					caption = (String) this.versionList.getModel().getElementAt(this.selectedIndex);
					this.paramsButton.setEnabled(
							vr != null && vr.getParamFilename() != null && vr.getParamFilename().trim().length() > 0);
				}

				// View It and Delete are enabled only once at least one version exists; page
				// security then disables both view buttons.
				this.viewItButton.setEnabled(true);
				this.deleteButton.setEnabled(true);
				this.hasPageSecurity = JRClient.hasPageSecurity(this.parentFrame, this.reportUrl,
						this.reportName, this.catalogName);
				if (this.hasPageSecurity) {
					this.viewItButton.setEnabled(false);
					this.viewNewButton.setEnabled(false);
				}
				// The limit is re-read only while its field is enabled, that is, when the last
				// read allowed editing.
				if (this.maxVersionField.isEnabled()) {
					updateVersionAmount();
				}
			}

		} catch (JRResponseException ex) {
			JDebug.WARNING(ex);
			JOptionPane.showMessageDialog(this.parentFrame, ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
		} catch (Exception ev) {
			JDebug.WARNING(ev);
			// For other failures the exception object itself is shown in the message dialog.
			JOptionPane.showMessageDialog(this.parentFrame, ev, "Error", JOptionPane.ERROR_MESSAGE);
		}
		this.versionList.setVisible(true);
		this.btnRefresh.setEnabled(true);
	}//refresh()

	/**
	 * The table is stored as given, not copied; doRun and doSchedule copy it when they use it.
	 */
	public void setParameters(Hashtable extraParams) {
		this.extraParameters = extraParams;
	}//setParameters

	/**
	 * Builds every control with absolute coordinates on a null layout and loads the data the
	 * controls start with. The model flag is accepted but not read here.
	 */
	private void init(Frame frame, String url, String reportname, String catalogname,
			String title, boolean model) {
		this.reportUrl = url;
		this.parentFrame = frame;
		this.reportName = reportname;
		this.catalogName = catalogname;

		// The size of 490 by 570 stays, but the origin set here is replaced by setLocation(0, 0)
		// at the end of init.
		setBounds(150, 20, 490, 570);
		setResizable(false);
		getContentPane().setLayout(null);
		panel.setLayout(null);
		panel.setDoubleBuffered(true);
		panel.setBounds(new Rectangle(2, 3, 475, 671));

		catalogLabel.setBounds(18, 6, 46, 20);
		// The catalog names are loaded while the dialog is being built. A missing folder file,
		// when no catalog name is given, leaves the catalog combo empty.
		this.vCat = this.loadCatalogNames();
		catBox = new JComboBox(this.vCat);
		catBox.setBounds(60, 6, 282, 20);

		reportLabel = new JLabel("Report");
		reportLabel.setBounds(new Rectangle(18, 36, 43, 23));
		reportField = new JTextField(reportname);
		reportField.setEnabled(false);
		reportField.setBounds(new Rectangle(60, 39, 282, 18));

		maxVersionLabel = new JLabel("Max Version amount:");
		maxVersionLabel.setBounds(new Rectangle(18, 68, 106, 23));
		maxVersionField.setBounds(new Rectangle(125, 68, 130, 20));
		maxVersionField.setText("0");

		resultVersionLabel = new JLabel("Result Version:");
		// Report and catalog versions are fetched now, while the dialog is built, and each combo
		// is created from the returned captions.
		Vector repVec = this.loadReportVersions(this.reportUrl, this.reportName);
		Vector catVec = this.loadCatalogVersions(this.reportUrl, this.catalogName);
		this.reportVersionCombo = new JComboBox(repVec);
		this.catalogVersionCombo = new JComboBox(catVec);
		this.reportVersionLabel.setBounds(18, 93, 80, 22);
		this.catalogVersionLabel.setBounds(18, 116, 80, 22);
		this.reportVersionCombo.setBounds(125, 93, 212, 20);
		this.catalogVersionCombo.setBounds(125, 118, 212, 20);
		resultVersionLabel.setBounds(new Rectangle(19, 140, 76, 22));
		viewNewButton = new JRButton("View New");
		scheduleButton = new JRButton("Schedule");
		paramsButton = new JRButton("Parameters");
		viewItButton = new JRButton("View It");
		closeButton = new JRButton("Close");
		helpButton = new JRButton("Help");
		deleteButton = new JRButton("Delete");
		btnRefresh = new JRButton("Refresh");
		applyButton = new JRButton("Apply");

		// style groups
		styleGroupCheck.setBounds(17, 330, 130, 20);
		styleGroupCombo.setBounds(208, 330, 125, 20);

		// task listener
		taskListenerCheck.setBounds(17, 360, 180, 20);
		taskListenerCheck.setSelected(false);

		taskListenerField.setBounds(208, 360, 125, 20);
		taskListenerField.setEnabled(false);

		// option controls for language & region
		languageLabel = new JLabel("Using Laguage:");
		languageLabel.setEnabled(true);
		languageLabel.setRequestFocusEnabled(true);
		languageLabel.setBounds(new Rectangle(16, 390, 88, 20));
		languageCombo = new JComboBox();
		languageCombo.setEnabled(false);
		languageCombo.setBounds(new Rectangle(100, 390, 235, 17));

		regionLabel = new JLabel("Region:");
		regionLabel.setEnabled(true);
		regionLabel.setBounds(new Rectangle(17, 420, 42, 20));
		regionCombo = new JComboBox();
		regionCombo.setEnabled(false);
		regionCombo.setBounds(new Rectangle(100, 420, 235, 17));

		encodingLabel = new JLabel("Encoding:");
		encodingLabel.setBounds(new Rectangle(17, 450, 54, 24));

		String[] encodingNames =
			jet.util.EncodingSupport.getSupportedEncodingDescriptions();
		encodingCombo = new JComboBox(encodingNames);
		encodingCombo.addActionListener(this);
		encodingCombo.setBounds(new Rectangle(100, 450, 235, 17));

		// option controls for DB user username & password
		defaultUserRadio = new JRadioButton(this.defaultUserText);
		defaultUserRadio.setBounds(new Rectangle(14, 480, 330, 23));
		defaultUserRadio.setSelected(true);
		defaultUserRadio.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				if (!defaultUserRadio.isSelected()) {
					dbUserField.setEditable(true);
					passwordField.setEditable(true);
				} else {
					dbUserField.setEditable(false);
					passwordField.setEditable(false);
				}
			}
		});

		customUserRadio = new JRadioButton(this.customUserText);
		customUserRadio.setBounds(new Rectangle(14, 510, 110, 27));

		buttonGroup = new ButtonGroup();
		buttonGroup.add(defaultUserRadio);
		buttonGroup.add(customUserRadio);

		passwordLabel = new JLabel("Password:");
		passwordLabel.setBounds(new Rectangle(196, 510, 58, 27));

		dbUserField = new JTextField();
		dbUserField.setBounds(new Rectangle(124, 515, 68, 17));
		dbUserField.setEnabled(true);
		dbUserField.setDoubleBuffered(true);
		dbUserField.setEditable(false);
		dbUserField.setText("");
		dbUserField.setColumns(0);

		passwordField = new JPasswordField();
		passwordField.setEditable(false);
		passwordField.setBounds(new Rectangle(258, 515, 78, 17));

		applyButton.setBounds(new Rectangle(264, 66, 70, 15));
		btnRefresh.setBounds(new Rectangle(372, 27, 90, 25));
		scheduleButton.setBounds(new Rectangle(373, 81, 90, 25));
		viewNewButton.setBounds(new Rectangle(373, 138, 90, 25));
		viewItButton.setBounds(new Rectangle(373, 191, 90, 25));
		viewItButton.setEnabled(false);
		paramsButton.setBounds(new Rectangle(373, 245, 90, 25));
		paramsButton.setEnabled(false);
		deleteButton.setBounds(new Rectangle(373, 307, 90, 25));
		deleteButton.setEnabled(false);
		closeButton.setBounds(new Rectangle(373, 368, 90, 25));
		helpButton.setBounds(new Rectangle(373, 428, 90, 25));

		getContentPane().add(panel, null);
		panel.add(reportLabel, null);
		panel.add(maxVersionLabel, null);
		panel.add(resultVersionLabel, null);
		panel.add(applyButton, null);

		// versionRecords must be assigned before buildVersionListModel, because that method reads
		// the field rather than its argument when adding rows.
		versionRecords = loadResultVersions();
		this.versionListModel = this.buildVersionListModel(versionRecords);
		versionList = new JList(this.versionListModel);

		versionList.setVisible(true);
		versionList.setSelectionMode(
			ListSelectionModel.SINGLE_SELECTION);
		// select the first version by default
		versionList.setSelectedIndex(0);
		JScrollPane resultPane = new JScrollPane(versionList);
		resultPane.setBounds(new Rectangle(17, 163, 319, 164));
		panel.add(resultPane, null);

		panel.add(catalogLabel, null);
		panel.add(this.catBox, null);
		panel.add(this.reportVersionLabel, null);
		panel.add(this.catalogVersionLabel, null);
		panel.add(this.reportVersionCombo, null);
		panel.add(this.catalogVersionCombo, null);
		panel.add(maxVersionField, null);
		panel.add(reportField, null);
		panel.add(btnRefresh, null);

		// style groups
		panel.add(this.styleGroupCheck, null);
		panel.add(this.styleGroupCombo, null);

		panel.add(this.taskListenerCheck, null);
		panel.add(this.taskListenerField, null);

		panel.add(regionLabel, null);
		panel.add(regionCombo, null);
		panel.add(languageLabel, null);
		panel.add(languageCombo, null);

		panel.add(encodingLabel, null);
		panel.add(encodingCombo, null);

		panel.add(passwordLabel, null);
		panel.add(defaultUserRadio, null);
		panel.add(customUserRadio, null);
		panel.add(dbUserField, null);
		panel.add(passwordField, null);

		panel.add(scheduleButton, null);
		panel.add(viewNewButton, null);
		panel.add(viewItButton, null);
		panel.add(paramsButton, null);
		panel.add(helpButton, null);
		panel.add(closeButton, null);
		panel.add(deleteButton, null);

		if (title == null) {
			try {
				// Without a given title, element 1 of the parsed report URL becomes the title; a
				// parse failure is ignored and the dialog has no title.
				String paths[] = APIUtil.parseReportURL(url);
				if (paths[1] != null) {
					this.setTitle(paths[1]);
				}
			} catch (Exception ex) {
			};
		} else {
			this.setTitle(title);
		}
		this.helpButton.setEnabled(true);
		// Registers the window handlers that disable the parent on open and close through doClose.
		addWindowListener(this);// handle the dialog-closing event

		this.setLocation(0, 0);
		this.repaint();
	}//init

	public void windowIconified(WindowEvent e) {
	}//windowIconified

	/**
	 * Must run after init, since it attaches listeners to controls created there, and ends with
	 * refresh, which sets the first real selection.
	 */
	public void initControls() {

		versionList.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				// Keeps selectedIndex and selectedVersionId in step with the list. Parameters
				// starts disabled and is enabled only for a row whose record has a non-blank
				// parameter file name, so a cleared selection of -1 leaves it disabled.
				selectedIndex = versionList.getSelectedIndex();

				paramsButton.setEnabled(false);

				if (selectedIndex >= 0) {
					VersionRecord vr = (VersionRecord) versionRecords.elementAt(selectedIndex);
					selectedVersionId = vr.getVersionID();
					paramsButton.setEnabled(
							vr.getParamFilename() != null && vr.getParamFilename().trim().length() > 0);
				}

			}//valueChanged
		});

		this.viewNewButton.addActionListener(this);
		this.scheduleButton.addActionListener(this);

		this.paramsButton.addActionListener(this);
		this.viewItButton.addActionListener(this);
		deleteButton.addActionListener(this);
		this.btnRefresh.addActionListener(this);
		closeButton.addActionListener(this);
		this.helpButton.addActionListener(this);
		defaultUserRadio.addActionListener(this);
		customUserRadio.addActionListener(this);

		applyButton.addActionListener(this);

		styleGroupCheck.addItemListener(this);
		taskListenerCheck.addItemListener(this);

		// update the regionCombo & languageCombo
		this.languageCombo.removeAllItems();
		this.regionCombo.removeAllItems();

		this.updateLanguage();

		this.updateVersionAmount();
		
		this.updateStyleGroups(this.catalogName, this.reportName);

		// The platform's file.encoding is preselected when EncodingSupport knows a description for
		// it; otherwise the combo keeps its own first entry.
		String defaultEncoding = System.getProperty("file.encoding");

		String description = null;

		if (defaultEncoding != null) {
			description = 
				EncodingSupport.getEncodingDescriptionByName(defaultEncoding);

			if (description != null) {
				this.encodingCombo.setSelectedItem(description);
			}
		}//if

		this.refresh();
	}//initControls

	/**
	 * Always false, like isLessOrEqual.
	 */
	public boolean isLargerOrEqual(Object obj1, Object obj2) {
		return false;
	}//isLargerOrEqual

	/**
	 * Returns one caption per record of versionRecords and records in selectedIndex the row whose
	 * id equals selectedVersionId, or -1 when none does.
	 */
	private DefaultListModel buildVersionListModel(Vector vResultVers0) {
		DefaultListModel model = new DefaultListModel();
		try {
			Vector vResultVers = (new MiniSort(vResultVers0, this)).getResult();

			String caption = null;
			VersionRecord vr;
			int n = this.versionRecords.size();
			this.selectedIndex = -1;

			for (int i = 0; i < n; i++) {
				vr = (VersionRecord) this.versionRecords.elementAt(i);

				if (this.selectedVersionId != null) {
					if (this.selectedIndex < 0
							&& this.selectedVersionId.equals(vr.getVersionID())) {
						this.selectedIndex = i;
					}
				}//if

				model.addElement(vr.getCreatedTimeDisplayString());
			}
		} catch (Exception ev) {
			JDebug.WARNING(ev);
			JOptionPane.showMessageDialog(
				this.parentFrame,
				ev.getMessage(),
				"Error",
				JOptionPane.ERROR_MESSAGE);
		}

		return model;
	}//buildVersionListModel

	/*
	 * load catalog versions of the catalog
	 */
	private Vector loadCatalogVersions(String urlc, String path) {
		AbstractList oldReport = new Vector();
		try {
			oldReport = JRClient.getCatalogVersions(this.parentFrame, urlc, path);
		} catch (MalformedURLException localMalformedURLException) {
			JDebug.WARNING(localMalformedURLException);
			JOptionPane.showMessageDialog(this.parentFrame, localMalformedURLException.getMessage(), "Error",
					JOptionPane.ERROR_MESSAGE);
		} catch (IOException localIOException) {
			JDebug.WARNING(localIOException);
			JOptionPane.showMessageDialog(this.parentFrame, localIOException.getMessage(), "Error",
					JOptionPane.ERROR_MESSAGE);
		} catch (JRResponseException localJRResponseException) {
			JDebug.WARNING(localJRResponseException);
			JOptionPane.showMessageDialog(this.parentFrame, localJRResponseException.getMessage(), "Error",
					JOptionPane.ERROR_MESSAGE);
		}

		Vector newcat = new Vector();
		for (Iterator iter = oldReport.iterator(); iter.hasNext();) {
			VersionRecord vr = (VersionRecord) iter.next();

			newcat.addElement(vr.getCreatedTimeDisplayString());
			String versionNumber = vr.getVersionNumber();
			this.catalogVersionNumbers.addElement(versionNumber);
		}
		return newcat;
	}//loadCatalogVersions
}//class VersionListDlg
