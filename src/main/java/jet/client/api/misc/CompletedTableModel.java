/*
 * Read-only table model over the row array built by CliCompletedListPanel.setValues. Its 15
 * headers are mostly resource texts plus the literals "ID" and "Parameters Values". They must stay
 * in the same order as the cells setValues fills, because the panel finds columns by header text
 * and reads cells by index.
 */
package jet.client.api.misc;

import javax.swing.table.AbstractTableModel;

import jet.JCliResource;

/**
 * Read-only table model of the completed task list.
 */
class CompletedTableModel
  extends AbstractTableModel {

  final String names[];
  Object[][] data;

  final CliCompletedListPanel owner;

  public int getRowCount() {
    return data.length;
  }

  CompletedTableModel(CliCompletedListPanel owner, Object[][] dat) {
    this.owner = owner;

    // The headers at indexes 13 and 14 are literals because the panel matches them against "ID"
    // and "Parameters Values" directly.
    names = new String[]{
           JCliResource.getMessage("CS_MSG_3"), JCliResource.getMessage("CS_MSG_236"),
           JCliResource.getMessage("CS_MSG_9"), JCliResource.getMessage("CS_MSG_10"),
           JCliResource.getMessage("CS_MSG_2"), JCliResource.getMessage("CS_MSG_1"),
           JCliResource.getMessage("CS_MSG_13"), JCliResource.getMessage("CS_MSG_14"),
           JCliResource.getMessage("CS_MSG_6"), JCliResource.getMessage("CS_MSG_7"),
           JCliResource.getMessage("CS_MSG_8"), JCliResource.getMessage("CS_MSG_15"),
           JCliResource.getMessage("CS_MSG_5"),"ID","Parameters Values"};

    if (dat != null) {
      this.data = dat;
    }

    else {
      this.data = null;
    }

  }

  public int getColumnCount() {
    return names.length;
  }

  public String getColumnName(int column) {
    return names[column];
  }

  public boolean isCellEditable(int rowIndex, int columnIndex) {
    return false;
  }

  public Object getValueAt(int row, int col) {
    return data[row][col];
  }

  public void setValueAt(Object value, int row, int col) {
    data[row][col] = value;
  }

  /**
   * Takes each column's class from row 0, for example Date for column 2, so the model needs at
   * least one row with non-null cells.
   */
  public Class getColumnClass(int c) {
    return getValueAt(0, c).getClass();
  }

}
