package jet.cs.ui.schedule.disk;

import java.util.Hashtable;

import javax.swing.JPanel;

import jet.cs.CSUtil;
import jet.cs.ReportListIntf;
import jet.cs.ui.schedule.ISubItem;
import jet.cs.util.APIConst;

/**
 * Publish to disk format result tab page.
 */

public class DiskResult extends JPanel implements ISubItem {
    /**
     * These fields have package access, unlike the private fields of the other disk tabs.
     */
    DiskPathPanel pathPanel;
    ReportListIntf rptList;

    /**
     * Construct the result panel.
     */
    public DiskResult(ReportListIntf rptList) {
        this.pathPanel = null;
        this.rptList = null;
        this.rptList = rptList;
        this.init();
    }

    /**
     * Gets the values assigned by users and set them into the given Hashtable.
     */
    public void getValues(Hashtable values) {
        if(values != null) {
            // A result file has only a path type, a directory and a name; there are no format
            // options.
            values.put(APIConst.TAG_TO_DISK_RST_PATH_TYPE, String.valueOf(this.pathPanel.getPublishType()));
            values.put(APIConst.TAG_RST_DIR, this.pathPanel.getDirectory());
            values.put(APIConst.TAG_RST, this.pathPanel.getName());
        }
    }

    /**
     * Sets the values to users' widgets captured from the given Hashtable.
     */
    public void setValues(Hashtable values) {
        if(values != null) {

            //Default path type: server resource tree
            String pathType = (String)values.get(APIConst.TAG_TO_DISK_RST_PATH_TYPE);
            // A missing or unparsable path type falls back to 0, the server resource tree.
            int publishType = CSUtil.parseInt(pathType, 0);
            this.pathPanel.setPublishType(publishType);

            this.pathPanel.tfPath.setText((String)values.get(APIConst.TAG_RST_DIR));
            this.pathPanel.tfName.setText((String)values.get(APIConst.TAG_RST));
        }
    }

    private void init() {
        this.setLayout(null);
        // Only the path panel is placed here; the formatBounds area is left empty.
        this.pathPanel = new DiskPathPanel(this.rptList);
        this.pathPanel.setBounds(DiskPathPanel.pathBounds);
        this.add(pathPanel);
    }

    /**
     * Sets the enabled state.
     */
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        this.pathPanel.setEnabled(enabled);
    }

    /**
     * Returns whether has done some value-changed edit.
     * @return true if has done some value-changed edit; false if not.
     */
    public boolean hasEdited() {
        // The tab counts as edited only when both the path and the name are non-blank.
        return this.pathPanel.hasEdited();
    }
}
