/*
 * Placeholder canvas marking a Movingbar's drag origin, painted by its bar's resting paint.
 */
package guitools;

import java.awt.Canvas;
import java.awt.Graphics;

class Stayingbar
	extends Canvas
{
	Movingbar movingBar = null;

	Stayingbar(Movingbar sb)
	{
		movingBar = sb;
	}

	public void paint(Graphics g)
	{
		movingBar.paintSplitbar(g);
	}

}
