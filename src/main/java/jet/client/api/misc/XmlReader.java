/*
 * Parses a local XML file that lists nodes into flat rows, then links those rows into a
 * JReportTreeNode hierarchy. SAX callbacks go to a small state machine: parsing begins in rootTag,
 * which hands over to nodeTag at the first node element, and both append rows to the shared tree
 * vector. Callers run ReaderFile, then sortTreeNodes to build the nodes and fill the id table,
 * then getTreeMap.
 */
package jet.client.api.misc;

import java.awt.Frame;
import java.io.File;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XmlReader
    extends DefaultHandler
{
	/**
	 * Shared with rootTag through its constructor and later with nodeTag. Each entry is a Vector
	 * of id, nodename, nodetype, permissions and level.
	 */
	public Vector tree = new Vector();
	protected final XmlReaderState rootTag = new XmlReaderRootTag(this, tree);
    protected final XmlReaderState nodeTag = new XmlReaderNodeTag(this);
    protected XmlReaderState state;	
    /**
     * Maps each trimmed node id to its Integer row index. Only sortTreeNodes fills it, and a
     * repeated id keeps the later index.
     */
    Hashtable ht = new Hashtable();
    Frame frame;   
    String nodeElement, root, url, id, extra1, extra2, extra3, extra4;
    
    
    public XmlReader(Frame frame, String url)    
    {
        state = rootTag;
        nodeElement = "node";
        root = "root";
        this.url = "";
        id = "";
        extra1 = "";
        extra2 = "";
        extra3 = "";
        extra4 = "";
        this.frame = frame;
        this.url = url;
       
    }
	
    public void startElement(String uri, String localName, String qName, Attributes attributes)
        throws SAXException
    {
        state = state.startElement(qName, attributes);        

    }
    
    public void endElement(String uri, String localName, String qName)
        throws SAXException
    {
        state = state.endElement(qName);
    }
    
    public void characters(char ch[], int start, int length)
        throws SAXException
    {
       // Neither XmlReaderRootTag nor XmlReaderNodeTag overrides characters, so text between tags
       // is ignored.
       state = state.characters(ch, start, length);
    }
    
    /**
     * Builds one JReportTreeNode per row and returns the first, which roots the linked hierarchy.
     * Requires at least one row; an empty tree makes data[0] throw ArrayIndexOutOfBoundsException.
     */
    public JReportTreeNode sortTreeNodes(){
        
        int i,x,z;
        int vSize = tree.size();
        Vector rowData[] = new Vector[vSize];
        JReportTreeNode data[] = new JReportTreeNode[vSize];
        
        for (i=0; i<vSize; i++){

            rowData[i] = (Vector)tree.elementAt(i); 	                        		
            data[i] = new JReportTreeNode(rowData[i]);
                        
            ht.put(data[i].getNodeID().trim(),new Integer(i)); 
        }
        
        
        // Attach each node to the nearest preceding node one level above it
	int k,l;	
	z=vSize;
	x=0;
	
	boolean bFlag = false;
	int currentLevel,subLevel, line;
	k = 0;
	l = 1;
	
	// With levels 0,1,2,1, node1 joins node0 and node2 joins node1. node3 is not one deeper than
	// node2, so the backward scan, which starts one row above k, skips node1 and stops at node0.
	for (k=0,l=1; k< z-1; k++, l++){

            bFlag = false; //reset flage to open another loop
            line = 1;
            currentLevel = data[k].getLevel(); 
            subLevel     = data[l].getLevel();

            if ((currentLevel - subLevel) == -1){ //****The next node is a sub-node****
			
                data[k].add(data[l]);
		}
            else{
                while(bFlag != true){                    
                    if((data[k-line].getLevel()- subLevel) == -1){
                        data[k-line].add(data[l]);                                           
                        
                        bFlag = true;
                    }
                    else{
                        line++;						
			}
                }				
		}		
        }
        
        return(data[x]);           
        
    }
    
    public Hashtable getTreeMap()
    {	
        return ht;
    }
	
	 public void ReaderFile() {                 	            
            
            SAXParserFactory spf = SAXParserFactory.newInstance();           
            try {
                // Turns off external entities and external DTD loading. A parser that lacks one of
                // these features throws, and that is ignored, so parsing goes on with the parser's
                // defaults.
                spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
                spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                spf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            }
            catch (ParserConfigurationException | SAXException fe) {
            }

	    try {
            	
                // url is read as a file path. Parse errors are caught without any report, which
                // leaves tree holding the rows read before the failure.
                spf.newSAXParser().parse(new File(url), this);
	    }                                
	    catch (IOException | SAXException | ParserConfigurationException e) {
	    }
        }
    
  
    
    
}
