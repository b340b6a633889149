/*
 * Renders tree rows with the tree's own text for each value but draws every leaf as a folder. A
 * leaf row that is selected or focused gets the open icon; other leaf rows get the closed icon.
 * Colours, enabled state and orientation follow the tree, and the same renderer instance is
 * returned for every row.
 */
package jet.client.api.misc;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

public class JReportTreeCellRenderer extends DefaultTreeCellRenderer{

	private JTree tree;

	public Component getTreeCellRendererComponent( JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
		String stringValue = tree.convertValueToText(value, sel, expanded,false, row, hasFocus);
            this.tree = tree;
            this.hasFocus = hasFocus;
            setText(stringValue);
            if(leaf) {
                // From here on the row is treated as a non-leaf, so the icon choice below falls to
                // the open or closed icon.
                leaf = false;
                if (!hasFocus && !sel) expanded = false;
                else expanded=true;
            }

            if(sel)
                setForeground(getTextSelectionColor());
            else
                setForeground(getTextNonSelectionColor());

            // A disabled tree fills the disabled icon slot; an enabled tree fills the normal icon.
            if (!tree.isEnabled()) {
                setEnabled(false);
                if (leaf) {
                    setDisabledIcon(getLeafIcon());
                } else if (expanded) {
                    setDisabledIcon(getOpenIcon());
                } else {
                    setDisabledIcon(getClosedIcon());
                }
            }
            else {
                setEnabled(true);
                if (leaf) {
                    setIcon(getLeafIcon());
                } else if (expanded) {
                    setIcon(getOpenIcon());
                } else {
                    setIcon(getClosedIcon());
                }
            }
            setComponentOrientation(tree.getComponentOrientation());

            // Stores the selection in the inherited field that the base class reads when painting.
            selected = sel;
	
		return this;
	}
}
