/*
 * Wraps a PdfPanel for mailed PDF output and copies its print mode, margin, table-of-contents,
 * drilldown, image-compression and password settings to and from a schedule Hashtable. Optional
 * settings are marked by whether their key is present: the compression and password keys are
 * removed when their checkboxes are off. A password is saved only after checkPassword succeeds,
 * and a failed check shows a modal error dialog, so getValues can wait on the user.
 */
package jet.cs.ui.schedule.mail;

import java.awt.Frame;
import java.util.Hashtable;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

import jet.cs.CSUtil;
import jet.cs.ui.schedule.ISubItem;
import jet.cs.ui.schedule.PdfPanel;
import jet.cs.util.APIConst;

public class MailPdf extends JPanel implements ISubItem {

    private PdfPanel pdfPanel = null;

    public MailPdf() {
        init();
    }

    public void getValues(Hashtable schedule) {
        if (schedule != null) {
            // Only the simple-print-mode radio is stored, as "true" or "false".
            schedule.put(APIConst.TAG_MAIL_PRINT_MODE_PDF, String.valueOf(pdfPanel.rbSimPntModPdf.isSelected()));
            schedule.put(APIConst.TAG_MAIL_NO_MARGIN_PDF, String.valueOf(pdfPanel.chkNoMargin.isSelected()));
            schedule.put(APIConst.TAG_MAIL_TOC_PDF, String.valueOf(pdfPanel.chkToc.isSelected()));
            schedule.put(APIConst.TAG_MAIL_DRILLDOWN_PDF, String.valueOf(pdfPanel.chkDrilldown.isSelected()));

            if (pdfPanel.chkCompressImage.isSelected()) {
                // The compression value is stored as the field's raw text whenever the checkbox is
                // ticked; setValues treats it as enabled only if it parses to a number above 0.
                schedule.put(APIConst.TAG_MAIL_COMPRESS_IMAGE_PDF, pdfPanel.veCompressImage.getText());
            } else {
                schedule.remove(APIConst.TAG_MAIL_COMPRESS_IMAGE_PDF);
            }
            // When password is off, the existing password key is removed; on a confirm mismatch
            // it is removed after the dialog shows.
            if (pdfPanel.chkPassword.isSelected()) {
                // If the password and its confirmation differ, the key is dropped and neither text
                // is stored.
                if (checkPassword()) {
                    schedule.put(APIConst.TAG_MAIL_PDF_PWD, pdfPanel.vePassword.getText());
                } else {
                    schedule.remove(APIConst.TAG_MAIL_PDF_PWD);
                }
            } else {
                schedule.remove(APIConst.TAG_MAIL_PDF_PWD);
            }
        }
    }

    public void setValues(Hashtable schedule) {
        if (schedule != null) {
            pdfPanel.rbSimPntModPdf.setSelected(CSUtil.getBoolean((String) schedule.get(APIConst.TAG_MAIL_PRINT_MODE_PDF), false));
            pdfPanel.chkNoMargin.setSelected(CSUtil.getBoolean((String) schedule.get(APIConst.TAG_MAIL_NO_MARGIN_PDF), false));
            pdfPanel.chkToc.setSelected(CSUtil.getBoolean((String) schedule.get(APIConst.TAG_MAIL_TOC_PDF), false));
            pdfPanel.chkDrilldown.setSelected(CSUtil.getBoolean((String) schedule.get(APIConst.TAG_MAIL_DRILLDOWN_PDF), false));

            // Compression counts as on only for a positive number: "35" restores 35 with its
            // controls enabled, while an absent key or "0" leaves the default "20" shown and the
            // controls disabled.
            boolean isCompressImage = (CSUtil.parseInt((String) schedule.get(APIConst.TAG_MAIL_COMPRESS_IMAGE_PDF), -1) > 0);
            pdfPanel.veCompressImage.setText("20");
            if (isCompressImage) {
                pdfPanel.veCompressImage.setText((String) schedule.get(APIConst.TAG_MAIL_COMPRESS_IMAGE_PDF));
            }
            pdfPanel.chkCompressImage.setSelected(isCompressImage);
            pdfPanel.labPercent.setEnabled(isCompressImage);
            pdfPanel.barRate.setEnabled(isCompressImage);
            pdfPanel.veCompressImage.setEnabled(isCompressImage);

            // Cleared first so a schedule without a password does not keep the previous text or
            // checkbox state.
            pdfPanel.chkPassword.setSelected(false);
            pdfPanel.vePassword.setText("");
            pdfPanel.veConPassword.setText("");
            // Any stored password, even an empty one, ticks the checkbox and fills both fields
            // with the same text, so a later checkPassword succeeds.
            if ((String) schedule.get(APIConst.TAG_MAIL_PDF_PWD) != null) {
                pdfPanel.chkPassword.setSelected(true);
                pdfPanel.vePassword.setText((String) schedule.get(APIConst.TAG_MAIL_PDF_PWD));
                pdfPanel.veConPassword.setText((String) schedule.get(APIConst.TAG_MAIL_PDF_PWD));
            }
        }
    }

    private void init() {
        setLayout(null);

        pdfPanel = new PdfPanel();
        pdfPanel.setBounds(0, 0, 300, 200);

        add(pdfPanel);
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        pdfPanel.setEnabled(enabled);
    }

    public boolean hasEdited() {
        return false;
    }

    /**
     * check password cofirm
     *
     * @return boolean
     */
    public boolean checkPassword() {
        // With the password checkbox off there is nothing to confirm, so the method returns true
        // without comparing the fields.
        if (pdfPanel.chkPassword.isSelected()) {
            // The comparison is an exact string match, so case or trailing spaces count as a
            // mismatch.
            if (pdfPanel.vePassword.getText().equals(pdfPanel.veConPassword.getText())) {
                return true;
            }
            JOptionPane.showMessageDialog(new Frame(), "Please confirm Pdf password to mail.", "Error", JOptionPane.ERROR_MESSAGE);
            return false;
        }
        return true;
    }

}
