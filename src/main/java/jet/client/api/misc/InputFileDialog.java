/*
 * Shows a modal prompt for one file name, either as a text field or as a drop-down of the given
 * names, depending on isTextEntry. The constructor builds, positions and shows the dialog, and
 * because it is modal it returns only after OK or Cancel closes it. The caller then reads
 * getFileName. OK stores the typed text or the selected item before closing; Cancel closes without
 * setting anything.
 */
package jet.client.api.misc;

import guitools.DialogLayout;

import java.awt.Choice;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

import jet.JCliResource;

/**
 *
 * Asks for a file name, either typed in or chosen from a list.
 *
 */
class InputFileDialog extends JDialog{

	DialogLayout layout=new DialogLayout(170,125);
	JButton okButton=new JButton(JCliResource.getMessage("CS_MSG_106"));
	JButton cancelButton=new JButton(JCliResource.getMessage("CS_MSG_107"));
	JTextField fileField = new JTextField("",20);
	JLabel label = new JLabel(JCliResource.getMessage("CS_MSG_195"));
	Choice choice = new Choice();
	/**
	 * Stays null when the dialog is cancelled or closed from the window frame, so callers can tell
	 * a cancel apart from an empty typed entry.
	 */
	String fileName = null;

	InputFileDialog(JFrame frame, boolean isTextEntry, String[] fileNames)
	{
		// The title and the label text both depend on the mode and come from message keys.
		super(frame, isTextEntry? JCliResource.getMessage("CS_MSG_196"): JCliResource.getMessage("CS_MSG_197"), true);
		this.setLayout(layout);

		if(isTextEntry)
			label.setText(JCliResource.getMessage("CS_MSG_195"));
		else
			label.setText(JCliResource.getMessage("CS_MSG_196"));

		layout.setShape(label,10,5,85,11);
		this.add(label);

		// fileNames is read only in list mode, where it must not be null. Null entries are
		// skipped, so the list can be shorter than the array.
		if(!isTextEntry)
		{
			layout.setShape(choice,10,18,85,13);
			for(int i=0; i<fileNames.length; i++)
				if(fileNames[i] != null)
					choice.add(fileNames[i]);
			this.add(choice);
		}
		else
		{
			layout.setShape(fileField,10,18,85,13);
			this.add(fileField);
		}

		layout.setShape(okButton,15,33,30,13);
		this.add(okButton);
		layout.setShape(cancelButton,55,33,30,13);
		this.add(cancelButton);

		if(isTextEntry)
			okButton.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent ae){
					fileName = fileField.getText();
					dispose();
				}});
		else
			okButton.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent ae){
					// With an empty list, Choice returns null, so the result looks the same as a
					// cancel.
					fileName = choice.getSelectedItem();
					dispose();
				}});

		cancelButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent ae){
				dispose();
			}});

		this.setSize(170,125);

		Dimension frameSize = frame.getSize();
		Dimension dialogSize = this.getSize();
		// Only the frame's size is used, not its position, so the dialog is centred over the frame
		// only when the frame sits at the screen origin. Example: an 800x600 frame places the
		// dialog at (315, 237).
		this.setLocation((frameSize.width-dialogSize.width)/2,(frameSize.height-dialogSize.height)/2);
		this.show();
	}

	public String getFileName() { return fileName; }
}
