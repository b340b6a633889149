/*
 * Shows a tree of report folders fetched from the server through JRClient: a "My Reports" branch
 * when a current user is known, and a "Public Reports" branch rooted at "/". Children load lazily.
 * Selecting a node fetches and sorts its sub-node list, adds the directory entries as child nodes
 * once, then loads each child one level deeper so expand handles can appear. Expanding or
 * collapsing a node selects it, which runs the same loading path. The last fetched folder path and
 * its sorted list are kept in fields, which listeners notified after each selection can read
 * through getFolderPath and getSubNodesInfo.
 */
package jet.client.api.misc;

import guitools.toolkit.JDebug;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Collections;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;

import jet.client.api.JRClient;
import jet.client.api.JRResponseException;
import jet.client.api.NodeInfo;

public class OpenDlgDirectoryPanel extends JPanel implements javax.swing.event.TreeSelectionListener
{
	private JLabel directoryLabel = new JLabel("Directory:");
	private JScrollPane scrollPane = new JScrollPane();

	JTree tree = null;
	private Frame frame = null;
	private String url = null;
	private String initialPath = null;
	private String currentUser = null;
	private String folderPath = null;

	private NodeInfo nodeInfo = null;
	private OpenDirTreeNode rootNode = null;
	private OpenDirTreeNode myReportsNode = null;
	private OpenDirTreeNode publicReportsNode = null;

	/**
	 * Sorted sub-node list of the folder at folderPath; it is written by valueChanged and jbInit
	 * and handed out as is by getSubNodesInfo.
	 */
	private Vector subNodesInfo = null;

	/**
	 * Outside listeners, called only after this panel has finished loading the newly selected
	 * folder.
	 */
	private Vector treeSelectionListeners = new Vector();

	/**
	 * 根据树节点得到该节点的子节点,初始化子节点的数据
	 */
	public void valueChanged(TreeSelectionEvent e)
	{
		try
		{
			OpenDirTreeNode selNode = null;
			if (tree.getSelectionPath() != null)
				selNode = (OpenDirTreeNode) tree.getSelectionPath().getLastPathComponent();

			if (selNode == null)
				return;

			// The flag is read before it is set, so children are added only on a node's first
			// selection and reselecting it never duplicates them.
			boolean hasExpanded = selNode.getHasExpanded();
			selNode.setHasExpanded(true);

			String nNodePath = selNode.getCurrentPath();
			// Refetch only when the selected path differs, ignoring case, from the last fetched
			// one; otherwise the cached list is reused for both the child nodes and the listeners.
			if (nNodePath != null && (!nNodePath.equalsIgnoreCase(folderPath)))
			{
				folderPath = nNodePath;
				subNodesInfo = JRClient.getSubNodesInfo(frame, url, nNodePath);
				java.util.Collections.sort(subNodesInfo, new OpenDlgNodeComparator());
			}
			if (!hasExpanded)
			{
				NodeInfo childInfo = null;
				for (int i = 0; i < subNodesInfo.size(); i++)
				{
					childInfo = (NodeInfo) subNodesInfo.get(i);
					// Skip the folder's own entry and every non-directory, so the tree holds only
					// folders.
					if (!childInfo.isSelf() && childInfo.isDir())
					{
						selNode.add(new OpenDirTreeNode(childInfo, childInfo.getName(), childInfo.getName()));
					}
				}
			}
			// Each child is loaded one level down so the tree knows whether it has children; the
			// hasExpanded flag keeps each child to a single fetch.
			int cCount = selNode.getChildCount();

			for (int i = 0; i < cCount; i++)
			{
				OpenDirTreeNode child = (OpenDirTreeNode) selNode.getChildAt(i);
				expandNode(child);
			}
			tree.validate();
			// Listeners run last, so folderPath and subNodesInfo already describe the new
			// selection when they read them.
			for (int i = 0; i < treeSelectionListeners.size(); i++)
			{
				((TreeSelectionListener) treeSelectionListeners.get(i)).valueChanged(e);
			}
		}
		catch (Exception ex)
		{
			// On any failure the error is logged and shown, and the outside listeners are not
			// called.
			JDebug.WARNING(ex);
			JOptionPane.showMessageDialog(frame, ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * 构造函数,初始化参数和数据，创建用户界面
	 */
	public OpenDlgDirectoryPanel(Frame iframe, String iurl, String ipath)
	{
		frame = iframe;
		url = iurl;
		initialPath = ipath;
		jbInit();
	}

	/**
	 * Returns the NodeInfo of the selected tree node, or null when nothing is selected.
	 */
	public NodeInfo getSelectedNode()
	{
		OpenDirTreeNode selNode = null;
		if (tree.getSelectionPath() != null)
			selNode = (OpenDirTreeNode) tree.getSelectionPath().getLastPathComponent();
		if (selNode != null)
			return selNode.getNodeInfo();
		else
			return null;
	}

	/**
	 * 根据节点得到该节点的子节点，初始化该节点
	 */
	private void expandNode(OpenDirTreeNode selNode)
	{
		if (selNode == null)
		{
			return;
		}
		boolean hasExpanded = selNode.getHasExpanded();
		selNode.setHasExpanded(true);
		String nNodePath = selNode.getCurrentPath();
		if (!hasExpanded)
		{
			Vector subNodesInfo = JRClient.getSubNodesInfo(frame, url, nNodePath);
			java.util.Collections.sort(subNodesInfo, new OpenDlgNodeComparator());
			NodeInfo childInfo;
			for (int i = 0; i < subNodesInfo.size(); i++)
			{
				childInfo = (NodeInfo) subNodesInfo.get(i);
				if (!childInfo.isSelf() && childInfo.isDir())
				{
					selNode.add(new OpenDirTreeNode(childInfo, childInfo.getName(), childInfo.getName()));
				}
			}
		}
	}

	/**
	 * Depth-first search from fnNode for the node whose path equals fnPath, loading children as it
	 * goes; it only descends into nodes whose path is a string prefix of fnPath, and it returns
	 * null for a null node, such as a missing My Reports branch.
	 */
	private TreePath findPath(OpenDirTreeNode fnNode, String fnPath)
	{
		if (fnNode == null || fnPath == null)
		{
			return null;
		}
		if (fnPath.equals(fnNode.getCurrentPath()))
		{
			return new TreePath(fnNode.getPath());
		}
		if (fnPath.startsWith(fnNode.getCurrentPath()))
		{
			if (!fnNode.getHasExpanded())
			{
				expandNode(fnNode);
			}
			int cCount = fnNode.getChildCount();
			TreePath result = null;
			for (int i = 0; i < cCount; i++)
			{
				result = findPath((OpenDirTreeNode) fnNode.getChildAt(i), fnPath);
				if (result != null)
				{
					return result;
				}
			}
		}
		return null;
	}

	public String getFolderPath()
	{
		return folderPath;
	}

	public Vector getSubNodesInfo()
	{
		return subNodesInfo;
	}

	public void addTreeSelectionListener(TreeSelectionListener l)
	{
		treeSelectionListeners.add(l);
	}

	/**
	 * The current user must be known before createTree decides whether to build the My Reports
	 * branch.
	 */
	private void jbInit()
	{
		this.setLayout(new BorderLayout());
		currentUser = JRClient.getCurrentUser(frame, url);
		createTree();
		try
		{
			// Selecting the path runs valueChanged, which sets folderPath and subNodesInfo for
			// that node; the next lines then overwrite folderPath with initialPath and refetch the
			// list for it when it is not blank.
			setSelectedPath(initialPath);
			folderPath = initialPath;
			if (initialPath != null && initialPath.trim().length() > 0)
			{
				subNodesInfo = JRClient.getSubNodesInfo(frame, url,
					initialPath);
				java.util.Collections.sort(subNodesInfo,
					new OpenDlgNodeComparator());
			}
		}
		catch (Exception ex)
		{
			JDebug.WARNING(ex);
			JOptionPane.showMessageDialog(frame, ex.toString(), "Error",
				JOptionPane.ERROR_MESSAGE);
		}
		add(directoryLabel, BorderLayout.NORTH);
		add(scrollPane, BorderLayout.CENTER);
	}

	/**
	 * 初始化树，设置controller
	 */
	private void createTree()
	{
		// The root is hidden, so the two branches look like top-level entries.
		rootNode = new OpenDirTreeNode(null, "Root", null);
		if (currentUser == null || currentUser.trim().equals(""))
		{
			myReportsNode = null;
		}
		else
		{
			NodeInfo info = new NodeInfo(null, "/USERFOLDERPATH/" + JRClient.getUser(), false, true, true);
			myReportsNode = new OpenDirTreeNode(info, "My Reports", "/USERFOLDERPATH/" + JRClient.getUser());
			rootNode.add(myReportsNode);
		}
		NodeInfo info = new NodeInfo(null, "/", false, true, true);
		publicReportsNode = new OpenDirTreeNode(info, "Public Reports", "/");

		rootNode.add(publicReportsNode);
		tree = new JTree(rootNode);
		DefaultTreeSelectionModel selectionModel = new DefaultTreeSelectionModel();
		selectionModel.setSelectionMode(selectionModel.SINGLE_TREE_SELECTION);
		tree.setSelectionModel(selectionModel);
		tree.setRootVisible(false);
		tree.setShowsRootHandles(true);
		tree.setCellRenderer(new OpenDirTreeRenderer());
		scrollPane.setViewportView(tree);
		// Expanding or collapsing a node selects it, so valueChanged loads its data.
		tree.addTreeExpansionListener(new TreeExpansionListener()
		{
			public void treeExpanded(TreeExpansionEvent event)
			{
				if (tree != null)
				{
					tree.setSelectionPath(event.getPath());
				}
			}

			public void treeCollapsed(TreeExpansionEvent event)
			{
				if (tree != null)
				{
					tree.setSelectionPath(event.getPath());
				}
			}
		});
		tree.addTreeSelectionListener(this);
		// The listener is already attached, so this first selection runs valueChanged before any
		// outside listener has been registered.
		if (currentUser == null || currentUser.trim().equals(""))
		{
			tree.setSelectionPath(new TreePath(publicReportsNode.getPath()));
		}
		else
		{
			tree.setSelectionPath(new TreePath(myReportsNode.getPath()));
			tree.expandPath(new TreePath(myReportsNode.getPath()));
		}
		// A failure while loading the public branch is silently ignored here.
		try
		{
			expandNode(publicReportsNode);
		}
		catch (Exception ex)
		{

		}
	}

	/**
	 * Looks in My Reports first, then in Public Reports; if neither branch holds the path, the
	 * selection stays unchanged.
	 */
	public void setSelectedPath(String path)
		throws MalformedURLException, java.io.IOException, JRResponseException
	{
		if (rootNode == null)
		{
			return;
		}
		TreePath tpath = null;
		tpath = findPath(myReportsNode, path);
		if (tpath == null)
		{
			tpath = findPath(publicReportsNode, path);
		}
		if (tpath != null)
		{
			tree.setSelectionPath(tpath);
			tree.setSelectionPath(tpath);
		}
	}
}
