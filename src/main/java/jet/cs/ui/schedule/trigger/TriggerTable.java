package jet.cs.ui.schedule.trigger;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.EventObject;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.CellEditorListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;

import guitools.toolkit.JDebug;
import jet.JCliResource;
import jet.cs.CSUtil;
import jet.cs.ReportListIntf;
import jet.cs.ValueTrigger;
import jet.cs.ui.JRButton;
import jet.cs.ui.ScheduleSheet;

/**
 * Table of triggers with columns name, true/false value and a TaskInfo holding the task to run;
 * the column order is fixed by the index access below.
 */
public class TriggerTable extends JScrollPane {

	JTable table = null;
	Hashtable params;
	ReportListIntf rptList = null;

	private DefaultTableModel model = null;

	private Vector parameterNames = null;
	Frame frame = null;

	


	public void setSelectedRow(int row) {
		if (table != null && table.getRowCount() > 0){
			// Throws for an index outside the rows; only guarded against an empty table.
			table.setRowSelectionInterval(row, row);
		}
	}

	public int getSelectedRow() {
		if (table != null){
			return table.getSelectedRow();
		}
		return -1;
	}

	public int getRowCount() {
		if (table != null){
			return table.getRowCount();
		}
		return 0;
	}


	public TriggerTable(Frame f, Vector names, ReportListIntf rptList, Hashtable params) {
		this.frame = f;
		this.rptList = rptList;
		
		parameterNames = names;
		this.params = params;
		
		init();
	}

	public int getSelectedRowCount() {
		if (table != null){
			return table.getSelectedRowCount();
		}
		// Returns -1 without a table, which callers using "<= 0" or "> 0" treat as no selection.
		return -1;
	}

	/**
	 * Stores the triggers of all rows that have a task into the given table.
	 */
	public void getValues(Hashtable task) {
		if (task != null && table != null) {
			Vector triggers = new Vector();

			for (int i = 0, n = table.getRowCount(); i < n; i++) {
				ValueTrigger trigger = new ValueTrigger();
				TaskInfo info = (TaskInfo)table.getValueAt(i, 2);
				// Rows without a task are skipped, so a trigger with no chosen task is never
				// saved.
				if(info.getTask() != null) {
					trigger.setTask(CSUtil.htToProp(info.getTask()));
					trigger.setName((String) table.getValueAt(i, 0));
					trigger.setValue(CSUtil.getBoolean((String) table.getValueAt(i, 1)));
	
					triggers.add(trigger);
				}
			}
			// Nothing is added when no row has a task; keys from earlier triggers already in the
			// table are not removed.
			if (triggers.size() > 0) {
				Properties prop = ValueTrigger.toProperties(triggers, null);
				task.putAll(prop);
			}
		}
	}

	public void updateUI(){
		super.updateUI();
		if (table != null){
			table.updateUI();
		}
	}

	public void insertRow(int index, Object[] data) {
		if (model != null) {
			if (data != null && data.length == 3) {
				// Column 2 must always hold a TaskInfo, because getValues and hasEdited cast it. A
				// Hashtable is wrapped and null becomes an empty holder.
				if (data[2] == null){
					data[2] = new TaskInfo();
				}else if (data[2] instanceof Hashtable){
					TaskInfo info = new TaskInfo();
					info.setTask((Hashtable)data[2]);
					data[2] = info;
				}
				
				model.insertRow(index, data);
				updateUI();
			}
		}
	}

	public void deleteRow(int index) {
		if (model != null) {
			model.removeRow(index);
			updateUI();
		}
	}


	private void init() {
		model = new DefaultTableModel(new String[] { "Field", "Value",
				"To Run Task" }, 0);
		table = new JTable(model);

		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Column reordering is turned off so the fixed column indexes stay valid.
		table.getTableHeader().setReorderingAllowed(false);

		// With no names the name editor is an empty combo box.
		table.getColumnModel().getColumn(0).setCellEditor(
			new DefaultCellEditor((parameterNames == null) ? new JComboBox() : new JComboBox(parameterNames)));

		table.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(new JComboBox(new String[] { String.valueOf(true), String.valueOf(false) })));
		
		table.getColumnModel().getColumn(2).setCellEditor(new TableTaskCellEditor());
		this.setViewportView(table);
		this.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		this.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		// One default row per parameter name: value true and no task.
		if (parameterNames != null) {
			for (int i = 0; i < parameterNames.size(); i++) {
				Object[] data = new Object[3];
				data[0] = parameterNames.get(i);
				data[1] = String.valueOf(true);
				data[2] = new TaskInfo();
	
				insertRow(table.getRowCount(), data);
			}
		}
	}


	/** 
	 * Edited only when there are rows and every row has a task.
	 * @see jet.cs.ui.schedule.ISubItem#hasEdited()
	 */
	public boolean hasEdited() {
		boolean bEdit=false;
		
		// Any row without a task makes the result false, even when other rows have tasks.
		int n = table.getRowCount();
		bEdit |= (n>0);
		for (int i = 0; i < n; i++) {
			TaskInfo info = (TaskInfo)table.getValueAt(i,2);
			if(info.getTask() == null){
				return false;
			}
		}
		return bEdit;
	}


	/**
	 * Editor for the task column: a label showing the task with a "..." button that opens the
	 * schedule dialog. It changes the TaskInfo in place, so no listeners are notified.
	 */
	class TableTaskCellEditor implements TableCellEditor , ActionListener {

		private JPanel panel = new JPanel();
		private JLabel label = new JLabel();
		private JRButton button = new JRButton("...");
		private Object value = null;

	

		public TableTaskCellEditor() {
			panel.setLayout(new BorderLayout());
			panel.add(label, BorderLayout.CENTER);
			button.setPreferredSize(new Dimension(15, 10));
			panel.add(button, BorderLayout.EAST);

			button.addActionListener(this);
		}






		/**
		 * Hides the editor panel.
		 */
		public void cancelCellEditing() {
			panel.setVisible(false);
		}


		
		/**
		 * Hides the editor panel.
		 */
		public boolean stopCellEditing() {
			panel.setVisible(false);
			return true;
		}



		/**
		 * Keeps the cell value and shows it in the editor label.
		 * 
		 * @param value
		 *            the value of the cell to be edited
		 * @param isSelected
		 *            true is the cell is to be renderered with selection
		 *            highlighting
		 * @param row
		 *            the row of the cell being edited
		 * @param column
		 *            the column of the cell being edited
		 * @return the component for editing
		 */
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
			this.value = value;			
			// The value is always a TaskInfo, because insertRow wraps column 2.
			label.setText(value.toString());
			return panel;
		}
		

		
		/**
		 * @param anEvent
		 *            the event
		 * @return true if editing should be started
		 * @see #shouldSelectCell
		 */
		public boolean isCellEditable(EventObject anEvent) {
			return true;
		}

		/**
		 * Shows the editor panel and always selects the cell.
		 * 
		 * @see #isCellEditable
		 * @param anEvent
		 *            the event
		 * @return true if the editor would like the editing cell to be selected;
		 *         otherwise returns false
		 */
		public boolean shouldSelectCell(EventObject anEvent) {
			panel.setVisible(true);
			return true;
		}

		/**
		 * Listeners are not supported.
		 * 
		 * @param listener
		 *            the CellEditorListener
		 */
		public void addCellEditorListener(CellEditorListener listener) {			
			
		}

		/**
		 * Listeners are not supported.
		 * 
		 * @param listener
		 *            the CellEditorListener
		 */
		public void removeCellEditorListener(CellEditorListener listener) {
		}

		/**
		 * Returns the value contained in the editor
		 * 
		 * @return the value contained in the editor
		 */
		public Object getCellEditorValue() {
			return value;
		}

		

		/** 
		 * Opens a modal schedule dialog to create or edit the row's task.
		 * @param e
		 */
		public void actionPerformed(ActionEvent e) {
		 	try{
		 		
		 		// A null task yields null Properties, which picks the create title and a fresh
		 		// Properties; otherwise the edit title is used.
		 		Properties prop = CSUtil.htToProp(((TaskInfo)value).getTask() == null?null:(((TaskInfo)value).getTask()));

				JDialog dialog = new JDialog(frame, prop == null? JCliResource.getMessage("CS_MSG_104"): JCliResource.getMessage("CS_MSG_105"));

				Properties param = (prop == null ? new Properties() : prop);
				// The user, all users and all roles are copied from the panel parameters, so the
				// sheet has them in both cases.
				param.put(CSUtil.TAG_USER, params.get(CSUtil.TAG_USER));
				param.put("ALLUSERS", params.get("ALLUSERS"));
				param.put("ALLROLES", params.get("ALLROLES"));

		 		ScheduleSheet sheet = new ScheduleSheet(dialog, param, rptList, true, null, true);

				dialog.getContentPane().setLayout(null);
				dialog.setModal(true);
				dialog.setBounds(100, 120, ScheduleSheet.DEFAULT_WD, ScheduleSheet.DEFAULT_HT);
				dialog.setResizable(false);
				dialog.getContentPane().add(sheet);
				dialog.addWindowListener(sheet);
				// Modal, so show blocks until the dialog closes and the schedule below is the
				// finished one.
				dialog.show();
				
				Hashtable schedule = sheet.getSchedule();
				// A null result, for example after cancelling, keeps the old task.
				if(schedule!=null){
					((TaskInfo)value).setTask(schedule);	
				}
				label.setText(value.toString());
				
				table.updateUI();

		 		
		 	}catch(Throwable ex){
				ex.printStackTrace();
		 		JDebug.WARNING(ex);
		 		JOptionPane.showMessageDialog(frame, ex, "Error", JOptionPane.ERROR_MESSAGE);
		 	}
		}
	}

}
