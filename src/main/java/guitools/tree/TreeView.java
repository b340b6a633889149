package guitools.tree;

import guitools.UIResource;
import guitools.list.SingleColList;
import guitools.list.SingleColListItem;

import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.AdjustmentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This list draws a tree on screen and handles user input.
 *
 * @see Tree
 * @see TreeNode
 */
class TreeView extends SingleColList implements KeyListener, FocusListener {
    /**
     * The node name editor. This editor is only visible when user selects
     * a node for renaming.
     */
    TextField editor = new TextField();

    /**
     * The TreeViewItem being edited. If no node name editing in
     * progress, this variable is null.
     */
    TreeViewItem editingItem = null;

    /**
     * The tree hapend this list.
     */
    Tree tree;

    /**
     * The bit in status marking that an edit or focus operation is in
     * progress.
     */
    private final short busyFlag = 0x1;

    /** A flag use to prevent reentry in the focus change process. */
    short status = 0;

    /**
     * This flag indicates that name editor is asked for focus while the system
     * cannot immediately return focus.
     */
    private boolean pendingEdit = false;

    /**
     * @see guitools.tree.Tree#numberOfVisibleSubNode(TreeNode)
     */
    int numberOfVisibleSubNode(TreeNode node) {
        return tree.numberOfVisibleSubNode(node);
    }

    /**
     * Handles common key.
     * @java.param e Key press event.
     */
    public void keyPressed(KeyEvent e) {
        // busyFlag is set so focus events caused by hiding or committing are ignored in focusLost;
        // any key in the editor also clears a pending edit.
        if (e.getComponent() == editor) {
            pendingEdit = false;
            status |= busyFlag;

            int code = e.getKeyCode();
            if (code == KeyEvent.VK_ESCAPE) {
                hideEditor();
            } else if (code == KeyEvent.VK_ENTER) {
                commitEdit();
            }
            status &= ~busyFlag;
        } else if (e.getKeyCode() == KeyEvent.VK_DELETE) {
            tree.delSelItems();
        } else {
            if (e.getKeyCode() == KeyEvent.VK_ADD) {
                TreeViewItem item = (TreeViewItem) getCurrentItem();
                if ((item != null) && !isExpand(item)) {
                    setExpanded(item, true);
                }
            } else if (e.getKeyCode() == KeyEvent.VK_SUBTRACT) {
                TreeViewItem item = (TreeViewItem) getCurrentItem();
                if ((item != null) && isExpand(item)) {
                    setExpanded(item, false);
                }
            } else if (e.getKeyCode() == KeyEvent.VK_MULTIPLY) {
            } else {
                super.keyPressed(e);
            }
        }
    }

    /**
     * This method is called after a new subnode added to a node.
     * tree calls this method when a subnode added to a node.
     *
     * @java.param node The added new subnode.
     */
    void newSubNodeAdded(TreeNode node) {
        if (tree.isVisible(node)) {
            insertNode(node);
        }
    }

    /**
     * Get the parent TreeViewItem of an TreeViewItem.
     *
     * @java.param item The subitem.
     * @java.return The parent item.
     */
    TreeViewItem parentItemOf(TreeViewItem item) {
        // Items form a preorder list where a child's indent is its parent's plus one; the parent
        // is the nearest earlier item with indent one less. Indent 0 or index 0 has no parent.
        int pos = getItemIndex(item);
        int indent = item.getIndent();

        if ((pos == 0) || (indent == 0)) {
            return null;
        }

        TreeViewItem parent;

        for (int i = pos - 1; i >= 0; i--) {
            parent = (TreeViewItem) getItem(i);

            if (parent.getIndent() == (indent - 1)) {
                return parent;
            }
        }

        return null;
    }

    /**
     * Removes all sub items and the item itself.
     *
     * @java.param item The root item to be removed.
     */
    void removeSubItems(TreeViewItem item, boolean repaint) {
        TreeViewItem parent = null;
        int count = numberOfItems();

        parent = parentItemOf(item);

        Vector reShow = new Vector(1);

        int pos = getItemIndex(item);
        int indent = item.getIndent();

        // When the removed item is the last at its indent, earlier items up to the previous
        // sibling are repainted, since their connector lines no longer continue downward.
        if (isLastAtIndent(item)) {
            for (int i = pos - 1; i >= 0;) {
                TreeViewItem temp = (TreeViewItem) getItem(i--);

                int tempIndent = temp.getIndent();

                if (tempIndent < indent) {
                    break;
                } else if (tempIndent == indent) {
                    reShow.addElement(temp);

                    break;
                }

                reShow.addElement(temp);
            }
        }

        // Removing the first row repaints the next root row, which becomes the top and draws its
        // lines differently.
        if (pos == 0) {
            for (int i = 1; i < count; i++) {
                TreeViewItem temp = (TreeViewItem) getItem(i);

                if (temp.getIndent() == 0) {
                    reShow.addElement(temp);

                    break;
                }
            }
        }

        Vector delItems = new Vector(1);

        delItems.addElement(item);

        // Descendants are the contiguous run after the item with larger indent; the first item at
        // equal or smaller indent ends it.
        for (int i = pos + 1; i < count; i++) {
            TreeViewItem temp = (TreeViewItem) getItem(i);

            if (temp.getIndent() <= indent) {
                break;
            }

            delItems.addElement(temp);
        }

        delItems(delItems, repaint);

        if (parent != null) {
            repaintItem(parent);
        }

        int len = reShow.size();

        for (int i = 0; i < len; i++) {
            repaintItem((TreeViewItem) reShow.elementAt(i));
        }
    }

    /**
     * Sorts the given items by their nodes, using the parent node's
     * comparison.
     */
    void sortItems(TreeNode parent, TreeViewItem[] toBeSorted) {
        sortRange(parent, toBeSorted, 0, toBeSorted.length - 1);
    }

    /**
     * Starts the process of node name editing.
     */
    void editNode(TreeNode node) {
        if (tree.isReadOnly() || (!node.isEditable()) ||
                (!ensureVisible(node))) {
            return;
        }

        TreeViewItem item = findItem(node);

        // Switching to another node commits the current edit first; the new edit starts only if
        // the commit succeeded. Calling again for the item already being edited does nothing.
        if ((editingItem != null) && (item != editingItem)) {
            status |= busyFlag;

            if (commitEdit()) {
                startEdit(item);
            }

            status &= ~busyFlag;
        } else if (editingItem == null) {
            startEdit(item);
        }
    }

    /**
     * Inserts visible subnodes of an node into a list to display.
     *
     * @java.param subNodes The children to be added to a list.
     */
    private void insertVisibleNodes(Vector subNodes) {
        Vector reDraw = new Vector();
        int len = subNodes.size();

        for (int i = 0; i < len; i++) {
            TreeNode node = (TreeNode) subNodes.elementAt(i);

            if (tree.isVisible(node)) {
                TreeNode parent = node.getParent();

                TreeViewItem item = findItem(parent);

                if (item == null) {
                } else {
                    int pos = getItemIndex(item);
                    int indent = item.getIndent();
                    int count = numberOfItems();

                    // A parent that is collapsed (next row not deeper, or parent is last) gets no
                    // new row; only its expand mark is repainted.
                    if ((pos + 1) < count) {
                        TreeViewItem temp = (TreeViewItem) getItem(pos + 1);

                        if (temp.getIndent() <= indent) {
                            reDraw.addElement(item);

                            continue;
                        }
                    } else {
                        reDraw.addElement(item);

                        continue;
                    }

                    int start = -1;
                    int end = pos + 1;

                    for (int k = pos + 1; k < count; k++) {
                        TreeViewItem temp = (TreeViewItem) getItem(k);

                        int tempIndent = temp.getIndent();

                        if (tempIndent > indent) {
                            if (tempIndent == (indent + 1)) {
                                // The new row goes before the first direct child that compares
                                // greater, so children stay in the parent's order. start stays -1
                                // if none is found before the subtree ends.
                                if (parent.compare(temp.getNode(), node) > 0) {
                                    start = k;

                                    break;
                                }

                                end = k;
                            }

                            continue;
                        }

                        // The subtree ended without a greater child; rows between the last smaller
                        // sibling and the end are repainted because their connector lines now
                        // continue.
                        start = k;
                        pos = start - end;

                        if (pos > 0) {
                            reDraw = new Vector(pos);

                            for (int n = end; n < start; n++) {
                                reDraw.addElement(getItem(n));
                            }
                        }

                        break;
                    }

                    if (start == -1) {
                        pos = count - end;

                        if (pos > 0) {
                            reDraw = new Vector(pos);

                            for (int k = end; k < count; k++) {
                                reDraw.addElement(getItem(k));
                            }
                        }
                    }

                    // start of -1 is passed through when the new row belongs at the end of the
                    // list.
                    insertItemAt(new TreeViewItem(node), start);
                }
            }
        }

        len = reDraw.size();

        for (int i = 0; i < len; i++) {
            TreeViewItem item = (TreeViewItem) reDraw.elementAt(i);

            repaintItem(item);
        }
    }

    /**
     * Sorting item from index low to index high on key name again.
     *
     * @java.param toBeSorted The array needed to be sorted.
     * @java.param low The start index to be sorted.
     * @java.param high The end index to be sorted.
     */
    private void sortRange(TreeNode parent, TreeViewItem[] toBeSorted, int low, int high) {
        // In-place quicksort using the parent's compare; equal elements may be reordered. For 3
        // items, low 0 and high 2, the pivot is index 1.
        int i = low;
        int j = high;

        if (high > low) {
            TreeViewItem pivot = toBeSorted[(low + high) / 2];

            while (i <= j) {
                // Bounds checks keep i and j inside the range when compare never returns less than
                // zero for the pivot.
                while ((i < high) &&
                        (parent.compare(toBeSorted[i].getNode(), pivot.getNode()) < 0)) {
                    i++;
                }

                while ((j > low) &&
                        (parent.compare(pivot.getNode(), toBeSorted[j].getNode()) < 0)) {
                    j--;
                }

                if (i <= j) {
                    swap(toBeSorted, i, j);

                    i++;
                    j--;
                }
            }

            if (low < j) {
                sortRange(parent, toBeSorted, low, j);
            }

            if (i < high) {
                sortRange(parent, toBeSorted, i, high);
            }
        }
    }

    /**
     * @see guitools.tree.Tree#getVisibleSubNds(TreeNode)
     */
    Vector getVisibleSubNds(TreeNode parent) {
        return tree.getVisibleSubNds(parent);
    }

    /**
     * Ensures a given item's text portion is visible on screen.
     *
     * @java.param item The item being operated.
     */
    void ensureTextVisible(TreeViewItem item) {
        if (isHold()) {
            return;
        }

        if (!isOnScreenInVertical(item, true)) {
            scrollToScreen(item);
        }

        Rectangle rect = item.getTextRect();
        int offX = getOffX();
        int width = getClientWidth();
        int offset = 0;

        // Computes the horizontal scroll amount so the text rectangle fits within the client
        // width, choosing the smaller move when the text is partly off the right edge.
        if (rect.x > offX) {
            if ((rect.x - offX) < width) {
                // offset here is the distance from the view's left edge to the text's right edge;
                // e.g. x 150, width 80, offX 100, client 100 gives 130, so the view scrolls 30.
                offset = ((rect.x + rect.width) - offX);

                if (offset <= width) {
                    return;
                }

                if ((offset - width) < (rect.x - offX)) {
                    offset -= width;
                } else {
                    offset = rect.x - offX;
                }
            } else if (rect.width < width) {
                offset = ((rect.x + rect.width) - offX) - width;
            } else {
                offset = (rect.x - offX) - width;
            }
        } else {
            // Text starting left of the view scrolls left by a negative offset.
            offset = rect.x - offX;
        }

        scrollInHonrizontal(offset);
    }

    /**
     * Is an given TreeViewItem expanded?
     */
    boolean isExpand(TreeViewItem item) {
        int pos = getItemIndex(item);

        // The last row, or a row whose next row is not deeper, counts as collapsed even if the
        // node has children.
        if (pos >= (numberOfItems() - 1)) {
            return false;
        }

        int indent = item.getIndent();

        TreeViewItem temp = (TreeViewItem) getItem(pos + 1);

        if (temp.getIndent() > indent) {
            return true;
        }

        return false;
    }

    /**
     * Swap two items.
     */
    private void swap(TreeViewItem[] toBeSorted, int i, int j) {
        TreeViewItem tmp = toBeSorted[i];
        toBeSorted[i] = toBeSorted[j];
        toBeSorted[j] = tmp;
    }

    /**
     * Finishes node name editing.
     */
    private boolean commitEdit() {
        // Returns true only when a changed name was accepted; an unchanged name closes the editor
        // but returns false, so callers that proceed only on true stop there.
        boolean rc = false;
        TreeViewItem item = editingItem;

        String oldKey = item.getText();
        String newKey = editor.getText();

        if (newKey.equals(oldKey)) {
            hideEditor();
        } else if (tree.isTextValid(editingItem.getNode(), newKey)) {
            editingItem.updateText(newKey);
            hideEditor();
            // The notification runs after hideEditor, so editingItem is already null; the item is
            // read from the local copy taken before.
            tree.fireTextChanged(item.getNode(), oldKey);
            rc = true;
        } else {
            editor.requestFocus();
        }

        return rc;
    }

    /** Hide node name editor. */
    private void hideEditor() {
        pendingEdit = false;
        editingItem = null;
        editor.setVisible(false);
    }

    /**
     * @see guitools.tree.Tree#getImage(TreeNode)
     */
    Image getImage(TreeNode node) {
        return tree.getImage(node);
    }

    /**
     * If an given item's ancestor has another item following it with same
     * indent?
     */
    boolean hasSiblingAfter(TreeViewItem item, int level) {
        boolean rc = false;
        int count = numberOfItems();
        int pos = getItemIndex(item);

        for (int i = pos + 1; i < count; i++) {
            TreeViewItem temp = (TreeViewItem) getItem(i);

            // Scans forward until a shallower row; a row at exactly level means that ancestor line
            // continues below this item.
            if (temp.getIndent() < level) {
                break;
            }

            if (temp.getIndent() == level) {
                rc = true;

                break;
            }
        }

        return rc;
    }

    /**
     * Refreshes the children of all items after visibility changed.
     */
    void visibleChanged() {
        int count = numberOfItems();

        hold();

        // Items are walked from the end so rows added or removed under an item do not shift items
        // still to be visited.
        for (int i = count - 1; i >= 0; i--) {
            TreeViewItem item = (TreeViewItem) getItem(i);

            subNodesChanged(item);
        }

        restoreHold();
    }

    /**
     * Shows or removes the item of a node after its visibility changed.
     */
    void visibleChanged(TreeNode node) {
        TreeViewItem item;
        item = findItem(node);

        if ((item != null) && (!tree.isVisible(node))) {
            removeSubItems(item, true);
        } else if ((item == null) && tree.isVisible(node)) {
            if (node.getParent() != null) {
                insertNode(node);
            } else {
                insertRootNode(node);
            }
        }
    }

    /**
     * Sets current item to item containing given node.
     *
     * @java.param node Use this node find item to be set current.
     */
    void askToBeFocused(TreeNode node) {
        TreeViewItem item = findItem(node);

        if (item == null) {
            if (!ensureVisible(node)) {
                return;
            } else {
                item = findItem(node);
            }
        }

        setCurrent(item);
    }

    /**
     * Finds TreeViewItem containing given node.
     */
    TreeViewItem findItem(TreeNode node) {
        int count = numberOfItems();

        for (int i = 0; i < count; i++) {
            TreeViewItem item = (TreeViewItem) getItem(i);

            if (item.getNode() == node) {
                return item;
            }
        }

        return null;
    }

    /**
     * Sort the children of an node in list.
     */
    private void sortChildItems(TreeNode parent) {
        TreeViewItem parentItem = findItem(parent);

        //if an given node is not in list,or not expanded,return.
        if ((parentItem == null) || (!isExpand(parentItem))) {
            return;
        }

        // items on same level.
        int indent = parentItem.getIndent();
        int pos = getItemIndex(parentItem);
        int count = numberOfItems();
        Vector oldItems = new Vector();
        Vector subItems = new Vector();
        Hashtable extraSubItems = new Hashtable();
        Vector extraItem = null;

        for (int i = pos + 1; i < count; i++) {
            TreeViewItem temp = (TreeViewItem) getItem(i);
            int tmpIndent = temp.getIndent();

            // Direct children start groups; deeper rows belong to the most recent group. The first
            // row after the parent is always a direct child, so extraItem is set before use.
            if (tmpIndent == (indent + 1)) {
                extraItem = new Vector();

                extraSubItems.put(temp, extraItem);
                subItems.addElement(temp);
            } else if (tmpIndent > indent) {
                extraItem.addElement(temp);
            } else {
                break;
            }

            // oldItems records the current order of the whole subtree to compare against the
            // sorted result.
            oldItems.addElement(temp);
        }

        int len = subItems.size();
        TreeViewItem[] siblings = new TreeViewItem[len];

        for (int i = 0; i < len; i++) {
            siblings[i] = (TreeViewItem) subItems.elementAt(i);
        }

        sortItems(parent, siblings);

        Vector newItems = new Vector();

        Vector subItem = null;
        boolean isNeedSort = false;

        for (int i = 0; i < len; i++) {
            newItems.addElement(siblings[i]);

            subItem = (Vector) extraSubItems.get(siblings[i]);

            if (subItem != null) {
                sort(siblings[i], subItem);

                int subLen = subItem.size();

                for (int j = 0; j < subLen; j++) {
                    newItems.addElement(subItem.elementAt(j));
                }
            }
        }

        len = oldItems.size();

        for (int i = 0; i < len; i++) {
            // Both vectors hold the same rows; any position difference means the displayed order
            // must be rebuilt.
            if (oldItems.elementAt(i) != newItems.elementAt(i)) {
                isNeedSort = true;

                break;
            }
        }

        if (isNeedSort) {
            hold();

            // Selection is copied before rows are removed and reinserted, then restored without
            // firing selection events.
            Vector savedSels = (Vector) getSelItems().clone();

            delItems(newItems, false);

            insertItemsAt(newItems, pos + 1);

            len = newItems.size();

            for (int i = 0; i < len; i++) {
                TreeViewItem temp = (TreeViewItem) newItems.elementAt(i);

                if (savedSels.contains(temp)) {
                    selectItemWithoutEvent(temp, true);
                } else {
                    repaintItem(temp);
                }
            }

            restoreHold();
        }
    }

    /**
     * Called when need to remove some nodes.
     *
     * @java.param nodes The nodes which are to be removed.
     */
    void removeNodes(Vector nodes) {
        int len = nodes.size();
        Vector delItems = new Vector(len);

        for (int i = 0; i < len; i++) {
            TreeNode node = (TreeNode) nodes.elementAt(i);
            TreeViewItem item = findItem(node);

            if (item != null) {
                delItems.addElement(item);
            }
        }

        // Only nodes with a shown row trigger work; removeItems also removes their descendants.
        if (delItems.size() > 0) {
            hold();
            removeItems(delItems, true);

            len = nodes.size();

            Vector parents = new Vector();

            for (int i = 0; i < len; i++) {
                TreeNode node = (TreeNode) nodes.elementAt(i);
                TreeNode parent = node.getParent();
                TreeNode temp = parent;

                // A node is marked deleted only when no ancestor is also in the list, so each
                // removed subtree is handled once at its top.
                for (; (temp != null) && (!nodes.contains(temp));
                        temp = temp.getParent()) {
                }

                if (temp == null) {
                    node.deleted();

                    if (parent != null) {
                        parents.addElement(parent);
                    }
                }
            }

            len = parents.size();

            for (int i = 0; i < len; i++) {
                TreeNode temp = (TreeNode) parents.elementAt(i);

                // A parent left without visible children is repainted so its expand mark
                // disappears.
                if (!tree.hasVisibleSubNode(temp)) {
                    repaintItem(findItem(temp));
                }
            }

            restoreHold();
        }
    }

    /**
     * Inserts an new visible item into list.
     *
     * @java.param newNode The inserted subnode need to be shown in display.
     */
    private void insertNode(TreeNode newNode) {
        TreeViewItem parent;
        TreeNode newParent = newNode.getParent();

        parent = findItem(newParent);

        if (parent == null) {
            return;
        }

        int pos = getItemIndex(parent);
        int indent = parent.getIndent();
        int count = numberOfItems();

        if ((pos + 1) < count) {
            TreeViewItem temp = (TreeViewItem) getItem(pos + 1);

            if (temp.getIndent() <= indent) {
                repaintItem(parent);

                return;
            }
        } else {
            repaintItem(parent);

            return;
        }

        int start = -1;
        int end = pos + 1;
        Vector reDraw = null;

        for (int i = pos + 1; i < count; i++) {
            TreeViewItem temp = (TreeViewItem) getItem(i);

            int tempIndent = temp.getIndent();

            if (tempIndent > indent) {
                //If item's indent equals indent of new inserted item,and
                //lexicography previous new inserted node,record its
                //position.
                if (tempIndent == (indent + 1)) {
                    // Same ordering rule as insertVisibleNodes: insert before the first direct
                    // child the parent compares greater than the new node.
                    if (newParent.compare(temp.getNode(), newNode) > 0) {
                        start = i;

                        break;
                    }

                    end = i;
                }

                continue;
            }

            start = i;
            pos = start - end;

            if (pos > 0) {
                reDraw = new Vector(pos);

                for (int n = end; n < start; n++) {
                    reDraw.addElement(getItem(n));
                }
            }

            break;
        }

        // No following row outside the subtree: the node is inserted at the end, and the trailing
        // rows of the last sibling are repainted.
        if (start == -1) {
            pos = count - end;

            if (pos > 0) {
                reDraw = new Vector(pos);

                for (int i = end; i < count; i++) {
                    reDraw.addElement(getItem(i));
                }
            }
        }

        insertItemAt(new TreeViewItem(newNode), start);

        if (reDraw != null) {
            count = reDraw.size();

            for (int i = 0; i < count; i++) {
                TreeViewItem temp = (TreeViewItem) reDraw.elementAt(i);
                repaintItem(temp);
            }
        }
    }

    /** Handles the mouse event of scrollbars. */
    public synchronized void adjustmentValueChanged(AdjustmentEvent e) {
        // The editor is positioned in list coordinates and would not follow a scroll, so scrolling
        // drops the edit without committing.
        if (editingItem != null) {
            hideEditor();
        }

        super.adjustmentValueChanged(e);
    }

    /**
     * Handles mouse actions.
     * @java.param e Mouse event.
     */
    public void mousePressed(MouseEvent e) {
        // A click first tries to commit the edit; the click reaches the list only when the commit
        // succeeds, and it is dropped while another edit operation is busy.
        if (editingItem != null) {
            if ((status & busyFlag) == 0) {
                status |= busyFlag;

                if (commitEdit()) {
                    super.mousePressed(e);
                }

                status &= ~busyFlag;
            }
        } else {
            super.mousePressed(e);
        }
    }

    /**
     * The constructor.
     *
     * @java.param bZeroIndentVisible The flag indicating if depth of root node
     *             is 0.
     * @java.param tree The tree hapend this list.
     */
    TreeView(boolean bZeroIndentVisible, Tree tree) {
        super(bZeroIndentVisible);
        this.tree = tree;

        Font font = UIResource.getFont("Control Font");
        // Row height is the font height but at least 16 pixels, e.g. a 13-pixel font still gives
        // 16-pixel rows.
        int height = getFontMetrics(font).getHeight();
        setItemHeight((height > 16) ? height : 16);
        super.setFont(font);

        // Null layout lets the editor keep the bounds set in startEdit.
        setLayout(null);

        editor.setFont(font);
        editor.setVisible(false);
        editor.addKeyListener(this);
        editor.addFocusListener(this);
        add(editor);
    }

    ///////////////////
    // Override the method of Conponent.
    ///////////////////

    /**
     * Dismiss this method.
     *
     */
    public void setFont(Font font) {
    }

    ///////////////////
    // Implement KeyListener and FocusListener.
    ///////////////////
    public void keyTyped(KeyEvent e) {
        super.keyTyped(e);
    }

    /**
     * Has the node a visible subnode?
     *
     * @java.param node Exam this node to see if it has a visible subnode.
     * @java.return True if the node has a visible subnode.
     */
    boolean hasVisibleSubNode(TreeNode node) {
        return tree.hasVisibleSubNode(node);
    }

    /**
     * Starts editor to edit node name.
     *
     * @java.param item The item containing the node to be edited.
     */
    void startEdit(TreeViewItem item) {
        // Bounds combine the item's location with its text rectangle, so the editor covers only
        // the text part of the row.
        Point itemPos = getItemLocation(item);
        Rectangle textRect = item.getTextRect();

        editor.setBounds(textRect.x + itemPos.x, itemPos.y, textRect.width,
            textRect.height);

        editor.setText(item.getText());

        if (!editor.isVisible()) {
            editor.setVisible(true);
        }

        editor.requestFocus();
        editor.selectAll();
        editingItem = item;
    }

    /** Handles the paint event. */
    public void paint(Graphics g) {
        super.paint(g);
        repaintAllItems();
    }

    /**
     * See if an given node need to be sort.
     *
     * @java.param sortSubNodes If true sort the children of the node.
     */
    void sort(TreeNode parentNode, boolean sortSubNodes) {
        if (sortSubNodes) {
            sortChildItems(parentNode);
        } else {
            sort(parentNode);
        }
    }

    /**
     * Tests if an given item is the last one of all items with same indent.
     *
     * @java.param item Which item need be tested.
     * @java.return True if no item with the same indent follows it before a
     *              shallower one.
     */
    boolean isLastAtIndent(TreeViewItem item) {
        int pos = getItemIndex(item);
        int count = numberOfItems();

        if ((pos >= (count - 1))) {
            return true;
        }

        int indent = item.getIndent();

        for (int i = pos + 1; i < count; i++) {
            TreeViewItem temp = (TreeViewItem) getItem(i);

            if (temp.getIndent() < indent) {
                return true;
            } else if (temp.getIndent() == indent) {
                return false;
            }
        }

        return true;
    }

    /**
     * Sort an node in list.
     */
    void sort(TreeNode toSort) {
        TreeViewItem parentItem = findItem(toSort);

        //if an given node is not in list,or not expanded,return.
        if ((parentItem == null) || (!isExpand(parentItem))) {
            return;
        }

        // items on same level.
        int indent = parentItem.getIndent();
        int pos = getItemIndex(parentItem);
        int count = numberOfItems();
        Vector subItems = new Vector();
        Hashtable extraSubItems = new Hashtable();
        Vector extraItem = null;

        for (int i = pos + 1; i < count; i++) {
            TreeViewItem temp = (TreeViewItem) getItem(i);
            int tmpIndent = temp.getIndent();

            if (tmpIndent == (indent + 1)) {
                extraItem = new Vector();
                extraSubItems.put(temp, extraItem);
                subItems.addElement(temp);
            } else if (tmpIndent > indent) {
                extraItem.addElement(temp);
            } else {
                break;
            }
        }

        int len = subItems.size();
        TreeViewItem[] siblings = new TreeViewItem[len];

        for (int i = 0; i < len; i++) {
            siblings[i] = (TreeViewItem) subItems.elementAt(i);
        }

        sortItems(toSort, siblings);

        boolean isNeedSort = false;

        for (int i = 0; i < len; i++) {
            // Only direct children's order is compared here; deeper levels are not sorted by this
            // method.
            if (siblings[i] != (TreeViewItem) subItems.elementAt(i)) {
                isNeedSort = true;

                break;
            }
        }

        if (isNeedSort) {
            Vector newItems = new Vector();
            Vector subItem = null;

            for (int i = 0; i < len; i++) {
                newItems.addElement(siblings[i]);

                subItem = (Vector) extraSubItems.get(siblings[i]);

                // Every direct child has an entry in extraSubItems, so subItem is never null here.
                int subLen = subItem.size();

                for (int j = 0; j < subLen; j++) {
                    newItems.addElement(subItem.elementAt(j));
                }
            }

            hold();

            Vector savedSels = (Vector) getSelItems().clone();

            delItems(newItems, false);

            insertItemsAt(newItems, pos + 1);

            len = newItems.size();

            for (int i = 0; i < len; i++) {
                TreeViewItem temp = (TreeViewItem) newItems.elementAt(i);

                if (savedSels.contains(temp)) {
                    selectItemWithoutEvent(temp, true);
                } else {
                    repaintItem(temp);
                }
            }

            restoreHold();
        }
    }

    /**
     * Sort items on same level.
     * @java.param parent The parent of the to sorted items.
     * @java.param toSort The items to be sorted.
     */
    void sort(TreeViewItem parent, Vector toSort) {
        int indent = parent.getIndent();
        int size = toSort.size();
        Vector subItems = new Vector();
        Hashtable extraSubItems = new Hashtable();
        Vector extraItem = null;

        for (int i = 0; i < size; i++) {
            TreeViewItem temp = (TreeViewItem) toSort.elementAt(i);
            int tmpIndent = temp.getIndent();

            // toSort must begin with a row one level deeper than parent; rows are rewritten in
            // place, direct children each followed by their sorted descendants.
            if (tmpIndent == (indent + 1)) {
                extraItem = new Vector();
                extraSubItems.put(temp, extraItem);
                subItems.addElement(temp);
            } else if (tmpIndent > indent) {
                extraItem.addElement(temp);
            } else {
                break;
            }
        }

        int len = subItems.size();
        TreeViewItem[] siblings = new TreeViewItem[len];

        for (int i = 0; i < len; i++) {
            siblings[i] = (TreeViewItem) subItems.elementAt(i);
        }

        sortItems(parent.getNode(), siblings);

        Vector subItem = null;
        int k = 0;

        for (int i = 0; i < len; i++) {
            // The rewrite writes exactly as many rows as were grouped, so k never passes size
            // while rows follow the preorder rule.
            toSort.setElementAt(siblings[i], k++);

            subItem = (Vector) extraSubItems.get(siblings[i]);

            if (subItem != null) {
                sort(siblings[i], subItem);

                int subLen = subItem.size();

                for (int j = 0; j < subLen; j++) {
                    toSort.setElementAt(subItem.elementAt(j), k++);
                }
            }
        }
    }

    /**
     * Finishes node name editing.
     */
    private boolean finishEdit() {
        // Unlike commitEdit, a rejected name closes the editor without requesting focus, so focus
        // is never pulled back to the editor.
        boolean rc = false;
        TreeViewItem item = editingItem;
        String oldKey = item.getText();
        String newKey = editor.getText();

        if (newKey.equals(oldKey)) {
            hideEditor();
        } else if (tree.isTextValid(editingItem.getNode(), newKey)) {
            editingItem.updateText(newKey);
            hideEditor();
            tree.fireTextChanged(item.getNode(), oldKey);
            rc = true;
        } else {
            hideEditor();
        }

        return rc;
    }

    /**
     * Editor focus loss commits or closes the edit; busyFlag guards against re-entry from focus
     * events raised by commitEdit/hideEditor themselves.
     */
    public void focusLost(FocusEvent e) {
        if ((e.getComponent() == editor) && editor.isVisible()) {
            if ((status & busyFlag) == 0) {
                Component comp;

                comp = getParent();

                if ((status & busyFlag) == 0) {
                    status |= busyFlag;

                    // A previous loss left the edit pending because no owner held focus; a second
                    // loss now closes the editor instead of retrying.
                    if (pendingEdit) {
                        hideEditor();
                        pendingEdit = false;
                        status &= ~busyFlag;

                        return;
                    }

                    // Walks up to the enclosing Window; the cast below assumes one exists, so the
                    // view must be inside a Window when the editor loses focus.
                    for (; (comp != null) && !(comp instanceof Window);
                            comp = comp.getParent()) {
                    }

                    // With no focus owner yet, commitEdit may call editor.requestFocus on a
                    // rejected name, so the edit is kept open and marked pending rather than
                    // closed.
                    if (((Window) comp).getFocusOwner() == null) {
                        commitEdit();
                        pendingEdit = true;
                    } else {
                        // Focus moved to a real owner: a rejected name is discarded instead of
                        // reclaiming focus.
                        finishEdit();
                    }

                    status &= ~busyFlag;
                }
            }
        } else {
            super.focusLost(e);
        }
    }

    public void keyReleased(KeyEvent e) {
        super.keyReleased(e);
    }

    /**
     * Notifies new sub items need to be shown in display.
     *
     * @java.param item The expanded item which need to add sub items.
     */
    void subNodesChanged(TreeViewItem item) {
        // Collapsed items hold no child rows, so only the row itself (its expand mark) needs
        // redrawing.
        if (!isExpand(item)) {
            repaintItem(item);

            return;
        }

        int pos = getItemIndex(item);
        int indent = item.getIndent();
        int count = numberOfItems();

        int k = pos + 1;

        Vector reShow = new Vector();
        Vector delItems = new Vector();
        TreeNode node = item.getNode();

        //Match the existing child items against the visible subnodes;
        //child items without a visible subnode are collected for removal.
        TreeViewItem temp;
        Vector newChild = tree.getVisibleSubNds(node);
        // newChild may be null when the node has no visible subnodes; both counts treat that as
        // zero.
        int oldChildLength = (newChild == null) ? 0 : newChild.size();

        for (; k < count; k++) {
            temp = (TreeViewItem) getItem(k);

            int tempIndent = temp.getIndent();

            if (tempIndent <= indent) {
                break;
            }

            if (tempIndent == (indent + 1)) {
                TreeNode treeNode = temp.getNode();

                if ((oldChildLength != 0) && newChild.contains(treeNode)) {
                    newChild.removeElement(treeNode);
                } else {
                    delItems.addElement(temp);
                }
            }
        }

        int len = delItems.size();
        int newChildLength = (newChild == null) ? 0 : newChild.size();

        // Same visible count but some children replaced: rebuilding by collapse and expand is
        // simpler than matching positions.
        if ((oldChildLength > 0) && (len > 0) &&
                (newChildLength == oldChildLength)) {
            setExpanded(item, false);
            setExpanded(item, true);

            return;
        }

        if (len > 0) {
            removeItems(delItems, true);
        }

        if (newChildLength > 0) {
            insertVisibleNodes(newChild);
        }

        // The parent row is repainted when its expandable state may have changed visually: all
        // children went away, or nothing changed at all.
        if ((len > 0 && oldChildLength == 0) ||
                (len == 0 && oldChildLength > 0 &&
                newChildLength == oldChildLength)) {
            repaintItem(item);
        }
    }

    /**
     * Expands or collapses an given TreeViewItem.
     */
    void setExpanded(TreeViewItem item, boolean toToggle) {
        TreeNode node = null;
        int len = 0;

        if (!toToggle) {
            //Collapse the item.
            int indent = item.getIndent();
            int pos = getItemIndex(item);
            int count = numberOfItems();
            Vector delItems = new Vector();

            for (int i = pos + 1; i < count; i++) {
                TreeViewItem temp = (TreeViewItem) getItem(i);

                int iTempIndent = temp.getIndent();

                if (iTempIndent <= indent) {
                    break;
                }

                delItems.addElement(temp);
            }

            len = delItems.size();

            if (len > 0) {
                delItems(delItems, true);
            }
        } else {
            node = item.getNode();
            // Subnodes are refreshed before expanding so the new rows reflect the node's current
            // children.
            node.refreshSubNodes();

            Vector subNodes = tree.getVisibleSubNds(node);

            if (subNodes != null) {
                len = subNodes.size();
                int pos = getItemIndex(item);
                TreeViewItem[] tempItem = new TreeViewItem[len];

                //Expand item
                for (int i = 0; i < len; i++) {
                    tempItem[i] = new TreeViewItem((TreeNode) subNodes.elementAt(
                                i));
                }

                // Children are sorted before insertion only when the node asks for sorting.
                if (node.needSort()) {
                    sortItems(item.getNode(), tempItem);
                }

                insertItemsAt(tempItem, pos + 1);
            } else {
                repaintItem(item);
            }
        }

        repaintItem(item);
    }

    /**
     * Makes sure node become visible.
     *
     * @java.param toBeSeen The node to be visible.
     * @java.return True if succeed to let node visible, else false.
     */
    boolean ensureVisible(TreeNode toBeSeen) {
        Vector parents = new Vector(1);
        TreeNode parent = toBeSeen.getParent();

        if (parent == null) {
            return true;
        }

        TreeViewItem parentItem = findItem(parent);

        // Collects hidden ancestors up to the nearest one with a row; a chain that reaches a root
        // with no row means the node cannot be shown.
        while ((parentItem == null)) {
            parents.addElement(parent);

            parent = parent.getParent();

            if (parent == null) {
                return false;
            }

            parentItem = findItem(parent);
        }

        int len = parents.size();

        // An already expanded shown parent needs no work.
        if ((len <= 0) && isExpand(parentItem)) {
            return true;
        }

        hold();
        setExpanded(parentItem, true);

        // Ancestors expand from the outermost down, since each row exists only after its parent
        // expands.
        for (int i = len - 1; i >= 0; i--) {
            parent = (TreeNode) parents.elementAt(i);
            parentItem = findItem(parent);

            setExpanded(parentItem, true);
        }

        restoreHold();

        return true;
    }

    /**
     * Inserts an new visible item into display.
     *
     * @java.param newNode The inserted root node need to be shown in display.
     */
    void insertRootNode(TreeNode newNode) {
        Vector rootNodes = tree.getRootNodes();

        int newNodePos = rootNodes.indexOf(newNode);
        int rootNodesLen = rootNodes.size();

        // A new last root is appended and the previous root's block is repainted so its line
        // continues down to the new root.
        if (newNodePos == (rootNodesLen - 1)) {
            addItem(new TreeViewItem(newNode));

            if (rootNodesLen > 1) {
                TreeNode node = (TreeNode) rootNodes.elementAt(rootNodesLen -
                        2);
                TreeViewItem item = findItem(node);
                int pos = getItemIndex(item);
                int count = numberOfItems();

                for (int i = pos; i < count; i++) {
                    repaintItem(getItem(i));
                }
            }
        } else if (newNodePos < (rootNodesLen - 1)) {
            int count = numberOfItems();
            int start = -1;

            for (int i = 0; i < count; i++) {
                TreeViewItem temp = (TreeViewItem) getItem(i);

                // The new root goes before the first shown root listed later in the tree's root
                // order.
                if ((temp.getIndent() == 0) &&
                        (rootNodes.indexOf(temp.getNode()) > newNodePos)) {
                    start = i;

                    break;
                }
            }

            insertItemAt(new TreeViewItem(newNode), start);

            if (newNodePos > 0) {
                TreeNode node = (TreeNode) rootNodes.elementAt(newNodePos - 1);
                TreeViewItem item = findItem(node);
                int pos = getItemIndex(item);

                // Rows from the previous root down to the insertion point are repainted for the
                // changed connector lines.
                for (int i = pos; i < start; i++) {
                    repaintItem(getItem(i));
                }
            }
        }
    }

    public void focusGained(FocusEvent e) {
        // Focus that arrives at a hidden editor is passed back to the list.
        if ((e.getComponent() == editor) && !editor.isVisible()) {
            requestFocus();
        } else {
            super.focusGained(e);
        }
    }

    /**
     * This method change the current item of list.If a connected item
     * is in edit,the contents can not be correflex in system data stuction
     * until run this to try to change current item.
     *
     * @java.param item New current item of list.if the item is null,
     *             list to be no current item.
     */
    public boolean setCurrent(SingleColListItem item) {
        TreeViewItem curItem = (TreeViewItem) getCurrentItem();

        if (item != curItem) {
            // The current item cannot move off an item being edited until its name commits; a
            // rejected commit leaves the current item unchanged and returns false.
            if ((editingItem != null) && (curItem == editingItem)) {
                status |= busyFlag;

                if (commitEdit()) {
                    boolean rc = super.setCurrent(item);
                    status &= ~busyFlag;

                    return rc;
                }

                status &= ~busyFlag;

                return false;
            }

            return super.setCurrent(item);
        }

        return true;
    }

    /**
     * Removes items from list.
     *
     * @java.param toDel Hold items that are to be removed.
     */
    void removeItems(Vector toDel, boolean repaint) {
        int count = toDel.size();
        int pos = 0;
        int indent = 0;
        int len = numberOfItems();

        Vector items = new Vector(count);
        Vector reShow = new Vector(count);

        for (int i = 0; i < count; i++) {
            TreeViewItem item = (TreeViewItem) toDel.elementAt(i);

            pos = getItemIndex(item);

            //Remove last one in same indent.
            if (isLastAtIndent(item)) {
                indent = item.getIndent();

                // Repaints rows back to the previous sibling that are not being removed; the scan
                // stops above index 0.
                for (int j = pos; j > 0; j--) {
                    TreeViewItem temp = (TreeViewItem) getItem(j);
                    int tempIndent = temp.getIndent();

                    if (tempIndent < indent) {
                        break;
                    } else if (tempIndent == indent) {
                        if (!toDel.contains(temp)) {
                            reShow.addElement(temp);
                        }

                        break;
                    } else if (!toDel.contains(temp)) {
                        reShow.addElement(temp);
                    }
                }
            }

            if (pos == 0) {
                for (int j = 1; j < len; j++) {
                    TreeViewItem temp = (TreeViewItem) getItem(j);

                    if ((temp.getIndent() == 0) && !toDel.contains(temp)) {
                        reShow.addElement(temp);

                        break;
                    }
                }
            }
        }

        // collect all sub items for deletion.
        for (int i = 0; i < count; i++) {
            TreeViewItem item = (TreeViewItem) toDel.elementAt(i);
            pos = getItemIndex(item);
            indent = item.getIndent();

            // Descendants are added to toDel, so the caller's vector grows; len still holds the
            // row count before any removal.
            for (int j = pos + 1; j < len; j++) {
                TreeViewItem temp = (TreeViewItem) getItem(j);

                if (temp.getIndent() <= indent) {
                    break;
                }

                if (!toDel.contains(temp)) {
                    toDel.addElement(temp);
                }
            }
        }

        // All indices are taken before this single deletion, since deleting rows shifts later
        // positions.
        delItems(toDel, repaint, true);

        len = reShow.size();

        for (int i = 0; i < len; i++) {
            TreeViewItem temp = (TreeViewItem) reShow.elementAt(i);
            repaintItem(temp);
        }
    }

    /**
     * Get rid of reference to other classes to help java GC working.
     */
    public void clearReference() {
        super.clearReference();
        editor = null;
        editingItem = null;
        tree = null;
    }
}
