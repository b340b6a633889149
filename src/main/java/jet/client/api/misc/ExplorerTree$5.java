/*
 * Tree selection listener that, on each selection change, resets the owner's table view and
 * records the selected node's ID as currentPath, showing it on the path label when the frame is a
 * MainFrame. It then expands the last selected row, empties vCat and calls refreshList. Errors
 * from refreshList are logged and shown in a dialog, except that a JRResponseException shows none
 * while owner.errorShown is set.
 */
package jet.client.api.misc;

import guitools.toolkit.JDebug;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

import jet.client.api.JRResponseException;
import jet.client.api.TimeoutException;
import jet.client.ui.MainFrame;
import jet.client.ui.UiKit;

class ExplorerTree$5 implements TreeSelectionListener
{
	final ExplorerTree owner;

	public void valueChanged(TreeSelectionEvent e) 
	{
        // A fresh empty table replaces the previous one first, so old rows are not left on screen
        // if refreshList fails.
        owner.currentTable = new JTable();
        owner.scrollpane.setViewportView(owner.currentTable);
        if (owner.getCurrNode(e.getSource()) != null){
	        String nodeID = owner.getCurrNode(e.getSource()).getNodeID();
	        try {
	            // The ID's bytes in the platform default charset are decoded with the URL
	            // encoding; if that encoding is unsupported, currentPath keeps its previous value.
	            owner.currentPath = new String(nodeID.getBytes(),UiKit.getUrlEncoding());
	        } catch (UnsupportedEncodingException ex1) {
	            JDebug.WARNING(ex1);
	
	            JOptionPane.showMessageDialog(null, ex1.toString(), "Error", JOptionPane.ERROR_MESSAGE);
	        }
	        if (owner.frame != null && owner.frame instanceof MainFrame)
	        	((MainFrame)owner.frame).setPathLabel(owner.currentPath);
        }
        // Expands the row at the last selected index, but only when fewer rows are selected than
        // the tree shows. An empty selection is skipped; a null selection throws and is ignored.
        try{
        int lastRow=owner.tree.getSelectionRows().length;
        if(lastRow>0 && lastRow<owner.tree.getRowCount()){
           owner.tree.expandRow(owner.tree.getSelectionRows()[lastRow-1]);
        }}catch(NullPointerException npe){}
        // vCat is emptied before refreshList runs for the new selection.
        if (!owner.vCat.isEmpty())
            owner.vCat.removeAllElements();
        try {
            owner.refreshList();
        } catch (MalformedURLException ex) {
            JDebug.WARNING(ex);

            JOptionPane.showMessageDialog(null, ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
        } catch (IOException ex) {
        	JDebug.WARNING(ex);

            JOptionPane.showMessageDialog(null, ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
        } catch (JRResponseException ex) {
        	JDebug.WARNING(ex);

        	if (!owner.errorShown)
                JOptionPane.showMessageDialog(null, ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
            
            // Reset after each response error, so the next one shows its dialog.
            owner.errorShown = false;
        } catch (TimeoutException ex) {
        	JDebug.WARNING(ex);

        	JOptionPane.showMessageDialog(null, ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
        }
	       
	}

	ExplorerTree$5(ExplorerTree et)
	{
		this.owner = et;
	}
}
