/*
 * Panel that puts every child on the same rectangle, inset by the margins, and frames that
 * rectangle with an optional border. Children added with a constraint are recorded in a table
 * keyed by that constraint. show(Object) makes the matching child visible and hides the rest, so
 * the panel switches between pages. The container listener drops a child's entry when the child is
 * removed, and the fixed layout manager reads the margins straight from the fields.
 */
package guitools;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.Panel;
import java.awt.SystemColor;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * A container that sizes its components to its whole area less the horizontal and
 * vertical margins, and draws an optional border around them. Components added with
 * a constraint can be switched with show(Object).
 */
public class CompHolder
	extends Panel
	implements ContainerListener
{
	/**
	 * Gap in pixels between the panel edge and the children; the down border is drawn inside this
	 * gap, so each margin needs to be at least 2 for the frame to fit inside the panel.
	 */
	int hMargin, vMargin;

	public static final short
	BORDERSTYLE_NONE = 0,
	BORDERSTYLE_DOWN = 1,
	BORDERSTYLE_INSET = 2
	;

	private short borderStyle = BORDERSTYLE_NONE;

	/**
	 * Maps each constraint to the last component added with it; a repeated constraint replaces the
	 * earlier entry, and that component stays in the panel but is no longer switched by show.
	 */
	Hashtable componentsByConstraint;

	private void drawInsetBorder(Graphics g)
	{
		//Draw border
		Dimension size = getSize();
		// The inset border ignores the margins: it draws a lowered frame at the panel edge and a
		// raised one just inside it, both in the background colour.
		g.setColor(getBackground());
		g.draw3DRect(0, 0, size.width - 1, size.height - 1, false);
		g.draw3DRect(1, 1, size.width - 3, size.height - 3, true);
	}

	public CompHolder()
	{
		this(2, 2, true);
	}

	public void componentAdded(ContainerEvent e)
	{
	}

	public void componentRemoved(ContainerEvent e)
	{
		Component component = e.getChild();
		Enumeration keys = componentsByConstraint.keys();
		Object key;
		while (keys.hasMoreElements())
		{
			key = keys.nextElement();
			// Only the first entry holding the removed child is dropped, because the loop stops
			// there.
			if ( (Component) componentsByConstraint.get(key) == component)
			{
				componentsByConstraint.remove(key);
				break;
			}
		}
	}

	public CompHolder(int hMargin, int vMargin)
	{
		this(hMargin, vMargin, BORDERSTYLE_DOWN);
	}

	/**
	 * Use CompHolder(int hMargin, int vMargin, short borderStyle) instead.
	 */
	public CompHolder(int hMargin, int vMargin, boolean border_down)
	{
		this(hMargin, vMargin, border_down ? BORDERSTYLE_DOWN : BORDERSTYLE_NONE);
	}

	/**
	 * @param borderStyle Valid values are BORDERSTYLE_XXX.
	 */
	public CompHolder(int hMargin, int vMargin, short borderStyle)
	{
		componentsByConstraint = new Hashtable(1);
		this.hMargin = hMargin;
		this.vMargin = vMargin;
		this.borderStyle = borderStyle;
		setLayout(new CompHolderLayoutManager());
		addContainerListener(this);
	}

	public int getHMargin()
	{
		return hMargin;
	}

	public int getVMargin()
	{
		return vMargin;
	}

	public void add(Component comp, Object constraints)
	{
		// The constraint must be non-null, because Hashtable rejects null keys, and by then
		// super.add has already run.
		super.add(comp, constraints);
		componentsByConstraint.put(constraints, comp);
	}

	public void paint(Graphics g)
	{
		// Children are painted first and the border is drawn over them.
		super.paint(g);

		switch (borderStyle)
		{
			case BORDERSTYLE_DOWN:
				drawDownBorder(g);
				break;

			case BORDERSTYLE_INSET:
				drawInsetBorder(g);
				break;

			default:
				break;
		}
	}

	public short getBorderStyle()
	{
		return borderStyle;
	}

	private void drawDownBorder(Graphics g)
	{

		// With margins 2 on a 100x50 panel, the dark lines sit at x=0 and y=0 and the light ones
		// at x=99 and y=49, so the two-pixel frame fills the margin exactly.
		Dimension size = getSize();

		g.setColor(SystemColor.controlDkShadow);
		g.drawLine(hMargin - 2, vMargin - 2, hMargin - 2, size.height - vMargin + 1);
		g.drawLine(hMargin - 2, vMargin - 2, size.width - hMargin + 1, vMargin - 2);

		g.setColor(SystemColor.controlShadow);
		g.drawLine(hMargin - 1, vMargin - 1, hMargin - 1, size.height - vMargin);
		g.drawLine(hMargin - 1, vMargin - 1, size.width - hMargin, vMargin - 1);

		g.setColor(SystemColor.control);
		g.drawLine(hMargin - 1, size.height - vMargin, size.width - hMargin, size.height - vMargin);
		g.drawLine(size.width - hMargin, vMargin - 1, size.width - hMargin, size.height - vMargin);

		g.setColor(SystemColor.controlLtHighlight);
		g.drawLine(hMargin - 2, size.height - vMargin + 1, size.width - hMargin + 1,
				   size.height - vMargin + 1);
		g.drawLine(size.width - hMargin + 1, vMargin - 2, size.width - hMargin + 1,
				   size.height - vMargin + 1);

	}

	/**
	 * Show the component identified by the specified constraint.
	 */
	public void show(Object constraints)
	{
		Enumeration keys = componentsByConstraint.keys();
		Object constraint;

		// Keys are compared by identity, so the argument must be the very object passed to add; an
		// equal but distinct object hides every component.
		while (keys.hasMoreElements())
		{
			constraint = keys.nextElement();
			((Component) componentsByConstraint.get(constraint)).setVisible(constraint == constraints);
		}
	}

	public void setLayout(LayoutManager m)
	{
		// Any other manager, including null, is silently ignored, so the margins layout stays in
		// place.
		if (m instanceof CompHolderLayoutManager)
		{
			super.setLayout(m);
		}
	}

	public boolean is3DStyle()
	{
		if (borderStyle == BORDERSTYLE_NONE)
		{
			return false;
		}
		return true;
	}

}
