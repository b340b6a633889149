/*
 * Abstract base panel that lists completed tasks in a JTable, with buttons below it for refresh,
 * delete, delete all, detail and parameters. Subclasses fill the table and carry out each action
 * through the abstract do* methods. actionPerformed disables every button while an action runs and
 * re-enables them afterwards. updateButtons then narrows that state from the row count, the
 * selection and whether the selected row's parameter-values cell is blank. The constructor calls
 * initControls, which builds an empty table and lays it out with setItLayout.
 */
package jet.cs.ui;

import guitools.toolkit.JDebug;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import jet.JCliResource;

/**
 * Base panel showing completed tasks in a table with refresh, delete, detail and parameter buttons.
 */


public abstract class CompletedListPanel extends JPanel
    implements ActionListener, MouseListener {

    /* common panels */
    protected JTable table= null;
    /**
     * Wraps the current table; setItLayout replaces it whenever a new table is installed.
     */
    protected JScrollPane     scrollpane;

	/* common columns */
    protected static String[] ttls = {
		JCliResource.getMessage("CS_MSG_3"),
	    JCliResource.getMessage("CS_MSG_236"),
        JCliResource.getMessage("CS_MSG_9")  ,
        JCliResource.getMessage("CS_MSG_10") ,
        JCliResource.getMessage("CS_MSG_2")  ,
        JCliResource.getMessage("CS_MSG_1")  ,
        JCliResource.getMessage("CS_MSG_13") ,
        JCliResource.getMessage("CS_MSG_14") ,
        JCliResource.getMessage("CS_MSG_6")  ,
        JCliResource.getMessage("CS_MSG_7")  ,
        JCliResource.getMessage("CS_MSG_8")  ,
        JCliResource.getMessage("CS_MSG_15") ,
        JCliResource.getMessage("CS_MSG_5")  ,
        "id", "Parameters Values"
    };

    /**
     * Holds 17 column headers: the 15 from ttls plus two format columns. The COL_* indexes address
     * the first 15.
     */
    final Object[] names = { JCliResource.getMessage("CS_MSG_3"),
    	    JCliResource.getMessage("CS_MSG_236"),
            JCliResource.getMessage("CS_MSG_9")  ,
            JCliResource.getMessage("CS_MSG_10") ,
            JCliResource.getMessage("CS_MSG_2")  ,
            JCliResource.getMessage("CS_MSG_1")  ,
            JCliResource.getMessage("CS_MSG_13") ,
            JCliResource.getMessage("CS_MSG_14") ,
            JCliResource.getMessage("CS_MSG_6")  ,
            JCliResource.getMessage("CS_MSG_7")  ,
            JCliResource.getMessage("CS_MSG_8")  ,
            JCliResource.getMessage("CS_MSG_15") ,
            JCliResource.getMessage("CS_MSG_5")  ,
            "ID", "Parameters Values","FORMAT EXISTS","FORMAT SUCCESSFUL"
        };
    /**
     * Zero rows, so the table starts empty until a subclass supplies data.
     */
    protected Object[][] values   = new Object [0][];
    protected Vector  rowdata = new Vector();

    /**
     * Column indexes into the table model, in the same order as the headers in ttls and names.
     */
    protected static final int COL_TID      = 0;
    protected static final int COL_NAME	   = 1;
    protected static final int COL_CTIME    = 2;
    protected static final int COL_SUCC     = 3;
    protected static final int COL_CAT     = 4;
    protected static final int COL_RPT	  = 5;
    protected static final int COL_PARAM	  = 6;
    protected static final int COL_RST	  = 7;
    protected static final int COL_LCHTP	  = 8;
    protected static final int COL_TASKTP	  = 9;
    protected static final int COL_SUBMITTER= 10;
    protected static final int COL_ERROR	  = 11;
    protected static final int COL_ENG      = 12;

    protected static final int COL_ID        = 13;
    protected static final int COL_PARAMVALUES        = 14;

    /**
     * 15, the length of ttls; it also sizes va.
     */
    protected int flds = ttls.length;

    protected       Vector   recs   = new Vector();
    protected        String[] va     = new String[flds];

    protected       JLabel   labInfo= new JLabel("Detailed Information ... ");

    /* buttons */
    protected JButton btnRefresh;
    protected JButton btnDelete;
    protected JButton btnDeleteAll;
    protected JButton btnDetail;
    protected JButton btnParameters;
    
    // enables the buttons according to the table contents and selection
    public void updateButtons() {
    	// Example: with 3 rows and no selection, Delete All is enabled, Delete and Detail are
    	// disabled, and Parameters is disabled because getSelectedRow returns -1 and xmlStr stays
    	// null.
    	boolean tableEmpty = (table.getRowCount() <= 0);
    	boolean selectedEmpty = (table.getSelectedRowCount() <= 0);
    	btnDeleteAll.setEnabled(!tableEmpty);
        btnDelete.setEnabled(!tableEmpty & !selectedEmpty);  
        btnDetail.setEnabled(!tableEmpty &  !selectedEmpty);
        
        String xmlStr = null;						
		int selectedRow = table.getSelectedRow();
		// Only the first selected row's parameter-values cell decides whether Parameters can be
		// used.
		if (selectedRow >= 0)
			xmlStr = String.valueOf(table.getValueAt(selectedRow, COL_PARAMVALUES));
        
        if(xmlStr==null || xmlStr.trim().equals(""))    
			btnParameters.setEnabled(false);
		else
			btnParameters.setEnabled(!tableEmpty &  !selectedEmpty);	
    }
    
    public abstract void doDelete();
    
    public void mouseClicked(MouseEvent e) {}

    public void mousePressed(MouseEvent e) {}

    /**
     * Sets all five buttons at once, without regard to the selection.
     */
    void setButtonsEnabled(boolean enabled) {
        btnDelete.setEnabled(enabled);
        btnDeleteAll.setEnabled(enabled);
        btnRefresh.setEnabled(enabled);
        btnDetail.setEnabled(enabled);
        btnParameters.setEnabled(enabled);
    }

    /**
     * The table and buttons exist only after initControls, so updateButtons and actionPerformed
     * depend on this constructor having run.
     */
    public CompletedListPanel() {
        initControls();
    }
    
    public void mouseReleased(MouseEvent e) {}

    public abstract void doRefresh();

    /**
     * Assumes a BorderLayout is already set, since the table goes to CENTER and the button row to
     * SOUTH. Every call builds a new set of buttons and stores them in the button fields.
     */
    public void setItLayout(JTable table) {
    	this.table = table;
        scrollpane = new JScrollPane(this.table);
        add(scrollpane, BorderLayout.CENTER);
        JPanel buttonPanel = new JPanel();
        add(buttonPanel, BorderLayout.SOUTH);
        FlowLayout flowLayout = new FlowLayout();
        int hgap = 20;
        flowLayout.setHgap(hgap);
        buttonPanel.setLayout(flowLayout);
        btnRefresh = new JButton(JCliResource.getMessage("CS_MSG_17"));
        btnRefresh.addActionListener(this);
        buttonPanel.add(btnRefresh);

        btnDelete = new JButton(JCliResource.getMessage("CS_MSG_20"));
        btnDelete.addActionListener(this);
        buttonPanel.add(btnDelete);

        btnDeleteAll = new JButton(JCliResource.getMessage("CS_MSG_156"));
        btnDeleteAll.addActionListener(this);
        buttonPanel.add(btnDeleteAll);

        btnDetail = new JButton(JCliResource.getMessage("CS_MSG_209"));
        btnDetail.addActionListener(this);
        buttonPanel.add(btnDetail);

        btnParameters = new JButton("Parameters");
        btnParameters.addActionListener(this);
        buttonPanel.add(btnParameters);
    }
    
    /**
     * Each action runs with all buttons disabled. When it returns, updateButtons applies the
     * selection rules and validate lays the panel out again.
     */
    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        try {
            if(source == btnDelete) {
                setButtonsEnabled(false);
                doDelete();
                setButtonsEnabled(true);
            }
            else if(source == btnRefresh)  {
                setButtonsEnabled(false);
                doRefresh();
                setButtonsEnabled(true);
            }
            else if(source == btnDeleteAll)   {
                setButtonsEnabled(false);
                doDeleteAll();
                setButtonsEnabled(true);
            }
            else if(source == btnDetail)   {
                setButtonsEnabled(false);
                doDetail();
                setButtonsEnabled(true);
            }
            else if(source == btnParameters) {
            	setButtonsEnabled(false);
                doParameters();
                setButtonsEnabled(true);
            }
            updateButtons();
            validate();
        }
        catch(Throwable err) {
            setButtonsEnabled(true);
            JDebug.WARNING(err);
        }
    }
    public void mouseEntered(MouseEvent e) {}
    public void mouseExited(MouseEvent e) {}

    public abstract void doView();
    
    public abstract void doDetail();

    public abstract void doDeleteAll();

    /**
     * Builds a fresh button row at SOUTH. The button fields then point at the new buttons, so
     * later enabling and event checks act on them.
     */
    public void refreshButtons() {
        JPanel buttonPanel = new JPanel();
        add(buttonPanel, BorderLayout.SOUTH);
        FlowLayout flowLayout = new FlowLayout();
        int hgap = 20;
        flowLayout.setHgap(hgap);
        buttonPanel.setLayout(flowLayout);
        btnRefresh = new JButton(JCliResource.getMessage("CS_MSG_17"));
        btnRefresh.addActionListener(this);
        buttonPanel.add(btnRefresh);

        btnDelete = new JButton(JCliResource.getMessage("CS_MSG_20"));
        btnDelete.addActionListener(this);
        buttonPanel.add(btnDelete);

        btnDeleteAll = new JButton(JCliResource.getMessage("CS_MSG_156"));
        btnDeleteAll.addActionListener(this);
        buttonPanel.add(btnDeleteAll);

        btnDetail = new JButton(JCliResource.getMessage("CS_MSG_209"));
        btnDetail.addActionListener(this);
        buttonPanel.add(btnDetail);

        btnParameters = new JButton("Parameters");
        btnParameters.addActionListener(this);
        buttonPanel.add(btnParameters);
    }

    public abstract void doParameters();
    
    /**
     * The layout must be set before setItLayout adds children with BorderLayout constraints.
     */
    void initControls() {
        setLayout(new BorderLayout());
        table  = new JTable(values, names);
        setItLayout(table);
    }
}
