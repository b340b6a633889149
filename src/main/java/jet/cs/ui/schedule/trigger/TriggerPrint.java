package jet.cs.ui.schedule.trigger;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

import jet.JCliResource;
import jet.cs.ui.PrinterPanel;

/**
 * Print page of the trigger settings: print the result on a printer
 * of the server.
 */
public class TriggerPrint extends JPanel implements ActionListener
{
    public JCheckBox cbPrint = new JCheckBox(JCliResource.getMessage("CS_MSG_28"), false);
    public PrinterPanel printer = null;

    public TriggerPrint()
    {
      setLayout(null);
      cbPrint.setBounds(0, 0, 250, 20);
      add(cbPrint);
      cbPrint.addActionListener(this);
      // Builds the first, empty printer panel. actionPerformed needs printer to be non-null.
      setPrinters(null);
    }

    /**
     * Rebuilds the printer list; the chosen printer is kept.
     */
    public void setPrinters(Vector printers)
    {
      // Name of the chosen printer. It is restored only when it is non-empty.
      String old = null;
      if (printer != null) {
        old = printer.getPrinter();
        remove(printer);
      }
      // A printer loaded into the page also checks the Print box.
      printer = new PrinterPanel(printers) {
        public void setPrinter(String name) {
          super.setPrinter(name);
          // A blank or null name unchecks Print, so the box always matches the printer.
          cbPrint.setSelected(name != null && name.trim().length() > 0);
          TriggerPrint.this.actionPerformed(null);
        }
      };
      printer.setBounds(20, 30, 280, 22);
      add(printer);
      if (old != null && old.length() > 0)
        printer.setPrinter(old);
      // Brings the panel's enabled state in line with the box when nothing was restored.
      actionPerformed(null);
    }

    public void actionPerformed(ActionEvent e)
    {
      printer.setEnabled(cbPrint.isSelected());
    }
}
