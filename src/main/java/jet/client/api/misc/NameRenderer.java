package jet.client.api.misc;

import java.awt.Component;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import jet.Env;

/**
 * Renders a name cell with an icon chosen by the row's type in column 1. A new label is built on
 * each call.
 */
class NameRenderer implements TableCellRenderer
{

  public Component getTableCellRendererComponent(JTable jtable, Object obj, boolean flag, boolean flag1, int i, int j)
  {
    table = jtable;
    value = obj;
    isSelected = flag;
    hasFocus = flag1;
    // Columns 0 and 1 of the row are read whichever column is being rendered.
    String s = String.valueOf(table.getValueAt(i, 0)).trim();
    name = s;
    String s1 = String.valueOf(jtable.getValueAt(i, 1)).trim();
    // homePath is prepended as is, so it needs its own trailing separator; "/app/" gives
    // "/app/images/folder.gif".
    String s2 = Env.homePath == null ? "" : Env.homePath.trim();
    char c = File.separatorChar;
    String s3 = (new StringBuffer()).append(s2).append("images").append(c).append("file_report.gif").toString();
    String s4 = (new StringBuffer()).append(s2).append("images").append(c).append("file_16_resule.gif").toString();
    String s5 = (new StringBuffer()).append(s2).append("images").append(c).append("file_16_catalog.gif").toString();
    String s6 = (new StringBuffer()).append(s2).append("images").append(c).append("folder.gif").toString();
    // Any other type, including a null cell that becomes "null", gets the folder icon.
    if(s1.equals("Report"))
      icon = new ImageIcon(s3);
    else
    if(s1.equals("Result"))
      icon = new ImageIcon(s4);
    else
    if(s1.equals("Catalog"))
      icon = new ImageIcon(s5);
    else
      icon = new ImageIcon(s6);
    label = new JLabel(s, icon, JLabel.LEFT);
    // Opaque is needed for the background colours below to be painted.
    label.setOpaque(true);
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

  /**
   * Drops held references; the next render call sets them again.
   */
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
