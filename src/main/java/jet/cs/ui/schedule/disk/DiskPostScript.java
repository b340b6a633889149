package jet.cs.ui.schedule.disk;

import java.util.Hashtable;

import javax.swing.JPanel;

import jet.cs.CSUtil;
import jet.cs.ReportListIntf;
import jet.cs.ui.schedule.ISubItem;
import jet.cs.ui.schedule.PostScriptPanel;
import jet.cs.util.APIConst;

/**
 * Publish to disk format postscript sub tab page.
 */

public class DiskPostScript extends JPanel implements ISubItem{
    private DiskPathPanel pathPanel;
    private PostScriptPanel postScriptPanel;
    private ReportListIntf rptList;

    /**
     * Construct the PostScript panel.
     */
    public DiskPostScript(ReportListIntf rptList) {
        // The fields are cleared before init() builds the child panels, so every later method
        // assumes init() has already run.
        this.pathPanel = null;
        this.postScriptPanel = null;
        this.rptList = null;
        this.rptList = rptList;
        this.init();
    }

    /**
     * Gets the values assigned by users and set them into the given Hashtable.
     */
    public void getValues(Hashtable values) {
        if(values != null) {
            // Each format uses its own tags, so the PostScript path and name do not overwrite
            // those of the other formats.
            values.put(APIConst.TAG_TO_DISK_PS_PATH_TYPE, String.valueOf(this.pathPanel.getPublishType()));
            values.put(APIConst.TAG_PS_DIR, this.pathPanel.getDirectory());
            values.put(APIConst.TAG_PS, this.pathPanel.getName());

            values.put(APIConst.TAG_NO_MARGIN_PS, String.valueOf(this.postScriptPanel.chkNoMargin.isSelected()));
        }
    }

    /**
     * Sets the values to users' widgets captured from the given Hashtable.
     */
    public void setValues(Hashtable values) {
        if(values != null) {

            //Default path type: server resource tree
            String pathType = (String)values.get(APIConst.TAG_TO_DISK_PS_PATH_TYPE);
            // A missing or unparsable path type falls back to 0, the server resource tree.
            int publishType = CSUtil.parseInt(pathType, 0);
            this.pathPanel.setPublishType(publishType);

            // A missing directory or name sets the field to null text.
            this.pathPanel.tfPath.setText((String)values.get(APIConst.TAG_PS_DIR));
            this.pathPanel.tfName.setText((String)values.get(APIConst.TAG_PS));

            String sNoMargin = (String)values.get(APIConst.TAG_NO_MARGIN_PS);
            boolean noMargin = CSUtil.getBoolean(sNoMargin, false);
            this.postScriptPanel.chkNoMargin.setSelected(noMargin);
        }
    }

    private void init() {
        this.setLayout(null);

        this.pathPanel = new DiskPathPanel(this.rptList);

        this.postScriptPanel = new PostScriptPanel();

        this.pathPanel.setBounds(DiskPathPanel.pathBounds);
        this.postScriptPanel.setBounds(DiskPathPanel.formatBounds);

        this.add(pathPanel);
        this.add(postScriptPanel);
    }

    /**
     * Sets the enabled state.
     */
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        this.pathPanel.setEnabled(enabled);
        this.postScriptPanel.setEnabled(enabled);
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
