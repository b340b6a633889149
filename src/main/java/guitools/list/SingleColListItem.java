package guitools.list;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

public abstract class SingleColListItem
{
	private int width = 0; //width of the item.

	protected SingleColList list;

	private int flags = 0, enabledEvents = 0;
	/**
	 * A set bit means not selectable, so the initial flags value 0 means selectable.
	 */
	private final static int FLAGS_SELECTABLE = 1;

	//Mouse event: 1st bit
	//Key event: 2nd bit
	protected final static int
	EVENT_MOUSE = 1,
	EVENT_KEY = 2
	;

	private Object oData = null;
	/**
	 * Cached drawing of the item, built in paint and dropped by repaint, removeImage and
	 * clearReference.
	 */
	protected Image image;

	/** The flag bit set means the item is not selectable.
	 */
	private void setSelectableFlag(boolean selectable)
	{
		if (selectable)
		{
			flags &= (~FLAGS_SELECTABLE);
		}
		else
		{
			flags |= FLAGS_SELECTABLE;
		}
	}

	protected void removeImage()
	{
		if (image != null)
		{
			image.flush();
		}
		image = null;
	}

	private boolean stretch = false;

	/**
	 * Don't directly invoke this method, you can handle this event instead.
	 * Also you can invoke the method of subclass.
	 */
	protected boolean mousePressed(MouseEvent e, int offsetX, int offsetY)
	{
		return false;
	}

	/**
	 * Don't directly invoke this method, you can handle this event instead.
	 * Also you can invoke the method of subclass.
	 */
	protected boolean mouseClicked(MouseEvent e, int offsetX, int offsetY)
	{
		return false;
	}

	/**
	 * Draw item on buffer image.
	 */
	protected abstract void drawItem(Graphics g);

	public SingleColListItem(int width)
	{
		this.width = width;
	}

	/**
	 * @param width >= 0.
	 */
	public SingleColListItem(int width, Object data)
	{
		this(width);
		oData = data;
	}

	/**
	 * Obtain state of this item. Returns true if it has been selected otherwise returns false.
	 */
	public boolean isSelected()
	{
		return (list != null) ? list.isSelected(this) : false;
	}

	protected void repaint(Graphics g, Rectangle clipRect)
	{
		// Dropping the cache makes paint call drawItem again.
		if (image != null)
		{
			image.flush();
		}
		image = null;
		paint(g, clipRect);
	}

	protected boolean mouseReleased(MouseEvent e, int offsetX, int offsetY)
	{
		return false;
	}

	/**
	 * Don't directly invoke this method, you can handle this event instead.
	 * Also you can invoke the method of subclass.
	 */
	protected boolean keyPressed(KeyEvent e)
	{
		return false;
	}

	/** Returns true if the item can be selected by the user.
	 */
	public boolean selectable()
	{
		return ((flags & FLAGS_SELECTABLE) != 0) ? false : true;
	}

	/**
	 * Don't directly invoke this method, you can handle this event instead.
	 * Also you can invoke the method of subclass.
	 */
	protected boolean keyTyped(KeyEvent e)
	{
		return false;
	}

	/**
	 * Paint a part of the item within the rectangle specified by clipRect.
	 * @param clipRect If clipRect is null, the item is painted in its entirety.
	 */
	void paint(Graphics g, Rectangle clipRect)
	{
		if (list == null || g == null)
		{
			return;
		}
		if (image == null)
		{
			// drawItem runs only when there is no cache; later paints copy from it.
			image = list.createItemImage(this);
			drawItem(image.getGraphics());
		}

		// clipRect is in item coordinates and is moved by the item's location in the list.
		Rectangle r = (clipRect != null)
			? clipRect
			: new Rectangle(0, 0, image.getWidth(list), image.getHeight(list));
		//Is the region nothing to show?
		if (r.width == 0 || r.height == 0)
		{
			return;
		}
		//Compute the position for drawing the item.
		Point location = list.getItemLocation(this);
		location.x += r.x;
		location.y += r.y; //Translate

		// Source and destination rectangles are the same size, so the image is copied without
		// scaling.
		g.drawImage(image, location.x, location.y, location.x + r.width, location.y + r.height,
					r.x, r.y, r.x + r.width, r.y + r.height, list);

	}

	/**
	 * @param stretch If true, the item spans the wider of the list's client width
	 * and its widest item, otherwise it uses its own width.
	 */
	public void setStretch(boolean stretch)
	{
		if (this.stretch != stretch)
		{
			this.stretch = stretch;
			if (list != null)
			{
				list.repaintItem(this);
			}
		}
	}

	public SingleColList getList()
	{
		return list;
	}

	protected void setList(SingleColList list)
	{
		this.list = list;
	}

	public boolean isStretch()
	{
		return stretch;
	}

	public void setData(Object data)
	{
		oData = data;
	}

	public Object getData()
	{
		return oData;
	}

	protected boolean keyReleased(KeyEvent e)
	{
		return false;
	}

	boolean isEventEnabled(int eventMask)
	{
		return ((enabledEvents & eventMask) == 0) ? false : true;
	}

	public int getStretchWidth()
	{
		// Example: client width 300 and widest item 250 give 300.
		return (list != null && stretch)
			? Math.max(list.getClientWidth(), list.getMaxWidthOfItems())
			: getWidth();
	}

	public int getHeight()
	{
		// Returns -1 until the item is in a list.
		return (list != null) ? list.getItemHeight() : -1;
	}

	/**
	 * Enable events, which makes the <BR> item pass to the list
	 * to let the list handle the mouse event.
	 */
	protected void enableEvent(int eventMask, boolean bEnabled)
	{
		// Example: enabling EVENT_MOUSE when only EVENT_KEY is set gives 3.
		enabledEvents = bEnabled ? (enabledEvents | eventMask) : (enabledEvents & (~eventMask));
	}

	/**
	 * Obtain state of this item.
	 */
	public boolean isFocused()
	{
		return (list != null) ? list.isFocused(this) : false;
	}

	public int getWidth()
	{
		return width;
	}

	/**
	 * @param w >= 0.
	 */
	public short setWidth(int w)
	{
		// Returns 0 if unchanged, 1 if changed, 2 if changed and list.widthChanged returned true.
		if (width != w)
		{
			width = w;
			if (list != null)
			{
				return list.widthChanged(this) ? (short) 2
					: (short) 1;
			}
			else
			{
				return 1;
			}
		}
		return 0;
	}

	public void setSelectable(boolean selectable)
	{
		if (!selectable && list != null)
		{
			// The list is told before the flag changes. The repaint comes last so the new state is
			// drawn.
			list.setItemSelected(this, false);
		}
		setSelectableFlag(selectable);
		if (list != null)
		{
			list.repaintItem(this);
		}
	}

	public void clearReference()
	{
		list = null;
		oData = null;
		if (image != null)
		{
			image.flush();
		}
		image = null;
	}
}
