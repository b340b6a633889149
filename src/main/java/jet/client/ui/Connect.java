/*
 * Modal dialog that collects a server host, port, SSL choice and path, checks them and builds the
 * server URL from them. The constructor lays out the controls and fills them from an optional
 * host:port address. It then either shows the dialog, which blocks until the dialog is disposed or
 * hidden, or, when an address was given, validates at once without showing it. OK, and Enter on
 * the path field, run acceptInput, which validates the input, copies the field values into the
 * result fields and sets ok. Callers read ok, getURL, getPath, getPort and getSSL after the
 * constructor returns.
 */
package jet.client.ui;

import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.UIManager;

import jet.JCliResource;
import jet.client.api.JRClient;
import jet.cs.ui.JRButton;
import jet.util.JHelp;

public class Connect extends JDialog {
    /**
     * windowsStyle puts this font into the UIManager defaults for many component types.
     */
    Font dialogFont = new java.awt.Font("MS Sans Serif", java.awt.Font.PLAIN,
            11);
    JLabel labHost = new JLabel();
    JLabel labPort = new JLabel();
    JLabel labPath = new JLabel();
    JTextField fieldHost = new JTextField();
    JTextField fieldPort = new JTextField();
    JTextField fieldPath = new JTextField();
    JCheckBox chkSSL = new JCheckBox();
    JRButton btnOK = new JRButton();
    JRButton btnCancel = new JRButton();
    JRButton btnHelp = new JRButton();
    boolean keepOpenFlag = true;
    private Frame frame;
    /**
     * acceptInput copies these results from the fields; they stay null until the input passes
     * validation.
     */
    String hostName = null;
    String portText = null;
    String path = null;
    /**
     * validateFields sets this only when the URL is built without error.
     */
    URL url = null;
    /**
     * On the way in, the SSL box state used when an address is passed; on the way out, the box
     * state at acceptance.
     */
    boolean ssl = false;
    /**
     * True only after acceptInput validated the input; Cancel or closing the window leaves it
     * false.
     */
    public boolean ok = false;
    /**
     * False when an address is given, so the constructor accepts the input without showing the
     * dialog.
     */
    private boolean showDialog = true;

    // Enter moves focus host -> port -> SSL -> path; Enter on path accepts.
    private void addListener(JDialog dialog, Component hostField, Component portField,
            Component sslCheck, Component pathField) {
        hostField.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent ke) {
                if (ke.getKeyCode() != KeyEvent.VK_ENTER) return;
                portField.requestFocus();
            }
        });

        portField.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent ke) {
                if (ke.getKeyCode() != KeyEvent.VK_ENTER) return;
                sslCheck.requestFocus();
            }
        });

        sslCheck.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent ke) {
                if (ke.getKeyCode() != KeyEvent.VK_ENTER) return;
                pathField.requestFocus();
            }
        });

        pathField.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent ke) {
                if (ke.getKeyCode() != KeyEvent.VK_ENTER) return;
                acceptInput();
            }
        });
    }

    /**
     * Checks the host, then the port, then builds the URL. At the first failure it shows a
     * localized error box and returns false; otherwise it returns true with url set.
     */
    private boolean validateFields() {
        if (fieldHost.getText().trim().length() == 0) {
            JOptionPane.showMessageDialog(this, JCliResource
                    .getMessage("CnntDlg.Error1"), "Error",
                    JOptionPane.ERROR_MESSAGE);
            return false;
        }
        if (fieldPort.getText().trim().length() == 0) {
            JOptionPane.showMessageDialog(this, JCliResource
                    .getMessage("CnntDlg.Error2"), "Error",
                    JOptionPane.ERROR_MESSAGE);
            return false;
        }

        String port = fieldPort.getText();
        int portNumber;
        try {
            // Text that is not a plain decimal int, such as "88a", is rejected with
            // CnntDlg.Error3.
            portNumber = Integer.parseInt(port);
        } catch (NumberFormatException nfe) {
            JOptionPane.showMessageDialog(this, JCliResource
                    .getMessage("CnntDlg.Error3"), "Error",
                    JOptionPane.ERROR_MESSAGE);
            return false;
        }
        try {
            String urlPath = fieldPath.getText();
            // The default path goes only into the URL. With an empty path field the URL file is
            // /jrserver, while path, read by getPath, stays empty.
            if (urlPath == null || urlPath.trim().length() == 0)
                urlPath = "/jrserver";
            String scheme = chkSSL.isSelected() ? "https" : "http";
            // The client-wide SSL setting is switched on before the URL is built, so it is already
            // on even if construction then fails.
            if (scheme.equals("https")) JRClient.setSSL(true);

            // For host srv, port 8888, SSL off and an empty path, this gives scheme http, host
            // srv, port 8888 and file /jrserver.
            url = new URL(scheme, fieldHost.getText(), portNumber, urlPath);
        } catch (MalformedURLException mue) {
            // When no https handler is available the message box is skipped, but validation still
            // fails.
            if (!mue.getMessage().equals("unknown protocol: https"))
                JOptionPane.showMessageDialog(this, JCliResource
                        .getMessage("CnntDlg.Error4", mue.getMessage()),
                        "Error", JOptionPane.ERROR_MESSAGE);
            return false;
        }
        return true;
    }

    void helpPressed(ActionEvent e) {
        JHelp.helpLink(4);
    }

    /**
     * Builds and fills the controls, then either shows the modal dialog, which blocks here until
     * it is disposed or hidden, or accepts silently. Any exception is printed and swallowed, which
     * leaves ok false.
     */
    Connect(Frame owner, String address, String uri, boolean ssl,
            boolean keepOpenFlag) {
        super(owner);
        try {
            this.frame = owner;
            this.ssl = ssl;
            this.keepOpenFlag = keepOpenFlag;

            // A given address means silent acceptance. Validation errors still pop up message
            // boxes even though the dialog itself never appears.
            if (address != null) showDialog = false;

            buildUI(owner);
            initControls(address, uri);
            if (showDialog)
                this.show();
            else
                acceptInput();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the full constructor with ssl false and keepOpenFlag true.
     */
    Connect(Frame owner, String address, String uri) {
        this(owner, address, uri, false, true);
    }

    /**
     * Disposes the dialog only when validation passed; on failure ok stays false, the fields are
     * not stored and the dialog stays open.
     */
    void acceptInput() {
        if (validateFields()) {
            // hostName, portText, path and ssl are set only here, for both the dialog and the
            // silent constructor path.
            hostName = fieldHost.getText();
            portText = fieldPort.getText();
            path = fieldPath.getText();
            ssl = chkSSL.isSelected();
            ok = true;
            this.dispose();
        }
    }

    private void buildUI(Frame frame) {
        // Every control gets fixed bounds because the content pane's layout manager is set to null
        // below.
        setBounds(300, 200, 300, 190); // default size
        labHost.setText("Host of Server :");
        labHost.setBounds(new Rectangle(10, 11, 77, 25));
        getContentPane().setLayout(null);
        labPort.setText("Port :");
        labPort.setBounds(new Rectangle(62, 50, 27, 24));
        labPath.setText("Full Path :");
        labPath.setBounds(new Rectangle(41, 87, 47, 20));
        fieldHost.setText("");
        fieldHost.setBounds(new Rectangle(92, 14, 185, 17));
        // Closing the window hides it, which also ends the blocking modal show and leaves ok
        // false.
        setDefaultCloseOperation(HIDE_ON_CLOSE);
        setModal(true);
        setLocale(Locale.getDefault());
        setResizable(false);
        setTitle("Connect");
        fieldPort.setText("8888");
        fieldPort.setBounds(new Rectangle(91, 53, 105, 18));
        chkSSL.setText("SSL");
        chkSSL.setBounds(new Rectangle(232, 53, 45, 16));
        btnOK.setBounds(new Rectangle(15, 125, 70, 20));
        btnOK.setText("OK");
        btnOK.addActionListener(new Connect_btnOK_actionAdapter(this));
        btnCancel.setText("Cancel");
        btnCancel.addActionListener(new Connect_btnCancel_actionAdapter(this));
        btnCancel.setBounds(new Rectangle(110, 125, 70, 20));
        btnHelp.setText("Help");
        btnHelp.addActionListener(new Connect_btnHelp_actionAdapter(this));
        btnHelp.setBounds(new Rectangle(205, 125, 70, 20));
        fieldPath.setBounds(new Rectangle(90, 89, 185, 17));
        fieldPath.setText("");
        addListener(this, fieldHost, fieldPort, chkSSL, fieldPath);
        getContentPane().add(fieldHost, null);
        getContentPane().add(fieldPort, null);
        getContentPane().add(labHost, null);
        getContentPane().add(labPort, null);
        getContentPane().add(chkSSL, null);
        getContentPane().add(fieldPath, null);
        getContentPane().add(labPath, null);
        getContentPane().add(btnCancel, null);
        getContentPane().add(btnHelp, null);
        getContentPane().add(btnOK, null);
        // Changes process-wide UI defaults, so components created later in the application also
        // get dialogFont.
        windowsStyle();
    }

    String getPath() {
        return path;
    }

    URL getURL() {
        return url;
    }

    void okPressed(ActionEvent e) {
        acceptInput();
    }

    void cancelPressed(ActionEvent e) {
        // Cancel disposes the dialog without validating, so ok stays false and the result fields
        // stay null.
        this.dispose();
    }

    boolean getSSL() {
        return ssl;
    }

    /**
     * Fills the fields from an address of the form host:port, split at the first colon, so
     * srv:9000 gives host srv and port 9000. Without a colon the host stays empty and the port is
     * 8888, so validation fails on the empty host. uri is used only when a colon was found.
     */
    private void initControls(String address, String uri) {
        if (address == null) {
            fieldPort.setText("8888");
            chkSSL.setSelected(false);
        } else {
            // The ssl constructor argument is applied only when an address is given.
            chkSSL.setSelected(ssl);
            int colon = address.indexOf(':');
            if (colon == -1) {
                fieldPort.setText("8888");
            } else {
                fieldHost.setText(address.substring(0, colon));
                fieldPort.setText(address.substring(colon + 1));
                if (uri != null) fieldPath.setText(uri);
            }
        }
    }

    String getPort() {
        return portText;
    }

    /**
     * Sets dialogFont for each listed component key in the shared UIManager defaults; errors are
     * printed, not rethrown.
     */
    private void windowsStyle() {
        try {
            UIManager.getDefaults().put("Menu.font", dialogFont);
            UIManager.getDefaults().put("CheckBox.font", dialogFont);
            UIManager.getDefaults().put("Tree.font", dialogFont);
            UIManager.getDefaults().put("Viewport.font", dialogFont);
            UIManager.getDefaults().put("ProgressBar.font", dialogFont);
            UIManager.getDefaults().put("RadioButtonMenuItem.font", dialogFont);
            UIManager.getDefaults().put("ToolBar.font", dialogFont);
            UIManager.getDefaults().put("ColorChooser.font", dialogFont);
            UIManager.getDefaults().put("ToggleButton.font", dialogFont);
            UIManager.getDefaults().put("Panel.font", dialogFont);
            UIManager.getDefaults().put("TextArea.font", dialogFont);
            UIManager.getDefaults().put("Menu.font", dialogFont);
            UIManager.getDefaults().put("TableHeader.font", dialogFont);
            UIManager.getDefaults().put("TextField.font", dialogFont);
            UIManager.getDefaults().put("OptionPane.font", dialogFont);
            UIManager.getDefaults().put("MenuBar.font", dialogFont);
            UIManager.getDefaults().put("Button.font", dialogFont);
            UIManager.getDefaults().put("Label.font", dialogFont);
            UIManager.getDefaults().put("PasswordField.font", dialogFont);
            UIManager.getDefaults().put("ScrollPane.font", dialogFont);
            UIManager.getDefaults().put("MenuItem.font", dialogFont);
            UIManager.getDefaults().put("ToolTip.font", dialogFont);
            UIManager.getDefaults().put("List.font", dialogFont);
            UIManager.getDefaults().put("EditorPane.font", dialogFont);
            UIManager.getDefaults().put("Table.font", dialogFont);
            UIManager.getDefaults().put("TabbedPane.font", dialogFont);
            UIManager.getDefaults().put("RadioButton.font", dialogFont);
            UIManager.getDefaults().put("CheckBoxMenuItem.font", dialogFont);
            UIManager.getDefaults().put("TextPane.font", dialogFont);
            UIManager.getDefaults().put("PopupMenu.font", dialogFont);
            UIManager.getDefaults().put("TitledBorder.font", dialogFont);
            UIManager.getDefaults().put("ComboBox.font", dialogFont);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
