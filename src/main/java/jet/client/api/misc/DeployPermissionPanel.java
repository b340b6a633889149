/*
 * A panel where a check box decides whether user and role permissions are defined for a deploy
 * node, with one PermissionPanel for users and one for roles below it. setState loads the box and
 * both sub-panels from a node's properties. getState writes the flag and, when the box is ticked,
 * the sub-panels' entries into a table. Ticking or unticking the box enables or disables the
 * sub-panels.
 */
package jet.client.api.misc;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

import jet.JCliResource;
import jet.cs.CSUtil;
import jet.cs.util.APIConst;

public class DeployPermissionPanel extends JPanel implements ActionListener {
	private int width = 470;

	private int height = 230;

	private JCheckBox enableCheckBox = new JCheckBox(JCliResource
			.getMessage("CLI_MSG_210_ENABLEUSERPERMISSIONS"));

	private PermissionPanel userPanel = null;

	private PermissionPanel rolePanel = null;

	private boolean isEnabled = true;

	private boolean isAdminUser = false;

	private Vector users = null;

	private Vector roles = null;

	public Hashtable getState(Hashtable ret) {
		// Returns ret as given, possibly null, while the isEnabled field is false.
		if (!isEnabled)
			return ret;
		if (ret == null)
			ret = new Hashtable();
		if (enableCheckBox.isSelected()) {
			ret.put(APIConst.TAG_DEFINE_PERMISSION, "true");
			userPanel.getState4Deploy(ret);
			rolePanel.getState4Deploy(ret);
		} else {
			ret.put(APIConst.TAG_DEFINE_PERMISSION, "false");
		}
		return ret;
	}

	public void setState(DeployNodeInfo node) {

		if (node != null) {
			setEnable(node.isEnabled());

            Hashtable nodeProps=node.getProp();
			// The flag is parsed by CSUtil.getBoolean with false passed as the default.
			boolean
                    isSelected = CSUtil.getBoolean((String) nodeProps
                            .get(APIConst.TAG_DEFINE_PERMISSION), false);
			enableCheckBox.setSelected(isSelected);
			userPanel.setEnabled(isSelected);
			rolePanel.setEnabled(isSelected);
	        userPanel.setState4Deploy(nodeProps);
	        rolePanel.setState4Deploy(nodeProps);
		} else {
			// Without a node, the box is unticked, both sub-panels are reset and everything is
			// disabled.
			clear();
			setEnable(false);
		}
	}

	public DeployPermissionPanel(Vector users, Vector roles, boolean isAdminUser) {
		super();
		this.users = users;
		this.roles = roles;
		this.isAdminUser = isAdminUser;
		init();

	}

	private void setPermissionsEnabled(boolean enabled) {
		userPanel.setEnabled(enabled);
		rolePanel.setEnabled(enabled);
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == enableCheckBox)
			onEnableChanged(e);

	}

	/**
	 * Sub-panels are enabled only when enabled is true and the box is ticked.
	 */
	public void setEnable(boolean enabled) {
		enableCheckBox.setEnabled(enabled);
		setPermissionsEnabled(enabled & enableCheckBox.isSelected());
	}

	public void clear() {
		enableCheckBox.setSelected(false);
		userPanel.setState(null);
		rolePanel.setState(null);
		setEnable(false);
	}

	private void init() {
		setLayout(null);
		// Absolute layout, so every child is placed by its own setBounds call.
		enableCheckBox.setBounds(10, 10, 150, 20);

		// The sub-panels must exist before setEnable(true) below, since it reaches them through
		// setPermissionsEnabled.
		userPanel = new PermissionPanel(APIConst.TAG_USER, users, "Report",
				isAdminUser);
		rolePanel = new PermissionPanel(APIConst.TAG_ROLE, roles, "Report",
				isAdminUser);

		userPanel.setBounds(15, 35, 455, 50);
		rolePanel.setBounds(15, 85, 455, 50);

		enableCheckBox.addActionListener(this);
		setEnable(true);
		this.add(enableCheckBox);
		add(userPanel);
		add(rolePanel);

	}

	private void onEnableChanged(ActionEvent e) {
		// Uses the isEnabled field, not the argument last given to setEnable.
		userPanel.setEnabled(isEnabled & enableCheckBox.isSelected());
		rolePanel.setEnabled(isEnabled & enableCheckBox.isSelected());
	}

}
