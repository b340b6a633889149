/*
 * Lays out a container at fixed positions. setShape records each component's rectangle in dialog
 * units, and layoutContainer converts those rectangles to pixels with the container's current font
 * metrics and shifts them inside its insets. The preferred and minimum size are the constructor's
 * width and height, converted the same way.
 */
package guitools;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.util.Hashtable;

/**
 * Places components at fixed shapes given in dialog units: a quarter of the average character
 * width across, an eighth of the font height down, in the container's font.
 */
public class DialogLayout implements LayoutManager {
    private int width, height;
    /**
     * Rectangles in dialog units, keyed by component and filled only by setShape.
     */
    private Hashtable shapes = new Hashtable();

    public DialogLayout(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setShape(Component c, int x, int y, int w, int h) {
        shapes.put(c, new Rectangle(x, y, w, h));
    }

    private static FontMetrics metrics(Container parent) {
        Font f = parent.getFont();
        return parent.getFontMetrics(f != null ? f : new Font("Dialog", Font.PLAIN, 12));
    }

    /**
     * Converts r from dialog units to pixels.
     */
    private static Rectangle toPixels(Rectangle r, FontMetrics fm) {
        // The 52 letters divided by 208 (52 × 4) give a quarter of the average character width.
        // For example, 312 pixels of letters turn x = 8 into 8 * 312 / 208 = 12 pixels.
        // Multiplying before dividing keeps the truncation to a single step.
        int cw = fm.stringWidth("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz");
        int ch = fm.getHeight();
        return new Rectangle(r.x * cw / 208, r.y * ch / 8, r.width * cw / 208, r.height * ch / 8);
    }

    /**
     * The name is ignored, so only setShape gives a component a place.
     */
    public void addLayoutComponent(String name, Component c) {
    }

    public void removeLayoutComponent(Component c) {
        shapes.remove(c);
    }

    public Dimension preferredLayoutSize(Container parent) {
        Rectangle r = toPixels(new Rectangle(0, 0, width, height), metrics(parent));
        Insets in = parent.getInsets();
        return new Dimension(r.width + in.left + in.right, r.height + in.top + in.bottom);
    }

    public Dimension minimumLayoutSize(Container parent) {
        return preferredLayoutSize(parent);
    }

    public void layoutContainer(Container parent) {
        FontMetrics fm = metrics(parent);
        Insets in = parent.getInsets();
        for (int i = 0; i < parent.getComponentCount(); i++) {
            Component c = parent.getComponent(i);
            Rectangle r = (Rectangle) shapes.get(c);
            // Components without a shape keep whatever bounds they already have.
            if (r != null) {
                r = toPixels(r, fm);
                c.setBounds(r.x + in.left, r.y + in.top, r.width, r.height);
            }
        }
    }
}
