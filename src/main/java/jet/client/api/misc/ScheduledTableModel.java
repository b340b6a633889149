/*
 * Read-only table model over a row-major Object[][] whose column names are the panel's ttls;
 * getColumnClass takes the class of the row 0 value, so it needs at least one row with non-null
 * values.
 */
package jet.client.api.misc;

import javax.swing.table.AbstractTableModel;

class ScheduledTableModel extends AbstractTableModel {

	final String[] names;
	Object[][] data;
	final CliScheduledListPanel outer;

	public int getRowCount() {
		return data.length;
	}

	ScheduledTableModel(CliScheduledListPanel outer, Object[][] Data) {
		super();
		this.outer = outer;
		names = outer.ttls;

		if (Data != null) {
			data = Data;
		} else {
			data = null;
		}
		CliScheduledListPanel.count++;
	}

	public int getColumnCount() {
		return names.length;
	}

	public String getColumnName(int columnIndex) {
		return names[columnIndex];

	}

	public boolean isCellEditable(int row, int col) {
		return false;
	}

	public Object getValueAt(int row, int col) {
		return data[row][col];
	}

	public void setValueAt(Object value, int row, int col) {
		data[row][col] = value;
	}

	public Class getColumnClass(int c) {
		return getValueAt(0, c).getClass();
	}

}
