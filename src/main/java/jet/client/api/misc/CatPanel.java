/*
 * Shows a server's catalog folders as a Swing tree and tells registered listeners which path is
 * selected. setServerURL downloads the folder structure as XML into a file under the home path,
 * parses it into JReportTreeNode nodes and installs a fresh JTree in the scroll pane. Selecting a
 * type 1 node fetches that folder's listing from the server, sorts the entries into catalog and
 * report names, and replaces the node's type 2 children with the catalog names. Expanding or
 * collapsing a node first selects it, so this load runs before the children show. The TreeManager
 * callbacks work on CatTreeNode nodes, which fetch their children through getSubNodesInfo, and
 * errors reach listeners through postError.
 */
package jet.client.api.misc;

import guitools.CompHolder;
import guitools.GuiUtil;
import guitools.toolkit.JDebug;
import guitools.tree.Tree;
import guitools.tree.TreeActionListener;
import guitools.tree.TreeManager;
import guitools.tree.TreeNode;

import java.awt.Frame;
import java.awt.Image;
import java.awt.Label;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreePath;

import jet.Env;
import jet.JCliResource;
import jet.client.api.JRClient;
import jet.client.api.gui.CatPanelListener;

/** This panel show a tree for catalog structure
 */
public class CatPanel extends JPanel implements TreeWillExpandListener,
                                         TreeSelectionListener, TreeActionListener,
                                         TreeManager
///////////////////////////////////////////////////////////////////////////////
{
	private Frame frame = null;
	/**
	 * Public so CatalogPanelLayout can place it; shows the no-server text until a server is set
	 * and again after a failed load.
	 */
	public Label lab = new Label(JCliResource.getDlgText("Cli", "LblCatTree")+JCliResource.getDlgText("Cli", "NoneSever"));
	/**
	 * Holds the scroll pane; public so CatalogPanelLayout can size it.
	 */
	public CompHolder treeHolder = new CompHolder(3, 3, (short) 2);
	private JScrollPane scrollPane = null;
	private JTree tree = null;
	/**
	 * When false, the layout gives the label zero height and no gap above the tree.
	 */
	boolean showLabel = true;
	private String host = null; //the web/java server url
	private Vector listeners = null; //the listeners for the event tree path changed
	/**
	 * Filled by getCatAndRpt from the folder listing: names of entries with type 2 go here, types
	 * 0 and 1 go to reports.
	 */
	private Vector catalogs = new Vector(); //catalogs under the current path
	private Vector reports = new Vector();  //reports under the current path
	private String curPath = null; //id of the selected node
	/**
	 * True when the selected node's type is 2; passed to listeners along with curPath.
	 */
	private boolean reportSelected = false;
	private boolean collapsing = false;

  public CatPanel()
  ////////////////////////////////////////////////////////////////////////////////
  {this(true);}

  public CatPanel(boolean showLabel)
  ////////////////////////////////////////////////////////////////////////////////
  {
  	this.showLabel=showLabel;
  	initTree();
  	init();
  }

  private void initTree()
  ////////////////////////////////////////////////////////////////////////////////
  {
  	// setServerURL replaces this tree with one built from the server's folder XML and puts that
  	// one into the scroll pane.
  	tree = new JTree();
  	scrollPane = new JScrollPane();
  	tree.addTreeSelectionListener(this);
  }

	/**
	 * Reads the saved folder XML and returns the root of its sorted node tree, or null when no
	 * file name is given.
	 */
	protected JReportTreeNode getXmlResult(String xmlFile)
	{
		if (xmlFile != null)
		{
			XmlReader xml = new XmlReader(frame, xmlFile);
			xml.ReaderFile();
			return xml.sortTreeNodes();
		}
		return null;
	}
	/**
	 * Rebuilds the catalog and report lists for path, or for curPath when path is null, from the
	 * server's listing of that folder. Any failure is logged and shown in an error dialog, and the
	 * lists keep whatever entries were added before it.
	 */
	protected void getCatAndRpt(String path)
	{
		try
		{
			catalogs.removeAllElements();
			reports.removeAllElements();
			
			int pos = 0, count = 0, orig = 0, start = 0, end = 0;
			String subNode = null, type = null;
			StringBuffer buf = null;
			
			String temp = Env.homePath;
      temp = ((temp == null)? "" : temp).trim();
      String folder = (path != null)? path : curPath;
      String folderURL;
      if (host.endsWith("/"))
        folderURL = host.substring(0, host.length() - 1) + folder;
      else
        folderURL = host + folder;
      InputStream out = JRClient.getSelectedFolderComment(frame, folderURL);

			// While it is read into memory, the raw listing is also saved to <home
			// path>/<user>FolderFiles.txt.
			String userFolder = temp+File.separatorChar+JRClient.getUser()+"FolderFiles.txt";
			FileOutputStream fout = new FileOutputStream(userFolder); 
			byte[] buffer = new byte[65535];
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			// A read count of zero or less ends the loop, so -1 at the end of the stream stops it.
			while((pos = out.read(buffer)) > 0)
			{
				fout.write(buffer, 0, pos);
				reply.write(buffer, 0, pos);
			}
			fout.flush();
			fout.close();
			
      // entries of five comma separated fields (name first, type third), followed by the entry count
      String str = new String(reply.toByteArray()).trim();
      orig = str.length();
      // Example: "Sales,a,2,b,c,Q1,d,0,e,f,2" gives count 2; the count is then cut off but its
      // preceding comma is kept, so every field left in buf ends with a comma.
      count = Integer.parseInt(str.substring(str.lastIndexOf(",") + 1,orig));
      buf = new StringBuffer(str);
      buf.delete(str.lastIndexOf(",") + 1,orig);
      // Each inner pass takes one field off the front of buf; in the example Sales (type 2) goes
      // to catalogs and Q1 (type 0) to reports.
      for (int  i = 0; i < count; i++)
      {
      	for (int j = 0; j < 5; j++)
      	{
      		start = 0;
      		end = buf.toString().indexOf(",");
      		subNode = buf.toString().substring(start, end);
      		
      		// temp, which held the home path earlier, now keeps the entry name until that entry's
      		// type field is read.
      		if (j == 0)
      			temp = subNode;
      		else if (j == 2)
      		{
      			type = subNode;
      			if (type.equals("0"))
      				reports.addElement(temp);
      			else if (type.equals("1"))
      				reports.addElement(temp);
      			else if (type.equals("2"))
      				catalogs.addElement(temp);
      		}
      		// Deleting through the comma moves the next field to the front of buf.
      		buf.delete(0,end + 1);
      	}
      }
    }
    catch(Exception e)
	  {
	  	e.printStackTrace();
	  	JDebug.WARNING(e);
	  	JOptionPane.showMessageDialog(frame, e, "Error", JOptionPane.ERROR_MESSAGE);
    }
	}
	/**
	 * Appends one child per catalog name, each built from a five-element vector: the id (curPath,
	 * "/" and the name), the name, then "2", "0" and "0"; e.g. curPath "/root" and "Sales" give id
	 * "/root/Sales".
	 */
	protected void addCatNode(JReportTreeNode addTo, Vector catalogNames)
  {
  	try
  	{
  		int size = catalogNames.size();
  		Vector clone = null;
  		for (int k = 0; k < size; k++)
  		{
  			clone = new Vector();
 				clone.add(0, curPath+"/"+ (String)catalogNames.get(k));
  			clone.add(1, (String)catalogNames.get(k));
  			clone.add(2, "2"); 
  			clone.add(3, "0");  
  			clone.add(4, "0");  	  						
  			JReportTreeNode insert = new JReportTreeNode(clone);
  			addTo.add(insert);
  		}
    }
    catch(Exception e)
	  {
	  	e.printStackTrace();
	  	JDebug.WARNING(e);
	  	JOptionPane.showMessageDialog(frame, e, "Error", JOptionPane.ERROR_MESSAGE);
    }
	}
  /**
   * Walks the children backwards so removing by index does not shift the ones still to be checked;
   * only children whose node type is 2 are removed.
   */
  protected void removeCatNode(JReportTreeNode removeFrom)
  {
  	try
  	{
  		int size = removeFrom.getChildCount();
  		for (int i = size - 1; i >= 0; i--)
  		{
 				if (((JReportTreeNode)removeFrom.getChildAt(i)).getNodeType() == 2)
  				removeFrom.remove(i);
  		}  		
    }
    catch(Exception e)
	  {
	  	e.printStackTrace();
	  	JDebug.WARNING(e);
	  	JOptionPane.showMessageDialog(frame, e, "Error", JOptionPane.ERROR_MESSAGE);
    }
	}
	
  public JScrollPane getTreeView()
  ////////////////////////////////////////////////////////////////////////////////
  {	return scrollPane;	}
  /**
   * Casts the new node to CatTreeNode and tells each listener its full name and whether it is a
   * catalog, self-defined or report node; a null node gives a null path and false.
   */
  public void currentChanged(Tree tree, TreeNode old, TreeNode newNode)
  ////////////////////////////////////////////////////////////////////////////////
  {
    CatTreeNode node=(CatTreeNode)newNode;
    String mypath=null;
    if (node!=null)
      mypath=node.getFullName();
    int num = listeners==null ? 0 : listeners.size();
    for (int i=0; i<num; i++)
      ((CatPanelListener)listeners.elementAt(i)).curPathChanged(mypath,node==null ? false : node.isCatalog()||node.isSelf()||node.isReport());
  }

  public Image getNodeImage(Tree tree, TreeNode node)
  {return null;}

  public String getSelCat()
  {return null;}

  public boolean isReadOnly(Tree tree)
  {return true;}

  public String getCurURL()
  {return host;}

  public void textChanged(Tree tree, TreeNode node, String newText)
  {
  }
  public short isTextValid(Tree tree,TreeNode node,String newText)
  {return -1;}
  
  public Vector askToDelItems(Tree tree,Vector v)
  {return null;}

  public void nodesRemoved(Tree tree, Vector v)
  {
  }

  public void selectionChanged(Tree tree)
  ////////////////////////////////////////////////////////////////////////////////
  {// do nothing
  }

  private String getRealPath(String path)
  {return null;}
  
  /**
   * Records the selected node's id as curPath, reloads the catalog children of a type 1 node, then
   * notifies every listener.
   */
  public void valueChanged(TreeSelectionEvent e)
  {    
  	try
    {
    	JReportTreeNode node = (JReportTreeNode)tree.getSelectionPath().getLastPathComponent();
    	curPath = node.getNodeID();
 			int nodeType = node.getNodeType();
    	
    	if (nodeType == 1)
    	{
    		// getCatAndRpt has to run first: it fills catalogs, which addCatNode then reads.
    		getCatAndRpt(null);
    		this.removeCatNode(node);
    		this.addCatNode(node, catalogs);
  		}
  		 		
  		reportSelected = (nodeType == 2);
			int num = listeners==null ? 0 : listeners.size();
  		for (int i=0; i< num; i++) 
  		{
    		((CatPanelListener)listeners.elementAt(i)).curPathChanged(curPath,reportSelected);
    	}
    }
    catch(Exception e1)
	  {
	  	e1.printStackTrace();
	  	JDebug.WARNING(e1);
	  	JOptionPane.showMessageDialog(frame, e1, "Error", JOptionPane.ERROR_MESSAGE);
    }	
  }
	/**
	 * Selects the path being collapsed when it is not already the selected path, which fires
	 * valueChanged for it.
	 */
	public void treeWillCollapse(TreeExpansionEvent tee)	throws ExpandVetoException
	{
		TreePath currentPath = tee.getPath();
		if (currentPath != tree.getSelectionPath())
		{
			collapsing = true;
			tree.setSelectionPath(currentPath);
		}
	}
  
  /**
   * Selecting the node about to expand fires valueChanged, which loads a type 1 folder's catalog
   * children before the expansion shows them.
   */
  public void treeWillExpand(TreeExpansionEvent tee)	throws ExpandVetoException
  {
  	TreePath currentPath = tee.getPath();
		if (currentPath != tree.getSelectionPath())
		{
			tree.setSelectionPath(currentPath);
		}
  }
  
  public String getCurPath()
  ////////////////////////////////////////////////////////////////////////////////
  {
  	return curPath;
  }
	public short isVisible(Tree tree,TreeNode node)
  {return (short)-1;}
  
  /**
   * Answers 1 or 0 without fetching: a loaded node answers by whether it has a child vector, an
   * unloaded one by the hasChildren flag it was created with.
   */
  public short hasVisibleSubNodes(Tree tree,TreeNode treeNode)
  ////////////////////////////////////////////////////////////////////////////////
  {
    CatTreeNode node = (CatTreeNode)treeNode;
    if (node.isInited())
    {
      if (node.getSubNodes()!=null)
        return 1;
      else
        return 0;
    }

    else
    {
      if (node.hasChildren())
      {
          return 1;
      }
      else
        return 0;
    } 
  }
  
  /**
   * Creates the listener vector on first use and ignores a listener that is already registered.
   */
  public void addListener(CatPanelListener listener)
   ////////////////////////////////////////////////////////////////////////////////
	{
		if (listeners==null)
		{
			listeners=new Vector(1);
			listeners.addElement(listener);
		}
		else
		{
			if (!listeners.contains(listener))
       			listeners.addElement(listener);
		}
	}
  
  public void removeListener(CatPanelListener listener)
   ////////////////////////////////////////////////////////////////////////////////
	{
		if (listeners!=null && listeners.contains(listener))
		{
			listeners.removeElement(listener);
		}
	}
  
	private void init()
  ////////////////////////////////////////////////////////////////////////////////
  {
    setLayout(new CatalogPanelLayout());
    add(lab);
    treeHolder.add(scrollPane);
    add(treeHolder);
  }
  
  /**
   * Uses the frame field when it is set, otherwise the frame that GuiUtil finds for this
   * component; the result serves as the parent for server requests.
   */
  private Frame getFrame()
  ////////////////////////////////////////////////////////////////////////////////
  {
    Frame f=frame;
    if (f==null)
      f=guitools.GuiUtil.getFrame(this);
    return f;
  }

  /**
   * Asks the server for the children of node, identified by its full path, on the current host.
   */
  public Vector getSubNodesInfo(CatTreeNode node) throws Exception
  ////////////////////////////////////////////////////////////////////////////////
  {
    return JRClient.getSubNodesInfo(getFrame(), host, node.getFullName());
  }
  
  /**
   * Writes log lines only; the tree is not reloaded.
   */
  public void refresh(boolean reset) throws Exception
  ////////////////////////////////////////////////////////////////////////////////
  {
    JDebug.INFO("");
    JDebug.INFO(" *** Refreshing Catalog Tree ***");
    JDebug.INFO("*** End of refreshing ***");
  }

  public String getServerURL()
     //////////////////////////////
  {
    return host;
  }

  /**
   * name is passed on as the user, with a null password.
   */
  public void setServerURL(String url, String name) throws Exception
  ////////////////////////////////////////////////////////////////////////////////
  {
    setServerURL(url, name, null);
  }
  
  /**
   * Empties the catalog and report lists only; the tree and host stay as they are.
   */
  public void clear()
  ////////////////////////////////////////////////////////////////////////////////
  {
		catalogs.removeAllElements();
		reports.removeAllElements();
	}
	
	/**
	 * With a non-null url, downloads the folder XML to <home path>/<user>.xml, parses it and
	 * installs a new tree; with a null url, only the lists are cleared.
	 */
	public void setServerURL(String url, String user, String pwd) throws Exception
  ////////////////////////////////////////////////////////////////////////////////
  {
  	host = url;
  	
  	if (host != null)
  	{
			if (user == null || user.trim().length() == 0)
			{
				String path = "/";
			}
  		try
  		{
  			String homePath = Env.homePath;
  			homePath = ((homePath == null)? "" : homePath).trim();
  			InputStream in = JRClient.getFoldersInputStream(frame, host);
  			String xmlFile = homePath+File.separatorChar+JRClient.getUser()+".xml";
  			FileOutputStream fout = new FileOutputStream(xmlFile);
  			byte[] buffer = new byte[1024];
  			int pos = 0;
  			while((pos = in.read(buffer)) > 0)
  				fout.write(buffer, 0, pos);
  			fout.flush();
  			fout.close();
  			JReportTreeNode userNode = getXmlResult(xmlFile);
  			DefaultTreeModel model = new DefaultTreeModel(userNode);
  			// A new JTree is built rather than swapping the model, so both listeners have to be
  			// attached again below.
  			tree = new JTree(model);
  			// The XML root stays hidden, and its children show as top-level nodes with expand
  			// handles.
  			tree.setRootVisible(false);
  			tree.setShowsRootHandles(true);
  			scrollPane.setViewportView(tree);
  			tree.addTreeSelectionListener(this);
  			tree.addTreeWillExpandListener(this);
  			// Returning here skips clear() below, so a successful load leaves the lists as they
  			// were.
  			return;
      }
      catch(Exception e)
      {
        e.printStackTrace();
        // On failure, host goes back to null and the label to the no-server text before the
        // exception is rethrown to the caller.
        host = null;
        lab.setText(JCliResource.getDlgText("Cli", "LblCatTree")+JCliResource.getDlgText("Cli", "NoneSever"));
        throw e;
      }
  	}
  	clear();
  }

	/**
	 * Forwards msg and type to every registered listener; with no listeners it does nothing.
	 */
	public void postError(String msg,short type)
  ////////////////////////////////////////////////////////////////////////////////
  {
  	if (listeners!=null)
  	{
  		int num=listeners.size();
  		for(int i=0;i<num;i++)
  		{
  			((CatPanelListener)listeners.elementAt(i)).errorOccurs(msg,type);	
  		}
  	}
  }
}
