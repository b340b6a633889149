/*
 * Wraps one list panel and forwards refresh requests and server-URL changes to it according to its
 * runtime type.
 */
package jet.client.api.gui;

import java.awt.Panel;

import javax.swing.JPanel;

import jet.client.api.misc.CliActiveListPanel;
import jet.client.api.misc.CliCompletedListPanel;
import jet.client.api.misc.CliScheduledListPanel;

public class TaskListHolder
{

    public TaskListHolder(JPanel panel)
    {
        listPanel = null;
        listPanel = panel;
    }

    /**
     * Only the scheduled, active and completed list panels are handled; for any other panel, or
     * null, the call does nothing.
     */
    public void refreshList()
    {
        if(listPanel instanceof CliScheduledListPanel)
            ((CliScheduledListPanel)listPanel).doRefresh();
        else
        if(listPanel instanceof CliActiveListPanel)
            ((CliActiveListPanel)listPanel).doRefresh();
        else
        if(listPanel instanceof CliCompletedListPanel)
            ((CliCompletedListPanel)listPanel).doRefresh();
    }

    /**
     * Uses the same type dispatch as refreshList, so other panel types ignore the new URL.
     */
    public void setServerURL(String url)
    {
        if(listPanel instanceof CliScheduledListPanel)
            ((CliScheduledListPanel)listPanel).setServerURL(url);
        else
        if(listPanel instanceof CliActiveListPanel)
            ((CliActiveListPanel)listPanel).setServerURL(url);
        else
        if(listPanel instanceof CliCompletedListPanel)
            ((CliCompletedListPanel)listPanel).setServerURL(url);
    }

    public JPanel getJListPanel()
    {
        return listPanel;
    }

    /**
     * Always returns null; getJListPanel gives the wrapped panel.
     */
    public Panel getListPanel()
    {
        return null;
    }

    private JPanel listPanel;
}
