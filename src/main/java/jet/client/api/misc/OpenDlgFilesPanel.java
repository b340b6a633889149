/*
 * Lists one folder's entries in a read-only table with Name, Type, Last Modified and Description
 * columns, filtered by an OpenDlgNodeFilter. refreshFiles replaces the backing vector and rebuilds
 * the rows. getSelectedNode maps the selected row back to its NodeInfo by matching the name
 * column. Every mouse click on the table is forwarded with its click count to the registered
 * IOpenDirFilesClickListener objects. The filter must not be null, because refreshFiles calls
 * accept and toString on it.
 */
package jet.client.api.misc;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

import jet.client.api.NodeInfo;

public class OpenDlgFilesPanel extends JPanel
{
	private JLabel filesLabel = new JLabel("Files:");
	private JScrollPane scrollPane = new JScrollPane();

	JTable table = null;

	private String folderPath = null;
	private Vector nodes = null;
	private Frame frame = null;
	private String url = null;

	private OpenDlgTableModel tableModel = null;

	Vector clickListeners = new Vector();

	private OpenDlgNodeFilter nodeFilter = null;

	/**
	 * Checks catalog, report, folder and result in that order and uses the first match, or null if
	 * none matches; OpenDlgTableRender compares these labels to pick icons.
	 */
	private String getTypeName(NodeInfo inode)
	{
		if (inode.isCatalog())
		{
			return "Catalog";
		}
		else if (inode.isReport())
		{
			return "Report";
		}
		else if (inode.isDir())
		{
			return "Folder";
		}
		else if (inode.isResult())
		{
			return "Result";
		}
		return null;
	}

	public OpenDlgFilesPanel(Frame iframe, String iurl, Vector subNodes, String path, OpenDlgNodeFilter filter)
	{
		frame = iframe;
		url = iurl;
		nodes = subNodes;
		folderPath = path;
		nodeFilter = filter;
		jbInit();
	}

	/**
	 * Returns the first node whose name equals the selected row's name, or null when no row is
	 * selected or no node matches.
	 */
	public NodeInfo getSelectedNode()
	{
		if (table.getRowCount() > 0 && table.getSelectedRowCount() > 0)
		{
			String name = (String) table.getValueAt(table.getSelectedRow(), 0);
			NodeInfo node = null;
			for (int i = 0; i < nodes.size(); i++)
			{
				node = (NodeInfo) nodes.get(i);
				if (name != null && name.equals(node.getName()))
				{
					return node;
				}
			}
		}
		return null;
	}

	private void createTable()
	{

		tableModel = new OpenDlgTableModel(new String[]
		{
			"Name", "Type", "Last Modified", "Description"
		}, 0);
		table = new JTable(tableModel);
		table.setGridColor(Color.white);

		table.getColumnModel().getColumn(0).setCellRenderer(
			new OpenDlgTableRender());
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.addMouseListener(new java.awt.event.MouseListener()
		{
			public void mouseClicked(MouseEvent e)
			{
				String name = null, typename = null;
				if (e.getClickCount() == 2)
				{
					if ((e.getModifiers() & e.BUTTON1_MASK) != 0)
					{

						if (table != null && table.getRowCount() > 0)
						{
							name = (String) table.getValueAt(table
								.getSelectedRow(), 0);
							typename = (String) table.getValueAt(table
								.getSelectedRow(), 1);
						}
					}
				}
				// Every click, single or double, reaches the listeners along with its click count.
				for (int i = 0; i < clickListeners.size(); i++)
				{
					((IOpenDirFilesClickListener) clickListeners.get(i))
						.onClicke(e.getClickCount());
				}
			}

			public void mousePressed(MouseEvent e)
			{

			}

			public void mouseReleased(MouseEvent e)
			{

			}

			public void mouseEntered(MouseEvent e)
			{

			}

			public void mouseExited(MouseEvent e)
			{

			}
		});
		table.getTableHeader().setReorderingAllowed(false);
		// With auto-resize off, the preferred widths below are kept and the scroll pane scrolls
		// sideways.
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		table.getColumnModel().getColumn(0).setPreferredWidth(150);
		table.getColumnModel().getColumn(1).setPreferredWidth(40);
		table.getColumnModel().getColumn(2).setPreferredWidth(200);
		table.getColumnModel().getColumn(3).setPreferredWidth(100);
		scrollPane.setViewportView(table);
		// The viewport takes the table's background, so the empty area below the rows matches the
		// table.
		scrollPane.getViewport().setBackground(table.getBackground());
	}

	/**
	 * Reapplies the new filter to the entries already held.
	 */
	public void setFilter(OpenDlgNodeFilter filter)
	{
		nodeFilter = filter;
		refreshFiles(nodes);
	}

	public void addClickListener(IOpenDirFilesClickListener listener)
	{
		clickListeners.add(listener);
	}

	public void refreshFiles(Vector subNodes)
	{
		nodes = subNodes;
		int rCount = tableModel.getRowCount();
		// Removing row 0 rCount times empties the model.
		for (int i = 0; i < rCount; i++)
		{
			tableModel.removeRow(0);
		}
		if (subNodes != null)
		{
			NodeInfo node = null;
			for (int i = 0; i < subNodes.size(); i++)
			{
				node = (NodeInfo) subNodes.get(i);
				// Folders are always listed, whatever the filter says; the folder's own entry is not.
				if (!node.isSelf() && (isAccepted(node) || node.isDir()))
				{
					Object columns[] =
					{
						node.getName(),
						getTypeName(node),
						node.getLastModifiedTime(),
						node.getDescription()
					};
					tableModel.addRow(columns);
				}

			}
		}
		
		// The first row is preselected unless the filter's name is "Folder", ignoring case.
		if(table.getRowCount()>0)
		{
			if(!nodeFilter.toString().equalsIgnoreCase("Folder"))
			{
				table.setRowSelectionInterval(0, 0);
			}
		}
		table.updateUI();
	}

	/**
	 * The table must exist before refreshFiles fills it.
	 */
	private void jbInit()
	{
		this.setLayout(new BorderLayout());
		createTable();
		add(filesLabel, BorderLayout.NORTH);
		add(scrollPane);
		refreshFiles(nodes);
	}

	private boolean isAccepted(NodeInfo info)
	{
		return nodeFilter.accept(info);
	}
}
