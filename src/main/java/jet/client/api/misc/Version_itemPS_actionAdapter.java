/*
 * Hands each action event, unchanged, to itemPS_actionPerformed of the VersionsPanel supplied when
 * constructed.
 */
package jet.client.api.misc;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Version_itemPS_actionAdapter
  implements ActionListener
{
  VersionsPanel adaptee;

  Version_itemPS_actionAdapter(VersionsPanel adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.itemPS_actionPerformed(e);
  }
}
