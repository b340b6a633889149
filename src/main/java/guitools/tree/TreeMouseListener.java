package guitools.tree;

import java.awt.event.MouseEvent;

/**
 * Per-node mouse callbacks from a Tree; node is the node under the pointer.
 */
public interface TreeMouseListener {

    /**
     * Invoked when the mouse button has been pressed on the given tree node.
     * 
     * @param tree Tree
     * @param node TreeNode
     * @param evt MouseEvent
     */
    public void mousePressed(Tree tree, TreeNode node, MouseEvent evt);

    /**
     * Invoked when the mouse button has been clicked on the given tree node.
     * 
     * @param tree Tree
     * @param node TreeNode
     * @param evt MouseEvent
     */
    public void mouseClicked(Tree tree, TreeNode node, MouseEvent evt);

    /**
     * Invoked when the mouse button has been released on the given tree node.
     * 
     * @param tree Tree
     * @param node TreeNode
     * @param evt MouseEvent
     */
    public void mouseReleased(Tree tree, TreeNode node, MouseEvent evt);

}
