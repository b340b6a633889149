/*
 * Forwards each action event, unchanged, to itemRst_actionPerformed of the VersionsPanel it holds.
 */
package jet.client.api.misc;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Version_itemRst_actionAdapter
  implements ActionListener
{
  VersionsPanel adaptee;

  Version_itemRst_actionAdapter(VersionsPanel adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.itemRst_actionPerformed(e);
  }
}
