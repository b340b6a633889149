/*
 * A modal dialog lets the user browse report folders on a server and pick a catalog within one.
 * Construction logs in, builds the folder tree and controls, preselects the given path and
 * catalog, then shows the dialog, which blocks until it is closed. Selecting a tree node fetches
 * that folder's entries, adds its sub-folders once, loads one more level below them, and refills
 * the catalog combo. OK joins the shown path and chosen catalog, and callers read the result
 * through getCatalog and isCancel.
 */
package jet.client.api.gui;

import guitools.toolkit.JDebug;

import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

import jet.JCliResource;
import jet.client.api.JRClient;
import jet.client.api.NodeInfo;
import jet.cs.ui.JRButton;
import jet.util.JHelp;

public class CliOpenCatDlg
  extends JDialog
  implements ActionListener, TreeSelectionListener, CatPanelListener
{
  private Frame frame;
  private String host;
  private String curPath = new String();
  /**
   * The combo box model is built over this vector, so items added to or removed from the combo
   * show in the vector and the reverse.
   */
  private Vector vCat = new Vector();
  private JScrollPane treeScroll = new JScrollPane();
  private JLabel labPath = new JLabel(curPath);
  JTree tree = null;
  private ResTreeNode rootNode = null;
  private JPanel pathPanel = new JPanel();
  private JLabel catLabel = new JLabel("Catalog:");
  private JComboBox catCombo = new JComboBox(vCat);
  private JRButton okButton;
  private JRButton cancelButton;
  private JRButton btnRefresh;
  private JRButton helpButton;

  /**
   * This is set true only when OK closes the dialog with a catalog chosen, so Cancel, closing the
   * window or a failed login all read as cancel.
   */
  private boolean ok = false;
  
  /**
   * This starts as the constructor's file name and is replaced with the joined path on OK.
   */
  private String catalog = null;
  private String selPath = null;
  /**
   * This stays null when there is no current user, and findPath then returns null for it.
   */
  private ResTreeNode myReportsNode = null;
  private ResTreeNode publicNode =null;
  private String currentUser = null;
  
  public CliOpenCatDlg(Frame frame, String host,
            String path,String fileName )
  {
      super(frame);

      this.frame=frame;
      this.host=host;
      
      this.catalog = fileName;
      this.curPath = path;
      // A non-blank current user is what makes createTree add the My Reports node.
      this.currentUser = JRClient.getCurrentUser(frame, this.host);

      // If login fails, no controls are built and the dialog is never shown, so isCancel reports
      // true.
      if ( createControls( frame ) )
      {
          try
          {
              // Errors from preselecting go to showError, which ends in the empty errorOccurs of
              // this class, so the dialog still opens.
              initControls( path, fileName );
          }
          catch ( Exception e )
          {
              showError( e );
          }

          show();
      }
  }

   /**
   * Handle action events.
   * @param e  the event to be handled
   */
  public void actionPerformed(ActionEvent e) {
    Object source = e.getSource();
    if (source == okButton) {
        // OK with no usable catalog item shows an error and leaves the dialog open.
        catalog=getCatalog();
        if ( catalog == null )
          {
              JOptionPane.showMessageDialog(frame, "Please select a catalog.", "Error", JOptionPane.ERROR_MESSAGE);
              return;
          }
          else
          {
              ok = true;
              dispose();
          }
    }
    else if (source == cancelButton) {
      dispose();
    }
    else if (source == btnRefresh) {
      try {
        // Refresh rebuilds the whole tree, discarding every fetched node, then reselects the
        // current path and the combo's catalog.
        createTree();
        initControls(curPath,(String) catCombo.getSelectedItem());
      }
      catch (Exception ex) {
          showError(ex);
      }
    }
    else if (source == helpButton) {
        JHelp.helpLink( 7 );
    }
  }

    /**
     * Enables the OK button only for an available, non-null path.
     * @param currentPath the newly selected path
     * @param available whether the path can be chosen
     */
    public void curPathChanged(String currentPath, boolean available) {
        // This is only called through the CatPanelListener interface and is not invoked anywhere
        // in this class.
        okButton.setEnabled( (currentPath != null) && available );
        selPath = currentPath;
    }

  private boolean createControls(Frame frame)
  {
    setResizable(false);
    setModal(true);

    try
      {
        // Login must succeed before the tree is built, because createTree already fetches sub-node
        // info from the server.
        JRClient.login( frame, host );
      }
      catch ( Exception e )
      {
          JDebug.WARNING(e);
          JOptionPane.showMessageDialog(frame, e, "Error", JOptionPane.ERROR_MESSAGE);
          return false;
      }

      Container dialogPane = (JPanel)getContentPane();

      // The layout is null, so every component below is placed by its absolute bounds.
      dialogPane.setLayout( null );

      setBounds( 200, 200, 340, 310 );

      JCliResource.readComponent( getClass(), "JrvwOpenDirDlg", frame );

      setTitle( JCliResource.getDlgText( "OpenCatInJRView", "Title" ) );

      treeScroll.setBounds(5,5,320,200);
      
      createTree();
      
      pathPanel.setLayout(null);
      pathPanel.setBounds(5,200,320,45);
      labPath.setBounds(5,5,310,20);
      catLabel.setBounds(5,25,100,20);
      catCombo.setBounds(105,25,210,20);
      pathPanel.add(labPath);
      pathPanel.add(catLabel);
      pathPanel.add(catCombo);
        
      okButton = new JRButton("OK");
      cancelButton = new JRButton("Cancel");
      btnRefresh = new JRButton("Refresh");
      helpButton = new JRButton("Help");
      okButton.setBounds(2, 250, 80, 22);
      cancelButton.setBounds(83, 250, 80, 22);
      btnRefresh.setBounds(164, 250, 80, 22);
      helpButton.setBounds(245, 250, 80, 22);
      okButton.addActionListener(this);
      cancelButton.addActionListener(this);
      btnRefresh.addActionListener(this);
      helpButton.addActionListener(this);

      dialogPane.add( treeScroll );
      dialogPane.add( pathPanel );
      dialogPane.add( okButton );
      dialogPane.add( cancelButton );
      dialogPane.add( btnRefresh );
      dialogPane.add( helpButton );

      return true;
  }

  /**
   * This fetches a node's entries at most once, because the expanded flag is set before the fetch,
   * so a failed fetch is not retried. Each directory entry other than the self entry becomes a
   * child node, built from the entry's name for both arguments.
   */
  private void expandNode(ResTreeNode node)
  {
    if(node==null)
        return;
    boolean hasExpanded=node.getHasExpanded();
        node.setHasExpanded(true);
    String tmpPath = node.getCurrentPath();
    if (!hasExpanded)
    {
      Vector vInfo = JRClient.getSubNodesInfo(frame, host, tmpPath);
        for (int i=0; i<vInfo.size(); ++i) {
        NodeInfo info = (NodeInfo) vInfo.get(i);
        if (info.isSelf()) {
          continue;
        }
        if (info.isDir()) {
          node.add(new ResTreeNode(info.getName(),info.getName()));
        }
      }
    }
   }

   /**
    * This searches depth-first and descends only into nodes whose path is a text prefix of aPath,
    * expanding them lazily on the way. It returns the first node whose path equals aPath, or null.
    */
   private TreePath findPath( ResTreeNode aNode, String aPath )
   {
        if ( aNode == null || aPath==null )
        {
            return null;
        }
        if( aPath.equals(aNode.getCurrentPath()) )
        {
            return new TreePath( aNode.getPath() );
        }
        else
        {
            if(aPath.startsWith(aNode.getCurrentPath()) )
            {
                if(!aNode.getHasExpanded())
                {
                    expandNode( aNode );
                    
                }
                int childCount = aNode.getChildCount();
                for ( int i = 0; i < childCount; i++ )
                {
                    ResTreeNode node = (ResTreeNode) aNode.getChildAt(i);

                    TreePath found = findPath(node, aPath);
                    if (found != null)
                    {
                        return found;
                    }
                }
            }
        }
        return null;
    }

    /**
     * This joins the shown path and the combo item, adding a slash only when neither side supplies
     * one, for example "/reports" and "sales.cat" give "/reports/sales.cat" and "/" gives
     * "/sales.cat". A null or blank item returns null.
     */
    public String getCatalog()
    {
        String curPath=labPath.getText();
        String catItem=(String)catCombo.getSelectedItem();
        if(catItem==null||catItem.trim().length()==0){
            return null;
        }
        String strPath=null;
        if((curPath.endsWith("/")||catItem.startsWith("/"))){
            strPath=curPath+catItem;
        }else{
            strPath=curPath+"/"+catItem;
        }
        return strPath;
    }
    
    /**
     * The selection listener is attached before the initial selection is set, so that selection
     * already runs valueChanged and loads its catalogs.
     */
    private void createTree(){
        rootNode = new ResTreeNode("Root",null);
        if(currentUser!=null&&!currentUser.trim().equals("")){
            myReportsNode=new ResTreeNode("My Reports","/USERFOLDERPATH/"+JRClient.getUser());
            rootNode.add(myReportsNode);            
        }else{
            myReportsNode=null;
        }
        publicNode= new ResTreeNode("Public Reports","/");
        rootNode.add(publicNode);
        tree = new JTree(rootNode);
        tree.setRootVisible(false);
        tree.setShowsRootHandles(true);
        tree.setCellRenderer(new ResTreeRenderer());
        treeScroll.setViewportView(tree);
       
        // Expanding or collapsing a node also selects it, so its folder's catalogs are loaded into
        // the combo.
        tree.addTreeExpansionListener(
            new TreeExpansionListener()
            {
              public void treeCollapsed(TreeExpansionEvent event)
              {
                if (tree != null)
                {
                  tree.setSelectionPath(event.getPath());
                }
              }

              public void treeExpanded(TreeExpansionEvent event)
              {
                if (tree != null)
                {
                  tree.setSelectionPath(event.getPath());
                }
              }
            }
        );
        tree.addTreeSelectionListener(this);
        if(currentUser!=null&&!currentUser.trim().equals("")){
            tree.setSelectionPath(new TreePath(myReportsNode.getPath()));
            tree.expandPath(new TreePath(myReportsNode.getPath()));
        }else{
            tree.setSelectionPath(new TreePath(publicNode.getPath()));
        }
            try{
            // The public root's first level is fetched up front, and any failure here is ignored.
            expandNode(this.publicNode);
            }catch(Exception ee){}
        
    }

    /**
     * Only the last path segment of the item is matched against the combo, for example
     * "/x/y/sales.cat" becomes "sales.cat".
     */
    private void initControls(String path, String item)
    {
        labPath.setText(path);
        labPath.setToolTipText(path);
        int idx = -1;
        if ( item != null )
        {
            idx = item.lastIndexOf("/");
            if(idx>=0){
                item=item.substring(idx+1);
            }
        }

        // Selecting the path runs valueChanged, which refills vCat, so the lookup below searches
        // the catalogs of the newly selected folder.
        setSelectedPath( path );
        idx=vCat.indexOf(item);
        if(idx>=0){
            catCombo.setSelectedIndex(idx);
        }else{
            // A catalog that is not listed is appended, and the first entry is then selected.
            vCat.addElement(item);
            catCombo.setSelectedIndex(0);
        }
        catCombo.updateUI();
    }
    private void setSelectedPath( String path )
    {
        TreePath selPath = null;
        if ( rootNode != null )
        {
            // My Reports is searched before Public Reports, so a path under both resolves to My
            // Reports.
            selPath=findPath(myReportsNode,path);
            if(selPath==null)
                selPath=findPath(publicNode,path);
            if ( selPath != null )
            {
                tree.setSelectionPath( selPath );
                tree.setSelectionPath( selPath );
            }
        }
    }
    /**
     * The message is the CLI_ERR_8 text plus the exception's class name, followed by the CLI_ERR_9
     * text only when the exception has a non-empty message.
     */
    private void showError(Exception e)
    {
        JDebug.WARNING( e );
        String strMsg = JCliResource.getMessage( "CLI_ERR_8" ) + " -- " + e.getClass().getName();
        String strErr = e.getMessage();
        if ( strErr != null && !strErr.equals("") )
        {
            strErr = JCliResource.getMessage( "CLI_ERR_9", strErr );
            strMsg += " " + strErr;
        }

        errorOccurs( strMsg, CatPanelListener.E_TYPE_LOG );
    }

    /**
     * Every selection fetches the folder's entries again to refresh the catalog list, but
     * sub-folders are added only on the first visit. Each child then has one more level loaded by
     * expandNode, and any failure is shown in a message box.
     */
    public void valueChanged(TreeSelectionEvent event) {
        //if this path has not been expaned then add the sub-nodes to it
        try{
            ResTreeNode node=null;
            if(tree.getSelectionPath()!=null)
                node = (ResTreeNode) tree.getSelectionPath().getLastPathComponent();
            if(node==null)
               return; 
            boolean hasExpanded=node.getHasExpanded();
            node.setHasExpanded(true);
            curPath=node.getCurrentPath();
            labPath.setText(curPath);
            labPath.setToolTipText(curPath);

            Vector vInfo = JRClient.getSubNodesInfo(frame, host, curPath);
            updateCatalogs( vInfo );

            if(!hasExpanded)
            {
                for (int i=0; i<vInfo.size(); ++i) {
                    NodeInfo info = (NodeInfo) vInfo.get(i);
                    if (info.isSelf()) {
                        continue;
                    }
                    if (info.isDir()) {
                        node.add(new ResTreeNode(info.getName(),info.getName()));
                    }
                }
            }
            int nNodeCount = node.getChildCount();
            for ( int i = 0; i < nNodeCount; i++ )
            {
                ResTreeNode aTmpNode = (ResTreeNode) node.getChildAt(i);
                expandNode( aTmpNode );
            }

            tree.validate();
        }catch(Exception ee){
            JDebug.WARNING( ee );
            JOptionPane.showMessageDialog( frame, ee.getMessage(), "Error", JOptionPane.ERROR_MESSAGE );
        }
    }

    /**
     * Only entries marked as catalogs are added to the combo; clearing the combo also empties
     * vCat, because the two share their contents.
     */
    private void updateCatalogs( Vector vInfo )
    {
        catCombo.removeAllItems();
        vCat.removeAllElements();
        if ( vInfo != null )
        {
            int cnt = vInfo.size();
            Object[][] rows = new Object[cnt][4];
            for ( int i = 0; i < cnt; i++ )
            {
                NodeInfo info = (NodeInfo) vInfo.get( i );
                if ( info.isCatalog() )
                {
                    catCombo.addItem(info.getName() );
                }
            }
            
        }
        
        catCombo.validate();
        catCombo.updateUI();
        // The vCat size reflects what was just added through the combo, so an empty folder leaves
        // nothing selected.
        if(vCat.size()>0){
            catCombo.setSelectedIndex(0);
        }
    }

    public void errorOccurs(String message, short nType) {
        
    }
    /**
     *@return the cancel
     */
    public boolean isCancel() {
        return !ok;
    }
}
