package jet.cs.ui.schedule.disk;

import java.util.Hashtable;

import javax.swing.JPanel;

import jet.cs.CSUtil;
import jet.cs.ReportListIntf;
import jet.cs.ui.schedule.ExcelPanel;
import jet.cs.ui.schedule.ISubItem;
import jet.cs.util.APIConst;

/**
 * Publish to disk format Excel sub tab page.
 */

public class DiskExcel extends JPanel implements ISubItem{
    private DiskPathPanel pathPanel;
    private ExcelPanel excelPanel;
    private ReportListIntf rptList;

    /**
     * Construct the Excel panel.
     */
    public DiskExcel(ReportListIntf rptList) {
        // The fields are cleared before init() builds the child panels, so every later method
        // assumes init() has already run.
        this.pathPanel = null;
        this.excelPanel = null;
        this.rptList = null;
        this.rptList = rptList;
        this.init();
    }

    /**
     * Gets the values assigned by users and set them into the given Hashtable.
     */
    public void getValues(Hashtable values) {
        if(values != null) {
            // The path type is stored as its combo index in text form, "0" or "1", and setValues
            // reads it back with CSUtil.parseInt.
            values.put(APIConst.TAG_TO_DISK_EXCEL_PATH_TYPE, String.valueOf(this.pathPanel.getPublishType()));
            values.put(APIConst.TAG_EXCEL_DIR, this.pathPanel.getDirectory());
            values.put(APIConst.TAG_EXCEL, this.pathPanel.getName());

            // The word-wrap choice is stored as a combo index rather than as label text, so the
            // order of the combo items must stay fixed.
            values.put(APIConst.TAG_EXCEL_WORDWRAP, String.valueOf(this.excelPanel.cbbWordWrap.getSelectedIndex()));
            values.put(APIConst.TAG_EXCEL2000, String.valueOf(this.excelPanel.chkExcel2000.isSelected()));
            values.put(APIConst.TAG_HAS_SHAPES, String.valueOf(this.excelPanel.chkHasShapes.isSelected()));
        }
    }

    /**
     * Sets the values to users' widgets captured from the given Hashtable.
     */
    public void setValues(Hashtable values) {
        if(values != null) {

            //Default path type: server resource tree
            String pathType = (String)values.get(APIConst.TAG_TO_DISK_EXCEL_PATH_TYPE);
            // A missing or unparsable path type falls back to 0, the server resource tree.
            int publishType = CSUtil.parseInt(pathType, 0);
            this.pathPanel.setPublishType(publishType);

            this.pathPanel.tfPath.setText((String)values.get(APIConst.TAG_EXCEL_DIR));
            this.pathPanel.tfName.setText((String)values.get(APIConst.TAG_EXCEL));

            String sWordWrap = (String)values.get(APIConst.TAG_EXCEL_WORDWRAP);
            int wordWrap = CSUtil.parseInt(sWordWrap, 0);
            // The stored index goes straight into setSelectedIndex, so it must be within the
            // combo's item range.
            this.excelPanel.cbbWordWrap.setSelectedIndex(wordWrap);

            String is2000 = (String)values.get(APIConst.TAG_EXCEL2000);
            boolean excel2000 = CSUtil.getBoolean(is2000, false);
            this.excelPanel.chkExcel2000.setSelected(excel2000);

            String sHasShapes = (String)values.get(APIConst.TAG_HAS_SHAPES);
            boolean hasShapes = CSUtil.getBoolean(sHasShapes, false);
            this.excelPanel.chkHasShapes.setSelected(hasShapes);
        }
    }

    /**
     * The layout is absolute; the child panels share the same fixed rectangles as the other disk
     * tabs.
     */
    private void init() {
        this.setLayout(null);

        this.pathPanel = new DiskPathPanel(this.rptList);

        this.excelPanel = new ExcelPanel();

        this.pathPanel.setBounds(DiskPathPanel.pathBounds);
        this.excelPanel.setBounds(DiskPathPanel.formatBounds);

        this.add(pathPanel);
        this.add(excelPanel);
    }

    /**
     * Sets the enabled state.
     */
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        this.pathPanel.setEnabled(enabled);
        this.excelPanel.setEnabled(enabled);
    }

    /**
     * Returns whether has done some value-changed edit.
     * @return true if has done some value-changed edit; false if not.
     */
    public boolean hasEdited() {
        // Only the path and name decide whether the tab counts as edited; the Excel options are
        // not checked.
        return this.pathPanel.hasEdited();
    }
}
