/*
 * Forwards each action event unchanged to rbtninRemote_actionPerformed on the Relation handed to
 * the constructor, adding no logic of its own.
 */
package jet.client.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Relation_rbtninRemote_actionAdapter
    implements ActionListener
{
    Relation relation;

    Relation_rbtninRemote_actionAdapter(Relation adaptee)
    {
        relation = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        relation.rbtninRemote_actionPerformed(e);
    }
}
