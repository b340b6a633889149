/*
 * A modal, fixed-size dialog showing a read-only block of text under a title, with an OK button
 * that closes it. The constructor builds the dialog and shows it at once. Because the dialog is
 * modal, the constructor returns only after the dialog has been closed.
 */
package jet.client.api.misc;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;

import jet.cs.ui.JRButton;

public class Parameters extends javax.swing.JDialog
{
	JPanel panel1 = new JPanel();
	JPanel buttonPanel = new JPanel();
	JTextArea textArea = new JTextArea();
	JScrollPane scrollpane = new JScrollPane(textArea);
	JRButton okButton = new JRButton();

	String title = null;
	String text = null;

	public Parameters(String title, String text)
	{
		// A failure while building is printed, and the half-built dialog is still returned.
		try
		{
			this.title = title;
			this.text = text;
			buildUi();
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
	}

	private void buildUi()
	{
		setModal(true);
		setResizable(false);
		this.setTitle(title);
		this.setBounds(100, 0, 400, 290);
		panel1.setLayout(new BorderLayout());
		buttonPanel.setLayout(new FlowLayout());
		scrollpane.setBorder(BorderFactory.createLoweredBevelBorder());
		// The text area uses the look and feel's "info" color as its background.
		textArea.setBackground(UIManager.getColor("info"));
		textArea.setDisabledTextColor(SystemColor.info);
		textArea.setEditable(false);
		textArea.setText(text);
		textArea.setTabSize(4);
		okButton.setText("OK");
		okButton.addActionListener(new Parameters_btnOK_actionAdapter(this));
		this.getContentPane().add(panel1, BorderLayout.CENTER);
		this.getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		panel1.add(scrollpane, BorderLayout.CENTER);
		buttonPanel.add(okButton);
		// On a modal dialog this call blocks until onOkClicked disposes it.
		show();
	}

	void onOkClicked(ActionEvent event)
	{
		super.dispose();
	}
}
