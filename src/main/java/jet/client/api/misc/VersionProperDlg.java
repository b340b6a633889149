/*
 * A modal Swing dialog that loads a report or result version's properties through JRClient,
 * displays them, lets the user edit auto-delete expiry and user or role permissions, and writes
 * the edits back. The constructor fetches the stored permission tables and sizes the dialog by
 * type. It then calls init, which queries the real path and the user's rights, lays every
 * component out with absolute bounds and shows the dialog, blocking until it closes. OK runs
 * doSave, which puts the edited values into the caller's Hashtable ht and sends it with
 * saveVersionProperties; Cancel only disposes.
 */
package jet.client.api.misc;

import guitools.toolkit.JDebug;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import jet.client.api.JRClient;
import jet.cs.CSUtil;
import jet.cs.ui.JRButton;
import jet.cs.ui.SIntSpin;
import jet.cs.util.APIConst;
import jet.cs.util.APIUtil;

public class VersionProperDlg
  extends JDialog
  implements ActionListener, ItemListener
{
  /**
   * Dialog width in pixels, also used as the width of the expiry, permissions and button panels.
   */
  private final int WIDTH = 540;

  /**
   * Placeholder only: every branch of the constructor overwrites it before init passes it to
   * setBounds.
   */
  private int height = 630;

  /**
   * Height of the properties panel; lower panels start at this value plus a 10-pixel gap, so the
   * expiry panel sits at y = 120.
   */
  private final int propertiesHeight = 110;

  /**
   * Height of the expiry panel; when permissions are also shown they start at 110 + 80 + 20 = 210.
   */
  private  final int transferHeight = 80;
  /**
   * Height of the permissions panel, which also pushes the buttons down to 110 + 180 + 10 = 300
   * for type 0.
   */
  private final int permissionsHeight = 180;

  /**
   * Selects the layout and what doSave writes: 0 and 4 read the node name from TAG_REPORT, every
   * other value from TAG_RESULT.
   */
  private int type;
  private String userName = null;
  private boolean isAdminUser = false;

  /**
   * "0" means expiry a number of days ahead, any other value means a fixed date; init reads it
   * only when expireTime yields a date fewer than 100 years ahead.
   */
  private String expireMethod;
  /**
   * Expiry as a string of epoch milliseconds, parsed with APIUtil.parseLong; null or empty leaves
   * auto-delete off.
   */
  private String expireTime;
  private boolean hasExpire;

  private JPanel propertiesPanel = new JPanel();
  private JPanel expirePanel = new JPanel();
  private JPanel permissionsPanel = new JPanel();

  private JLabel labName = new JLabel();

  private JLabel nodeNameLabel = new JLabel();
  private JLabel versionNumberLabel = new JLabel("Version Number:");
  private JLabel versionNumberValue = new JLabel();
  private String name = new String();

  private JLabel realPathLabel = new JLabel("Real Path:");
  private JLabel realPathValue = new JLabel();

  JCheckBox autoDeleteCheck = new JCheckBox("Result doc auto-delete", true);
  ButtonGroup expireGroup = new ButtonGroup();
  JRadioButton expiresInRadio = new JRadioButton("Result doc expires  in", true);
  JRadioButton expiresAfterRadio = new JRadioButton("Result doc expires  after", false);
  Frame f;
  //inputs
  JLabel daysLabel = new JLabel("Days");
  JLabel yearLabel = new JLabel("Year:");
  JLabel monthLabel = new JLabel("Month:");
  JLabel dayLabel = new JLabel("Day:");
  JTextField spareField = new JTextField();

  /**
   * Spinner ranges: 1 to 9999 days, years from 1980, months 1 to 12 and days 1 to 31, the day
   * range not depending on the chosen month.
   */
  SIntSpin daysSpin = new SIntSpin(1, 9999, true);
  SIntSpin yearSpin = new SIntSpin(1980, 9999, true);
  SIntSpin monthSpin = new SIntSpin(1, 12, false);
  SIntSpin daySpin = new SIntSpin(1, 31, true);

  JCheckBox enablePermCheck = new JCheckBox("Enable users permissions");
  /**
   * Stay null unless init runs with a non-empty user name; they are built from the users and roles
   * JRClient returns for that user.
   */
  PermissionPanel userPermPanel = null;
  PermissionPanel rolePermPanel = null;
  JLabel permHintLabel = new JLabel("Please select a user or a role, and then specify permissions for them.");

  private String repository;

  private JPanel buttonPanel = new JPanel();
  private JRButton okButton = new JRButton("OK");
  private JRButton cancelButton = new JRButton("Cancel");

  /**
   * Stored user and role permission tables; they stay empty if the constructor's fetch fails.
   */
  Hashtable uph = new Hashtable();
  Hashtable rph = new Hashtable();
  /**
   * Replaced by the caller's table in the constructor, so doSave's edits land in that same object.
   */
  Hashtable ht = new Hashtable();
  /**
   * Result of the grant check in init; false when that check fails, which hides the permissions
   * panel and makes doSave warn after saving.
   */
  boolean canWrite = false;
  String nodeName = null;

  /**
   * Does not return until the dialog closes, because init ends by showing this modal dialog.
   */
  public VersionProperDlg(Frame frame, String rep, int type, String expireMethod, String expireTime, Hashtable inp)
  {
    super(frame);
    this.f = frame;
    this.type = type;
    this.expireMethod = expireMethod;
    this.expireTime = expireTime;
    repository = rep;
    ht = inp;

    if (expireTime != null)
      hasExpire = true;

    // A failed fetch is reported but does not stop construction; the dialog then opens with empty
    // permission tables.
    try
    {

      Hashtable propHT = JRClient.getVersionProperties(frame, rep, ht);
      uph = (Hashtable) propHT.get("USER_PERMISSION");
      rph = (Hashtable) propHT.get("ROLE_PERMISSION");
    }
    catch (Exception ex)
    {
      JDebug.WARNING(ex);
      JOptionPane.showMessageDialog(frame, ex, "Error", JOptionPane.ERROR_MESSAGE);
    }

    // Each type gets a title prefix and a height fitting its panels, e.g. type 0 places buttons at
    // y = 300, 30 pixels high, inside a 370-pixel window.
    if (type == 0)
    {
      name = "Properties of Report Version of ";
      this.height = 370;
    }
    else if(type == 4)
    {
        name = "Properties of Report Version of ";
        this.height = 200;
    }
    else if (type == 1 || type == 2 )
    {
      name = "Properties of Result Version of ";
      this.height = 320;
    }
    else
    {
      name = "Properties of Result Version of ";
      this.height = 460;
    }
    init();
  }

  /**
   * Keeps the expiry controls in step with the auto-delete box: with it cleared everything is
   * disabled, with it checked only the spinners of the selected radio button are enabled.
   */
  public void itemStateChanged(ItemEvent e)
  {
    if (e.getSource() == autoDeleteCheck)
    {
      boolean autoDelete = autoDeleteCheck.isSelected();
      expiresInRadio.setEnabled(autoDelete);
      expiresAfterRadio.setEnabled(autoDelete);
      // Non-short-circuit & on booleans gives the same result as &&, e.g. checked in days mode
      // enables daysSpin and, below, disables the three date spinners.
      boolean spinsEnabled = autoDelete & expiresInRadio.isSelected();
      daysSpin.setEnabled(spinsEnabled);
      spinsEnabled = autoDeleteCheck.isSelected() & expiresAfterRadio.isSelected();
      yearSpin.setEnabled(spinsEnabled);
      monthSpin.setEnabled(spinsEnabled);
      daySpin.setEnabled(spinsEnabled);
    }
  }

  /**
   * Both branches read expiresAfterRadio because the button group deselects the other button, so
   * either click turns the date spinners on and daysSpin off, or the reverse.
   */
  public void actionPerformed(ActionEvent e)
  {
    Object source = e.getSource();

    if (source == expiresAfterRadio)
    {
      boolean byDate = expiresAfterRadio.isSelected();
      yearSpin.setEnabled(byDate);
      monthSpin.setEnabled(byDate);
      daySpin.setEnabled(byDate);
      daysSpin.setEnabled(!byDate);
    }
    else if (source == expiresInRadio)
    {
      boolean byDate = expiresAfterRadio.isSelected();
      yearSpin.setEnabled(byDate);
      monthSpin.setEnabled(byDate);
      daySpin.setEnabled(byDate);
      daysSpin.setEnabled(!byDate);
    }
  }

  private void init()
  {
    this.setTitle("Version Properties");
    this.setModal(true);
    this.setResizable(false);

    expireGroup.add(expiresAfterRadio);
    expireGroup.add(expiresInRadio);

    String node = null;
    if (type == 0 || type == 4 )
    {
      node = (String) ht.get(APIConst.TAG_REPORT);
    }
    else
    {
      node = (String) ht.get(APIConst.TAG_RESULT);
    }
    userName = JRClient.getUser();
    String path = null;
    try
    {
      // Type mapping for the path query: 0 and 1 pass through, 2 and above become 2, so type 4
      // asks with 2; a missing version number parses to 0.
      path = JRClient.getRealPath(f, repository, node,
                                  CSUtil.parseInt( (String) ht.get(APIConst.TAG_VERSION_NUMBER), 0),
                                  type >= 2 ? 2 : type );
      isAdminUser = JRClient.isAdminUser(f, repository, userName);
      canWrite = JRClient.checkPermission(f, repository, userName, node, APIConst.TAG_GRANT);
    }
    catch(Exception e)
    {
      // Any call not yet finished keeps its default, path null, isAdminUser false and canWrite
      // false, and the dialog is still built.
      e.printStackTrace();
      JDebug.WARNING(e);
      JOptionPane.showMessageDialog(f, e, "Error", JOptionPane.ERROR_MESSAGE);
    }

    expiresAfterRadio.addActionListener(this);
    expiresInRadio.addActionListener(this);

    this.setBounds(100, 100, WIDTH, height);
    this.getContentPane().setLayout(null);

    int t = 5;

    // PropertiesPanel
    propertiesPanel.setBounds(5, t,WIDTH-20, this.propertiesHeight);
    propertiesPanel.setBorder(new TitledBorder("Properties"));
    propertiesPanel.setLayout(null);

    labName.setBounds(10, 20, 160, 20);
    labName.setText(name);

    nodeNameLabel.setBounds(170, 20, 300, 20);
    if (type == 0 || type == 4 )
      nodeName = (String) ht.get(APIConst.TAG_REPORT);
    else
      nodeName = (String) ht.get(APIConst.TAG_RESULT);
    nodeNameLabel.setText(nodeName);

    versionNumberLabel.setBounds(10, 45, 90, 20);
    versionNumberValue.setBounds(100, 45, 20, 20);
    versionNumberValue.setText( (String) ht.get(APIConst.TAG_VERSION_NUMBER));

    realPathLabel.setBounds(10, 70, 90, 20);
    realPathValue.setBounds(100, 70, 400, 20);
    realPathValue.setText(path);
    realPathValue.setToolTipText(path);

    propertiesPanel.add(labName);
    propertiesPanel.add(nodeNameLabel);
    propertiesPanel.add(versionNumberLabel);
    propertiesPanel.add(versionNumberValue);
    propertiesPanel.add(realPathLabel);
    propertiesPanel.add(realPathValue);

    this.getContentPane().add(propertiesPanel);

    //expire properites
    expirePanel.setLayout(null);

    //check boxes
    int x = 5;
    t = 5;

    autoDeleteCheck.setBounds(x, t, 135, 20);

    // If no usable expireTime exists, the date spinners show today plus 30 days and the days
    // spinner shows 30.
    long currDate = System.currentTimeMillis();
    int[] ymd = APIUtil.getYearMonthDate(new Date(currDate));
    String year = "";
    String month = "";
    String day = "";
    int days = 30;

    if (expireTime != null && expireTime.length() != 0)
    {
      long expireMillis = APIUtil.parseLong(expireTime);
      int[] expireYmd = APIUtil.getYearMonthDate(new java.sql.Date(expireMillis));
      // Only an expiry fewer than 100 years after the current year counts as set; a later one
      // leaves the defaults and auto-delete off.
      if(expireYmd[0] - ymd[0] < 100 )
      {
        hasExpire = true;
        year = String.valueOf(expireYmd[0]);
        month = String.valueOf(expireYmd[1]);
        day = String.valueOf(expireYmd[2]);
        // Whole days from local midnight today to the expiry, truncated, e.g. midnight plus 36
        // hours gives 1; a past expiry gives zero or a negative count. ymd[1] is treated as
        // 1-based, hence the - 1.
        days = (int) ( (expireMillis - (new Date(ymd[0] - 1900, ymd[1] - 1, ymd[2])).getTime()) / (3600 * 24 * 1000));
       }
    }

    // An empty year means no usable expiry, so auto-delete starts off and every expiry control
    // stays disabled until the box is checked.
    if (year.equals("")) //default is 30
    {
      GregorianCalendar gc = new GregorianCalendar();
      gc.add(Calendar.DATE, days);
      year = String.valueOf(gc.get(Calendar.YEAR));
      month = String.valueOf(gc.get(Calendar.MONTH) + 1);
      day = String.valueOf(gc.get(Calendar.DAY_OF_MONTH));

      autoDeleteCheck.setSelected(false);
      expiresInRadio.setEnabled(false);
      expiresAfterRadio.setEnabled(false);
      yearSpin.setEnabled(false);
      monthSpin.setEnabled(false);
      daySpin.setEnabled(false);
      daysSpin.setEnabled(false);
    }
    else
    {
      autoDeleteCheck.setSelected(true);

      // "0" selects days mode; any other method string selects the fixed date.
      if (expireMethod.equals("0"))
      {
        expiresInRadio.setSelected(true);
        yearSpin.setEnabled(false);
        monthSpin.setEnabled(false);
        daySpin.setEnabled(false);
        daysSpin.setEnabled(true);
      }
      else
      {
        expiresAfterRadio.setSelected(true);
        yearSpin.setEnabled(true);
        monthSpin.setEnabled(true);
        daySpin.setEnabled(true);
        daysSpin.setEnabled(false);
      }
    }

    // Registered after the initial selection so the setup above does not trigger itemStateChanged.
    autoDeleteCheck.addItemListener(this);

    t += 20;
    // Controls sit on two rows 25 pixels apart, laid left to right from x = 5 + 20; e.g. daysSpin
    // starts at 165 and the day spinner at 405.
    expiresInRadio.setBounds(x + 20, t + 5, 135, 20);
    daysSpin.setBounds(x + 20 + 135 + 5, t + 5, 50, 20);
    daysLabel.setBounds(x + 20 + 135 + 5 + 50 + 5, t + 5, 40, 20);

    t += 25;
    expiresAfterRadio.setBounds(x + 20, t + 5, 150, 20);
    yearLabel.setBounds(x + 20 + 150, t + 5, 40, 20);
    yearSpin.setBounds(x + 20 + 150 + 40, t + 5, 50, 20);
    monthLabel.setBounds(x + 20 + 150 + 90 + 5, t + 5, 40, 20);
    monthSpin.setBounds(x + 20 + 150 + 140 + 5, t + 5, 50, 20);
    dayLabel.setBounds(x + 20 + 150 + 190 + 10, t + 5, 40, 20);
    daySpin.setBounds(x + 20 + 150 + 230, t + 5, 50, 20);

    daysSpin.setValue(days);
    yearSpin.setValue(CSUtil.parseInt(year));
    monthSpin.setValue(CSUtil.parseInt(month));
    daySpin.setValue(CSUtil.parseInt(day));

    expirePanel.add(autoDeleteCheck);
    expirePanel.add(expiresInRadio);
    expirePanel.add(daysSpin);
    expirePanel.add(daysLabel);
    expirePanel.add(expiresAfterRadio);
    expirePanel.add(yearLabel);
    expirePanel.add(yearSpin);
    expirePanel.add(monthLabel);
    expirePanel.add(monthSpin);
    expirePanel.add(dayLabel);
    expirePanel.add(daySpin);

    permissionsPanel.setLayout(null);
    String typeName = new String();
    // Only type 0 yields "Report"; every other type, 4 included, labels the permission panels
    // "Result".
    if (type == 0)
      typeName = "Report";
    else
      typeName = "Result";

    // Without a user name the permissions panel stays empty and both PermissionPanel fields remain
    // null.
    if (userName != null && userName.length() > 0)
    {

      try
      {
        userPermPanel = new PermissionPanel(APIConst.TAG_USER_PERMISSION, JRClient.getReferUsers(f, repository, userName), typeName, isAdminUser);
        rolePermPanel = new PermissionPanel(APIConst.TAG_ROLE_PERMISSION, JRClient.getReferRoles(f, repository, userName), typeName, isAdminUser);

      }
      catch (Exception ex)
      {
        JDebug.WARNING(ex);
        JOptionPane.showMessageDialog(f, ex, "Error", JOptionPane.ERROR_MESSAGE);
      }


      enablePermCheck.setBounds(5, 5, 300, 20);
      // The ChangeListener runs on every button-model change such as rollover, not only on
      // selection, and simply re-applies the current selection to both panels.
      enablePermCheck.addChangeListener(new ChangeListener()
      {
        public void stateChanged(ChangeEvent e)
        {
          userPermPanel.setEnabled(enablePermCheck.isSelected());
          rolePermPanel.setEnabled(enablePermCheck.isSelected());
        }
      });

      // Pre-checked when either stored table has an entry.
      enablePermCheck.setSelected(uph.size() > 0 | rph.size() > 0);
      permHintLabel.setBounds(10, 30, 500, 20);
      userPermPanel.setBounds(10, 60, 480, 50);
      rolePermPanel.setBounds(10, 115, 480, 50);
      // Both panels are filled from the stored tables converted by CSUtil.htToProp, then enabled
      // to match the box.
      userPermPanel.updateState(CSUtil.htToProp(uph));
      rolePermPanel.updateState(CSUtil.htToProp(rph));
      userPermPanel.setEnabled(enablePermCheck.isSelected());
      rolePermPanel.setEnabled(enablePermCheck.isSelected());

      permissionsPanel.add(enablePermCheck);
      permissionsPanel.add(permHintLabel);
      permissionsPanel.add(userPermPanel);
      permissionsPanel.add(rolePermPanel);
    }
    // end user panel

    buttonPanel.setLayout(null);
    okButton.setBounds(180, 5, 70, 20);
    cancelButton.setBounds(290, 5, 70, 20);
    buttonPanel.add(okButton);
    buttonPanel.add(cancelButton);

    // OK saves through doSave; Cancel disposes without writing anything into ht.
    okButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent actionEvent)
      {
        doSave();
      }
    });
    cancelButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent actionEvent)
      {
        dispose();
      }
    });

    //compile dialog box
    if (type == 0)
    {
      // Permissions appear only when the grant check passed and the node path does not start with
      // /USERFOLDERPATH.
      if (!node.startsWith("/USERFOLDERPATH") && canWrite)
      {
        // add permission panel
        permissionsPanel.setBounds(5, propertiesHeight+10, WIDTH, permissionsHeight);
        this.getContentPane().add(permissionsPanel);
        //end permission panel
      }

      buttonPanel.setBounds(0, propertiesHeight+permissionsHeight+10, WIDTH, 30);
    }
    else if(type == 4)
    {
      // Type 4 shows only the properties panel, with the buttons placed over its lower edge at y =
      // 100.
      buttonPanel.setBounds(0, propertiesHeight - 10, WIDTH, 30);

    }
    else if (type != 1 && type != 2)
    {
      // Any type other than 0, 1, 2 and 4 shows expiry, and permissions too when the user name is
      // non-empty.
      expirePanel.setBounds(5, propertiesHeight+10, WIDTH, transferHeight);
      this.getContentPane().add(expirePanel);

      //Add the permission panel for the result
      if (!node.startsWith("/USERFOLDERPATH") && canWrite && userName != null && ! userName.equals(""))
      {
        permissionsPanel.setBounds(5, propertiesHeight+transferHeight+20, WIDTH, permissionsHeight);
        this.getContentPane().add(permissionsPanel);
      }
      buttonPanel.setBounds(0, propertiesHeight+transferHeight+permissionsHeight+20, WIDTH, 30);
    }
    else
    {
      // Types 1 and 2 show expiry only, with buttons fixed at y = 250, below the expiry panel that
      // ends at 200.
      expirePanel.setBounds(5, propertiesHeight+10, WIDTH, transferHeight);
      this.getContentPane().add(expirePanel);
      buttonPanel.setBounds(0, 250, WIDTH, 30);
    }

    this.getContentPane().add(buttonPanel);

    // On this modal dialog show blocks here until dispose runs from OK or Cancel.
    show();
  }

  /**
   * Writes the edited settings into ht by type: 0 only permissions, 1 and 2 only expiry, 4
   * nothing, any other both; then saves and closes.
   */
  void doSave()
  {
    if (type == 0)
    {
      if (enablePermCheck != null)
      {
        if (enablePermCheck.isSelected())
        {
          // Stores the box state as "true" or "false"; only when true do the panels add their
          // entries through updateHT.
          ht.put(APIConst.TAG_DEFINE_PERMISSION, String.valueOf(true));
          userPermPanel.updateHT(ht);
          rolePermPanel.updateHT(ht);
        }
        else
          ht.put(APIConst.TAG_DEFINE_PERMISSION, String.valueOf(false));
      }
    }
    else if (type != 1 && type != 2)
    {
      if (enablePermCheck != null)
      {
        if (enablePermCheck.isSelected())
        {
          ht.put(APIConst.TAG_DEFINE_PERMISSION, String.valueOf(true));
          userPermPanel.updateHT(ht);
          rolePermPanel.updateHT(ht);
        }
        else
          ht.put(APIConst.TAG_DEFINE_PERMISSION, String.valueOf(false));
      }

      if (autoDeleteCheck.isSelected())
      {
        ht.put(APIConst.TAG_NEED_EXPIRE, String.valueOf("true"));

        if (expiresInRadio.isSelected()) //in days
        {
          // Method codes match init: "0" goes with a day count, "1" with year, month and day.
          ht.put(APIConst.TAG_EXPIRE_METHOD, "0");
          ht.put(APIConst.TAG_EXPIRE_DAYS, String.valueOf(daysSpin.getValue()));
        }
        else  //by date
        {
          ht.put(APIConst.TAG_EXPIRE_METHOD, "1");
          // The calendar is lenient by default, so day 31 in a 30-day month rolls into the next
          // month for this check, while the raw spinner values are what get stored.
          Calendar expireDate = new GregorianCalendar(yearSpin.getValue(),
                                                     monthSpin.getValue() - 1, daySpin.getValue());

          Date now = new Date();
          // The chosen date means local midnight, so picking today fails; returning here keeps the
          // dialog open and saves nothing.
          if (now.compareTo(expireDate.getTime()) >= 0)
          {
            JOptionPane.showMessageDialog(f, "Time expired!", "Error", JOptionPane.ERROR_MESSAGE);
            return;
          }
          else
          {
            String year = String.valueOf(yearSpin.getValue());
            String month = String.valueOf(monthSpin.getValue());
            String day = String.valueOf(daySpin.getValue());

            ht.put(CSUtil.TAG_EXPIRE_YEAR, year);
            ht.put( CSUtil.TAG_EXPIRE_MONTH, month);
            ht.put(CSUtil.TAG_EXPIRE_DATE, day);
          }
        }
      }
      else
        ht.put(APIConst.TAG_NEED_EXPIRE, String.valueOf("false"));
    }
    else
    {
      if (autoDeleteCheck.isSelected())
      {
        ht.put(APIConst.TAG_NEED_EXPIRE, String.valueOf("true"));

        if (expiresInRadio.isSelected())
        {
          ht.put( APIConst.TAG_EXPIRE_METHOD, "0");
          ht.put( APIConst.TAG_EXPIRE_DAYS, String.valueOf(daysSpin.getValue()));
        }
        else //by date
        {
          ht.put( APIConst.TAG_EXPIRE_METHOD, "1");
          Calendar expireDate = new GregorianCalendar(yearSpin.getValue(),
                                                     monthSpin.getValue() - 1, daySpin.getValue());

          Date now = new Date();
          // Seconds are cleared before comparing; today's date still fails because its midnight
          // has already passed.
          now.setSeconds(0);
          if (now.compareTo(expireDate.getTime()) >= 0)
          {
            JOptionPane.showMessageDialog(this, "Time expired!", "Error", JOptionPane.ERROR_MESSAGE);
            return;
          }
          else
          {
            String year = String.valueOf(yearSpin.getValue());
            String month = String.valueOf(monthSpin.getValue());
            String day = String.valueOf(daySpin.getValue());

            ht.put( CSUtil.TAG_EXPIRE_YEAR, year);
            ht.put( CSUtil.TAG_EXPIRE_MONTH, month);
            ht.put( CSUtil.TAG_EXPIRE_DATE, day);
          }
        }
      }
      else
        ht.put( APIConst.TAG_NEED_EXPIRE, String.valueOf("false"));
    }

    try
    {
      // Runs even when canWrite is false; the warning below follows only a save that did not
      // throw.
      JRClient.saveVersionProperties(f, repository, ht);
      if (!canWrite)
      {
        // only give the warning but not throw exception
        JOptionPane.showMessageDialog(f, "Access Denied! user: " + userName + " can not write properties of node: " + this.nodeName, "Warning Message", JOptionPane.WARNING_MESSAGE);
      }
    }
    catch (Exception ex)
    {
      JDebug.WARNING(ex);
      JOptionPane.showMessageDialog(f, ex, "Error", JOptionPane.ERROR_MESSAGE);
    }

    // Reached after both success and failure, so a failed save also closes the dialog.
    dispose();
  }

}
