/*
 * Parser state that takes over once the first node element is seen. Each further node start tag
 * appends an id, nodename, nodetype, permissions, level row to the shared tree and keeps this
 * state. Any other element name, at start or end, raises a SAXException whose message names the
 * expected node element rather than the one found.
 */
package jet.client.api.misc;

import java.util.Vector;

import jet.cs.CSUtil;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

class XmlReaderNodeTag extends XmlReaderStateImpl
    implements XmlReaderState
{
	final XmlReader reader;
    /**
     * Stays null until XmlReaderRootTag calls setTree, so startElement depends on that call coming
     * first.
     */
    Vector tree;
	
	
    public XmlReaderState startElement(String qName, Attributes attributes)
        throws SAXException
    {
        if(qName.equalsIgnoreCase(reader.nodeElement))
        {
            Vector row = new Vector();
            // Attributes.getValue returns null for an absent attribute; the last four columns
            // store that null unchanged.
            row.add(CSUtil.convertEscapes(attributes.getValue("id")));
            row.add(attributes.getValue("nodename"));
            row.add(attributes.getValue("nodetype"));
            row.add(attributes.getValue("permissions"));
            row.add(attributes.getValue("level"));        
            tree.add(row);            
            
            setTree(tree);
            return this;
        }else
        {
            throw new SAXException((new StringBuffer()).append("Exception at begin tag ").append(reader.nodeElement).toString());
        }
    }
    
    public XmlReaderState endElement(String qName)
        throws SAXException
    {
        if(qName.equalsIgnoreCase(reader.nodeElement))
        {
            return this;
        } else
        {
            throw new SAXException((new StringBuffer()).append("Exception at end tag ").append(reader.nodeElement).toString());
        }
    }
    
    public XmlReaderNodeTag(XmlReader Reader)
    {    
        super(Reader);        
        reader = Reader;
        tree = null;
    }
    
    public void setTree(Vector vTree)  
    {                
        this.tree = vTree;                   
           
    } 
}
