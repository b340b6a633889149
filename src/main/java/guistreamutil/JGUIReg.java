package guistreamutil;

import guitools.toolkit.TextEditor;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Label;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * The components of a dialog built from a layout, found by name.
 * A layout has one component a line: "kind name x y width height [text]",
 * the first line is the Dialog, the others are Label, TextEditor, Checkbox
 * or Button placed on it; blank lines and lines starting with '#' are skipped.
 */
public class JGUIReg {
    private Component root;
    /**
     * Maps names to components. A repeated name replaces the earlier entry here, though both stay
     * on the dialog.
     */
    private Hashtable components = new Hashtable();

    /** Builds the dialog of a layout, owned by parent. */
    public static JGUIReg read(InputStream in, Frame parent) throws IOException {
        JGUIReg reg = new JGUIReg();
        // The stream is read to its end and left open for the caller.
        BufferedReader r = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        String line;
        while ((line = r.readLine()) != null) {
            line = line.trim();
            if (line.length() == 0 || line.startsWith("#"))
                continue;
            StringTokenizer st = new StringTokenizer(line);
            if (st.countTokens() < 6)
                throw new IOException("Bad layout line: " + line);
            String kind = st.nextToken();
            String name = st.nextToken();
            int[] b = new int[4];
            try {
                for (int i = 0; i < 4; i++)
                    b[i] = Integer.parseInt(st.nextToken());
            } catch (NumberFormatException e) {
                throw new IOException("Bad layout line: " + line);
            }
            // An empty delimiter set makes nextToken return the rest of the line with its blanks,
            // so "Button ok 10 40 60 20 Save all" gives "Save all".
            String text = st.hasMoreTokens() ? st.nextToken("").trim() : "";
            Component c;
            if (reg.root == null) {
                if (!kind.equals("Dialog"))
                    throw new IOException("A layout starts with its Dialog");
                // The Dialog line's text is its title. The null layout makes all bounds absolute
                // pixels.
                Dialog d = new Dialog(parent, text, true);
                d.setLayout(null);
                d.setResizable(false);
                c = d;
                reg.root = d;
            } else {
                // A second Dialog line lands here and is rejected as an unknown kind.
                if (kind.equals("Label"))
                    c = new Label(text);
                else if (kind.equals("TextEditor"))
                    c = new TextEditor(text);
                else if (kind.equals("Checkbox"))
                    c = new Checkbox(text);
                else if (kind.equals("Button"))
                    c = new Button(text);
                else
                    throw new IOException("Unknown component kind: " + kind);
                ((Dialog) reg.root).add(c);
            }
            c.setName(name);
            c.setBounds(b[0], b[1], b[2], b[3]);
            reg.components.put(name, c);
        }
        if (reg.root == null)
            throw new IOException("Empty layout");
        return reg;
    }

    /** The dialog. */
    public Component getRootComponent() {
        return root;
    }

    /** The component of that name, null when there is none. */
    public Component getComponent(String name) {
        return (Component) components.get(name);
    }
}
