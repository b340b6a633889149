/*
 * Shows a server's folder tree and lets the user browse and act on its resources. setServerURL
 * downloads the folder list into an XML file under the home path, builds the tree from it and
 * selects a folder. refreshList then reads that folder's children into nodes and its catalogs into
 * the combo, and showContent draws nodes as table rows or big icons. Mouse handlers and the popup
 * menu pick the target through menuOnTree, currentPath and the table or icon selection, call
 * JRClient and then refresh. The indices of nodes, table rows and icons must stay aligned.
 */
package jet.client.api.misc;

import guitools.MsgBox;
import guitools.toolkit.JDebug;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import jet.Env;
import jet.client.api.APIUtil;
import jet.client.api.JRClient;
import jet.client.api.JRResponseException;
import jet.client.api.NodeInfo;
import jet.client.api.TimeoutException;
import jet.client.api.gui.DeploymentDialog;
import jet.client.api.gui.JRClientGUI;
import jet.client.ui.MainFrame;
import jet.cs.CSUtil;
import jet.cs.ParamCanceledException;

/**
 * The Explorer tab of MainFrame: the server's folder tree on the left, the content of the
 * selected folder on the right, the catalog combo of that folder, and the popup actions on the
 * selected resource.
 */
public class ExplorerTree
{
    /**
     * Header of the table view; each row built in showContent fills these four cells in the same
     * order.
     */
    static final String[] COLUMNS = {"Name", "Type", "Description", "Last Modified"};

    /** Catalogs of the current folder; the combo shows a copy, so clearing vCat keeps it. */
    public Vector vCat = new Vector();
    /**
     * Starts on a model over vCat itself; refreshList swaps in a model over a clone on every
     * listing.
     */
    public JComboBox catBox = new JComboBox(new DefaultComboBoxModel(vCat));
    /** Set before a reload, so the new tree selects the path shown before. */
    public boolean isRefresh = false;
    /** Server URL the folder tree was last read from. */
    public String initPathofFolderFiles = null;

    /**
     * Parent of every dialog and message; when it is a MainFrame it also owns the path label.
     */
    Frame frame;
    String serverUrl;
    JTree tree = new JTree(new Object[0]);
    JTable currentTable = new JTable();
    JScrollPane scrollpane = new JScrollPane();
    JScrollPane treejsp = new JScrollPane();
    /**
     * Folder whose content is listed and that the actions are relative to; null until a folder is
     * chosen, which keeps the popup closed.
     */
    String currentPath = null;
    boolean errorShown = false;

    /**
     * 0 shows nodes as a table, 1 as big icons; any other value also takes the icon branch of
     * showContent.
     */
    int viewMode = 0;
    /**
     * NodeInfo children of currentPath without the folder's own entry; a table row or icon index
     * is an index into this vector.
     */
    Vector nodes = new Vector();
    /**
     * CustomLabel per entry of nodes, same order, filled only in icon mode.
     */
    Vector icons = new Vector();
    /**
     * Index of the selected icon in icons and nodes, or -1 for none.
     */
    int selectedIcon = -1;
    /**
     * True while the menu was opened from the tree, so actions target currentPath instead of a
     * content item; every press or click on the content resets it.
     */
    boolean menuOnTree = false;
    JPopupMenu menu = new JPopupMenu();
    /**
     * The Run, Schedule and Advanced Run items, kept so popup can enable them only for a report.
     */
    JMenuItem[] reportItems;

    public ExplorerTree(Frame frame, String serverUrl)
    {
        this.frame = frame;
        this.serverUrl = serverUrl;
        treejsp.setViewportView(tree);
        scrollpane.setViewportView(currentTable);
        // Menu order follows the order of the addItem calls below.
        reportItems = new JMenuItem[] {
            addItem("Run", new ExplorerTree$7(this)),
            addItem("Schedule", new ExplorerTree$8(this)),
            addItem("Advanced Run", new ExplorerTree$9(this))};
        menu.addSeparator();
        addItem("Delete", new ExplorerTree$10(this));
        addItem("Rename", new ExplorerTree$11(this));
        addItem("Copy", new ExplorerTree$12(this));
        menu.addSeparator();
        addItem("Properties", new DialogAction(this, 0));
        addItem("Versions", new DialogAction(this, 1));
        addItem("Import", new DialogAction(this, 2));
        addItem("Deploy", new DialogAction(this, 3));
        menu.addSeparator();
        addItem("Refresh", new ExplorerTree$13(this));
        addItem("Details", new ExplorerTree$3(this));
        addItem("Icons", new ExplorerTree$14(this));
    }

    private JMenuItem addItem(String text, ActionListener l)
    {
        JMenuItem item = new JMenuItem(text);
        item.addActionListener(l);
        menu.add(item);
        return item;
    }

    /**
     * Opens the properties (0), versions (1), import (2) or deploy (3) dialog on the selection.
     */
    static class DialogAction implements ActionListener
    {
        final ExplorerTree owner;
        final int which;

        DialogAction(ExplorerTree et, int which)
        {
            this.owner = et;
            this.which = which;
        }

        public void actionPerformed(ActionEvent e)
        {
            if (which == 0)
                owner.doProperties();
            else if (which == 1)
                owner.doVersions();
            else if (which == 2)
                new ImportPathDlg(owner.frame, owner.serverUrl, owner.selectedFolder(), true, "Folder");
            else
                new DeploymentDialog(owner.frame, owner.serverUrl, owner.selectedFolder()).show();
            // Properties, import and deploy can change the folder, so they reload it; viewing
            // versions does not.
            if (which != 1)
                owner.doRefresh();
        }
    }

    public Component getTreejsp()
    {
        return treejsp;
    }

    public Component getExplorerTable()
    {
        return scrollpane;
    }

    /**
     * Reads the folder tree of the server into <home>/<user>.xml and shows it; a null url
     * empties the tab.
     */
    public void setServerURL(Frame f, String url) throws IOException
    {
        serverUrl = url;
        initPathofFolderFiles = url;
        // isRefresh is consumed here, so only the first reload after it is set restores the old
        // selection.
        String keep = isRefresh ? currentPath : null;
        isRefresh = false;
        nodes = new Vector();
        // With no server the tab shows an empty tree and table; currentPath is left as it was.
        if (url == null) {
            tree = new JTree(new Object[0]);
            treejsp.setViewportView(tree);
            showContent();
            return;
        }
        String xmlFile = Env.homePath.trim() + File.separatorChar + JRClient.getUser() + ".xml";
        try {
            // The whole stream is copied into <home>/<user>.xml before parsing, replacing any
            // earlier copy.
            InputStream in = JRClient.getFoldersInputStream(frame, url);
            FileOutputStream out = new FileOutputStream(xmlFile);
            out.write(CSUtil.readAll(in));
            out.close();
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e.getMessage());
        }
        catXmlReader reader = new catXmlReader(frame, xmlFile);
        reader.ReaderFile();
        // A file that parses to no nodes is treated as a failed read.
        if (reader.tree.isEmpty())
            throw new IOException("Cannot read the folder tree of " + url);
        // The listeners are attached to each new JTree, since a fresh tree is built on every load.
        tree = new JTree(new DefaultTreeModel(reader.sortTreeNodes()));
        tree.setCellRenderer(new JReportTreeCellRenderer());
        tree.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tree.addTreeSelectionListener(new ExplorerTree$5(this));
        tree.addMouseListener(new ExplorerTree$4(this));
        treejsp.setViewportView(tree);
        // Cleared so no path from the old tree stays current; the selection made next sets the
        // folder again.
        currentPath = null;
        // When the kept path is gone, or this is not a refresh, the first row is selected instead.
        if (keep == null || !restoreSelection(keep))
            tree.setSelectionRow(0);
    }

    /**
     * Selects the folder with that path in the tree; false when there is none.
     */
    boolean restoreSelection(String path)
    {
        // The empty tree built from an empty array has no JReportTreeNode root, so nothing can
        // match there.
        if (path == null || !(tree.getModel().getRoot() instanceof JReportTreeNode))
            return false;
        JReportTreeNode root = (JReportTreeNode)tree.getModel().getRoot();
        // Preorder walk; the first node whose ID equals path wins, so with duplicate IDs the one
        // nearest the top is chosen.
        for (Enumeration en = root.preorderEnumeration(); en.hasMoreElements();) {
            JReportTreeNode node = (JReportTreeNode)en.nextElement();
            if (path.equals(node.getNodeID())) {
                TreePath tp = new TreePath(node.getPath());
                tree.setSelectionPath(tp);
                tree.scrollPathToVisible(tp);
                return true;
            }
        }
        return false;
    }

    /**
     * Empties the content pane and the path label; currentPath stays for restoreSelection.
     */
    void clearPath()
    {
        nodes = new Vector();
        showContent();
        if (frame instanceof MainFrame)
            ((MainFrame)frame).setPathLabel("");
    }

    JReportTreeNode getCurrNode(Object source)
    {
        // source must be a JTree, or the cast throws; a selection of another node type gives null.
        Object o = ((JTree)source).getLastSelectedPathComponent();
        return o instanceof JReportTreeNode ? (JReportTreeNode)o : null;
    }

    /**
     * Lists currentPath into the content pane and its catalogs into the combo, which keeps
     * the chosen catalog while the folder lists it.
     */
    void refreshList() throws MalformedURLException, IOException, JRResponseException,
        TimeoutException
    {
        nodes = new Vector();
        vCat.removeAllElements();
        if (serverUrl != null && currentPath != null) {
            Vector v = JRClient.getSubNodesInfo(frame, serverUrl, currentPath);
            for (int i = 0; i < v.size(); i++) {
                NodeInfo ni = (NodeInfo)v.elementAt(i);
                // The listing includes the folder itself, which is not shown as content.
                if (ni.isSelf())
                    continue;
                nodes.addElement(ni);
                if (ni.isCatalog())
                    vCat.addElement(APIUtil.addURLPath(currentPath, ni.getName()));
            }
        }
        // Read before setModel, because the new model has its own selection.
        Object cat = catBox.getSelectedItem();
        catBox.setModel(new DefaultComboBoxModel((Vector)vCat.clone()));
        // A catalog still listed stays chosen; otherwise the new model keeps its default, the
        // first catalog, or null when the folder has none.
        if (vCat.contains(cat))
            catBox.setSelectedItem(cat);
        showContent();
    }

    static String typeOf(NodeInfo ni)
    {
        // Checked in this order, so a node that is both a folder and something else counts as a
        // folder; anything matching none is a Resource.
        if (ni.isDir())
            return "Folder";
        if (ni.isReport())
            return "Report";
        if (ni.isCatalog())
            return "Catalog";
        return ni.isResult() ? "Result" : "Resource";
    }

    /**
     * Shows nodes as a table (view mode 0) or as big icons (view mode 1).
     */
    void showContent()
    {
        // The icons are rebuilt below, so an old icon index would point at the wrong entry.
        selectedIcon = -1;
        icons.removeAllElements();
        if (viewMode == 0) {
            // Rows follow nodes in order with no sorter, so a table row index equals the nodes
            // index.
            Object[][] rows = new Object[nodes.size()][];
            for (int i = 0; i < rows.length; i++) {
                NodeInfo ni = (NodeInfo)nodes.elementAt(i);
                rows[i] = new Object[] {ni.getName(), typeOf(ni), ni.getDescription(),
                    ni.getLastModifiedTime()};
            }
            currentTable = new JTable(new CustomModel(rows, COLUMNS));
            currentTable.getColumnModel().getColumn(0).setCellRenderer(new NameRenderer());
            currentTable.addMouseListener(new ExplorerTree$6(this));
            scrollpane.setViewportView(currentTable);
            return;
        }
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 10));
        panel.setBackground(java.awt.Color.white);
        String images = Env.homePath.trim() + "images" + File.separatorChar;
        for (int i = 0; i < nodes.size(); i++) {
            NodeInfo ni = (NodeInfo)nodes.elementAt(i);
            String t = typeOf(ni);
            // Types other than Report, Result and Catalog, including Resource, get the folder
            // image.
            String img = "Report".equals(t) ? "file_report.gif" : "Result".equals(t)
                ? "file_16_resule.gif" : "Catalog".equals(t) ? "file_16_catalog.gif" : "folder.gif";
            CustomLabel label = new CustomLabel(ni.getName(), new ImageIcon(images + img));
            label.setStyle(CustomLabel.BIGICON);
            label.setDefault();
            label.addMouseListener(new ExplorerTree$6(this));
            icons.addElement(label);
            panel.add(label);
        }
        scrollpane.setViewportView(panel);
    }

    void setViewMode(int mode)
    {
        viewMode = mode;
        showContent();
    }

    /**
     * Indices in nodes of the selected content items.
     */
    int[] getSelectedRows()
    {
        if (viewMode == 0)
            return currentTable.getSelectedRows();
        // Icon mode allows at most one selected entry.
        return selectedIcon < 0 ? new int[0] : new int[] {selectedIcon};
    }

    /**
     * The content item the actions work on, or null when the folder itself is meant.
     */
    NodeInfo getSelectedNode()
    {
        int[] rows = getSelectedRows();
        // With several rows selected only the first is returned.
        return menuOnTree || rows.length == 0 ? null : (NodeInfo)nodes.elementAt(rows[0]);
    }

    String selectedPath()
    {
        NodeInfo ni = getSelectedNode();
        // For example currentPath /a with report r selected gives /a/r; with nothing selected it
        // is /a itself.
        return ni == null ? currentPath : APIUtil.addURLPath(currentPath, ni.getName());
    }

    String selectedFolder()
    {
        NodeInfo ni = getSelectedNode();
        // Unlike selectedPath, a selected file falls back to the folder holding it, so import and
        // deploy always get a folder: report r in /a gives /a, subfolder f gives /a/f.
        return ni != null && ni.isDir() ? APIUtil.addURLPath(currentPath, ni.getName())
            : currentPath;
    }

    void showMenu(int x, int y, int row)
    {
        // Makes getSelectedNode return null, so the menu acts on the selected folder, not on a
        // content item.
        menuOnTree = true;
        popup(tree, x, y);
    }

    private void popup(Component c, int x, int y)
    {
        // No folder is shown yet, so there is nothing for the menu to act on.
        if (currentPath == null)
            return;
        NodeInfo ni = getSelectedNode();
        for (int i = 0; i < reportItems.length; i++)
            reportItems[i].setEnabled(ni != null && ni.isReport());
        menu.show(c, x, y);
    }

    /**
     * Selects the item under the mouse; a double click opens a folder or runs a report.
     */
    void ET_mouseClicked(MouseEvent e)
    {
        select(e);
        NodeInfo ni = getSelectedNode();
        if (e.getClickCount() != 2 || ni == null)
            return;
        if (ni.isDir())
            restoreSelection(APIUtil.addURLPath(currentPath, ni.getName()));
        else if (ni.isReport())
            doRun();
    }

    /**
     * AWT reports the popup trigger on press on some platforms and on release on others, so both
     * handlers check it.
     */
    void ET_mousePressed(MouseEvent e)
    {
        select(e);
        if (e.isPopupTrigger())
            popup(e.getComponent(), e.getX(), e.getY());
    }

    void ET_mouseReleased(MouseEvent e)
    {
        // No select here, because the press before this release already did it.
        if (e.isPopupTrigger())
            popup(e.getComponent(), e.getX(), e.getY());
    }

    private void select(MouseEvent e)
    {
        menuOnTree = false;
        if (e.getSource() == currentTable) {
            int row = currentTable.rowAtPoint(e.getPoint());
            if (row < 0)
                currentTable.clearSelection();
            else if (!currentTable.isRowSelected(row))
                currentTable.setRowSelectionInterval(row, row);
            return;
        }
        // All icons are reset first so at most one looks selected; a source not in icons, such as
        // the panel itself, gives -1 and no selection.
        for (int i = 0; i < icons.size(); i++)
            ((CustomLabel)icons.elementAt(i)).setDefault();
        selectedIcon = icons.indexOf(e.getSource());
        if (selectedIcon >= 0)
            ((CustomLabel)e.getSource()).setSelected();
    }

    /**
     * The report URL of the selected report with the catalog chosen in the combo, or null
     * after telling the user that no report is selected.
     */
    String getReportURL()
    {
        NodeInfo ni = getSelectedNode();
        if (serverUrl == null || ni == null || !ni.isReport()) {
            MsgBox.promptError(frame, "Please select a report.");
            return null;
        }
        Object cat = catBox.getSelectedItem();
        // Without a chosen catalog the full path of the report is sent with an empty catalog; with
        // one, only the report's name goes with the catalog path.
        if (cat == null)
            return APIUtil.makeReportURL(serverUrl, "", selectedPath());
        return APIUtil.makeReportURL(serverUrl, (String)cat, ni.getName());
    }

    void doRun()
    {
        String url = getReportURL();
        if (url == null)
            return;
        try {
            JRClientGUI.view(frame, url, null, "Report - " + selectedPath());
        } catch (ParamCanceledException ex) {
        } catch (Exception ex) {
            showError(ex);
        }
    }

    void doSchedule()
    {
        String url = getReportURL();
        if (url != null)
            JRClientGUI.getNewScheduledDlgForReport(frame, url, "Schedule - " + selectedPath()).show();
    }

    public void doAdvRun()
    {
        // Called only for its check and message; the URL itself is not used.
        if (getReportURL() == null)
            return;
        Object cat = catBox.getSelectedItem();
        new AdvanceRunDlg(frame, serverUrl, selectedPath(), cat == null ? "" : (String)cat,
            "Advanced Run - " + selectedPath()).show();
    }

    void doDelete()
    {
        String path = selectedPath();
        // The root folder is never offered for deletion.
        if (path == null || "/".equals(path))
            return;
        if (JOptionPane.showConfirmDialog(frame, "Delete " + path + "?", "Confirm",
                JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
            new ExplorerTree$2(this, getSelectedNode() == null ? 1 : 0).actionPerformed(null);
    }

    /**
     * Deletes the selected content items, or the selected folder when the menu came from the
     * tree.
     */
    void deleteSelectedItems()
    {
        Vector paths = new Vector();
        int[] rows = getSelectedRows();
        // Same rule as getSelectedNode, but here every selected row is collected, not only the
        // first.
        if (menuOnTree || rows.length == 0)
            paths.addElement(currentPath);
        else
            for (int i = 0; i < rows.length; i++)
                paths.addElement(APIUtil.addURLPath(currentPath,
                    ((NodeInfo)nodes.elementAt(rows[i])).getName()));
        try {
            // Stops at the first failure; items deleted before it stay deleted.
            for (int i = 0; i < paths.size(); i++)
                JRClient.deleteNode(frame, serverUrl, (String)paths.elementAt(i));
        } catch (Exception ex) {
            showError(ex);
        }
    }

    /**
     * Mode 0 reloads the folder shown; mode 1 (a folder deleted) reloads the tree at the parent.
     */
    void afterDelete(int mode)
    {
        // Example: /a/b becomes /a, /a becomes / since the slash is at index 0; a path without a
        // slash is left unchanged.
        if (mode == 1 && currentPath != null && currentPath.lastIndexOf('/') >= 0) {
            int i = currentPath.lastIndexOf('/');
            currentPath = i == 0 ? "/" : currentPath.substring(0, i);
        }
        doRefresh();
    }

    void doRename()
    {
        String path = selectedPath();
        String name = askName();
        if (name == null || path == null)
            return;
        try {
            JRClient.renameNode(frame, serverUrl, path, name);
            // A renamed folder changes currentPath to its new path, for example /a/old renamed to
            // new gives the path of new under /a/, so the refresh finds it again.
            if (getSelectedNode() == null)
                currentPath = APIUtil.addURLPath(path.substring(0, path.lastIndexOf('/') + 1),
                    name);
        } catch (Exception ex) {
            showError(ex);
        }
        // Runs after a failure too, so the view matches the server either way.
        doRefresh();
    }

    /**
     * Copies the selected item to the name typed, in the same folder.
     */
    void doCopy()
    {
        String path = selectedPath();
        String name = askName();
        if (name == null || path == null)
            return;
        // Keeps the trailing slash: /a/r gives /a/, and the copy goes to /a/ followed by the name.
        String folder = path.substring(0, path.lastIndexOf('/') + 1);
        try {
            JRClient.copyNode(frame, serverUrl, path, folder + name);
        } catch (Exception ex) {
            showError(ex);
        }
        doRefresh();
    }

    private String askName()
    {
        // frame must be a JFrame, or this cast throws.
        String name = new InputFileDialog((JFrame)frame, true, null).getFileName();
        // Cancel or a blank entry returns null without a message; the name is checked and returned
        // trimmed.
        if (name == null || name.trim().length() == 0)
            return null;
        if (!CSUtil.isValidNodeName(name.trim())) {
            MsgBox.promptError(frame, "Invalid name: " + name);
            return null;
        }
        return name.trim();
    }

    void doRefresh()
    {
        new ExplorerTree$1(this).actionPerformed(null);
    }

    void doProperties()
    {
        NodeInfo ni = getSelectedNode();
        String path = selectedPath();
        Hashtable ht = new Hashtable();
        ht.put(CSUtil.TAG_REPORT, path);
        try {
            new PropertiesDlg(frame, serverUrl, JRClient.getNodeProperties(frame, serverUrl, path),
                ni == null ? "" : ni.getLastModifiedTime(), true, ni == null ? "Folder" : typeOf(ni), ht);
        } catch (Exception ex) {
            showError(ex);
        }
        doRefresh();
    }

    void doVersions()
    {
        NodeInfo ni = getSelectedNode();
        // Folders have no versions; every other node opens the versions dialog relative to
        // currentPath.
        if (ni == null || ni.isDir())
            MsgBox.promptError(frame, "Please select a report, catalog or result.");
        else
            new VersionsDlg(frame, serverUrl, ni.getName(), currentPath, ni.getName(), typeOf(ni));
    }

    private void showError(Exception ex)
    {
        // Logged first, then shown to the user with the frame as parent.
        JDebug.WARNING(ex);
        MsgBox.promptError(frame, ex);
    }
}
