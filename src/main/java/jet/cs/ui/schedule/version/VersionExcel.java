package jet.cs.ui.schedule.version;

import java.util.Hashtable;

import javax.swing.JPanel;

import jet.cs.CSUtil;
import jet.cs.ui.schedule.ExcelPanel;
import jet.cs.ui.schedule.ISubItem;
import jet.cs.util.APIConst;

/**
 * Swing panel that maps the Excel options of a schedule version to and from string entries in a
 * Hashtable.
 */
public class VersionExcel extends JPanel implements ISubItem{


    private ExcelPanel excelPanel = null;
	
	public VersionExcel(){
		init();
	}

	public void getValues(Hashtable hValue){
		if(hValue != null){
			// The word wrap choice is stored as the combo box index, so reordering its items
			// changes what saved values mean.
			hValue.put(APIConst.TAG_VERSION_EXCEL_WORDWRAP, String.valueOf(excelPanel.cbbWordWrap.getSelectedIndex()));
			hValue.put(APIConst.TAG_VERSION_EXCEL2000, String.valueOf(excelPanel.chkExcel2000.isSelected()));
			hValue.put(APIConst.TAG_VERSION_HAS_SHAPES, String.valueOf(excelPanel.chkHasShapes.isSelected()));
				
		}
	}
	public void setValues(Hashtable hValue){
		if(hValue != null){
			// A missing or unparsable entry falls back to index 0.
			int wordwrap = CSUtil.parseInt((String)hValue.get(APIConst.TAG_VERSION_EXCEL_WORDWRAP), 0);
			excelPanel.cbbWordWrap.setSelectedIndex(wordwrap);
			excelPanel.chkExcel2000.setSelected(CSUtil.getBoolean((String)hValue.get(APIConst.TAG_VERSION_EXCEL2000), false));
			excelPanel.chkHasShapes.setSelected(CSUtil.getBoolean((String)hValue.get(APIConst.TAG_VERSION_HAS_SHAPES), false));
		}
	}
	
	private void init(){
		this.setLayout(null);
		excelPanel = new ExcelPanel();
		// The layout is null, so the child panel needs explicit bounds or it is never shown.
		excelPanel.setBounds(0, 0, 300, 220);
		this.add(excelPanel);
	}
	
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		excelPanel.setEnabled(enabled);
	}

	/**
	 * 
	 * @return: If the parent panel marked the button "Save",the method will 
	 * 		be called first for the parent panel to see whether it should save
	 * 		itself.If it is, the value is true.
	 * 		In the current panel if you need to remind you to save but don't do that,
	 * 		You can come back to false to force people to save
	 */
	public boolean hasEdited() {
		// Always false, so this panel never reports unsaved edits.
		return false;
	}
	
}
