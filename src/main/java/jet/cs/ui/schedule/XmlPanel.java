/*
 * Shows an only-data check box and a schema file field with its label at fixed bounds, and carries
 * the panel's enabled state to all three widgets, which do not depend on each other.
 */
package jet.cs.ui.schedule;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jet.JCliResource;

/**
 * <h2>The XML panel.</h2>
 */
public class XmlPanel extends JPanel
{
    public JCheckBox chkOnlyData = new JCheckBox(JCliResource.getMessage("XmlPanel.onlyData"), false);
    public JLabel labSchemaFile = new JLabel(JCliResource.getMessage("XmlPanel.schema"));
    public JTextField tfSchemaFile = new JTextField();

    public XmlPanel()
    {
      setLayout(null);
      chkOnlyData.setBounds(0, 0, 250, 20);
      labSchemaFile.setBounds(0, 30, 90, 20);
      tfSchemaFile.setBounds(90, 30, 200, 20);
      add(chkOnlyData);
      add(labSchemaFile);
      add(tfSchemaFile);
    }

    public void setEnabled(boolean enabled)
    {
      // A disabled JPanel leaves its children enabled, so each one is set here.
      super.setEnabled(enabled);
      chkOnlyData.setEnabled(enabled);
      labSchemaFile.setEnabled(enabled);
      tfSchemaFile.setEnabled(enabled);
    }
}
