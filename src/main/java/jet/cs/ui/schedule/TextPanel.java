/*
 * Lets the user pick normal text or a standard data format with two exclusive radio buttons, and
 * lays out the text export options at fixed pixel positions. The six data-format widgets (head and
 * foot, quote mark, delimiter label and field, tab and CSV boxes) are enabled only while the panel
 * is enabled and data format is chosen. The compress, Windows line-end and character size widgets
 * follow the panel's enabled state alone. Both actionPerformed and setEnabled compute the same
 * condition and hand it to setDataEnabled.
 */
package jet.cs.ui.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import jet.JCliResource;

/**
 * <h2>The text panel.</h2>
 * The data-format options apply only when normal text is not chosen.
 */
public class TextPanel extends JPanel implements ActionListener
{
    /**
     * Keeps one of the two radios selected at a time; the group is not a component and is never
     * added.
     */
    public ButtonGroup cbgText = new ButtonGroup();
    public JRadioButton rbNormalText = new JRadioButton(JCliResource.getMessage("TextPanel.normal"), true);
    public JRadioButton rbStandarDataFormat = new JRadioButton(JCliResource.getMessage("TextPanel.data"), false);
    public JCheckBox chkHeadFoot = new JCheckBox(JCliResource.getMessage("TextPanel.headFoot"), false);
    public JCheckBox chkIsQuoteMark = new JCheckBox(JCliResource.getMessage("TextPanel.quote"), false);
    public JLabel labDelimiter = new JLabel(JCliResource.getMessage("TextPanel.delimiter"));
    public JTextField tfDelimiter = new JTextField();
    public JCheckBox chkTabDelimited = new JCheckBox(JCliResource.getMessage("TextPanel.tab"), false);
    public JCheckBox chkIsCsv = new JCheckBox(JCliResource.getMessage("TextPanel.csv"), false);
    public JCheckBox chkCompress = new JCheckBox(JCliResource.getMessage("TextPanel.compress"), false);
    public JCheckBox chkWndEofStyle = new JCheckBox(JCliResource.getMessage("TextPanel.winEol"), false);
    public JLabel labHDensity = new JLabel(JCliResource.getMessage("TextPanel.charWidth"));
    public JTextField tfHDensity = new JTextField();
    public JLabel labVDensity = new JLabel(JCliResource.getMessage("TextPanel.charHeight"));
    public JTextField tfVDensity = new JTextField();

    public TextPanel()
    {
      setLayout(null);
      rbNormalText.setBounds(0, 0, 140, 20);
      rbStandarDataFormat.setBounds(140, 0, 160, 20);
      cbgText.add(rbNormalText);
      cbgText.add(rbStandarDataFormat);
      chkHeadFoot.setBounds(20, 25, 130, 20);
      chkIsQuoteMark.setBounds(150, 25, 150, 20);
      labDelimiter.setBounds(20, 50, 80, 20);
      tfDelimiter.setBounds(100, 50, 40, 20);
      chkTabDelimited.setBounds(150, 50, 150, 20);
      chkIsCsv.setBounds(20, 75, 130, 20);
      // Rows at y 105 and 135 hold options that apply to both choices; the data-format rows above
      // are indented by 20.
      chkCompress.setBounds(0, 105, 140, 20);
      chkWndEofStyle.setBounds(140, 105, 160, 20);
      labHDensity.setBounds(0, 135, 90, 20);
      tfHDensity.setBounds(90, 135, 40, 20);
      labVDensity.setBounds(150, 135, 90, 20);
      tfVDensity.setBounds(240, 135, 40, 20);

      add(rbNormalText);
      add(rbStandarDataFormat);
      add(chkHeadFoot);
      add(chkIsQuoteMark);
      add(labDelimiter);
      add(tfDelimiter);
      add(chkTabDelimited);
      add(chkIsCsv);
      add(chkCompress);
      add(chkWndEofStyle);
      add(labHDensity);
      add(tfHDensity);
      add(labVDensity);
      add(tfVDensity);

      // Both radios listen, because selecting one deselects the other without firing an action
      // event on that other one.
      rbNormalText.addActionListener(this);
      rbStandarDataFormat.addActionListener(this);
      // Normal text starts selected, so the data options start off, just as actionPerformed would
      // set them.
      setDataEnabled(false);
    }

    public void actionPerformed(ActionEvent e)
    {
      // A setSelected from code fires no action event, so after changing the choice that way
      // setEnabled must run to bring the data options in line.
      setDataEnabled(isEnabled() && !rbNormalText.isSelected());
    }

    private void setDataEnabled(boolean enabled)
    {
      chkHeadFoot.setEnabled(enabled);
      chkIsQuoteMark.setEnabled(enabled);
      labDelimiter.setEnabled(enabled);
      tfDelimiter.setEnabled(enabled);
      chkTabDelimited.setEnabled(enabled);
      chkIsCsv.setEnabled(enabled);
    }

    public void setEnabled(boolean enabled)
    {
      super.setEnabled(enabled);
      rbNormalText.setEnabled(enabled);
      rbStandarDataFormat.setEnabled(enabled);
      // E.g. enabled true with normal text chosen still disables the data options; enabled false
      // disables them for either choice.
      setDataEnabled(enabled && !rbNormalText.isSelected());
      chkCompress.setEnabled(enabled);
      chkWndEofStyle.setEnabled(enabled);
      labHDensity.setEnabled(enabled);
      tfHDensity.setEnabled(enabled);
      labVDensity.setEnabled(enabled);
      tfVDensity.setEnabled(enabled);
    }
}
