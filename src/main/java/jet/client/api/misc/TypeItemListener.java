/*
 * Shows the folder-only check boxes, import contents and map shared disk, while Folder is selected
 * in the combo box that fires the event, and hides them for any other type.
 */
package jet.client.api.misc;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

class TypeItemListener
    implements ItemListener
{

  public void itemStateChanged(ItemEvent itemevent)
  {
    // One selection change fires both a deselect and a select event. Both read the combo's current
    // item, so they agree.
    if(((JComboBox)itemevent.getSource()).getSelectedItem().equals("Folder"))
    {
      panel.importContentsCheck.setVisible(true);
      panel.mapSharedDiskCheck.setVisible(true);
    } else
    {
      panel.importContentsCheck.setVisible(false);
      panel.mapSharedDiskCheck.setVisible(false);
    }
  }

  final LocalImportPathPanel panel; 

  TypeItemListener(LocalImportPathPanel localimportpathpanel)
  {
    panel = localimportpathpanel;
  }
}
