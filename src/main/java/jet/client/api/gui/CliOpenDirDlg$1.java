/*
 * This tree selection listener, on every selection change, passes dialog.$5u.getSubNodesInfo() to
 * dialog.$6u.refreshFiles.
 */
package jet.client.api.gui;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

class CliOpenDirDlg$1
implements TreeSelectionListener
{

    public void valueChanged(TreeSelectionEvent event)
    {
        dialog.$6u.refreshFiles(dialog.$5u.getSubNodesInfo());
    }   

    CliOpenDirDlg$1(CliOpenDirDlg clidlg)
    {
        dialog = clidlg;
    }

    final CliOpenDirDlg dialog;
}
