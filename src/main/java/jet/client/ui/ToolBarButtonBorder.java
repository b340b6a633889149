/*
 * Paints a raised one-pixel frame: white on the top and left edges, gray on the right and bottom.
 * Gray is drawn first, so the shared top-right and bottom-left corner pixels end up white.
 */
package jet.client.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.border.AbstractBorder;

public class ToolBarButtonBorder extends AbstractBorder
{

    public void paintBorder(Component component, Graphics g, int x, int y, int width, int height)
    {
        g.setColor(Color.gray);
        g.drawLine((x+width)-1, y, (x+width)-1, (y+height)-1);
        g.drawLine(x, (y+height)-1, x + width, (y+height)-1);
        g.setColor(Color.white);
        g.drawLine(x, y, (x+width)-1, y);
        g.drawLine(x, y, x, (y+height)-1);
    }

    public ToolBarButtonBorder()
    {
    }
}
