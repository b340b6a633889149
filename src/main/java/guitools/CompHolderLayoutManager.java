/*
 * Layout for CompHolder that gives every child the same bounds, the parent's area less the
 * margins, and reports the parent's current size as both minimum and preferred size.
 */
package guitools;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;

class CompHolderLayoutManager
	implements LayoutManager
{
	public Dimension minimumLayoutSize(Container parent)
	{
		return parent.getSize();
	}

	public void removeLayoutComponent(Component comp)
	{
	}

	public Dimension preferredLayoutSize(Container parent)
	{
		return parent.getSize();
	}

	public void layoutContainer(Container parent)
	{
		Component[] comps = parent.getComponents();
		Dimension size = parent.getSize();

		int hMargin = ( (CompHolder) parent).hMargin;
		int vMargin = ( (CompHolder) parent).vMargin;
		for (int i = comps.length - 1; i >= 0; i--)
		{
			// A 100x50 holder with margins 2 gives each child the bounds (2,2,97,47).
			comps[i].setBounds(hMargin, vMargin, size.width - hMargin * 2 + 1,
							   size.height - vMargin * 2 + 1);
			comps[i].invalidate();
			comps[i].validate();
		}

	}

	public void addLayoutComponent(String name, Component comp)
	{
	}

}
