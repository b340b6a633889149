/*
 * Default parser state that ignores every element and text event by returning itself, and discards
 * setTree. XmlReaderRootTag and XmlReaderNodeTag override the element methods and setTree but
 * inherit characters, so text content is never recorded.
 */
package jet.client.api.misc;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

class XmlReaderStateImpl implements XmlReaderState
{
	final XmlReader reader;

    public XmlReaderState startElement(String qName, Attributes attributes)
        throws SAXException
    {
        return this;
    }

    public XmlReaderState endElement(String qName)
        throws SAXException
    {
        return this;
    }

    public XmlReaderStateImpl(XmlReader Reader)
    {
        super();
        reader = Reader;
    }

    
    public void setTree(Vector vTree){    	    	
        return;
    }    

    public XmlReaderState characters(char ch[], int start, int length)
        throws SAXException
    {
        return this;
    }	

}
