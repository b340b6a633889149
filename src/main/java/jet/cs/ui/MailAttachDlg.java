/*
 * Modal dialog for choosing how a report is mailed. A list of nine mail and attachment kinds with
 * checkboxes sits on the left, and an options area on the right shows the editor of the selected
 * kind. Values keyed by item id are loaded from the given table during construction. toHashtable
 * writes them back, with each item as "true" or "false" plus its editor's own keys. OK closes only
 * when the PDF editor accepts its password, and isOK reports which button closed the dialog.
 */
package jet.cs.ui;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;

import jet.JCliResource;
import jet.cs.CSUtil;
import jet.cs.ui.schedule.CheckList;
import jet.cs.ui.schedule.CheckListItem;
import jet.cs.ui.schedule.CheckListSelectionListener;
import jet.cs.ui.schedule.ISubItem;
import jet.cs.ui.schedule.mail.MailExcel;
import jet.cs.ui.schedule.mail.MailHtml;
import jet.cs.ui.schedule.mail.MailPdf;
import jet.cs.ui.schedule.mail.MailPostScript;
import jet.cs.ui.schedule.mail.MailRtf;
import jet.cs.ui.schedule.mail.MailText;
import jet.cs.ui.schedule.mail.MailXml;
import jet.cs.util.APIConst;

public class MailAttachDlg extends JDialog implements ItemListener,
		CheckListSelectionListener, ActionListener {

	/**
	 * The caller's table is used as given, not copied; a null table becomes an empty Properties.
	 */
	private Hashtable values;

	/**
	 * True only after OK is accepted; it stays false on cancel or when the window is closed any
	 * other way.
	 */
	private boolean isOK;

	private CheckList checkList = null;

	private CheckListItem[] items = null;

	private JPanel detailPanel = new JPanel();

	/**
	 * Where each item's editor is placed inside the options area.
	 */
	private Rectangle detailBounds = new Rectangle(10, 20, 300, 220);

	private JRButton okButton = new JRButton("OK");

	private JRButton cancelButton = new JRButton("Cancel");

	public MailAttachDlg(Frame parent, Hashtable props, String title) {
		super(parent, title);
		if (props == null) {
			this.values = new Properties();
		} else {
			this.values = props;
		}
		Properties rstProps = new Properties();
		init(parent, title);
	}

	/**
	 * Fires when a box is toggled. It shows that item's editor and enables it only when the item
	 * is checked. The first two items have no editor, so the area is left empty.
	 */
	public void itemStateChanged(ItemEvent e) {
		Object item = e.getItem();
		if (item instanceof CheckListItem) {
			this.detailPanel.removeAll();
			Object value = ((CheckListItem) item).getValue();
			if (value != null) {
				((JComponent) value)
						.setBounds((this.detailBounds = new Rectangle(10, 20,
								300, 220)));
				this.detailPanel.add((Component) value);
				((ISubItem) value).setEnabled(((CheckListItem) item).isChecked());
			}
			this.detailPanel.updateUI();
		}
	}

	/**
	 * Selection without toggling shows the editor but leaves its enabled state alone.
	 */
	public void checkListValueChanged(Object object) {
		this.detailPanel.removeAll();
		if (object != null) {
			object = ((CheckListItem) object).getValue();
			if (object != null) {
				((JComponent) object).setBounds(this.detailBounds);
				this.detailPanel.add((Component) object);
			}
		}
		this.detailPanel.updateUI();
	}

	/**
	 * True as soon as any row is checked; false for an empty list.
	 */
	public boolean isSelected() {
		int rowCount = this.checkList.getRowCount();
		for (int i = 0; i < rowCount; i++) {
			if (((CheckListItem) this.checkList.getValue(i)).isChecked())
				return true;
		}
		return false;
	}

	/**
	 * A missing key leaves the item unchecked. Each editor receives the whole table and reads its
	 * own keys.
	 */
	private void setValues(Hashtable values) {
		if (values == null || this.checkList == null)
			return;
		int rowCount = this.checkList.getRowCount();
		for (int i = 0; i < rowCount; i++) {
			CheckListItem item = (CheckListItem) this.checkList.getValue(i);
			item.setChecked(CSUtil.getBoolean((String) values.get(item.getId()), false));
			if (item.getValue() != null) {
				((ISubItem) item.getValue()).setValues(values);
				((ISubItem) item.getValue()).setEnabled(item.isChecked());
			}
		}
	}

	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		// Index 3 is the PDF item from init, so reordering the items breaks this cast. If the
		// password check fails, OK leaves the dialog open.
		MailPdf pdf = (MailPdf) ((CheckListItem) this.checkList.getValue(3))
				.getValue();
		if (source == this.okButton && pdf.checkPassword()) {
			this.isOK = true;
			dispose();
		} else if (source == this.cancelButton) {
			this.isOK = false;
			dispose();
		}
	}

	public boolean isOK() {
		return this.isOK;
	}

	public void init(Frame parent, String title) {
		setLocationRelativeTo(null);
		setSize(555, 360);
		setModal(true);
		setResizable(false);
		if (title == null)
			this.setTitle(JCliResource.getMessage("CS_MSG_24"));
		else
			this.setTitle(title);

		// The ids come from APIConst and are the keys used by setValues and toHashtable.
		this.items = new CheckListItem[9];
		this.items[0] = new CheckListItem(APIConst.TAG_TO_MAIL_HTMLMAIL,
				"HTML mail", null, false);
		this.items[1] = new CheckListItem(APIConst.TAG_TO_MAIL_RST,
				"Report rst file as attachment", null, false);
		this.items[2] = new CheckListItem(APIConst.TAG_TO_MAIL_HTML,
				"HTML file as attachment", new MailHtml(), false);
		this.items[3] = new CheckListItem(APIConst.TAG_TO_MAIL_PDF,
				"PDF file as attachment", new MailPdf(), false);
		this.items[4] = new CheckListItem(APIConst.TAG_TO_MAIL_TXT,
				"Delimited text as attachment", new MailText(), false);
		this.items[5] = new CheckListItem(APIConst.TAG_TO_MAIL_EXCEL,
				"Excel file as attachment", new MailExcel(), false);
		this.items[6] = new CheckListItem(APIConst.TAG_TO_MAIL_PS,
				"PostScript file as attachment", new MailPostScript(), false);
		this.items[7] = new CheckListItem(APIConst.TAG_TO_MAIL_RTF,
				"RTF file as attachment", new MailRtf(), false);
		this.items[8] = new CheckListItem(APIConst.TAG_TO_MAIL_XML,
				"XML file as attachment", new MailXml(), false);

		this.checkList = new CheckList(this.items);
		this.checkList.addCheckItemListener(this);
		this.checkList.addCheckListSelectionListener(this);
		// Fixed layout: the list spans x 10 to 180, the options area x 190 to 540, and both
		// buttons sit at y 300.
		this.checkList.setBounds(10, 15, 170, 280);

		this.detailPanel.setBounds(190, 10, 350, 285);
		this.detailPanel.setLayout(null);
		this.detailPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory
				.createEtchedBorder(), "Options"));

		this.okButton.setBounds(370, 300, 80, 25);
		this.cancelButton.setBounds(460, 300, 80, 25);

		// Enter presses OK, so the PDF password check applies there too.
		this.getRootPane().setDefaultButton(this.okButton);
		this.okButton.addActionListener(this);
		this.cancelButton.addActionListener(this);
		this.getContentPane().setLayout(null);
		this.getContentPane().add(this.checkList);
		this.getContentPane().add(this.detailPanel);
		this.getContentPane().add(this.okButton);
		this.getContentPane().add(this.cancelButton);
		// Runs last because setValues returns at once while the checklist is null.
		this.setValues(this.values);
	}

	/**
	 * With null a new table is made; otherwise entries are added to the one given, replacing any
	 * with the same key. Each item id maps to String.valueOf of its checked state, for example
	 * "false".
	 */
	public Hashtable toHashtable(Hashtable ht) {
		if (ht == null)
			ht = new Hashtable();
		int rowCount = this.checkList.getRowCount();
		for (int i = 0; i < rowCount; i++) {
			CheckListItem item = (CheckListItem) this.checkList.getValue(i);
			ht.put(item.getId(), String.valueOf(item.isChecked()));
			if (item.getValue() != null)
				((ISubItem) item.getValue()).getValues(ht);
		}
		return ht;
	}
}
