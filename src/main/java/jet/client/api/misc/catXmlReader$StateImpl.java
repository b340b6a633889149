package jet.client.api.misc;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Default behaviour ignores the event and stays in the same state. The root and node states do not
 * override characters, so text content is dropped.
 */
class catXmlReader$StateImpl
    implements catXmlReader$State
{

    final catXmlReader reader;

    public catXmlReader$StateImpl(catXmlReader reader)
    {
        this.reader = reader;
    }

    public catXmlReader$State startElement(String s, Attributes attributes)
        throws SAXException
    {
        return this;
    }

    public void setTree(Vector vector)
    {
    }

    public catXmlReader$State endElement(String s)
        throws SAXException
    {
        return this;
    }

    public catXmlReader$State characters(char ac[], int i, int j)
        throws SAXException
    {
        return this;
    }
}
