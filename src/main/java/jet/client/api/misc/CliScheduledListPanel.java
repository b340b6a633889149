/*
 * A Swing panel, built on ScheduleListPanel, that lists the scheduled tasks on the server at
 * jrsvrUrl and creates, edits, copies, deletes, enables, disables, runs, imports and exports them
 * through JRClient. doRefresh fetches the task maps. refresh caches each map in taskHashtables
 * under its task ID and flattens all of them into one value vector. setValues reshapes that vector
 * into rows, and initTable shows the rows in a sortable JTable. mousePressed records the selected
 * row and finds column indexes by header text; the action methods then read task IDs from those
 * columns and fetch the cached map through getHT. The remaining public methods answer requests
 * from the schedule sheet by passing the stored URL and frame to JRClient.
 */
package jet.client.api.misc;

import guitools.GuiUtil;
import guitools.MsgBox;
import guitools.toolkit.JDebug;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;
import java.util.Properties;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableModel;

import jet.JCliResource;
import jet.client.api.JRClient;
import jet.client.api.JRResponseException;
import jet.client.api.NodeInfo;
import jet.client.api.VersionRecord;
import jet.client.api.gui.CliOpenCatDlg;
import jet.client.api.gui.CliOpenDirDlg;
import jet.client.api.gui.JRClientGUI;
import jet.cs.CSUtil;
import jet.cs.CustomTaskManager;
import jet.cs.ReportListIntf;
import jet.cs.ui.CSGuiUtil;
import jet.cs.ui.JRTaskEditor;
import jet.cs.ui.ScheduleListPanel;
import jet.cs.ui.ScheduleSheet;
import jet.cs.ui.TableSorter;
import jet.cs.ui.schedule.VersionRecordForDisplay;
import jet.cs.util.APIConst;
import jet.cs.util.APIUtil;

public class CliScheduledListPanel extends ScheduleListPanel {

	/**
	 * Server URL for every JRClient call; while it is null most actions return early or report
	 * that no server is set.
	 */
	private String jrsvrUrl = null;
	private Frame frame = null;
	/**
	 * Task ID to task map from the latest refresh; getHT reads it, and doEdit and doCopy change
	 * the cached maps in place.
	 */
	private Hashtable taskHashtables = new Hashtable ();
	/**
	 * Holds a new empty Properties after doNew, or a clone of the last task after refresh;
	 * setValues falls back to its timezone.
	 */
	private Hashtable scheduleProps = null;
	/**
	 * Column positions in each row, in the order toRowVector adds values, which is why next run
	 * time (6) comes before last run time (7).
	 */
	final static int I_TASKID = 0;
	final static int I_TASKNAME = 1;
	final static int I_CATALOG = 2;
	final static int I_REPORT = 3;
	final static int I_UID = 4;
	final static int I_TASKTYPE = 5;
	final static int I_LAST_EXE_TIME = 7;
	final static int I_NEXT_EXE_TIME = 6;
	final static int I_LAST_EXE_STAT = 8;
	final static int I_TASK_CLASS = 9;
	final static int I_ENABLED = 10;
	private static int tableCount = 0;
	private Vector pendingRows = null;
	private Vector vv = null;
	private JTable scheduleTable;
	TableModel tableModel = null;
	TableSorter sorter = null;
	/**
	 * Table row index recorded by mousePressed, or -1 for no selection; initTable and doRefresh
	 * reset it to the first row.
	 */
	private int selectedRow = -1;
	private int selectedColumn = 0;
	/**
	 * Column indexes are found in mousePressed by matching header text and stay 0 until the first
	 * press.
	 */
	private int catalogColumn = 0;
	private int reportColumn = 0;
	private int uidColumn = 0;
	private int taskIdColumn = 0;
	private int classColumn = 0;
	private int selectedRowCount = 0;
	private Vector catalogNames = new Vector();
	private Vector reportNames = new Vector();

	JDialog dialog = null;
	ScheduleSheet scheduleSheet = null;
	static int count = 0;

	/**
	 * Returns null when no server is set or the dialog is cancelled; otherwise returns the chosen
	 * directory.
	 */
	public String findDir() {
		if (jrsvrUrl == null) {
			JOptionPane.showMessageDialog(GuiUtil.getFrame(this),
					JCliResource.getMessage("CliSchedulePanel.msg2"));
		} else {

			// Both name lists are emptied before the dialog opens and sorted only when the dialog
			// is not cancelled.
			catalogNames.removeAllElements();
			reportNames.removeAllElements();
			if (jrsvrUrl != null) {
				String servletPath = null;
				// If the servlet path lookup fails, the failure is logged and the dialog still
				// opens with a null servlet path.
				try {
					servletPath = JRClient.getServletPath(frame, jrsvrUrl);
				} catch (Exception e) {
					JDebug.WARNING(e);
				}
				CliOpenDirDlg dlg = new CliOpenDirDlg(this.getFrame(),
						jrsvrUrl, servletPath, "/");
				dlg.show();
				if (!dlg.isCancel()) {
					Collections.sort(catalogNames, new StringComparator());
					Collections.sort(reportNames, new StringComparator());
					return dlg.getDirectory();
				}
				Object o = null;
			}
		}
		return null;
	}

	/**
	 * On failure the error is shown in a dialog and null is returned.
	 */
	public Vector getPrintersOfServer(String printerType) {
		try {
			return JRClient.getPrintersOfServer(frame, jrsvrUrl);
		} catch (Exception e) {
			JDebug.WARNING(e);
			JOptionPane.showMessageDialog(frame, e.getMessage(), "Error",
					JOptionPane.ERROR_MESSAGE);
			return null;
		}
	}

	public Vector getBooleanNames(String liveUrl, String catalog, String report) {
		if (jrsvrUrl == null) {
			return null;
		}
		try {
			Hashtable ht = new Hashtable();
			// Only a non-null catalog or report is put in the query map.
			if (catalog != null) {
				ht.put(CSUtil.TAG_CATALOG, catalog);
			}
			if (report != null) {
				ht.put(CSUtil.TAG_REPORT, report);
			}

			return JRClient.getBooleanNames(frame, jrsvrUrl, ht);

		} catch (Exception e) {
			JDebug.WARNING(e);
			JOptionPane.showMessageDialog(frame, e.getMessage(), "Error",
					JOptionPane.ERROR_MESSAGE);
			return null;
		}

	}

	public String selCatalog(String liveUrl, String path) {
		CliOpenCatDlg dlg = new CliOpenCatDlg(this.getFrame(), jrsvrUrl,
				liveUrl, path);
		String selected = null;
		// Returns the dialog's catalog, or null when the dialog reports a cancel.
		if (!dlg.isCancel()) {
			selected = dlg.getCatalog();
		}
		return selected;
	}

	// opens the selected schedule for editing
	public void doEdit() {
		if (selectedRow < 0) {
			JOptionPane.showMessageDialog(this, "Please select a schedule.");
			return;
		}

		String taskId = scheduleTable.getValueAt(selectedRow, taskIdColumn)
				.toString().trim();
		// A row whose task ID has no cached map ends the edit without a message.
		Properties ht = this.getHT(selectedRow);
		if (ht == null)
			return;

		// The cached map must hold a report path, and that path must contain both "/" and ".", or
		// the substring calls below fail.
		String report = ht.get(CSUtil.TAG_REPORT).toString();

		String myDesti = null;
		// Default personal destination is the report file name without its extension, keeping the
		// leading slash: "/a/b/sales.cls" gives "/sales".
		if (ht.get(String.valueOf(CSUtil.TAG_ARCHIVE_MY_DESTINATION)) == null) {
			myDesti = report.substring(report.lastIndexOf("/"), report
					.lastIndexOf("."));
			ht.put(String.valueOf(CSUtil.TAG_ARCHIVE_MY_DESTINATION), myDesti);
		} else {
			myDesti = ht
					.get(String.valueOf(CSUtil.TAG_ARCHIVE_MY_DESTINATION))
					.toString();
			// Strips the current user's folder prefix, so "/USERFOLDERPATH/bob/out/x" becomes
			// "/out/x" when the user is bob.
			if (myDesti.startsWith("/USERFOLDERPATH" + "/"
					+ JRClient.getUser())) {
				myDesti = myDesti.substring(("/USERFOLDERPATH" + "/" + JRClient
						.getUser()).length());
				ht.put(CSUtil.TAG_ARCHIVE_MY_DESTINATION, myDesti);
			}
		}

		String archivePublicDesti = null;
		// Default public destination is the report path without its extension: "/a/b/sales.cls"
		// gives "/a/b/sales".
		if (ht.get(String.valueOf(CSUtil.TAG_ARCHIVE_PUBLIC_DESTINATION)) == null) {
			archivePublicDesti = report.substring(0, report.lastIndexOf("."));
			ht.put(String.valueOf(CSUtil.TAG_ARCHIVE_PUBLIC_DESTINATION),
					archivePublicDesti);
		}
		// For mail tasks, entries TAG_JRMAIL0, TAG_JRMAIL1 and so on are read until one is
		// missing; any entry with a sender address stops the edit. The map must hold a task class,
		// or equals fails.
		if (((String) ht.get(CSUtil.TAG_TASK_CLASS))
				.equals("jet.server.schedule.jrtasks.SendJRMailTask")) {
			Object mailEntry = null;
			int indexMail = 0;
			while ((mailEntry = ht.get(APIConst.TAG_JRMAIL
					+ new Integer(indexMail).toString())) != null) {

				Hashtable map = CSUtil.parseQuery(mailEntry.toString());
				String mailfrom = (String) map.get(APIConst.TAG_MAIL_FROM);
				if (mailfrom != null) {
					// a sender address is not supported
					new MsgBox(GuiUtil.getFrame(this),
							JCliResource.getMessage("CS_ERR_69"),
							JCliResource.getMessage("CS_MSG_167"), 0);
					return;
				}
				indexMail++;
			}
		}

		// The shared static flag stops a second modify dialog from opening; it is cleared only
		// after the modal show call returns.
		if (!CSGuiUtil.isInModDlg) {
			CSGuiUtil.isInModDlg = true;
			dialog = null;
			dialog = new JDialog(GuiUtil.getFrame(this), JCliResource
					.getMessage("CS_MSG_21", taskId));
			try {

				// If the user, users or roles lookup fails, the failure is logged and the sheet
				// opens without the ALLUSERS and ALLROLES entries.
				String user = JRClient.getUser();
				ht.put(CSUtil.TAG_USER, user);
				if (null != user && user.length() > 0) {
					ht.put("ALLUSERS", JRClient.getReferUsers(frame,
							jrsvrUrl, user));
					ht.put("ALLROLES", JRClient.getReferRoles(frame,
							jrsvrUrl, user));
				}
			} catch (IOException ioe) {
				JDebug.WARNING(ioe);
			} catch (JRResponseException jre) {
				JDebug.WARNING(jre);
			}

			scheduleSheet = null;
			scheduleSheet = new ScheduleSheet(dialog, ht, this, true, timezone,
					jrsvrUrl);
			// With a null layout the sheet is placed by absolute position in a fixed-size dialog;
			// the sheet also receives the window events.
			dialog.getContentPane().setLayout(null);
			dialog.setModal(true);
			dialog.setBounds(0, 0, ScheduleSheet.DEFAULT_WD,
					ScheduleSheet.DEFAULT_HT);
			dialog.setResizable(false);
			dialog.getContentPane().add(scheduleSheet);

			dialog.addWindowListener(scheduleSheet);

			dialog.show();
			CSGuiUtil.isInModDlg = false;
			dialog = null;
			scheduleSheet = null;
		}
	}

	// delete all selected schedules
	public void doDelete() {
		if (jrsvrUrl == null) {
			return;
		}
		if (selectedRow < 0) {
			JOptionPane.showMessageDialog(this, "Please select a schedule.");
			return;
		}
		if (JOptionPane.showConfirmDialog(this, JCliResource
				.getMessage("CS_MSG_186"), "Are you sure ?",
				JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
			// table is the superclass field that initTable points at scheduleTable, so this
			// returns the rows selected in the current sorted table.
			int[] selRows = table.getSelectedRows();

			for (int j = 0; j < selRows.length; j++) {
				String user;
				String pwd;

				user = null;
				pwd = null;
				String liveUrl = null;

				if (jrsvrUrl.endsWith("/")) {
					liveUrl = jrsvrUrl.substring(0, jrsvrUrl.length() - 1);
				} else {
					liveUrl = jrsvrUrl;
				}
				String catalog = scheduleTable.getValueAt(selRows[j],
						catalogColumn).toString().trim();

				String report = scheduleTable.getValueAt(selRows[j],
						reportColumn).toString().trim();

				String taskId = scheduleTable.getValueAt(selRows[j],
						taskIdColumn).toString().trim();
				try {

					// A failed delete is only logged, and the loop moves on; the completion
					// message is shown either way.
					JRClient.deleteScheduled(frame, liveUrl, taskId);
				} catch (Exception eee) {
					JDebug.WARNING(eee);
				}

			}

			JOptionPane.showMessageDialog(this, JCliResource
					.getMessage("CS_MSG_187"), "Delete Complished",
					JOptionPane.PLAIN_MESSAGE);
		}
		// The table is refreshed even when the user cancels the confirmation.
		doRefresh();
	}

	/**
	 * One selected row enables every action. Several rows enable every action except Edit. No
	 * selection disables all of them. The single-row case depends on selectedRow, which
	 * mousePressed has already set.
	 */
	public void mouseReleased(MouseEvent e) {
		selectedRowCount = this.scheduleTable.getSelectedRowCount();
		selectedColumn = scheduleTable.getSelectedColumn();

		if ((selectedRow >= 0) && (selectedRowCount == 1)) {
			btnDelete.setEnabled(true);
			btnEdit.setEnabled(true);
			btnCopy.setEnabled(true);

			btnBatScriptImport.setEnabled(true);
			btnBatScriptExport.setEnabled(true);
			btnEnable.setEnabled(true);
			btnDisable.setEnabled(true);
		} else if (selectedRowCount > 1) {
			btnDelete.setEnabled(true);
			btnEdit.setEnabled(false);
			btnCopy.setEnabled(true);
			btnBatScriptImport.setEnabled(true);
			btnBatScriptExport.setEnabled(true);
			btnEnable.setEnabled(true);
			btnDisable.setEnabled(true);
		} else {
			btnDelete.setEnabled(false);
			btnEdit.setEnabled(false);
			btnCopy.setEnabled(false);
			btnBatScriptImport.setEnabled(false);
			btnBatScriptExport.setEnabled(false);
			btnEnable.setEnabled(false);
			btnDisable.setEnabled(false);
		}
	}

	public void freshGrid(String[][] batchArchives) {

	}

	/**
	 * resourceType is trimmed and matched against "Report" or "Catalog" ignoring case; any other
	 * type returns null. A failure, including a null type, shows an error and returns null.
	 */
	public Vector getVersions(String resourceType, String resourcePath) {
		Vector versions = null;
		try {
			Vector vrs = null;
			if (resourceType.trim().equalsIgnoreCase("Report")) {

				vrs = JRClient.getReportVersions(frame, jrsvrUrl, resourcePath);

			} else if (resourceType.trim().equalsIgnoreCase("Catalog")) {
				vrs = JRClient.getCatalogVersions(frame, jrsvrUrl, resourcePath);
			}

			if (vrs != null) {
				versions = new Vector();
				// Records are sorted first, then wrapped in the same order with their version
				// number and creation time for display.
				VersionRecordSorter.sort(vrs);
				int len = vrs.size();
				for (int i = 0; i < len; i++) {
					VersionRecord rec = (VersionRecord) vrs.get(i);
					versions.add(
							i,
							new VersionRecordForDisplay(rec
									.getVersionNumber(), rec
									.getCreatedTimeDisplayString()));

				}
			}
		} catch (Exception e) {
			JDebug.WARNING(e);
			JOptionPane.showMessageDialog(frame, e.getMessage(), "Error",
					JOptionPane.ERROR_MESSAGE);
		}
		return versions;
	}

	private Vector getData(Hashtable ht) {
		Vector values = new Vector();
		int len = ht.size();
		return values;
	}

	public void doNew() {
		// The wait cursor stays on until the modal dialog closes, or right away when a dialog is
		// already open.
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		if (!CSGuiUtil.isInModDlg) {
			CSGuiUtil.isInModDlg = true;

			dialog = null;
			dialog = new JDialog(GuiUtil.getFrame(this), JCliResource
					.getMessage("CS_MSG_16"));
			// A new schedule starts from an empty Properties holding only the user and the
			// referenced users and roles.
			scheduleProps = new Properties();

			try {
				String user = JRClient.getUser();
				scheduleProps.put(CSUtil.TAG_USER, user);
				if (null != user && user.length() > 0) {
					scheduleProps.put("ALLUSERS", JRClient
							.getReferUsers(frame, jrsvrUrl, user));
					scheduleProps.put("ALLROLES", JRClient
							.getReferRoles(frame, jrsvrUrl, user));
				}
			} catch (IOException ioe) {
				JDebug.WARNING(ioe);
			} catch (JRResponseException jre) {
				JDebug.WARNING(jre);
			}

			scheduleSheet = null;
			scheduleSheet = new ScheduleSheet(dialog,
					(Properties) scheduleProps, this, true,
					timezone, jrsvrUrl);
			dialog.getContentPane().setLayout(null);
			dialog.setModal(true);
			dialog.setBounds(0, 0, ScheduleSheet.DEFAULT_WD,
					ScheduleSheet.DEFAULT_HT);
			dialog.setResizable(false);
			dialog.setLocationRelativeTo(frame);
			dialog.getContentPane().add(scheduleSheet);

			dialog.addWindowListener(scheduleSheet);
			dialog.show();
			CSGuiUtil.isInModDlg = false;
		}

		setCursor(Cursor.getDefaultCursor());
	}

	public Vector getCatVector(String catalogName) {
		return reportNames;
	}

	/**
	 * Returns null when the dialog is cancelled.
	 */
	public String getFolderPath(String folderName) {
		CliOpenDirDlg dlg = new CliOpenDirDlg(frame, jrsvrUrl, folderName, null);
		dlg.show();
		if (dlg.isCancel()) {
			return null;
		} else {
			return dlg.getDirectory();
		}
	}

	public void doEnable() {
		if (jrsvrUrl == null) {
			return;
		}
		if (selectedRow < 0) {
			JOptionPane.showMessageDialog(this, "Please select a schedule.");
			return;
		}
		if (JOptionPane.showConfirmDialog(this, JCliResource
				.getMessage("CS_MSG_188"), "Are you sure ?",
				JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
			int[] selRows = table.getSelectedRows();

			for (int j = 0; j < selRows.length; j++) {
				String user;
				String pwd;

				user = null;
				pwd = null;
				String liveUrl = null;

				if (jrsvrUrl.endsWith("/")) {
					liveUrl = jrsvrUrl.substring(0, jrsvrUrl.length() - 1);
				} else {
					liveUrl = jrsvrUrl;
				}
				String catalog = scheduleTable.getValueAt(selRows[j],
						catalogColumn).toString().trim();

				String report = scheduleTable.getValueAt(selRows[j],
						reportColumn).toString().trim();

				String taskId = scheduleTable.getValueAt(selRows[j],
						taskIdColumn).toString().trim();
				// An empty task ID ends the whole method at once, with no message and no refresh.
				if ((taskId == null) || taskId.equals("")) {
					return;
				}
				try {

					JRClient.enableScheduled(frame, liveUrl, taskId);
				} catch (Exception eee) {
					JDebug.WARNING(eee);
				}

			}

			JOptionPane.showMessageDialog(this, JCliResource
					.getMessage("CS_MSG_189"), "Enabling Complished",
					JOptionPane.PLAIN_MESSAGE);
			// The row is saved because doRefresh resets the selection to row 0; it is selected
			// again after the refresh.
			int row = selectedRow;
			doRefresh();
			scheduleTable.setRowSelectionInterval(row, row);

		}

	}

	/**
	 * Returns false on any failure, which is only logged, with no dialog.
	 */
	public boolean canExportDhtmlResult(Hashtable batchArchive) {
		boolean value = false;
		try {

			value = JRClient.canExportDhtmlResult(frame, jrsvrUrl, batchArchive);
		} catch (Exception e) {
			JDebug.WARNING(e);
		}

		return value;
	}

	/**
	 * Unlike most lookups here, failures reach the caller instead of being shown in a dialog.
	 */
	public Vector getAvailableLanguages(String userName, String catalog,
			String report, String param) throws Exception {
		Hashtable ht = new Hashtable();
		ht.put(CSUtil.TAG_CATALOG, catalog);
		ht.put(CSUtil.TAG_REPORT, report);

		return JRClient.getAvailableLanguages(frame, jrsvrUrl, userName, ht);
	}

	/**
	 * Lists the folder's children, keeps only reports, and joins each name to the folder with
	 * makePath; returns null for a null folder or after a failure dialog.
	 */
	public Vector getReports(String folderName) {
		if(folderName != null) {
			try{
				Vector vect = JRClient.getSubNodesInfo(frame, jrsvrUrl, folderName);
				Vector reports = new Vector();
				for(int i=0; i < vect.size(); i++) {
				    NodeInfo info = (NodeInfo) vect.get(i);
				    if(info.isReport())
				      reports.add(makePath(folderName, info.getName()));
				}
				return reports;
			}catch(Exception e) {
				JDebug.WARNING(e);
				JOptionPane.showMessageDialog(frame, e.getMessage(), "Error",
					JOptionPane.ERROR_MESSAGE);				
			}
		}

		return null;
	}

	public void doRunNow() {
		if (jrsvrUrl == null) {
			return;
		}
		if (selectedRow < 0) {
			JOptionPane.showMessageDialog(this, "Please select a schedule.");
			return;
		}
		if (JOptionPane.showConfirmDialog(this, "Do you really want to run the task?",
				"Are you sure ?", JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
			int[] selRows = table.getSelectedRows();

			for (int j = 0; j < selRows.length; j++) {
				String user;
				String pwd;

				user = null;
				pwd = null;
				String taskId = (String)scheduleTable.getValueAt(selRows[j], taskIdColumn);
				// The cached task map for the row is sent as the task to run.
				Properties ht = getHT(selRows[j]);
				String liveUrl = null;
				if (jrsvrUrl.endsWith("/")) {
					liveUrl = jrsvrUrl.substring(0, jrsvrUrl.length() - 1);
				} else {
					liveUrl = jrsvrUrl;
				}				
				try{
					JRClient.runTask(getFrame(), liveUrl, ht);
				}catch(Exception ex) {
					JDebug.WARNING(ex);
				}
			}

			JOptionPane.showMessageDialog(this, "The task has been run!",
					"Run Complished", JOptionPane.PLAIN_MESSAGE);

		}
		// The refresh and the selection of the saved row run even when the user cancels.
		int row = selectedRow;
		doRefresh();
		scheduleTable.setRowSelectionInterval(row, row);
	}

	public String findCatalog(String catName) {
		if (jrsvrUrl == null) {
			JOptionPane.showMessageDialog(GuiUtil.getFrame(this),
					JCliResource.getMessage("CliSchedulePanel.msg2"));
			return null;
		} else {
			CliOpenCatDlg dlg = new CliOpenCatDlg(this.getFrame(), jrsvrUrl,
					"/", catName);
			// Returns the dialog's catalog, or null when the dialog reports a cancel.
			return dlg.isCancel() ? null : dlg.getCatalog();
		}
	}

	public String submit(Hashtable ht) {
		if (jrsvrUrl == null) {
			return null;
		}

		String user;
		String pwd;

		user = null;
		pwd = null;
		String liveUrl = null;

		if (jrsvrUrl.endsWith("/")) {
			liveUrl = jrsvrUrl.substring(0, jrsvrUrl.length() - 1);
		} else {
			liveUrl = jrsvrUrl;
		}

		try {
			// Archive location 0, or a missing or unparsable value (parsed as 0), skips the
			// permission check. 1 checks the personal destination and any other value checks the
			// public one.
			int loc = CSUtil.parseInt((String) ht.get(CSUtil.TAG_ARCHIVE_LOCATION), 0);
			if (loc != 0) {
				String folder = null;
				if (loc == 1) {
					folder = (String) ht.get(CSUtil.TAG_ARCHIVE_MY_DESTINATION);
				} else {
					folder = (String) ht.get(CSUtil.TAG_ARCHIVE_PUBLIC_DESTINATION);
				}
				String parFolder = null;
				if (folder != null) {
					// Parent folder: "/a/b/c" gives "/a/b"; "/c" (slash at 0) and "c" (no slash)
					// both give "/".
					int index = folder.lastIndexOf("/");
					if (index > 0) {
						parFolder = folder.substring(0, index);
					} else {
						parFolder = "/";
					}

					if (!JRClient.checkPermission(frame, liveUrl,
							JRClient.getUser(), parFolder, CSUtil.TAG_WRITE)) {
						JOptionPane.showMessageDialog(this,
								"Access Denied! no permission(write) to add result"
										+ " to " + parFolder, "Error",
								JOptionPane.ERROR_MESSAGE);

						// Without write permission nothing is submitted and the table is not
						// refreshed.
						return null;
					}
				}
			}

			String cat = (String) ht.get(CSUtil.TAG_CATALOG);
			String rptPath = (String) ht.get(CSUtil.TAG_REPORT);

			// A failed submit shows CLI_ERR_12, and the table is then refreshed; every path
			// returns null.
			JRClient.submitTask(frame, liveUrl, ht);
		} catch (Exception eee) {
			JDebug.WARNING(eee);
			JOptionPane.showMessageDialog(this,
					JCliResource.getMessage("CLI_ERR_12"), "Error",
					JOptionPane.ERROR_MESSAGE);
		}
		doRefresh();
		return null;
	}

	/**
	 * The report path is sent both as the report and as the path; 0 is returned when no server is
	 * set or after a failure dialog.
	 */
	public int getMaxVersionLimit(String userName, String catalog, String report)
			throws Exception {
		if (jrsvrUrl == null) {
			return 0;
		}
		try {
			Hashtable ht = new Hashtable();
			ht.put(CSUtil.TAG_CATALOG, catalog);
			ht.put(CSUtil.TAG_REPORT, report);
			ht.put(CSUtil.TAG_PATH, report);
			String liveUrl = jrsvrUrl;
			return JRClient.getResultMaxVersionLimit(frame, liveUrl, userName,
					ht);
		} catch (Exception e) {
			JDebug.WARNING(e);
			JOptionPane.showMessageDialog(frame, e.getMessage(), "Error",
					JOptionPane.ERROR_MESSAGE);
			return 0;
		}
	}

	/**
	 * Returns the catalog chosen in catalog mode, or null when the dialog is cancelled.
	 */
	public String getCatalog(String catPath) {
		CliOpenDirDlg dlg = new CliOpenDirDlg(frame, jrsvrUrl, catPath,
				CliOpenDirDlg.MODE_CATALOG);
		dlg.show();
		if (dlg.isCancel()) {
			return null;
		} else {
			return dlg.getSelectedResource();
		}
	}

	public void showParams(Frame pf, String userName, String port,
			String reportPath) {
		try {
			JRClientGUI.showScheduledParamValues(pf, jrsvrUrl, reportPath,
					null);
		} catch (Exception eee) {
			JDebug.WARNING(eee);
			JOptionPane.showMessageDialog(this, eee.getMessage(), "Error",
					JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * selectedRow is a displayed row, read through the sorter; returns null when no map was cached
	 * for that row's task ID.
	 */
	public Properties getHT(int selectedRow) {
		Object obj = null;
		String taskId = scheduleTable.getValueAt(selectedRow, taskIdColumn)
				.toString().trim();
		if (taskId == null) {
			return null;
		}
		return (Properties) (taskHashtables.get(taskId));
	}

	public String getReport(String dirPath) {
		CliOpenDirDlg dlg = new CliOpenDirDlg(frame, jrsvrUrl, dirPath, CliOpenDirDlg.MODE_REPORT);
		dlg.show();
		if (dlg.isCancel()) {
			return null;
		}
		return dlg.getSelectedResource();
	}

	public String getLogonUser() {
		return JRClient.getUser();
	}

	/**
	 * Column indexes are found by matching each trimmed header with its localized label, so the
	 * lookups follow the current header order.
	 */
	public void mousePressed(MouseEvent e) {
		selectedRow = scheduleTable.getSelectedRow();
		for (int i = 0; i < va.length; i++) {
			if (scheduleTable.getColumnName(i).trim().equals(
					JCliResource.getMessage("CS_MSG_2").trim()))
				catalogColumn = i;
			if (scheduleTable.getColumnName(i).trim().equals(
					JCliResource.getMessage("CS_MSG_1").trim()))
				reportColumn = i;
			if (scheduleTable.getColumnName(i).trim().equals(
					JCliResource.getMessage("CS_MSG_10").trim()))
				uidColumn = i;
			if (scheduleTable.getColumnName(i).trim().equals(
					JCliResource.getMessage("CS_MSG_3").trim()))
				taskIdColumn = i;
			if (scheduleTable.getColumnName(i).trim().equals(
					JCliResource.getMessage("CS_MSG_181").trim()))
				classColumn = i;
		}
	}

	/**
	 * A double click with the left button opens the editor for the row that mousePressed selected.
	 */
	public void mouseClicked(MouseEvent e) {
		if (e.getClickCount() == 2
				&& ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0))
			doEdit();
	}

	public CliScheduledListPanel(Frame frame, String apiServletPath) {
		super();
		this.frame = frame;
		this.jrsvrUrl = apiServletPath;
		registerJRTaskEditor(this);
	}

	/**
	 * Registers nothing when the manager already has an editor for APIConst.P_TASK_PUBLISH, so a
	 * later panel does not rebind it. Otherwise one JRTaskEditor bound to rptList is shared by the
	 * five task classes. Any Throwable is logged.
	 */
	public static void  registerJRTaskEditor(ReportListIntf rptList) {
		try {
			JRTaskEditor editor = null;
			if (CustomTaskManager.getEditor(APIConst.P_TASK_PUBLISH)==null){
			editor = new JRTaskEditor();
			editor.rptList=rptList;
			CustomTaskManager.registerEditor("jet.server.schedule.jrtasks.UpdateRptTask",
					editor);
			CustomTaskManager.registerEditor("jet.server.schedule.jrtasks.PublishToDiskTask",
					editor);
			CustomTaskManager.registerEditor("jet.server.schedule.jrtasks.SendJRMailTask",
					editor);
			CustomTaskManager.registerEditor("jet.server.schedule.jrtasks.PublishRptTask",
					editor);
			CustomTaskManager.registerEditor("jet.server.schedule.jrtasks.ValueTriggerTask",
					editor);
			}
		} catch (Throwable wex) {
			JDebug.WARNING(wex);
		}
	}

	/**
	 * Shows the server's reply text and refreshes; on failure it shows CLI_ERR_12 with the message
	 * and does not refresh.
	 */
	public void doBatScriptImport(File file) {
		Object obj = null;
		try {
			String rtn = JRClient.importScriptTask(file, jrsvrUrl);

			JOptionPane.showMessageDialog(this, rtn);
			this.doRefresh();
		} catch (Exception eee) {
			JDebug.WARNING(eee);
			JOptionPane.showMessageDialog(this, JCliResource
					.getMessage("CLI_ERR_12")
					+ " " + eee.getMessage(), "Error",
					JOptionPane.ERROR_MESSAGE);
		}

	}

	/**
	 * Called only with at least one row. The sorter wraps the model so header clicks sort, and
	 * table is pointed at the new JTable so superclass code sees it. The old scrollpane is removed
	 * before the new one is added.
	 */
	private void initTable(Object[][] values) {

		tableModel = null;
		sorter = null;
		scheduleTable = null;
		selectedRow = -1;
		tableModel = new ScheduledTableModel(this, values);
		sorter = new TableSorter(tableModel);
		scheduleTable = new JTable(sorter);
		table = scheduleTable;
		scheduleTable.setSelectionBackground(new Color(0xa6caf0));
		scheduleTable.setSelectionForeground(Color.black);
		scheduleTable.setBackground(UIManager.getColor("info"));

		scheduleTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		sorter.addMouseListenerToHeaderInTable(scheduleTable);
		JScrollPane scrollPane = new JScrollPane(scheduleTable);
		setPreferredSize(new Dimension(400, 100));
		scheduleTable.addMouseListener(this);
		super.remove(scrollpane);
		scrollPane.setColumnHeaderView(scheduleTable.getTableHeader());
		super.add(scrollPane, "Center");
		setColumnWidths();
		scrollpane.repaint();

		// select the first row by default
		if (scheduleTable != null) {
			scheduleTable.setRowSelectionInterval(0, 0);
			selectedRow = (scheduleTable.getRowCount() > 0) ? 0 : -1;
		} else {
			selectedRow = -1;
		}

	}

	public String getJDKVersionOfServer() {
		try {
			return JRClient.getJDKVersionOfServer(frame, jrsvrUrl);
		} catch (Exception e) {
			JDebug.WARNING(e);
			JOptionPane.showMessageDialog(frame, e.getMessage(), "Error",
					JOptionPane.ERROR_MESSAGE);
			return null;
		}
	}

	private Object[][] setValues(Vector v) {
		// Rows are the vector size divided by the column count: 22 values with 11 columns give 2
		// rows. va.length must match the 11 values toRowVector adds per task.
		int row = v.size() / va.length;
		Object[][] values = new Object[row][va.length];
		String val;
		int i = 0;
		Vector tempVector = v;
		Object firstobj = null;
		while (!tempVector.isEmpty() == true) {
			for (int j = 0; j < va.length; j++) {
				firstobj = tempVector.firstElement();
				val = (firstobj) == null ? "" : firstobj.toString().trim();
				values[i][j] = val;
				// The vector is used up from the front, so the caller's vector is empty
				// afterwards.
				tempVector.removeElementAt(0);
				// Launch type "8" shows as TAG_REPEATLY; any other value, or an unparsable one
				// (which is logged as 0), shows as TAG_ONE_TIME.
				if (j == I_TASKTYPE) {
					int type = 0;
					try {
						type = Integer.parseInt(val);
					} catch (Throwable wex) {
						JDebug.WARNING(wex);
					}
					values[i][I_TASKTYPE] = (type == 8)
							? CSUtil.TAG_REPEATLY
							: CSUtil.TAG_ONE_TIME;
				}

				// The timezone comes from the task's cached map, found by the ID already stored in
				// column 0, or else from scheduleProps. A positive epoch-millisecond value is
				// formatted in that zone; anything else is shown as it is.
				if (j == I_NEXT_EXE_TIME || j == I_LAST_EXE_TIME) {
					Hashtable rowProps = (Hashtable) taskHashtables
							.get(values[i][I_TASKID]);
					String timezone = (String) (rowProps != null ? rowProps
							: scheduleProps).get(CSUtil.TAG_TIMEZONE);
					TimeZone tz = timezone == null ? TimeZone.getDefault()
							: TimeZone.getTimeZone(timezone);
					String next_exe_time = val;
					long timeStamp = CSUtil.parseLong(next_exe_time);
					if (timeStamp > 0) {
						next_exe_time = CSGuiUtil.toDateTimeString(new Date(
								timeStamp), tz);
					}
					if (j == I_NEXT_EXE_TIME) {
						values[i][I_NEXT_EXE_TIME] = next_exe_time;
					}

					String last_exe_time = val;
					timeStamp = CSUtil.parseLong(last_exe_time);
					if (timeStamp > 0) {
						last_exe_time = CSGuiUtil.toDateTimeString(new Date(
								timeStamp), tz);
					}
					if (j == I_LAST_EXE_TIME) {
						values[i][I_LAST_EXE_TIME] = last_exe_time;
					}
				}
			}
			i++;
		}

		return values;
	}

	/**
	 * Falls back to the frame holding this panel when none was passed in.
	 */
	private Frame getFrame() {
		Frame theFrame = frame;
		if (null == theFrame) {
			theFrame = GuiUtil.getFrame(this);
		}
		return theFrame;
	}

	/**
	 * Sets minimum widths on the first ten columns, so the table must have at least ten.
	 */
	private void setColumnWidths() {
		table.getColumnModel().getColumn(0).setMinWidth(150);
		table.getColumnModel().getColumn(1).setMinWidth(150);
		table.getColumnModel().getColumn(2).setMinWidth(150);
		table.getColumnModel().getColumn(3).setMinWidth(100);
		table.getColumnModel().getColumn(4).setMinWidth(100);
		table.getColumnModel().getColumn(5).setMinWidth(200);
		table.getColumnModel().getColumn(6).setMinWidth(200);
		table.getColumnModel().getColumn(7).setMinWidth(100);
		table.getColumnModel().getColumn(8).setMinWidth(100);
		table.getColumnModel().getColumn(9).setMinWidth(100);
	}

	/**
	 * A failed fetch leaves tasks null, so refresh keeps the old table. The first row is then selected
	 * again.
	 */
	public void doRefresh() {
		if (jrsvrUrl == null) {
			return;
		}
		Vector tasks = null;
		try {
			tasks = JRClient.getScheduled(getFrame(), jrsvrUrl);
		}
		catch (Throwable wex) {
			JDebug.WARNING(wex);
			JOptionPane.showMessageDialog(this, JCliResource
					.getMessage("CLI_ERR_10")
					+ " " + wex.getMessage(), "Error",
					JOptionPane.ERROR_MESSAGE);
		}
		// refresh returns at once on null, so a failed fetch leaves the current table in place.
		this.refresh(tasks);

		this.setVisible(true);
		this.validate();
		// Row 0 is selected after the refresh.
		if (scheduleTable != null) {
			scheduleTable.setRowSelectionInterval(0, 0);
			selectedRow = (scheduleTable.getRowCount() > 0) ? 0 : -1;
		} else {
			selectedRow = -1;
		}

	};

	// copy all selected schedules
	public void doCopy() {
		if (jrsvrUrl == null) {
			return;
		}
		if (selectedRow < 0) {
			JOptionPane.showMessageDialog(this, "Please select a schedule.");
			return;
		}
		if (JOptionPane.showConfirmDialog(this, JCliResource
				.getMessage("CS_MSG_184"), "Are you sure ?",
				JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
			int[] selRows = table.getSelectedRows();

			for (int j = 0; j < selRows.length; j++) {
				String taskId = (String)this.scheduleTable.getValueAt(selRows[j], taskIdColumn);
				// A row with no cached map makes the code inside the try fail; that failure is
				// only logged.
				Hashtable ht = this.getHT(selRows[j]);
				String liveUrl = null;

				if (jrsvrUrl.endsWith("/")) {
					liveUrl = jrsvrUrl.substring(0, jrsvrUrl.length() - 1);
				} else {
					liveUrl = jrsvrUrl;
				}
				String catalog = scheduleTable.getValueAt(selRows[j],
						catalogColumn).toString().trim();

				String report = scheduleTable.getValueAt(selRows[j],
						reportColumn).toString().trim();
				try{
					// The task ID is removed from the cached map itself, so the map is submitted
					// without an ID.
					ht.remove(CSUtil.TAG_TASK_ID);
					JRClient.submitTask(getFrame(), liveUrl, ht);
				}catch(Exception eee) {
					JDebug.WARNING(eee);
				}

			}

			JOptionPane.showMessageDialog(this, JCliResource
					.getMessage("CS_MSG_185"), "Copy Complished",
					JOptionPane.PLAIN_MESSAGE);

		}
		int row = selectedRow;
		doRefresh();
		scheduleTable.setRowSelectionInterval(row, row);
	}

	/**
	 * Concatenates every selected task, each wrapped in <task>...</task>, with its task ID removed
	 * from a copy of the cached map. A row with an empty ID or no cached map returns null,
	 * dropping what was already built.
	 */
	public String doBatScriptExport() {
		String sqlContent = null;

		Object obj = null;
		Object con = null;

		boolean isOracle = true;

		if (jrsvrUrl == null) {
			return sqlContent;
		}

		String user = "";
		if (selectedRow < 0) {
			JOptionPane.showMessageDialog(this, "Please select a schedule.");
			return null;
		}
		int[] selRows = table.getSelectedRows();
		for (int j = 0; j < selRows.length; j++) {
			String taskId = scheduleTable.getValueAt(selRows[j], taskIdColumn)
					.toString().trim();
			if ((taskId == null) || taskId.equals("")) {
				return null;
			}
			Hashtable ht = getHT(selRows[j]);
			if (ht == null)
				return null;
			String catalog = scheduleTable.getValueAt(selRows[j], catalogColumn)
					.toString().trim();
			if (!catalog.endsWith("/")) {
				catalog = catalog + "/";
			}
			String report = scheduleTable.getValueAt(selRows[j], reportColumn)
					.toString().trim();

			if (isOracle) {
				// The map is cloned so the cached copy keeps its task ID.
				ht = (Hashtable) ht.clone();
				ht.remove(CSUtil.TAG_TASK_ID);

				if (sqlContent == null) {
					sqlContent = CSUtil.makeQueryToRow(ht, "<" + "task" + ">",
							"<" + "/" + "task" + ">");
				} else {
					sqlContent = sqlContent + 
							CSUtil.makeQueryToRow(ht, "<" + "task" + ">",
							"<" + "/" + "task" + ">");
				}
			} else {
				JOptionPane.showMessageDialog(this, "Task"
						+ JCliResource.getMessage("CS_MSG_194"));
			}

		}

		return sqlContent;
	}

	/**
	 * Setting the same URL does nothing; a new URL is stored without a refresh.
	 */
	public void setServerURL(String serverURL) {
		if (GuiUtil.areEqual(serverURL, this.jrsvrUrl)) {
			return;
		}

		this.jrsvrUrl = serverURL;
	}

	/**
	 * Failures reach the caller.
	 */
	public Vector getStyleGroupDisplayNames(String userName, String catalog,
			String report) throws Exception {
		Hashtable ht = new Hashtable();
		ht.put(CSUtil.TAG_CATALOG, catalog);
		ht.put(CSUtil.TAG_REPORT, report);
		return JRClient.getStyleGroupDisplayNames(frame, jrsvrUrl, userName, ht);
	}

	public boolean hasPageSecurity(String userId, String catalog, String report)
			throws Exception {

		// Returns false when no server is set or after a failure dialog.
		if (jrsvrUrl == null) {
			return false;
		}
		try {
			return JRClient.hasPageSecurity(frame, jrsvrUrl, report, catalog);
		} catch (Exception e) {
			JDebug.WARNING(e);
			JOptionPane.showMessageDialog(frame, e.getMessage(), "Error",
					JOptionPane.ERROR_MESSAGE);
			return false;
		}
	}

	public String[] getRowData(Hashtable ht) {
		// Fills the superclass's shared va array in place and returns it, so every call overwrites
		// and returns the same array.
		va[I_TASKID] = (String) ht.get(CSUtil.TAG_TASK_ID);
		va[I_TASKNAME] = (String) ht.get(CSUtil.TAG_TASK_NAME);
		va[I_REPORT] = (String) ht.get(CSUtil.TAG_REPORT);
		va[I_CATALOG] = (String) ht.get(CSUtil.TAG_CATALOG);
		va[I_UID] = (String) ht.get(CSUtil.TAG_UID);
		int type = 0;
		try {
			// Launch type "8" shows as repeating; a missing or unparsable value is logged and
			// shows as one-time.
			type = Integer.parseInt((String) ht.get(CSUtil.TAG_LAUNCH_TYPE));
		} catch (Throwable wex) {
			JDebug.WARNING(wex);
		}
		va[I_TASKTYPE] = (type == 8)
				? CSUtil.TAG_REPEATLY
				: CSUtil.TAG_ONE_TIME;
		String timezone = (String) ht.get(CSUtil.TAG_TIMEZONE);
		// Run times that parse to positive epoch milliseconds are formatted in the task's
		// timezone, or in the default zone if it has none; other values stay as they are.
		TimeZone tz = timezone == null ? TimeZone.getDefault() : TimeZone
				.getTimeZone(timezone);
		String next_exe_time = (String) ht.get(CSUtil.TAG_NEXT_EXE_TIME);
		long timeStamp = CSUtil.parseLong(next_exe_time);
		if (timeStamp > 0) {
			next_exe_time = CSGuiUtil.toDateTimeString(new Date(timeStamp), tz);
		}
		va[I_NEXT_EXE_TIME] = next_exe_time;

		String last_exe_time = (String) ht.get(CSUtil.TAG_LAST_EXE_TIME);
		timeStamp = CSUtil.parseLong(last_exe_time);
		if (timeStamp > 0) {
			last_exe_time = CSGuiUtil.toDateTimeString(new Date(timeStamp), tz);
		}
		va[I_LAST_EXE_TIME] = last_exe_time;

		va[I_LAST_EXE_STAT] = (String) ht.get(CSUtil.TAG_LAST_EXE_STAT);
		va[I_ENABLED] = (String) ht.get(CSUtil.TAG_IS_ENABLED);

		String taskClass = (String) ht.get(CSUtil.TAG_TASK_CLASS);
		va[I_TASK_CLASS] = taskClass;
		// The publish-report display name comes first, then the custom task manager's display
		// name, and the raw class name is kept only when both give null.
		String publishRptDisplay = APIUtil.getPublishRptTaskDisplayName(ht);
		if (publishRptDisplay != null) {
			va[I_TASK_CLASS] = publishRptDisplay;
		} else {
			try {
				String taskDisplayName = CustomTaskManager
						.getDisplayName(va[I_TASK_CLASS]);
				if (taskDisplayName != null) {
					va[I_TASK_CLASS] = taskDisplayName;
				}
			} catch (Exception e3) {
				JDebug.WARNING(e3);
			}
		}
		return va;
	}

	public String getServerURL() {
		return jrsvrUrl;
	}

	public void refresh(Vector tasks) {

		if (tasks == null) {
			return;
		}
		// The cache is rebuilt from scratch, so tasks missing from this fetch lose their cached
		// maps.
		taskHashtables.clear();
		int size = tasks.size();
		Vector rowValues = new Vector();
		Hashtable[] ht = new Hashtable[size];
		for (int i = 0; i < size; i++) {
			// scheduleProps ends up holding the last task's clone, and setValues falls back to
			// its timezone for a task with no cached map. So refresh must run before setValues.
			scheduleProps = (Hashtable) ((Hashtable) tasks.elementAt(i)).clone();
			try {
				String taskClass = (String) scheduleProps
						.get(CSUtil.TAG_TASK_CLASS);
				// The display name replaces the class only in the clone used for the row; the
				// cached original keeps the class name that doEdit compares against.
				taskClass = CustomTaskManager.getDisplayName(taskClass);
				scheduleProps.put(CSUtil.TAG_TASK_CLASS, taskClass);
			} catch (Exception e3) {
				JDebug.WARNING(e3);
			}
			rowValues.addAll(this.toRowVector(scheduleProps));
			Hashtable hash = (Hashtable) tasks.elementAt(i);
			// The request URL and schedule properties are dropped from the map before it is
			// cached; a task with no ID is still shown but is not cached.
			hash.remove(APIConst.TAG_REQUEST_URL);
			hash.remove(CSUtil.TAG_SCHD_PROPS);
			String taskId = (String) hash.get(CSUtil.TAG_TASK_ID);
			if (taskId != null) {
				taskHashtables.put(taskId, hash);
			}
		}

		if (rowValues.size() > 0) {
			super.removeAll();
			initTable(this.setValues(rowValues));
			super.refreshButtons();
		} else {
			// With no tasks, a plain unsorted table is built from the superclass's values and
			// titles, and no row is selected.
			super.removeAll();
			table = new JTable(values, ttls);

			table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			scrollpane = new JScrollPane(table);
			scrollpane.setColumnHeaderView(table.getTableHeader());
			super.add(scrollpane, "Center");
			setColumnWidths();
			scrollpane.repaint();
			super.refreshButtons();
		}

		updateButtons();
	}

	/**
	 * Adds a slash only when neither part has one: "/a" and "r.cls" give "/a/r.cls"; "/a/" and
	 * "/r.cls" give "/a//r.cls".
	 */
	private String makePath(String parent, String name) {
		if (parent.endsWith("/") || name.startsWith("/"))
			return parent + name;
		else
			return parent + "/" + name;
	}

	/**
	 * Adds 11 values in I_* column order; a null map gives an empty vector.
	 */
	private Vector toRowVector(Hashtable ht) {
		Vector row = new Vector();

		if (ht != null) {
			row.add((String) ht.get(CSUtil.TAG_TASK_ID));
			row.add((String) ht.get(CSUtil.TAG_TASK_NAME));
			row.add((String) ht.get(CSUtil.TAG_CATALOG));
			row.add((String) ht.get(CSUtil.TAG_REPORT));
			row.add((String) ht.get(CSUtil.TAG_UID));
			row.add((String) ht.get(CSUtil.TAG_LAUNCH_TYPE));
			row.add((String) ht.get(CSUtil.TAG_NEXT_EXE_TIME));
			row.add((String) ht.get(CSUtil.TAG_LAST_EXE_TIME));
			row.add((String) ht.get(CSUtil.TAG_IS_SUCCESSFUL));
			row.add((String) ht.get(CSUtil.TAG_TASK_CLASS));
			row.add((String) ht.get(CSUtil.TAG_IS_ENABLED));
		}
		return row;
	}

	/**
	 * Lists the folder's children, keeps only catalogs, and joins each name to the folder with
	 * makePath; returns null for a null folder or after a failure dialog.
	 */
	public Vector getCatalogs(String folderName) {
		if (folderName != null) {
			try {
				Vector vect = JRClient.getSubNodesInfo(frame, jrsvrUrl, folderName);
				Vector catalogs = new Vector();
				for (int i = 0; i < vect.size(); i++) {
					NodeInfo info = (NodeInfo) vect.get(i);
					if (info.isCatalog())
						catalogs.add(makePath(folderName, info.getName()));
				}
				return catalogs;
			} catch (Exception e) {
				JDebug.WARNING(e);
				JOptionPane.showMessageDialog(frame, e.getMessage(), "Error",
						JOptionPane.ERROR_MESSAGE);
			}
		}
		return null;
	}

	// disable all selected schedules
	public void doDisable() {
		if (jrsvrUrl == null) {
			return;
		}
		if (selectedRow < 0) {
			JOptionPane.showMessageDialog(this, "Please select a schedule.");
			return;
		}
		if (JOptionPane.showConfirmDialog(this, JCliResource
				.getMessage("CS_MSG_190"), "Are you sure ?",
				JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
			int[] selRows = table.getSelectedRows();

			for (int j = 0; j < selRows.length; j++) {
				String user;
				String pwd;

				user = null;
				pwd = null;
				String liveUrl = null;

				if (jrsvrUrl.endsWith("/")) {
					liveUrl = jrsvrUrl.substring(0, jrsvrUrl.length() - 1);
				} else {
					liveUrl = jrsvrUrl;
				}
				String catalog = scheduleTable.getValueAt(selRows[j],
						catalogColumn).toString().trim();

				String report = scheduleTable.getValueAt(selRows[j],
						reportColumn).toString().trim();

				String taskId = scheduleTable.getValueAt(selRows[j],
						taskIdColumn).toString().trim();
				// An empty task ID ends the whole method at once, with no message or refresh.
				if ((taskId == null) || taskId.equals("")) {
					return;
				}
				try {

					JRClient.disableScheduled(frame, liveUrl, taskId);
				} catch (Exception eee) {
					JDebug.WARNING(eee);
				}

			}

			JOptionPane.showMessageDialog(this, JCliResource
					.getMessage("CS_MSG_191"), "Disabling Complished",
					JOptionPane.INFORMATION_MESSAGE);

		}
		// The refresh and the selection of the saved row run even when the user cancels.
		int row = selectedRow;
		doRefresh();
		scheduleTable.setRowSelectionInterval(row, row);
	}

	public InputStream getParamfile(String liveUrl, String moduleName, String reppath) {
		if (jrsvrUrl == null) {
			return null;
		}
		GuiUtil.getFrame(this);
		try {
			Hashtable tableSession = new Properties();
			tableSession.put(CSUtil.TAG_REPORT, reppath);
			tableSession.put(CSUtil.TAG_CATALOG, moduleName);
			InputStream paramfile = JRClient.getParamDescStream(getFrame(),
					jrsvrUrl+reppath, tableSession);
			return paramfile;
		} catch (Exception eee) {
			JDebug.WARNING(eee);
			JOptionPane.showMessageDialog(getFrame(), eee.getMessage(),
					"Error", JOptionPane.ERROR_MESSAGE);
		}
		return null;
	}

}
