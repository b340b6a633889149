package guitools.tree;

import java.awt.Image;
import java.util.Vector;

public interface TreeManager {

    /**
     * Three-state result used by isTextValid, isVisible and hasVisibleSubNodes, where -1 means
     * unknown.
     */
    public static final short TRUE = 1;
    public static final short FALSE = 0;
    public static final short UNKDOWN = -1;

    /**
     * The tree will call this method when trying to get icon from a node.
     * 
     * @param tree Tree
     * @param node TreeNode
     * @return Image
     */
    public Image getNodeImage(Tree tree, TreeNode node);

    /**
     * The tree will call this method to check whether the tree is read-only.
     * 
     * @param tree Tree
     * @return boolean
     */
    public boolean isReadOnly(Tree tree);

    /**
     * The tree will call this method to check whether the new text is valid. The text is either used to rename a node or to add a new node.
     * 
     * @param tree Tree
     * @param parent TreeNode
     * @param text String
     * @return short
     */
    public short isTextValid(Tree tree, TreeNode parent, String text);

    /**
     * The tree will call this method to check whether a node is visible.
     * 
     * @param tree Tree
     * @param node TreeNode
     * @return short
     */
    public short isVisible(Tree tree, TreeNode node);
    
    /**
     * Returns TRUE, FALSE or UNKDOWN, like isVisible.
     */
    public short hasVisibleSubNodes(Tree tree, TreeNode node);

    /**
     * The tree will call this method before performing deleting.
     * 
     * @param tree Tree
     * @param nodes Vector
     * @return Vector
     */
    public Vector askToDelItems(Tree tree, Vector nodes);

}
