/*
 * Callbacks a catalog panel sends on path changes and errors, with a log or message-box type code.
 */
package jet.client.api.gui;

public interface CatPanelListener{
    public void curPathChanged( String currentPath, boolean available );
  
    static final short E_TYPE_LOG = 1;
    static final short E_TYPE_MSGBOX = 2;
    
    public void errorOccurs(String message,short nType);
}
