/*
 * Keeps the user and role permission panels enabled in step with the Permissions tab's enable box,
 * skipping either panel that was never built.
 */
package jet.cs.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

            class VersionAdvanPanel$Permissions$1 implements ActionListener
            {
                final VersionAdvanPanel$Permissions owner;

                VersionAdvanPanel$Permissions$1(VersionAdvanPanel$Permissions owner)
                {
                    this.owner = owner;
                }

                /**
                 * The panels are null when Permissions.init returned early because it had no user
                 * name.
                 */
                public void actionPerformed(ActionEvent ev){
                    if(owner.userPanel != null){
                        owner.userPanel.setEnabled(owner.enableCheck.isSelected());
                    }
                    if(owner.rolePanel != null){
                        owner.rolePanel.setEnabled(owner.enableCheck.isSelected());
                    }
                }
            }
