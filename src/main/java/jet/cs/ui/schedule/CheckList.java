package jet.cs.ui.schedule;

import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

/**
 * <h2>The check list.</h2>
 * 
 */
public class CheckList extends JScrollPane implements MouseListener
{
	private DefaultTableModel tableModel =  new DefaultTableModel();
	private CheckListCellEditor cellEditor = new CheckListCellEditor(this);
	
	private JTable table = null;
	
	private CheckListSelectionListener selectionListener;
	
	/**
	 * The last row reported to the listener, or -1 for none. Pressing the same row again sends no
	 * new notice.
	 */
	private int selectedRow = -1;
	
	/**
	 * Returns the check list item.
	 */
	public Object getValue(int index)
	{
		if(table != null)
        {
	    		return table.getValueAt(index, 0);
        }
		return null;
	}
	
	/**
	 * Handles the mouse clicked event.
	 */
	public void mouseClicked(MouseEvent e)
	{
	}

	/**
	 * Handles the mouse pressed event.
	 */
	public void mousePressed(MouseEvent e)
	{
		// The listener is told only when the selection moves to a valid row.
		if(selectedRow != table.getSelectedRow())
		{
			selectedRow = table.getSelectedRow();
			if(selectedRow >= 0)
			{
				if(selectionListener != null)
				{
					selectionListener.checkListValueChanged(getValue(selectedRow));
				}
			}
		}
	}

	/**
	 * Returns the row count.
	 */
	public int getRowCount()
	{
		if(table != null)
		{
			return table.getRowCount();
		}
		
		// The constructor always creates the table, so -1 is returned only without one.
		return -1;
	}

	/**
	 * Constructor. An Array of CheckListItem
	 */
	public CheckList(CheckListItem[] items)
	{
		// A one-column table whose cells hold the CheckListItem objects themselves, so getValue
		// returns the item.
		Object[][] data = new Object[items.length][1];
		for(int i=0; i<items.length; i++)
		{
			data[i][0] = items[i];
		}
		
		table = new JTable(data, new String[]{""});
		// JTable built from arrays reports Object as the column class, so the renderer and editor
		// cover every cell.
		table.setDefaultRenderer(table.getColumnClass(0), new CheckListCellRender(this));
		table.setDefaultEditor(table.getColumnClass(0), cellEditor);
		table.setGridColor(table.getBackground());
		table.getTableHeader().setVisible(false);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// An empty item array leaves the selection at -1.
		if(table.getRowCount() > 0)
		{
			table.setRowSelectionInterval(0, 0);
		}
		selectedRow = table.getSelectedRow();
		table.addMouseListener(this);
		
		this.setViewportView(table);
		this.getViewport().setBackground(table.getBackground());
		if(this.getColumnHeader() != null)
		{
			this.getColumnHeader().setBackground(table.getBackground());
		}
	}

	/**
	 * Handles the mouse realeased event.
	 */
	public void mouseReleased(MouseEvent e)
	{
	}

	/**
	 * Add item listener to list.
	 */
	public void addCheckItemListener(ItemListener listener)
	{
		cellEditor.addItemListener(listener);
	}

	/**
	 * Handles the mouse entered event.
	 */
	public void mouseEntered(MouseEvent e)
	{
	}

	/**
	 * Handles the mouse exited event.
	 */
	public void mouseExited(MouseEvent e)
	{
	}

	/**
	 * Sets the selection listener of the list.
	 */
	public void addCheckListSelectionListener(CheckListSelectionListener listener)
	{
		// Only one listener is kept; a second call replaces the first.
		selectionListener = listener;
	}
}
