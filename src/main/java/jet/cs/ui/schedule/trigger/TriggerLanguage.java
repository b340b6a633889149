/*
 * Holds the report language and result encoding combos, which stay enabled, and a convert box that
 * gates the from and to code combos and their labels. The gating runs through itemStateChanged,
 * which reads the box itself rather than the event. This lets the constructor call it directly
 * with null to apply the start state. Item events also fire when code calls setSelected, so a
 * choice loaded from a task updates the combos too. All combos are created empty here.
 */
package jet.cs.ui.schedule.trigger;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jet.JCliResource;

/**
 * Language page of the trigger settings: the report language, the
 * result encoding and an optional Chinese encoding conversion.
 */
public class TriggerLanguage extends JPanel implements ItemListener
{
    public JLabel labLanguage = new JLabel(JCliResource.getMessage("Trigger.language"));
    public JComboBox cbbLanguage = new JComboBox();
    public JLabel labEncoding = new JLabel(JCliResource.getMessage("Trigger.encoding"));
    public JComboBox cbbEncoding = new JComboBox();
    public JCheckBox cbConvert = new JCheckBox(JCliResource.getMessage("Trigger.convert"), false);
    public JLabel labFrom = new JLabel(JCliResource.getMessage("Trigger.from"));
    public JComboBox cbbFrom = new JComboBox();
    public JLabel labTo = new JLabel(JCliResource.getMessage("Trigger.to"));
    public JComboBox cbbTo = new JComboBox();

    public TriggerLanguage()
    {
      // Rows sit at y 0, 30, 60 and 90; the from and to pairs share the last row, indented by 20.
      setLayout(null);
      labLanguage.setBounds(0, 0, 90, 20);
      cbbLanguage.setBounds(90, 0, 200, 20);
      labEncoding.setBounds(0, 30, 90, 20);
      cbbEncoding.setBounds(90, 30, 200, 20);
      cbConvert.setBounds(0, 60, 250, 20);
      labFrom.setBounds(20, 90, 40, 20);
      cbbFrom.setBounds(60, 90, 90, 20);
      labTo.setBounds(160, 90, 40, 20);
      cbbTo.setBounds(200, 90, 90, 20);
      add(labLanguage);
      add(cbbLanguage);
      add(labEncoding);
      add(cbbEncoding);
      add(cbConvert);
      add(labFrom);
      add(cbbFrom);
      add(labTo);
      add(cbbTo);
      cbConvert.addItemListener(this);
      // The box starts unchecked, so this first call disables the four conversion widgets.
      itemStateChanged(null);
    }

    /**
     * The two code combos follow the convert check box, also when a
     * loaded task sets it.
     */
    public void itemStateChanged(ItemEvent e)
    {
      // Read from the box, not from e, because e is null on the call from the constructor.
      boolean convert = cbConvert.isSelected();
      labFrom.setEnabled(convert);
      cbbFrom.setEnabled(convert);
      labTo.setEnabled(convert);
      cbbTo.setEnabled(convert);
    }
}
