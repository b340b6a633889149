/*
 * Passes every list selection change unchanged to Relation.valueChanged, so the Relation dialog
 * reacts to selection events in one place.
 */
package jet.client.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class Relation_list_eventAdapter
    implements ListSelectionListener
{
    Relation relation;

    public void valueChanged(ListSelectionEvent e)
    {
        relation.valueChanged(e);
    }

    Relation_list_eventAdapter(Relation adaptee)
    {
        relation = adaptee;
    }
}
