/*
 * Draws one row of a tree list for a TreeNode and handles the mouse on that row. The row's depth
 * comes from counting the node's ancestors. setDefaultWidth then turns that depth into pixel
 * columns for the toggle, the icon and the text once a list is assigned. drawItem and the mouse
 * handlers rely on those columns. A press in the toggle column expands or collapses the row, and a
 * double-click on a row with visible sub-nodes does the same. A single click on an editable row
 * that was already focused starts a 500 ms alarm, which begins editing if the row is still focused
 * when it fires.
 */
package guitools.tree;

import guitools.GuiUtil;
import guitools.list.SingleColList;
import guitools.list.SingleColListItem;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.MouseEvent;

import timer.Alarm;
import timer.AlarmListener;

class TreeViewItem extends SingleColListItem implements AlarmListener {

    private TreeNode node;
    private int padding = 2;
    private Color selectionColor = SystemColor.textHighlight;
    private Color selectedTextColor = SystemColor.textHighlightText;
    private Color textColor = SystemColor.textText;
    private Color backgroundColor = SystemColor.text;
    /**
     * The number of ancestors above the node, so a root node is 0.
     */
    private int indent = 0;
    /**
     * These pixel offsets are set in setDefaultWidth and stay 0 until the item has a list.
     */
    private int iconX, toggleX, textX;
    /**
     * focusedOnPress records whether the row was already focused at press time, so the click that
     * first focuses a row does not start editing. popupTriggered records whether the last release
     * was a popup trigger.
     */
    private boolean focusedOnPress = false, popupTriggered = false;
    private Alarm alarm = null;

    public void clearReference() {
        super.clearReference();
        node = null;
        selectionColor = null;
        selectedTextColor = null;
        textColor = null;
        backgroundColor = null;
        alarm = null;
    }

    public void alarm( Alarm alarm ) {
        // The alarm fires after the delay, and editing starts only if focus has not moved away in
        // the meantime.
        if(isFocused()) startEditing();
    }

    Rectangle getTextRect() {
        return(new Rectangle(textX, 0, getWidth()-textX, getHeight()));
    }

    protected boolean mousePressed( MouseEvent me, int x, int y) {
        // A press at or right of the icon is left unconsumed so the list can select the row. A
        // press left of the icon is consumed, and it toggles only strictly between toggleX and
        // iconX; at indent 1 that is 19 < x < 38.
        if(x >= iconX) {
            if(this.isFocused()) focusedOnPress = true;
            else focusedOnPress = false;

            return(false);
        }

        if((x > toggleX) && (x < iconX)) toggleExpand();
        return true;
    }

    protected boolean mouseClicked( MouseEvent me, int x, int y) {
        // Every click stops a pending alarm, so a second click cancels the edit that the first
        // click scheduled.
        if(alarm != null) alarm.stop( );

        if(x < iconX) return(false);

        int clickCount = me.getClickCount();
        if((node.isEditable() == true)
                    && (focusedOnPress == true)
                    && (popupTriggered == false)
                    && (me.isControlDown() == false)
                    && (me.isShiftDown() == false)
                    && (clickCount == 1)
                    && (x >= textX))
        {
            if(alarm == null) {
                // The alarm is created once and reused for later clicks.
                alarm = new Alarm(500L);
                alarm.addAlarmListener(this);
            }

            alarm.start();

            return(true);
        }

        // A double-click toggles only when the TreeView reports a visible sub-node, so leaves
        // ignore it.
        if((me.getClickCount() == 2) && (((TreeView)getList()).hasVisibleSubNode(node) == true))
        {
            toggleExpand();
        }

        return(true);
    }

    protected void drawItem(Graphics g) {
        if(list == null) return;

        int w = this.getWidth();
        int h = this.getHeight();

        g.setColor(list.getBackground());
        g.fillRect(0, 0, w, h);

        int labelX = textX;
        int textWidth = w - textX;

        if(isSelected()) {
            g.setColor(selectionColor);
            // Only the text column gets the selection colour; the toggle and icon columns keep the
            // list background.
            g.fillRect(labelX, 0, textWidth-1, h-1);
        }

        if(this.isFocused()) {
            g.setColor(Color.black);
            g.setXORMode(Color.yellow);
            GuiUtil.drawDotRect(g, labelX, 1, textWidth, h-1);
            g.setPaintMode();
        }

        g.setFont(list.getFont());
        FontMetrics fontMetrics = g.getFontMetrics();
        int x = labelX + 2;
        int y;
        // If the font is taller than the row, the baseline is placed at the ascent. Otherwise the
        // text sits on the bottom edge; for h=20, leading 0 and descent 3, the baseline is 17.
        if(fontMetrics.getHeight() > h) {
            y = fontMetrics.getAscent();
        } else {
            y = h - fontMetrics.getLeading() - fontMetrics.getDescent();
        }

        if(isSelected()) g.setColor(selectedTextColor);
        else g.setColor(node.getFontColor());

        g.drawString(node.getText(), x,  y);

        //draw image, at most 16x16
        Image image = ((TreeView)getList()).getImage(node);
        int imageW = 0;
        int imageH = 0;
        if (image != null)
        {
            imageW = image.getWidth(list);
            imageH = image.getHeight(list);
        }
        // y is reused as the row's vertical midline for the icon and connector lines.
        y = h/2;
        if(imageW > 0) {
            // Width and height are capped at 16 independently, so a larger icon is squeezed into a
            // 16x16 box.
            int drawW = (imageW > 16) ? 16: imageW;
            int drawH = (imageH > 16) ? 16: imageH;
            int drawY = y - drawH/2;
            g.drawImage(image, iconX, drawY, drawW, drawH, list);
        }

//draw lines
        x = iconX - 3 - 8;

        // Leaf rows get connector lines at x = iconX - 11; at indent 0 that is x = 8.
        if(((TreeView)getList()).hasVisibleSubNode(node) == false) {
            g.setColor(Color.black);

            // The last row at its indent gets an L-shaped line that ends at the midline. The first
            // row of the list gets no line in this case.
            if(((TreeView)list).isLastAtIndent(this) == true) {
                if(list.getItemIndex(this) != 0) {
                    g.drawLine(x, 0, x, y);//vertical
                    g.drawLine(x, y, iconX-1, y);//horizontal
                }
            } else {
                if(list.getItemIndex(this) != 0) {
                    g.drawLine(x, 0, x, h);//vertical
                } else {
                    // The first row of the list has nothing above it, so only the lower half of
                    // the vertical line is drawn.
                    g.drawLine(x, y, x, h);//vertical, lower half
                }
                g.drawLine(x, y, iconX-1, y);//horizontal
            }
        } else {
            Image toggleImage;
            if(((TreeView)list).isExpand(this) == true) toggleImage = Tree.collapseImage;
            else toggleImage = Tree.expandImage;

            //draw toggle
            int toggleLeft = x - 4;
            // The 9x9 toggle image starts at x - 4, so it is centred on the connector line.
            int toggleY = 4;
            g.drawImage(toggleImage, toggleLeft, toggleY, 9, 9, list);

            //draw vertical lines
            g.setColor(Color.black);

            //upper line
            if(list.getItemIndex(this) != 0) g.drawLine(x, 0, x, toggleY-1);

            //middle line
            g.drawLine(toggleLeft+9+1, y, iconX, y);//horizontal

            //lower line
            if(((TreeView)list).isLastAtIndent(this) == false)
                g.drawLine(x, toggleY+9+1, x, h);
        }

        //draw vertical lines in indent area
        int i = indent - 1;
        // Each ancestor level steps 19 pixels left and draws a through-line only where that level
        // still has a sibling below this row.
        for(;i >= 0; i --) {
            x -= 19;
            if(((TreeView)list).hasSiblingAfter(this, i) == true) g.drawLine(x, 0, x, h);
        }
    }

    public String toString() {
        return(node.getText());
    }

    TreeViewItem(TreeNode value) {
        super(0);
        init(value);
    }

    TreeNode getNode() {
        return(node);
    }

    boolean isTextValid(String txt) {
        return(node.isTextValid(txt));
    }

    // 0: toggle area, 1: icon, 2: label
    int getPartByPoint( int x, int y ) {
        // Everything left of the icon column, including the toggle, reports as PART_NONE.
        if(x < iconX) return(Tree.PART_NONE);
        else if(x < textX) return(Tree.PART_IMAGE);
        else return(Tree.PART_TEXT);
    }

    private void toggleExpand() {
        if(list == null) return;

        TreeView tv = (TreeView)list;

        tv.setExpanded(this, !tv.isExpand(this));
    }

    public boolean mouseReleased(MouseEvent e, int x, int y) {
        // The release result feeds the editing check in mouseClicked, and returning false leaves
        // the event unconsumed.
        popupTriggered = e.isPopupTrigger();
        return false;
    }

    public void setList( SingleColList list) {
        super.setList(list);

        // The column positions and width depend on the list's font, so they are computed once a
        // list is assigned.
        setDefaultWidth();
    }

    public void setTreeNode(TreeNode value) {
        init(value);
    }

    void init( TreeNode value) {
        node = value;

        // This only switches selectability off; re-initialising with a selectable node does not
        // switch it back on.
        if(node.isSelectable() == false) setSelectable(false);
        enableEvent(EVENT_MOUSE, true);//double click

        // Resetting before the parent walk lets setTreeNode recompute the depth for a different
        // node.
        indent = 0;

        TreeNode parent = value.getParent();
        while(parent != null) {
            indent ++;
            parent = parent.getParent();
        }
    }

    short textChanged() {
        return(setDefaultWidth());
    }

    int getIndent() {
        return(indent);
    }

    private short setDefaultWidth() {
        // Without a list nothing is measured, and the method returns 0.
        if(list == null) return(0);

        Font font = list.getFont();
        FontMetrics fontMetrics = list.getFontMetrics(font);

        // For example, at indent 2 the toggle column starts at 38, the icon at 57 and the text at
        // 76. The width is then 57 + 19 + 3 + the text width + 2.
        toggleX = indent * 19; //each indent level takes 19 pixels
        iconX = toggleX + 16 + 3;
        textX = iconX + 16 + 3;
        int width = iconX + 19 + 3 + fontMetrics.stringWidth(node.getText()) + 2;
        return(setWidth(width));
    }

    private void startEditing() {
        if(list == null) return;

        ((TreeView)list).startEdit(this);
    }

    String getText() {
        return(node.getText());
    }

    void updateText(String newText) {
        // A new text changes the label width, so the row width is recomputed after the node is
        // updated.
        node.setText(newText);
        setDefaultWidth();
    }
}
