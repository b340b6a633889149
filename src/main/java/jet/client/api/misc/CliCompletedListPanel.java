/*
 * Shows the completed tasks of one report server in a sortable table and lets the user delete them
 * or inspect their results. initData fetches Completed objects through JRClient, setValues fills
 * 15 cells of a row for each task, and fillTable wraps the rows in CompletedTableModel and
 * TableSorter and puts the resulting JTable into the panel. mousePressed and doRefresh record the
 * selected row and find the view index of each needed column by its header text. doDelete,
 * doDetail and doParameters read cells through those indexes. Success details gathered during
 * conversion are kept by completed ID for the detail dialog.
 */
package jet.client.api.misc;

import guitools.GuiUtil;
import guitools.toolkit.JDebug;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.text.ParseException;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableModel;

import jet.JCliResource;
import jet.client.api.Completed;
import jet.client.api.JRClient;
import jet.client.api.TaskSuccessInfo;
import jet.cs.CSUtil;
import jet.cs.ui.CompletedListPanel;
import jet.cs.ui.TableSorter;
import jet.cs.util.APIConst;

/**
 * List of completed tasks on a report server.
 **/
public class CliCompletedListPanel extends CompletedListPanel
  implements ActionListener {

  /**
   * Base URL of the report server; doDelete, doDetail and doDeleteAll return at once while it is
   * null. doDelete trims one trailing slash from it, doDeleteAll passes it unchanged.
   */
  private String jrsvrUrl = null;

  /**
   * Owner frame given to the constructor; passed to the JRClient delete calls and to the detail
   * dialog, and getFrame falls back to GuiUtil when it is null.
   */
  private Frame frame = null;

  private Hashtable cache = new Hashtable();

  private static int counter = 0;

  private Vector rowList = null;

  /**
   * The JTable last built by fillTable; the empty-result branch of initData leaves it unchanged,
   * so it can still refer to an older table.
   */
  private JTable taskTable;

  /**
   * Model and sorter of the current taskTable, both replaced on every fillTable call.
   */
  TableModel tableModel = null;

  TableSorter sorter = null;

  /**
   * View row of the current selection, or -1 for none; doDelete, doDetail and doParameters refuse
   * to act below 0.
   */
  private int selectedRow = -1;

  private int selectedColumn = 0;

  // The following integer fields represent the column number of objects

  private int idCol = 0;

  /**
   * These indexes are found by header text in mousePressed and doRefresh; until the first scan
   * they keep their defaults, and after a header drag they follow the moved column.
   */
  private int msg2Col = 0;

  private int msg1Col = 0;

  private int selectedCount = 0;

  private int msg10Col = 0;

  private int msg3Col = 0;

  /**
   * Defaults to 14, the model position of the "Parameters Values" column, so parameter lookups
   * work before any header scan.
   */
  private int paramsCol = 14;

  // success information of the tasks, keyed by completed ID
  private Hashtable successInfos = new Hashtable();

  /**
   * Deletes every selected row after one confirmation. Each row's value in the "ID" column, which
   * setValues fills with the completed ID, is sent to JRClient.deleteCompleted; a failure is
   * logged and shown, and the loop goes on with the next row. Rows are view indexes and are read
   * through the sorter model set on taskTable.
   */
  public void doDelete() {
    if (jrsvrUrl == null)
      return;

    if (selectedRow < 0) {
      JOptionPane.showMessageDialog(
          this, "Please select a completed schedule.");
      return;
    }

    String message = "Are you suer to delete this task ? ";
    String title = "Delete the task";

    int ans = JOptionPane.showConfirmDialog(
        this, message, title, JOptionPane.OK_CANCEL_OPTION);

    if (ans == JOptionPane.OK_OPTION) {
      String taskId = null;
      String liveUrl = null;

      // Drops a single trailing slash: "srv/" becomes "srv", while "srv//" becomes "srv/".
      if (jrsvrUrl.endsWith("/"))
        liveUrl = jrsvrUrl.substring(0, jrsvrUrl.length() - 1);
      else
        liveUrl = jrsvrUrl;
      String catalogName = null;
      String taskName = null;

      int[] selectedRows = taskTable.getSelectedRows();
      for (int i = 0; i < selectedRows.length; i++) {

        // Cells are read at the indexes recorded by the last header scan; the CS_MSG_2 and
        // CS_MSG_1 columns hold the catalog and report values that setValues stored.
        taskId = String.valueOf(taskTable.getValueAt(selectedRows[i], idCol)).
            trim();
        catalogName = String.valueOf(taskTable.getValueAt(selectedRows[i],
            msg2Col)).trim();
        taskName = String.valueOf(taskTable.getValueAt(selectedRows[i],
            msg1Col)).trim();

        try {
          JRClient.deleteCompleted(frame, liveUrl, taskId);

        } catch (Exception e) {
          JDebug.WARNING(e);
          JOptionPane.showMessageDialog(
              this,
              e.getMessage(),
              "Error",
              JOptionPane.ERROR_MESSAGE);

        }
      }

      // Refreshes once after all rows, whether or not some deletions failed, so the table shows
      // what the server still holds.
      doRefresh();
    }
  }

  /**
   * Runs before mouseReleased and mouseClicked for the same press, so those handlers see the fresh
   * selectedRow. Each header in the first va.length view columns is compared with the resource
   * texts; an index whose header matches no column keeps its previous value.
   */
  public void mousePressed(MouseEvent e) {

    selectedRow = taskTable.getSelectedRow();

    for (int i = 0; i < va.length; i++) {

      if (taskTable.getColumnName(i) == "ID") {
        idCol = i;

      }

      if (taskTable.getColumnName(i).trim().equals(JCliResource.getMessage(
          "CS_MSG_2").trim())) {

        msg2Col = i;

      }

      if (taskTable.getColumnName(i).trim().equals(JCliResource.getMessage(
          "CS_MSG_1").trim())) {

        msg1Col = i;

      }

      if (taskTable.getColumnName(i).trim().equals(JCliResource.getMessage(
          "CS_MSG_10").trim())) {

        msg10Col = i;

      }

      if (taskTable.getColumnName(i).trim().equals(JCliResource.getMessage(
          "CS_MSG_3").trim())) {

        msg3Col = i;

      }

      if (taskTable.getColumnName(i).trim().equals("Parameters Values")) {

        paramsCol = i;

      }

    }

  }

  /**
   *
   * @param e MouseEvent
   */
  public void mouseClicked(MouseEvent e) {
    // Only a left-button double click opens the detail dialog; mousePressed has already recorded
    // the row under the click.
    if (e.getClickCount() == 2 && (e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
      this.doDetail();
    }
  }

  /**
   *
   * @param parent Frame
   * @param url String
   */
  public CliCompletedListPanel(Frame parent, String url) {
    // Only stores the frame and URL; nothing is loaded until initData or doRefresh runs.
    frame = parent;
    jrsvrUrl = url;
  }

  /**
   * Updates the buttons according to the current selection.
   *
   * @param e MouseEvent
   */

  public void mouseReleased(MouseEvent e) {
    // Button states follow the selection count: several rows allow delete but not detail, which
    // shows one task; one row allows both; none disables all three. The parameters button depends
    // on the cell in the row mousePressed recorded.
    selectedCount = taskTable.getSelectedRowCount();
    selectedColumn = taskTable.getSelectedColumn();

    String parameter = String.valueOf(taskTable.getValueAt(selectedRow,
        paramsCol));

    if (selectedCount > 1) {
      btnDelete.setEnabled(true);
      btnDetail.setEnabled(false);
      if (parameter.trim().equals("") || parameter == null)
        btnParameters.setEnabled(false);
      else
        btnParameters.setEnabled(true);
    }

    else if (selectedCount == 1) {
      btnDelete.setEnabled(true);
      btnDetail.setEnabled(true);
      if (parameter.trim().equals("") || parameter == null)
        btnParameters.setEnabled(false);
      else
        btnParameters.setEnabled(true);
    }

    else {
      btnDelete.setEnabled(false);
      btnDetail.setEnabled(false);
      btnParameters.setEnabled(false);
    }

  }

  /**
   * @param rows String[][]
   */
  public void freshGrid(String[][] rows) {

  }

  /**
   * Builds a sortable table from the given rows and shows it.
   *
   * @param arrays Object[][]
   */
  private void fillTable(Object[][] arrays) {

    // Each call builds a fresh model, sorter and JTable, so any earlier selection, column order
    // and sort are dropped. The table is also stored in the superclass field table, which
    // setColumnWidths sizes.
    tableModel = null;
    sorter = null;
    taskTable = null;
    //For sorting purpose
    tableModel = new CompletedTableModel(this, arrays);

    sorter = new TableSorter(tableModel);

    taskTable = new JTable(sorter);

    table = taskTable;
    // Same colours CompletedCellRenderer uses, so the completion time column looks like the rest
    // of the row.
    taskTable.setSelectionBackground(new Color( -5846288));
    taskTable.setSelectionForeground(Color.black);
    taskTable.setBackground(UIManager.getColor("info"));

    /*  resizing columns */
    taskTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

    // Only the column headed by the CS_MSG_9 text, model index 2 holding the completion Date, gets
    // the custom renderer; JTable.getColumn throws IllegalArgumentException if no header equals
    // that text.
    taskTable.getColumn(JCliResource.getMessage("CS_MSG_9"))
    .setCellRenderer(
        new CompletedCellRenderer(this)

    );

    sorter.addMouseListenerToHeaderInTable(taskTable);
    JScrollPane tableScrollPane = new JScrollPane(taskTable);

    // Because every fillTable call makes a new table, this listener is added once to each table
    // rather than repeatedly to one.
    taskTable.addMouseListener(this);

    // Removes the scroll pane held in the superclass field before the new one is added to the
    // CENTER slot.
    super.remove(scrollpane);

    tableScrollPane.setColumnHeaderView(table.getTableHeader());

    super.add(tableScrollPane, BorderLayout.CENTER);

    setColumnWidths();

    scrollpane.repaint();

    if (taskTable != null)

    {

      // Selects the first row and records it, so the buttons and doDetail have a row to act on
      // right after loading.
      taskTable.setRowSelectionInterval(0, 0);

      selectedRow = (taskTable.getRowCount() > 0) ? 0 : -1;

    } else
      selectedRow = -1;

    if (selectedRow != -1)

    {
      // Enables the parameters button from the first row's hidden parameter cell.
      String parameter = String.valueOf(taskTable.getValueAt(selectedRow,
          paramsCol));

      if (parameter.trim().equals("") || parameter == null)
        btnParameters.setEnabled(false);
      else
        btnParameters.setEnabled(true);

    }

  }

  /**
   * Converts the completed tasks into table rows.
   *
   * @param events Vector
   * @return Object[][]
   */
  private Object[][] setValues(Vector events) {

    // Builds one row per Completed, va.length cells wide, filling cells 0 to 14 in the order of
    // CompletedTableModel's headers. It also stores each task's success info in successInfos under
    // its completed ID, replacing any entry with the same ID.
    int len = events.size();

    Object[][] values = new Object[len][va.length];

    for (int j = 0; j < len; j++) {

      Completed comp = (Completed) events.elementAt(j);
      values[j][0] = comp.getTaskID();
      values[j][1] = comp.getTaskName();
      try {
        // The completion time becomes a Date: first through CSUtil.commonDateFormator, and on
        // ParseException through the Date(String) constructor, whose IllegalArgumentException for
        // text it cannot read ends in initData's error dialog.
        values[j][2] = CSUtil.commonDateFormator.parse(comp.getCompletedTime());
      } catch (ParseException ex) {
        values[j][2] = new Date(comp.getCompletedTime());
      }
      values[j][3] = comp.getIsSuccessful();
      values[j][4] = comp.getCatalog();

      values[j][5] = comp.getReport();

      values[j][6] = comp.getParamFile();

      values[j][7] = comp.getResults();

      values[j][8] = comp.getLaunchType();

      values[j][9] = comp.getTaskType();

      values[j][10] = comp.getSubmitter();

      values[j][11] = comp.getErrorMessage();

      values[j][12] = comp.getEngineStatus();

      // Cells 13 and 14 hold the completed ID and the parameter values; setColumnWidths hides
      // them, but doDetail, doDelete and the parameter checks read them.
      values[j][13] = comp.getCompletedID();

      values[j][14] = comp.getParamValues();

      TaskSuccessInfo successInfo = comp.getSuccessInfo();
      if (successInfo != null) {
        successInfos.put(comp.getCompletedID(), successInfo);
      }
    }
    return values;
  }

  /**
   * @return Frame
   */
  private Frame getFrame() {
    // Prefers the frame from the constructor and otherwise asks GuiUtil.getFrame for one based on
    // this panel.
    Frame temp = frame;
    if (temp == null) {
      temp = GuiUtil.getFrame(this);
    }
    return temp;
  }

  /**
   * Fetches the list and rebuilds the table. A non-empty list goes through setValues and
   * fillTable; an empty one gets a plain JTable built from the superclass values and ttls, leaving
   * taskTable as it was. A failed fetch shows the CLI_ERR_10 text and returns before
   * updateButtons; later exceptions are shown and updateButtons still runs.
   */
  public void initData() {
    try {
      Vector events = null;

      try {

        events = JRClient.getCompleted(getFrame(), jrsvrUrl);
      } catch (Throwable t) {
        JDebug.WARNING(t);
        JOptionPane.showMessageDialog(
            this,
            JCliResource.getMessage("CLI_ERR_10") + " " + t.getMessage(),
            "Error",
            JOptionPane.ERROR_MESSAGE);
        return;
      }
      int len = events.size();

      if (len > 0) {
        // removeAll clears the panel before the new table is added.
        super.removeAll();

        fillTable(setValues(events));
        super.refreshButtons();
      } else {
        super.removeAll();
        // setColumnWidths then sizes columns 0 to 14, so this table needs at least 15 columns.
        table = new JTable(values, ttls);

        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        scrollpane = new JScrollPane(table);

        scrollpane.setColumnHeaderView(table.getTableHeader());

        super.add(scrollpane, BorderLayout.CENTER);

        setColumnWidths();

        scrollpane.repaint();
        super.refreshButtons();
      }

      this.setVisible(true);

    } catch (Exception e) {
      JDebug.WARNING(e);
      JOptionPane.showMessageDialog(
          this,
          e.getMessage(),
          "Error",
          JOptionPane.ERROR_MESSAGE);

    }
    updateButtons();

  }

  /**
   * @param arg int
   */
  public void initData(int arg) {
    // Variant that does not use arg. It keeps the fetched Vector in the superclass field rowdata
    // and always passes it to fillTable, without the empty-list branch or removeAll of initData().
    try {
      Vector events = null;

      try {

        events = JRClient.getCompleted(getFrame(), jrsvrUrl);
      } catch (Throwable t) {
        JDebug.WARNING(t);
        JOptionPane.showMessageDialog(
            this,
            JCliResource.getMessage("CLI_ERR_10") + " " + t.getMessage(),
            "Error",
            JOptionPane.ERROR_MESSAGE);

        return;
      }

      rowdata = events;

      fillTable(setValues(rowdata));

    } catch (Exception e) {
      JDebug.WARNING(e);
      JOptionPane.showMessageDialog(
          this,
          e.getMessage(),
          "Error",
          JOptionPane.ERROR_MESSAGE);

    }

    updateButtons();

  }

  /**
   * This method sets the minimum width of the columns to prevent overlap of the columns of the table
   */
  private void setColumnWidths() {
    // Works on the superclass field table, which holds the sorted table after fillTable or the
    // plain one from the empty branch of initData; either one needs at least 15 columns.
    table.getColumnModel().getColumn(0).setMinWidth(150);
    table.getColumnModel().getColumn(1).setMinWidth(200);
    table.getColumnModel().getColumn(2).setMinWidth(200);
    table.getColumnModel().getColumn(3).setMinWidth(100);
    table.getColumnModel().getColumn(4).setMinWidth(150);
    table.getColumnModel().getColumn(5).setMinWidth(150);
    table.getColumnModel().getColumn(6).setMinWidth(150);
    table.getColumnModel().getColumn(7).setMinWidth(400);
    table.getColumnModel().getColumn(8).setMinWidth(100);
    table.getColumnModel().getColumn(9).setMinWidth(100);
    table.getColumnModel().getColumn(10).setMinWidth(100);
    table.getColumnModel().getColumn(11).setMinWidth(200);
    table.getColumnModel().getColumn(12).setMinWidth(300);
    // A minimum and maximum of 0 hide the ID and parameter columns, while their data stays in the
    // model and the header scan can still find them.
    table.getColumnModel().getColumn(13).setMinWidth(0);
    table.getColumnModel().getColumn(13).setMaxWidth(0);
    table.getColumnModel().getColumn(14).setMinWidth(0);
    table.getColumnModel().getColumn(14).setMaxWidth(0);

  }

  /**
   * Reloads through initData and then redoes the selection and header scan itself, because a new
   * table starts with its headers in model order and indexes from the old table may no longer
   * apply. With the default order the scan gives idCol 13, msg2Col 4, msg1Col 5, msg10Col 3,
   * msg3Col 0 and paramsCol 14.
   */
  public void doRefresh() {
    selectedRow = -1;
    // Kept only to tell whether initData built a new table.
    JTable previousTable = taskTable;
    initData();
    this.validate();
    if (taskTable != null && taskTable != previousTable) {
      // Only a table that this reload built gets its first row selected; after an empty or
      // failed load taskTable still points to the old table from an earlier fillTable call.
      taskTable.setRowSelectionInterval(0, 0);
      selectedRow = (taskTable.getRowCount() > 0) ? 0 : -1;

    } else
      selectedRow = -1;

    // The scan and the parameter check run only when a row is selected; after an empty or failed
    // load the old indexes stay.
    if (selectedRow != -1) {
      for (int i = 0; i < va.length; i++) {

        if (taskTable.getColumnName(i) == "ID") {
          idCol = i;

        }

        if (taskTable.getColumnName(i).trim().equals(JCliResource.getMessage(
            "CS_MSG_2").trim())) {

          msg2Col = i;

        }

        if (taskTable.getColumnName(i).trim().equals(JCliResource.getMessage(
            "CS_MSG_1").trim())) {

          msg1Col = i;

        }

        if (taskTable.getColumnName(i).trim().equals(JCliResource.getMessage(
            "CS_MSG_10").trim())) {

          msg10Col = i;

        }

        if (taskTable.getColumnName(i).trim().equals(JCliResource.getMessage(
            "CS_MSG_3").trim())) {

          msg3Col = i;

        }

        if (taskTable.getColumnName(i).trim().equals("Parameters Values")) {

          paramsCol = i;

        }

      }

      String parameter = String.valueOf(taskTable.getValueAt(selectedRow,
          paramsCol));

      if (parameter.trim().equals("") || parameter == null)
        btnParameters.setEnabled(false);
      else
        btnParameters.setEnabled(true);
    }

  }

  /**
   * Opens CliTaskSuccDlg for the selected row. The "ID" cell holds the completed ID, the same key
   * setValues and getRowData use in successInfos, so the dialog gets that task's success info, or
   * null when none was stored. The title is the CS_MSG_210 text followed directly by the ID.
   */
  public void doDetail() {
    if (jrsvrUrl == null)
      return;

    if (selectedRow < 0) {
      JOptionPane.showMessageDialog(
          this, "Please select a completed schedule.");
      return;
    }

    String completedID = String.valueOf(taskTable.getValueAt(selectedRow,
        idCol));

    TaskSuccessInfo success = (TaskSuccessInfo) successInfos.get(completedID);
    CliTaskSuccDlg taskSuccessInfo = new CliTaskSuccDlg(frame,
        JCliResource.getMessage("CS_MSG_210") + completedID, success);
    taskSuccessInfo.show();

  }

  public void doView() {

  }

  /**
   * Asks once, then calls JRClient.deleteAllCompleted with jrsvrUrl as stored, without the slash
   * trimming done in doDelete. The success or error message is shown first, and doRefresh reloads
   * the list in both cases.
   */
  public void doDeleteAll() {
    if (jrsvrUrl == null)
      return;

    String msg = JCliResource.getMessage("CS_MSG_157");
    String title = "Delete All Tasks";

    int ans = JOptionPane.showConfirmDialog(
        this, msg, title, JOptionPane.OK_CANCEL_OPTION);

    if (ans == JOptionPane.OK_OPTION) {

      try {
        JRClient.deleteAllCompleted(frame, jrsvrUrl);
        String infoMsg = JCliResource.getMessage("CS_MSG_187");

        JOptionPane.showMessageDialog(this, infoMsg, "Success",
                                      JOptionPane.INFORMATION_MESSAGE);
      } catch (Exception e) {
        JDebug.WARNING(e);
        JOptionPane.showMessageDialog(
            this,
            e.getMessage(),
            "Error",
            JOptionPane.ERROR_MESSAGE);

      }
      doRefresh();
    }
  }

  /**
   * @param url String
   */
  public void setServerURL(String url) {
    // Only replaces the URL; the table keeps showing the old server's tasks until initData or
    // doRefresh runs.
    if (!GuiUtil.areEqual(url, jrsvrUrl)) {
      jrsvrUrl = url;
    }

  }

  /**
   * Converts a completed task into a row of strings.
   *
   * @param completed Completed
   * @return String[]
   */
  public String[] getRowData(Completed completed) {

    // Makes a row of flds strings in the same cell order as setValues, but the completion time
    // stays the raw string. For tasks whose type equals APIConst.TASK_TO_RPT_DISPLAY_NAME, cell 9
    // is replaced with a list of the requested destinations and the success info is stored under
    // the completed ID.
    String row[] = new String[flds];
    row[2] = completed.getCompletedTime();

    row[3] = completed.getIsSuccessful();
    row[12] = completed.getEngineStatus();

    row[5] = completed.getReport();
    row[4] = completed.getCatalog();
    row[6] = completed.getParamFile();
    row[14] = completed.getParamValues();

    row[7] = completed.getResults();
    row[8] = completed.getLaunchType();
    row[0] = completed.getTaskID();
    row[1] = completed.getTaskName();
    row[9] = completed.getTaskType();
    row[10] = completed.getSubmitter();
    row[11] = completed.getErrorMessage();
    row[13] = completed.getCompletedID();

    // Example: with version and mail requested, cell 9 becomes the CS_MSG_203 text, a comma and a
    // space, then the CS_MSG_205 text; with none requested it becomes empty. This branch needs a
    // non-null row[9] and success info.
    if (row[9].equals(APIConst.TASK_TO_RPT_DISPLAY_NAME)){
      String message = "";
      TaskSuccessInfo successInfo = completed.getSuccessInfo();
      if (successInfo.hasToVersion()){
        message = JCliResource.getMessage("CS_MSG_203");
      }
      if (successInfo.hasToFile()){
        // message keeps the "" literal it started with until the first append, so this reference
        // test tells whether a separator is needed.
        if (message != "")
          message += ", ";
        message += JCliResource.getMessage("CS_MSG_204");
      }
      if (successInfo.hasToMail()){
        if (message != "")
          message += ", ";
        message += JCliResource.getMessage("CS_MSG_205");
      }
      if (successInfo.hasToPrinter()){
        if (message != "")
          message += ", ";
        message += JCliResource.getMessage("CS_MSG_206");
      }
      row[9] = message;
      successInfos.put(completed.getCompletedID(), successInfo);
    }

    return row;

  }

  /**
   * Shows the hidden parameter cell of the selected row in a Parameters dialog. With no selection,
   * or an empty cell, an error message is shown instead; exceptions from building the dialog are
   * logged and shown.
   */
  public void doParameters() {

    if (selectedRow >= 0) {
      String parameter = String.valueOf(taskTable.getValueAt(selectedRow,
          paramsCol));

      if (parameter.trim().equals("") || parameter == null) {
        JOptionPane.showMessageDialog(this, "No parameters.",
                                      "Error",
                                      JOptionPane.ERROR_MESSAGE);
      } else {
        try {
          Parameters dlg = new Parameters("Parameters", parameter);
        } catch (Exception e) {
          JDebug.WARNING(e);
          JOptionPane.showMessageDialog(this, e.getMessage(), "Error",
                                        JOptionPane.ERROR_MESSAGE);
        }
      }
    } else {
      JOptionPane.showMessageDialog(this, "No Completed task.",
                                    "Error",
                                    JOptionPane.ERROR_MESSAGE);
    }

  }

}
