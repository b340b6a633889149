/*
 * Builds a modal dialog with two tabs, local and remote, and gives each tab's panel the same
 * server name, node properties, expanded flag and type. The constructor loads the node properties,
 * sets the window height from the expanded flag, then calls init, which lays out the parts and
 * shows the dialog. Because the dialog is modal, the constructor does not return until the dialog
 * closes. OK hands the import to whichever tab is selected; Cancel only closes.
 */
package jet.client.api.misc;

import guitools.toolkit.JDebug;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import jet.client.api.JRClient;
import jet.client.api.NodeProp;
import jet.cs.ui.JRButton;

/**
 *
 * Choose a local or a remote import destination.
 *
 */

public class ImportPathDlg extends JDialog{

	/**
	 * Window height in pixels, which must be set before init because every bound there is derived
	 * from it; the bottom 60 pixels hold the buttons.
	 */
	int DEFAULT_HEIGHT;
	JPanel contentPanel=new JPanel(), panel1=new JPanel();
	JTabbedPane tabPane=new JTabbedPane();
	LocalImportPathPanel localPanel;
	RemoteImportPathPanel remotePanel;
	JRButton okButton=new JRButton("OK");
	JRButton cancelButton=new JRButton("Cancel");

	Frame frame;
	String serverName;
	String name;
	NodeProp nodeProps;
	boolean expanded;
	String type;

	public ImportPathDlg(Frame owner, String serverName, String nodename, boolean expanded,String type){
		super();
		frame=owner;
		this.serverName=serverName;
		this.name=nodename;
		this.expanded=expanded;
		this.type=type;
		try{
			nodeProps=JRClient.getNodeProperties(owner, serverName, name);
		}catch(Exception e){
			// If the lookup fails, the error is shown and nodeProps stays null, and it is passed
			// on that way to both panels.
			JDebug.WARNING(e);
			JOptionPane.showMessageDialog(this, e, "Error", JOptionPane.ERROR_MESSAGE);
		}

		// Example: when expanded, 530 gives a tab area 470 high and a button strip starting at y
		// 470; otherwise the tab area is 320 high.
		if(expanded)
			DEFAULT_HEIGHT=530;
		else
			DEFAULT_HEIGHT=380;

		init();
	}

	void doImport(){
		// Only the panel on the selected tab imports; input on the other tab is ignored.
		if(tabPane.getSelectedComponent() == localPanel)
			localPanel.doImport();
		else
			remotePanel.doImport();

		dispose();
	}

	private void init(){
		this.setModal(true);
		this.setTitle("Deploy");

		contentPanel.setLayout(new BorderLayout());
		// With a null layout, the content panel and button strip are placed by explicit bounds,
		// which is why DEFAULT_HEIGHT has to be known first.
		getContentPane().setLayout(null);
		this.setBounds(300,200,500,DEFAULT_HEIGHT);

		contentPanel.setBounds(0,0,500,DEFAULT_HEIGHT-60);
		panel1.setBounds(0,DEFAULT_HEIGHT-60,500,60);
		panel1.setLayout(null);

		this.getContentPane().add(contentPanel);
		this.getContentPane().add(panel1);

		localPanel = new LocalImportPathPanel(frame, serverName, nodeProps, expanded, type);
		remotePanel = new RemoteImportPathPanel(frame, serverName, nodeProps, expanded, type);

		localPanel.setBounds(0,0,495,DEFAULT_HEIGHT-60);
		remotePanel.setBounds(0,0,495,DEFAULT_HEIGHT-60);

		tabPane.addTab("Local Import", localPanel);
		tabPane.addTab("Remote Import", remotePanel);
		tabPane.setSelectedIndex(0);

		contentPanel.add(tabPane, BorderLayout.CENTER);

		okButton.setBounds(130,5,70,20);
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				doImport();
			}
		});
		cancelButton.setBounds(240,5,70,20);
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				dispose();
			}
		});
		panel1.add(okButton);
		panel1.add(cancelButton);

		// Because the dialog is modal, this call blocks until doImport or Cancel disposes the
		// dialog.
		this.show();
	}

}
