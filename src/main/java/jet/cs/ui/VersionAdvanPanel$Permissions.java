/*
 * Builds the Permissions tab. It has a box that switches custom permissions on and, when the
 * dialog has a user name, two PermissionPanels built from the owner's "ALLUSERS" and "ALLROLES"
 * lists. setValues sets the box from TAG_DEFINE_PERMISSION, matches the panels' enabled state to
 * it, and loads entries only when it is true. getValues writes the flag and every ticked entry, or
 * removes the flag when the box is unticked.
 */
package jet.cs.ui;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

import jet.cs.CSUtil;
import jet.cs.util.APIConst;

        class VersionAdvanPanel$Permissions extends JPanel{
            /**
             * Both panels stay null when the dialog has no user name, so every use checks for null
             * first.
             */
            VersionAdvanPanel$Permissions$PermissionPanel userPanel = null;
            VersionAdvanPanel$Permissions$PermissionPanel rolePanel = null;
            JCheckBox enableCheck = new JCheckBox("Enable users permissions", false);
            final VersionAdvanPanel owner;

            public VersionAdvanPanel$Permissions(VersionAdvanPanel owner) {
                this.owner = owner;
                init();
            }
                    

            
            /**
             * A null table is ignored. Without panels, only the check box is set.
             */
            public void setValues(Hashtable values)
            {
               if(values != null){
                   boolean isEnablePermission = CSUtil.getBoolean((String)values.get(CSUtil.TAG_DEFINE_PERMISSION));
                   enableCheck.setSelected(isEnablePermission);
                   if(userPanel == null || rolePanel == null)
                   {
                       return;
                   }
                   userPanel.setEnabled(isEnablePermission);
                   rolePanel.setEnabled(isEnablePermission);
                   if(isEnablePermission)
                   {
                       userPanel.setValues(values);
                       rolePanel.setValues(values);
                   }
               }
            }
            
            /**
             * values must be non-null. When the box is unticked only the flag is removed, and any
             * earlier permission entries stay in the table.
             */
            public void getValues(Hashtable values)
            {     
                if(enableCheck.isSelected()){
                    values.put(CSUtil.TAG_DEFINE_PERMISSION, String.valueOf(true));
                    
                    if(userPanel != null){
                        userPanel.getValues(values);
                    }
                    if(rolePanel != null){
                        rolePanel.getValues(values);
                    }
                }else{
                    values.remove(CSUtil.TAG_DEFINE_PERMISSION);
                }
            }
            
            /**
             * The listener is added before the early return, so the box responds even when no
             * panels exist. The panels are built only for a non-empty user name.
             */
            private void init(){
                this.setLayout(null); 
                enableCheck.setBounds(5, 5, 200, 20);
                this.add(enableCheck);
                enableCheck.addActionListener(
                    new VersionAdvanPanel$Permissions$1(this));
                if(owner.userName == null || owner.userName.length() <= 0)
                {
                    return;
                }
                else
                {
                    // The entries must be Vectors. PermissionPanel removes the admin name from
                    // them and sorts them in place, so the owner's lists change too.
                    Vector allUsers = (Vector)owner.values.get("ALLUSERS");
                    userPanel = new VersionAdvanPanel$Permissions$PermissionPanel(this, APIConst.TAG_USER_PERMISSION, allUsers);
                    userPanel.setEnabled(false);
                    userPanel.setBounds(10, 30, 500, 50);
                    
                    Vector allRoles = (Vector)owner.values.get("ALLROLES");
                    rolePanel = new VersionAdvanPanel$Permissions$PermissionPanel(this, APIConst.TAG_ROLE_PERMISSION, allRoles);
                    rolePanel.setBounds(10, 90, 500, 50);
                    rolePanel.setEnabled(false);
                    
                    this.add(userPanel);
                    this.add(rolePanel);
                }
            }
       }
