package jet.client.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Stacks up to three bands from the top: the toolbar band if it is shown, the address band if it
 * is shown, and the sheet filling the rest. Bands are separated by a 4-pixel gap.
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

		boolean hierarchy = frame.isToolbarShown();
		boolean hasFind = frame.isAddressBarShown();
		int ml = 4;
        // Example: a margin of 5 and vgap of 3 give 40 + 10 + 6 = 56.
        int hierarchyHeight = 40 + 2 * frame.toolbarHolder.getVMargin() + frame.vgap * 2;
		int findHeight = frame.urlField.getFontMetrics(frame.urlField.getFont()).getHeight() + 10;
		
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
		frame.toolbarHolder.setBounds(insets.left, insetTop, insetWidth, hierarchyHeight);
		frame.addressHolder.setBounds(insets.left, sheetY, insetWidth, findHeight);
		frame.sheet.setBounds(sheetX, y, insetWidth, sheetHeight);
	}
    

    public void addLayoutComponent(String name, Component c) {}
    

}
