/*
 * Offers one no-margin check box at fixed bounds in a null layout and passes the panel's enabled
 * state on to it.
 */
package jet.cs.ui.schedule;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

import jet.JCliResource;

/**
 * <h2>The RTF panel.</h2>
 */
public class RtfPanel extends JPanel
{
    public JCheckBox chkNoMargin = new JCheckBox(JCliResource.getMessage("CS_MSG_130"), false);

    public RtfPanel()
    {
      setLayout(null);
      chkNoMargin.setBounds(0, 0, 200, 20);
      add(chkNoMargin);
    }

    public void setEnabled(boolean enabled)
    {
      // A JPanel's children keep their own enabled state, so the box is set here by hand.
      super.setEnabled(enabled);
      chkNoMargin.setEnabled(enabled);
    }
}
