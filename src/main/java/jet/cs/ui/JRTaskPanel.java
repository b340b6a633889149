/*
 * Builds a null-layout editor for one scheduled task, described by a Properties map, and picks
 * which sub-panels to show from the task class string read in the constructor. init gives the
 * panel a fixed 500x380 size and a strip at y=5 for sub-panels, then showTaskPanel builds and
 * shows the panel for that class. For publishing, that is a tabbed sheet of version, disk,
 * mailing, print and fax panels; for updating, an expiry spinner; for the other kinds, a single
 * disk, mailing or trigger panel. afterShow stretches the visible panel once the real size is
 * known. checkRptTask and checkPdfPWD ask the built panels to validate, and getValues/updateHT
 * collect the task id, class, user and each relevant panel's values into a new Properties. The
 * panel fields are shared by all build methods, so a sub-panel built once is reused rather than
 * rebuilt.
 */
package jet.cs.ui;

import guitools.GuiUtil;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.util.Properties;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

import jet.JCliResource;
import jet.cs.CSMail;
import jet.cs.CSUtil;
import jet.cs.ReportListIntf;

public class JRTaskPanel extends JPanel {

	public static int DEFAULT_WD = 500;

	public static int DEFAULT_HT = 380;

	public static int UPD_WD = 260;

	public static int UPD_HT = 60;

	public static int PRN_WD = 260;

	public static int PRN_HT = 60;

	JLabel captionLabel = new JLabel(JCliResource.getMessage("CS_MSG_7")
			+ ":", SwingConstants.RIGHT);

	JComboBox<Object> taskCombo = new JComboBox<>();

	String taskClass = null;

	/**
	 * The sub-panel now visible; showTaskPanel hides the previous one in most branches before
	 * replacing it, and afterShow resizes it.
	 */
	JPanel activePanel = null;

	/**
	 * Bounds handed to each sub-panel when it is built; init replaces it with (0, 5, width, 20)
	 * and afterShow enlarges it. setBounds copies the numbers, so later changes here move only
	 * panels that setBounds is called on again.
	 */
	Rectangle panelBounds = new Rectangle();

	/**
	 * Added to margin to give the left edge of the expiry controls in buildUpdatePanel: 0 + 20 = x
	 * 20.
	 */
	int indent = 0;

	boolean flagE = false;

	boolean flagF = false;

	JPanel versionPanel = null;

	JPanel diskPanel = null;

	JPanel printPanel = null;

	JPanel mailingPanel = null;

	JPanel triggerPanel = null;

	JPanel publishPanel = null;

	JPanel faxPanel = null;

	private JCheckBox expireCheck = new JCheckBox(JCliResource
			.getMessage("CS_MSG_29"), false);

	/**
	 * Expiry in days, limited to 1..999.
	 */
	private SIntSpin expireSpin = new SIntSpin(1, 999, true);

	private JLabel expireLabel = new JLabel(" "
			+ JCliResource.getMessage("CS_MSG_30"));

	/**
	 * In publish mode it holds the five tabs; in update mode it is added to the version panel with
	 * no tabs.
	 */
	JTabbedPane sheet = new JTabbedPane();

	private String extra = null;

	private Properties taskProps = null;

	private int margin = 20;

	String taskId = null;

	private int gap = 2;

	private int offset = 0;

	private ReportListIntf rptList = null;

	private boolean flagV = false;

	/**
	 * Stays null when the two-argument constructor is used, and is passed on as is to the version,
	 * fax and trigger panels.
	 */
	Frame frame = null;

	/**
	 * Call after the panel has its displayed size. The height keeps panelBounds' y of 5, so a
	 * 500x380 panel gives the active panel 500x375 at (0, 5). activePanel must already be set,
	 * which init does.
	 */
	public void afterShow() {
		Dimension size = this.getSize();
		this.panelBounds.width = size.width;
		this.panelBounds.height = size.height - this.panelBounds.getLocation().y;
		this.activePanel.setBounds(this.panelBounds);
		this.activePanel.doLayout();
		this.activePanel.setVisible(true);
	}

	/**
	 * Needs non-null taskProps and rptList. The sheet is sized from the defaults, 490x370 at (5,
	 * 0). A sub-panel that already exists is reused and only added as a tab.
	 */
	private void buildPublishPanel() {

		if (this.publishPanel == null) {
			this.publishPanel = new JPanel(null);
			this.publishPanel.setBounds(this.panelBounds);

			int x = 5;
			int y = 0;
			int w = DEFAULT_WD - 10;
			int h = DEFAULT_HT - 10;

			// Here versionPanel is a VersionPanel; in update mode buildUpdatePanel makes it a
			// plain JPanel, which is why checkPdfPWD tests its type.
			if (this.versionPanel == null) {
				this.versionPanel = new VersionPanel(this.frame, this.taskProps, this.rptList);
				this.versionPanel.setBounds(this.panelBounds);
			}

			this.sheet.addTab(JCliResource.getMessage("CS_MSG_199"), this.versionPanel);

			if (this.diskPanel == null) {
				this.diskPanel = new DiskPanel(this.taskProps, this.rptList);
				this.diskPanel.setBounds(this.panelBounds);
			}

			this.sheet.addTab(JCliResource.getMessage("CS_MSG_200"), this.diskPanel);

			if (this.mailingPanel == null) {
				this.mailingPanel = new MailingPanel();
				this.mailingPanel.setBounds(this.panelBounds);
				this.mailingPanel.doLayout();
			}
			boolean hasPageSecurity = CSUtil.getBoolean(
					(String) this.taskProps.get(CSUtil.TAG_HAS_PAGE_SECURITY), false);
			boolean multiMail = CSUtil.getBoolean(
					(String) this.taskProps.get(CSUtil.TAG_MAIL_TO_REFERUSER), false);
			// Sending to referenced users takes priority; page security is applied only when that
			// flag is false. The saved mail list is loaded in either case.
			if (multiMail) {
				((MailingPanel) this.mailingPanel).setMultiMail(multiMail);
			} else
				((MailingPanel) this.mailingPanel).setPageSecurity(hasPageSecurity);
			((MailingPanel) this.mailingPanel).init(CSMail.getMails(this.taskProps));
			this.sheet.addTab(JCliResource.getMessage("CS_MSG_201"), this.mailingPanel);

			if (this.printPanel == null) {
				// The print panel gets the printers the server offers to the logon user, and the
				// server's JDK version.
				this.printPanel = new PrintPanel(this.taskProps, this.rptList
						.getPrintersOfServer(this.rptList.getLogonUser()), this.rptList
						.getJDKVersionOfServer());
				this.printPanel.setBounds(this.panelBounds);
			}

			this.sheet.addTab(JCliResource.getMessage("CS_MSG_202"), this.printPanel);
			
			if(this.faxPanel==null){
				this.faxPanel=new FaxPanel(this.frame,this.taskProps);
				this.faxPanel.setBounds(this.panelBounds);
			}
			
			this.sheet.addTab(JCliResource.getMessage("CLI_MSG_240_TOFAX"), this.faxPanel);

			this.sheet.setSelectedIndex(0);
			this.sheet.setBounds(x, y, w, h);
			this.publishPanel.add(this.sheet);

			// Only the outer panel is added here; the sub-panels are reached through the sheet's
			// tabs.
			add(this.publishPanel);

		}

	}

	/**
	 * The checkbox width is its label width plus 26, at least 110, plus 30 off Windows. Example: a
	 * 70-pixel label gives 96, raised to 110, then 140 on Linux, so the spinner sits at x 160 and
	 * the unit label at x 210 with width 60. The panel starts hidden until showTaskPanel shows it.
	 */
	private void buildUpdatePanel() {
		if (this.versionPanel == null) {
			this.versionPanel = new JPanel(null);
			this.versionPanel.setBounds(this.panelBounds);

			int x = this.indent + this.margin;
			int y = 10;

			int h = 24;
			int w1 = GuiUtil.getWidthOfString(getGraphics(), expireCheck.getLabel(), 0) + 26;
			if (w1 < 110)
				w1 = 110;
			if (CSGuiUtil.isWindows())
				w1 += 0;
			else
				w1 += 30;
			int w2 = 50;
			this.expireCheck.setBounds(x, y, w1, h);
			this.expireSpin.setBounds(x + w1, y, w2, h);
			this.expireLabel.setBounds(x + w1 + w2, y, w2 + 10, h);
			this.versionPanel.add(this.expireCheck);
			this.versionPanel.add(this.expireSpin);
			this.versionPanel.add(this.expireLabel);
			this.versionPanel.add(this.sheet);
			this.versionPanel.setVisible(false);

			add(this.versionPanel);
		}
	}

	/**
	 * props may be null, which leaves taskClass and taskId null; the class string decides
	 * everything init then builds.
	 */
	public JRTaskPanel(Properties props, ReportListIntf rptList, Frame frame)
			throws Exception {
		this.frame = frame;
		this.rptList = rptList;
		this.taskProps = props;
		if (props != null) {
			this.taskClass = (String) props.get(CSUtil.TAG_TASK_CLASS);
			this.taskId = (String) props.get(CSUtil.TAG_TASK_ID);
		}
		init();
	}

	/**
	 * Same as the other constructor, but frame stays null.
	 */
	public JRTaskPanel(Properties props, ReportListIntf rptList) throws Exception {
		this.rptList = rptList;
		this.taskProps = props;
		if (props != null) {
			this.taskClass = (String) props.get(CSUtil.TAG_TASK_CLASS);
			this.taskId = (String) props.get(CSUtil.TAG_TASK_ID);
		}

		init();
	}

	/**
	 * The trigger panel is told whether both a catalog and a report name are present and
	 * non-empty. This whole panel is then resized to the trigger panel's size. Any throwable is
	 * rethrown unchanged through sneakyThrow.
	 */
	private void buildTriggerPanel() {
		try {
			if (this.triggerPanel == null) {
				String catalog = this.taskProps == null ? null
						: (String) this.taskProps.get(CSUtil.TAG_CATALOG);
				String report = (this.taskProps == null ? null
						: (String) this.taskProps.get(CSUtil.TAG_REPORT));
				this.triggerPanel = new ReportTriggerPanel(this.frame, this.taskProps,
						this.rptList, catalog != null && catalog.length() > 0 && report != null
								&& report.length() > 0);
				this.triggerPanel.setVisible(false);
				add(this.triggerPanel);

				Dimension size = this.triggerPanel.getSize();
				setBounds(0, 0, size.width, size.height);
			}
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * A fresh map is filled, so values from the original task props that updateHT does not write
	 * are absent.
	 */
	public Properties getValues() throws Exception {

		Properties props = new Properties();

		updateHT(props);

		return props;
	}

	public ReportListIntf getRptList() {
		return this.rptList;
	}

	public String getTaskType() {
		return this.taskClass;
	}

	/**
	 * taskClass must be non-null. For publishing, it is true if any of the five panels reports a
	 * task, but false again when the disk panel reports one whose edit check fails. Example: mail
	 * true, disk true, disk edit false gives false. Any unlisted class, including updates, gives
	 * true.
	 */
	public boolean checkRptTask() {
		boolean ret = false;
		if (this.taskClass.equals("jet.server.schedule.jrtasks.PublishRptTask")) {
			if (((VersionPanel) this.versionPanel).checkTask()
					|| ((MailingPanel) this.mailingPanel).checkTask()
					|| ((PrintPanel) this.printPanel).checkTask()
					|| ((DiskPanel) this.diskPanel).checkTask()
					|| ((FaxPanel) this.faxPanel).checkTask()) {
				ret = true;
				if (((DiskPanel) this.diskPanel).checkTask()
						&& !((DiskPanel) this.diskPanel).checkEdit())
					ret = false;
			} else
				ret = false;
		} else if (this.taskClass.trim().equals(
				"jet.server.schedule.jrtasks.PublishToDiskTask")) {

			ret = isDiskTaskValid();

		} else if (this.taskClass.trim().equals(
				"jet.server.schedule.jrtasks.ValueTriggerTask")) {
			return ((ReportTriggerPanel) this.activePanel).checkTask();
		} else if (this.taskClass.trim().equals(
				"jet.server.schedule.jrtasks.SendJRMailTask")) {
			return ((MailingPanel) this.mailingPanel).checkTask();

		} else
			ret = true;
		return ret;
	}

	/**
	 * The results are combined with AND, so one failing panel makes the result false. It is true
	 * when neither panel exists, and the type test skips the plain JPanel from update mode.
	 */
	public boolean checkPdfPWD() {
		boolean ok = true;
		if (this.versionPanel != null || this.diskPanel != null) {
			if (this.versionPanel != null
					&& this.versionPanel instanceof VersionPanel)
				ok &= ((VersionPanel) this.versionPanel).checkPdfPWD();
			if (this.diskPanel != null && this.diskPanel instanceof DiskPanel)
				ok &= ((DiskPanel) this.diskPanel).checkPdfPWD();

		}
		return ok;
	}

	/**
	 * The task id is written only for an existing task. The user id is kept from the stored task
	 * when it has one; otherwise the logon user is used, so new tasks go to the current user.
	 */
	public void updateHT(Properties props) throws Exception {
		Object key = null;
		if (this.taskId != null) {
			key = this.taskId;
			props.put(CSUtil.TAG_TASK_ID, key);
		}
		props.put(CSUtil.TAG_TASK_CLASS, this.taskClass);
		if (this.taskId != null && this.taskProps.get(CSUtil.TAG_UID) != null)
			props.put(CSUtil.TAG_UID, this.taskProps.get(CSUtil.TAG_UID));
		else
			props.put(CSUtil.TAG_UID, this.rptList.getLogonUser());
		if (this.taskClass != null) {
			// The panels write in this order into one map, so if two write the same key the later
			// one's value stays.
			if (this.taskClass.equals("jet.server.schedule.jrtasks.PublishRptTask")) {

				((VersionPanel) this.versionPanel).updateHT(props);

				((DiskPanel) this.diskPanel).updateHT(props);

				((MailingPanel) this.mailingPanel).toProperties(props);

				((PrintPanel) this.printPanel).updateHT(props);

				((FaxPanel) this.faxPanel).updateHT(props);
			}
			// With the box unchecked no expiry key is written at all.
			if (this.taskClass.equals("jet.server.schedule.jrtasks.UpdateRptTask")) {

				if (this.expireCheck.isSelected()) {
					props.put(CSUtil.TAG_EXPIRE_DAYS, String
							.valueOf(this.expireSpin.getValue()));
				}

			} else if (this.taskClass.equals("jet.server.schedule.jrtasks.PublishToDiskTask")) {

				((DiskPanel) this.diskPanel).updateHT(props);

			} else if (this.taskClass.equals("jet.server.schedule.jrtasks.SendJRMailTask")) {
				((MailingPanel) this.mailingPanel).toProperties(props);
			} else if (this.taskClass.equals("jet.server.schedule.jrtasks.ValueTriggerTask")) {
				((ReportTriggerPanel) this.triggerPanel).toProperties(props);
			}

		}
	}

	public String getTaskId() {
		return this.taskId;
	}

	private void setupTaskPanel() {
		this.showTaskPanel();

	}

	/**
	 * setSize takes effect at once, so getSize returns 500x380 and the strip starts as (0, 5, 500,
	 * 20).
	 */
	public void init() throws Exception {
		setLayout(null);
		setBounds(0, 0, DEFAULT_WD, DEFAULT_HT);

		Dimension panelSize = getSize();
		this.panelBounds = new Rectangle(0, 5, panelSize.width, 20);

		setupTaskPanel();
	}

	/**
	 * Without a disk panel the task is invalid; otherwise both the task check and the edit check
	 * must pass.
	 */
	private boolean isDiskTaskValid() {
		if (this.diskPanel != null) {
			return ((DiskPanel) this.diskPanel).checkTask() && ((DiskPanel) this.diskPanel).checkEdit();
		} else {
			return false;
		}

	}

	/**
	 * The publish test is a separate if, so for a publish task the chain below is also tested and
	 * matches nothing.
	 */
	private void showTaskPanel() {
		Object key = null;

		if (this.taskClass != null) {
			if (this.taskClass.equals("jet.server.schedule.jrtasks.PublishRptTask")) {
				if (this.publishPanel == null)
					this.buildPublishPanel();
				if (this.activePanel != null && this.activePanel != this.publishPanel)
					this.activePanel.setVisible(false);
				this.activePanel = this.publishPanel;
			}
			if (this.taskClass.equals("jet.server.schedule.jrtasks.UpdateRptTask")) {
				if (this.versionPanel == null) {
					buildUpdatePanel();
					boolean expire = false;
					// The stored expiry is parsed with -1 as default. For example, "30" checks the
					// box with the spinner at 30, while a missing value, an unparsable one or "-1"
					// leaves the box unchecked.
					String value = (String) this.taskProps.get(CSUtil.TAG_EXPIRE_DAYS);
					if (value != null) {
						int expireDays = CSUtil.parseInt(value, -1);
						if (expireDays != -1) {
							expire = true;
							this.expireSpin.setEnabled(true);
							this.expireSpin.setValue(expireDays);
						}
					}
					this.expireCheck.setSelected(expire);
				}
				if (this.activePanel != null && this.activePanel != this.versionPanel)
					this.activePanel.setVisible(false);
				this.activePanel = this.versionPanel;
			} else if (this.taskClass.equals("jet.server.schedule.jrtasks.PublishToDiskTask")) {
				buildDiskPanel();
				this.activePanel = this.diskPanel;
			} else if (this.taskClass.equals("jet.server.schedule.jrtasks.SendJRMailTask")) {
				if (this.mailingPanel == null) {
					buildMailingPanel();
					boolean hasPageSecurity = CSUtil.getBoolean(
							(String) this.taskProps.get(CSUtil.TAG_HAS_PAGE_SECURITY), false);
					boolean multiMail = CSUtil.getBoolean(
							(String) this.taskProps.get(CSUtil.TAG_MAIL_TO_REFERUSER), false);
					if (multiMail)
						((MailingPanel) this.mailingPanel).setMultiMail(multiMail);
					else
						((MailingPanel) this.mailingPanel).setPageSecurity(hasPageSecurity);
					((MailingPanel) this.mailingPanel).init(CSMail.getMails(this.taskProps));
				}
				if (this.activePanel != null && this.activePanel != this.mailingPanel)
					this.activePanel.setVisible(false);
				this.activePanel = this.mailingPanel;
			} else if (this.taskClass.equals("jet.server.schedule.jrtasks.ValueTriggerTask")) {
				if (this.triggerPanel == null) {
					buildTriggerPanel();
				}
				if (this.activePanel != null && this.activePanel != this.triggerPanel)
					this.activePanel.setVisible(false);
				this.activePanel = this.triggerPanel;
			}
		}
		// activePanel must have been set by one of the branches above.
		this.activePanel.setVisible(true);
	}

	/**
	 * Built hidden and added directly to this panel; showTaskPanel makes it visible.
	 */
	private void buildDiskPanel() {
		if (this.diskPanel == null) {
			this.diskPanel = new DiskPanel(this.taskProps, this.rptList);
			this.diskPanel.setBounds(this.panelBounds);
			this.diskPanel.setVisible(false);
			add(this.diskPanel);
		}
	}

	/**
	 * Built hidden; the caller sets the security flags and loads the mail list afterwards.
	 */
	private void buildMailingPanel() {
		if (this.mailingPanel == null) {
			this.mailingPanel = new MailingPanel();
			this.mailingPanel.setBounds(this.panelBounds);
			this.mailingPanel.setVisible(false);
			this.mailingPanel.doLayout();
			add(this.mailingPanel);
		}
	}

	// Rethrows any throwable unchanged, without declaring or wrapping it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
