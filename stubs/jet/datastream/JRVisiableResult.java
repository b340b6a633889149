/*
 * Stand-in for the report engine's visible result object (jet.datastream): an object with
 * bounds and the common visual properties, with defaults for the ones result files leave out.
 */
package jet.datastream;

import guitools.toolkit.Unit;

import java.awt.Color;
import java.awt.Rectangle;

import jet.controls.JetImgProperty;

/**
 * A visible object of a result; bounds are in units of getResolution() per inch.
 */
public class JRVisiableResult extends JRObjectResult
{
	private static final Object[] DEFAULTS = {
		"foreground", Color.black, "background", Color.white, "fontFace", "Dialog",
		"fontSize", new Integer(10), "fontBold", Boolean.FALSE, "fontItalic", Boolean.FALSE,
		"enabled", Boolean.TRUE, "visible", Boolean.TRUE, "alignment", new Integer(4),
		"URL", "", "displayValue", "", "target", "", "Alt", "", "HtmlStyle", "", "Content", "", "url", "",
		"original", Boolean.FALSE, "autoFit", Boolean.FALSE, "WordWrap", Boolean.FALSE,
		"EnableHyperlinkOnHTML", Boolean.TRUE, "EnableHyperlinkOnPDF", Boolean.TRUE,
		"EnableHyperlinkOnExcel", Boolean.TRUE, "HBarHeight", new Integer(16), "VBarWidth", new Integer(16)
	};

	int x, y, width, height;

	public JRVisiableResult()
	{
		for (int i = 0; i < DEFAULTS.length; i += 2)
			putProperty((String)DEFAULTS[i], DEFAULTS[i + 1]);
		putProperty("name", getClass().getName().substring(getClass().getName().lastIndexOf('.') + 1));
		putProperty("toolTipText", null);
		putProperty("displayImage", new JetImgProperty(""));
		setBounds(0, 0, 0, 0);
	}

	/** Sets the bounds in units, also as the X, Y, Width and Height properties. */
	public void setBounds(int x, int y, int w, int h)
	{
		this.x = x;
		this.y = y;
		width = w;
		height = h;
		putProperty("X", new Integer(x));
		putProperty("Y", new Integer(y));
		putProperty("Width", new Integer(w));
		putProperty("Height", new Integer(h));
	}

	/** A new rectangle in pixels, relative to the parent. */
	public Rectangle getBounds()
	{
		int r = getResolution();
		return new Rectangle(Unit.convertUnitToPixel(x, r), Unit.convertUnitToPixel(y, r),
			Unit.convertUnitToPixel(width, r), Unit.convertUnitToPixel(height, r));
	}

	public int getWidth()
	{
		return width;
	}

	public int getHeight()
	{
		return height;
	}

	/** Where an object continued from the previous page starts; never split here. */
	public int getStartYPos()
	{
		return 0;
	}

	public Object dup(JRObjectResult target)
	{
		super.dup(target);
		if (target instanceof JRVisiableResult)
		{
			JRVisiableResult v = (JRVisiableResult)target;
			v.x = x;
			v.y = y;
			v.width = width;
			v.height = height;
		}
		return target;
	}
}
