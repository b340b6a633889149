package guitools.list;

import java.awt.event.MouseEvent;

/**
 * Per-item mouse callbacks from a SingleColList; the event's point is relative to the item.
 */
public interface SingleColListMouseListener {

    /**
     * Named after the MouseListener methods, each also given the list and the item concerned.
     */
    public void mousePressed(SingleColList list, SingleColListItem item, MouseEvent evt);

    public void mouseClicked(SingleColList list, SingleColListItem item, MouseEvent evt);

    public void mouseReleased(SingleColList list, SingleColListItem item, MouseEvent evt);
}
