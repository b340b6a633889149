/*
 * Wraps an HTML browser component so that it can be serialized with its size and current url, and
 * loads pages through the inherited hyperlink calls when a url is set. The page is composed once
 * the component is attached, and the preferred size is taken from the rendered page.
 */
package html;

import java.awt.Component;
import java.awt.Dimension;
import java.io.Externalizable;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.net.URL;

public class JBrowser extends HTMLBrowser implements Externalizable{
    String url;

    public JBrowser() {
        super();
    }

    public void addNotify()
    {
        super.addNotify();
        // Composing runs only after the superclass has attached the component, not in the
        // constructor.
        compose();
    }

    public Dimension getPreferredSize ()
    {
        // The preferred size follows the page component's current size, so it is whatever size the
        // page was last given.
        Component component = getPage();
        
        Dimension size = component.getSize ();
        return size;
    }
    
    public void writeExternal(ObjectOutput out) throws IOException {
        // The write order is width, height, url, and readExternal must read them back in that same
        // order.
        out.writeObject(new Integer(getSize().width));
        out.writeObject(new Integer(getSize().height));
        out.writeObject(url);
    }

    public void readExternal(ObjectInput in)
        throws IOException, ClassNotFoundException
    {
        // Java evaluates arguments left to right, so the first read is the width, matching
        // writeExternal; restoring sets the url field but loads nothing until setUrl is called.
        setSize(((Integer)in.readObject()).intValue(),((Integer)in.readObject()).intValue());
        url = (String)in.readObject();
    }
    
    public void setUrl(String url) {
        this.url = url;
        try{
            // A malformed url or a failed load is silently ignored; the field url still holds the
            // requested url.
            hyperlink(new URL(url));
        }catch(IOException e){
            
        }
    }
    /**
     * This overload takes the page content from the given stream while using the url as its
     * address; failures are ignored as in the one-argument form.
     */
    public void setUrl(String url,InputStream in) {        
        this.url = url;
        try{            
            hyperlink(new URL(url),in);
        }catch(IOException e){
            
        }
    }
    
    public String getUrl() {
        return url;        
    }
}
