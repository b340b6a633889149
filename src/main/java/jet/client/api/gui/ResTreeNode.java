/*
 * Tree node with a display name, shown through toString, and a separate value used to build a
 * slash-separated path; it also stores an expanded flag that this class only sets and reads.
 */
package jet.client.api.gui;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

class ResTreeNode extends DefaultMutableTreeNode
{

    public void setValue(String value)
    {
        this.value = value;
    }

    public String getValue()
    {
        return value;
    }

    public void setHasExpanded(boolean hasExpanded)
    {
        this.hasExpanded = hasExpanded;
    }

    public boolean getHasExpanded()
    {
        return hasExpanded;
    }

    public String toString()
    {
        return name;
    }

    ResTreeNode(String name, String value)
    {
        this.name = "";
        this.value = "";
        hasExpanded = false;
        this.name = name;
        this.value = value;
    }

    // joins the values of all nodes below the root with "/"
    public String getCurrentPath()
    {
        String path = "";
        TreeNode nodes[] = getPath();
        // Starting at index 1 skips the root's value. A slash is added only when neither side has
        // one: values a, b give /a/b, and values /, x give /x rather than //x. Each node on the
        // path must be a ResTreeNode with a non-null value.
        for(int i = 1; i < nodes.length; i++)
        {
            String nodeValue = ((ResTreeNode)nodes[i]).getValue();
            if(path.endsWith("/") || nodeValue.startsWith("/"))
                path = (new StringBuffer()).append(path).append(nodeValue).toString();
            else
                path = (new StringBuffer()).append(path).append("/").append(nodeValue).toString();
        }

        return path;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    private String name;
    private String value;
    private boolean hasExpanded;
}
