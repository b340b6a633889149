/*
 * Modal, read-only viewer for a script passed in as text, with Save, Submit and Cancel buttons
 * below a scrolled text area. The constructor stores the text and builds the window. buildUI ends
 * by showing the dialog, so construction blocks until it is closed. Cancel disposes the dialog
 * through its action adapter.
 */
package jet.client.ui;

import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import jet.cs.ui.JRButton;

public class ImportScript extends JDialog {
    JTextArea textArea = new JTextArea();
    JRButton btnSave = new JRButton();
    JRButton btnSubmit = new JRButton();
    JRButton btnCancel = new JRButton();

    String script = null;

    /**
     * A null text leaves the area empty; exceptions during building are printed and swallowed.
     */
    public ImportScript(String text) {
        try {
            this.script = text;
            buildUI();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void buildUI() {
        textArea.setBackground(SystemColor.info);
        textArea.setEnabled(true);
        textArea.setBorder(BorderFactory.createLoweredBevelBorder());
        textArea.setEditable(false);
        textArea.setText(script);
        textArea.setBounds(new Rectangle(15, 17, 500, 320));
        setModal(true);
        setTitle("Imported Script");
        setBounds(100, 0, 550, 420);
        setLocale(Locale.getDefault());
        getContentPane().setLayout(null);
        btnSave.setBounds(new Rectangle(79, 348, 73, 25));
        btnSave.setEnabled(true);
        btnSave.setSelected(false);
        btnSave.setText("Save");
        btnSubmit.setBounds(new Rectangle(228, 348, 73, 25));
        btnSubmit.setText("Submit");
        btnCancel.setBounds(new Rectangle(387, 349, 73, 25));
        btnCancel.setText("Cancel");
        btnCancel.addActionListener(new ImportScript_btnCancel_actionAdapter(
                this));

        // The text area sits inside a scroll pane with fixed bounds, because the content pane uses
        // absolute layout.
        JScrollPane scroll = new JScrollPane(textArea);
        scroll.setLocation(15, 17);
        scroll.setSize(500, 320);
        getContentPane().add(scroll);
        getContentPane().add(btnSubmit, null);
        getContentPane().add(btnCancel, null);
        getContentPane().add(btnSave, null);
        // The modal show blocks here until the dialog is disposed or closed.
        show();
    }

    void cancelPressed(ActionEvent e) {
        this.dispose();
    }
}
