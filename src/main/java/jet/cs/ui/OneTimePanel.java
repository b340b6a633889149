/*
 * Shows a Swing panel where the user picks either an instant launch or a specific date and time,
 * using a calendar panel, a time spinner and two grouped radio buttons. The constructor seeds both
 * pickers from a calendar, then init places the components by absolute coordinates and registers
 * listeners. Radio changes switch the pickers on or off through updateState, and spinner changes
 * rebuild the date radio's label from getGC. paintComponent draws a titled 3D frame around each
 * picker, and setTimeZone moves the pickers to a new zone while keeping the same instant.
 */
package jet.cs.ui;

import guitools.GuiUtil;
import guitools.SpinChangedListener;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import jet.JCliResource;
import jet.cs.CSUtil;

public class OneTimePanel extends JPanel
                          implements ItemListener,
				     SpinChangedListener {
    
    /**
     * Gaps in pixels around each picker, shared by arrange for placement and by paintComponent for
     * the frames.
     */
    private int xPad = 20;
    private int yPad = 20;
    private static final String dateTitle = 
                                        " " 
                                        + JCliResource.getMessage("CS_MSG_42") +
                                        " ";
    private static final String timeTitle =
                                        " "
                                        + JCliResource.getMessage("CS_MSG_39") +
                                        " ";
    private static final String dateLabelPrefix = JCliResource.getMessage("CS_MSG_41") +": ";

    
    STimeSpin timeSpin = null;
    SCalendarPanel datePanel = null;
    ButtonGroup group = new ButtonGroup();
    
    JRadioButton dateRadio = new JRadioButton(dateLabelPrefix,false);
    JRadioButton instantRadio = new JRadioButton(JCliResource.getMessage("CS_MSG_40"), true);
    /**
     * The constructor replaces this only with a non-null argument; if it stays null, calendars
     * fall back to the JVM default zone.
     */
    String timezone = CSUtil.getDefaultTimeZone();

    public OneTimePanel(GregorianCalendar gc, String timezone){
	if (timezone != null) {
	    this.timezone = timezone;
	}
	GregorianCalendar calendar = gc;

	// With no calendar given, the pickers start one minute from now and the instant radio stays
	// selected; a given calendar selects the date radio instead.
	if (gc == null) {
	    calendar = (this.timezone == null) 
		    ? new GregorianCalendar() 
		    : new GregorianCalendar(TimeZone.getTimeZone(this.timezone));
	    
	    calendar.add(GregorianCalendar.MINUTE, 1);
	} else {
	    dateRadio.setSelected(true);
	}
	datePanel  =  new SCalendarPanel(calendar);
	// HOUR is the 12-hour field (0-11), so the AM/PM flag carries the rest; 14:30 becomes 2, 30,
	// true.
	timeSpin   =  new STimeSpin(calendar.get(GregorianCalendar.HOUR),
               calendar.get(GregorianCalendar.MINUTE),
				calendar.get(GregorianCalendar.AM_PM) == GregorianCalendar.PM);
	init();
    }
    public void itemStateChanged(ItemEvent e){
	Object source = e.getSource();
	if(source == instantRadio ||
	   source == dateRadio)
	    updateState();
    }
    /**
     * With a 200x150 date panel, the spinner goes to x = 10 + 60 + 200 = 270 and y = 30; the
     * radios sit 25 px left of it at y = 30 + 150 - 50 - 10 = 120 and 155.
     */
    protected void arrange(){
	getSize();
	Dimension dps = datePanel.getSize();
	timeSpin.getSize();

	datePanel.setLocation(10 + xPad, 10 + yPad);
	int xts = 10 + 3 * xPad + dps.width;
	int yts = 10 + yPad;
	timeSpin.setLocation(xts, yts);
	int h = 25;
	int step = 10;
	int y = yts + dps.height - 2 * h - step;
	dateRadio.setBounds(xts - 25, y, 400, h );
	instantRadio.setBounds(xts - 25, y + (h + step), 200, h);
	updateState();
    }
    public boolean isInstantLaunch(){
	return instantRadio.isSelected();
    }
    /**
     * Disabling turns off all four controls, but enabling only lets the pickers follow the date
     * radio; the radios are turned back on only by setEnabled.
     */
    public void updateState(){
	boolean  isDate = dateRadio.isSelected();
	if (!isEnabled()) {
	    datePanel.setEnabled(false);
	    timeSpin.setEnabled(false);
	    dateRadio.setEnabled(false);
	    instantRadio.setEnabled(false);
	} else {
	    datePanel.setEnabled(isDate);
	    timeSpin.setEnabled(isDate);
	}
    }
    /**
     * The layout is null, so every position comes from arrange, and the spinner needs its explicit
     * size before arrange reads it.
     */
    public void init(){
	setLayout(null);
	timeSpin.setSize(90, 25);
	

	add(dateRadio);
	add(instantRadio);

	group.add(dateRadio);
	group.add(instantRadio);
	
	add(datePanel);
	add(timeSpin);

	arrange();

	dateRadio.addItemListener(this);
	instantRadio.addItemListener(this);
	datePanel.addSpinChangedListener(this);
	timeSpin.addSpinChangedListener(this);
	dateRadio.setLabel(dateLabelPrefix + 
	     CSGuiUtil.toDateTimeString(getGC().getTime(), timezone));
	show();
    }
    public void changed(Object spin){
	Calendar gc = getGC();
	dateRadio.setLabel(dateLabelPrefix + 
	     CSGuiUtil.toDateTimeString(gc.getTime(), timezone));
    }
    public void setEnabled(boolean status) {
	super.setEnabled(status);
	datePanel.setEnabled(status);
	timeSpin.setEnabled(status);
	dateRadio.setEnabled(status);
	instantRadio.setEnabled(status);
    }
    public void paintComponent(Graphics g){
	super.paintComponent(g);
	getSize();
	Rectangle rdp = datePanel.getBounds();
	Rectangle rts = timeSpin.getBounds();
	
	// With a 20 px pad, the frame starts 12 px left of and above the date panel.
	int xl = rdp.x - xPad / 2 - 2;
	int yl = rdp.y - yPad / 2 - 2;
	int titleWidth = g.getFontMetrics().stringWidth(dateTitle);
        // The top border is split into two segments so that a gap of the title's width is left for
        // the title string.
        GuiUtil.draw3DLine(xl, yl, rdp.x - xl, true, true, g);
	GuiUtil.draw3DLine(rdp.x + titleWidth, yl, rdp.width + xPad - rdp.x + xl - titleWidth,
			true, true, g);
	GuiUtil.draw3DLine(xl, yl + 1, rdp.height + yPad, false, true, g);
	GuiUtil.draw3DLine(xl + rdp.width + xPad + 1, yl, rdp.height + yPad, false, true, g);
	GuiUtil.draw3DLine(xl, yl + rdp.height + yPad, rdp.width + xPad, true, true, g);
	
	
	// A short bright line is drawn past the frame's bottom-right corner.
	g.setColor(GuiUtil.BRIGHT_BACKGROUND);  
	g.drawLine(xl + rdp.width + xPad, yl + rdp.height + yPad + 1, xl + rdp.width + xPad + 2, yl + rdp.height + yPad + 1);
	g.setColor(Color.black);
        GuiUtil.drawString(dateTitle, rdp.x, 10, titleWidth, yPad, true, g);

	int xlt = rts.x - xPad / 2 - 2;
	titleWidth = g.getFontMetrics().stringWidth(timeTitle);
        GuiUtil.draw3DLine(xlt, yl, rts.x - xlt, true, true, g);
	GuiUtil.draw3DLine(rts.x + titleWidth, yl, rts.width + xPad - rts.x + xlt - titleWidth,
			true, true, g);
	GuiUtil.draw3DLine(xlt, yl + 1, rts.height + yPad, false, true, g);
	GuiUtil.draw3DLine(xlt + rts.width + xPad + 1, yl, rts.height + yPad, false, true, g);
	GuiUtil.draw3DLine(xlt, yl + rts.height + yPad, rts.width + xPad - 1, true, true, g);
	
	
	g.setColor(GuiUtil.BRIGHT_BACKGROUND);  
	g.drawLine(xlt + rts.width + xPad, yl + rts.height + yPad + 1, xlt + rts.width + xPad + 2, yl + rts.height + yPad + 1);
	g.setColor(Color.black);
        GuiUtil.drawString(timeTitle, rts.x, 10, titleWidth, yPad, true, g);
    }
    public GregorianCalendar getGC(){
	// The fields are set in the panel's zone with the seconds at zero, so the same picker values
	// give different instants in different zones.
	GregorianCalendar gc = (timezone == null) ? new GregorianCalendar(): new GregorianCalendar(TimeZone.getTimeZone(timezone));
	gc.set(datePanel.getYear(),
		datePanel.getMonth(),
		datePanel.getDate(),
		timeSpin.getHourOfDay(),
		timeSpin.getMin(),
		0);
	return gc;
    }
    /**
     * The instant is read before the zone changes; reading it afterwards would reinterpret the
     * shown fields in the new zone. For example, 12:00 in UTC moved to a zone at +2 shows 14:00.
     */
    public void setTimeZone(String timezone){
	GregorianCalendar gc = null;
	Date date = getGC().getTime();
	this.timezone = timezone;
	gc = getGC();
	gc.setTime(date);
	datePanel.setGC(gc);
	timeSpin.setTime(gc.get(GregorianCalendar.HOUR),
		gc.get(GregorianCalendar.MINUTE),
		gc.get(GregorianCalendar.AM_PM) == GregorianCalendar.PM);
	changed(this);
	repaint();
    }
}
