package jet.client.api.misc;

import java.util.Vector;

import jet.cs.CSUtil;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * State entered after the first node element. From here only node start and end tags are accepted.
 */
class XmlReaderNodeTag extends XmlReaderStateImpl
    implements XmlReaderState
{
	final XmlReader reader;
    Vector tree;
	
	
    public XmlReaderState startElement(String s, Attributes attributes)
        throws SAXException
    {
        // Each row holds id, nodename, nodetype, permissions and level, in that order. Only the id
        // is unescaped.
        if(s.equalsIgnoreCase(reader.nodeElement))
        {
            Vector vector = new Vector();
            vector.add(CSUtil.convertEscapes(attributes.getValue("id")));
            vector.add(attributes.getValue("nodename"));
            vector.add(attributes.getValue("nodetype"));
            vector.add(attributes.getValue("permissions"));
            vector.add(attributes.getValue("level"));        
            // Appends to the Vector shared with the reader, handed over by the root state.
            tree.add(vector);            
            
            setTree(tree);
            return this;
        }else
        {
            // Any element other than a node here aborts the parse with a SAXException.
            throw new SAXException((new StringBuffer()).append("Exception at begin tag ").append(reader.nodeElement).toString());
        }
    }
    
    public XmlReaderState endElement(String s)
        throws SAXException
    {
        if(s.equalsIgnoreCase(reader.nodeElement))
        {
            return this;
        } else
        {
            // Only a node end tag is accepted in this state.
            throw new SAXException((new StringBuffer()).append("Exception at end tag ").append(reader.nodeElement).toString());
        }
    }
    
    public XmlReaderNodeTag(XmlReader Reader)
    {    
        super(Reader);        
        reader = Reader;
        // tree stays null until the root state calls setTree. A start tag before that would throw.
        tree = null;
    }
    
    public void setTree(Vector vTree)  
    {                
        this.tree = vTree;                   
           
    } 
}
