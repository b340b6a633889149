package jet.client.api.misc;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * One parse state. Each callback returns the state that handles the next event.
 */
interface XmlReaderState
{

	public abstract XmlReaderState startElement(String s, Attributes attributes)
            throws SAXException;

	public abstract XmlReaderState endElement(String s)
            throws SAXException;

	public abstract XmlReaderState characters(char ac[], int i, int j)
            throws SAXException;	

	/**
	 * Lets one state pass the shared row Vector to another.
	 */
	public abstract void setTree(Vector vTree);

}
