/*
 * Holds the HTML output options of a scheduled task at fixed pixel positions: a single-file or
 * multi-file radio pair, check boxes, two combos and a resolution field. The two radio buttons
 * share one ButtonGroup, so picking one clears the other, and multi-file starts selected. The
 * hyperlink and page-number boxes depend on the radio choice: they are enabled only while the
 * panel is enabled and single-file is picked. Both actionPerformed, on each radio click, and
 * setEnabled keep that rule.
 */
package jet.cs.ui.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import jet.JCliResource;

/**
 * <h2>The HTML panel.</h2>
 * The hyperlink and page-number options apply to single-file output only.
 */
public class HtmlPanel extends JPanel implements ActionListener
{
    /**
     * Makes the two radio buttons mutually exclusive; it is not added to the panel because a
     * ButtonGroup is not a component.
     */
    public ButtonGroup cbgHtml = new ButtonGroup();
    public JRadioButton rbSingleFiles = new JRadioButton(JCliResource.getMessage("HtmlPanel.single"), false);
    /**
     * Selected at start, which matches the two single-file boxes being disabled at the end of the
     * constructor.
     */
    public JRadioButton rbMultiFiles = new JRadioButton(JCliResource.getMessage("HtmlPanel.multi"), true);
    public JCheckBox chkNoHyperlink = new JCheckBox(JCliResource.getMessage("HtmlPanel.hyperlink"), false);
    public JCheckBox chkNoPageNumber = new JCheckBox(JCliResource.getMessage("HtmlPanel.pageNumber"), false);
    public JCheckBox chkAppletChart = new JCheckBox(JCliResource.getMessage("HtmlPanel.applet"), false);
    public JCheckBox chkDrilldown = new JCheckBox(JCliResource.getMessage("CS_MSG_128"), false);
    public JCheckBox chkUseTable = new JCheckBox(JCliResource.getMessage("HtmlPanel.table"), false);
    public JCheckBox chkRelativeFontSize = new JCheckBox(JCliResource.getMessage("HtmlPanel.relFont"), false);
    public JCheckBox chkNoMarginHtml = new JCheckBox(JCliResource.getMessage("CS_MSG_130"), false);
    public JLabel labBrowser = new JLabel(JCliResource.getMessage("HtmlPanel.browser"));
    /**
     * The two combos are stored by index: the item order is part of the saved task.
     */
    public JComboBox cbbBrowser = new JComboBox(new String[] {
        JCliResource.getMessage("HtmlPanel.browserAny"), "Internet Explorer", "Netscape" });
    public JLabel labTextOverflow = new JLabel(JCliResource.getMessage("HtmlPanel.overflow"));
    public JComboBox cbbTextOverflow = new JComboBox(new String[] {
        JCliResource.getMessage("HtmlPanel.overflowClip"),
        JCliResource.getMessage("HtmlPanel.overflowShow") });
    public JLabel labResolution = new JLabel(JCliResource.getMessage("HtmlPanel.resolution"));
    /**
     * Free text; nothing in this panel checks what is typed into it.
     */
    public JTextField tfResolution = new JTextField();

    public HtmlPanel()
    {
      // No layout manager is used: only the bounds set below place each control, at about 22 to 24
      // pixels a row.
      setLayout(null);
      rbSingleFiles.setBounds(0, 0, 140, 20);
      rbMultiFiles.setBounds(140, 0, 160, 20);
      cbgHtml.add(rbSingleFiles);
      cbgHtml.add(rbMultiFiles);
      // Indented 20 pixels so these two boxes sit under the radio row they depend on.
      chkNoHyperlink.setBounds(20, 22, 130, 20);
      chkNoPageNumber.setBounds(150, 22, 150, 20);
      chkAppletChart.setBounds(0, 44, 150, 20);
      chkDrilldown.setBounds(150, 44, 150, 20);
      chkUseTable.setBounds(0, 66, 150, 20);
      chkRelativeFontSize.setBounds(150, 66, 150, 20);
      chkNoMarginHtml.setBounds(0, 88, 150, 20);
      labBrowser.setBounds(0, 112, 90, 20);
      cbbBrowser.setBounds(90, 112, 150, 20);
      labTextOverflow.setBounds(0, 136, 90, 20);
      cbbTextOverflow.setBounds(90, 136, 150, 20);
      labResolution.setBounds(0, 160, 90, 20);
      tfResolution.setBounds(90, 160, 50, 20);

      add(rbSingleFiles);
      add(rbMultiFiles);
      add(chkNoHyperlink);
      add(chkNoPageNumber);
      add(chkAppletChart);
      add(chkDrilldown);
      add(chkUseTable);
      add(chkRelativeFontSize);
      add(chkNoMarginHtml);
      add(labBrowser);
      add(cbbBrowser);
      add(labTextOverflow);
      add(cbbTextOverflow);
      add(labResolution);
      add(tfResolution);

      // Both radios report to actionPerformed, so the dependent boxes are rechecked whichever
      // radio is clicked.
      rbSingleFiles.addActionListener(this);
      rbMultiFiles.addActionListener(this);
      // Disabled at start because multi-file is the initial choice; without this they would stay
      // enabled until the first radio click.
      chkNoHyperlink.setEnabled(false);
      chkNoPageNumber.setEnabled(false);
    }

    public void actionPerformed(ActionEvent e)
    {
      // Also tests isEnabled, so these boxes never come on while the panel itself is disabled,
      // even if a radio fires.
      chkNoHyperlink.setEnabled(isEnabled() && rbSingleFiles.isSelected());
      chkNoPageNumber.setEnabled(isEnabled() && rbSingleFiles.isSelected());
    }

    /**
     * Overridden because disabling a JPanel leaves its children enabled. Each control is switched
     * here, but the two single-file boxes only when single-file is picked; for example,
     * setEnabled(true) with multi-file selected still leaves them off.
     */
    public void setEnabled(boolean enabled)
    {
      super.setEnabled(enabled);
      rbSingleFiles.setEnabled(enabled);
      rbMultiFiles.setEnabled(enabled);
      chkNoHyperlink.setEnabled(enabled && rbSingleFiles.isSelected());
      chkNoPageNumber.setEnabled(enabled && rbSingleFiles.isSelected());
      chkAppletChart.setEnabled(enabled);
      chkDrilldown.setEnabled(enabled);
      chkUseTable.setEnabled(enabled);
      chkRelativeFontSize.setEnabled(enabled);
      chkNoMarginHtml.setEnabled(enabled);
      labBrowser.setEnabled(enabled);
      cbbBrowser.setEnabled(enabled);
      labTextOverflow.setEnabled(enabled);
      cbbTextOverflow.setEnabled(enabled);
      labResolution.setEnabled(enabled);
      tfResolution.setEnabled(enabled);
    }
}
