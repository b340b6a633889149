package jet.client.api.misc;

import guitools.MsgBox;
import guitools.toolkit.JDebug;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

import jet.client.api.JRClient;
import jet.client.api.JRResponseException;
import jet.client.api.TimeoutException;
import jet.client.api.VersionRecord;
import jet.client.api.gui.DeploymentDialog;
import jet.client.api.gui.JRClientGUI;
import jet.cs.CSUtil;
import jet.cs.ParamCanceledException;
import jet.cs.ParseParamValuesException;
import jet.cs.ui.JRButton;
import jet.cs.util.APIConst;

/**
 * One tab of VersionsDlg: a table of the versions of a report, catalog or result, with create,
 * view, properties, refresh, delete and the maximum number of versions kept.
 * Version type 0 lists the result versions of a report, 1 the versions of the resource itself
 * (or, with isDoc, the versions of a result document).
 */
public class VersionsPanel
  extends JPanel
  implements ActionListener
{
  /** View as result; VIEW_2..VIEW_8 view converted to FORMATS[1..7]. */
  static final int VIEW_1 = 1;
  static final int VIEW_2 = 2;
  static final int VIEW_3 = 3;
  static final int VIEW_4 = 4;
  static final int VIEW_5 = 5;
  static final int VIEW_6 = 6;
  static final int VIEW_7 = 7;
  static final int VIEW_8 = 8;
  static final String[] FORMATS = {"rst", "html", "pdf", "txt", "xls", "ps", "rtf", "xml"};
  static final String[] COLUMNS = {"Version", "Created", "Parameter File", "Result File"};

  Component parent;
  Frame frame;
  String server;
  String path;
  String name;
  String type;
  int versionType;
  boolean isDoc;

  JTable table = new JTable();
  Vector records = new Vector();
  SubVersionRecord versionInfo = null;
  String versionNumber = "";
  int selectedRow = 0;
  int lastRow = -1;

  JCheckBox amountCheck = new JCheckBox("Max number of versions:");
  JTextField amountField = new JTextField();
  JRButton amountButton = new JRButton("Set");

  JRButton createButton = new JRButton("Create");
  JRButton viewButton = new JRButton("View");
  JRButton propButton = new JRButton("Properties");
  JRButton refreshButton = new JRButton("Refresh");
  JRButton deleteButton = new JRButton("Delete");
  JPopupMenu viewMenu = new JPopupMenu();
  JPopupMenu tableMenu = new JPopupMenu();
  JMenuItem paramItem = new JMenuItem("Parameters");
  ActionListener propAction = new VersionsPanel$10(this);

  public VersionsPanel(Frame frame, String server, String path, String name, String type,
                       int versionType, boolean isDoc)
  {
    // Error boxes are placed over this panel.
    this.parent = this;
    this.frame = frame;
    this.server = server;
    this.path = path;
    this.name = name;
    this.type = type;
    this.versionType = versionType;
    this.isDoc = isDoc;
    init();
    refresh();
  }

  private void init()
  {
    // Null layout: every control below is placed by absolute bounds.
    setLayout(null);
    table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    JScrollPane sp = new JScrollPane(table);
    sp.setBounds(10, 10, 500, 420);
    add(sp);

    JRButton[] buttons = {createButton, viewButton, propButton, refreshButton, deleteButton};
    // Actions pair by index with buttons; the View button is handled by actionPerformed.
    ActionListener[] actions = {new VersionsPanel$1(this), this, new VersionsPanel$9(this),
                                new VersionsPanel$12(this), new VersionsPanel$13(this)};
    for (int i = 0; i < buttons.length; i++)
    {
      // Buttons stack 35 pixels apart, at y = 10, 45, 80, 115 and 150.
      buttons[i].setBounds(520, 10 + i * 35, 100, 25);
      buttons[i].addActionListener(actions[i]);
      add(buttons[i]);
    }
    // Only a report's result versions are made by running it, and only reports and catalogs by
    // deploying them again.
    createButton.setEnabled(!isDoc);

    String[] items = {"Result", "HTML", "PDF", "Text", "Excel", "PS", "RTF", "XML"};
    // adapters and views run parallel to items. views[0] is null, and the i > 0 test keeps it out
    // of the menu.
    ActionListener[] adapters = {new Version_itemRst_actionAdapter(this),
        new Version_itemHTML_actionAdapter(this), new Version_itemPDF_actionAdapter(this),
        new Version_itemText_actionAdapter(this), new Version_itemExcel_actionAdapter(this),
        new Version_itemPS_actionAdapter(this), new Version_itemRTF_actionAdapter(this),
        new Version_itemXML_actionAdapter(this)};
    ActionListener[] views = {null, new VersionsPanel$2(this), new VersionsPanel$3(this),
        new VersionsPanel$4(this), new VersionsPanel$5(this), new VersionsPanel$6(this),
        new VersionsPanel$7(this), new VersionsPanel$8(this)};
    for (int i = 0; i < items.length; i++)
    {
      JMenuItem item = new JMenuItem(items[i]);
      item.addActionListener(adapters[i]);
      viewMenu.add(item);
      // Resource versions are viewed by running them, so only results offer the formats.
      if (i > 0 && (versionType == 0 || isDoc))
      {
        item = new JMenuItem("View as " + items[i]);
        item.addActionListener(views[i]);
        tableMenu.add(item);
      }
    }
    tableMenu.addSeparator();
    paramItem.addActionListener(this);
    tableMenu.add(paramItem);
    JMenuItem item = new JMenuItem("Properties");
    item.addActionListener(new VersionsPanel$11(this));
    tableMenu.add(item);
    table.addMouseListener(new TableMouse());

    // The amount is the number of result versions the server keeps for this resource.
    if (versionType == 0 || isDoc)
    {
      amountCheck.setBounds(10, 440, 200, 20);
      amountField.setBounds(215, 440, 60, 20);
      amountButton.setBounds(285, 440, 70, 20);
      amountCheck.addItemListener(new VersionsPanel$14(this));
      amountButton.addActionListener(new VersionsPanel$15(this));
      add(amountCheck);
      add(amountField);
      add(amountButton);
    }
  }

  /**
   * The View button opens the format menu of a result, or runs a report or catalog version; the
   * Parameters item shows the selected version's parameter values.
   */
  public void actionPerformed(ActionEvent e)
  {
    // Report and catalog versions have no formats, so View runs them at once.
    if (e.getSource() == viewButton && versionType != 0 && !isDoc)
      view(VIEW_1);
    else if (e.getSource() == viewButton)
      viewMenu.show(viewButton, 0, viewButton.getHeight());
    else if (e.getSource() == paramItem && select())
    {
      try
      {
        JRClientGUI.showVersionParamValues(frame, server, versionInfo.getVersionId(),
                                           "Parameters", path);
      }
      catch (Exception ex)
      {
        warn(ex);
      }
    }
  }

  /**
   * Takes the selected row into versionInfo, versionNumber and selectedRow. Without a selection it
   * says so and returns false.
   */
  boolean select()
  {
    int row = table.getSelectedRow();
    // Rows index records directly, since refresh fills both in the same order.
    if (row < 0 || row >= records.size())
    {
      MsgBox.promptError(parent, "Please select one version!");
      return false;
    }
    selectedRow = row;
    VersionRecord vr = (VersionRecord) records.elementAt(row);
    versionNumber = vr.getVersionNumber();
    // The expiry fields start as null; doEdit fills them for resource versions.
    versionInfo = new SubVersionRecord(vr.getVersionID(), vr.getParamFilename(),
                                       vr.getResultFilename(), null, null, versionNumber);
    return true;
  }

  /** Identity of the selected version, as VersionsPanel$10 sends it. */
  private Hashtable identity()
  {
    Hashtable ht = new Hashtable();
    // The name is sent as both report and result, and the version type as its decimal string.
    ht.put(APIConst.TAG_REPORT, name);
    ht.put(APIConst.TAG_RESULT, name);
    ht.put(APIConst.TAG_VERSION_NUMBER, versionNumber);
    ht.put("type", String.valueOf(versionType));
    return ht;
  }

  private void warn(Exception e)
  {
    JDebug.WARNING(e);
    MsgBox.promptError(parent, e);
  }

  /**
   * Reloads the table, newest version first, and the amount kept.
   */
  void refresh()
  {
    Vector v = new Vector();
    try
    {
      // Results, catalogs and reports each have their own version list.
      if (versionType == 0 || isDoc)
        v = JRClient.getResultVersions(frame, server, path);
      else if ("Catalog".equals(type))
        v = JRClient.getCatalogVersions(frame, server, path);
      else
        v = JRClient.getReportVersions(frame, server, path);
      VersionRecordSorter.sort(v);
    }
    catch (Exception e)
    {
      // After a failed fetch v is still empty, so the table is cleared.
      warn(e);
    }
    records = v;
    Object[][] data = new Object[v.size()][];
    for (int i = 0; i < data.length; i++)
    {
      VersionRecord vr = (VersionRecord) v.elementAt(i);
      data[i] = new Object[] {vr.getVersionNumber(), vr.getCreatedTimeDisplayString(),
          text(vr.getParamFilename()), text(vr.getResultFilename())};
    }
    // Report and catalog versions have no parameter or result file.
    String[] names = versionType == 0 || isDoc ? COLUMNS : new String[] {COLUMNS[0], COLUMNS[1]};
    table.setModel(new VersionModel(data, names, type));
    // The amount controls are added only for results; without them there is no limit to read.
    if (amountCheck.getParent() == null)
      return;
    try
    {
      Hashtable ht = new Hashtable();
      ht.put(CSUtil.TAG_PATH, path);
      int limit = JRClient.getResultMaxVersionLimit(frame, server, JRClient.getUser(), ht);
      // A negative limit may not be changed here; its absolute value is shown.
      amountField.setText(String.valueOf(Math.abs(limit)));
      // 0 means no limit: the box is unchecked and the field disabled. Example: -5 shows 5 with
      // all three controls disabled.
      amountCheck.setSelected(limit != 0);
      amountCheck.setEnabled(limit >= 0);
      amountField.setEnabled(limit > 0);
      amountButton.setEnabled(limit >= 0);
    }
    catch (Exception e)
    {
      warn(e);
    }
  }

  private static String text(String s)
  {
    return s == null ? "" : s;
  }

  /**
   * A report's result version is made by running the report and archiving the result; a report
   * or catalog version by deploying the file again into its folder.
   */
  void doCreate()
  {
    try
    {
      if (versionType == 0)
      {
        Hashtable ht = new Hashtable();
        ht.put(CSUtil.TAG_AUTO_ARCHIVE, "true");
        ht.put(CSUtil.TAG_ARCHIVE_LOCATION, "0");
        ht.put(CSUtil.TAG_REPORT, path);
        JRClientGUI.viewEx(frame, CSUtil.addURLPath(server, path), name, ht);
      }
      else
      {
        // Example: "/a/r.cls" gives "/a", and "/r.cls" gives "/", since the cut never goes below
        // 1.
        String folder = path.substring(0, Math.max(path.lastIndexOf('/'), 1));
        new DeploymentDialog(frame, server, folder).show();
      }
    }
    catch (ParamCanceledException e)
    {
      // A cancelled run leaves the table as it is.
      return;
    }
    catch (Exception e)
    {
      warn(e);
    }
    refresh();
  }

  /**
   * Shows the selected result in the viewer (VIEW_1) or converted to a format. A report or
   * catalog version is viewed by running the report with that version.
   */
  void doView(int view)
    throws MalformedURLException, IOException, JRResponseException, TimeoutException
  {
    if (!select())
      return;
    String title = name + " (" + versionNumber + ")";
    if (versionType != 0 && !isDoc)
    {
      Hashtable ht = new Hashtable();
      // Catalogs and reports use different tags for the version to run.
      ht.put("Catalog".equals(type) ? CSUtil.TAG_CAT_VERSION : CSUtil.TAG_RPT_VERSION, versionNumber);
      try
      {
        JRClientGUI.viewEx(frame, CSUtil.addURLPath(server, path), title, ht);
      }
      catch (ParamCanceledException e)
      {
      }
      catch (ParseParamValuesException e)
      {
        // Rethrown as a JRResponseException carrying only the message, to fit the declared
        // exceptions.
        throw new JRResponseException(e.getMessage());
      }
      return;
    }
    String file = versionInfo.getVersionResult();
    if (view == VIEW_1)
      JRClientGUI.viewResultVersion(server, file, title);
    else
      JRClientGUI.viewResult(JRClient.makeViewVersionURL(server, file) + "&format=" + FORMATS[view - 1],
                             title + "." + FORMATS[view - 1]);
  }

  private void view(int view)
  {
    try
    {
      doView(view);
    }
    catch (Exception e)
    {
      warn(e);
    }
  }

  /**
   * Opens the properties of the selected version. A resource version's expiry is read from the
   * server first, because the list does not carry it.
   */
  void doEdit()
  {
    if (!select())
      return;
    // Result documents opened with versionType 1 take this branch too.
    if (versionType != 0)
    {
      try
      {
        Hashtable p = JRClient.getVersionProperties(frame, server, identity());
        versionInfo = new SubVersionRecord(versionInfo.getVersionId(), versionInfo.getVersionParameterFiles(),
            versionInfo.getVersionResult(), (String) p.get(APIConst.TAG_EXPIRE_METHOD),
            (String) p.get("EXPIRE_TIME"), versionNumber);
      }
      catch (Exception e)
      {
        warn(e);
        // Without the expiry, no properties dialog is opened.
        return;
      }
    }
    propAction.actionPerformed(null);
  }

  void doDelete()
  {
    if (!select())
      return;
    try
    {
      Properties prop = new Properties();
      // The version ID goes both as an argument and in the properties.
      prop.put(APIConst.TAG_VERSION_ID, versionInfo.getVersionId());
      JRClient.deleteVersion(frame, server, versionInfo.getVersionId(), prop);
    }
    catch (Exception e)
    {
      warn(e);
    }
    refresh();
  }

  /**
   * Sends the amount kept; an unchecked box sends 0, which means no limit.
   */
  void setAmount()
  {
    int limit = 0;
    if (amountCheck.isSelected())
    {
      // Unparsable text becomes -1, so it is refused just like 0.
      limit = CSUtil.parseInt(amountField.getText().trim(), -1);
      if (limit <= 0)
      {
        MsgBox.promptError(parent, "Please input a positive number.");
        return;
      }
    }
    try
    {
      Hashtable ht = new Hashtable();
      ht.put(CSUtil.TAG_PATH, path);
      // The flag is false only for the unchecked box, which means no limit.
      JRClient.setResultMaxVersionLimit(frame, server, limit != 0, limit, ht);
    }
    catch (Exception e)
    {
      warn(e);
    }
    refresh();
  }

  void itemRst_actionPerformed(ActionEvent e)
  {
    view(VIEW_1);
  }

  void itemHTML_actionPerformed(ActionEvent e)
  {
    view(VIEW_2);
  }

  void itemPDF_actionPerformed(ActionEvent e)
  {
    view(VIEW_3);
  }

  void itemText_actionPerformed(ActionEvent e)
  {
    view(VIEW_4);
  }

  void itemExcel_actionPerformed(ActionEvent e)
  {
    view(VIEW_5);
  }

  void itemPS_actionPerformed(ActionEvent e)
  {
    view(VIEW_6);
  }

  void itemRTF_actionPerformed(ActionEvent e)
  {
    view(VIEW_7);
  }

  void itemXML_actionPerformed(ActionEvent e)
  {
    view(VIEW_8);
  }

  /**
   * A double click views the row as a result; a right click selects it and opens the row menu.
   */
  class TableMouse
    extends MouseAdapter
  {
    public void mousePressed(MouseEvent e)
    {
      // A double click on a report or catalog version runs it, since VIEW_1 reaches the run branch
      // of doView.
      int row = table.rowAtPoint(e.getPoint());
      // BUTTON3 also counts, so the menu opens on press where the platform triggers popups on
      // release. A right click on empty space keeps the old selection.
      if (e.isPopupTrigger() || e.getButton() == MouseEvent.BUTTON3)
      {
        if (row >= 0)
          table.setRowSelectionInterval(row, row);
        tableMenu.show(table, e.getX(), e.getY());
      }
      else if (e.getClickCount() == 2 && row >= 0)
        view(VIEW_1);
    }
  }
}
