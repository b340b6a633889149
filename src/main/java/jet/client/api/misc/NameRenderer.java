/*
 * Renders a table cell as a label showing the row's name, with an icon chosen by the row's type.
 * The cell value passed in is ignored. Instead it reads column 0 for the name and column 1 for the
 * type, so it suits only tables laid out that way. Each call builds a new JLabel and ImageIcon and
 * keeps the latest arguments in fields, which clearMemory sets to null.
 */
package jet.client.api.misc;

import java.awt.Component;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import jet.Env;

class NameRenderer implements TableCellRenderer
{

  public Component getTableCellRendererComponent(JTable jtable, Object cellValue, boolean selected, boolean focused, int row, int column)
  {
    table = jtable;
    value = cellValue;
    isSelected = selected;
    hasFocus = focused;
    // A null cell becomes the text "null", because String.valueOf turns null into that word.
    String nameText = String.valueOf(table.getValueAt(row, 0)).trim();
    name = nameText;
    String type = String.valueOf(jtable.getValueAt(row, 1)).trim();
    // No separator is added after homePath. For example, "/app/" gives "/app/images/folder.gif",
    // while "/app" would give "/appimages/folder.gif".
    String homePath = Env.homePath == null ? "" : Env.homePath.trim();
    char separator = File.separatorChar;
    String reportIcon = (new StringBuffer()).append(homePath).append("images").append(separator).append("file_report.gif").toString();
    String resultIcon = (new StringBuffer()).append(homePath).append("images").append(separator).append("file_16_resule.gif").toString();
    String catalogIcon = (new StringBuffer()).append(homePath).append("images").append(separator).append("file_16_catalog.gif").toString();
    String folderIcon = (new StringBuffer()).append(homePath).append("images").append(separator).append("folder.gif").toString();
    // Any type other than Report, Result or Catalog, including an empty or null cell, gets the
    // folder icon.
    if(type.equals("Report"))
      icon = new ImageIcon(reportIcon);
    else
    if(type.equals("Result"))
      icon = new ImageIcon(resultIcon);
    else
    if(type.equals("Catalog"))
      icon = new ImageIcon(catalogIcon);
    else
      icon = new ImageIcon(folderIcon);
    label = new JLabel(nameText, icon, JLabel.LEFT);
    label.setOpaque(true);
    // Selected rows take the table's selection colours, and other rows take its normal colours.
    // setOpaque above makes the background visible.
    if(isSelected)
    {
      label.setForeground(jtable.getSelectionForeground());
      label.setBackground(jtable.getSelectionBackground());
    } else
    {
      label.setForeground(jtable.getForeground());
      label.setBackground(jtable.getBackground());
    }
    return label;
  }

  public void clearMemory()
  {
    label = null;
    icon = null;
    name = null;
    table = null;
    value = null;
  }

  JLabel label;
  ImageIcon icon;
  String name;
  JTable table;
  Object value;
  boolean isSelected;
  boolean hasFocus;

  public NameRenderer()
  {
    icon = null;
    name = null;
    table = new JTable();
  }
}
