/*
 * Holds seven permission check boxes for one user or role name (key) under a tag. It converts
 * between them and settings entries named tag + "$" + key + "." + permission. updateHT writes
 * "true" for each ticked box, setPermission ticks or clears a box chosen by a CSUtil tag constant,
 * and setEnabled switches all seven together.
 */
package jet.cs.ui;

import java.util.Hashtable;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

import jet.cs.CSUtil;

        class VersionAdvanPanel$Permissions$RolePanel extends JPanel
        {
           JCheckBox readCheck = new JCheckBox("Read");
           JCheckBox writeCheck = new JCheckBox("Write");
           JCheckBox deleteCheck = new JCheckBox("Delete");
           JCheckBox visibleCheck = new JCheckBox("Visible"); 
           JCheckBox grantCheck = new JCheckBox("Grant");
           JCheckBox executeCheck = new JCheckBox("Execute"); 
           JCheckBox scheduleCheck = new JCheckBox("Schedule");
           /**
            * The user or role name; PermissionPanel also uses it as the card name.
            */
           String key = null;
           String tag = null;
           final VersionAdvanPanel$Permissions owner;

            public VersionAdvanPanel$Permissions$RolePanel(VersionAdvanPanel$Permissions owner, String tag, String Key)
            {   
                super();
                this.owner = owner;
                key = Key;
                this.tag = tag;
                init();
            }
            
            public String getTag(){
                return tag;
            }
            
            /**
             * Only adds entries: with tag "U", key "bob" and Read and Grant ticked, it puts
             * "U$bob.read" and "U$bob.grant" as "true". Unticked boxes leave any existing entry in
             * place.
             */
            public void updateHT(Hashtable values){
                if(readCheck.isSelected()){
                    values.put(tag+"$"+key+"."+"read", "true");
                }
                if(writeCheck.isSelected()){
                    values.put(tag+"$"+key+"."+"write", "true");                   
                }
                if(deleteCheck.isSelected()){
                    values.put(tag+"$"+key+"."+"delete", "true");                  
                }
                if(visibleCheck.isSelected()){
                    values.put(tag+"$"+key+"."+"visible", "true");                  
                }
                if(executeCheck.isSelected()){
                    values.put(tag+"$"+key+"."+"execute", "true");                   
                }
                if(scheduleCheck.isSelected()){
                    values.put(tag+"$"+key+"."+"schedule", "true");                   
                }
                if(grantCheck.isSelected()){
                    values.put(tag+"$"+key+"."+"grant", "true");
                }
            }
            
            public String getKey(){
                return key;
            }
            
            /**
             * Places five boxes 60 px apart on one row: Visible at x 10, Read 70, Write 130,
             * Delete 190 and Grant 250. executeCheck and scheduleCheck are not added here, yet
             * setPermission and updateHT still read and set their state.
             */
            public void init(){     
                int startX = 10;
                int startY = 5; 
                int width = 60;
                int height = 20;
                this.setLayout(null);
                
                visibleCheck.setBounds(startX, startY, width, height);
                readCheck.setBounds(startX+width, startY, width, height);
                writeCheck.setBounds(startX+2*width, startY, width, height); 
                deleteCheck.setBounds(startX+3*width, startY, width, height);
                grantCheck.setBounds(startX+4*width, startY, width, height);

                this.add(visibleCheck);                
                this.add(readCheck);
                this.add(writeCheck);
                this.add(deleteCheck);
                this.add(grantCheck);
            }
            
            /**
             * Switches all seven boxes, including the two that init does not add to the panel.
             */
            public void setEnabled(boolean enable)
            {
                super.setEnabled(enable);
                readCheck.setEnabled(enable);
                writeCheck.setEnabled(enable);                
                deleteCheck.setEnabled(enable);
                visibleCheck.setEnabled(enable);
                executeCheck.setEnabled(enable);
                scheduleCheck.setEnabled(enable);
                grantCheck.setEnabled(enable);
            }
            
            /**
             * Names that match no constant are ignored. permissionName must be non-null, because
             * equals is called on it.
             */
            public void setPermission(String permissionName, boolean isEnable){
                if(permissionName.equals(CSUtil.TAG_READ)){
                    readCheck.setSelected(isEnable);
                }else if(permissionName.equals(CSUtil.TAG_WRITE)){
                    writeCheck.setSelected(isEnable);
                }else if(permissionName.equals(CSUtil.TAG_DELETE)){
                    deleteCheck.setSelected(isEnable);
                }else if(permissionName.equals(CSUtil.TAG_VISIBLE)){
                    visibleCheck.setSelected(isEnable);
                }else if(permissionName.equals(CSUtil.TAG_EXECUTE)){
                    executeCheck.setSelected(isEnable);
                }else if(permissionName.equals(CSUtil.TAG_SCHEDULE)){
                    scheduleCheck.setSelected(isEnable);
                }else if(permissionName.equals(CSUtil.TAG_GRANT)){
                    grantCheck.setSelected(isEnable);
                }
            }
        }
