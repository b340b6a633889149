/*
 * Panel for choosing which disk output formats a task produces. It shows a check list of eight
 * format items, each carrying its own options sub-panel. Selecting or toggling an item moves that
 * item's sub-panel into the shared options area. init builds the items and loads their checked
 * states and options from the given properties. updateHT writes the disk flag, the per-format
 * flags and each checked format's options back into a Properties object.
 */
package jet.cs.ui;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;
import java.util.Properties;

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
import jet.cs.ui.schedule.disk.DiskExcel;
import jet.cs.ui.schedule.disk.DiskHtml;
import jet.cs.ui.schedule.disk.DiskPdf;
import jet.cs.ui.schedule.disk.DiskPostScript;
import jet.cs.ui.schedule.disk.DiskResult;
import jet.cs.ui.schedule.disk.DiskRtf;
import jet.cs.ui.schedule.disk.DiskText;
import jet.cs.ui.schedule.disk.DiskXml;
import jet.cs.util.APIConst;

public class DiskPanel extends JPanel implements ItemListener, 
	CheckListSelectionListener {
	private Properties properties;
	private ReportListIntf rptList;
	private CheckList checkList = null;
	private CheckListItem [] checkListItems = null;
	private JPanel optionsPanel = new JPanel();
	/**
	 * Every sub-panel is given these bounds inside optionsPanel, so only one fits and is shown at
	 * a time.
	 */
	private Rectangle optionsBounds = new Rectangle(10,20,300,250);
	
	public DiskPanel(Properties properties, ReportListIntf rptList) {
		this.properties = properties;
		this.rptList = rptList;
		init();
	}
	
	/**
	 * Fired when an item is checked or unchecked; its sub-panel is shown and enabled only while
	 * the item is checked.
	 */
	public void itemStateChanged(ItemEvent e) {
	  Object item = e.getItem();
	  if(item instanceof CheckListItem) {
	    optionsPanel.removeAll();
	    Object subPanel = ((CheckListItem)item).getValue();
	    if(subPanel != null) {
	      ((JComponent)subPanel).setBounds(optionsBounds);
	      optionsPanel.add((Component)subPanel);
	      ((ISubItem)subPanel).setEnabled(((CheckListItem)item).isChecked());
	    }
	    optionsPanel.updateUI();
	  }
	}
	
	/**
	 * Fired on selection; the sub-panel is shown without changing its enabled state, and a null
	 * item just clears the options area.
	 */
	public void checkListValueChanged(Object item) {
	  optionsPanel.removeAll();
	  if(item != null) {
	    Object subPanel = ((CheckListItem)item).getValue();
	    if(subPanel != null) {
    	  ((JComponent)subPanel).setBounds(optionsBounds);
	      optionsPanel.add((Component)subPanel);
	    }
	  }
	  optionsPanel.updateUI();
	}
	
	
	/**
	 * Each item's checked state is read from the table under the item's id, with false passed as
	 * the default. Its sub-panel then loads its own values and is enabled to match.
	 */
	private void setValues(Hashtable ht) {
	  if(ht == null || checkList == null)
	    return;
	  int count = checkList.getRowCount();
	  for(int i = 0; i < count; i ++) {
	    CheckListItem item = (CheckListItem)checkList.getValue(i);	
	    item.setChecked(CSUtil.getBoolean((String)ht.get(item.getId()),false));		
	    if(item.getValue() != null) {
	      ((ISubItem)item.getValue()).setValues(ht);
	      ((ISubItem)item.getValue()).setEnabled(item.isChecked());
		}
	  }
	}
	
	/**
	 * Returns true as soon as any format is checked; with nothing checked it returns false.
	 */
	public boolean checkTask() {
		  int count = checkList.getRowCount();
		  for(int i = 0; i < count; i ++) {
		    if(((CheckListItem)checkList.getValue(i)).isChecked())
			return true;
		  }
		  return false;
	}
	/**
	 * Requires every checked format's sub-panel to report hasEdited; unchecked items are skipped,
	 * so with none checked the result is true.
	 */
	public boolean checkEdit() {
	  boolean allEdited = true;
	  int count = checkList.getRowCount();
	  for(int i = 0; i < count; i ++) {
	    CheckListItem item = (CheckListItem)checkList.getValue(i);	
		if(item.isChecked()) {
 		  allEdited &= ((ISubItem)item.getValue()).hasEdited();	
		}
	  }	
	  return allEdited;
	}
	
	/**
	 * Relies on index 2 being the PDF item, as built in init.
	 */
	public boolean checkPdfPWD(){
		CheckListItem itemPdf = (CheckListItem)checkList.getValue(2);
		DiskPdf diskpdf = (DiskPdf)itemPdf.getValue();
		return diskpdf.checkPassword();
	}
	
	/**
	 * Writes TAG_TO_DISK=true plus every item's flag and sub-panel values only when at least one
	 * format is checked and all checked ones are edited. Otherwise only TAG_TO_DISK=false is
	 * written and all other keys are left as they were.
	 */
	public void updateHT(Properties prop) throws Exception { 
		  if(checkEdit() && checkTask()) {
			prop.put(APIConst.TAG_TO_DISK,String.valueOf(true));
			int count = checkList.getRowCount();
			for(int i = 0; i < count; i ++) {
			CheckListItem item = (CheckListItem)checkList.getValue(i);
			prop.put(item.getId(),String.valueOf(item.isChecked()));
			if(item.getValue() != null) {
				((ISubItem)item.getValue()).getValues(prop);
			 }
			}
		  } else {
              prop.put(APIConst.TAG_TO_DISK,String.valueOf(false));
		  }
	}

	public void init() {
      setLayout(null);		
	  // The order of these eight items is fixed and each starts unchecked; checkPdfPWD depends on
	  // the PDF item being at index 2.
	  checkListItems = new CheckListItem[8];
	  checkListItems[0] = new CheckListItem(
	  		APIConst.TAG_TO_RST, JCliResource.getMessage("CS_MSG_33"), 
	  		new DiskResult(rptList),false);
	  checkListItems[1] = new CheckListItem(
	  		APIConst.TAG_TO_HTML, JCliResource.getMessage("CS_MSG_34"), 
	  		new DiskHtml(rptList),false);
	  checkListItems[2] = new CheckListItem(
	  		APIConst.TAG_TO_PDF, JCliResource.getMessage("CS_MSG_35"), 
	  		new DiskPdf(rptList),false);
	  checkListItems[3] = new CheckListItem(
	  		APIConst.TAG_TO_TEXT, JCliResource.getMessage("CS_MSG_36"), 
	  		new DiskText(rptList),false);
	  checkListItems[4] = new CheckListItem(
	  		APIConst.TAG_TO_EXCEL, JCliResource.getMessage("CS_MSG_37"), 
	  		new DiskExcel(rptList),false);
	  checkListItems[5] = new CheckListItem(
	  		APIConst.TAG_TO_PS, JCliResource.getMessage("CS_MSG_38"), 
	  		new DiskPostScript(rptList),false);
	  checkListItems[6] = new CheckListItem(
        APIConst.TAG_TO_RTF, JCliResource.getMessage("CS_MSG_127"),
		  new DiskRtf(rptList), false);
      checkListItems[7] = new CheckListItem(
        APIConst.TAG_TO_XML, JCliResource.getMessage("CS_MSG_142"),
        new DiskXml(rptList), false);
	  checkList = new CheckList(checkListItems);
	  checkList.addCheckItemListener(this);
	  checkList.addCheckListSelectionListener(this);
	  checkList.setBounds(10,15,110,280);
	  
	  // The result sub-panel is shown first, before any selection event occurs.
	  Component firstSubPanel = (Component)checkListItems[0].getValue();
	  firstSubPanel.setBounds(optionsBounds);
	  optionsPanel.add(firstSubPanel);
	  optionsPanel.setBounds(130,10,350,285);
	  optionsPanel.setLayout(null);
	  optionsPanel.setBorder(BorderFactory.createTitledBorder(
			  				BorderFactory.createEtchedBorder(),"Options"));
	  setLayout(null);
	  add(checkList);
	  add(optionsPanel);
	  // Must run after checkList is created, because setValues returns early while checkList is
	  // null.
	  setValues(properties);
	}
}
