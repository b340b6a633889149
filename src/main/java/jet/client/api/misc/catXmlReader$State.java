package jet.client.api.misc;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Each callback returns the state that will handle the next SAX event.
 */
interface catXmlReader$State
{

    catXmlReader$State startElement(String s, Attributes attributes)
        throws SAXException;

    void setTree(Vector vector);

    catXmlReader$State endElement(String s)
        throws SAXException;

    catXmlReader$State characters(char ac[], int i, int j)
        throws SAXException;
}
