/*
 * Lays out a ListPanel: its label runs across the top, and the list holder fills all the space
 * below it.
 */
package jet.client.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;

/**
 * The layout manager class for the Report List panel
 */
class ListPanelLayout implements LayoutManager
{
ListPanelLayout() {}
public void addLayoutComponent(String name, Component comp) {}
public void removeLayoutComponent(Component comp) {}
public Dimension preferredLayoutSize(Container target) {return null;}
public Dimension minimumLayoutSize(Container target) {return null;}
public void layoutContainer(Container target)
{
	ListPanel panel = (ListPanel) target;
	Dimension panelSize = panel.getSize();
	int labelX = 4, labelY = 0;
	int labelW = panelSize.width - labelX;
	// The label is the font height plus 5 pixels tall. With a 13-pixel font height that gives 18,
	// so the holder starts at y 22 (0 + 18 + 4) and takes the panel height minus 22.
	int labelH = panel.label.getFontMetrics(panel.label.getFont()).getHeight() + 5;
	int listamountY = labelY + labelH + 4;
	int listamountW = panelSize.width;
	int listamountH = panelSize.height - listamountY;

	panel.label.setBounds(labelX, labelY, labelW, labelH);
	panel.listHolder.setBounds(0, listamountY, listamountW, listamountH);
}
}
