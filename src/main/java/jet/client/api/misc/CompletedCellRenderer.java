package jet.client.api.misc;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders cells of the completed task list with the list's colours.
 */
class CompletedCellRenderer extends DefaultTableCellRenderer {

  final CliCompletedListPanel owner;

  CompletedCellRenderer(CliCompletedListPanel owner) {
    this.owner = owner;
  }

  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

    // A null cell value throws a NullPointerException here.
    this.setText(value.toString());

    /*	selected rows get the selection colours */
    if (isSelected) {
      setForeground(Color.black);
      // Same packed RGB selection colour that fillTable sets on the table.
      setBackground(new Color( -5846288));
    }

    else {
      setForeground(Color.black);
      setBackground(UIManager.getColor("info"));
    }

    return this;
  }

}
