package jet.client.ui;

import javax.swing.JList;

/**
 * Makes the protected JList selection event method public so other classes can fire it.
 */
class CustomJList extends JList {
    public void fireSelectionValueChanged(int i, int j, boolean flag) {
        super.fireSelectionValueChanged(i, j, flag);
    }
}
