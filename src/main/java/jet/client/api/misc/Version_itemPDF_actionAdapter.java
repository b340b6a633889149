/*
 * Passes each action event unchanged to itemPDF_actionPerformed on the VersionsPanel given at
 * construction.
 */
package jet.client.api.misc;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Version_itemPDF_actionAdapter
  implements ActionListener
{
  VersionsPanel adaptee;

  Version_itemPDF_actionAdapter(VersionsPanel adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.itemPDF_actionPerformed(e);
  }
}
