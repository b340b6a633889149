/*
 * Connection dialog that collects a server host, port, path and SSL choice. The constructor loads
 * the dialog layout from a resource, fills the fields from a "host:port" string and shows the
 * dialog. OK validates the fields and builds the URL. Only when that succeeds are the raw field
 * texts saved and ok set to true before the dialog is disposed, so callers read ok first and then
 * the getters, which stay null after Cancel.
 */
package jet.client.ui;

import guistreamutil.JEditorDialog;
import guistreamutil.JGUIReg;

import guitools.MsgBox;
import guitools.UIResource;
import guitools.toolkit.TextEditor;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.MalformedURLException;
import java.net.URL;

import jet.JCliResource;
import jet.client.api.JRClient;
import jet.util.JHelp;

class CnntDlg extends JEditorDialog implements ActionListener
{

    TextEditor hostField;
    TextEditor portField;
    TextEditor pathField;
    Checkbox sslCheckbox;
    Button okButton;
    Button cancelButton;
    Button helpButton;
    private Frame frame;

    String host = null;
    String port = null;
    String path = null;
    URL url = null;
    boolean ssl = false;
    public boolean ok = false;

    /**
     * Validate the value of all the fields.
     * @return  true - if valid, else display the warning and return false.
     */
    private boolean validateInput()
    {
        if (hostField.getText().trim().length() == 0)
        {
            MsgBox.promptError(frame, JCliResource.getMessage("CnntDlg.Error1"));
            return false;
        }
        if (portField.getText().trim().length() == 0)
        {
            MsgBox.promptError(frame, JCliResource.getMessage("CnntDlg.Error2"));
            return false;
        }

        // Make sure portField is an integer
        String portStr = portField.getText();
        int portInt = 80;

        try
        {
            // The blank check trimmed the text but parseInt gets it untrimmed, so " 8080" passes
            // the first check and fails here with Error3.
            portInt = Integer.parseInt(portStr);
        }
        catch(java.lang.NumberFormatException nfe)
        {
            // Failed a number-format conversion;
            MsgBox.promptError(frame, JCliResource.getMessage("CnntDlg.Error3"));
            return false;
        }

        try
        {
		    String path = pathField.getText();
		    // A blank path becomes "/" for the URL only; the raw field text is what getPath later
		    // returns.
		    if (path==null || path.trim().length() == 0 )
		    	path = "/";
		    
		    String scheme = (sslCheckbox.getState()==true)? "https" : "http";
		    
		    if ( scheme.equals("https"))  
		    	JRClient.setSSL(true);
	        url = new URL(scheme,hostField.getText(), portInt, path);
	       
        }   
        catch (MalformedURLException mue)
        {

            // This message means no https handler is available; the dialog then stays open without
            // an error box, while other failures show Error4.
            if(!mue.getMessage().equals("unknown protocol: https"))
                MsgBox.promptError(frame, JCliResource.getMessage("CnntDlg.Error4",mue.getMessage()));
            return false;
        }

        return true;
    }

    /**
     * Constructor
     */    
    CnntDlg(Frame _fFrame, String _sServName, String _sFullPath)
    {
    	this(_fFrame, _sServName, _sFullPath, false);
    }

    CnntDlg(Frame _fFrame, String _sServName, String _sFullPath,boolean sslState)
    {
        frame = _fFrame;
        // Used only to preset the checkbox, and only when a server name is given.
        ssl   = sslState;

        createControls(frame);

        initControls(_sServName, _sFullPath);

        showDialog();

    }

    /**
     * Action listener for the dialog buttons.
     * @param evt ActionEvent
     */
    public void actionPerformed(ActionEvent evt)
    {
        Object source = evt.getSource();

        if(source == okButton)
        {
            // Invalid input keeps the dialog open after the error message.
            if(validateInput())
            {
                //Save returned values
                host = hostField.getText();
                port = portField.getText();
                path = pathField.getText();
                ssl  = sslCheckbox.getState();

                ok = true;
                dispose();
            }
        }
        else if(source == cancelButton)
        {
            dispose();
        }
        else if(source == helpButton)
        {
            JHelp.helpLink(4);
        }

    }


    /**
     * This method creates and initializes the UI controls on the
     * dialog.
     */
    private void createControls(Frame _parent)
    {
        JGUIReg reg = JCliResource.readComponent(getClass(), "JRViewerCnntDlg", _parent);

        Dialog dlg = (Dialog)reg.getRootComponent();

        dlg.setBackground(UIResource.getColor("Control Background"));
        dlg.setForeground(UIResource.getColor("Control Foreground"));
        dlg.setFont(UIResource.getFont("Control Font"));

        setDialog(dlg);

        // A component of another type under these names fails the cast with ClassCastException.
        hostField  = (TextEditor)reg.getComponent("tfSvrHost");
        portField  = (TextEditor)reg.getComponent("tfPort");
        pathField  = (TextEditor)reg.getComponent("tfFullPath");
        sslCheckbox  = (Checkbox)reg.getComponent("chkSSL");
        okButton   = (Button)reg.getComponent("btnOK");
        cancelButton = (Button)reg.getComponent("btnCancel");
        helpButton = (Button)reg.getComponent("btnHelp");

        addExitListener();
        center();
    }

    String getPath()
    {
        return path;
    }

    /**
     * Set only when validateInput builds a URL, so it holds the last URL built successfully, or
     * null before any.
     */
    URL getURL()
    {
        return url;
    }

	boolean getSSL()
	{
		return ssl;
	}


    private void initControls(String _sServerName, String _sFullPath)
    {
        // With no server name the port defaults to 8888 and SSL is off; host and path are not set.
        if(_sServerName == null)
        {
            portField.setText("8888");
        
			sslCheckbox.setState(false);
        }
        else
        {
			sslCheckbox.setState(ssl);
			
            // The string is split at the first colon: "srv:8080" gives host "srv" and port "8080".
            // Without a colon only the port is set, to 8888, and host and path are left unset.
            int nIdx = _sServerName.indexOf(':');

            if(nIdx == -1)
            {
                portField.setText("8888");
            }
            else
            {
                hostField.setText(_sServerName.substring(0, nIdx));
                portField.setText(_sServerName.substring(nIdx + 1));

                if (_sFullPath != null)
    				pathField.setText(_sFullPath);
            }
        }

        // Set up action listeners
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        helpButton.addActionListener(this);
    }

    String getPort()
    {
        return port;
    }


} // End class
