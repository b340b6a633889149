/*
 * Modal dialog that lets the user pair each of seven result formats with a local application
 * command line and start folder, or pick one server-side viewer command instead. On construction
 * it builds a fixed layout, loads saved values from UiKit.options into the per-format arrays and
 * the server field, fills the format list and shows itself; since the dialog is modal, the
 * constructor returns only after it is disposed. Selecting a format copies the text fields back
 * into the arrays for the previously selected format and then loads the new one, so the arrays,
 * not the fields, hold the state of unselected formats. OK validates every format, normalizes the
 * server command, writes everything to UiKit.options and sets the flag that doRun() reports;
 * Cancel closes with the flag false.
 */
package jet.client.ui;

import guitools.toolkit.JDebug;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;

import jet.Env;
import jet.cs.ui.JRButton;

public class Relation extends JDialog {


	/**
	 * The position of each name here is the format's list row and the first index into commands
	 * and initialFolders, so this array, formatIconPaths and the FORMAT_ constants must keep the
	 * same order.
	 */
	private static final String formatNames[] = {
		"HTML",
		"PDF",
		"Text",
		"Excel",
		"PostScript",
		"RTF",
		"XML"
	};
	/**
	 * Built once when the class loads, so icons are looked up under the value Env.homePath had at
	 * that moment.
	 */
	private static final String imageDir = Env.homePath.trim() + "images" + File.separatorChar;
	private static final String triangleIconPath = imageDir + "TriAngle.gif";
	private static final String formatIconPaths[] = {
		imageDir + "html.gif",
		imageDir + "pdf.gif",
		imageDir + "txt.gif",
		imageDir + "excel.gif",
		imageDir + "ps.gif",
		imageDir + "rtf.gif",
		imageDir + "xml.gif"
	};


	private static final String filePathVar = "${FilePath}";
	private static final String fileNameVar = "${FileName}";
	private static final String fileExt = "${FileExtension}";


	/**
	 * Values 0 to 6 match the positions in formatNames and formatIconPaths and size the per-format
	 * arrays below.
	 */
	private static final int FORMAT_HTML = 0;
	private static final int FORMAT_PDF = 1;
	private static final int FORMAT_TEXT = 2;
	private static final int FORMAT_EXCEL = 3;
	private static final int FORMAT_PS = 4;
	private static final int FORMAT_RTF = 5;
	private static final int FORMAT_XML = 6;


	/**
	 * Row of the format whose values are shown in the text fields; stays -1 until a format is
	 * picked, and updateEnabled disables every per-format control while it is negative.
	 */
	private int index = -1;
	private JPanel panel1 = new JPanel();
	private JPanel panel2 = new JPanel();
	private CustomJList list = new CustomJList();
	private JScrollPane listScrollPane;
	private JLabel webAppLabel = new JLabel();
	private JLabel webExampleLabel = new JLabel("Example: C:\\Program Files\\Internet Explorer\\IEXPLORE.EXE");
	private JTextField serverField = new JTextField();
	private JRadioButton localRadio = new JRadioButton("View the results on local computer");
	private JRadioButton serverRadio = new JRadioButton("View the results on Server");
	private JRButton browseButton = new JRButton();
	private JRButton okButton = new JRButton();
	private JRButton cancelButton = new JRButton();
	private JLabel applicationLabel = new JLabel("Application:");
	private JLabel argumentsLabel = new JLabel("Arguments:");
	private JLabel initialFolderLabel = new JLabel("Initial Folder:");
	private JLabel hintLabel = new JLabel("Select a format within the left panel to activate buttons on the right.");
	private JLabel appExampleLabel = new JLabel("Example of Application: C:\\Program Files\\Explorer\\IEXPLORE.EXE");
	private JLabel folderExampleLabel = new JLabel("Example of Initial Folder: C:\\Workplace");
	private JTextField applicationField  = new JTextField();
	private JTextField argumentsField = new JTextField();
	private JTextField initialFolderField = new JTextField();
	/**
	 * One row per format: slot 0 holds the application path, slot 1 its arguments, both trimmed
	 * and unquoted; formatCommand joins them for saving and setCommand splits them on loading.
	 */
	private String commands[][] = new String[7][2];
	private String initialFolders[] = new String[7];
	private JRButton applicationBrowseButton = new JRButton();
	private JRButton argumentsButton = new JRButton();
	private JRButton initialFolderButton = new JRButton();

	/**
	 * Kept as the string "true" or "false" because doSave puts it into the options as it is;
	 * loadOptions and the two radio handlers set it.
	 */
	private String openInLocalValue = null;

	/**
	 * Becomes true only when OK passes validation and saving, and is read through doRun() after
	 * the modal dialog has closed.
	 */
	private boolean doRun = false;

	/**
	 * Joins application and arguments into one command line, quoting the application when it
	 * contains a space; application "C:\My Apps\view.exe" with arguments "${FilePath}" gives
	 * "\"C:\My Apps\view.exe\" ${FilePath}".
	 */
	private String formatCommand(int command_format_type) {
		StringBuffer sb = new StringBuffer();
		if (commands[command_format_type][0].indexOf(" ") > 0)
			sb.append("\"").append(commands[command_format_type][0])
			  .append("\" ").append(commands[command_format_type][1]);
		else
			sb.append(commands[command_format_type][0])
			  .append(" ").append(commands[command_format_type][1]);

		// The trim drops the joining space when the arguments are empty, and two empty parts give
		// "", which setCommand reads back as an empty entry.
		return sb.toString().trim();
	}


	private void initFormatList() {
		NameAndPictureListModel napm = new NameAndPictureListModel(
											formatNames,
											formatIconPaths);
		NameAndPictureListCellRenderer napcr = new NameAndPictureListCellRenderer();
		// Single selection keeps exactly one format, tracked by index, in the text fields at a
		// time.
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		list.setModel(napm);
		list.setCellRenderer(napcr);
	}


	private void doExit() {
		dispose();
	}


	/**
	 * The two panels share the same bounds, so exactly one of them is made visible.
	 */
	void rbtninLocal_actionPerformed(ActionEvent e) {
		openInLocalValue = "true";
		panel1.setVisible(true);
		panel2.setVisible(false);
	}


	/**
	 * Reachable only with a selected format, because updateEnabled disables this button while
	 * index is -1; a cancelled chooser returns the current field text, leaving the entry
	 * unchanged.
	 */
	void btnOnClient_actionPerformed(ActionEvent e) {
		commands[index][0] = chooseLocalFile();
		applicationField.setText(commands[index][0]);
	}


	/**
	 * Runs on every selection event; the fields are first saved into the arrays for the old index,
	 * and only then is index moved and the new format loaded, since reversing these steps would
	 * write one format's text into another.
	 */
	void valueChanged(ListSelectionEvent e) {
		updateEnabled();
		if (index > -1) {
			commands[index][0] = applicationField.getText().trim();
			commands[index][1] = argumentsField.getText().trim();
			initialFolders[index] = initialFolderField.getText().trim();
		}

		// Events that leave the same row selected skip the reload, so the text just saved stays in
		// the fields.
		if (list.getSelectedIndex() != index) {
			index = list.getSelectedIndex();
			updateEnabled();
			if (index >= 0) {
				applicationField.setText(commands[index][0]);
				argumentsField.setText(commands[index][1]);
				initialFolderField.setText(initialFolders[index]);
			}
		}
	}


	void btnOnServer_actionPerformed(ActionEvent e) {
		// Keeps the current text if the chooser is cancelled; the ${ResultURL} part is appended
		// later by applyResultUrl when OK is pressed.
		serverField.setText(chooseServerFile());
	}


	public Relation(Frame owner, String title, int number, boolean modal) {
		super(owner, title, modal);

		// initialize ends by showing the modal dialog, so this does not return until the dialog is
		// disposed, and pack then runs after it has closed. Exceptions during setup go to
		// JDebug.WARNING instead of reaching the caller.
		try {
			initialize();
			pack();
		} catch (Exception exception) {
			JDebug.WARNING(exception);
		}
	}


	/**
	 * Cancel leaves UiKit.options untouched and clears the flag before closing.
	 */
	void btnExit_actionPerformed(ActionEvent e) {
		doRun = false;
		doExit();
	}


	/**
	 * Returns the canonical path of the chosen file, the plain path if resolving it throws, and
	 * the current application text when the chooser is cancelled or yields no file.
	 */
	private String chooseLocalFile() {
		String current_file = applicationField.getText().trim();
		JFileChooser jfc = new JFileChooser();
		jfc.setFileSelectionMode(JFileChooser.FILES_ONLY);

		if (jfc.showOpenDialog(this) == jfc.CANCEL_OPTION)
			return current_file;
		else {
			String filename = null;
			if (jfc.getSelectedFile() != null &&
					jfc.getSelectedFile().getPath() != null) {
				try {
					filename = jfc.getSelectedFile().getCanonicalPath();
				} catch (IOException e) {
					filename = jfc.getSelectedFile().getPath();
				}
			}
			if (filename != null)
				return filename.trim();
			else
				return current_file;
		}
	}


	/**
	 * Puts a ${...} placeholder into the arguments at the caret, or in place of the selected text,
	 * with one space on each side.
	 */
	public void itemFilePath_actionPerformed(ActionEvent e, String variable) {
		String	str = argumentsField.getText().trim();
		int 	len = str.length();
		int 	startIndex = argumentsField.getSelectionStart();
		int 	endIndex = argumentsField.getSelectionEnd();

		// Orders the selection bounds and clamps them to the trimmed text, so the substring calls
		// below stay in range.
		if (startIndex > endIndex) {
			int tmp = startIndex;
			startIndex = endIndex;
			endIndex = tmp;
		}
		if (endIndex == -1)
			endIndex = startIndex = len;

		if (startIndex > len)
			endIndex = startIndex = len;
		else if (endIndex > len)
			endIndex = len;

		// With text "-a -b" and the caret at 2 the result is "-a ${FilePath} -b"; with the caret
		// at the end it is "-a -b ${FilePath}". Empty text yields " ${FilePath}", whose leading
		// space is trimmed when the fields are next read.
		if (endIndex == len)
			str = new StringBuffer().append(str.substring(0, startIndex).trim()).
					append(" ").append(variable).
					toString();
		else
			str = new StringBuffer().append(str.substring(0, startIndex).trim()).
					append(" ").append(variable).append(" ").
					append(str.substring(endIndex).trim()).
					toString();

		argumentsField.setText(str);
	}


	private void buildLayout() {
		// Without a layout manager every component needs the fixed bounds set here; addItems
		// attaches them afterwards.
		this.getContentPane().setLayout(null);
		this.setSize(500, 309);
		localRadio.setBounds(new Rectangle(15, 5, 200, 20));
		serverRadio.setBounds(new Rectangle(220, 5, 220, 20));
		localRadio.addActionListener(new Relation_rbtninLocal_actionAdapter(this));
		serverRadio.addActionListener(new Relation_rbtninRemote_actionAdapter(this));
		// Both panels occupy the same rectangle and share one border object; the radio buttons
		// choose which one is visible.
		panel1.setBounds(10, 30, 480, 210);
		panel2.setBounds(10, 30, 480, 210);
		TitledBorder title= new TitledBorder("Setting");
		panel1.setBorder(title);
		panel1.setLayout(null);
		panel2.setBorder(title);
		panel2.setLayout(null);

		listScrollPane = new JScrollPane(list);
		listScrollPane.setBounds(new Rectangle(10, 20, 100, 145));
		applicationLabel.setBounds(new Rectangle(130, 20, 80, 25));
		argumentsLabel.setBounds(new Rectangle(130, 60, 80, 25));
		applicationBrowseButton.setText("...");
		applicationBrowseButton.setFont(new Font("MS Sans Serif", Font.BOLD, 13));
		applicationBrowseButton.setBounds(new Rectangle(440, 20, 25, 25));
		applicationBrowseButton.addActionListener(new Relation_btnOnClient_actionAdapter(this));
		argumentsButton.setIcon(new ImageIcon(triangleIconPath));
		argumentsButton.setBounds(new Rectangle(440, 60, 25, 25));
		// Registered as a mouse listener; btnArguments_mouseClicked uses the event's x and y to
		// place the popup.
		argumentsButton.addMouseListener(new Relation_btnArguments_actionAdapter(this));
		applicationField.setBounds(new Rectangle(190, 20, 240, 25));
		argumentsField.setBounds(new Rectangle(190, 60, 240, 25));
		initialFolderLabel.setBounds(new Rectangle(130, 100, 80, 25));
		hintLabel.setBounds(new Rectangle(130, 140, 380, 25));
		appExampleLabel.setBounds(new Rectangle(130, 155, 380, 25));
		folderExampleLabel.setBounds(new Rectangle(130, 170, 380, 25));
		initialFolderField.setBounds(new Rectangle(190, 100, 240, 25));
		initialFolderButton.setText("...");
		initialFolderButton.setFont(new Font("MS Sans Serif", Font.BOLD, 13));
		initialFolderButton.setBounds(new Rectangle(440, 100, 25, 25));
		initialFolderButton.addActionListener(new Relation_btnInitFolder_actionAdapter(this));
		webAppLabel.setMaximumSize(new Dimension(50, 25));
		webAppLabel.setText("Application On Web:");
		webAppLabel.setBounds(new Rectangle(20, 30, 100, 25));
		webExampleLabel.setBounds(new Rectangle(20, 80, 380, 25));
		serverField.setEnabled(true);
		serverField.setText("");
		serverField.setBounds(new Rectangle(120, 30, 250, 25));
		browseButton.setText("Browse...");
		browseButton.addActionListener(new Relation_btnOnServer_actionAdapter(this));
		browseButton.setMargin(new Insets(0,0,0,0));
		browseButton.setBounds(new Rectangle(380, 30, 70, 25));
		this.setModal(true);
		this.setResizable(false);
		this.setTitle("Application Association");

		// The group makes the local and server radio buttons mutually exclusive.
		ButtonGroup rbg = new ButtonGroup();
		rbg.add(localRadio);
		rbg.add(serverRadio);
		list.addListSelectionListener(new Relation_list_eventAdapter(this));
		okButton.setBounds(new Rectangle(90, 250, 70, 25));
		okButton.setMargin(new Insets(0,0,0,0));
		okButton.setText("OK");
		okButton.setToolTipText("Save and Exit");
		okButton.addActionListener(new Relation_btnOK_actionAdapter(this));
		cancelButton.setBounds(new Rectangle(310, 250, 70, 25));
		cancelButton.setMargin(new Insets(0,0,0,0));
		cancelButton.setText("Cancel");
		cancelButton.setToolTipText("Unsave and Exit");
		cancelButton.addActionListener(new Relation_btnExit_actionAdapter(this));

	}


	/**
	 * Reachable only while a format is selected, because updateEnabled disables this button while
	 * index is -1.
	 */
	public void btnInitFolder_actionPerformed(ActionEvent e) {
		initialFolders[index] = chooseInitialFolder();
		initialFolderField.setText(initialFolders[index]);
	}


	private void showPopMenu(int x, int y) {
		// A new popup is built on each click, and each item's adapter carries the ${...}
		// placeholder text for that item.
		JPopupMenu popupMenu = new JPopupMenu();
		JMenuItem menuItemFilePath = new JMenuItem("File Path");
		JMenuItem menuItemFileDir = new JMenuItem("File Directory");
		JMenuItem menuItemFileName = new JMenuItem("File Name");
		JMenuItem menuItemFileExt = new JMenuItem("File Extension");
		JMenuItem menuItemCurrentDir = new JMenuItem("Current Directory");
		JMenuItem menuItemResPath = new JMenuItem("Resource Path");
		JMenuItem menuItemProcessedFile = new JMenuItem("Version Number");

		popupMenu.add(menuItemFilePath);
		popupMenu.add(menuItemFileDir);
		popupMenu.add(menuItemFileName);
		popupMenu.add(menuItemFileExt);
		popupMenu.add(menuItemCurrentDir);
		popupMenu.addSeparator();
		popupMenu.add(menuItemResPath);
		popupMenu.add(menuItemProcessedFile);

		menuItemFilePath.addActionListener(new Version_itemMenu_actionAdapter(this, "${FilePath}"));
		menuItemFileDir.addActionListener(new Version_itemMenu_actionAdapter(this, "${FileDir}"));
		menuItemFileName.addActionListener(new Version_itemMenu_actionAdapter(this, "${FileName}"));
		menuItemFileExt.addActionListener(new Version_itemMenu_actionAdapter(this, "${FileExtension}"));
		menuItemCurrentDir.addActionListener(new Version_itemMenu_actionAdapter(this, "${CurrentDir}"));
		menuItemResPath.addActionListener(new Version_itemMenu_actionAdapter(this, "${ResourcePath}"));
		menuItemProcessedFile.addActionListener(new Version_itemMenu_actionAdapter(this, "${VersionNumber}"));
		// The coordinates are relative to argumentsButton, matching the mouse event they come
		// from.
		popupMenu.show(argumentsButton, x, y);
	}


	/**
	 * Same selection steps as chooseLocalFile, falling back to the server field's current text.
	 */
	private String chooseServerFile() {
		String current_file = serverField.getText().trim();
		JFileChooser jfc = new JFileChooser();
		jfc.setFileSelectionMode(JFileChooser.FILES_ONLY);

		if (jfc.showOpenDialog(this) == jfc.CANCEL_OPTION)
			return current_file;
		else {
			String filename = null;
			if (jfc.getSelectedFile() != null &&
					jfc.getSelectedFile().getPath() != null) {
				try {
					filename = jfc.getSelectedFile().getCanonicalPath();
				} catch (IOException e) {
					filename = jfc.getSelectedFile().getPath();
				}
			}
			if (filename != null)
				return filename.trim();
			else
				return current_file;
		}
	}


	private String chooseInitialFolder() {
		String current_dir = initialFolderField.getText().trim();
		JFileChooser jfc = new JFileChooser();
		// Directory-only chooser; on cancel the current folder text is returned unchanged.
		jfc.setFileSelectionMode(jfc.DIRECTORIES_ONLY);

		if (jfc.showOpenDialog(this) == jfc.CANCEL_OPTION)
			return current_dir;
		else {
			String dir = null;
			if (jfc.getSelectedFile().isDirectory()) {
				try {
					dir = jfc.getSelectedFile().getCanonicalPath();
				} catch (IOException e) {
					dir = jfc.getSelectedFile().getPath();
				}
			}
			return dir;
		}
	}


	// Splits a stored command line into the application (optionally quoted) and its arguments.
	private void setCommand(int command_format_type, String command) {
		// Null or blank input clears both slots, so the length checks in checkValue never meet
		// null.
		if (command == null || command.trim().length() == 0) {
			commands[command_format_type][0] = "";
			commands[command_format_type][1] = "";
			return;
		}

		command = command.trim();
		// This local index shadows the field, so parsing never moves the selected row.
		int index = 0, beginIndex = 0;
		// For a quoted command the split point is the closing quote and the text starts after the
		// opening one; otherwise the split point is the first space.
		if (command.startsWith("\"")) {
			beginIndex = 1;
			index = command.indexOf("\"", beginIndex);
		}
		else
			index = command.indexOf(" ");
		// A split point below beginIndex means none was found and the rest is all application:
		// "\"C:\My Apps\v.exe" with no closing quote gives application "C:\My Apps\v.exe" and no
		// arguments.
		if (index < beginIndex) {
			int length = command.length();
			commands[command_format_type][0] = command.substring(beginIndex,
																 length).trim();
			commands[command_format_type][1] = "";
		}
		else {
			// "\"C:\My Apps\v.exe\" -p ${FilePath}" gives application "C:\My Apps\v.exe" and
			// arguments "-p ${FilePath}"; starting at index+1 skips the quote or space at the
			// split point.
			commands[command_format_type][0] = command.substring(beginIndex,
																 index).trim();
			commands[command_format_type][1] = command.substring(index+1).trim();
		}
	}


	private String trimOrEmpty(String str) {
		return (str == null) ? "" : str.trim();
	}


	// Normalizes the server command to "<application> ${ResultURL}", quoting the application if it contains spaces.
	private boolean applyResultUrl(String server) {
		// Empty text skips normalization and is accepted, so an empty server command is saved as
		// empty.
		if (server.length() > 0) {
			// The placeholder is found in any letter case, but every rewritten command uses the
			// exact spelling "${ResultURL}".
			int urlIndex = server.toLowerCase().indexOf("${ResultURL}".toLowerCase());
			int space = server.indexOf(" ");

			// Without a placeholder the whole text is taken as the application:
			// "C:\Tools\view.exe" becomes "C:\Tools\view.exe ${ResultURL}", and "C:\My
			// Tools\view.exe" is quoted first.
			if (urlIndex < 0) {
				if (space > 0) {
					server = new StringBuffer().append("\"")
												.append(server)
												.append("\" ")
												.append("${ResultURL}")
												.toString();
				}
				else
					server = new StringBuffer().append(server)
												.append(" ")
												.append("${ResultURL}")
												.toString();
			}
			else {
				// With no space before the placeholder, as in "${ResultURL}" alone, no application
				// precedes it and the input is rejected; otherwise the text before the placeholder
				// is kept as the application and anything after it is dropped.
				if (space < 0 || space > urlIndex)
				{
					showError("You haven't explicitly provided an application to process the " +
								"${ResultURL}" + " on Server!");
					return false;
				} else {
					String application = server.substring(0, urlIndex).trim();
					if (application.indexOf(" ") > 0) {
						server = new StringBuffer().append("\"")
													.append(application)
													.append("\" ")
													.append("${ResultURL}")
													.toString();
					}
					else
						server = new StringBuffer().append(application)
														.append(" ")
														.append("${ResultURL}")
														.toString();
				}
			}
		}

		// The normalized text goes back into the field, which doSave then stores.
		serverField.setText(server);
		return true;
	}


	private void initialize() {
		// Order matters: layout first, updateEnabled disables per-format controls while index is
		// -1, loadOptions fills the arrays and the list, and addItems attaches components before
		// show.
		buildLayout();
		updateEnabled();
		loadOptions();
		addItems();

		// buildLayout made the dialog modal, so show blocks here until OK or Cancel disposes it.
		this.show();
	}


	void btnArguments_mouseClicked(MouseEvent e) {
		showPopMenu(e.getX(), e.getY());
	}


	private void loadOptions() {
		// Options are loaded before any property is read from UiKit.options.
		UiKit.loadOptions();

		boolean openInLocal = true;
		String openLocalValue = UiKit.options.getProperty(UiKit.OPT_PROP_OPEN_HTML_IN_LOCAL);
		// A missing property counts as true; any value other than "true" in some letter case
		// counts as false.
		if (openLocalValue != null)
			openInLocal = openLocalValue.equalsIgnoreCase("true");
		openInLocalValue = openInLocal ? "true" : "false";

		if (openInLocal) {
			panel1.setVisible(true);
			panel2.setVisible(false);
		} else {
			panel1.setVisible(false);
			panel2.setVisible(true);
		}
		localRadio.setSelected(openInLocal);
		serverRadio.setSelected(!openInLocal);

		setCommand(FORMAT_HTML, UiKit.options.getProperty(UiKit.OPT_PROP_HTML_FILE));
		setCommand(FORMAT_PDF, UiKit.options.getProperty(UiKit.OPT_PROP_PDF_FILE));
		setCommand(FORMAT_TEXT, UiKit.options.getProperty(UiKit.OPT_PROP_TEXT_FILE));
		setCommand(FORMAT_EXCEL, UiKit.options.getProperty(UiKit.OPT_PROP_EXCEL_FILE));
		setCommand(FORMAT_PS, UiKit.options.getProperty(UiKit.OPT_PROP_PS_FILE));
		setCommand(FORMAT_RTF, UiKit.options.getProperty(UiKit.OPT_PROP_RTF_FILE));
		setCommand(FORMAT_XML, UiKit.options.getProperty(UiKit.OPT_PROP_XML_FILE));

		initialFolders[FORMAT_HTML] =
			trimOrEmpty(UiKit.options.getProperty(UiKit.OPT_PROP_HTML_INIT_FOLDER));
		initialFolders[FORMAT_PDF] =
			trimOrEmpty(UiKit.options.getProperty(UiKit.OPT_PROP_PDF_INIT_FOLDER));
		initialFolders[FORMAT_TEXT] =
			trimOrEmpty(UiKit.options.getProperty(UiKit.OPT_PROP_TEXT_INIT_FOLDER));
		initialFolders[FORMAT_EXCEL] =
			trimOrEmpty(UiKit.options.getProperty(UiKit.OPT_PROP_EXCEL_INIT_FOLDER));
		initialFolders[FORMAT_PS] =
			trimOrEmpty(UiKit.options.getProperty(UiKit.OPT_PROP_PS_INIT_FOLDER));
		initialFolders[FORMAT_RTF] =
			trimOrEmpty(UiKit.options.getProperty(UiKit.OPT_PROP_RTF_INIT_FOLDER));
		initialFolders[FORMAT_XML] =
			trimOrEmpty(UiKit.options.getProperty(UiKit.OPT_PROP_XML_INIT_FOLDER));

		// Reverses applyResultUrl: "\"C:\My Tools\view.exe\" ${ResultURL}" is cut before the
		// placeholder and unquoted, leaving "C:\My Tools\view.exe" for the field.
		String server = trimOrEmpty(UiKit.options.getProperty(UiKit.OPT_PROP_VIEW_ON_SERVER));
		int at = server.indexOf("${ResultURL}");
		if (at > 0)
			server = server.substring(0, at);

		if (server.startsWith("\"")) {
			int closingQuote = server.indexOf("\"", 1);
			// Without a closing quote everything after the opening quote is kept.
			if (closingQuote < 0)
				closingQuote = server.length();
			server = server.substring(1, closingQuote);
		}
		serverField.setText(server.trim());

		// The list is filled only after the arrays it indexes hold their loaded values.
		initFormatList();
	}


	/**
	 * Validates one format and may complete it: arguments without an application, or arguments
	 * lacking ${FilePath} in any letter case, are rejected; an application without arguments gets
	 * ${FilePath} as its arguments; both empty is accepted unchanged.
	 */
	private boolean checkValue(int command_format_type) {
		String app = commands[command_format_type][0];
		String arg = commands[command_format_type][1];

		if (arg.length() > 0) {
			if (app.length() == 0) {
				showError("You haven't explicitly provided an application " +
							"associated with the '" +
							formatNames[command_format_type] +
							"' format for processing the specified arguments!");
				// On failure the dialog switches to the local panel, selects the failing format
				// and focuses the field the user must correct.
				localRadio.doClick();
				list.setSelectedIndex(command_format_type);
				list.fireSelectionValueChanged(index, command_format_type, true);
				applicationField.requestFocus();
				return false;
			} else if (arg.toLowerCase().indexOf(filePathVar.toLowerCase()) < 0) {
				showError("You have explicitly specified the arguments for " +
							"'" + formatNames[command_format_type] + "' format, " +
							"but without including the required " + filePathVar + "!");
				localRadio.doClick();
				list.setSelectedIndex(command_format_type);
				list.fireSelectionValueChanged(index, command_format_type, true);
				argumentsField.requestFocus();
				return false;
			}
		} else {
			if (app.length() > 0) {
				commands[command_format_type][1] = filePathVar;
			}
		}

		return true;
	}


	/**
	 * True only if the dialog closed through an OK that passed validation and saved.
	 */
	public boolean doRun() {
		return doRun;
	}


	private void showError(String message) {
		JOptionPane.showMessageDialog(this,
									  message,
									  "Command Format Error",
									  JOptionPane.ERROR_MESSAGE);
	}


	/**
	 * Every per-format field and button follows this one rule, so a new per-format control needs
	 * adding here as well.
	 */
	private void updateEnabled() {
		if (index < 0) {
			applicationField.setEnabled(false);
			argumentsField.setEnabled(false);
			initialFolderField.setEnabled(false);
			applicationBrowseButton.setEnabled(false);
			argumentsButton.setEnabled(false);
			initialFolderButton.setEnabled(false);
		} else {
			applicationField.setEnabled(true);
			argumentsField.setEnabled(true);
			initialFolderField.setEnabled(true);
			applicationBrowseButton.setEnabled(true);
			argumentsButton.setEnabled(true);
			initialFolderButton.setEnabled(true);
		}
	}


	/**
	 * The per-format arrays keep their values while the server panel is shown and are still
	 * validated and saved on OK.
	 */
	void rbtninRemote_actionPerformed(ActionEvent e) {
		openInLocalValue = "false";
		panel1.setVisible(false);
		panel2.setVisible(true);
	}


	void btnOK_actionPerformed(ActionEvent e) {
		// checkInput must run before doSave: it flushes the visible fields into the arrays, fills
		// default arguments and normalizes the server field, all of which doSave reads.
		if (checkInput()) {
			doSave();
			doRun = true;
			doExit();
		}
	}


	private boolean checkInput() {
		// Formats are checked in list order and the first failure stops the rest; the server
		// command is checked last, even when local viewing is chosen.
		if (index > -1) {
			commands[index][0] = applicationField.getText().trim();
			commands[index][1] = argumentsField.getText().trim();
			initialFolders[index] = initialFolderField.getText().trim();
		}

		if (!checkValue(FORMAT_HTML))
			return false;
		if (!checkValue(FORMAT_PDF))
			return false;
		if (!checkValue(FORMAT_TEXT))
			return false;
		if (!checkValue(FORMAT_EXCEL))
			return false;
		if (!checkValue(FORMAT_PS))
			return false;
		if (!checkValue(FORMAT_RTF))
			return false;
		if (!checkValue(FORMAT_XML))
			return false;

		boolean result = applyResultUrl(serverField.getText().trim());
		if (!result) {
			// Switching to the server panel shows the rejected server command to the user.
			serverRadio.doClick();
			serverField.requestFocus();
		}
		return result;
	}


	private void addItems() {
		// Components are attached only here; buildLayout just positioned and configured them.
		getContentPane().add(localRadio, null);
		getContentPane().add(serverRadio, null);
		getContentPane().add(panel1, null);
		getContentPane().add(panel2, null);
		panel1.add(listScrollPane, null);
		panel1.add(applicationLabel, null);
		panel1.add(applicationField, null);
		panel1.add(applicationBrowseButton, null);
		panel1.add(argumentsLabel, null);
		panel1.add(argumentsField, null);
		panel1.add(argumentsButton, null);
		panel1.add(initialFolderLabel, null);
		panel1.add(hintLabel, null);
		panel1.add(appExampleLabel, null);
		panel1.add(folderExampleLabel, null);
		panel1.add(initialFolderField, null);
		panel1.add(initialFolderButton, null);
		panel2.add(webAppLabel, null);
		panel2.add(webExampleLabel, null);
		panel2.add(serverField, null);
		panel2.add(browseButton, null);
		getContentPane().add(okButton, null);
		getContentPane().add(cancelButton, null);

	}


	/**
	 * Each format is stored as the single line from formatCommand, which setCommand splits again
	 * on the next load; saveOptions runs only after every value has been put.
	 */
	private void doSave() {
		UiKit.options.put(UiKit.OPT_PROP_OPEN_HTML_IN_LOCAL, openInLocalValue);
		UiKit.options.put(UiKit.OPT_PROP_HTML_FILE, formatCommand(FORMAT_HTML));
		UiKit.options.put(UiKit.OPT_PROP_PDF_FILE, formatCommand(FORMAT_PDF));
		UiKit.options.put(UiKit.OPT_PROP_TEXT_FILE, formatCommand(FORMAT_TEXT));
		UiKit.options.put(UiKit.OPT_PROP_EXCEL_FILE, formatCommand(FORMAT_EXCEL));
		UiKit.options.put(UiKit.OPT_PROP_PS_FILE, formatCommand(FORMAT_PS));
		UiKit.options.put(UiKit.OPT_PROP_RTF_FILE, formatCommand(FORMAT_RTF));
		UiKit.options.put(UiKit.OPT_PROP_XML_FILE, formatCommand(FORMAT_XML));
		UiKit.options.put(UiKit.OPT_PROP_HTML_INIT_FOLDER, initialFolders[FORMAT_HTML]);
		UiKit.options.put(UiKit.OPT_PROP_PDF_INIT_FOLDER, initialFolders[FORMAT_PDF]);
		UiKit.options.put(UiKit.OPT_PROP_TEXT_INIT_FOLDER, initialFolders[FORMAT_TEXT]);
		UiKit.options.put(UiKit.OPT_PROP_EXCEL_INIT_FOLDER, initialFolders[FORMAT_EXCEL]);
		UiKit.options.put(UiKit.OPT_PROP_PS_INIT_FOLDER, initialFolders[FORMAT_PS]);
		UiKit.options.put(UiKit.OPT_PROP_RTF_INIT_FOLDER, initialFolders[FORMAT_RTF]);
		UiKit.options.put(UiKit.OPT_PROP_XML_INIT_FOLDER, initialFolders[FORMAT_XML]);
		UiKit.options.put(UiKit.OPT_PROP_VIEW_ON_SERVER, serverField.getText());
		UiKit.saveOptions();
	}
}
