/*
 * Draws a resting Movingbar in the given style; Stayingbar reuses it.
 */
package guitools;

import java.awt.Graphics;

public interface MovingbarPainter
{
	public void paint(Movingbar mb, Graphics g, int style);

}
