/*
 * Wraps an HtmlPanel for mailed HTML output and copies its radio buttons, checkboxes, combo boxes
 * and resolution field to and from a schedule Hashtable. The single- or multi-file choice drives
 * the rest. getValues writes the hyperlink and page-number flags only for single-file output, and
 * setValues enables their checkboxes only in that case. Those two flags are stored inverted
 * relative to their "No..." checkboxes.
 */
package jet.cs.ui.schedule.mail;

import java.util.Hashtable;

import javax.swing.JPanel;

import jet.cs.CSUtil;
import jet.cs.ui.schedule.HtmlPanel;
import jet.cs.ui.schedule.ISubItem;
import jet.cs.util.APIConst;

public class MailHtml extends JPanel implements ISubItem {

    private HtmlPanel htmlPanel = null;

    public MailHtml() {
        init();
    }

    /**
     * override ISubItem
     * @param schedule
     */
    public void getValues(Hashtable schedule) {
        if (schedule != null) {
            // Only the multi-file radio is stored; on load the single-file radio is set to its
            // opposite.
            schedule.put(APIConst.TAG_MAIL_IS_MULTI_FILES, String.valueOf(htmlPanel.rbMultiFiles.isSelected()));
            // The hyperlink and page-number flags are written only for single-file output; they
            // store the negated "No..." checkbox state under HAS_ keys.
            if (htmlPanel.rbSingleFiles.isSelected()) {
                schedule.put(APIConst.TAG_MAIL_HAS_HYPERLINK, String.valueOf(!htmlPanel.chkNoHyperlink.isSelected()));
                schedule.put(APIConst.TAG_MAIL_HAS_PAGE_NUMBER, String.valueOf(!htmlPanel.chkNoPageNumber.isSelected()));
            }
            schedule.put(APIConst.TAG_MAIL_IS_CHART_APPLET, String.valueOf(htmlPanel.chkAppletChart.isSelected()));
            schedule.put(APIConst.TAG_MAIL_DRILLDOWN, String.valueOf(htmlPanel.chkDrilldown.isSelected()));
            schedule.put(APIConst.TAG_MAIL_USE_TABLE, String.valueOf(htmlPanel.chkUseTable.isSelected()));
            schedule.put(APIConst.TAG_MAIL_RELATIVE_FONT_SIZE, String.valueOf(htmlPanel.chkRelativeFontSize.isSelected()));
            schedule.put(APIConst.TAG_MAIL_NO_MARGIN_HTML, String.valueOf(htmlPanel.chkNoMarginHtml.isSelected()));
            // Browser and text-overflow choices are saved as combo indexes and restored with a
            // default of 0.
            schedule.put(APIConst.TAG_MAIL_WEB_BROWSER, String.valueOf(htmlPanel.cbbBrowser.getSelectedIndex()));
            // Resolution is stored as the raw field text, with no parsing or range check here.
            schedule.put(APIConst.TAG_MAIL_HTML_RESOLUTION, htmlPanel.tfResolution.getText());
            schedule.put(APIConst.TAG_MAIL_TEXT_OVERFLOW, String.valueOf(htmlPanel.cbbTextOverflow.getSelectedIndex()));
        }
    }

    /**
     * override ISubItem
     * @param schedule
     */
    public void setValues(Hashtable schedule) {
        if (schedule != null) {
            // With no stored value the panel defaults to multi-file output, which also disables
            // the two No... checkboxes.
            boolean isMultiFiles = CSUtil.getBoolean((String) schedule.get(APIConst.TAG_MAIL_IS_MULTI_FILES), true);
            htmlPanel.rbSingleFiles.setSelected(!isMultiFiles);
            htmlPanel.rbMultiFiles.setSelected(isMultiFiles);
            htmlPanel.chkNoHyperlink.setEnabled(!isMultiFiles);
            htmlPanel.chkNoPageNumber.setEnabled(!isMultiFiles);

            // The HAS_ value is negated back into the No... checkbox, so an absent key (read as
            // false) leaves the checkbox ticked, while a stored "true" clears it.
            htmlPanel.chkNoHyperlink.setSelected(!CSUtil.getBoolean((String) schedule.get(APIConst.TAG_MAIL_HAS_HYPERLINK), false));
            htmlPanel.chkNoPageNumber.setSelected(!CSUtil.getBoolean((String) schedule.get(APIConst.TAG_MAIL_HAS_PAGE_NUMBER), false));
            htmlPanel.chkAppletChart.setSelected(CSUtil.getBoolean((String) schedule.get(APIConst.TAG_MAIL_IS_CHART_APPLET), false));
            htmlPanel.chkDrilldown.setSelected(CSUtil.getBoolean((String) schedule.get(APIConst.TAG_MAIL_DRILLDOWN), false));
            htmlPanel.chkUseTable.setSelected(CSUtil.getBoolean((String) schedule.get(APIConst.TAG_MAIL_USE_TABLE), false));
            htmlPanel.chkRelativeFontSize.setSelected(CSUtil.getBoolean((String) schedule.get(APIConst.TAG_MAIL_RELATIVE_FONT_SIZE), false));
            htmlPanel.chkNoMarginHtml.setSelected(CSUtil.getBoolean((String) schedule.get(APIConst.TAG_MAIL_NO_MARGIN_HTML), false));
            htmlPanel.cbbBrowser.setSelectedIndex(CSUtil.parseInt((String) schedule.get(APIConst.TAG_MAIL_WEB_BROWSER), 0));
            htmlPanel.tfResolution.setText((String) schedule.get(APIConst.TAG_MAIL_HTML_RESOLUTION));
            htmlPanel.cbbTextOverflow.setSelectedIndex(CSUtil.parseInt((String) schedule.get(APIConst.TAG_MAIL_TEXT_OVERFLOW), 0));

        }
    }

    private void init() {
        // Null layout, so the child panel is shown only through the fixed 300x200 bounds below.
        setLayout(null);

        htmlPanel = new HtmlPanel();
        htmlPanel.setBounds(0, 0, 300, 200);

        add(htmlPanel);
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        htmlPanel.setEnabled(enabled);
    }

    /**
     * Always false, so HTML option changes are never reported as edits.
     */
    public boolean hasEdited() {
        return false;
    }
}
