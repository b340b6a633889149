/*
 * Draws one month as a seven-column grid under a header of day initials, and keeps the chosen date
 * in its own copy of a GregorianCalendar. The year, month and selectedDay fields mirror that
 * calendar. mousePressed finds the pressed day with the same cell geometry that paintComponent
 * uses, then redraws only the new and the old selected cells directly. setYear and setMonth move
 * the calendar, pull an overflowed day back into the month through checkDate, and notify the
 * listeners, as a day press does.
 */
package jet.cs.ui;

import guitools.GuiUtil;
import guitools.SpinChangedListener;
import guitools.UIResource;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * Panel showing the days of one month as a grid; a day is selected by mouse press.
 */
public class SDatePanel extends JPanel implements ComponentListener, MouseListener
{
private static boolean windows = GuiUtil.isWindows();

private static Font dateFont
	= new Font("DateFont", Font.PLAIN, windows ? 11 : 12);
private static Color highlightTextColor 
	= UIResource.getColor("Highlited Text Color");
private static Color highlightBackground 
	= UIResource.getColor("Background of Hightlited Text");
private static Color inactiveTextColor = SystemColor.inactiveCaptionText;
private static Color inactiveBackground = SystemColor.inactiveCaption;

/**
 * Each day cell is dayWidth pixels wide and 16 pixels high; the spacing between cells comes from
 * the panel size.
 */
private static final int dayWidth = windows ? 12 : 16;
private static final String[] dayNames = { "S", "M", "T", "W", "T", "F", "S" };

private GregorianCalendar gc = null;
/**
 * Month is zero-based as in Calendar.MONTH, and selectedDay is the day of the month of gc.
 */
private int year=1998, month=1, selectedDay = 1;

private Vector listeners = new Vector();

/**
 * Keeps month, day, hour and minute and resets seconds. For example, 29 February moved to a
 * non-leap year is normalised by the lenient calendar to 1 March, and checkDate steps it back to
 * 28 February.
 */
public void setYear(int year)
{
	if ( this.year != year ) {
		this.year = year;
		gc.set(year, gc.get(Calendar.MONTH), gc.get(Calendar.DAY_OF_MONTH),
						gc.get(Calendar.HOUR_OF_DAY), gc.get(Calendar.MINUTE),
						gc.getMinimum(Calendar.SECOND));
		checkDate();
		notifyChanged();
	}
	// Repaints even when the year is unchanged, but listeners are notified only on a real change.
	repaint();
}

public int getYear()
{
	return year;
}

public void addSpinChangedListener(SpinChangedListener listener)
{
	if ( !listeners.contains(listener) ) {
		listeners.addElement(listener);
	}
}

/** 
* Invoked when the component is shown.
*/
public void componentShown(ComponentEvent e) {}

/** 
* Invoked when the component's size changes.
*/
public void componentResized(ComponentEvent e) 
{
	// Painting reads getSize each time, so no extra work is needed here beyond invalidating.
	invalidate();
}

/** 
* Invoked when the mouse button has been clicked (pressed and released) on a component.
*/
public void mouseClicked(MouseEvent e) {}

/** 
* Invoked when a mouse button has been pressed on a component.
*/
public void mousePressed(MouseEvent e)
{
	if ( !isEnabled() ) {
		return;
	}
	// Drawing through getGraphics updates the two affected cells at once, without a full repaint.
	Graphics g = getGraphics();
	Point p = e.getPoint();
	Dimension size = getSize();
	// This geometry must match paintComponent exactly, or presses land on the wrong day. At 160 x
	// 140 with a dayWidth of 16, the row spacing is (140 - 4 - 112) / 6 = 4 and the column spacing
	// is (160 - 12 - 112) / 6 = 6. Each spacing has a floor of 2.
	int height = (size.height - 4 - 7*16)/6;

	if ( height < 2) {
		height = 2;
	}
	int width = (size.width - 12 - 7*dayWidth)/6;
	if ( width < 2 ) {
		width = 2;
	}

	GregorianCalendar workGC = (GregorianCalendar)gc.clone();
	// workGC is moved to day 1 so that DAY_OF_WEEK gives its column. Sunday is 1, so j =
	// fDayOfWeek - 1 puts day 1 under the matching header initial.
	workGC.set(gc.get(Calendar.YEAR), gc.get(Calendar.MONTH), 1,
							gc.get(Calendar.HOUR_OF_DAY),	gc.get(Calendar.MINUTE),
							gc.getMinimum(Calendar.SECOND));
	int fDayOfWeek = workGC.get(Calendar.DAY_OF_WEEK);
	int dayOfWeek = gc.get(Calendar.DAY_OF_WEEK);
	// getMaximum gives the largest day any month can have, so the real end of the month is found
	// by the month check on workGC further down.
	int maxDay = gc.getMaximum(Calendar.DAY_OF_MONTH);
	int oldDayOfWeek = 0, x,y;
	int yoffset = 16 + height;
	int xoffset = dayWidth + width;
	// Day rows start one row spacing down, below the header strip.
	int yy = 2 + yoffset, xx = 6;
	int i = 1, j = fDayOfWeek - 1;
	int oldPosX = 0,oldPosY = 0;
	boolean foundSelected = false;
	boolean foundPressed = false;
	// The scan walks the days in order, and the pressed cell and the old selected cell can come in
	// either order. Whichever is found first is recorded, and the work finishes when the second is
	// reached.
	int oldSelected = selectedDay;
	Color back = getBackground();

	for ( y = 0; y < 6; y++ ) {
		for ( x = j; (x < 7) && (i <= maxDay); x++, i++ ) {
			// Only the text box of a cell is hit-tested, so presses in the gaps between cells
			// select nothing.
			if ( (p.x >= xx + x*xoffset) && (p.x < xx + x*xoffset + dayWidth)
					&& (p.y >= yy + y*yoffset) && (p.y < yy + y*yoffset + 16) )
			{
				if ( !foundPressed ) {
					if ( i == oldSelected ) {
						// Pressed on the already selected day: nothing to do.
						return;
					}
					else {
						gc.set(gc.get(Calendar.YEAR), gc.get(Calendar.MONTH), i,
										gc.get(Calendar.HOUR_OF_DAY), gc.get(Calendar.MINUTE),
										gc.getMinimum(Calendar.SECOND));
						selectedDay = i;
						g.setColor(highlightBackground);
						g.fillRect(xx + x*xoffset, yy + y*yoffset, dayWidth, 16);
						g.setColor(highlightTextColor);
						g.drawString( String.valueOf(i), xx + x*xoffset,
																	yy + y*yoffset + 16 - 4);
						// The old cell was passed earlier, so it is redrawn unhighlighted at its
						// saved position, and the change is reported.
						if ( foundSelected ) {
							g.setColor(back);
							g.fillRect(xx + oldPosX*xoffset, yy + oldPosY*yoffset,
																				dayWidth, 16);
							g.setColor(Color.black);
							g.drawString( String.valueOf(oldSelected), xx + oldPosX*xoffset,
																	yy + oldPosY*yoffset + 16 - 4);
							notifyChanged();
							return;
						} else {
							foundPressed = true;
						}
					}
				} 
			} else {
				// Not the day pressed
				if ( i == oldSelected && !foundSelected ) {
					if ( foundPressed ) {
						g.setColor(back);
						g.fillRect(xx + x*xoffset, yy + y*yoffset, dayWidth, 16);
						g.setColor(Color.black);
						g.drawString( String.valueOf(i), xx + x*xoffset,
																	yy + y*yoffset + 16 - 4);
						notifyChanged();
						return;
					} else {
						oldPosX = x;
						oldPosY = y;
						foundSelected = true;	
					}
				}
			} 

			workGC.add(Calendar.DAY_OF_MONTH, 1);
		
			// Ends the scan at the first day of the next month; this compares against the month
			// field, which matches gc.
			if ( workGC.get(Calendar.MONTH) != month ) {
				return;
			}
		}
		j = 0;
	}
}

protected void notifyChanged()
{
	for (int i = 0, n = listeners.size(); i < n; i++) {
		SpinChangedListener listener = (SpinChangedListener)listeners.elementAt(i);
		listener.changed(this);
	}		
}

/** 
* Invoked when the component has been made invisible.
*/
public void componentHidden(ComponentEvent e) {}

/** 
* Invoked when a mouse button has been released on a component.
*/
public void mouseReleased(MouseEvent e) {}

public SDatePanel() { this(new GregorianCalendar()); }
/**
 * The calendar is cloned, so later changes here do not reach the caller's object.
 */
public SDatePanel(GregorianCalendar gc)
{
	year = gc.get(Calendar.YEAR);
	month = gc.get(Calendar.MONTH);
	selectedDay = gc.get(Calendar.DAY_OF_MONTH);
	this.gc = (GregorianCalendar)gc.clone();

	setLayout(null);
	// Gives a 160 x 140 default size; the calendar panel's arrange replaces these bounds.
	setSize(160, 140);
	setBackground(Color.white);
	setFont(dateFont);
	addMouseListener(this);
	addComponentListener(this);
	setVisible(true);
}

public int getDate()
{
	return selectedDay;
}

/** 
* Invoked when the mouse enters a component.
*/
public void mouseEntered(MouseEvent e) {}

/** 
* Invoked when the mouse exits a component.
*/
public void mouseExited(MouseEvent e) {}

public void setMonth(int month)
{
	if ( this.month != month ) {
		this.month = month;
		gc.set(gc.get(Calendar.YEAR), month, gc.get(Calendar.DAY_OF_MONTH),
						gc.get(Calendar.HOUR_OF_DAY), gc.get(Calendar.MINUTE),
						gc.getMinimum(Calendar.SECOND));
		checkDate();
		notifyChanged();
	}
	repaint();
}

public int getMonth() { return month; }

public void removeSpinChangedListener(SpinChangedListener listener)
{
	listeners.removeElement(listener);
}

/**
 * Steps back one day at a time while the normalised calendar has left the wanted month. For
 * example, 31 January moved to February becomes 3 March in a non-leap year, and three steps back
 * bring it to 28 February.
 */
public void checkDate()
{
	if( selectedDay != gc.get(Calendar.DAY_OF_MONTH) ) {
		while ( month != gc.get(Calendar.MONTH) ) {
			gc.add(Calendar.DAY_OF_MONTH, -1);
		}
	}
	selectedDay = gc.get(Calendar.DAY_OF_MONTH);
}

/** 
* Invoked when the component has been moved.
*/
public void componentMoved(ComponentEvent e) {}

/**
 * Unlike setYear and setMonth, this does not notify the listeners.
 */
public void setGC(GregorianCalendar gc)
{
	year = gc.get(Calendar.YEAR);
	month = gc.get(Calendar.MONTH);
	selectedDay = gc.get(Calendar.DAY_OF_MONTH);
	this.gc = (GregorianCalendar)gc.clone();
	repaint();
}

/**
 * Returns the live calendar and not a copy; changing it directly skips the mirrored fields until
 * setGC is called.
 */
public GregorianCalendar getGC() { return gc; }

protected void paintComponent(Graphics g)
{
	super.paintComponent(g);

	Dimension size = getSize();
	boolean flip = false;
	
	GuiUtil.draw3DRect(0, 0, size.width, size.height, flip, g);
	// Uses the same spacing formulas as mousePressed.
	int height = (size.height - 4 - 7*16)/6;
	if ( height < 2) {
		height = 2;
	}
	int width = (size.width - 12 - 7*dayWidth)/6; // margin pix
	if ( width < 2 ) {
		width = 2;
	}
									
	GregorianCalendar workGC = (GregorianCalendar)gc.clone();
	workGC.set(gc.get(Calendar.YEAR), gc.get(Calendar.MONTH), 
									1, gc.get(Calendar.HOUR_OF_DAY), 
									gc.get(Calendar.MINUTE), 
									gc.getMinimum(Calendar.SECOND));

	int fDayOfWeek = workGC.get(Calendar.DAY_OF_WEEK);
	int dayOfWeek = gc.get(Calendar.DAY_OF_WEEK);
	int maxDay = gc.getMaximum(Calendar.DAY_OF_MONTH);
	int x,y;
	int yoffset = 16 + height;
	int xoffset = dayWidth + width;
	int yy = 2 + yoffset, xx = 6;

	// Drawing top header - list of day names
	Color inactiveFore = inactiveTextColor;
	// A disabled panel draws its text in the background colour, which hides the labels.
	if( !isEnabled() )  {
		inactiveFore =  GuiUtil.BACKGROUND;
	}

	g.setColor(inactiveBackground);
	g.fillRect(2, 2, size.width - 4, 16);
	g.setColor(inactiveFore);
	int strY = 16 - 2;
	
	for( int i = 0; i < 7; i++ ) {
		g.drawString(dayNames[i], xx + i * xoffset, strY);
	}

	// Drawing days
	int i = 1;
	int j = fDayOfWeek - 1;
	Color selectedFore = highlightTextColor;
	if( !isEnabled() )  {
		selectedFore =  GuiUtil.BACKGROUND;
	}
	Color fore = Color.black;
	if( !isEnabled() )  {
		fore =  GuiUtil.BACKGROUND;
	}
	g.setColor(fore);

	// Six rows are enough for any month; a month that starts late fills the sixth row.
	for ( y = 0; y < 6; y++ ) {
		for ( x = j; (x < 7) && (i <= maxDay); x++, i++ ) {
			if ( i == selectedDay )
			{
				g.setColor(highlightBackground);
				g.fillRect(xx + x*xoffset, yy + y*yoffset, dayWidth, 16);
				g.setColor(selectedFore);
				g.drawString(String.valueOf(i), xx + x*xoffset,
														yy + y*yoffset + 16 - 4);
				g.setColor(fore);
			} else {
				g.drawString(String.valueOf(i), xx + x*xoffset,
														yy + y*yoffset + 16 - 4);
			}

			workGC.add(Calendar.DAY_OF_MONTH, 1);
			
			// Painting stops at the last real day of the month.
			if ( workGC.get(Calendar.MONTH) != month ) {
				return;
			}
		}
		j = 0;
	}
}

}
