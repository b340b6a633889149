/*
 * Delivers each action event unchanged to itemText_actionPerformed on the VersionsPanel given at
 * construction.
 */
package jet.client.api.misc;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Version_itemText_actionAdapter
  implements ActionListener
{
  VersionsPanel adaptee;

  Version_itemText_actionAdapter(VersionsPanel adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.itemText_actionPerformed(e);
  }
}
