/*
 * Swing panel that collects settings for deploying local report, catalog or folder resources to a
 * server, then sends them. Picking a deploy type and a source path builds a tree of DeployNodeInfo
 * nodes from the local file system. Checkboxes in the tree enable or disable nodes, and the
 * property and permission tabs read and write the state of the one selected node. On submit, the
 * enabled nodes' properties go into a Hashtable with the target path, source path and type; when
 * the server is remote, each file is uploaded as a one-entry zip stream, and then an import
 * command is posted. The fields deployType, rootNode, selectedNode and the two path vectors are
 * shared state that clear() and the tree builders keep in step.
 */
package jet.client.api.misc;

import guitools.toolkit.JDebug;

import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.Hashtable;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeCellEditor;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import jet.Env;
import jet.JCliResource;
import jet.client.api.APIUtil;
import jet.client.api.JRClient;
import jet.cs.CSUtil;
import jet.cs.ui.JRButton;
import jet.cs.util.APIConst;

/**
 * The panel is the action listener for every button, the type combo box and the tree editor, and
 * the selection listener for the tree; actionPerformed dispatches on the event source.
 */
public class DeploySettingPanel extends JPanel implements ActionListener, TreeSelectionListener{

	private JPanel topPanel = new JPanel();
	
	private JLabel labDeployTo = new JLabel(JCliResource.getMessage("CLI_MSG_102_DEPLOYRESOURCETO"));
	private JTextField tfDeployTo = new JTextField();
	private JRButton btnBrowseTo = new JRButton(JCliResource.getMessage("CLI_MSG_10_BROWSE"));
	private JRButton btnApplyTree = new JRButton(JCliResource.getMessage("CLI_MSG_12_APPLYTREE"));
	
	private JLabel labDeployType = new JLabel(JCliResource.getMessage("CLI_MSG_104_DEPLOYTYPE"));
	private JComboBox cbDeployType = new JComboBox();
	
	private JLabel labFrom = new JLabel(JCliResource.getMessage("CLI_MSG_105_FROMFILE"));
	/**
	 * Holds the source path, or in type 2 the name of the new folder typed by the user.
	 */
	protected JTextField tfFrom = new JTextField();
	private JRButton btnBrowseFrom = new JRButton(JCliResource.getMessage("CLI_MSG_10_BROWSE"));
	
	private JScrollPane scrollTree = new JScrollPane();
	/**
	 * Replaced by a new JTree on each createTree call, which attaches the renderer, editor and
	 * selection listener again.
	 */
	private JTree tree = null;
	private SelectTreeCellEditor treeCellEditor = null;
	
	private JTabbedPane tabPanel = new JTabbedPane();
	private DeployPermissionPanel permissionPanel = null;
	private DeployPropertyPanel propertyPanel = null;
	
	private JRButton btnHelp = new JRButton(JCliResource.getMessage("CLI_MSG_3_HELP"));
	private JRButton btnReset = new JRButton(JCliResource.getMessage("CLI_MSG_4_RESET"));
	private JRButton btnSubmit = new JRButton(JCliResource.getMessage("CLI_MSG_11_SUBMIT"));
	private JRButton btnCancel = new JRButton(JCliResource.getMessage("CLI_MSG_2_CANCEL"));
	
	/**
	 * The dialog hosting this panel; Cancel and a declined finish prompt dispose it.
	 */
	private JDialog parent = null;
	
	private Frame frame = null;
	private String url = null;
	private String deployTo = null;
	/**
	 * Kept so Reset can restore the target path the panel was opened with.
	 */
	private String initialDeployTo = null;	
	private String currentUser = null;
	private boolean isAdminUser = false;
	/**
	 * Fetched from the server in init for the current user; the permission tab is usable only when
	 * at least one user or role exists and the target is not a user folder path.
	 */
	private Vector referUsers = null;
	private Vector referRoles = null;
	// deploy types: 0 report, 1 catalog, 2 directory, 3-5 folder based
	int deployType = 3;
	
	/**
	 * Root of the current tree, rebuilt from tfFrom by buildRootNode; null while the source text
	 * is empty.
	 */
	private DeployNodeInfo rootNode = null;
	/**
	 * Node whose state the property and permission tabs show; set from the tree selection, from
	 * the checkbox editor, or to the root for single-resource types.
	 */
	private DeployNodeInfo selectedNode = null;
	private TreePath selectionPath = null;
	
	/**
	 * A null home path becomes empty, so the image paths resolve relative to the working
	 * directory.
	 */
	private String homePath = Env.homePath == null ? "" : Env.homePath.trim();
	private String imagesDir = homePath + "images" + File.separator;
	ImageIcon iconReport = new ImageIcon(imagesDir + "file_report.gif");
	ImageIcon iconCatalog = new ImageIcon(imagesDir + "file_16_catalog.gif");
	ImageIcon iconFolder = new ImageIcon(imagesDir + "folder.gif");

	/**
	 * Full paths of enabled report (node type 0) and catalog (node type 2) nodes; kept in step by
	 * updateDeployLists and refilled by buildChildNodes.
	 */
	public Vector deployRpts = new Vector();
	public Vector deployCats = new Vector();
	
	public boolean isDesignerDeploy = false;
	
	private String initialFromFile = null;
	/**
	 * Source text saved by clear() so the file chooser can reopen there after the field has been
	 * emptied.
	 */
	private String lastFromPath = null;
	
	//Add user agent info for request
	private static final String userAgentApi = CSUtil.USER_AGENT_JRCLIENT_API;
	
	/**
	 * Keeps the two path vectors in step with one node's checkbox: disabled report or catalog
	 * nodes are removed, enabled ones are added, and folder nodes are ignored. Enabling "/x/a.rpt"
	 * twice leaves one entry, because contains is checked before adding.
	 */
	private void updateDeployLists(DeployNodeInfo node){
		
		String nodePath = node.getFullPath();
		
		if (!node.isEnabled()){
			if (node.getNodeType() == 0){
				deployRpts.removeElement(nodePath);
			}else if (node.getNodeType() == 2){
				deployCats.removeElement(nodePath);
			}			
		}else{
			if (node.getNodeType() == 0 && !deployRpts.contains(nodePath)){
				deployRpts.addElement(nodePath);
			}else if (node.getNodeType() == 2 && !deployCats.contains(nodePath)){
				deployCats.addElement(nodePath);
			}						
		}
	}

	/**
	 * Pushes the target path into the tree. Types 4 and 5 treat the root as a container, so each
	 * top-level child gets deployTo directly; other types set it on the root. updateChildDeployTo
	 * then derives every descendant's path from its parent.
	 */
	private void applyDeployTo(){
		if (rootNode != null){
			if (deployType != 4 && deployType != 5){
				rootNode.setDeployTo(deployTo);
				updateChildDeployTo(rootNode);			
			}else{
				Enumeration children = rootNode.children();
				if (children != null){
					while (children.hasMoreElements()){
						DeployNodeInfo node = (DeployNodeInfo) children.nextElement();
						node.setDeployTo(deployTo);
						updateChildDeployTo(node);
					}					
				}
			}
		}
	}
	
	/**
	 * Clears the tree and inputs, then sets the property panel's node type to match: report 0,
	 * catalog 2, anything else folder 3. Only type 2 enables the tabs here, because the other
	 * types need a loaded tree first.
	 */
	private void resetForDeployType(){
		clear();		
		propertyPanel.setDeployType(deployType);
		if (deployType == 0){
			propertyPanel.setNodeType(0);
		}else if (deployType == 1){
			propertyPanel.setNodeType(2);
		}else{
			propertyPanel.setNodeType(3);
		}
		
		if (deployType == 2){
			propertyPanel.setEnable(true);
			permissionPanel.setEnable(true);
		}else{
			propertyPanel.setEnable(false);
			permissionPanel.setEnable(false);
		}
	}
	
	/**
	 * Sets the User-Agent header sent with every upload and import request, joining the viewer
	 * token and the API agent constant, each with a fixed version.
	 */
	private static void setUserAgent(URLConnection con)
	{
		con.setRequestProperty("User-Agent", "JRViewer" + "/" + "1.00"+" "+userAgentApi + "/" + "1.11");
	}

	/**
	 * Adds one entry for each type code 0 to 5 in order, so a combo index equals its type code;
	 * setSelectedIndex(deployType) relies on this. init calls this before registering the action
	 * listener, so the initial selection does not reach onDeployTypeChanged.
	 */
	private void fillDeployTypes(){
		cbDeployType.removeAllItems();

		DeployType curType = new DeployType(0);
		cbDeployType.addItem(curType);
		
		curType = new DeployType(1);
		cbDeployType.addItem(curType);
		
		curType = new DeployType(2);
		cbDeployType.addItem(curType);
		
		curType = new DeployType(3);
		cbDeployType.addItem(curType);
		
		curType = new DeployType(4);
		cbDeployType.addItem(curType);

		curType = new DeployType(5);
		cbDeployType.addItem(curType);

		cbDeployType.setSelectedIndex(deployType);
	}
	
	/**
	 * Validates the source path, then rebuilds the tree with the file's name as the resource name.
	 * For single-file types 0 and 1 the root is already the selected node, so the tabs are enabled
	 * and filled from it at once; the permission tab follows hasReferUsersOrRoles.
	 */
	protected void onBtnLoadTree() {
		if (checkValidPath(tfFrom.getText())){
			refreshTreeAfterInputPath(new File(tfFrom.getText()).getName());
			if (deployType == 0 || deployType == 1){
				tabPanel.setEnabledAt(0, true);
				tabPanel.setEnabledAt(1, hasReferUsersOrRoles());
				propertyPanel.setEnable(true);
				permissionPanel.setEnable(hasReferUsersOrRoles());
				if (selectedNode != null){
					propertyPanel.setState(selectedNode);
					permissionPanel.setState(selectedNode);
				}			
			}									
		}else{
			// clear() empties tfFrom, so the typed text is saved and put back for the user to
			// correct before the error is shown.
			String textFromTmp = tfFrom.getText();
			clear();
			tfFrom.setText(textFromTmp);
			btnSubmit.setEnabled(deployType == 2 ? true : false);
			JOptionPane.showMessageDialog(this, JCliResource.getMessage("CLI_MSG_107_PATHINVALID"), "Error", JOptionPane.ERROR_MESSAGE);
		}		
	}


	/**
	 * Uploads every file under dir, recursing into subdirectories. The outermost call has no key,
	 * so it sends CreateFolder and takes the second response line as the upload key; recursive
	 * calls pass that key on and skip folder creation. Only that outermost call returns a value,
	 * the first response line; nested calls return null.
	 */
	private static String uploadResources(Frame parent, String url, String dir, Hashtable prop, String path, String key) throws Exception
	{
		System.gc();
		Vector retVec = null;
		if(key == null || key.trim().length() == 0){
			retVec = sendDeployCommand("CreateFolder", url, null, null, null);
			if (retVec != null) {
				key = (String)retVec.get(1);
			}
		}

		if(key != null)
		{
			String name = key;

			File root = new File(dir);
			if(root != null && root.exists())
			{
				File[] all = root.listFiles();
				// Entry names start from the separator and grow by one name per directory level;
				// with "/" as separator, a file in subfolder "sub" becomes "/sub/a.rpt".
				String basePath = File.separator;
				if(path != null && path.trim().length() != 0)
				{
					basePath = path;
				}
				basePath = basePath.trim();
				for(int i = 0; i < all.length; i++)
				{
					File child = all[i];
					String backupPath = makePath(basePath, child.getName(), File.separator);
					// The node's stored properties, looked up by TAG_NODE_PROP, "$" and the entry
					// path, decide how this file is sent.
					Hashtable req = CSUtil.parseQuery((String)prop.get(APIConst.TAG_NODE_PROP + "$" + backupPath));

					boolean shouldUpload = true;
					if(child.isDirectory())
					{
						if(shouldUpload)
						{
							uploadResources(parent, url, child.getPath(), prop,
									backupPath, key);
						}
					}
					else
					{
						int nodeType = CSUtil.parseInt((String)req.get(APIConst.TAG_NODE_TYPE), 0);
						// For catalog nodes, a replacement file named by Catalog_New_Path is
						// uploaded under the original entry path when it exists on disk.
						if(nodeType == 2)
						{
							String bakName = (String)req.get("Catalog_New_Path");
							if(bakName != null)
							{
								File tmp = new File(bakName);
								if(tmp.exists())
								{
									child = tmp;
								}
							}
						}
						// One ReadFile request per file, carrying the key returned by
						// CreateFolder.
						sendDeployCommand("ReadFile", url, child, backupPath, name);
					}
					req.clear();
					req = null;
				}
			}
		}

		// retVec is set only when this call created the folder.
		if (retVec == null) {
			return null;
		}
		return (String)retVec.get(0);
	}

	public void actionPerformed(ActionEvent event) {
		Object eventSource = event.getSource();
		
		if (eventSource == cbDeployType){
			onDeployTypeChanged(event);			
		}else if (eventSource == btnBrowseFrom){
			onBtnBrowseFrom(event);
		}else if (eventSource == btnBrowseTo){
			onBtnBrowseTo(event);
		}else if (eventSource == btnCancel){
			onBtnCancel(event);
		}else if (eventSource == treeCellEditor){
			onTreeEditorAction(event);
		}else if (eventSource == btnSubmit){
			onBtnSubmit(event);
		}else if (eventSource == btnReset){
			onBtnReset(event);
		}else if (eventSource == btnHelp){
			onBtnHelp();
		}else if (eventSource == btnApplyTree){
			onBtnLoadTree();
		}
	}
	
	/**
	 * Runs on each key press in the source field. For type 2 the typed folder name is copied into
	 * the resource name. For other types any key disables Submit until Enter reloads the tree, so
	 * the tree must be rebuilt from the edited text before submitting.
	 */
	void onFromKey(KeyEvent e)
	{
		if(deployType == 2){
			propertyPanel.setResourceName(tfFrom.getText());
		}else{
			btnSubmit.setEnabled(false);
			if(e.getKeyCode() == KeyEvent.VK_ENTER){
				onBtnLoadTree();
			}
		}
	}
	
	/**
	 * Propagates a newly enabled node upward: each ancestor becomes enabled if it or its child is
	 * enabled, so checking a file also checks its folders, while unchecking leaves parents as they
	 * are. The path lists are updated for the node and for each ancestor.
	 */
	private void updateEnabledUpwards(DeployNodeInfo node, boolean enabled){
		if (node != null){
			DeployNodeInfo parentNode = (DeployNodeInfo)node.getParent();
			if (parentNode != null){
				parentNode.setEnabled(parentNode.isEnabled() | node.isEnabled());
				updateEnabledUpwards(parentNode, parentNode.isEnabled());
			}	
			updateDeployLists(node);
		}
	}
	
	public void setIsDesignerDeploy(boolean designerDeploy){
		this.isDesignerDeploy = designerDeploy;
	}
	
	/**
	 * When the type really changes, the tree is cleared and the property panel's node type is set.
	 * Type 2 has no local source to load, so it enables the tabs immediately, disables Apply Tree
	 * and turns the source field into an editable folder name. The path lists are emptied even
	 * when the type is unchanged.
	 */
	private void onDeployTypeChanged(ActionEvent event) {
		DeployType type = (DeployType)cbDeployType.getSelectedItem();
		
		if (type.getDeployType() != deployType){
			deployType = type.getDeployType();
			clear();
			propertyPanel.setDeployType(deployType);
			if (deployType == 0){
				propertyPanel.setNodeType(0);
			}else if (deployType == 1){
				propertyPanel.setNodeType(2);
			}else{
				propertyPanel.setNodeType(3);
			}
			
			if (deployType == 2){
				propertyPanel.setEnable(true);
				permissionPanel.setEnable(hasReferUsersOrRoles());
				btnApplyTree.setEnabled(false);
				tabPanel.setEnabledAt(0, true);
				tabPanel.setEnabledAt(1, hasReferUsersOrRoles());
			}else{
				propertyPanel.setEnable(false);
				permissionPanel.setEnable(false);
				btnApplyTree.setEnabled(true);
			}
			
			if (deployType == 2){
				labFrom.setText(JCliResource.getMessage("CLI_MSG_106_FOLDERNAME"));
				btnBrowseFrom.setEnabled(false);
				tfFrom.setEditable(true);
				btnSubmit.setEnabled(true);				
			}else{
				labFrom.setText(JCliResource.getMessage("CLI_MSG_105_FROMFILE"));
				tfFrom.setBackground(cbDeployType.getBackground());
				btnBrowseFrom.setEnabled(true);
			}
		}
		tfFrom.requestFocus();
		deployRpts.removeAllElements();
		deployCats.removeAllElements();		
	}
	
	/**
	 * Adds the properties of every enabled descendant to prop, depth first. A disabled node is
	 * skipped along with its whole subtree, even if some of its children are still enabled; the
	 * node passed in is not itself added.
	 */
	private void collectProperties(DeployNodeInfo node, Hashtable prop){
		if (node != null){
			Enumeration children = node.children();
			if (children != null){
				while (children.hasMoreElements()){
					DeployNodeInfo childNode = (DeployNodeInfo)children.nextElement();
					if (childNode.isEnabled()){
						childNode.getProperties(prop);
						collectProperties(childNode, prop);
					}					
				}				
			}
		}
	}
	
	/**
	 * Recomputes target paths below node: each child gets its parent's deployTo joined with the
	 * parent's resource name. With parent deployTo "/rpt" and name "sales", a child gets
	 * "/rpt/sales".
	 */
	private void updateChildDeployTo(DeployNodeInfo node){
		if (node != null){
			Enumeration children = node.children();
			if (children != null){
				while (children.hasMoreElements()){
					DeployNodeInfo childNode = (DeployNodeInfo)children.nextElement();
					childNode.setDeployTo(makePath(node.getDeployTo(), node.getResourceName(), "/"));
					updateChildDeployTo(childNode);
				}				
			}			
		}
	}
	
	/**
	 * Clears the panel and restores the initial target path, then selects type 5 for designer
	 * deploys or type 3 otherwise. The panel listens to the combo box, so changing its selection
	 * can run onDeployTypeChanged and update deployType before the enable branch below.
	 */
	private void onBtnReset(ActionEvent event) {
		clear();
		tfDeployTo.setText(initialDeployTo);
		deployType = ((DeployType)cbDeployType.getSelectedItem()).getDeployType();
		if (isDesignerDeploy)
		{
			cbDeployType.setSelectedIndex(5);
		}
		else
			cbDeployType.setSelectedIndex(3);
		if (deployType == 2 || deployType == 0 || deployType == 1){
			propertyPanel.setEnable(true);
			permissionPanel.setEnable(true);
		}else{
			propertyPanel.setEnable(false);
			permissionPanel.setEnable(false);
		}		
	}
	
	/**
	 * Builds the root from tfFrom; empty text leaves rootNode null and the tree empty. Folder
	 * types 3 to 5 get a folder root whose children are read from disk. Only type 3 gives the root
	 * the target path, so children of type 4 and 5 roots are placed directly under the target.
	 * Single-resource types make the root the selected node, and types 0 and 1 also register its
	 * path.
	 */
	private void buildRootNode(){
		rootNode = null;
		String fromText = tfFrom.getText();
		if (fromText != null && fromText.trim().length() > 0){
			if (deployType == 4
					|| deployType == 3
					|| deployType == 5){
				rootNode = new DeployNodeInfo(fromText, 3);
				rootNode.setDeployTo(null);
				if (deployType == 3)
					rootNode.setDeployTo(tfDeployTo.getText());
				buildChildNodes(rootNode);
			}else{
				int rootNodeType = 0;
				if (deployType == 0){
					rootNodeType = 0;
				}else if (deployType == 1){
					rootNodeType = 2;
				}else if (deployType == 2){
					rootNodeType = 3;
				}				
				rootNode = new DeployNodeInfo(tfFrom.getText(), rootNodeType);
				selectedNode = rootNode;
				rootNode.setDeployTo(tfDeployTo.getText());
				if (deployType == 0 || deployType == 1){
					updateDeployLists(rootNode);
				}				
			}			
		}
	}
	
	/**
	 * Drops the tree and closes the host dialog; nothing is sent.
	 */
	protected void onBtnCancel(ActionEvent event) {
		this.tree = null;
		this.parent.dispose();
	}
	
	protected void onBtnHelp(){
		
	}
	
	public String getUrl(){
		return this.url;
	}
	
	/**
	 * Gives every descendant the same enabled state, depth first, and updates the path lists for
	 * each node visited, including node itself.
	 */
	private void setChildrenEnabled(DeployNodeInfo node, boolean enabled){
		if (node != null){
			Enumeration children = node.children();
			if (children != null){
				DeployNodeInfo childNode = null;
				while (children.hasMoreElements()){
					childNode = (DeployNodeInfo)children.nextElement();
					if (childNode != null){
						childNode.setEnabled(enabled);
						setChildrenEnabled(childNode, enabled);
					}					
				}
			}
			updateDeployLists(node);
		}
	}
	
	/**
	 * Reads the target field into deployTo as a side effect, so every caller also refreshes that
	 * field. Paths beginning with "/USERFOLDERPATH" count as user folders.
	 */
	private boolean isUserFolderPath(){
		deployTo = tfDeployTo.getText();
		return deployTo.startsWith("/USERFOLDERPATH");
	}
	
	/**
	 * Permissions can be set only when the target is not a user folder and the user has at least
	 * one referable user or role.
	 */
	private boolean hasReferUsersOrRoles(){
		if (!isUserFolderPath() && ((referUsers != null && referUsers.size() > 0) 
					|| (referRoles != null && referRoles.size() > 0))){
			return true;
		}
		return false;
	}	

	/**
	 * On a selection change, first writes the tabs' contents back into the previously selected
	 * node, then loads the newly selected one. Renaming the old node re-derives the target paths
	 * below it, or below the whole tree through applyDeployTo when it is the root. In types 4 and
	 * 5 the root is only a container, so selecting it clears and disables the tabs instead of
	 * loading them.
	 */
	public void valueChanged(TreeSelectionEvent evt) {
		if (tree != null){
			TreePath treePath = tree.getSelectionPath();
			
			if (treePath != null){
				DeployNodeInfo lastNode = (DeployNodeInfo)treePath.getLastPathComponent();
				
				if (lastNode != null && lastNode != selectedNode){					
					tabPanel.setEnabledAt(0, true);
					// When isInvalidResName is true the save is skipped and an error is shown. The
					// selection still moves on afterwards.
					if (propertyPanel.isInvalidResName() && selectedNode != null
							&& (!selectedNode.isRoot()
									|| (deployType != 4 && deployType != 5))){
						JOptionPane.showMessageDialog(frame, "Invalid resource name.", "Error", JOptionPane.ERROR_MESSAGE);																					
					}else{
						if (selectedNode != null){
							String oldResName = selectedNode.getResourceName();
							propertyPanel.getState(selectedNode);
							if (!oldResName.equals(selectedNode.getResourceName())){
								if (selectedNode.isRoot()){
									applyDeployTo();
								}else{
									updateChildDeployTo(selectedNode);
								}								
							}
							permissionPanel.getState(selectedNode.getProp());					
						}
					}
					selectedNode = lastNode;
					if (selectedNode == null || !selectedNode.isRoot()
							|| (deployType != 4
									&& deployType != 5)){
						propertyPanel.setState(selectedNode);
						permissionPanel.setState(selectedNode);
						tabPanel.setEnabledAt(1, hasReferUsersOrRoles());
						permissionPanel.setEnable(hasReferUsersOrRoles());						
					}else{
						propertyPanel.clear();
						propertyPanel.setEnable(false);
						permissionPanel.clear();
						permissionPanel.setEnable(false);
					}	
				}else if (lastNode == null){
					propertyPanel.clear();
					permissionPanel.clear();
				}
			}
		}
	}
	
	/**
	 * Opens the directory chooser. A newly chosen target is pushed through the tree, and the
	 * permission tab stays enabled only if permissions are possible for the new path. The
	 * write-permission check runs even when the dialog was cancelled, against the current
	 * deployTo.
	 */
	private void onBtnBrowseTo(ActionEvent event) {
		DeployToDirDlg dlgDeployTo = new DeployToDirDlg(frame, url, tfDeployTo.getText(), null, isDesignerDeploy);
		dlgDeployTo.show();
		
		if (!dlgDeployTo.isCancel()){
			tfDeployTo.setText(dlgDeployTo.getDirectory());
			
			if (!deployTo.equals(dlgDeployTo.getDirectory())){
				deployTo = dlgDeployTo.getDirectory();
				applyDeployTo();
				
				if (selectedNode != null){
					propertyPanel.setState(selectedNode);					
				}
				deployType = ((DeployType)cbDeployType.getSelectedItem()).getDeployType();
				permissionPanel.setEnable(permissionPanel.isEnabled() & hasReferUsersOrRoles());		
				tabPanel.setEnabledAt(1, hasReferUsersOrRoles() & (selectedNode != null || deployType == 2));						
			}
		}
		
		try{			
			if(!JRClient.checkPermission(frame, url, currentUser, deployTo,
						APIConst.TAG_WRITE)){
				JOptionPane.showMessageDialog(this.frame, "Not allowed write to "+deployTo+".", "Warning", JOptionPane.ERROR_MESSAGE);	
			}
		}catch(Exception exc){
			JDebug.WARNING(exc);
			JOptionPane.showMessageDialog(this, exc.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
		}
	}
	
	/**
	 * Type 2 creates a folder and has no local source, so any text passes. Folder types need an
	 * existing directory, type 0 an ordinary report file and type 1 a catalog file; anything else
	 * fails.
	 */
	public boolean checkValidPath(String path){
		if (deployType == 2){
			return true;
		}
		
		File file = new File(path);
		
		if (!file.exists()){
			return false;
		}
		
		if (deployType == 4 
				|| deployType == 3 || deployType == 5){
			if (file.isDirectory()){
				return true;
			}
		}else if (deployType == 0){
			if (file.isFile() && CSUtil.isOrdinaryReportFile(path)){
				return true;
			}
		}else if (deployType == 1){
			if (file.isFile() && CSUtil.isCatalogFile(path)){	
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * propertyPanel must exist before init, which adds it to the tab pane, and resetForDeployType
	 * must follow init, which creates permissionPanel.
	 */
	public DeploySettingPanel(JDialog parent, Frame frame, final String url, final String deployTo){
		this.parent = parent;
		this.frame = frame;
		this.url = url;
		this.deployTo = deployTo;
		this.initialDeployTo = deployTo;
		propertyPanel = new DeployPropertyPanel(this);
		init();
		resetForDeployType();
	}
	
	/**
	 * Opens with a preset type and source and loads the tree at once. deployType is set before
	 * init, so fillDeployTypes selects it without going through onDeployTypeChanged.
	 */
	public DeploySettingPanel(JDialog parent, Frame frame, final String url, final String deployTo, String fromPath, int deployType , boolean isDesignerDeploy){
		this.deployType = deployType;
		this.parent = parent;
		this.frame = frame;
		this.url = url;
		this.deployTo = deployTo;
		this.initialDeployTo = deployTo;
		this.initialFromFile = fromPath;
		this.isDesignerDeploy = isDesignerDeploy;
		propertyPanel = new DeployPropertyPanel(this);
		init();
		resetForDeployType();
		setFromText(fromPath);
		onBtnLoadTree();
	}
	
	/**
	 * Same as the basic constructor with the default type, then fills in the source and loads the
	 * tree.
	 */
	public DeploySettingPanel(JDialog parent, Frame frame, final String url, final String deployTo, String fromPath){
		this(parent, frame, url, deployTo);
		setFromText(fromPath);
		onBtnLoadTree();
	}
	
	/**
	 * Validates, then builds the deploy request. Single-resource types always send the root, which
	 * is created from the source text if no tree was loaded. The tabs' current contents are first
	 * saved into the selected node, so unsaved edits are included. The root's own properties are
	 * skipped for types 4 and 5, where it only groups its children. Returns false after showing
	 * any error.
	 */
	public boolean onBtnSubmit(ActionEvent event) {
		deployTo = tfDeployTo.getText();
		
		if (!validateSubmit()) return false;
		
		Hashtable prop = new Hashtable();
		if (deployType == 0 || deployType == 1 || deployType == 2){
			int rootNodeType = 0;
			if (deployType == 0){
				rootNodeType = 0;
			}else if (deployType == 1){
				rootNodeType = 2;
			}else if (deployType == 2){
				rootNodeType = 3;
			}
			
			if (this.rootNode == null){
				this.rootNode = new DeployNodeInfo(tfFrom.getText(), rootNodeType);
			}
			selectedNode = rootNode;
		}
		
		if (selectedNode != null){
			permissionPanel.getState(selectedNode.getProp());
			propertyPanel.getState(selectedNode);				
		}

		if (deployType != 4 && deployType != 5){
			if (rootNode == null){
				return false;
			}
			rootNode.getProperties(prop);
		}

		collectProperties(rootNode, prop);

		prop.put(APIConst.TAG_PATH, deployTo);
		prop.put(APIConst.TAG_DEPLOY_FROM_FILE, tfFrom.getText());
		prop.put(APIConst.TAG_DEPLOY_TYPE, String.valueOf(deployType));
		// Tells deploy whether the server runs on this machine, which decides between passing the
		// local path and uploading the files.
		prop.put(APIConst.TAG_IS_DEPLOY_LOCALLY, String.valueOf(isDeployLocal(url)));
		
		try{
			deploy(this.frame, url, prop);
		}catch(Exception e){
			JDebug.WARNING(e);
			String msg = e.getMessage();
			if (msg == null)
				msg = e.toString();
			// Two known server messages are replaced with shorter user-facing text; any other
			// message is shown as it is.
			if (msg.indexOf("Create folder failed") != -1)
				msg = "Deploy resource failed,\r\nplease input valid resource name and existing real path to try again.";
			else if(msg.indexOf("Invalid resource name") != -1)
				msg = "Invalid resource name.";
			JOptionPane.showMessageDialog(this, msg, "Error", JOptionPane.ERROR_MESSAGE);
			return false;
		}
		if (!isDesignerDeploy){ //no messageDialog in designer deploy 
			// OK clears the panel for another deploy; Cancel closes the dialog.
			if (JOptionPane.showConfirmDialog(this, JCliResource.getMessage("CLI_MSG_100_DEPLOYFINISHED"), "Message", JOptionPane.OK_CANCEL_OPTION, JOptionPane.INFORMATION_MESSAGE) == JOptionPane.OK_OPTION){
				clear();
			}else{			
				this.parent.dispose();
			}			
		}
		
		return true;
	}
	
	/**
	 * The write permission check comes first and blocks on failure. The file-type branch shows
	 * a message and returns false for a missing or wrong-type source.
	 */
	private boolean validateSubmit(){
		// Reading the field here means validation uses the target currently shown.
		deployTo = tfDeployTo.getText();
		
		try{			
			if(!JRClient.checkPermission(frame, url, currentUser, deployTo,
						APIConst.TAG_WRITE)){
				JOptionPane.showMessageDialog(this.frame, "Not allowed write to "+deployTo+".", "Warning", JOptionPane.ERROR_MESSAGE);
				return false;
			}
		}catch(Exception exc){
			JDebug.WARNING(exc);
			JOptionPane.showMessageDialog(this, exc.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
			return false;
		}
		
		// The file checks run only while no node is selected; once a tree node or single-resource
		// root is selected, only the resource name is checked. With type 3, no selection and a
		// source that is a plain file, validation fails at the directory test below.
		if (deployTo == null || deployTo.trim().length() == 0){
			JOptionPane.showMessageDialog(this, "Plese select the resource path.", "Message", JOptionPane.ERROR_MESSAGE);
			return false;
		}else if (deployType != 2 && selectedNode == null){
			boolean validType = true;
			File file = new File(tfFrom.getText());
			
			if (!file.exists()){
				JOptionPane.showMessageDialog(this, "The selected file is not exists.", "Message", JOptionPane.ERROR_MESSAGE);
				return false;
			}else{
				if (deployType == 0 && !CSUtil.isOrdinaryReportFile(file.getPath())){
					validType = false;		
				}else if (deployType == 1 && !CSUtil.isCatalogFile(file.getPath())){
					validType = false;
				}										
			}
			
			// Any type other than 0 and 1 that reaches here needs a directory.
			if (deployType != 1 && deployType != 0 && !file.isDirectory()){
				validType = false;
			}
			
			if (!validType){
				JOptionPane.showMessageDialog(this, "Invalid file type.", "Message", JOptionPane.ERROR_MESSAGE);
				return false;
			}
		}else if (propertyPanel.isResNameNull()){
			JOptionPane.showMessageDialog(this, "Resource name can't be null.", "Message", JOptionPane.ERROR_MESSAGE);
			return false;
		}
		
		return true;
	}
	
	/**
	 * Reads the node's directory and adds a child for each subdirectory, report file or catalog
	 * file, recording report and catalog paths in the lists. Type 5 adds no subdirectory nodes and
	 * does not descend, so its tree stays one level deep. A child of a node with no target path,
	 * such as a type 4 or 5 root, is placed at the target field's path; otherwise it goes under
	 * its parent's path and name.
	 */
	private void buildChildNodes(DeployNodeInfo node){
		File srcFile = node.getFile();
		if (srcFile.exists() && srcFile.isDirectory()){
			File[] childs = srcFile.listFiles();
			DeployNodeInfo dnInfo = null;
			for(int i = 0; i < childs.length; i++){
				File child = childs[i];
				String childPath = child.getPath();
				dnInfo = null;
				if(child.isDirectory()){ 
					if (deployType != 5){
						dnInfo = new DeployNodeInfo(child, 3);
					}
				}
				if (CSUtil.isOrdinaryReportFile(childPath)){
					dnInfo = new DeployNodeInfo(child, 0);
					deployRpts.addElement(childPath);
				}else if (CSUtil.isCatalogFile(childPath)){
					dnInfo = new DeployNodeInfo(child, 2);
					deployCats.addElement(childPath);
				}
				
				if (dnInfo != null){
					node.add(dnInfo);
					if (node.getDeployTo() == null){
						dnInfo.setDeployTo(tfDeployTo.getText());
					}else{	
						dnInfo.setDeployTo(makePath(node.getDeployTo(), node.getResourceName(), "/"));
					}
					if (deployType != 5){
						buildChildNodes(dnInfo);						
					}
				}
			}				
		}		
	}
	
	public Frame getFrame(){
		return frame;
	}
	
	/**
	 * Starts the chooser at the source text, else at the path saved by the last clear, else at the
	 * path given to the constructor. Types 0 and 1 filter by extension while still showing
	 * directories for navigation; folder types allow only directories.
	 */
	protected void onBtnBrowseFrom(ActionEvent e){
		String fromTxt = tfFrom.getText();
		if (fromTxt == null || fromTxt.trim().length() == 0){
			if (lastFromPath != null) 
				fromTxt = lastFromPath;
			else if (initialFromFile != null) fromTxt = initialFromFile;
		}
		final JFileChooser fc = new JFileChooser(fromTxt);

		if (deployType == 0) {
			fc.setFileFilter(new javax.swing.filechooser.FileFilter() {
				public boolean accept(File fileName)
				{
					String name = fileName.getName().toLowerCase();
					int len = name.length();
					// Accepts names ending in ".rpt": for "a.rpt", the length is 5 and the match
					// index is 1, which equals 5 - 4.
					return (name.lastIndexOf(".rpt") == len-4 || ( fileName.isDirectory()));
				}
				public String getDescription() {
					return "OrdinaryReportFile(*.rpt)";
				}
			});
		} else if (deployType == 1){
			fc.setFileFilter(new javax.swing.filechooser.FileFilter(){
				public boolean accept(File fileName){
					String name = fileName.getName().toLowerCase();
					int len = name.length();
					return (name.lastIndexOf(".cat") == len-4 || ( fileName.isDirectory()));
				}
				public String getDescription(){
					return "CatalogFile(*.cat)";
				}
			});			
		}else{
			fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		}
	     
	    if ( fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION){
	        // resetForDeployType empties tfFrom through clear, so the chosen path is set after it;
	        // the tree is rebuilt only by Apply Tree or Enter.
	        resetForDeployType();
	        File file = fc.getSelectedFile();
	  	    tfFrom.setText(file.getPath());
	  	    tfFrom.setToolTipText(file.getPath());
	  	  		     
	    }
	}

	/**
	 * The server counts as local if its host resolves to this machine's address or is named
	 * localhost or 127.0.0.1. A malformed URL or an unresolvable host prints the trace and counts
	 * as remote.
	 */
	public boolean isDeployLocal(String url){
    	URL targetUrl = null;
    	String targetServer = null; 
    	try { 
	    	targetUrl = new URL(url);
	    	targetServer = targetUrl.getHost();
	    	if(InetAddress.getLocalHost().equals(InetAddress.getByName(targetServer)) 
	    			|| (targetServer != null && (targetServer.equals("localhost") || targetServer.equals("127.0.0.1")))){
	    		return true;
	    	}
    	} catch (MalformedURLException e) { 
    		e.printStackTrace(); 
    	} catch (UnknownHostException e) { 
    		e.printStackTrace(); 
    	} 
    	return false;
	}	
	
	public String getDeployPath()
	{
		return tfFrom.getText();
	}
	
	public JTabbedPane getTabPanel(){
		return this.tabPanel;
	}
	
	public DeployNodeInfo getSelectNode(){
		return this.selectedNode;
	}
	
	/**
	 * Empties the path lists before createTree refills them from disk. For single-file types the
	 * given name becomes the resource name; only type 2 enables the path options.
	 */
	public void refreshTreeAfterInputPath(String name){
		deployRpts.removeAllElements();
		deployCats.removeAllElements();
		
		if (deployType == 1 || deployType == 0){
			propertyPanel.setResourceName(name);
		}
		
		btnSubmit.setEnabled(true);
		createTree();
		
		propertyPanel.enablePathOptions(deployType == 2);
	}
	
	public void setFromText(String from){
		tfFrom.setText(from);
		btnSubmit.setEnabled(true);
	}
	
	/**
	 * Sends one POST whose command travels in the DeployUploadCmd header. CreateFolder returns the
	 * first two response lines as a two-element Vector; ReadFile streams the file as one zip entry
	 * named by path and returns null. A null action sends nothing.
	 */
	private static Vector sendDeployCommand(String action, String url, File file, String path, String key) throws Exception{


        if (action == null)
        {
        	return null;
        }
        System.gc();
        HttpURLConnection conn = (HttpURLConnection)new jet.net2.URL(new URL(url)).openConnection();
        conn.setRequestMethod("POST");
		setUserAgent(conn);

        // Create boundary string
        String boundary  = "-----------------------------" + Long.toHexString(System.currentTimeMillis()); //$NON-NLS-1$
		// The boundary ends in the current time in hex, so each request gets its own value.
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary="+boundary.substring(2)); //$NON-NLS-1$
		conn.setDoOutput(true);

		action = action.trim();
		if (action.equalsIgnoreCase("CreateFolder")){
			conn.setRequestProperty("DeployUploadCmd", action);
			BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			
			Vector retVec = new Vector();
			retVec.add(0, reader.readLine());
			retVec.add(1, reader.readLine());
			reader.close();
        	return retVec;

		}else if(action.equalsIgnoreCase("ReadFile")){
			if (path == null) {
				path = File.separator;
			}
			// The key is appended directly to the command name in the header value.
			conn.setRequestProperty("DeployUploadCmd", action+key);
			FileInputStream fis = new FileInputStream(file);
			BufferedInputStream bis = new BufferedInputStream(fis);
			int data = 0;
			byte[] buffer = new byte[1024];
			ZipEntry entry = new ZipEntry(path);
			ZipOutputStream zos = new ZipOutputStream(conn.getOutputStream());
			zos.putNextEntry(entry);
			// Copies in 1024-byte chunks until read returns -1; closing the zip stream finishes
			// the entry and the request body.
			while((data = bis.read(buffer, 0, buffer.length)) >= 0){
			zos.write(buffer, 0, data);
			}
			zos.close();
			bis.close();
			fis.close();
		}
		
		// Only the ReadFile path reaches this close; CreateFolder returns after reading its
		// response.
		JRClient.close(conn);
		
		return null;
	}
	
	/**
	 * Resets the selection and the source text, then rebuilds an empty tree, since rootNode stays
	 * null with tfFrom empty. Both tabs are cleared and disabled and the path lists emptied;
	 * Submit stays enabled only for type 2, which needs no tree.
	 */
	private void clear(){
		selectedNode = null;
		lastFromPath = tfFrom.getText();	
		tfFrom.setText(null);
		btnSubmit.setEnabled(deployType == 2);
		createTree();
		scrollTree.updateUI();
		permissionPanel.clear();
		propertyPanel.clear();
		tabPanel.setEnabledAt(0, false);
		tabPanel.setEnabledAt(1, false);
		
		deployRpts.removeAllElements();
		deployCats.removeAllElements();	
	}
	
	/**
	 * Fetches the current user's admin flag and referable users and roles before building the
	 * layout, because permissionPanel is constructed from them; a failure is shown and leaves them
	 * null or false. Components use absolute bounds on a null layout.
	 */
	private void init(){
		currentUser = JRClient.getCurrentUser(frame, url);
		if(currentUser != null && !currentUser.equals("")){
			try{
				isAdminUser = JRClient.isAdminUser(frame, url, currentUser);
				referUsers = JRClient.getReferUsers(frame, url, currentUser);
				referRoles = JRClient.getReferRoles(frame, url, currentUser);
			}catch(Exception exc){
				JDebug.WARNING(exc);
				JOptionPane.showMessageDialog(this, exc.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
			}			
		}
		
		setLayout(null);
		this.setBounds(0, 0, 760, 580);
		
		topPanel.setLayout(null);
		topPanel.setBorder(BorderFactory.createEtchedBorder());
		topPanel.setBounds(15, 10, 600, 140);
		
		labDeployTo.setBounds(20, 10, 120, 20);
		tfDeployTo.setBounds(150, 10, 310, 20);
		btnBrowseTo.setBounds(470, 10, 90, 20);
		tfDeployTo.setText(this.deployTo);
		tfDeployTo.setEditable(false);
		tfDeployTo.setBackground(cbDeployType.getBackground());
		
		labDeployType.setBounds(20, 40, 120, 20);
		cbDeployType.setBounds(150, 40, 310, 20);
		
		labFrom.setBounds(20, 70, 120, 20);
		tfFrom.setBounds(150, 70, 310, 20);
		btnBrowseFrom.setBounds(470, 70, 90, 20);
		btnApplyTree.setBounds(470, 100, 90, 20);
		tfFrom.setBackground(cbDeployType.getBackground());
		// Filled before the combo's action listener is added below.
		this.fillDeployTypes();
		
		topPanel.add(labDeployTo);
		topPanel.add(tfDeployTo);
		topPanel.add(btnBrowseTo);
		topPanel.add(labDeployType);
		topPanel.add(cbDeployType);
		topPanel.add(labFrom);
		topPanel.add(tfFrom);
		topPanel.add(btnBrowseFrom);
		topPanel.add(this.btnApplyTree);
		
		scrollTree.setBounds(15, 160, 230, 380);
		tabPanel.setBounds(260, 160, 480, 380);
		permissionPanel = new DeployPermissionPanel(referUsers, referRoles, isAdminUser);
		tabPanel.add(JCliResource.getMessage("CLI_MSG_202_PROPERTIES"), propertyPanel);
		tabPanel.add(JCliResource.getMessage("CLI_MSG_203_PERMISSIONS"), permissionPanel);
		tabPanel.setEnabledAt(0, false);
		tabPanel.setEnabledAt(1, false);

		btnSubmit.setBounds(650, 10, 80, 25);
		btnCancel.setBounds(650, 45, 80, 25);
		btnReset.setBounds(650, 80, 80, 25);
		btnHelp.setBounds(650, 120, 80, 25);
		
		tfFrom.addKeyListener(new KeyAdapter(){
			public void keyPressed(KeyEvent e) {
				onFromKey(e);
			}
		});
		
		cbDeployType.addActionListener(this);
		btnBrowseTo.addActionListener(this);
		btnBrowseFrom.addActionListener(this);
		btnApplyTree.addActionListener(this);
		btnHelp.addActionListener(this);
		btnSubmit.addActionListener(this);
		btnReset.addActionListener(this);
		btnCancel.addActionListener(this);
		
		add(topPanel);
		add(scrollTree);
		add(tabPanel);
		add(btnHelp);
		add(btnReset);
		add(btnSubmit);
		add(btnCancel);
	}
	
	/**
	 * Builds a new tree each time from buildRootNode. The renderer must be set before the editor
	 * is created, because the editor's constructor reads the tree's renderer through getResTree.
	 */
	public void createTree(){
		this.scrollTree.updateUI();
		
		buildRootNode();
		
		DefaultTreeModel model = null;
		if (rootNode != null){
			model = new DefaultTreeModel(rootNode);
		}
		// With no root the model is null, which gives an empty tree.
		tree = new JTree(model);
		tree.setEditable(true);
		tree.setCellRenderer(new SelectTreeCellRenderer(this));
		
		treeCellEditor = new SelectTreeCellEditor(this);
		treeCellEditor.addActionListener(this);
		treeCellEditor.addActionListener(this);
		tree.setCellEditor(treeCellEditor);
		
		scrollTree.setViewportView(tree);
		tree.addTreeSelectionListener(this);		
	}

	public JTree getResTree() {
		return tree;
	}

	/**
	 * Joins without doubling the separator: ("/a", "b", "/") and ("/a/", "b", "/") both give
	 * "/a/b". path must be non-null.
	 */
	public static String makePath(String path, String name, String separator){
		if (path.endsWith(separator)){
			return new StringBuffer().append(path).append(name).toString();
		}else{
			return new StringBuffer().append(path).append(separator).append(name).toString();
		}
	}

	/**
	 * Runs after a checkbox toggle in the editor. The toggled state is pushed down to all
	 * descendants and up to the ancestors, the tabs follow it, and the tree is repainted to show
	 * the new colors.
	 */
	private void onTreeEditorAction(ActionEvent e) {
		if (tree != null){
			this.selectionPath = tree.getSelectionPath();
			selectedNode = (DeployNodeInfo)this.selectionPath.getLastPathComponent();
			
			if (selectedNode != null){
				setChildrenEnabled(selectedNode, selectedNode.isEnabled());
				updateEnabledUpwards(selectedNode, selectedNode.isEnabled());
				permissionPanel.setEnable(selectedNode.isEnabled());
				propertyPanel.setEnable(selectedNode.isEnabled());
			}else{
				clear();
			}				
			tree.updateUI();			
		}
	}
	
	/**
	 * For types 0 and 1 the source becomes the file's parent directory, and that directory is what
	 * gets uploaded. A local server receives the path; for a remote one the files are uploaded
	 * first, except in type 2, which has none, and the returned key is added. The whole property
	 * table then goes out as a form-encoded import command, and checkResponseOK decides success.
	 */
	private static void deploy(Frame parent, String url, Hashtable prop) throws Exception
	{
        boolean isLocal = CSUtil.getBoolean((String)prop.get(APIConst.TAG_IS_DEPLOY_LOCALLY), false);
        String path = (String)prop.get(APIConst.TAG_DEPLOY_FROM_FILE);
        int deployType = CSUtil.parseInt((String)prop.get(APIConst.TAG_DEPLOY_TYPE));
        // Any earlier key is removed, so only a key from this upload is sent.
        prop.remove(APIConst.TAG_DEPLOY_KEY);
		prop.put("FileSeparator", File.separator);
		if (deployType == 0 || deployType == 1){
			path = new File(path).getParentFile().getPath();
		}
        if (isLocal){
        	prop.put(APIConst.TAG_DEPLOY_FROM_FILE, path);
        }else{
        	if(path != null && path.trim().length() > 0 
        			&& deployType != 2){//deploy directory, no real resources need to be deployed
        		String key = uploadResources(parent, url, path, prop, "", null);
        		prop.put(APIConst.TAG_DEPLOY_KEY, key);
        	}
        }
        prop.put(APIConst.TAG_CMD, APIConst.CMD_IMPORT_RESOURCE);
        prop.put(CSUtil.TAG_IS_PLAIN, "true");
		

        HttpURLConnection conn = (HttpURLConnection)new jet.net2.URL(new URL(url)).openConnection();
        conn.setRequestMethod("POST");
		setUserAgent(conn);

        conn.setRequestProperty(APIConst.TAG_CMD, APIConst.CMD_IMPORT_RESOURCE);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        conn.setDoOutput(true);
        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(conn.getOutputStream()));
		String query = CSUtil.makeNoHeadQuery(prop);
        writer.write(query);
        writer.close();

        APIUtil.checkResponseOK(conn);
		JRClient.close(conn);
	}

	/**
	 * Draws an unchecked node in light gray, the panel's selected node in blue with full text, and
	 * other nodes in black with short text; the tooltip always shows the full text and the icon
	 * follows the node type.
	 */
	static class SelectTreeCellRenderer extends DefaultTreeCellRenderer{
		
		DeploySettingPanel tp = null;
		
		public SelectTreeCellRenderer(DeploySettingPanel tp){
			this.tp = tp;
		}
		
		public Component getTreeCellRendererComponent(JTree tree,
													  Object value,
													  boolean sel,
													  boolean expanded,
													  boolean leaf,
													  int row,
													  boolean hasFocus) {
			super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
			DeployNodeInfo node = (DeployNodeInfo) value;
			if (node != null) {
				if (!node.isEnabled()){
					setText(node.getShortResourceText());
					setForeground(Color.lightGray);				
				}else{
					// Compared with the panel's selectedNode, not with the tree selection.
					if (this.tp.getSelectNode() != null && this.tp.getSelectNode() == value){
						setForeground(Color.blue);				
						setText(node.getResourceText());
					}else{
						setText(node.getShortResourceText());
						setForeground(Color.black);				
					}			
				}
				this.setToolTipText(node.getResourceText());
				
				if (node.getNodeType() == 3){
					setIcon(tp.iconFolder);
				}else if(node.getNodeType() == 0){
					setIcon(tp.iconReport);
				}else if (node.getNodeType() == 2){
					setIcon(tp.iconCatalog);
				}
			}

			return this;
		}
	}

	/**
	 * Shows a checkbox instead of the default text editor for checkable nodes; toggling it sets
	 * the node's enabled state and notifies the panel.
	 */
	static class SelectTreeCellEditor extends DefaultTreeCellEditor{
		private DeployNodeInfo selectedNode = null;
		private Checkbox chk;
		private DeploySettingPanel tp = null;
		private Vector actionListeners = new Vector();
		
		public SelectTreeCellEditor(DeploySettingPanel tp){
			super(tp.getResTree(), (DefaultTreeCellRenderer)tp.getResTree().getCellRenderer());
			this.tp = tp;
		}
		
		public void addActionListener(ActionListener listener){
			actionListeners.addElement(listener);
		}
		
		// notifies the listeners with this editor as the event source
		private void fireActionPerformed(){
			ActionEvent event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "");
			for (int i = 0; i < actionListeners.size(); i++){
				((ActionListener)actionListeners.elementAt(i)).actionPerformed(event);
			}
		}
		
		public Component getTreeCellEditorComponent(JTree tree, Object value,
	            boolean selected, boolean expanded, boolean leaf, int row) {
			
			Component editor = super.getTreeCellEditorComponent(tree, value, selected, expanded,
	                leaf, row);
			
			// Remembered so the shared checkbox's listener acts on the node now being edited.
			selectedNode = (DeployNodeInfo) value;

			if (isNodeElement(selectedNode)) {
				// One checkbox is created on first use and reused for every node.
				if (chk == null){
		            chk = new Checkbox();
		            chk.addItemListener(new ItemListener(){
						public void itemStateChanged(ItemEvent e) {
							if (selectedNode != null){
								boolean isSelected = e.getStateChange() == ItemEvent.SELECTED;
								selectedNode.setEnabled(isSelected);
								fireActionPerformed();
							}					
						}            	
		            });				
				}
				// AWT setState does not fire item events, so showing the editor does not toggle
				// the node.
				chk.setState(selectedNode.isEnabled());
	            JPanel checkPanel = new JPanel();
	            checkPanel.setLayout(new BorderLayout());
	            checkPanel.add(chk, BorderLayout.CENTER);
	            checkPanel.setBackground(Color.white);
	            return checkPanel;			
			}

			return editor;
		}

		
		/**
		 * Editing starts only from a mouse event over a checkable node; any other event is
		 * refused.
		 */
		public boolean isCellEditable(EventObject event) {
			if (event instanceof MouseEvent) {
				MouseEvent mouseEvent = (MouseEvent)event; 
				TreePath path = tp.getResTree().getPathForLocation(mouseEvent.getX(), mouseEvent.getY());
				if (path != null){
					DeployNodeInfo node = (DeployNodeInfo)path.getLastPathComponent();
					if (node != null && isNodeElement(node)){
						this.selectedNode = node;
						return true;
					}				
				}
					
			}
			return false;
		}
		
		/**
		 * Reports and catalogs are always checkable; folders only in types 2 and 4.
		 */
		private boolean isNodeElement(DeployNodeInfo node) {
			if (node.getNodeType() == 0 || node.getNodeType() == 2
					|| ((node.getNodeType() == 3) 
							&& (tp.deployType == 2 || tp.deployType == 4))){
	        	return true;
	        }
	        return false;
	    }
		
	}
}
