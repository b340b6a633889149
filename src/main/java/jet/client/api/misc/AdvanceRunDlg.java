/*
 * Dialog that gathers advanced options for running one report on a report server and hands them,
 * as a Hashtable of CSUtil tags, to JRClientGUI.viewEx. The constructor derives a default result
 * folder and name from the report path and asks the server whether the user is an administrator.
 * It then calls init, which loads users, roles, versions, style groups and parameter descriptors
 * through reloadData(0) before building the header, format and archive panels, because those
 * builders read the loaded data. Events from the registered buttons, boxes and combos reach
 * actionPerformed, which dispatches on the source to small handlers that mostly enable or disable
 * dependent controls. The archiveLocation field is shared by those handlers and by
 * addArchiveParams, which picks the destination tag from it; Run calls doRun, which checks the
 * archive target, assembles the request and opens the viewer, leaving the dialog open.
 */
package jet.client.api.misc;

import guitools.toolkit.JDebug;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import jet.JCliResource;
import jet.client.api.JRClient;
import jet.client.api.NodeInfo;
import jet.client.api.VersionRecord;
import jet.client.api.gui.CliOpenCatDlg;
import jet.client.api.gui.CliOpenDirDlg;
import jet.client.api.gui.JRClientGUI;
import jet.cs.CSUtil;
import jet.cs.ParamCanceledException;
import jet.cs.ui.DurationPanel;
import jet.cs.ui.JRButton;
import jet.cs.util.APIConst;
import jet.util.EncodingSupport;

/*
*Description:        It is dialog.
*				  It is used for advance of run report.
*/
public class AdvanceRunDlg extends JDialog
	implements ChangeListener,ActionListener
{
	/**
	 * Parameter descriptors and group columns fetched by reloadData for the current catalog and
	 * report; a non-empty first vector is what enables parametersButton.
	 */
	private Vector[] paramDescriptors = null;

	/**
	 * Owner frame, also passed as the parent to every JRClient call and error message box.
	 */
	private Frame frame = null;
	/**
	 * Base server URL; doRun appends reportName to it to form the view URL, and
	 * onBrowseResultFolder cuts it at the servlet path to get the context.
	 */
	private String serverUrl = null;
	/**
	 * Report path such as /reports/sales.cls; the constructor derives the default result folder
	 * and name from it, so it must be non-null and contain a slash.
	 */
	private String reportName = null;
	/**
	 * Catalog path; onOtherCatalog replaces it and reloads. Hashtable.put rejects null, so with a
	 * null catalog reloadData and doRun end in their error boxes.
	 */
	private String catalog = null;
	
	/**
	 * Item list for reportVersionCombo; reloadData clears and refills it with MiniVersionRecord
	 * items sorted by VersionComparator.
	 */
	private Vector reportVersions = new Vector();
	/**
	 * Item list for catalogVersionCombo, refilled the same way as reportVersions.
	 */
	private Vector catalogVersions = new Vector();
	/**
	 * Item list for styleGroupCombo, refilled on every reloadData call whatever the command.
	 */
	private Vector styleGroupNames = new Vector();
	/**
	 * Current client user from JRClient.getUser; a null or empty user keeps the permission
	 * controls off the archive panel.
	 */
	private String user = null;
	/**
	 * Users and roles loaded by reloadData(0); they feed the two PermissionPanels, so they must be
	 * loaded before buildArchivePanel runs.
	 */
	private Vector allUsers = null;
	private Vector allRoles = null;
	/**
	 * Set to 0 by the constructor and onBuiltInFolderSelected, and to 1 or 2 by
	 * onCustomFolderSelected and onBrowseResultFolder through a prefix test against
	 * userFolderPath.
	 */
	private int archiveLocation = 0;	// 0:built-in version folder 1:my folder, use 2 represent other path
	/**
	 * Prefix that marks a folder as the user's own: for user bob, /USERFOLDERPATH/bob/out counts
	 * as location 1 and /reports as location 2.
	 */
	private String userFolderPath = null;

	private Vector unusedList = new Vector();
	private Vector region = new Vector();
	/**
	 * Region codes per language, filled by updateLanguage; row i lists the regions of the i-th
	 * language in Hashtable key order, with an empty string for a bare language code.
	 */
	private String[][]regionCodes;
	
	/**
	 * Parameter values chosen through onParametersClicked; stays null until then, and doRun merges
	 * it into the request only when set.
	 */
	private Hashtable paramValues = null;
	
	private JPanel contentPanel = null;
	private JTabbedPane tabbedPane = new JTabbedPane();
	
	private JPanel reportTab = new JPanel();
	private JPanel archiveTab = new JPanel();
	private JPanel emptyPanel = new JPanel();
	
	/**
	 * Shown as the third tab; doRun copies its properties into the request only when the server
	 * reports durations enabled.
	 */
	private DurationPanel durationPanel = new DurationPanel(null);

	//panel
	private JPanel headerPanel = new HeaderPanel(this);
	/**
	 * The header, format and archive panels are the subclasses that draw 3D lines; their
	 * constructors do not keep the dialog passed in.
	 */
	private JPanel formatPanel = new FormatPanel(this);
	private JPanel archivePanel = new ArchivePanel(this);
	
	// header
	private JLabel runReportLabel = null;
	private JLabel catalogLabel = new JLabel(JCliResource.getMessage("CLI_MSG_6_CATALOG"));
	private JLabel catalogValueLabel = null;
	private JRButton otherCatalogButton = new JRButton("Other...");
	private JLabel reportVersionLabel = null;
	/**
	 * Combo built over reportVersions; reloadData refills that vector and calls updateUI rather
	 * than setting a new model, and selecting an item only refreshes the tooltip.
	 */
	private JComboBox reportVersionCombo = new JComboBox(reportVersions);
	private JLabel catalogVersionLabel = null;
	private JComboBox catalogVersionCombo = new JComboBox(catalogVersions);

	// format
	//style group
	private JCheckBox styleGroupCheckBox = new JCheckBox(JCliResource.getMessage("CS_MSG_223"), false);
	private JLabel styleGroupLabel = new JLabel(JCliResource.getMessage("CS_MSG_222"), JLabel.LEFT);
	private JComboBox styleGroupCombo = new JComboBox(styleGroupNames);

	/**
	 * Turns on GB2312/Big5 conversion; buildFormatPanel fills the two combos below, and doRun maps
	 * index 0 to GB and any other index to Big5.
	 */
	private JCheckBox convertEncodingCheckBox = new JCheckBox(JCliResource.getMessage("CS_MSG_233"), false);
	private JLabel fromEncodingLabel = new JLabel(JCliResource.getMessage("CS_MSG_234"));
	private JComboBox fromEncodingCombo = new JComboBox();
	private JLabel toEncodingLabel = new JLabel(JCliResource.getMessage("CS_MSG_235"));
	private JComboBox toEncodingCombo = new JComboBox();	
	private JLabel encodingLabel = null;
	/**
	 * Report output encoding combo, created in buildFormatPanel from EncodingSupport descriptions;
	 * doRun sends the English encoding name of its selection.
	 */
	private JComboBox encodingCombo;
	/**
	 * The DB user radios, field and password box are created in buildFormatPanel, so they are null
	 * until init has run.
	 */
	private JRadioButton defaultDbUserRadio = null;
	private JRadioButton customDbUserRadio = null;
	private JTextField dbUserField = null;
	private JLabel passwordLabel = null;
	private JPasswordField passwordField = null;

	JCheckBox taskListenerCheckBox = new JCheckBox(JCliResource.getMessage("CS_MSG_172") + ":", false);
	JTextField taskListenerField = new JTextField();	
	//Archive
	JCheckBox autoArchiveCheckBox = new JCheckBox("Auto archive after running");
	JLabel resultLocationLabel = new JLabel("Result location:");
	JRButton browseButton = new JRButton(JCliResource.getMessage("CLI_MSG_10_BROWSE"));
	JRadioButton builtInFolderRadio = new JRadioButton("Built-in Version Folder");
	JRadioButton customFolderRadio = new JRadioButton("Custom Folder");
	JLabel folderLabel = new JLabel("Folder:");
	JLabel folderValueLabel = new JLabel();
	JLabel resultNameLabel = new JLabel("Result Name:");
	JTextField resultNameField = new JTextField();
	
	JCheckBox archivePolicyCheckBox = new JCheckBox("Apply Archive policy:");
	JRadioButton archiveNewVersionRadio = new JRadioButton("Archive as a new version");
	JLabel maxVersionLabel = new JLabel("Max result doc version amount:");
	/**
	 * Starts at 0; addArchiveParams also sends 0 when the field is blank and passes any other text
	 * as typed.
	 */
	JTextField maxVersionField = new JTextField("0");
	JRadioButton replaceOldVersionRadio = new JRadioButton("Replace the old version");

	JCheckBox autoDeleteCheckBox = new JCheckBox("Result doc auto-delete");
	JRadioButton expireInDaysRadio = new JRadioButton("Result doc expires in");
	JRadioButton expireAfterRadio = new JRadioButton("Result doc expires after");
	JLabel daysLabel = new JLabel("Days");
	/**
	 * Days until expiry; buildArchivePanel presets it to 30.
	 */
	JTextField expireDaysField = new JTextField();
	JLabel yearLabel = new JLabel("Year:");
	JTextField yearField = new JTextField();
	JLabel monthLabel = new JLabel("Month:");
	JTextField monthField = new JTextField();
	JLabel dayLabel = new JLabel("Day:");
	JTextField dayField = new JTextField();

	JCheckBox permissionsCheckBox = new JCheckBox("Enable users permissions");
	/**
	 * Created in buildArchivePanel; the archive handlers call setEnabled on them, so no handler
	 * may run before init.
	 */
	PermissionPanel userPermissionPanel;
	PermissionPanel rolePermissionPanel;

	//button
	JRButton runButton = new JRButton("Run");
	JRButton resetButton = new JRButton(JCliResource.getMessage("CLI_MSG_4_RESET"));
	JRButton cancelButton = new JRButton(JCliResource.getMessage("CLI_MSG_2_CANCEL"));
	/**
	 * Enabled by reloadData only when parameter descriptors exist.
	 */
	JRButton parametersButton = new JRButton("Parameters");
	
	/**
	 * Administrator flag read from the server in the constructor; stays false if that call fails,
	 * and is handed to both PermissionPanels.
	 */
	boolean isAdminUser = false;

	
	/**
	 * Has no effect; the expiry fields are enabled as a group by onAutoDeleteToggled and
	 * onArchiveToggled, not per radio.
	 */
	private void onExpireInDays(ActionEvent e){
	}
	private String getCatalog(){
		return catalog;
	}
	/**
	 * Asks the server for the locale names available to the current catalog and report, groups
	 * them with buildRegionTable and stores the regions per language in regionCodes. When the
	 * server returns null or no names, regionCodes keeps its previous value; any error is logged
	 * and shown in an error box.
	 */
	private void updateLanguage() {
		try {
			Hashtable ht = new Hashtable();
			ht.put(CSUtil.TAG_CATALOG, catalog);
			ht.put(CSUtil.TAG_REPORT, reportName);
			Vector names = JRClient.getAvailableLanguages(frame,serverUrl, user,ht);
			if(names != null && names.size() > 0){

				String language = null;
				String region = null;		
				
				// For names en, en_US and fr_FR the table holds en -> ["", US] and fr -> [FR].
				Hashtable regionTable = buildRegionTable(names);
		
				Vector languageNames = new Vector();
				// Hashtable enumeration order is not defined, so the order of languages in
				// regionCodes need not match the order the server returned.
				Enumeration keys = regionTable.keys();
				while (keys.hasMoreElements()) {
					languageNames.addElement(keys.nextElement());
				}
		
				Object[] languageKeys = new Object[languageNames.size()];
				for (int i = 0; i < languageNames.size(); i++) {
					languageKeys[i] = languageNames.elementAt(i);
				}
		
				int languageCount = languageKeys.length;
				String[] allLanguages = new String[languageCount];
				Object[][] allRegion =  new Object[languageCount][];
				regionCodes =  new String[languageCount][];
				Vector regions = new Vector();
		
				// Copies each language's region vector into a String row; for the table above
				// regionCodes holds {"", "US"} and {"FR"}, in either row order.
				for (int i = 0; i < languageCount; i++) {
					regions = (Vector)regionTable.get((String)languageKeys[i]);
					allRegion[i] = new Object[regions.size()];
					for (int j = 0; j < regions.size(); j++) {
						allRegion[i][j] = regions.elementAt(j);
					}
					allLanguages[i] = (String) languageKeys[i];
					regionCodes[i] = new String[allRegion[i].length];
					for (int k = 0; k < allRegion[i].length; k++) {
						regionCodes[i][k] = (String)allRegion[i][k];
					}
				}
			}
		} catch (Throwable ex) {
			ex.printStackTrace();
			JDebug.WARNING(ex);
			JOptionPane.showMessageDialog(this.frame,ex.getMessage(),"Error",JOptionPane.ERROR_MESSAGE);
		}
		
	}
	/**
	 * Lays out the archive tab with absolute bounds, sets the defaults (built-in folder, new
	 * version, expiry in 30 days) and registers the dialog as listener. The permission panels are
	 * created here from allUsers and allRoles, so reloadData(0) must have run first.
	 */
	private void buildArchivePanel() {
		archivePanel.setLayout(null);
		// auto archive
		autoArchiveCheckBox.setBounds(5,5,200,20);

		//path
		resultLocationLabel.setBounds(10,30,100,20);
		builtInFolderRadio.setBounds(15,50,200,20);
		customFolderRadio.setBounds(15,70,200,20);
		browseButton.setBounds(250,70,90,20);
		folderLabel.setBounds(20,90,100,20);
		folderValueLabel.setBounds(120,90,300,20);
		resultNameLabel.setBounds(20,110,100,20);
		resultNameField.setBounds(120,110,250,20);
		// Button groups keep the two location radios mutually exclusive; the version and expiry
		// radios get the same treatment below.
		ButtonGroup locationGroup = new ButtonGroup();
		builtInFolderRadio.setSelected(true);
		locationGroup.add(builtInFolderRadio);
		locationGroup.add(customFolderRadio);

		// archive policy
		archivePolicyCheckBox.setBounds(10,135,150,20);
		archiveNewVersionRadio.setBounds(15,155,150,20);
		maxVersionField.setBounds(170,155,40,20);
		replaceOldVersionRadio.setBounds(190,155,200,20);
		maxVersionLabel.setBounds(15,175,180,20);
		// This later call replaces the bounds set just above, so the field sits beside
		// maxVersionLabel.
		maxVersionField.setBounds(190,175,40,20);

		ButtonGroup versionGroup = new ButtonGroup();
		versionGroup.add(archiveNewVersionRadio);
		versionGroup.add(replaceOldVersionRadio);


		//expire
		autoDeleteCheckBox.setBounds(10,200,200,20);
		expireInDaysRadio.setBounds(15,220,150,20);
		expireDaysField.setBounds(175,220,50,20);
		expireDaysField.setText("30");
		daysLabel.setBounds(235,220,80,20);
		expireAfterRadio.setBounds(15,240,150,20);
		yearLabel.setBounds(165,240,30,20);
		yearField.setBounds(195,240,30,20);
		monthLabel.setBounds(230,240,40,20);
		monthField.setBounds(270,240,30,20);
		dayLabel.setBounds(305,240,30,20);
		dayField.setBounds(335,240,30,20);

		ButtonGroup expireGroup = new ButtonGroup();
		expireGroup.add(expireInDaysRadio);
		expireGroup.add(expireAfterRadio);

		// permission
		permissionsCheckBox.setBounds(10,265,200,20);

		// Both panels get the loaded users or roles and the admin flag; addArchiveParams later
		// asks each to write its settings into the request.
		userPermissionPanel = new PermissionPanel(CSUtil.TAG_USER, allUsers, "Result", isAdminUser);
		rolePermissionPanel = new PermissionPanel(CSUtil.TAG_ROLE, allRoles, "Result", isAdminUser);
		userPermissionPanel.setBounds(15,285,400,50);
		rolePermissionPanel.setBounds(15,335,400,50);


		// begin config	
		resultLocationLabel.setEnabled(false);
		browseButton.setEnabled(false);
		builtInFolderRadio.setEnabled(false);
		customFolderRadio.setEnabled(false);
			
		browseButton.setEnabled(false);
		folderLabel.setEnabled(false);
		folderValueLabel.setEnabled(false);
		resultNameLabel.setEnabled(false);
		resultNameField.setEnabled(false);

		archivePolicyCheckBox.setEnabled(false);
		archiveNewVersionRadio.setEnabled(false);
		archiveNewVersionRadio.setSelected(true);
		replaceOldVersionRadio.setEnabled(false);
		maxVersionLabel.setEnabled(false);
		maxVersionField.setEnabled(false);

		autoDeleteCheckBox.setEnabled(false);
		expireInDaysRadio.setEnabled(false);
		expireInDaysRadio.setSelected(true);
		expireDaysField.setEnabled(false);
		daysLabel.setEnabled(false);
		expireAfterRadio.setEnabled(false);
		yearLabel.setEnabled(false);
		yearField.setEnabled(false);
		monthLabel.setEnabled(false);
		monthField.setEnabled(false);
		dayLabel.setEnabled(false);
		dayField.setEnabled(false);

		permissionsCheckBox.setEnabled(false);
		userPermissionPanel.setEnabled(false);
		rolePermissionPanel.setEnabled(false);

		// end config
	/*
	*  add listener
	*/
		autoArchiveCheckBox.addActionListener(this);
		// All toggles route through actionPerformed; resultNameField and the date and day fields
		// have no listener and are only read at run time.
		builtInFolderRadio.addActionListener(this);
		customFolderRadio.addActionListener(this);
		archivePolicyCheckBox.addActionListener(this);
		browseButton.addActionListener(this);
		autoDeleteCheckBox.addActionListener(this);
		expireInDaysRadio.addActionListener(this);
		expireAfterRadio.addActionListener(this);
		permissionsCheckBox.addActionListener(this);

	/*
	* Add Component
	*/
		archivePanel.add(autoArchiveCheckBox,null);
		archivePanel.add(resultLocationLabel,null);
		archivePanel.add(builtInFolderRadio,null);
		archivePanel.add(customFolderRadio,null);
		archivePanel.add(browseButton,null);
		archivePanel.add(folderLabel,null);
		archivePanel.add(folderValueLabel,null);
		archivePanel.add(resultNameLabel,null);
		archivePanel.add(resultNameField,null);
		archivePanel.add(archivePolicyCheckBox,null);
		archivePanel.add(archiveNewVersionRadio,null);
		archivePanel.add(replaceOldVersionRadio,null);
		archivePanel.add(maxVersionLabel,null);
		archivePanel.add(maxVersionField,null);
		archivePanel.add(autoDeleteCheckBox,null);
		archivePanel.add(expireInDaysRadio,null);
		archivePanel.add(expireAfterRadio,null);
		archivePanel.add(daysLabel,null);
		archivePanel.add(expireDaysField,null);
		archivePanel.add(yearLabel,null);
		archivePanel.add(yearField,null);
		archivePanel.add(monthLabel,null);
		archivePanel.add(monthField,null);
		archivePanel.add(dayLabel,null);
		archivePanel.add(dayField,null);
		
		// The permission controls are shown only for a non-empty user, though the handlers still
		// create and enable or disable them.
		if (user != null && user.length() > 0) {
			archivePanel.add(permissionsCheckBox,null);
			archivePanel.add(userPermissionPanel,null);
			archivePanel.add(rolePermissionPanel,null);
		}

	}
	/**
	 * Only tab changes from tabbedPane are handled; other sources are ignored.
	 */
	public void stateChanged(ChangeEvent e){
		if (e.getSource() == tabbedPane) {
			onTabbedPaneChanged(e);
		}
	
	}	
	/**
	 * Recomputes the permission and archive-policy controls after archiveLocation changes.
	 * Permissions need location 2 and auto-archive, and the two panels also need
	 * permissionsCheckBox ticked. For the built-in folder the max-version controls are always
	 * enabled and the policy radios disabled; otherwise all of them need both auto-archive and the
	 * policy box. Example: location 2, auto-archive on, permissions unticked gives an enabled
	 * permissions box with both panels disabled.
	 */
	private void updateArchiveControls(ActionEvent e) {
		boolean my = false;
		boolean pub = (archiveLocation == 2 & autoArchiveCheckBox.isSelected());
		permissionsCheckBox.setEnabled(pub);
		pub  = pub & permissionsCheckBox.isSelected();
		userPermissionPanel.setEnabled(pub);
		rolePermissionPanel.setEnabled(pub);
		
		if (archiveLocation == 0) {//0:built-in
			maxVersionLabel.setEnabled(true);
			maxVersionField.setEnabled(true);
			archiveNewVersionRadio.setEnabled(false);
			replaceOldVersionRadio.setEnabled(false);
		}
		else {
			boolean archiveEnable = autoArchiveCheckBox.isSelected();
			archivePolicyCheckBox.setEnabled(archiveEnable);
			archiveEnable = archiveEnable & archivePolicyCheckBox.isSelected();
			maxVersionLabel.setEnabled(archiveEnable);
			maxVersionField.setEnabled(archiveEnable);
			archiveNewVersionRadio.setEnabled(archiveEnable);
			replaceOldVersionRadio.setEnabled(archiveEnable);

		}
	}
	private void onStyleGroupToggled(ActionEvent e ){
		boolean enabled = styleGroupCheckBox.isSelected();
		styleGroupLabel.setEnabled(enabled);
		styleGroupCombo.setEnabled(enabled);

	}
	/**
	 * Lets the user pick a result folder on the server and classifies it. A serverUrl made of A
	 * followed by the servlet path P gives context A; P must occur in serverUrl, since indexOf
	 * returning -1 makes substring throw. If the servlet path lookup fails, the error is shown and
	 * the folder dialog still opens with null context and path.
	 */
	private void onBrowseResultFolder(ActionEvent e){
		String context = null;
		String xmlServletPath = null;
		try {
			xmlServletPath = JRClient.getServletPath(frame, serverUrl);
		} catch (Exception ex) {
			JDebug.WARNING(ex);
			javax.swing.JOptionPane.showMessageDialog(frame, ex.getMessage(), "Error", javax.swing.JOptionPane.ERROR_MESSAGE);
		}
		if (xmlServletPath != null) {
			context = serverUrl.substring(0, serverUrl.indexOf(xmlServletPath));
		}

        
		// The folder dialog always starts at the root, not at the folder currently shown.
		String userFolder = "/";
		CliOpenDirDlg dirDialog = new CliOpenDirDlg(this.frame,context,xmlServletPath,userFolder);
		dirDialog.show();
		String selectedFolder = null;

		if(!dirDialog.isCancel()) {
			selectedFolder = dirDialog.getDirectory();
			folderValueLabel.setText(selectedFolder);
			folderValueLabel.setToolTipText(selectedFolder);
			// A folder under userFolderPath is location 1 and any other is location 2; cancelling
			// leaves archiveLocation and the label unchanged.
			if (selectedFolder.startsWith(userFolderPath)) {
				archiveLocation = 1;
			}
			else {
				archiveLocation = 2;
			}
			updateArchiveControls(e);
		}
		
	
	}
	/**
	 * Reloads server data by command: 0 loads users, roles and both version lists, 1 only report
	 * versions, 2 only catalog versions. Every command then reloads style group names and
	 * parameter descriptors. An exception at any step skips all later steps, keeps what was
	 * already loaded and shows an error box.
	 */
	private void reloadData(int command) {
		try {
			String selected = null;
			int selectedIndex = 0;
			Hashtable ht = new Hashtable();
			
			if (command == 0) {//all
				allUsers = JRClient.getAllUsers(frame,serverUrl,user);
				allRoles = JRClient.getAllRoles(frame,serverUrl,user);
			}
			if (command == 0 || command == 1) {//report
				// Both the vector and the combo are cleared because the combo reads its items from
				// this vector.
				reportVersions.removeAllElements();
				reportVersionCombo.removeAllItems();
				Vector versions = JRClient.getReportVersions(frame,serverUrl,reportName);
				for (int i = 0, size = versions.size(); i < size; i ++) {
					VersionRecord vr = (VersionRecord) versions.get(i);
					reportVersions.addElement(new MiniVersionRecord(vr.getCreatedTimeDisplayString(),vr.getVersionNumber()));
				}
				if (versions.size() > 0) {
					Collections.sort(reportVersions,new VersionComparator());
					// Selects the first entry in VersionComparator order; with no versions the
					// selection stays empty and doRun sends no report version tag.
					reportVersionCombo.setSelectedIndex(0);
				}
				reportVersionCombo.updateUI();
			}
			if (command == 0 || command == 2) {//catalog
				catalogVersions.removeAllElements();
				catalogVersionCombo.removeAllItems();
				Vector versions = JRClient.getCatalogVersions(frame,serverUrl,getCatalog());
				for (int i = 0, size = versions.size(); i < size; i ++) {
					VersionRecord vr = (VersionRecord) versions.get(i);
					catalogVersions.addElement(new MiniVersionRecord(vr.getCreatedTimeDisplayString(),vr.getVersionNumber()));
				}
				if (versions.size() > 0) {
					Collections.sort(catalogVersions,new VersionComparator());
					catalogVersionCombo.setSelectedIndex(0);
				}
				catalogVersionCombo.updateUI();
			}
			// ht is reused for both the style group and the parameter descriptor requests, which
			// take the tags set here.
			ht.clear();
			ht.put(CSUtil.TAG_CATALOG, catalog);
			ht.put(CSUtil.TAG_REPORT, reportName);
			ht.put(CSUtil.TAG_RPT_VERSION, String.valueOf(reportVersions.size()));
			ht.put(CSUtil.TAG_CAT_VERSION, String.valueOf(catalogVersions.size()));
			styleGroupNames.removeAllElements();
			styleGroupCombo.removeAllItems();
			// Vector.addAll throws on a null result, which ends the reload through the catch block
			// before the descriptors are refreshed.
			styleGroupNames.addAll(JRClient.getStyleGroupDisplayNames(frame,serverUrl,user,ht));
			if (styleGroupNames.size() > 0) {
				styleGroupCombo.setSelectedIndex(0);
			}
			styleGroupCombo.updateUI();
           paramDescriptors = JRClient.getParamDescAndGrpCols(frame,serverUrl,ht);
           parametersButton.setEnabled(paramDescriptors != null && paramDescriptors[0] != null && paramDescriptors[0].size() >0);
		} catch (Exception ex) {
			JDebug.WARNING(ex);
			javax.swing.JOptionPane.showMessageDialog(frame, ex.getMessage(), "Error", javax.swing.JOptionPane.ERROR_MESSAGE);

		}
	}
	/**
	 * Single listener for every registered control, dispatched by comparing the event source by
	 * reference; a source not listed here does nothing.
	 */
	public void actionPerformed(ActionEvent e){
		Object source = e.getSource();
		if (source == runButton) {
			onRun(e);
		}
		else if(source == cancelButton) {
			onBtnCancel(e);
		}
		else if (source == styleGroupCheckBox) {
			onStyleGroupToggled(e);
		}
		else if (source == reportVersionCombo) {
			onReportVersionChanged(e);
		}
		else if (source == catalogVersionCombo) {
			onCatalogChanged(e);
		}
		else if (source == autoArchiveCheckBox) {
			onArchiveToggled(e);
		}
		else if (source == archivePolicyCheckBox) {
			onPolicyToggled(e);
		}
		else if (source == autoDeleteCheckBox) {
			onAutoDeleteToggled(e);
		}
		else if (source == expireInDaysRadio) {
			onExpireInDays(e);
		}
		else if (source == expireAfterRadio) {
			onExpireAfter(e);
		}
		else if (source == permissionsCheckBox) {
			onPermissionsToggled(e);
		}
		else if (source == defaultDbUserRadio) {
			onDefaultDbUserSelected(e);
		}
		else if (source == customDbUserRadio) {
			onDbUserSelected(e);
		}
		else if (source == taskListenerCheckBox) {
			onTaskListenerToggled(e);
		}
		else if (source == browseButton) {
			onBrowseResultFolder(e);
		}
		else if (source == otherCatalogButton) {
			onOtherCatalog(e);
		}
		else if (source == builtInFolderRadio) {
			onBuiltInFolderSelected(e);
		}
		else if (source == customFolderRadio) {
			onCustomFolderSelected(e);
		}
		else if (source == parametersButton) {
			onParametersClicked(e);
		}
		else if (source == convertEncodingCheckBox) {
			onEncodingToggled(e);
		}

	}	
	/**
	 * Sends the report, catalog and selected version numbers to JRClient.getParamValues and keeps
	 * the result in paramValues for doRun. A ParamCanceledException is logged without an error
	 * box; on any exception paramValues keeps its previous value.
	 */
	private void onParametersClicked(ActionEvent e){
		try {
           Locale locale = Locale.getDefault();
           Hashtable request = new Hashtable();
           if (reportName != null) {
           	request.put(APIConst.TAG_REPORT, reportName);
           }
           if (catalog != null) {
           	request.put(APIConst.TAG_CATALOG, catalog);
           }
           MiniVersionRecord mvr = (MiniVersionRecord)reportVersionCombo.getSelectedItem();
           if (mvr != null) {
           	request.put(CSUtil.TAG_RPT_VERSION, mvr.getVersionNum());
           }
           mvr = (MiniVersionRecord)catalogVersionCombo.getSelectedItem();
           if (mvr != null) {
           	request.put(CSUtil.TAG_CAT_VERSION, mvr.getVersionNum());
           }
           paramValues = JRClient.getParamValues(frame,serverUrl,null,locale,request);

		} catch (Exception ex) {
			JDebug.WARNING(ex);
			if (!(ex instanceof ParamCanceledException)) {
				javax.swing.JOptionPane.showMessageDialog(frame, ex.getMessage(), "Error", javax.swing.JOptionPane.ERROR_MESSAGE);
			}
		}

	}
	/**
	 * Acts only for a custom folder; with the built-in folder the policy radios stay disabled and
	 * updateArchiveControls handles the max-version controls.
	 */
	private void onPolicyToggled(ActionEvent e) {
		if (archiveLocation != 0) {//not built-in folder
			boolean enabled = archivePolicyCheckBox.isSelected();
			enabled = enabled & autoArchiveCheckBox.isSelected();
			archiveNewVersionRadio.setEnabled(enabled);
			replaceOldVersionRadio.setEnabled(enabled);
			// == binds tighter than |, so this ORs in archiveLocation == 0, which is false inside
			// this branch; the max-version controls follow the same flag as the radios.
			enabled = enabled | archiveLocation == 0;
			maxVersionLabel.setEnabled(enabled);
			maxVersionField.setEnabled(enabled);
		}
	}

	/**
	 * Opens the catalog chooser at the folder of the current catalog and, on acceptance, switches
	 * catalog and reloads with command 2. The catalog must contain a slash: /a/b.cat gives path /a
	 * and name /b.cat, keeping the slash, and /b.cat gives path /.
	 */
	private void onOtherCatalog(ActionEvent e) {
		int pos = catalog.lastIndexOf("/");
		String context = null;
		String xmlServletPath = null;
		String currCatalogName = null;
		String currCatalogPath = null;
		if(pos == 0){
			currCatalogPath = "/";
		} else {
			currCatalogPath = catalog.substring(0, pos);
		}
		currCatalogName = catalog.substring(pos);
		
		CliOpenCatDlg catDialog = new CliOpenCatDlg(frame,serverUrl,currCatalogPath,currCatalogName);
		if(!catDialog.isCancel()) {
			catalog = catDialog.getCatalog();	
			catalogValueLabel.setText(catalog);
			catalogValueLabel.setToolTipText(catalog);
			reloadData(2);
		}
	}

	private void onBtnCancel(ActionEvent e) {
		doCancel();
	}
	/**
	 * Closes the dialog without running; nothing chosen here is kept.
	 */
	private void doCancel() {
		this.dispose();
	}

	/**
	 * Enables the folder controls only while auto-archive is on, then classifies the folder
	 * already shown. Without browsing that is the report's own folder from the constructor, such
	 * as /reports, which gives location 2 unless it lies under userFolderPath.
	 */
	private void onCustomFolderSelected(ActionEvent e){
		boolean enabled = true;
		enabled = enabled & autoArchiveCheckBox.isSelected();
		browseButton.setEnabled(enabled);
		folderLabel.setEnabled(enabled);
		folderValueLabel.setEnabled(enabled);
		resultNameLabel.setEnabled(enabled);
		resultNameField.setEnabled(enabled);
		if (folderValueLabel.getText().startsWith(userFolderPath)) {
			archiveLocation = 1;
		}
		else {
			archiveLocation = 2;
		}
		updateArchiveControls(e);
	}
	/**
	 * Fired by catalogVersionCombo; only refreshes the tooltip to the selected version text.
	 */
	private void onCatalogChanged(ActionEvent e){
		Object item = catalogVersionCombo.getSelectedItem();
		catalogVersionCombo.setToolTipText((item == null ? "" : item.toString()));
	}
	/**
	 * Reads only the box itself; updateArchiveControls and onArchiveToggled enable the box just
	 * for location 2 with auto-archive on.
	 */
	private void onPermissionsToggled(ActionEvent e) {
		boolean enabled = permissionsCheckBox.isSelected();
		userPermissionPanel.setEnabled(enabled);
		rolePermissionPanel.setEnabled(enabled);
	}

	/**
	 * Stores the run target, asks the server about the user's admin rights, derives the default
	 * result folder and name, then builds the whole dialog through init.
	 */
	public AdvanceRunDlg(Frame frame, String serverUrl, String reportName, String catalog, String frameTitle) {
		super(frame);
		this.frame = frame;
		this.serverUrl = serverUrl;
		this.reportName = reportName;
		this.catalog = catalog;
		
		// Position of the last dot, used to drop the extension; a dot at index 0 is kept.
		int pos = reportName.lastIndexOf(".");
		user = JRClient.getUser();
		try {
			// On failure the error is shown and construction goes on with isAdminUser false.
			isAdminUser = JRClient.isAdminUser(frame,serverUrl,user);
		} catch (Exception ex) {
			JDebug.WARNING(ex);
			javax.swing.JOptionPane.showMessageDialog(frame, ex.getMessage(), "Error", javax.swing.JOptionPane.ERROR_MESSAGE);
		}
		userFolderPath = "/USERFOLDERPATH" + "/" + user;
		
		// Example: /reports/sales.cls loses .cls to give /reports/sales, whose last slash at 8
		// gives folder /reports and result name sales; for /sales.cls the slash is at 0, so the
		// folder becomes /.
		String name = reportName;
		if (pos > 0) {
			name = reportName.substring(0,pos);
		}
		pos = name.lastIndexOf("/");
		archiveLocation = 0;
		// The name must contain a slash; with none, pos is -1 and substring throws.
		String folder = name.substring(0,pos);
		if (pos == 0) {
			folder = "/";
		}
		folderValueLabel.setText(folder);
		folderValueLabel.setToolTipText(folderValueLabel.getText());
		resultNameField.setText(name.substring(pos+1));
		
		this.setTitle(frameTitle);
		// init comes last because it reads user, isAdminUser, catalog and reportName set above.
		init();
	}
	/**
	 * The expiry controls need both auto-archive and auto-delete; both expiry modes are enabled
	 * together whichever radio is selected.
	 */
	private void onAutoDeleteToggled(ActionEvent e) {
		boolean enabled = autoArchiveCheckBox.isSelected();
		enabled = enabled & autoDeleteCheckBox.isSelected();
		expireInDaysRadio.setEnabled(enabled);
		expireDaysField.setEnabled(enabled);
		daysLabel.setEnabled(enabled);
		expireAfterRadio.setEnabled(enabled);
		yearLabel.setEnabled(enabled);
		yearField.setEnabled(enabled);
		monthLabel.setEnabled(enabled);
		monthField.setEnabled(enabled);
		dayLabel.setEnabled(enabled);
		dayField.setEnabled(enabled);
	}
	// Groups locale names ("ll" or "ll_RR") by language code into vectors of region codes.
	private Hashtable buildRegionTable(Vector localeNames) {
		// Each name must be two letters or have its region at positions 3 to 4, as in en_US;
		// regions keep input order and duplicates, so en_US listed twice gives [US, US]. A bare
		// two-letter name is accepted only as the first name of its language; met later,
		// substring(3, 5) throws.
		Hashtable ht = new Hashtable();
		String localeName = null;
		int num = localeNames.size();
		
		for (int i = 0; i < num; i++) {
			Vector regions = new Vector();
			localeName = (String)localeNames.elementAt(i);		
			if (!ht.containsKey(localeName.substring(0, 2))) {
				if (localeName.length() == 2) {
					regions.addElement("");
				} else {
					regions.addElement(localeName.substring(3, 5));
				}
			}
				// Only the first name of a language gathers regions: later names find their
				// language already in ht, and names of other languages never match its prefix.
				for (int j = i + 1; j < num; j++) {
					if (!ht.containsKey(((String)localeNames.elementAt(j)).substring(0, 2))) {
						if (localeName.substring(0, 2).equals(((String)localeNames.elementAt(j)).substring(0, 2))) {
							regions.addElement(((String)localeNames.elementAt(j)).substring(3, 5));
						}
					}
				}
				// Put only on the first occurrence, so vectors built for later names of the same
				// language are dropped.
				if (!ht.containsKey(localeName.substring(0, 2))) {
					ht.put(localeName.substring(0, 2), regions);
				}
		 }
		 return ht;
	}
	private void onEncodingToggled(ActionEvent e) {
		boolean needEncoding = convertEncodingCheckBox.isSelected();
		fromEncodingCombo.setEnabled(needEncoding);
		toEncodingCombo.setEnabled(needEncoding);

	}
	/**
	 * Has no effect; see onExpireInDays.
	 */
	private void onExpireAfter(ActionEvent e) {


	}
	private void onTaskListenerToggled(ActionEvent e) {
		boolean enabled = taskListenerCheckBox.isSelected();
		taskListenerField.setEnabled(enabled);
	}
	/**
	 * Assembles the run request and opens the report through JRClientGUI.viewEx; the dialog stays
	 * open afterwards. Any Throwable, including one from viewEx, is logged and shown in an error
	 * box.
	 */
	private void doRun() {
		try {
			// For a custom folder, refuses to overwrite an existing node that is not a result. A
			// failed lookup, including one for a null path, is ignored and treated as no node; a
			// blank folder or name is caught later by addArchiveParams.
			if (autoArchiveCheckBox.isSelected() && archiveLocation != 0) {
				String resultPath = getResultPath();
				NodeInfo ni = null;
				try {
					ni = JRClient.getNodeInfo(frame,serverUrl,resultPath);
				} catch (Exception ex) {
					
				}
				if (ni != null && !ni.isResult()) {
					javax.swing.JOptionPane.showMessageDialog(frame, "A non-result type node with name " + resultPath + " already exists!", "Warning", javax.swing.JOptionPane.ERROR_MESSAGE);
					return;
				}
			}
			String styleGroup = (String)styleGroupCombo.getSelectedItem();
			String taskListener = taskListenerField.getText();
			// Read from the fields; the custom DB user branch sends them along with the false flag.
			String dbUser = dbUserField.getText();
			String dbPassword = new String(passwordField.getPassword());
			// Hashtable rejects null keys and values, so each put below must get a non-null value;
			// a null catalog, for instance, throws into the catch block.
			Hashtable ht = new Hashtable();
			
			ht.put(CSUtil.TAG_REPORT, reportName);
			// The report path goes under both the report and the path tags.
			ht.put(CSUtil.TAG_PATH, reportName);

			ht.put(CSUtil.TAG_CATALOG, catalog);
			MiniVersionRecord mvr = (MiniVersionRecord)reportVersionCombo.getSelectedItem();
			if (mvr != null) {
				ht.put(CSUtil.TAG_RPT_VERSION, mvr.getVersionNum());
			}
			mvr = (MiniVersionRecord)catalogVersionCombo.getSelectedItem();
			if (mvr != null) {
				ht.put(CSUtil.TAG_CAT_VERSION, mvr.getVersionNum());
			}
           // Merged before the option tags below, so those tags overwrite any same key from the
           // parameters, while the parameters can overwrite the report, catalog and version tags
           // above.
           if (paramValues != null) {
           	ht.putAll(paramValues);
           	ht.put(CSUtil.TAG_PARAM_FILE, "true");
           }
			if (defaultDbUserRadio.isSelected()) {
				ht.put(CSUtil.TAG_USE_DEF_DB_USER, "true");
			}
			else {
				ht.put(CSUtil.TAG_USE_DEF_DB_USER, "false");
				if (dbUser != null) {
					ht.put(CSUtil.TAG_DB_USER, dbUser);
				}
				if (dbPassword != null) {
					ht.put(CSUtil.TAG_DB_PSWD, dbPassword);
				}
			}
			// Sent only when an encoding is selected; the description is mapped back to its
			// English name, which must not be null.
			if(encodingCombo.getSelectedIndex()!=-1)
			{
				String tempEncodingDescription = (String)encodingCombo.getSelectedItem();
			    // use english encoding name for next step
			    ht.put(CSUtil.TAG_REPORT_ENCODING, EncodingSupport.getEncodingNameByDescription(tempEncodingDescription));
			}
	
			if (styleGroupCheckBox.isSelected() && styleGroup != null) {
				ht.put(CSUtil.TAG_HAS_STYLE, "true");
				ht.put(CSUtil.TAG_STYLE_GROUP, styleGroup);
			}
			if (taskListenerCheckBox.isSelected() && taskListener != null) {
				ht.put(CSUtil.TAG_TASK_LISTENER_CLASS, taskListener);
			}
			// False means auto-archive to a custom folder with a blank folder or result name; the
			// run stops so the archive tab can be edited.
			if (!addArchiveParams(ht)) {
				javax.swing.JOptionPane.showMessageDialog(frame, "Please edit archive page.", "Error", javax.swing.JOptionPane.ERROR_MESSAGE);
				return;
			}

			// Index 0 in both combos is GB2312 and index 1 Big5, as filled in buildFormatPanel;
			// the defaults convert from Big5 to GB2312.
			if(convertEncodingCheckBox.isSelected()){
				ht.put(CSUtil.TAG_HAS_CONVERT_ENC, "true");
				if(fromEncodingCombo.getSelectedIndex() == 0)
				{
					ht.put(CSUtil.TAG_FROM_ENCODING, String.valueOf(CSUtil.TAG_GB));
				}
				else{
					ht.put(CSUtil.TAG_FROM_ENCODING, String.valueOf(CSUtil.TAG_BIG5));
				}
				if(toEncodingCombo.getSelectedIndex() == 0)
				{
					ht.put(CSUtil.TAG_TO_ENCODING, String.valueOf(CSUtil.TAG_GB));
				}
				else
				{
					ht.put(CSUtil.TAG_TO_ENCODING, String.valueOf(CSUtil.TAG_BIG5));
				}
			}
			
			// Asked of the server on every run; only when it is true are durationPanel's
			// properties copied over, overwriting any same keys.
			boolean enableDuration = JRClient.isEnableDuration(frame,serverUrl);
				
			if(enableDuration) {
				Properties p = new Properties();
				Hashtable durationProps = durationPanel.toProperties(p);
				Enumeration enu = durationProps.keys();
				while (enu.hasMoreElements()) {
					Object key = enu.nextElement();
					Object value = durationProps.get(key);
					ht.put(key,value);
				}
			}			
			// The URL is serverUrl and reportName joined with no separator added.
			JRClientGUI.viewEx(this.frame,serverUrl + reportName,reportName,ht);
		} catch (Throwable ex) {
			JDebug.WARNING(ex);
			javax.swing.JOptionPane.showMessageDialog(frame, ex.getMessage(), "Error", javax.swing.JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Shows the format or archive panel according to the selected tab's title; any other title
	 * leaves visibility unchanged.
	 */
	public void onTabbedPaneChanged(ChangeEvent e){
		int index = tabbedPane.getSelectedIndex();
		String tabName = tabbedPane.getTitleAt(index);
		if (tabName.equals("Edit Format")){
			formatPanel.setVisible(true);
			archivePanel.setVisible(false);
		} else if (tabName.equals("Edit Archive")) {
			formatPanel.setVisible(false);
			archivePanel.setVisible(true);
		}
	}
	/**
	 * Builds the header with absolute bounds. The version combos' tooltips come from their current
	 * selections, which is why init runs reloadData(0) first; the combos are registered here so
	 * later selections refresh the tooltips.
	 */
	private void buildHeader(){
		headerPanel.setLayout(null);
		runReportLabel = new JLabel("Run Report:          " + reportName);
		runReportLabel.setToolTipText(reportName);
		catalogValueLabel = new JLabel(catalog);
		catalogValueLabel.setToolTipText(catalog);
		reportVersionLabel = new JLabel(JCliResource.getMessage("CLI_MSG_7_REPORT_VERSION"));
		Object selectedItem = reportVersionCombo.getSelectedItem();
		reportVersionCombo.setToolTipText((selectedItem == null ? "" : selectedItem.toString()));
		catalogVersionLabel = new JLabel(JCliResource.getMessage("CLI_MSG_8_CATALOG_VERSION"));
		selectedItem = catalogVersionCombo.getSelectedItem();
		catalogVersionCombo.setToolTipText((selectedItem == null ? "" : selectedItem.toString()));
		
		runReportLabel.setBounds(5,5,400,20);
		catalogLabel.setBounds(5,30,60,20);
		catalogValueLabel.setBounds(90,30,200,20);
		otherCatalogButton.setBounds(320,30,70,20);
		reportVersionLabel.setBounds(5,55,80,20);
		reportVersionCombo.setBounds(90,55,300,20);
		catalogVersionLabel.setBounds(5,80,80,20);
		catalogVersionCombo.setBounds(90,80,300,20);

		reportVersionCombo.addActionListener(this);
		catalogVersionCombo.addActionListener(this);
		
		headerPanel.add(runReportLabel,null);
		headerPanel.add(catalogLabel,null);
		headerPanel.add(catalogValueLabel,null);
		headerPanel.add(otherCatalogButton,null);
		headerPanel.add(reportVersionLabel,null);
		headerPanel.add(reportVersionCombo,null);
		headerPanel.add(catalogVersionLabel,null);
		headerPanel.add(catalogVersionCombo,null);
		
	}
	private void onRun(ActionEvent e) {
		doRun();
	}
	private void onReportVersionChanged(ActionEvent e){
		Object selectedItem = reportVersionCombo.getSelectedItem();
		reportVersionCombo.setToolTipText((selectedItem == null ? "" : selectedItem.toString()));
		
	}
	/**
	 * Joins the folder label and result name with one slash when neither supplies it: /reports and
	 * sales give /reports/sales, while / and sales give /sales. Returns null if either part is
	 * empty or only whitespace; the parts are not trimmed.
	 */
	private String getResultPath() {
		String path = folderValueLabel.getText();
		String name = resultNameField.getText();
		String result = null;
		if (path == null || name == null || path.trim().length() == 0 || name.trim().length() == 0) {
			return null;
		}
		if (path.endsWith("/") || name.startsWith("/")) {
			result = path + name;
		} else {
			result = path + "/" + name;
		}
		return result;
	}
	/**
	 * Disables the custom folder controls whatever the auto-archive state, then recomputes the
	 * policy and permission controls for location 0.
	 */
	private void onBuiltInFolderSelected(ActionEvent e){
		browseButton.setEnabled(false);
		folderLabel.setEnabled(false);
		folderValueLabel.setEnabled(false);
		resultNameLabel.setEnabled(false);
		resultNameField.setEnabled(false);
		archiveLocation = 0;
		updateArchiveControls(e);
	}
	/**
	 * Both DB user handlers read customDbUserRadio, so the fields are enabled exactly when the
	 * custom user is selected.
	 */
	private void onDbUserSelected(ActionEvent e) {
		boolean enabled = customDbUserRadio.isSelected();
		dbUserField.setEnabled(enabled);
		passwordField.setEnabled(enabled);
		
	}
	/**
	 * Applies the auto-archive box to the whole archive tab. The location radios, policy box and
	 * max-version controls follow it directly; for the built-in folder the folder controls and
	 * policy radios are disabled, otherwise the policy radios also need the policy box. Expiry
	 * controls also need auto-delete, and permissions need location 2, with the panels also
	 * needing the permissions box.
	 */
	private void onArchiveToggled(ActionEvent e) {
		boolean enabled = autoArchiveCheckBox.isSelected();
		resultLocationLabel.setEnabled(enabled);
		browseButton.setEnabled(enabled);
		builtInFolderRadio.setEnabled(enabled);
		customFolderRadio.setEnabled(enabled);
		if (archiveLocation == 0) {//builtin
			archiveNewVersionRadio.setEnabled(false);
			replaceOldVersionRadio.setEnabled(false);
			browseButton.setEnabled(false);
			folderLabel.setEnabled(false);
			folderValueLabel.setEnabled(false);
			resultNameLabel.setEnabled(false);
			resultNameField.setEnabled(false);
		}
		else {
			boolean archiveEnable = enabled;
			archiveEnable = archiveEnable & archivePolicyCheckBox.isSelected();
			archiveNewVersionRadio.setEnabled(archiveEnable);
			replaceOldVersionRadio.setEnabled(archiveEnable);
			
			browseButton.setEnabled(true);
			folderLabel.setEnabled(true);
			folderValueLabel.setEnabled(true);
			resultNameLabel.setEnabled(true);
			resultNameField.setEnabled(true);
		}
		archivePolicyCheckBox.setEnabled(enabled);
		maxVersionLabel.setEnabled(enabled);
		maxVersionField.setEnabled(enabled);

		autoDeleteCheckBox.setEnabled(enabled);
		// Computed before enabled is narrowed by auto-delete on the next line, so permissions do
		// not depend on auto-delete.
		boolean permissionEnabled = enabled & archiveLocation == 2;
		enabled = enabled & autoDeleteCheckBox.isSelected();
		expireInDaysRadio.setEnabled(enabled);
		expireDaysField.setEnabled(enabled);
		daysLabel.setEnabled(enabled);
		expireAfterRadio.setEnabled(enabled);
		yearLabel.setEnabled(enabled);
		yearField.setEnabled(enabled);
		monthLabel.setEnabled(enabled);
		monthField.setEnabled(enabled);
		dayLabel.setEnabled(enabled);
		dayField.setEnabled(enabled);

		permissionsCheckBox.setEnabled(permissionEnabled);
		permissionEnabled = permissionEnabled & permissionsCheckBox.isSelected();
		userPermissionPanel.setEnabled(permissionEnabled);
		rolePermissionPanel.setEnabled(permissionEnabled);
	}
	/**
	 * Builds the dialog in a fixed order: reloadData(0) first, because buildHeader reads the combo
	 * selections and buildArchivePanel needs allUsers and allRoles, then the three panels and
	 * updateLanguage. The report tab holds the header and format panels, the archive tab the
	 * archive panel, and the duration panel is a tab of its own.
	 */
	private void init(){
		dialogInit();
		setResizable(false);
		contentPanel = (JPanel)getContentPane();
		contentPanel.setLayout(null);
		// setLocationRelativeTo then replaces this position, so only the 445 by 510 size is kept.
		this.setBounds(200,50,445,510);
		this.setLocationRelativeTo(frame);
		reportTab.setLayout(null);
		
		emptyPanel.setLayout(null);
		archiveTab.setLayout(null);
		
		reloadData(0);
		this.tabbedPane.add(reportTab,"Report");
		this.tabbedPane.add(archiveTab,"Edit Archive");
		this.tabbedPane.add(durationPanel,JCliResource.getMessage("CS_MSG_240"));
		
		buildHeader();
		buildFormatPanel();
		buildArchivePanel();
		updateLanguage();
		
		
		tabbedPane.setBounds(5,5,430,445);
		
		headerPanel.setBounds(5,5,420,110);
		formatPanel.setBounds(5,115,420,305);
		archivePanel.setBounds(5,5,420,390);
		parametersButton.setBounds(155,455,90,23);
		runButton.setBounds(250,455,90,23);
		cancelButton.setBounds(345,455,90,23);
		
		parametersButton.addActionListener(this);
		runButton.addActionListener(this);
		cancelButton.addActionListener(this);
		
		reportTab.add(headerPanel);
		reportTab.add(formatPanel);
		archiveTab.add(archivePanel);
		
		contentPanel.add(tabbedPane);
		contentPanel.add(parametersButton);
		contentPanel.add(runButton,null);
		contentPanel.add(cancelButton,null);
		
		// Pressing Enter in the dialog triggers Run.
		this.getRootPane().setDefaultButton(runButton);
	}
	/**
	 * Writes the archive tags into ht and returns false only when auto-archive is on for location
	 * 1 or 2 and getResultPath gives null. Example: auto-archive on, location 2, folder /reports,
	 * name sales, no policy, expiry in 30 days gives AUTO_ARCHIVE true, PUBLIC_DESTINATION
	 * /reports/sales, ARCHIVE_LOCATION 2, NEED_EXPIRE true, EXPIRE_METHOD 0 and EXPIRE_DAYS 30.
	 */
	private boolean addArchiveParams(Hashtable ht) {
		// Begin TAG_AUTO_ARCHIVE
		ht.put(CSUtil.TAG_AUTO_ARCHIVE, "false");
		// The tag is written as false first so it is always present, even when auto-archive is
		// off.
		if (autoArchiveCheckBox.isSelected()) {
			String destination = getResultPath();
			if (archiveLocation > 0 && destination == null) {
				return false;
			}
			ht.put(CSUtil.TAG_AUTO_ARCHIVE, "true");
			// Location 1 sends only the my-folder destination; location 2 sends the public
			// destination plus, when the permissions box is ticked, the permission flag and both
			// panels' entries.
			if (archiveLocation == 1) {//my
				ht.put(CSUtil.TAG_ARCHIVE_MY_DESTINATION, destination);
			}
			else if (archiveLocation == 2) {//public
				ht.put(CSUtil.TAG_ARCHIVE_PUBLIC_DESTINATION, destination);
				if (permissionsCheckBox.isSelected()) {
					ht.put(CSUtil.TAG_DEFINE_PERMISSION, String.valueOf(true));
					userPermissionPanel.updateHT(ht);
					rolePermissionPanel.updateHT(ht);
				}
			}
			ht.put(CSUtil.TAG_ARCHIVE_LOCATION, String.valueOf(archiveLocation));
			String MaxVersionAmount = maxVersionField.getText();
			if (MaxVersionAmount == null || MaxVersionAmount.trim().length() == 0) {
				MaxVersionAmount = "0";
			}
			// For a custom folder the max version and version policy go out only when the policy
			// box is ticked; for the built-in folder the max version is always sent.
			if (archiveLocation > 0) {

				if (archivePolicyCheckBox.isSelected()) {
					ht.put(CSUtil.TAG_NEED_MAXVERSION, "true");
					ht.put(CSUtil.TAG_MAXVERSION, MaxVersionAmount);
					ht.put(CSUtil.TAG_ENABLE_ARCHIVE_POLICY, "true");
					if (archiveNewVersionRadio.isSelected()) {
						ht.put(CSUtil.TAG_ARCHIVE_NEW_VERSION, "true");
					}
					else {
						ht.put(CSUtil.TAG_REPLACE_OLD_VERSION, "true");
					}

				}

			}
			else {//built-in
				ht.put(CSUtil.TAG_NEED_MAXVERSION, "true");
				ht.put(CSUtil.TAG_MAXVERSION, MaxVersionAmount);
			}
			
			// Expiry method 0 sends the day count; method 1 sends year, month and day as typed.
			if (autoDeleteCheckBox.isSelected()) {
				ht.put(CSUtil.TAG_NEED_EXPIRE, "true");
				if (expireInDaysRadio.isSelected()) {
					ht.put(CSUtil.TAG_EXPIRE_METHOD, "0");
					ht.put(CSUtil.TAG_EXPIRE_DAYS, expireDaysField.getText());
				}
				else if (expireAfterRadio.isSelected()) {
					ht.put(CSUtil.TAG_EXPIRE_METHOD, "1");
					ht.put(CSUtil.TAG_EXPIRE_YEAR, yearField.getText());
					ht.put(CSUtil.TAG_EXPIRE_MONTH, monthField.getText());
					ht.put(CSUtil.TAG_EXPIRE_DATE, dayField.getText());
				}
			}
		}
		return true;
	}	
	/**
	 * Lays out the format area with absolute bounds and creates the report encoding combo and DB
	 * user controls. The conversion combos get GB2312 at index 0 and Big5 at index 1, the order
	 * doRun relies on. The report encoding combo preselects the UTF-8 description when
	 * EncodingSupport knows one.
	 */
	private void buildFormatPanel() {
		formatPanel.setLayout(null);
		// style group
		styleGroupCheckBox.setBounds(25,10,135,20);
		styleGroupLabel.setBounds(170,10,75,20);
		styleGroupCombo.setBounds(240,10,100,20);
		//encoding
		convertEncodingCheckBox.setBounds(20,50,200,20);
		fromEncodingLabel.setBounds(30,80,100,20);
		fromEncodingCombo.setBounds(130,80,80,20);
		toEncodingLabel.setBounds(220,80,100,20);
		toEncodingCombo.setBounds(320,80,80,20);
		String encodings[] = new String[2];
		encodings[0]="GB2312";
		encodings[1]="Big5";
		for(int i=0; i<encodings.length; i++){
			fromEncodingCombo.addItem(encodings[i]);
			toEncodingCombo.addItem(encodings[i]);
		}
		fromEncodingCombo.setEnabled(false);
		toEncodingCombo.setEnabled(false);
		fromEncodingCombo.setSelectedIndex(1);
		toEncodingCombo.setSelectedIndex(0);
		
		// encoding
		encodingLabel = new JLabel("Encoding:");
		encodingLabel.setBounds(25,110,60,20);
		String allEncodingDescriptions[] = EncodingSupport.getSupportedEncodingDescriptions();
		encodingCombo = new JComboBox(allEncodingDescriptions);
		String encodingEnglishName = "UTF-8";
		if( encodingEnglishName != null ) {
			String encodingDescription = EncodingSupport.getEncodingDescriptionByName(encodingEnglishName);
			if (encodingDescription != null) {
				encodingCombo.setSelectedItem(encodingDescription);
			}
		}
		encodingCombo.setBounds(120,110,220,20);

		// db user
		defaultDbUserRadio = new JRadioButton("Use the default DB user and password defined in catalog ");
		defaultDbUserRadio.setBounds(25,150,350,20); 	
		customDbUserRadio = new JRadioButton("Use the DB user: ");
		customDbUserRadio.setBounds(25,180,110,20);
		ButtonGroup dbUserGroup = new javax.swing.ButtonGroup();
		dbUserGroup.add(defaultDbUserRadio);
		dbUserGroup.add(customDbUserRadio);

		dbUserField = new JTextField();
		dbUserField.setBounds(135,180,65,20);
		dbUserField.setDoubleBuffered(true);
		dbUserField.setText("");
		dbUserField.setColumns(0);
		passwordLabel = new JLabel("Password:");
		passwordLabel.setBounds(215,180,65,20);
		passwordField = new JPasswordField();
		passwordField.setBounds(275,180,65,20);
		//task listener
		taskListenerCheckBox.setBounds(25,220,195,20);
		taskListenerField.setBounds(230,220,110,20);

		//begin config
		styleGroupLabel.setEnabled(false);
		styleGroupCombo.setEnabled(false);
		// Default DB user is selected, so doRun sends the default-user flag unless the user
		// switches.
		defaultDbUserRadio.setSelected(true);
		taskListenerCheckBox.setSelected(false);
		taskListenerField.setEnabled(false);

		//end config
		//begin action
		otherCatalogButton.addActionListener(this);
		styleGroupCheckBox.addActionListener(this);
		convertEncodingCheckBox.addActionListener(this);
		defaultDbUserRadio.addActionListener(this);
		customDbUserRadio.addActionListener(this);
		taskListenerCheckBox.addActionListener(this);
		//end

		//Add component
		formatPanel.add(styleGroupCheckBox,null);
		formatPanel.add(styleGroupLabel,null);
		formatPanel.add(styleGroupCombo,null);
		formatPanel.add(taskListenerCheckBox,null);
		formatPanel.add(taskListenerField, null);
		
		formatPanel.add(convertEncodingCheckBox, null);
		formatPanel.add(fromEncodingLabel,null);
		formatPanel.add(fromEncodingCombo,null);
		formatPanel.add(toEncodingLabel,null);
		formatPanel.add(toEncodingCombo,null);

		formatPanel.add(encodingLabel,null);
		formatPanel.add(encodingCombo,null);
		formatPanel.add(passwordLabel,null);
		formatPanel.add(defaultDbUserRadio,null);
		formatPanel.add(customDbUserRadio,null);
		formatPanel.add(dbUserField,null);		
		formatPanel.add(passwordField,null);		
		
	}
	/**
	 * Same as onDbUserSelected: the fields follow customDbUserRadio, so picking the default radio
	 * disables them.
	 */
	private void onDefaultDbUserSelected(ActionEvent e) {
		boolean enabled = customDbUserRadio.isSelected();
		dbUserField.setEnabled(enabled);
		passwordField.setEnabled(enabled);
		
	}

}
