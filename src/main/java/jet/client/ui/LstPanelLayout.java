/*
 * Lays out the main page in three columns: catalogPanel on the left, movingBar in the middle and
 * rptList filling what remains. barMoved reacts to the bar being dragged by resizing the left
 * panel and moving the right list. layoutContainer reads the catalogPanel's current width, so a
 * width set by barMoved survives a later relayout. canMoveBar limits the bar to the inside of the
 * container.
 */
package jet.client.ui;

import guitools.Movingbar;
import guitools.MovingbarListener;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Panel;
import java.awt.Point;

/**
	*	The layout manager class for arranging the main page(page with report list)
	*/
class LstPanelLayout implements LayoutManager, MovingbarListener
{
private CliToolsFrm frame;
private Panel panel = null;
public void addLayoutComponent(String name, Component comp) {}
public void removeLayoutComponent(Component comp) {}
public Dimension preferredLayoutSize(Container target) {return null;}
public Dimension minimumLayoutSize(Container target) {return null;}
LstPanelLayout(CliToolsFrm frame)
{
	this.frame = frame;
}
/**
 * Only catalogPanel and rptList are resized here, and rptList keeps its current y. With the bar at
 * x 150, a bar width of 5 and a container 600 wide, the list gets x 155 and width 445.
 */
public void barMoved(Movingbar bar)
{
	Container container = frame.catalogPanel.getParent();
	Dimension preferred = container.getSize();

	Point barLocation = bar.getLocation();
        
	int leftW=barLocation.x;
	int leftH=frame.catalogPanel.getSize().height;

	int midW=frame.movingBar.getSize().width;
	int midX=barLocation.x+midW;

	int rightW=preferred.width-midX;
	int rightH=leftH;
	int rightX=midX;
	int rightY=0;
    
	Point point;

	frame.catalogPanel.setSize(leftW,leftH);
	frame.catalogPanel.invalidate();
	frame.catalogPanel.validate();
	
	point = frame.rptList.getLocation();
	rightY = point.y;
	frame.rptList.setBounds(rightX, rightY, rightW, rightH);
	frame.rptList.invalidate();
	frame.rptList.validate();
}
/**
 * Heights follow the container, while the left width comes from the catalogPanel's own size. For a
 * container 600 wide, a catalog width of 200 and a bar width of 4, rptList gets x 204 and width
 * 396.
 */
public void layoutContainer(Container target)
{
	 Dimension panelSize = target.getSize();
	 panel = (Panel) target;
	 int leftX = 0, leftY = 0, leftW, leftH;
	 int midX, midY = 0, midW;
	 int rightX, rightY = 0, rightW, rightH;

     // count start positions for panel components
	 leftW = frame.catalogPanel.getSize().width;
	 leftH = panelSize.height;
	 midX = leftX + leftW;
	 midW = frame.movingBar.getSize().width;
	 rightX = midX + midW;
	 rightW = panelSize.width - rightX;
	 rightH = panelSize.height;

	 frame.catalogPanel.setBounds(leftX, leftY, leftW, leftH);
	 frame.movingBar.setBounds(midX, midY, midW, leftH);
	 frame.rptList.setBounds(rightX, rightY, rightW, rightH);
         frame.rptList.invalidate();
         frame.rptList.validate();
}
/**
 * Accepts only x strictly between 0 and the container width. y is not checked.
 */
public boolean canMoveBar(int x, int y)
{
	Container container = frame.catalogPanel.getParent();
	Dimension preferred = container.getSize();
	return x > 0 && x < preferred.width;
}
}
