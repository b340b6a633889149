package jet.cs.ui;

import guitools.GuiUtil;
import guitools.toolkit.JDebug;

import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import jet.JCliResource;
import jet.cs.CSUtil;
import jet.cs.CustomTaskManager;
import jet.cs.Param;
import jet.cs.ReportListIntf;
import jet.cs.ui.schedule.VersionRecordForDisplay;
import jet.cs.util.APIConst;
import jet.util.JHelp;
import jet.util.LocaleUtil;

public class ScheduleSheet extends JPanel implements ActionListener
	,WindowListener, ItemListener,TextListener
{
	public static int DEFAULT_WD = 500;
	public static int DEFAULT_HT = 480;

    JTabbedPane tabbedPane;
	JRButton okButton = new JRButton(JCliResource.getMessage("CS_MSG_106"));
	JRButton cancelButton = new JRButton(JCliResource.getMessage("CS_MSG_107"));
	JRButton helpButton = new JRButton(JCliResource.getMessage("CS_MSG_108"));

	private Properties initProps = null;
	private Properties schedule = null;
	private Hashtable parameters = null;
	private int mode = 2;
	private int flags = 0;
	private Window owner = null;
	private Frame frame = null;// the parent frame
	
	private ReportListIntf rptList = null;
	private ReportPanel reportPanel = null;
	private SchedulePanel schedulePanel = null;
	private NotificationPanel notificationPanel = null;
	private DurationPanel durationPanel = null;

	private Vector paramDescs = null;
	private Vector paramVals = null;

	private String lastCatalog = null;
	private String lastReport = null;
	private boolean hasReportPanel = true;
	private boolean collectOnly = false;
	private boolean isOK = false;
	private String jrsvrUrl = null;
	
	/**
	 * Constructor of ScheduleSheet
	 * @param owner Window owner
	 * @param initProps Properties initProps
	 * @param rptList ReportListIntf rptList
	 * @param hasReportPanel boolean hasReportPanel
	 * @param taskId String taskId
	 * @param jrsvrUrl String url, the report jrsvr 's url(mainly for the paramater dialog)
	 */
	public ScheduleSheet(Window owner, Properties initProps, ReportListIntf rptList,
		boolean hasReportPanel, String taskId, String jrsvrUrl) {
		// jrsvrUrl is set after init() has run; it is read only when OK is pressed.
		this(owner, initProps, rptList, hasReportPanel, taskId, false);
		this.jrsvrUrl = jrsvrUrl;
	}
	
	/**
	 * respond to the deactivated event of a Window
	 * @param e a WindowEvent indicating a window was deactivated
	 */
	public void windowDeactivated(WindowEvent e) {
	}

	/**
	 * respond to the selection event of the comboboxes.
	 * For the catalog combobox, refresh the catalog and report name
	 * For the task combobox, show the update fields only for the update report task
	 */
	public void itemStateChanged(ItemEvent e) {
		Object source = e.getSource();
		// Without a report panel, reportPanel is null and none of these combo listeners are
		// registered.
		if (!hasReportPanel)
			return;

		if (source == reportPanel.catalogCombo || source == reportPanel.reportCombo) {
			syncReportSelection();
		} else if (source == schedulePanel.taskCombo) {
			try {
				// Any failure resolving the task class is only logged and leaves the update
				// fields' visibility unchanged.
				boolean isUpdateRptTask = CustomTaskManager.getClassName(
					(String)schedulePanel.taskCombo.getSelectedItem()).equals("jet.server.schedule.jrtasks.UpdateRptTask");
				reportPanel.updateFieldLabel.setVisible(isUpdateRptTask);
				reportPanel.updateField.setVisible(isUpdateRptTask);
			} catch(Throwable ex) {
				JDebug.WARNING(ex);
			}
		}
	}
	
    /**
     * Constructor of ScheduleSheet
     * @param Window owner, Properties initProps,ReportListIntf rptList, boolean hasReportPanel,String taskId
     */
    public ScheduleSheet(Window owner, Properties initProps,
		ReportListIntf rptList, boolean hasReportPanel, String taskId) {
    	this(owner, initProps, rptList, hasReportPanel, taskId, false);
    }

	/**
	 * respond to the windowClosing event 
	 * @param e a WindowEvent indicating a window was close
	 */
	public void windowClosing(WindowEvent e) {
        doCancel();
    }

	/**
	 * Constructor of ScheduleSheet
	 * @param Window owner, Properties initProps, ReportListIntf rptList, boolean hasReportPanel, String taskId
	 * @param boolean collectOnly, while true, only collect the schedule Properties,not to execute submit()
	 */
	public ScheduleSheet(Window owner, Properties initProps,
		ReportListIntf rptList, boolean hasReportPanel, String taskId, boolean collectOnly) {
        this.owner = owner;
		this.initProps = initProps;
		this.rptList = rptList;
		this.hasReportPanel = hasReportPanel;
		this.collectOnly = collectOnly;

       	// get the parent frame:
       	frame = GuiUtil.getFrame(owner);
		
		String cat = null;
		String rpt = null;	
		if (hasReportPanel)
		{
			try {
				cat = initProps == null ? null :
							(String)initProps.get(CSUtil.TAG_CATALOG);
				rpt = initProps == null ? null : 
							(String)initProps.get(CSUtil.TAG_REPORT);
				// The last argument is true only when initProps names both a non-empty catalog and
				// a non-empty report.
				this.reportPanel = new ReportPanel(frame, initProps, this.rptList, 
					cat != null && cat.length() > 0 &&
							rpt != null && rpt.length() > 0);
			} catch (Exception e) {
				JDebug.WARNING(e);
			}
		}
        schedulePanel = new SchedulePanel(initProps, rptList, taskId, collectOnly);
		schedulePanel.reportPath = cat;
		schedulePanel.reportName = rpt;
		notificationPanel = new NotificationPanel(initProps);
		durationPanel = new DurationPanel(initProps);
		// init() lays out and adds all four panels, so it must run after they are created.
		init();
	}

	/** refresh the catagory and report name in the schedulePanel's name
	 */
	private void syncReportSelection() {
		schedulePanel.reportPath = reportPanel.getCat();
		schedulePanel.reportName = reportPanel.getRpt();
	}
	
	/** Get the schedule Properties
	 */
	public Properties getSchedule() {
		// Null until OK succeeds in collect-only mode.
		return schedule;
	}

	/** respond to the action event
	 */
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();		
		if (source == okButton) {
			doOk();
		} else if (source == cancelButton) {
			doCancel();
		} else if (source == helpButton) {
			JHelp.helpLink(9);
		}
	}

	/**
	 * respond to the windowOpened event,
	 * invoke the afterShow() of SchedulePanel
	 * @param e a WindowEvent indicating a window was opened
	 */
	public void windowOpened(WindowEvent e) {
		schedulePanel.afterShow();
	}

	/** respond to the windowClosed event
	 * @param e a WindowEvent indicating a window was closed
	 */ 
	public void windowClosed(WindowEvent e) {
	}

	/**
	 * respond to the windowDeiconified event,
	 * @param e a WindowEvent indicating a window was be deiconified
	 */
	public void windowDeiconified(WindowEvent e) {
	}

	/**
	 * respond to the windowActivated event,
	 * @param e a WindowEvent indicating a window was activated
	 */
	public void windowActivated(WindowEvent e) {
	}

	public void setParameters(Hashtable parameters) {
		this.parameters = parameters;
	}
	
	/** init the data by the initProps */
	public void init() {

		// set font:
        setFont(CSGuiUtil.CSFont);
		// With a null layout every child is placed by the setBounds calls below.
		setLayout(null);

		//now, define the size:
        tabbedPane = new JTabbedPane();
        // make the tabbedPane to default size:
		int top = 6;
		int left= 6;
		int bottom = 0;
		int buttonHT = 24;
		int interval = 6;
		
        // Tab area 485 x 410 for the default width of 500.
        int initWD = DEFAULT_WD - 15;
        int initHT = 410;

		if (hasReportPanel)
		{
	       	reportPanel.setBounds(left, 0, initWD, initHT);
		}
       	schedulePanel.setBounds(left, 0, initWD, initHT);
        tabbedPane.setBounds(left, bottom, initWD, initHT);

        // the outer tabbedPane, default size
        this.setBounds(0, top, DEFAULT_WD, DEFAULT_HT);
        int x1 = 120;
        // y1 = 0 + 410 + 6 = 416, so the 24-pixel buttons end at 440, inside the 480 height.
        int y1 = bottom + initHT + interval;
        int wd1 = 75;

		okButton.setBounds(x1, y1, wd1, buttonHT);
		cancelButton.setBounds(x1 + wd1 + interval, y1, wd1, buttonHT);
		// Buttons start at x 120, 201 and 282, each 75 wide with 6 pixels between them.
		helpButton.setBounds(x1 + (wd1 + interval)* 2, y1, wd1, buttonHT);
		
		if (hasReportPanel)
			tabbedPane.add(reportPanel, JCliResource.getMessage("CS_MSG_1"));
        tabbedPane.add(schedulePanel, JCliResource.getMessage("CS_MSG_109"));
		// add the notificationPanel:
		tabbedPane.add(notificationPanel, JCliResource.getMessage("CS_MSG_137"));
		// add the durationPanel:
		tabbedPane.add(durationPanel, JCliResource.getMessage("CS_MSG_240"));

		this.add(tabbedPane);
		
		if(initProps != null && hasReportPanel)
		{
			
			String taskClass = (String)initProps.get(CSUtil.TAG_TASK_CLASS); 
			// Index 0 is the report tab here because hasReportPanel is true; value trigger tasks
			// skip it and open on the schedule tab.
			if (taskClass != null && taskClass.equals("jet.server.schedule.jrtasks.ValueTriggerTask")) {
				tabbedPane.setEnabledAt(0, false);
				tabbedPane.setSelectedIndex(1);
			}
		}
		this.add(okButton);
		this.add(cancelButton);
		this.add(helpButton);
		
		if (hasReportPanel)
		{
			reportPanel.reportCombo.addItemListener(this);
			reportPanel.catalogCombo.addItemListener(this);
			schedulePanel.taskCombo.addItemListener(this);
		}
		
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
		helpButton.addActionListener(this);
		
		// The sync overwrites the names copied from initProps in the constructor with the report
		// panel's current selection.
		schedulePanel.checkEditor(false);
		if (hasReportPanel)
			syncReportSelection();
    }
	
	/**
	 * respond to the windowIconified event,
	 * @param e a WindowEvent indicating a window was be iconified
	 */
	public void windowIconified(WindowEvent e) {
	}

	/**
	 * respond to the textValueChanged event,
	 * @param e a TextEvent indicating a text has changed
	 */
	public void textValueChanged(TextEvent e) {
		Object source = e.getSource();
		if (!hasReportPanel)
			return;
			
		if (source == reportPanel.reportCombo) {
			syncReportSelection();
		}
	}

/**
 * Close the owner window without scheduling.
 */
public void doCancel() {
    // Cancelling leaves getSchedule() returning null.
    owner.dispose();
}

/** respond to the ok button
 * it will check the schedulePanel , for jrtask_editor
 * If it's not jrtask_editor, check the reportPanel
 * prompt for the parameter values of the report,
 * then submit the schedule or only collect it
 */
public void doOk()
{
    // OK stays disabled while a schedule is built, so it cannot be submitted twice; every early
    // return and the error path turn it on again.
    okButton.setEnabled(false);

    try {

		// collect schedule info.:
        Hashtable ht = schedulePanel.toProperties(null);
        
        // A null result means the schedule panel cancelled; the sheet stays open.
        if (ht == null) //cancelled:
        {
			okButton.setEnabled(true);
            return;
        }
		
		String taskClass =
			(String) ht.get(CSUtil.TAG_TASK_CLASS);
		boolean isValueTrigger = taskClass.equals("jet.server.schedule.jrtasks.ValueTriggerTask");        
		
		Properties props = new Properties();
        String cat = initProps == null ? null :
					(String)initProps.get(CSUtil.TAG_CATALOG);
        String rpt = initProps == null ? null : 
					(String)initProps.get(CSUtil.TAG_REPORT);
		
		// -1 stands for "no version" when initProps is absent or holds no parseable version.
		int catVer = -1;
        int rptVer = -1;
		if (initProps != null) {
			catVer = CSUtil.parseInt((String)initProps.get(CSUtil.TAG_CAT_VERSION), -1);
			rptVer = CSUtil.parseInt((String)initProps.get(CSUtil.TAG_RPT_VERSION), -1);
		}
		
        String dbUser = initProps == null ? null : 
					(String)initProps.get(CSUtil.TAG_DB_USER);
        String dbPswd = initProps == null ? null : 
					(String)initProps.get(CSUtil.TAG_DB_PSWD);
		if(dbUser != null)
			props.put(CSUtil.TAG_DB_USER, dbUser);
		if(dbPswd != null)
			props.put(CSUtil.TAG_DB_PSWD, dbPswd);
		// since the report panel will not be used in value trigger editor,
		//  so set the values to the cat, rpt properties.
		if (isValueTrigger)
		{
			cat = ht == null ? cat : (String)ht.get(CSUtil.TAG_CATALOG);
			rpt = ht == null ? rpt : (String)ht.get(CSUtil.TAG_REPORT);
		}
		else if (!hasReportPanel)
		{
			// Without a report panel the report language, country and encoding are copied from
			// initProps; with a panel, updateHT fills props instead.
			String lang = initProps == null ? null : 
					(String)initProps.get(CSUtil.TAG_REPORT_LANGUAGE);
			String country = initProps == null ? null : 
					(String)initProps.get(CSUtil.TAG_REPORT_COUNTRY);		
			if(lang != null)
				props.put(CSUtil.TAG_REPORT_LANGUAGE, lang);
			if(country != null)
				props.put(CSUtil.TAG_REPORT_COUNTRY, country);
			String encoding = initProps == null ? null : 
				(String)initProps.get(CSUtil.TAG_REPORT_ENCODING);
			if(encoding != null)
				props.put(CSUtil.TAG_REPORT_ENCODING, encoding);

		} // check the report panel has filled correctly or not:
		else
		{
			cat = reportPanel.getCat();
			rpt = reportPanel.getFullRpt();
			boolean isUpdateValid = false;
			try {
				// The update field must hold a non-negative integer: "0" passes, while "-1", blank
				// or non-numeric text fails the check below.
				int updateTime =
					new Integer(reportPanel.updateField.getText().trim()).intValue();
				if (updateTime >= 0)
					isUpdateValid = true;
			} catch (NumberFormatException nfe) {
			}

			if (cat == null || rpt == null || !isUpdateValid)
			{
				JOptionPane.showMessageDialog(frame, "Please config the Report Panel.", "Warning", JOptionPane.WARNING_MESSAGE);
				okButton.setEnabled(true);
				return;
			}

			reportPanel.updateHT(props);
		}

        // Blank catalog or report names are left out of the result.
        if (cat != null && cat.trim().length() > 0)
            props.put(CSUtil.TAG_CATALOG, cat);

        if (rpt != null && rpt.trim().length() > 0)
            props.put(CSUtil.TAG_REPORT, rpt);

		props.put(CSUtil.TAG_UID, rptList.getLogonUser());

        // prompt for param values, independent of schedule task type:
		if (cat != null && !cat.equals("") && rpt != null && !rpt.equals(""))
		{
			if (parameters == null)
			{
				// A null stream means the report has no parameter file, so no dialog is shown and
				// TAG_PARAM_FILE is not set.
				InputStream is = rptList.getParamfile(rptList.getLogonUser(), cat, rpt);
					
				if (is != null)
				{
					Hashtable paramValues = null;
					String paramFile = null;
	
					if (initProps != null)
						paramFile = (String)initProps.get(CSUtil.TAG_PARAM_FILE);
	
					// Values saved at the local path in TAG_PARAM_FILE prefill the dialog; "true"
					// means they are entries of initProps under TAG_PARAM_PREFIX (an edited task).
					if (paramFile != null)
					{
						File file = new File(paramFile);
						if (file.exists())
						{
							paramValues = CSUtil.parseParamValues(new FileInputStream(file));
						}
						else if (paramFile.equalsIgnoreCase("true"))
						{
							paramValues = new Hashtable();
							Enumeration en = initProps.keys();
							while (en.hasMoreElements())
							{
								String key = (String)en.nextElement();
								if (key.startsWith(CSUtil.TAG_PARAM_PREFIX))
									paramValues.put(key.substring(CSUtil.TAG_PARAM_PREFIX.length()), initProps.get(key));
							}
						}
					}
	
					// Get param descs & values, if exist:
					BufferedReader reader = new BufferedReader(new InputStreamReader(is));
					Vector ret[] = Param.parseParamDescStream(reader, paramValues);
					reader.close();
	
					// An empty description list means the report has no parameters, so no dialog
					// is shown.
					if (ret[0].size() > 0)
					{
						// Launch a dialog with the report language:
						String lang = (String)props.get(CSUtil.TAG_REPORT_LANGUAGE);
						String country = (String)props.get(CSUtil.TAG_REPORT_COUNTRY);
						// Locale: the default when no language is set, a lookup by language id
						// when only the language is set, otherwise language plus country.
						Locale locale;
						if(lang == null)
							locale = Locale.getDefault();
						else
							locale = country == null ? 
								LocaleUtil.getLocalebyId(lang) : new Locale(lang, country);
						ParamsDialog dlg;
						VersionRecordForDisplay catVerRec = reportPanel == null ? null :
							(VersionRecordForDisplay)(reportPanel.catalogVersionCombo.getSelectedItem());
						String deployVersion = null;
						if (catVerRec != null)
						{
							deployVersion = catVerRec.getVersionNumber();
							if (deployVersion != null)
							{
								catVer = Integer.parseInt(deployVersion);
							}
						}
						VersionRecordForDisplay rptVerRec = reportPanel == null ? null :
							(VersionRecordForDisplay)(reportPanel.reportVersionCombo.getSelectedItem());
						if (rptVerRec != null) 
						{
							deployVersion = rptVerRec.getVersionNumber();
							if (deployVersion != null)
							{
								rptVer = Integer.parseInt(deployVersion);
							}
						}  

						// A URL given to the constructor takes precedence over the report list's
						// server URL.
						String jrsvrUrl = this.jrsvrUrl;
						if (jrsvrUrl == null)
							jrsvrUrl = this.rptList.getServerURL();
						ParamsTookit.setServerURL(jrsvrUrl);
						Vector vParamDescs = ParamsTookit.getReportParams(cat, catVer, rpt, rptVer, paramFile);
	
						dlg = new ParamsDialog(frame, rpt, vParamDescs, ret[2], true, locale);
						// The parameter engine is removed as soon as the dialog returns, whether
						// or not it was cancelled.
						ParamsTookit.removeParamEngine();
						if (dlg.isCanceled()) {
							okButton.setEnabled(true);
							return;
						}

						// The flag "true" marks that parameter values travel as ordinary entries
						// of the result.
						props.put(CSUtil.TAG_PARAM_FILE, "true");
						Hashtable paramValuesIn = dlg.getParamValues();

						Enumeration keys = paramValuesIn.keys();
						while (keys.hasMoreElements())
						{
							String key = (String)keys.nextElement();
							props.put(key, paramValuesIn.get(key));
						}
					}				
				}
			}
			else
			{
				CSUtil.copyHashtable(parameters, props);
				props.put(CSUtil.TAG_PARAM_FILE, "true");
			}
	
		} else if (schedulePanel.isJRTaskEditor()) {
			// editor triggered task should have report name
			if (!isValueTrigger)
				throw new Exception(JCliResource.getMessage("CS_ERR_19"));
			else
				throw new Exception(JCliResource.getMessage("CS_ERR_20"));
		}
		
		// clone ht to the result:
		Properties result = (Properties)ht.clone();

		// copy props to the result:
		CSUtil.copyHashtable(props, result);
		
		// For publish tasks the printer entries from ht are written again after props was merged
		// in, so these two values win over any same-named entry in props.
		if (taskClass != null && taskClass.equals("jet.server.schedule.jrtasks.PublishRptTask"))
		{
			String printer = (String)ht.get(APIConst.TAG_TO_PRINTER);
			if (printer != null) {
				result.put(APIConst.TAG_TO_PRINTER, printer);
			}
			printer = (String)ht.get(CSUtil.TAG_PRINTER);
			if (printer != null) {
				result.put(CSUtil.TAG_PRINTER, printer);
			}
		}
		
		// collect duration and notification:
		result = durationPanel.toProperties(result);
		result = notificationPanel.toProperties(result);
		
		// In collect-only mode nothing is submitted; the result is kept for getSchedule() with the
		// report entry set to the panel's full report name.
		if (collectOnly)
		{
			schedule = result;
			if (reportPanel != null)
				schedule.put(CSUtil.TAG_REPORT, reportPanel.getFullRpt());
		}
		else
			rptList.submit(result);
		
		isOK = true;

    } catch (Exception e) {
		JDebug.WARNING(e);
		JOptionPane.showMessageDialog(this, e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
		okButton.setEnabled(true);
		return;
    }
	
    owner.dispose();

}

}
