package guitools;

import java.awt.Dimension;
import java.awt.Graphics;

/**
 * Default look of a Movingbar: a raised control-coloured bar with an etched groove along its
 * middle.
 */
public class StdMovingbarPainter implements MovingbarPainter {

    public void paint(Movingbar mb, Graphics g, int style) {
        Dimension d = mb.getSize();
        g.setColor(GuiUtil.BACKGROUND);
        g.fillRect(0, 0, d.width, d.height);
        GuiUtil.draw3DRect(0, 0, d.width, d.height, true, g);
        // The groove starts 2 pixels in to clear the frame, and its two rows straddle the middle.
        if (style == Movingbar.HORIZONTAL)
            GuiUtil.draw3DLine(2, d.height / 2 - 1, d.width - 4, true, true, g);
        else
            GuiUtil.draw3DLine(d.width / 2 - 1, 2, d.height - 4, false, true, g);
    }
}
