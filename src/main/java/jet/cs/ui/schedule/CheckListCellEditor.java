/*
 * Edits a check list row by reusing the renderer's panel, check box and label, so an edited cell
 * looks like a rendered one. When the check box is clicked, this class stores the new state in the
 * CheckListItem being edited. It then forwards an ItemEvent carrying that item to the single
 * registered listener.
 */
package jet.cs.ui.schedule;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.EventObject;

import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.table.TableCellEditor;

/**
 * <h2>The cell editor for the items in conversion list.</h2>
 * 
 */
class CheckListCellEditor extends CheckListCellRender implements TableCellEditor, ItemListener
{
    private Object value;
    private ItemListener itemListener;
	
	/**
	 * The edited value is kept so itemStateChanged knows which item the check box belongs to.
	 */
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
	{
		this.value = value;
        return getTableCellRendererComponent(table, value, isSelected, true, row, column);
	}

	public Object getCellEditorValue() 
	{
		return value;
	}

	/**
	 * Every event may start editing, so a single click reaches the check box.
	 */
	public boolean isCellEditable(EventObject event)
	{
		return true;
	}

	public boolean stopCellEditing()
	{
		panel.setVisible(false);
		return true;
	}

	public boolean shouldSelectCell(EventObject event) {
        // This is the same highlight colour the renderer uses for selected rows.
        panel.setBackground(new Color(0xA6CAF0));
        checkBox.setBackground(new Color(0xA6CAF0));
        panel.setVisible(true);
        return true;
        
	}
	
	public void cancelCellEditing() 
	{
		panel.setVisible(false);
	}

	/**
	 * Listeners are ignored, so the table is never told that editing stopped.
	 */
	public void addCellEditorListener(CellEditorListener listener) 
	{
	}

	public void removeCellEditorListener(CellEditorListener listener) 
	{
	}
	public void itemStateChanged(ItemEvent e) {
		if(e.getSource() == checkBox)
		{
			if(value != null)
			{
				((CheckListItem)value).setChecked(checkBox.isSelected());
			}
			if(itemListener != null)
			{
				// The event's item is the CheckListItem instead of the check box, so listeners can
				// read its id and value.
				ItemEvent event = new ItemEvent(e.getItemSelectable(), e.getID(), value, e.getStateChange());
				itemListener.itemStateChanged(event);
			}
		}
	}

	public CheckListCellEditor(CheckList owner)
	{
		super(owner);
		
		value = null;
		itemListener = null;
		
		checkBox.addItemListener(this);
	}

	public void addItemListener(ItemListener listener) 
	{
		// Only one listener is kept; a second call replaces the first.
		itemListener = listener;
	}


}
