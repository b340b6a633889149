/*
 * Exposes the catalog panel operations of CatPanel in this package by delegating every public
 * method straight to the superclass: listener registration, server connection, refresh, clearing,
 * and the current path, URL and selection queries. It keeps no state of its own.
 */
package jet.client.api.gui;

import jet.client.api.misc.CatPanel;

public class CatalogPanel extends CatPanel
{
    public void addListener( CatPanelListener listener )
    {
        super.addListener( listener );
    }

    public CatalogPanel()
    {
        super();
    }

    public CatalogPanel( boolean multiSelect )
    {
        super( multiSelect );
    }

    public String getSelCat()
    {
        return super.getSelCat();
    }

    public String getServerURL()
    {
        return super.getServerURL();
    }

    public void setServerURL(String serverURL,String user_key) throws Exception
    {
        // The two-argument form passes a null passkey to the three-argument form.
        setServerURL(serverURL,user_key,null);
    }
    
    public void setServerURL( String serverURL, String user_key,String passkey ) throws Exception
    {
        super.setServerURL( serverURL, user_key, passkey );
    }

    public void removeListener( CatPanelListener listener )
    {
        super.removeListener( listener );
    }

    public void clear()
    {
        super.clear();
    }

    public String getCurURL()
    {
        return super.getCurURL();
    }

    public void refresh( boolean bForce ) throws Exception
    {
        super.refresh( bForce );
    }
    
    public String getCurPath()
    {
        return super.getCurPath();
    }
}
