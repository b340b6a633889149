/*
 * Parser state used after the first child element. Each further element named by the reader's
 * nodeName becomes one five-value row (escaped id, nodename, nodetype, permissions, level). The
 * row is appended to the list this state shares with the root state, and any other tag name raises
 * SAXException. The state returns itself, so it handles the rest of the document.
 */
package jet.client.api.misc;

import java.util.Vector;

import jet.cs.CSUtil;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

class catXmlReader$NodeTag extends catXmlReader$StateImpl implements catXmlReader$State 
{
    Vector tree;
        
    
    public catXmlReader$NodeTag(catXmlReader reader) 
    {
        super(reader);
        // Stays null until the root state hands over its list through setTree; startElement before
        // that would throw NullPointerException.
        tree = null;
    }
    
    public void setTree(Vector vTree)
    {
        tree = vTree;
    }

    public catXmlReader$State startElement(String qName, Attributes attributes)
        throws SAXException
    {
        if(qName.equalsIgnoreCase(reader.nodeName))
        {
            Vector row = new Vector();
            row.add(CSUtil.convertEscapes(attributes.getValue("id")));
            row.add(attributes.getValue("nodename"));
            row.add(attributes.getValue("nodetype"));
            row.add(attributes.getValue("permissions"));
            row.add(attributes.getValue("level"));
            tree.add(row);
            setTree(tree);
            return this;
        } else
        {
            throw new SAXException((new StringBuffer()).append("Exception at begin tag ").append(reader.nodeName).toString());
        }
    }

    public catXmlReader$State endElement(String qName)
        throws SAXException
    {
        if(qName.equalsIgnoreCase(reader.nodeName))
            return this;
        else
            throw new SAXException((new StringBuffer()).append("Exception at end tag ").append(reader.nodeName).toString());
    }

}
