/*
 * Shows permission check boxes for one list of names, either users or roles, one card at a time. A
 * combo box picks the card from a CardLayout keyed by the same name. The constructor removes
 * "admin", or "administrators" if "admin" is absent, from the Vector it is given, sorts it with
 * StringComparator, and builds one RolePanel per remaining name. setValues and getValues pass the
 * settings table to every card; its keys have the form tag + "$" + name + "." + permission.
 */
package jet.cs.ui;

import guitools.toolkit.JDebug;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import jet.client.api.misc.StringComparator;
import jet.cs.CSUtil;

        class VersionAdvanPanel$Permissions$PermissionPanel extends JPanel implements ItemListener
        {
           JPanel topPanel = new JPanel();
           JPanel cardPanel = new JPanel();
           JComboBox roleCombo = null;
           CardLayout cardLayout = null;
           /**
            * This is the caller's own Vector, so the removal and the sort change the caller's list
            * as well.
            */
           Vector roles = null;
           String tag = null;
           final VersionAdvanPanel$Permissions owner;
           
           public VersionAdvanPanel$Permissions$PermissionPanel(VersionAdvanPanel$Permissions owner, String Tag, Vector Roles)
           {
               super();
               this.owner = owner;
               // Roles must be non-null, because contains is called on it here. If both names are
               // present, only "admin" is removed.
               if(Roles.contains("admin")) {
                   Roles.remove("admin");
               } else if(Roles.contains("administrators")) {
                   Roles.remove("administrators");
               }
               Collections.sort(Roles, new StringComparator());
               tag = Tag;
               roles = Roles;
               init();
           }
           
           /**
            * The combo fires one event for the item being deselected and then one for the newly
            * selected item, so the card shown last is the selected one.
            */
           public void itemStateChanged(ItemEvent ev)
           {
                String roleName = ev.getItem().toString();
                cardLayout.show(cardPanel, roleName);                               
           }
           
            /**
             * Every child of cardPanel is cast to RolePanel, so only RolePanels may be added to
             * it. Each card adds "true" entries for its ticked boxes and removes nothing.
             */
            public void getValues(Hashtable values){
                Component[] comps = cardPanel.getComponents();
                int size = comps.length;            
                for(int i = 0; i < size; i++){
                    VersionAdvanPanel$Permissions$RolePanel panel = (VersionAdvanPanel$Permissions$RolePanel)comps[i];
                    panel.updateHT(values);
                }
            }
            
            /**
             * Only ticks boxes and never clears them; with tag "T" and name "bob", a key
             * "T$bob.read" that reads as true ticks Read. The key uses literal lowercase words,
             * while setPermission is given the matching CSUtil tag constants.
             */
            public void setValues(Hashtable values){
                if(values == null){
                    return;
                }
                Component[] comps = cardPanel.getComponents();
                int size = comps.length;

                for(int i = 0; i < size; i++){
                    VersionAdvanPanel$Permissions$RolePanel panel = (VersionAdvanPanel$Permissions$RolePanel)comps[i];
                    String key = panel.getKey();
                    String ownerTag = panel.getTag();
                    if(CSUtil.getBoolean((String)values.get(ownerTag + "$" + key + "." + "read")))
                    {
                        panel.setPermission(CSUtil.TAG_READ, true);
                    }
                    if(CSUtil.getBoolean((String)values.get(ownerTag + "$" + key + "." + "write")))
                    {
                       panel.setPermission(CSUtil.TAG_WRITE, true);
                    }
                    if(CSUtil.getBoolean((String)values.get(ownerTag + "$" + key + "." + "delete")))
                    {
                        panel.setPermission(CSUtil.TAG_DELETE, true);
                    }
                    if(CSUtil.getBoolean((String)values.get(ownerTag + "$" + key + "." + "visible")))
                    {
                        panel.setPermission(CSUtil.TAG_VISIBLE, true);
                    }
                    if(CSUtil.getBoolean((String)values.get(ownerTag + "$" + key + "." + "execute")))
                    {
                       panel.setPermission(CSUtil.TAG_EXECUTE, true);
                    }
                    if(CSUtil.getBoolean((String)values.get(ownerTag + "$" + key + "." + "schedule")))
                    {
                       panel.setPermission(CSUtil.TAG_SCHEDULE, true);
                    }
                    if(CSUtil.getBoolean((String)values.get(ownerTag + "$" + key + "." + "grant")))
                    {
                        panel.setPermission(CSUtil.TAG_GRANT, true);
                    }
                }
            }
                        
           /**
            * With null roles nothing is built and roleCombo stays null. Any exception is logged
            * through JDebug.WARNING and shown in an error dialog.
            */
           public void init()
           {
                try                           
                {   
                    if(this.roles != null)
                    {
                        this.setBounds(0, 0, 450, 100);
                        this.setLayout(null);
                        topPanel.setLayout(null);
                        cardLayout = new CardLayout();                                
                        cardPanel.setLayout(cardLayout);                           
                        // The combo items and the card names both come from each element's
                        // toString, so the name in itemStateChanged always finds its card.
                        roleCombo = new JComboBox(roles.toArray());
                        roleCombo.setEditable(false);
                        roleCombo.addItemListener(this);

                        
                        int roleCount = roles.size(); 
                        for(int i = 0; i < roleCount; i++)
                        {                      
                           VersionAdvanPanel$Permissions$RolePanel rolePanel = new VersionAdvanPanel$Permissions$RolePanel(owner, tag, roles.elementAt(i).toString());
                           cardPanel.add(rolePanel, roles.elementAt(i).toString());
                        }
                        
                        roleCombo.setBounds(10, 0, 100, 20);   
                        topPanel.add(roleCombo);
                        topPanel.setBounds(0, 0, 200, 25);
                        add(topPanel);

                        cardPanel.setBounds(0, 20, 500, 25);
                        add(cardPanel);                         
                     }
                }catch(Exception ex)
                {
                    JDebug.WARNING(ex);
                    JOptionPane.showMessageDialog(null,
                              ex, 
                              "Error", 
                              JOptionPane.ERROR_MESSAGE);                       
                }
            }
            
           /**
            * roleCombo is used directly here, so this needs init to have built it, which happens
            * only when the roles Vector was non-null.
            */
           public void setEnabled(boolean enable)
           {
               super.setEnabled(enable);
               topPanel.setEnabled(enable);
               cardPanel.setEnabled(enable);
               roleCombo.setEnabled(enable);
               Component[] comps = cardPanel.getComponents();
               int size = comps.length;            
               for(int i = 0; i < size; i++){
                    VersionAdvanPanel$Permissions$RolePanel panel = null;
                    panel = (VersionAdvanPanel$Permissions$RolePanel)comps[i];
                    panel.setEnabled(enable);
                }
           }
           
        }
