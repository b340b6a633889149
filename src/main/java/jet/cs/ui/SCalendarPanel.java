/*
 * Combines a month combo box, a wrapping year spin limited to 1980–2099 and an SDatePanel day grid
 * into one date picker, placing them by hand with a null layout. A month chosen in the combo goes
 * to the date panel through setMonth, and a year changed on the spin goes to it through setYear.
 * The date panel owns the calendar, and the year and month fields here only mirror it. When the
 * date panel reports a change, this panel passes that on to its own listeners with itself as the
 * source, so outside listeners hear about month, year and day changes through one path.
 */
package jet.cs.ui;

import guitools.GuiUtil;
import guitools.SpinChangedListener;
import guitools.UIResource;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.SystemColor;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JPanel;

import jet.JResource;

/**
 * Calendar panel made of a month combo box, a year spin and a day grid.
 */
public class SCalendarPanel extends JPanel implements 
		ComponentListener, ItemListener, SpinChangedListener
{
	private static boolean windows = GuiUtil.isWindows();

	private static Font dateFont = new Font("DateFont", 
			Font.PLAIN, windows ?  11 : 10);
	private static Color highlightTextColor 
			= UIResource.getColor("Highlited Text Color");
	private static Color highlightBackground 
			= UIResource.getColor("Background of Hightlited Text");
	private static Color inactiveTextColor = SystemColor.inactiveCaptionText;
	private static Color inactiveBackground = SystemColor.inactiveCaption;

	protected static final int DEFAULT_WIDTH = 160;
	protected static final int DEFAULT_HEIGTH = 160;


	protected static final String[] PMT_MONTHS = {
		JResource.getDlgText("Public", "m1"),
		JResource.getDlgText("Public", "m2"),
		JResource.getDlgText("Public", "m3"),
		JResource.getDlgText("Public", "m4"),
		JResource.getDlgText("Public", "m5"),
		JResource.getDlgText("Public", "m6"),
		JResource.getDlgText("Public", "m7"),
		JResource.getDlgText("Public", "m8"),
		JResource.getDlgText("Public", "m9"),
		JResource.getDlgText("Public", "m10"),
		JResource.getDlgText("Public", "m11"),
		JResource.getDlgText("Public", "m12")
		};

	/**
	 * Month is the zero-based Calendar.MONTH value, which is also the combo index, because the
	 * twelve names are added in calendar order. Both fields are overwritten by the constructor.
	 */
	protected int year = 1998, month = 1;
	protected JComboBox chMonth = new JComboBox();
	/**
	 * Out-of-range years passed to setValue are clamped by the spin, so a 1975 date shows 1980 in
	 * the spin while the date panel keeps 1975.
	 */
	protected SIntSpin  spinYear = new SIntSpin(1980, 2099, true);
	protected SDatePanel datePanel = new SDatePanel();

	/**
	 * Listeners are kept in registration order, and adding the same listener twice is ignored.
	 */
	private Vector spinListeners = new Vector();

	public int getYear()
	{
		return year;
	}

	public void addSpinChangedListener(SpinChangedListener listener)
	{
		if ( !spinListeners.contains(listener) ) {
			spinListeners.addElement(listener);
		}
	}

	/** 
	* Invoked when the component is shown.
	*/
	public void componentShown(ComponentEvent e) {}

	/** 
	* Invoked when the component's size changes.
	*/
	public void componentResized(ComponentEvent e) {
		arrange();
	}

	/**
	 * Called only when the date panel reports a change, so this panel is the source that outside
	 * listeners see.
	 */
	protected void notifyChanged()
	{
		for (int i = 0, n = spinListeners.size(); i < n; i++) {
			SpinChangedListener listener = (SpinChangedListener)spinListeners.elementAt(i);
			listener.changed(this);
		}		
	}

	/** 
	* Invoked when the component has been made invisible.
	*/
	public void componentHidden(ComponentEvent e) {}

	/** 
	* Invoked when an item has been selected or deselected by the user.
	*/
	public void itemStateChanged(ItemEvent e)
	{
		// Only chMonth registers this listener, and the index check skips the extra events a combo
		// fires for deselect and select. It also skips the event fired when setGC selects the
		// month that is already stored.
		if ( e.getSource() == chMonth ) {
			int selectedMonth = chMonth.getSelectedIndex();
			if ( selectedMonth != month ) {
				month = selectedMonth;
				datePanel.setMonth(selectedMonth);
			}
		}		
	}

	public SCalendarPanel()
	{
		this(new GregorianCalendar());
	}

	public SCalendarPanel(GregorianCalendar gc)
	{
		// Year and month must be set before initControls, which uses them to preselect the combo
		// and the spin.
		year = gc.get(Calendar.YEAR);
		month = gc.get(Calendar.MONTH);

		datePanel.setGC(gc);
		// initControls registers the listeners last, so the initial selection does not send events
		// back into this panel.
		initControls();
	}

	public int getDate()
	{
		return datePanel.getDate();
	}

	protected void arrange()
	{
		Dimension size = getSize();
	
		int left = 0, top = 0, labHeight = 24, yGap = 8, xGap = 10;
		// With the default width of 160, the gap gives (160 - 10) / 2 = 75, so the combo is 85
		// pixels wide at x 0 and the spin is 65 pixels wide at x 95. The date panel starts at y 32
		// and is 160 pixels high minus 32.
		int chWidth = (size.width - xGap)/2 + 10;
		int spinWidth = (size.width - xGap)/2 - 10;

		chMonth.setBounds(left, top, chWidth, labHeight);
		spinYear.setBounds(size.width - spinWidth, top, spinWidth, labHeight);
		datePanel.setBounds(left, top + labHeight + yGap, 
									size.width, size.height - labHeight - yGap);
	}

	public Date getDateTime()
	{
		return getGC().getTime();
	}

	public void setDateTime(Date dt)
	{
		// getGC returns the date panel's own calendar object, so setTime changes it in place;
		// setGC then brings the mirrored fields, the combo and the spin back in line.
		GregorianCalendar gc = getGC();
		gc.setTime(dt);
		setGC(gc);
	}

	public int getMonth()
	{
		return month;
	}

	public void removeSpinChangedListener(SpinChangedListener listener)
	{
		spinListeners.removeElement(listener);
	}

	/** 
	* Invoked when the component has been moved.
	*/
	public void componentMoved(ComponentEvent e) {}

	public void changed(Object source) 
	{
		// A year change flows to the date panel, and the date panel's setYear notification comes
		// back here with datePanel as the source, which is then relayed to outside listeners.
		if ( source == spinYear ) {
			year = spinYear.getValue();
			datePanel.setYear(year);
		}	
		else 
		if ( source == datePanel ) {
			notifyChanged();
		}
	}

	public void setGC(GregorianCalendar gc)
	{
		year = gc.get(Calendar.YEAR);
		month = gc.get(Calendar.MONTH);

		datePanel.setGC(gc);
		// Selecting the month fires itemStateChanged, but month already matches, so setMonth is
		// not called twice. spinYear.setValue does not notify.
		chMonth.setSelectedIndex(month);
		spinYear.setValue(year);
		repaint();
	}

	public GregorianCalendar getGC() {return datePanel.getGC();}

	protected void initControls()
	{
		// With no layout manager, arrange must place every child; it runs here and again on each
		// resize.
		setLayout(null);
		setSize(DEFAULT_WIDTH, DEFAULT_HEIGTH);

		for ( int i = 0; i < PMT_MONTHS.length; i++ ) {
			chMonth.addItem(PMT_MONTHS[i]);
		}

		chMonth.setSelectedIndex(month);
		spinYear.setValue(year);
		add(chMonth);
		add(spinYear);
		add(datePanel);
		arrange();
		chMonth.addItemListener(this);
		spinYear.addSpinChangedListener(this);
		datePanel.addSpinChangedListener(this);
		addComponentListener(this);
	}
	/**
	 * When disabled, the date panel ignores presses and paints its text in the background colour.
	 */
	public void setEnabled( boolean enabled )
	{
		super.setEnabled(enabled);
		chMonth.setEnabled(enabled);
		spinYear.setEnabled(enabled);
		datePanel.setEnabled(enabled);
	}
}
