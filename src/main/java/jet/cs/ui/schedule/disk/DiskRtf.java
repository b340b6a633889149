package jet.cs.ui.schedule.disk;

import java.util.Hashtable;

import javax.swing.JPanel;

import jet.cs.CSUtil;
import jet.cs.ReportListIntf;
import jet.cs.ui.schedule.ISubItem;
import jet.cs.ui.schedule.RtfPanel;
import jet.cs.util.APIConst;

/**
 * Publish to disk format rtf sub tab page.
 */

public class DiskRtf extends JPanel implements ISubItem{
    private DiskPathPanel pathPanel;
    private RtfPanel rtfPanel;
    private ReportListIntf rptList;

    /**
     * Construct the RTF panel.
     */
    public DiskRtf(ReportListIntf rptList) {
        // The fields are cleared before init() builds the child panels, so every later method
        // assumes init() has already run.
        this.pathPanel = null;
        this.rtfPanel = null;
        this.rptList = null;
        this.rptList = rptList;
        this.init();
    }

    /**
     * Gets the values assigned by users and set them into the given Hashtable.
     */
    public void getValues(Hashtable values) {
        if(values != null) {
            values.put(APIConst.TAG_TO_DISK_RTF_PATH_TYPE, String.valueOf(this.pathPanel.getPublishType()));
            values.put(APIConst.TAG_RTF_DIR, this.pathPanel.getDirectory());
            values.put(APIConst.TAG_RTF, this.pathPanel.getName());

            // The flag is stored as the text "true" or "false" and read back with
            // CSUtil.getBoolean, which defaults to false.
            values.put(APIConst.TAG_NO_MARGIN_RTF, String.valueOf(this.rtfPanel.chkNoMargin.isSelected()));
        }
    }

    /**
     * Sets the values to users' widgets captured from the given Hashtable.
     */
    public void setValues(Hashtable values) {
        if(values != null) {

            //Default path type: server resource tree
            String pathType = (String)values.get(APIConst.TAG_TO_DISK_RTF_PATH_TYPE);
            // A missing or unparsable path type falls back to 0, the server resource tree.
            int publishType = CSUtil.parseInt(pathType, 0);
            this.pathPanel.setPublishType(publishType);

            // A missing directory or name sets the field to null text.
            this.pathPanel.tfPath.setText((String)values.get(APIConst.TAG_RTF_DIR));
            this.pathPanel.tfName.setText((String)values.get(APIConst.TAG_RTF));

            String sNoMargin = (String)values.get(APIConst.TAG_NO_MARGIN_RTF);
            boolean noMargin = CSUtil.getBoolean(sNoMargin, false);
            this.rtfPanel.chkNoMargin.setSelected(noMargin);
        }
    }

    private void init() {
        this.setLayout(null);

        this.pathPanel = new DiskPathPanel(this.rptList);

        this.rtfPanel = new RtfPanel();

        this.pathPanel.setBounds(DiskPathPanel.pathBounds);
        this.rtfPanel.setBounds(DiskPathPanel.formatBounds);

        this.add(pathPanel);
        this.add(rtfPanel);
    }

    /**
     * Sets the enabled state.
     */
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        this.pathPanel.setEnabled(enabled);
        this.rtfPanel.setEnabled(enabled);
    }

    /**
     * Returns whether has done some value-changed edit.
     * @return true if has done some value-changed edit; false if not.
     */
    public boolean hasEdited() {
        // Only the path and name decide whether the tab counts as edited; the no-margin option is
        // not checked.
        return this.pathPanel.hasEdited();
    }
}
