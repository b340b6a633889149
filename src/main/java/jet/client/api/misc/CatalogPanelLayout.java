/*
 * Places a CatPanel's optional label strip across the top and lets the tree holder fill the
 * remaining height.
 */
package jet.client.api.misc;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;

import jet.client.api.gui.CatalogPanel;

/** Layout class for the catalog panel
 */
class CatalogPanelLayout implements LayoutManager
  ///////////////////////////////////////////////////////////////////////////
{
  /** Add a component to the layout
   */
  public void addLayoutComponent(String name, Component comp)
  ////////////////////////////////////////////////////////////////////////////////
  {}

  /** Remove a component to the layout
   */
  public void removeLayoutComponent(Component comp)
  ////////////////////////////////////////////////////////////////////////////////
  {}

  /**
   * Lays out the specified container.
   * @param parent The parent container.
   */
  public void layoutContainer(Container parent)
  ////////////////////////////////////////////////////////////////////////////////
  {
    // Works only with a CatPanel, because it sets that panel's label and holder bounds directly.
    CatPanel catPanel = (CatPanel) parent;
    Dimension totalSize = catPanel.getSize();
    int labelLeft = 4;
    // Example: with a font height of 15, the label is 20 pixels high and the tree starts at 24, so
    // a 300-pixel panel leaves it 276; without the label the tree fills the panel from the top.
    int labelHeight = (catPanel.showLabel ? catPanel.lab.getFontMetrics(catPanel.lab.getFont()).getHeight() + 5 : 0);
    int treeTop = labelHeight + (catPanel.showLabel ? 4 : 0);
    int treeHeight = totalSize.height - treeTop;
    // The label is inset 4 pixels from the left and made narrower by the same amount.
    catPanel.lab.setBounds(labelLeft, 0, totalSize.width - labelLeft, labelHeight);
    catPanel.treeHolder.setBounds(0, treeTop, totalSize.width, treeHeight);
  }

  /**
   * Reports zero for both minimum and preferred size, so the panel's size is set entirely by its
   * container.
   */
  public Dimension minimumLayoutSize(Container parent)
  ///////////////////////////////
  {
    return new Dimension(0, 0);
  }

  public Dimension preferredLayoutSize(Container parent)
  ///////////////////////////////
  {
    return new Dimension(0, 0);
  }

}
