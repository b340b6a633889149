package jet.client.api.misc;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

class OpenDirTreeRenderer extends DefaultTreeCellRenderer
{

  public Component getTreeCellRendererComponent(JTree jtree, Object obj, boolean flag, boolean flag1, boolean flag2, int i, boolean flag3)
  {
    // Text is converted with leaf passed as false, as for a folder.
    setText(jtree.convertValueToText(obj, flag, flag1, false, i, flag3));
    // Leaves are drawn as folders, shown open when they have focus or are selected.
    if(flag2)
    {
      flag2 = false;
      flag1 = flag3;
      flag1 = (flag1 || flag ? true : false);
    }
    if(flag)
      setForeground(getTextSelectionColor());
    else
      setForeground(getTextNonSelectionColor());
    if(flag2)
      setIcon(getLeafIcon());
    else
    if(flag1)
      setIcon(getOpenIcon());
    else
      setIcon(getClosedIcon());
    setComponentOrientation(jtree.getComponentOrientation());
    // selected is the inherited field used when painting the selection background.
    selected = flag;
    return this;
  }

  public OpenDirTreeRenderer()
  {
  }
}
