/*
 * Stand-in for the report engine bean's print media (jet.bean): the paper and printable area
 * of a print or export.
 */
package jet.bean;

import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.MediaSize;

/**
 * A custom media setting that gives a printable area for a media size.
 */
public abstract class CustomMedia
{
	public abstract String getAttributeCategory();

	public abstract MediaPrintableArea getPrintableArea(MediaSize mediaSize);
}
