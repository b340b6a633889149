/*
 * Copies PDF export options between a PdfPanel and a shared Hashtable of string values. getValues
 * writes the flags and removes the image-compression and password keys whenever their checkboxes
 * are off, so setValues can tell from a missing key that the feature is disabled. checkPassword
 * compares the password with its confirmation and can show an error dialog while getValues is
 * running.
 */
package jet.cs.ui.schedule.version;

import java.awt.Frame;
import java.util.Hashtable;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

import jet.cs.CSUtil;
import jet.cs.ui.schedule.ISubItem;
import jet.cs.ui.schedule.PdfPanel;
import jet.cs.util.APIConst;

public class VersionPdf extends JPanel implements ISubItem{


	/**
	 * Holds every PDF option widget; init creates it once before either getValues or setValues can
	 * run.
	 */
	private PdfPanel pdfPanel = null;
	
	public VersionPdf(){
		init();
	}

	public void getValues(Hashtable hValue){
		if(hValue != null){
			hValue.put(APIConst.TAG_VERSION_PRINT_MODE_PDF, String.valueOf(pdfPanel.rbSimPntModPdf.isSelected()));
			hValue.put(APIConst.TAG_VERSION_NO_MARGIN_PDF, String.valueOf(pdfPanel.chkNoMargin.isSelected()));
			hValue.put(APIConst.TAG_VERSION_TOC_PDF, String.valueOf(pdfPanel.chkToc.isSelected()));
			hValue.put(APIConst.TAG_VERSION_DRILLDOWN_PDF, String.valueOf(pdfPanel.chkDrilldown.isSelected()));
			// The compression value is kept only while its checkbox is on; removing it otherwise
			// stops an old rate from switching compression back on in setValues.
			if(pdfPanel.chkCompressImage.isSelected()){
				hValue.put(APIConst.TAG_VERSION_COMPRESS_IMAGE_PDF,pdfPanel.veCompressImage.getText());
			}else{
				hValue.remove(APIConst.TAG_VERSION_COMPRESS_IMAGE_PDF);	
			}
			if(pdfPanel.chkPassword.isSelected()){
				hValue.put(APIConst.TAG_VERSION_PDF_ENCRYPT, String.valueOf(pdfPanel.chkPassword.isSelected()));
				// If the two password fields differ, an error dialog appears here, the encrypt
				// flag stays in the table and the password key is removed.
				if(checkPassword()){
					hValue.put(APIConst.TAG_VERSION_PDF_PWD, pdfPanel.vePassword.getText());
				}else{
					hValue.remove(APIConst.TAG_VERSION_PDF_PWD);	
				}	
			}else{
				hValue.remove(APIConst.TAG_VERSION_PDF_ENCRYPT);
			}		
		}
	}
	
	public void setValues(Hashtable hValue){
		if(hValue != null){
			pdfPanel.rbSimPntModPdf.setSelected(CSUtil.getBoolean((String)hValue.get(APIConst.TAG_VERSION_PRINT_MODE_PDF), false));
			pdfPanel.chkNoMargin.setSelected(CSUtil.getBoolean((String)hValue.get(APIConst.TAG_VERSION_NO_MARGIN_PDF), false));
			pdfPanel.chkToc.setSelected(CSUtil.getBoolean((String)hValue.get(APIConst.TAG_VERSION_TOC_PDF), false));
			pdfPanel.chkDrilldown.setSelected(CSUtil.getBoolean((String)hValue.get(APIConst.TAG_VERSION_DRILLDOWN_PDF), false));
			// Compression counts as on only for a positive integer: "35" enables it and shows 35,
			// while a missing key or "0" disables it.
			boolean isCompressImage = CSUtil.parseInt((String)hValue.get(APIConst.TAG_VERSION_COMPRESS_IMAGE_PDF), -1) > 0;
			// "20" is shown first so the field still holds a starting rate when compression is
			// off.
			pdfPanel.veCompressImage.setText("20");
			if(isCompressImage){
				pdfPanel.veCompressImage.setText((String)hValue.get(APIConst.TAG_VERSION_COMPRESS_IMAGE_PDF));
			}
        pdfPanel.labPercent.setEnabled(isCompressImage);
        pdfPanel.barRate.setEnabled(isCompressImage);
			pdfPanel.veCompressImage.setEnabled(isCompressImage);
			pdfPanel.chkCompressImage.setSelected(isCompressImage);
			// The password fields and checkbox are cleared first, so a password loaded earlier
			// does not remain when this table has none.
			pdfPanel.vePassword.setText("");
			pdfPanel.veConPassword.setText("");
			pdfPanel.chkPassword.setSelected(false);
			// The encrypt checkbox is restored only when a stored password exists; a flag stored
			// without a password leaves it unchecked.
			if((String)hValue.get(APIConst.TAG_VERSION_PDF_PWD) != null){
				pdfPanel.chkPassword.setSelected(CSUtil.getBoolean((String)hValue.get(APIConst.TAG_VERSION_PDF_ENCRYPT), false));
				pdfPanel.vePassword.setText((String)hValue.get(APIConst.TAG_VERSION_PDF_PWD));
				pdfPanel.veConPassword.setText((String)hValue.get(APIConst.TAG_VERSION_PDF_PWD));
			}
		}
	}
	
	private void init(){
		pdfPanel = new PdfPanel();
		// This panel is 300 pixels tall, taller than the 220 used by the other export panels.
		pdfPanel.setBounds(0, 0, 300, 300);
		this.setLayout(null);
		this.add(pdfPanel);
	}
	
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		pdfPanel.setEnabled(enabled);
	}

	/**
	 * 
	 * @return: If the parent panel marked the button "Save",the method will 
	 * 		be called first for the parent panel to see whether it should save
	 * 		itself.If it is, the value is true.
	 * 		In the current panel if you need to remind you to save but don't do that,
	 * 		You can come back to false to force people to save
	 */
	public boolean hasEdited() {
		return false;
	}

	/**
	 * Returns true when the password checkbox is off or both fields match; on a mismatch it shows
	 * a modal error and returns false.
	 */
	public boolean checkPassword(){
		if(pdfPanel.chkPassword.isSelected()){
			if(!pdfPanel.vePassword.getText().equals(pdfPanel.veConPassword.getText())){
				JOptionPane.showMessageDialog(new Frame(),"Please confirm Pdf password to version.",
								"Error",JOptionPane.ERROR_MESSAGE);
				return false;
			}
		}
		return true;
	}
	
}
