package jet.cs.ui.schedule;

/**
 * Told when a row of a CheckList is selected.
 */
public interface CheckListSelectionListener
{
    /**
     * @param item the CheckListItem of the selected row
     */
    public void checkListValueChanged(Object item);
}
