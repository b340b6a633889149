/*
 * Computes the next run of a recurring job from day and time rules held in fields, and converts
 * those rules to and from string-valued property tables. setSchedule reads a Hashtable into the
 * fields and then calls getNextTime to validate them, while toProperties writes back only the keys
 * the current mode uses. getNextTime starts from now in the schedule's zone and may first move to
 * a start date. In a bounded loop it then moves a candidate calendar forward until its day fits
 * the daily, weekly or monthly rule and its time fits the fixed, hourly or minutely rule and any
 * daily window. Last it applies an optional stop date. The private helpers clone or mutate
 * GregorianCalendar objects and rely on lenient rollover when a day or hour is set out of range.
 */
package jet.cs;

import guitools.toolkit.JDebug;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Properties;
import java.util.TimeZone;

import jet.JCliResource;

/**
 * Instances are not synchronized, and getNextTime can write into the weekdays array through
 * applyWeekdaysSelection.
 */
public class Schedule implements Schedulable {

  /**
   * Day rule read by getNextTime: 0 daily, 1 weekly on chosen weekdays, 2 monthly. setSchedule
   * rejects any other value, and getNextTime returns null for it.
   */
  private int daysId = 0;
  /**
   * Daily mode only: when true, Saturday and Sunday are skipped, and day is neither read nor
   * written.
   */
  private boolean isWeekday = false;
  /**
   * In daily mode, the number of days stepped after a run. In monthly day-of-month mode, the
   * target day, which is treated as the last day when the month is shorter (31 acts as 30 in
   * April).
   */
  private int day = 1;
  /**
   * Weekly mode: advanceWeekdays adds week-1 extra weeks when its search wraps into a new week, so
   * 2 means every other week. Monthly mode with isDay false: 0 to 3 pick the first to fourth
   * occurrence of weekday, and 4 or more pick the last.
   */
  private int week = 1;
  /**
   * Index 0 is Sunday through 6 for Saturday, one below Calendar.DAY_OF_WEEK. The initializer
   * below selects Monday only.
   */
  private boolean[] weekdays = new boolean[7];
  {weekdays[1]=true;}
  private boolean isDay = true;
  /**
   * Monthly mode: the number of months added once this month's target has passed.
   */
  private int month = 1;
  /**
   * Calendar.DAY_OF_WEEK value (Sunday is 1) used by the monthly occurrence rule.
   */
  private int weekday = Calendar.MONDAY;

  /**
   * isHourly takes precedence over isMinutely, and with neither set the job runs once a day at
   * hour:min. isBetween limits hourly or minutely runs to a daily window, and isAfter and isBefore
   * add a start date and a stop date.
   */
  private boolean isHourly = true;
  private boolean isBetween = false;
  private boolean isBefore = false;
  private boolean isMinutely = false;
  private boolean isAfter = false;

  /**
   * hours and minutes are the steps between runs. atMin is the minute past each hour on which
   * hourly runs fall.
   */
  private int hours = 1;
  private int minutes = 5;
  private int atMin = 0;
  /**
   * These are 12-hour clock values that convertHour turns into hour of day. hour, min and isPM
   * give the daily time, or the window start when isBetween is set. hour2, min2 and isPM2 give the
   * window end.
   */
  private int hour = 9;
  private int min = 0;
  private boolean isPM = false;
  private int hour2 = 5;
  private int min2 = 0;
  private boolean isPM2 = true;
  /**
   * Months here are 1-based and have 1 subtracted before reaching Calendar.set. Hours go straight
   * into the 24-hour field.
   */
  private int afterYear = 0;
  private int afterMonth = 0;
  private int afterDay = 0;
  private int afterHour = 0;
  private int afterMinute = 0;
  private int ceaseYear = 0;
  private int ceaseMonth = 0;
  private int ceaseDay = 0;
  private int ceaseHour = 0;
  private int ceaseMinute = 0;
  /**
   * Zone ID for all calendar math; null means the JVM default zone.
   */
  private String timezone = CSUtil.getDefaultTimeZone();

  public Schedule() {
  }

  /**
   * A null argument keeps the default zone from CSUtil, whereas setTimeZone can store null.
   */
  public Schedule(String timezone) {
    if( timezone != null ) {
      this.timezone = timezone;
    }
  }

  public int getHour(){ return hour; }

  public int getCeaseHour(){ return ceaseHour; }

  public void setHour(int hour){ this.hour = hour; }

  public void setCeaseHour(int ceaseHour){ this.ceaseHour = ceaseHour; }

  /**
   * Get the time zone of this schedule.
   * If null, use the local time zone.
   */
  public String getTimeZone(){ return timezone; }

  /**
   * Moves t in place to minute atMin of the following hour and clears seconds and milliseconds.
   * Hour 24 rolls into the next day through lenient set, so 23:40 with atMin 15 becomes 00:15.
   */
  private GregorianCalendar advanceToNextHour(GregorianCalendar t) {
    t.set(Calendar.MILLISECOND, t.getMinimum(Calendar.MILLISECOND));
    t.set(t.get(Calendar.YEAR), t.get(Calendar.MONTH), t.get(Calendar.DAY_OF_MONTH),
      /* HOUR_OF_DAY */t.get(Calendar.HOUR_OF_DAY)+1,
      /* MINUTE */atMin,
      t.getMinimum(Calendar.SECOND));

    return t;
  }

  /** Hourly */
  public boolean isHourly(){ return isHourly; }

  /**
   * Returns the start date when current is earlier than it, otherwise current itself. The clone
   * keeps current's milliseconds, because set leaves that field alone.
   */
  private GregorianCalendar applyAfter(GregorianCalendar current) {
    GregorianCalendar result = current;

    if (isAfter) {
      GregorianCalendar afterTime = (GregorianCalendar)result.clone();
      afterTime.set(afterYear, afterMonth - 1, afterDay, afterHour, afterMinute,
        afterTime.getMinimum(Calendar.SECOND));

      if (result.before(afterTime)) {
          result = afterTime;
      }
    }

    return result;
  }

  /** Get the hour of 'After' */
  public int getAfterHour(){ return afterHour; }

  /** Set the hour of 'after' */
  public void setAfterHour(int afterHour){ this.afterHour = afterHour; }

  /** Get a flag for Monthly/day */
  public boolean isDay(){ return isDay; }

  /** Get the day of a month */
  public int getAfterDay(){ return afterDay; }

  /** Set the day of month */
  public void setAfterDay( int afterDay ){ this.afterDay = afterDay; }

  /**
   * Measures the month by setting days 29, 30 and 31 on a clone and watching for rollover. For
   * February 2023, day 29 becomes 1 March, so 28 is returned. If no day rolls over, the loop ends
   * at 32 and the clamp gives 31.
   */
  private int lastDayOfMonth( GregorianCalendar c ) {
    GregorianCalendar cc = (GregorianCalendar) c.clone();
    int m = cc.get(Calendar.MONTH) ;
    int d;
    for( d=29 ; d<32 ; d++ ) {
      cc.set(cc.get(Calendar.YEAR),cc.get(Calendar.MONTH),
        d,
        cc.getMinimum(Calendar.HOUR_OF_DAY),cc.get(Calendar.MINUTE),cc.get(Calendar.SECOND));
      if( m != cc.get(Calendar.MONTH) ) {
        d--;
        break;
      }
    }
    if( d>31) d=31;
    return d;
  }

  /**
   * Moves a time outside the daily window to the next window start. For a same-day window, a time
   * before the start goes to the start. A time after the end steps dayStep() days and takes the
   * start time. For a window crossing midnight, only the gap between end and start is handled.
   * Hourly runs whose start minute is past atMin go to atMin of the next hour, so a 9:30 start
   * with atMin 0 gives 10:00.
   */
  private GregorianCalendar applyBetween(GregorianCalendar current) {
    GregorianCalendar result = current;

    if ((isHourly || isMinutely) && isBetween) {
      GregorianCalendar startTime = betweenStart(current);
      Calendar endTime = betweenEnd(current);

      if (endTime.after(startTime)) {
        if (result.before(startTime)) {
          result = startTime;
          if( isHourly && result.get(Calendar.MINUTE) > atMin ) {
            result.add(Calendar.HOUR_OF_DAY, 1);
            result.set(result.get(Calendar.YEAR), result.get(Calendar.MONTH), result.get(Calendar.DAY_OF_MONTH),
                       result.get(Calendar.HOUR_OF_DAY), atMin,
                       result.getMinimum(Calendar.SECOND));
          }
        } else if (result.after(endTime)) {
          // This branch mutates current in place, while the branches above return the startTime
          // clone. In hourly mode, getNextTime's next pass aligns the minute set from min to
          // atMin.
          result.add(Calendar.DAY_OF_MONTH, dayStep());
          result.set(result.get(Calendar.YEAR), result.get(Calendar.MONTH), result.get(Calendar.DAY_OF_MONTH),
            convertHour(hour, isPM), min,
            result.getMinimum(Calendar.SECOND));
        }
      } else if (result.after(endTime) && result.before(startTime)) {
        result = startTime;
        if( isHourly && result.get(Calendar.MINUTE) > atMin ) {
          result.add(Calendar.HOUR_OF_DAY, 1);
          result.set(result.get(Calendar.YEAR), result.get(Calendar.MONTH), result.get(Calendar.DAY_OF_MONTH),
                     result.get(Calendar.HOUR_OF_DAY), atMin,
                     result.getMinimum(Calendar.SECOND));
        }
      }

    }

    return result;
  }

  /** Between */
  public boolean isBetween(){ return isBetween; }



  /** Sunday=1, Monday=2, ..., Saturday=7 */
  private void applyWeekdaysSelection(GregorianCalendar current){
    // Weekly mode with no day selected: the weekday of current is selected in the shared array, so
    // advanceWeekdays always has a target.
    if( daysId==1 ) { /* weekdays */
      int dayIndex;
      for(dayIndex=0; dayIndex<7; dayIndex++ ) {
          if( weekdays[dayIndex] ) {
              break;
          }
        }

      if( dayIndex >= 7 ) weekdays[current.get(Calendar.DAY_OF_WEEK)-1] = true;
    }
  }

  public boolean isWeekday(){ return isWeekday; }

   /** Sunday=1, Monday=2, ..., Saturday=7 */
  private boolean isWeekday(GregorianCalendar current){
    // Monday (2) through Friday (6) count as weekdays.
    int dow = current.get(Calendar.DAY_OF_WEEK);
    return dow>=2 && dow<=6;
  }

  public void setIsWeekday( boolean onlyWeekdays ) { this.isWeekday=onlyWeekdays; }

  ////////////////////////////////////////////////////////////
  public void setTimeZone(String timezone){
    // A blank string becomes null, so getNextTime uses the JVM default zone. Any other value, null
    // included, is stored unchanged.
    if( timezone!=null && timezone.trim().length()==0 ) {
      this.timezone = null;
    } else {
      this.timezone=timezone;
    }
    return;
  }

  /** Hours between runs of an hourly schedule */
  public int getHours(){ return hours; }

  /** Hours between runs of an hourly schedule */
  public void setHours( int hours ){ this.hours = hours; }

  /** True if need perform an action minutely */
  public void setIsMinutely( boolean isMinute ){ this.isMinutely = isMinute; }

  // end time
  public int getHour2(){ return hour2; }

  public int getCeaseYear(){ return ceaseYear; }

  public void setHour2( int hour2 ){ this.hour2 = hour2; }

  public void setCeaseYear(int ceaseYear){ this.ceaseYear = ceaseYear; }

  ////////////////////////////////////////////////////////////

  /**
   * AM/PM flag
   */
  public boolean isPM(){ return isPM; }

  private boolean matchesTime(GregorianCalendar current){
    // Only hour and minute are compared, because candidates are already cut to whole minutes.
    return current.get(Calendar.HOUR_OF_DAY)==convertHour(hour,isPM)
      && current.get(Calendar.MINUTE)==min
    ;
  }

  /**
   * True when current's date is the chosen occurrence of weekday in its month. The walk starts on
   * the 1st with weekCount at -1, so the first match counts as 0. Example: weekday 2 (Monday),
   * week 1, in a month starting on a Wednesday. Mondays fall on the 6th and 13th, and the 13th is
   * chosen.
   */
  private boolean isNthWeekdayOfMonth(GregorianCalendar current){
     int day = current.get(Calendar.DAY_OF_MONTH);

    // Go to first day of current month
    GregorianCalendar occ = (GregorianCalendar)current.clone();
    occ.set(occ.get(Calendar.YEAR), occ.get(Calendar.MONTH), occ.getMinimum(Calendar.DAY_OF_MONTH),
      occ.getMinimum(Calendar.HOUR_OF_DAY),
      occ.getMinimum(Calendar.MINUTE),
      occ.getMinimum(Calendar.SECOND));

    int weekCount = -1;
    int firstDOM = -1;
    int curMonth = occ.get(Calendar.MONTH);
    do {
      if( occ.get(Calendar.DAY_OF_WEEK) == weekday ) {
        weekCount++;
        firstDOM = occ.get(Calendar.DAY_OF_MONTH);
        if( week<4 && weekCount == week ) { // DAY_WEEK on the [last] week of Month
          break;
        }
      }
      occ.add(Calendar.DAY_OF_MONTH, 1);
    } while( occ.get(Calendar.MONTH) == curMonth );

    // If no day has the value weekday, for instance when it is outside 1 to 7, firstDOM stays -1
    // and no date matches.
    if (firstDOM != day) {
        return false;
    }

    return true;
  }

  /**
   * Returns null on success, or a resource message: CS_ERR_72 for an unknown daysId or any
   * exception while reading, and CS_ERR_71 when getNextTime finds no run. Fields assigned before a
   * failure keep their new values.
   */
  public String setSchedule(Hashtable dbProp){
    try {
      daysId = CSUtil.parseInt((String)dbProp.get(CSUtil.SCH_DAYS_ID),0);
      switch( daysId ) {
      case 0:
        isWeekday = CSUtil.getBoolean((String)dbProp.get(CSUtil.SCH_IS_WEEKDAY));
        if( !isWeekday )
          day = CSUtil.parseInt((String)dbProp.get(CSUtil.SCH_DAY),1);
      break;
      case 1:
        // week
        week  = CSUtil.parseInt((String)dbProp.get(CSUtil.SCH_WEEK),1);
        // weekdays
        String dws = (String)dbProp.get(CSUtil.SCH_WEEKDAYS);
        // All flags are cleared first, so a null string leaves none selected. This break leaves
        // only the switch, and getNextTime later selects the current day.
        for(int dayIndex=0; dayIndex<7; dayIndex++ ){ weekdays[dayIndex]=false; }
        if( dws == null ) break;
        int dw = -1;
        int len = dws.length();
        // Each digit 0 to 6 selects that index (0 is Sunday), and other characters are skipped.
        // "135" selects Monday, Wednesday and Friday.
        for(int charIndex=0; charIndex<len ; charIndex++ ) {
          char weekdayChar = dws.charAt(charIndex);
              if( Character.isDigit(weekdayChar) ) {
            int dw0_6 = Character.digit(weekdayChar,10);
            if( dw0_6>=0 && dw0_6<7 ) {
              weekdays[dw0_6] = true;
            }
          }
        }
      break;
      case 2:
        isDay = CSUtil.getBoolean((String)dbProp.get(CSUtil.SCH_IS_DAY));
        if( isDay )
          day = CSUtil.parseInt((String)dbProp.get(CSUtil.SCH_DAY),1);
        else {
          week   = CSUtil.parseInt((String)dbProp.get(CSUtil.SCH_WEEK),1);
          weekday = CSUtil.parseInt((String)dbProp.get(CSUtil.SCH_WEEKDAY),Calendar.MONDAY);
        }
        month = CSUtil.parseInt((String)dbProp.get(CSUtil.SCH_MONTH),1);
      break;
      default:
        return JCliResource.getMessage("CS_ERR_72");
      }

      String ts = (String)dbProp.get(CSUtil.TAG_TIMEZONE);
      // A missing or blank zone keeps the current one.
      if( ts!=null && ts.trim().length()>0 ) {
        timezone=ts;
      }

      isHourly = CSUtil.getBoolean((String)dbProp.get(CSUtil.SCH_IS_HOURLY));
      GregorianCalendar gc = new GregorianCalendar();
      gc = new GregorianCalendar(TimeZone.getTimeZone(timezone));
      // isMinutely is read only when isHourly is false, so an hourly schedule keeps whatever
      // isMinutely held before.
      if(isHourly) {
        hours = CSUtil.parseInt((String)dbProp.get(CSUtil.SCH_HOURS),1);
        atMin = CSUtil.parseInt((String)dbProp.get(CSUtil.SCH_AT_MIN),0);
      } else {
        isMinutely  = CSUtil.getBoolean((String)dbProp.get(CSUtil.SCH_IS_MINUTELY));
        if( isMinutely ) { minutes = CSUtil.parseInt((String)dbProp.get(CSUtil.SCH_MINUTES),5); }
      }

      // Window bounds are read only for hourly or minutely runs; otherwise hour, min and isPM form
      // the single daily time.
      if( isHourly || isMinutely ) {
        isBetween = CSUtil.getBoolean((String)dbProp.get(CSUtil.SCH_IS_BETWEEN));
        if(isBetween) {
          hour  = CSUtil.parseInt((String)dbProp.get(CSUtil.SCH_HOUR),9);
          min   = CSUtil.parseInt((String)dbProp.get(CSUtil.SCH_MIN),0);
          isPM  = CSUtil.getBoolean((String)dbProp.get(CSUtil.SCH_IS_PM));
          hour2 = CSUtil.parseInt((String)dbProp.get(CSUtil.SCH_HOUR2),5);
          min2  = CSUtil.parseInt((String)dbProp.get(CSUtil.SCH_MIN2),0);
          isPM2 = CSUtil.getBoolean((String)dbProp.get(CSUtil.SCH_IS_PM2),true);
        }
      } else {
        hour  = CSUtil.parseInt((String)dbProp.get(CSUtil.SCH_HOUR),12);
        min   = CSUtil.parseInt((String)dbProp.get(CSUtil.SCH_MIN),0);
        isPM  = CSUtil.getBoolean((String)dbProp.get(CSUtil.SCH_IS_PM));
      }

      isAfter  = CSUtil.getBoolean((String)dbProp.get(CSUtil.SCH_IS_AFTER));
      if(isAfter) {
        afterYear = CSUtil.parseInt((String)dbProp.get(CSUtil.TAG_EXE_YEAR),0);
        afterMonth = CSUtil.parseInt((String)dbProp.get(CSUtil.TAG_EXE_MONTH),0);
        afterDay = CSUtil.parseInt((String)dbProp.get(CSUtil.TAG_EXE_DAY),0);
        afterHour = CSUtil.parseInt((String)dbProp.get(CSUtil.TAG_EXE_HOUR),0);
        afterMinute = CSUtil.parseInt((String)dbProp.get(CSUtil.TAG_EXE_MIN),0);
      }

      isBefore  = CSUtil.getBoolean((String)dbProp.get(CSUtil.SCH_IS_BEFORE));
      if(isBefore) {
        ceaseYear = CSUtil.parseInt((String)dbProp.get(CSUtil.TAG_CEASE_YEAR),0);
        ceaseMonth = CSUtil.parseInt((String)dbProp.get(CSUtil.TAG_CEASE_MONTH),0);
        ceaseDay = CSUtil.parseInt((String)dbProp.get(CSUtil.TAG_CEASE_DAY),0);
        ceaseHour = CSUtil.parseInt((String)dbProp.get(CSUtil.TAG_CEASE_HOUR),0);
        ceaseMinute = CSUtil.parseInt((String)dbProp.get(CSUtil.TAG_CEASE_MIN),0);
      }

    } catch( Exception ex ) {
      // Any exception lands here, including a ClassCastException from a non-String value. It is
      // logged through JDebug when a debug level is set, and printed to standard error otherwise.
      int level = JDebug.getDebugLevel( );
      if( level != 0 ) {
        JDebug.WARNING( ex );
      } else {
        ex.printStackTrace();
      }
      return JCliResource.getMessage("CS_ERR_72");
    }

    // Checks the loaded rules against the current time. A stop date earlier than the next run, or
    // a search that gives up, yields null here.
    Date nextTime = getNextTime();
    if( nextTime == null ) return  JCliResource.getMessage("CS_ERR_71");

    return null;
  }

  /**
   * The error message is discarded; any failure gives null.
   */
  public static Schedule getSchedule(Hashtable dbProp){
    Schedule schedule = new Schedule();
    String emsg = schedule.setSchedule(dbProp);
    if( emsg != null ) {
      return null;
    }
    return schedule;
  }

  /** True if the schedule must stop before some date */
  public boolean isBefore(){ return isBefore; }

  /**
   * Writes the keys setSchedule reads, limited to those the current mode uses, into dbProp or a
   * new Properties object. An unknown daysId still gets its time keys written, and a warning is
   * logged at the end.
   */
  public Properties toProperties(Properties dbProp){
    if( dbProp==null ) { dbProp = new Properties(); }
    boolean invalidDaysId = false;
    dbProp.put(CSUtil.SCH_DAYS_ID,   String.valueOf(daysId));
    switch( daysId ) {
    case 0:
      dbProp.put(CSUtil.SCH_IS_WEEKDAY,String.valueOf(isWeekday));
      if( !isWeekday )
        dbProp.put(CSUtil.SCH_DAY,       String.valueOf(day));
      break;
    case 1:
      // week
      dbProp.put(CSUtil.SCH_WEEK, String.valueOf(week));
      // weekdays
      String dws = "";
      // Selected indexes become a digit string, so Monday and Friday give "15", the format
      // setSchedule parses.
      for(int dayIndex=0; dayIndex<7; dayIndex++ ){
        if( weekdays[dayIndex] ) {
          dws = dws + String.valueOf(dayIndex);
        }
      }
      dbProp.put(CSUtil.SCH_WEEKDAYS, String.valueOf(dws));
      break;
    case 2:
      dbProp.put(CSUtil.SCH_IS_DAY, String.valueOf(isDay));
      if( isDay ) {
        dbProp.put(CSUtil.SCH_DAY, String.valueOf(day));
      } else {
        dbProp.put(CSUtil.SCH_WEEK, String.valueOf(week));
        dbProp.put(CSUtil.SCH_WEEKDAY, String.valueOf(weekday));
      }
      dbProp.put(CSUtil.SCH_MONTH,         String.valueOf(month));
      break;
    default:
      invalidDaysId = true;
      break;
    }

    dbProp.put(CSUtil.SCH_IS_HOURLY, String.valueOf(isHourly));
    if( isHourly ) {
      dbProp.put(CSUtil.SCH_HOURS, String.valueOf(hours));
      dbProp.put(CSUtil.SCH_AT_MIN, String.valueOf(atMin));
    } else {
      dbProp.put(CSUtil.SCH_IS_MINUTELY, String.valueOf(isMinutely));
      if( isMinutely ) {
        dbProp.put(CSUtil.SCH_MINUTES, String.valueOf(minutes));
      }
    }

    if( isHourly || isMinutely ) {
        dbProp.put(CSUtil.SCH_IS_BETWEEN, String.valueOf(isBetween));
        if( isBetween ) {
        dbProp.put(CSUtil.SCH_HOUR,       String.valueOf(hour));
        dbProp.put(CSUtil.SCH_MIN,        String.valueOf(min));
        dbProp.put(CSUtil.SCH_IS_PM,      String.valueOf(isPM));
        dbProp.put(CSUtil.SCH_HOUR2,      String.valueOf(hour2));
        dbProp.put(CSUtil.SCH_MIN2,       String.valueOf(min2));
        dbProp.put(CSUtil.SCH_IS_PM2,     String.valueOf(isPM2));
      }
    } else {
      dbProp.put(CSUtil.SCH_HOUR,       String.valueOf(hour));
      dbProp.put(CSUtil.SCH_MIN,        String.valueOf(min));
      dbProp.put(CSUtil.SCH_IS_PM,      String.valueOf(isPM));
    }

    dbProp.put(CSUtil.SCH_IS_AFTER, String.valueOf(isAfter));
    if( isAfter ) {
      dbProp.put(CSUtil.TAG_EXE_YEAR, String.valueOf(afterYear));
      dbProp.put(CSUtil.TAG_EXE_MONTH, String.valueOf(afterMonth));
      dbProp.put(CSUtil.TAG_EXE_DAY, String.valueOf(afterDay));
      dbProp.put(CSUtil.TAG_EXE_HOUR, String.valueOf(afterHour));
      dbProp.put(CSUtil.TAG_EXE_MIN, String.valueOf(afterMinute));
    }

    dbProp.put(CSUtil.SCH_IS_BEFORE, String.valueOf(isBefore));
    if( isBefore ) {
      dbProp.put(CSUtil.TAG_CEASE_YEAR, String.valueOf(ceaseYear));
      dbProp.put(CSUtil.TAG_CEASE_MONTH, String.valueOf(ceaseMonth));
      dbProp.put(CSUtil.TAG_CEASE_DAY, String.valueOf(ceaseDay));
      dbProp.put(CSUtil.TAG_CEASE_HOUR, String.valueOf(ceaseHour));
      dbProp.put(CSUtil.TAG_CEASE_MIN, String.valueOf(ceaseMinute));
    }

    // The stored ID comes from TimeZone.getTimeZone, which returns GMT for an unrecognized ID, so
    // such a zone is written as GMT.
    if( timezone!= null) {
      GregorianCalendar gc = new GregorianCalendar(TimeZone.getTimeZone(timezone));
      dbProp.put(CSUtil.TAG_TIMEZONE, gc.getTimeZone().getID());
    }

    if( invalidDaysId ){
      Exception ex = new Exception("Invailid value of "+CSUtil.SCH_DAYS_ID+ ": "+daysId+"! \n"+dbProp);
      int level = JDebug.getDebugLevel( );
      if( level != 0 ) {
        JDebug.WARNING( ex );
      } else {
        ex.printStackTrace();
      }
    }

    return dbProp;
  }

  public boolean isPM2(){ return isPM2; }

  public void setIsPM( boolean isPM ){ this.isPM = isPM; }

  public int getAtMin(){ return atMin;}

  // end time minute
  public int getMin2(){ return min2; }

  public void setAtMin(int minute){ this.atMin = minute; }

  /**
   * Month of a year
   */
  public int getMonth(){ return month; }

  public int getCeaseMonth(){ return ceaseMonth; }

  public void setIsHourly( boolean isHourly ){ this.isHourly = isHourly; }

  public void setMonth(int month){ this.month = month; }

  public void setMin2( int min2 ){ this.min2 = min2; }

  public void setCeaseMonth(int ceaseMonth){ this.ceaseMonth = ceaseMonth; }

  private boolean matchesDayOfMonth(GregorianCalendar current){
    int dom = current.get(Calendar.DAY_OF_MONTH);
    int lastDay = lastDayOfMonth(current);
    // Matches the target day, or the month's last day when the target lies beyond it. Day 31
    // matches 30 April and, in a leap year, 29 February.
    if( dom != day && ( day<=lastDay || dom != lastDay ) ) return false;
    return true;
  }

  public void setIsBefore( boolean isBefore ){ this.isBefore = isBefore; }

  /** True if on some date after */
  public boolean isAfter(){ return isAfter; }

  /** If daysId is Monthly and isDay=true, then this is a day-of-month; Otherwise this is a week.  */
  public void setIsDay( boolean isDay ){ this.isDay = isDay; }

  /**
   * 12 counts as 0 before PM adds 12, so 12 AM gives 0, 12 PM gives 12 and 5 PM gives 17.
   */
  private int convertHour( int hour, boolean isPM ){
    // If hour==12 and PM, then 12:00, if AM, then 0:00
    if( hour == 12 ) hour = 0;
    if( isPM ) return hour + 12;
    return hour;
  }
  private boolean matchesMinute( GregorianCalendar current ){
    int minute  = current.get(Calendar.MINUTE);
    if( minute != atMin ){
      return false;
    }
    return true;
  }

  /**
   * Adds days in place until Monday to Friday, then resets to midnight. A date already on a
   * weekday only has its time cleared, and Saturday 14:00 becomes Monday 00:00.
   */
  private GregorianCalendar advanceToWeekday(GregorianCalendar calendar) {
     GregorianCalendar ret = calendar;
     for( int dow = ret.get(Calendar.DAY_OF_WEEK)
       ; dow < Calendar.MONDAY || dow > Calendar.FRIDAY
       ; dow=ret.get(Calendar.DAY_OF_WEEK)
     ) {
       ret.add(Calendar.DAY_OF_MONTH, 1);
     }
    ret.set(ret.get(Calendar.YEAR), ret.get(Calendar.MONTH), ret.get(Calendar.DAY_OF_MONTH),
      ret.getMinimum(Calendar.HOUR_OF_DAY),
      ret.getMinimum(Calendar.MINUTE),
      ret.getMinimum(Calendar.SECOND));

    return ret;
  }

  /** True if need perform an action between startTime and endTime */
  private boolean isBetween(GregorianCalendar current){
    // Both bounds are taken on the candidate's own date and are inclusive. When the end is not
    // after the start, the window crosses midnight. Equal bounds then match every time of day.
    if( (isHourly || isMinutely) && isBetween ) {
      GregorianCalendar start = betweenStart(current);
      Calendar end = betweenEnd(current);
      if( end.after(start) ) {
        if( (current.after(start) || current.equals(start))
            && (current.before(end) || current.equals(end)) ) {
          return true;
        }
      } else {
        // eg, 9PM to 7AM
        if( current.after(start) || current.equals(start)
            || current.before(end) || current.equals(end) ){
          return true;
        }
      }
    }
    return false;
  }

  public int getWeek(){ return week; }

  public void setWeek( int week ){ this.week = week; }

   /**
    * DAY_OF_WEEK is 1-based and the array 0-based, hence the minus one.
    */
   private boolean matchesWeekdays(GregorianCalendar current){
     return weekdays[current.get(Calendar.DAY_OF_WEEK)-1];
  }
   ////////////////////////////////////////////////////////////

  /** 4 digit of a year */
  public int getAfterYear(){ return afterYear; }

  public void setAfterYear( int afterYear) { this.afterYear = afterYear; }

  /** first  is Sunday. last is Saturday.  */
  public boolean[] getWeekdays(){ return weekdays; }

  /**
   * Stores the caller's array itself, just as getWeekdays hands out the live array that
   * applyWeekdaysSelection may write into.
   */
  public void setWeekdays( boolean[] days) { this.weekdays = days; }

  public int getCeaseMinute(){ return ceaseMinute; }

  public void setCeaseMinute(int ceaseMinute){ this.ceaseMinute = ceaseMinute; }

  /**
   * Day count stepped after a run. In monthly day-of-month mode it is capped at 27 so a step
   * cannot skip a month. From 31 January, 31 days would reach 3 March, while 27 reaches 27
   * February, which advanceMonthDay moves to the 28th in a common year.
   */
  private int dayStep(){
    if( daysId==2 && isDay && day > 27 ) return 27;
    return day;
  }

  public int getAfterMonth(){ return afterMonth; }

  public void setAfterMonth( int afterMonth) { this.afterMonth = afterMonth; }

  /**
   * Repeats the occurrence search of isNthWeekdayOfMonth. If today is past that date, it moves to
   * the 1st of the month month months ahead, and the next pass searches there. Otherwise it moves
   * to the occurrence at midnight. Example: the occurrence is the 13th and today is the 20th, so
   * with month 1 the candidate becomes the 1st of next month.
   */
  private GregorianCalendar advanceToNthWeekday(GregorianCalendar calendar) {
    int targetDay = calendar.get(Calendar.DAY_OF_MONTH);

    // Go to first day of current month
    GregorianCalendar occ = (GregorianCalendar)calendar.clone();
    occ.set(occ.get(Calendar.YEAR),occ.get(Calendar.MONTH),occ.getMinimum(Calendar.DAY_OF_MONTH),
      occ.getMinimum(Calendar.HOUR_OF_DAY),
      occ.getMinimum(Calendar.MINUTE),
       occ.getMinimum(Calendar.SECOND));

    int weekCount = -1;
    int firstDOM = -1;
    int curMonth = occ.get( Calendar.MONTH );
    do {
      if( occ.get(Calendar.DAY_OF_WEEK) == weekday ) {
        weekCount++;
        firstDOM = occ.get(Calendar.DAY_OF_MONTH);
        if( week<4 && weekCount == week ) { // DAY_WEEK = [last or 1~3] week of Month
          break;
        }
      }
      occ.add(Calendar.DAY_OF_MONTH, 1);
    }
    while ( occ.get(Calendar.MONTH) == curMonth );

    if( targetDay > firstDOM ) {
      calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.getMinimum(Calendar.DAY_OF_MONTH),
        calendar.getMinimum(Calendar.HOUR_OF_DAY),
        calendar.getMinimum(Calendar.MINUTE),
       calendar.getMinimum(Calendar.SECOND));
      calendar.add(Calendar.MONTH, month);
    } else {
      calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), firstDOM,
        calendar.getMinimum(Calendar.HOUR_OF_DAY),
        calendar.getMinimum(Calendar.MINUTE),
        calendar.getMinimum(Calendar.SECOND));
    }

    return calendar;
  }

  public void setIsPM2( boolean isPM2 ) { this.isPM2 = isPM2; }

  public void setIsAfter(boolean isAfter) { this.isAfter = isAfter; }

  /** Minutes between runs of a minutely schedule */
  public int getMinutes(){ return minutes; }

  public void setMinutes(int minutes){ this.minutes = minutes; }

  /**
   * Day of month
   */
  public int getDay(){ return day; }

  public int getCeaseDay(){ return ceaseDay; }

  public void setDay(int day){ this.day = day; }

  public void setCeaseDay(int ceaseDay){ this.ceaseDay = ceaseDay; }

  public int getMin(){ return min; }

  public void setMin( int min ){ this.min = min; }

  public void setIsBetween(boolean isBetween) {
    this.isBetween = isBetween;
  }

  /**
   * Window start on from's date, built on a clone so from is unchanged.
   */
  private GregorianCalendar betweenStart(GregorianCalendar from) {
    GregorianCalendar ret = (GregorianCalendar) from.clone();
    ret.set(ret.get(Calendar.YEAR), ret.get(Calendar.MONTH), ret.get(Calendar.DAY_OF_MONTH),
      convertHour(hour, isPM), min,
       ret.getMinimum(Calendar.SECOND));

    return ret;
  }

  public int getWeekday(){ return weekday; }

  /** 1=Sunday, 2=Monday, 3=Tuesday, 4=Wednesday, 5=Thursday, 6=Friday, and 7=Saturday */
  public void setWeekday( int weekday ){ this.weekday=weekday; }

  /**
   * Sets the daily time in place on the same date. The result may be earlier than now, which
   * getNextTime handles by stepping days.
   */
  private GregorianCalendar setTimeOfDay(GregorianCalendar current) {
    GregorianCalendar ret = current;

    ret.set(Calendar.MILLISECOND, ret.getMinimum(Calendar.MILLISECOND));
    ret.set(ret.get(Calendar.YEAR), ret.get(Calendar.MONTH), ret.get(Calendar.DAY_OF_MONTH),
      convertHour(hour, isPM), min,
       ret.getMinimum(Calendar.SECOND));

    return ret;
  }

  /** True if need perform an action minutely */
  public boolean isMinutely(){ return isMinutely; }

  public int getDaysId(){ return daysId; }

  public void setDaysId( int daysId ){ this.daysId = daysId; }

  public int getAfterMinute(){ return afterMinute; }

  public void setAfterMinute(int afterMinute){ this.afterMinute = afterMinute; }

  /**
   * Window end on current's date, cloned, so both bounds share the candidate's date.
   */
  private GregorianCalendar betweenEnd(GregorianCalendar current) {
    GregorianCalendar ret = (GregorianCalendar) current.clone();
    ret.set(ret.get(Calendar.YEAR), ret.get(Calendar.MONTH), ret.get(Calendar.DAY_OF_MONTH),
      convertHour(hour2, isPM2), min2,
       ret.getMinimum(Calendar.SECOND));

    return ret;
  }

  /**
   * Moves from in place at least one day forward, to the next selected weekday at midnight. It
   * scans from tomorrow's index up to Saturday. If it started on Sunday or ran past Saturday, it
   * scans again from Sunday. A starting index above the new DAY_OF_WEEK counts as a wrap and adds
   * week-1 weeks. Example: Monday only, week 2, from Friday goes through Saturday and Sunday to
   * Monday, then one more week.
   */
  private GregorianCalendar advanceWeekdays(GregorianCalendar from) {
    from.add(Calendar.DAY_OF_MONTH, 1);

    // Sunday=0~6
    int start = from.get(Calendar.DAY_OF_WEEK)-1;

    int i = start;
    if( i > 0 ) {
      for( ;i<7; i++ ) {
        if( !weekdays[i] ) {
          from.add(Calendar.DAY_OF_MONTH, 1);
        } else {
          break;
        }
      }
    }

    if( i == 0 || i >= 7 ) {
      for( i=0 ;i<7; i++ ) {
        if( !weekdays[i] ) {
          from.add(Calendar.DAY_OF_MONTH, 1);
        } else
          break;
      }
    }

    if( start > from.get(Calendar.DAY_OF_WEEK) ) {
      from.add(Calendar.WEEK_OF_MONTH,week-1);
    }

    from.set(from.get(Calendar.YEAR), from.get(Calendar.MONTH), from.get(Calendar.DAY_OF_MONTH),
        from.getMinimum(Calendar.HOUR_OF_DAY),
        from.getMinimum(Calendar.MINUTE),
         from.getMinimum(Calendar.SECOND));


    return from;
  }

  /**
   * Moves current in place to the target day at midnight. If day exceeds this month's length, it
   * goes to the last day. If the target is still ahead, it goes there. If the target has passed,
   * it adds month months and clamps. Example: day 15, today 30 January, month 1: the add gives 28
   * February, then the 15th.
   */
  private GregorianCalendar advanceMonthDay(GregorianCalendar current) {
    GregorianCalendar ret = current;

    // Advance to the next day of a month
    int currentDay = ret.get(Calendar.DAY_OF_MONTH);
    int lastDay = lastDayOfMonth(current);
    if( day>lastDay ){
      if( currentDay != lastDay) {
        ret.set(ret.get(Calendar.YEAR), ret.get(Calendar.MONTH), lastDay,
          ret.getMinimum(Calendar.HOUR_OF_DAY),
          ret.getMinimum(Calendar.MINUTE),
          ret.getMinimum(Calendar.SECOND));
      }
    } else if( currentDay < day ) {
      ret.set(ret.get(Calendar.YEAR), ret.get(Calendar.MONTH), day,
        ret.getMinimum(Calendar.HOUR_OF_DAY),
        ret.getMinimum(Calendar.MINUTE),
         ret.getMinimum(Calendar.SECOND));
    } else if( currentDay > day ) {
      ret.add(Calendar.MONTH, month);
      lastDay = lastDayOfMonth(ret);
      int targetDay = day>lastDay ? lastDay : day;

      ret.set(ret.get(Calendar.YEAR), ret.get(Calendar.MONTH), targetDay,
        ret.getMinimum(Calendar.HOUR_OF_DAY),
        ret.getMinimum(Calendar.MINUTE),
         ret.getMinimum(Calendar.SECOND));
    }
    return ret;
  }

  /**
   * Returns the first run strictly after now, or after the start date when that is later. It
   * returns null for an unknown daysId, for a search that exhausts 2000 passes, or for a run after
   * the stop date.
   */
  public Date getNextTime() {
    // get current date
    GregorianCalendar curr;
    if( timezone==null ) { curr = new GregorianCalendar();
    } else {               curr = new GregorianCalendar(TimeZone.getTimeZone(timezone));
    }

    if( isAfter ) {
      // Advance to schedule start
      curr = applyAfter(curr);
    }

    // Must run before the loop so that a weekly rule has a selected day.
    applyWeekdaysSelection(curr);

    // Get next time
    GregorianCalendar next = (GregorianCalendar)curr.clone();
    // Candidates sit on whole minutes, so the current minute compares as at or before curr and is
    // never returned.
    next.set(Calendar.MILLISECOND, next.getMinimum(Calendar.MILLISECOND));
    next.set(next.get(Calendar.YEAR), next.get(Calendar.MONTH), next.get(Calendar.DAY_OF_MONTH),
      next.get(Calendar.HOUR_OF_DAY),
      next.get(Calendar.MINUTE),
       next.getMinimum(Calendar.SECOND));

    int loopCount = 0;
    do {
      // The breaks inside this switch leave only the switch. Each continue skips the time checks
      // and starts a new pass, counted by loopCount.
      switch (daysId) {
        case 0: // daily
        if (isWeekday && ! isWeekday(next)) {
          // So target day will match isWeekdays, but may not match hour
          next = advanceToWeekday(next);
          continue;
        }
        break;
        case 1: // weeks
        if( ! matchesWeekdays(next) ) {
          next = advanceWeekdays(next);
          continue;
        }
        break;
        case 2: // By Month
        if (! isDay){
          if (! isNthWeekdayOfMonth(next)) {
            next = advanceToNthWeekday(next);
            continue;
          }
        } else {
          if (! matchesDayOfMonth(next)) {
            next = advanceMonthDay(next);
            continue;
          }
        }
        break;
        default:
          // A daysId outside 0 to 2, possible through setDaysId, is logged with the current state
          // and gives null.
          Properties props = toProperties(null);
          Exception ex = new Exception("Invailid value of "+CSUtil.SCH_DAYS_ID+ ": "+daysId+"! \n"+props+"\ncurr="+curr+" \ncurr.getTime()="+curr.getTime()+"\nnext="+next+"\nnext.getTime()="+next.getTime());
          int level = JDebug.getDebugLevel( );
          if( level != 0 ) {
            JDebug.WARNING( ex );
          } else {
            ex.printStackTrace();
          }
          return null;
      }

      // Each pass fixes one thing: first the minute is aligned to atMin, then the window is
      // applied. Only a candidate that passes both and lies after curr ends the loop.
      if( isHourly || isMinutely ) {

        if( isHourly && !matchesMinute(next) ) {
          // A minute before atMin stays in this hour, and a later one moves on: with atMin 30,
          // 10:20 becomes 10:30 and 10:40 becomes 11:30.
          if( next.get(Calendar.MINUTE) < atMin ) next.set(Calendar.MINUTE, atMin);
          else next = advanceToNextHour(next);
        } else if (isBetween && !isBetween(next) ) {
          next = applyBetween(next);

        } else if( isHourly && !matchesMinute(next) ) {
          next = advanceToNextHour(next);
        } else {
          // A matching candidate at or before now steps by the interval and is checked again, so
          // the day and window rules still apply to the stepped time.
          if( next.before(curr) || next.equals(curr) ) {
            if( isHourly ) next.add(Calendar.HOUR_OF_DAY,   hours);
            else           next.add(Calendar.MINUTE,        minutes);
            next.set(Calendar.MILLISECOND, next.getMinimum(Calendar.MILLISECOND));
            next.set(next.get(Calendar.YEAR), next.get(Calendar.MONTH), next.get(Calendar.DAY_OF_MONTH),
              next.get(Calendar.HOUR_OF_DAY),
              next.get(Calendar.MINUTE),
               next.getMinimum(Calendar.SECOND));
            continue;
          }
          break;
        }
      } else {

        // The daily time is set on the candidate's date. Once it matches, a candidate at or before
        // now steps dayStep() days to midnight, and the day rule is checked again.
        if( ! matchesTime(next) ) {
          next = setTimeOfDay(next);
        } else {
          if( next.before(curr) || next.equals(curr) ){
            next.add(Calendar.DAY_OF_MONTH, dayStep());
            next.set(Calendar.MILLISECOND, next.getMinimum(Calendar.MILLISECOND));
            next.set(next.get(Calendar.YEAR), next.get(Calendar.MONTH), next.get(Calendar.DAY_OF_MONTH),
              next.getMinimum(Calendar.HOUR_OF_DAY),
              next.getMinimum(Calendar.MINUTE),
               next.getMinimum(Calendar.SECOND));
          } else {
            break;
          }
        }
      }

    } while (loopCount++ < 2000);

    // loopCount exceeds 2000 only when the loop condition fails, never after a break, so this
    // detects an exhausted search.
    if( loopCount > 2000 ) {
      Exception ex = new Exception("Can not get the next time of the schedule: "+ toProperties(null)
      +"\ncurr="+curr+" \ncurr.getTime()="+curr.getTime()+"\nnext="+next+"\nnext.getTime()="+next.getTime());
      int level = JDebug.getDebugLevel( );
      if( level != 0 ) {
        JDebug.WARNING( ex );
      } else {
        ex.printStackTrace();
      }
      return null;
    }

    // if isBefore,next.after(stop)==true, we will return null;
    if( isBefore ){



      // The stop time uses the same zone as the search, with a 1-based month. Only runs later than
      // it are rejected, so a run in the stop minute still counts.
      GregorianCalendar stop;
      if( timezone==null ) { stop = new GregorianCalendar();
      } else {               stop = new GregorianCalendar(TimeZone.getTimeZone(timezone));
      }


      stop.set(ceaseYear, (ceaseMonth-1), ceaseDay, ceaseHour, ceaseMinute, stop.getMinimum(Calendar.SECOND));

      if( next.after(stop) ) {
        return null;
      }
    }

    return next.getTime();
  }
}
