package jet.cs.ui;

import guitools.GuiUtil;
import guitools.toolkit.JDebug;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Properties;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import jet.JCliResource;
import jet.cs.CSUtil;
import jet.cs.CustomTaskEditor;
import jet.cs.CustomTaskManager;
import jet.cs.ReportListIntf;
import jet.cs.Schedule;

/**
 *
 *  This panel is used in schedule dialog to let user
 *  input schedule preperties which can be transferred
 *  to a Schedule locked on eventQueue or
 *  to a Schedule installd in server.
 *
 *  you can get properties from this panel by toProperties method.
 */

public class SchedulePanel extends JPanel implements ItemListener, ActionListener{

    //default sizes in the dialog for this panel
    static int DEFAULT_WD = 500;
    static int DEFAULT_HT = 364;

    JLabel taskLabel = new JLabel(JCliResource.getMessage("CS_MSG_27") + ":", SwingConstants.RIGHT);

    JComboBox taskCombo = new JComboBox();

    //used only when replacing a existing task
    JLabel taskNameLabel = new JLabel("");
    //'edit' button for launching the according JDialog for the current task
    JRButton editButton = new JRButton(JCliResource.getMessage("CS_MSG_19") + "...");

    JCheckBox listenerCheck = new JCheckBox(JCliResource.getMessage("CS_MSG_172") + ":", false);
    JTextField listenerField = new JTextField();

    //Select this check for schedule a repeat schedule task or  not
    private JCheckBox repeatCheck = new JCheckBox(JCliResource.getMessage("CS_MSG_47"), false);

    //timezone is really important for scheduling ... 
    private JLabel timezoneLabel = new JLabel(JCliResource.getMessage("CS_MSG_48") + ": ", SwingConstants.RIGHT);
    private JComboBox timezoneCombo = new JComboBox();

    //one time supervisor panel
    private OneTimePanel oneTimePanel = null;
    //repeat of the supervisor
    private RepeatlyPanel repeatPanel = null;

    //used to transfer configuration information together
    //with the original default configuration file
    Hashtable ht = null;

    //default user timezone used for options in combo
    String timezone = CSUtil.getDefaultTimeZone();
    private ReportListIntf rptList = null;

    String taskClass = null;
    boolean hasTaskListener = false;
    String taskListenerClass = null;

    //customized editor associated with taskClass
    CustomTaskEditor editor = null;

    //cache of properties got through each taskEditor
    //it's hashtable of <String, Properties>
    //from taskClass to its settings
    Hashtable propertiesCache = new Hashtable();

    //when editting current Schedule
    private boolean editing = false;

    //the parent tabbed pane
    //needed to enable/disable wizard page
    //when it's ValueTriggerTask, designedReport page
    //should not be enabled since only events page is required
    JTabbedPane sheet = null;

    private boolean readOnly = false;

    String reportPath = null;
    String reportName = null;

    //disable all components depending on only task, don't allow user to modify GUI
    public void afterShow(){
        if (readOnly){
            //all GUI components are disabled for readOnly case
            repeatCheck.setEnabled(false);

            timezoneCombo.setEnabled(false);
            timezoneLabel.setEnabled(false);

            oneTimePanel.setEnabled(false);
            repeatPanel.setEnabled(false);
        }
        //when there is no default properties, it should be for adding a new task,
        //and it's possible user don't want to change default properties, then that's ok,
        //but we still want to make sure user edit at least once
        if (ht == null){
            // A new task (no default properties) opens the editor at once, so its settings are
            // made at least once before toProperties is reached.
            doEdit();
        }
    }

    private void doEdit(){
        //disable multi-click problem on the editButton  
        if (editing)
            return;
        editing = true;

        Properties properties = null;
        //use a clone instead of referance of original, because modification 
        //could be done each time entering a taskeditor 
        boolean hasPageSecurity = false;
        try{
            //should always available when coming here. Checked by checkEditor(),
            //also it's disabled if null before coming here 

            if ((taskClass != null) && (editor != null)){
                // The report list is handed to the editor before it opens, as in checkEditor.
                if (editor instanceof JRTaskEditor)
                    ((JRTaskEditor)editor).rptList = rptList;

                properties = (Properties)propertiesCache.get(taskClass);
                // For mail and publish tasks with a known report, the page-security flag is added
                // to the settings before the editor opens. If nothing was cached, the new
                // Properties skips the copy from ht below; it gets only the task class, this flag
                // and the user/roles/destination overrides.
                if (    ((taskClass.equals("jet.server.schedule.jrtasks.SendJRMailTask"))
                       ||  (taskClass.equals("jet.server.schedule.jrtasks.PublishRptTask")))
                       && (reportPath != null) && (reportName != null) ){
                    String userName = rptList.getLogonUser();
                    hasPageSecurity = rptList.hasPageSecurity(userName, reportPath, reportName);
                    if (hasPageSecurity){
                        if (properties == null)
                            properties = new Properties();
                        properties.put(CSUtil.TAG_TASK_CLASS, taskClass);
                        properties.put(CSUtil.TAG_HAS_PAGE_SECURITY, "true");
                    }
                }

                if (properties == null){
                    Properties propClone = new Properties();
                    if (ht != null){
                        Enumeration entries = ht.keys();
                        while (entries.hasMoreElements()){
                            Object keyObj = entries.nextElement();
                            // Only String keys with non-null values are copied, since a Properties
                            // (Hashtable) rejects null values.
                            if (keyObj instanceof String){
                                Object value = ht.get(keyObj);
                                if (value != null)
                                    propClone.put((String)keyObj, value);
                            }
                        }
                    }
                    propClone.put(CSUtil.TAG_TASK_CLASS, taskClass);
                    properties = editor.modifyByGui(GuiUtil.getFrame(this), propClone);
                }
                else{
                    //no need check all
                    //only put user, allroles and allusers to override
                    if (ht != null){
                        properties.put(CSUtil.TAG_USER, (String)ht.get(CSUtil.TAG_USER));
                        properties.put("ALLUSERS", (Vector)ht.get("ALLUSERS"));
                        properties.put("ALLROLES", (Vector)ht.get("ALLROLES"));        

                        //archive destinations
                        String myDestine = (String)ht.get(CSUtil.TAG_ARCHIVE_MY_DESTINATION);
                        if (myDestine != null)
                            properties.put(CSUtil.TAG_ARCHIVE_MY_DESTINATION, myDestine);
                        String pubDestine = (String)ht.get(CSUtil.TAG_ARCHIVE_PUBLIC_DESTINATION);
                        if (pubDestine != null)
                            properties.put(CSUtil.TAG_ARCHIVE_PUBLIC_DESTINATION, pubDestine);
                    }
                    properties = editor.modifyByGui(GuiUtil.getFrame(this), properties);
                }
                // A null result from the editor leaves the earlier cached settings in place.
                if (properties != null)
                    propertiesCache.put(taskClass, properties);
            }
        }
        catch (Throwable e){                        
            JDebug.WARNING(e);
            JOptionPane.showMessageDialog(this, e, "Error", JOptionPane.ERROR_MESSAGE);
        }
        editing = false;
    }
    
    /**
     * @param properties the default schedule properties
     */
    public SchedulePanel(Properties properties, ReportListIntf rptList, String timezone){
        this(properties, rptList, timezone, false);
    }
    
    public SchedulePanel(Properties ht, ReportListIntf rptList, String timezone, boolean readOnly){
        this.ht = ht;
        if (timezone != null)
            this.timezone = timezone;
        this.readOnly = readOnly;
        if (ht != null){
            this.taskClass = (String)ht.get(CSUtil.TAG_TASK_CLASS);
            if (taskClass != null){
                //add listener delegation configuration
                //listener setting will influence both taskEditor and supervisor panel
                hasTaskListener = CSUtil.getBoolean((String)ht.get(CSUtil.TAG_HAS_TASK_LISTENER), false);
                if (hasTaskListener){
                    taskListenerClass = (String)ht.get(CSUtil.TAG_TASK_LISTENER_CLASS);
                }
                // The cache is seeded with a clone, so edits made through the task editor never
                // write into ht itself.
                this.propertiesCache.put(taskClass, ht.clone());
            }
        }

        this.rptList = rptList;
        init();
    }

    /**
     *  get repeat schedule if the repeatly check box is selected
     *  @return repeat schedule when isRepeatly is true, null when false.
     */
    public Schedule getSchedule(){
        // Null whenever repeat is not selected, so callers must check isRepeatly first.
        return (isRepeatly() ? repeatPanel.getSchedule() : null);
    }

    /**
     *  complete and return properties
     *  @param properties not used
     */
    public Properties toProperties(Properties properties) throws Exception{

        // No task selected means no properties can be built.
        if (taskClass == null)
            throw new Exception(JCliResource.getMessage("CS_ERR_17"));
        //can be changed by task editor
        Properties props = (Properties)propertiesCache.get(taskClass);
        // If an editor exists but nothing is cached, the user never completed the editor, and null
        // is returned. Tasks without an editor continue with empty properties.
        if (props == null){
            if (editor != null){
                JOptionPane.showMessageDialog(this, JCliResource.getMessage("CS_ERR_18"), "Error", JOptionPane.ERROR_MESSAGE);
                return null;
            }
            props = new Properties();
        }
        // Sending to referenced users needs page security on the report. On failure the cached
        // mail settings are dropped, so the next edit rebuilds them from ht.
        boolean hasRefer = CSUtil.getBoolean((String)props.get(CSUtil.TAG_MAIL_TO_REFERUSER), false);  //send to refer
        if (hasRefer){
            String userName = rptList.getLogonUser();
            boolean hasPageSecurity = rptList.hasPageSecurity(userName, reportPath, reportName);
            if (!hasPageSecurity){
                propertiesCache.remove("jet.server.schedule.jrtasks.SendJRMailTask");
                JOptionPane.showMessageDialog(this, JCliResource.getMessage("CS_ERR_18"), "Error", JOptionPane.ERROR_MESSAGE);
                return null;
            }
        }
        //won't allow to edit user and allroles
        //they should be installed by original default config file.
        props.put(CSUtil.TAG_TASK_CLASS, taskClass);

        //check(and save) listener configuration
        if (listenerCheck.isSelected()){
            props.put(CSUtil.TAG_HAS_TASK_LISTENER, String.valueOf(true));
            props.put(CSUtil.TAG_TASK_LISTENER_CLASS, listenerField.getText());
        }
        else{
            props.put(CSUtil.TAG_HAS_TASK_LISTENER, String.valueOf(false));
            props.remove(CSUtil.TAG_TASK_LISTENER_CLASS);
        }

        if (isRepeatly()){
            // The launch type codes written here (8 repeat, 0 instant, 1 once) are the same values
            // init tests to rebuild the panels, so the two places must change together.
            props.put(CSUtil.TAG_LAUNCH_TYPE, String.valueOf(8));
            // A repeat schedule with no next time is refused with an exception instead of being
            // returned as properties.
            if (getSchedule().getNextTime() == null){
                //record time out already, won't pass this schedule to server 
                throw new Exception(JCliResource.getMessage("CS_ERR_71")
                );
            }
            getSchedule().toProperties(props);
        }
        else if (isInstantLaunch()){
            //for instant launch
            props.put(CSUtil.TAG_LAUNCH_TYPE, String.valueOf(0));
        }else{
            props.put(CSUtil.TAG_LAUNCH_TYPE, String.valueOf(1));
            //for only once
            //need get time values from supervisor panel
            GregorianCalendar gc = getGC();
            Date now = new Date();
            // Seconds are dropped so that a target in the current minute is rejected below. With
            // zero seconds on the target, an equal time counts as expired, not as launchable.
            now.setSeconds(0);
            //should not be equal and should be less, or seconds could not be ignored.
            if (now.compareTo(gc.getTime()) >= 0){
                JOptionPane.showMessageDialog(this, "Time expired!", "Error", JOptionPane.ERROR_MESSAGE);
                return null;
            }
            props.put(CSUtil.TAG_EXE_YEAR, String.valueOf(gc.get(Calendar.YEAR)));
            // Calendar.MONTH is zero-based, so one is added. March is 2 here and is stored as "3";
            // init subtracts the one again when reading it back.
            props.put(CSUtil.TAG_EXE_MONTH, String.valueOf(gc.get(Calendar.MONTH) + 1));
            props.put(CSUtil.TAG_EXE_DAY, String.valueOf(gc.get(Calendar.DAY_OF_MONTH)));
            props.put(CSUtil.TAG_EXE_HOUR, String.valueOf(gc.get(Calendar.HOUR_OF_DAY)));
            props.put(CSUtil.TAG_EXE_MIN, String.valueOf(gc.get(Calendar.MINUTE)));
            // The zone ID saved is the calendar's own, matching the one set through setTimeZone.
            props.put(CSUtil.TAG_TIMEZONE, gc.getTimeZone().getID());
        }

        return props;
    }

    /**
     *  is it launch instantly
     *  @return true if instant launch is selected in the one time panel
     */
    public boolean isInstantLaunch(){
        return oneTimePanel.isInstantLaunch();
    }


    /**
     *  show the panel matching the repeat check
     */
    public void showPage(){
        if (repeatCheck.isSelected()){
            oneTimePanel.setVisible(false);
            repeatPanel.setVisible(true);
        }else{
            repeatPanel.setVisible(false);
            oneTimePanel.setVisible(true);
        }
    }

    public void actionPerformed(ActionEvent ae){
        if (ae.getSource() == editButton)
            doEdit();
    }

    public void itemStateChanged(ItemEvent ie){
        if (ie.getSource() == repeatCheck)
            showPage();
        else if (ie.getSource() == taskCombo){
            checkEditor(true);
        }
        else if (ie.getSource() == timezoneCombo){
            // The zone is pushed to both panels, so toggling repeat keeps the chosen zone.
            timezone = (String)timezoneCombo.getSelectedItem();
            oneTimePanel.setTimeZone(timezone);
            repeatPanel.setTimeZone(timezone);
        }
        else if (ie.getSource() == listenerCheck){
            //listener field is cleared when it's not selected
            if (!listenerCheck.isSelected())
                listenerField.setText("");

            listenerField.setEnabled(listenerCheck.isSelected());
        }
    }

    public void checkEditor(boolean showError){
        // The button and editor are reset first, so a failed lookup leaves no editor from the
        // previous task.
        editButton.setEnabled(false);
        editor = null;
        try{
            taskClass = CustomTaskManager.getClassName((String)taskCombo.getSelectedItem());

            if (taskClass != null){
                editor = getEditor(taskClass, showError);
                if (editor != null){
                    if (editor instanceof JRTaskEditor)
                        ((JRTaskEditor)editor).rptList = rptList;
                    editButton.setEnabled(true);
                }

                //special businiess logic for enabling/disabling 
                //ValueTriggerTask depends on ReportPage existing.
                if (taskClass.equals("jet.server.schedule.jrtasks.ValueTriggerTask")){
                    if (sheet != null)
                        sheet.setEnabledAt(0, false);
                    Container container = getParent();
                    if ((container != null) && (container != null) && (container instanceof JTabbedPane)){
                        sheet = (JTabbedPane)container;
                        JPanel comp = (JPanel)sheet.getComponentAt(1);
                        if (comp instanceof ReportPanel){
                            sheet.setEnabledAt(0, false);
                        }
                    }
                }
                else if (sheet != null)
                    sheet.setEnabledAt(0, true);
            }
        }
        catch (Throwable e){
            if (showError)
                JOptionPane.showMessageDialog(this, e, "Error", JOptionPane.ERROR_MESSAGE);
            else       
                JDebug.WARNING(e);
        }
    }

    public boolean isRepeatly(){
        return repeatCheck.isSelected();
    }

    /**
     * False while no editor is resolved.
     */
    public boolean isJRTaskEditor(){
        if (editor != null){
            return (editor instanceof JRTaskEditor);
        }
        return false;
    }

    //call at constructor
    public void init(){
        // Null layout: every child is placed with the absolute bounds below.
        setLayout(null);
        /**============taskParas for new constructor start========**/
        boolean repeat = false;

        // Without a launch type the panels start empty with the current timezone.
        if ((ht != null) && (ht.get(CSUtil.TAG_LAUNCH_TYPE) != null)){
            //init repeatly supervisor part
            String tz = (String)ht.get(CSUtil.TAG_TIMEZONE);
            // A blank stored timezone is ignored and the default is kept.
            if ((tz != null) && (tz.trim().length() > 0))
                timezone = tz;

            if (CSUtil.parseInt((String)ht.get(CSUtil.TAG_LAUNCH_TYPE)) == 8){
                Schedule schedule = new Schedule(timezone);

                schedule.setSchedule(ht);
                repeatPanel = new RepeatlyPanel(schedule, timezone);
                oneTimePanel =new OneTimePanel(null, timezone);
                repeat = true;
            }
            else{
                //init onetime time panel part
                GregorianCalendar scheduleTime = null;
                // Only a one-time launch carries an execution time. For other types OneTimePanel
                // gets null.
                if (CSUtil.parseInt((String)ht.get(CSUtil.TAG_LAUNCH_TYPE)) == 1){
                    scheduleTime = (timezone == null ? (new GregorianCalendar()) : (new GregorianCalendar(TimeZone.getTimeZone(timezone))));
                    // The stored month is one-based (see toProperties), so one is subtracted.
                    // Seconds are forced to 0 to match the minute-only values that were saved.
                    scheduleTime.set(CSUtil.parseInt((String)ht.get(CSUtil.TAG_EXE_YEAR)),
                                     CSUtil.parseInt((String)ht.get(CSUtil.TAG_EXE_MONTH)) - 1,
                                     CSUtil.parseInt((String)ht.get(CSUtil.TAG_EXE_DAY)),
                                     CSUtil.parseInt((String)ht.get(CSUtil.TAG_EXE_HOUR)),
                                     CSUtil.parseInt((String)ht.get(CSUtil.TAG_EXE_MIN)), 0);
                }
                oneTimePanel =new OneTimePanel(scheduleTime, timezone);

                repeatPanel = new RepeatlyPanel(null, timezone);
            }
        }else{
            oneTimePanel =new OneTimePanel(null, timezone);
            repeatPanel = new RepeatlyPanel(null, timezone);
        }
        /**============taskParas for new constructor end========**/

        //existed customized tasks
        try{
            CSGuiUtil.loadToComboBox(CustomTaskManager.getDisplayNames(), taskCombo);
            //the value-based trigger is not offered for readOnly
            if (readOnly)
	            taskCombo.removeItem("Value-based Trigger");
        }
        catch (Exception e){
            JDebug.WARNING(e);
        }

        if (taskClass != null){
            try{
                String displayName = CustomTaskManager.getDisplayName(taskClass);
                if (displayName != null){
                    taskNameLabel.setText(displayName);
                    taskCombo.setSelectedItem(displayName);
                }
            }
            catch (Exception e){
                JDebug.WARNING(e);
            }
        }
        else{//set the default
            try{
                String displayName = CustomTaskManager.getDisplayName("jet.server.schedule.jrtasks.PublishRptTask");
                if (displayName != null)
                    taskCombo.setSelectedItem(displayName);
            }
            catch (Exception ee){
                JDebug.WARNING(ee);
            }
        }

        String [] ids = TimeZone.getAvailableIDs();
        for (int i = 0; i < ids.length; i++)
            timezoneCombo.addItem(ids[i]);
        // The current zone is added again so it can be selected even when it is not among
        // getAvailableIDs; a standard ID then appears twice.
        timezoneCombo.addItem(timezone);
        timezoneCombo.setSelectedItem(timezone);
        /** set bound */

        setBounds(0, 0, DEFAULT_WD, DEFAULT_HT);
        // The size set just above is read back. With the default 500x364 the panels start at y=54
        // (10+28+16) with height 300 (364-54-10), and the bottom row sits at y=344.
        Dimension dimension = getSize();
        //levels and gaps
        int startX = 0;
        int startY = 10;
        int taskHt = 24;
        int tzWd = 150;
        int tzLabelWd = 120;

        //the first level
        taskLabel.setBounds(startX,  startY, 45, taskHt);
        taskCombo.setBounds(startX + 50, startY, 345, taskHt);        
        taskNameLabel.setBounds(startX + 50, startY, 345, taskHt);
        editButton.setBounds(startX + 405, startY, 70, taskHt);
        
        //second level
        startY = startY + (taskHt + 4);
        listenerCheck.setBounds(startX + 18, startY, 180, taskHt); //to align with repeatly check
        listenerField.setBounds(startX + 198, startY, 130, 20); //to align with repeatly check
        //third level start
        //repeat panel y position
        startY = startY + (taskHt - 8);
        //repeat panel height is the same with all panel
        int tpHt = dimension.height - startY - 10;
        repeatPanel.setBounds(startX, startY , dimension.width, tpHt);
        oneTimePanel.setBounds(startX, startY , dimension.width, tpHt);
        //third level end
        //last level
        //repeat check position
        startY = dimension.height - 20;
        repeatCheck.setBounds(startX + 20, startY, 240, taskHt);

        //locale position
        timezoneCombo.setBounds(dimension.width - tzWd - 25, startY, tzWd, taskHt);

        //locale label
        timezoneLabel.setBounds(dimension.width - tzWd - 25 - tzLabelWd, startY, tzLabelWd, taskHt);

        add(taskLabel);
        add(taskCombo);
        // For an existing task the combo is hidden behind a fixed label at the same bounds, so the
        // task cannot be switched.
        if (taskClass != null){
            add(taskNameLabel);
            taskCombo.setVisible(false);
        }else{
            taskCombo.setVisible(true);
        }
        add(editButton);

        add(repeatCheck);
        add(timezoneCombo);
        add(timezoneLabel);

        //add listener delegation part 
        listenerField.setEnabled(false);
        //initialize interface for listenerDelegation
        if (hasTaskListener && (taskListenerClass != null)){
            listenerCheck.setSelected(true);
            listenerField.setEnabled(true);
            listenerField.setText(taskListenerClass);
        }
        add(listenerCheck);
        add(listenerField);
        // Listeners are added only after the initial selections. Setting the repeat check, task
        // combo and timezone combo during init therefore fires no itemStateChanged, so checkEditor
        // is not run here and editor stays null until it is called.
        listenerCheck.addItemListener(this);
        //listener END
        
        add(oneTimePanel);
        add(repeatPanel);

        repeatCheck.setSelected(repeat);

        //init view and listeners
        showPage();
        repeatCheck.addItemListener(this);

        taskCombo.addItemListener(this);
        
        editButton.addActionListener(this);
        timezoneCombo.addItemListener(this);

        // Read-only disables the schedule controls; afterShow repeats this when the dialog is
        // shown.
        if (readOnly){
        	//all GUI components are disabled for readOnly case
            repeatCheck.setEnabled(false);

            timezoneCombo.setEnabled(false);
            timezoneLabel.setEnabled(false);

            oneTimePanel.setEnabled(false);
            repeatPanel.setEnabled(false);
        }
    }

    /**
     *  get the set calendar
     *  @return the calendar set in START ONCE at and it's calendar is used as
     *  execution time(start time). It's null in those following cases:
     *  1. it's a repeat schedule, no target time is set
     *  2.for instant launch, no target time is set
     */
    public GregorianCalendar getGC(){
        // No target time exists for repeat or instant launch, so null is returned.
        if (isRepeatly())
            return null;

        if (oneTimePanel.isInstantLaunch())
            return null;
        return oneTimePanel.getGC();
    }

    /**
     * Returns null when the name is null or the lookup fails. The error is shown or only logged
     * depending on showError.
     */
    private CustomTaskEditor getEditor(String taskName, boolean showError){
        CustomTaskEditor ed = null;
        try{
            if (taskName != null)
                ed = CustomTaskManager.getEditor(taskName);
        }
        catch (Throwable e){
            if (showError)
                JOptionPane.showMessageDialog(this, e, "Error", JOptionPane.ERROR_MESSAGE);
            else       
                JDebug.WARNING(e);
        }
        return ed;
    }

}
