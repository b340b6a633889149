/*
 * Binds a PDF publish-to-disk tab to a Hashtable of string settings, pairing a DiskPathPanel for
 * publish type, directory and file name with a PdfPanel for print mode, margin, TOC, drill-down,
 * image compression and encryption. getValues writes widget states into the table and removes
 * optional keys whose options are off. setValues clears the compression and password widgets
 * before restoring them. checkPassword compares the two password fields, and getValues uses its
 * result to decide whether the password is saved.
 */
package jet.cs.ui.schedule.disk;

import java.awt.Frame;
import java.util.Hashtable;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

import jet.cs.CSUtil;
import jet.cs.ReportListIntf;
import jet.cs.ui.schedule.ISubItem;
import jet.cs.ui.schedule.PdfPanel;
import jet.cs.util.APIConst;

/**
 * Publish to disk format pdf sub tab page.
 */

public class DiskPdf extends JPanel implements ISubItem{
    private DiskPathPanel pathPanel;
    private PdfPanel pdfPanel;
    private ReportListIntf rptList;

    /**
     * Construct the Pdf panel.
     */
    public DiskPdf(ReportListIntf rptList) {
        this.pathPanel = null;
        this.pdfPanel = null;
        this.rptList = null;
        // Assigned before init, which passes it to the path panel.
        this.rptList = rptList;
        this.init();
    }

    /**
     * Gets the values assigned by users and set them into the given Hashtable.
     */
    public void getValues(Hashtable values) {
        if(values != null) {
            values.put(APIConst.TAG_TO_DISK_PDF_PATH_TYPE, String.valueOf(this.pathPanel.getPublishType()));
            values.put(APIConst.TAG_PDF_DIR, this.pathPanel.getDirectory());
            values.put(APIConst.TAG_PDF, this.pathPanel.getName());

            // Saves the rbSimPntModPdf radio state as "true" or "false".
            values.put(APIConst.TAG_PRINT_MODE_PDF, String.valueOf(this.pdfPanel.rbSimPntModPdf.isSelected()));
            values.put(APIConst.TAG_NO_MARGIN_PDF, String.valueOf(this.pdfPanel.chkNoMargin.isSelected()));
            values.put(APIConst.TAG_TOC_PDF, String.valueOf(this.pdfPanel.chkToc.isSelected()));
            values.put(APIConst.TAG_DRILLDOWN_PDF, String.valueOf(this.pdfPanel.chkDrilldown.isSelected()));

            // When an option is off, its key is removed rather than left alone, so a reused table
            // carries no stale compression rate or encryption flag.
            if(this.pdfPanel.chkCompressImage.isSelected()) {
                // The rate is stored as typed; setValues treats it as on only when it parses to a
                // number above zero.
                values.put(APIConst.TAG_COMPRESS_IMAGE_PDF, this.pdfPanel.veCompressImage.getText());
            } else {
                values.remove(APIConst.TAG_COMPRESS_IMAGE_PDF);
            }

            if(this.pdfPanel.chkPassword.isSelected()) {
                values.put(APIConst.TAG_DISK_PDF_ENCRYPT, String.valueOf(this.pdfPanel.chkPassword.isSelected()));

                // On a mismatch, checkPassword shows an error dialog and returns false. The
                // encrypt flag stays "true" but the password key is dropped; for example, "abc"
                // against "abd" leaves no password in the table.
                if(this.checkPassword()) {
                    values.put(APIConst.TAG_PASSWORD_PDF, this.pdfPanel.vePassword.getText());
                } else {
                    values.remove(APIConst.TAG_PASSWORD_PDF);
                }
            } else {
                values.remove(APIConst.TAG_DISK_PDF_ENCRYPT);
            }
        }
    }

    /**
     * Sets the values to users' widgets captured from the given Hashtable.
     */
    public void setValues(Hashtable values) {
        if(values != null) {

            //Default path type: server resource tree
            String pathType = (String)values.get(APIConst.TAG_TO_DISK_PDF_PATH_TYPE);
            int publishType = CSUtil.parseInt(pathType, 0);
            this.pathPanel.setPublishType(publishType);

            this.pathPanel.tfPath.setText((String)values.get(APIConst.TAG_PDF_DIR));
            this.pathPanel.tfName.setText((String)values.get(APIConst.TAG_PDF));

            String sPrintMode = (String)values.get(APIConst.TAG_PRINT_MODE_PDF);
            boolean printMode = CSUtil.getBoolean(sPrintMode, false);
            this.pdfPanel.rbSimPntModPdf.setSelected(printMode);

            String sNoMargin = (String)values.get(APIConst.TAG_NO_MARGIN_PDF);
            boolean noMargin = CSUtil.getBoolean(sNoMargin, false);
            this.pdfPanel.chkNoMargin.setSelected(noMargin);

            String sToc = (String)values.get(APIConst.TAG_TOC_PDF);
            boolean toc = CSUtil.getBoolean(sToc, false);
            this.pdfPanel.chkToc.setSelected(toc);

            String sDrilldown = (String)values.get(APIConst.TAG_DRILLDOWN_PDF);
            boolean drilldown = CSUtil.getBoolean(sDrilldown, false);
            this.pdfPanel.chkDrilldown.setSelected(drilldown);

            String compressedImage = (String)values.get(APIConst.TAG_COMPRESS_IMAGE_PDF);
            // Compression counts as on only for a positive number: "35" enables it and shows 35,
            // while a missing key (default -1) or "0" disables the controls and shows the default
            // 20.
            boolean enabled = CSUtil.parseInt(compressedImage, -1) > 0;
            this.pdfPanel.veCompressImage.setText("20");
            if(enabled) {
                this.pdfPanel.veCompressImage.setText(compressedImage);
            }
            this.pdfPanel.labPercent.setEnabled(enabled);
            this.pdfPanel.barRate.setEnabled(enabled);
            this.pdfPanel.veCompressImage.setEnabled(enabled);
            this.pdfPanel.chkCompressImage.setSelected(enabled);

            // Password widgets are cleared first so that values from an earlier setValues call do
            // not survive when the table holds no password.
            this.pdfPanel.vePassword.setText("");
            this.pdfPanel.veConPassword.setText("");
            this.pdfPanel.chkPassword.setSelected(false);
            String password = (String)values.get(APIConst.TAG_PASSWORD_PDF);

            // The encrypt checkbox and both password fields are restored only when a password is
            // stored. Without one, they are left cleared.
            if(password != null) {
                // A stored password without the encrypt flag fills both fields but leaves the
                // checkbox unticked.
                boolean chkPassword = CSUtil.getBoolean((String)values.get(APIConst.TAG_DISK_PDF_ENCRYPT), false);
                this.pdfPanel.chkPassword.setSelected(chkPassword);
                this.pdfPanel.vePassword.setText(password);
                this.pdfPanel.veConPassword.setText(password);
            }
        }
    }

    private void init() {
        this.setLayout(null);

        this.pathPanel = new DiskPathPanel(this.rptList);

        this.pdfPanel = new PdfPanel();

        this.pathPanel.setBounds(DiskPathPanel.pathBounds);
        this.pdfPanel.setBounds(DiskPathPanel.formatBounds);

        this.add(pathPanel);
        this.add(pdfPanel);
    }

    /**
     * Sets the enabled state.
     */
    public void setEnabled(boolean enabled) {
        // Passed to both child panels, because a Swing container's enabled state does not reach
        // its children.
        super.setEnabled(enabled);
        this.pathPanel.setEnabled(enabled);
        this.pdfPanel.setEnabled(enabled);
    }

    /**
     * Returns whether has done some value-changed edit.
     * @return true if has done some value-changed edit; false if not.
     */
    public boolean hasEdited() {
        // Only the directory and name decide this; PDF options are not checked.
        return this.pathPanel.hasEdited();
    }

    /**
     * Check the password chosen to user.
     * @return       true if validate; false if not.
     */
    public boolean checkPassword() {
        // An unticked encrypt box needs no confirmation, so the method falls through to true.
        if(this.pdfPanel.chkPassword.isSelected()) {
            // This is exact text equality, so two empty fields also pass.
            if(this.pdfPanel.vePassword.getText().equals(this.pdfPanel.veConPassword.getText())) {
                return true;
            } else {
                // A new Frame, never shown, is used as the dialog's parent.
                JOptionPane.showMessageDialog(new Frame(), "Please confirm Pdf password to disk.", "Error", JOptionPane.ERROR_MESSAGE);
                return false;
            }
        }

        return true;
    }
}
