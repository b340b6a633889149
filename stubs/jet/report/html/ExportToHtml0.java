/*
 * Stand-in for the report engine's HTML exporter helpers (jet.report.html): the CSS values that
 * user-defined objects use in their own HTML.
 */
package jet.report.html;

import java.awt.Color;
import java.awt.Font;

/**
 * CSS helpers for HTML output.
 */
public class ExportToHtml0
{
	/** CSS text-align values by the index of the horizontal alignment. */
	public static String[] alignments = {"left", "center", "right", "justify"};

	/** A color as #rrggbb. */
	public static String getColor(Color c)
	{
		return "#" + Integer.toHexString(0x1000000 | (c.getRGB() & 0xffffff)).substring(1);
	}

	/** The CSS font family of a Java font face. */
	public static String getFontName(String face)
	{
		if (face == null || face.equalsIgnoreCase("Dialog") || face.equalsIgnoreCase("SansSerif"))
			return "sans-serif";
		if (face.equalsIgnoreCase("Monospaced") || face.equalsIgnoreCase("DialogInput"))
			return "monospace";
		return face.equalsIgnoreCase("Serif") ? "serif" : face;
	}

	/** The Font.BOLD/ITALIC bits a family name implies, or -1 if it implies none. */
	public static int getFontStyle(String family)
	{
		String f = family.toLowerCase();
		int style = (f.indexOf("bold") >= 0 ? Font.BOLD : 0) | (f.indexOf("italic") >= 0 ? Font.ITALIC : 0);
		return style == 0 ? -1 : style;
	}
}
