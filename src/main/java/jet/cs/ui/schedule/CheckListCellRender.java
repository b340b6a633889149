/*
 * Draws each check list row as a check box next to a label holding the value's text. One panel,
 * check box and label are shared by all rows and refilled on every call, so the returned panel
 * only stays valid until the next row is drawn.
 */
package jet.cs.ui.schedule;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * <h2>The cell render for the items in conversion list.</h2>
 * 
 */
class CheckListCellRender implements TableCellRenderer
{
	final CheckList owner;
	protected JPanel panel = null;
	protected JCheckBox checkBox = null;
	protected JLabel label = null;
	

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, 
										  boolean hasFocus, int row, int column) 
	{
		// A null value gives an empty label.
		label.setText(value == null ? "" : value.toString());

		if(value != null)
		{
			if(value instanceof CheckListItem)
			{
				checkBox.setSelected(((CheckListItem)value).isChecked());
			}
		}
		
        // The panel's children are removed and added again on every call, so the check box always
        // sits on the left with the label filling the rest.
        panel.setLayout(new BorderLayout());
        panel.removeAll();
        panel.add(checkBox, BorderLayout.WEST);
        panel.add(label, BorderLayout.CENTER);
        
		panel.setForeground(table.getForeground());
		// Selected rows get a fixed light blue, and the rest take the table's background.
		if(isSelected)
		{
			panel.setBackground(new Color(0xA6CAF0));
			checkBox.setBackground(new Color(0xA6CAF0));
		}
		else
		{
			panel.setBackground(table.getBackground());
			checkBox.setBackground(table.getBackground());
		}
		
		return panel;
	}
	
	public CheckListCellRender(CheckList owner) 
	{
		this.owner = owner;
		
	    panel = null;
	   	checkBox = null;
	    label = null;
		
		panel = new JPanel();
		checkBox = new JCheckBox();
		label = new JLabel();
	}

}
