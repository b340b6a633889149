/*
 * Lays out two fixed children taken from the CliToolsFrm. serverLabel sits at x=4, as wide as its
 * text plus 10 pixels; urlField fills the remaining width. Both span the full height. The
 * preferred and minimum sizes are null, and added or removed components are ignored.
 */
package jet.client.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;

class UrlPanelLayout
    implements LayoutManager
{
    CliToolsFrm frame;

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
        Dimension size = container.getSize();
        int fieldX = 4;
        // Example: for label text 60 pixels wide, the label is 70 pixels wide and the field starts
        // at x=74.
        int labelWidth = frame.serverLabel.getFontMetrics(frame.serverLabel.getFont()).stringWidth(frame.serverLabel.getText()) + 10;
        fieldX += labelWidth;
        // fieldWidth can go negative when the container is narrower than the label.
        int fieldWidth = size.width - fieldX;
        frame.serverLabel.setBounds(4, 0, labelWidth, size.height);
        frame.urlField.setBounds(fieldX, 0, fieldWidth, size.height);
    }

    public void addLayoutComponent(String name, Component component)
    {
    }
}
