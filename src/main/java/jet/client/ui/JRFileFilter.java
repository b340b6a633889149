package jet.client.ui;

import java.io.File;
import java.util.Vector;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter that shows folders and files with one of the added extensions.
 */
class JRFileFilter extends FileFilter
{
    Vector extensions = new Vector();

    /**
     * Adds an extension, given without its leading dot ("rst").
     */
    public void addExtension(String ext)
    {
        // The extension is stored in lower case because accept compares it with the lower-cased
        // file name.
        extensions.addElement(ext.toLowerCase());
    }

    public boolean accept(File f)
    {
        // Folders are always shown so the user can browse into them.
        if (f.isDirectory())
            return true;
        String name = f.getName().toLowerCase();
        int dot = name.lastIndexOf('.');
        // The dot must come after position 0, so a name like ".rst" with nothing before the dot is
        // not accepted.
        return dot > 0 && extensions.contains(name.substring(dot + 1));
    }

    public String getDescription()
    {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < extensions.size(); i++)
            sb.append(i == 0 ? "*." : ", *.").append(extensions.elementAt(i));
        return sb.toString();
    }
}
