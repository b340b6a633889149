package jet.cs.ui.schedule.trigger;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import jet.JCliResource;

/**
 * DB User page of the trigger settings: the catalog's DB user or
 * a user and password given here.
 */
public class TriggerDBUser extends JPanel implements ItemListener
{
    public ButtonGroup cbgUser = new ButtonGroup();
    /**
     * Default DB user is selected at the start, so user and password start disabled.
     */
    public JRadioButton rbDefaultDBUser = new JRadioButton(JCliResource.getMessage("Trigger.defDBUser"), true);
    public JRadioButton rbCostumDBUser = new JRadioButton(JCliResource.getMessage("Trigger.custDBUser"), false);
    public JLabel labUser = new JLabel(JCliResource.getMessage("Trigger.user"));
    public JTextField tfUser = new JTextField();
    public JLabel labPasswd = new JLabel(JCliResource.getMessage("Trigger.password"));
    public JPasswordField pfPasswd = new JPasswordField();

    public TriggerDBUser()
    {
      setLayout(null);
      rbDefaultDBUser.setBounds(0, 0, 300, 20);
      rbCostumDBUser.setBounds(0, 25, 300, 20);
      cbgUser.add(rbDefaultDBUser);
      cbgUser.add(rbCostumDBUser);
      labUser.setBounds(20, 55, 80, 20);
      tfUser.setBounds(100, 55, 150, 20);
      labPasswd.setBounds(20, 80, 80, 20);
      pfPasswd.setBounds(100, 80, 150, 20);
      add(rbDefaultDBUser);
      add(rbCostumDBUser);
      add(labUser);
      add(tfUser);
      add(labPasswd);
      add(pfPasswd);
      // In a two-button group, either button's selection changes this one's state, so one item
      // listener sees every switch.
      rbCostumDBUser.addItemListener(this);
      // Sets the start state. The event is never read, so null is allowed.
      itemStateChanged(null);
    }

    /**
     * The user and password are editable for a custom DB user only; an
     * item event, so a loaded task's choice counts too.
     */
    public void itemStateChanged(ItemEvent e)
    {
      // Selection is read at call time. setSelected in code also fires item events, so loading a
      // task keeps the fields in line.
      boolean custom = rbCostumDBUser.isSelected();
      labUser.setEnabled(custom);
      tfUser.setEnabled(custom);
      labPasswd.setEnabled(custom);
      pfPasswd.setEnabled(custom);
    }
}
