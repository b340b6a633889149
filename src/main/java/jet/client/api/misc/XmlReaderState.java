/*
 * Contract for XmlReader's parser states: each callback returns the state that handles the next
 * event, and setTree supplies the row vector the state appends to.
 */
package jet.client.api.misc;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

interface XmlReaderState
{

	public abstract XmlReaderState startElement(String qName, Attributes attributes)
            throws SAXException;

	public abstract XmlReaderState endElement(String qName)
            throws SAXException;

	public abstract XmlReaderState characters(char ch[], int start, int length)
            throws SAXException;	

	public abstract void setTree(Vector vTree);

}
