/*
 * Copies HTML export options between an HtmlPanel and a shared Hashtable of string values.
 * getValues turns widget states into strings under APIConst keys, and setValues reads the same
 * keys back into the widgets, so the two methods must agree on each key's format. The single-file
 * and multi-file radio buttons decide whether the hyperlink and page-number options are written
 * and whether they can be edited.
 */
package jet.cs.ui.schedule.version;

import java.util.Hashtable;

import javax.swing.JPanel;

import jet.cs.CSUtil;
import jet.cs.ui.schedule.HtmlPanel;
import jet.cs.ui.schedule.ISubItem;
import jet.cs.util.APIConst;

public class VersionHtml extends JPanel implements ISubItem{

    /**
     * Holds every HTML option widget; init creates it once, and getValues and setValues use its
     * fields directly.
     */
    private HtmlPanel htmlPanel;

	
	public VersionHtml(){
		init();
	}

	public void getValues(Hashtable hValue){
		if(hValue != null){
			hValue.put(APIConst.TAG_VERSION_IS_MULTI_FILES, String.valueOf(htmlPanel.rbMultiFiles.isSelected()));
      // The hyperlink and page-number keys are written only in single-file mode; in multi-file
      // mode the table keeps whatever it already held for them.
      if (htmlPanel.rbSingleFiles.isSelected()){
        // The checkboxes name the absence of a feature, so the stored flag is inverted: a checked
        // No hyperlink box stores "false" under HAS_HYPERLINK.
        hValue.put(APIConst.TAG_VERSION_HAS_HYPERLINK, String.valueOf(!htmlPanel.chkNoHyperlink.isSelected()));
        hValue.put(APIConst.TAG_VERSION_HAS_PAGE_NUMBER, String.valueOf(!htmlPanel.chkNoPageNumber.isSelected()));
      }
			hValue.put(APIConst.TAG_VERSION_IS_CHART_APPLET, String.valueOf(htmlPanel.chkAppletChart.isSelected()));
      hValue.put(APIConst.TAG_VERSION_DRILLDOWN,String.valueOf(htmlPanel.chkDrilldown.isSelected()));
      hValue.put(APIConst.TAG_VERSION_USE_TABLE,String.valueOf(htmlPanel.chkUseTable.isSelected()));
      hValue.put(APIConst.TAG_VERSION_RELATIVE_FONT_SIZE,String.valueOf(htmlPanel.chkRelativeFontSize.isSelected()));
      hValue.put(APIConst.TAG_VERSION_NO_MARGIN_HTML,String.valueOf(htmlPanel.chkNoMarginHtml.isSelected()));
      // Browser and text-overflow choices are stored as combo box indexes, so reordering either
      // list changes what saved values mean.
      hValue.put(APIConst.TAG_VERSION_WEB_BROWSER, String.valueOf(htmlPanel.cbbBrowser.getSelectedIndex()));
      hValue.put(APIConst.TAG_VERSION_HTML_RESOLUTION, htmlPanel.tfResolution.getText());
      hValue.put(APIConst.TAG_VERSION_TEXT_OVERFLOW,String.valueOf(htmlPanel.cbbTextOverflow.getSelectedIndex()));
		}
	}
	public void setValues(Hashtable hValue) {
		if(hValue != null){
			// Unlike the other flags, this read passes true rather than false as its second
			// argument.
			boolean isMultiFiles = CSUtil.getBoolean((String)hValue.get(APIConst.TAG_VERSION_IS_MULTI_FILES), true);
      // Both radio buttons are set from one flag, so exactly one of them ends up selected.
      htmlPanel.rbSingleFiles.setSelected(!isMultiFiles);
			htmlPanel.rbMultiFiles.setSelected(isMultiFiles);
      // The two No options apply only to single-file output, so they are editable only when
      // multi-file is off.
      htmlPanel.chkNoHyperlink.setEnabled(!isMultiFiles);
      htmlPanel.chkNoPageNumber.setEnabled(!isMultiFiles);
      // Undoes the inversion from getValues: a stored "false" for HAS_HYPERLINK becomes a checked
      // No hyperlink box.
      htmlPanel.chkNoHyperlink.setSelected(!CSUtil.getBoolean((String) hValue.get(APIConst.TAG_VERSION_HAS_HYPERLINK),
							false));
      htmlPanel.chkNoPageNumber.setSelected(!CSUtil.getBoolean((String) hValue.get(APIConst.TAG_VERSION_HAS_PAGE_NUMBER), 
							false));
      htmlPanel.chkAppletChart.setSelected(CSUtil.getBoolean((String) hValue.get(APIConst.TAG_VERSION_IS_CHART_APPLET), 
							false));
      htmlPanel.chkDrilldown.setSelected(CSUtil.getBoolean((String) hValue.get(APIConst.TAG_VERSION_DRILLDOWN),
							false));
      htmlPanel.chkUseTable.setSelected(CSUtil.getBoolean((String) hValue.get(APIConst.TAG_VERSION_USE_TABLE),
							false));
      htmlPanel.chkRelativeFontSize.setSelected(CSUtil.getBoolean((String) hValue.get(APIConst.TAG_VERSION_RELATIVE_FONT_SIZE),
							false));
      htmlPanel.chkNoMarginHtml.setSelected(CSUtil.getBoolean((String) hValue.get(APIConst.TAG_VERSION_NO_MARGIN_HTML),
							false));
      htmlPanel.cbbBrowser.setSelectedIndex(CSUtil.parseInt((String)hValue.get(APIConst.TAG_VERSION_WEB_BROWSER), 0));
      htmlPanel.tfResolution.setText((String)hValue.get(APIConst.TAG_VERSION_HTML_RESOLUTION));
      htmlPanel.cbbTextOverflow.setSelectedIndex(CSUtil.parseInt((String)hValue.get(APIConst.TAG_VERSION_TEXT_OVERFLOW), 0));
		}
	}
	
	private void init(){
    htmlPanel = new HtmlPanel();
    // The layout is null, so this fixed 300 by 220 area is the only size the inner panel gets.
    htmlPanel.setBounds(0, 0, 300, 220);
		setLayout(null);
    add(htmlPanel);
	}
	
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
    htmlPanel.setEnabled(enabled);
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
