package guitools;

import java.awt.Panel;

/**
 * Told by a sheetPanel before and after it shows another page.
 */
public interface PageListener {

    /**
     * Returns false to keep oldPage shown.
     */
    public boolean beforePageChange(Panel oldPage, Panel newPage);

    /**
     * Called after the new page is shown and made current.
     */
    public void pageChanged(Panel oldPage, Panel newPage);
}
