/*
 * Stand-in for the report engine's result output: writes a result in the stand-in format that
 * ResultReader (and so the viewer stand-in) reads. The report server stand-in calls it when it
 * runs a report.
 */
package jet.datastream;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Builds one result document: report, catalog, parameter values and pages of text lines and
 * user-defined objects (class name, bounds, properties).
 */
public class ResultWriter
{
	private StringBuffer head = new StringBuffer();
	private StringBuffer body = new StringBuffer();
	private Hashtable values = new Hashtable();
	private boolean inPage = false;

	/**
	 * @param report the report path, e.g. /SampleReports/Invoice.cls
	 * @param catalog the catalog path, may be null
	 */
	public ResultWriter(String report, String catalog)
	{
		head.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<jrresult report=\"")
			.append(esc(report)).append("\" catalog=\"").append(esc(catalog))
			.append("\" resolution=\"72\">\n");
	}

	/** Adds one parameter value; later ${name} in object properties is replaced by it. */
	public void addParam(String name, String value)
	{
		head.append(" <param name=\"").append(esc(name)).append("\" value=\"").append(esc(value)).append("\"/>\n");
		values.put(name, value == null ? "" : value);
	}

	/** Starts a new page of the given size in points (1/72 inch). */
	public void addPage(int width, int height)
	{
		endPage();
		body.append(" <page width=\"").append(width).append("\" height=\"").append(height).append("\">\n");
		inPage = true;
	}

	/** Adds a text line at x,y sized w,h on the current page. */
	public void addText(int x, int y, int w, int h, String text)
	{
		body.append("  <text").append(bounds(x, y, w, h)).append('>').append(esc(text)).append("</text>\n");
	}

	/**
	 * Adds a user-defined object; props maps property names to values (String, Integer,
	 * Boolean or Color), in which ${name} is replaced by the value of parameter name.
	 */
	public void addObject(String className, int x, int y, int w, int h, Hashtable props)
	{
		body.append("  <object class=\"").append(esc(className)).append('"').append(bounds(x, y, w, h)).append(">\n");
		for (Enumeration e = props.keys(); e.hasMoreElements();)
		{
			String name = (String)e.nextElement();
			Object v = props.get(name);
			String s = v instanceof java.awt.Color ? "#" + Integer.toHexString(((java.awt.Color)v).getRGB()).substring(2) : String.valueOf(v);
			body.append("   <prop name=\"").append(esc(name)).append("\">").append(esc(expand(s))).append("</prop>\n");
		}
		body.append("  </object>\n");
	}

	/**
	 * Adds an object from a one-line declaration:
	 * "class x,y,w,h name=value|name=value...".
	 */
	public void addObject(String decl)
	{
		StringTokenizer st = new StringTokenizer(decl.trim(), " ");
		String cls = st.nextToken();
		StringTokenizer b = new StringTokenizer(st.nextToken(), ",");
		int[] r = new int[4];
		for (int i = 0; i < 4; i++)
			r[i] = Integer.parseInt(b.nextToken().trim());
		Hashtable props = new Hashtable();
		String rest = st.hasMoreTokens() ? st.nextToken("").trim() : "";
		StringTokenizer p = new StringTokenizer(rest, "|");
		while (p.hasMoreTokens())
		{
			String kv = p.nextToken();
			int eq = kv.indexOf('=');
			if (eq > 0)
				props.put(kv.substring(0, eq).trim(), kv.substring(eq + 1).trim());
		}
		addObject(cls, r[0], r[1], r[2], r[3], props);
	}

	/** Replaces ${name} by the value of parameter name (unknown names stay). */
	private String expand(String s)
	{
		StringBuffer sb = new StringBuffer();
		int pos = 0, i;
		while ((i = s.indexOf("${", pos)) >= 0)
		{
			int j = s.indexOf('}', i);
			if (j < 0)
				break;
			Object v = values.get(s.substring(i + 2, j));
			sb.append(s.substring(pos, i)).append(v != null ? v : s.substring(i, j + 1));
			pos = j + 1;
		}
		return sb.append(s.substring(pos)).toString();
	}

	/** The whole document. */
	public String toString()
	{
		endPage();
		return head.toString() + body + "</jrresult>\n";
	}

	/** Writes the document as UTF-8. */
	public void write(OutputStream out) throws IOException
	{
		out.write(toString().getBytes("UTF-8"));
		out.flush();
	}

	private void endPage()
	{
		if (inPage)
			body.append(" </page>\n");
		inPage = false;
	}

	private static String bounds(int x, int y, int w, int h)
	{
		return " x=\"" + x + "\" y=\"" + y + "\" w=\"" + w + "\" h=\"" + h + "\"";
	}

	static String esc(String s)
	{
		if (s == null)
			return "";
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			if (c == '<') sb.append("&lt;");
			else if (c == '>') sb.append("&gt;");
			else if (c == '&') sb.append("&amp;");
			else if (c == '"') sb.append("&quot;");
			else if (c < ' ' && c != '\n' && c != '\t') sb.append(' ');
			else sb.append(c);
		}
		return sb.toString();
	}
}
