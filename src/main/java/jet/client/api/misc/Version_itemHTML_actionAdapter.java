/*
 * Routes each action event straight to itemHTML_actionPerformed of the VersionsPanel it was
 * constructed with.
 */
package jet.client.api.misc;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Version_itemHTML_actionAdapter
  implements ActionListener
{
  VersionsPanel adaptee;

  Version_itemHTML_actionAdapter(VersionsPanel adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.itemHTML_actionPerformed(e);
  }
}
