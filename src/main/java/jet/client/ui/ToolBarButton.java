package jet.client.ui;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;

public class ToolBarButton extends JButton
{
    /**
     * Edge length in pixels. It is always the preferred width and height, and it is the minimum
     * and maximum size when no explicit size is given.
     */
    public static final int BUTTONSIZE = 29;
    private String name;

    public ToolBarButton(Icon icon, boolean enabled, String tooltip)
    {
        this(icon, enabled, tooltip, BUTTONSIZE, BUTTONSIZE);
    }

    public ToolBarButton(Icon icon, boolean enabled, String tooltip, String name)
    {
        this(icon, enabled, tooltip, BUTTONSIZE, BUTTONSIZE, name);
    }

    public ToolBarButton(Icon icon, boolean enabled, String tooltip, int width, int height)
    {
        this(icon, enabled, tooltip, width, height, "");
    }

    /**
     * Every other constructor ends here. name defaults to an empty string, and width and height
     * default to BUTTONSIZE.
     */
    public ToolBarButton(Icon icon, boolean enabled, String tooltip, int width, int height, String name)
    {
        super(icon);
        // The preferred size stays BUTTONSIZE square even when width and height differ; only the
        // minimum and maximum follow the arguments.
        setPreferredSize(new Dimension(BUTTONSIZE, BUTTONSIZE));
        setMaximumSize(new Dimension(width, height));
        setMinimumSize(new Dimension(width, height));
        this.name = name;
        // tooltip must not be null. An empty string leaves no tooltip set.
        if(!tooltip.equals(""))
            setToolTipText(tooltip);
        setMargin(new Insets(2, 2, 2, 2));
        // initialize installs the empty 4-pixel border and the hover listener before the enabled
        // state is applied. The resting border is therefore empty whether the button starts
        // enabled or not.
        initialize();
        setEnabled(enabled);
    }

    private void initialize()
    {
        setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
        addMouseListener(new MouseListener() {

            // Entering, clicking and releasing all show the raised border while the button is
            // enabled, and the empty border when it is disabled. A button disabled while hovered
            // loses its frame on the next mouse event.
            public void mouseClicked(MouseEvent e)
            {
                JButton button = (JButton)e.getSource();
                if(button.isEnabled())
                    button.setBorder(new ToolBarButtonBorder());
                else
                    button.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
            }

            // While the mouse is held down, an enabled button shows the sunken border.
            public void mousePressed(MouseEvent e)
            {
                JButton button = (JButton)e.getSource();
                if(button.isEnabled())
                    button.setBorder(new ToolBarButtonPressBorder());
                else
                    button.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
            }

            public void mouseReleased(MouseEvent e)
            {
                JButton button = (JButton)e.getSource();
                if(button.isEnabled())
                    button.setBorder(new ToolBarButtonBorder());
                else
                    button.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
            }

            public void mouseEntered(MouseEvent e)
            {
                JButton button = (JButton)e.getSource();
                if(button.isEnabled())
                    button.setBorder(new ToolBarButtonBorder());
                else
                    button.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
            }

            public void mouseExited(MouseEvent e)
            {
                // Leaving restores the empty border whether or not the button is enabled, so no
                // frame remains after the pointer moves away.
                JButton button = (JButton)e.getSource();
                button.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
            }
        });
    }
}
