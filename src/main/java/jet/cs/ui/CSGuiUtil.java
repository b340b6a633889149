package jet.cs.ui;

import guitools.GuiUtil;

import java.awt.Font;
import java.text.DateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.JComboBox;

/**
 * Helpers shared by the schedule screens.
 */
public class CSGuiUtil
{
	/**
	 * Shared by every caller. It is not final, so assigning it changes the font for all later
	 * users.
	 */
	public static Font CSFont = new Font("Dialog", Font.PLAIN, 12);

	/**
	 * Set while a schedule dialog is open, so a second one is not opened.
	 */
	public static boolean isInModDlg = false;

	private CSGuiUtil() {}

	public static boolean isWindows()
	{
		return GuiUtil.isWindows();
	}

	/**
	 * Returns a row height for this platform; other platforms draw
	 * bigger fonts than Windows.
	 */
	public static int getRealHeight(int height)
	{
		// For example, 20 on Windows and 22 elsewhere.
		return isWindows() ? height : height + 2;
	}

	/**
	 * Appends the items to the combo box; a null vector adds nothing.
	 */
	public static void loadToComboBox(Vector items, JComboBox combo)
	{
		if ( items == null ) {
			return;
		}
		for ( int i = 0; i < items.size(); i++ ) {
			combo.addItem(items.elementAt(i));
		}
	}

	public static void loadToComboBox(Object[] items, JComboBox combo)
	{
		if ( items == null ) {
			return;
		}
		for ( int i = 0; i < items.length; i++ ) {
			combo.addItem(items[i]);
		}
	}

	public static String toDateTimeString(Date date, String tzId)
	{
		// A null id means the JVM's default zone. TimeZone.getTimeZone gives GMT for an id it does
		// not know.
		return toDateTimeString(date, tzId == null ? TimeZone.getDefault()
			: TimeZone.getTimeZone(tzId));
	}

	/**
	 * Formats the date as the user reads it, in the given time zone.
	 */
	public static String toDateTimeString(Date date, TimeZone tz)
	{
		// A new format each call, since DateFormat instances are not safe to share between
		// threads. The date is MEDIUM and the time SHORT, in the default locale.
		DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
			DateFormat.SHORT);
		// A null zone keeps the format's default zone.
		if ( tz != null ) {
			df.setTimeZone(tz);
		}
		return df.format(date);
	}
}
