package jet;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Properties;

/**
 * Texts and images of the program. The texts are read once from the bundle
 * jet/resource.properties; an unknown key gives the key itself. Images are
 * the gif files of the images folder under the install folder.
 */
public class JResource {
    private static Properties texts;
    /**
     * Only found images are cached by name; a missing file is looked up again on each call.
     */
    private static Hashtable images = new Hashtable();

    /** The text of key, or key when the bundle has none. */
    public static String getMessage(String key) {
        return getTexts().getProperty(key, key);
    }

    /** The text of key with {0} replaced by arg. */
    public static String getMessage(String key, Object arg) {
        return getMessage(key, new Object[] {arg});
    }

    /** The text of key with {0}, {1}... replaced by args. */
    public static String getMessage(String key, Object[] args) {
        String text = getMessage(key);
        try {
            // A text that MessageFormat rejects, such as one with an unmatched brace, comes back
            // unformatted.
            return MessageFormat.format(text, args);
        } catch (IllegalArgumentException e) {
            return text;
        }
    }

    /** The text of an item of a dialog, kept as "dialog/item"; item when none. */
    public static String getDlgText(String dlg, String item) {
        return getTexts().getProperty(dlg + "/" + item, item);
    }

    /** The image images/name.gif under the install folder; null when missing. */
    public static Image getImage(String name) {
        Image img = (Image) images.get(name);
        if (img == null) {
            // For example, the name "open" gives homePath + "images/open.gif" where the separator
            // is "/".
            File f = new File(Env.homePath + "images" + File.separator + name + ".gif");
            if (!f.isFile())
                return null;
            img = Toolkit.getDefaultToolkit().getImage(f.getAbsolutePath());
            images.put(name, img);
        }
        return img;
    }

    /**
     * Synchronized so that threads using it for the first time load the bundle only once.
     */
    private static synchronized Properties getTexts() {
        if (texts == null) {
            // texts is set before the load, so a failed read is never retried and keeps any keys
            // already read.
            texts = new Properties();
            try {
                InputStream in = JResource.class.getResourceAsStream("resource.properties");
                if (in != null) {
                    texts.load(in);
                    in.close();
                }
            } catch (Exception e) {
                // no bundle: every key gives itself
            }
        }
        return texts;
    }
}
