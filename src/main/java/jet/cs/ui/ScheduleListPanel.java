package jet.cs.ui;

import guitools.GuiUtil;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import jet.JCliResource;
import jet.cs.CSUtil;
import jet.cs.ReportListIntf;

/**
 * Table panel of scheduled tasks with its buttons; subclasses supply the actions.
 */
public abstract class ScheduleListPanel extends JPanel
    implements ActionListener, MouseListener, ReportListIntf {

  /**
   * Same titles and order as the rows subclasses build, also those of their table model; va
   * holds one row.
   */
  public String[] ttls = {
      JCliResource.getMessage("CS_MSG_3"),
      JCliResource.getMessage("CS_MSG_236"),
      JCliResource.getMessage("CS_MSG_2"),
      JCliResource.getMessage("CS_MSG_1"),
      JCliResource.getMessage("CS_MSG_8"),
      JCliResource.getMessage("CS_MSG_6"),
      JCliResource.getMessage("CS_MSG_11"),
      JCliResource.getMessage("CS_MSG_12"),
      JCliResource.getMessage("CS_MSG_10"),
      JCliResource.getMessage("CS_MSG_7"),
      JCliResource.getMessage("CS_MSG_181")
  };

  protected Object[][] values = new Object[0][];
  /**
   * One slot for each title.
   */
  protected String[] va = new String[ttls.length];

  /**
   * Time zone id the schedule dialog shows and enters times in.
   */
  protected String timezone = CSUtil.getDefaultTimeZone();

  protected JTable table;
  protected JScrollPane scrollpane;

  protected JButton btnNew;
  protected JButton btnEdit;
  protected JButton btnDelete;
  protected JButton btnCopy;
  protected JButton btnRunNow;
  protected JButton btnEnable;
  protected JButton btnDisable;
  protected JButton btnRefresh;
  protected JButton btnBatScriptImport;
  protected JButton btnBatScriptExport;

  /**
   * The do methods are called from actionPerformed for their buttons.
   */
  public abstract void doNew();

  public abstract void doEdit();

  public abstract void doDelete();

  public abstract void doCopy();

  public abstract void doRunNow();

  public abstract void doEnable();

  public abstract void doDisable();

  public abstract void doRefresh();

  /**
   * Imports the tasks of a script file.
   */
  public abstract void doBatScriptImport(File file);

  /**
   * Returns the script text of the selected tasks, or null.
   */
  public abstract String doBatScriptExport();

  /**
   * Starts with an empty table; subclasses fill it on refresh.
   */
  public ScheduleListPanel() {
    setLayout(new BorderLayout());
    table = new JTable(values, ttls);
    scrollpane = new JScrollPane(table);
    add(scrollpane, BorderLayout.CENTER);
    // Must come before updateButtons, which uses the button fields that are null until this runs.
    refreshButtons();
    updateButtons();
  }

  /**
   * Builds a new button bar in SOUTH and assigns the button fields.
   */
  public void refreshButtons() {
    // Five columns for the ten buttons give two rows.
    JPanel buttonPanel = new JPanel(new GridLayout(0, 5, 8, 4));
    // BorderLayout shows only the latest component added at SOUTH. A second call replaces the
    // shown bar, and the fields then point at the new buttons.
    add(buttonPanel, BorderLayout.SOUTH);
    btnNew = addButton(buttonPanel, JCliResource.getMessage("CS_MSG_18"));
    btnEdit = addButton(buttonPanel, JCliResource.getMessage("CS_MSG_19"));
    btnDelete = addButton(buttonPanel, JCliResource.getMessage("CS_MSG_20"));
    btnCopy = addButton(buttonPanel, "Copy");
    btnRefresh = addButton(buttonPanel, JCliResource.getMessage("CS_MSG_17"));
    btnRunNow = addButton(buttonPanel, "Run Now");
    btnEnable = addButton(buttonPanel, "Enable");
    btnDisable = addButton(buttonPanel, "Disable");
    btnBatScriptImport = addButton(buttonPanel, "Import...");
    btnBatScriptExport = addButton(buttonPanel, "Export...");
  }

  private JButton addButton(JPanel buttonPanel, String text) {
    JButton button = new JButton(text);
    button.addActionListener(this);
    buttonPanel.add(button);
    return button;
  }

  /**
   * Edit needs one selected row, the other row actions at least one.
   */
  public void updateButtons() {
    // An empty table counts as no selection.
    int selectedCount = (table.getRowCount() > 0) ? table.getSelectedRowCount() : 0;
    // New, Refresh and Import are never disabled here.
    btnEdit.setEnabled(selectedCount == 1);
    btnDelete.setEnabled(selectedCount > 0);
    btnCopy.setEnabled(selectedCount > 0);
    btnRunNow.setEnabled(selectedCount > 0);
    btnEnable.setEnabled(selectedCount > 0);
    btnDisable.setEnabled(selectedCount > 0);
    btnBatScriptExport.setEnabled(selectedCount > 0);
  }

  public void actionPerformed(ActionEvent e) {
    Object src = e.getSource();
    // Sources are matched by identity with the current button fields.
    if (src == btnNew) {
      doNew();
    }
    else if (src == btnEdit) {
      doEdit();
    }
    else if (src == btnDelete) {
      doDelete();
    }
    else if (src == btnCopy) {
      doCopy();
    }
    else if (src == btnRefresh) {
      doRefresh();
    }
    else if (src == btnRunNow) {
      doRunNow();
    }
    else if (src == btnEnable) {
      doEnable();
    }
    else if (src == btnDisable) {
      doDisable();
    }
    else if (src == btnBatScriptImport) {
      importScript();
    }
    else if (src == btnBatScriptExport) {
      exportScript();
    }
  }

  /**
   * Picks a script file and shows it; its Submit imports the saved text.
   */
  void importScript() {
    JFileChooser chooser = new JFileChooser();
    // Cancelling or an error in the chooser imports nothing.
    if (chooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) {
      return;
    }
    File file = chooser.getSelectedFile();
    // showScript returns only after the modal dialog closes, so the page's choice is final here.
    // The file is passed on, not the shown text.
    if (showScript(file.getName(), null, file, true).getIsImport()) {
      doBatScriptImport(file);
    }
  }

  /**
   * Shows the selected tasks as a script that Save writes to a file.
   */
  void exportScript() {
    String text = doBatScriptExport();
    // A null export opens no dialog.
    if (text == null) {
      return;
    }
    showScript("Script", text, null, false);
  }

  /**
   * Shows the script page in a modal dialog; returns it once closed.
   */
  ScriptContentDlg showScript(String title, String text, File file, boolean edit) {
    JDialog dlg = new JDialog(GuiUtil.getFrame(this), title, true);
    ScriptContentDlg page = new ScriptContentDlg(dlg, text, file, edit);
    // With no layout manager, the content pane does not resize the page.
    dlg.getContentPane().setLayout(null);
    dlg.getContentPane().add(page);
    // The page gets the window events of its dialog.
    dlg.addWindowListener(page);
    dlg.setBounds(0, 0, ScriptContentDlg.DEFAULT_WD, ScriptContentDlg.DEFAULT_HT);
    dlg.setLocationRelativeTo(this);
    dlg.show();
    return page;
  }

  /**
   * mouseClicked, mousePressed and mouseReleased are left to subclasses.
   */
  public void mouseEntered(MouseEvent e) {}

  public void mouseExited(MouseEvent e) {}

} //class ScheduleListPanel
