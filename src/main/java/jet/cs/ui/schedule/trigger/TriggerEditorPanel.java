/*
 * Edits a list of value triggers shown as a TriggerTable below Add and Delete buttons. Each row
 * pairs a parameter name, a "true"/"false" value and a task to run. init builds the table while
 * parameterNames is still null. Each call to setParameterNames throws that table away and builds a
 * new one, which starts with one row per name. setValues clears every row and then reinserts the
 * triggers parsed from the task, and getValues lets the table write them back.
 */
package jet.cs.ui.schedule.trigger;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import jet.cs.CSUtil;
import jet.cs.ReportListIntf;
import jet.cs.ValueTrigger;
import jet.cs.ui.JRButton;
import jet.cs.ui.schedule.ISubItem;

public class TriggerEditorPanel extends JPanel implements ISubItem, ActionListener {
    
	public JLabel labEditTask = new JLabel("Edit task:");
	public JRButton btnAdd = new JRButton("Add");
	public JRButton btnDelete = new JRButton("Delete");
	
	public TriggerTable triggerTable = null;	
	
	private Vector parameterNames = null; 
	
	
	private ReportListIntf rptList = null;
    private Hashtable params;
    private Frame frame = null;
	
	/**
	 * After a deletion the first remaining row is selected so the next Delete has a target, and
	 * the button is disabled once the table is empty.
	 */
	private void deleteTrigger() {
		if (triggerTable.getSelectedRowCount() > 0) {
			triggerTable.deleteRow(triggerTable.getSelectedRow());
			btnDelete.setEnabled(triggerTable.getRowCount()>0);
			if (triggerTable.getRowCount() >0 )
				triggerTable.setSelectedRow(0);
		} else {
			JOptionPane.showMessageDialog(null, "Please select a trigger task.",
					"Error", JOptionPane.ERROR_MESSAGE);
		}
	}	
    
    
	public TriggerEditorPanel(Frame f, ReportListIntf rptList, Hashtable params) {
		this.frame = f;
		this.rptList = rptList;
		this.params = params;
		
		init();
	}

	
	/**
	 * Appends a trigger row for the first parameter name.
	 */
	private void addTrigger() {
		// Add is enabled only for a non-empty names Vector, and this line depends on that because
		// it reads element 0.
		String name = (String)parameterNames.get(0);
		if (name != null) {
			insertRow(triggerTable.getRowCount(), name, true, null);
			// The count already includes the new row, so row - 1 selects it.
			int row = triggerTable.getRowCount();
			triggerTable.setSelectedRow(row - 1);
			btnDelete.setEnabled(true);
		}
	}


	/**
	 * Replaces the trigger table with one built from the current parameter names.
	 */
	private void createTriggerTable() {
		// The old table is removed first so that only one table occupies the fixed bounds.
		if (triggerTable != null) {
			remove(triggerTable);
		}
		
		triggerTable = new TriggerTable(frame, parameterNames, rptList, params);
		
		triggerTable.setSelectedRow(0);
		triggerTable.setBounds(0, 30, 330, 140);
		add(triggerTable);
		triggerTable.updateUI();
	}
	
	

	public void getValues(Hashtable task) {
		triggerTable.getValues(task);
	}

	public void setValues(Hashtable task) {
		// delete
		int count = triggerTable.getRowCount();
		for (int i = 0; i < count; i++)
			deleteRow(0);
		// add
		if (task != null) {
			// insertRow silently drops a trigger whose name is not among the current parameter
			// names.
			Vector triggers = ValueTrigger.getTriggers(CSUtil.htToProp(task));
			if (triggers != null) {
				for (int i = 0, n = triggers.size(); i < n; i++) {
					ValueTrigger trigger = (ValueTrigger) triggers.elementAt(i);
					insertRow(triggerTable.getRowCount(), trigger.getName(), trigger.getValue(), trigger.getTask());
				}
				
			}
		}
		// The first row is selected only when nothing is selected yet.
		if (triggerTable.getRowCount() > 0 && triggerTable.getSelectedRowCount() <= 0)
			triggerTable.setSelectedRow(0);
	}
	
	public void setParameterNames(Vector names){
		parameterNames = names;
		
		// Delete is enabled together with Add because the rebuilt table already holds one row for
		// each name.
		if (parameterNames !=null && parameterNames.size() >0){
			btnAdd.setEnabled(true);
			btnDelete.setEnabled(true);
		}
		else{
			btnAdd.setEnabled(false);
			btnDelete.setEnabled(false);
		}
		
		createTriggerTable();		
	}

	public void actionPerformed(java.awt.event.ActionEvent e) {
		Object source = e.getSource();
		if (source == btnAdd) {
			addTrigger();
		} else if (source == btnDelete) {
			deleteTrigger();
		}
	}

	/**
	 * Inserts a row only when the name is one of the known parameter names.
	 */
	public void insertRow(int index, String name, boolean value, Hashtable task) {
		// A null name gets through only if the Vector itself contains null, and it is then stored
		// as an empty string.
		if (triggerTable != null && parameterNames != null && parameterNames.contains(name)) {
			if (name == null) {
				name = "";
			}

			Object[] data = new Object[3];
			data[0] = name;
			// The value is stored as the same string the column's true/false combo box offers.
			data[1] = String.valueOf(value);
			data[2] = task;

			triggerTable.insertRow(index, data);
			triggerTable.updateUI();
		}
	}


	private void deleteRow(int row) {
		if (triggerTable != null) {
			triggerTable.deleteRow(row);
		}
	}

	private void init() {		
		setLayout(null);
		labEditTask.setBounds(0, 0, 150 ,20);
		btnAdd.setBounds(190, 0, 60, 20);
		btnDelete.setBounds(260, 0, 70, 20);		


		btnAdd.setEnabled(false);
		btnDelete.setEnabled(false);		
		
		btnAdd.addActionListener(this);
		btnDelete.addActionListener(this);
	
		createTriggerTable();
		
		add(labEditTask);		
		add(btnAdd);
		add(btnDelete);
	}

	/** 
	 * @see jet.cs.ui.schedule.ISubItem#hasEdited()
	 */
	public boolean hasEdited() {
		boolean bEdit=false;
		// The result comes from TriggerTable.hasEdited, which is true only when there are rows and
		// every row has a task.
		bEdit |= (triggerTable==null?false:triggerTable.hasEdited());
		
		return bEdit;
	}
}
