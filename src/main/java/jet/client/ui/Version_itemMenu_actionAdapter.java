package jet.client.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Menu action that passes the file path fixed at construction on to the Relation.
 */
class Version_itemMenu_actionAdapter
    implements ActionListener
{
    private String filePath;
    Relation relation;

    Version_itemMenu_actionAdapter(Relation relation1, String s)
    {
        filePath = null;
        relation = relation1;
        filePath = s;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        relation.itemFilePath_actionPerformed(actionevent, filePath);
    }
}
