package jet.client.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the rbtninRemote radio button's actions to the owning Relation.
 */
class Relation_rbtninRemote_actionAdapter
    implements ActionListener
{
    Relation relation;

    Relation_rbtninRemote_actionAdapter(Relation relation1)
    {
        relation = relation1;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        relation.rbtninRemote_actionPerformed(actionevent);
    }
}
