/*
 * Builds a Swing form for importing a local resource under the node that a NodeProp describes,
 * then sends the entered values to the server as one property table. The constructor creates the
 * widgets and calls init. init lays them out with absolute bounds, seeds the archive settings from
 * the NodeProp and attaches this package's listener classes. When permissions are shown, it also
 * fetches user and role lists to build two PermissionPanels. The listeners read and toggle the
 * package-visible widget fields directly. doImport gathers the widgets' state into a Properties
 * keyed by APIConst tags and passes it to JRClient.saveResourceProp, reporting failures in an
 * error dialog.
 */
package jet.client.api.misc;

import guitools.toolkit.JDebug;

import java.awt.Frame;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Hashtable;
import java.util.Properties;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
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

public class LocalImportPathPanel extends JPanel
{

  JPanel propsPanel;
  JPanel fieldsPanel;
  JPanel permissionsPanel;

  JLabel labName;
  JLabel nodeNameLabel;

  JLabel resourceNameLabel;
  JLabel realPathLabel;
  JLabel descriptionLabel;
  JLabel resourceTypeLabel;

  JTextField nameField;
  JTextField realPathField;
  JTextField descriptionField;

  JComboBox typeCombo;

  JCheckBox archivePolicyCheck;

  ButtonGroup buttonGroup;
  JRadioButton archiveNewVersionRadio;
  JLabel maxVersionLabel;
  JRadioButton replaceOldVersionRadio;
  JTextField maxVersionField;

  JCheckBox importContentsCheck;
  JCheckBox mapSharedDiskCheck;
  JButton browseButton;

  /**
   * Created in init only when permissions are shown, the current user name is non-empty and the
   * user and role lookups do not throw. Otherwise they can stay null, and enablePermissionsCheck
   * is then disabled.
   */
  PermissionPanel userPermissionPanel;
  PermissionPanel rolePermissionPanel;
  JCheckBox enablePermissionsCheck;
  JLabel labText;

  Frame frame;
  /**
   * frame and serverUrl go to every JRClient call. np supplies the target node name and the
   * initial archive settings. showPermissions decides whether the permissions section is built,
   * and permissionMode is passed to both PermissionPanels.
   */
  String serverUrl;
  NodeProp np;
  boolean showPermissions;
  String permissionMode;

  /**
   * The widgets and the stored arguments must exist before init runs, because init positions,
   * seeds and wires them.
   */
  public LocalImportPathPanel(Frame frame,
                              String serverUrl,
                              NodeProp np,
                              boolean showPermissions,
                              String permissionMode)
  {
    userPermissionPanel = null;
    rolePermissionPanel = null;

    propsPanel = new JPanel();
    fieldsPanel = new JPanel();
    permissionsPanel = new JPanel();
    labName = new JLabel("Import local resource to:");
    nodeNameLabel = new JLabel();
    resourceNameLabel = new JLabel("Resource name:");
    realPathLabel = new JLabel("Resource real path:");
    descriptionLabel = new JLabel("Description:");
    resourceTypeLabel = new JLabel("Resource type:");
    nameField = new JTextField("");
    realPathField = new JTextField("");
    descriptionField = new JTextField("");
    archivePolicyCheck = new JCheckBox("Archive policy");
    buttonGroup = new ButtonGroup();
    archiveNewVersionRadio = new JRadioButton("Archive as a new version", true);
    maxVersionLabel = new JLabel("Max version amount:");
    replaceOldVersionRadio = new JRadioButton("Replace an old version");
    maxVersionField = new JTextField("");
    importContentsCheck = new JCheckBox("Import relevant resource");
    mapSharedDiskCheck = new JCheckBox("Map shared disk");
    browseButton = new JButton("Browse...");
    enablePermissionsCheck = new JCheckBox("Enable users permissions");
    labText = new JLabel("Please select a user or a role, and then specify permissions for them.");
    this.frame = frame;
    this.serverUrl = serverUrl;
    this.np = np;
    this.showPermissions = showPermissions;
    this.permissionMode = permissionMode;
    init();
  }

  /**
   * No field is checked here, so empty text and a non-numeric max version are sent exactly as
   * typed.
   */
  public void doImport()
  {
    Hashtable props = new Properties();
    props.put("proptype", APIConst.CMD_IMPORT_RESOURCE);
    props.put(APIConst.TAG_NODE_NAME, nameField.getText());
    props.put(APIConst.TAG_NODE_REAL_PATH, realPathField.getText());
    props.put(APIConst.TAG_NODE_DESC, descriptionField.getText());
    // Example: index 0 (Report) gives code 0, index 1 (Catolog) gives 2, and index 2 (Folder)
    // gives 3.
    int typeCode=0;
    // Type code 1 is skipped, so every entry after the first is shifted up by one.
    if(typeCombo.getSelectedIndex() == 0)
      typeCode = typeCombo.getSelectedIndex();
    else
      typeCode = typeCombo.getSelectedIndex() + 1;
    props.put(APIConst.TAG_NODE_TYPE, String.valueOf(typeCode));
    // The target path is np's name, the same text shown in nodeNameLabel.
    props.put(APIConst.TAG_PATH, np.getName());
    // The folder flags are sent only for Folder. For other types these keys are absent, even if
    // the hidden check boxes were ticked while Folder was chosen.
    if(typeCombo.getSelectedItem().equals("Folder"))
    {
      if(importContentsCheck.isSelected())
        props.put(APIConst.TAG_FOLDER_WITH_CONTENTS, String.valueOf(true));
      else
        props.put(APIConst.TAG_FOLDER_WITH_CONTENTS, String.valueOf(false));
      if(mapSharedDiskCheck.isSelected())
        props.put(APIConst.TAG_NODE_SHARE, String.valueOf(true));
      else
        props.put(APIConst.TAG_NODE_SHARE, String.valueOf(false));
    }
    // Replacing sends ARCHIVE_NEW_VERSION false and NEED_MAXVERSION true with no max value.
    // Archiving a new version sends true and false, plus TAG_MAXVERSION holding the field's text.
    if(archivePolicyCheck.isSelected())
    {
      props.put(APIConst.TAG_ENABLE_ARCHIVE_POLICY, String.valueOf(true));
      if(replaceOldVersionRadio.isSelected())
      {
        props.put(APIConst.TAG_ARCHIVE_NEW_VERSION, String.valueOf(false));
        props.put(APIConst.TAG_NEED_MAXVERSION, String.valueOf(true));
      } else
      {
        props.put(APIConst.TAG_ARCHIVE_NEW_VERSION, String.valueOf(true));
        props.put(APIConst.TAG_NEED_MAXVERSION, String.valueOf(false));
        props.put(APIConst.TAG_MAXVERSION, String.valueOf(maxVersionField.getText()));
      }
    } else
    {
      props.put(APIConst.TAG_ENABLE_ARCHIVE_POLICY, String.valueOf(false));
    }
    // The check box can only be ticked when both panels exist, because init disables it otherwise,
    // so updateHT is not reached with a null panel. Each panel writes its own entries into this
    // same table.
    if(showPermissions)
    {
      if(enablePermissionsCheck.isSelected())
      {
        props.put(APIConst.TAG_DEFINE_PERMISSION, String.valueOf(true));
        userPermissionPanel.updateHT(props);
        rolePermissionPanel.updateHT(props);
      } else
      {
        props.put(APIConst.TAG_DEFINE_PERMISSION, String.valueOf(false));
      }
    }
    // After any of these three failures the error is logged and shown, and doImport returns
    // normally, so its caller cannot tell failure from success.
    try
    {
      JRClient.saveResourceProp(frame, serverUrl, props);
    }
    catch(MalformedURLException malformedurlexception)
    {
      JDebug.WARNING(malformedurlexception);
      JOptionPane.showMessageDialog(this, malformedurlexception, "Error", JOptionPane.ERROR_MESSAGE);
    }
    catch(IOException ioexception)
    {
      JDebug.WARNING(ioexception);
      JOptionPane.showMessageDialog(this, ioexception, "Error", JOptionPane.ERROR_MESSAGE);
    }
    catch(JRResponseException jrresponseexception)
    {
      JDebug.WARNING(jrresponseexception);
      JOptionPane.showMessageDialog(this, jrresponseexception, "Error", JOptionPane.ERROR_MESSAGE);
    }
  }

  /**
   * Called only from the constructor. The null layouts mean every child needs explicit bounds to
   * appear.
   */
  private void init()
  {
    setLayout(null);
    // This order fixes the index-to-code mapping in doImport. The exact text Folder is also
    // compared in doImport and TypeItemListener.
    String typeNames[] = {
        "Report", "Catolog", "Folder"
    };
    typeCombo = new JComboBox(typeNames);
    buttonGroup.add(archiveNewVersionRadio);
    buttonGroup.add(replaceOldVersionRadio);
    propsPanel.setBounds(0, 10, 480, 50);
    propsPanel.setLayout(null);
    fieldsPanel.setBounds(0, 60, 480, 210);
    fieldsPanel.setLayout(null);
    propsPanel.setBorder(new TitledBorder("Properties"));
    add(propsPanel);
    add(fieldsPanel);
    labName.setBounds(10, 20, 130, 20);
    nodeNameLabel.setBounds(150, 20, 260, 20);
    nodeNameLabel.setText(np.getName());
    resourceNameLabel.setBounds(15, 10, 86, 20);
    realPathLabel.setBounds(15, 40, 96, 20);
    descriptionLabel.setBounds(15, 70, 66, 20);
    resourceTypeLabel.setBounds(15, 100, 86, 20);
    nameField.setBounds(116, 10, 186, 20);
    realPathField.setBounds(116, 40, 186, 20);
    browseButton.setBounds(305, 40, 90, 20);
    browseButton.addActionListener(new BrowseButtonListener(this));
    descriptionField.setBounds(116, 70, 186, 20);
    typeCombo.setBounds(116, 100, 76, 20);
    typeCombo.addItemListener(new TypeItemListener(this));
    importContentsCheck.setBounds(192, 100, 155, 20);
    mapSharedDiskCheck.setBounds(350, 100, 105, 20);
    archivePolicyCheck.setBounds(20, 140, 120, 20);
    // The archive controls start from the node's stored settings. The check box comes from
    // getArcPolicy, the radio choice from getRepOldVer and the max field from getMaxVerAmount.
    archivePolicyCheck.setSelected(np.getArcPolicy());
    archivePolicyCheck.addItemListener(new ArchivePolicyItemListener(this));
    archiveNewVersionRadio.setBounds(30, 165, 170, 20);
    archiveNewVersionRadio.setSelected(!np.getRepOldVer());
    archiveNewVersionRadio.addActionListener(new ArchiveVersionActionListener(this));
    maxVersionLabel.setBounds(200, 165, 120, 20);
    maxVersionField.setBounds(320, 165, 50, 20);
    maxVersionField.setText(String.valueOf(np.getMaxVerAmount()));
    replaceOldVersionRadio.setBounds(30, 190, 150, 20);
    replaceOldVersionRadio.setSelected(np.getRepOldVer());
    // The initial enabled state is set by hand because setSelected above ran before the listener
    // was attached, so no event applied it.
    if(archivePolicyCheck.isSelected())
    {
      archiveNewVersionRadio.setEnabled(true);
      replaceOldVersionRadio.setEnabled(true);
      maxVersionField.setEnabled(true);
    } else
    {
      archiveNewVersionRadio.setEnabled(false);
      replaceOldVersionRadio.setEnabled(false);
      maxVersionField.setEnabled(false);
    }
    propsPanel.add(labName);
    propsPanel.add(nodeNameLabel);
    fieldsPanel.add(resourceNameLabel);
    fieldsPanel.add(realPathLabel);
    fieldsPanel.add(descriptionLabel);
    fieldsPanel.add(resourceTypeLabel);
    fieldsPanel.add(nameField);
    fieldsPanel.add(realPathField);
    fieldsPanel.add(browseButton);
    fieldsPanel.add(descriptionField);
    fieldsPanel.add(typeCombo);
    fieldsPanel.add(importContentsCheck);
    fieldsPanel.add(mapSharedDiskCheck);
    // These stay hidden until Folder is picked. The combo starts on Report, so hiding them here
    // matches that choice.
    importContentsCheck.setVisible(false);
    mapSharedDiskCheck.setVisible(false);
    fieldsPanel.add(archivePolicyCheck);
    fieldsPanel.add(replaceOldVersionRadio);
    fieldsPanel.add(archiveNewVersionRadio);
    fieldsPanel.add(maxVersionLabel);
    fieldsPanel.add(maxVersionField);
    if(showPermissions)
    {
      // The permissions section sits below the form, starting at y=280.
      permissionsPanel.setBounds(0, 280, 480, 190);
      add(permissionsPanel);
      permissionsPanel.setLayout(null);
      String user = JRClient.getUser();
      // With no current user, neither panel is built and both stay null.
      if(user != null && user.length() > 0)
        try
        {
          // If the role lookup throws, a user panel built just before is left out, because
          // havePanels needs both panels.
          userPermissionPanel = new PermissionPanel(APIConst.TAG_USER, JRClient.getReferUsers(frame, serverUrl, user), permissionMode, false);
          rolePermissionPanel = new PermissionPanel(APIConst.TAG_ROLE, JRClient.getReferRoles(frame, serverUrl, user), permissionMode, false);
        }
        catch(Exception exception)
        {
          JDebug.WARNING(exception);
          JOptionPane.showMessageDialog(this, exception, "Error", JOptionPane.ERROR_MESSAGE);
        }
      enablePermissionsCheck.setBounds(20, 5, 150, 20);
      enablePermissionsCheck.addItemListener(new PermissionsItemListener(this));
      labText.setBounds(20, 25, 480, 20);
      // Both panels are required. Otherwise the enable box is disabled, so PermissionsItemListener
      // never runs against a null panel.
      boolean havePanels = userPermissionPanel != null && rolePermissionPanel != null;
      if(havePanels)
      {
        userPermissionPanel.setBounds(20, 50, 480, 50);
        rolePermissionPanel.setBounds(20, 110, 480, 50);
        // The panels start disabled to match the unticked enable box.
        userPermissionPanel.setEnabled(false);
        rolePermissionPanel.setEnabled(false);
      } else
      {
        enablePermissionsCheck.setEnabled(false);
      }
      permissionsPanel.add(enablePermissionsCheck);
      permissionsPanel.add(labText);
      if(havePanels)
      {
        permissionsPanel.add(userPermissionPanel);
        permissionsPanel.add(rolePermissionPanel);
      }
    }
  }

  /**
   * An approved choice puts the file's path in realPathField. Cancelling or an error clears the
   * field, discarding any path typed earlier.
   */
  void browseForFile()
  {
    JFileChooser chooser = new JFileChooser();
    int result = chooser.showOpenDialog(this);
    if(result == JFileChooser.APPROVE_OPTION)
    {
      File file = chooser.getSelectedFile();
      realPathField.setText(file.getPath());
    } else
    {
      realPathField.setText("");
    }
  }
}
