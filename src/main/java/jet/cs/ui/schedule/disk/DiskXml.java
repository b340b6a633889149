/*
 * Builds the disk-publishing panel for XML output by placing a DiskPathPanel above an XmlPanel.
 * getValues copies their values into a schedule Hashtable, and setValues copies them back out.
 * Every key is written on each save, and only the path panel reports edits.
 */
package jet.cs.ui.schedule.disk;

import java.util.Hashtable;

import javax.swing.JPanel;

import jet.cs.CSUtil;
import jet.cs.ReportListIntf;
import jet.cs.ui.schedule.ISubItem;
import jet.cs.ui.schedule.XmlPanel;
import jet.cs.util.APIConst;

/**
 * Use to save publish message : rptName rptPath
 */
public class DiskXml extends JPanel implements ISubItem {

    private DiskPathPanel pathPanel = null;
    private XmlPanel xmlPanel = null;
    private ReportListIntf rptList = null;

    public DiskXml(ReportListIntf rptList) {
        this.rptList = rptList;
        init();
    }

    /**
     * override ISubItem
     * @param schedule
     */
    public void getValues(Hashtable schedule) {
        if (schedule != null) {
            schedule.put(APIConst.TAG_TO_DISK_XML_PATH_TYPE, String.valueOf(pathPanel.getPublishType()));
            schedule.put(APIConst.TAG_XML_DIR, pathPanel.getDirectory());
            schedule.put(APIConst.TAG_XML, pathPanel.getName());
            schedule.put(APIConst.TAG_IS_ONLY_DATA, String.valueOf(xmlPanel.chkOnlyData.isSelected()));
            // The schema file is stored as the raw field text, so an empty field is saved as an
            // empty string.
            schedule.put(APIConst.TAG_XSDFILE, xmlPanel.tfSchemaFile.getText());
        }
    }

    /**
     * override ISubItem
     * @param schedule
     */
    public void setValues(Hashtable schedule) {
        if (schedule != null) {
            // A missing publish type falls back to 0, matching the default used by the text panel.
            int iPublishType = CSUtil.parseInt((String) schedule.get(APIConst.TAG_TO_DISK_XML_PATH_TYPE), 0);
            pathPanel.setPublishType(iPublishType);
            pathPanel.tfPath.setText((String) schedule.get(APIConst.TAG_XML_DIR));
            pathPanel.tfName.setText((String) schedule.get(APIConst.TAG_XML));
            xmlPanel.chkOnlyData.setSelected(CSUtil.getBoolean((String) schedule.get(APIConst.TAG_IS_ONLY_DATA), false));
            xmlPanel.tfSchemaFile.setText((String) schedule.get(APIConst.TAG_XSDFILE));
        }
    }

    private void init() {
        // With a null layout, both children depend on the DiskPathPanel bounds, the same
        // rectangles the text panel uses.
        setLayout(null);
        pathPanel = new DiskPathPanel(rptList);
        xmlPanel = new XmlPanel();

        pathPanel.setBounds(DiskPathPanel.pathBounds);
        xmlPanel.setBounds(DiskPathPanel.formatBounds);

        add(pathPanel);
        add(xmlPanel);
    }

    public void setEnabled(boolean enabled) {
        // Child panels are toggled explicitly because Swing does not cascade setEnabled.
        super.setEnabled(enabled);
        pathPanel.setEnabled(enabled);
        xmlPanel.setEnabled(enabled);
    }

    public boolean hasEdited() {
        return pathPanel.hasEdited();
    }
}
