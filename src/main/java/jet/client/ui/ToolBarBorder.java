/*
 * Paints one gray one-pixel line along the bottom edge of the component as a separator. Insets
 * stay at AbstractBorder's default of zero.
 */
package jet.client.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.border.AbstractBorder;

public class ToolBarBorder extends AbstractBorder
{

    public void paintBorder(Component component, Graphics g, int x, int y, int width, int height)
    {
        g.setColor(Color.gray);
        g.drawLine(x, (y+height)-1, x + width, (y+height)-1);
    }

    public ToolBarBorder()
    {
    }
}
