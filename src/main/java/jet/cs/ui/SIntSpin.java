/*
 * Shows an int in a centred label inside the SVSpin holder and changes it one step for each
 * scrollbar adjustment. At min or max the value either wraps to the other end or stays clamped.
 * Each step is reported through notifyChanged, but setValue only clamps and does not notify.
 */
package jet.cs.ui;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.JLabel;

/**
 * This Class provides regular int range spin. Min, max and wrap states
 * can be set.
 */
public class SIntSpin extends SVSpin implements AdjustmentListener
{
protected boolean isWraped = false;
protected int min = 0;
protected int max = 0;
protected int value = min;
protected JLabel lab = new JLabel(String.valueOf(value), JLabel.CENTER);
private int lastScrollValue;

/**
 * For example, with a range of 1980 to 2099, setValue(2150) shows 2099.
 */
public void setValue(int newValue)
{
	value = newValue;
	if( newValue < min ) {
		value = min;
	}
	if( newValue > max ) {
		value = max;
	}
	lab.setText(String.valueOf(value));
}

/**
 * Invoked when the value of the adjustable has changed.
 */
public void adjustmentValueChanged(AdjustmentEvent e)
{
	int type = e.getAdjustmentType();
	// A drag of the thumb becomes a single step in the direction of movement; if the position is
	// unchanged, the type stays TRACK and nothing changes.
	if( type == AdjustmentEvent.TRACK ) {
		int scrollValue = e.getValue();
		if( scrollValue > lastScrollValue ) {
			type = AdjustmentEvent.UNIT_INCREMENT;
		} else
		if( scrollValue < lastScrollValue ) {
			type = AdjustmentEvent.UNIT_DECREMENT;
		}
	}

	switch(type) {
		case AdjustmentEvent.UNIT_INCREMENT:
				// An increment event lowers the value and a decrement raises it. With wrapping on,
				// stepping down from 1980 gives 2099.
				value--;
				lastScrollValue++;
				if( value < min ) {
				  if( isWraped ) {
					   value = max;
					} else {
						value = min;
					}
				}
				lab.setText(String.valueOf(value));
				notifyChanged();
			break;
		case AdjustmentEvent.UNIT_DECREMENT:
				value++;
				lastScrollValue--;
				if( value > max ) {
				  if( isWraped ) {
					   value = min;
					} else {
						value = max;
					}
				}
				lab.setText(String.valueOf(value));
				notifyChanged();
			break;
		default:
	}
	// After a drag, the real scrollbar position is stored so the next drag compares against it.
	if( e.getAdjustmentType() == AdjustmentEvent.TRACK ) {
		lastScrollValue = e.getValue();
	}
}

public int getValue() {return value;}

public SIntSpin(int min, int max, boolean isWraped)
{
	 // Starts from the scrollbar's current position, so the first drag is measured from there.
	 lastScrollValue = vScrollbar.getValue();
	 this.isWraped = isWraped;
	 this.min = min;
	 this.max = max;
	 value = min;

	 holder.setBackground(Color.white);
	 lab.setBackground(Color.white);
	 lab.setForeground(Color.black);
	 lab.setText(String.valueOf(value));
	 addAdjustmentListener(this);
	 holder.setLayout(null);
	 holder.add(lab);
	 doLayout();
}

	/**
	 * Lays out this container by moving, resizing, or reshaping
	 * its components.
	 */
	public void layoutContainer(Container target)
	{
		super.layoutContainer(target);
		Dimension size = holder.getSize();
		// The label covers the whole holder on every layout pass.
		lab.setBounds(0, 0, size.width, size.height);
	}

	/**
	 * Enables or disables this component. 
	 */
	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		lab.setEnabled(enabled);
	}
}
