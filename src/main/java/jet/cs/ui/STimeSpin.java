/*
 * Edits a 12-hour time made of five labels in the SVSpin holder: hour, colon, minute, a blank and
 * AM/PM. Clicking the hour, minute or AM/PM label makes it the current field and highlights it.
 * Each scrollbar step then changes only that field, with wrapping, and notifies listeners. setTime
 * sets all three fields without notifying, and getHourOfDay turns the stored values into a 24-hour
 * hour.
 */
package jet.cs.ui;

import guitools.GuiUtil;
import guitools.UIResource;

import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.JLabel;

/**
 * Time spin with an hour field (1 - 12), a minute field and an AM/PM field.
 */
public class STimeSpin extends SVSpin implements AdjustmentListener, MouseListener
{
private static boolean windows = GuiUtil.isWindows();

private static Font dateFont = new Font( "DateFont",
													Font.PLAIN, windows ? 11 : 12);
private static Color highlightTextColor =
				UIResource.getColor("Highlited Text Color");
private static Color highlightBackground =
				UIResource.getColor("Background of Hightlited Text");
private static int margin = 2;
private static int hourWidth = windows ? 14 : 18;
private static int colonWidth = windows ? 4 : 8;
private static int minuteWidth = windows ? 14 : 18;
private static int blankWidth = windows ? 2 : 2;
private static int apWidth = windows ? 16 : 20;
/**
 * This calendar is used only to read the minute bounds, which are 0 and 59 for a
 * GregorianCalendar.
 */
private static GregorianCalendar gc = new GregorianCalendar();
public static int minHour = 1;
public static int maxHour = 12;
public static int minMin = gc.getMinimum(Calendar.MINUTE);
public static int maxMin = gc.getMaximum(Calendar.MINUTE);
protected boolean isPM = false;
protected int hour = minHour;
protected int min = minMin;
protected JLabel labH = new JLabel(String.valueOf(hour), JLabel.RIGHT);
protected JLabel labColon = new JLabel(":", JLabel.LEFT);
/**
 * This starts with the hour text, and the constructor replaces it with the padded minutes.
 */
protected JLabel labM = new JLabel(String.valueOf(hour), JLabel.RIGHT);
protected JLabel labBlank = new JLabel( " ", JLabel.CENTER);
protected JLabel labAP = new JLabel("AM", JLabel.RIGHT);
/**
 * The hour field is current from the start, but it is only highlighted after the first click.
 */
protected JLabel labCurr = labH;
private int lastScrollValue;

public int getHour() {return hour;}

public boolean isPM() {return isPM;}

public int getMin() {return min;}

/**
 * Invoked when the value of the adjustable has changed.
 */
public void adjustmentValueChanged(AdjustmentEvent e)
{
	String labelText = null;
	int type = e.getAdjustmentType();
	// A drag of the thumb counts as a single step up or down.
	if( type == AdjustmentEvent.TRACK ) {
		int scrollValue = e.getValue();
		if( scrollValue > lastScrollValue ) {
			type = AdjustmentEvent.UNIT_INCREMENT;
		} else
		if( scrollValue < lastScrollValue ) {
			type = AdjustmentEvent.UNIT_DECREMENT;
		}
	}

	switch( type ) {
		case AdjustmentEvent.UNIT_INCREMENT:
				// An increment lowers the current field: the hour wraps from 1 to 12 and the
				// minute from 0 to 59. AM/PM toggles for steps in either direction.
				if( labCurr == labH ) {
					hour--;
					if( hour < minHour ) {
						hour = maxHour;
					}
					labelText = String.valueOf(hour);
				} else
				if( labCurr == labM ) {
					min--;
					if( min < minMin ) {
						min = maxMin;
					}
					labelText = getFormatInt(min);
				} else { //labCurr == labAP
					isPM = !isPM;
					labelText = getAPM();
				}
				labCurr.setText(labelText);
				notifyChanged();
			break;
		case AdjustmentEvent.UNIT_DECREMENT:
				if( labCurr == labH ) {
					hour++;
					if( hour > maxHour ) {
						hour = minHour;
					}
					labelText = String.valueOf(hour);
				} else
				if( labCurr == labM ) {
					min++;
					if( min > maxMin ) {
						min = minMin;
					}
					labelText = getFormatInt(min);
				} else { //labCurr == labAP
					isPM = !isPM;
					labelText = getAPM();
				}
				labCurr.setText(labelText);
				notifyChanged();
			break;
		default:
	}

	// The scrollbar position is stored again after every event, including unit steps.
	lastScrollValue = vScrollbar.getValue();
}

/**
 * Invoked when the mouse button has been clicked (pressed and released) on a component.
 */
public void mouseClicked(MouseEvent e)
{
	// The cast holds because only the hour, minute and AM/PM labels register this listener. The
	// previous field goes back to black on white before the new one is highlighted.
	JLabel label = (JLabel)e.getSource();
	if( label != labCurr ) {
		labCurr.setForeground(Color.black);
		labCurr.setBackground(Color.white);
		labCurr.invalidate();
		labCurr = label;
	}
	labCurr.setForeground(highlightTextColor);
	labCurr.setBackground(highlightBackground);
	labCurr.invalidate();
}

/**
 * Invoked when a mouse button has been pressed on a component.
 */
public void mousePressed(MouseEvent e) {}

public STimeSpin()
{ this(minHour, minMin, false); }

public STimeSpin(int hour, int min, boolean isPM)
{
	 lastScrollValue = vScrollbar.getValue();
	 this.hour = hour;
	 // Hour 0 is shown as 12, so a zero-based hour such as Calendar.HOUR fits directly. Other
	 // values are not checked.
	 if( hour == 0 ) {
		 this.hour = 12;
	 }
	 this.min = min;
	 this.isPM = isPM;
	 // Set Fonts
	 setFont(dateFont);
	 // These labels are made opaque so their background colours, used for highlighting, are
	 // painted.
	 labH.setOpaque(true);
	 labM.setOpaque(true);
	 labAP.setOpaque(true);

	 holder.setBackground(Color.white);

	 labH.setBackground(Color.white);
	 labH.setForeground(Color.black);
	 labH.setText(String.valueOf(this.hour));
	 labH.addMouseListener(this);

	 labColon.setBackground(Color.white);
	 labColon.setForeground(Color.black);

	 labM.setBackground(Color.white);
	 labM.setForeground(Color.black);
	 labM.setText(getFormatInt(min));
	 labM.addMouseListener(this);

	 labBlank.setBackground(Color.white);
	 labBlank.setForeground(Color.black);

	 labAP.setBackground(Color.white);
	 labAP.setForeground(Color.black);
	 labAP.setText(String.valueOf(getAPM()));
	 labAP.addMouseListener(this);

	 addAdjustmentListener(this);
	 holder.setLayout(null);
	 holder.add(labH);
	 holder.add(labColon);
	 holder.add(labM);
	 holder.add(labBlank);
	 holder.add(labAP);
	 doLayout();
}

public void setTime(int hour, int min, boolean isPM)
{
	this.hour = hour;
	if( hour == 0 ) {
		this.hour = 12;
	}
	this.min = min;
	this.isPM = isPM;
	labH.setText(String.valueOf(this.hour));
	labM.setText(getFormatInt(min));
	labAP.setText(String.valueOf(getAPM()));
	repaint();
}

public String getAPM()
{
	if( isPM ) {
		return "PM";
	}
	return "AM";
}

/**
 * Pads to two digits, so 5 becomes "05" and 42 stays "42".
 */
public static String getFormatInt(int n)
{
	if( n < 10) {
		return new StringBuffer().append('0').append(Integer.toString(n)).toString();
	}
	return Integer.toString(n);
}

/**
 * Invoked when the mouse enters a component.
 */
public void mouseEntered(MouseEvent e) {}

/**
 * Invoked when a mouse button has been released on a component.
 */
public void mouseReleased(MouseEvent e) {}

/**
 * Invoked when the mouse exits a component.
 */
public void mouseExited(MouseEvent e) {}

	/**
	 * Lays out this container by moving, resizing, or reshaping
	 * its components.
	 */
	public void layoutContainer(Container target)
	{
		super.layoutContainer(target);
		// On Windows the fields take 14 + 4 + 14 + 2 + 16 = 50 pixels after the 2-pixel margin; on
		// other systems they take 18 + 8 + 18 + 2 + 20 = 66.
		int height = holder.getSize().height - margin * 2;
		int left = margin, top = margin;

		labH.setBounds(left , top, hourWidth, height);
		labColon.setBounds(left + hourWidth, top, colonWidth, height);
		labM.setBounds(left + hourWidth + colonWidth , top, minuteWidth, height);
		labBlank.setBounds(hourWidth + colonWidth + minuteWidth , 0, blankWidth, height);
		labAP.setBounds(left + hourWidth+colonWidth+minuteWidth+blankWidth ,
									top, apWidth, height);
	}

	/**
	 * Returns the current hour in 24-hour mode.
	 *
	 * @return the current hour in 24-hour mode
	 */
	public int getHourOfDay()
	{
		// 12 AM maps to 0, 12 PM maps to 12, and 3 PM maps to 15.
		int hourOfDay = hour;

		if( hour == 12 ) {
			hourOfDay = 0;
		}
		if( isPM ) {
			hourOfDay += 12;
		}
		return hourOfDay;
	}

	/**
	 * Enables or disables this component. 
	 */
	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		labH.setEnabled(enabled);
		labColon.setEnabled(enabled);
		labM.setEnabled(enabled);
		labBlank.setEnabled(enabled);
		labAP.setEnabled(enabled);
	}
}
