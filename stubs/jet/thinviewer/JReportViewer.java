/*
 * Stand-in for the report engine's viewer (jet.thinviewer): picks the renderer component of a
 * result object, and renders text lines and containers itself.
 */
package jet.thinviewer;

import guitools.toolkit.Unit;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;

import jet.datastream.DSContainer;
import jet.datastream.JRObjectResult;
import jet.datastream.JRVisiableResult;
import jet.udo.JRObjectRender;
import jet.util.PropertySetable;

/**
 * Renderer lookup for result objects.
 */
public class JReportViewer
{
	/**
	 * A new renderer for r: a container panel for a DSContainer, class XRndr for a result of
	 * class XRslt, a label for a text object; null if there is none.
	 */
	public static JRObjectRender $eib(JRObjectResult r)
	{
		if (r == null)
			return null;
		String cls = r.getClass().getName();
		try
		{
			if (r instanceof DSContainer)
				return new ContainerRndr();
			if (cls.endsWith("Rslt"))
				return (JRObjectRender)Class.forName(cls.substring(0, cls.length() - 4) + "Rndr").newInstance();
			if (r instanceof JRVisiableResult && r.getPropertyByName("text") != null)
				return new TextRndr();
		}
		catch (Exception e)
		{
		}
		return null;
	}

	/** A text line of a result. */
	static class TextRndr extends JLabel implements JRObjectRender
	{
		public void setProperty(PropertySetable p)
		{
			JRObjectResult r = (JRObjectResult)p;
			setText((String)p.getPropertyByName("text").getObject());
			setForeground((Color)p.getPropertyByName("foreground").getObject());
			int style = (Boolean.TRUE.equals(p.getPropertyByName("fontBold").getObject()) ? Font.BOLD : 0)
				| (Boolean.TRUE.equals(p.getPropertyByName("fontItalic").getObject()) ? Font.ITALIC : 0);
			setFont(new Font((String)p.getPropertyByName("fontFace").getObject(), style,
				Unit.convertUnitToPixel(((Integer)p.getPropertyByName("fontSize").getObject()).intValue(), r.getResolution())));
		}
	}

	/** A page or a group: places its children at their bounds. */
	public static class ContainerRndr extends JPanel implements JRObjectRender, JReportContainerable
	{
		public ContainerRndr()
		{
			super(null);
		}

		public void setProperty(PropertySetable p)
		{
			setBackground((Color)p.getPropertyByName("background").getObject());
		}

		public void createChildren(DSContainer c)
		{
			new JRContainerImpl(this).createChildren(c);
		}
	}
}
