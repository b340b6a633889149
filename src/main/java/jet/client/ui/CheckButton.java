/*
 * Label drawn as a flat button that shows a 3D border when hovered, pressed or checked. It
 * notifies its action listeners when a press is released over it. Clicking does not change the
 * checked state; setChecked does, and it also switches the background colour. The raised flag
 * tracks whether the pointer has left the button during a press, and paint uses it only while
 * pressed.
 */
package jet.client.ui;

import guitools.GuiUtil;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

public class CheckButton
    extends Label implements FocusListener, MouseListener
{

	public final static int DEFAULT_WIDTH = 14;
	public final static int DEFAULT_HEIGHT = 13;

	protected boolean raised = true;
	private boolean isPressed = false;
	private boolean isChecked = false;
	private boolean isHovered = false;
	private Vector actionListeners = new Vector();
	private String text = null;
    private boolean minusSign = false;
	
	
	public void mouseClicked(MouseEvent e)
	{
		// do nothing.
	}


	public void mousePressed(MouseEvent e)
	{
		if( e.getSource() == this )
		{
			isPressed = true;
			// mouseExited sets this back to true during a press on an unchecked button.
			// mouseReleased fires the actions only if it is still false, so dragging off an
			// unchecked button before release cancels the click.
			raised = false;
			repaint();
			// focusGained then passes focus straight to the parent, so the button does not keep
			// it.
			requestFocus();
		}
	}
    	

	

	
	
    public void setChecked(boolean checked)
    {
        isChecked = checked;
        
        if(isChecked)
        {
         this.setBackground(UiKit.BRIGHT_BACKGROUND);   
        }
        else
        {
            this.setBackground(UiKit.BACKGROUND);
        }
		repaint();
    }

	public CheckButton(String caption, boolean b)
	{
		super(caption, CENTER);

		text = caption;
		this.setBackground(UiKit.BACKGROUND);
		this.setForeground(UiKit.FOREGROUND);

		addMouseListener(this);
		addFocusListener(this);
	}


	public void mouseReleased(MouseEvent e)
	{
		if(e.getSource() == this)
		{
			isPressed = false;
			
			if(!raised)
			{
				doActions();
			}
		}
	}


	public boolean isChecked()
	{
		return isChecked;
	}


	public void paint(Graphics g)
	{
		if(!isEnabled())
		{
			super.paint(g);
			return;
		}

		Dimension size = getSize();

		// While pressed, the border is sunken with the pointer inside and raised after it leaves.
		// When not pressed, it is sunken if checked and raised if only hovered.
		boolean drawRaised = isPressed ? raised : !isChecked;
		int x = 0, y = 0;

		if(!isHovered && !isPressed && !isChecked)
		{
			g.clearRect(0, 0, size.width, size.height);
		}
		else
		{
			GuiUtil.draw3DRect(0, 0, size.width, size.height, drawRaised, g);
		}

		if(text != null)
		{
			if(isEnabled())
				g.setColor(UiKit.FOREGROUND);
			else
				g.setColor(UiKit.DARK_BACKGROUND);
			
			

			GuiUtil.drawString(text, x, y, size.width, size.height, true, g);
		}
	}


	public void focusLost(FocusEvent e)
	{
		return;
	}


	public void mouseEntered(MouseEvent e)
	{
		if(e.getSource() == this)
		{
			if(isPressed)
				raised = false;
			else
			{
				isHovered = true;
			}

			repaint();
		}
	}


	public void mouseExited(MouseEvent e)
	{
		if(e.getSource() == this)
		{
			if(isPressed)
			{
				if (!this.isChecked )
				{
					raised = true;
				}
			}
			else
			{
				isHovered = false;
			}
			
			repaint();
		}
	}


	public void addActionListener(ActionListener l)
	{
		if(l != null)
			actionListeners.addElement(l);
	}


	public Dimension getPreferredSize()
	{
		Dimension size = getSize();
		// Before the first layout the size is 0x0, so Label's preferred size is used; afterwards
		// the current size is kept.
		if( size.width == 0 && size.height == 0 )
		{
			return super.getPreferredSize();
		}
		else
			return size;
	}


	protected void doActions()
	{
		int len = actionListeners.size();
		for( int i = 0; i < len; i++ )
		{
			ActionListener a = (ActionListener)actionListeners.elementAt(i);
			// Listeners run synchronously on the thread that delivered the mouse release, each
			// with its own event and an empty command string.
			a.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, ""));
		}
	}


	public void focusGained(FocusEvent e)
	{
		// pass the focus on to the container
		if(e.getSource() == this)
		{
			getParent().requestFocus();
		}

	}

}
