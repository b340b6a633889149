/*
 * This click handler for the dialog's file list first clears dialog.$8u. A single click then puts
 * the selected node's name there, while a double click opens a directory by setting dialog.$5u's
 * selected path to the folder joined with that name, or calls onBtnOK for anything else. With no
 * selected node, a click only clears the field.
 */
package jet.client.api.gui;

import guitools.toolkit.JDebug;

import javax.swing.JOptionPane;

import jet.client.api.NodeInfo;
import jet.client.api.misc.IOpenDirFilesClickListener;

class CliOpenDirDlg$2
implements IOpenDirFilesClickListener
{

    public void onClicke(int clickCount)
    {
        NodeInfo node = dialog.$6u.getSelectedNode();
        dialog.$8u.setText("");
        if(node != null)
            if(clickCount == 2)
            {
                if(node.isDir())
                {
                    String folderPath = dialog.makePath(dialog.$5u.getFolderPath(), node.getName());
                    try
                    {
                        dialog.$5u.setSelectedPath(folderPath);
                    }
                    catch(Exception exception)
					{
                        JDebug.WARNING(exception);
                        // When opening a folder fails, the error is shown in a message box and the
                        // current folder stays selected.
                        JOptionPane.showMessageDialog(dialog.frame, exception.toString(), "Error", JOptionPane.ERROR_MESSAGE);
                    }
                } else
                {
                    dialog.onBtnOK();
                }
            } else
            {
                dialog.$8u.setText(node.getName());
            }
    }

    CliOpenDirDlg$2(CliOpenDirDlg clidlg)
    {
        dialog = clidlg;
    }

    final CliOpenDirDlg dialog;
}
