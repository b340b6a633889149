package jet.client.api.misc;

import java.util.Vector;

import jet.cs.CSUtil;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Initial state. The root element adds its row here. The first node element also adds its row,
 * then passes the shared tree on and switches to nodeTag.
 */
class catXmlReader$RootTag extends catXmlReader$StateImpl
    implements catXmlReader$State
{

    Vector tree;

    public void setTree(Vector vector1)
    {
        tree = vector1;
    }

    public catXmlReader$RootTag(catXmlReader reader)
    {
        super(reader);
        tree = null;
    }

    /**
     * Used by the reader so the rows land in its own tree Vector.
     */
    public catXmlReader$RootTag(catXmlReader reader, Vector vector1)
    {
        super(reader);
        tree = null;
        tree = vector1;
    }

    public catXmlReader$State startElement(String s, Attributes attributes)
        throws SAXException
    {
        if(s.equalsIgnoreCase(reader.root))
        {
            Vector vector = new Vector();
            // The root row comes first in tree, which makes it index 0 in sortTreeNodes.
            vector.add(CSUtil.convertEscapes(attributes.getValue("id")));
            vector.add(attributes.getValue("nodename"));
            vector.add(attributes.getValue("nodetype"));
            vector.add(attributes.getValue("permissions"));
            vector.add(attributes.getValue("level"));
            tree.add(vector);
            setTree(tree);
            return this;
        }
        // the first child node switches the reader to the node state
        if(s.equalsIgnoreCase(reader.nodeName))
        {
            Vector vector1 = new Vector();
            vector1.add(CSUtil.convertEscapes(attributes.getValue("id")));
            vector1.add(attributes.getValue("nodename"));
            vector1.add(attributes.getValue("nodetype"));
            vector1.add(attributes.getValue("permissions"));
            vector1.add(attributes.getValue("level"));
            tree.add(vector1);
            // nodeTag's tree is null until this call, so it must be set before that state is
            // returned.
            reader.nodeTag.setTree(tree);
            return reader.nodeTag;
        } else
        {
            // Any element other than root or node aborts parsing.
            throw new SAXException((new StringBuffer()).append("Exception at begin tag ").append(reader.root).toString());
        }
    }

    public catXmlReader$State endElement(String s)
        throws SAXException
    {
        // Tag names are matched case-insensitively.
        if(s.equalsIgnoreCase(reader.root))
            return this;
        else
            throw new SAXException((new StringBuffer()).append("Exception at end tag ").append(reader.root).toString());
    }
}
