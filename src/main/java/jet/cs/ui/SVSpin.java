package jet.cs.ui;

import guitools.SpinChangedListener;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.event.AdjustmentListener;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollBar;

/**
 * Base of the spin controls: a value area (holder) beside a vertical
 * bar whose arrows step the value. Subclasses fill the holder and
 * call notifyChanged when the value changes.
 */
public abstract class SVSpin extends JPanel implements LayoutManager
{
	/**
	 * The minimum width holds two bars.
	 */
	private static final int barWidth = 16;

	/**
	 * Starts in the middle of a wide range, so the arrows can step
	 * a long way either side.
	 */
	protected JScrollBar vScrollbar
		= new JScrollBar(JScrollBar.VERTICAL, 50000, 0, 0, 100000);
	protected JPanel holder = new JPanel();
	private Vector listeners = new Vector();

	public SVSpin()
	{
		// The spin is its own layout, so the order the two children are added in does not matter.
		setLayout(this);
		add(holder);
		add(vScrollbar);
	}

	public void addAdjustmentListener(AdjustmentListener listener)
	{
		vScrollbar.addAdjustmentListener(listener);
	}

	public void addSpinChangedListener(SpinChangedListener listener)
	{
		// A listener added twice is kept once and told once.
		if ( !listeners.contains(listener) ) {
			listeners.addElement(listener);
		}
	}

	protected void notifyChanged()
	{
		// Listeners are told in the order they were added.
		for ( int i = 0; i < listeners.size(); i++ ) {
			((SpinChangedListener)listeners.elementAt(i)).changed(this);
		}
	}

	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		holder.setEnabled(enabled);
		vScrollbar.setEnabled(enabled);
	}

	public void addLayoutComponent(String name, Component comp) {}

	public void removeLayoutComponent(Component comp) {}

	public Dimension preferredLayoutSize(Container parent)
	{
		return new Dimension(60, 24);
	}

	public Dimension minimumLayoutSize(Container parent)
	{
		return new Dimension(barWidth * 2, 16);
	}

	/**
	 * The holder takes the width left of the bar; its values are shown
	 * in the font of the spin.
	 */
	public void layoutContainer(Container target)
	{
		Dimension size = getSize();
		// A width of 60 gives the holder 44 and the bar 16. Below 16, the holder gets 0 and the
		// bar takes all the width.
		int holderWidth = Math.max(0, size.width - barWidth);
		holder.setBounds(0, 0, holderWidth, size.height);
		vScrollbar.setBounds(holderWidth, 0, size.width - holderWidth, size.height);
		Component[] values = holder.getComponents();
		for ( int i = 0; i < values.length; i++ ) {
			// Values added after the last layout take the spin's font at the next layout.
			if ( !getFont().equals(values[i].getFont()) ) {
				values[i].setFont(getFont());
			}
		}
	}
}
