/*
 * Thread whose run passes one stored KeyEvent to a KeyListener, calling keyPressed, keyTyped or
 * keyReleased for type code 0, 1 or 2; any other code calls nothing.
 */
package guitools.list;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

class KeyEventThread extends Thread
{
	byte type; //0==keyPressed,1==keyTyped,2==keyReleased.
	SingleColList list;
	SingleColListItem item;
	KeyEvent ke;
	KeyListener keyListener;

	KeyEventThread(KeyEvent e, KeyListener l, byte callbackType)
	{
		list = list;
		item = item;
		ke = e;
		keyListener = l;
		type = callbackType;
	}

	public void run()
	{
		switch (type)
		{
			case 0:
				keyListener.keyPressed(ke);
				break;
			case 1:
				keyListener.keyTyped(ke);
				break;
			case 2:
				keyListener.keyReleased(ke);
				break;
		}

	}
}
