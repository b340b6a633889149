package jet.udos;

import guitools.toolkit.HyperLinkExecutable;
import guitools.toolkit.HyperLinkField;
import guitools.toolkit.Unit;

import java.awt.Color;
import java.awt.Image;

import jet.connect.Record;
import jet.datastream.JRObjectResult;
import jet.udo.JRObjectRender;
import jet.util.DynamicClassManager;
import jet.util.FontSets;
import jet.util.Propertiable;
import jet.util.PropertySetable;

public class JHyperLinkRndr extends HyperLinkField
	implements JRObjectRender
{

	public void setProperty(PropertySetable propertysetable)
	{
		JHyperLinkRslt jhyperlinkrslt = (JHyperLinkRslt)(JRObjectResult)propertysetable;
		try
		{
			setProperty(propertysetable, jhyperlinkrslt.getRecord());
		}
		catch(Exception exception) { }
	}

	public void setProperty(PropertySetable propertysetable, Record record)
	{
		JHyperLinkRslt jhyperlinkrslt = (JHyperLinkRslt)(JRObjectResult)propertysetable;
		setURL((String)propertysetable.getPropertyByName("URL").getObject());
		setEnabled(((Boolean)propertysetable.getPropertyByName("enabled").getObject()).booleanValue());
		setForeground((Color)propertysetable.getPropertyByName("foreground").getObject());
		setBackground((Color)propertysetable.getPropertyByName("background").getObject());
		String s = (String)propertysetable.getPropertyByName("fontFace").getObject();
		int i = 0;
		if(((Boolean)propertysetable.getPropertyByName("fontBold").getObject()).booleanValue())
			i |= 1;
		if(((Boolean)propertysetable.getPropertyByName("fontItalic").getObject()).booleanValue())
			i |= 2;
		setFont(FontSets.getFont(s, i, Unit.convertUnitToPixel(((Integer)propertysetable.getPropertyByName("fontSize").getObject()).intValue(), jhyperlinkrslt.getResolution())));
		setAutoFit(((Boolean)propertysetable.getPropertyByName("autoFit").getObject()).booleanValue());
		setWordWrap(((Boolean)propertysetable.getPropertyByName("WordWrap").getObject()).booleanValue());
		setEnableHyperlinkOnPDF(((Boolean)propertysetable.getPropertyByName("EnableHyperlinkOnPDF").getObject()).booleanValue());
		setEnableHyperlinkOnExcel(((Boolean)propertysetable.getPropertyByName("EnableHyperlinkOnExcel").getObject()).booleanValue());
		setEnableHyperlinkOnHTML(((Boolean)propertysetable.getPropertyByName("EnableHyperlinkOnHTML").getObject()).booleanValue());
		setDisplayImage((Image)propertysetable.getPropertyByName("displayImage").getObject());
		setName((String)propertysetable.getPropertyByName("name").getObject());
		setToolTipText((String)propertysetable.getPropertyByName("toolTipText").getObject());
		Integer integer = (Integer)propertysetable.getPropertyByName("alignment").getObject();
		if(integer != null)
			setAlignment(integer.intValue());
		Propertiable propertiable = propertysetable.getPropertyByName("displayValue");
		String s1 = (String)propertiable.getObject();
		// values changed by other objects arrive as ISO-8859-1 bytes and are re-decoded
		if(propertiable.isChangeByOther())
			try
			{
				s1 = new String(s1.getBytes("8859_1"));
			}
			catch(Exception exception) { }
		setDisplayValue(s1);
		try
		{
			String s2 = (String)propertysetable.getPropertyByName("ExecClassName").getObject();
			setHyperLinkExecutable((HyperLinkExecutable)DynamicClassManager.getInstance().getClass(s2).newInstance());
		}
		catch(Exception exception1) { }
	}
}
