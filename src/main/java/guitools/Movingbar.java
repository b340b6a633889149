/*
 * Draggable splitter bar. The first drag event starts a drag, shows a Stayingbar at the old place
 * and paints the bar gray; each later drag event moves the bar along one axis if every listener
 * agrees. Releasing the mouse ends the drag, hides the Stayingbar, moves it under the bar, then
 * tells each listener the bar moved. The bar draws itself through a replaceable painter, which the
 * Stayingbar also uses, so both look alike at rest.
 */
package guitools;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

/**
 * A bar that can be dragged with the mouse. While it is dragged, a Stayingbar marks
 * its original place; registered MovingbarListeners may veto each move and are told
 * when the drag ends.
 */

public class Movingbar
	extends Canvas
	implements MouseListener, MouseMotionListener, ComponentListener

{
	Vector listeners = new Vector();

	public final static int
	HORIZONTAL = 0,
	VERTICAL = 1
	;

	/**
	 * Any value other than HORIZONTAL is treated as vertical when dragging.
	 */
	int style = HORIZONTAL;

	/**
	 * Mouse position within the bar when the drag started; each move keeps that point under the
	 * cursor.
	 */
	private Point dragStart = null;
	private boolean dragging = false;

	Stayingbar stayingBar = null;
	private MovingbarPainter painter = new StdMovingbarPainter();
	/**
	 * The Stayingbar is added to the parent only on the first drag; later drags just show it
	 * again.
	 */
	private boolean stayingBarAdded = false;

	public void addListener(MovingbarListener l)
	{
		if (!listeners.contains(l))
		{
			listeners.addElement(l);
		}
	}

	public void componentShown(ComponentEvent c)
	{
	}

	public void mouseClicked(MouseEvent e)
	{
	}

	public void mousePressed(MouseEvent e)
	{
	}

	public void mouseDragged(MouseEvent e)
	{

		if (dragging)
		{

			int x = e.getX();
			int y = e.getY();

			Point p = getLocation();
			Point p2;
			boolean ok = true;
			int sz;
			MovingbarListener l;

			if (style == HORIZONTAL)
			{

				// Only y changes: a bar at y=100 grabbed at y=3, with the cursor now at y=10 in
				// bar coordinates, moves to 10-3+100=107.
				y = y - dragStart.y + p.y;
				p2 = new Point(p.x, y);

				// The first listener that returns false stops the loop and leaves the bar where it
				// is.
				sz = listeners.size();
				for (int i = 0; i < sz; i++)
				{
					l = (MovingbarListener) listeners.elementAt(i);
					ok = l.canMoveBar(p2.x, p2.y);
					if (!ok)
					{
						break;
					}
				}
				if (ok)
				{
					setLocation(p2.x, p2.y);
				}

			}
			else
			{ //VERTICAL

				x = x - dragStart.x + p.x;
				p2 = new Point(x, p.y);

				sz = listeners.size();
				for (int i = 0; i < sz; i++)
				{
					l = (MovingbarListener) listeners.elementAt(i);
					ok = l.canMoveBar(p2.x, p2.y);
					if (!ok)
					{
						break;
					}
				}
				if (ok)
				{
					setLocation(p2.x, p2.y);
				}

			}

		}
		else
		{

			Container parent = getParent();

			if (!stayingBarAdded)
			{
				Point location = getLocation();
				Dimension size = getSize();

				// The placeholder takes the bar's bounds before the bar moves.
				stayingBar.setBounds(location.x, location.y, size.width, size.height);
				parent.add(stayingBar);
				stayingBarAdded = true;
			}
			else
			{
				stayingBar.setVisible(true);
			}
			dragStart = new Point(e.getX(), e.getY());
			dragging = true;
			repaint();

		}

	}

	public void componentResized(ComponentEvent c)
	{

		Dimension size = getSize();
		// Keeps the placeholder the same size as the bar.
		stayingBar.setSize(size.width, size.height);
	}

	public void componentHidden(ComponentEvent c)
	{
	}

	public void mouseReleased(MouseEvent e)
	{
		// Runs on every release, so listeners get barMoved even after a click without a drag.
		dragging = false;
		stayingBar.setVisible(false);

		Point location = getLocation();
		// The hidden placeholder is moved to the final place, so the next drag shows it there.
		stayingBar.setLocation(location.x, location.y);

		MovingbarListener mbl;
		int sz = listeners.size();
		for (int i = 0; i < sz; i++)
		{
			mbl = (MovingbarListener) listeners.elementAt(i);
			mbl.barMoved(this);
		}

		repaint();
	}

	public void mouseMoved(MouseEvent e)
	{
	}

	/**
	 * @param style Valid values are HORIZONTAL, VERTICAL.
	 */
	public Movingbar(int style)
	{
		addMouseListener(this);
		addMouseMotionListener(this);
		this.style = style;

		if (style == HORIZONTAL)
		{
			// A horizontal bar moves up and down, so it gets a vertical resize cursor.
			setCursor(new Cursor(Cursor.S_RESIZE_CURSOR));
		}
		else
		{
			setCursor(new Cursor(Cursor.E_RESIZE_CURSOR));
		}

		stayingBar = new Stayingbar(this);
		addComponentListener(this);

	}

	/**
	 * Creates a bar drawn by the given painter; a null painter keeps the default one.
	 */
	public Movingbar(MovingbarPainter painter, int style)
	{
		this(style);
		if (painter != null)
		{
			this.painter = painter;
		}
	}

	public void paint(Graphics g)
	{
		if (dragging)
		{
			paintDraggedSplitbar(g);
		}
		else
		{
			paintSplitbar(g);
		}
	}

	/**
	 * @return Returns one of HORIZONTAL or VERTICAL.
	 */
	public int getStyle()
	{
		return style;
	}

	public void mouseEntered(MouseEvent e)
	{
	}

	public void mouseExited(MouseEvent e)
	{
	}

	protected void paintSplitbar(Graphics g)
	{
		painter.paint(this, g, style);
	}

	public void removeListener(MovingbarListener l)
	{
		if (listeners.contains(l))
		{
			listeners.removeElement(l);
		}
	}

	protected void paintDraggedSplitbar(Graphics g)
	{
		Dimension size = getSize();
		g.setColor(Color.gray);
		g.fillRect(0, 0, size.width, size.height);
	}

	public void componentMoved(ComponentEvent c)
	{
	}

}
