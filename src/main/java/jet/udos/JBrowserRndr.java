package jet.udos;

import guitools.toolkit.Unit;

import html.JBrowser;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.StringBufferInputStream;

import jet.connect.Record;
import jet.datastream.DSContainer;
import jet.datastream.JRObjectResult;
import jet.thinviewer.JRContainerImpl;
import jet.udo.JRObjectRender;
import jet.util.FontSets;
import jet.util.JURL;
import jet.util.PropertySetable;

public class JBrowserRndr extends JBrowser
	implements JRObjectRender, ActionListener
{

	public void setProperty(PropertySetable propertysetable)
	{
		JBrowserRslt jbrowserrslt = (JBrowserRslt)(JRObjectResult)propertysetable;
		try
		{
			setProperty(propertysetable, jbrowserrslt.getRecord());
		}
		catch(Exception exception) { }
	}

	public void setProperty(PropertySetable propertysetable, Record record)
		throws Exception
	{
		JBrowserRslt jbrowserrslt = (JBrowserRslt)(JRObjectResult)propertysetable;
		setEnabled(((Boolean)propertysetable.getPropertyByName("enabled").getObject()).booleanValue());
		String s = (String)propertysetable.getPropertyByName("Content").getObject();
		String s1 = (String)propertysetable.getPropertyByName("url").getObject();
		if(s == null || s.length() == 0)
			setUrl(s1);
		else
			try
			{
				setUrl(s1, new StringBufferInputStream(s));
			}
			catch(Exception exception) { }
		setForeground((Color)propertysetable.getPropertyByName("foreground").getObject());
		setHBarHeight(((Integer)propertysetable.getPropertyByName("HBarHeight").getObject()).intValue());
		setVBarWidth(((Integer)propertysetable.getPropertyByName("VBarWidth").getObject()).intValue());
		setVisible(((Boolean)propertysetable.getPropertyByName("visible").getObject()).booleanValue());
		setBackground((Color)propertysetable.getPropertyByName("background").getObject());
		String s2 = (String)propertysetable.getPropertyByName("fontFace").getObject();
		int i = 0;
		if(((Boolean)propertysetable.getPropertyByName("fontBold").getObject()).booleanValue())
			i |= 1;
		if(((Boolean)propertysetable.getPropertyByName("fontItalic").getObject()).booleanValue())
			i |= 2;
		setFont(FontSets.getFont(s2, i, Unit.convertUnitToPixel(((Integer)propertysetable.getPropertyByName("fontSize").getObject()).intValue(), jbrowserrslt.getResolution())));
		setName((String)propertysetable.getPropertyByName("name").getObject());
	}

	public void actionPerformed(ActionEvent actionevent)
	{
		String s = actionevent.getActionCommand();
		try
		{
			(new JURL(s)).exec();
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
		}
	}

	public void createChildren(DSContainer dscontainer)
	{
		(new JRContainerImpl(this)).createChildren(dscontainer);
	}

}
