/*
 * Binds one file path to a menu item. Each action passes the event and that fixed path to
 * Relation.itemFilePath_actionPerformed.
 */
package jet.client.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Version_itemMenu_actionAdapter
    implements ActionListener
{
    private String filePath;
    Relation relation;

    Version_itemMenu_actionAdapter(Relation adaptee, String path)
    {
        filePath = null;
        relation = adaptee;
        filePath = path;
    }

    public void actionPerformed(ActionEvent e)
    {
        relation.itemFilePath_actionPerformed(e, filePath);
    }
}
