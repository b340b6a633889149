package jet.client.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the OK button's action events to the owning Relation.
 */
class Relation_btnOK_actionAdapter
    implements ActionListener
{
    Relation relation;

    Relation_btnOK_actionAdapter(Relation relation1)
    {
        relation = relation1;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        relation.btnOK_actionPerformed(actionevent);
    }
}
