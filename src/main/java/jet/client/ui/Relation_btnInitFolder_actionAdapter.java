package jet.client.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the init folder button's action events to the owning Relation.
 */
class Relation_btnInitFolder_actionAdapter
    implements ActionListener
{
    Relation relation;

    Relation_btnInitFolder_actionAdapter(Relation relation1)
    {
        relation = relation1;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        relation.btnInitFolder_actionPerformed(actionevent);
    }
}
