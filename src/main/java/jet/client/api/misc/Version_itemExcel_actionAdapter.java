/*
 * Forwards every action event, unchanged, to itemExcel_actionPerformed on the VersionsPanel
 * supplied to the constructor.
 */
package jet.client.api.misc;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Version_itemExcel_actionAdapter
  implements ActionListener
{
  VersionsPanel adaptee;

  Version_itemExcel_actionAdapter(VersionsPanel adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.itemExcel_actionPerformed(e);
  }
}
