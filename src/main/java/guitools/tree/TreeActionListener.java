package guitools.tree;

import java.util.Vector;

/**
 * Callbacks a Tree sends after changes to its nodes, selection, current node or text.
 */
public interface TreeActionListener {

    /**
     * Call this method when the selected nodes are removed.
     * 
     * @param tree Tree
     * @param selectedNodes Vector
     */
    public void nodesRemoved(Tree tree, Vector selectedNodes);

    /**
     * Call this method when selection is changed.
     * 
     * @param tree Tree
     */
    public void selectionChanged(Tree tree);

    /**
     * Call this method when 'current' node is changed. There is a unique 'current' node for a Tree.
     * 
     * @param tree Tree
     * @param oldItem TreeNode
     * @param node TreeNode
     */
    public void currentChanged(Tree tree, TreeNode oldItem, TreeNode node);

    /**
     * Call this method when text of a node is changed.
     * 
     * @param tree Tree
     * @param node TreeNode
     * @param oldString String
     */
    public void textChanged(Tree tree, TreeNode node, String oldString);

}
