/*
 * Starting parser state. A root start tag appends its row and keeps this state. A node start tag
 * appends its row, passes the same tree vector to the reader's nodeTag and returns nodeTag, so
 * every row lands in one list. Any other start tag, or any end tag except root, throws
 * SAXException.
 */
package jet.client.api.misc;

import java.util.Vector;

import jet.cs.CSUtil;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

class XmlReaderRootTag extends XmlReaderStateImpl
    implements XmlReaderState
{

	final XmlReader reader;
	/**
	 * Set by the two-argument constructor. The one-argument form leaves it null until setTree is
	 * called, and startElement needs it set.
	 */
	Vector tree;

	public XmlReaderState startElement(String qName, Attributes attributes)
            throws SAXException
    {

    	if (qName.equalsIgnoreCase(reader.root))
    	{

			// Row columns are the id after CSUtil.convertEscapes, then nodename, nodetype,
			// permissions and level as raw attribute strings.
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

    	if (qName.equalsIgnoreCase(reader.nodeElement))
    	{

			Vector row = new Vector();
			row.add(CSUtil.convertEscapes(attributes.getValue("id")));
			row.add(attributes.getValue("nodename"));
			row.add(attributes.getValue("nodetype"));
            row.add(attributes.getValue("permissions"));
			row.add(attributes.getValue("level"));
			tree.add(row);
			// Handing over the same vector keeps all rows in one ordered list, which sortTreeNodes
			// later walks.
			reader.nodeTag.setTree(tree);

            return reader.nodeTag;
    	}
		throw new SAXException((new StringBuffer())
			.append("Exception at begin tag ").append(reader.root).toString());        
   }



    public XmlReaderState endElement(String qName)
            throws SAXException
    {
        if(qName.equalsIgnoreCase(reader.root))
        {
            return this;
        } else
        {
            throw new SAXException((new StringBuffer()).append("Exception at end tag ").append(reader.root).toString());
        }
    }
    
    public XmlReaderRootTag(XmlReader Reader)
    {
        super(Reader);
        reader = Reader;
        tree = null;
    }
  
    public XmlReaderRootTag(XmlReader Reader, Vector vTree)  
    {
        super(Reader);        
        reader = Reader;                   
        tree = null;
        this.tree = vTree;  
       
    } 
    public void setTree(Vector vTree)  
    {                
        this.tree = vTree;                      
    }   
}
