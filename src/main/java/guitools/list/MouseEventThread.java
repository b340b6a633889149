/*
 * Thread whose run passes one stored mouse event, with the list and item it concerns, to a
 * SingleColListMouseListener, calling mousePressed, mouseClicked or mouseReleased for type code 0,
 * 1 or 2; any other code calls nothing.
 */
package guitools.list;

import java.awt.event.MouseEvent;

class MouseEventThread extends Thread
{
	byte type; //0==mousePressed,1==mouseClicked,2==mouseReleased.
	SingleColList list;
	SingleColListItem item;
	MouseEvent event;
	SingleColListMouseListener listener;

	MouseEventThread(SingleColList list, SingleColListItem item, MouseEvent event,
					 SingleColListMouseListener listener, byte callbackType)
	{
		this.list = list;
		this.item = item;
		this.event = event;
		this.listener = listener;
		type = callbackType;
	}

	public void run()
	{
		switch (type)
		{
			case 0:
				listener.mousePressed(list, item, event);
				break;
			case 1:
				listener.mouseClicked(list, item, event);
				break;
			case 2:
				listener.mouseReleased(list, item, event);
				break;
		}

	}
}
