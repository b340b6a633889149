/*
 * SAX handler that reads an XML catalog file into a flat list of rows and then links them into a
 * JReportTreeNode tree by level. ReaderFile parses the file at url and passes each start and end
 * tag to the current state object. That state starts as the root state and moves to the node state
 * at the first child element, and both states append rows to the shared tree vector. sortTreeNodes
 * must run after ReaderFile, and it also fills the id-to-index table that getTreeMap returns.
 */
package jet.client.api.misc;

import java.awt.Frame;
import java.io.File;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

class catXmlReader extends DefaultHandler 
{
    /**
     * Must be declared before rootTag: field initializers run in textual order, so rootTag
     * receives this vector rather than null.
     */
    public Vector tree = new Vector();;
    protected final catXmlReader$State rootTag = new catXmlReader$RootTag(this, tree);
    protected final catXmlReader$State nodeTag = new catXmlReader$NodeTag(this);
    protected catXmlReader$State state;
    Hashtable ht = new Hashtable();
    Frame frame;
  
    String nodeName = "node";
    String root = "root";
   
    String url = "";
           
		 String id       = "";
     String spareA    = "";
     String spareB    = "";
     String spareC    = "";
     String spareD    = "";
     
 


    public void startElement(String namespaceURI, String localName,
			 String qName, Attributes attr) throws SAXException {
	// Only the qualified name is used; namespaceURI and localName are ignored.
	state = state.startElement(qName, attr); 
    }

   public catXmlReader(Frame frame , String url) { 
         state = rootTag; 
	 this.frame = frame;
	 this.url = url;
    }

    public void endElement(String namespaceURI,
			   String localName, String qName)
	throws SAXException {
	state = state.endElement(qName);
   
    }

  
     /**
      * Returns the node built from row 0, the root element's row; with an empty tree that final
      * index throws ArrayIndexOutOfBoundsException.
      */
     public JReportTreeNode sortTreeNodes()
    {
           int nSize = tree.size();
           
           Vector[] vOptions = new Vector[nSize];
          
           JReportTreeNode[] vDynamicOptions = new JReportTreeNode[nSize];

           for(int i=0; i< nSize; i++)
           {
                vOptions[i] = (Vector)tree.elementAt(i);
                vDynamicOptions[i] =  new  JReportTreeNode(vOptions[i]);
                // Keys are trimmed ids; a duplicate id replaces the earlier index.
                ht.put(vDynamicOptions[i].getNodeID().trim(),new Integer(i));
           } 
     
           int nextVal =1;
           int l=0;
           int count=0;
          
           // attach each node to the nearest preceding node one level above it
           for(int i=0; i<nSize-1; i++)
           {    count=0;
                // With levels 0,1,2,1, node 1 goes under node 0 and node 2 under node 1 directly.
                // For node 3 the check against node 2 fails, so the scan below tries node 1 (same
                // level) and then node 0, and attaches it there.
                if((vDynamicOptions[i].getLevel()-vDynamicOptions[nextVal].getLevel())== -1)
                vDynamicOptions[i].add(vDynamicOptions[nextVal]); 
                else
                {   l = 1;
                    while((l!=0))
                    {
                        // If no earlier node is one level up, the index falls below zero and
                        // ArrayIndexOutOfBoundsException is thrown.
                        if(((vDynamicOptions[i-count-1].getLevel())-vDynamicOptions[nextVal].getLevel())== -1)
                        {
                          vDynamicOptions[i-count-1].add(vDynamicOptions[nextVal]);
                          l=0;
                        }
                        else
                        count++;
                     }
               } 
                nextVal++;
           } 
          
           return vDynamicOptions[0];
    }

    public Hashtable getTreeMap()
	{
		return ht;
	}
    

     public void characters(char ch[], int start, int length)
	throws SAXException {
	state = state.characters(ch, start, length);
    }

    
    public void ReaderFile()
    {
	         SAXParserFactory spf = null;
	         SAXParser parser = null;
           
	         
             
		       spf = SAXParserFactory.newInstance();
		       try
           {
               // keep external entities of the catalog file from being resolved
               spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
               spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
           }catch (Exception e)
           {
               // parser without these features, parse as before
           }
		       try 
           {
               parser = spf.newSAXParser();
               // The url field is used as a file path; parse errors are swallowed, leaving
               // whatever rows were added before the failure.
               parser.parse(new File(this.url), this);
           }catch (IOException  e) 
           {
           }catch (SAXException e) 
           {
           }catch (ParserConfigurationException e) 
           {
           }    
     
    }


}
