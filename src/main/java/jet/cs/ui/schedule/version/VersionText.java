/*
 * Copies plain-text export options between a TextPanel and a shared Hashtable of string values.
 * The normal-text and standard-data-format radio buttons act as a switch: the delimiter, quote,
 * header/footer, tab and CSV options are written only for the data format, and setValues loads
 * them only for that format while setting their enabled state either way. The numeric delimiter
 * and character-size fields are stored only when they parse to a positive integer; otherwise their
 * keys are removed.
 */
package jet.cs.ui.schedule.version;

import java.util.Hashtable;

import javax.swing.JPanel;

import jet.cs.CSUtil;
import jet.cs.ui.schedule.ISubItem;
import jet.cs.ui.schedule.TextPanel;
import jet.cs.util.APIConst;

public class VersionText extends JPanel implements ISubItem{


    /**
     * Holds every text option widget; init creates it once, and both value methods read and write
     * its fields directly.
     */
    private TextPanel textPanel = null;
	
	public VersionText(){
		init();
	}

	public void getValues(Hashtable hValue){
		if(hValue != null){
			hValue.put(APIConst.TAG_VERSION_IS_NORMAL_TEXT, String.valueOf(textPanel.rbNormalText.isSelected()));
			// The delimited-format options are written only when normal text is not selected; in
			// normal mode the table keeps any values it already had for them.
			if(!textPanel.rbNormalText.isSelected()){
				hValue.put(APIConst.TAG_VERSION_HASHEADFOOT, String.valueOf(textPanel.chkHeadFoot.isSelected()));
				hValue.put(APIConst.TAG_VERSION_IS_QUOTEMARK, String.valueOf(textPanel.chkIsQuoteMark.isSelected()));
				hValue.put(APIConst.TAG_VERSION_IS_TAB, String.valueOf(textPanel.chkTabDelimited.isSelected()));
				hValue.put(APIConst.TAG_VERSION_IS_CSV, String.valueOf(textPanel.chkIsCsv.isSelected()));
				// The delimiter is stored as the parsed integer turned back into text, not the raw
				// field text; a non-positive result removes the key.
				int delimiter = CSUtil.parseInt(textPanel.tfDelimiter.getText());
				if(delimiter > 0){
					hValue.put(APIConst.TAG_VERSION_DELIMITER, String.valueOf(delimiter));
				}else{
					hValue.remove(APIConst.TAG_VERSION_DELIMITER);
				}
			}
			hValue.put(APIConst.TAG_VERSION_TXT_COMPRESS, String.valueOf(textPanel.chkCompress.isSelected()));
			hValue.put(APIConst.TAG_VERSION_TXT_WINDOWS, String.valueOf(textPanel.chkWndEofStyle.isSelected()));
			// Width and height are read with -1 as the second argument and kept only when
			// positive: "8" stores "8", while an empty field or "0" removes the key.
			int charwidth = CSUtil.parseInt(textPanel.tfHDensity.getText(), -1);
			if(charwidth > 0){
				hValue.put(APIConst.TAG_VERSION_CHAR_WIDTH, String.valueOf(charwidth));
			}else{
				hValue.remove(APIConst.TAG_VERSION_CHAR_WIDTH);
			}
			int charheight = CSUtil.parseInt(textPanel.tfVDensity.getText(), -1);
			if (charheight > 0) {
				hValue.put(APIConst.TAG_VERSION_CHAR_HEIGHT,
						String.valueOf(charheight));
			} else {
				hValue.remove(APIConst.TAG_VERSION_CHAR_HEIGHT);
			}
		}
	}
	public void setValues(Hashtable hValue) {
		if(hValue != null){
			// Normal text is assumed unless the stored flag says otherwise, since true is passed
			// here as the second argument.
			boolean bIsNormalText = CSUtil.getBoolean((String)hValue.get(APIConst.TAG_VERSION_IS_NORMAL_TEXT), true);
			textPanel.rbNormalText.setSelected(bIsNormalText);
			textPanel.rbStandarDataFormat.setSelected(!bIsNormalText);
			// The delimited-format widgets are loaded only for the data format; in normal mode
			// they keep their current contents but are disabled below.
			if(!bIsNormalText){
				textPanel.chkHeadFoot.setSelected(CSUtil.getBoolean((String)hValue.get(APIConst.TAG_VERSION_HASHEADFOOT), false));
				textPanel.chkIsQuoteMark.setSelected(CSUtil.getBoolean((String)hValue.get(APIConst.TAG_VERSION_IS_QUOTEMARK), false));
				textPanel.tfDelimiter.setText((String)hValue.get(APIConst.TAG_VERSION_DELIMITER));
				textPanel.chkTabDelimited.setSelected(CSUtil.getBoolean((String)hValue.get(APIConst.TAG_VERSION_IS_TAB), false));
				textPanel.chkIsCsv.setSelected(CSUtil.getBoolean((String)hValue.get(APIConst.TAG_VERSION_IS_CSV), false));
			}
			// Enabled state follows the format even when nothing was loaded above, so the
			// delimited options can be edited only in data-format mode.
			textPanel.chkHeadFoot.setEnabled(!bIsNormalText);
			textPanel.chkIsQuoteMark.setEnabled(!bIsNormalText);
			textPanel.labDelimiter.setEnabled(!bIsNormalText);
			textPanel.tfDelimiter.setEnabled(!bIsNormalText);
			textPanel.chkTabDelimited.setEnabled(!bIsNormalText);
			textPanel.chkIsCsv.setEnabled(!bIsNormalText);
			textPanel.chkCompress.setSelected(CSUtil.getBoolean((String)hValue.get(APIConst.TAG_VERSION_TXT_COMPRESS), false));
			// The stored strings go straight into the density fields; getValues parses them again
			// when saving.
			textPanel.tfHDensity.setText((String)hValue.get(APIConst.TAG_VERSION_CHAR_WIDTH));
			textPanel.tfVDensity.setText((String)hValue.get(APIConst.TAG_VERSION_CHAR_HEIGHT));
			textPanel.chkWndEofStyle.setSelected(CSUtil.getBoolean((String)hValue.get(APIConst.TAG_VERSION_TXT_WINDOWS), false));
		}
	}
	
	/**
	 * With a null layout the TextPanel gets exactly the 300 by 220 bounds set here.
	 */
	private void init(){
		this.setLayout(null);
		textPanel = new TextPanel();
		textPanel.setBounds(0, 0, 300, 220);
		this.add(textPanel);
	}
	
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		textPanel.setEnabled(enabled);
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
		// Always false, so this panel never asks the parent to save on its own.
		return false;
	}
	
}
