/*
 * Configures a HyperLinkField from a hyperlink result's named properties. These cover the URL,
 * enabled state, colors, font, fitting and wrapping, the per-format hyperlink switches, the image,
 * name, tooltip, alignment and display text. It also sets the executor that opens the link. The
 * one-argument setProperty fetches the result's record and delegates to the two-argument one,
 * discarding any exception, so a failure part way keeps earlier settings and skips later ones.
 */
package jet.udos;

import guitools.toolkit.HyperLinkExecutable;
import guitools.toolkit.HyperLinkField;
import guitools.toolkit.Unit;

import java.awt.Color;
import java.awt.Font;
import java.awt.Image;

import jet.connect.Record;
import jet.udo.JRObjectRender;
import jet.util.DynamicClassManager;
import jet.util.FontSets;
import jet.util.Propertiable;
import jet.util.PropertySetable;

public class JHyperLinkRndr extends HyperLinkField
	implements JRObjectRender
{

	public void setProperty(PropertySetable result)
	{
		JHyperLinkRslt hyperLinkResult = (JHyperLinkRslt)result;
		try
		{
			setProperty(result, hyperLinkResult.getRecord());
		}
		catch(Exception exception) { }
	}

	public void setProperty(PropertySetable result, Record record)
	{
		JHyperLinkRslt hyperLinkResult = (JHyperLinkRslt)result;
		// Casts and unboxing are unchecked, so a null Boolean or Integer value throws
		// NullPointerException here and aborts the rest.
		setURL((String)result.getPropertyByName("URL").getObject());
		setEnabled(((Boolean)result.getPropertyByName("enabled").getObject()).booleanValue());
		setForeground((Color)result.getPropertyByName("foreground").getObject());
		setBackground((Color)result.getPropertyByName("background").getObject());
		String fontFace = (String)result.getPropertyByName("fontFace").getObject();
		int style = 0;
		if(((Boolean)result.getPropertyByName("fontBold").getObject()).booleanValue())
			style |= Font.BOLD;
		if(((Boolean)result.getPropertyByName("fontItalic").getObject()).booleanValue())
			style |= Font.ITALIC;
		// Example: fontBold true and fontItalic false give style Font.BOLD, and the size is
		// converted to pixels at the result's resolution.
		setFont(FontSets.getFont(fontFace, style, Unit.convertUnitToPixel(((Integer)result.getPropertyByName("fontSize").getObject()).intValue(), hyperLinkResult.getResolution())));
		setAutoFit(((Boolean)result.getPropertyByName("autoFit").getObject()).booleanValue());
		setWordWrap(((Boolean)result.getPropertyByName("WordWrap").getObject()).booleanValue());
		setEnableHyperlinkOnPDF(((Boolean)result.getPropertyByName("EnableHyperlinkOnPDF").getObject()).booleanValue());
		setEnableHyperlinkOnExcel(((Boolean)result.getPropertyByName("EnableHyperlinkOnExcel").getObject()).booleanValue());
		setEnableHyperlinkOnHTML(((Boolean)result.getPropertyByName("EnableHyperlinkOnHTML").getObject()).booleanValue());
		setDisplayImage((Image)result.getPropertyByName("displayImage").getObject());
		setName((String)result.getPropertyByName("name").getObject());
		setToolTipText((String)result.getPropertyByName("toolTipText").getObject());
		Integer align = (Integer)result.getPropertyByName("alignment").getObject();
		// Alignment is optional; a null value leaves the field's current alignment in place.
		if(align != null)
			setAlignment(align.intValue());
		Propertiable displayProperty = result.getPropertyByName("displayValue");
		String text = (String)displayProperty.getObject();
		// values changed by other objects arrive as ISO-8859-1 bytes and are re-decoded
		if(displayProperty.isChangeByOther())
			try
			{
				// The text is turned back into ISO-8859-1 bytes and decoded with the platform
				// default charset; a null text throws here, is caught, and null is then passed on
				// as the display value.
				text = new String(text.getBytes("8859_1"));
			}
			catch(Exception exception) { }
		setDisplayValue(text);
		try
		{
			String execClassName = (String)result.getPropertyByName("ExecClassName").getObject();
			// The executor class is named by the data and built with its no-argument constructor;
			// a null name, an unknown class or a class that is not HyperLinkExecutable is ignored,
			// leaving the previous executor.
			setHyperLinkExecutable((HyperLinkExecutable)DynamicClassManager.getInstance().getClass(execClassName).newInstance());
		}
		catch(Exception ex) { }
	}
}
