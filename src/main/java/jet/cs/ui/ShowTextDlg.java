/*
 * Shows a title and a block of read-only text in a fixed-size modal dialog that closes on its OK
 * button or the window's close control. The constructor fills in the title and text, and init then
 * lays out the parts and shows the dialog.
 */
package jet.cs.ui;

import guitools.UIResource;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTextArea;

import jet.JResource;

/**
 * Modal dialog that shows a read-only text with an OK button.
 */
public class ShowTextDlg extends JDialog implements ActionListener, WindowListener {
    private JTextArea textArea = new JTextArea();
    private JRButton okButton = new JRButton(JResource.getDlgText("Public", "ok"));

    /**
     * Because init ends with show() on a modal dialog, this constructor does not return until the
     * dialog is closed.
     */
    public ShowTextDlg(Frame frame, String titleStr, String msgStr) {
        super(frame);
        this.setTitle(titleStr);
        this.textArea.setText(msgStr);
        init();
    }

    public void windowDeactivated(WindowEvent e) {
    }

    public void windowClosing(WindowEvent e) {
        dispose();
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == okButton) {
            dispose();
        }
    }

    public void windowOpened(WindowEvent e) {
    }

    public void windowClosed(WindowEvent e) {
    }

    public void windowDeiconified(WindowEvent e) {
    }

    public void windowActivated(WindowEvent e) {
    }

    public void init() {
        this.setResizable(false);
        this.setModal(true);
        this.setFont(UIResource.getFont("Control Font"));
        this.getContentPane().setLayout(null);
        this.setBounds(130, 90, 380, 260);
        textArea.setBounds(0, 0, 380, 200);
        // The 60-pixel button at x 160 is centred in the 380-pixel width: 160 + 30 = 190.
        okButton.setBounds(160, 205, 60, 20);
        getContentPane().add(textArea);
        getContentPane().add(okButton);
        okButton.addActionListener(this);
        textArea.setEditable(false);
        // This registration lets windowClosing run and dispose the dialog when the user closes the
        // window.
        addWindowListener(this);
        show();
    }

    public void windowIconified(WindowEvent e) {
    }
}
