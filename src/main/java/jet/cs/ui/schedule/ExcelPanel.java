/*
 * Holds the Excel output options of a scheduled task: a word-wrap combo and two check boxes, each
 * placed at a fixed pixel position. The fields are public so that other code reads and sets them
 * directly, and setEnabled turns every control on or off together.
 */
package jet.cs.ui.schedule;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jet.JCliResource;

/**
 * <h2>The Excel panel.</h2>
 */
public class ExcelPanel extends JPanel
{
    public JLabel labWordWrap = new JLabel(JCliResource.getMessage("ExcelPanel.wordWrap"));
    /**
     * Stored by index: the item order is part of the saved task.
     */
    public JComboBox cbbWordWrap = new JComboBox(new String[] {
        JCliResource.getMessage("ExcelPanel.wrapNone"),
        JCliResource.getMessage("ExcelPanel.wrapAll"),
        JCliResource.getMessage("ExcelPanel.wrapAsReport") });
    public JCheckBox chkExcel2000 = new JCheckBox(JCliResource.getMessage("ExcelPanel.excel2000"), false);
    public JCheckBox chkHasShapes = new JCheckBox(JCliResource.getMessage("ExcelPanel.shapes"), false);

    public ExcelPanel()
    {
      // With no layout manager, only the bounds set below place each control, with rows 30 pixels
      // apart.
      setLayout(null);
      labWordWrap.setBounds(0, 0, 90, 20);
      cbbWordWrap.setBounds(90, 0, 150, 20);
      chkExcel2000.setBounds(0, 30, 250, 20);
      chkHasShapes.setBounds(0, 60, 250, 20);
      add(labWordWrap);
      add(cbbWordWrap);
      add(chkExcel2000);
      add(chkHasShapes);
    }

    /**
     * Overridden because disabling a JPanel does not disable its children, so each control is
     * switched here as well.
     */
    public void setEnabled(boolean enabled)
    {
      super.setEnabled(enabled);
      labWordWrap.setEnabled(enabled);
      cbbWordWrap.setEnabled(enabled);
      chkExcel2000.setEnabled(enabled);
      chkHasShapes.setEnabled(enabled);
    }
}
