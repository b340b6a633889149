package jet.cs.ui.schedule;

import java.util.Hashtable;

/**
 * A page of a check list: it writes its widgets into the task
 * properties and loads them back.
 */
public interface ISubItem
{
    /**
     * Puts the values of the page into the task.
     */
    public void getValues(Hashtable task);

    /**
     * Loads the values of the task into the page.
     */
    public void setValues(Hashtable task);

    /**
     * Turns the page's widgets on or off together with the page.
     */
    public void setEnabled(boolean enabled);

    /**
     * Returns whether the user changed a value that needs checking.
     */
    public boolean hasEdited();
}
