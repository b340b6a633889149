/*
 * Stand-in for the engine's font metrics (com.jinfonet.awt): measures text of a JFont.
 */
package com.jinfonet.awt;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Toolkit;

/**
 * Text widths of a font, measured by the AWT toolkit.
 */
public class JFontMetrics extends FontMetrics
{
	private FontMetrics fm;

	public JFontMetrics(Font font)
	{
		super(font);
		fm = Toolkit.getDefaultToolkit().getFontMetrics(font);
	}

	public int charWidth(char c)
	{
		return fm.charWidth(c);
	}

	public int stringWidth(String s)
	{
		return fm.stringWidth(s);
	}
}
