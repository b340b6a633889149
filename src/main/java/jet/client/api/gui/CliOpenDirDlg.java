package jet.client.api.gui;

import guitools.MsgBox;

import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jet.client.api.NodeInfo;
import jet.client.api.misc.OpenDlgDirectoryPanel;
import jet.client.api.misc.OpenDlgFilesPanel;
import jet.client.api.misc.OpenDlgNodeFilter;
import jet.cs.CSUtil;
import jet.cs.ui.JRButton;

/**
 * Modal dialog for picking a folder, a report or a catalog of the
 * server: a folder tree, the files of the selected folder and a name
 * field. After it closes, isCancel, getDirectory and getSelectedResource
 * give the result.
 */
public class CliOpenDirDlg extends JDialog implements ActionListener
{
	/**
	 * Any mode other than 0 or 2 behaves as folder mode in init.
	 */
	public static final int MODE_REPORT = 0;
	public static final int MODE_FOLDER = 1;
	public static final int MODE_CATALOG = 2;

	Frame frame;
	OpenDlgDirectoryPanel $5u;
	OpenDlgFilesPanel $6u;
	JTextField $8u = new JTextField();
	private JLabel nameLabel = new JLabel("Name:");
	private JRButton okButton = new JRButton("OK");
	private JRButton cancelButton = new JRButton("Cancel");

	private int mode = MODE_FOLDER;
	private boolean ok = false;
	private boolean isDesignerDeploy = false;
	private String directory = null;
	private String selectedResource = null;

	/**
	 * Folder picker. With a startFolder, the server URL is serverUrl with
	 * the servlet path servletOrFolder added when serverUrl lacks it;
	 * without one, servletOrFolder is the start folder.
	 */
	public CliOpenDirDlg(Frame owner, String serverUrl, String servletOrFolder, String startFolder)
	{
		super(owner);
		String url = serverUrl;
		String path = servletOrFolder;
		if (startFolder != null)
		{
			path = startFolder;
			if (serverUrl == null)
				url = servletOrFolder;
			else if (servletOrFolder != null && !stripSlash(serverUrl).endsWith(stripSlash(servletOrFolder)))
				url = stripSlash(serverUrl) + servletOrFolder;
		}
		init(owner, url, path, MODE_FOLDER, null);
	}

	/**
	 * Report (mode 0) or catalog (mode 2) picker; startPath may be a
	 * folder or a file, whose folder is shown with the file chosen.
	 */
	public CliOpenDirDlg(Frame owner, String serverUrl, String startPath, int mode)
	{
		super(owner);
		String name = null;
		String path = startPath;
		if (path != null)
		{
			int i = path.lastIndexOf('/');
			// Only a last segment holding a dot counts as a file. "/a/b.cls" opens folder "/a"
			// with "b.cls" in the name field, "/b.cls" opens "/", and "/a/b" is kept whole as a
			// folder.
			if (i >= 0 && path.indexOf('.', i) > i)
			{
				name = path.substring(i + 1);
				path = i == 0 ? "/" : path.substring(0, i);
			}
		}
		init(owner, serverUrl, path, mode, name);
	}

	private static String stripSlash(String path)
	{
		// Removes at most one trailing slash.
		return path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
	}

	private void init(Frame owner, String url, String path, int mode, String name)
	{
		this.frame = owner;
		this.mode = mode;
		// A null, empty or blank path starts at the root.
		if (path == null || path.trim().length() == 0)
			path = "/";
		OpenDlgNodeFilter filter;
		if (mode == MODE_REPORT)
		{
			filter = new DefaultReportFilter();
			setTitle("Select Report");
		}
		else if (mode == MODE_CATALOG)
		{
			filter = new DefaultCatalogFilter();
			setTitle("Select Catalog");
		}
		else
		{
			filter = new DefaultFolderFilter();
			setTitle("Select Folder");
		}
		setModal(true);
		setResizable(false);
		Container pane = (JPanel)getContentPane();
		// With no layout manager, each child needs the explicit bounds set below.
		pane.setLayout(null);
		setBounds(200, 150, 560, 380);

		$5u = new OpenDlgDirectoryPanel(owner, url, path);
		// The files panel is built from the tree panel's listing, so the tree panel must exist
		// first.
		$6u = new OpenDlgFilesPanel(owner, url, $5u.getSubNodesInfo(), path, filter);
		$5u.addTreeSelectionListener(new CliOpenDirDlg$1(this));
		$6u.addClickListener(new CliOpenDirDlg$2(this));

		$5u.setBounds(5, 5, 200, 280);
		$6u.setBounds(210, 5, 340, 280);
		nameLabel.setBounds(5, 292, 60, 22);
		$8u.setBounds(65, 292, 485, 22);
		okButton.setBounds(390, 322, 78, 24);
		cancelButton.setBounds(472, 322, 78, 24);
		pane.add($5u);
		pane.add($6u);
		pane.add(nameLabel);
		pane.add($8u);
		pane.add(okButton);
		pane.add(cancelButton);
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
		$8u.addActionListener(this);
		// A file name taken from startPath wins. Otherwise report and catalog modes prefill the
		// files panel's current selection.
		if (name != null)
			$8u.setText(name);
		else if (mode != MODE_FOLDER && $6u.getSelectedNode() != null)
			$8u.setText($6u.getSelectedNode().getName());
	}

	public void actionPerformed(ActionEvent e)
	{
		Object source = e.getSource();
		// Pressing Enter in the name field acts like OK.
		if (source == okButton || source == $8u)
			onBtnOK();
		else if (source == cancelButton)
			dispose();
	}

	/**
	 * Joins a folder path and a name with one "/".
	 */
	String makePath(String parent, String name)
	{
		// A null or empty parent is treated as the root.
		return CSUtil.addURLPath(parent == null || parent.length() == 0 ? "/" : parent, name);
	}

	/**
	 * Accepts the choice: a folder (the one selected, or a sub folder
	 * named in the field), or a report or catalog of the folder.
	 */
	void onBtnOK()
	{
		String folder = $5u.getFolderPath();
		String name = $8u.getText().trim();
		if (mode == MODE_FOLDER)
		{
			NodeInfo node = find(name);
			// A name matching a sub folder picks that folder. An empty or unmatched name keeps the
			// folder selected in the tree.
			directory = (node != null && node.isDir()) ? makePath(folder, name) : folder;
			// With no folder from the tree, the dialog stays open.
			if (directory == null)
				return;
		}
		else
		{
			NodeInfo node = find(name);
			// The name must match an entry of the current folder of the right kind. Typed paths
			// and unknown names are refused with a message and the dialog stays open.
			boolean fits = node != null
				&& (mode == MODE_CATALOG ? node.isCatalog() : node.isReport());
			if (!fits)
			{
				MsgBox.promptError(frame, mode == MODE_CATALOG
					? "Please select a catalog." : "Please select a report.");
				return;
			}
			directory = folder;
			selectedResource = makePath(folder, name);
		}
		// ok is set only here, so closing the dialog any other way reads as cancelled.
		ok = true;
		dispose();
	}

	/**
	 * Returns the entry of the current folder with this name, or null.
	 */
	private NodeInfo find(String name)
	{
		Vector subNodes = $5u.getSubNodesInfo();
		// An empty name never matches.
		if (subNodes == null || name.length() == 0)
			return null;
		for (int i = 0; i < subNodes.size(); i++)
		{
			NodeInfo info = (NodeInfo)subNodes.get(i);
			// Exact, case-sensitive match. The listed folder's own entry is skipped.
			if (!info.isSelf() && name.equals(info.getName()))
				return info;
		}
		return null;
	}

	public boolean isCancel()
	{
		return !ok;
	}

	/**
	 * The chosen folder, such as "/USERFOLDERPATH/bob/x".
	 */
	public String getDirectory()
	{
		return directory;
	}

	/**
	 * The full path of the chosen report or catalog.
	 */
	public String getSelectedResource()
	{
		return selectedResource;
	}

	/**
	 * Marks the dialog as used to deploy from the designer.
	 */
	public void setIsDesignerDeploy(boolean designerDeploy)
	{
		isDesignerDeploy = designerDeploy;
	}
}
