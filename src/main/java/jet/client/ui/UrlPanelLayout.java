package jet.client.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;

/**
 * Puts the URL label at x=4 at its text width plus 10 pixels, and gives all the remaining width to
 * the URL field.
 */
class UrlPanelLayout
    implements LayoutManager
{
    CliToolsFrm frame;

    /**
     * Both size queries return null, so a parent layout that asks for these sizes gets no size.
     */
    public Dimension minimumLayoutSize(Container container)
    {
        return null;
    }

    UrlPanelLayout(CliToolsFrm cli)
    {
        frame = cli;
    }

    public void removeLayoutComponent(Component component)
    {
    }

    public Dimension preferredLayoutSize(Container container)
    {
        return null;
    }

    public void layoutContainer(Container container)
    {
        Dimension dimension = container.getSize();
        int i = 4;
        int j = frame.serverLabel.getFontMetrics(frame.serverLabel.getFont()).stringWidth(frame.serverLabel.getText()) + 10;
        i += j;
        // k can go negative when the container is narrower than the label.
        int k = dimension.width - i;
        frame.serverLabel.setBounds(4, 0, j, dimension.height);
        frame.urlField.setBounds(i, 0, k, dimension.height);
    }

    public void addLayoutComponent(String s, Component component)
    {
    }
}
