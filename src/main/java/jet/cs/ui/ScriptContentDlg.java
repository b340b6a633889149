package jet.cs.ui;

import guitools.GuiUtil;

import java.awt.Button;
import java.awt.FileDialog;
import java.awt.SystemColor;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.StringTokenizer;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import jet.cs.CSUtil;

/**
 * Panel showing a script's text with save and cancel buttons, plus submit in edit mode; every
 * action that finishes disposes the owner window.
 */
public class ScriptContentDlg extends JPanel 
  implements ActionListener ,WindowListener
{

	public static int DEFAULT_WD = 500;
	public static int DEFAULT_HT = 440;
	
	public boolean importTo = false;
	private Window owner = null;
	 
  JRButton saveButton = new JRButton("save");
  JRButton cancelButton = new JRButton("cancel");
  JRButton submitButton = new JRButton("submit");
  
  JScrollPane scrollPane;
  JTextArea textArea;
  File scriptFile;
  
  boolean editMode = false;
  
  private boolean saveFailed = false;
  
  String content = null;

  	String lastValue = null;

  	public File promptForBatScript(Button browse) {
		// The button is disabled while the dialog is open and enabled again afterwards.
		browse.setEnabled (false);
		File ret = null;
		FileDialog dialog = new FileDialog (GuiUtil.getFrame(this), "show script content", FileDialog.SAVE);
		dialog.setVisible (true);
		boolean ok = true;
		// A null directory or file means the dialog was cancelled, and null is returned.
		if (dialog.getDirectory () == null || dialog.getFile() == null) {
			ok = false;
		}

		if (ok) {
			   String script = dialog.getDirectory () + dialog.getFile();
				ret = new File(script);

		}
		browse.setEnabled (true);
		
		return ret;

	}

	/**
	 * The file is overwritten, not appended, and println adds a trailing line separator; a null
	 * text writes nothing and a write error is reported to the user.
	 */
	public void doSave (String textToSave) {
	  saveFailed = false;
	  if(textToSave != null) {
	  try {
			String fileName = scriptFile.toString() ;
			PrintWriter printWriter = 
				new PrintWriter(
					new BufferedWriter(
					new FileWriter(fileName, false)));
			printWriter.println(textToSave);
			 printWriter.close();
			 if (printWriter.checkError())
				throw new IOException("write error");
	} catch (IOException e) {
		saveFailed = true;
		JOptionPane.showMessageDialog(this, "The script could not be saved: " + e.getMessage(),
				"Error", JOptionPane.ERROR_MESSAGE);
					
	}
	  }
	
	}
 
  public void doClose()
  {
    owner.dispose();
  
  }

public ScriptContentDlg(Window owner, String fileContent, File scriptFile, boolean isEditMode) {
  
  	this.owner = owner;
    this.scriptFile = scriptFile;
    this.editMode = isEditMode; 
  	content=fileContent;
  	
      init();
}

	/**
	 * respond to the deactivated event of a Window
	 *
	 * @param e a WindowEvent indicating a window was deactivated
	 */
	public void windowDeactivated(WindowEvent e) {
	}

  	public boolean getIsImport()
	{
		return importTo;
	}
	/**
	 * respond to the windowClosing event
	 *
	 * @param e a WindowEvent indicating a window is closing
	 */
				public void windowClosing(WindowEvent e) {
					doClose();
				}

public void actionPerformed(ActionEvent event) 
{
  Object src = event.getSource();
  if (src == saveButton)
  {
  	// outside edit mode, ask where to save the script
  	if(!editMode)
  	{
  		// The argument is a JRButton, so the JFileChooser overload is the one called here.
  		scriptFile = promptForBatScript(saveButton);
  		importTo = false;
  	}
  	// A cancelled or blank choice saves nothing and keeps the dialog open.
  	if(scriptFile == null || scriptFile.toString().trim().length() <= 0)
  		;
  	else
  	{
  		doSave(textArea.getText());
  		if (!saveFailed)
  			doClose();
  	}
  }
  else if(src==cancelButton)
  {
  	doClose();
  }
 else if(src==submitButton)
  {
    // Submit writes to the file given to the constructor and then marks the result as an import.
    doSave(textArea.getText());
    if (saveFailed)
      return;
    importTo = true;
  	doClose();
  }
 
}

	/**
	 * respond to the windowOpened event,
	 *
	 * @param e a WindowEvent indicating a window was opened
	 */
	public void windowOpened(WindowEvent e) {
	}

	/**
	 * respond to the windowClosed event
	 *
	 * @param e a WindowEvent indicating a window was closed
	 */
	public void windowClosed(WindowEvent e) {
	}

	/**
	 * respond to the windowDeiconified event,
	 *
	 * @param e a WindowEvent indicating a window was be deiconified
	 */
	public void windowDeiconified(WindowEvent e) {
	}

	/**
	 * respond to the windowActivated event,
	 *
	 * @param e a WindowEvent indicating a window was activated
	 */
	public void windowActivated(WindowEvent e) {
	}

public void init() {

  setLayout(null);
  setFont(CSGuiUtil.CSFont);
    
   int top = 6;
		int left= 6;
		int bottom = 0;
		int buttonHT = 24;
		int interval = 6;
		
        // initHT = 440 - (12 + 24 + 6) = 398, so y1 = 404 and buttons sit at y 374.
        int initHT = DEFAULT_HT - (interval*2 +buttonHT+top);
	
        this.setBounds(0, top, DEFAULT_WD, DEFAULT_HT);
        int x1 = 120;
        int y1 = bottom + initHT + interval;
        int wd1 = 75;

		saveButton.setBounds(x1, y1 -30, wd1, buttonHT);
		cancelButton.setBounds(x1 + wd1 + interval, y1 -30, wd1, buttonHT);
		
		if (editMode)
		{
			// Submit is the third button, at x = 120 + 81 + 81 = 282.
			submitButton.setBounds(x1 + wd1 + interval + wd1+ interval, y1 -30, wd1, buttonHT);
			this.add(submitButton);
			submitButton.addActionListener(this);
			
			// show the content of the script file
			String content = CSUtil.writeFileToString(scriptFile);
			textArea = new JTextArea();
		
			if(content != null) {
				// StringTokenizer skips empty tokens, so blank lines are dropped and each
				// remaining line ends with "\n".
				StringTokenizer st = new StringTokenizer(content, CSUtil.LINE);
				while(st.hasMoreTokens()) {
					 String line = st.nextToken();
					textArea.append(line + "\n");
				 }
			}			
		}
		else if(content != null &&  content.trim().length() >=1)
		{
			textArea = new JTextArea();
		
			if(content != null || content.trim().length()> 1) {
				StringTokenizer st = new StringTokenizer(content, CSUtil.LINE);
				while(st.hasMoreTokens()) {
					 String line = st.nextToken();
					textArea.append(line + "\n");
				 }
			}
		}

		else {
			 textArea = new JTextArea();	
		}
		
			scrollPane = new JScrollPane(textArea);
 
	  // The 475 x 340 text area ends at y 352, above the buttons at 374.
	  scrollPane.setBounds(6,top+6, DEFAULT_WD-25, DEFAULT_HT-100);
      
		textArea.setBackground (SystemColor.info);
      
	 this.add(scrollPane);
     this.add(saveButton);
     this.add(cancelButton);
	
    // Add action listeners
	saveButton.addActionListener(this);	
	cancelButton.addActionListener(this);
	

	}
	/**
	 * respond to the windowIconified event,
	 *
	 * @param e a WindowEvent indicating a window was be iconified
	 */
 public void windowIconified(WindowEvent e) {
 	}

private File promptForBatScript(JRButton browse) {
	browse.setEnabled (false);
	File ret = null;
	JFileChooser dialog = new JFileChooser ("show script content");
	
	boolean ok = true;
	// Only an approved choice yields a file; cancel or error returns null.
	if (dialog.showSaveDialog(this)!= JFileChooser.APPROVE_OPTION) {
		ok = false;
	}

	if (ok) {
		ret = dialog.getSelectedFile();

	}
	browse.setEnabled (true);
	
	return ret;

}



}
