/*
 * Abstract Swing panel with a ten-column table over a row of three buttons, whose clicks go to
 * hooks that a subclass supplies. The constructor runs initControls, which sets a BorderLayout,
 * builds an empty JTable from values and the localized titles, and passes it to setItLayout, which
 * puts the table in the center and creates the button panel in the south. actionPerformed compares
 * the event source with the button fields and calls doStop, doRefresh or doParams, passing null as
 * the title. The mouse and window listener methods do nothing.
 */
package jet.cs.ui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import jet.JCliResource;

public abstract class ActiveListPanel extends JPanel
    implements ActionListener, MouseListener, WindowListener {

  /**
   * Titles come from resource keys when the panel is built; their order follows the COL_ indices
   * and their count sets flds.
   */
  protected String[] ttls = {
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

  protected Object[][] values = new Object[0][];
  protected static final int COL_SID = 0;
  protected static final int COL_NAME = 1;
  protected static final int COL_STARTTIME = 2;
  protected static final int COL_ENG = 3;
  protected static final int COL_CAT = 4;
  protected static final int COL_RPT = 5;
  protected static final int COL_TASKTP = 6;
  protected static final int COL_LAUNCHTYPE = 7;
  protected static final int COL_SUBMITBY = 8;
  protected static final int COL_PARAMETERS = 9;

  protected int flds = ttls.length;
  protected Vector recs = new Vector();

  /**
   * One slot per column, sized from flds, which works because ttls is initialized before flds in
   * field order.
   */
  protected String[] va = new String[flds];

  protected JButton btnRefresh;
  protected JButton btnStop;
  protected JButton btnParams;

  protected JTable table;
  protected JScrollPane scrollpane;


  abstract public void doParams(String title);


  abstract public void doStop(String title);

  abstract public void doRefresh();


  public synchronized int getRowByTaskId(String taskId) {
    return -1; //to be overridden
  }

  /**
   * Stop and Params need at least one row and one selected row; Refresh is never disabled here.
   */
  public void updateButtons() {

    boolean hasRows = (table.getRowCount() > 0);
    boolean hasSelected = (table.getSelectedRowCount() > 0);
    btnStop.setEnabled(hasRows & hasSelected);
    btnParams.setEnabled(hasRows & hasSelected);
  }

  public void mouseClicked(MouseEvent e) {}

  public ActiveListPanel() {
    initControls();
  } //ctor

  public void mousePressed(MouseEvent e) {}

  public void mouseReleased(MouseEvent e) {}

  public void windowDeactivated(WindowEvent e) {}

  public void windowClosing(WindowEvent e) {

  }

  /**
   * Each call makes a new scroll pane and a new south button panel with fresh buttons, all
   * listened to by this panel; the BorderLayout constraints rely on initControls having set that
   * layout.
   */
  public void setItLayout(JTable tbl) {
    table = tbl;

    scrollpane = new JScrollPane(table);
    add(scrollpane, BorderLayout.CENTER);

    Container buttonPanel = new JPanel();
    add(buttonPanel, BorderLayout.SOUTH);

    FlowLayout buttonLayout = new FlowLayout();
    buttonLayout.setHgap(20);
    buttonPanel.setLayout(buttonLayout);
    btnRefresh = new JButton(JCliResource.getMessage("CS_MSG_17"));
    btnRefresh.addActionListener(this);
    buttonPanel.add(btnRefresh);

    btnStop = new JButton(JCliResource.getMessage("CS_MSG_22"));
    btnStop.addActionListener(this);
    buttonPanel.add(btnStop);

    btnParams = new JButton(JCliResource.getMessage("CS_MSG_96"));
    btnParams.addActionListener(this);
    buttonPanel.add(btnParams);
  } //setItLayout


  public void actionPerformed(ActionEvent e) {

    Object src = e.getSource();

    if (src == btnStop) {
      doStop(null);
    }
    else if (src == btnRefresh) {
      doRefresh();
    }
    else if (src == btnParams) {
      doParams(null);
    }

  } //actionPerformed


  public void mouseEntered(MouseEvent e) {}

  public void mouseExited(MouseEvent e) {}

  public void windowOpened(WindowEvent e) {}

  public void windowClosed(WindowEvent e) {}

  public void windowDeiconified(WindowEvent e) {}

  public void windowActivated(WindowEvent e) {}

  /**
   * Repeats the button part of setItLayout; the fields then point at the new buttons, so
   * actionPerformed only matches clicks coming from these.
   */
  public void refreshButtons() {

    Container buttonPanel = new JPanel();
    add(buttonPanel, BorderLayout.SOUTH);

    FlowLayout buttonLayout = new FlowLayout();
    buttonLayout.setHgap(20);
    buttonPanel.setLayout(buttonLayout);
    btnRefresh = new JButton(JCliResource.getMessage("CS_MSG_17"));
    btnRefresh.addActionListener(this);
    buttonPanel.add(btnRefresh);

    btnStop = new JButton(JCliResource.getMessage("CS_MSG_22"));
    btnStop.addActionListener(this);
    buttonPanel.add(btnStop);

    btnParams = new JButton(JCliResource.getMessage("CS_MSG_96"));
    btnParams.addActionListener(this);
    buttonPanel.add(btnParams);

    return;
  } //refreshButtons


  public void windowIconified(WindowEvent e) {}

  void initControls() {

    setLayout(new BorderLayout());

    // values has zero rows, so the table starts empty with one column per title.
    table = new JTable(values, ttls);

    setItLayout(table);

  } //initControls

} //class ActiveListPanel
