package jet.client.ui;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

/**
 * Draws an element of a NameAndPictureListModel as its picture with its name beside it.
 */
class NameAndPictureListCellRenderer extends DefaultListCellRenderer
{
    public Component getListCellRendererComponent(JList list, Object value, int index,
            boolean isSelected, boolean cellHasFocus)
    {
        // The list's model must be a NameAndPictureListModel, otherwise this cast throws
        // ClassCastException.
        NameAndPictureListModel model = (NameAndPictureListModel)list.getModel();
        JLabel label = (JLabel)super.getListCellRendererComponent(list, model.getName(value),
                index, isSelected, cellHasFocus);
        // The icon is set after the superclass call, because that call clears the icon when the
        // value passed is not an Icon.
        label.setIcon(model.getIcon(value));
        return label;
    }
}
