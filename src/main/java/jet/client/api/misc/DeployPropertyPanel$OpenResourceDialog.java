/*
 * Modal dialog that lists resource names found under the owning DeployPropertyPanel's deploy path,
 * so the user can pick one for the name field. The constructor lays out the widgets and then fills
 * the list from the panel's package fields: resourceNameField, path, url, nodeType and
 * settingPanel. OK sets isOK before disposing, and Cancel only disposes. Because the dialog is
 * modal, the caller's show() returns after either button, and the caller then reads isOK() and
 * getSelectedResourceName().
 */
package jet.client.api.misc;

import guitools.toolkit.JDebug;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import jet.JCliResource;
import jet.client.api.JRClient;
import jet.client.api.NodeInfo;
import jet.cs.ui.JRButton;

class DeployPropertyPanel$OpenResourceDialog extends JDialog implements ActionListener
{
	private JPanel contentPanel = new JPanel();
	private JPanel resourcePanel = new JPanel();
	private JScrollPane scrollPane = new JScrollPane();
	
	private Vector names = new Vector();
	/**
	 * The list is built over the names vector while it is still empty; populateList adds the
	 * entries during construction, before the dialog is shown.
	 */
	private JList resourceList = new JList(names);
	
	private JRButton okButton = new JRButton(JCliResource.getMessage("CLI_MSG_1_OK"));
	private JRButton cancelButton = new JRButton(JCliResource.getMessage("CLI_MSG_2_CANCEL"));
	
	private Frame frame = null;
	/**
	 * Stays false unless OK is pressed, so Cancel or closing the window leaves the caller's name
	 * field unchanged.
	 */
	private boolean isOK = false;
	final DeployPropertyPanel panel;
	
	public DeployPropertyPanel$OpenResourceDialog(DeployPropertyPanel dp, Frame owner)
	{
		super(owner);
		panel = dp;
		frame = owner;
		
		// panel must already be assigned here, because populateList reads the panel's fields.
		init();
		populateList();
	}
	
	private void onBtnOK(ActionEvent evt)
	{
		isOK = true;
		dispose();
	}
	
	public void actionPerformed(ActionEvent event) 
    {
        Object source = event.getSource();
        if (source == okButton) 
        {
            onBtnOK(event);
        } 
        else if(source == cancelButton)
        {
        	onBtnCancel(event);
        }
    }
	
    /**
     * @return the selected resource name
     */
	public String getSelectedResourceName() {
		
		// Returns whatever is selected when the dialog closed; at first this is the current
		// resource name, since populateList puts it at index 0 and selects that index.
		return (String)resourceList.getSelectedValue();
	}
	
	public boolean isOK()
	{
		return isOK;
	}
	
	private void init()
	{
		setTitle("Select Resource Name");
		// Null layouts here and on the panels mean each child is placed only by the setBounds
		// calls below.
		getContentPane().setLayout(null);
		this.setSize(400,350);
		this.setResizable(false);
		this.setLocationRelativeTo(frame);
		this.setModal(true);
		
		contentPanel.setLayout(null);
		contentPanel.setBounds(0,0,400,350);
		
		resourcePanel.setLayout(null);
		resourcePanel.setBounds(10,10,250,300);
		resourcePanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),"Select Resource"));
		
		scrollPane.setBounds(15,25,220,260);
		scrollPane.setViewportView(resourceList);
		
		okButton.setBounds(280,20,80,25);
		cancelButton.setBounds(280,55,80,25);
		
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);

		
		this.getContentPane().add(contentPanel);
		contentPanel.add(resourcePanel);
		resourcePanel.add(scrollPane);

		contentPanel.add(okButton);;
		contentPanel.add(cancelButton);
	}
	
	private void onBtnCancel(ActionEvent evt)
	{
		this.dispose();
	}
	
	/**
	 * Populate list of resources(folders/ catalogs/ reports)
	 * under the deploy path; the current resource name comes first.
	 */
	private void populateList()
	{	
		names.removeAllElements();
		
		String resName = panel.resourceNameField.getText();
		// The current name goes in first and without condition, so the list is never empty and
		// entry 0 is the current value.
		names.addElement(resName);
		
		// The null check comes after the add; it only guards the equals call below.
		if (resName == null)
			resName = "";
		//explore path
		if (panel.path != null && panel.path.trim().length() > 0)
		{			
			try
			{
				Vector subNodes = JRClient.getSubNodesInfo(frame,panel.url,panel.path);
				if (subNodes != null)
				{
					NodeInfo ni = null;
					for (int i = 0; i < subNodes.size(); i++)
					{
						ni = (NodeInfo)subNodes.get(i);
						// Skipping nodes whose name equals the current one keeps that name from
						// appearing twice.
						if (!resName.equals(ni.getName()))
						{
							// nodeType picks the kind listed: 2 lists catalogs, 0 lists reports
							// and 3 lists directories; any other value lists only the current
							// name. Example: nodeType 2 with sub-nodes sales (a catalog) and q1 (a
							// report) gives [current, sales].
							if (panel.nodeType == 2 && ni.isCatalog())
								names.addElement(ni.getName());
							else if (panel.nodeType == 0 && ni.isReport())
								names.addElement(ni.getName());
							else if (panel.nodeType == 3 && ni.isDir())
								names.addElement(ni.getName());
						}
					}
				}
			}
			catch(Exception e)
			{
				// A failed lookup leaves just the current name in the list; the warning is logged
				// only when the setting panel is not in designer deploy mode.
				if(!panel.settingPanel.isDesignerDeploy)JDebug.WARNING(e);
			}
		}
		
		// This is always true because of the first add, so the current name starts selected.
		if (names.size() > 0)
			resourceList.setSelectedIndex(0);
	}
}
