/*
 * Enables the panel's max-version field only while the archive-as-new-version radio button is
 * selected. init registers this listener on that radio button.
 */
package jet.client.api.misc;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ArchiveVersionActionListener
    implements ActionListener
{

  public void actionPerformed(ActionEvent actionevent)
  {
    if(panel.archiveNewVersionRadio.isSelected())
      panel.maxVersionField.setEnabled(true);
    else
      panel.maxVersionField.setEnabled(false);
  }

  final LocalImportPathPanel panel; 

  ArchiveVersionActionListener(LocalImportPathPanel localimportpathpanel)
  {
    panel = localimportpathpanel;
  }
}
