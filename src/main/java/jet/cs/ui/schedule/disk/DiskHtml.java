/*
 * Binds an HTML publish-to-disk tab to a Hashtable of string settings: a DiskPathPanel holds the
 * publish type, directory and file name, and an HtmlPanel placed below it holds the format
 * options. getValues writes widget states into the table as "true"/"false" or decimal text.
 * setValues reads them back, giving CSUtil's parsers a default for each key. Only the path panel
 * decides hasEdited.
 */
package jet.cs.ui.schedule.disk;

import java.util.Hashtable;

import javax.swing.JPanel;

import jet.cs.CSUtil;
import jet.cs.ReportListIntf;
import jet.cs.ui.schedule.HtmlPanel;
import jet.cs.ui.schedule.ISubItem;
import jet.cs.util.APIConst;

/**
 * Publish to disk format html sub tab page.
 */

public class DiskHtml extends JPanel implements ISubItem{
    private DiskPathPanel pathPanel;
    private HtmlPanel htmlPanel;
    private ReportListIntf rptList;

    /**
     * Construct the HTML panel.
     */
    public DiskHtml(ReportListIntf rptList) {
        this.pathPanel = null;
        this.htmlPanel = null;
        this.rptList = null;
        // rptList must be assigned before init, because init hands it to the DiskPathPanel
        // constructor; reversing these lines would give the path panel null.
        this.rptList = rptList;
        this.init();
    }

    /**
     * Gets the values assigned by users and set them into the given Hashtable.
     */
    public void getValues(Hashtable values) {
        if(values != null) {
            values.put(APIConst.TAG_TO_DISK_HTML_PATH_TYPE, String.valueOf(this.pathPanel.getPublishType()));
            values.put(APIConst.TAG_HTML_DIR, this.pathPanel.getDirectory());
            values.put(APIConst.TAG_HTML, this.pathPanel.getName());
            values.put(APIConst.TAG_IS_MULTI_FILES, String.valueOf(this.htmlPanel.rbMultiFiles.isSelected()));

            // The hyperlink and page-number keys are written only in single-file mode; in
            // multi-file mode the table keeps whatever values it already held for them.
            if(this.htmlPanel.rbSingleFiles.isSelected()) {
                values.put(APIConst.TAG_HAS_HYPERLINK, String.valueOf(!this.htmlPanel.chkNoHyperlink.isSelected()));
                values.put(APIConst.TAG_HAS_PAGE_NUMBER, String.valueOf(!this.htmlPanel.chkNoPageNumber.isSelected()));
            }

            values.put(APIConst.TAG_IS_CHART_APPLET, String.valueOf(this.htmlPanel.chkAppletChart.isSelected()));
            values.put(APIConst.TAG_DRILLDOWN, String.valueOf(this.htmlPanel.chkDrilldown.isSelected()));
            values.put(APIConst.TAG_USE_TABLE, String.valueOf(this.htmlPanel.chkUseTable.isSelected()));
            values.put(APIConst.TAG_RELATIVE_FONT_SIZE, String.valueOf(this.htmlPanel.chkRelativeFontSize.isSelected()));
            values.put(APIConst.TAG_NO_MARGIN_HTML, String.valueOf(this.htmlPanel.chkNoMarginHtml.isSelected()));

            // Combo selections are saved as indices, so reordering the combo items changes what a
            // stored value means.
            values.put(APIConst.TAG_WEB_BROWSER, String.valueOf(this.htmlPanel.cbbBrowser.getSelectedIndex()));
            values.put(APIConst.TAG_HTML_RESOLUTION, this.htmlPanel.tfResolution.getText());

            values.put(APIConst.TAG_TEXT_OVERFLOW, String.valueOf(this.htmlPanel.cbbTextOverflow.getSelectedIndex()));
        }
    }

    /**
     * Sets the values to users' widgets captured from the given Hashtable.
     */
    public void setValues(Hashtable values) {
        if(values != null) {

            //Default path type: server resource tree
            String pathType = (String)values.get(APIConst.TAG_TO_DISK_HTML_PATH_TYPE);
            // setPublishType ignores any value other than 0 or 1, so a stored "5" leaves the combo
            // at its current selection.
            int publishType = CSUtil.parseInt(pathType, 0);
            this.pathPanel.setPublishType(publishType);

            this.pathPanel.tfPath.setText((String)values.get(APIConst.TAG_HTML_DIR));
            this.pathPanel.tfName.setText((String)values.get(APIConst.TAG_HTML));

            //Default set multi file
            String sMulti = (String)values.get(APIConst.TAG_IS_MULTI_FILES);
            // A missing multi-files key defaults to multi-file mode, and both radio buttons are
            // set so that they stay opposite.
            boolean multi = CSUtil.getBoolean(sMulti, true);
            this.htmlPanel.rbSingleFiles.setSelected(!multi);
            this.htmlPanel.rbMultiFiles.setSelected(multi);

            // These two checkboxes apply only to single-file output, so they are disabled in
            // multi-file mode, matching getValues, which skips them then.
            this.htmlPanel.chkNoHyperlink.setEnabled(!multi);
            this.htmlPanel.chkNoPageNumber.setEnabled(!multi);

            String sNoLink = (String)values.get(APIConst.TAG_HAS_HYPERLINK);
            // With the key absent, noLink is false and the No hyperlink box ends up ticked; a
            // table saved in multi-file mode therefore reloads with both No boxes ticked.
            boolean noLink = CSUtil.getBoolean(sNoLink, false);
            // The checkbox is set to the inverse of the stored flag, and getValues stores the
            // inverse of the checkbox state, so a value written and then read back is kept.
            this.htmlPanel.chkNoHyperlink.setSelected(!noLink);

            String sNoPageNum = (String)values.get(APIConst.TAG_HAS_PAGE_NUMBER);
            boolean noPageNum = CSUtil.getBoolean(sNoPageNum, false);
            // Like the hyperlink flag, this is stored inverted and read back inverted.
            this.htmlPanel.chkNoPageNumber.setSelected(!noPageNum);

            String sApplet = (String)values.get(APIConst.TAG_IS_CHART_APPLET);
            boolean applet = CSUtil.getBoolean(sApplet, false);
            this.htmlPanel.chkAppletChart.setSelected(applet);

            String sDrilldown = (String)values.get(APIConst.TAG_DRILLDOWN);
            boolean drilldown = CSUtil.getBoolean(sDrilldown, false);
            this.htmlPanel.chkDrilldown.setSelected(drilldown);

            String sUseTable = (String)values.get(APIConst.TAG_USE_TABLE);
            boolean useTable = CSUtil.getBoolean(sUseTable, false);
            this.htmlPanel.chkUseTable.setSelected(useTable);

            String sRelSize = (String)values.get(APIConst.TAG_RELATIVE_FONT_SIZE);
            boolean relSize = CSUtil.getBoolean(sRelSize, false);
            this.htmlPanel.chkRelativeFontSize.setSelected(relSize);

            String sNoMargin = (String)values.get(APIConst.TAG_NO_MARGIN_HTML);
            boolean noMargin = CSUtil.getBoolean(sNoMargin, false);
            this.htmlPanel.chkNoMarginHtml.setSelected(noMargin);

            String sBrowser = (String)values.get(APIConst.TAG_WEB_BROWSER);
            int browser = CSUtil.parseInt(sBrowser, 0);
            // JComboBox.setSelectedIndex throws IllegalArgumentException for an index outside the
            // item list, so a stored index must fit the current items; the same holds for text
            // overflow below.
            this.htmlPanel.cbbBrowser.setSelectedIndex(browser);

            this.htmlPanel.tfResolution.setText((String)values.get(APIConst.TAG_HTML_RESOLUTION));

            String sTextOverFlow = (String)values.get(APIConst.TAG_TEXT_OVERFLOW);
            int flow = CSUtil.parseInt(sTextOverFlow, 0);
            this.htmlPanel.cbbTextOverflow.setSelectedIndex(flow);
        }
    }

    private void init() {
        // With a null layout, children appear only at the absolute bounds set below: the path
        // panel takes the top 80 pixels and the format panel the 200 below, both 300 wide.
        this.setLayout(null);

        this.pathPanel = new DiskPathPanel(this.rptList);

        this.htmlPanel = new HtmlPanel();

        this.pathPanel.setBounds(DiskPathPanel.pathBounds);
        this.htmlPanel.setBounds(DiskPathPanel.formatBounds);

        this.add(pathPanel);
        this.add(htmlPanel);
    }

    /**
     * Sets the enabled state.
     */
    public void setEnabled(boolean enabled) {
        // Passed down to both child panels, because disabling a Swing container does not disable
        // its children.
        super.setEnabled(enabled);
        this.pathPanel.setEnabled(enabled);
        this.htmlPanel.setEnabled(enabled);
    }

    /**
     * Returns whether has done some value-changed edit.
     * @return true if has done some value-changed edit; false if not.
     */
    public boolean hasEdited() {
        // Only a non-blank directory and name count; changing HTML options alone returns false.
        return this.pathPanel.hasEdited();
    }
}
