package jet.client.api.misc;

import javax.swing.table.DefaultTableModel;

class OpenDlgTableModel extends DefaultTableModel
{
	public OpenDlgTableModel(Object[] name, int cirtical)
	{
		super(name, cirtical);
	}

	/**
	 * No cell can be edited, so the table is only for viewing and selecting.
	 */
	public boolean isCellEditable(int rowIndex, int columnIndex)
	{
		return false;
	}
}
