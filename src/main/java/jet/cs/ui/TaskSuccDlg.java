/*
 * Builds a fixed-layout modal dialog that reports status in a grid: one row per output format
 * (result file, HTML, PDF, text, Excel, PostScript, RTF, XML) plus a DHTML result row, with a
 * version column, a file column and an OK button that closes it. The constructor only lays out the
 * labels. The status cells start empty and are filled through setVersionState and setFileState,
 * each of which puts one text into a whole column. The dialog is not made visible here, so the
 * caller must show it after construction.
 */
package jet.cs.ui;

import guitools.toolkit.JDebug;

import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class TaskSuccDlg extends JDialog{

  protected JPanel panel = new JPanel();
	protected JPanel panel1 = new JPanel();
	protected JLabel labDhtmlResult = new JLabel();
	protected JLabel labVesion = new JLabel();
	protected JLabel labFile = new JLabel();
	protected JLabel labRF = new JLabel();
	protected JLabel labHTML = new JLabel();
	protected JLabel labPDF = new JLabel();
	protected JLabel labText = new JLabel();
	protected JLabel labExcel = new JLabel();
	protected JLabel labPS = new JLabel();
	protected JLabel labRTF = new JLabel();
	protected JLabel labXML = new JLabel();

	protected JRButton btnClose = new JRButton();
	/**
	 * Version-column value cells, one per row; lbDhtmlResultVersion is the only one that
	 * setVersionState leaves unchanged.
	 */
	protected JLabel lbDhtmlResultVersion = new JLabel();
	protected JLabel lbRstVersion = new JLabel();
	protected JLabel lbHtmlVersion = new JLabel();
	protected JLabel lbPdfVersion = new JLabel();
	protected JLabel lbTxtVersion = new JLabel();
	protected JLabel lbXlsVersion = new JLabel();
	protected JLabel lbPsVersion = new JLabel();
	protected JLabel lbRtfVersion = new JLabel();
	protected JLabel lbXmlVersion = new JLabel();
	protected JLabel lbRstFile = new JLabel();
	protected JLabel lbHtmlFile = new JLabel();
	protected JLabel lbPdfFile = new JLabel();
	protected JLabel lbTxtFile = new JLabel();
	protected JLabel lbXlsFile = new JLabel();
	protected JLabel lbPsFile = new JLabel();
	protected JLabel lbRtfFile = new JLabel();
	protected JLabel lbXmlFile = new JLabel();
	/**
	 * Placed below the format captions at 230 pixels wide; no text is set on them in this class.
	 */
	protected JLabel lbMail = new JLabel();
	protected JLabel lbPrinter = new JLabel();

	/**
	 * Sets the same text on all eight version cells of the format rows, from result file through
	 * XML; the DHTML row keeps its own text.
	 */
	protected void setVersionState(String state) {
		lbRstVersion.setText(state);
		lbHtmlVersion.setText(state);
		lbPdfVersion.setText(state);
		lbTxtVersion.setText(state);
		lbXlsVersion.setText(state);
		lbPsVersion.setText(state);
		lbRtfVersion.setText(state);
		lbXmlVersion.setText(state);
	}

	void btnCloseActionPerformed(ActionEvent e) {
		dispose();

	}

	 /**
	  * An exception from init is logged and shown in an error message box, and the constructor
	  * still completes, leaving a partly built dialog.
	  */
	 public TaskSuccDlg(Frame frame,String title) {
		try {
			init(frame,title);
		}
		catch(Exception ex) {
			JDebug.WARNING(ex);
			JOptionPane.showMessageDialog(this,ex,"Error",javax.swing.JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Counterpart of setVersionState for the file column, which has no DHTML cell.
	 */
	protected void setFileState(String state) {
		lbRstFile.setText(state);
		lbHtmlFile.setText(state);
		lbPdfFile.setText(state);
		lbTxtFile.setText(state);
		lbXlsFile.setText(state);
		lbPsFile.setText(state);
		lbRtfFile.setText(state);
		lbXmlFile.setText(state);
	}

	protected void initListener(){}

	private void init(Frame frame,String title) {
            this.setBounds(100, 0, 330, 430);
                     // A null title falls back to a fixed English caption.
                     if(title==null)
				   setTitle("Task Success Info");
                     else
           setTitle(title);
                      setModal(true);
                      this.setResizable(false);

	     panel.setLayout(null);
		labVesion.setText("Version System");
		labVesion.setBounds(new Rectangle(90, 10, 80, 25));
		labFile.setText("File System");
		labFile.setBounds(new Rectangle(220, 10, 80, 25));




       labDhtmlResult.setText("DHTML Result:");
       labDhtmlResult.setBounds(15,40,100,22);

		// Format rows sit 35 pixels apart, from result file at y 75 to XML at 75 + 7 × 35 = 320,
		// below the DHTML row at 40.
		labRF.setText("Result File :");
		labRF.setBounds(new Rectangle(15, 75, 57, 22));
		labHTML.setText("HTML :");
		labHTML.setBounds(new Rectangle(15, 110, 56, 22));
		labPDF.setText("PDF :");
		labPDF.setBounds(new Rectangle(15, 145, 49, 22));
		labText.setText("Text :");
		labText.setBounds(new Rectangle(15, 180, 46, 22));
		labExcel.setText("Excel :");
		labExcel.setBounds(new Rectangle(15, 215, 64, 22));
		labPS.setText("Post Script :");
		labPS.setBounds(new Rectangle(15, 250, 63, 22));
		labRTF.setText("RTF :");
		labRTF.setBounds(new Rectangle(15, 285, 58, 22));
		labXML.setText("XML :");
		labXML.setBounds(new Rectangle(15, 320, 60, 22));
		lbMail.setBounds(15,320,230,22);
		lbPrinter.setBounds(15,355,230,22);

		// Sits at the dialog's lower right; the 330 by 430 window bounds include the title bar and
		// borders.
		btnClose.setBounds(new Rectangle(250, 370, 60, 25));
		btnClose.setText("OK");
		btnClose.addActionListener(new Details_btnClose_actionAdapter(this));


         // Value cells are 70 pixels wide at x 100 and x 220, and each uses the y of its row
         // caption so the three columns line up.
         lbDhtmlResultVersion.setBounds(100,40,70,22);
		lbRstVersion.setBounds(new Rectangle(100, 75, 70, 22));
		lbHtmlVersion.setBounds(new Rectangle(100, 110, 70, 22));
		lbPdfVersion.setBounds(new Rectangle(100, 145, 70, 22));
		lbTxtVersion.setBounds(new Rectangle(100, 180, 70, 22));
		lbXlsVersion.setBounds(new Rectangle(100, 215, 70, 22));
		lbPsVersion.setBounds(new Rectangle(100, 250, 70, 22));
		lbRtfVersion.setBounds(new Rectangle(100, 285, 70, 22));
		lbXmlVersion.setBounds(new Rectangle(100, 320, 70, 22));

		lbRstFile.setBounds(new Rectangle(220, 75, 70, 22));
		lbHtmlFile.setBounds(new Rectangle(220, 110, 70, 22));
		lbPdfFile.setBounds(new Rectangle(220, 145, 70, 22));
		lbTxtFile.setBounds(new Rectangle(220, 180, 70, 22));
		lbXlsFile.setBounds(new Rectangle(220, 215, 70, 22));
		lbPsFile.setBounds(new Rectangle(220, 250, 70, 22));
		lbRtfFile.setBounds(new Rectangle(220, 285, 70, 22));
		lbXmlFile.setBounds(new Rectangle(220, 320, 70, 22));

		// The content pane's default BorderLayout puts the panel in the centre so it fills the
		// dialog, and the panel's null layout then relies on the bounds set above.
		this.getContentPane().add(panel);

		panel.add(labDhtmlResult, null);
		panel.add(labVesion, null);
		panel.add(labFile, null);
		panel.add(labRF, null);
		panel.add(labHTML, null);
		panel.add(labPDF, null);
		panel.add(labText, null);
		panel.add(labExcel, null);
		panel.add(labPS, null);
		panel.add(labRTF, null);
		panel.add(labXML, null);

                       panel.add(lbDhtmlResultVersion,null);
		panel.add(lbRstVersion, null);
		panel.add(lbHtmlVersion, null);
		panel.add(lbPdfVersion, null);
		panel.add(lbTxtVersion, null);
		panel.add(lbXlsVersion, null);
		panel.add(lbPsVersion, null);
		panel.add(lbRtfVersion, null);
		panel.add(lbXmlVersion, null);

		panel.add(lbRstFile, null);
		panel.add(lbHtmlFile, null);
		panel.add(lbPdfFile, null);
		panel.add(lbTxtFile, null);
		panel.add(lbXlsFile, null);
		panel.add(lbPsFile, null);
		panel.add(lbRtfFile, null);
		panel.add(lbXmlFile, null);

		panel.add(lbMail);
		panel.add(lbPrinter);
		panel.add(btnClose, null);
	}

	/**
	 * Empty, and not called within this class.
	 */
	public void initValue(){}

}
