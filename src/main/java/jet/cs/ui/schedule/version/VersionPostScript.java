package jet.cs.ui.schedule.version;

import java.util.Hashtable;

import javax.swing.JPanel;

import jet.cs.CSUtil;
import jet.cs.ui.schedule.ISubItem;
import jet.cs.ui.schedule.PostScriptPanel;
import jet.cs.util.APIConst;

/**
 * Swing panel that maps the PostScript no-margin option to and from a string entry in a Hashtable.
 */
public class VersionPostScript extends JPanel implements ISubItem{
	

    private PostScriptPanel postScriptPanel = null;
	
	public VersionPostScript(){
		init();
	}

	public void getValues(Hashtable hValue){
		if(hValue != null){
      hValue.put(APIConst.TAG_VERSION_NO_MARGIN_PS, String.valueOf(postScriptPanel.chkNoMargin.isSelected()));
			
		}
	}
	public void setValues(Hashtable hValue){
		if(hValue != null){
      // A missing entry gives false, which leaves the checkbox unchecked.
      postScriptPanel.chkNoMargin.setSelected(CSUtil.getBoolean((String)hValue.get(APIConst.TAG_VERSION_NO_MARGIN_PS), false));
		}
	}
	
	private void init(){
		this.setLayout(null);
    postScriptPanel = new PostScriptPanel();
    // The layout is null, so the child panel needs explicit bounds or it is never shown.
    postScriptPanel.setBounds(0, 0, 300, 220);
    this.add(postScriptPanel);
	}
	
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
    postScriptPanel.setEnabled(enabled);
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
