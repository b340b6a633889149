/*
 * Shows the tasks currently active on a report server in a sortable, read-only table and lets the
 * user stop a task or view its parameters. initData fetches a Vector of Active objects through
 * JRClient.getActive, setValues turns them into rows, and fillTable builds a new model,
 * TableSorter and JTable that replace the inherited scroll pane. Mouse handlers record the
 * selected row and find column indices by header text, which doStop and doParams then use to read
 * cells. doRefresh reruns initData and, when a new table was built, selects its first row and
 * finds the columns again.
 */
package jet.client.api.misc;

import guitools.GuiUtil;
import guitools.toolkit.JDebug;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

import jet.JCliResource;
import jet.client.api.Active;
import jet.client.api.JRClient;
import jet.client.api.gui.JRClientGUI;
import jet.cs.ui.ActiveListPanel;
import jet.cs.ui.TableSorter;

public class CliActiveListPanel extends ActiveListPanel implements
		ActionListener {

	private String jrsvrUrl = null;
	private Frame frame = null;
	private static int spareCount = 0;
	private Vector activeVector = null;
	private JTable activeTable;
	TableModel tableModel = null;
	TableSorter sorter = null;
	/**
	 * -1 means no selection; otherwise a view row index from JTable.getSelectedRow, which
	 * activeTable.getValueAt also expects, so sorting does not misdirect reads.
	 */
	private int selectedRow = -1;
	private int spare = 0;
	/**
	 * These four indices stay 0 until mousePressed or doRefresh matches a header, so until then
	 * every lookup reads column 0.
	 */
	private int catalogColumn = 0;
	private int reportColumn = 0;
	private int taskIdColumn = 0;
	private int paramColumn = 0;
	private int selectedColumn = 0;
	private int selectedRowCount = 0;

	public void mousePressed(MouseEvent e) {
		// Captured on press; mouseReleased combines it with the selection count to decide which
		// buttons to enable.
		selectedRow = activeTable.getSelectedRow();
		// Locate the columns by their header names, since sorting may reorder them
		for (int jj = 0; jj < va.length; jj++) {
			if (activeTable.getColumnName(jj).trim().equals(JCliResource
					.getMessage("CS_MSG_2").trim()))
				catalogColumn = jj;

			if (activeTable.getColumnName(jj).trim().equals(JCliResource
					.getMessage("CS_MSG_1").trim()))
				reportColumn = jj;

			if (activeTable.getColumnName(jj).trim().equals(JCliResource
					.getMessage("CS_MSG_3").trim()))
				taskIdColumn = jj;
			
			if (activeTable.getColumnName(jj).trim().equals(JCliResource
					.getMessage("CS_MSG_13").trim()))
				paramColumn = jj;
		}
	}

	public void mouseClicked(MouseEvent e) {
	}

	public CliActiveListPanel(Frame _frame, String _url) {
		frame = _frame;
		jrsvrUrl = _url;
	}

	public void mouseReleased(MouseEvent e) {
		// Stop and Params are enabled only for exactly one selected row, so a multi-row selection
		// disables both.
		selectedRowCount = activeTable.getSelectedRowCount();
		selectedColumn = activeTable.getSelectedColumn();
		
		if (selectedRow >= 0 && selectedRowCount == 1) {
			// String.valueOf turns a null cell into the text "null", so a task whose
			// getParamFile() returned null disables the Params button.
			String paramString = new String(String.valueOf(activeTable.getValueAt(selectedRow, paramColumn)).trim());
			if (paramString.equals("null")) {
				btnParams.setEnabled(false);
			} else {
				btnParams.setEnabled(true);
			}
			btnStop.setEnabled(true);
		} else {
			btnParams.setEnabled(false);
			btnStop.setEnabled(false);
		}
	}

	public void freshGrid(String[][] rows) {

	}

	/**
	 * getValueAt indexes rowData directly, so every row needs an entry for each of the ten headers
	 * below, in the same order setValues fills them.
	 */
	private void fillTable(final Object rowData[][]) {
		// Column names
		final String columnNames[] = {
				JCliResource.getMessage("CS_MSG_3"),
				JCliResource.getMessage("CS_MSG_236"),
				JCliResource.getMessage("CS_MSG_4"),
				JCliResource.getMessage("CS_MSG_5"),
				JCliResource.getMessage("CS_MSG_2"),
				JCliResource.getMessage("CS_MSG_1"),
				JCliResource.getMessage("CS_MSG_7"),
				JCliResource.getMessage("CS_MSG_6"),
				JCliResource.getMessage("CS_MSG_8"),
				JCliResource.getMessage("CS_MSG_13")
		};

		tableModel = null;
		sorter = null;
		activeTable = null;
		// The anonymous model reads from and writes into the caller's rowData array itself rather
		// than a copy.
		tableModel = new AbstractTableModel() {
			public int getRowCount() {
				return rowData.length;
			}

			public int getColumnCount() {
				return columnNames.length;
			}

			public String getColumnName(int col) {
				return columnNames[col];
			}

			public boolean isCellEditable(int row, int col) {
				return false;
			}

			public Object getValueAt(int row, int col) {
				return rowData[row][col];
			}

			public void setValueAt(Object value, int row, int col) {
				rowData[row][col] = value;
			}
		};

		// The sorter sits between the model and the JTable, and the header listener added below
		// lets a click on a column header sort by that column.
		sorter = new TableSorter(tableModel);
		activeTable = new JTable(sorter);
		// The inherited table field must point at the new table because setColumnWidths and the
		// base class work through it.
		table = activeTable;
		activeTable.setSelectionBackground(new Color(0xa6caf0));
		activeTable.setSelectionForeground(Color.black);
		activeTable.setBackground(UIManager.getColor("info"));
		activeTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		sorter.addMouseListenerToHeaderInTable(activeTable);
		JScrollPane aScrollPane = new JScrollPane(activeTable);
		activeTable.addMouseListener(this);
		// initData has already called removeAll, so this removal only matters if fillTable is
		// called some other way.
		super.remove(scrollpane);
		aScrollPane.setColumnHeaderView(table.getTableHeader());
		super.add(aScrollPane, BorderLayout.CENTER);
		setColumnWidths();
		if (activeTable != null) {
			// Select the first row
			activeTable.setRowSelectionInterval(0, 0);
			selectedRow = (activeTable.getRowCount() > 0) ? 0 : -1;
		} else {
			selectedRow = -1;
		}
	}

	/**
	 * Stop task
	 * 
	 * @param _taskId :
	 *          Task-id
	 */
	public void doStop(String _taskId) {
		// Without a server URL there is nothing to contact, so the call returns silently.
		if (jrsvrUrl == null)
			return;

		String taskId = _taskId;
		String catalog = null;
		String report = null;

		String url = null;

		// A trailing slash is dropped, so "a/b/" becomes "a/b" before it is passed to stopActive.
		if (jrsvrUrl.endsWith("/"))
			url = jrsvrUrl.substring(0, jrsvrUrl.length() - 1);
		else
			url = jrsvrUrl;

		// A caller-supplied task id skips the table; otherwise the id is read from the selected
		// row using the header-derived column.
		if (taskId == null) {
			if (selectedRow < 0) {
				JOptionPane.showMessageDialog(this,"Please select a active schedule.","Error",JOptionPane.ERROR_MESSAGE);
				return;
			}
			taskId = String.valueOf(activeTable.getValueAt(selectedRow, taskIdColumn)).trim();
			catalog = String.valueOf(activeTable.getValueAt(selectedRow, catalogColumn)).trim();
			report = String.valueOf(activeTable.getValueAt(selectedRow, reportColumn)).trim();
		}

		try {

			int selIdx = JOptionPane.showConfirmDialog(this, "Are you suer to stop this task ? ", "Stop the task",
					JOptionPane.OK_CANCEL_OPTION);
			// With OK_CANCEL_OPTION the OK button returns OK_OPTION, which has the same value as
			// YES_OPTION, so this test matches OK.
			if (selIdx == JOptionPane.YES_OPTION) {
				JRClient.stopActive(frame, url, taskId);
			} else
				return;

		} catch (Exception ex) {
			JDebug.WARNING(ex);
			JOptionPane.showMessageDialog(this, ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
			return;
		}
	}

	/**
	 * Produces size rows of va.length columns; index 0 holds the task id and index 9 the parameter
	 * file, matching the header order in fillTable.
	 */
	private Object[][] setValues(Vector vec) {
		int size = vec.size();
		Object[][] strs = new Object[size][va.length];
		Active act = null;

		for (int i = 0; i < size; i++) {
			act = (Active) vec.elementAt(i);
			strs[i][0] = act.getTaskID();
			strs[i][1] = act.getTaskName();
			strs[i][2] = act.getStartedTime();
			strs[i][3] = act.getEngineStatus();
			strs[i][4] = act.getCatalog();
			strs[i][5] = act.getReport();
			strs[i][6] = act.getTaskType();
			strs[i][7] = act.getLaunchType();
			strs[i][8] = act.getSubmitter();
			strs[i][9] = act.getParamFile();
		}

		return strs;
	}

	private Frame getFrame() {
		// Falls back to the frame that GuiUtil finds for this panel when none was given to the
		// constructor.
		return ((frame != null) ? frame : GuiUtil.getFrame(this));
	}

	public void initData() {
		try {
			// This local hides the field of the same name, so the fetched list is not kept on the
			// panel.
			Vector activeVector = null;

			try {
				activeVector = JRClient.getActive(getFrame(), jrsvrUrl);
			} catch (Throwable ex) {
				JDebug.WARNING(ex);
				JOptionPane.showMessageDialog(this, JCliResource.getMessage("CLI_ERR_10") + " " + ex.getMessage(),
						"Error", JOptionPane.ERROR_MESSAGE);
				return;
			}

			if (activeVector.size() > 0) {
				super.removeAll();
				fillTable(setValues(activeVector));
				super.refreshButtons();
			} else {
				super.removeAll();
				// With no active tasks, a plain table from the inherited values and ttls is shown
				// with no sorter or mouse listener, and activeTable keeps the earlier table.
				table = new JTable(values, ttls);
				table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
				scrollpane = new JScrollPane(table);
				scrollpane.setColumnHeaderView(table.getTableHeader());
				setColumnWidths();
				super.add(scrollpane, BorderLayout.CENTER);
				scrollpane.repaint();
				super.refreshButtons();
			}

			setVisible(true);
		} catch (Exception ex) {
			JDebug.WARNING(ex);
			JOptionPane.showMessageDialog(this, ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
		}
		// Runs after both the success path and the outer catch, but not after the early return
		// above.
		updateButtons();
		return;
	}

	/**
	 * Sets minimum widths in pixels on whichever table the inherited table field holds, for
	 * columns 0 to 8; the parameter column keeps its default.
	 */
	private void setColumnWidths() {
		table.getColumnModel().getColumn(0).setMinWidth(150);
		table.getColumnModel().getColumn(0).setMinWidth(200);
		table.getColumnModel().getColumn(1).setMinWidth(200);
		table.getColumnModel().getColumn(2).setMinWidth(300);
		table.getColumnModel().getColumn(3).setMinWidth(150);
		table.getColumnModel().getColumn(4).setMinWidth(150);
		table.getColumnModel().getColumn(5).setMinWidth(200);
		table.getColumnModel().getColumn(6).setMinWidth(100);
		table.getColumnModel().getColumn(7).setMinWidth(100);
		table.getColumnModel().getColumn(8).setMinWidth(100);
	}

	public void doRefresh() {
		selectedRow = -1;
		JTable previousTable = activeTable;
		initData();
		validate();
		// The identity check tells whether fillTable built a new table; the empty-result branch
		// leaves activeTable unchanged, so the else branch clears the selection.
		if (activeTable != null && activeTable != previousTable) {
			// Select the first row
			activeTable.setRowSelectionInterval(0, 0);
			selectedRow = (activeTable.getRowCount() > 0) ? 0 : -1;
			// The column indices are found again because the new table's headers have not been
			// seen by mousePressed yet.
			for (int jj = 0; jj < va.length; jj++) {
				if (activeTable.getColumnName(jj).trim().equals(JCliResource.getMessage("CS_MSG_2").trim()))
					catalogColumn = jj;

				if (activeTable.getColumnName(jj).trim().equals(JCliResource.getMessage("CS_MSG_1").trim()))
					reportColumn = jj;

				if (activeTable.getColumnName(jj).trim().equals(JCliResource.getMessage("CS_MSG_3").trim()))
					taskIdColumn = jj;
				
				if (activeTable.getColumnName(jj).trim().equals(JCliResource.getMessage("CS_MSG_13").trim()))
					paramColumn = jj;
			}

		} else {
			selectedRow = -1;
		}
		return;
	}

	public void setServerURL(String _url) {
		// The new URL takes effect on the next initData or doStop call; nothing is reloaded here.
		if (!GuiUtil.areEqual(_url, jrsvrUrl))
			jrsvrUrl = _url;
	}

	/**
	 * Builds an array of the inherited flds length using the same index layout as setValues, even
	 * though the assignments are not in index order.
	 */
	public String[] getRowData(Active active) {
		String row[] = new String[flds];
		row[0] = active.getTaskID();
		row[1] = active.getTaskName();
		row[3] = active.getEngineStatus();
		row[5] = active.getReport();
		row[4] = active.getCatalog();
		row[7] = active.getLaunchType();
		row[6] = active.getTaskType();
		row[8] = active.getSubmitter();
		row[2] = active.getStartedTime();
		row[9] = active.getParamFile();
		return row;
	}

	public void doParams(String _filePath) {
		String paramFile = null;

		String taskId = _filePath;

		// Only the null case is handled; for a non-null argument the method does nothing.
		if (taskId == null) {
			if (selectedRow < 0) {
				JOptionPane.showMessageDialog(this,"Please select a active schedule.","Error",JOptionPane.ERROR_MESSAGE);
				return;
			}
			paramFile = String.valueOf(activeTable.getValueAt(selectedRow, paramColumn));
			if (paramFile==null){
				JOptionPane.showMessageDialog(this,"No parameters.","Error",JOptionPane.ERROR_MESSAGE);
				return;
			}
			try {
				// The task id is read from the same selected row as the parameter file, so the two
				// always describe one task.
				JRClientGUI.showActiveParamValues(getFrame(), jrsvrUrl, paramFile, String.valueOf(activeTable.getValueAt(selectedRow, taskIdColumn)),"Parameters",true);	
			} catch (Exception e1) {
				JDebug.WARNING(e1);
				JOptionPane.showMessageDialog(this, e1.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
			}
		}
	}
}
