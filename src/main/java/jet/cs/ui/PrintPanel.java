/*
 * Builds an absolutely positioned Swing panel where the user can send output to a printer and pick
 * a printing method from a combo box. Only for the JDK1.4 method can the user also set media tray,
 * orientation, chromaticity, quality, sides and collation. The constructor lays out the widgets,
 * loads the starting state from a Properties table, then calls setPrintCompsEditable. Each
 * option's check box is mirrored into a boolean flag, and setPrintCompsEditable derives every
 * enabled state from printCheck, the JDK1.4 flag and those flags. updateHT writes choices back
 * under PrintConst and APIConst keys, in the string forms that setPCompsDefAndEditStatus reads.
 */
package jet.cs.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import jet.JCliResource;
import jet.cs.CSUtil;
import jet.cs.util.APIConst;
import jet.cs.util.PrintConst;

/**
 * Listens to its own widgets: as ItemListener for printCheck, and as ActionListener for the JDK
 * combo and the six option check boxes.
 */
public class PrintPanel extends JPanel implements ItemListener, ActionListener {
	/**
	 * Printer name chooser placed to the right of printCheck; it is enabled only while printCheck
	 * is selected.
	 */
	PrinterPanel printerPanel = null;
	/**
	 * Master switch: when cleared, the JDK combo, the printer chooser and every option widget are
	 * disabled, and updateHT removes the to-printer key.
	 */
	JCheckBox printCheck = new JCheckBox(JCliResource.getMessage("CS_MSG_28"), false);
	/**
	 * initValue reads the to-printer flag and printer name from this table; the constructor also
	 * passes it to setPCompsDefAndEditStatus.
	 */
	private Properties props = null; //this is stored current component values.
	
	/**
	 * Layout origin in pixels; with a null layout every widget's bounds are given relative to x
	 * and y.
	 */
	int x = 30, y = 10;
	/**
	 * Widths for the print check box and printer chooser; the option check boxes use checkWidth
	 * minus 30 or 50.
	 */
	int checkWidth = 150, printerWidth = 265; 
	/**
	 * Row height shared by every widget; rows are placed 20 or 30 pixels apart.
	 */
	int ht = 20;
	
	//JDK version used for printing
	private JComboBox	jdkCombo = null;
	private JLabel      jdkLabel = new JLabel(JCliResource.getMessage("CLI_MSG_260")); //Print Using
	
	//MediaTray
	private JCheckBox	mediaTrayCheck = new JCheckBox(JCliResource.getMessage("CLI_MSG_261")); //Media Tray
	private JRadioButton trayBottom = new JRadioButton(JCliResource.getMessage("CLI_MSG_262")); //Bottom
	private JRadioButton trayEnvelope = new JRadioButton(JCliResource.getMessage("CLI_MSG_263")); //Envelope
	private JRadioButton trayLargeCapacity = new JRadioButton(JCliResource.getMessage("CLI_MSG_264")); //LargeCapacity
	private JRadioButton trayManual = new JRadioButton(JCliResource.getMessage("CLI_MSG_265")); //Manual
	private JRadioButton trayMain = new JRadioButton(JCliResource.getMessage("CLI_MSG_266")); //Main
	private JRadioButton traySide = new JRadioButton(JCliResource.getMessage("CLI_MSG_267")); //Side
	private JRadioButton trayTop = new JRadioButton(JCliResource.getMessage("CLI_MSG_268")); //Top
	private JRadioButton trayMiddle = new JRadioButton(JCliResource.getMessage("CLI_MSG_269")); //Middle
	/**
	 * Makes the eight tray radio buttons mutually exclusive; the group has no selection until code
	 * or the user selects one.
	 */
	private ButtonGroup	mediaTrayGroup = new ButtonGroup();
	
	//Orientation
	private JCheckBox	orientationCheck = new JCheckBox(JCliResource.getMessage("CLI_MSG_270")); //Orientation
	private JRadioButton orientLandscape = new JRadioButton(JCliResource.getMessage("CLI_MSG_271")); //Landscape
	private JRadioButton orientPortrait = new JRadioButton(JCliResource.getMessage("CLI_MSG_272")); //Portrait;
	private JRadioButton orientReverseLandscape = new JRadioButton(JCliResource.getMessage("CLI_MSG_273")); //ReverseLandscape
	private JRadioButton orientReversePortrait = new JRadioButton(JCliResource.getMessage("CLI_MSG_274")); //ReversePortrait
	private ButtonGroup orientationGroup = new ButtonGroup();
	
	//Chromaticity
	private JCheckBox	chromaCheck = new JCheckBox(JCliResource.getMessage("CLI_MSG_275")); //Chromaticity
	private JRadioButton chromaMonochrome = new JRadioButton(JCliResource.getMessage("CLI_MSG_276")); //Monochrome
	private JRadioButton chromaColor = new JRadioButton(JCliResource.getMessage("CLI_MSG_277")); //Color
	private ButtonGroup chromaGroup = new ButtonGroup();
	
	//Quality
	private JCheckBox qualityCheck = new JCheckBox(JCliResource.getMessage("CLI_MSG_278")); //Quality
	private JRadioButton qualityDraft = new JRadioButton(JCliResource.getMessage("CLI_MSG_279")); //draft
	private JRadioButton qualityNormal = new JRadioButton(JCliResource.getMessage("CLI_MSG_280")); //normal
	private JRadioButton qualityHigh = new JRadioButton(JCliResource.getMessage("CLI_MSG_281")); //high
	private ButtonGroup qualityGroup = new ButtonGroup();
	
	//Sides
	private JCheckBox sidesCheck = new JCheckBox(JCliResource.getMessage("CLI_MSG_282")); //Sides
	private JRadioButton sidesDuplex = new JRadioButton(JCliResource.getMessage("CLI_MSG_283")); // Duplex
	private JRadioButton sidesOneSided = new JRadioButton(JCliResource.getMessage("CLI_MSG_284")); //OneSided
	private JRadioButton sidesTumble = new JRadioButton(JCliResource.getMessage("CLI_MSG_285")); //Tumble
	private ButtonGroup sidesGroup = new ButtonGroup();

	//Collate
	private JCheckBox collateCheck = new JCheckBox(JCliResource.getMessage("CLI_MSG_288")); //Collate
	private JRadioButton collated = new JRadioButton(JCliResource.getMessage("CLI_MSG_289")); // Collated
	private JRadioButton uncollated = new JRadioButton(JCliResource.getMessage("CLI_MSG_290")); //UnCollated
	private ButtonGroup collateGroup = new ButtonGroup();

	//globarl variables for storing states of different components
	private boolean jdk14Selected = false; //This variable store the state of JDK1.4 selection
	private boolean mediaTrayEnabled = false; //This variable store the state of mediatrays's Enablility
	private boolean orientationEnabled = false; //This variable store the state of orientation's Enablility
	private boolean chromaEnabled = false; //This variable store the state of Chromatisity's Enablility
	private boolean qualityEnabled = false; //This variable store the state of quality's Enablility
	private boolean sidesEnabled = false; //This variable store the state of sides's Enablility
	private boolean collateEnabled = false; //This variable store the state of collate's Enablility

	/**
	 * Print method code read by setPCompsDefAndEditStatus; updateHT takes the method from the
	 * combo instead.
	 */
	protected int useJDK = 0;
	protected String printMediaTray = null;
	protected String printOrientation = null;
	protected String printChromaticity = null;
	protected String printQuality = null;
	protected String printSides = null;
	protected String printCollate = null;
	protected Vector printAttr = new Vector();
	private Hashtable attrTable = new Hashtable();
	private String jdkVersion = null;

	/**
	 * The call order matters: init creates jdkCombo before setPCompsDefAndEditStatus selects its
	 * entries, and setPrintCompsEditable runs last so enabled states reflect the loaded flags.
	 * thisHT can go where a Hashtable is expected because Properties extends Hashtable.
	 */
	public PrintPanel(Properties thisHT, Vector printerList, String jdkVersion) {
		// With no layout manager every child needs explicit bounds, which init and
		// layoutComponents set.
		setLayout(null);
		printerPanel = new PrinterPanel(printerList);
		this.props = thisHT;
		this.jdkVersion = jdkVersion;
		init();
		setPCompsDefAndEditStatus(this.props);
		setPrintCompsEditable();
	}

	/**
	 * Fires for printCheck, including when initValue selects it in code. It toggles the printer
	 * chooser and JDK combo, then recomputes the option widgets, whose enabled state also depends
	 * on printCheck.
	 */
	public void itemStateChanged(ItemEvent evt) {
		if (printCheck.isSelected()) {
			printerPanel.setEnabled(true);
			jdkCombo.setEnabled(true);
		}
		else {
			printerPanel.setEnabled(false);
			jdkCombo.setEnabled(false);

		}
		setPrintCompsEditable();
	}

	/**
	 * Creates jdkCombo and places each option group as a check box row followed by an indented row
	 * of radio buttons, from y+60 down to y+300. It must run before anything touches jdkCombo.
	 */
	private void layoutComponents() {
		Vector version = new Vector(3);

		version.insertElementAt("JDK1.1", 0);
		version.insertElementAt("JDK1.2", 1);

		// String comparison, not numeric: for example "1.6.0" compares greater than "1.4" and gets
		// the entry, while "1.3.1" does not. Without that entry index 2 cannot be chosen, so
		// jdk14Selected stays false and every option widget stays disabled.
		if ((jdkVersion != null) && (jdkVersion.compareTo("1.4") >= 0)) {
			version.insertElementAt("JDK1.4", 2);
		}

		// A JComboBox built from a non-empty Vector starts with its first entry, JDK1.1, selected.
		jdkCombo = new JComboBox(version);

		jdkLabel.setBounds(x, y + 30, checkWidth - 30, ht);
		jdkCombo.setBounds(x + checkWidth - 10, y + 30, 100, ht);
		add(jdkLabel);
		add(jdkCombo);
		// Disabled until printCheck is selected; itemStateChanged and initValue enable it.
		jdkCombo.setEnabled(false);
		jdkCombo.addActionListener(this);

		//TrayCheck box
		mediaTrayCheck.setBounds(x, y + 60, checkWidth - 50, ht);
		add(mediaTrayCheck);

		//MediaTrayS
		trayBottom.setBounds(x + 30, y + 80, 80, ht);
		trayEnvelope.setBounds(x + 120, y + 80, 80, ht);
		trayLargeCapacity.setBounds(x + 210, y + 80, 100, ht);
		trayManual.setBounds(x + 320, y + 80, 80, ht);
		trayMain.setBounds(x + 30, y + 100, 80, ht);
		traySide.setBounds(x + 120, y + 100, 80, ht);
		trayTop.setBounds(x + 210, y + 100, 80, ht);
		trayMiddle.setBounds(x + 320, y + 100, 80, ht);
		add(trayBottom);
		add(trayEnvelope);
		add(trayLargeCapacity);
		add(trayManual);
		add(trayMain);
		add(traySide);
		add(trayTop);
		add(trayMiddle);
		mediaTrayGroup.add(trayBottom);
		mediaTrayGroup.add(trayEnvelope);
		mediaTrayGroup.add(trayLargeCapacity);
		mediaTrayGroup.add(trayManual);
		mediaTrayGroup.add(trayMain);
		mediaTrayGroup.add(traySide);
		mediaTrayGroup.add(trayTop);
		mediaTrayGroup.add(trayMiddle);
		// Clicks on each option check box reach actionPerformed, which updates that option's flag.
		mediaTrayCheck.addActionListener(this);

		//orientationCheck box
		orientationCheck.setBounds(x, y + 120, checkWidth - 50, ht);
		orientLandscape.setBounds(x + 30, y + 140, 80, ht);

		orientPortrait.setBounds(x + 120, y + 140, 80, ht);
		orientReverseLandscape.setBounds(x + 210, y + 140, 130, ht);
		orientReversePortrait.setBounds(x + 340, y + 140, 120, ht);

		add(orientationCheck);
		add(orientLandscape);
		add(orientPortrait);
		add(orientReverseLandscape);
		add(orientReversePortrait);

		orientationGroup.add(orientLandscape);
		orientationGroup.add(orientPortrait);
		orientationGroup.add(orientReverseLandscape);
		orientationGroup.add(orientReversePortrait);

		orientationCheck.addActionListener(this);

		//Chromaticity
		chromaCheck.setBounds(x , y + 160, checkWidth - 30, ht);
		chromaMonochrome.setBounds(x + 30, y + 180, 90, ht);
		chromaColor.setBounds(x + 120, y + 180, 80, ht);
		add(chromaCheck);
		add(chromaMonochrome);
		add(chromaColor);
		chromaGroup.add(chromaMonochrome);
		chromaGroup.add(chromaColor);

		chromaCheck.addActionListener(this);

		//Quality
		qualityCheck.setBounds(x, y + 200, checkWidth - 50, ht);
		qualityDraft.setBounds(x + 30, y + 220, 80, ht);
		qualityNormal.setBounds(x + 120, y + 220, 80, ht);
		qualityHigh.setBounds(x + 210, y + 220, 80, ht);
		add(qualityCheck);
		add(qualityDraft);
		add(qualityNormal);
		add(qualityHigh);
		qualityGroup.add(qualityDraft);
		qualityGroup.add(qualityNormal);
		qualityGroup.add(qualityHigh);

		qualityCheck.addActionListener(this);

		//Sides
		sidesCheck.setBounds(x, y + 240, checkWidth - 50, ht);
		sidesOneSided.setBounds(x + 30, y + 260, 80, ht);
		sidesDuplex.setBounds(x + 120, y + 260, 80, ht);
		sidesTumble.setBounds(x + 210, y + 260, 80, ht);
		add(sidesCheck);
		add(sidesDuplex);
		add(sidesOneSided);
		add(sidesTumble);
		sidesGroup.add(sidesDuplex);
		sidesGroup.add(sidesOneSided);
		sidesGroup.add(sidesTumble);

		sidesCheck.addActionListener(this);
		
		//Collate
		collateCheck.setBounds(x, y + 280, checkWidth - 50, ht);
		collated.setBounds(x + 30, y + 300, 80, ht);
		uncollated.setBounds(x + 120, y + 300, 100, ht);
		add(collateCheck);
		add(collated);
		add(uncollated);
		collateGroup.add(collated);
		collateGroup.add(uncollated);

		collateCheck.addActionListener(this);
	}

	/**
	 * Reports whether printing is requested, read from the check box itself.
	 */
	public boolean checkTask() {
		return printCheck.isSelected();
	}

	/**
	 * Copies the state of whichever widget fired into its flag, then recomputes enabled states.
	 * Index 2 exists only when the JDK1.4 entry was added, so choosing JDK1.1 or JDK1.2 clears
	 * jdk14Selected.
	 */
	public void actionPerformed(ActionEvent ae) {
		Object source = ae.getSource();

		if (source == jdkCombo) {
			if (jdkCombo.getSelectedIndex() == 2) {
				jdk14Selected = true;
			}
			else {
				jdk14Selected = false;
			}

		}
		else if (source == mediaTrayCheck) {
			if (mediaTrayCheck.isSelected()) {
				mediaTrayEnabled = true;
			}
			else {
				mediaTrayEnabled = false;
			}
		}
		else if (source == orientationCheck) {
			if (orientationCheck.isSelected()) {
				orientationEnabled = true;
			}
			else {
				orientationEnabled = false;
			}
		}
		else if (source == chromaCheck) {
			if (chromaCheck.isSelected()) {
				chromaEnabled = true;
			}
			else {
				chromaEnabled = false;
			}
		}
		else if (source == qualityCheck) {
			if (qualityCheck.isSelected()) {
				qualityEnabled = true;
			}
			else {
				qualityEnabled = false;
			}
		}
		else if (source == sidesCheck) {
			if (sidesCheck.isSelected()) {
				sidesEnabled = true;
			}
			else {
				sidesEnabled = false;
			}
		}
		
		else if (source == collateCheck) {
			if (collateCheck.isSelected()) {
				collateEnabled = true;
			}
			else {
				collateEnabled = false;
			}
		}
		setPrintCompsEditable();
	}

	/**
	 * Writes the panel state into ht. The method key is written whether or not printing is on. The
	 * JDK1.4 keys are written only while jdk14Selected is set, and otherwise earlier values in ht
	 * stay as they were.
	 */
	public void updateHT(Properties ht) throws Exception {
		
		if(printCheck.isSelected()) {
			ht.put(APIConst.TAG_TO_PRINTER, String.valueOf(true));
			// Blank or whitespace-only names remove the printer key rather than store an empty
			// value; picking the chooser's empty first entry leads here.
			String printer = printerPanel.getPrinter();
			if(printer!= null && printer.trim().length() > 0)
				ht.put(CSUtil.TAG_PRINTER, printer);
			else
				ht.remove(CSUtil.TAG_PRINTER);
		}
		else{
			// Only the to-printer key is removed; a printer key already in ht is left in place.
			ht.remove(APIConst.TAG_TO_PRINTER);
		}

		// Index 2 writes nothing here; the jdk14Selected branch below writes the JDK1.4 method
		// instead.
		if (jdkCombo.getSelectedIndex() == 0) {
			ht.put(PrintConst.TAG_PRINT_USEJDK, String.valueOf(PrintConst.PRINT_JDK1_1_METHOD));
		}
		else if (jdkCombo.getSelectedIndex() == 1) {
			ht.put(PrintConst.TAG_PRINT_USEJDK, String.valueOf(PrintConst.PRINT_JDK1_2_METHOD));
		}

		// Each option writes its value key only when its flag is true and one of its radios is
		// selected, but always writes its IS_ key as "true" or "false". A value key left from an
		// earlier save is not removed; setPCompsDefAndEditStatus ignores it while the flag is
		// false.
		if (jdk14Selected) {
			ht.put(PrintConst.TAG_PRINT_USEJDK, String.valueOf(PrintConst.PRINT_JDK1_4_METHOD));

			//Assiging media type
			if (mediaTrayEnabled) {
				if (trayBottom.isSelected()) {
					ht.put(PrintConst.TAG_PRINT_MEDIATRAY, "tray_bottom");
				}
				else if (trayEnvelope.isSelected()) {
					ht.put(PrintConst.TAG_PRINT_MEDIATRAY, "tray_envelope");

				}
				else if (trayLargeCapacity.isSelected()) {
					// The literal ends with a space, and setPCompsDefAndEditStatus compares
					// against the same literal, so the two must change together.
					ht.put(PrintConst.TAG_PRINT_MEDIATRAY,
						   "tray_large_capacity ");
				}
				else if (trayManual.isSelected()) {
					ht.put(PrintConst.TAG_PRINT_MEDIATRAY, "tray_manual");
				}
				else if (trayMain.isSelected()) {
					ht.put(PrintConst.TAG_PRINT_MEDIATRAY, "tray_main");
				}
				else if (traySide.isSelected()) {
					ht.put(PrintConst.TAG_PRINT_MEDIATRAY, "tray_side");
				}
				else if (trayTop.isSelected()) {
					ht.put(PrintConst.TAG_PRINT_MEDIATRAY, "tray_top");
				}
				else if (trayMiddle.isSelected()) {
					ht.put(PrintConst.TAG_PRINT_MEDIATRAY, "tray_middle");
				}

			}
			
			// If the flag is true but no tray radio is selected, this still writes "true" with no
			// tray key beside it.
			ht.put(PrintConst.TAG_IS_PRINT_MEDIATRAY,
				   String.valueOf(mediaTrayEnabled));

			//Assiging  orientation
			if (orientationEnabled) {
				if (orientLandscape.isSelected()) {
					ht.put(PrintConst.TAG_PRINT_ORIENTATION,
						   "orientation_landscape");
				}
				else if (orientPortrait.isSelected()) {

					ht.put(PrintConst.TAG_PRINT_ORIENTATION,
						   "orientation_portrait");
				}
				else if (orientReverseLandscape.isSelected()) {
					ht.put(PrintConst.TAG_PRINT_ORIENTATION,
						   "orientation_reverse_landscape");

				}
				else if (orientReversePortrait.isSelected()) {

					ht.put(PrintConst.TAG_PRINT_ORIENTATION,
						   "orientation_reverse_portrait");

				}
			}
			ht.put(PrintConst.TAG_IS_PRINT_ORIENTATION,
				   String.valueOf(orientationEnabled));

			if (chromaEnabled) {

				if (chromaMonochrome.isSelected()) {
					ht.put(PrintConst.TAG_PRINT_CHROMATICITY,
						   "chromaticity_monochrome");

				}
				else if (chromaColor.isSelected()) {

					ht.put(PrintConst.TAG_PRINT_CHROMATICITY,
						   "chromaticity_color");
				}
			}
			ht.put(PrintConst.TAG_IS_PRINT_CHROMATICITY,
				   String.valueOf(chromaEnabled));

			if (qualityEnabled) {
				if (qualityDraft.isSelected()) {
					ht.put(PrintConst.TAG_PRINT_QUALITY, "quality_draft");

				}
				else if (qualityNormal.isSelected()) {
					ht.put(PrintConst.TAG_PRINT_QUALITY, "quality_normal");
				}

				else if (qualityHigh.isSelected()) {
					ht.put(PrintConst.TAG_PRINT_QUALITY, "quality_high");
				}
			}
			ht.put(PrintConst.TAG_IS_PRINT_QUALITY, String.valueOf(qualityEnabled));

			if (sidesEnabled) {
				if (sidesDuplex.isSelected()) {
					ht.put(PrintConst.TAG_PRINT_SIDES, "sides_duplex");

				}
				else if (sidesOneSided.isSelected()) {
					ht.put(PrintConst.TAG_PRINT_SIDES, "sides_one_sided");

				}
				else if (sidesTumble.isSelected()) {
					ht.put(PrintConst.TAG_PRINT_SIDES, "sides_tumble");

				}

			}
			ht.put(PrintConst.TAG_IS_PRINT_SIDES, String.valueOf(sidesEnabled));
			
			//Collate
			if (collateEnabled) {

				if (collated.isSelected()) {
					ht.put(PrintConst.TAG_PRINT_SHEETCOLLATE,
						   "sheetcollate_collated");

				}
				else if (uncollated.isSelected()) {

					ht.put(PrintConst.TAG_PRINT_SHEETCOLLATE,
						   "sheetcollate_uncollated");
				}
			}
			ht.put(PrintConst.TAG_IS_PRINT_SHEETCOLLATE, String.valueOf(collateEnabled));
		}
	}

	/**
	 * This method sets the component states (Enable/Disable) and initial values to each component in the panel
	 * This should be called one time only at the time of constructing the panel panel.
	 * @param ht
	 */
	public void setPCompsDefAndEditStatus(Hashtable ht) {
		//Retrives the JDK value; attributes are reloaded only when JDK1.4 is set

		useJDK = CSUtil.parseInt((String) ht.get(PrintConst.TAG_PRINT_USEJDK), PrintConst.PRINT_JDK1_2_METHOD);

		// The JDK1.2 method is passed to parseInt as the fallback. These branches only set the
		// combo. If useJDK matches neither and the JDK1.4 branch below is skipped, the combo keeps
		// its current entry, which for a new combo is JDK1.1.
		if (useJDK == PrintConst.PRINT_JDK1_1_METHOD) {
			jdkCombo.setSelectedIndex(0);
		}
		else if (useJDK == PrintConst.PRINT_JDK1_2_METHOD) {
			jdkCombo.setSelectedIndex(1);
		}

		// JDK1.4 state is loaded only when the combo holds the third entry.
		if (useJDK == PrintConst.PRINT_JDK1_4_METHOD && jdkCombo.getItemCount() > 2) {
			// jdk14Selected is set here directly, so the flag matches the selection whether or not
			// the combo's action event reached actionPerformed.
			jdkCombo.setSelectedIndex(2);
			jdk14Selected = true;

			// Retrivesing the media tyes
			boolean tray = false;
			String trayVal = null;
			tray = CSUtil.getBoolean(
					(String) ht.get(PrintConst.TAG_IS_PRINT_MEDIATRAY),
					false);
			trayVal = (String) ht.get(PrintConst.TAG_PRINT_MEDIATRAY);

			mediaTrayEnabled = tray;
			mediaTrayCheck.setSelected(tray);
			// A radio is chosen even when the option is off, so one is ready once the box is
			// ticked. For example, flag "true" with value "tray_side" selects traySide, and flag
			// "false" selects trayManual. An unrecognised value with the flag on leaves the group
			// empty.
			if (tray && trayVal != null) {
				if (trayVal.equalsIgnoreCase("tray_bottom")) {
					trayBottom.setSelected(true);
				}
				else if (trayVal.equalsIgnoreCase("tray_envelope")) {
					trayEnvelope.setSelected(true);
				}

				else if (trayVal.equalsIgnoreCase("tray_large_capacity ")) {
					trayLargeCapacity.setSelected(true);
				}
				else if (trayVal.equalsIgnoreCase("tray_manual")) {
					trayManual.setSelected(true);
				}
				else if (trayVal.equalsIgnoreCase("tray_main")) {
					trayMain.setSelected(true);
				}
				else if (trayVal.equalsIgnoreCase("tray_side")) {
					traySide.setSelected(true);
				}
				else if (trayVal.equalsIgnoreCase("tray_top")) {
					trayTop.setSelected(true);
				}
				else if (trayVal.equalsIgnoreCase("tray_middle")) {
					trayMiddle.setSelected(true);
				}

			}
			else {
				trayManual.setSelected(true);
			}

			// Retrives the Orientation
			boolean orient = false;
			String orientVal = null;

			orient = CSUtil.getBoolean(
					(String) ht.get(PrintConst.TAG_IS_PRINT_ORIENTATION),
					false);
			orientVal = (String) ht.get(PrintConst.TAG_PRINT_ORIENTATION);
			orientationEnabled = orient;

			orientationCheck.setSelected(orient);
			// Matched case-insensitively; with the flag off or no value stored, portrait is
			// preselected.
			if (orient && orientVal != null) {
				if (orientVal.equalsIgnoreCase("orientation_landscape")) {
					orientLandscape.setSelected(true);
				}
				else if (orientVal.equalsIgnoreCase("orientation_portrait")) {

					orientPortrait.setSelected(true);
				}
				else if (orientVal.equalsIgnoreCase(
						"orientation_reverse_landscape")) {
					orientReverseLandscape.setSelected(true);

				}
				else if (orientVal.equalsIgnoreCase(
						"orientation_reverse_portrait")) {

					orientReversePortrait.setSelected(true);

				}

			}
			else {
				orientPortrait.setSelected(true);
			}
			// Retrives the quality
			boolean quality = false;
			String qualityVal = null;

			quality = CSUtil.getBoolean((String) ht.get(
					PrintConst.TAG_IS_PRINT_QUALITY), false);
			qualityVal = (String) ht.get(PrintConst.TAG_PRINT_QUALITY);
			qualityEnabled = quality;
			qualityCheck.setSelected(quality);

			// With the flag off or no value stored, normal quality is preselected.
			if (quality && qualityVal != null) {
				if (qualityVal.equalsIgnoreCase("quality_draft")) {
					qualityDraft.setSelected(true);
				}
				else if (qualityVal.equalsIgnoreCase("quality_normal")) {
					qualityNormal.setSelected(true);
				}

				else if (qualityVal.equalsIgnoreCase("quality_high")) {
					qualityHigh.setSelected(true);
				}
			}
			else {
				qualityNormal.setSelected(true);
			}
			//Retrives Chromaticity
			boolean chromaticity = false;
			String chromaVal = null;

			chromaticity = CSUtil.getBoolean(
					(String) ht.get(PrintConst.TAG_IS_PRINT_CHROMATICITY),
					false);

			chromaVal = (String) ht.get(PrintConst.TAG_PRINT_CHROMATICITY);
			chromaEnabled = chromaticity;
			chromaCheck.setSelected(chromaticity);

			// With the flag off or no value stored, monochrome is preselected.
			if (chromaticity && chromaVal != null) {
				if (chromaVal.equalsIgnoreCase("chromaticity_monochrome")) {
					chromaMonochrome.setSelected(true);

				}
				else if (chromaVal.equalsIgnoreCase("chromaticity_color")) {
					chromaColor.setSelected(true);
				}
			}

			else {
				chromaMonochrome.setSelected(true);
			}

			// Retrives the Sides
			boolean sides = false;
			String sidesVal = null;

			sides = CSUtil.getBoolean((String) ht.get(
					PrintConst.TAG_IS_PRINT_SIDES), false);
			sidesVal = (String) ht.get(PrintConst.TAG_PRINT_SIDES);
			sidesEnabled = sides;
			sidesCheck.setSelected(sides);

			// With the flag off or no value stored, one-sided is preselected.
			if (sides && sidesVal != null) {
				if (sidesVal.equalsIgnoreCase("sides_duplex")) {
					sidesDuplex.setSelected(true);

				}
				else if (sidesVal.equalsIgnoreCase("sides_one_sided")) {
					sidesOneSided.setSelected(true);
				}
				else if (sidesVal.equalsIgnoreCase("sides_tumble")) {
					sidesTumble.setSelected(true);

				}
			}

			else {
				sidesOneSided.setSelected(true);
			}

			//Retrives Collate
			boolean collate = false;
			String collateVal = null;

			collate = CSUtil.getBoolean(
					(String) ht.get(PrintConst.TAG_IS_PRINT_SHEETCOLLATE),false);

			collateVal = (String) ht.get(PrintConst.TAG_PRINT_SHEETCOLLATE);
			collateEnabled = collate;
			collateCheck.setSelected(collate);

			// With the flag off or no value stored, collated is preselected.
			if (collate && collateVal != null ) {
				if (collateVal.equalsIgnoreCase("sheetcollate_collated")) {
					collated.setSelected(true);

				}
				else if (collateVal.equalsIgnoreCase("sheetcollate_uncollated")) {
					uncollated.setSelected(true);
				}
			}

			else {
				collated.setSelected(true);
			}
			

		}
		else {
			// Any USEJDK other than 2, including values outside 0 to 2, or 2 without a JDK1.4
			// entry, clears the JDK1.4 state and applies the same defaults as the branch above.
			jdk14Selected = false;
			trayManual.setSelected(true);
			orientPortrait.setSelected(true);
			qualityNormal.setSelected(true);
			chromaMonochrome.setSelected(true);
			sidesOneSided.setSelected(true);
			collated.setSelected(true);
			
		}

	}

	/**
	 * Places printCheck and the printer chooser on the first row, builds the rest, then applies
	 * the stored to-printer setting. layoutComponents must run before initValue, because selecting
	 * printCheck there fires itemStateChanged, which uses jdkCombo.
	 */
	public void init() {
		//  Print checbox creation
		printCheck.setBounds(x, y, checkWidth, ht);
		printerPanel.setBounds(x+checkWidth, y, printerWidth, ht);
		printerPanel.setEnabled(false);
		// Registered before initValue, so a stored to-printer flag also triggers itemStateChanged.
		printCheck.addItemListener(this);
		add(printCheck);
		add(printerPanel);
		layoutComponents();
		initValue();

	}
	
	/**
	 * Selects printCheck and restores the printer name only when the to-printer tag reads as true.
	 * Otherwise the printer chooser and JDK combo stay disabled as init left them.
	 */
	private void initValue(){
		if(CSUtil.getBoolean((String)this.props.get(APIConst.TAG_TO_PRINTER), false)){	
			printCheck.setSelected(true);
			printerPanel.setEnabled(true);
			// The chooser is editable, so a stored name is selected even when it is not in the
			// printer list.
			printerPanel.setPrinter((String)this.props.get(CSUtil.TAG_PRINTER));
			jdkCombo.setEnabled(true);
		}
	}
	/**
	 * This method is called after JDK1.4 combobox action performed or component state changed to 
	 * set edit status of components in the panel
	 */
	public void setPrintCompsEditable(){
		
		// Non-short-circuit & on booleans gives the same result as &&. The six option check boxes
		// need printCheck and JDK1.4, and each radio row also needs its own flag. For example,
		// with printing on, JDK1.4 chosen and orientation off, orientationCheck is enabled but its
		// four radios are disabled.
		boolean isCompEnabled = printCheck.isSelected() & jdk14Selected;
		mediaTrayCheck.setEnabled(isCompEnabled);
		isCompEnabled &= mediaTrayEnabled;
		//disable componenets when mediatray check box disabled
		trayBottom.setEnabled(isCompEnabled);
		trayEnvelope.setEnabled(isCompEnabled);
		trayLargeCapacity.setEnabled(isCompEnabled);
		trayManual.setEnabled(isCompEnabled);
		trayMain.setEnabled(isCompEnabled);
		traySide.setEnabled(isCompEnabled);
		trayTop.setEnabled(isCompEnabled);
		trayMiddle.setEnabled(isCompEnabled);
		
		// Recomputed from scratch because isCompEnabled was narrowed by mediaTrayEnabled above.
		isCompEnabled = printCheck.isSelected() & jdk14Selected & orientationEnabled;
		orientationCheck.setEnabled(printCheck.isSelected() & jdk14Selected);
		
		orientLandscape.setEnabled(isCompEnabled);
		orientPortrait.setEnabled(isCompEnabled);
		orientReverseLandscape.setEnabled(isCompEnabled);
		orientReversePortrait.setEnabled(isCompEnabled);
		
		isCompEnabled = printCheck.isSelected() & jdk14Selected & chromaEnabled;
		chromaCheck.setEnabled(printCheck.isSelected() & jdk14Selected);
		//disable componenets when Chromaticity check box disabled
		chromaMonochrome.setEnabled(isCompEnabled);
		chromaColor.setEnabled(isCompEnabled);

		isCompEnabled = printCheck.isSelected() & jdk14Selected & qualityEnabled;
		qualityCheck.setEnabled(printCheck.isSelected() & jdk14Selected);
		//disable componenets when quality check box disabled
		qualityDraft.setEnabled(isCompEnabled);
		qualityNormal.setEnabled(isCompEnabled);
		qualityHigh.setEnabled(isCompEnabled);		
		
		isCompEnabled = printCheck.isSelected() & jdk14Selected & sidesEnabled;
		sidesCheck.setEnabled(printCheck.isSelected() & jdk14Selected);
		//disable componenets when sides check box disabled
		sidesDuplex.setEnabled(isCompEnabled);
		sidesOneSided.setEnabled(isCompEnabled);
		sidesTumble.setEnabled(isCompEnabled);
		
		isCompEnabled = printCheck.isSelected() & jdk14Selected & collateEnabled;
		collateCheck.setEnabled(printCheck.isSelected() & jdk14Selected);
		//disable componenets when collate check box disabled
		collated.setEnabled(isCompEnabled);
		uncollated.setEnabled(isCompEnabled);
		
	}

}
