package guitools.toolkit;

import guitools.GuiUtil;

import java.awt.Container;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * Titled etched frame drawn around controls placed over it. It is lightweight and paints only
 * the frame and title, so the controls show through.
 */
public class CheckGroupBox extends Container {
    private String title;

    public CheckGroupBox() {
        this(null);
    }

    public CheckGroupBox(String title) {
        this.title = title;
    }

    public void paint(Graphics g) {
        FontMetrics fm = g.getFontMetrics();
        // Half the font height puts the top line through the middle of the title.
        int w = getWidth(), h = getHeight(), y = fm.getHeight() / 2;
        int tw = (title == null || title.length() == 0) ? 0 : fm.stringWidth(title) + 4;
        GuiUtil.draw3DLine(0, y, 6, true, true, g);
        // This leaves a gap of the title width plus 4, since the title is drawn at 8.
        GuiUtil.draw3DLine(6 + tw, y, w - 6 - tw, true, true, g);
        GuiUtil.draw3DLine(0, y, h - y, false, true, g);
        // At w - 2 so the 2-pixel line stays inside the box.
        GuiUtil.draw3DLine(w - 2, y, h - y, false, true, g);
        GuiUtil.draw3DLine(0, h - 2, w, true, true, g);
        if (tw > 0)
            g.drawString(title, 8, fm.getAscent());
        // Paints the child controls over the frame.
        super.paint(g);
    }
}
