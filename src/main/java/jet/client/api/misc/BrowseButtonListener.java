/*
 * Forwards each press of the Browse button to LocalImportPathPanel.browseForFile, which fills the
 * real-path field from a file chooser.
 */
package jet.client.api.misc;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BrowseButtonListener
    implements ActionListener
{

  public void actionPerformed(ActionEvent actionevent)
  {
    panel.browseForFile();
  }

  final LocalImportPathPanel panel; 

  BrowseButtonListener(LocalImportPathPanel localimportpathpanel)
  {
    panel = localimportpathpanel;
  }
}
