/*
 * A tree renderer that draws every node with a folder icon, open or closed, and never the leaf
 * icon. Text colour follows selection, and the renderer returns itself after updating its text,
 * colour, icon and orientation.
 */
package jet.client.api.misc;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

class OpenDirTreeRenderer extends DefaultTreeCellRenderer
{

  public Component getTreeCellRendererComponent(JTree tree, Object value, boolean isSelected, boolean expanded, boolean leaf, int row, boolean focused)
  {
    setText(tree.convertValueToText(value, isSelected, expanded, false, row, focused));
    // Leaves are drawn as folders, shown open when they have focus or are selected.
    if(leaf)
    {
      // After this, leaf is always false, so the leaf-icon branch below is never taken. An
      // unselected, unfocused leaf gets the closed icon.
      leaf = false;
      expanded = focused;
      expanded = (expanded || isSelected ? true : false);
    }
    if(isSelected)
      setForeground(getTextSelectionColor());
    else
      setForeground(getTextNonSelectionColor());
    if(leaf)
      setIcon(getLeafIcon());
    else
    if(expanded)
      setIcon(getOpenIcon());
    else
      setIcon(getClosedIcon());
    setComponentOrientation(tree.getComponentOrientation());
    // selected is the inherited field DefaultTreeCellRenderer reads when painting the selection
    // background.
    selected = isSelected;
    return this;
  }

  public OpenDirTreeRenderer()
  {
  }
}
