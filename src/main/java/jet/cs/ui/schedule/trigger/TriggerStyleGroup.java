/*
 * Pairs a style group check box with a combo that is enabled only while the box is checked.
 */
package jet.cs.ui.schedule.trigger;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;

import jet.JCliResource;

/**
 * Style Group page of the trigger settings.
 */
public class TriggerStyleGroup extends JPanel implements ActionListener
{
    public JCheckBox cbStyleGroup = new JCheckBox(JCliResource.getMessage("Trigger.styleGroup"), false);
    public JComboBox cbbStyleGroup = new JComboBox();

    public TriggerStyleGroup()
    {
      setLayout(null);
      cbStyleGroup.setBounds(0, 0, 150, 20);
      cbbStyleGroup.setBounds(150, 0, 170, 20);
      // Starts disabled to match the unchecked box, because actionPerformed does not run during
      // construction.
      cbbStyleGroup.setEnabled(false);
      add(cbStyleGroup);
      add(cbbStyleGroup);
      cbStyleGroup.addActionListener(this);
    }

    public void actionPerformed(ActionEvent e)
    {
      // Action events come from clicks only; a setSelected from code leaves the combo's state as
      // it was.
      cbbStyleGroup.setEnabled(cbStyleGroup.isSelected());
    }
}
