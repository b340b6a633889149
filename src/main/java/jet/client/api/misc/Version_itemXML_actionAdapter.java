/*
 * Routes each action event, unchanged, to itemXML_actionPerformed of the VersionsPanel supplied
 * when constructed.
 */
package jet.client.api.misc;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Version_itemXML_actionAdapter
  implements ActionListener
{
  VersionsPanel adaptee;

  Version_itemXML_actionAdapter(VersionsPanel adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.itemXML_actionPerformed(e);
  }
}
