/*
 * Builds the Archive tab of the version dialog. It lets the user keep versions in the built-in
 * version folder or in a custom folder picked through the owner's report list, and adds an archive
 * policy that either adds a new version or replaces the old one. setValues loads a settings
 * Hashtable into the controls and getValues writes them back under CSUtil tag keys. The location
 * is stored as "0" for the built-in folder, "1" for a custom path under "/USERFOLDERPATH" and "2"
 * for any other custom path. Picking a custom folder also toggles the owner's Permissions tab: it
 * is disabled for paths under "/USERFOLDERPATH/" and enabled otherwise.
 */
package jet.cs.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import jet.cs.CSUtil;

    /**
     * Depends on its owner dialog for rptList (folder picking), values (user, user and role
     * lists), makePath (joining folder and name) and setPermissionsTabEnabled.
     */
    class VersionAdvanPanel$Archive extends JPanel implements ActionListener
    {
        JLabel locationLabel = new JLabel("Archive Location:");
        ButtonGroup locationGroup = new ButtonGroup();
        JRadioButton buildInRadio = new JRadioButton("Build-in Version Folder", true);
        JRadioButton customRadio = new JRadioButton("Custom Folder:");
        JRButton browseButton = new JRButton("Browse...");
        JLabel folderLabel = new JLabel("Folder:");
        /**
         * Holds the chosen folder and starts as "/"; getValues, isEnablePermission and
         * enableCustomLocation all classify the location from this text.
         */
        JLabel pathLabel = new JLabel("/");
        JLabel resultNameLabel = new JLabel("Result name:");
        JTextField resultNameField = new JTextField();
        
        JCheckBox archivePolicyCheck = new JCheckBox("Archive Policy:");
        JRadioButton newVersionRadio = new JRadioButton("Archive as a new version");
        JLabel maxVersionLabel = new JLabel("Max result version amount:");
        /**
         * Filled from TAG_MAXVERSION by setValues when a custom location is loaded.
         */
        JTextField maxVersionField = new JTextField("0");
        JRadioButton replaceRadio = new JRadioButton("Replace the old version ");
        ButtonGroup archiveGroup = new ButtonGroup();
        
        final VersionAdvanPanel owner;

           /**
            * Turns on every custom-folder control and the whole policy group; the two branches
            * differ only in the Permissions tab state. With the initial path "/" the tab is
            * enabled, and with "/USERFOLDERPATH/x" it is disabled. The policy controls are enabled
            * even if archivePolicyCheck is unticked, so callers that know the tick state narrow
            * them afterwards.
            */
           private void enableCustomLocation()
            {
                browseButton.setEnabled(true);
                folderLabel.setEnabled(true);
                pathLabel.setEnabled(true);
                resultNameLabel.setEnabled(true);
                resultNameField.setEnabled(true);
                if(pathLabel.getText().startsWith("/USERFOLDERPATH" + "/"))
                {
                    owner.setPermissionsTabEnabled(false);
                    archivePolicyCheck.setEnabled(true);
                    setPolicyEnabled(true);
                }
                else
                {
                    owner.setPermissionsTabEnabled(true);
                    archivePolicyCheck.setEnabled(true);
                    setPolicyEnabled(true);
                }
            }
            
            /**
             * The owner uses this to decide whether the Permissions tab's values are loaded and
             * saved. The prefix test here has no trailing slash, so any path that starts with
             * those characters counts as a user folder.
             */
            public boolean isEnablePermission()
            {
                 return customRadio.isSelected() && !pathLabel.getText().startsWith("/USERFOLDERPATH");
            }
            
            /**
             * Does not touch archivePolicyCheck itself; callers set its enabled state separately.
             */
            private void setPolicyEnabled(boolean enable){
                newVersionRadio.setEnabled(enable);
                maxVersionLabel.setEnabled(enable);
                maxVersionField.setEnabled(enable);
                replaceRadio.setEnabled(enable);
            }
            
        public VersionAdvanPanel$Archive(VersionAdvanPanel owner)
        {
            this.owner = owner;
            init();
        }                
        
        /**
         * Passes the current path to the report list as the starting folder. A null result
         * (nothing picked) or the same path leaves the label and tab state unchanged. Otherwise
         * the label, its tooltip and the Permissions tab are updated.
         */
        private void browseFolder()
        {                       
                String path = owner.rptList.getFolderPath(pathLabel.getText());
                if(path != null && !path.equals(pathLabel.getText()))
                {
                    pathLabel.setText(path);  
                    pathLabel.setToolTipText(path);
                    if(path.startsWith("/USERFOLDERPATH" + "/"))
                    {
                        owner.setPermissionsTabEnabled(false);
                        archivePolicyCheck.setEnabled(true);
                        setPolicyEnabled(true);
                    }
                    else
                    {
                        owner.setPermissionsTabEnabled(true);
                        archivePolicyCheck.setEnabled(true);
                        setPolicyEnabled(true);
                    }
                }                          
        }
        
        /**
         * A null table leaves every control as it is.
         */
        public void setValues(Hashtable getTable)
        {            
            if(getTable == null) return;                    
            
            int location = CSUtil.parseInt((String)getTable.get(CSUtil.TAG_ARCHIVE_LOCATION), 0);
            String maxVersion = (String)getTable.get(CSUtil.TAG_MAXVERSION);
            // Boolean.valueOf gives true only for "true" in any letter case, so a missing key
            // reads as false.
            boolean isPolicy = Boolean.valueOf((String)getTable.get(CSUtil.TAG_ENABLE_ARCHIVE_POLICY));
            boolean isReplace = CSUtil.getBoolean((String)getTable.get(CSUtil.TAG_REPLACE_OLD_VERSION));              
                                                
            String archiveDestination = (String)getTable.get( CSUtil.TAG_ARCHIVE_MY_DESTINATION);
            String archivePublicDestination = (String)getTable.get( CSUtil.TAG_ARCHIVE_PUBLIC_DESTINATION);
             
            // Location 0 selects the built-in folder and disables the custom controls, the policy
            // and the Permissions tab.
            if(location == 0)
            {
                buildInRadio.setSelected(true);
                disableCustomLocation();
            }
            else
            {
                customRadio.setSelected(true);
                // Location 1 splits the personal destination at its last "/": "/a/b/report" gives
                // path "/a/b" and name "report", and "/report" gives path "" and name "report". A
                // null destination or one with no slash leaves the path and name fields unchanged.
                if(location == 1)
                {
                    if(archiveDestination != null && archiveDestination.lastIndexOf("/") >= 0)
                    {
                        pathLabel.setText(archiveDestination.substring(0, archiveDestination.lastIndexOf("/")));
                        resultNameField.setText(archiveDestination.substring(archiveDestination.lastIndexOf("/") + 1));
                    }
                }
                else if(location == 2)
                {
                    if(archivePublicDestination != null && archivePublicDestination.lastIndexOf("/") >= 0)
                    {
                        pathLabel.setText(archivePublicDestination.substring(0, archivePublicDestination.lastIndexOf("/")));
                        resultNameField.setText(archivePublicDestination.substring(archivePublicDestination.lastIndexOf("/") + 1));
                    }
                }                
            }

            if(archiveDestination != null && getTable.get( CSUtil.TAG_USER) != null && archiveDestination.startsWith("/USERFOLDERPATH" + "/" + getTable.get( CSUtil.TAG_USER).toString()))
            {
                String userSubPath = archiveDestination.substring(("/USERFOLDERPATH" + "/" + getTable.get( CSUtil.TAG_USER).toString()).length());
                userSubPath.substring(userSubPath.lastIndexOf("/"));
            }

            // enableCustomLocation turns on all policy controls first, and
            // setPolicyEnabled(isPolicy) then narrows them to the tick state; reversing the two
            // calls would leave the policy controls always enabled.
            if(location != 0)
            {
                enableCustomLocation();
                archivePolicyCheck.setSelected(isPolicy);
                setPolicyEnabled(isPolicy);
                // The pair is set as complements, so exactly one archive mode shows as selected.
                newVersionRadio.setSelected(!isReplace);
                replaceRadio.setSelected(isReplace);
                maxVersionField.setText(maxVersion);
            }            
        }

        /**
         * Copies the user and the "ALLUSERS" and "ALLROLES" lists from the owner's table into the
         * output when present. It then writes the location, the destination and the policy.
         */
        public void getValues(Hashtable getTable)
        {
            if(getTable == null) return;
            if(this.owner.values.get(CSUtil.TAG_USER) != null)
            {
                getTable.put(CSUtil.TAG_USER, this.owner.values.get(CSUtil.TAG_USER));
            }
            if(this.owner.values.get("ALLUSERS")!= null)
            {
                getTable.put("ALLUSERS", this.owner.values.get("ALLUSERS"));
            }
            if(this.owner.values.get("ALLROLES")!= null)
            {
                getTable.put("ALLROLES", this.owner.values.get("ALLROLES"));
            }
                        
            // TAG_NEED_MAXVERSION is "true" on every path through this method.
            getTable.put(CSUtil.TAG_NEED_MAXVERSION, String.valueOf(true));                       
            if(buildInRadio.isSelected())
            {
                getTable.put(CSUtil.TAG_ARCHIVE_LOCATION, "0");           
                getTable.put(CSUtil.TAG_NEED_MAXVERSION, "true");
            }
            else
            {           
                String path = pathLabel.getText();
                String resultName = resultNameField.getText();
                // For example, "/a/b" and "report" join to "/a/b/report".
                String destination = owner.makePath(path, resultName);
                
                // The prefix picks the location code and the key, matching how setValues reads
                // them back. The other destination key is not removed from the table.
                if(path.startsWith("/USERFOLDERPATH"))
                {
                    getTable.put(CSUtil.TAG_ARCHIVE_LOCATION, "1");
                    getTable.put(CSUtil.TAG_ARCHIVE_MY_DESTINATION, destination);                    
                }
                else
                {
                    getTable.put(CSUtil.TAG_ARCHIVE_LOCATION, "2");
                    getTable.put(CSUtil.TAG_ARCHIVE_PUBLIC_DESTINATION, destination); 
                }
            }

            // Both conditions are needed: with the built-in location the box is disabled, so the
            // policy is written as "false" even if it is still ticked.
            if(archivePolicyCheck.isSelected() && archivePolicyCheck.isEnabled())
            {
                getTable.put(CSUtil.TAG_ENABLE_ARCHIVE_POLICY, String.valueOf(true));
                getTable.put(CSUtil.TAG_NEED_MAXVERSION, String.valueOf(true));
                // The new-version and replace keys are always written as an opposite pair.
                if(newVersionRadio.isSelected())
                {
                    getTable.put(CSUtil.TAG_ARCHIVE_NEW_VERSION, String.valueOf(true));
                    getTable.put(CSUtil.TAG_REPLACE_OLD_VERSION, String.valueOf(false));
                }
                else
                {
                    getTable.put(CSUtil.TAG_ARCHIVE_NEW_VERSION, String.valueOf(false));
                    getTable.put(CSUtil.TAG_REPLACE_OLD_VERSION, String.valueOf(true));
                }
            }
            else
                getTable.put(CSUtil.TAG_ENABLE_ARCHIVE_POLICY, String.valueOf(false));

        }
        
        /**
         * Receives events only from the four components registered in init.
         */
        public void actionPerformed(ActionEvent ev)
        {
            Object source = ev.getSource();
            if(source == buildInRadio)
            {                              
                disableCustomLocation();
            }
            else if(source == customRadio)
            {                
                enableCustomLocation();
            }
            else if(source == archivePolicyCheck)
            {               
                // The policy controls are enabled only while the box is ticked and a custom
                // location is chosen. The single & evaluates both sides but gives the same result
                // as &&.
                setPolicyEnabled(archivePolicyCheck.isSelected() & !buildInRadio.isSelected());                
            }               
            else if(source == browseButton)
            {
                browseFolder();                            
            }
        }
        
        /**
         * Only enabled states change; the path, name and policy selections keep their values, so
         * switching back to a custom folder restores them.
         */
        private void disableCustomLocation()
        {
            browseButton.setEnabled(false);
            folderLabel.setEnabled(false);
            pathLabel.setEnabled(false);
            resultNameLabel.setEnabled(false);
            resultNameField.setEnabled(false);
            owner.setPermissionsTabEnabled(false);
            archivePolicyCheck.setEnabled(false);
            setPolicyEnabled(false);
        }
        
        /**
         * Uses a null layout, so every component is placed with absolute bounds. Only the location
         * radios, the browse button and the policy box have listeners; the archive-mode radios
         * change nothing else when clicked.
         */
        private void init()
        {   
            this.setLayout(null);         
            
            locationLabel.setBounds(5, 0, 200, 20);
            buildInRadio.setBounds(10, 25, 200, 20);            
            customRadio.setBounds(10, 50, 100, 20);
            browseButton.setBounds(120, 50, 90, 20);
            folderLabel.setBounds(15, 75, 85, 20);
            pathLabel.setBounds(100, 75, 200, 20);
            resultNameLabel.setBounds(15, 100, 85, 20);
            resultNameField.setBounds(100, 100, 200, 20);  
            
            locationGroup.add(buildInRadio);            
            locationGroup.add(customRadio);
            // The enabled states of the custom controls are not set here; the owner's init calls
            // setValues right after the panels are built, and setValues sets them.
            buildInRadio.setSelected(true);            
                        

            archivePolicyCheck.setBounds(10, 135, 200, 20);  
            newVersionRadio.setBounds(15, 160, 180, 20);
            maxVersionLabel.setBounds(205, 160, 150, 20);
            maxVersionField.setBounds(355, 160, 40, 20);
            replaceRadio.setBounds(15, 185, 200, 20);

            archiveGroup.add(newVersionRadio);
            archiveGroup.add(replaceRadio);
                              
            buildInRadio.addActionListener(this);            
            customRadio.addActionListener(this);
            browseButton.addActionListener(this);    
            archivePolicyCheck.addActionListener(this);
            
            
            add(locationLabel);
            add(buildInRadio);
            add(customRadio);
            add(browseButton);
            add(folderLabel);
            add(pathLabel);
            add(resultNameLabel);      
            add(resultNameField);            
            add(archivePolicyCheck);
            add(newVersionRadio);
            add(maxVersionLabel);
            add(maxVersionField);
            add(replaceRadio);
        } 
    }
