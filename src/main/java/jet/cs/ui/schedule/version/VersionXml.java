package jet.cs.ui.schedule.version;

import java.util.Hashtable;

import javax.swing.JPanel;

import jet.cs.CSUtil;
import jet.cs.ui.schedule.ISubItem;
import jet.cs.ui.schedule.XmlPanel;
import jet.cs.util.APIConst;

/**
 * Swing panel that maps the XML options of a schedule version to and from string entries in a
 * Hashtable.
 */
public class VersionXml extends JPanel implements ISubItem{


    private XmlPanel xmlPanel = null;
	
	public VersionXml(){
		init();
	}

	public void getValues(Hashtable hValue){
		if(hValue != null){
			hValue.put(APIConst.TAG_VERSION_IS_ONLY_DATA, String.valueOf(xmlPanel.chkOnlyData.isSelected()));
			// The schema file path is stored as typed, so an empty field stores an empty string.
			hValue.put(APIConst.TAG_VERSION_XSDFILE, xmlPanel.tfSchemaFile.getText());
		}
	}
	
	public void setValues(Hashtable hValue){
		if(hValue != null){
			xmlPanel.chkOnlyData.setSelected(CSUtil.getBoolean((String)hValue.get(APIConst.TAG_VERSION_IS_ONLY_DATA), false));
			// A missing entry hands null to setText.
			xmlPanel.tfSchemaFile.setText((String)hValue.get(APIConst.TAG_VERSION_XSDFILE));
		}
	}
	
	private void init(){
		this.setLayout(null);
        xmlPanel = new XmlPanel();
        // The layout is null, so the child panel needs explicit bounds or it is never shown.
        xmlPanel.setBounds(0, 0, 300, 220);
		this.add(xmlPanel);
	}
	
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		xmlPanel.setEnabled(enabled);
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
