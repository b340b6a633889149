/*
 * Shows a modal, fixed-size dialog that displays a repository node's properties and lets the user
 * edit and save them. Each constructor copies values from the NodeProp and then calls init. init
 * asks JRClient for the current user, admin status and grant permission, then lays out absolutely
 * positioned widgets according to node type, the editable flag and the grant, and finally blocks
 * in show() until the dialog is disposed. The small listener classes at the end read and toggle
 * the dialog's package-visible widgets. The OK listener calls doSave, which gathers the widget
 * values into a Properties table, sends it through JRClient.saveResourceProp, and then disposes
 * the dialog.
 */
package jet.client.api.misc;

import guitools.toolkit.JDebug;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;
import java.util.Properties;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import jet.client.api.JRClient;
import jet.client.api.NodeProp;
import jet.cs.CSUtil;
import jet.cs.ui.JRButton;
import jet.cs.util.APIConst;

public class PropertiesDlg extends JDialog
{
    /**
     * Window height, which drives the whole layout. Constructors set it to 500 when editable and
     * 360 when read-only, and init removes 100 when the dialog is editable but the user has no
     * grant. For example, editable without grant gives 400, so the content area is 330 tall and
     * the buttons start at 330.
     */
    int DEFAULT_HEIGHT = 330;

    JPanel contentPanel = new JPanel();
    JPanel buttonPanel = new JPanel();


    /**
     * Working copies of the node's properties; doSave overwrites name, desc and, for folders, path
     * with the text-field contents before building the save table.
     */
    private String name = new String();
    private String type = new String();
    private String desc = new String();
    private String lastModified = new String();
    private String path = new String();
    private boolean enableArchivePolicy;
    private boolean replaceOldVersion;
    private int maxAmount;
    /**
     * Set in init from JRClient; it decides whether the real-path controls are added and whether
     * doSave sends the real path.
     */
    private boolean isAdminUser=false;

    Frame frame;

    String repository;
    /**
     * Key used for the grant check and sent as the save path; the second constructor takes it from
     * the Hashtable, otherwise init falls back to name.
     */
    String nodeId;
    String permissionInfo;

    JLabel labName = new JLabel("Name:");
    JLabel labType = new JLabel("Type:");
    JLabel labDesc = new JLabel("Description:");
    JLabel labLastModified = new JLabel("Last Modified:");
    JLabel labRealPath = new JLabel("Resource real path:");

    JLabel nameValue = new JLabel();
    JLabel typeValue = new JLabel();
    JLabel descValue = new JLabel();
    JLabel lastModValue = new JLabel();
    JLabel pathValue = new JLabel();
    JTextField pathField = new JTextField();
    JCheckBox shareCheck = new JCheckBox("Map shared disk");
    JCheckBox dynamicCheck = new JCheckBox("Enable resource from real path", false);

    JLabel labNodeName = new JLabel("Resource node name:");
    JTextField nodeNameField = new JTextField();

    JLabel labResDesc = new JLabel("Resource description:");
    JTextField descField = new JTextField();

    JCheckBox archivePolicyCheck = new JCheckBox("Archive policy:");
    JRadioButton replaceOldRadio = new JRadioButton("Replace old version:");
    JRadioButton archiveNewRadio = new JRadioButton("Archive as a new version");
    ButtonGroup versionGroup = new ButtonGroup();
    JLabel labMaxVersions = new JLabel("Max number of versions:");
    JTextField maxVersionsField = new JTextField("");

    /**
     * These three stay null unless the dialog is editable, the user holds the grant and the
     * current user is non-empty; doSave and the permission listener depend on definePermCheck
     * being non-null.
     */
    JCheckBox definePermCheck = null;
    PermissionPanel userPermPanel = null;
    PermissionPanel rolePermPanel = null;


    JRButton okButton = new JRButton("OK");
    JRButton cancelButton = new JRButton("Cancel");

    boolean editable = true;
    NodeProp np = null;
    boolean hasGrant = false;
    String currentUser = null;

    /**
     * Picks 500 for an editable dialog and 360 otherwise, then runs init, which shows the modal
     * dialog, so the constructor returns only after the dialog closes.
     */
    public PropertiesDlg(Frame parent, String repName, NodeProp properties, 
        String lastModified, boolean editable, String permissionInfo)
    {
        super(parent);
        this.frame = parent;

        repository = repName;
        name = properties.getName();
        type = properties.getType();
        desc = properties.getDescription();
        this.lastModified = lastModified;
        path = properties.getRealPath();
        enableArchivePolicy = properties.getArcPolicy();
        replaceOldVersion = properties.getRepOldVer();
        maxAmount = properties.getMaxVerAmount();

        this.editable = editable;
        np = properties ;
        this.permissionInfo = permissionInfo;
        if (editable)
            this.DEFAULT_HEIGHT = 500;
        else
            this.DEFAULT_HEIGHT = 360;

        init();
    }

    /**
     * Same as the first constructor, except the node id is read from ht under CSUtil.TAG_REPORT,
     * so ht must not be null.
     */
    public PropertiesDlg(Frame parent, String repName, NodeProp properties, 
        String lastModified, boolean editable, String permissionInfo, 
		Hashtable ht)
    {
        super(parent);
        this.frame = parent;

        repository = repName;
        name = properties.getName();
        type = properties.getType();
        desc = properties.getDescription();
        this.lastModified = lastModified;
        path = properties.getRealPath();
        enableArchivePolicy = properties.getArcPolicy();
        replaceOldVersion = properties.getRepOldVer();
        maxAmount = properties.getMaxVerAmount();

        this.editable = editable;
        np = properties ;
        this.permissionInfo = permissionInfo;
        nodeId = (String)ht.get(CSUtil.TAG_REPORT);

        if (editable)
            this.DEFAULT_HEIGHT = 500;
        else
            this.DEFAULT_HEIGHT = 360;

        init();
    }

    /**
     * Stores neither editable nor permissionInfo, so init runs with the field defaults.
     */
    public PropertiesDlg(Frame parent, String repName, NodeProp properties, 
        String lastModified, String permissionInfo)
    {
        super(parent);
        this.frame = parent;

        repository = repName;
        name = properties.getName();
        type = properties.getType();
        desc = properties.getDescription();
        this.lastModified = lastModified;
        path = properties.getRealPath();
        np = properties;
        enableArchivePolicy = properties.getArcPolicy();
        replaceOldVersion = properties.getRepOldVer();
        maxAmount = properties.getMaxVerAmount();

        this.DEFAULT_HEIGHT = 500;
        init();
    }

    /**
     * Needs every constructor field set first, since it reads name, type, path, np and the flags
     * while building and showing the dialog.
     */
    private void init()
    {
        setTitle("Properties");
        setModal(true);
        setResizable(false);
        if (nodeId == null)
            nodeId = name;

        currentUser =  JRClient.getCurrentUser(frame, repository);

        // If either lookup throws, isAdminUser and hasGrant keep their false defaults, an error
        // box appears, and the layout continues without the permission section.
        try
        {
            isAdminUser = JRClient.isAdminUser(frame, repository, currentUser);
            hasGrant = JRClient.checkPermission(frame, repository, 
                    currentUser, nodeId, APIConst.TAG_GRANT);
        }
        catch (Exception ex)
        {ex.printStackTrace();
            JDebug.WARNING(ex);
            JOptionPane.showMessageDialog(frame, ex, "Error",
                    JOptionPane.ERROR_MESSAGE);
        }

        // The permission section, about 100 pixels tall, is only built with the grant, so an
        // editable dialog without it shrinks.
        if (editable && (!hasGrant))
        {
            DEFAULT_HEIGHT = DEFAULT_HEIGHT - 100;
        }

        getContentPane().setLayout(null);
        setBounds(100, 100, 500, DEFAULT_HEIGHT);

        // The content area takes the height minus 70, and the button strip starts right below it.
        // With height 500 the content spans 0..430 and the buttons sit at 430..490. The
        // constructor without the editable flag also uses 500, since editable stays true.
        contentPanel.setBounds(0, 0, 490, DEFAULT_HEIGHT - 70);
        contentPanel.setLayout(null);
        buttonPanel.setBounds(0, DEFAULT_HEIGHT - 70, 500, 60);
        buttonPanel.setLayout(null);
        getContentPane().add(contentPanel);
        getContentPane().add(buttonPanel);

        labName.setBounds(10, 10, 30, 20);
        nameValue.setBounds(110, 10, 260, 20);
        nameValue.setText(name);
        labType.setBounds(10, 30, 30, 20);
        typeValue.setBounds(110, 30, 60, 20);
        typeValue.setText(type);
        labDesc.setBounds(10, 50, 60, 20);
        descValue.setBounds(110, 50, 200, 20);
        descValue.setText(desc);
        labLastModified.setBounds(10, 70, 70, 20);
        lastModValue.setBounds(110, 70, 200, 20);
        lastModValue.setText(lastModified);
        labRealPath.setBounds(10, 105, 100, 20);

        // For non-folders the real path is shown only as a hidden label; folders get an editable
        // path field plus the share and dynamic-resource checkboxes filled from np.
        if (!type.trim().equalsIgnoreCase("Folder"))
        {
            pathValue.setBounds(140, 105, 300, 20);
            pathValue.setText(path);
            pathValue.setToolTipText(path);

            labRealPath.setVisible(false);
            pathValue.setVisible(false);
            
        }
        else
        {
            pathField.setBounds(140, 105, 200, 20);
            pathField.setText(path);

            shareCheck.setBounds(140, 130, 130, 20);
            shareCheck.setSelected(np.isShared());

            dynamicCheck.setBounds(270, 130, 200, 20);
            dynamicCheck.setSelected(np.isEnableDynamic());
        }

        labNodeName.setBounds(10, 155, 110, 20);
        nodeNameField.setBounds(140, 155, 200, 20);
        // Shows only the last path segment: "/a/b" gives "b", and "/" gives an empty string
        // because lastIndexOf returns 0.
        nodeNameField.setText(name.substring(name.lastIndexOf("/")+1));
        // The root node and the folder built from the literal prefix plus JRClient.getUser()
        // cannot be renamed, so the rename field is made read-only and hidden.
        if (name.equals("/USERFOLDERPATH" + "/" + JRClient.getUser()) || name.equals("/"))
        {
            nodeNameField.setEditable(false);
            labNodeName.setVisible(false);
            nodeNameField.setVisible(false);
        }

        labResDesc.setBounds(10, 190, 110, 20);
        descField.setBounds(140, 190, 200, 20);
        descField.setText(desc);

        archivePolicyCheck.setBounds(10, 210, 120, 20);
        archivePolicyCheck.setSelected(enableArchivePolicy);
        archivePolicyCheck.addItemListener(new ArchivePolicyListener(this));

        archiveNewRadio.setBounds(20, 230, 160, 20);
        // The stored replace-old flag selects the "replace old version" radio, and the archive-new
        // radio gets its negation, so exactly one of the two starts selected before both join the
        // group.
        archiveNewRadio.setSelected(!replaceOldVersion);

        maxVersionsField.setBounds(330, 230, 60, 20);
        maxVersionsField.setText(String.valueOf(maxAmount));

        replaceOldRadio.setBounds(20, 255, 130, 20);
        replaceOldRadio.setSelected(replaceOldVersion);

        versionGroup.add(archiveNewRadio);
        versionGroup.add(replaceOldRadio);

        // The version radios are usable only while the archive policy is checked;
        // ArchivePolicyListener keeps this in step afterwards.
        archiveNewRadio.setEnabled(enableArchivePolicy);
        replaceOldRadio.setEnabled(enableArchivePolicy);

        archiveNewRadio.addItemListener(new VersionOptionListener(this));

        labMaxVersions.setBounds(190, 230, 140, 20);

        // Max versions is editable only when archiving is on and a new version is kept, for
        // example policy on with replace off. Policy off, or replace on, disables it.
        if (enableArchivePolicy && !replaceOldVersion)
            maxVersionsField.setEnabled(true);
        else
            maxVersionsField.setEnabled(false);

        if (editable && hasGrant)
        {
            definePermCheck = new JCheckBox("Enable users permissions");
            definePermCheck.setBounds(10, 290, 300, 20);
            definePermCheck.addChangeListener(new PermissionToggleListener(this));

            // The user and role panels need a current user to look up the users and roles it
            // refers to.
            if (currentUser != null && currentUser.length()>0)
            {
                try
                {
                    userPermPanel = new PermissionPanel(APIConst.TAG_USER_PERMISSION,
                        JRClient.getReferUsers(frame, repository, currentUser),
                        permissionInfo, isAdminUser);
                    rolePermPanel = new PermissionPanel(APIConst.TAG_ROLE_PERMISSION,
                        JRClient.getReferRoles(frame, repository, currentUser),
                        permissionInfo, isAdminUser);
                }
                catch (Exception ex)
                {
                    JDebug.WARNING(ex);
                    JOptionPane.showMessageDialog(frame, ex, "Error",
                        JOptionPane.ERROR_MESSAGE);
                    // Clearing the checkbox reference keeps the half-built permission section off
                    // the dialog and makes doSave skip the permission keys.
                    definePermCheck = null;
                }

                if (definePermCheck != null)
                {
                    userPermPanel.setBounds(20, 310, 450, 50);
                    rolePermPanel.setBounds(20, 360, 450, 50);

                    // Loads the node's current user and role permissions, converted from Hashtable
                    // to Properties, and enables the panels only if custom permissions are
                    // defined.
                    userPermPanel.updateState(CSUtil.htToProp(np.getUserPermission()));
                    rolePermPanel.updateState(CSUtil.htToProp(np.getRolePermission()));
                    definePermCheck.setSelected(np.getDefinePermission());

                    userPermPanel.setEnabled(definePermCheck.isSelected());
                    rolePermPanel.setEnabled(definePermCheck.isSelected());
                }
            }
        }

        okButton.setBounds(130, 10, 70, 20);
        okButton.addActionListener(new OkListener(this));
        cancelButton.setBounds(240, 10, 70, 20);
        cancelButton.addActionListener(new CancelListener(this));

        contentPanel.add(labName);
        contentPanel.add(nameValue);
        contentPanel.add(labType);
        contentPanel.add(typeValue);
        contentPanel.add(labDesc);
        contentPanel.add(descValue);
        contentPanel.add(labLastModified);
        contentPanel.add(lastModValue);
        // Real-path controls are added only for admins or for nodes under the folder built from
        // the literal prefix and currentUser; otherwise they are created but never added.
        if (isAdminUser
            ||name.startsWith("/USERFOLDERPATH" + "/" +currentUser))
        {
            contentPanel.add(labRealPath);

            contentPanel.add(pathValue);
            if (!type.trim().equalsIgnoreCase("Folder"))
                contentPanel.add(pathValue);
            else
            {
                contentPanel.add(pathField);
                contentPanel.add(shareCheck);
                contentPanel.add(dynamicCheck);
            }
        }
        contentPanel.add(labNodeName);
        contentPanel.add(nodeNameField);
        contentPanel.add(labResDesc);
        contentPanel.add(descField);
        contentPanel.add(archivePolicyCheck);
        contentPanel.add(archiveNewRadio);
        contentPanel.add(replaceOldRadio);
        contentPanel.add(labMaxVersions);
        contentPanel.add(maxVersionsField);

        // Repeats the build conditions, so the permission widgets are added only when they were
        // fully created.
        if (editable && hasGrant)
        {
            if (!(currentUser==null || currentUser.equals("")) && definePermCheck != null)
            {
                contentPanel.add(definePermCheck);
                contentPanel.add(userPermPanel);
                contentPanel.add(rolePermPanel);
            }
        }

        contentPanel.setBorder(new TitledBorder(""));

        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);

        okButton.grabFocus();
        okButton.requestFocus();
        okButton.requestDefaultFocus();

        // For a modal dialog this call blocks until OK or Cancel disposes it.
        show();
    }

    /**
     * Builds a Properties table of string values from the widgets and saves it under the node's
     * full repository name; errors are reported in a message box and not thrown.
     */
    void doSave()
    {
        Hashtable props = new Properties();

        this.name = nodeNameField.getText();
        this.desc = descField.getText();

        // Only folders read back the path field and the share flag; for other types path keeps the
        // value from the NodeProp.
        if (type.trim().equalsIgnoreCase("Folder"))
        {
            this.path = pathField.getText();
            props.put(APIConst.TAG_NODE_SHARE, String.valueOf(shareCheck.isSelected()));
        }

        props.put(APIConst.TAG_NODE_NAME, name);
        if (isAdminUser) //只允许管理员修改资源的real path
            props.put(APIConst.TAG_NODE_REAL_PATH, path);
        props.put(APIConst.TAG_NODE_DESC, desc);
        props.put(APIConst.TAG_NODE_TYPE, type);

        if (archivePolicyCheck.isSelected())
            props.put(APIConst.TAG_ENABLE_ARCHIVE_POLICY, String.valueOf(true));
        else
            props.put(APIConst.TAG_ENABLE_ARCHIVE_POLICY, String.valueOf(false));

        // The three version flags follow the radio group: "replace" sends true, false, false, and
        // "archive new" sends false, true, true.
        if (replaceOldRadio.isSelected())
        {
            props.put(APIConst.TAG_REPLACE_OLD_VERSION, String.valueOf(true));
            props.put(APIConst.TAG_ARCHIVE_NEW_VERSION, String.valueOf(false));
            props.put(APIConst.TAG_NEED_MAXVERSION, String.valueOf(false));
        }
        else
        {
            props.put(APIConst.TAG_REPLACE_OLD_VERSION, String.valueOf(false));
            props.put(APIConst.TAG_ARCHIVE_NEW_VERSION, String.valueOf(true));
            props.put(APIConst.TAG_NEED_MAXVERSION, String.valueOf(true));            
        }
        // Sent as the raw field text in every case, including while the field is disabled.
        props.put(APIConst.TAG_MAXVERSION, String.valueOf(maxVersionsField.getText()));

        // Permission keys are sent only when the permission section exists; updateHT on each panel
        // adds that panel's entries to props.
        if (definePermCheck != null)
        {
            if (definePermCheck.isSelected())
            {
                props.put(APIConst.TAG_DEFINE_PERMISSION, String.valueOf(true));
                userPermPanel.updateHT(props);
                rolePermPanel.updateHT(props);
            }
            else
            {
                props.put(APIConst.TAG_DEFINE_PERMISSION, String.valueOf(false));
            }
        }
        // Always sent; for non-folders the checkbox keeps its unselected default, so this is
        // "false".
        props.put(APIConst.TAG_ENABLE_DYNAMIC_RESOURCE, String.valueOf(dynamicCheck.isSelected()));

        // nodeId is the Hashtable's report, else the node's own name.
        props.put(CSUtil.TAG_PATH, nodeId);
        try
        {
            // Uses the label, not this.name, so the save addresses the node under its current name
            // even when the rename field changed it.
            String nodeName = nameValue.getText();

            String nodeFullName = null;

            // nodeName holds the node name from the label. For
            // repository "rep/" and name "/a/b" this gives "rep/a/b" (the leading slash is dropped
            // to avoid "//"). For "rep" it gives "rep/a/b", and for name "/" it gives just the
            // repository.
            if (nodeName.trim().equals("/"))
                nodeFullName = repository;
            else if (repository.endsWith("/"))
                nodeFullName = repository + nodeName.substring(1);
            else
            	nodeFullName = repository + nodeName;

            JRClient.saveResourceProp(frame, nodeFullName, props);

            // The save has already been attempted at this point; a user without the grant then
            // gets an access-denied warning naming nodeId.
            if (!hasGrant)
                JOptionPane.showMessageDialog(frame,
                    "Access Denied! user: " + currentUser + " can not write properties of node: "+ nodeId,
                    "Warning Message",
                    JOptionPane.WARNING_MESSAGE);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            JDebug.WARNING(ex);
            JOptionPane.showMessageDialog(frame, ex, "Error",
                    JOptionPane.ERROR_MESSAGE);

            ex.printStackTrace();
        }
    }
}


/**
 * Keeps the version widgets in step with the archive-policy checkbox: the radios follow the
 * checkbox, and max versions needs both the checkbox and the archive-new radio.
 */
class ArchivePolicyListener
    implements ItemListener
{
    final PropertiesDlg dialog;

    ArchivePolicyListener(PropertiesDlg dialog)
    {
        this.dialog = dialog;
    }

    public void itemStateChanged(ItemEvent e)
    {
        // The non-short-circuit & on two booleans gives the same result as && here.
        dialog.maxVersionsField.setEnabled(
            (dialog.archiveNewRadio.isSelected()) &
            (dialog.archivePolicyCheck.isSelected()));

        if (dialog.archivePolicyCheck.isSelected())
        {
            dialog.archiveNewRadio.setEnabled(true);
            dialog.replaceOldRadio.setEnabled(true);
        }
        else
        {
            dialog.archiveNewRadio.setEnabled(false);
            dialog.replaceOldRadio.setEnabled(false);
        }
    }
}

/**
 * Registered only on archiveNewRadio; because both radios share a ButtonGroup, choosing "replace"
 * deselects archive-new, which still fires this listener.
 */
class VersionOptionListener
    implements ItemListener
{
    final PropertiesDlg dialog;

    VersionOptionListener(PropertiesDlg dialog)
    {
        this.dialog = dialog;
    }

    public void itemStateChanged(ItemEvent e)
    {
        dialog.maxVersionsField.setEnabled(
            (dialog.archiveNewRadio.isSelected()) &
            (dialog.archivePolicyCheck.isSelected()));
    }
}

/**
 * ChangeListener fires on every model change of the checkbox, such as press or rollover, so it
 * simply recomputes the panels' enabled state each time.
 */
class PermissionToggleListener
    implements ChangeListener
{
    final PropertiesDlg dialog;

    PermissionToggleListener(PropertiesDlg dialog)
    {
        this.dialog = dialog;

    }

    public void stateChanged(ChangeEvent e)
    {
        // Assumes both panels exist; this listener is only attached inside the branch that creates
        // them.
        dialog.userPermPanel.setEnabled(dialog.definePermCheck.isSelected());
        dialog.rolePermPanel.setEnabled(dialog.definePermCheck.isSelected());
    }
}

/**
 * OK saves and then always disposes the dialog, even if doSave hit an error, which doSave has
 * already reported.
 */
class OkListener
    implements ActionListener
{
    final PropertiesDlg dialog;

    OkListener(PropertiesDlg dialog)
    {
        this.dialog = dialog;;
    }

    public void actionPerformed(ActionEvent ev){
        dialog.doSave();
        dialog.dispose();
    }
}

/**
 * Closes the dialog without saving any changes.
 */
class CancelListener
    implements ActionListener
{
    final PropertiesDlg dialog;

    CancelListener(PropertiesDlg dialog)
    {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent ev){
        dialog.dispose();
    }
}
