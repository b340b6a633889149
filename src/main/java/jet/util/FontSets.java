package jet.util;

import java.awt.Font;
import java.util.Hashtable;

/**
 * Fonts made once and kept by face, style and size.
 */
public class FontSets {
    private static Hashtable fonts = new Hashtable();

    public static Font getFont(String face, int style, int size) {
        // Key, e.g. "Dialog/0/12" for plain Dialog 12. Face, style and size must all match to
        // reuse.
        String key = face + "/" + style + "/" + size;
        Font f = (Font) fonts.get(key);
        if (f == null) {
            f = new Font(face, style, size);
            fonts.put(key, f);
        }
        return f;
    }
}
