package jet.client.ui;

import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * A ListModel that's made to hold objects with names and pictures.
 * <p>
 * The real type of the elements are Object[], with two elements, the first one
 * being its name, a String, and the other being its picture, an ImageIcon.
 */
class NameAndPictureListModel extends DefaultListModel
{
    /**
     * Creates a new instance of <code>NameAndPictureListModel</code> which is
     * pre-populated with one element per name.
     * @param names the names of the elements.
     * @param images the image file paths, one for each name.
     */
    public NameAndPictureListModel(String[] names, String[] images)
    {
        // images must be at least as long as names, or an ArrayIndexOutOfBoundsException is
        // thrown; extra images are ignored.
        for (int i = 0; i < names.length; i++)
        {
            // Each element is a two-slot array in the order the getters below rely on: name at 0,
            // icon at 1.
            addElement(new Object[]
            { names[i], new ImageIcon(images[i]) });
        }
    }

    /**
     * Returns the picture assigned to the given object.
     * @param value the object to check.
     */
    public Icon getIcon(Object value)
    {
        // value must be an element of this model; any other object causes a ClassCastException.
        return (Icon) (((Object[]) value)[1]);
    }

    /**
     * Returns the name assigned to the given object.
     * @param value the object to check.
     */
    public String getName(Object value)
    {
        // Shadows nothing in DefaultListModel; value must be an element array, whose slot 0 holds
        // the name.
        return (String) (((Object[]) value)[0]);
    }
}
