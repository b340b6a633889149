/*
 * Makes JList's protected fireSelectionValueChanged public, so selection listeners can be notified
 * directly.
 */
package jet.client.ui;

import javax.swing.JList;

class CustomJList extends JList {
    public void fireSelectionValueChanged(int firstIndex, int lastIndex, boolean isAdjusting) {
        super.fireSelectionValueChanged(firstIndex, lastIndex, isAdjusting);
    }
}
