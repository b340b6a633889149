/*
 * Edits a recurring Schedule through a Swing form. The upper group chooses daily, weekly or
 * monthly repetition, and each choice has its own sub-panel stacked in the same place. The lower
 * group chooses a time of day or an hourly or minutely interval, an optional start-to-end window,
 * and optional start and stop dates. The constructor runs init, which wires this object as
 * listener to its controls, places every control by absolute bounds, loads the schedule into the
 * controls through initCompnents and then copies them back with setSchedule. Afterwards each item,
 * spin or Select-button event runs setSchedule again and refreshes the label showing
 * schedule.getNextTime(). The initializing flag keeps listener callbacks from running setSchedule
 * while the controls are still being loaded.
 */
package jet.cs.ui;

import guitools.GuiUtil;
import guitools.SpinChangedListener;
import guitools.toolkit.JDebug;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import jet.JCliResource;
import jet.cs.CSUtil;
import jet.cs.Schedule;

/**
 * Serves as item, spin and action listener for its own controls. init registers it, and each
 * callback ends by syncing the schedule and the next-run label.
 */
public class RepeatlyPanel extends JPanel implements
  ItemListener, SpinChangedListener, ActionListener 
{ 
    /**
     * Panel width in pixels, used for the group box widths and the next-run label width.
     */
    static int DEFAULT_WD = 485;
    static int DEFAULT_HT = 320;
    
    /**
     * Outer margin. It and padX are smaller off Windows, so every position derived from them
     * shifts with the platform.
     */
    private static final int MARGIN = GuiUtil.isWindows() ? 5:2;
    
    private int padX = GuiUtil.isWindows() ? 20:6;
    private int padY = 20;
    private int rowHeight = 20;
    private int gap = 5;

    /**
     * Only paintComponent uses the group boxes. On Windows groupBox1 is (25, 21, 435, 65): the
     * width is 485 - 10 - 40 and the height is three rows plus one gap.
     */
    private Rectangle groupBox1 = new Rectangle(MARGIN+padX, MARGIN+padY-4, DEFAULT_WD-MARGIN*2-padX*2, rowHeight*3+gap);
    /**
     * On Windows its y is 5 + 20 + 60 + 30 - 2 = 113, the same y at which init places the first
     * date row. Its height covers five rows and twelve gaps, 160 pixels.
     */
    private Rectangle groupBox2 = new Rectangle(MARGIN+padX, MARGIN+padY+rowHeight*3+gap*6-2, DEFAULT_WD-MARGIN*2-padX*2, rowHeight*5+gap*12);
    private static final String group1Title = " "+JCliResource.getMessage("CS_MSG_49") + " ";
    private static final String group2Title = " "+JCliResource.getMessage("CS_MSG_73") + " ";
    private static final String nextPrefix = JCliResource.getMessage("CS_MSG_95")+":  ";
      
    JLabel lblDay1 = new JLabel(" "+JCliResource.getMessage("CS_MSG_49"));
    JLabel lblWeek = new JLabel(" "+JCliResource.getMessage("CS_MSG_54"));
    JLabel lblWeekSuffix = new JLabel(" "+JCliResource.getMessage("CS_MSG_55")+":");
    JLabel lblHour = new JLabel(" "+JCliResource.getMessage("CS_MSG_76"));
    JLabel lblMinute = new JLabel(" "+JCliResource.getMessage("CS_MSG_153"));
    JLabel lblTo = new JLabel("  "+JCliResource.getMessage("CS_MSG_80"));
    JLabel lblMonth = new JLabel(" "+JCliResource.getMessage("CS_MSG_65"));
    JLabel lblMonth2 = new JLabel(" "+JCliResource.getMessage("CS_MSG_65"), GuiUtil.isWindows() ? SwingConstants.CENTER:SwingConstants.LEFT);
    JLabel lblMonthOf = new JLabel(" "+JCliResource.getMessage("CS_MSG_72"));
    JLabel lblMonthOf2 = new JLabel(" "+JCliResource.getMessage("CS_MSG_72"));
    /**
     * Its text is reset after every sync to nextPrefix plus the schedule's next run time.
     */
    JLabel nextLabel = new JLabel("", SwingConstants.LEFT);
    JLabel lblAtMinute = new JLabel(JCliResource.getMessage("CS_MSG_77")+" ", SwingConstants.LEFT);
    
    /**
     * Each ButtonGroup keeps one radio of its set selected. The frequency radio decides which
     * sub-panel is visible.
     */
    ButtonGroup groupFrequency = new ButtonGroup();
    JRadioButton rbDaily = new JRadioButton(JCliResource.getMessage("CS_MSG_50"), true);
    JRadioButton rbWeekly = new JRadioButton(JCliResource.getMessage("CS_MSG_53"), false);
    JRadioButton rbMonthly = new JRadioButton(JCliResource.getMessage("CS_MSG_63"), false);
    
    ButtonGroup groupDayCount = new ButtonGroup();
    JRadioButton rbEveryNDays = new JRadioButton(JCliResource.getMessage("CS_MSG_51"), true);
    JRadioButton rbWeekdays = new JRadioButton(JCliResource.getMessage("CS_MSG_52"), false);
    
    ButtonGroup groupTimeMode = new ButtonGroup();
    JRadioButton rbAtTime = new JRadioButton(JCliResource.getMessage("CS_MSG_74"), true);
    JRadioButton rbHourly = new JRadioButton(JCliResource.getMessage("CS_MSG_75"), false);
    JRadioButton rbMinutely = new JRadioButton(JCliResource.getMessage("CS_MSG_75"), false);
    
    ButtonGroup groupMonthMode = new ButtonGroup();
    JRadioButton rbMonthDay = new JRadioButton(JCliResource.getMessage("CS_MSG_64"), true);
    JRadioButton rbMonthWeek = new JRadioButton(JCliResource.getMessage("CS_MSG_66"), false);
    
    /**
     * The order must match Calendar.DAY_OF_WEEK minus one. itemStateChanged ticks weekdayChecks by
     * that index, and setSchedule stores a monthly weekday as combo index plus one.
     */
    public static final String WEEK_DAYS [] = { 
    	JCliResource.getMessage("CS_MSG_56"),
    	JCliResource.getMessage("CS_MSG_57"),
    	JCliResource.getMessage("CS_MSG_58"),
    	JCliResource.getMessage("CS_MSG_59"),
    	JCliResource.getMessage("CS_MSG_60"),
    	JCliResource.getMessage("CS_MSG_61"),
    	JCliResource.getMessage("CS_MSG_62")
    };
    
    /**
     * The combo index into this list is stored unchanged as the schedule's week.
     */
    public static final String WHICH_WEEK [] = { 
    	JCliResource.getMessage("CS_MSG_67"),
    	JCliResource.getMessage("CS_MSG_68"),
    	JCliResource.getMessage("CS_MSG_69"),
    	JCliResource.getMessage("CS_MSG_70"),
    	JCliResource.getMessage("CS_MSG_71")
    };
 
    SIntSpin spinDayOfMonth = new SIntSpin(1, 31, true);
    SIntSpin spinDayCount = new SIntSpin(1, 999, false);
    SIntSpin spinWeekCount = new SIntSpin(1, 99, false);
    SIntSpin spinMonthDay = new SIntSpin(1, 6, false);
    SIntSpin spinMonthOfWeek = new SIntSpin(1, 6, false);
    
    STimeSpin timeAtTime = new STimeSpin(12, 0, false);
    SIntSpin spinHours = new SIntSpin(1, 99, false);
    SIntSpin spinAtMin = new SIntSpin(0, 59, true);
    SIntSpin spinMinutes = new SIntSpin(1, 999, false);
    /**
     * Window start and end. The start shares the schedule's hour, min and isPM fields with
     * timeAtTime.
     */
    STimeSpin timeBetweenStart = new STimeSpin(9, 0, false);
    STimeSpin timeBetweenEnd = new STimeSpin(5, 0, true);
 
    /**
     * Time of day for the After and Before bounds. The date part comes from tfAfter and tfBefore.
     */
    STimeSpin timeAfter = new STimeSpin(0, 0, false);
    STimeSpin timeBefore = new STimeSpin(0, 0, false);

    JCheckBox cbBetween = new JCheckBox(JCliResource.getMessage("CS_MSG_78"), false);
    
    JCheckBox cbAfter = new JCheckBox(JCliResource.getMessage("CS_MSG_160"), false);
    /**
     * Holds a date in DateFormat.getDateInstance() form, which setSchedule parses back.
     */
    JTextField tfAfter = new JTextField();
    JRButton btnAfterSelect = new JRButton(JCliResource.getMessage("CS_MSG_161"));

    JCheckBox cbBefore = new JCheckBox(JCliResource.getMessage("CS_MSG_183"), false);
    JTextField tfBefore = new JTextField();
    JRButton btnBeforeSelect = new JRButton(JCliResource.getMessage("CS_MSG_161"));

    /**
     * Filled in init; the entries are null until then.
     */
    JCheckBox weekdayChecks[] = new JCheckBox[7];
    JComboBox cbWhichWeek = new JComboBox();
    JComboBox cbWeekday = new JComboBox();
    
    /**
     * Sub-panels for the three frequencies, stacked at the same bounds. itemStateChanged and
     * initCompnents decide which one is visible.
     */
    JPanel panelDaily = new JPanel();
    JPanel panelWeekly = new JPanel();
    JPanel panelMonthly = new JPanel();

    /**
     * Replaced in the constructor. setSchedule writes into it, so getSchedule returns the object
     * the controls keep updating.
     */
    Schedule schedule = null;
    String timezone = CSUtil.getDefaultTimeZone();
    /**
     * Stays true until init finishes. Loading the schedule selects controls and fires listeners.
     * Without this flag, those callbacks would run setSchedule and copy partly loaded controls
     * into the schedule before the remaining values were read from it.
     */
    boolean initializing = true;
    
    /**
     * Recomputes the enabled states that follow from the day-count and month-mode radios. The
     * every-N spinner is enabled only when every-N is selected, and the day-of-month controls and
     * the which-week controls are enabled exclusively of each other.
     */
    public void setDefaultState() {
        boolean everyNDays = rbEveryNDays.isSelected();
        spinDayCount.setEnabled(everyNDays);
        boolean isDay = rbMonthDay.isSelected();
        spinDayOfMonth.setEnabled(isDay);
        spinMonthDay.setEnabled(isDay);
        cbWhichWeek.setEnabled(!isDay);
        cbWeekday.setEnabled(!isDay);
        spinMonthOfWeek.setEnabled(!isDay);
    }

    // Creates new Form
    public RepeatlyPanel(Schedule schedule, String timezone) {
        
        // A null zone keeps the CSUtil default. A null schedule is replaced by a fresh Schedule
        // built from the zone argument. init then builds the form and loads it.
        if( timezone != null) this.timezone = timezone;
        this.schedule = (schedule == null) ? new Schedule(timezone):schedule;
        this.init();
    }

    // ItemListener.////////////////////////////////////////////////////////////
    public void itemStateChanged(ItemEvent itemevent) {
        // Adjusts visibility or enabled states for the control that changed, applies the weekly
        // rule below, and then syncs the schedule and the label.
        Object source = itemevent.getSource();
        // The frequency, day-count and month-mode branches act on both the SELECTED and the
        // DESELECTED event that a group switch produces. The panel or spinner state that remains
        // is therefore set by whichever of the two events is handled last.
        if (source == rbDaily)	 {
            panelWeekly.setVisible(false); panelMonthly.setVisible(false);
            panelDaily.setVisible(true); panelDaily.invalidate(); }
        else if (source == rbWeekly) {
            panelMonthly.setVisible(false); panelDaily.setVisible(false);
            panelWeekly.setVisible(true); panelWeekly.invalidate(); }
        else if (source == rbMonthly) {
            panelDaily.setVisible(false); panelWeekly.setVisible(false);
            panelMonthly.setVisible(true); panelMonthly.invalidate(); }
        else if (source == rbEveryNDays) 	spinDayCount.setEnabled(true);
        else if (source == rbWeekdays) 		spinDayCount.setEnabled(false);
        else if (source == rbMonthDay)  {
            spinDayOfMonth.setEnabled(true);
            spinMonthDay.setEnabled(true);
            cbWhichWeek.setEnabled(false);
            cbWeekday.setEnabled(false);
            spinMonthOfWeek.setEnabled(false);
        } else if (source == rbMonthWeek) {
            cbWhichWeek.setEnabled(true);
            cbWeekday.setEnabled(true);
            spinMonthOfWeek.setEnabled(true);
            spinDayOfMonth.setEnabled(false);
            spinMonthDay.setEnabled(false);
        } else if (source == rbAtTime) {
            // Only the newly selected time-mode button acts, so the previous button's DESELECTED
            // event changes nothing. Inside this block isSelected() is true, so each argument is a
            // constant.
            if (rbAtTime.isSelected()) {
                timeAtTime.setEnabled(rbAtTime.isSelected());
                spinHours.setEnabled(!rbAtTime.isSelected());
                spinAtMin.setEnabled(!rbAtTime.isSelected());
                spinMinutes.setEnabled(!rbAtTime.isSelected());
                cbBetween.setEnabled(!rbAtTime.isSelected());
                timeBetweenStart.setEnabled(!rbAtTime.isSelected());
                timeBetweenEnd.setEnabled(!rbAtTime.isSelected());
            }
        } else if (source == rbHourly) {
            if (rbHourly.isSelected()) {
                timeAtTime.setEnabled(!rbHourly.isSelected());
                spinHours.setEnabled(rbHourly.isSelected());
                spinAtMin.setEnabled(rbHourly.isSelected());
                spinMinutes.setEnabled(!rbHourly.isSelected());
                cbBetween.setEnabled(rbHourly.isSelected());
                // The window spinners follow the Between box rather than the mode, so switching to
                // hourly with the box unticked leaves them disabled.
                timeBetweenStart.setEnabled(cbBetween.isSelected());
                timeBetweenEnd.setEnabled(cbBetween.isSelected());
            }
        } else if (source == rbMinutely) {
            if (rbMinutely.isSelected()) {
                timeAtTime.setEnabled(!rbMinutely.isSelected());
                spinHours.setEnabled(!rbMinutely.isSelected());
                spinAtMin.setEnabled(!rbMinutely.isSelected());
                spinMinutes.setEnabled(rbMinutely.isSelected());
                cbBetween.setEnabled(rbMinutely.isSelected());
                timeBetweenStart.setEnabled(cbBetween.isSelected());
                timeBetweenEnd.setEnabled(cbBetween.isSelected());
            }
        } else if( source == cbBetween ) {
        	timeBetweenStart.setEnabled(cbBetween.isSelected());
	        timeBetweenEnd.setEnabled(cbBetween.isSelected());
        } else if( source == cbAfter ) {
        	tfAfter.setEnabled(cbAfter.isSelected());
	        timeAfter.setEnabled(cbAfter.isSelected());
            btnAfterSelect.setEnabled(cbAfter.isSelected());
        } else if( source == cbBefore ) {
        	tfBefore.setEnabled(cbBefore.isSelected());
	        timeBefore.setEnabled(cbBefore.isSelected());
            btnBeforeSelect.setEnabled(cbBefore.isSelected());
        }

        // Applies on every event while weekly is on, including the switch to weekly. If no weekday
        // is ticked and the event is not the user unticking one, today's weekday in the panel's
        // zone gets ticked.
        if (rbWeekly.isSelected()) {
            boolean justUnchecked = false;
            int i;
            // The loop stops at the first checked weekday, so it reaches 7 only when no day is
            // checked. justUnchecked records whether the event came from one of those unchecked
            // boxes, meaning the user just unticked the last one.
            for (i = 0; i < 7 && !weekdayChecks[i].isSelected(); i++) {
                if (source == weekdayChecks[i])
                    justUnchecked = true;
            }

            if (i >= 7 && !justUnchecked) {
                Calendar cal = (timezone==null) ? new GregorianCalendar() : 
                	new GregorianCalendar(TimeZone.getTimeZone(timezone));
                // DAY_OF_WEEK runs from 1 (Sunday) to 7, so a Wednesday (4) ticks
                // weekdayChecks[3]. setSelected fires a nested event, and in that event a box is
                // ticked, so nothing more happens.
                weekdayChecks[cal.get(Calendar.DAY_OF_WEEK)-1].setSelected(true);
                weekdayChecks[cal.get(Calendar.DAY_OF_WEEK)-1].repaint();
            }
        }

        // During loading the label is still refreshed, but from the schedule as passed in, because
        // setSchedule is skipped.
        if( !initializing ) setSchedule();
        nextLabel.setText(nextPrefix+CSGuiUtil.toDateTimeString(schedule.getNextTime(),timezone));
    }

    /**
     * Copies the selected modes and values from the controls into the schedule. Fields that belong
     * to inactive modes are not written.
     */
    public void setSchedule() {

        if (rbDaily.isSelected()) {
            // daysId 0, 1 and 2 stand for daily, weekly and monthly. initCompnents switches on the
            // same codes.
            schedule.setDaysId(0);
            if (rbEveryNDays.isSelected()) {
                schedule.setIsWeekday(false);
                // The every-N count goes into the same day field that monthly mode uses for the
                // day of month.
                schedule.setDay(spinDayCount.getValue());
            } else
                schedule.setIsWeekday(true);
        } else if (rbWeekly.isSelected()) {
            schedule.setDaysId(1);
            schedule.setWeek(spinWeekCount.getValue());
            // The seven flags are written into the array that getWeekdays returns, in WEEK_DAYS
            // order.
            boolean weekdayFlags[] = schedule.getWeekdays();
            for (int i = 0; i < 7; i++) {
                weekdayFlags[i] = weekdayChecks[i].isSelected();
            }

        } else {
            schedule.setDaysId(2);
            if (rbMonthDay.isSelected()) {
                schedule.setIsDay(true);
                schedule.setDay(spinDayOfMonth.getValue());
                schedule.setMonth(spinMonthDay.getValue());
            } else {
                schedule.setIsDay(false);
                schedule.setWeek(cbWhichWeek.getSelectedIndex());
                // Adding one turns the combo index into a weekday number, so the first WEEK_DAYS
                // entry is stored as 1.
                schedule.setWeekday(cbWeekday.getSelectedIndex()+1);
                schedule.setMonth(spinMonthOfWeek.getValue());
            }
        }
        // At-time mode clears both interval flags, and the hour, min and isPM fields then hold the
        // single daily time.
        if (rbAtTime.isSelected()) {
            schedule.setIsHourly(false);
            schedule.setIsMinutely(false);
            schedule.setIsPM(timeAtTime.isPM());
            // An hour of 0 with isPM false is stored as 12. For example, getHour() 0 and getMin()
            // 30 in AM give hour 12 and min 30. Any other hour passes through unchanged.
            schedule.setHour( (!timeAtTime.isPM() && timeAtTime.getHour()==0 ) ? 12:timeAtTime.getHour());
            schedule.setMin(timeAtTime.getMin());
        } else {
            if (rbHourly.isSelected()) {
                schedule.setIsHourly(true);
                schedule.setIsMinutely(false);
                schedule.setHours(spinHours.getValue());
                schedule.setAtMin(spinAtMin.getValue());
            } else {
                schedule.setIsHourly(false);
                schedule.setIsMinutely(true);
                schedule.setMinutes(spinMinutes.getValue());
			}
            // The window start reuses the hour, min and isPM fields that at-time mode uses, and
            // the end goes to the second set. initCompnents reads them back the same way.
            if( cbBetween.isSelected()) {
            	schedule.setIsBetween(true);
            	schedule.setIsPM(timeBetweenStart.isPM());
            	schedule.setHour((!timeBetweenStart.isPM() && timeBetweenStart.getHour()==0) ? 12:timeBetweenStart.getHour());
            	schedule.setMin(timeBetweenStart.getMin());
            	schedule.setIsPM2(timeBetweenEnd.isPM());
            	schedule.setHour2((!timeBetweenEnd.isPM() && timeBetweenEnd.getHour()==0) ? 12:timeBetweenEnd.getHour());
            	schedule.setMin2(timeBetweenEnd.getMin());
            } else
            	schedule.setIsBetween(false);
            
        }

        if( cbAfter.isSelected()) {

            schedule.setIsAfter(true);
            
            TimeZone timeZone = TimeZone.getTimeZone(timezone);
            // getDateInstance() gives a date-only format in the default locale. initCompnents and
            // actionPerformed write the field with the same kind of format, so text they produce
            // parses back here.
            DateFormat format = DateFormat.getDateInstance();
            Date parsedDate = null;
            format.setTimeZone(timeZone);
            try {
                parsedDate = format.parse(tfAfter.getText());
            } catch( ParseException ex ) {
            	JDebug.WARNING(ex);
                JOptionPane.showMessageDialog(GuiUtil.getFrame(this), ex, "Error", JOptionPane.ERROR_MESSAGE);
            }
            Calendar calendar = new GregorianCalendar(timeZone);
            calendar.setTime(parsedDate);
            // Keeps the parsed calendar date and replaces hour and minute with the spinner's
            // 24-hour values. A date-only parse yields midnight, so the seconds are 0.
            calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH),
                      			timeAfter.getHourOfDay(), timeAfter.getMin());
            schedule.setAfterYear(calendar.get(Calendar.YEAR));
            // Calendar months run from 0 to 11, so March (2) is stored as 3. initCompnents
            // subtracts 1 when it loads the value.
            schedule.setAfterMonth(calendar.get(Calendar.MONTH)+1);
            schedule.setAfterDay(calendar.get(Calendar.DAY_OF_MONTH));
            schedule.setAfterHour(calendar.get(Calendar.HOUR_OF_DAY));
            schedule.setAfterMinute(calendar.get(Calendar.MINUTE));

        } else 
            schedule.setIsAfter(false);
        
        // Repeats the After steps for the stop bound, writing the cease fields.
        if (cbBefore.isSelected()) {

            schedule.setIsBefore(true);

            TimeZone timeZone = TimeZone.getTimeZone(timezone);
            DateFormat format = DateFormat.getDateInstance();
            Date parsedDate = null;
            format.setTimeZone(timeZone);
            try {
                parsedDate = format.parse(tfBefore.getText());
            } catch (ParseException ex) {
            	JDebug.WARNING(ex);
                JOptionPane.showMessageDialog(GuiUtil.getFrame(this), ex, "Error", JOptionPane.ERROR_MESSAGE);
            }
            Calendar calendar = new GregorianCalendar(timeZone);

            calendar.setTime(parsedDate);
            calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH),
                              timeBefore.getHourOfDay(), timeBefore.getMin());
            schedule.setCeaseYear(calendar.get(Calendar.YEAR));
            schedule.setCeaseMonth(calendar.get(Calendar.MONTH)+1);
            schedule.setCeaseDay(calendar.get(Calendar.DAY_OF_MONTH));
            schedule.setCeaseHour(calendar.get(Calendar.HOUR_OF_DAY));
            schedule.setCeaseMinute(calendar.get(Calendar.MINUTE));
        } else
            schedule.setIsBefore(false);

    }

    /**
     * Returns the object kept in the field, which reflects the controls as of the last sync.
     */
    public Schedule getSchedule() {
        return schedule;
    }

    /**
     * Fills the sub-panels and combo boxes, adds everything to this panel, and then copies the
     * schedule into the controls. It relies on init having created weekdayChecks first, since it
     * adds them to panelWeekly.
     */
    public void initCompnents() {
        panelDaily.add(rbEveryNDays);
        panelDaily.add(rbWeekdays);
        panelDaily.add(spinDayCount);
        panelDaily.add(lblDay1);
        panelWeekly.add(lblWeek);
        panelWeekly.add(spinWeekCount);
        panelWeekly.add(lblWeekSuffix);
        panelMonthly.add(rbMonthDay);
        panelMonthly.add(rbMonthWeek);
        panelMonthly.add(spinDayOfMonth);
        panelMonthly.add(spinMonthDay);
        panelMonthly.add(cbWhichWeek);
        panelMonthly.add(cbWeekday);
        panelMonthly.add(spinMonthOfWeek);
        panelMonthly.add(lblMonth);
        panelMonthly.add(lblMonth2);
        panelMonthly.add(lblMonthOf);
        panelMonthly.add(lblMonthOf2);

        for (int i =0; i < 5; i++)
            cbWhichWeek.addItem(WHICH_WEEK[i]);

        for (int i =0; i < 7; i++)
            cbWeekday.addItem(WEEK_DAYS[i]);

        // Defaults to the seventh weekday. A monthly-by-week schedule overrides this below.
        cbWeekday.setSelectedIndex(6);

        for (int i = 0; i < 7; i++)
            panelWeekly.add(weekdayChecks[i]);

        // The top-level controls are added first, then the three sub-panels.
        addDefault();
        add(panelDaily);
        add(panelWeekly);
        add(panelMonthly);
        // The codes match setSchedule. Selecting a radio here also fires itemStateChanged, and the
        // explicit setVisible calls set the same panel state directly.
        switch (schedule.getDaysId()) {
            case (0): // daily
                rbDaily.setSelected(true);
                panelWeekly.setVisible(false);
                panelMonthly.setVisible(false);
                panelDaily.setVisible(true);
                panelDaily.repaint();
                rbEveryNDays.setSelected(true);
                if (schedule.isWeekday()) {
                    rbWeekdays.setSelected(true);
                    spinDayCount.setEnabled(false);
                } else {
                    rbEveryNDays.setSelected(true);
                    spinDayCount.setEnabled(true);
                }
                // The day count is loaded even when the weekdays option is chosen, so the spinner
                // keeps its value for a later switch back.
                spinDayCount.setValue(schedule.getDay());
                break;
            case (1): // weekly
                rbWeekly.setSelected(true);
                panelMonthly.setVisible(false);
                panelDaily.setVisible(false);
                panelWeekly.setVisible(true);
                panelWeekly.repaint();
                spinWeekCount.setValue(schedule.getWeek());
                // Setting the radio above already fired itemStateChanged, which may have ticked
                // today's weekday because no box was ticked yet. This loop overwrites every box
                // with the stored flags.
                boolean weekdays[] = schedule.getWeekdays();
                for (int i = 0; i < weekdayChecks.length; i++ )
                    weekdayChecks[i].setSelected(weekdays[i]);
                spinWeekCount.setValue(schedule.getWeek());
                break;
            case (2):
                // monthly
                rbMonthly.setSelected(true);
                panelDaily.setVisible(false);
                panelWeekly.setVisible(false);
                panelMonthly.setVisible(true);
                panelMonthly.repaint();
                if (schedule.isDay()) {
                    rbMonthDay.setSelected(true);
                    spinDayOfMonth.setValue(schedule.getDay());
                    spinMonthDay.setValue(schedule.getMonth());
                    cbWhichWeek.setEnabled(false);
                    cbWeekday.setEnabled(false);
                    spinMonthOfWeek.setEnabled(false);
                } else {
                    rbMonthWeek.setSelected(true);
                    // This is the inverse of setSchedule: the week is used directly as the index,
                    // and the weekday minus one, so weekday 7 selects index 6.
                    cbWhichWeek.setSelectedIndex(schedule.getWeek());
                    cbWeekday.setSelectedIndex(schedule.getWeekday()-1);
                    spinMonthOfWeek.setValue(schedule.getMonth());
                    spinDayOfMonth.setEnabled(false);
                    spinMonthDay.setEnabled(false);
                }
				break;
		}

        rbHourly.setEnabled(true); rbAtTime.setEnabled(true); rbMinutely.setEnabled(true);
        // Hourly and minutely share the interval controls. Both spinners are enabled here, and
        // then the inactive one is given a fixed value and disabled.
        if (schedule.isHourly() || schedule.isMinutely()) {
            timeAtTime.setEnabled(false);
            spinHours.setEnabled(true);
            spinAtMin.setEnabled(true);
            spinMinutes.setEnabled(true);
            cbBetween.setEnabled(true);
            timeBetweenStart.setEnabled(schedule.isBetween());
            timeBetweenEnd.setEnabled(schedule.isBetween());

            if (schedule.isHourly()) {
                spinHours.setValue(schedule.getHours());
                rbHourly.setSelected(true);
                // The inactive spinner gets a fixed value, 5 minutes here or 1 hour below, rather
                // than a stored one.
                spinMinutes.setValue(5);
                spinMinutes.setEnabled(false);
            } else {
                spinMinutes.setValue(schedule.getMinutes());
                rbMinutely.setSelected(true);
                spinHours.setValue(1);
                spinHours.setEnabled(false);
            }

            spinAtMin.setValue(schedule.getAtMin());

            cbBetween.setSelected(schedule.isBetween());
            // Without a window the start shows 9:00, since the hour fields are the window start
            // only when isBetween is set.
            if( schedule.isBetween() ) timeBetweenStart.setTime(schedule.getHour(), schedule.getMin(), schedule.isPM());
            else timeBetweenStart.setTime(9, 0, false);
            
            // The end time is loaded whether or not the window is on.
            timeBetweenEnd.setTime(schedule.getHour2(), schedule.getMin2(), schedule.isPM2());

        } else {
            // At-time mode loads the single daily time and disables every interval and window
            // control.
            rbAtTime.setSelected(true);
            timeAtTime.setTime(schedule.getHour(), schedule.getMin(), schedule.isPM());
            timeAtTime.setEnabled(true);
            spinHours.setEnabled(false);
            spinAtMin.setEnabled(false);
            spinMinutes.setEnabled(false);
            cbBetween.setEnabled(false);
            timeBetweenStart.setEnabled(false);
            timeBetweenEnd.setEnabled(false);

        }

        tfAfter.setEnabled(schedule.isAfter());
        timeAfter.setEnabled(schedule.isAfter());
        btnAfterSelect.setEnabled(schedule.isAfter());
        cbAfter.setSelected(schedule.isAfter());
        
        // Without a stored After bound the calendar keeps the current time, so the field and the
        // spinner show the present moment. Otherwise the seconds are set to 0 and the stored month
        // is turned back into 0-based form.
        Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone(this.timezone)); 
        if( schedule.isAfter()) {
          calendar.set(schedule.getAfterYear(), schedule.getAfterMonth()-1, schedule.getAfterDay(), 
                            schedule.getAfterHour(), schedule.getAfterMinute(), 0);
        }

        DateFormat format = DateFormat.getDateInstance();
        format.setTimeZone(TimeZone.getTimeZone(this.timezone));
        tfAfter.setText(format.format(calendar.getTime()));        
        // Calendar.HOUR runs from 0 to 11, so 14:05 loads as 2, 5 with PM true, and noon loads as
        // 0 with PM true.
        timeAfter.setTime(calendar.get(Calendar.HOUR), calendar.get(Calendar.MINUTE), (calendar.get(Calendar.AM_PM) == Calendar.PM));
        
        tfBefore.setEnabled(schedule.isBefore());
        timeBefore.setEnabled(schedule.isBefore());
        btnBeforeSelect.setEnabled(schedule.isBefore());
        cbBefore.setSelected(schedule.isBefore());
        calendar = new GregorianCalendar(TimeZone.getTimeZone(this.timezone));
        if( schedule.isBefore()) 
            calendar.set(schedule.getCeaseYear(), schedule.getCeaseMonth()-1, schedule.getCeaseDay(), 
                            schedule.getCeaseHour(), schedule.getCeaseMinute(), 0);

        format = DateFormat.getDateInstance();
        format.setTimeZone(TimeZone.getTimeZone(this.timezone));
        tfBefore.setText(format.format(calendar.getTime()));
        

        timeBefore.setTime(calendar.get(Calendar.HOUR), calendar.get(Calendar.MINUTE), (calendar.get(Calendar.AM_PM) == Calendar.PM) );

        // Re-derives the day-count and monthly enabled states from the radios, overriding the
        // states set by the load steps above.
        this.setDefaultState();

    }
    
    /**
     * Handles the two Select buttons. Each button parses its field, lets the user pick a date,
     * writes the date back, and syncs.
     */
    public void actionPerformed(ActionEvent actionevent)
    {
        Object source = actionevent.getSource();
        
        if( source == btnAfterSelect ) {
	        TimeZone timeZone = TimeZone.getTimeZone(this.timezone);
	        DateFormat format = DateFormat.getDateInstance();
	        Date parsedDate = null;
	        format.setTimeZone(timeZone);
	        try {
	            parsedDate = format.parse(tfAfter.getText());
	        } catch( ParseException ex ) {
	        	JDebug.WARNING(ex);
	        	JOptionPane.showMessageDialog(GuiUtil.getFrame(this), ex, "Error", JOptionPane.ERROR_MESSAGE);
	        }
	        GregorianCalendar calendar = new GregorianCalendar(timeZone);
	        // The calendar handed to SelectDatePanel is the same one formatted into the field
	        // afterwards, so whatever date it holds when the dialog closes becomes the new text.
	        calendar.setTime(parsedDate);
	
	        // Because the Dialog is modal, show() returns only after it closes, so the lines after
	        // it see the final date.
	        Dialog dialog = new Dialog(GuiUtil.getFrame(this), "Select Date");
	        SelectDatePanel datePanel = new SelectDatePanel(dialog, calendar);
	        dialog.setLayout(null);
	        dialog.setModal(true);
	        dialog.setBounds(0, 0, datePanel.getBounds().width, datePanel.getBounds().height);
	        dialog.setResizable(false);
	        dialog.add(datePanel);
	        dialog.addWindowListener(datePanel);
	        dialog.show();

	        tfAfter.setText(format.format(calendar.getTime()));
	        // init has finished by now, so setSchedule is called without checking initializing.
	        setSchedule();
	        nextLabel.setText(nextPrefix+CSGuiUtil.toDateTimeString(schedule.getNextTime(),timezone));
        }

        // Same steps as the After branch, for the stop date field.
        if( source == btnBeforeSelect ) {
	        TimeZone timeZone = TimeZone.getTimeZone(this.timezone);
	        DateFormat format = DateFormat.getDateInstance();
	        Date parsedDate = null;
	        format.setTimeZone(timeZone);
	        try {
	            parsedDate = format.parse(tfBefore.getText());
	        } catch (ParseException ex) {
	        	JDebug.WARNING(ex);
	            JOptionPane.showMessageDialog(GuiUtil.getFrame(this), ex, "Error", JOptionPane.ERROR_MESSAGE);
	        }
	        GregorianCalendar calendar = new GregorianCalendar(timeZone);
	        calendar.setTime(parsedDate);
	
	        Dialog dialog = new Dialog(GuiUtil.getFrame(this), "Select Date");
	        SelectDatePanel datePanel = new SelectDatePanel(dialog, calendar);
	        dialog.setLayout(null);
	        dialog.setModal(true);
	        dialog.setBounds(0, 0, datePanel.getBounds().width, datePanel.getBounds().height);
	        dialog.setResizable(false);
	        dialog.add(datePanel);
	        dialog.addWindowListener(datePanel);
	        dialog.show();
	
	        tfBefore.setText(format.format(calendar.getTime()));
	        setSchedule();
	        nextLabel.setText(nextPrefix+CSGuiUtil.toDateTimeString(schedule.getNextTime(),timezone));
        }
    }
    /**
     * Runs once, from the constructor. It registers listeners, creates the weekday boxes, lays out
     * the controls, loads the schedule, and only then clears initializing. The listeners are
     * attached before loading, so the loading steps fire events.
     */
    public void init() {
        groupFrequency.add(rbDaily);
        groupFrequency.add(rbWeekly);
        groupFrequency.add(rbMonthly);
        rbDaily.setVisible(true);
        rbWeekly.setVisible(true);
        rbMonthly.setVisible(true);
        groupDayCount.add(rbEveryNDays);
        groupDayCount.add(rbWeekdays);
        groupTimeMode.add(rbAtTime);
        groupTimeMode.add(rbHourly);
        groupTimeMode.add(rbMinutely);
        groupMonthMode.add(rbMonthDay);
        groupMonthMode.add(rbMonthWeek);
        // With null layouts every child needs explicit bounds in its parent's coordinates, which
        // the code below sets.
        setLayout(null);
        panelDaily.setLayout(null);
        panelWeekly.setLayout(null);
        panelMonthly.setLayout(null);
        rbDaily.addItemListener(this);
        rbWeekly.addItemListener(this);
        rbMonthly.addItemListener(this);
        rbEveryNDays.addItemListener(this);
        rbWeekdays.addItemListener(this);
        rbAtTime.addItemListener(this);
        rbHourly.addItemListener(this);
        rbMinutely.addItemListener(this);
        rbMonthDay.addItemListener(this);
        rbMonthWeek.addItemListener(this);
        cbBetween.addItemListener(this);
        timeBetweenStart.addSpinChangedListener(this);
        timeBetweenEnd.addSpinChangedListener(this);
        cbAfter.addItemListener(this);
        btnAfterSelect.addActionListener(this);
        timeAfter.addSpinChangedListener(this);
        // The date fields are read-only, so their text changes only through the Select buttons and
        // initCompnents. This keeps the text in the DateFormat form that setSchedule parses.
        tfAfter.setEditable(false);
        cbBefore.addItemListener(this);
        btnBeforeSelect.addActionListener(this);
        timeBefore.addSpinChangedListener(this);
        tfBefore.setEditable(false);
        // The weekday boxes are created here, before initCompnents adds them to panelWeekly and
        // loads their state.
        for (int i = 0; i < weekdayChecks.length; i++) {
            weekdayChecks[i] = new JCheckBox(WEEK_DAYS[i]);
            weekdayChecks[i].addItemListener(this);
        }
        cbWhichWeek.addItemListener(this);
        cbWeekday.addItemListener(this);
        spinDayOfMonth.addSpinChangedListener(this);
        spinDayCount.addSpinChangedListener(this);
        spinWeekCount.addSpinChangedListener(this);
        spinMonthDay.addSpinChangedListener(this);
        spinMonthOfWeek.addSpinChangedListener(this);
        timeAtTime.addSpinChangedListener(this);
        spinHours.addSpinChangedListener(this);
        spinAtMin.addSpinChangedListener(this);
        spinMinutes.addSpinChangedListener(this);
        
        int x = MARGIN+padX;
        int y = MARGIN+padY;
        int w1 = 70;
        // On Windows x becomes 5 + 20 + 70 + 5 = 100, so the sub-panels start to the right of the
        // 70-pixel frequency radios.
        x += w1+gap;

        rbDaily.setBounds(MARGIN+padX,y,w1,rowHeight);
        
        int pWidth = GuiUtil.isWindows() ? 354:390;
        // All three sub-panels get the same bounds, 70 pixels high (three rows of 20 plus two
        // gaps), so only visibility decides which one is seen.
        panelDaily.setBounds(x, y, pWidth, 3*rowHeight + gap*2);
        panelWeekly.setBounds(x, y, pWidth, 3*rowHeight + gap*2);
        panelMonthly.setBounds(x, y, pWidth, 3*rowHeight + gap*2);
        
        // row position of the frequency radio buttons on this panel
        int rowY = y;
        // From here until the lower section, x and y are sub-panel coordinates, while rowY tracks
        // this panel's rows for the frequency radios.
        y = x = 0;

        // panelDaily.
        int xx = 60;
        int ww = 50;
        rbEveryNDays.setBounds(x, y, xx, rowHeight);
        spinDayCount.setBounds(x+xx, y, ww, rowHeight);
        lblDay1.setBounds(x+xx+ww, y, 50, rowHeight);

        xx = 90;
        ww = 50;

        // panelWeekly
        lblWeek.setBounds(x, y, xx, rowHeight);
        spinWeekCount.setBounds(x+xx, y, ww, rowHeight);
        lblWeekSuffix.setBounds(x+xx+ww, y, 80, rowHeight);

        // panelMonthly.
        xx = 45;
        ww = 45;
        rbMonthDay.setBounds(x, y, xx, rowHeight);
        spinDayOfMonth.setBounds(x+xx, y, ww, rowHeight);
        ww = (GuiUtil.isWindows()) ? 50:56;
        // lblMonth starts at 2 * xx = 90, just past the 45-wide day spinner at 45, and the month
        // spinner follows the label.
        lblMonth.setBounds(x+xx+xx, y, ww, rowHeight);
        spinMonthDay.setBounds(x+xx+xx+ww, y, xx, rowHeight);
        lblMonthOf.setBounds(x+xx*3+ww, y, 80, rowHeight);

        rowY += rowHeight+gap;
        y += rowHeight+gap;
        rbWeekly.setBounds(MARGIN+padX,rowY,w1,rowHeight);

        rbWeekdays.setBounds(x, y, 120, rowHeight);

        xx = 45;
        rbMonthWeek.setBounds(x, y, xx, rowHeight);

        ww = 60;
        cbWhichWeek.setBounds(x+xx, y, ww, rowHeight);
        int itemWidth = (GuiUtil.isWindows()) ? 85:95;
        int tg = (GuiUtil.isWindows()) ? 5:10;
        cbWeekday.setBounds(x + xx + ww + tg, y, itemWidth, rowHeight);
        int labelWidth = (GuiUtil.isWindows()) ? 50:65;
        lblMonth2.setBounds(x + xx + ww + tg + itemWidth,y, labelWidth, rowHeight);

        spinMonthOfWeek.setBounds(x + xx + ww + tg +itemWidth+labelWidth, y, xx, rowHeight);
        lblMonthOf2.setBounds(x + xx*2 + ww + tg +itemWidth+labelWidth, y, 80, rowHeight);
        
        xx = 90;

        // The weekly boxes wrap: four on the second row and three on the third, each 90 pixels
        // wide.
        for (int i = 0; i < 4; i++) {
            weekdayChecks[i].setBounds(x + xx * i, y, xx, rowHeight);
        }

        rowY += rowHeight + gap;
        y += rowHeight + gap;
        rbMonthly.setBounds(MARGIN+padX,rowY,w1,rowHeight);

        xx = 90;
        for (int i = 4; i < 7; i++)
            weekdayChecks[i].setBounds(x + xx * (i - 4), y, xx, rowHeight);

        x = MARGIN+padX+20;
        // y works out to MARGIN + padY + 88, the same value as groupBox2.y, so the first lower row
        // sits on the second frame's top line (113 on Windows).
        y = rowY + rowHeight + gap * 4-2;
        int w = (GuiUtil.isWindows()) ? 80:90;
        int btw = 80;
        // Each date row is a checkbox of width w - 20, a field of width w, an 80-pixel Select
        // button, and a time spinner placed 10 pixels past the button.
        cbAfter.setBounds(x, y, w-20, rowHeight);
        tfAfter.setBounds(x+w-20, y, w, rowHeight);
        btnAfterSelect.setBounds(x+w+w-20, y, btw, rowHeight);
        timeAfter.setBounds(x+w*2+btw-10, y, w, rowHeight);
        
        x -= 20;
        x += 20;
        y += rowHeight + gap;
        w = (GuiUtil.isWindows()) ? 80:90;
        btw = 80;
        cbBefore.setBounds(x, y, w-20, rowHeight);
        tfBefore.setBounds(x+w-20, y, w, rowHeight);
        btnBeforeSelect.setBounds(x+w+w-20, y, btw, rowHeight);
        timeBefore.setBounds(x+w*2+btw-10, y, w, rowHeight);
        
        
        // The time-mode rows start 20 pixels left of the date rows, at MARGIN + padX.
        x -= 20;
        y += rowHeight + gap;
        w = (GuiUtil.isWindows()) ? 80:90;
        rbAtTime.setBounds(x, y, w, rowHeight);
        timeAtTime.setBounds(x+w, y, w, rowHeight);

        y += rowHeight + gap;
        xx = 100;
        w1 = 40;
        
        rbHourly.setBounds(x, y, xx, rowHeight);
        spinHours.setBounds(x+xx, y, w1, rowHeight);
        lblHour.setBounds(x+xx+w1, y, 50, rowHeight);
        lblAtMinute.setBounds(x+xx+w1+50, y, 70, rowHeight);
        spinAtMin.setBounds(x+xx+w1+120, y, w1, rowHeight);
        
        y += rowHeight + gap;
        
        rbMinutely.setBounds(x, y, xx, rowHeight);
        spinMinutes.setBounds(x+xx, y, w1, rowHeight);
        lblMinute.setBounds(x+xx+w1, y, 60, rowHeight);
        
        // The window row is indented 20 pixels under the interval rows.
        x += 20;
        y += rowHeight + gap;
        w = (GuiUtil.isWindows()) ? 80:90;
        w1 = 40;
        cbBetween.setBounds(x, y, w, rowHeight);
        timeBetweenStart.setBounds(x+w, y, w, rowHeight);
        lblTo.setBounds(x+w+w, y, w1, rowHeight);
        timeBetweenEnd.setBounds(x+w*2+w1, y, w, rowHeight);

        y += rowHeight + gap;
        nextLabel.setBounds(x-20,y,DEFAULT_WD-50, rowHeight);

        // The order matters here. initCompnents loads while initializing is still true,
        // setSchedule then writes the fully loaded controls back, and only after that may the
        // listeners call setSchedule.
        initCompnents();
        setSchedule();
        nextLabel.setText(nextPrefix+CSGuiUtil.toDateTimeString(schedule.getNextTime(),timezone));

        initializing = false;
        
    }

    // SpinListener.
    public void changed(Object obj) {
        if( !initializing ) setSchedule();
        nextLabel.setText(nextPrefix+CSGuiUtil.toDateTimeString(schedule.getNextTime(),timezone));
    }

    
    /**
     * Draws two etched frames around the groups, each with a gap in its top line where its title
     * is drawn.
     */
    public void paintComponent(Graphics g) {
    	
    	super.paintComponent(g);
    	
        // Each frame extends padX/2 to the left of and padY/2 above its box. On Windows groupBox1
        // at (25, 21) gives a frame corner at (15, 11).
        int x = groupBox1.x-padX/2;
        int y = groupBox1.y-padY/2;

        int strWidth1 = g.getFontMetrics().stringWidth( group1Title );

        // The top line is split into two pieces: one from the corner to the title start, the other
        // from the title end to the right edge, leaving strWidth1 pixels for the text.
        GuiUtil.draw3DLine(x, y, groupBox1.x-x, true, true, g);
        GuiUtil.draw3DLine(groupBox1.x+strWidth1, y, groupBox1.width+padX-groupBox1.x+x-strWidth1, true, true, g);
        GuiUtil.draw3DLine(x, y+1, groupBox1.height+padY, false, true, g);
        GuiUtil.draw3DLine(x+groupBox1.width+padX+1, y, groupBox1.height+padY, false, true, g);
        GuiUtil.draw3DLine(x,y+groupBox1.height+padY,groupBox1.width+padX, true, true, g);
        
        g.setColor(GuiUtil.BRIGHT_BACKGROUND);
        g.drawLine(x+groupBox1.width+padX,y+groupBox1.height+padY+1,x+groupBox1.width+padX+2,y+groupBox1.height+padY+1);
        
        g.setColor(Color.black);
        GuiUtil.drawString(group1Title, groupBox1.x, MARGIN-2, strWidth1, padY, true, g);

        // A divider between the frequency radios and the sub-panels. On Windows it is at x 15 + 80
        // = 95, where the 70-wide radios that start at 25 end.
        GuiUtil.draw3DLine(x+80, y+5, groupBox1.height+padY-10, false, true, g);
        
        x = groupBox2.x-padX/2;
        y = groupBox2.y-padY/2;

        int strWidth2 = g.getFontMetrics().stringWidth( group2Title );

        GuiUtil.draw3DLine(x, y, groupBox2.x-x, true, true, g);
        GuiUtil.draw3DLine(groupBox2.x+strWidth2, y, groupBox2.width+padX-groupBox2.x+x-strWidth2, true, true, g);
        GuiUtil.draw3DLine(x, y+1, groupBox2.height+padY, false, true, g);
        GuiUtil.draw3DLine(x+groupBox2.width+padX+1, y, groupBox2.height+padY, false, true, g);
        GuiUtil.draw3DLine(x,y+groupBox2.height+padY,groupBox2.width+padX, true, true, g);
        
        g.setColor(GuiUtil.BRIGHT_BACKGROUND);
        g.drawLine(x+groupBox2.width+padX, y+groupBox2.height+padY+1,x+groupBox2.width+padX+2,y+groupBox2.height+padY+1);
        
        g.setColor(Color.black);
        GuiUtil.drawString(group2Title, groupBox2.x, groupBox2.y-padY+2, strWidth2, padY, true, g);
        
    }
    
    /**
     * Updates both the panel's zone and the schedule's zone, then calls changed so the schedule is
     * re-synced and the next-run label is recomputed in the new zone.
     */
    public void setTimeZone(String timeZone) {
    	this.timezone = timeZone;
    	this.schedule.setTimeZone(timeZone);
    	changed(this);
    	repaint();
    }

    /**
     * Adds the controls that live directly on this panel. The day, week and month controls go into
     * their sub-panels in initCompnents instead.
     */
    public void addDefault() {
	    add(rbDaily);
	    add(rbWeekly);
	    add(rbMonthly);
	    add(rbAtTime);
	    add(rbHourly);
	    add(rbMinutely);
	    add(timeAtTime);
	    add(spinHours);
	    add(spinAtMin);
	    add(spinMinutes);
	    add(cbBetween);
	    add(timeBetweenStart);
	    add(timeBetweenEnd);
	    add(cbAfter);
	    add(tfAfter);
	    add(btnAfterSelect);
	    add(timeAfter);
	    add(cbBefore);
	    add(tfBefore);
	    add(btnBeforeSelect);
	    add(timeBefore);
	    add(lblHour);
	    add(lblAtMinute);
	    add(lblMinute);
	    add(nextLabel);
    }
}
