/*
 * Draws the files table's name cell with an icon chosen by the row's Type label. Each call builds
 * the icon paths under Env.homePath's images folder and loads a new ImageIcon.
 */
package jet.client.api.misc;

import java.awt.Component;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import jet.Env;

class OpenDlgTableRender extends DefaultTableCellRenderer
{
	public OpenDlgTableRender()
	{
		super();
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
												   boolean hasFocus, int row, int column)
	{
		String theText = null, type = null;

		// Name and type are read from columns 0 and 1 of the row, not taken from the value
		// argument.
		theText = String.valueOf(table.getValueAt(row, 0)).trim();
		type = String.valueOf(table.getValueAt(row, 1)).trim();

		// A null homePath counts as empty, which leaves the icon paths relative, such as "images"
		// + separator + "folder.gif".
		String homePath = Env.homePath == null ? "" : Env.homePath.trim();

		char separator = File.separatorChar;
		String reportIcon = homePath + "images" + separator + "file_report.gif";
		String resultIcon = homePath + "images" + separator + "file_16_resule.gif";
		String catalogIcon = homePath + "images" + separator + "file_16_catalog.gif";
		String folderIcon = homePath + "images" + separator + "folder.gif";

		ImageIcon icon = null;
		// Report, Result and Catalog are matched with case, Folder without it; any other label
		// gets a null icon, which clears the icon left on the reused component.
		if (type.equals("Report"))
		{
			icon = new ImageIcon(reportIcon);
		}
		else if (type.equals("Result"))
		{
			icon = new ImageIcon(resultIcon);
		}
		else if (type.equals("Catalog"))
		{
			icon = new ImageIcon(catalogIcon);
		}
		else if (type.equalsIgnoreCase("Folder"))
		{
			icon = new ImageIcon(folderIcon);
		}

		// The component must be opaque, or the selection background set below would not be
		// painted.
		this.setOpaque(true);
		this.setIcon(icon);

		this.setText(theText);
		if (isSelected)
		{
			setForeground(table.getSelectionForeground());
			setBackground(table.getSelectionBackground());
		}
		else
		{
			setForeground(table.getForeground());
			setBackground(table.getBackground());
		}

		return this;

	}
}
