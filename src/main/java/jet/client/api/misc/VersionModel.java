/*
 * Backs a read-only JTable with the caller's own 2D array and column names, without copying them.
 * A null data array gives zero rows.
 */
package jet.client.api.misc;

import javax.swing.table.AbstractTableModel;

class VersionModel
		extends AbstractTableModel {
	
	private Object data[][];
	private String names[];
	private String type;
	
	public int getRowCount() {
		if (data == null) {
			return 0;
		} else {
			return data.length;
		}
	}
	
	public VersionModel(Object data[][], String names[], String type) {
		this.data = data;
		this.names = names;
		this.type = type;
	}
	
	public int getColumnCount() {
		return names.length;
	}
	
	public String getColumnName(int column) {
		return names[column];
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
	
	/**
	 * Takes the column type from row 0, so the table needs at least one row, and that row needs a
	 * non-null value in every column.
	 */
	public Class getColumnClass(int c) {
		return getValueAt(0, c).getClass();
	}
	
}
