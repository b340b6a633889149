package jet.client.api.misc;

import java.util.Vector;

import jet.cs.CSUtil;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * State after the first node element. Only node elements are allowed from here on; any other tag
 * ends the parse with a SAXException.
 */
class catXmlReader$NodeTag extends catXmlReader$StateImpl implements catXmlReader$State 
{
    Vector tree;
        
    
    public catXmlReader$NodeTag(catXmlReader reader) 
    {
        super(reader);
        tree = null;
    }
    
    public void setTree(Vector vector1)
    {
        tree = vector1;
    }

    public catXmlReader$State startElement(String s, Attributes attributes)
        throws SAXException
    {
        if(s.equalsIgnoreCase(reader.nodeName))
        {
            Vector vector = new Vector();
            // Row order is id (escapes converted), nodename, nodetype, permissions, level, the
            // same as in RootTag.
            vector.add(CSUtil.convertEscapes(attributes.getValue("id")));
            vector.add(attributes.getValue("nodename"));
            vector.add(attributes.getValue("nodetype"));
            vector.add(attributes.getValue("permissions"));
            vector.add(attributes.getValue("level"));
            tree.add(vector);
            setTree(tree);
            return this;
        } else
        {
            throw new SAXException((new StringBuffer()).append("Exception at begin tag ").append(reader.nodeName).toString());
        }
    }

    public catXmlReader$State endElement(String s)
        throws SAXException
    {
        // Nesting is not tracked here; hierarchy comes only from the level attribute.
        if(s.equalsIgnoreCase(reader.nodeName))
            return this;
        else
            throw new SAXException((new StringBuffer()).append("Exception at end tag ").append(reader.nodeName).toString());
    }

}
