package jet.client.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Stacks up to three bands from the top: the hierarchyHeight band if $HD() is true, the findHeight
 * band if $FD() is true, and the sheet filling the rest. Bands are separated by a 4-pixel gap.
 */
class CliToolsFrmLayout implements LayoutManager
{

	private CliToolsFrm frame;
	
    CliToolsFrmLayout(CliToolsFrm w)
    {
		frame = w;
    }

    
    public void removeLayoutComponent(Component c)
    {
    }

        
    public Dimension preferredLayoutSize(Container parent)
    {
        return null;
    }

    
    public Dimension minimumLayoutSize(Container parent)
    {
        return null;
    }

    
    public void layoutContainer(Container parent)
    {
        Insets insets = ((Container)frame).getInsets();
        int			insetTop, insetWidth;
        Dimension		size;
        
		size = ((Component)frame).getSize();

		boolean hierarchy = frame.$HD();
		boolean hasFind = frame.$FD();
		int ml = 4;
        // Example: a margin of 5 and $2D of 3 give 40 + 10 + 6 = 56.
        int hierarchyHeight = 40 + 2 * frame.$1D.getVMargin() + frame.$2D * 2;
		int findHeight = frame.$5D.getFontMetrics(frame.$5D.getFont()).getHeight() + 10;
		
        insetTop = insets.top;
		insetWidth = size.width - insets.left - insets.right;


		int y = insetTop;
       
		if (hierarchy)
		{
			y += hierarchyHeight + ml;
		}
		
		// sheetY is taken before the find band is added, so it marks where the find band starts.
		int sheetY = y;
		
		if (hasFind)
		{
			y += findHeight + ml;
		}

		int sheetX = insets.left;
		int sheetHeight = size.height - y - insets.bottom;

		// Bounds are set even for hidden bands. Example: top inset 30, both bands on, find height
		// 25: sheetY = 90 and the sheet starts at 119.
		frame.$1D.setBounds(insets.left, insetTop, insetWidth, hierarchyHeight);
		frame.$6D.setBounds(insets.left, sheetY, insetWidth, findHeight);
		frame.sheet.setBounds(sheetX, y, insetWidth, sheetHeight);
	}
    

    public void addLayoutComponent(String name, Component c) {}
    

}
