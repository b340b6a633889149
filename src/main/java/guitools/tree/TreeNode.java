package guitools.tree;

import java.awt.Color;
import java.awt.Image;
import java.util.Vector;

/**
 * Adapter between the tree view and a user object; the view reads structure, text, icon and state
 * through it.
 */
public interface TreeNode {

    /**
     * Gets the icon image for the node.
     * 
     * @return Image
     */
    public Image getImage();

    /**
     * Gets the node's sub-nodes.
     * 
     * @return Vector
     */
    public Vector getSubNodes();

    /**
     * Gets the number of sub-nodes. If user-object does not contain subnodes, returns 0.
     * 
     * @return int
     */
    public int numberOfSubNodes();

    /**
     * If the user-object is not a string, should return null or a string that represents the instance.
     * 
     * @return String
     */
    public String getText();

    /**
     * If the nodes can be edited by users.
     * 
     * @return boolean
     */
    public boolean isEditable();

    /**
     * Called after text is modified.
     * 
     * @param textModified String
     */
    public void setText(String textModified);
    
    /**
     * This callback function is to inform user-object to refresh or initialize its sub-nodes.
     */
    public void refreshSubNodes();
    
    /**
     * Compare the position of two objects. Note: This function MUST return 0 if two objects are exactly same, in sorting order.
     * 
     * @param node1 TreeNode
     * @param node2 TreeNode
     * @return int
     */
    public int compare(TreeNode node1, TreeNode node2);

    /**
     * Gets the color to paint text, if the color of font must be dynamic. Can return null if the default color is to be used.
     * 
     * @return Color
     */
    public Color getFontColor();

    /**
     * Compute the index of a node among the user-object's children. If it is not among the direct children, should return -1.
     * 
     * @param treeNode TreeNode
     * @return int
     */
    public int indexOfSubNode(TreeNode treeNode);

    /**
     * Check whether the given text is valid for this tree node.
     * 
     * @param stripped String
     * @return boolean
     */
    public boolean isTextValid(String stripped);
    
    /**
     * Get the sub tree node at the given index.
     * 
     * @param i int
     * @return TreeNode
     */
    public TreeNode getSubNode(int i);
    
    /**
     * Get the parent of this tree node.
     * 
     * @return TreeNode
     */
    public TreeNode getParent();
    
    /**
     * Called when the node is removed from the tree. Can be used to clear resources.
     */
    public void deleted();
    
    /**
     * Check whether this tree node is selectable
     * @return boolean
     */
    public boolean isSelectable();
    
    /**
     * Check whether a tree node is visible
     * @return boolean
     */
    public boolean isVisible();

    /**
     * Check whether the sub-nodes need sorting
     * @return boolean
     */
    public boolean needSort();
    
}
