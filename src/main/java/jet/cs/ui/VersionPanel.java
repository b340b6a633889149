/*
 * Lets the user pick the output formats for a report and edit each format's options. The left side
 * is a CheckList of CheckListItem rows. Selecting or ticking a row places that row's option
 * component, if it has one, in the option panel on the right. The same Properties object fills the
 * check states and options when the panel is built, and the Advanced dialog edits it in place.
 * updateHT later writes the current GUI state into a Properties table. The constructor must store
 * rptList and properties before init runs, because init reads both.
 */
package jet.cs.ui;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;

import jet.JCliResource;
import jet.cs.CSUtil;
import jet.cs.ReportListIntf;
import jet.cs.ui.schedule.CheckList;
import jet.cs.ui.schedule.CheckListItem;
import jet.cs.ui.schedule.CheckListSelectionListener;
import jet.cs.ui.schedule.ISubItem;
import jet.cs.ui.schedule.version.VersionExcel;
import jet.cs.ui.schedule.version.VersionHtml;
import jet.cs.ui.schedule.version.VersionPdf;
import jet.cs.ui.schedule.version.VersionPostScript;
import jet.cs.ui.schedule.version.VersionRtf;
import jet.cs.ui.schedule.version.VersionText;
import jet.cs.ui.schedule.version.VersionXml;
import jet.cs.util.APIConst;

/**
 * <h2>The version panel.</h2>
 * 
 */
public class VersionPanel extends JPanel implements ItemListener, CheckListSelectionListener, ActionListener
{
	private Properties properties = null;
	
	private ReportListIntf rptList = null;
	
	private int rowHeight = 20;
	
	private VersionAdvanPanel versionAdvanPanel = null;
	
	private Frame frame = null;

	
	private CheckList checkList = null;
	private CheckListItem[] items = null;
	private JPanel optionPanel = new JPanel();
	/**
	 * Every option component is given these bounds. They are relative to optionPanel, which init
	 * sets to a null layout, so the bounds are its only placement.
	 */
	private Rectangle optionBounds = new Rectangle(10, 20, 300, 220);
	
	private JRButton advanButton = new JRButton("Advanced");
	private VersionAdvanPanel advanPanel = null;
	
	
	/**
	 * When true, init puts an extra "Dhtml Result" row first, and the list grows from 8 rows to 9.
	 */
	private boolean canExportDhtmlResult = false;

	/**
	 * Constructs a conversion panel.
	 */
	public VersionPanel(Frame frame, Properties p, ReportListIntf rptList)
	{
		this.frame = frame;
		this.properties = p;
		this.rptList = rptList;
		// This must be computed before init, since init sizes and fills the items array from it.
		this.canExportDhtmlResult = rptList.canExportDhtmlResult(properties);
		init();
	}

	/**
	 * Handle the option item, show option component in option panel.
	 */
	public void itemStateChanged(ItemEvent e)
	{
		// The event comes from CheckListCellEditor, which swaps the item for the CheckListItem
		// being edited rather than the check box.
		Object value = e.getItem();
		if(value instanceof CheckListItem)
		{
			// The old component is removed first, so a row with no option component leaves the
			// panel empty.
			optionPanel.removeAll();
			value = ((CheckListItem)value).getValue();
			// The Dhtml Result and RST rows carry a null value and show no options.
			if(value != null)
			{
				((JComponent)value).setBounds(optionBounds);
				// After the component is added, its enabled state is set to follow the row's check
				// box, so unticking a format greys out its options.
				optionPanel.add(((Component)value));
				((ISubItem)value).setEnabled( ((CheckListItem)e.getItem()).isChecked());
			}
			// This refreshes the panel after the remove and add, so the swap is displayed.
			optionPanel.updateUI();
		}
	}

	/**
	 * Handle the option item, show option component in option panel.
	 */
	public void checkListValueChanged(Object value)
	{
		// CheckList.mousePressed calls this only when the selected row changes. Unlike
		// itemStateChanged, it leaves the component's enabled state as it was.
		optionPanel.removeAll();
		if(value != null)
		{
			value = ((CheckListItem)value).getValue();
			if(value != null)
			{
				((JComponent)value).setBounds(optionBounds);
				optionPanel.add(((Component)value));
			}
		}
		optionPanel.updateUI();
	}

	/**
	 * Sets the values to conversion panel.
	 * @param values, include the settings. 
	 */
	private void setValues(Hashtable values)
	{
		// checkList is created in init just before init calls this, so the guard only matters for
		// a null table.
		if(values == null || checkList == null)
		{
			return;
		}
		
		int count = checkList.getRowCount();
		for(int i=0; i<count; i++)
		{
			CheckListItem item = (CheckListItem)checkList.getValue(i);
			// Each row's id is its key in the table, and false is passed as the fallback for a
			// missing value.
			item.setChecked(CSUtil.getBoolean((String)values.get(item.getId()), false));
			// The whole table goes to the option component, which takes its own settings from it.
			// Its enabled state then follows the new check state.
			if(item.getValue() != null)
			{
				((ISubItem)(item.getValue())).setValues(values);
				((ISubItem)(item.getValue())).setEnabled(item.isChecked());
			}
		}
	}

	/**
	 * Returns whether any version is checked. 
	 */
	public boolean checkTask()
	{
		// This returns true at the first ticked row. An empty list, or one with nothing ticked,
		// returns false.
		int count = checkList.getRowCount();
		for(int i=0; i<count; i++)
		{
			CheckListItem item = (CheckListItem)checkList.getValue(i);
			if(item.isChecked())
			{
				return true;
			}
		}
		
		return false;
	}

	/**
	 * Shows advance panel.
	 */
	public void actionPerformed(ActionEvent e)
	{
		if(e.getSource() == advanButton)
		{
			// The dialog is loaded from the current properties each time it opens.
			advanPanel.setValues(properties);
			advanPanel.show();
			
			// Values are copied back only when the dialog reports OK, so a cancel leaves
			// properties unchanged.
			if(advanPanel.isOK())
			{
				advanPanel.getValues(properties);
			}
		}
	}
	
	/**
	 * Checks the password of the PDF version, returns false if there is no PDF item.
	 */
	public boolean checkPdfPWD()
	{
		CheckListItem item;
		
		int count = checkList.getRowCount();
		for(int i=0; i<count; i++)
		{
			item = (CheckListItem)checkList.getValue(i);
			// The PDF row is found by its id. Its value is cast to VersionPdf, because init always
			// builds that row with one.
			if(item.getId().equals(APIConst.TAG_TO_VERSION_PDF))
			{
				return ((VersionPdf)item.getValue()).checkPassword();
			}
		}
		
		return false;
	}

	/**
	 * Updates values in hashtable by gui. 
	 */
	public void updateHT(Properties p)
	{
		// TAG_TO_VERSION is stored as the string "true" or "false".
		if(checkTask())
		{
			p.put(APIConst.TAG_TO_VERSION, String.valueOf(true));
		}
		else
		{
			p.put(APIConst.TAG_TO_VERSION, String.valueOf(false));
			// When nothing is ticked, no per-row keys or advanced values are written, and any
			// existing entries in p stay as they were.
			return;
		}
		
		CheckListItem item;
		int count = checkList.getRowCount();
		for(int i=0; i<count; i++)
		{
			item = (CheckListItem)checkList.getValue(i);
			// Unticked rows are written too, as "false", so a cleared format overwrites an earlier
			// "true".
			p.put(item.getId(), String.valueOf(item.isChecked()));
			if(item.getValue() != null)
			{
				((ISubItem)(item.getValue())).getValues(p);
			}
		}
		
		// The advanced settings are written last, after every row's options.
		advanPanel.getValues(p);
	}


	/**
	 * Initializes the conversion panel.
	 */
	private void init()
	{
		// The sizes match the rows added below: 8 fixed rows, plus 1 when DHTML results can be
		// exported.
		if(canExportDhtmlResult)
		{
			items = new CheckListItem[9];
		}
		else
		{
			items = new CheckListItem[8];
		}
		// The index i moves the fixed rows down one slot when the Dhtml row takes slot 0. With it
		// the XML row lands at index 8; without it, at index 7.
		int i = 0;
		if(canExportDhtmlResult)
		{
			items[i++] = new CheckListItem(APIConst.TAG_TO_VERSION_RSD, "Dhtml Result", null, false);
		}
		
		items[i++] = new CheckListItem(APIConst.TAG_TO_VERSION_RST, JCliResource.getMessage("CS_MSG_33"), null, false);
		items[i++] = new CheckListItem(APIConst.TAG_TO_VERSION_HTML, JCliResource.getMessage("CS_MSG_34"), new VersionHtml(), false);
		items[i++] = new CheckListItem(APIConst.TAG_TO_VERSION_PDF, JCliResource.getMessage("CS_MSG_35"), new VersionPdf(), false);
		items[i++] = new CheckListItem(APIConst.TAG_TO_VERSION_TXT, JCliResource.getMessage("CS_MSG_36"), new VersionText(), false);
		items[i++] = new CheckListItem(APIConst.TAG_TO_VERSION_EXCEL, JCliResource.getMessage("CS_MSG_37"), new VersionExcel(), false);
		items[i++] = new CheckListItem(APIConst.TAG_TO_VERSION_PS, JCliResource.getMessage("CS_MSG_38"), new VersionPostScript(), false);
		items[i++] = new CheckListItem(APIConst.TAG_TO_VERSION_RTF, JCliResource.getMessage("CS_MSG_127"), new VersionRtf(), false);
		items[i++] = new CheckListItem(APIConst.TAG_TO_VERSION_XML, JCliResource.getMessage("CS_MSG_142"), new VersionXml(), false);
		
		// The panel listens for both check box toggles and row selection changes, and both update
		// optionPanel.
		checkList = new CheckList(items);
		checkList.addCheckItemListener(this);
		checkList.addCheckListSelectionListener(this);
		checkList.setBounds(10, 15, 110, 280);
		
		optionPanel.setBounds(130, 10, 350, 285);
		optionPanel.setLayout(null);
		optionPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Options"));
		
		advanButton.setBounds(380, 300, 100, 25);
		advanButton.addActionListener(this);
		
		// The dialog gets the same properties object that actionPerformed later loads and updates.
		advanPanel = new  VersionAdvanPanel(frame, properties, rptList);
		
		// The panel uses absolute positioning, so every child needs the setBounds calls above.
		setLayout(null);
		add(checkList);
		add(optionPanel);
		add(advanButton);
		// This runs last, after the list exists, so the initial ticks and option values come from
		// properties.
		setValues(properties);
	}
}
