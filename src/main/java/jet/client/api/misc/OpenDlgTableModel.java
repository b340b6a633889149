/*
 * Table model whose cells can never be edited, so the files table is read-only.
 */
package jet.client.api.misc;

import javax.swing.table.DefaultTableModel;

class OpenDlgTableModel extends DefaultTableModel
{
	public OpenDlgTableModel(Object[] columnNames, int rowCount)
	{
		super(columnNames, rowCount);
	}

	public boolean isCellEditable(int rowIndex, int columnIndex)
	{
		return false;
	}
}
