package jet.client.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the rbtninLocal radio button's actions to the owning Relation.
 */
class Relation_rbtninLocal_actionAdapter
    implements ActionListener
{
    Relation relation;

    Relation_rbtninLocal_actionAdapter(Relation relation1)
    {
        relation = relation1;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        relation.rbtninLocal_actionPerformed(actionevent);
    }
}
