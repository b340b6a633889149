/*
 * Draws resource tree rows with the node's text and a folder icon, so leaf nodes look like folders
 * too.
 */
package jet.client.api.gui;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

class ResTreeRenderer extends DefaultTreeCellRenderer
{

    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean isSelected, boolean expanded, boolean leaf, int row, boolean hasFocus)
    {
        String text = tree.convertValueToText(value, isSelected, expanded, false, row, hasFocus);
        setText(text);
        // leaves are drawn as folders, open when focused or selected
        if(leaf)
        {
            // Forcing leaf false sends leaves to the folder icons, open while selected or focused
            // and closed otherwise; non-leaf rows keep the tree's expanded state.
            leaf = false;
            if(hasFocus || isSelected)
                expanded = true;
            else
                expanded = false;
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
        // selected is the inherited field the default renderer reads when painting the selection
        // background.
        selected = isSelected;
        return this;
    }

    public ResTreeRenderer()
    {
    }
}
