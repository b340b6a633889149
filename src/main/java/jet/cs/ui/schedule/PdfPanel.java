/*
 * Lays out the PDF export options at fixed pixel positions, and all its controls are public
 * fields. These include two mutually exclusive modes, several flags, a 0 to 100 image compression
 * rate set by a scroll bar and shown in a text field, and a password pair. Controls that depend on
 * the compression or encryption check box are enabled only while that box is ticked.
 * actionPerformed applies this rule on each toggle, and setEnabled applies it when the whole panel
 * is switched.
 */
package jet.cs.ui.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollBar;

import jet.JCliResource;
import jet.cs.ui.JValidationEditor;

/**
 * <h2>The PDF panel.</h2>
 * 
 */
public class PdfPanel extends JPanel implements ActionListener
{
    /**
     * Both radio buttons are added to this group, so only one mode can be selected, and the first
     * starts selected.
     */
    public ButtonGroup cbgPdf = new ButtonGroup();
    public JRadioButton rbSimPntModPdf = new JRadioButton(JCliResource.getMessage("CS_MSG_134"), true);
    public JRadioButton rbStdModPdf = new JRadioButton(JCliResource.getMessage("CS_MSG_135"), false);
    public JCheckBox chkNoMargin = new JCheckBox(JCliResource.getMessage("CS_MSG_130"), false);
    public JCheckBox chkToc = new JCheckBox(JCliResource.getMessage("CS_MSG_220"), false);
    public JCheckBox chkDrilldown = new JCheckBox(JCliResource.getMessage("CS_MSG_128"), false);
    public JCheckBox chkCompressImage = new JCheckBox(JCliResource.getMessage("CS_MSG_136"), false);
    /**
     * The arguments are value 20, extent 1, min 0 and max 101. The highest value the bar can reach
     * is max minus extent, which is 100, so the rate spans 0 to 100 percent.
     */
    public JScrollBar barRate = new JScrollBar(JScrollBar.HORIZONTAL, 20, 1, 0, 101);
    public JValidationEditor veCompressImage = new JValidationEditor();
    public JLabel labPercent = new JLabel("%");
    public JCheckBox chkPassword = new JCheckBox("Encrypt", false);
    public JLabel labPassword = new JLabel("Enter Password ");
    public JLabel labConPassword = new JLabel("Confirm Password ");
    public JPasswordField vePassword = new JPasswordField();
    public JPasswordField veConPassword = new JPasswordField();

    public PdfPanel()
    {
      init();
    }

    public void actionPerformed(ActionEvent e)
    {
      Object source = e.getSource();

      // The bar, the rate field and the % label follow the compression check box.
      if (source == this.chkCompressImage)
      {
        this.barRate.setEnabled(this.chkCompressImage.isSelected());

        this.veCompressImage.setEnabled(this.chkCompressImage.isSelected());

        this.labPercent.setEnabled(this.chkCompressImage.isSelected());
      }
      // Both password fields and their labels follow the Encrypt check box.
      if(source == this.chkPassword)
      {
          this.vePassword.setEnabled(this.chkPassword.isSelected());
          
          this.veConPassword.setEnabled(this.chkPassword.isSelected());
          
          this.labPassword.setEnabled(this.chkPassword.isSelected());
          
          this.labConPassword.setEnabled(this.chkPassword.isSelected());
      }
    }

    private void init()
    {
      // With a null layout, each control is placed only by its setBounds call.
      setLayout(null);

      this.rbSimPntModPdf.setBounds(0, 0, 200, 20);
      
      this.rbStdModPdf.setBounds(0, 30, 200, 20);
      
      this.cbgPdf.add(this.rbSimPntModPdf);
      this.cbgPdf.add(this.rbStdModPdf);
      
      this.chkNoMargin.setBounds(0, 60, 100, 20);
      
      this.chkToc.setBounds(110, 60, 100, 20);
      
      this.chkDrilldown.setBounds(220, 60, 150, 20);
      
      this.chkCompressImage.setBounds(0, 90, 130, 20);
      
      this.barRate.setBounds(130, 90, 100, 20);
      
      this.veCompressImage.setBounds(240, 90, 30, 20);
      
      this.labPercent.setBounds(275, 90, 50, 20);
      
      this.chkPassword.setBounds(0, 120, 130, 20);
      
      this.labPassword.setBounds(130, 120, 100, 20);
      
      this.labConPassword.setBounds(130, 150, 100, 20);
      
      this.vePassword.setBounds(240, 120, 150, 20);
      
      this.veConPassword.setBounds(240, 150, 150, 20);

      add(this.rbSimPntModPdf);
      add(this.rbStdModPdf);
      add(this.chkNoMargin);
      add(this.chkToc);
      add(this.chkDrilldown);
      add(this.chkCompressImage);
      add(this.barRate);
      add(this.veCompressImage);
      add(this.labPercent);
      add(this.chkPassword);
      add(this.vePassword);
      add(this.labPassword);
      add(this.labConPassword);
      add(this.veConPassword);

      // This matches the bar's starting value of 20. The adjustment listener only fires on later
      // changes, so the field needs this start value.
      this.veCompressImage.setText("20");

      this.chkCompressImage.addActionListener(this);
      this.chkPassword.addActionListener(this);

      // The link runs one way: moving the bar rewrites the field, and this listener never moves
      // the bar.
      this.barRate.addAdjustmentListener(new AdjustmentListener()
      {
        public void adjustmentValueChanged(AdjustmentEvent e)
        {
          int rate = e.getValue();
          PdfPanel.this.veCompressImage.setText(String.valueOf(rate));
        }
      });
    }

    /**
     * A dependent control is enabled only when the panel is enabled and its governing check box is
     * ticked. For example, setEnabled(true) with Encrypt unticked still leaves the password fields
     * disabled.
     */
    public void setEnabled(boolean enabled)
    {
      super.setEnabled(enabled);

      this.rbSimPntModPdf.setEnabled(enabled);
      
      this.rbStdModPdf.setEnabled(enabled);
      
      this.chkNoMargin.setEnabled(enabled);
      
      this.chkToc.setEnabled(enabled);
      
      this.chkDrilldown.setEnabled(enabled);
      
      this.chkCompressImage.setEnabled(enabled);

      this.barRate.setEnabled((enabled) && (this.chkCompressImage.isSelected()));
      
      this.veCompressImage.setEnabled((enabled) && (this.chkCompressImage.isSelected()));
      
      this.labPercent.setEnabled((enabled) && (this.chkCompressImage.isSelected()));
      
      this.chkPassword.setEnabled(enabled);
      
      this.labPassword.setEnabled((enabled) && (this.chkPassword.isSelected()));
      
      this.labConPassword.setEnabled((enabled) && (this.chkPassword.isSelected()));
      
      this.vePassword.setEnabled((enabled) && (this.chkPassword.isSelected()));
      
      this.veConPassword.setEnabled((enabled) && (this.chkPassword.isSelected()));
    }
}
