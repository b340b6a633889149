/*
 * Sends each action event unchanged to itemRTF_actionPerformed on the VersionsPanel passed to its
 * constructor.
 */
package jet.client.api.misc;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Version_itemRTF_actionAdapter
  implements ActionListener
{
  VersionsPanel adaptee;

  Version_itemRTF_actionAdapter(VersionsPanel adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.itemRTF_actionPerformed(e);
  }
}
