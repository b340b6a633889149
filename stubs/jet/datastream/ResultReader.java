/*
 * Stand-in for the report engine's result input: reads the stand-in result format written by
 * ResultWriter into pages of result objects; any other file becomes pages of its own text.
 */
package jet.datastream;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Vector;

import javax.xml.parsers.SAXParserFactory;

import jet.controls.JetImgProperty;
import jet.util.Propertiable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * The content of one result: report, catalog, parameters (String[]{name, value}) and pages
 * (DSContainer).
 */
public class ResultReader extends DefaultHandler
{
	static final int LINES = 60;

	public String report, catalog;
	public Vector params = new Vector();
	public Vector pages = new Vector();
	private String base;
	private Vector stack = new Vector();
	private JRObjectResult current;
	private String propName;
	private StringBuffer text = new StringBuffer();

	/**
	 * Reads data that came from source (a path or URL).
	 */
	public ResultReader(byte[] data, String source) throws IOException
	{
		base = source.indexOf(":/") > 1 ? source : new File(source).toURI().toString();
		int i = 0;
		while (i < data.length && (data[i] <= ' ' || (data[i] & 0xff) > 0x7f))
			i++;
		String start = new String(data, i, Math.min(9, data.length - i), "ISO-8859-1");
		if (start.startsWith("<?xml") || start.startsWith("<jrresult"))
		{
			try
			{
				SAXParserFactory.newInstance().newSAXParser().parse(new ByteArrayInputStream(data), this);
			}
			catch (SAXParseException e)
			{
				throw new IOException("Bad result at line " + e.getLineNumber() + ": " + e.getMessage());
			}
			catch (Exception e)
			{
				throw new IOException("Bad result: " + e.getMessage());
			}
		}
		else
			readRaw(data, source);
	}

	public void startElement(String uri, String local, String q, Attributes a)
	{
		text.setLength(0);
		if (q.equals("jrresult"))
		{
			report = a.getValue("report");
			catalog = a.getValue("catalog");
		}
		else if (q.equals("param"))
			params.addElement(new String[] {a.getValue("name"), a.getValue("value")});
		else if (q.equals("page"))
		{
			DSContainer page = new DSContainer();
			page.setBounds(0, 0, num(a, "width"), num(a, "height"));
			pages.addElement(page);
			stack.addElement(page);
		}
		else if (q.equals("text") || q.equals("object"))
		{
			String cls = a.getValue("class");
			try
			{
				current = cls == null ? new JRVisiableResult() : (JRObjectResult)Class.forName(cls).newInstance();
			}
			catch (Exception e)
			{
				current = new JRVisiableResult();
				current.putProperty("text", "[cannot load " + cls + "]");
			}
			if (current instanceof JRVisiableResult)
				((JRVisiableResult)current).setBounds(num(a, "x"), num(a, "y"), num(a, "w"), num(a, "h"));
			if (a.getValue("fontSize") != null)
				current.putProperty("fontSize", new Integer(num(a, "fontSize")));
			if (stack.size() > 0)
				((DSContainer)stack.lastElement()).addChild(current);
			if (current instanceof DSContainer)
				stack.addElement(current);
		}
		else if (q.equals("prop"))
			propName = a.getValue("name");
	}

	public void characters(char[] ch, int start, int len)
	{
		text.append(ch, start, len);
	}

	public void endElement(String uri, String local, String q)
	{
		if (q.equals("prop") && current != null)
			current.putProperty(propName, convert(current.getPropertyByName(propName), text.toString()));
		else if (q.equals("text") && current != null)
			current.putProperty("text", text.toString());
		if (q.equals("object") && "".equals(current.getPropertyByName("url") == null ? null : current.getPropertyByName("url").getObject()))
			current.putProperty("url", base);
		if (q.equals("page") || (q.equals("object") && current instanceof DSContainer))
			stack.removeElementAt(stack.size() - 1);
		if (q.equals("object") || q.equals("text"))
			current = stack.size() > 0 ? (JRObjectResult)stack.lastElement() : null;
	}

	/** Converts text to the type of the property's default value. */
	private static Object convert(Propertiable old, String s)
	{
		Object o = old == null ? null : old.getObject();
		if (old instanceof JetImgProperty)
			return new JetImgProperty(s);
		if (o instanceof Boolean)
			return Boolean.valueOf(s.trim());
		if (o instanceof Integer)
			return new Integer(s.trim());
		if (o instanceof Color)
			return Color.decode(s.trim());
		return s;
	}

	private static int num(Attributes a, String name)
	{
		String v = a.getValue(name);
		return v == null ? 0 : Integer.parseInt(v.trim());
	}

	/** Pages of the file's text lines. */
	private void readRaw(byte[] data, String source) throws IOException
	{
		report = source.substring(Math.max(source.lastIndexOf('/'), source.lastIndexOf('\\')) + 1);
		String s;
		try
		{
			s = Charset.forName("UTF-8").newDecoder().decode(ByteBuffer.wrap(data)).toString();
		}
		catch (Exception e)
		{
			s = new String(data, "ISO-8859-1");
		}
		String[] lines = s.split("\r?\n", -1);
		for (int i = 0; i < lines.length; i++)
		{
			if (i % LINES == 0)
			{
				DSContainer page = new DSContainer();
				page.setBounds(0, 0, 612, 792);
				pages.addElement(page);
			}
			JRVisiableResult line = new JRVisiableResult();
			line.setBounds(36, 36 + 12 * (i % LINES), 560, 12);
			line.putProperty("fontFace", "Monospaced");
			line.putProperty("text", lines[i].replace('\t', ' '));
			((DSContainer)pages.lastElement()).addChild(line);
		}
	}
}
