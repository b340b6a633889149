/*
 * Shows a modal dialog with Archive, Permissions and Auto-Delete tabs for editing a Hashtable of
 * version settings. The constructor keeps the table and loads it into all three tabs. isOK reports
 * whether OK closed the dialog, and getValues copies the control state back into a table.
 * Permission values are loaded and saved only when the Archive tab reports a custom folder outside
 * "/USERFOLDERPATH". The Archive tab also enables or disables the Permissions tab as its folder
 * changes.
 */
package jet.cs.ui;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.JDialog;
import javax.swing.JTabbedPane;

import jet.cs.CSUtil;
import jet.cs.ReportListIntf;

public class VersionAdvanPanel extends JDialog implements ActionListener
{      
        
	private JTabbedPane tabbedPane = new JTabbedPane();
        private VersionAdvanPanel$Archive archivePanel = null;     
        private VersionAdvanPanel$Permissions permissionsPanel = null;        
        private VersionAdvanPanel$AutoDelete autoDeletePanel = null;
        private JRButton okButton = new JRButton("OK");
        private JRButton cancelButton = new JRButton("Cancel");
        private Frame frame = null;  
        /**
         * Shared with the tab panels, which read the user and the "ALLUSERS" and "ALLROLES" lists
         * from it.
         */
        Hashtable values = null;
        String userName = null;
        private boolean isOK = false;
        ReportListIntf rptList = null;
        
        /**
         * Index 1 is the Permissions tab, because init adds the tabs in the order Archive,
         * Permissions, Auto-Delete.
         */
        void setPermissionsTabEnabled(boolean enable)
        {
            tabbedPane.setEnabledAt(1, enable);
        }

    public VersionAdvanPanel(Frame frame, Hashtable values, ReportListIntf rptList)
    {
        super(frame);
        this.values = values;
        this.frame = frame;   
        this.rptList = rptList;
        init();        
    }     
    
    /**
     * The Archive tab loads first because isEnablePermission depends on the path it sets.
     */
    public void setValues(Hashtable values)
    {
        archivePanel.setValues(values);       
        if(this.archivePanel.isEnablePermission()){
            permissionsPanel.setValues(values);
        }
        autoDeletePanel.setValues(values);        
    }
    
    /**
     * Uses the same order as setValues: the archive values decide whether permissions are written
     * at all.
     */
    public void getValues(Hashtable values)
    {
        if(values == null) return;
        archivePanel.getValues(values);
        if(this.archivePanel.isEnablePermission()){
            permissionsPanel.getValues(values);
        }
        autoDeletePanel.getValues(values);
    }
    
    /**
     * Both buttons close the dialog; isOK records which one was pressed.
     */
    public void actionPerformed(ActionEvent ev){       
        Object source = ev.getSource();             
        if(source == okButton) {
           isOK = true;
           this.dispose();
        }
        else if(source == cancelButton){
            isOK = false;    
            this.dispose();                   
        }
    }
    
    public boolean isOK()
    {
        return isOK;
    }   
  

    /**
     * The order matters: userName must be set before the Permissions tab is built, because its
     * init reads it.
     */
    private void init()
    {        
        setModal(true);
        setTitle("Version Advanced");                        
        setLocationRelativeTo(frame);
        getContentPane().setLayout(null);    
        setSize(450, 320);
        setResizable(false);
        // values and its TAG_USER entry must be non-null, since toString is called on the entry.
        userName = values.get(CSUtil.TAG_USER).toString();
        archivePanel = new VersionAdvanPanel$Archive(this);
        permissionsPanel = new VersionAdvanPanel$Permissions(this);
        autoDeletePanel = new VersionAdvanPanel$AutoDelete(this);        
        tabbedPane.setBounds(10, 10, 420, 240);                
        tabbedPane.add("Archive", archivePanel);
        tabbedPane.add("Permissions", permissionsPanel);
        tabbedPane.add("Auto-Delete", autoDeletePanel);
        okButton.setBounds(260, 260, 80, 25);            
        cancelButton.setBounds(350, 260, 80, 25);
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        getContentPane().add(tabbedPane);
        getContentPane().add(okButton);
        getContentPane().add(cancelButton);
        // The tab starts disabled; setValues then re-enables it through the Archive tab when a
        // custom folder outside "/USERFOLDERPATH/" is loaded.
        setPermissionsTabEnabled(false);
        setValues(values);
    }  
    
    /**
     * Null parts become "". A "/" is inserted only when neither side already supplies one: ("/a",
     * "b") gives "/a/b", ("/a/", "b") gives "/a/b", and ("", "x") gives "/x".
     */
    String makePath(String firstName, String secondName)
    {
        if(firstName == null)firstName = "";
        if(secondName == null)secondName = "";
        if(firstName.endsWith("/") || secondName.startsWith("/"))
            return firstName + secondName;
        
        return firstName + "/" + secondName;
    }
    
}
