/*
 * Holds a fixed table of named system colours and a font, filled once when the class loads, and
 * hands its entries out by key. getColor and getFont each check the stored type, so a colour key
 * passed to getFont also gives null.
 */
package guitools;

import java.awt.Color;
import java.awt.Font;
import java.awt.SystemColor;
import java.util.Hashtable;

/**
 * Named system colours and fonts; an unknown name gives null.
 */
public class UIResource {
    private static Hashtable table = new Hashtable();

    static {
        table.put("Control Font", new Font("Dialog", Font.PLAIN, 11));
        table.put("Control Background", SystemColor.control);
        table.put("Control Foreground", SystemColor.controlText);
        table.put("Window Background", SystemColor.window);
        table.put("Window Foreground", SystemColor.windowText);
        table.put("Text Color", SystemColor.textText);
        table.put("Background of Text", SystemColor.text);
        table.put("Highlited Text Color", SystemColor.textHighlightText);
        table.put("Background of Hightlited Text", SystemColor.textHighlight);
    }

    public static Color getColor(String key) {
        // Keys must match these strings exactly.
        Object o = table.get(key);
        return (o instanceof Color) ? (Color) o : null;
    }

    public static Font getFont(String key) {
        Object o = table.get(key);
        return (o instanceof Font) ? (Font) o : null;
    }
}
