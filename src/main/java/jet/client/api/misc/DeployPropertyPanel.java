/*
 * Editor panel for one deploy node. It covers resource name and description, a real path and
 * shared-disk flag that apply only to file system nodes (type 3), and an archive policy with a
 * new-version or replace choice and a maximum version count. setState loads a DeployNodeInfo into
 * the widgets, and getState writes them back, storing archive settings as "true"/"false" strings
 * in the node's prop table. The fields isEnabled, nodeType and deployType together decide which
 * widgets are enabled, and setEnable recomputes all of them. Browse opens OpenResourceDialog,
 * which reads path, url, nodeType, settingPanel and resourceNameField directly from this panel.
 */
package jet.client.api.misc;

import guitools.GuiUtil;

import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import jet.JCliResource;
import jet.cs.CSUtil;
import jet.cs.ui.JRButton;
import jet.cs.util.APIConst;

public class DeployPropertyPanel extends JPanel implements ActionListener 
{
	/**
	 * Blank means null, empty or only whitespace: "  " trims to length 0 and returns true.
	 */
	public boolean isResNameNull()
	{
		String resourceName = resourceNameField.getText();
		if (resourceName == null || resourceName.trim().length() == 0)
			return true;
		else
			return false;
	}
	
	/**
	 * Copies widget values into node, and a null node is ignored. Real path and shared-disk are
	 * copied only for type 3 nodes, and archive entries are written only when the node has a prop
	 * table.
	 */
	public void getState(DeployNodeInfo node)
	{
		if (node != null)
		{
			node.setResourceName(resourceNameField.getText());
			node.setDescription(descriptionArea.getText());
			
			if (node.getNodeType() == 3)
			{
				node.setRealPath(realPathField.getText());
				node.setMapSharedDisk(mapSharedDiskBox.isSelected());
			}
			
			Hashtable prop = node.getProp();
			if (prop != null)
			{
				if (archivePolicyBox.isSelected())
				{
					prop.put(APIConst.TAG_ENABLE_ARCHIVE_POLICY, "true");
					
					//enable maxVersion->
					prop.put(APIConst.TAG_NEED_MAXVERSION, "true");
					// The maximum version is stored as the raw field text, as typed.
					prop.put(APIConst.TAG_MAXVERSION, maxVersionField.getText());
					//<--
					
					if (archiveAsNewVersionButton.isSelected())
					{
						prop.put(APIConst.TAG_ARCHIVE_NEW_VERSION, "true");
						prop.put(APIConst.TAG_REPLACE_OLD_VERSION, "false");
					}
					else
					{
						prop.put(APIConst.TAG_ARCHIVE_NEW_VERSION, "false");
						prop.put(APIConst.TAG_REPLACE_OLD_VERSION, "true");
					}
				}
				else
				{
					// With the policy off, only the two enable flags are rewritten; the version
					// choice and maximum already in prop are kept as they were.
					prop.put(APIConst.TAG_ENABLE_ARCHIVE_POLICY, "false");
					
					//disable maxVersion->
					prop.put(APIConst.TAG_NEED_MAXVERSION, "false");
					//<--
				}
			}
		}
	}
	
	/**
	 * Loads node into the widgets after clear() has reset them; a null node leaves the panel blank
	 * and disabled.
	 */
	public void setState(DeployNodeInfo node)
	{
		clear();
		
		if (node != null)
		{
			// nodeType must be set before setEnable, which uses it to decide whether the real path
			// widgets are editable.
			nodeType = node.getNodeType();
			
			// setEnable runs while the archive box is still unchecked from clear(), so it disables
			// the version controls; the lines below set them again from the loaded policy flag.
			setEnable(node.isEnabled());
			
			resourceNameField.setText(node.getResourceName());
			descriptionArea.setText(node.getDescription());
			
			if (node.getNodeType() == 3)
			{
				realPathField.setText(node.getRealPath());
				mapSharedDiskBox.setSelected(node.isMapSharedDisk());
			}
			
			// Kept for the browse dialog, which lists the nodes under this path.
			path = node.getDeployTo();
			
			Hashtable prop = node.getProp();
			boolean enableArchPolicy = CSUtil.getBoolean((String)prop.get(APIConst.TAG_ENABLE_ARCHIVE_POLICY),false);
			boolean archiveAsNewVersion = CSUtil.getBoolean((String)prop.get(APIConst.TAG_ARCHIVE_NEW_VERSION),true);
			int maxVersion = CSUtil.parseInt((String)prop.get(APIConst.TAG_MAXVERSION),0);
			
			archivePolicyBox.setSelected(enableArchPolicy);
			// Both radio buttons are set, as opposites, so the group shows exactly the loaded
			// choice.
			archiveAsNewVersionButton.setSelected(archiveAsNewVersion);
			replaceOldVersionButton.setSelected(!archiveAsNewVersion);
			
			archiveAsNewVersionButton.setEnabled(enableArchPolicy);
			replaceOldVersionButton.setEnabled(enableArchPolicy);
			//enable maxVersion-begin-->
			maxVersionLabel.setEnabled(enableArchPolicy);
			maxVersionField.setEnabled(enableArchPolicy);
			maxVersionField.setText(String.valueOf(maxVersion));
			//end-<
		}
		else
		{
			clear();
			setEnable(false);
		}
	}
	
	private Frame frame = null;
	/**
	 * Server URL taken from the setting panel; the browse dialog passes it to JRClient when
	 * listing sub-nodes.
	 */
	String url = null;
	
	/**
	 * Also read by the browse dialog, to decide whether a lookup failure is logged.
	 */
	DeploySettingPanel settingPanel = null;
	
    /**
     * frame and url are taken from dsp before init; frame later owns the browse dialog.
     */
    public DeployPropertyPanel(DeploySettingPanel dsp) 
    {
        frame = dsp.getFrame();
        url = dsp.getUrl();
        settingPanel = dsp;
        init();
    }
    
    public void paint(Graphics g) 
    {
        super.paint(g);
        // The 3D line at y 230 separates the path options (the shared-disk box ends at y 220) from
        // the archive policy box (which starts at y 240), so it depends on the bounds set in init.
        GuiUtil.draw3DLine(10, 230, 455, true, true, g);
    }
    
    /**
     * Uses | rather than ||, so isValidNodeName is called even when the name is blank.
     */
    public boolean isInvalidResName()
    {
    	// True when the name is blank or not a valid node name; callers then show "Invalid
    	// resource name.".
    	return isResNameNull() | !CSUtil.isValidNodeName(resourceNameField.getText());
    }
    
    public void setResourceName(String resourceName) 
    {
        resourceNameField.setText(resourceName);
    }
    
    /**
     * Deploy type 2 disables Browse outright; other types enable it only if the panel is editable.
     * deployType is kept so that later setEnable calls keep this rule.
     */
    public void setDeployType(int type)
    {
    	this.deployType = type;
    	if (type == 2)
    	{
    		browseButton.setEnabled(false);
    	}
    	else
    	{
    		browseButton.setEnabled(isEnabled & true);
    	}
    }
    
    private JLabel resourceNameLabel = new JLabel(JCliResource.getMessage("CLI_MSG_204_RESOURCENAME"));
    JTextField resourceNameField = new JTextField();
    private JRButton browseButton = new JRButton(JCliResource.getMessage("CLI_MSG_10_BROWSE"));
    
    private JLabel descriptionLabel = new JLabel(JCliResource.getMessage("CLI_MSG_205_DESCRIPTION"));
    private JTextArea descriptionArea = new JTextArea();
    private JScrollPane scrollPane = new JScrollPane();
    
    private JLabel realPathLabel = new JLabel(JCliResource.getMessage("CLI_MSG_201_REALPATH"));
    private JTextField realPathField = new JTextField();
    private JCheckBox mapSharedDiskBox = new JCheckBox(JCliResource.getMessage("CLI_MSG_200_MAPSHAREDDISK"));
    
    private JCheckBox archivePolicyBox = new JCheckBox(JCliResource.getMessage("CLI_MSG_206_ARCHIVEPOLICY"));
    private JRadioButton archiveAsNewVersionButton = new JRadioButton(JCliResource.getMessage("CLI_MSG_207_ARCHIVEASNEWVERSION"));
    private JRadioButton replaceOldVersionButton = new JRadioButton(JCliResource.getMessage("CLI_MSG_208_REPLACEOLDVERSION"));
    
    private JLabel maxVersionLabel =  new JLabel(JCliResource.getMessage("CLI_MSG_209_MAXNUMOFVERSIONS"));		
    private JTextField maxVersionField = new JTextField();
    
    // 3: file system node, 2: catalog, 0: report
    int nodeType = 3;

    // true: can edit / false: can't edit
    private boolean isEnabled = false;
    
    /**
	 * a string describes the path of the selected node
	 * which could be a directory or a resource.
	 */
	String path = null;
	/**
	 * the type of the deploy source
	 */
	private int deployType = 3;
	
	/**
	 * Only the real path label, field and shared-disk box react: any type but 3 disables them, and
	 * type 3 enables them only when the panel is editable. Other widgets keep their state until
	 * the next setEnable.
	 */
	public void setNodeType(int type)
	{
		nodeType = type;
		//deploy from file->
		if (type != 3)
        {
			realPathLabel.setEnabled(false);
	        realPathField.setEnabled(false);
	        mapSharedDiskBox.setEnabled(false);
        }
		else
		{
			realPathLabel.setEnabled(true & isEnabled);
	        realPathField.setEnabled(true & isEnabled);
	        mapSharedDiskBox.setEnabled(true & isEnabled);
		}
		//<-
	}
	
    /**
     * Dispatches by event source: the archive checkbox re-gates the version controls, and Browse
     * opens the resource dialog.
     */
    public void actionPerformed(ActionEvent event) 
    {
        Object source = event.getSource();
        if (source == archivePolicyBox) 
        {
            onArchivePolicyChanged(event);
        } 
        else if(source == browseButton)
        {
        	onBrowse(event);
        }
    }
    
    /**
     * Records the flag and recomputes each widget. Browse also needs deployType other than 2, the
     * real path widgets need nodeType 3, and the version controls need the archive box checked.
     * Example: enabled with nodeType 2 leaves name and description editable but the real path
     * disabled.
     */
    public void setEnable(boolean isEnabled) 
    {
    	this.isEnabled = isEnabled; 
    	
    	resourceNameLabel.setEnabled(isEnabled);
        resourceNameField.setEnabled(isEnabled);
        descriptionLabel.setEnabled(isEnabled);
        descriptionArea.setEnabled(isEnabled);
        browseButton.setEnabled(isEnabled & (deployType != 2));
        
        //them neu node type = file thi setEnable, neu khong thi neu = false
        boolean isFileNode = (nodeType == 3);
        realPathLabel.setEnabled(isEnabled & isFileNode);
        realPathField.setEnabled(isEnabled & isFileNode);
        mapSharedDiskBox.setEnabled(isEnabled & isFileNode);
        
        archivePolicyBox.setEnabled(isEnabled);
        
        archiveAsNewVersionButton.setEnabled(isEnabled & archivePolicyBox.isSelected());
        replaceOldVersionButton.setEnabled(isEnabled & archivePolicyBox.isSelected());
      //enable maxVersion->
        maxVersionLabel.setEnabled(isEnabled & archivePolicyBox.isSelected());
        maxVersionField.setEnabled(isEnabled & archivePolicyBox.isSelected());
    }

    /**
     * Toggling the archive box enables or disables the version controls, still only while the
     * panel is editable.
     */
    private void onArchivePolicyChanged(ActionEvent event) 
    {
        archiveAsNewVersionButton.setEnabled(isEnabled & archivePolicyBox.isSelected());
        replaceOldVersionButton.setEnabled(isEnabled & archivePolicyBox.isSelected());
      //enable maxVersion->
        maxVersionLabel.setEnabled(isEnabled & archivePolicyBox.isSelected());
        maxVersionField.setEnabled(isEnabled & archivePolicyBox.isSelected());
    }
    
    /**
     * Resets to an empty, disabled file system node; nodeType is reset before setEnable so the
     * real path widgets are gated as type 3.
     */
    public void clear() 
    {
    	nodeType = 3;
    	
    	resourceNameField.setText(null);
        descriptionArea.setText(null);
        realPathField.setText(null);
        mapSharedDiskBox.setSelected(false);
        
        setEnable(false);
        
        // The archive box is unchecked and disabled here; setEnable(false) has already disabled
        // the version controls.
        archivePolicyBox.setSelected(false);
        archivePolicyBox.setEnabled(false);
        
        maxVersionField.setText("0");
    }
    
    /**
     * Lets a caller gate the real path widgets directly, bypassing nodeType; they still stay
     * disabled while the panel is not editable.
     */
    public void enablePathOptions(boolean enabled)
    {
    	realPathLabel.setEnabled(enabled & isEnabled);
        realPathField.setEnabled(enabled & isEnabled);
        mapSharedDiskBox.setEnabled(enabled & isEnabled);
    }
    
    /**
     * The dialog is modal, so show() blocks until OK or Cancel disposes it; only OK copies the
     * selection into the name field.
     */
    private void onBrowse(ActionEvent event)
    {
    	//show dialog + get selected resource name
    	DeployPropertyPanel$OpenResourceDialog dialog = new DeployPropertyPanel$OpenResourceDialog(this, frame);
    	dialog.show();
    	
    	if (dialog.isOK())
    		resourceNameField.setText(dialog.getSelectedResourceName());
    }
    
    private void init()
    {
    	// Absolute layout: each child is placed by the setBounds calls below, and the separator
    	// line in paint relies on these coordinates.
    	setLayout(null);
    	
    	resourceNameLabel.setBounds(15, 10, 450, 20);
    	resourceNameField.setBounds(15, 35, 350, 20);
    	browseButton.setBounds(375, 35, 90, 20);
    	
    	descriptionLabel.setBounds(15, 60, 450, 20);
    	scrollPane.setBounds(15, 85, 450, 60);
    	scrollPane.setViewportView(descriptionArea);
    	
    	realPathLabel.setBounds(15, 150, 450, 20);
    	realPathField.setBounds(15, 175, 450, 20);
    	mapSharedDiskBox.setBounds(15, 200, 450, 20);
    	
    	archivePolicyBox.setBounds(10, 240, 150, 20);
    	archiveAsNewVersionButton.setBounds(15, 265, 180, 20);
    	replaceOldVersionButton.setBounds(15, 290, 150, 20);
    	maxVersionLabel.setBounds(230, 265, 150, 20);
    	maxVersionField.setBounds(400, 265, 40, 20);
    	
    	// Grouping makes the two archive choices mutually exclusive; new version is the default
    	// until setState loads a node.
    	ButtonGroup group = new ButtonGroup();
    	group.add(archiveAsNewVersionButton);
    	group.add(replaceOldVersionButton);
    	archiveAsNewVersionButton.setSelected(true);
    	
    	// The panel is its own listener for these two sources, and actionPerformed tells them
    	// apart.
    	archivePolicyBox.addActionListener(this);
    	browseButton.addActionListener(this);
    	
    	add(resourceNameLabel);
    	add(resourceNameField);
    	add(browseButton);
    	add(descriptionLabel);
    	add(scrollPane);
    	add(realPathLabel);
    	add(realPathField);
    	add(mapSharedDiskBox);
    	add(archivePolicyBox);
    	add(archiveAsNewVersionButton);
    	add(replaceOldVersionButton);
    	add(maxVersionLabel);
    	add(maxVersionField);
    }
}
