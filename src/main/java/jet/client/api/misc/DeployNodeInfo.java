/*
 * A tree node that describes one file or folder to deploy, with its resource name, description,
 * server path, sharing flag and extra properties. Nodes link into a DefaultMutableTreeNode tree,
 * and the root's full path is the base for each node's relative path. getProperties turns a node
 * into one encoded entry keyed by that relative path, and callers gather these entries into a
 * shared table.
 */
package jet.client.api.misc;

import java.io.File;
import java.util.Hashtable;

import javax.swing.tree.DefaultMutableTreeNode;

import jet.cs.CSUtil;
import jet.cs.util.APIConst;

public class DeployNodeInfo extends DefaultMutableTreeNode {
	private String fileName = null; // such as xxx.txt

	private String fullPath = null; // such as c:/data/xxx.txt

	private String resourceName = null; // such as the catalog node name.

	private String description = null; // description for the resource.

	private boolean mapSharedDisk = false;

	private String realPath = null; // the real server path

	private Hashtable prop = null; // other properties.

	/**
	 * Defaults to 3; getRelativePath treats a root with this type differently from other roots.
	 */
	private int nodeType = 3;

	private java.io.File file = null;

	private String deployTo = null; // RELATIVE deploy path.

	private String newFileFullPath = null; // for resource file.

	private boolean isEnabled = true; // is enabled not ?

	public int getNodeType() {
		return nodeType;
	}

	public Hashtable getProp() {
		// Created lazily so that callers and getProperties always get a non-null table to read or
		// fill.
		if (prop == null)
			prop = new Hashtable();
		return prop;
	}

	public void setProp(Hashtable prop) {
		this.prop = prop;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public boolean isMapSharedDisk() {
		return mapSharedDisk;
	}

	public boolean isEnabled() {
		return isEnabled;
	}

	public String getDeployTo() {
		return deployTo;
	}

	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append("DeployNode=").append("[").append("FullPath=").append(
				fullPath).append(",").append("FileName=").append(fileName)
				.append(",").append("ResourceName=").append(resourceName)
				.append(",").append("NodeType=").append(nodeType).append(",")
				.append("Description=").append(description).append(",").append(
						"]");
		return buf.toString();
	}

	public DeployNodeInfo(File file, int nodeType) {
		this.file = file;
		this.nodeType = nodeType;
		// fileName falls back to "NewFolder" when the name is empty, blank or ends in the
		// separator, and the resource name starts out equal to it.
		fullPath = file.getPath();
		fileName = file.getName();
		if (fileName == null || fileName.trim().length() == 0
				|| fileName.endsWith(File.separator)) {
			fileName = "NewFolder";
		}
		resourceName = this.fileName;
	}

	public DeployNodeInfo(String fullPath, int nodeType) {
		this.fullPath = fullPath;
		this.file = new File(fullPath);
		// Only an existing path yields its name here; for a path not on disk, fileName stays null
		// and becomes "NewFolder" below.
		if (file.exists())
			fileName = file.getName();
		if (fileName == null || fileName.trim().length() == 0
				|| fileName.endsWith(File.separator)) {
			fileName = "NewFolder";
		}
		this.nodeType = nodeType;
		resourceName = this.fileName;
	}

	public String getRelativePath() {

		if (isRoot() && nodeType == 3)
			return File.separator;

		if (isRoot())
			return new StringBuffer(File.separator).append(fileName)
					.toString();
		// The root's full path is cut off by its length, so this node's path must begin with it.
		// With "/" as separator, root "/data/user/" and node "/data/user/a/b.txt" give "a/b.txt",
		// which becomes "/a/b.txt" after the check below.
		String rootPath = ((DeployNodeInfo) getRoot()).getFullPath(); // e.g.:
																		// c:/data/user/
		String result = this.fullPath.substring(rootPath.length());
		if (!result.startsWith(File.separator))
			result = File.separator + result;
		return result;
	}

	public void setDeployTo(String deployTo) {
		this.deployTo = deployTo;
	}

	public String getResourceName() {
		return resourceName;
	}

	public void setResourceName(String resourceName) {
		this.resourceName = resourceName;
	}

	public String getFullPath() {
		return fullPath;
	}

	public void setFullPath(String fullPath) {
		// Only fileName follows the new path; file and resourceName keep their earlier values.
		fileName = new File(fullPath).getName();
		this.fullPath = fullPath;
	}

	public Hashtable getProperties(Hashtable ret) {

		if (ret == null)
			ret = new Hashtable();
		// A disabled node returns a fresh empty table and leaves ret untouched.
		if (!this.isEnabled)
			return new Hashtable();

		String relativePath = getRelativePath(); // e.g./folder/file1.txt, if is
													// root then is "/"

		String key = APIConst.TAG_NODE_PROP + "$" + relativePath;
		// Entries go into a copy so the node's own properties are not changed by the tags added
		// below, and clearing the copy afterwards leaves prop intact.
		Hashtable tmp = (Hashtable) getProp().clone();
		tmp.put(APIConst.TAG_NODE_NAME, resourceName);
		if (description != null)
			tmp.put(APIConst.TAG_NODE_DESC, description);
		tmp.put(APIConst.TAG_NODE_TYPE, String.valueOf(nodeType));
		if (realPath != null)
			tmp.put(APIConst.TAG_NODE_REAL_PATH, realPath);

		tmp.put(APIConst.TAG_NODE_SHARE, String.valueOf(mapSharedDisk));
		if (nodeType == 2 && newFileFullPath != null) {
			tmp.put("Catalog_New_Path", newFileFullPath);
		}
		if (deployTo != null) { // deployTo存在，表示应该部署到哪个目录。
			tmp.put(APIConst.TAG_PATH, deployTo);
		}

		// Each node adds one entry: the key is the node-property tag, "$" and the relative path,
		// and the value is the encoded copy. Two nodes with the same relative path overwrite each
		// other.
		ret.put(key, CSUtil.makeNoHeadQuery(tmp));

		tmp.clear();
		return ret;
	}

	public void setMapSharedDisk(boolean mapSharedDisk) {
		this.mapSharedDisk = mapSharedDisk;
	}

	public void setEnabled(boolean enabled) {
		isEnabled = enabled;
	}

	public String getRealPath() {
		return realPath;
	}

	public void setRealPath(String realPath) {
		this.realPath = realPath;
	}

	public void setNewFileFullPath(String newFileFullPath) {
		this.newFileFullPath = newFileFullPath;
	}

	public String getNewFileFullPath() {
		return this.newFileFullPath;
	}

	public java.io.File getFile() {
		return file;
	}

	public String getFileName() {
		return fileName;
	}

	/** The resource name cut to 20 characters, as the tree shows an unselected node. */
	public String getShortResourceText() {
		// Names over 20 characters become their first 17 characters plus "...", so the result is
		// never longer than 20; a 25-character name shows 17 characters and the dots.
		return resourceName.length() > 20 ? resourceName.substring(0, 17) + "..." : resourceName;
	}

	/** The whole resource name. */
	public String getResourceText() {
		return resourceName;
	}

}
