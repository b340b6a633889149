/*
 * A read-only table model over row and column arrays: no cell reports itself editable, and each
 * column's class is taken from its value in the first row.
 */
package jet.client.api.misc;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

class CustomModel extends DefaultTableModel {		
		public  static final int TABLE_NAME = 0;
	    public  static final int TABLE_TYPE = 1;
	    public  static final int TABLE_DESCRIPTION = 2;
	    public  static final int TABLE_LAST_MODIFIED = 3;
	    public CustomModel(Object[][] rowData, Object[] columnData) {
		   super(rowData, columnData);
	   	    }

	    public boolean isCellEditable(int rowindex, int colindex) {
		  return false;
	    }
	    public void setValueAt(Object aValue, int row, int column) {
	    	Vector rowVector = (Vector)dataVector.get(row);
	        Object prevValue = rowVector.get(column);
	        Object tmp = aValue;
	    }
	    public Class getColumnClass(int columnIndex) {
	    	// Needs at least one row and a non-null value in this column of row 0; otherwise the
	    	// lookup throws.
	    	return ((Vector)dataVector.elementAt(0)).elementAt(columnIndex).getClass();
	    }
    } // End of class CustomModel
