package jet.client.ui;

import guitools.toolkit.JDebug;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import jet.Env;

/**
 * 
 * This dialog box gives some information about this program.
 * 
 */

public class MainFrame_AboutBox extends JDialog
{
    // ~ Static fields/initializers

    static Font font = new Font("Arial", Font.ITALIC, 13);

    // ~ Instance fields

    JPanel topPanel = new JPanel();

    JPanel middlePanel = new JPanel();

    JPanel buttonPanel = new JPanel();

    JLabel versionLabel = new JLabel();

    JLabel copyrightLabel = new JLabel();

    JLabel logoLabel = new JLabel();

    JButton okButton = new JButton(" OK ");

    ImageIcon logoIcon = new ImageIcon();

    String version = "7.3.0";

    String build = "732";

    /**
     * The trimmed home path is joined directly to "images", so it must already end with a
     * separator: a home of "/opt/app/" gives "/opt/app/images/big-logo.gif".
     */
    String homePath = Env.homePath.trim();

    char fileSeparator = File.separatorChar;

    // ~ Constructors

    /**
     * Creates the About Box window.
     */
    public MainFrame_AboutBox(Frame parent)
    {
        super(parent);
        try
        {
            this.init();
        } catch (Exception e)
        {
            JDebug.WARNING(e);
            // A null parent puts the error box in the centre of the screen rather than over the
            // owner frame.
            JOptionPane.showMessageDialog(null, e, "Error",
                    JOptionPane.ERROR_MESSAGE);
        }
    }

    // ~ Methods

    /**
     * Initialize dialog box UI components.
     */
    private void init()
    {
        // ImageIcon does not throw for a missing file, so a bad path leaves the label without a
        // picture instead of failing init.
        this.logoIcon = new ImageIcon(homePath + "images" + this.fileSeparator
                + "big-logo.gif");
        this.logoLabel.setIcon(this.logoIcon);

        this.setTitle("About");
        this.setModal(true);
        this.setResizable(false);
        // With a null layout nothing is sized automatically, so every panel needs the explicit
        // setBounds calls below or it stays zero-sized and invisible.
        this.getContentPane().setLayout(null);
        // The 380x170 dialog stacks its panels at y 0, 60 and 100, and only the button panel spans
        // the full width.
        this.setBounds(200, 200, 380, 170);
        this.topPanel.setBounds(20, 0, 360, 50);
        this.middlePanel.setBounds(20, 60, 360, 40);
        this.buttonPanel.setBounds(0, 100, 380, 30);

        this.getContentPane().add(this.topPanel);
        this.getContentPane().add(this.middlePanel);
        this.getContentPane().add(this.buttonPanel);

        this.topPanel.setLayout(new BorderLayout());
        this.topPanel.add(this.logoLabel, BorderLayout.WEST);

        this.versionLabel
                .setText("JReport Viewer for JReport Enterprise Server Version "
                        + this.version + " Build " + this.build);
        this.copyrightLabel
                .setText("Copyright (c)1998-2006 Acme Corp."
                        + "All Rights Reserved.");
        this.copyrightLabel.setRequestFocusEnabled(true);
        this.copyrightLabel.setVerticalAlignment(SwingConstants.CENTER);

        // Three rows and zero columns split the 40-pixel panel into rows of about 13 pixels, so
        // the two labels fill the first two rows and the third row stays empty.
        this.middlePanel.setLayout(new GridLayout(3, 0));
        this.middlePanel.add(this.versionLabel);
        this.middlePanel.add(this.copyrightLabel);

        this.okButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Disposing the dialog ends the modal show call at the end of init, which lets the
                // constructor return.
                dispose();
            }
        });

        this.buttonPanel.setLayout(new FlowLayout());
        this.buttonPanel.add(this.okButton);

        // This call must come last: a modal dialog blocks here until dismissed, so anything set up
        // after it would miss the first display.
        this.show();
    } // end private void init()
} // end public class MainFrame_AboutBox extends JDialog
