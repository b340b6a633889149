/*
 * Keeps a list of root TreeNode objects, builds a TreeView panel that shows the visible ones as
 * flat rows, and turns the view's list events back into tree events for registered action, mouse
 * and key listeners by mapping each TreeViewItem to its node. Questions about visibility, visible
 * sub nodes, text validity, images, read-only state and deletion go first to an optional
 * TreeManager, which can settle them or answer UNKDOWN so the node decides. Many methods use the
 * view without a null check, so createView must run before them, and clearReference drops the view
 * again. Bulk changes sit between view.hold and view.restoreHold.
 */
package guitools.tree;

import guitools.list.SingleColList;
import guitools.list.SingleColListActionListener;
import guitools.list.SingleColListItem;
import guitools.list.SingleColListMouseListener;

import java.awt.Image;
import java.awt.Panel;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.util.Vector;

import jet.JResource;

/**
 * Implements the list listener interfaces so that the TreeView built in createView reports its
 * selection, current-row, mouse and key events to this object.
 */
public class Tree implements SingleColListActionListener, SingleColListMouseListener, KeyListener {
	
	/**
	 * Loaded once when the class is initialized and shared by every Tree in the package.
	 */
	static Image expandImage = JResource.getImage("Expand");
	static Image collapseImage = JResource.getImage("Collapse");
	/**
	 * Hit-test results; getPartByPoint returns PART_NONE itself when the node has no row and
	 * otherwise passes on the row's own answer.
	 */
	public static final int PART_NONE = 0;
	public static final int PART_IMAGE = 1;
	public static final int PART_TEXT = 2;

	/**
	 * Root nodes, stored by reference. The constructor and setRootNodes keep the caller's Vector
	 * itself, so later removals and clearReference change the caller's Vector as well. May be null
	 * until roots are given.
	 */
	private Vector nodes = null;
	private TreeView view;
	/**
	 * Each listener Vector is created on the first add; null means none has ever been added, and
	 * every fire and remove method checks for that first.
	 */
	private Vector actionListeners = null;
	private Vector mouseListeners = null;
	private Vector keyListeners = null;
	/**
	 * Optional. While it is null, every question is answered by the node alone.
	 */
	TreeManager manager = null;


	/**
	 * Does nothing if no mouse listener was ever added.
	 */
	public void removeMouseListener(TreeMouseListener l){
		if (mouseListeners == null)
			return;

		synchronized (mouseListeners) {
			if (mouseListeners.contains(l))
				mouseListeners.removeElement(l);
		}
	}

	/**
	 * Flattens the visible roots into rows in display order and passes them to the view in one
	 * addItems call. When addSub is true, each visible root is followed depth-first by its visible
	 * descendants; otherwise only roots are added. Example: roots A(B, C) and D, all visible, give
	 * A, B, C, D with addSub and A, D without. A hidden root is skipped before the recursion, so
	 * none of its descendants appear.
	 */
	private void addItemsToView(TreeView view, Vector nodes, boolean addSub){
		int allItemCount = nodes.size();
		Vector items = new Vector(allItemCount);
		TreeNode node;

		if (addSub){
			for (int i = 0; i < allItemCount; i++){
				node = (TreeNode)nodes.elementAt(i);
				if (!isVisible(node))
					continue;
				items.addElement(new TreeViewItem(node));

				if (hasVisibleSubNode(node))
					addVisibleSubItems(items, node);
			}
		}
		else{
			for (int i = 0; i < allItemCount; i++){
				node = (TreeNode)nodes.elementAt(i);
				if (!isVisible(node))
					continue;
				items.addElement(new TreeViewItem(node));
			}
		}

		view.addItems(items);
	}



	public void mouseReleased(SingleColList list, SingleColListItem item, MouseEvent ev) {

		if(mouseListeners != null){
			synchronized(mouseListeners){
				// Listeners run while the lock is held, so one that adds or removes a mouse
				// listener from another thread would wait; the loop walks a copy, so one that
				// changes the Vector from this same thread does not disturb it.
				if (mouseListeners != null && mouseListeners.size() > 0){
					Vector listeners = (Vector)mouseListeners.clone();
					int allListenerCount = listeners.size();
					// A null item means the event hit no row, and listeners then get a null node.
					TreeNode  node = item==null ? null : ((TreeViewItem)item).getNode();
					for (int i = 0; i < allListenerCount; i++){
						((TreeMouseListener)listeners.elementAt(i)).mouseReleased(this, node, ev);
					}
				}
			}
		}
	}



	/**
	 * Only events whose source is this tree's own view are forwarded. Unlike mouseReleased, this
	 * walks the live Vector, with the count read once before the loop.
	 */
	public void keyPressed(KeyEvent e) {

		if (keyListeners != null){
			synchronized(keyListeners){
				if (e.getComponent() == view && keyListeners.size() > 0){
					int allListenerCount = keyListeners.size();
					for (int i = 0; i < allListenerCount; i++){
						((KeyListener)keyListeners.elementAt(i)).keyPressed(e);
					}
				}
			}
		}
	}




	/**
	 * Appends the visible children of parentNode, each followed by its own visible subtree,
	 * depth-first. Callers reach it only after hasVisibleSubNode returned true. Sorting goes
	 * through the view field, not the view passed to addItemsToView, so that field must already be
	 * set, as createView does.
	 */
	private void addVisibleSubItems(Vector items, TreeNode parentNode){

		Vector subNdsVector = getVisibleSubNds(parentNode);
		int visibleSubNdCount = subNdsVector.size();

		// A sorted parent lets the view reorder its children; otherwise they keep the order of
		// getSubNodes.
		if (parentNode.needSort()){
			TreeViewItem[] sortItems = new TreeViewItem[visibleSubNdCount];
			for (int j = 0; j < visibleSubNdCount; j++)
				sortItems[j] = new TreeViewItem((TreeNode)subNdsVector.elementAt(j));
			// The loop below reads the array after this call, so whatever order sortItems leaves
			// in it becomes the display order.
			view.sortItems(parentNode, sortItems);

			TreeNode node;
			for (int j = 0; j < visibleSubNdCount; j++){
				node = sortItems[j].getNode();
				items.addElement(sortItems[j]);

				if (hasVisibleSubNode(node))
					addVisibleSubItems(items, node);
			}
		}
		else{
			TreeNode[] nodes = new TreeNode[visibleSubNdCount];
			for (int j = 0; j < visibleSubNdCount; j++)
				nodes[j] = (TreeNode)subNdsVector.elementAt(j);

			TreeNode node;
			for (int j = 0; j < visibleSubNdCount; j++){
				node = nodes[j];
				items.addElement(new TreeViewItem(node));

				if (hasVisibleSubNode(node))
					addVisibleSubItems(items, node);
			}
		}
	}


	/**
	 * Pair each hold with a restoreHold; updateView and newSubNodesAdded use the same bracket
	 * around their batches.
	 */
	public void hold(){
		view.hold();
	}


	/**
	 * Returns an empty Vector when there are no roots; leaves are collected whether they are
	 * visible or not.
	 */
	public Vector getAllLeafNodes(){
		Vector v = new Vector();

		if (nodes != null)
			getLeafNodes(nodes, v);

		return v;
	}
	
	
	/**
	 * Lists every node, visible or not, in preorder. Example: roots A(B, C) and D give A, B, C, D.
	 */
	public Vector getAllNodes(){
		Vector v = new Vector();
		Vector rootNodes = getRootNodes();
		
		if (rootNodes != null)
		for (int j = 0; j < rootNodes.size(); j++)
			collectNodes(v, (TreeNode)rootNodes.elementAt(j));
		else
			return v;
		
		return v;
	}


	/**
	 * Swaps which node each of the two rows shows, without touching the node Vectors, and repaints
	 * both. Returns false when there is no view or when either node has no row.
	 */
	public boolean exchangeNodes(TreeNode nd1, TreeNode nd2){
		boolean result = false;
		if (view != null){
			TreeViewItem item1 = view.findItem(nd1);
			TreeViewItem item2 = view.findItem(nd2);
			if (item1 != null && item2 != null){
				item1.setTreeNode(nd2);
				item2.setTreeNode(nd1);
				view.repaintItem(item1);
				view.repaintItem(item2);
				result = true;
			}
		}
		return result;
	}


	/**
	 * No-op when the node has no row or is already collapsed.
	 */
	public void collapse(TreeNode node){

		TreeViewItem topNode = view.findItem(node);
		if (topNode != null && view.isExpand(topNode))
			view.setExpanded(topNode, false);
	}


	/**
	 * Returns null when the node has no sub nodes at all, but an empty Vector when every sub node
	 * is hidden, so callers must handle both.
	 */
	public Vector getVisibleSubNds(TreeNode node){

		Vector allSubNds = node.getSubNodes();
		int subNodeCount = allSubNds==null ? 0 : allSubNds.size();
		if (subNodeCount > 0){
			Vector nds = new Vector(subNodeCount);
			for (int i = 0; i < subNodeCount; i++){
				TreeNode subNode = (TreeNode)allSubNds.elementAt(i);
				if (isVisible(subNode))
					nds.addElement(subNode);
			}
			return nds;

		}
		else
			return null;
	}


	public boolean isExpand(TreeNode node){

		TreeViewItem topNode = view.findItem(node);
		if (topNode != null)
			return view.isExpand(topNode);

		return false;
	}
	
	
	// the manager answers 1 (yes), 0 (no) or -1 (let the node decide)
	public boolean isVisible(TreeNode node){
		boolean result = false;
		if (manager == null)
			result = node.isVisible();
		else{
			short state = manager.isVisible(this, node);
			// UNKDOWN from the manager hands the decision back to the node itself.
			if (state == TreeManager.UNKDOWN){
				result = node.isVisible();
			}
			else{
				result = state==TreeManager.TRUE ? true : false;
			}
		}
		return result;
	}


	/**
	 * Searches the whole forest of roots.
	 */
	public TreeNode getFirstTreeNode(String regName, boolean ignoreCase){

		return getFirstTreeNode(nodes, regName, ignoreCase);
	}


	/**
	 * A null baseNode means searching all roots; otherwise only baseNode and its subtree are
	 * searched.
	 */
	public TreeNode getFirstTreeNode(TreeNode baseNode, String regName, boolean ignoreCase){
		Vector allNds = null;
		TreeNode findNode = null;

		if (baseNode != null){
			allNds = new Vector(1);
			allNds.addElement(baseNode);
		}
		else
			allNds = nodes;

		if (allNds != null)
			findNode = getFirstTreeNode(allNds, regName, ignoreCase);

		return findNode;
	}


	/**
	 * Depth-first preorder search that tests each node before its sub nodes and returns the first
	 * match. Text is compared with equals or equalsIgnoreCase, so regName is matched literally.
	 * Example: roots A(B "x") and C "x" return B.
	 */
	private TreeNode getFirstTreeNode(Vector nodes, String regName, boolean ignoreCase){
		TreeNode findNode = null;
		if (nodes != null){
			int j = nodes.size();
			for (int i = 0; i < j; i++){
				TreeNode curNode = (TreeNode)nodes.elementAt(i);

				if (ignoreCase){
					if (curNode.getText().equalsIgnoreCase(regName))
						findNode = curNode;
				}
				else{
					if (curNode.getText().equals(regName))
						findNode = curNode;
				}

				if (findNode != null)
					return findNode;

				findNode = getFirstTreeNode(curNode.getSubNodes(), regName, ignoreCase);

				if (findNode != null)
					return findNode;
			}
		}

		return findNode;
	}





	/**
	 * An index of -1 appends. Any other index goes to insertElementAt, which throws when it is
	 * beyond the current size. The view gets a row only if the node is visible and a view exists.
	 */
	public void insertRootNode(TreeNode node, int index){
		if (nodes == null)
			nodes = new Vector(1);

		if (index == -1)
			nodes.addElement(node);
		else
			nodes.insertElementAt(node, index);

		if (isVisible(node) && view != null)
		    view.insertRootNode(node);
	}




	/**
	 * Only later questions reach the new manager; rows that are already built are not rebuilt
	 * here.
	 */
	public void setTreeManager(TreeManager m){
		this.manager = m;
	}




	/**
	 * Tells action listeners which nodes delItems or delSelItems actually removed, after the rows
	 * and roots are gone.
	 */
	private void fireNodesRemoved(Vector nodes){
		if(actionListeners != null){
			synchronized(actionListeners){
				if (actionListeners != null && actionListeners.size() > 0){
					int allListenerCount = actionListeners.size();
					for (int i = 0; i < allListenerCount; i++){
						((TreeActionListener)actionListeners.elementAt(i)).nodesRemoved(this, nodes);
					}
				}
			}
		}
	}




	/**
	 * Same source filter and loop as keyPressed.
	 */
	public void keyTyped(KeyEvent e) {

		if (keyListeners != null){
			synchronized(keyListeners){
				if (e.getComponent() == view && keyListeners.size() > 0){
					int allListenerCount = keyListeners.size();

					for (int i = 0; i < allListenerCount; i++){
						((KeyListener)keyListeners.elementAt(i)).keyTyped(e);
					}
				}
			}
		}
	}


	/**
	 * Uses the same three-way answer as isVisible: TRUE or FALSE from the manager settles it, and
	 * UNKDOWN or no manager leaves it to the node.
	 */
	boolean isTextValid(TreeNode node, String text){
		if (manager == null)
			return node.isTextValid(text);
		else{
			short state = manager.isTextValid(this, node, text);
			if (state == TreeManager.UNKDOWN)
				return node.isTextValid(text);
			else
				return state==TreeManager.TRUE ? true : false;
		}
	}



	/**
	 * Does nothing if no action listener was ever added.
	 */
	public void removeActionListener(TreeActionListener l){

		if (actionListeners == null)
			return;

		synchronized (actionListeners) {
			if (actionListeners.contains(l))
				actionListeners.removeElement(l);
		}
	}



	/**
	 * Adding the same listener twice has no effect.
	 */
	public void addMouseListener(TreeMouseListener l){

		if (mouseListeners == null)
			mouseListeners = new Vector(1);

		synchronized (mouseListeners) {
			if (!mouseListeners.contains(l))
				mouseListeners.addElement(l);
		}
	}



	public void removeKeyListener(KeyListener l){

		if (keyListeners == null)
			return;

		synchronized (keyListeners) {
			if (keyListeners.contains(l))
				keyListeners.removeElement(l);
		}
	}



	/**
	 * Carries no node; listeners can read the selection through getSelectedNodes.
	 */
	public void selectionChanged(SingleColList l){
		if(actionListeners != null){
			synchronized(actionListeners){
				if (actionListeners.size() > 0){
					int allListenerCount = actionListeners.size();

					for (int i = 0; i < allListenerCount; i++){
						((TreeActionListener)actionListeners.elementAt(i)).selectionChanged(this);
					}
				}
			}
		}
	}


	/**
	 * Maps both rows to their nodes; a null row stays null.
	 */
	public void currentChanged(SingleColList l, SingleColListItem oldItem, SingleColListItem newItem){
		if(actionListeners != null){
			synchronized(actionListeners){
				if (actionListeners != null && actionListeners.size() > 0){
					int allListenerCount = actionListeners.size();
					for (int i = 0; i < allListenerCount; i++){
						((TreeActionListener)actionListeners.elementAt(i)).currentChanged(this,
									   oldItem==null ? null : ((TreeViewItem)oldItem).getNode(),
									   newItem==null ? null : ((TreeViewItem)newItem).getNode());
					}
				}
			}
		}
	}


	public void keyReleased(KeyEvent e) {
		if (keyListeners != null){
			synchronized(keyListeners){
				if (e.getComponent() == view && keyListeners.size() > 0){
					int allListenerCount = keyListeners.size();
					for (int i = 0; i < allListenerCount; i++){
						((KeyListener)keyListeners.elementAt(i)).keyReleased(e);
					}
				}
			}
		}
}


	/**
	 * Returns -1 when there is no view or the node has no row, as for a hidden node or one under a
	 * collapsed parent.
	 */
	public int getIndexOnView(TreeNode node){
		if (view != null){
			TreeViewItem viewItem = view.findItem(node);
			if (viewItem != null)
				return view.getItemIndex(viewItem);
		}
		return -1;
	}



	public void showView(boolean show){
		if (view != null)
			view.setVisible(show);
	}



	public Panel getView(){
		return view;
	}



	/**
	 * Lets the view rebuild the rows below this node inside a hold, so the rebuild is done as one
	 * batch.
	 */
	public void subNodesChanged(TreeNode node){
		TreeViewItem item = view.findItem(node);
		if (item != null){
			view.hold();
			view.subNodesChanged(item);
			view.restoreHold();
		}
	}


	/**
	 * Copies the node's selectable flag onto its row, if it has one.
	 */
	public void selectableChanged(TreeNode node){
		SingleColListItem item = view.findItem(node);
		if (item != null)
			item.setSelectable(node.isSelectable());
	}


	public void restoreHold(){
		view.restoreHold();
	}



	/**
	 * Adding the same listener twice has no effect.
	 */
	public void addActionListener(TreeActionListener l){

		if (actionListeners == null)
			actionListeners = new Vector(1);

		synchronized (actionListeners) {
			if (!actionListeners.contains(l))
				actionListeners.addElement(l);
		}
	}


	public boolean containsMouseListener(TreeMouseListener l){
		if (mouseListeners != null)
			return mouseListeners.contains(l);
		else
			return false;
	}



	/**
	 * Appends leaves to leafNodes depth-first. A node whose sub node Vector is null or empty
	 * counts as a leaf, whether it is visible or not.
	 */
	public void getLeafNodes(Vector nodes, Vector leafNodes){
		int allNodeCount = nodes==null ? 0 : nodes.size();
		for (int j = 0; j < allNodeCount; j++){
			TreeNode node = (TreeNode)nodes.elementAt(j);
			Vector subNodes = node.getSubNodes();

			if (subNodes != null && subNodes.size() != 0 )
				getLeafNodes(subNodes, leafNodes);
			else
				leafNodes.addElement(node);
		}
	}


	/**
	 * Returns the internal Vector itself, not a copy.
	 */
	public Vector getRootNodes(){
		return nodes;
	}


	/**
	 * Keeps the Vector by reference. With a view, the rows are rebuilt at once; without one,
	 * createView will build them later from these roots.
	 */
	public void setRootNodes(Vector nodes, boolean needRestoreExpand, boolean needSort){
		this.nodes = nodes;
		if (view != null)
			updateView(needRestoreExpand, needSort);
	}


	/**
	 * Sorting defaults to on.
	 */
	public void setRootNodes(Vector nodes, boolean needRestoreExpand){
		setRootNodes(nodes, needRestoreExpand, true);
	}


	public void addKeyListener(KeyListener l){
		if (keyListeners == null)
			keyListeners = new Vector(1);

		synchronized (keyListeners) {
			if (!keyListeners.contains(l))
				keyListeners.addElement(l);
		}
	}
	
	
	/**
	 * Adds the node, then its whole subtree in preorder.
	 */
	private void collectNodes(Vector result, TreeNode node){
		result.addElement(node);
		
		Vector subNodes = node.getSubNodes();
		if (subNodes != null)
		for (int j = 0; j < subNodes.size(); j++){
			collectNodes(result, (TreeNode)subNodes.elementAt(j));
		}
		else
			return;
	}


	/**
	 * Only nodes that are currently roots are removed; others are ignored. The rows of the removed
	 * roots are gathered and then removed in a single view call. The roots Vector must not be null
	 * here.
	 */
	public void removeRootNodes(Vector nodesTobeDel, boolean repaint){
		int count = nodesTobeDel.size();
		Vector viewItemsTobeDel = new Vector(count);

		for (int j = count-1; j >= 0; j--){
			TreeNode node = (TreeNode)nodesTobeDel.elementAt(j);
			if (nodes.contains(node)){
				nodes.removeElement(node);
				if (view != null){
					TreeViewItem topNode = view.findItem(node);
					if (topNode != null)
						viewItemsTobeDel.addElement(topNode);
				}
			}
		}

		if (view != null)
			view.removeItems(viewItemsTobeDel, repaint);
	}


	public void removeRootNodes(Vector nodesTobeDel){
		removeRootNodes(nodesTobeDel, true);
	}



	/**
	 * Needs a view; returns null when no row is current.
	 */
	public TreeNode getCurrent(){
		TreeViewItem curNode = (TreeViewItem)view.getCurrentItem();
		if (curNode != null)
			return curNode.getNode();

		return null;
	}


	/**
	 * A visible node without a view item, e.g. under a collapsed parent, is revealed first and
	 * looked up again, since ensureVisible creates the item.
	 */
	public void setCurrent(TreeNode node){
		TreeViewItem item = view.findItem(node);
		// A hidden node leaves the current row unchanged.
		if (isVisible(node)){
			if (item != null){

				view.setCurrent(item);
				view.ensureTextVisible(item);
			}
			else{
				if (view.ensureVisible(node)){
					TreeViewItem newItem = view.findItem(node);
					view.setCurrent(newItem);
					view.ensureTextVisible(newItem);
				}
			}
		}
	}


	/**
	 * Returns null when there is no view or no row at that index.
	 */
	public TreeNode getNodeByIndexOnView(int index){
		if (view != null){
			TreeViewItem item = (TreeViewItem)view.getItem(index);
			if (item != null)
				return item.getNode();
		}

		return null;
	}


	/**
	 * Replaces the view on every call and registers this Tree on the new one, so its events come
	 * back here. The old view is not cleared here.
	 */
	public Panel createView(boolean resetAll, boolean needRestoreExpand){

		view = new TreeView(resetAll, this);
		view.addActionListener(this);
		view.addMouseListener(this);
		view.addKeyListener(this);

		if (nodes != null)
			addItemsToView(view, nodes, needRestoreExpand);

		return view;
	}


	public Vector getSelectedNodes(){

		// The selection is cloned, so the loop works on a fixed snapshot. The nodes come back in
		// the order of the selected rows.
		Vector selItems = (Vector)view.getSelItems().clone();
		int itemCount = selItems.size();
		Vector selNds = new Vector(itemCount);

		for (int i = 0; i < itemCount; i++){
			selNds.addElement(((TreeViewItem)selItems.elementAt(i)).getNode());
		}

		return selNds;
	}


	/**
	 * Nothing is deleted without a manager. The manager picks which of the selected nodes go;
	 * their rows are removed, removeRootNode drops any that are roots, and then listeners are
	 * told.
	 */
	public void delSelItems(){

		Vector selNodes = getSelectedNodes();
		if (selNodes.size() > 0 && manager != null){
			Vector delItems = manager.askToDelItems(this, selNodes);
			if (delItems != null && delItems.size() > 0){
				view.removeNodes(delItems);
				for (int i = 0; i < delItems.size(); i++)
					removeRootNode((TreeNode)delItems.elementAt(i));
		        fireNodesRemoved(delItems);
			}
		}
	}


	/**
	 * Returns false at once for a node that cannot be selected. A visible node becomes the only
	 * selected row, after being revealed first if it had no row yet.
	 */
	public boolean makeUniqueSelection(TreeNode node){

		if (!node.isSelectable())
			return false;

		int index = -1;
		if (isVisible(node)){

			TreeViewItem item = view.findItem(node);
			if (item != null){

				view.makeUniqueSelection(item);
				view.ensureTextVisible(item);
			}
			else{
				if (view.ensureVisible(node)){
					TreeViewItem newItem = view.findItem(node);
					view.makeUniqueSelection(newItem);
					view.ensureTextVisible(newItem);
				}
			}
		}

		return index != -1;
	}


	/**
	 * Adds the offsets to the row's location in the view. Example: a row at (0, 40) with offsets 5
	 * and 3 gives (5, 43). Returns null when the node has no row.
	 */
	public Point tansferPoint(TreeNode node, int oriX, int oriY){

		TreeViewItem viewItem = view.findItem(node);
		if (viewItem != null){

			Point pnt = view.getItemLocation(viewItem);
			pnt.x += oriX;
			pnt.y += oriY;

			return pnt;
		}

		return null;
	}


	/**
	 * Reports each new node to the view inside a single hold.
	 */
	public void newSubNodesAdded(Vector nodes){

		view.hold();
		int count = nodes.size();

		for (int j = 0; j < count; j++){

			TreeNode node = (TreeNode)nodes.elementAt(j);
			view.newSubNodeAdded(node);
		}
		view.restoreHold();
	}


	/**
	 * Returns false and does not scroll when the node has no row.
	 */
	public boolean scrollToScreen(TreeNode node){
		TreeViewItem item = view.findItem(node);
		if (item != null){
			view.scrollToScreen(item);
			return true;
		}
		else
			return false;
	}


	/**
	 * Counts only direct children that pass isVisible and does not ask the manager's
	 * hasVisibleSubNodes. Example: three children, one hidden, gives 2.
	 */
	public int numberOfVisibleSubNode(TreeNode node){
		int visibleCount = 0;
		Vector nodes = node.getSubNodes();
		if (nodes != null){
			int count = nodes.size();
			for (int j = 0; j < count; j++)
				if (isVisible((TreeNode)nodes.elementAt(j)))
					visibleCount++;
			return visibleCount;
		}
		else
			return visibleCount;
	}



	public void editNode(TreeNode node){
		view.editNode(node);
	}


	public void newSubNodeAdded(TreeNode node){
		view.newSubNodeAdded(node);
	}


	/**
	 * Handles three exclusive cases for a node that has a row. A node that is now hidden loses its
	 * row; a changed selectable flag is copied onto the row; anything else just repaints the row.
	 */
	public void reshowNode(TreeNode node){
		TreeViewItem item = view.findItem(node);
		if (item != null){
			if (!this.isVisible(node))
				view.removeSubItems(item, true);
			else if (item.selectable() != node.isSelectable())
				item.setSelectable(node.isSelectable());
			else
				view.repaintItem(item);
		}
	}
	
	
	//the item is only shown when selecting
	public boolean selectNode(TreeNode node, boolean select){
		if (select && !node.isSelectable()){
			return false;
		}
		
		int index = -1;
		if (isVisible(node)){
			
			TreeViewItem item = view.findItem(node);
			if (item != null){
				
				view.selectItem(view.getItemIndex(item), select);
				if (select)
					view.ensureTextVisible(item);
			}
			else{
				// ensureVisible is tried only when selecting, so deselecting a node that has no
				// row leaves the view unchanged.
				if (select && view.ensureVisible(node)){
					TreeViewItem newItem = view.findItem(node);
					view.selectItem(view.getItemIndex(newItem), select);
					view.ensureTextVisible(newItem);
				}
			}
		}
		
		return index != -1;
	}
	
	
	/**
	 * Returns null when nothing is selected.
	 */
	public TreeNode getFirstSelNode(){
		TreeViewItem viewItem = (TreeViewItem)view.getFirstSelItem();
		if (viewItem != null)
			return viewItem.getNode();

		return null;
	}


	/**
	 * Without a manager the tree is never read-only.
	 */
	boolean isReadOnly(){
		if (manager == null)
			return false;
		else
			return manager.isReadOnly(this);
	}


	/**
	 * Removed nodes that have no row are skipped, and removeItems runs only if at least one row
	 * was found.
	 */
	public void subNodesRemoved(Vector removedNodes, boolean repaint){

		int count = removedNodes.size();
		Vector viewItems = new Vector(count);

		for (int j = 0; j < count; j++){

			TreeViewItem item = view.findItem((TreeNode)removedNodes.elementAt(j));
			if (item != null)
				viewItems.addElement(item);
		}

		if (viewItems.size() > 0)
			view.removeItems(viewItems, repaint);
	}


	public void subNodesRemoved(Vector removedNodes){
		subNodesRemoved(removedNodes, true);
	}


	/**
	 * An image from the manager wins; a null from the manager, or no manager at all, falls back to
	 * the node's own image.
	 */
	Image getImage(TreeNode node){

		Image result = null;
		if (manager != null)
			result = manager.getNodeImage(this, node);

		if (result == null)
			result = node.getImage();

		return result;
	}



	public boolean containsActionListener(TreeActionListener l){

		if (actionListeners != null)
			return actionListeners.contains(l);
		else
			return false;
	}


	public boolean containsKeyListener(KeyListener l){

		if (keyListeners != null)
			return keyListeners.contains(l);
		else
			return false;
	}


	public void visibleChanged(){
		view.visibleChanged();
	}



	public void textChanged(TreeNode node){
		TreeViewItem viewItem = view.findItem(node);
		if (viewItem != null){
			if (viewItem.textChanged() == 2)
				return;

			view.repaintItem(viewItem);
		}
	}



	/**
	 * Ignored when no view exists.
	 */
	public void visibleChanged(TreeNode node){
		if (view != null)
			view.visibleChanged(node);
	}


	public void sortTypeChanged(TreeNode node, boolean subOnly){
		if (view != null)
			view.sort(node, subOnly);
	}



	/**
	 * Unlike the two-argument form, this one needs a view.
	 */
	public void sortTypeChanged(TreeNode node){
		view.sort(node);
	}



	/**
	 * Hidden nodes are never asked to take focus.
	 */
	public void askToBeFocused(TreeNode node){
		if (isVisible(node))
			view.askToBeFocused(node);
	}


	/**
	 * Package-private; passes the text from before the change along with the node.
	 */
	void fireTextChanged(TreeNode node, String oldText){
		if(actionListeners != null){
			synchronized(actionListeners){
				if (actionListeners != null && actionListeners.size() > 0){
					int allListenerCount = actionListeners.size();

					for (int i = 0; i < allListenerCount; i++){
						((TreeActionListener)actionListeners.elementAt(i)).textChanged(this, node,  oldText);
					}
				}
			}
		}
	}



	/**
	 * Clears every row and rebuilds them from the roots inside one hold. Needs a view;
	 * setRootNodes checks for one before calling this.
	 */
	public void updateView(boolean needRestoreExpand, boolean needSort){

		view.hold();
		view.delAllItems(needSort);

		if (nodes != null && nodes.size() > 0){
			addItemsToView(view, nodes, needRestoreExpand);
		}

		view.restoreHold();
	}


	public void updateView(boolean needRestoreExpand){
		updateView(needRestoreExpand, true);
	}


	/**
	 * Does nothing unless both a view and a manager exist. Only nodes that have a row are offered
	 * to the manager, which returns the ones to delete.
	 */
	public void delItems(Vector nodes){

		if (view != null && manager != null){

			int itemCount = nodes==null ? 0 : nodes.size();
			Vector nodesTobeDealt = new Vector(itemCount);

			for (int i = 0; i < itemCount; i++){

				TreeNode node = (TreeNode)nodes.elementAt(i);
				if (view.findItem(node) != null)
					nodesTobeDealt.addElement(node);
			}

			if (nodesTobeDealt.size() > 0){

				Vector delItems = manager.askToDelItems(this, nodesTobeDealt);
				if (delItems != null && delItems.size() > 0){

					view.removeNodes(delItems);

					itemCount = delItems==null ? 0 : delItems.size();

					for (int i = 0; i < itemCount; i++){

						TreeNode node = (TreeNode)delItems.elementAt(i);
						// This tests the argument Vector, since the parameter named nodes hides
						// the field; removeRootNode then checks again that the node is really a
						// root.
						if (nodes.contains(node))
					        removeRootNode(node);
					}

			        fireNodesRemoved(delItems);
				}
			}
		}
		else
			return;
	}


	/**
	 * Unlike mouseReleased, this walks the live Vector rather than a copy.
	 */
	public void mousePressed(SingleColList list, SingleColListItem item, MouseEvent ev) {
		if(mouseListeners != null){
			synchronized(mouseListeners){
				if (mouseListeners != null && mouseListeners.size() > 0){
					int allListenerCount = mouseListeners.size();
					TreeNode  node = item==null ? null : ((TreeViewItem)item).getNode();
					for (int i = 0; i < allListenerCount; i++){
						((TreeMouseListener)mouseListeners.elementAt(i)).mousePressed(this, node, ev);
					}
				}
			}
		}
	}



	/**
	 * Walks the live Vector, like mousePressed.
	 */
	public void mouseClicked(SingleColList list, SingleColListItem item, MouseEvent ev) {
		if(mouseListeners != null){
			synchronized(mouseListeners){
				if (mouseListeners != null && mouseListeners.size() > 0){
					int allListenerCount = mouseListeners.size();
					TreeNode  node = item==null ? null : ((TreeViewItem)item).getNode();
					for (int i = 0; i < allListenerCount; i++){
						((TreeMouseListener)mouseListeners.elementAt(i)).mouseClicked(this, node, ev);
					}
				}
			}
		}
	}




	public void imageChanged(TreeNode node){

		TreeViewItem viewItem = view.findItem(node);
		if (viewItem != null){
			view.repaintItem(viewItem);
		}
	}



	/**
	 * A node without a row counts as collapsed.
	 */
	public boolean isCollapsed(TreeNode node){

		TreeViewItem topNode = view.findItem(node);
		if (topNode != null)
			return !view.isExpand(topNode);

		return true;
	}


	/**
	 * Keeps the Vector by reference and creates no view; createView builds the panel.
	 */
	public Tree(Vector rootNodes, TreeManager m){
		nodes = rootNodes;
		this.manager = m;
	}


	/**
	 * Only leaves are compared. regName is the receiver of the comparison, so a null regName
	 * throws while a null node text simply does not match.
	 */
	public TreeNode getFirstLeafNode(String regName, boolean ignoreCase){
		TreeNode findNode = null;
		if (nodes != null)
			findNode = getFirstLeafNode(nodes, regName, ignoreCase);

		return findNode;
	}


	/**
	 * allNodes must not be null; the recursion only descends into non-empty sub node Vectors.
	 */
	private TreeNode getFirstLeafNode(Vector allNodes, String regName, boolean ignoreCase){
		TreeNode findNode = null;
		TreeNode curNode;
		int count = allNodes.size();

		for (int j = 0; j < count; j++){
			curNode = (TreeNode)allNodes.elementAt(j);
			Vector subNodes = curNode.getSubNodes();

			if (subNodes != null && subNodes.size() != 0 )
				findNode = getFirstLeafNode(subNodes, regName, ignoreCase);
			else{
				if (ignoreCase){
					if (regName.equalsIgnoreCase(curNode.getText()))
						findNode = curNode;
				}
				else{
					if (regName.equals(curNode.getText()))
						findNode = curNode;
				}
			}

			if (findNode != null)
				return findNode;
		}

		return findNode;
	}


	/**
	 * Only a node that is currently a root is affected; its row and the rows below it leave the
	 * view.
	 */
	public void removeRootNode(TreeNode node, boolean repaint){
		if (nodes != null && nodes.contains(node)) {
			nodes.removeElement(node);
			if (view != null) {
				TreeViewItem viewItem = view.findItem(node);
				if (viewItem != null)
					view.removeSubItems(viewItem, repaint);
			}
		}
	}


	public void removeRootNode(TreeNode node){
		removeRootNode(node, true);
	}


	/**
	 * A manager answer of TRUE or FALSE settles the question. Any other answer falls through to
	 * checking the direct children with isVisible. Example: children X hidden and Y visible gives
	 * true.
	 */
	public boolean hasVisibleSubNode(TreeNode node){

		if (manager != null){
			short state = manager.hasVisibleSubNodes(this, node);
			if (state == TreeManager.TRUE)
				return true;
			else if (state == TreeManager.FALSE)
				return false;
		}

		Vector nodes = node.getSubNodes();
		int allNdCount = nodes==null ? 0 : nodes.size();

		if (allNdCount > 0){
			TreeNode curNode;
			for (int j = 0; j < allNdCount; j++){
				curNode = (TreeNode)nodes.elementAt(j);
				if (isVisible(curNode))
					return true;
			}
			return false;
		}
		else
			return false;
	}



	public int getPartByPoint(TreeNode node, int x, int y){
		int result = PART_NONE;
		TreeViewItem viewItem = view.findItem(node);
		if (viewItem != null)
			return viewItem.getPartByPoint(x, y);
		else
			return result;
	}




	/**
	 * Follows the same path as selectNode but goes through the view's selectItemWithoutEvent
	 * instead.
	 */
	public boolean selectNodeWithoutActionEvent(TreeNode node, boolean select){
		if (select && !node.isSelectable()){
			return false;
		}

		int index = -1;
		if (isVisible(node)){

			TreeViewItem item = view.findItem(node);
			if (item != null){

				view.selectItemWithoutEvent(view.getItemIndex(item), select);
				if (select)
					view.ensureTextVisible(item);
			}
			else{
				if (select && view.ensureVisible(node)){
					TreeViewItem newItem = view.findItem(node);
					view.selectItemWithoutEvent(view.getItemIndex(newItem), select);
					view.ensureTextVisible(newItem);
				}
			}
		}

		return index != -1;
	}


	/**
	 * A node without a row counts as not selected.
	 */
	public boolean isSelected(TreeNode node){
		TreeViewItem topNode = view.findItem(node);
		if (topNode != null)
			return view.isSelected(topNode);

		return false;
	}




	/**
	 * No-op when the node has no row or is already expanded.
	 */
	public void expand(TreeNode node){

		TreeViewItem topNode = view.findItem(node);
		if (topNode != null && !view.isExpand(topNode))
			view.setExpanded(topNode, true);
	}



	/**
	 * Wraps the node in a one-element Vector, so the same rules as delItems apply, including the
	 * need for a manager.
	 */
	public void delItem(TreeNode node) {

		Vector nodes = new Vector(1);
		nodes.addElement(node);
		delItems(nodes);
	}


	/**
	 * Does nothing when the node has no row.
	 */
	public void subNodeRemoved(TreeNode removedNode, boolean repaint){

		TreeViewItem removedItem = view.findItem(removedNode);
		if (removedItem != null){
			view.removeSubItems(removedItem, repaint);
		}
	}


	public void subNodeRemoved(TreeNode removedNode){
		subNodeRemoved(removedNode, true);
	}
	
	
	/**
	 * Empties the roots Vector in place, so a caller who shares it sees it emptied too. It also
	 * clears the view and drops it, empties all listener lists and drops the manager. Afterwards
	 * only methods that check for a view are usable until createView runs again.
	 */
	public void clearReference(){
		
		if (nodes != null)
			nodes.removeAllElements();
		if (view != null){
			view.clearReference();
			view = null;
		}
		if (actionListeners != null)
			actionListeners.removeAllElements();
		if (mouseListeners != null)
			mouseListeners.removeAllElements();
		if (keyListeners != null)
			keyListeners.removeAllElements();
		
		manager = null;
		
	}

}
