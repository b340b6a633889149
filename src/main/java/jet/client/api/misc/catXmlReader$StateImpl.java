/*
 * Default state that ignores every event by returning itself, so the current state stays in place.
 * It keeps the reader so subclasses can read its element names and node state.
 */
package jet.client.api.misc;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

class catXmlReader$StateImpl
    implements catXmlReader$State
{

    final catXmlReader reader;

    public catXmlReader$StateImpl(catXmlReader reader)
    {
        this.reader = reader;
    }

    public catXmlReader$State startElement(String qName, Attributes attributes)
        throws SAXException
    {
        return this;
    }

    public void setTree(Vector vTree)
    {
    }

    public catXmlReader$State endElement(String qName)
        throws SAXException
    {
        return this;
    }

    /**
     * Neither subclass overrides this, so element text is never recorded.
     */
    public catXmlReader$State characters(char ch[], int start, int length)
        throws SAXException
    {
        return this;
    }
}
