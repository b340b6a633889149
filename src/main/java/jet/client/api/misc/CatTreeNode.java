/*
 * Represents one entry in a server catalog tree for the guitools tree: a folder or catalog that
 * can hold children, or a leaf that is a report or a self-defined entry. Children load lazily,
 * because refreshSubNodes asks the owning CatPanel once for the entries under this node's full
 * path. setUninited empties the children so that the next refreshSubNodes call loads them again.
 * Each child keeps a parent link, and getFullName follows these links upward to build the node's
 * path from its ancestors' texts.
 */
package jet.client.api.misc;

import guitools.UIResource;
import guitools.tree.TreeNode;

import java.awt.Color;
import java.awt.Image;
import java.util.Vector;

import jet.JCliResource;
import jet.client.api.NodeInfo;
import jet.client.api.gui.CatPanelListener;

public class CatTreeNode implements TreeNode
//////////////////////////////////////////////////////////////////////////////
{
  /**
   * Null until the first child is added; getSubNodes hands out this vector itself, not a copy.
   */
  private Vector subNodes = null;
  private CatTreeNode parent = null;
  private String name = null;
  private boolean initialized = false;
  private boolean catalog = false;
  /**
   * The server's answer to whether the node has children; CatPanel.hasVisibleSubNodes relies on it
   * before the children are loaded.
   */
  private boolean hasChildren = false;
  /**
   * Set only by the three-argument constructor, which makes exactly one of isSelf and isReport
   * true.
   */
  private boolean isSelf = false;
  private boolean isReport = false;
  private CatPanel panel = null;

  /**
   * Returns true only when the flag actually changes.
   */
  public boolean setHasChild(boolean has)
  ////////////////////////////////////////////////////////////////////////////////
  {
    if (hasChildren != has)
    {
      this.hasChildren = has;
      return true;
    }
    else
      return false;
  }

  public boolean isCatalog()
  ///////////////////////////////
  {
    return catalog;
  }

  /**
   * Like setHasChild, returns true only on a change.
   */
  public boolean setIsCat(boolean isCat)
  //////////////////////////////////////
  {
    if (catalog != isCat)
    {
      catalog = isCat;
      return true;
    }
    else
      return false;
  }

  public int indexOfSubNode(TreeNode node)
  ////////////////////////////////////////////////////////////////////////////////
  {
    if (subNodes != null)
      return subNodes.indexOf(node);
    else
      return -1;
  }

  public boolean isReport()
  ///////////////////////////////
  {
    return isReport;
  }

  public void deleted()
  ///////////////////////////////
  {
  }

  public Color getFontColor()
  ////////////////////////////////////////////////////////////////////////////////
  {
    return UIResource.getColor("Text Color");
  }

  public boolean isVisible()
  ///////////////////////////////
  {
    return true;
  }

  public boolean isEditable()
  ///////////////////////////////
  {
    return false;
  }

  /**
   * Orders two children by their position in subNodes, e.g. positions 3 and 1 give 2; a node that
   * is not a child counts as -1, and subNodes must exist.
   */
  public int compare(TreeNode node1, TreeNode node2)
  ////////////////////////////////////////////////////////////////////////////////
  {
    return subNodes.indexOf(node1) - subNodes.indexOf(node2);
  }

  public boolean isSelf()
  ///////////////////////////////
  {
    return isSelf;
  }

  /**
   * Catalog nodes get the "cat" image; all other nodes, leaves included, get "dir".
   */
  public Image getImage()
  ///////////////////////////////
  {
    if (catalog)
      return JCliResource.getImage("cat");
    else
      return JCliResource.getImage("dir");
  }

  /**
   * Creates the vector on first use and sets the child's parent link; duplicates are not checked.
   */
  public void addSubNode(CatTreeNode node)
  ////////////////////////////////////////////////////////////////////////////////
  {
    if (subNodes == null)
      subNodes = new Vector(1);
    node.setParent(this);
    subNodes.addElement(node);
  }

  public boolean needSort()
  ///////////////////////////////
  {
    return true;
  }

  /**
   * Only catalog nodes can be selected.
   */
  public boolean isSelectable()
  ///////////////////////////////
  {
    return catalog;
  }

  /**
   * Returns the first child whose text equals text exactly, or null when none matches or there are
   * no children.
   */
  public CatTreeNode getNodeByText(String text)
  ////////////////////////////////////////////////////////////////////////////////
  {
    int size = subNodes == null ? 0 : subNodes.size();
    CatTreeNode result = null;
    for (int i = 0; i < size; i++)
    {
      CatTreeNode sub = (CatTreeNode)subNodes.elementAt(i);
      if (sub.getText().equals(text))
      {
        result = sub;
        break;
      }
    }

    return result;
  }

  public void refreshSubNodes()
  ////////////////////////////////////////////////////////////////////////////////
  {
    // Loads only once. initialized is set even on failure, so a failing fetch is not retried until
    // setUninited. The error is posted with type E_TYPE_LOG.
    if (!initialized)
    {
      try
      {
        // The result holds NodeInfo entries; a null result is treated as an empty one.
        Vector v = panel.getSubNodesInfo(this);

        int size = (v == null) ? 0 : v.size();

        CatTreeNode sub = null;

        for (int i = 0; i < size; i++)
        {
          NodeInfo ni = (NodeInfo) v.elementAt(i);

          //Only nodes that are neither self defined nor reports may have sub nodes.
          if (!(ni.isSelf() || ni.isReport()))
          {
            // Container nodes keep the server's catalog flag and whether the entry has sub nodes.
            sub = new CatTreeNode(panel, ni.getName(), ni.isCatalog(), ni.hasSubnodes());
          }
          else
          {
            // Leaves become self-defined nodes, or report nodes when not self-defined.
            sub = new CatTreeNode(panel, ni.getName(), ni.isSelf());
          }
          // Children are appended to any already present, so a reload depends on setUninited
          // having emptied the vector first.
          addSubNode(sub);
        }
        initialized = true;
      }
      catch (Exception ex)
      {
        panel.postError(ex.getMessage(), CatPanelListener.E_TYPE_LOG);
        initialized = true;
      }
    }
  }
  public String getText()
  ///////////////////////////////
  {
    return name;
  }

  public void setText(String text)
  ///////////////////////////////
  {
  }

  public TreeNode getParent()
  ///////////////////////////////
  {
    return parent;
  }

  /**
   * Returns null when there are no children; an index out of range makes Vector.elementAt throw.
   */
  public TreeNode getSubNode(int index)
  ////////////////////////////////////////////////////////////////////////////////
  {
    if (subNodes == null)
      return null;
    return (TreeNode) subNodes.elementAt(index);
  }

  public boolean isTextValid(String text)
  ////////////////////////////////////////////////////////////////////////////////
  {
    return false;
  }

  /**
   * Builds a container node; isSelf and isReport stay false.
   */
  public CatTreeNode(CatPanel panel, String name, boolean catalog, boolean hasChildren)
  ////////////////////////////////////////////////////////////////////////////////
  {
    this.panel = panel;
    this.name = name;
    this.catalog = catalog;
    this.hasChildren = hasChildren;
  }

  /**
   * Builds a leaf: selfDef true marks it self-defined, false marks it a report.
   */
  public CatTreeNode(CatPanel panel, String name, boolean selfDef)
  ////////////////////////////////////////////////////////////////////////////////
  {
    this.panel = panel;
    this.name = name;
    this.isSelf = selfDef;
    this.isReport = !selfDef;
  }

  public void setParent(CatTreeNode p)
  ///////////////////////////////
  {
    parent = p;
  }

  public String getFullName()
  ////////////////////////////////////////////////////////////////////////////////
  {
    StringBuffer sb = new StringBuffer("");
    if (!isSelf)
    {
      sb = new StringBuffer(name);
    }
    CatTreeNode parent = this.parent;
    while (parent != null)
    {
      String text = parent.getText();
      if (!text.endsWith("/"))
      {
        sb.insert(0, text + "/");
      }
      else
      {
        sb.insert(0, text);
      }
      parent = parent.parent;
    }
    if (sb.toString().endsWith("/"))
    {
      return sb.toString().substring(0, sb.toString().length() - 1);
    }
    return sb.toString();
  }
  /**
   * The parent link is cleared even when node was not a child.
   */
  public void removeSubNode(CatTreeNode node)
  ////////////////////////////////////////////////////////////////////////////////
  {
    if (subNodes != null)
      subNodes.removeElement(node);
    node.setParent(null);
  }

  public Vector getSubNodes()
  ///////////////////////////////
  {
    return subNodes;
  }

  public int numberOfSubNodes()
  ////////////////////////////////////////////////////////////////////////////////
  {
    if (subNodes == null)
      return 0;
    else
      return subNodes.size();
  }

  public boolean hasChildren()
  ///////////////////////////////
  {
    return hasChildren;
  }

  public boolean isInited()
  ///////////////////////////////
  {
    return initialized;
  }

  /**
   * Empties the children without clearing their parent links, clears the loaded flag and returns
   * true; a node that is not yet loaded is left unchanged and false is returned.
   */
  public boolean setUninited()
  ////////////////////////////////////////////////////////////////////////////////
  {
    if (initialized)
    {
      if (subNodes != null)
      {
        subNodes.removeAllElements();
      }
      initialized = false;
      return true;
    }
    else
      return false;
  }

  /**
   * Clears each child's parent link, then empties the vector; the loaded flag is left as it is.
   */
  public void removeAllSubNodes()
  ////////////////////////////////////////////////////////////////////////////////
  {
    int size = subNodes == null ? 0 : subNodes.size();
    for (int i = 0; i < size; i++)
    {
      CatTreeNode sub = (CatTreeNode) subNodes.elementAt(i);
      sub.setParent(null);
    }
    if (subNodes != null)
      subNodes.removeAllElements();
  }

  /**
   * Does nothing; children are reloaded through setUninited and refreshSubNodes.
   */
  public void refresh()
  {
  }
}
