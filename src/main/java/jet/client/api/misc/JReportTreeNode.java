/*
 * Holds one tree node built from a row of strings. Index 0 is the id, 1 the name, which is also
 * the node's user object, 2 the node type, 3 the permissions and 4 the level; the last three are
 * parsed as integers. Getters and setters expose these fields. A null row yields an empty id and
 * name and -1 for each number.
 */
package jet.client.api.misc;

import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

public class JReportTreeNode extends DefaultMutableTreeNode {

	private Vector values = null;
	private DefaultMutableTreeNode treeNode;
	private String id = null;
	private String name = null;
	private int nodeType = -1;
	private int permissions = -1;
	private int level = -1;

	public int getNodeType() {
		return this.nodeType;
	}

	public void setNodeName(String name) {
		this.name = name;
	}

	public void setNodeType(int type) {
		this.nodeType = type;
	}

	public JReportTreeNode(Vector thisValues) {
		// The name at index 1 becomes the displayed user object; a null row gives no user object.
		super(thisValues != null ? (String)thisValues.elementAt(1) : null);
		if(thisValues != null){
			this.values = thisValues;
			try{
				this.id = (String)this.values.elementAt(0);
				this.name  = (String)this.values.elementAt(1);
				// If any step from here fails, the exception is printed and the later fields keep
				// their -1 defaults. For example, a non-numeric type leaves type, permissions and
				// level all at -1.
				this.nodeType = Integer.parseInt((String)this.values.elementAt(2));
				try{
					// A bad permissions value alone falls back to -1 without stopping the parse of
					// the level.
					this.permissions = Integer.parseInt((String)this.values.elementAt(3));
				}catch(Exception e){
					this.permissions = -1;
				}
				this.level = Integer.parseInt((String)this.values.elementAt(4));
			}catch(Exception e){
				e.printStackTrace();
			}
		}else{
			id = "";
			name = "";
			nodeType = -1;
			permissions = -1;
			level = -1;
		}
	}

	public String getNodeID() {
		return this.id;
	}

	public void setNodeID(String id) {
		this.id = id;
	}

	public DefaultMutableTreeNode getTreeNode() {
		return this.treeNode;
	}

	public int getPermissions() {
		return this.permissions;
	}

	public void setPermissions(int perm) {
		this.permissions = perm;
	}

	public int getLevel() {
		return this.level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getNodeName() {

		return this.name;
	}
}
