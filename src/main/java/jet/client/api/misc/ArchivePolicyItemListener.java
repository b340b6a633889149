/*
 * Keeps the archive options of a LocalImportPathPanel in step with its archive-policy check box.
 * Ticking the box enables both version radio buttons and the max-version field, and clearing it
 * disables all three.
 */
package jet.client.api.misc;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ArchivePolicyItemListener
    implements ItemListener
{

  public void itemStateChanged(ItemEvent itemevent)
  {
    // Reads the box's current state rather than the event, so the result depends only on that
    // state.
    if(panel.archivePolicyCheck.isSelected())
    {
      panel.archiveNewVersionRadio.setEnabled(true);
      panel.replaceOldVersionRadio.setEnabled(true);
      panel.maxVersionField.setEnabled(true);
    } else
    {
      panel.archiveNewVersionRadio.setEnabled(false);
      panel.replaceOldVersionRadio.setEnabled(false);
      panel.maxVersionField.setEnabled(false);
    }
  }

  final LocalImportPathPanel panel; 

  ArchivePolicyItemListener(LocalImportPathPanel localimportpathpanel)
  {
    panel = localimportpathpanel;
  }
}
