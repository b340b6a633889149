/*
 * Shows one user's or role's permissions as seven check boxes, identified by a tag and a key. The
 * constructor stores the tag, key, type and admin flag before calling init, because init reads
 * type and isAdminUser to decide which boxes go on the panel. setPermission loads saved state into
 * the boxes, and clear resets them. updateHT and getState4Deploy write each ticked box into a
 * caller-supplied Hashtable, keyed as prefix, "$", key, ".", and the permission name.
 */
package jet.client.api.misc;

import java.util.Hashtable;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

import jet.cs.CSUtil;
import jet.cs.util.APIConst;

class RolePanel
		extends JPanel {
	
	JCheckBox readBox = new JCheckBox("Read");
	JCheckBox writeBox = new JCheckBox("Write");
	JCheckBox deleteBox = new JCheckBox("Delete");
	JCheckBox visibleBox = new JCheckBox("Visible");
	JCheckBox grantBox = new JCheckBox("Grant");
	JCheckBox executeBox = new JCheckBox("Execute");
	JCheckBox scheduleBox = new JCheckBox("Schedule");
	
	String key = null;
	String tag = null;
	String type;
	boolean isAdminUser = false;
	
	public RolePanel(String tag, String key, String type, boolean isAdminUser) {
		this.key = key;
		this.tag = tag;
		this.type = type;
		this.isAdminUser = isAdminUser;
		init();
	}
	
	public String getTag() {
		return tag;
	}
	
	/**
	 * Uses the same key format as updateHT but changes the prefix: a TAG_USER tag gives
	 * TAG_USER_PERMISSION, and any other tag gives TAG_ROLE_PERMISSION. A null tag throws
	 * NullPointerException. Only ticked boxes add an entry, with the value "true". Entries already
	 * in the table are never removed, so an unticked box leaves any earlier entry in place.
	 */
	public void getState4Deploy(Hashtable permissions) {
		String permissionTag = null;
		String key = this.key;
		if (tag.equals(APIConst.TAG_USER)) {
			permissionTag = APIConst.TAG_USER_PERMISSION;
		} else {
			permissionTag = APIConst.TAG_ROLE_PERMISSION;
		}
		if (readBox.isSelected()) {
			permissions.put(permissionTag + "$" + key + "." + "read", "true");
		}
		
		if (writeBox.isSelected()) {
			permissions.put(permissionTag + "$" + key + "." + "write", "true");
		}
		if (deleteBox.isSelected()) {
			permissions.put(permissionTag + "$" + key + "." + "delete", "true");
		}
		if (visibleBox.isSelected()) {
			permissions.put(permissionTag + "$" + key + "." + "visible", "true");
		}
		
		if (executeBox.isSelected()) {
			permissions.put(permissionTag + "$" + key + "." + "execute", "true");
		}
		if (scheduleBox.isSelected()) {
			permissions.put(permissionTag + "$" + key + "." + "schedule", "true");
		}
		
		if (grantBox.isSelected()) {
			permissions.put(permissionTag + "$" + key + "." + "grant", "true");
		}
	}
	
	/**
	 * Uses the tag itself as the prefix. For example, tag "T" and key "k" with Read ticked put
	 * "T$k.read" -> "true". Boxes that were never added to the panel are still read here.
	 */
	public void updateHT(Hashtable permissions) {
		if (readBox.isSelected()) {
			permissions.put(tag + "$" + key + "." + "read", "true");
		}
		
		if (writeBox.isSelected()) {
			permissions.put(tag + "$" + key + "." + "write", "true");
		}
		if (deleteBox.isSelected()) {
			permissions.put(tag + "$" + key + "." + "delete", "true");
		}
		
		if (visibleBox.isSelected()) {
			permissions.put(tag + "$" + key + "." + "visible", "true");
		}
		
		if (executeBox.isSelected()) {
			permissions.put(tag + "$" + key + "." + "execute", "true");
		}
		if (scheduleBox.isSelected()) {
			permissions.put(tag + "$" + key + "." + "schedule", "true");
		}
		
		if (grantBox.isSelected()) {
			permissions.put(tag + "$" + key + "." + "grant", "true");
		}
	}
	
	public String getKey() {
		return key;
	}
	
	/**
	 * Unticks all seven boxes, whether or not they are shown. Enabled state is not changed.
	 */
	public void clear() {
		readBox.setSelected(false);
		writeBox.setSelected(false);
		deleteBox.setSelected(false);
		visibleBox.setSelected(false);
		executeBox.setSelected(false);
		scheduleBox.setSelected(false);
		grantBox.setSelected(false);
	}
	
	/**
	 * The boxes sit in one row with absolute positions, each slot 60 wide starting at x=10.
	 * Visible is at 10, Read at 70, Write at 130 and Delete at 190. Execute is at 250 and is 65
	 * wide, Schedule is at 315 and is 70 wide, and Grant is at 385.
	 */
	public void init() {
		setLayout(null);
		int x = 10;
		int y = 0;
		int width = 60;
		int yheight = 20;
		visibleBox.setBounds(x, y, width, yheight);
		readBox.setBounds(x + width, y, width, yheight);
		writeBox.setBounds(x + 2 * width, y, width, yheight);
		deleteBox.setBounds(x + 3 * width, y, width, yheight);
		executeBox.setBounds(x + 4 * width, y, width + 5, yheight);
		scheduleBox.setBounds(x + 5 * width + 5, y, width + 10, yheight);
		grantBox.setBounds(x + 6 * width + 15, y, width, yheight);
		
		// For type "Result", Execute and Schedule are never added, so Grant moves into Execute's
		// slot at x=250. In both branches Grant is added only for admin users. A null type throws
		// NullPointerException here.
		if (type.equals("Result")) {
			grantBox.setBounds(x + 4 * width, y, width, yheight);
			add(readBox);
			add(writeBox);
			add(deleteBox);
			add(visibleBox);
			if (isAdminUser) {
				add(grantBox);
			}
		} else {
			add(readBox);
			add(writeBox);
			add(deleteBox);
			add(visibleBox);
			add(executeBox);
			add(scheduleBox);
			if (isAdminUser) {
				add(grantBox);
			}
		}
		
	}
	
	/**
	 * Propagates enabled to every box, including ones never added to the panel.
	 */
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		readBox.setEnabled(enabled);
		writeBox.setEnabled(enabled);
		deleteBox.setEnabled(enabled);
		visibleBox.setEnabled(enabled);
		executeBox.setEnabled(enabled);
		scheduleBox.setEnabled(enabled);
		grantBox.setEnabled(enabled);
	}
	
	/**
	 * Matches the name against the CSUtil tags. A name that matches none of them is silently
	 * ignored.
	 */
	public void setPermission(String permission, boolean granted) {
		if (permission.equals(CSUtil.TAG_READ)) {
			readBox.setSelected(granted);
		} else if (permission.equals(CSUtil.TAG_WRITE)) {
			writeBox.setSelected(granted);
		} else if (permission.equals(CSUtil.TAG_DELETE)) {
			deleteBox.setSelected(granted);
		} else if (permission.equals(CSUtil.TAG_VISIBLE)) {
			visibleBox.setSelected(granted);
		} else if (permission.equals(CSUtil.TAG_EXECUTE)) {
			executeBox.setSelected(granted);
		} else if (permission.equals(CSUtil.TAG_SCHEDULE)) {
			scheduleBox.setSelected(granted);
		} else if (permission.equals(CSUtil.TAG_GRANT)) {
			grantBox.setSelected(granted);
		}
	}
	
}
