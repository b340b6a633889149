/*
 * Paints the sunken counterpart of ToolBarButtonBorder: gray on the top and left, white on the
 * right and bottom. Gray is drawn last, so the top-right and bottom-left corner pixels end up
 * gray.
 */
package jet.client.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.border.AbstractBorder;

public class ToolBarButtonPressBorder extends AbstractBorder
{

    public void paintBorder(Component component, Graphics g, int x, int y, int width, int height)
    {
        g.setColor(Color.white);
        g.drawLine((x+width)-1, y, (x+width)-1, (y+height)-1);
        g.drawLine(x, (y+height)-1, x + width, (y+height)-1);
        g.setColor(Color.gray);
        g.drawLine(x, y, (x+width)-1, y);
        g.drawLine(x, y, x, (y+height)-1);
    }

    public ToolBarButtonPressBorder()
    {
    }
}
