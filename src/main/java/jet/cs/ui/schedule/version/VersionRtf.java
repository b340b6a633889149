package jet.cs.ui.schedule.version;

import java.util.Hashtable;

import javax.swing.JPanel;

import jet.cs.CSUtil;
import jet.cs.ui.schedule.ISubItem;
import jet.cs.ui.schedule.RtfPanel;
import jet.cs.util.APIConst;

/**
 * Swing panel that maps the RTF no-margin option to and from a string entry in a Hashtable.
 */
public class VersionRtf extends JPanel implements ISubItem{


    private RtfPanel rtfPanel = null;
	
	public VersionRtf(){
		init();
	}

	public void getValues(Hashtable hValue){
		if(hValue != null){
      hValue.put(APIConst.TAG_VERSION_NO_MARGIN_RTF, String.valueOf(rtfPanel.chkNoMargin.isSelected()));
			
		}
	}
  
	public void setValues(Hashtable hValue){
		if(hValue != null){
      // A missing entry gives false, which leaves the checkbox unchecked.
      rtfPanel.chkNoMargin.setSelected(CSUtil.getBoolean((String)hValue.get(APIConst.TAG_VERSION_NO_MARGIN_RTF), false));
		}
	}
	
	private void init(){
		this.setLayout(null);
    rtfPanel = new RtfPanel();
    // The layout is null, so the child panel needs explicit bounds or it is never shown.
    rtfPanel.setBounds(0, 0, 300, 220);
    this.add(rtfPanel);
	}
	
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
    rtfPanel.setEnabled(enabled);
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
