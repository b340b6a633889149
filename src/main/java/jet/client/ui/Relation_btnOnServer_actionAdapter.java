package jet.client.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the on server button's action events to the owning Relation.
 */
class Relation_btnOnServer_actionAdapter
    implements ActionListener
{
    Relation relation;

    Relation_btnOnServer_actionAdapter(Relation relation1)
    {
        relation = relation1;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        relation.btnOnServer_actionPerformed(actionevent);
    }
}
