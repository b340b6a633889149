/*
 * Enables both PermissionPanels of a LocalImportPathPanel while its enable-permissions box is
 * ticked, and disables them otherwise. init disables that box when either panel is missing, so it
 * cannot be ticked then.
 */
package jet.client.api.misc;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class PermissionsItemListener
    implements ItemListener
{

  public void itemStateChanged(ItemEvent itemevent)
  {
    if(panel.enablePermissionsCheck.isSelected())
    {
      panel.userPermissionPanel.setEnabled(true);
      panel.rolePermissionPanel.setEnabled(true);
    } else
    {
      panel.userPermissionPanel.setEnabled(false);
      panel.rolePermissionPanel.setEnabled(false);
    }
  }

  final LocalImportPathPanel panel;

  PermissionsItemListener(LocalImportPathPanel localimportpathpanel)
  {
    panel = localimportpathpanel;
  }
}
