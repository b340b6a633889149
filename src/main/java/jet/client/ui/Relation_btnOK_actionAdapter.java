/*
 * Forwards each action event unchanged to btnOK_actionPerformed on the Relation handed to the
 * constructor, with no logic of its own.
 */
package jet.client.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Relation_btnOK_actionAdapter
    implements ActionListener
{
    Relation relation;

    Relation_btnOK_actionAdapter(Relation adaptee)
    {
        relation = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        relation.btnOK_actionPerformed(e);
    }
}
