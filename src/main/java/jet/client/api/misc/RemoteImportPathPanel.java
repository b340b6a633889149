/*
 * Builds a fixed-position Swing form for importing a remote file as a resource into the server
 * folder described by a NodeProp, with archive-policy choices and, optionally, user and role
 * permission panels. The constructor stores the frame, server URL, node, permission flag and type,
 * then calls init. init lays out the controls and seeds the archive controls from the node's
 * settings. doImport later reads the current control states into a table of command tags and sends
 * it through JRClient.saveResourceProp. browseFile fills the file-name field from a local file
 * chooser.
 */
package jet.client.api.misc;

import guitools.toolkit.JDebug;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Hashtable;
import java.util.Properties;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import jet.client.api.JRClient;
import jet.client.api.JRResponseException;
import jet.client.api.NodeProp;
import jet.cs.util.APIConst;

/**
 * Panel for importing a remote resource to the server, with optional
 * archive policy and permission settings.
 */
public class RemoteImportPathPanel extends JPanel{
	//--- Import Resource section ------
	JPanel propertiesPanel = new JPanel();
	JPanel fieldsPanel = new JPanel();
	JPanel permissionsPanel = new JPanel();

	JLabel labName = new JLabel("Import remote resource to:");
	/**
	 * Its text is set in init to the node's name, the same value doImport sends as the target
	 * path.
	 */
	JLabel labTargetPath = new JLabel();
	JLabel labResName = new JLabel("Resource name:");
	JLabel labFileName = new JLabel("File name:");
	JLabel labDescription = new JLabel("Description:");
	JLabel labResourceType = new JLabel("Resource type:");

	JTextField txtResourceName = new JTextField("");
	JTextField txtFileName = new JTextField("");
	JTextField txtDescription = new JTextField("");
	JLabel labZipped = new JLabel("Zipped File");
	JLabel labZipNote = new JLabel("(Only .zip, .jar, .gzip, .gz, .tar.gz, .tar, .tgz can be unzipped by server.)");
	JCheckBox chkArchivePolicy = new JCheckBox("Archive policy");
	/**
	 * Groups the two archive radio buttons so that selecting one deselects the other.
	 */
	ButtonGroup archiveGroup = new ButtonGroup();
	JRadioButton rbArchiveNewVersion = new JRadioButton("Archive as a new version",true);
	JLabel labMaxVersion = new JLabel("Max version amount:");
	JRadioButton rbReplaceVersion = new JRadioButton("Replace an old version");
	/**
	 * Seeded from the node's max version amount. It is enabled only while the archive-policy box
	 * is checked.
	 */
	JTextField txtMaxVersion = new JTextField("");
	JCheckBox chkImportRelevant = new JCheckBox("Import relevant resource");
	JButton btnBrowse = new JButton("Browse...");

	//---- Permissions section ------
	PermissionPanel userPermPanel = null;
	/**
	 * Both permission panels stay null unless the permission section is built, a non-empty user is
	 * logged on and the server lookups in init succeed.
	 */
	PermissionPanel rolePermPanel = null;
	JCheckBox chkEnablePermissions = new JCheckBox("Enable users permissions");
	JLabel labText = new JLabel("Please select a user or a role, and then specify permissions for them.");

	Frame frame;
	String serverUrl;
	/**
	 * Must be non-null, because init and doImport call its getters without a check.
	 */
	NodeProp np;
	/**
	 * Decides both whether init builds the permission section and whether doImport writes any
	 * permission tags.
	 */
	boolean withPermissions;
	String type;

	/**
	  *
	  *@param withPermissions add a permissions section if true
	  *@param type the type of resource
	  */
	public RemoteImportPathPanel(Frame frame,String url, NodeProp np, boolean withPermissions,String type) {
		super();
		this.frame = frame;
		this.serverUrl = url;
		this.np = np;
		this.withPermissions = withPermissions;
		this.type = type;

		// Runs last because init reads np, withPermissions, type, frame and serverUrl, which must
		// already be assigned.
		init();
	}

	/**
	  *Import a remote file to the server
	  */
	public void doImport(){
		// A Properties table is filled through the Hashtable API. Every value put here is a
		// String, and the field texts are sent as typed, with no trimming or number check.
		Hashtable ht = new Properties();
		ht.put("proptype", APIConst.CMD_IMPORT_RESOURCE);
		ht.put(APIConst.TAG_NODE_NAME, txtResourceName.getText());
		ht.put(APIConst.TAG_NODE_REAL_PATH, txtFileName.getText());
		ht.put(APIConst.TAG_NODE_DESC, txtDescription.getText());
		ht.put(APIConst.TAG_PATH, np.getName());
		if (chkArchivePolicy.isSelected()) {
			ht.put(APIConst.TAG_ENABLE_ARCHIVE_POLICY, String.valueOf(true));
			// "Replace" sends new-version false and need-maxversion true but no max version value.
			// The new-version branch below does the reverse and adds the max-version text.
			if (rbReplaceVersion.isSelected()) {
				ht.put(APIConst.TAG_ARCHIVE_NEW_VERSION, String.valueOf(false));
				ht.put(APIConst.TAG_NEED_MAXVERSION, String.valueOf(true));
			}else{
				ht.put(APIConst.TAG_ARCHIVE_NEW_VERSION, String.valueOf(true));
				ht.put(APIConst.TAG_NEED_MAXVERSION, String.valueOf(false));
				ht.put(APIConst.TAG_MAXVERSION, String.valueOf(txtMaxVersion.getText()));
			}
		}else{
			ht.put(APIConst.TAG_ENABLE_ARCHIVE_POLICY, String.valueOf(false));
		}
		// The permission checkbox is disabled in init whenever either panel is missing, so a
		// selected box here means both panels exist to write their entries into ht.
		if (withPermissions) {
			if (chkEnablePermissions.isSelected()) {
				ht.put(APIConst.TAG_DEFINE_PERMISSION, String.valueOf(true));
				userPermPanel.updateHT(ht);
				rolePermPanel.updateHT(ht);
			}else{
				ht.put(APIConst.TAG_DEFINE_PERMISSION, String.valueOf(false));
			}
		}

		// All three failure types are handled the same way: log a warning, then show the exception
		// in an error dialog. doImport returns normally either way.
		try{
			JRClient.saveResourceProp(frame,serverUrl,ht);
		}catch(MalformedURLException ex){
			JDebug.WARNING(ex);
			JOptionPane.showMessageDialog(this,ex,"Error",JOptionPane.ERROR_MESSAGE);
		}catch(IOException ex){
			JDebug.WARNING(ex);
			JOptionPane.showMessageDialog(this,ex,"Error",JOptionPane.ERROR_MESSAGE);
		}catch(JRResponseException ex){
			JDebug.WARNING(ex);
			JOptionPane.showMessageDialog(this,ex,"Error",JOptionPane.ERROR_MESSAGE);
		}
	}

	private void init(){
		// Null layout, so every child is placed by its own setBounds. The sections stack
		// vertically: properties at y 10–60, fields at 60–270, permissions at 280–470, all 480
		// wide.
		this.setLayout(null);
		//import section
		archiveGroup.add(rbArchiveNewVersion);
		archiveGroup.add(rbReplaceVersion);

		propertiesPanel.setBounds(0,10,480,50);
		propertiesPanel.setLayout(null);
		fieldsPanel.setBounds(0,60,480,210);
		fieldsPanel.setLayout(null);
		propertiesPanel.setBorder(new TitledBorder("Properties"));

		add(propertiesPanel);
		add(fieldsPanel);

		labName.setBounds(10, 20, 130, 20);
		labTargetPath.setBounds(150, 20, 260, 20);
		labTargetPath.setText(np.getName());
		labResName.setBounds(15, 10, 86, 20);
		labFileName.setBounds(15, 40, 96, 20);
		labDescription.setBounds(15, 70, 66, 20);
		labResourceType.setBounds(15, 100, 86, 20);
		txtResourceName.setBounds(116, 10, 186, 20);
		txtFileName.setBounds(116, 40, 186, 20);
		btnBrowse.setBounds(305, 40, 90, 20);
		btnBrowse.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				browseFile();
			}
		});
		txtDescription.setBounds(116, 70, 186, 20);
		labZipped.setBounds(116, 100, 360, 20);
		labZipNote.setBounds(116, 110, 360, 20);
		chkArchivePolicy.setBounds(20, 140, 120, 20);
		// This is set before the listener is added, so it does not fire the listener. That is why
		// the enabled state is set by hand further down.
		chkArchivePolicy.setSelected(np.getArcPolicy());
		chkArchivePolicy.addItemListener(new ItemListener(){
			public void itemStateChanged(ItemEvent e){
				if(chkArchivePolicy.isSelected()){
					rbArchiveNewVersion.setEnabled(true);
					rbReplaceVersion.setEnabled(true);
					txtMaxVersion.setEnabled(true);
				}else{
					rbArchiveNewVersion.setEnabled(false);
					rbReplaceVersion.setEnabled(false);
					txtMaxVersion.setEnabled(false);
				}
			}
		});
		rbArchiveNewVersion.setBounds(30, 165, 170, 20);
		// When true, the button group deselects the new-version button that was built selected.
		// When false, that initial selection stays.
		rbReplaceVersion.setSelected(np.getRepOldVer());
		// Fires only on clicks of the new-version button. It then enables the max-version field if
		// that button ends up selected.
		rbArchiveNewVersion.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				if(rbArchiveNewVersion.isSelected()){
					txtMaxVersion.setEnabled(true);
				}else{
					txtMaxVersion.setEnabled(false);
				}
			}
		});
		labMaxVersion.setBounds(200, 165, 120, 20);
		txtMaxVersion.setBounds(320, 165, 50, 20);
		txtMaxVersion.setText(String.valueOf(np.getMaxVerAmount()));
		rbReplaceVersion.setBounds(30, 190, 150, 20);
		// Mirrors the item listener once for the initial checkbox state, since that listener only
		// reacts to later changes.
		if(chkArchivePolicy.isSelected()){
			rbArchiveNewVersion.setEnabled(true);
			rbReplaceVersion.setEnabled(true);
			txtMaxVersion.setEnabled(true);
		}else{
			rbArchiveNewVersion.setEnabled(false);
			rbReplaceVersion.setEnabled(false);
			txtMaxVersion.setEnabled(false);
		}

		propertiesPanel.add(labName);
		propertiesPanel.add(labTargetPath);
		fieldsPanel.add(labResName);
		fieldsPanel.add(labFileName);
		fieldsPanel.add(labDescription);
		fieldsPanel.add(labResourceType);
		fieldsPanel.add(txtResourceName);
		fieldsPanel.add(txtFileName);
		fieldsPanel.add(btnBrowse);
		fieldsPanel.add(txtDescription);
		fieldsPanel.add(labZipped);
		fieldsPanel.add(labZipNote);
		fieldsPanel.add(chkArchivePolicy);
		fieldsPanel.add(rbReplaceVersion);
		fieldsPanel.add(rbArchiveNewVersion);
		fieldsPanel.add(labMaxVersion);
		fieldsPanel.add(txtMaxVersion);

		//permissions section
		if(withPermissions){
			permissionsPanel.setBounds(0,280,480,190);
			this.add(permissionsPanel);
			permissionsPanel.setLayout(null);

			// The user and role lists come from the server for the logged-on user. Any exception
			// shows an error and can leave one or both panels null. For example, if the user
			// lookup succeeds but the role lookup fails, only userPermPanel is set.
			String user = JRClient.getUser();
			if (user!=null && user.length()>0) {
				try{
					userPermPanel = new PermissionPanel(APIConst.TAG_USER,JRClient.getReferUsers(frame, serverUrl,user),type,false);
					rolePermPanel = new PermissionPanel(APIConst.TAG_ROLE,JRClient.getReferRoles(frame, serverUrl,user),type,false);
				}catch(Exception ex){
					JDebug.WARNING(ex);
					JOptionPane.showMessageDialog(this,ex,"Error",JOptionPane.ERROR_MESSAGE);
				}
			}

			chkEnablePermissions.setBounds(20,5,150,20);
			chkEnablePermissions.addItemListener(new ItemListener(){
				public void itemStateChanged(ItemEvent e){
					// Calls both panels without a null check. It is reachable only when both
					// exist, because otherwise the checkbox is disabled below.
					if(chkEnablePermissions.isSelected()){
						userPermPanel.setEnabled(true);
						rolePermPanel.setEnabled(true);
					}else{
						userPermPanel.setEnabled(false);
						rolePermPanel.setEnabled(false);
					}
				}
			});

			labText.setBounds(20,25,480,20);
			boolean havePanels = userPermPanel != null && rolePermPanel != null;
			if (havePanels) {
				userPermPanel.setBounds(20,50,480,50);
				rolePermPanel.setBounds(20,110,480,50);

				// The panels start disabled to match the unchecked enable-permissions box.
				userPermPanel.setEnabled(false);
				rolePermPanel.setEnabled(false);
			}else{
				// Without both panels the permission choice cannot be made, so the checkbox is
				// locked and neither panel is added.
				chkEnablePermissions.setEnabled(false);
			}

			permissionsPanel.add(chkEnablePermissions);
			permissionsPanel.add(labText);
			if (havePanels) {
				permissionsPanel.add(userPermPanel);
				permissionsPanel.add(rolePermPanel);
			}
		}
	}

	void browseFile(){
		JFileChooser fc  = new JFileChooser();
		int retValue = fc.showOpenDialog(this);
		// Any result other than approval, such as cancel or error, clears the field rather than
		// keeping the earlier path.
		if(retValue == JFileChooser.APPROVE_OPTION){
			File file = fc.getSelectedFile();
			txtFileName.setText(file.getPath());
		}else
			txtFileName.setText("");
	}
}
