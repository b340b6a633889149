/*
 * Contract for one parser state: each callback returns the state that handles the next event, and
 * setTree hands over the shared row list.
 */
package jet.client.api.misc;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

interface catXmlReader$State
{

    catXmlReader$State startElement(String qName, Attributes attributes)
        throws SAXException;

    void setTree(Vector vTree);

    catXmlReader$State endElement(String qName)
        throws SAXException;

    catXmlReader$State characters(char ch[], int start, int length)
        throws SAXException;
}
