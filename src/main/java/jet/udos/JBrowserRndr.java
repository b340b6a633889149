/*
 * Shows a browser object from the report data stream as a JBrowser component. setProperty copies
 * named properties from the result onto the component, either the page content or its URL, plus
 * enabled and visible state, colors, scrollbar sizes, font and name. actionPerformed treats an
 * action command as a URL and runs it through JURL. createChildren hands nested objects to
 * JRContainerImpl, which adds them inside this browser.
 */
package jet.udos;

import guitools.toolkit.Unit;

import html.JBrowser;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.StringBufferInputStream;

import jet.connect.Record;
import jet.datastream.DSContainer;
import jet.thinviewer.JRContainerImpl;
import jet.udo.JRObjectRender;
import jet.util.FontSets;
import jet.util.JURL;
import jet.util.PropertySetable;

public class JBrowserRndr extends JBrowser
	implements JRObjectRender, ActionListener
{

	public void setProperty(PropertySetable result)
	{
		// The cast sits outside the try, so a result that is not a JBrowserRslt throws
		// ClassCastException; exceptions from the two-argument overload are swallowed, leaving
		// earlier properties set and later ones unset.
		JBrowserRslt browserResult = (JBrowserRslt)result;
		try
		{
			setProperty(result, browserResult.getRecord());
		}
		catch(Exception exception) { }
	}

	public void setProperty(PropertySetable result, Record record)
		throws Exception
	{
		JBrowserRslt browserResult = (JBrowserRslt)result;
		// Each property value is cast and unboxed directly, so a null Boolean or Integer throws
		// NullPointerException and stops the remaining settings.
		setEnabled(((Boolean)result.getPropertyByName("enabled").getObject()).booleanValue());
		String content = (String)result.getPropertyByName("Content").getObject();
		String pageUrl = (String)result.getPropertyByName("url").getObject();
		// With no Content the page is loaded from url alone; otherwise the content string is
		// passed as a stream together with url, and a failure there is ignored.
		if(content == null || content.length() == 0)
			setUrl(pageUrl);
		else
			try
			{
				setUrl(pageUrl, new StringBufferInputStream(content));
			}
			catch(Exception exception) { }
		setForeground((Color)result.getPropertyByName("foreground").getObject());
		setHBarHeight(((Integer)result.getPropertyByName("HBarHeight").getObject()).intValue());
		setVBarWidth(((Integer)result.getPropertyByName("VBarWidth").getObject()).intValue());
		setVisible(((Boolean)result.getPropertyByName("visible").getObject()).booleanValue());
		setBackground((Color)result.getPropertyByName("background").getObject());
		String fontFace = (String)result.getPropertyByName("fontFace").getObject();
		// Style bits combine, e.g. bold and italic give Font.BOLD | Font.ITALIC = 3.
		int style = 0;
		if(((Boolean)result.getPropertyByName("fontBold").getObject()).booleanValue())
			style |= Font.BOLD;
		if(((Boolean)result.getPropertyByName("fontItalic").getObject()).booleanValue())
			style |= Font.ITALIC;
		// fontSize is converted from report units to pixels at the result's resolution before the
		// font is looked up.
		setFont(FontSets.getFont(fontFace, style, Unit.convertUnitToPixel(((Integer)result.getPropertyByName("fontSize").getObject()).intValue(), browserResult.getResolution())));
		setName((String)result.getPropertyByName("name").getObject());
	}

	public void actionPerformed(ActionEvent event)
	{
		String command = event.getActionCommand();
		try
		{
			(new JURL(command)).exec();
		}
		catch(Exception exception)
		{
			// Failures are only printed; the event is not rethrown.
			exception.printStackTrace();
		}
	}

	public void createChildren(DSContainer container)
	{
		(new JRContainerImpl(this)).createChildren(container);
	}

}
