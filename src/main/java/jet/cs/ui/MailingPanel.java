package jet.cs.ui;

import guitools.GuiUtil;
import guitools.ValidationEditor;
import guitools.toolkit.CheckGroupBox;
import guitools.toolkit.TextComp;
import guitools.toolkit.TextEditor;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Scrollbar;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import jet.JCliResource;
import jet.cs.CSMail;
import jet.cs.CSUtil;
import jet.cs.JRMail;
import jet.cs.util.APIConst;
import jet.report.mail.mailconfig;

import toolkit.db.MiniSort;
import toolkit.db.SortCompareInterface;

/**
 * Swing panel that lists mail recipients and acts as its own layout manager, placing every child
 * with absolute bounds in layoutContainer. It is also the sort comparator for the mail Vector,
 * ordering entries by their "to" address.
 */
public class MailingPanel extends JPanel implements
		ItemListener, ActionListener, LayoutManager,
		SortCompareInterface {

	JLabel listLabel = new JLabel(JCliResource.getMessage("CS_MSG_94") + ":");

	DefaultListModel listModel = new DefaultListModel();

	JList mailList = new JList(listModel);

	EtchedBorder border;

	JRButton btnNew = new JRButton(JCliResource.getMessage("CS_MSG_18") + "...");

	JRButton btnEdit = new JRButton(JCliResource.getMessage("CS_MSG_19") + "...");

	JRButton btnDelete = new JRButton(JCliResource.getMessage("CS_MSG_20"));

	JCheckBox multiMailBox = new JCheckBox(JCliResource.getMessage("CS_MSG_163"),
			false);

	JPanel multiMailPanel = new JPanel();

	DefaultListModel formatModel = new DefaultListModel();

	JList formats = new JList(formatModel);

	JCheckBox compressBox = new JCheckBox(JCliResource.getMessage("CS_MSG_162"),
			false);

	JRButton formatButton = new JRButton("Sending format");

	JCheckBox plainSendBox = new JCheckBox(JCliResource.getMessage("CS_MSG_130"),
			false);

	JCheckBox fileOptionBox = new JCheckBox(JCliResource.getMessage("CS_MSG_136"),
			true);

	JCheckBox extraOptionBox = new JCheckBox(JCliResource.getMessage("CS_MSG_171"),
			false);

	/**
	 * Range 0..100: with a visible amount of 1, AWT caps the value at maximum minus visible, so
	 * 101 is needed to reach 100. The initial value is 20.
	 */
	Scrollbar barRate = new Scrollbar(Scrollbar.HORIZONTAL, 20, 1, 0, 101);

	ValidationEditor rateEditor = new ValidationEditor();

	JLabel percentLabel = new JLabel("%");

	int unusedCount;

	ButtonGroup optionGroup = new ButtonGroup();

	JRadioButton optionRadioOne = new JRadioButton(JCliResource
			.getMessage("CS_MSG_134"), false);

	JRadioButton optionRadioTwo = new JRadioButton(JCliResource
			.getMessage("CS_MSG_135"), true);

	JCheckBox formatNineBox = new JCheckBox(JCliResource.getMessage("CS_MSG_143"),
			false);
	JCheckBox formatFiveBox = new JCheckBox(JCliResource.getMessage("CS_MSG_168"),
			true);
	JCheckBox extraSendBox = new JCheckBox(JCliResource.getMessage("CS_MSG_179"),
			false);

	JTextArea comments = new JTextArea("", 250, 80);

	TextEditor subjectEditor = new TextEditor();

	JTextField nameField = new JTextField();

	JTextField valueField = new JTextField();

	JLabel nameLabel = new JLabel(JCliResource.getMessage("CS_MSG_132") + ":");

	JLabel valueLabel = new JLabel(JCliResource.getMessage("CS_MSG_131") + ":");

	JLabel subjectLabel = new JLabel(JCliResource.getMessage("CS_MSG_164") + ":");

	CheckGroupBox formatGroup = new CheckGroupBox();

	CheckGroupBox commentsGroup = new CheckGroupBox(JCliResource
			.getMessage("CS_MSG_165"));

	CheckGroupBox optionsGroup = new CheckGroupBox(JCliResource
			.getMessage("CS_MSG_166"));

	boolean hasPageSecurity = false;

	boolean defaultChecked = true;

	Vector mails = null;

	Hashtable formatTable = null;

	/**
	 * Edit and Delete are enabled only while the list has at least one entry, so both act on an
	 * existing row.
	 */
	private void updateButtons() {
		if (mailList.getModel().getSize() > 0) {
			btnEdit.setEnabled(true);
			btnDelete.setEnabled(true);
		} else {
			btnEdit.setEnabled(false);
			btnDelete.setEnabled(false);
		}
	}

	/**
	 * Not used by this layout; always returns null.
	 * 
	 * @param container
	 *            the container to be laid out
	 * @see #preferredLayoutSize
	 */
	public Dimension minimumLayoutSize(Container container) {
		return null;
	}

	/**
	 * Display the mail edit dialog.
	 */
	public void doEdit() {

		int index = mailList.getSelectedIndex();

		// No selection or no backing Vector means there is nothing to edit. The list rows and the
		// mails Vector share indexes, so the selected index is used directly on the Vector.
		if (index < 0 || mails == null)
			return;

		// Disabled while the dialog is shown so that a second click cannot open another editor for
		// the same mail.
		btnEdit.setEnabled(false);

		JRMail mail = (JRMail) mails.elementAt(index);

		String title = JCliResource.getMessage("CS_MSG_24") + " - ";

		CSNewMailDlg dlg = new CSNewMailDlg(GuiUtil.getFrame(this), mail,
				(mail.to == null) ? title : title + mail.to);

		dlg.show();

		btnEdit.setEnabled(true);

		if (dlg.isOk) {

			dlg.setTo(mail);
			// Rebuilding re-sorts by address, since the edit may have changed "to". Passing the
			// mail keeps it selected at its new position.
			refreshList(mail);
		}

	} // edit

	/**
	 * Deletes the selected email object in the list and the object in the
	 * Vector.
	 */
	public void doDelete() {

		// hide the list control in case it causes flicker
		mailList.setVisible(false);

		// Read before clearSelection below, which would reset the selected index to -1.
		int index = mailList.getSelectedIndex();
		int count = 0;

		// The list was hidden above, so every early return must show it again.
		if (index < 0 || mails == null) {
			mailList.setVisible(true);
			return;
		}

		btnDelete.setEnabled(false);

		// Deselect the item in the list
		mailList.clearSelection();

		// remove it from the model
		listModel.remove(index);
		// remove it from the Vector
		mails.removeElementAt(index);

		count = mails.size();

		if (count > 0) {
			// After deleting the last row, select the new last one. Example: with 3 mails,
			// deleting index 2 leaves count 2, so index 1 is selected.
			if (index >= count)
				index = count - 1;

			mailList.setModel(listModel);

			mailList.setSelectedIndex(index);
		}

		btnDelete.setEnabled(true);

		mailList.setVisible(true);
		return;
	}

	/**
	 * Create a new <code>MailingPanel</code> using default layout.
	 */
	public MailingPanel() {
		// The panel lays itself out; see layoutContainer.
		setLayout(this);
	}

	/**
	 * Invoked when an item has been selected or deselected. The code written
	 * for this method performs the operations that need to occur when an item
	 * is selected (or deselected).
	 * 
	 * @param event
	 *            the event that characterizes the change
	 */
	public void itemStateChanged(ItemEvent event) {
		Object source = event.getSource();

		// Selection changes in the mail list are ignored here; editing is triggered through
		// actionPerformed.
		if (source == mailList)
			return;

		if (source == multiMailBox) {
			boolean isChecked = multiMailBox.isSelected();

			multiMailPanel.setVisible(isChecked);
			listLabel.setVisible(!isChecked);
			mailList.setVisible(!isChecked);
			btnNew.setVisible(!isChecked);
			btnEdit.setVisible(!isChecked);
			btnDelete.setVisible(!isChecked);
			// Toggling multi-mail mode in either direction discards every recipient entry.
			if (mails != null)
				mails.removeAllElements();
			listModel.removeAllElements();
			updateButtons();
		} else if (source == formats) {
			// Index 9 of the format list switches to formatNineBox in place of plainSendBox.
			updateRadioBoxes((formats.getSelectedIndex() == 9));
			// Index 1 shows the name/value fields and formatGroup. extraSendBox is shown for both
			// index 1 and index 5, so each branch below hides it only when the other index is not
			// selected.
			if (formats.getSelectedIndex() == 1) {
				nameField.setVisible(true);
				valueField.setVisible(true);
				nameLabel.setVisible(true);
				valueLabel.setVisible(true);
				formatGroup.setVisible(true);
				extraSendBox.setVisible(true);
			} else {
				nameField.setVisible(false);
				valueField.setVisible(false);
				nameLabel.setVisible(false);
				valueLabel.setVisible(false);
				formatGroup.setVisible(false);
				if (formats.getSelectedIndex() != 5)
					extraSendBox.setVisible(false);
			}

			if (formats.getSelectedIndex() == 5) {
				formatFiveBox.setVisible(true);
				extraSendBox.setVisible(true);
			} else {
				formatFiveBox.setVisible(false);
				if (formats.getSelectedIndex() != 1)
					extraSendBox.setVisible(false);
			}

			// Only index 3 shows the file options and the rate controls. fileOptionBox is reset to
			// defaultChecked each time it is shown.
			if (formats.getSelectedIndex() == 3) {

				fileOptionBox.setVisible(true);
				fileOptionBox.setSelected(defaultChecked);
				extraOptionBox.setVisible(true);
				barRate.setVisible(true);
				rateEditor.setVisible(true);
				percentLabel.setVisible(true);
				optionRadioOne.setVisible(true);
				optionRadioTwo.setVisible(true);
			} else {
				fileOptionBox.setVisible(false);
				optionRadioOne.setVisible(false);
				optionRadioTwo.setVisible(false);
				extraOptionBox.setVisible(false);
				barRate.setVisible(false);
				rateEditor.setVisible(false);
				percentLabel.setVisible(false);
			}

		}
	}

	/**
	 * Create the panel with all email objects in the <code>Vector</code>.
	 * 
	 * @param mails
	 *            A <code>Vector</code> that holds all JRMail objects.
	 */
	public MailingPanel(Vector mails) {
		this();

		init(mails);
	}

	/**
	 * Display a dialog to edit advanced mail properties.
	 */
	public void doFormat() {
		formatButton.setEnabled(false);

		// The current formatTable is passed in so the dialog starts from the saved values. It is
		// replaced only when the user confirms.
		MailAttachDlg dlg = new MailAttachDlg(GuiUtil.getFrame(this), formatTable, null);

		dlg.show();

		if (dlg.isOK()) {
			formatTable = dlg.toHashtable(formatTable);
		}

		formatButton.setEnabled(true);

	} // doFormat

	/**
	 * Refresh the mail list.
	 */
	private void refreshList(JRMail selectedMail) {
		// hide the list control in case it causes flicker
		mailList.setVisible(false);

		// remove all old mails
		listModel.removeAllElements();
		// Removes child components, not rows; the rows were already cleared through listModel.
		mailList.removeAll();

		// MiniSort uses isExchangeSortOrder, so entries end up ordered by "to" address. The result
		// replaces mails and may be null.
		mails = MiniSort.sort(mails, this);

		if (mails != null) {
			int index = -1;
			int count = mails.size();

			for (int i = 0; i < count; i++) {
				JRMail mail = (JRMail) mails.elementAt(i);

				String address = mail.to;

				// A null address is shown as an empty row so that rows stay aligned with the
				// Vector.
				if (address == null)
					address = "";

				listModel.addElement(address);
			}

			mailList.setModel(listModel);

			if (count > 0) {
				if (selectedMail != null) {
					// Looked up after sorting, because the mail's position may have changed.
					index = mails.indexOf(selectedMail);

					if (index >= 0)
						mailList.setSelectedIndex(index);
				} else {
					mailList.setSelectedIndex(0);
				}
			}
			updateButtons();
		}

		// Shown again even when mails is null, so the list is never left hidden.
		mailList.setVisible(true);

	} // refreshList

	/**
	 * Fill mail properties into passed <code>Properties</code> object.
	 * 
	 * @param p
	 *            A proeprties object which passed proeprties are stored into.
	 */
	public Properties toProperties(Properties p) throws Exception {
		// A panel built without a Vector gets an empty one here.
		if (mails == null)
			mails = new Vector();

		// In multi-mail mode the recipient entries are replaced by a single JRMail that holds only
		// subject, comments, compression and sending format. The reference-user tag is then set.
		if (multiMailBox.isSelected()) {
			JRMail mail = new JRMail();
			String text = null;

			text = subjectEditor.getText();

			// Blank or whitespace-only text leaves the field unset on the mail, rather than
			// storing an empty string.
			if (text != null && text.trim().length() > 0)
				mail.subject = text;

			text = comments.getText();

			if (text != null && text.trim().length() > 0) {
				mail.comments = text;
			}

			mail.compress = compressBox.isSelected();

			// A sending format is required in multi-mail mode. Without one an exception is thrown
			// before mails is changed.
			if (formatTable == null)
				throw new Exception(JCliResource.getMessage("MailAttachDlg.Error2"));
			else
				mail.sendingFormat = formatTable;

			mails.removeAllElements();

			mails.addElement(mail);

			p.put(CSUtil.TAG_MAIL_TO_REFERUSER, "true");
		}

		// TAG_TO_MAIL is removed when there are no entries, so a stale "true" from an earlier
		// call does not remain in p.
		if (mails.size() > 0) {
			p.put(APIConst.TAG_TO_MAIL, String.valueOf(true));
		}

		else {
			p.remove(APIConst.TAG_TO_MAIL);
		}

		return CSMail.toProperties(mails, p);
	} // toProperties

	/**
	 * Set whether page security is enabled.
	 * 
	 * @param security
	 *            A boolean value indicates whether page security is enabled.
	 */
	public void setPageSecurity(boolean security) {
		hasPageSecurity = security;
		// The multi-mail checkbox is offered only when page security is on. hasPageSecurity also
		// decides whether layoutContainer places the multi-mail controls.
		multiMailBox.setVisible(security);
	}

	/**
	 * Check if valid elements need to be sent.
	 */
	public boolean checkTask() {
		// Returns true if multi-mail mode is selected or at least one recipient exists. A null
		// mails counts as no recipients.
		boolean valid = false;

		if (multiMailBox.isSelected())
			valid = true;

		if (mails != null && mails.size() > 0)
			valid = true;

		return valid;
	} // checkTask

	public void removeLayoutComponent(Component component) {
	}

	/**
	 * Invoked when certain action events occur. This method responds accordingly
	 * to button clicks.
	 * 
	 * @param event
	 *            the action event that characterizes the button click
	 */
	public void actionPerformed(ActionEvent event) {
		Object eventSource = event.getSource();

		// A list action and the Edit button both open the editor for the selected row.
		if (eventSource == btnEdit || eventSource == mailList)
			doEdit();
		else if (eventSource == btnNew) {
			doNew();
			updateButtons();
		} else if (eventSource == btnDelete) {
			doDelete();
			updateButtons();
		} else if (eventSource == formatButton)
			doFormat();

	} // actionPerformed

	/**
	 * Always returns false.
	 * 
	 * @param o1
	 *            the first object which used to compare
	 * @param o2
	 *            the second object which used to compare
	 */
	public boolean isLessOrEqual(Object o1, Object o2) {
		return false;
	} // isLessOrEqual

	public void setMultiMail(boolean isMulti) {
		// This also sets hasPageSecurity, so enabling multi-mail makes the multi-mail area part of
		// the layout.
		hasPageSecurity = isMulti;
		multiMailBox.setSelected(isMulti);
		listLabel.setVisible(!isMulti);
		mailList.setVisible(!isMulti);
		btnNew.setVisible(!isMulti);
		btnEdit.setVisible(!isMulti);
		btnDelete.setVisible(!isMulti);		
	}

	/**
	 * Create and display the new mail dialog.
	 */
	public void doNew() {

		btnNew.setEnabled(false);

		CSNewMailDlg dlg = new CSNewMailDlg(GuiUtil.getFrame(this), null, null);

		dlg.show();

		btnNew.setEnabled(true);

		if (dlg.isOk) {
			JRMail mail = new JRMail();

			dlg.setTo(mail);

			// The Vector is created lazily when the panel was built with null.
			if (mails == null)
				mails = new Vector();

			mails.addElement(mail);

			refreshList(mail);
		}
	} // doNew

	private void initMultiMailPanel() {
		multiMailPanel.setLayout(null);

		// One list row per entry of mailconfig.mailformat, in array order. The index checks in
		// itemStateChanged rely on this order.
		for (int i = 0; i < mailconfig.mailformat.length; i++) {
			formatModel.addElement(mailconfig.mailformat[i]);
		}

		multiMailPanel.add(formatButton);
		multiMailPanel.add(compressBox);
		multiMailPanel.add(comments);
		multiMailPanel.add(subjectEditor);
		multiMailPanel.add(subjectLabel);
		multiMailPanel.add(commentsGroup);
	}

	/**
	 * Coordinates are relative to multiMailPanel, which has a null layout. Example: with width
	 * 400, subjectEditor starts at x=60 and is 400-10-50-10 = 330 wide.
	 */
	private void layoutMultiMailPanel(int width, int height) {
		// This adds a listener that does nothing on every layout pass, so listeners accumulate.
		formats.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
			}
		});

		int y = 10;
		int LEFT = y;
		int TAB = 10;
		int BUTTON = 120;

		int interval = 20;

		subjectLabel.setBounds(LEFT, y, 50, interval);
		subjectEditor.setBounds(LEFT + 50, y, width - LEFT - 50 - y, interval);
		y += (interval + TAB);

		int h = 120;
		commentsGroup.setBounds(LEFT, y, width - 2 * LEFT, h);
		comments.setBounds(LEFT + TAB, y + 2 * TAB, width - 2 * LEFT - 2 * TAB,
				h - 3 * TAB);

		y += (h + TAB);

		// h is computed but not used after this point.
		h = height - y - LEFT;
		formatButton.setBounds(LEFT + TAB, y + TAB - 2, BUTTON, 25);

		int compressX = LEFT + 180 + TAB;
		compressBox.setBounds(compressX, y + TAB, width - compressX - LEFT, 20);
	}

	/**
	 * Compare two emails objects using the TO email address.
	 * 
	 * @param mail1
	 *            The object used to compare
	 * @param mail2
	 *            The object used to compare.
	 */
	public boolean isExchangeSortOrder(Object mail1, Object mail2) {
		String address1, address2;

		// A null entry never causes a swap.
		if (mail1 == null || mail2 == null)
			return false;

		address1 = ((JRMail) mail1).to;

		if (address1 == null)
			address1 = "";

		address2 = ((JRMail) mail2).to;

		if (address2 == null)
			address2 = "";

		// Returns true when mail1 sorts before mail2, with null addresses compared as empty strings.
		if (address1.compareTo(address2) < 0)
			return true;

		return false;
	} // isExchangeSortOrder

	/**
	 * Not used by this layout; always returns null.
	 * 
	 * @param target
	 *            the component which needs to be laid out
	 * @see #minimumLayoutSize
	 */
	public Dimension preferredLayoutSize(Container target) {
		return null;
	} // preferredLayoutSize

	private void updateRadioBoxes(boolean isFormatNine) {
		// Cleared on every format change, so its checked state never carries over from a previous
		// selection.
		formatNineBox.setSelected(false);
		formatNineBox.setVisible(isFormatNine);
		plainSendBox.setVisible(!isFormatNine);
	} // updateRadioBoxes

	/**
	 * Lays out the container in relation to the containing frame in the same
	 * way that a container handles the layout of its child components.
	 * 
	 * @param target
	 *            the component which needs to be laid out
	 * @see Container
	 */
	public void layoutContainer(Container target) {
		Insets ins = getInsets();
		Dimension size = getSize();

		int winWidth = size.width - ins.left - ins.right;
		int winHeight = size.height - ins.top - ins.bottom;

		int margin = 10;
		int vMargin = 10;
		int x = ins.left + margin;
		int y = ins.top + vMargin;

		// layout the mailing pane
		int buttonWidth = 75;
		int buttonHeight = 24;

		int interval = 10;
		int listVIn = 10;

		// The insets are subtracted again here even though winWidth already excludes them. The
		// list area leaves room for the button column and the gap beside it.
		int width = winWidth - buttonWidth - 2 * margin - ins.left - ins.right
				- interval;
		int height = winHeight - buttonHeight - 2 * vMargin - ins.top
				- ins.bottom;

		if (hasPageSecurity) {
			// When page security is on, the checkbox row and multiMailPanel share the top area
			// with the list, and the list height is reduced by one row.
			multiMailBox.setBounds(x, y, width + 40, buttonHeight);
			
			y += buttonHeight;

			multiMailPanel.setBounds(x, y, width, height);
			layoutMultiMailPanel(width, height);
			// The panel's visibility follows the checkbox on every layout pass.
			multiMailPanel.setVisible(multiMailBox.isSelected());
			height -= buttonHeight;
		}

		listLabel.setBounds(x, y, width, buttonHeight);

		y += buttonHeight;

		mailList.setBounds(x, y, width, height);

		x += (width + interval);

		// layout the buttons
		btnNew.setBounds(x, y, buttonWidth, buttonHeight);
		y += (buttonHeight + listVIn);

		btnEdit.setBounds(x, y, buttonWidth, buttonHeight);
		y += (buttonHeight + listVIn);

		btnDelete.setBounds(x, y, buttonWidth, buttonHeight);
	} // layoutContainer

	public void addLayoutComponent(String name, Component comp) {
	}

	/**
	 * Initialize GUI components with passed email objects.
	 * 
	 * @param mails
	 *            A <code>Vector</code> that holds all JRMail objects.
	 */
	public void init(Vector mails) {
		this.mails = mails;
		initControls();
		// Groups the two option radio buttons so that only one can be selected.
		optionGroup.add(optionRadioOne);
		optionGroup.add(optionRadioTwo);

		// multiMailBox is still unchecked at this point unless setMultiMail ran earlier. An empty
		// non-null Vector would throw on elementAt(0).
		if (multiMailBox.isSelected()) {
			if (mails == null)
				return;

			JRMail mail = ((JRMail) mails.elementAt(0));
			initFromMail(mail);
		}
	}

	/**
	 * Init controls which gonna be laid out.
	 */
	private void initControls() {
		border = new EtchedBorder();
		mailList.setBorder(border);
		add(listLabel);
		add(mailList);

		initMultiMailPanel();
		add(multiMailBox);
		add(multiMailPanel);
		multiMailBox.addItemListener(this);

		add(btnNew);
		add(btnEdit);
		add(btnDelete);

		btnNew.addActionListener(this);
		btnEdit.addActionListener(this);
		btnDelete.addActionListener(this);
		formatButton.addActionListener(this);

		// The list is filled only outside multi-mail mode. refreshList also sorts mails.
		if (!multiMailBox.isSelected())
			refreshList(null);

	} // initControls

	/**
	 * Always returns false.
	 * 
	 * @param o1
	 *            the first object which used to compare
	 * @param o2
	 *            the second object which used to compare
	 */
	public boolean isLargerOrEqual(Object o1, Object o2) {
		return false;
	} // isLargerOrEqual

	/**
	 * Initialize properties from a <code>JRMail</code> object.
	 * 
	 * @param mail
	 *            the JRMail objects stores recepient's properties
	 */
	public void initFromMail(JRMail mail) {
		if (mail != null) {
			String text = null;
			text = mail.subject;

			if (text != null)
				subjectEditor.setText(text);

			text = mail.comments;

			if (text != null)
				comments.setText(text);

			// mail is always a JRMail, so the else branch never runs.
			if (mail instanceof JRMail) {
				formatTable = mail.sendingFormat;
				compressBox.setSelected(mail.compress);
			} else {
				formats.setVisible(false);
				compressBox.setVisible(false);
			}

		}
		// Brings the format-nine and plain-send visibility into line with the current format
		// selection, even when mail is null.
		updateRadioBoxes((formats.getSelectedIndex() == 9));
	} // initFromMail

} // class MailingPanel
