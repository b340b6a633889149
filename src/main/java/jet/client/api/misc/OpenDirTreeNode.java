/*
 * A tree node that carries a NodeInfo, a display name returned by toString, a path segment held in
 * value, and a flag callers set once the node has been expanded. getCurrentPath joins the segment
 * values from the root down.
 */
package jet.client.api.misc;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import jet.client.api.NodeInfo;

class OpenDirTreeNode extends DefaultMutableTreeNode {
	private boolean hasExpanded;
	private String name;
	private String value;
	private NodeInfo nodeInfo;

	OpenDirTreeNode(NodeInfo nodeinfo, String name, String value) {
		this.hasExpanded = false;
		this.name = "";
		this.value = "";
		this.nodeInfo = null;
		this.nodeInfo = nodeinfo;
		this.name = name;
		this.value = value;
	}

	public NodeInfo getNodeInfo() {
		return this.nodeInfo;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getValue() {
		return this.value;
	}

	public void setHasExpanded(boolean hasExpanded) {
		this.hasExpanded = hasExpanded;
	}

	public boolean getHasExpanded() {
		return this.hasExpanded;
	}

	public String toString() {
		return this.name;
	}

	/**
	 * Every node on the path must be an OpenDirTreeNode, or the cast fails. A root on its own
	 * gives "". Example: values "reports" then "sub" give "/reports/sub", while "x/" followed by
	 * "/y" gives "x//y".
	 */
	public String getCurrentPath() {
		String path = "";
		TreeNode[] paths = getPath();
		// The root node is skipped; the remaining values are joined with "/".
		for (int i = 1; i < paths.length; ++i) {
			String str = ((OpenDirTreeNode) paths[i]).getValue();
			if ((!(path.endsWith("/"))) && (!(str.startsWith("/")))) {
				path = new StringBuffer().append(path).append("/").append(
						str).toString();
			} else {
				path = new StringBuffer().append(path).append(str).toString();
			}
		}
		return path;
	}
}
