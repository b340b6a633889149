/*
 * Lays out and runs the fax options of a task: a to-fax switch, quality and cover-page choices,
 * the fax number and cover-page fields. The constructor builds the fixed-position layout, then
 * copies values out of the settings table it was given. While the user edits, actionPerformed
 * keeps the enabled state of each group in line with the to-fax box and the cover choice. updateHT
 * writes the current choices back as string values under APIConst keys, and loadValues reads that
 * same format. Flags go in as "true" or "false", so a written table loads back into the same
 * controls.
 */
package jet.cs.ui;

import guitools.GuiUtil;

import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import jet.JCliResource;
import jet.cs.CSUtil;
import jet.cs.util.APIConst;

/**
 *  Panel holding the fax options of a task.
 */
public class FaxPanel extends JPanel implements ActionListener {

    /**
     * Master switch: when it is unchecked, setFaxEnabled greys out every other fax control, and
     * updateHT writes nothing beyond clearing the to-fax key.
     */
    private JCheckBox cbToFax = new JCheckBox(JCliResource.getMessage("CLI_MSG_240_TOFAX"));
    private JLabel labQuality = new JLabel(JCliResource.getMessage("CLI_MSG_241_QUALITY"));
    private JRadioButton rbQualityBest = new JRadioButton(JCliResource.getMessage("CLI_MSG_242_QUALITY_BEST"));
    private JRadioButton rbQualityNormal = new JRadioButton(JCliResource.getMessage("CLI_MSG_243_QUALITY_NORMAL"));
    private JRadioButton rbQualityFast = new JRadioButton(JCliResource.getMessage("CLI_MSG_244_QUALITY_FAST"));
    private JLabel labIncludeCover = new JLabel(JCliResource.getMessage("CLI_MSG_245_ISINCLUDECOVER"));
    private JRadioButton rbCoverYes = new JRadioButton(JCliResource.getMessage("CLI_MSG_246_YES"));
    private JRadioButton rbCoverNo = new JRadioButton(JCliResource.getMessage("CLI_MSG_247_NO"));
    private JLabel labFaxNumber = new JLabel(JCliResource.getMessage("CLI_MSG_250_FAXNUMBER"));
    private JTextField tfFaxNumber = new JTextField();
    private JLabel labTo = new JLabel(JCliResource.getMessage("CLI_MSG_248_TO"));
    private JTextField tfTo = new JTextField();
    private JLabel labFrom = new JLabel(JCliResource.getMessage("CLI_MSG_249_FROM"));
    private JTextField tfFrom = new JTextField();
    private JLabel labCompany = new JLabel(JCliResource.getMessage("CLI_MSG_252_COMPANY"));
    private JTextField tfCompany = new JTextField();
    private JLabel labDate = new JLabel(JCliResource.getMessage("CLI_MSG_251_DATE"));
    private JTextField tfDate = new JTextField();
    private JLabel labPhone = new JLabel(JCliResource.getMessage("CLI_MSG_253_PHONE"));
    private JTextField tfPhone = new JTextField();
    private JLabel labSubject = new JLabel(JCliResource.getMessage("CLI_MSG_254_SUBJECT"));
    private JTextField tfSubject = new JTextField();
    private JLabel labComments = new JLabel(JCliResource.getMessage("CLI_MSG_255_COMMENTS"));
    /**
     * Only this scroll pane is added to the panel; taComments is shown through its viewport, set
     * in buildLayout.
     */
    private JScrollPane scrollComments = new JScrollPane();
    private JTextArea taComments = new JTextArea();
    private JCheckBox cbUrgent = new JCheckBox(JCliResource.getMessage("CLI_MSG_256_URGENT"));
    private JCheckBox cbForReview = new JCheckBox(JCliResource.getMessage("CLI_MSG_257_FORREVIEW"));
    private JCheckBox cbPleaseComment = new JCheckBox(JCliResource.getMessage("CLI_MSG_258_NEEDCOMMENT"));
    private JCheckBox cbPleaseReply = new JCheckBox(JCliResource.getMessage("CLI_MSG_259_NEEDREPLY"));

    private Frame frame = null;
    /**
     * Settings table read once by loadValues during construction; updateHT writes into whatever
     * table it is handed, not into this field.
     */
    private Hashtable ht = null;

    /**
     * Fields must be assigned before init(), because loadValues inside it reads ht.
     */
    public FaxPanel(Frame frame, Hashtable ht) {
        this.frame = frame;
        this.ht = ht;
        init();
    }

    /**
     * Draws separators between the control bands: y 40 sits between the to-fax box (10–30) and the
     * quality row (50–70), y 100 below the cover row (70–90), and y 300 between the comments area
     * (210–290) and the checkbox row at 310.
     */
    public void paint(Graphics g) {
        super.paint(g);
        int wd = this.getWidth();
        GuiUtil.draw3DLine(5, 40, wd - 10, true, true, g);
        GuiUtil.draw3DLine(5, 100, wd - 10, true, true, g);
        GuiUtil.draw3DLine(5, 300, wd - 10, true, true, g);
    }

    /**
     * Returns true only when faxing is switched on and the fax number has non-blank text, so "  "
     * fails after trim. When faxing is off, isOK keeps its initial false.
     */
    public boolean checkTask() {
        boolean isOK = false;
        if (cbToFax.isSelected()) {
            if (tfFaxNumber.getText() != null && tfFaxNumber.getText().trim().length() != 0) {
                isOK = true;
            } else {
                isOK = false;
            }
        }
        return isOK;
    }

    /**
     * Only cbToFax, rbCoverYes and rbCoverNo are registered with this listener, in buildLayout, so
     * these are the only sources handled.
     */
    public void actionPerformed(ActionEvent event) {
        Object source = event.getSource();
        if (cbToFax == source) {
            setFaxEnabled(cbToFax.isSelected());
        } else if (rbCoverYes == source || rbCoverNo == source) {
            setCoverEnabled(rbCoverYes.isSelected());
        }
    }

    /**
     * A null table is silently ignored. Otherwise the to-fax key is always cleared first, so an
     * unchecked box leaves no to-fax entry.
     */
    public void updateHT(Hashtable ht) {
        if (ht == null) {
            ; // error
        } else {
            ht.remove(APIConst.TAG_TO_FAX);
            if (cbToFax.isSelected()) {
                ht.put(APIConst.TAG_TO_FAX, "true");
            } else {
                // With faxing off, only the to-fax key is removed; quality, cover and text keys
                // already in the table stay as they were.
                return;
            }  //set quality
            // buildLayout preselects Best in a ButtonGroup, so one of these branches normally runs
            // and the quality key gets a value.
            if (rbQualityBest.isSelected()) {
                ht.put(APIConst.TAG_TO_FAX_QUALITY, APIConst.TAG_TO_FAX_QUALITY_BEST);
            } else if (rbQualityNormal.isSelected()) {
                ht.put(APIConst.TAG_TO_FAX_QUALITY, APIConst.TAG_TO_FAX_QUALITY_NORMAL);
            } else if (rbQualityFast.isSelected()) {
                ht.put(APIConst.TAG_TO_FAX_QUALITY, APIConst.TAG_TO_FAX_QUALITY_FAST);
            }
            boolean isIncludeCover = rbCoverYes.isSelected();
            // Stored as the text "true" or "false", the form loadValues reads back for the cover
            // flag.
            ht.put(APIConst.TAG_TO_FAX_IS_INCLUDE_COVER, String.valueOf(isIncludeCover));

            String text = tfFaxNumber.getText();
            if (text != null) {
                ht.put(APIConst.TAG_TO_FAX_TO_FAX_NUMBER, text);
            }

            // Cover fields and the four checkbox flags are written only when a cover page is
            // included. Choosing No leaves any earlier cover keys in the table.
            if (isIncludeCover) {
                text = tfFrom.getText();
                if (text != null) {
                    ht.put(APIConst.TAG_TO_FAX_FROM, text);
                }
                text = tfTo.getText();
                if (text != null) {
                    ht.put(APIConst.TAG_TO_FAX_TO, text);
                }
                text = tfDate.getText();
                if (text != null) {
                    ht.put(APIConst.TAG_TO_FAX_DATE, text);
                }
                text = tfCompany.getText();
                if (text != null) {
                    ht.put(APIConst.TAG_TO_FAX_FROM_COMPANY_NAME, text);
                }
                text = tfPhone.getText();
                if (text != null) {
                    ht.put(APIConst.TAG_TO_FAX_FROM_PHONE, text);
                }
                text = tfSubject.getText();
                if (text != null) {
                    ht.put(APIConst.TAG_TO_FAX_SUBJECT, text);
                }
                text = taComments.getText();
                if (text != null) {
                    ht.put(APIConst.TAG_TO_FAX_COMMENTS, text);
                }
                // Each checkbox becomes "true" or "false", for example an unchecked Urgent box
                // stores "false".
                ht.put(APIConst.TAG_TO_FAX_URGENT, String.valueOf(cbUrgent.isSelected()));
                ht.put(APIConst.TAG_TO_FAX_FOR_REVIEW, String.valueOf(cbForReview.isSelected()));
                ht.put(APIConst.TAG_TO_FAX_PLEASE_COMMENT, String.valueOf(cbPleaseComment.isSelected()));
                ht.put(APIConst.TAG_TO_FAX_PLEASE_REPLY, String.valueOf(cbPleaseReply.isSelected()));
            }
        }
    }

    /**
     * Nothing happens when ht is null, which leaves the defaults from buildLayout in place. Cover
     * fields load only when both faxing and the cover page are on in the table.
     */
    private void loadValues() {
        if (ht != null) {
            // The stored string is turned into a flag, with false as the second argument, so a
            // table with no to-fax entry leaves faxing off.
            boolean isToFax = CSUtil.getBoolean((String) ht.get(APIConst.TAG_TO_FAX), false);
            cbToFax.setSelected(isToFax);
            setFaxEnabled(isToFax);
            if (isToFax) {
                // Here the second argument is true, matching the Yes default that buildLayout
                // selects.
                boolean isIncludeCover = CSUtil.getBoolean((String) ht.get(APIConst.TAG_TO_FAX_IS_INCLUDE_COVER), true);
                if (isIncludeCover) {
                    rbCoverYes.setSelected(true);
                } else {
                    rbCoverNo.setSelected(true);
                }
                // setFaxEnabled above used the cover selection from before this load, so the
                // enabled state is applied again once the stored choice is known.
                setCoverEnabled(isIncludeCover);
                // set FaxNumber
                String value = (String) ht.get(APIConst.TAG_TO_FAX_TO_FAX_NUMBER);
                // The fax number loads whenever faxing is on, matching updateHT, which writes it
                // regardless of the cover choice.
                tfFaxNumber.setText(value);
                if (isIncludeCover) {
                    // set from
                    value = (String) ht.get(APIConst.TAG_TO_FAX_FROM);
                    tfFrom.setText(value);
                    // set to
                    value = (String) ht.get(APIConst.TAG_TO_FAX_TO);
                    tfTo.setText(value);
                    // set date
                    value = (String) ht.get(APIConst.TAG_TO_FAX_DATE);
                    tfDate.setText(value);
                    // set company name
                    value = (String) ht.get(APIConst.TAG_TO_FAX_FROM_COMPANY_NAME);
                    tfCompany.setText(value);
                    // set phone
                    value = (String) ht.get(APIConst.TAG_TO_FAX_FROM_PHONE);
                    tfPhone.setText(value);
                    // set subject
                    value = (String) ht.get(APIConst.TAG_TO_FAX_SUBJECT);
                    tfSubject.setText(value);
                    // set comments
                    value = (String) ht.get(APIConst.TAG_TO_FAX_COMMENTS);
                    taComments.setText(value);

                    boolean checked;
                    // set urgent
                    checked = CSUtil.getBoolean((String) ht.get(APIConst.TAG_TO_FAX_URGENT), false);
                    cbUrgent.setSelected(checked);
                    // set forReview
                    checked = CSUtil.getBoolean((String) ht.get(APIConst.TAG_TO_FAX_FOR_REVIEW), false);
                    cbForReview.setSelected(checked);
                    // set pleaseComment
                    checked = CSUtil.getBoolean((String) ht.get(APIConst.TAG_TO_FAX_PLEASE_COMMENT), false);
                    cbPleaseComment.setSelected(checked);
                    // set pleaseReply
                    checked = CSUtil.getBoolean((String) ht.get(APIConst.TAG_TO_FAX_PLEASE_REPLY), false);
                    cbPleaseReply.setSelected(checked);
                }
            }  //end of if(isToFax)
        }  //end of if(ht != null)
    }

    /**
     * The cover-page fields are then re-evaluated through setCoverEnabled. It combines the current
     * Yes choice with the to-fax box, so they follow this switch too.
     */
    private void setFaxEnabled(boolean isEnabled) {
        labQuality.setEnabled(isEnabled);
        rbQualityBest.setEnabled(isEnabled);
        rbQualityNormal.setEnabled(isEnabled);
        rbQualityFast.setEnabled(isEnabled);
        labIncludeCover.setEnabled(isEnabled);
        rbCoverYes.setEnabled(isEnabled);
        rbCoverNo.setEnabled(isEnabled);
        labFaxNumber.setEnabled(isEnabled);
        tfFaxNumber.setEnabled(isEnabled);
        setCoverEnabled(rbCoverYes.isSelected());
    }

    /**
     * The argument alone does not decide. Cover fields come on only when it is true and the to-fax
     * box is also checked.
     */
    private void setCoverEnabled(boolean isEnabled) {
        // Example: cover Yes (true) with faxing unchecked gives true & false = false, so the cover
        // fields stay greyed out even though Yes is selected.
        boolean coverEnabled = isEnabled & cbToFax.isSelected();
        labFrom.setEnabled(coverEnabled);
        tfFrom.setEnabled(coverEnabled);
        labTo.setEnabled(coverEnabled);
        tfTo.setEnabled(coverEnabled);
        labDate.setEnabled(coverEnabled);
        tfDate.setEnabled(coverEnabled);
        labCompany.setEnabled(coverEnabled);
        tfCompany.setEnabled(coverEnabled);
        labPhone.setEnabled(coverEnabled);
        tfPhone.setEnabled(coverEnabled);
        labSubject.setEnabled(coverEnabled);
        tfSubject.setEditable(coverEnabled);
        labComments.setEnabled(coverEnabled);
        taComments.setEnabled(coverEnabled);
        cbUrgent.setEnabled(coverEnabled);
        cbForReview.setEnabled(coverEnabled);
        cbPleaseComment.setEnabled(coverEnabled);
        cbPleaseReply.setEnabled(coverEnabled);
    }

    /**
     * Layout runs first because it sets the Best and Yes defaults; loadValues then overrides them,
     * so swapping the calls would reset the loaded cover choice to Yes.
     */
    private void init() {
        buildLayout();
        loadValues();
    }

    /**
     * A null layout means every component relies on its setBounds call. A new control without
     * bounds has zero size and does not show.
     */
    private void buildLayout() {
        this.setLayout(null);
        cbToFax.setBounds(5, 10, 100, 20);
        labQuality.setBounds(10, 50, 70, 20);
        rbQualityBest.setBounds(80, 50, 70, 20);
        rbQualityNormal.setBounds(150, 50, 70, 20);
        rbQualityFast.setBounds(220, 50, 70, 20);
        ButtonGroup qualityGroup = new ButtonGroup();
        qualityGroup.add(rbQualityBest);
        qualityGroup.add(rbQualityNormal);
        qualityGroup.add(rbQualityFast);
        // Defaults for a task with no stored quality; loadValues does not restore a stored
        // quality.
        rbQualityBest.setSelected(true);

        labIncludeCover.setBounds(10, 70, 150, 20);
        rbCoverYes.setBounds(160, 70, 70, 20);
        rbCoverNo.setBounds(230, 70, 70, 20);
        ButtonGroup coverGroup = new ButtonGroup();
        coverGroup.add(rbCoverYes);
        coverGroup.add(rbCoverNo);
        // Default cover choice; loadValues replaces it only when faxing is on in the table.
        rbCoverYes.setSelected(true);

        labFaxNumber.setBounds(10, 110, 70, 20);
        tfFaxNumber.setBounds(80, 110, 150, 20);

        labFrom.setBounds(240, 110, 70, 20);
        tfFrom.setBounds(320, 110, 150, 20);
        labTo.setBounds(10, 135, 70, 20);
        tfTo.setBounds(80, 135, 150, 20);
        labDate.setBounds(240, 135, 70, 20);
        tfDate.setBounds(320, 135, 150, 20);
        labCompany.setBounds(10, 160, 70, 20);
        tfCompany.setBounds(80, 160, 150, 20);
        labPhone.setBounds(240, 160, 90, 20);
        tfPhone.setBounds(320, 160, 150, 20);
        labSubject.setBounds(10, 185, 60, 20);
        tfSubject.setBounds(80, 185, 250, 20);
        labComments.setBounds(10, 210, 70, 20);
        scrollComments.setBounds(80, 210, 250, 80);
        scrollComments.setViewportView(taComments);

        cbUrgent.setBounds(10, 310, 120, 20);
        cbForReview.setBounds(130, 310, 120, 20);
        cbPleaseComment.setBounds(250, 310, 120, 20);
        cbPleaseReply.setBounds(370, 310, 120, 20);

        // Only these three controls change which parts are enabled, so they are the only ones this
        // panel listens to.
        cbToFax.addActionListener(this);
        rbCoverYes.addActionListener(this);
        rbCoverNo.addActionListener(this);

        this.add(cbToFax);

        this.add(labQuality);
        this.add(rbQualityBest);
        this.add(rbQualityNormal);
        this.add(rbQualityFast);

        this.add(labIncludeCover);
        this.add(rbCoverYes);
        this.add(rbCoverNo);

        this.add(labFaxNumber);
        this.add(tfFaxNumber);

        this.add(labFrom);
        this.add(tfFrom);
        this.add(labTo);
        this.add(tfTo);
        this.add(labDate);
        this.add(tfDate);
        this.add(labCompany);
        this.add(tfCompany);
        this.add(labPhone);
        this.add(tfPhone);
        this.add(labSubject);
        this.add(tfSubject);
        this.add(labComments);
        this.add(scrollComments);

        this.add(cbUrgent);
        this.add(cbForReview);
        this.add(cbPleaseComment);
        this.add(cbPleaseReply);
    }
}
