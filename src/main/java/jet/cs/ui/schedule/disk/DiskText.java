/*
 * Builds the disk-publishing panel for plain or delimited text by placing a DiskPathPanel (publish
 * type, directory, file name) above a TextPanel of format options, and copies both to and from a
 * schedule Hashtable of string values keyed by APIConst tags. getValues writes the widget state
 * into the table. setValues reads it back, applies defaults for missing keys and enables the
 * delimited-format controls only when normal text is not chosen. Numeric options that are not
 * positive are removed rather than stored, so their fields come back empty on reload.
 */
package jet.cs.ui.schedule.disk;

import java.util.Hashtable;

import javax.swing.JPanel;

import jet.cs.CSUtil;
import jet.cs.ReportListIntf;
import jet.cs.ui.schedule.ISubItem;
import jet.cs.ui.schedule.TextPanel;
import jet.cs.util.APIConst;

/**
 * Use to save publish message : rptName rptPath
 */
public class DiskText extends JPanel implements ISubItem {

    /**
     * Created in init, which the constructor runs, so every other method relies on these being
     * non-null.
     */
    private DiskPathPanel pathPanel = null;
    private TextPanel textPanel = null;
    private ReportListIntf rptList = null;

    public DiskText(ReportListIntf rptList) {
        this.rptList = rptList;
        init();
    }

    /**
     * override ISubItem
     * @param schedule
     */
    public void getValues(Hashtable schedule) {
        if (schedule != null) {
            // The publish type is stored as decimal text, and setValues parses it back with 0 as
            // the fallback.
            schedule.put(APIConst.TAG_TO_DISK_TEXT_PATH_TYPE, String.valueOf(pathPanel.getPublishType()));
            schedule.put(APIConst.TAG_TEXT_DIR, pathPanel.getDirectory());
            schedule.put(APIConst.TAG_TEXT, pathPanel.getName());
            schedule.put(APIConst.TAG_IS_NORMAL_TEXT, String.valueOf(textPanel.rbNormalText.isSelected()));
            // Delimited-format keys are written only for the non-normal format; with normal text
            // selected, whatever the table already holds for them is left untouched.
            if (!textPanel.rbNormalText.isSelected()) {
                schedule.put(APIConst.TAG_HASHEADFOOT, String.valueOf(textPanel.chkHeadFoot.isSelected()));
                schedule.put(APIConst.TAG_IS_QUOTEMARK, String.valueOf(textPanel.chkIsQuoteMark.isSelected()));
                schedule.put(APIConst.TAG_IS_TAB, String.valueOf(textPanel.chkTabDelimited.isSelected()));
                schedule.put(APIConst.TAG_IS_CSV, String.valueOf(textPanel.chkIsCsv.isSelected()));
                int iDelimite = CSUtil.parseInt(textPanel.tfDelimiter.getText());
                // Only a positive delimiter code is kept: text "9" stores "9", while "0" removes
                // any earlier entry so a stale delimiter is not reloaded.
                if (iDelimite > 0) {
                    schedule.put(APIConst.TAG_DELIMITER, String.valueOf(iDelimite));
                } else {
                    schedule.remove(APIConst.TAG_DELIMITER);
                }
            }
            schedule.put(APIConst.TAG_TXT_COMPRESS, String.valueOf(textPanel.chkCompress.isSelected()));
            schedule.put(APIConst.TAG_TXT_WINDOWS, String.valueOf(textPanel.chkWndEofStyle.isSelected()));

            // With -1 as the fallback, the width is kept only when the parsed value is above zero;
            // "12" stores "12", and "0" or a negative value drops the key.
            int iHCodesPerInch = CSUtil.parseInt(textPanel.tfHDensity.getText(), -1);
            if (iHCodesPerInch > 0) {
                schedule.put(APIConst.TAG_CHAR_WIDTH, String.valueOf(iHCodesPerInch));
            } else {
                schedule.remove(APIConst.TAG_CHAR_WIDTH);
            }
            int iVCodesPerInch = CSUtil.parseInt(textPanel.tfVDensity.getText(), -1);
            if (iVCodesPerInch > 0) {
                schedule.put(APIConst.TAG_CHAR_HEIGHT, String.valueOf(iVCodesPerInch));
            } else {
                schedule.remove(APIConst.TAG_CHAR_HEIGHT);
            }
        }
    }

    /**
     * override ISubItem
     * @param schedule
     */
    public void setValues(Hashtable schedule) {
        if (schedule != null) {
            int iPublishType = CSUtil.parseInt((String) schedule.get(APIConst.TAG_TO_DISK_TEXT_PATH_TYPE), 0);
            pathPanel.setPublishType(iPublishType);
            pathPanel.tfPath.setText((String) schedule.get(APIConst.TAG_TEXT_DIR));
            pathPanel.tfName.setText((String) schedule.get(APIConst.TAG_TEXT));
            // A missing flag defaults to true, so a new schedule opens with normal text selected
            // and the two radio buttons set as opposites.
            boolean isNormalText = CSUtil.getBoolean((String) schedule.get(APIConst.TAG_IS_NORMAL_TEXT), true);
            textPanel.rbNormalText.setSelected(isNormalText);
            textPanel.rbStandarDataFormat.setSelected(!isNormalText);

            if (!isNormalText) {
                textPanel.chkHeadFoot.setSelected(CSUtil.getBoolean((String) schedule.get(APIConst.TAG_HASHEADFOOT), false));
                textPanel.chkIsQuoteMark.setSelected(CSUtil.getBoolean((String) schedule.get(APIConst.TAG_IS_QUOTEMARK), false));
                textPanel.tfDelimiter.setText((String) schedule.get(APIConst.TAG_DELIMITER));
                textPanel.chkTabDelimited.setSelected(CSUtil.getBoolean((String) schedule.get(APIConst.TAG_IS_TAB), false));
                textPanel.chkIsCsv.setSelected(CSUtil.getBoolean((String) schedule.get(APIConst.TAG_IS_CSV), false));

            }
            // Enable states follow the format choice even when the values above were not loaded,
            // so the delimited controls stay disabled for normal text.
            textPanel.chkHeadFoot.setEnabled(!isNormalText);
            textPanel.chkIsQuoteMark.setEnabled(!isNormalText);
            textPanel.labDelimiter.setEnabled(!isNormalText);
            textPanel.tfDelimiter.setEnabled(!isNormalText);
            textPanel.chkTabDelimited.setEnabled(!isNormalText);
            textPanel.chkIsCsv.setEnabled(!isNormalText);

            textPanel.chkCompress.setSelected(CSUtil.getBoolean((String) schedule.get(APIConst.TAG_TXT_COMPRESS), false));
            textPanel.tfHDensity.setText((String) schedule.get(APIConst.TAG_CHAR_WIDTH));
            textPanel.tfVDensity.setText((String) schedule.get(APIConst.TAG_CHAR_HEIGHT));
            textPanel.chkWndEofStyle.setSelected(CSUtil.getBoolean((String) schedule.get(APIConst.TAG_TXT_WINDOWS), false));
        }
    }

    private void init() {
        // With a null layout, the two children appear only through the explicit bounds taken from
        // DiskPathPanel.
        setLayout(null);
        pathPanel = new DiskPathPanel(rptList);
        textPanel = new TextPanel();

        pathPanel.setBounds(DiskPathPanel.pathBounds);
        textPanel.setBounds(DiskPathPanel.formatBounds);

        add(pathPanel);
        add(textPanel);
    }

    public void setEnabled(boolean enabled) {
        // Swing does not pass setEnabled down to child components, so each child panel is toggled
        // explicitly.
        super.setEnabled(enabled);
        pathPanel.setEnabled(enabled);
        textPanel.setEnabled(enabled);
    }

    public boolean hasEdited() {
        // Only the path panel's edit state counts; changing format options alone does not make
        // this return true.
        return pathPanel.hasEdited();
    }
}
