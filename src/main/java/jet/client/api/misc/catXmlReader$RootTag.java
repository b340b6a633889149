/*
 * Starting parser state, which takes the root element and the first child element. Both become
 * five-value rows in the row list shared with the reader, and the root row is added first, so it
 * sits at index 0. On the first child it passes the same list to the reader's node state and
 * returns that state, so the reader switches over; any other element name raises SAXException.
 */
package jet.client.api.misc;

import java.util.Vector;

import jet.cs.CSUtil;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

class catXmlReader$RootTag extends catXmlReader$StateImpl
    implements catXmlReader$State
{

    Vector tree;

    public void setTree(Vector vTree)
    {
        tree = vTree;
    }

    public catXmlReader$RootTag(catXmlReader reader)
    {
        super(reader);
        tree = null;
    }

    /**
     * The reader builds its root state with this form, passing its own tree vector, so rows land
     * directly in the list the reader later turns into nodes.
     */
    public catXmlReader$RootTag(catXmlReader reader, Vector vTree)
    {
        super(reader);
        tree = null;
        tree = vTree;
    }

    public catXmlReader$State startElement(String qName, Attributes attributes)
        throws SAXException
    {
        // Names are matched case-insensitively against the reader's root field.
        if(qName.equalsIgnoreCase(reader.root))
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
        }
        // the first child node switches the reader to the node state
        if(qName.equalsIgnoreCase(reader.nodeName))
        {
            Vector row = new Vector();
            row.add(CSUtil.convertEscapes(attributes.getValue("id")));
            row.add(attributes.getValue("nodename"));
            row.add(attributes.getValue("nodetype"));
            row.add(attributes.getValue("permissions"));
            row.add(attributes.getValue("level"));
            tree.add(row);
            reader.nodeTag.setTree(tree);
            return reader.nodeTag;
        } else
        {
            throw new SAXException((new StringBuffer()).append("Exception at begin tag ").append(reader.root).toString());
        }
    }

    public catXmlReader$State endElement(String qName)
        throws SAXException
    {
        if(qName.equalsIgnoreCase(reader.root))
            return this;
        else
            throw new SAXException((new StringBuffer()).append("Exception at end tag ").append(reader.root).toString());
    }
}
