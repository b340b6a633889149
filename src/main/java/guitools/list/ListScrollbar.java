package guitools.list;

import java.awt.Scrollbar;

/**
 * Scrollbar of a SingleColList.
 */
class ListScrollbar extends Scrollbar {
    /**
     * orientation is Scrollbar.HORIZONTAL or Scrollbar.VERTICAL, as for Scrollbar itself.
     */
    ListScrollbar(int orientation) {
        super(orientation);
    }
}
