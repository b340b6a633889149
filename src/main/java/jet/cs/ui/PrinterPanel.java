/*
 * Wraps a labelled, editable printer-name combo box so the panel can enable, read and set it as
 * one unit; its list always starts with an empty entry.
 */
package jet.cs.ui;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jet.JCliResource;

public class PrinterPanel extends JPanel {

    private JLabel label = new JLabel(JCliResource.getMessage("CS_MSG_133")+":", JLabel.CENTER);
    private JComboBox printerCombo = null;
    private Vector items = null;
    
    public PrinterPanel(Vector items) {
        setLayout(new BorderLayout());
        this.items = items;
        if(this.items == null)
			this.items = new Vector(1);
		// Inserts into the caller's Vector itself, so the list passed in gains the empty first
		// entry; a null list yields only that entry.
		this.items.insertElementAt("",0); // empty entry first
		printerCombo = new JComboBox(this.items);
        
        printerCombo.setEditable(true);
        setLayout(new BorderLayout());
        add(label, BorderLayout.WEST);
        
        add(printerCombo, BorderLayout.CENTER);
        setVisible(true);
    }

    public String getPrinter() {
        return (String)printerCombo.getSelectedItem();
    }
    
    public void setPrinter(String printer) {
        printerCombo.setSelectedItem(printer);
    }

    /**
     * Passes the state on to the label and combo, since disabling a JPanel does not disable its
     * children.
     */
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        label.setEnabled(enabled);
        if(printerCombo != null)
            printerCombo.setEnabled(enabled);
    }
}
