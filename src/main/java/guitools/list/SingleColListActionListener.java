package guitools.list;

/**
 * Callbacks a SingleColList sends after its selection or current item changes.
 */
public interface SingleColListActionListener {

    /**
     * Called after the selection of list has changed.
     */
    public void selectionChanged(SingleColList list);

    /**
     * oldItem or item may be null.
     */
    public void currentChanged(SingleColList list, SingleColListItem oldItem, SingleColListItem item);
}
