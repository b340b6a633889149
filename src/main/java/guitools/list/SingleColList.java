/*
 * Implements a scrollable AWT panel that shows a vertical list of SingleColListItem rows, all the
 * same height, with a vertical scrollbar, a horizontal scrollbar and a corner filler. The items
 * vector holds list order, and topItem plus offsetX define the viewport. doLayout recomputes
 * widths, scrollbar placement, visible counts and the top item, then repaintChanged compares the
 * rows now visible against displayedItems and draws only what moved. Mouse and key handlers turn
 * input into current-item and selection changes through applySelection, setCurrentItem and
 * selectRange, then notify registered listeners. Many operations lock items, and often
 * selectedItems or displayedItems, before touching this shared state.
 */
package guitools.list;

import guitools.UIResource;

import java.awt.Adjustable;
import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

public class SingleColList extends Panel implements AdjustmentListener,MouseListener,KeyListener,FocusListener
{
  /**
   * These listener vectors are created lazily by the add methods and stay null until then, so
   * every dispatch method checks for null first.
   */
  protected Vector actionListeners,mouseListeners,keyListeners;

  /**
   * items is the list order that every index refers to; selectedItems keeps selected items in the
   * order they joined the selection, which can differ from list order.
   */
  private Vector items,selectedItems;
  /**
   * offsetX is the horizontal scroll in pixels, subtracted from every row's x; itemHeight is the
   * fixed row height used for every y position.
   */
  private int offsetX,itemHeight,flags;
       //bit0:multiSelect, bit2:focused, bit3:hold
  private SingleColListItem currentItem,topItem;
  /**
   * layoutValid turns true on the first doLayout and gates the geometry getters, which return null
   * until then; hasPartialItem means the last visible row is cut off; needsRepaint makes
   * repaintChanged redraw every visible row; selChangedPending carries a selection change from
   * keyPressed to keyReleased.
   */
  private boolean layoutValid,hasPartialItem,needsRepaint,selChangedPending;
  /**
   * visibleItemCount counts the rows that fit in the client height, including a cut-off one;
   * visibleCount is how many rows from topItem are actually shown, capped by the items left;
   * maxItemWidth is the widest item and sets the horizontal scroll range.
   */
  private int visibleItemCount,visibleCount,maxItemWidth;
  /**
   * anchorItem is the fixed end of shift-extended ranges; it moves on plain clicks and moves, and
   * falls back to the first item when it is deleted.
   */
  private SingleColListItem anchorItem;
  /**
   * displayedItems lists the rows drawn on the last repaintChanged pass, top to bottom; hit
   * testing, paint and repaintItem work from it rather than from items.
   */
  private Vector displayedItems;
    //item images kept for items that have left the screen
  private Queue imageCache;
  /**
   * lastEmptyArea remembers the background rectangle below the last row from the previous pass, so
   * repaintChanged refills it only when it changes.
   */
  private Rectangle lastEmptyArea;
  /**
   * Both scrollbars are 15 pixels thick, and the same constant is written directly into
   * layoutScrollbars and init.
   */
  private ListScrollbar vScrollbar,hScrollbar;
  /**
   * corner covers the square where the two scrollbars meet and is shown only when both are
   * visible.
   */
  private Canvas corner;

  /**
   * While bit 0x08 is set, doLayout only marks the layout valid and scrollToScreen returns at
   * once.
   */
  private void setHoldFlag(boolean onHold)
  {
    if(onHold)
      flags |= 0x08;
    else
      flags &= ~0x08;
  }

  /**
   * Removing a listener that was never added, or removing before any listener exists, does
   * nothing.
   */
  public void removeMouseListener(SingleColListMouseListener listener)
  {
    if(mouseListeners==null)
      return;
    synchronized(mouseListeners)
    {
      if(mouseListeners.contains(listener))
        mouseListeners.removeElement(listener);
    }
  }

  /**
   * Used for vertical scrollbar moves. It makes the item at index the top row, recounts the shown
   * rows and redraws by difference, without a full doLayout, so widths and scrollbar settings stay
   * as they are. Example: index 12 with 6 visible rows puts items 12 to 17 on screen.
   */
  private void scrollToIndex(int index)
  {
    if(index==items.indexOf(topItem))
      return;
    setTopItem((SingleColListItem)items.elementAt(index));
    visibleCount = countVisibleFromTop(false);
    repaintChanged();
  }

  /**
   * delta is old minus new. Example: offsetX 0 to 40 gives delta -40, so copyScrolledArea shifts
   * the pixels 40 to the left and repaints only the 40-pixel strip uncovered on the right.
   */
  private void setOffsetX(int x)
  {
    int delta;

    if(offsetX!=x)
    {
      delta = offsetX - x;
      offsetX = x;
      copyScrolledArea(delta);
    }
  }

  /**
   * Drawing rectangle: the row always spans the wider of maxItemWidth and the client width,
   * whatever the item's own width, and starts at -offsetX so horizontal scrolling moves it left.
   */
  protected Rectangle getItemDrawingBounds(SingleColListItem item)
  {
    if(layoutValid)
      return new Rectangle(-offsetX,getItemYOffset(topItem,item),
               Math.max(maxItemWidth,getClientWidth()),itemHeight);
    return null;
  }

  /**
   * Each key listener is handed to its own KeyEventThread, which is started instead of calling the
   * listener here; typed events pass byte 1, pressed events 0 and released events 2.
   */
  protected void dispatchKeyTyped(KeyEvent event)
  {
    if(keyListeners==null)
      return;
    synchronized(keyListeners)
    {
      int count = keyListeners.size(); 
      for(int i=0;i<count;i++)
          new KeyEventThread(event,
              (KeyListener)keyListeners.elementAt(i),
              (byte)1).start();
    }
  }

  /**
   * Finds the row under the pointer and converts the point to item-local coordinates by
   * subtracting the row's origin. The item handles the release if mouse events are enabled for it,
   * then list mouse listeners get a copy of the event carrying those local coordinates. Releases
   * outside any row are dropped.
   */
  public void mouseReleased(MouseEvent event)
  {
    SingleColListItem item;
    Point point;
    int x, y;

    x = event.getX();
    y = event.getY();
    item = getItemByPoint(x,y);
    if(item==null)
      return;
    point = getItemLocation(item);
    point.x = x - point.x;
    point.y = y - point.y;
    if(item.isEventEnabled(SingleColListItem.EVENT_MOUSE))
      item.mouseReleased(event,point.x,point.y);
    if(mouseListeners!=null&&mouseListeners.size()>0)
      dispatchMouseReleased(item,
        new MouseEvent(event.getComponent(),event.getID(),event.getWhen(),
            event.getModifiers(),point.x,point.y,event.getClickCount(),
            event.isPopupTrigger()));
  }

  /**
   * Handles only events on the list itself while a current item exists. The current item sees the
   * key first; when it reports the key as handled, navigation is skipped but key listeners are
   * still notified. Navigation keys pick a target item and pass it to applySelection with the
   * event modifiers, so shift and ctrl extend or toggle the selection as they do with the mouse.
   */
  public void keyPressed(KeyEvent event)
  {
    SingleColListItem item;
    boolean changed;
    Vector tmpVect;
    int n, curIdx, topIdx;

    changed = false;
    if(event.getComponent()==this&&currentItem!=null)
    {
      if(!currentItem.isEventEnabled(SingleColListItem.EVENT_KEY)||
          !currentItem.keyPressed(event))
      {
        synchronized(tmpVect=items)
        {
          switch(event.getKeyCode())
          {
            // Page Up, current item on screen: if it is already the first displayed row, the view
            // scrolls so it becomes the bottom full row, and the new top becomes the target.
            // Example: current 20, 5 full rows, new top and target 16. Otherwise the target is the
            // first displayed row.
            case KeyEvent.VK_PAGE_UP:
              if(displayedItems.contains(currentItem))
              {
                if(displayedItems.elementAt(0)==currentItem)
                {
                  n = numberOfItemFullyOnScr();
                  curIdx = items.indexOf(currentItem);
                  curIdx = curIdx-(n==0?0:n-1);
                  if(curIdx<0)
                    curIdx = 0;
                  item = (SingleColListItem)items.elementAt(curIdx);
                  setTopItem(item);
                  doLayout();
                }
                else
                  item = (SingleColListItem)displayedItems.elementAt(0);
              }
              else
              {
                // Current item off screen: when it lies below the window, the target is the first
                // displayed row. When it lies above, it becomes the top and the target is the last
                // full row under it, clamped to the last item. Example: current 3, 5 full rows,
                // target 7.
                curIdx = items.indexOf(currentItem);
                if(curIdx>=items.indexOf(topItem)+visibleItemCount)
                  item = (SingleColListItem)displayedItems.elementAt(0);
                else
                {
                  setTopItem(currentItem);
                  n = numberOfItemFullyOnScr();
                  topIdx = items.indexOf(currentItem)+n-1;
                  if(topIdx>=items.size())
                    topIdx = items.size()-1;
                  doLayout();
                  item = (SingleColListItem)items.elementAt(topIdx);
                }
              }
              changed = applySelection(item,false,event.getModifiers());
              break;
            // Page Down, current item on screen: if it is the bottom full row, it becomes the top
            // and the target is n-1 rows further, clamped to the last item (current 9, 5 full
            // rows, target 13). Otherwise the target is the bottom full row.
            case KeyEvent.VK_PAGE_DOWN:
              if(displayedItems.contains(currentItem))
              {
                if(isTheLastItemOnScr(currentItem))
                {
                  setTopItem(currentItem);
                  n = numberOfItemFullyOnScr();
                  topIdx = items.indexOf(currentItem)+n-1;
                  if(topIdx>=items.size())
                    topIdx = items.size()-1;
                  doLayout();
                  item = (SingleColListItem)items.elementAt(topIdx);
                }
                else
                {
                  n = numberOfItemFullyOnScr()-1;
                  if(n>=items.size())
                    n = items.size()-1;
                  item = (SingleColListItem)displayedItems.elementAt(n);
                }
              }
              else
              {
                // Current item off screen: above the top, the target is the bottom full row.
                // Below, the view scrolls so the current item is the bottom full row and the new
                // top becomes the target.
                if(items.indexOf(currentItem)<items.indexOf(topItem))
                  item = (SingleColListItem)displayedItems
                            .elementAt(numberOfItemFullyOnScr()-1);
                else
                {
                  n = numberOfItemFullyOnScr();
                  curIdx = items.indexOf(currentItem); 
                  curIdx = curIdx-(n==0?0:n-1);
                  if(curIdx<0)
                    curIdx = 0;
                  item = (SingleColListItem)items.elementAt(curIdx);
                  setTopItem(item);
                  doLayout();
                }
              }
              changed = applySelection(item,false,event.getModifiers());
              break;
            // Up moves one item in list order and does nothing at the first item.
            case KeyEvent.VK_UP:
              n = items.indexOf(currentItem);
              if(n>0)
                changed = 
                    applySelection((SingleColListItem)items.elementAt(n-1),
                                   false,event.getModifiers());
              break;
            // Down moves one item in list order and does nothing at the last item.
            case KeyEvent.VK_DOWN:
              n = items.indexOf(currentItem);
              if(n<items.size()-1)
                changed = 
                    applySelection((SingleColListItem)items.elementAt(n+1),
                                   false,event.getModifiers());
              break;
            // Home and End can index safely here because a non-null currentItem means the list is
            // not empty.
            case KeyEvent.VK_HOME:
              changed = 
                applySelection((SingleColListItem)items.elementAt(0),
                               false,event.getModifiers());
              break;
            case KeyEvent.VK_END:
              changed = 
                applySelection
                  ((SingleColListItem)items.elementAt(items.size()-1),
                   false,event.getModifiers());
              break;
            // Space passes toggle=true, so in multi-select mode it flips or adds the current item
            // instead of replacing the selection.
            case KeyEvent.VK_SPACE:
              changed = applySelection(currentItem,true,event.getModifiers());
              break;
            // Left scrolls by the unit increment, which updateHScrollbar sets to a fifth of the
            // client width, clamped at 0. The scrollbar value is set before offsetX so the two
            // stay in step. Example: width 200, offset 30, so 30-40 is clamped to 0.
            case KeyEvent.VK_LEFT:
              if(hScrollbar.isVisible())
              {
                n = offsetX-hScrollbar.getUnitIncrement();
                if(n<0)
                  n = 0;
                if(n!=offsetX)
                {
                  hScrollbar.setValue(n);
                  setOffsetX(n);
                }
              }
              break;
            // The right limit is maximum minus visible amount, that is maxItemWidth minus the
            // client width. Example: maxItemWidth 500, client 200, offset 280, so 320 is clamped
            // to 300.
            case KeyEvent.VK_RIGHT:
              if(hScrollbar.isVisible())
              {
                n = offsetX+hScrollbar.getUnitIncrement();
                topIdx = hScrollbar.getMaximum()-hScrollbar.getVisibleAmount();
                if(n>topIdx)
                  n = topIdx;
                if(n!=offsetX)
                {
                  hScrollbar.setValue(n);
                  setOffsetX(n);
                }
              }
              break;
          }
        }
      }
      // Listeners are notified for every key pressed on the list while a current item exists,
      // whether or not the item or the navigation used it.
      dispatchKeyPressed(event);
    }
    // This only sets the pending flag and never clears it. keyReleased sends one selection event
    // and clears it, so several presses before a release produce a single notification.
    if(selChangedPending==false)
      selChangedPending = changed;
  }

  protected void dispatchKeyReleased(KeyEvent event)
  {
    if(keyListeners==null)
      return;
    synchronized(keyListeners)
    {
      int count = keyListeners.size(); 
      for(int i=0;i<count;i++)
          new KeyEventThread(event,(KeyListener)keyListeners.elementAt(i),
              (byte)2).start();
    }
  }

  /**
   * Returns a shallow clone, so adding to it or removing from it does not change the list.
   */
  public Vector getAllItems()
  {
    return (Vector)items.clone();
  }

  /**
   * Returns the Vector the list edits itself, so its content follows later selection changes.
   */
  public Vector getSelItems()
  {
    return selectedItems;
  }

  public int numberOfSelItems()
  {
    return selectedItems.size();
  }

  /**
   * Until restoreHold is called, doLayout and scrollToScreen skip their work.
   */
  public void hold()
  {
    setHoldFlag(true); 
  }

  protected int getMaxWidthOfItems()
  {
    return maxItemWidth;
  }

  protected boolean isHold()
  {
    return (flags&0x08)==0?false:true;
  }

  /**
   * Called when an item's width changes: the item is redrawn and the list relaid out so the scroll
   * range and scrollbars follow. Before the first layout it does nothing and returns false.
   */
  protected boolean widthChanged(SingleColListItem item)
  {
    if(layoutValid)
    {
      repaintItem(item);
      doLayout();
      return true;
    }
    return false;
  }

  /**
   * Changes membership only and returns whether it changed; repainting and events are left to
   * callers. An item whose selectable() is false can never be added, but it can be removed.
   */
  boolean setItemSelected(SingleColListItem item,boolean selected)
  {
    boolean selChanged;
    Vector tmpVect;

    selChanged = false;
    synchronized(tmpVect=selectedItems)
    {
      if(selected&&item.selectable()&&selectedItems.contains(item)==false)
      {
        selectedItems.addElement(item);
        selChanged = true;
      }
      else if(selected==false&&selectedItems.contains(item))
      {
        selectedItems.removeElement(item);
        selChanged = true;
      }
    }
    return selChanged;
  }

  /**
   * Background area under the last row, in client coordinates. It is null when the last item is
   * not among the displayed rows or the rows fill the height, and it is the whole client area when
   * the list is empty. Example: 3 rows of 17 in height 100 with the top at index 0 gives
   * (0,51,width,49).
   */
  private Rectangle getEmptyArea()
  {
    Rectangle rc;
    SingleColListItem item;
    int n, h;

    n = items.size();
    if(n>0)
    {
      item = (SingleColListItem)items.elementAt(n-1);
      if(displayedItems.contains(item)==false)
        return null;
      rc = getItemDrawingBounds(item);
      h = getClientHeight()-rc.y-rc.height;
      if(h>0)
        return new Rectangle(0,rc.y+rc.height,getClientWidth(),h);
      return null;
    }
    return new Rectangle(0,0,getClientWidth(),getClientHeight());
  }

  /**
   * Compares the rows now visible (a snapshot taken from topItem) with displayedItems position by
   * position. A row is painted and its right gap filled if it moved, if it is new, or if
   * needsRepaint is set. When anything changed, rows leaving the screen go into imageCache, the
   * snapshot becomes displayedItems, and the empty area below is cleared if it differs from last
   * time.
   */
  private void repaintChanged()
  {
    boolean changed, mustPaint;
    Vector records, tmpVect;
    SingleColListItem item, tmpItem;
    Graphics g;
    int j, snapshotCount, displayedCount;
    Rectangle rc;

    records = getVisibleSnapshot();
    // getGraphics can return null when the panel is not displayed; fillGap then returns at once
    // and the empty-area fill is skipped.
    g = getGraphics(); 
    changed = false;
    synchronized(tmpVect=items)
    {
      synchronized(tmpVect=displayedItems)
      {
        displayedCount = displayedItems.size();
        if(records!=null)
        {
          snapshotCount = records.size();
          // A different row count counts as a change even when every shared position matches, for
          // example after the window shrinks.
          if(snapshotCount!=displayedCount)
            changed = true;
          for(j=0;j<snapshotCount;j++)
          {
            mustPaint = needsRepaint;
            item = (SingleColListItem)records.elementAt(j);
            if(j<displayedCount)
            {
              if(item!=(SingleColListItem)displayedItems.elementAt(j))
              {
                mustPaint = true;
                changed = true;
              }
            }
            else
            {
              mustPaint = true;
              changed = true;
            }
            if(mustPaint)
            {
              item.paint(g,null);
              fillGap(g,item);
            }
          }
        }
        else
          changed = displayedItems!=null&&displayedItems.size()>0;
        if(changed)
        {
          for(j=0;j<displayedCount;j++)
          {
            tmpItem = (SingleColListItem)displayedItems.elementAt(j);
            // Only rows that left the screen, still belong to the list and are not cached yet go
            // into the cache. If put hands back another item that is not visible now, that item's
            // image is dropped.
            if((records==null||!records.contains(tmpItem))&&
                imageCache.contains(tmpItem)==false&&items.contains(tmpItem))
            {
              tmpItem = (SingleColListItem)imageCache.put(tmpItem);
              if(tmpItem!=null&&(records==null||records.contains(tmpItem)==false))
                tmpItem.removeImage();
            }
          }
          // displayedItems is replaced by the snapshot vector itself rather than filled from it.
          if(records!=null)
            displayedItems = records;
          else
            displayedItems.removeAllElements();
          rc = getEmptyArea();
          if(rc!=null&&g!=null)
          {
            if(lastEmptyArea==null||rc.equals(lastEmptyArea)==false)
            {
              g.setColor(getBackground());
              g.fillRect(rc.x,rc.y,rc.width,rc.height);
            }
          }
          lastEmptyArea = rc;
        }
        needsRepaint = false;
      }
    }
  }

  /**
   * Linear scan over all item widths; gives 0 for an empty list.
   */
  private int computeMaxWidth()
  {
    int maxWidth, count;
    SingleColListItem item;

    maxWidth = 0;
    count = items.size();
    for(int i=0;i<count;i++)
    {
      item = (SingleColListItem)items.elementAt(i);
      maxWidth = Math.max(maxWidth,item.getWidth());
    }
    return maxWidth;
  }

  /**
   * Calls currentChanged on each action listener directly on the calling thread, unlike selection
   * events, which go through SelChangedThread.
   */
  protected void dispatchCurChangedEvent(SingleColListItem itemOld,
                    SingleColListItem itemNew)
  {
    if(actionListeners!=null)
      synchronized(actionListeners)
      {
        int count = actionListeners.size(); 
        for(int i=0;i<count;i++)
          ((SingleColListActionListener)actionListeners.elementAt(i))
                .currentChanged(this,itemOld,itemNew);
      }
  }

  public void mouseExited(MouseEvent event)
  {
  }

  public int getItemHeight()
  {
    return itemHeight;
  }

  public Dimension getClientSize()
  {
    return new Dimension(getClientWidth(),getClientHeight());
  }

  /**
   * Relays out only when the height really changes and the layout is already valid; otherwise the
   * new height is used at the next doLayout.
   */
  public void setItemHeight(int height)
  {
    if(itemHeight!=height)
    {
      itemHeight = height;
      if(layoutValid)
        doLayout();
    }
  }

  /**
   * Marks the layout valid even while on hold, so the geometry getters work. The steps run in
   * order: max width decides scrollbar visibility, the scrollbars fix client width and height,
   * those feed offset clamping and the row counts, fixTopItem and the scrollbar values use the
   * counts, and repaintChanged draws last.
   */
  public void doLayout()
  {
    boolean wasLayoutValid;
    Vector tmpVect;

    wasLayoutValid = layoutValid;
    layoutValid = true;
    if(!isHold())
    {
      synchronized(tmpVect=items)
      {
        synchronized(tmpVect=displayedItems)
        {
          maxItemWidth = computeMaxWidth();
          layoutScrollbars();
          clampOffsetX();
          computeVisibleCount();
          // On the first layout only, a current item that would fall below the first screenful is
          // moved to the top so it is visible.
          if(wasLayoutValid==false&&
              currentItem!=null&&items.indexOf(currentItem)>=
                                            numberOfItemFullyOnScr())
            setTopItem(currentItem);
          fixTopItem();
          visibleCount = countVisibleFromTop(false);
          updateVScrollbar();
          updateHScrollbar();
          repaintChanged();
        }
      }
    }
  }

  /**
   * Uses the first item as top when none is set; otherwise it pulls the top back so the last page
   * is full. Example: 20 items and 5 full rows allow a top index of at most 15, so a top of 18
   * becomes 15.
   */
  private void fixTopItem()
  {
    int n, m;

    if(topItem==null&&items.size()>0)
      setTopItem((SingleColListItem)items.elementAt(0));
    else if(topItem!=null)
    {
      n = getItemIndex(topItem);
      m = items.size()-numberOfItemFullyOnScr();
      if(n>m)
        setTopItem((SingleColListItem)
                      items.elementAt(m<0?0:m));
    }
  }

  /**
   * Returns false for rows not displayed. With checkLastPartial true, a cut-off last row counts as
   * off screen, unless the displayed rows do not exceed the full-row count.
   */
  public boolean isOnScreenInVertical(SingleColListItem item,
                                      boolean checkLastPartial)
  {
    Vector tmpVect;

    synchronized(tmpVect=displayedItems)
    {
      if(displayedItems.contains(item)==false)
        return false;
      if(hasPartialItem==false||checkLastPartial==false)
        return true;
      if(displayedItems.size()<=numberOfItemFullyOnScr())
        return true;
      if(displayedItems.indexOf(item)==displayedItems.size()-1)
        return false;
      return true;
    }
  }

  public SingleColListItem getCurrentItem()
  {
    return currentItem;
  }

  /**
   * Example: client height 100 and item height 17 give 5 full rows with 15 pixels left over, so
   * hasPartialItem is true and visibleItemCount is 6. An item height of 0 treats every item as
   * visible; a client height of 0 gives 0 rows with hasPartialItem true.
   */
  private void computeVisibleCount()
  {
    int clientHeight;

    clientHeight = getClientHeight();
    if(itemHeight==0)
    {
      visibleItemCount = items.size();
      hasPartialItem = false;
    }
    else if(clientHeight==0)
    {
      visibleItemCount = 0;
      hasPartialItem = true;
    }
    else
    {
      visibleItemCount = clientHeight/itemHeight;
      hasPartialItem = (clientHeight%itemHeight)!=0;
      if(hasPartialItem)
        visibleItemCount++;
    }
  }

  /**
   * Largest top index that still fills the screen with full rows, or -1 before layout or for an
   * empty list. Example: 20 items and visibleItemCount 6 with a cut-off row give 20-6+1 = 15,
   * showing rows 15 to 19 fully.
   */
  private int getLastTopIndex()
  {
    int size, index;

    size = items.size();
    if(layoutValid==false||size==0)
      return -1;
    index = size-visibleItemCount;
    if(hasPartialItem)
      index++;
    return index>=0?index:0;
  }

  public boolean isListValid()
  {
	  return layoutValid;
  }

  /**
   * An out-of-range index returns null instead of throwing.
   */
  public SingleColListItem getItem(int index)
  {
    SingleColListItem item;
    Vector tmpVect;

    item = null;
    synchronized(tmpVect=items)
    {
      if(index>=0&&index<items.size())
        item = (SingleColListItem)items.elementAt(index);
    }
    return item;
  }

  /**
   * First in selectedItems order, meaning the earliest added, not necessarily the topmost row.
   */
  public SingleColListItem getFirstSelItem()
  {
    if(selectedItems.size()>0)
      return (SingleColListItem)selectedItems.elementAt(0);
    return null;
  }

  /**
   * Only changes the flag; an existing multiple selection stays when switching to single-select
   * mode.
   */
  public void setMultiSel(boolean multiSel)
  {
    if(multiSel)
      flags |= 0x01;
    else
      flags &= ~0x01;
  }

  public void keyTyped(KeyEvent event)
  {
    if(event.getComponent()==this)
      dispatchKeyTyped(event);
  }

  /**
   * The current-change event is sent before the selection event, by comparing the current item
   * before and after, because selecting in single-select mode moves the current item.
   */
  public boolean selectItem(int index,boolean select)
  {
    boolean changed;
    SingleColListItem curItem;

    curItem = currentItem;
    changed = selectItemWithoutEvent(index,select);
    if(curItem!=currentItem)
      dispatchCurChangedEvent(curItem,currentItem);
    if(changed)
      dispatchSelChangedEvent();
    return changed;
  }

  public boolean selectItem(SingleColListItem item,boolean select)
  {
    boolean changed;
    SingleColListItem curItem;

    curItem = currentItem;
    changed = selectItemWithoutEvent(item,select);
    if(curItem!=currentItem)
      dispatchCurChangedEvent(curItem,currentItem);
    if(changed)
      dispatchSelChangedEvent();
    return changed;
  }

  /**
   * Shifts offsetX by x pixels, with negative values scrolling left. doLayout's clampOffsetX keeps
   * the result in range, and needsRepaint forces every visible row to redraw. Example: offset 0
   * and x -10 give -10, clamped to 0.
   */
  public void scrollInHonrizontal(int x)
  {
    if(layoutValid==false||x==0) 
      return;
    offsetX += x; 
    needsRepaint = true;
    doLayout();
  }

  public void removeActionListener(SingleColListActionListener listener)
  {
    if(actionListeners==null)
      return;
    synchronized(actionListeners)
    {
      if(actionListeners.contains(listener))
        actionListeners.removeElement(listener);
    }
  }

  /**
   * The vector is created on first use, and a listener already present is not added twice.
   */
  public void addMouseListener(SingleColListMouseListener listener)
  {
    if(mouseListeners==null)
      mouseListeners = new Vector(1);
    synchronized(mouseListeners)
    {
      if(mouseListeners.contains(listener)==false)
        mouseListeners.addElement(listener);
    }
  }

  public void removeKeyListener(KeyListener listener)
  {
    if(keyListeners==null)
      return;
    synchronized(keyListeners)
    {
      if(keyListeners.contains(listener))
        keyListeners.removeElement(listener);
    }
  }

  public boolean contains(SingleColListItem item)
  {
    return items.contains(item);
  }

  /**
   * Compares data by identity (==), so an equal but distinct object does not match. Returns the
   * first match in list order, or null.
   */
  public SingleColListItem getItemByData(Object data)
  {
    int count;
    Vector tmpVect;
    SingleColListItem item;
    SingleColListItem result;

    result = null;
    synchronized(tmpVect=items)
    {
      count = items.size(); 
      for(int i=0;i<count;i++)
      {
        item = (SingleColListItem)items.elementAt(i);
        if(item.getData()==data)
        {
          result = item;
          break;
        }
      }
    }
    return result;
  }

  /**
   * After forwarding, sends any selection event held back by keyPressed; this also runs for
   * releases from other components.
   */
  public void keyReleased(KeyEvent event)
  {
    if(event.getComponent()==this)
      dispatchKeyReleased(event);
    if(selChangedPending==true)
    {
      dispatchSelChangedEvent(); 
      selChangedPending = false;
    }
  }

  public int numberOfItems()
  {
    return items.size();
  } 

  /**
   * Empties the image cache and drops those items' images, then redraws each displayed row.
   * Without a graphics context the displayed rows' images are dropped instead.
   */
  public void repaintAllItems()
  {
    int count;
    Vector cachedItems;
    Graphics g;
    SingleColListItem item;

    cachedItems = imageCache.removeAll();
    count = cachedItems==null?0:cachedItems.size();
    for(int i=0;i<count;i++)
      ((SingleColListItem)cachedItems.elementAt(i)).removeImage();
    count = displayedItems==null?0:displayedItems.size();
    if((g=getGraphics())!=null)
    {
      for(int i=0;i<count;i++)
      {
        item = (SingleColListItem)displayedItems.elementAt(i);
        item.repaint(g,null);
        fillGap(g,item);
      }
    }
    else
      for(int i=0;i<count;i++)
        ((SingleColListItem)displayedItems.elementAt(i)).removeImage();
  }

  /**
   * Returns true if any item was deselected; each deselected row is repainted.
   */
  public boolean unSelAllItems()
  {
    boolean result;
    SingleColListItem item;
    Vector tmpVect;

    result = false; 
    synchronized(tmpVect=selectedItems)
    {
      if(selectedItems.size()>0)
      {
        //backwards, since deselecting removes the item from the vector
        for(int i=selectedItems.size()-1;i>=0;i--)
        {
          item = (SingleColListItem)selectedItems.elementAt(i);
          if(setItemSelected(item,false))
          {
            repaintItem(item);
            result = true;
          }
        }
      }
    }
    return result;
  }

  /**
   * Scrolls by copying: shifts the client pixels by xOffset, then repaints only the uncovered
   * strip, on the left for a positive shift or the right for a negative one, with paint clipped to
   * it. Parts of that strip inside the last empty area are cleared because no row paints there.
   * Example: width 300 and xOffset -40 give the strip (260,0,40,height).
   */
  private void copyScrolledArea(int xOffset)
  {
    Graphics g;
    Dimension dim;
    Rectangle rc;

    g = getGraphics();
    if(g==null)
      return;
    dim = getClientSize();
    g.copyArea(0,0,dim.width,dim.height,xOffset,0);
    if(xOffset>0)
      rc = new Rectangle(0,0,xOffset,dim.height);
    else
      rc = new Rectangle(dim.width+xOffset,0,-xOffset,dim.height);
    g.setClip(rc.x,rc.y,rc.width,rc.height);
    paint(g);
    if(lastEmptyArea!=null)
    {
      rc = rc.intersection(lastEmptyArea);
      if(rc.width>0&&rc.height>0)
        g.clearRect(rc.x,rc.y,rc.width,rc.height);
    }
  }

  /**
   * Clears the hold and relays out once, so changes made between hold and restoreHold show in a
   * single layout. It does nothing when the list is not on hold.
   */
  public void restoreHold()
  {
    if(isHold())
    {
      setHoldFlag(false); 
      doLayout();
    }
  }

  public void addActionListener(SingleColListActionListener listener)
  {
    if(actionListeners==null)
      actionListeners = new Vector(1);
    synchronized(actionListeners)
    {
      if(actionListeners.contains(listener)==false)
        actionListeners.addElement(listener);
    }
  }

  public void addKeyListener(KeyListener listener)
  {
    if(keyListeners==null)
      keyListeners = new Vector(1);
    synchronized(keyListeners)
    {
      if(keyListeners.contains(listener)==false)
        keyListeners.addElement(listener);
    }
  }

  /**
   * Top-left of the item's row in client coordinates: x is -offsetX and y is itemHeight times the
   * index distance from topItem, negative above it. Example: height 17, item 8, top 5 gives y 51.
   * Returns null before the first layout.
   */
  public Point getItemLocation(SingleColListItem item)
  {
    if(layoutValid)
      return new Point(-offsetX,
                       getItemYOffset(topItem,item));
    return null;
  }

  /**
   * The height excludes the horizontal scrollbar only while that scrollbar is visible.
   */
  public int getClientHeight()
  {
    return getSize().height-(hScrollbar.isVisible()?
                            hScrollbar.getSize().height:0);
  }

  /**
   * Hit-test bounds: a non-stretch item is only item.getWidth() wide, so clicks to the right of a
   * short item find no item; stretch items span like the drawing bounds.
   */
  protected Rectangle getItemBounds(SingleColListItem item)
  {
    if(layoutValid)
      return new Rectangle(-offsetX,getItemYOffset(topItem,item),
                          item.isStretch()?
                            Math.max(maxItemWidth,getClientWidth()):
                            item.getWidth(),itemHeight);
    return null; 
  }

  /**
   * Inserts all items under hold so nothing is laid out in between, then lays out once. For an
   * in-range index the items go in back to front at that same index, which keeps the array's
   * order; any other index appends them in order. The first item becomes current, with an event,
   * when there was no current item.
   */
  public void insertItemsAt(SingleColListItem[] items, int index)
  {
    int count, curCount;
    Vector tmpVect;

    synchronized(tmpVect=this.items)
    {
      setHoldFlag(true);
      count = items.length;
      curCount = this.items.size();
      if(index>=0&&index<curCount)
      {
        if(curCount==0)
          index = 0;
        for(int i=count-1;i>=0;i--)
          _addItem(items[i],index);
      }
      else
      {
        index = curCount;
        for(int i=0;i<count;i++)
            _addItem(items[i],-1);
      }
      if(currentItem==null&&this.items.size()>0)
      {
        // Only taken when the list holds at least one item.
        currentItem = (SingleColListItem)this.items.elementAt(0);
        dispatchCurChangedEvent(null,currentItem);
      }
      setHoldFlag(false);
      if(layoutValid)
        doLayout();
    }
  }

  /**
   * Sets the focused bit that isFocused reads, and repaints the current row so its look can
   * reflect focus.
   */
  public void focusGained(FocusEvent event)
  {
    if(event.getComponent()==this)
    {
      flags |= 4;
      if(isListValid()&&currentItem!=null)
        repaintItem(currentItem);
    }
  }

  /**
   * Works like the array version but ignores a null or empty vector.
   */
  public void insertItemsAt(Vector items, int index)
  {
    int count, curCount;
    Vector tmpVect;

    if(items!=null&&items.size()>0)
    {
      synchronized(tmpVect=this.items)
      {
        setHoldFlag(true);
        count = items.size();
        curCount = this.items.size();
        if(index>=0&&index<curCount)
        {
          if(curCount==0)
            index = 0;
          for(int i=count-1;i>=0;i--)
            _addItem((SingleColListItem)items.elementAt(i),index);
        }
        else
        {
          index = curCount;
          for(int i=0;i<count;i++)
              _addItem((SingleColListItem)items.elementAt(i),-1);
        }
        if(currentItem==null)
        {
          currentItem = (SingleColListItem)this.items.elementAt(0);
          dispatchCurChangedEvent(null,currentItem);
        }
        setHoldFlag(false);
        if(layoutValid)
          doLayout();
      }
    }
  }

  /**
   * Moves the current item; in single-select mode setCurrentItem deselects the old current item,
   * so a selection event is sent as well.
   */
  public boolean setCurrent(SingleColListItem item)
  {
    boolean result;
    SingleColListItem curItem;

    curItem = currentItem;
    result = setCurrentItem(item);
    if(result)
    {
      dispatchCurChangedEvent(curItem,currentItem);
      if(isMultiSel()==false)
        dispatchSelChangedEvent();
    }
    return result;
  }

  /**
   * Clears each item's references, then all list state and the cache, resets the horizontal scroll
   * and relays out. Events go out after the locks are released and only when repaint is true: a
   * selection change if anything was selected, and a current change to null.
   */
  public void delAllItems(boolean repaint)
  {
    SingleColListItem item;
    boolean changed;
    Vector tmpVect;

    changed = false;
    item = currentItem;
    synchronized(tmpVect=items)
    {
      synchronized(tmpVect=selectedItems)
      {
        changed = selectedItems.size()>0;
        for(int i=0,j=items.size();i<j;i++)
            ((SingleColListItem)items.elementAt(i)).clearReference();
        items.removeAllElements();
        selectedItems.removeAllElements();
        imageCache.removeAll(); 
        anchorItem = currentItem = topItem = null;
        offsetX = 0;
        if(layoutValid)
          doLayout();
      }
    }
    if(repaint)
    {
      if(changed)
        dispatchSelChangedEvent();
      if(item!=null)
        dispatchCurChangedEvent(item,null);
    }
  }

  public void delAllItems()
  {
    delAllItems(true);
  }

  /**
   * Clicks pass byte 1 to MouseEventThread; presses pass 0 and releases 2.
   */
  protected void dispatchMouseClicked(SingleColListItem item,MouseEvent event)
  {
    if(mouseListeners==null)
      return;
    synchronized(mouseListeners)
    {
      int count = mouseListeners.size(); 
      for(int i=0;i<count;i++)
          new MouseEventThread(this,item,event,
              (SingleColListMouseListener)mouseListeners.elementAt(i),
              (byte)1).start();
    }
  
  }

  /**
   * Returns false when item is already current. Otherwise the new item is scrolled fully into view
   * and repainted, and the old one is repainted and, in single-select mode, deselected. Nothing is
   * dispatched here; callers compare the current item before and after.
   */
  private boolean setCurrentItem(SingleColListItem item)
  {
    SingleColListItem oldFocusItem;

    if(item!=currentItem)
    {
      oldFocusItem = currentItem;
      boolean isMultiSel = isMultiSel();
      currentItem = item;
      if(item!=null&&layoutValid)
      {
        if(isOnScreenInVertical(item,true)==false)
          scrollToScreen(item);
        repaintItem(item);
      }
      if(oldFocusItem!=null)
      {
        if(isMultiSel()==false)
          setItemSelected(oldFocusItem,false);
        if(layoutValid)
          repaintItem(oldFocusItem);
      }
      return true;
    }
    return false;
  }

  /**
   * Counts rows from topItem, including a cut-off row unless fullOnly is set, capped by the items
   * left. Example: height 100, item height 17, top index 17 of 20 gives 6, capped to 3. When less
   * than one row fits, it returns 1, or 0 with fullOnly.
   */
  private int countVisibleFromTop(boolean fullOnly)
  {
    int count, itemCount, clientHeight, n;

    if(topItem==null)
      return 0;
    clientHeight = getClientHeight(); 
    if(itemHeight==0)
      return numberOfItems();
    if(clientHeight<=0)
      return 0;
    count = clientHeight/itemHeight;
    if(count==0)
      return fullOnly?0:1;
    if(clientHeight%itemHeight!=0&&fullOnly==false)
      count += 1;
    n = items.indexOf(topItem);
    itemCount = items.size();
    if(n+count>itemCount)
      count = itemCount-n;
    return count;
  }

  /**
   * A null layout means the scrollbars and corner are placed by hand in layoutScrollbars.
   * super.addKeyListener is called because this class overrides addKeyListener to collect outside
   * listeners in keyListeners, and that override would not register the list for AWT key events.
   */
  private void init()
  {
    setLayout(null);
    vScrollbar = new ListScrollbar(Adjustable.VERTICAL);
    vScrollbar.setSize(15,0);
    vScrollbar.addAdjustmentListener(this);
    add(vScrollbar);
    hScrollbar = new ListScrollbar(Adjustable.HORIZONTAL);
    hScrollbar.setSize(0,15);
    hScrollbar.addAdjustmentListener(this);
    add(hScrollbar);
    corner = new Canvas();
    corner.setSize(15,15);
    add(corner);
    offsetX = 0;
    addMouseListener(this);
    super.addKeyListener(this);
    addFocusListener(this);
    setBackground(SystemColor.window);
  }

  /**
   * Selects every item between the two, in either order. With isInverse false, selected items
   * outside the range are removed first, so the range becomes the whole selection; with true, the
   * range is added to the existing selection. Unselectable items in the range are skipped.
   * Example: anchor 7 and item 3 select 3 to 7.
   */
  private boolean selectRange(SingleColListItem item1,SingleColListItem item2,
                            boolean isInverse)
  {
    boolean selChanged;
    int i, j, k, m, startIdx, endIdx;
    SingleColListItem item;

    selChanged = false;
    startIdx = items.indexOf(item1);
    endIdx = items.indexOf(item2);
    i = Math.min(startIdx,endIdx);
    j = Math.max(startIdx,endIdx);
    if(isInverse==false)
    {
      for(k=selectedItems.size()-1;k>=0;k--)
      {
        item = (SingleColListItem)selectedItems.elementAt(k);
        m = items.indexOf(item);
        if(m<i||m>j)
        {
          selectedItems.removeElement(item);
          repaintItem(item);
          selChanged = true;
        }
      }
    }
    for(k=i;k<=j;k++)
    {
      item = (SingleColListItem)items.elementAt(k);
      if(setItemSelected(item,true))
      {
        repaintItem(item);
        selChanged = true;
      }
    }
    return selChanged;
  }

  /**
   * Makes item the only selected item, leaving nothing selected if it is unselectable, and
   * notifies listeners.
   */
  public boolean makeUniqueSelection(SingleColListItem item)
  {
    SingleColListItem curItem;
    boolean changed;

    curItem = currentItem;
    changed = selectRange(item,item,false);
    if(curItem!=currentItem)
      dispatchCurChangedEvent(curItem,currentItem);
    if(changed)
      dispatchSelChangedEvent();
    return changed;
  }

  /**
   * Deselects the items strictly between the two plus item1 itself, leaving item2 as it was;
   * returns false when they are the same item. Example: item1 at 2 and item2 at 6 deselect indices
   * 2 to 5.
   */
  private synchronized boolean deselectRange(SingleColListItem item1,
                                            SingleColListItem item2)
  {
    boolean result;
    int i, j, k, n, startIdx, endIdx;
    SingleColListItem item;

    result = false; 
    if(item1!=item2)
    {
      startIdx = items.indexOf(item1);
      endIdx = items.indexOf(item2);
      i = Math.min(startIdx,endIdx);
      j = Math.max(startIdx,endIdx);
      for(k=selectedItems.size()-1;k>=0;k--)
      {
        item = (SingleColListItem)selectedItems.elementAt(k);
        n = items.indexOf(item);
        if(n>i&&n<j)
        {
          selectedItems.removeElement(item);
          repaintItem(item);
          result = true;
        }
        else if(n==startIdx)
        {
          selectedItems.removeElement(item);
          repaintItem(item);
          result = true;
        }
      }
    }
    return result;
  }

  /**
   * Skipped before layout or while on hold. An item above the top becomes the top, and one below
   * becomes the bottom full row. Example: 5 full rows and item 30 give top 26. A displayed item on
   * a cut-off last row is scrolled the same way.
   */
  public void scrollToScreen(SingleColListItem item)
  {
    int index;
    Vector tmpVect;
    int n;

    if(layoutValid==false||isHold())
      return;
    synchronized(tmpVect=items)
    {
      if(displayedItems.contains(item)==false)
      {
        index = items.indexOf(item);
        if(index<items.indexOf(topItem))
        {
          setTopItem((SingleColListItem)items.elementAt(index));
          doLayout();
        }
        else
        {
          n = numberOfItemFullyOnScr();
          setTopItem((SingleColListItem)
                       items.elementAt(index-(n==0?0:n-1)));
          doLayout();
        }
      }
      else if(hasPartialItem&&displayedItems.size()>numberOfItemFullyOnScr())
      {
        if(displayedItems.indexOf(item)==displayedItems.size()-1)
        {
          index = items.indexOf(item);
          n = numberOfItemFullyOnScr();
          setTopItem((SingleColListItem)
                        items.elementAt(index-(n==0?0:n-1)));
          doLayout();
        }
      }
    }
  }

  /**
   * Each action listener is handed to its own SelChangedThread, which is started instead of
   * calling the listener here.
   */
  protected void dispatchSelChangedEvent()
  {
    if(actionListeners==null)
      return;
    synchronized(actionListeners)
    {
      int count = actionListeners.size(); 
      for(int i=0;i<count;i++)
          new SelChangedThread(this,
              (SingleColListActionListener)actionListeners.elementAt(i)).start();
    }
  }

  /**
   * Copies visibleCount items starting at topItem's index, or returns null without a top item. It
   * relies on visibleCount being recounted after each top change, as doLayout and scrollToIndex
   * do.
   */
  private Vector getVisibleSnapshot()
  {
    Vector snapshot, tmpVect;
    int i, j, n;

    if(topItem==null)
      return null;
    snapshot = new Vector(visibleCount);
    synchronized(tmpVect=items)
    {
      n = items.indexOf(topItem);
      for(i=n,j=visibleCount+n;i<j;i++)
        snapshot.addElement(items.elementAt(i));
    }
    return snapshot;
  }

  /**
   * The horizontal bar is needed when the widest item exceeds the panel width; the vertical bar
   * when all rows exceed the remaining height. A vertical bar narrows the width by 15, so the
   * horizontal test runs again. Example: width 300, widest item 290 and rows overflowing show the
   * vertical bar, then 290 > 285 shows the horizontal bar and the corner too.
   */
  private void layoutScrollbars()
  {
    Dimension size;
    boolean vsVisible, hsVisible;
    int w, h;

    vsVisible = hsVisible = false;
    size = getSize();
    if(maxItemWidth>size.width)
      hsVisible = true; 
    h = hsVisible?size.height-15:size.height;
    if(h>0&&items.size()*itemHeight>h)
      vsVisible = true;
    if(hsVisible==false&&vsVisible==true)
    {
      if(maxItemWidth>size.width-15)
        hsVisible = true;
    }
    if(vsVisible)
    {
      w = hsVisible?size.height-15:size.height;
      vScrollbar.setBounds(size.width-15,0,
                           15,w);
    }
    if(hsVisible)
    {
      w = vsVisible?size.width-15:size.width;
      hScrollbar.setBounds(0,size.height-15,
                           w,15);
    }
    if(vsVisible!=vScrollbar.isVisible())
      vScrollbar.setVisible(vsVisible);
    if(hsVisible!=hScrollbar.isVisible())
      hScrollbar.setVisible(hsVisible);
    if(vsVisible&&hsVisible)
    {
      corner.setLocation(size.width-15,
                         size.height-15);
      if(corner.isVisible()==false)
        corner.setVisible(true);
    }
    else
      corner.setVisible(false);
  }

  /**
   * True for the last displayed row, or for the second-last when the last one is cut off, meaning
   * the bottom full row.
   */
  public boolean isTheLastItemOnScr(SingleColListItem item)
  {
    if(displayedItems.elementAt(displayedItems.size()-1)==item)
      return true;
    if(hasPartialItem&&
            displayedItems.elementAt(displayedItems.size()-2)==item)
      return true;
    return false;
  }

  /**
   * When moving earlier, elementAt(n-1) after removal is the row that was just above the old spot;
   * when moving later, elementAt(n) is the row just below, and either becomes the new top if the
   * moved item was the top. An out-of-range index moves the item to the end unless it is already
   * last. Example: A B C D with C at top moved to 0 makes B the top and gives C A B D.
   */
  public void moveItem(SingleColListItem item,int index)
  {
    int n;
    Vector tmpVect;

    synchronized(tmpVect=items)
    {
      n = items.indexOf(item);
      if(n==-1||n==index)
        return;
      else
      {
        if(index>=0&&index<items.size())
        {
          if(index<n)
          {
            items.removeElement(item);
            if(item==topItem)
              topItem = (SingleColListItem)items.elementAt(n-1);
            items.insertElementAt(item,index);
          }
          else
          {
            items.removeElement(item);
            if(item==topItem)
              topItem = (SingleColListItem)items.elementAt(n);
            items.insertElementAt(item,index);
          }
        }
        else
        {
          if(n==items.size()-1)
            return;
          else
          {
            items.removeElement(item);
            if(item==topItem)
              topItem = (SingleColListItem)items.elementAt(n); 
            items.addElement(item);
          }
        }
        if(layoutValid)
          doLayout();
      }
    }
  }

  /**
   * Both null and an item not in the list give -1.
   */
  public int getItemIndex(SingleColListItem item)
  {
    if(item!=null)
      return items.indexOf(item);
    return -1;
  }

  public int getFirstSelItemIndex()
  {
    Vector tmpVect;

    synchronized(tmpVect=selectedItems)
    {
      if(selectedItems.size()<=0)
        return -1;
      else
        return items.indexOf(selectedItems.elementAt(0));
    }
  }

  /**
   * A displayed row is redrawn at once, or loses its image if there is no graphics context. A
   * cached off-screen row is taken out of the cache and loses its image. Any other item is left
   * alone.
   */
  public void repaintItem(SingleColListItem item)
  {
    Graphics g;

    if(displayedItems.contains(item))
    {
      g = getGraphics();
      if(g!=null)
      {
        item.repaint(g,null);
        fillGap(g,item);
      }
      else
        item.removeImage();
    }
    else if(imageCache.contains(item))
    {
      imageCache.remove(item);
      item.removeImage();
    }
  }

  public void mouseEntered(MouseEvent event)
  {
  }

  public boolean isMultiSel()
  {
    return (flags&0x01)==0?false:true; 
  }

  /**
   * For stretch items the off-screen image matches the drawing bounds; for others it uses the
   * item's own width.
   */
  protected Image createItemImage(SingleColListItem item)
  {
    if(item.isStretch())
      return createImage(Math.max(maxItemWidth,getClientWidth()),itemHeight);
    return createImage(item.getWidth(),itemHeight);
  }

  /**
   * Vertical units are items: the value is the top index, the visible amount is the full-row count
   * and the maximum is the item count. Example: 20 items and 5 full rows give a range of 0 to 15.
   */
  private void updateVScrollbar()
  {
    if(vScrollbar.isVisible())
      vScrollbar.setValues(getItemIndex(topItem),
                           (hasPartialItem?
                             visibleItemCount-1:visibleItemCount),
                           0,items.size());
  }

  /**
   * Horizontal units are pixels: the visible amount is the client width and the maximum is
   * maxItemWidth. Example: width 200 gives a unit increment of 40 and a block increment of 160.
   */
  private void updateHScrollbar()
  {
    int w;

    if(hScrollbar.isVisible())
    {
      w = getClientWidth();
      hScrollbar.setValues(offsetX,w,0,maxItemWidth);
      hScrollbar.setUnitIncrement(w/5);
      hScrollbar.setBlockIncrement(w*4/5);
    }
  }

  /**
   * Turns a keyboard target, toggle and modifiers into a selection. Multi-select: ctrl+shift with
   * toggle selects only the item and moves the anchor, and without toggle selects anchor to item;
   * ctrl with toggle flips the item; ctrl alone only moves current. Without ctrl, shift selects
   * anchor to item, toggle adds the item, and plain selects only it. Single-select always selects
   * only the item. Returns whether the selection changed and dispatches any current change.
   */
  private boolean applySelection(SingleColListItem item,boolean toggle,
                                int keyModifiers)
  {
    boolean shift, ctrl, changed, isMultiSel;
    SingleColListItem curItem;
    Vector tmpVect;

    shift = (keyModifiers&InputEvent.SHIFT_MASK)==0?false:true;
    ctrl = (keyModifiers&InputEvent.CTRL_MASK)==0?false:true;
    changed = false;
    curItem = currentItem;
    synchronized(tmpVect=selectedItems)
    {
      isMultiSel = isMultiSel();
      if(isMultiSel)
      {
        if(ctrl)
        {
          if(shift)
          {
            if(toggle)
            {
              changed = selectRange(item,item,false);
              anchorItem = item;
            }
            else
              changed = selectRange(anchorItem,item,false);
          }
          else if(toggle)
          {
            if(setItemSelected(item,isSelected(item)==false))
            {
              repaintItem(item);
              anchorItem = item;
              changed = true;
            }
          }
        }
        else
        {
          if(shift)
            changed = selectRange(anchorItem,item,false);
          else if(toggle)
          {
            if(setItemSelected(item,true))
            {
              repaintItem(item);
              changed = true;
            }
          }
          else
          {
            changed = selectRange(item,item,false);
            anchorItem = item;
          }
        }
        if(currentItem!=item)
          setCurrentItem(item);
      }
      else
      {
        if(currentItem!=item)
        {
          if(setCurrentItem(item))
            changed = selectRange(item,item,false);
        }
        else
          changed = selectRange(item,item,false);
        anchorItem = item;
      }
    }
    if(currentItem!=curItem)
      dispatchCurChangedEvent(curItem,currentItem);
    return changed;
  }

  /**
   * True only while the list has focus and item is the current one.
   */
  public boolean isFocused(SingleColListItem item)
  {
    if((flags&0x04)==0||item!=currentItem)
      return false;
    return true;
  }

  protected void dispatchMousePressed(SingleColListItem item,MouseEvent event)
  {
    if(mouseListeners==null)
      return;
    synchronized(mouseListeners)
    {
      int count = mouseListeners.size(); 
      for(int i=0;i<count;i++)
          new MouseEventThread(this,item,event,
              (SingleColListMouseListener)mouseListeners.elementAt(i),
              (byte)0).start();
    }
  }

  /**
   * The width excludes the vertical scrollbar only while that scrollbar is visible.
   */
  public int getClientWidth()
  {
    return getSize().width-(vScrollbar.isVisible()?
                              vScrollbar.getSize().width:0);
  }

  public void addItems(Vector items)
  {
    insertItemsAt(items,-1);
  }

  /**
   * Before deleting, a new top is chosen: the nearest surviving item below, else above, else null.
   * After deletion the top is pulled back to getLastTopIndex so the last page stays full. Events
   * go out after the locks only when repaint is true, and a selection change is detected by the
   * selected count differing.
   */
  public void delItems(Vector itemsToDelete,boolean repaint,boolean clearReference)
  {
    int curCount, i, j, index;
    boolean changed;
    Object tmpItem;
    Vector tmpVect;
    SingleColListItem oldCurItem;

    changed = false;
    oldCurItem = currentItem;
    synchronized(tmpVect=items)
    {
      synchronized(tmpVect=selectedItems)
      {
        curCount = selectedItems.size();
        if(itemsToDelete.contains(topItem))
        {
          index = items.indexOf(topItem);
          tmpItem = null;
          j = items.size();
          i = index+1;
          while(i<j) 
          {
            tmpItem = items.elementAt(i);
            if(itemsToDelete.contains(tmpItem)==false)
            {
              topItem = (SingleColListItem)tmpItem;
              break;
            }
            i++;
          }
          if(tmpItem!=topItem)
            for(i=index-1;i>=0;i--)
            {
              tmpItem = items.elementAt(i);
              if(itemsToDelete.contains(tmpItem)==false)
              {
                topItem = (SingleColListItem)tmpItem;
                break;
              }
            }
          if(tmpItem!=topItem)
            topItem = null;
        }
        for(int m=0,n=itemsToDelete.size();m<n;m++)
            _delItem((SingleColListItem)itemsToDelete.elementAt(m),clearReference);
        if(topItem!=null)
        {
          i = getLastTopIndex();
          if(i>=0&&getItemIndex(topItem)>i)
            setTopItem(getItem(i));
        }
        if(layoutValid)
          doLayout();
        if(selectedItems.size()!=curCount)
          changed = true; 
      }
    }
    if(repaint)
    {
      if(changed) 
        dispatchSelChangedEvent();
      if(oldCurItem!=currentItem)
        dispatchCurChangedEvent(oldCurItem,currentItem);
    }
  }

  public void delItems(Vector itemsToDelete,boolean clearReference)
  {
    delItems(itemsToDelete,true,clearReference);
  }

  /**
   * Each moved item is reinserted just before destItem in turn, so the moved items end up before
   * it in the order of itemsToMove; destItem itself is skipped if listed. A single item goes
   * through moveItem. Nothing happens if destItem is not in the list.
   */
  public void moveItemsBefore(SingleColListItem destItem,Vector itemsToMove)
  {
    SingleColListItem item;
    int i, n;
    int count;
    Vector tmpVect;

    synchronized(tmpVect=items)
    {
      if(items.contains(destItem)==false)
        return;
      count = itemsToMove.size();
      if(count==1&&destItem!=itemsToMove.elementAt(0))
      {
        //it can be seen as a simple move item operation
        moveItem((SingleColListItem)itemsToMove.elementAt(0),
                    items.indexOf(destItem));
        return;
      }
      for(i=0;i<count;i++)
      {
        item = (SingleColListItem)itemsToMove.elementAt(i);
        if(destItem==item)
          continue;
        items.removeElement(item);
        items.insertElementAt(item,items.indexOf(destItem));
      }
      //reset topItem, if its position maybe changed
      if(itemsToMove.contains(topItem))
      {
        // The first moved item becomes the top, clamped to the last valid top index.
        item = (SingleColListItem)itemsToMove.elementAt(0);
        i = items.indexOf(item);
        n = getLastTopIndex();
        if(n>=0&&i>n)
          setTopItem(getItem(n));
        else
          setTopItem(item);
      }
      if(layoutValid)
        doLayout(); 
    }
  }

  protected int getOffX()
  {
    return offsetX;
  }

  /**
   * Keeps offsetX within 0 to maxItemWidth minus client width and sets needsRepaint when it
   * clamps. Example: max 500, client 200, offset 350 becomes 300.
   */
  private void clampOffsetX()
  {
    int n;

    n = maxItemWidth-getClientWidth();
    if(n<0)
      n = 0;
    if(offsetX>n)
    {
      offsetX = (n>0?n:0);
      needsRepaint = true; 
    }
    else if(offsetX<0)
    {
      offsetX = 0;
      needsRepaint = true; 
    }
  }

  /**
   * A negative or out-of-range index appends. The item becomes current when none is set, but no
   * current-change event is sent here, unlike insertItemsAt.
   */
  public SingleColListItem insertItemAt(SingleColListItem item,int index)
  {
    Vector tmpVect;

    synchronized(tmpVect=items)
    {
      _addItem(item,index);
      if(currentItem==null)
        currentItem = item;
      if(layoutValid)
        doLayout();
    }
    return item;
  }

  /**
   * Clamps the value to maximum minus visible amount. Vertical values are item indices passed to
   * scrollToIndex; horizontal values are pixel offsets passed to setOffsetX.
   */
  public void adjustmentValueChanged(AdjustmentEvent event)
  {
    Adjustable ajustable;
    int value, n;

    ajustable = event.getAdjustable();
    value = event.getValue();
    if(ajustable.getOrientation()==Adjustable.VERTICAL)
    {
      n = vScrollbar.getMaximum()-vScrollbar.getVisibleAmount();
      if(value>n)
        value = n;
      scrollToIndex(value);
    }
    else
    {
      n = hScrollbar.getMaximum()-hScrollbar.getVisibleAmount();
      if(value>n)
        value = n;
      setOffsetX(value);
    }
  }

  /**
   * Uses the same translation as mouseReleased: the item and then list listeners get coordinates
   * local to the clicked row.
   */
  public void mouseClicked(MouseEvent event)
  {
    SingleColListItem item;
    Point point;
    int x, y;

    x = event.getX();
    y = event.getY();
    item = getItemByPoint(x,y);
    if(item==null)
      return;
    point = getItemLocation(item);
    point.x = x - point.x;
    point.y = y - point.y;
    if(item.isEventEnabled(SingleColListItem.EVENT_MOUSE))
      item.mouseClicked(event,point.x,point.y);
    if(mouseListeners!=null&&mouseListeners.size()>0)
      dispatchMouseClicked(item,
        new MouseEvent(event.getComponent(),event.getID(),event.getWhen(),
            event.getModifiers(),point.x,point.y,event.getClickCount(),
            event.isPopupTrigger()));
  }

  /**
   * Requests focus when the focused bit is clear. Unless the item's own mousePressed takes the
   * press, it updates the selection. Ctrl+shift extends from the current item, adding the range if
   * that item is selected, else deselecting the span and selecting the clicked item; ctrl toggles;
   * shift selects from the anchor; a plain press selects only the item. Listeners always receive
   * the item-local event.
   */
  public void mousePressed(MouseEvent event)
  {
    boolean changed, shift, ctrl;
    SingleColListItem item,curItem,cur;
    Point point;
    Vector vectSel;
    int x, y;

    changed = false;
    if((flags&0x04)==0)
      requestFocus();
    x = event.getX();
    y = event.getY();
    item = getItemByPoint(x,y);
    if(item==null)
      return;
    point = getItemLocation(item);
    if(item.isEventEnabled(SingleColListItem.EVENT_MOUSE)==false||
        item.mousePressed(event,x-point.x,y-point.y)==false)
    {
      changed = false;
      curItem = currentItem;
      synchronized(vectSel=selectedItems)
      {
        if(isMultiSel())
        {
          int modifiers = event.getModifiers();
          shift = (modifiers&InputEvent.SHIFT_MASK)==0?false:true;
          ctrl = (modifiers&InputEvent.CTRL_MASK)==0?false:true;
          cur = getCurrentItem();
          if(ctrl)
          {
            if(shift)
            {
              if(isSelected(cur))
                changed = selectRange(cur,item,true);
              else
              {
                changed = deselectRange(cur,item);
                if(setItemSelected(item,true))
                {
                  repaintItem(item);
                  changed = true;
                }
              }
            }
            else
            {
              if(setItemSelected(item,isSelected(item)==false))
              {
                repaintItem(item);
                changed = true;
              }
              anchorItem = item;
            }
          }
          else
          {
            if(shift)
              changed = selectRange(anchorItem,item,false);
            else
            {
              changed = selectRange(item,item,false);
              anchorItem = item;
            }
          }
          if(currentItem!=item)
            setCurrentItem(item);
        }
        else
        {
          if(currentItem!=item)
          {
            if(setCurrentItem(item))
            {
              selectRange(item,item,false);
              changed = true;
            }
          }
          else
            changed = selectRange(item,item,false);
          anchorItem = item;
        }
      }
      if(curItem!=currentItem)
      {
        dispatchCurChangedEvent(curItem,currentItem);
      }
      if(changed)
        dispatchSelChangedEvent();
    }
    if(mouseListeners!=null&&mouseListeners.size()>0)
      dispatchMousePressed(item,
        new MouseEvent(event.getComponent(),event.getID(),event.getWhen(),
            event.getModifiers(),x-point.x,y-point.y,event.getClickCount(),
            event.isPopupTrigger()));
  }

  protected void dispatchMouseReleased(SingleColListItem item,MouseEvent event)
  {
    if(mouseListeners==null)
      return;
    synchronized(mouseListeners)
    {
      int count = mouseListeners.size(); 
      for(int i=0;i<count;i++)
          new MouseEventThread(this,item,event,
              (SingleColListMouseListener)mouseListeners.elementAt(i),
              (byte)2).start();
    }
  }

  /**
   * Defaults: item height 17, image cache capacity 20, single-select, no listeners. The layout
   * stays invalid until the first doLayout.
   */
  public SingleColList()
  {
    actionListeners = null;
    items = new Vector();
    selectedItems = new Vector();
    currentItem = topItem = null;
    offsetX = 0;
    maxItemWidth = 0;
    itemHeight = 17;
    visibleItemCount = flags = visibleCount = 0;
    layoutValid = hasPartialItem = needsRepaint = false;
    selChangedPending = false;
    anchorItem = null;
    displayedItems = new Vector(20); 
    imageCache = new Queue(20);
    lastEmptyArea = null;
    init();
  }

  public SingleColList(boolean multiSel)
  {
    this();
    setMultiSel(multiSel);
  }

  /**
   * The height is set directly because no layout exists yet to redo.
   */
  public SingleColList(boolean multiSel,int itemHeight)
  {
    this(multiSel);
    this.itemHeight = itemHeight;
  }

  /**
   * Resizes the image cache made by the default constructor.
   */
  public SingleColList(boolean multiSel,int itemHeight,int cacheSize)
  {
    this(multiSel,itemHeight);
    imageCache.setSize(cacheSize);
  }

  /**
   * Returns a new vector of the items whose selectable() is false, in list order.
   */
  public Vector getItemsCannotBeSelected()
  {
    Vector unselectable, vectList;
    SingleColListItem item;
    int count;

    unselectable = new Vector();
    synchronized(vectList=items)
    {
      count = items.size();
      for(int i=0;i<count;i++)
      {
        item = (SingleColListItem)items.elementAt(i);
        if(item.selectable()==false)
          unselectable.addElement(item);
      }
    }
    return unselectable;
  }

  public boolean isSelected(SingleColListItem item)
  {
    return selectedItems.contains(item);
  }

  public boolean selectItemWithoutEvent(int index,boolean select)
  {
    return selectItemWithoutEvent(getItem(index),select);
  }

  /**
   * Changes the selection without events and returns whether it changed. In single-select mode,
   * selecting moves current (deselecting the old one) and makes item the only selection.
   * Deselecting, or any change in multi-select mode, just flips membership. Null does nothing.
   */
  public boolean selectItemWithoutEvent(SingleColListItem item,boolean select)
  {
    Vector tmpVect;
    boolean repaint;

    repaint = false; 
    synchronized(tmpVect=selectedItems)
    {
      if(item!=null)
      {
        if(select&&this.isMultiSel()==false)
        {
          if(currentItem!=item)
          {
            if(setCurrentItem(item))
              repaint = selectRange(item,item,false);
          }
          else
            repaint = selectRange(item,item,false);
        }
        else if(setItemSelected(item,select))
        {
          repaintItem(item);
          repaint = true;
        }
      }
    }
    return repaint;
  }

  /**
   * Redraws the displayed rows that meet the clip, turning the overlap into item coordinates
   * before item.paint. Example: offsetX 0, clip (0,30,100,20) and a row at y 17 of height 17
   * overlap at (0,30,100,4), passed as (0,13,100,4).
   */
  public void paint(Graphics g)
  {
    Rectangle rc,rcItem,rcIntsect;
    SingleColListItem item;
    Vector tmpVect;

    corner.setBackground(UIResource.getColor("Control Background"));
    rc = g.getClipBounds();
    if(displayedItems!=null)
    {
      synchronized(tmpVect=items)
      {
        synchronized(tmpVect=displayedItems)
        {
          for(int i=0,j=displayedItems.size();i<j;i++)
          {
            item = (SingleColListItem)displayedItems.elementAt(i);
            rcItem = getItemDrawingBounds(item);
            rcIntsect = rc.intersection(rcItem);
            if(rcIntsect.width>0&&rcIntsect.height>0)
            {
              rcIntsect.x -= rcItem.x;
              rcIntsect.y -= rcItem.y;
              item.paint(g,rcIntsect);
              fillGap(g,item);
            }
          }
        }
      }
    }
  }

  /**
   * Scans only the displayed rows with hit-test bounds, so points below the rows or right of a
   * short item return null.
   */
  protected SingleColListItem getItemByPoint(int x,int y)
  {
    SingleColListItem item, result;
    Vector tmpVect;
    int count;

    result = null;
    synchronized(tmpVect=items)
    {
      synchronized(tmpVect=displayedItems)
      {
        count = displayedItems.size(); 
        for(int i=0;i<count;i++)
        {
          item = (SingleColListItem)displayedItems.elementAt(i);
          if(getItemBounds(item).contains(x,y))
          {
            result = item;
            break;
          }
        }
      }
    }
    return result;
  }

  protected void dispatchKeyPressed(KeyEvent event)
  {
    if(keyListeners==null)
      return;
    synchronized(keyListeners)
    {
      int count = keyListeners.size(); 
      for(int i=0;i<count;i++)
          new KeyEventThread(event,(KeyListener)keyListeners.elementAt(i),
              (byte)0).start();
    }
  }

  /**
   * Example: item height 17, dest index 8 and first index 5 give 51; items above firstItem give
   * negative values.
   */
  private int getItemYOffset(SingleColListItem firstItem,
                            SingleColListItem destItem)
  {
    return itemHeight*(items.indexOf(destItem)-items.indexOf(firstItem));
  }

  /**
   * Fills the background from a non-stretch item's right edge to the client width over the row
   * height, so pixels left from wider content are covered.
   */
  private void fillGap(Graphics g,SingleColListItem item)
  {
    Point pt;
    int x;

    if(g==null)
      return;
    if(item.isStretch()==false)
    {
      pt = getItemLocation(item);
      x = pt.x+item.getWidth();
      g.setColor(getBackground());
      try
      {
        g.fillRect(x,pt.y,getClientWidth()-x,itemHeight);
      }
      catch(Exception e)
      {
      }
    }
  }

  /**
   * Clears the focused bit and repaints the current row.
   */
  public void focusLost(FocusEvent event)
  {
    if(event.getComponent()==this)
    {
      flags &= ~4;
      if(isListValid()&&currentItem!=null)
        repaintItem(currentItem);
    }
  }

  /**
   * Counts full rows, leaving out a cut-off one, and never returns a negative number.
   */
  public int numberOfItemFullyOnScr()
  {
    int n;

    n = hasPartialItem?visibleItemCount-1:visibleItemCount;
    return n<0?0:n;
  }

  public SingleColListItem addItem(SingleColListItem item)
  {
    return insertItemAt(item,-1);
  }

  /**
   * An item not in the list is returned unchanged. When it is the top, the next item becomes top,
   * or the first item if it was last, or null if it was the only one; the top is then clamped with
   * getLastTopIndex. Events go out after the locks only when repaint is true.
   */
  public SingleColListItem delItem(SingleColListItem item,
                                  boolean repaint,boolean clearReference)
  {
    boolean changed;
    SingleColListItem curItem;
    int n, oldSelCount;
    Vector tmpVect;

    curItem = currentItem;
    changed = false;
    synchronized(tmpVect=items)
    {
      synchronized(tmpVect=selectedItems)
      {
        n = items.indexOf(item);
        if(n==-1)
          return item;
        if(topItem==item)
          if(items.size()>n+1)
            topItem = getItem(n+1);
          else if(items.size()-1>0)
            topItem = (SingleColListItem)items.elementAt(0);
          else
            topItem = null;
        oldSelCount = selectedItems.size();
        _delItem(item,clearReference);
        if(topItem!=null)
        {
          n = getLastTopIndex();
          if(n>=0&&getItemIndex(topItem)>n)
            setTopItem(getItem(n));
        }
        if(layoutValid)
          doLayout();
        changed = oldSelCount==selectedItems.size()?false:true;
      }
    }
    if(repaint)
    {
      if(curItem!=currentItem)
        dispatchCurChangedEvent(curItem,currentItem);
      if(changed)
        dispatchSelChangedEvent();
    }
    return item;
  }

  public SingleColListItem delItem(SingleColListItem item,boolean clearReference)
  {
    return delItem(item,true,clearReference);
  }

  protected SingleColListItem getTopItem()
  {
    return topItem;
  }

  protected void setTopItem(SingleColListItem item)
  {
    topItem = item;
  }

  /**
   * Only changes the vectors and the item's list link; callers do the layout. The first item added
   * becomes top and anchor while those are null.
   */
  protected SingleColListItem _addItem(SingleColListItem item,int index)
  {
    if(index>=0&&index<items.size())
      items.insertElementAt(item,index);
    else
    {
      items.addElement(item);
      index = items.indexOf(item);
    }
    if(topItem==null)
      setTopItem(item);
    if(anchorItem==null)
      anchorItem = item;
    item.setList(this);
    return item;
  }

  /**
   * The current item moves to the next item, or the previous one if the deleted item was last, or
   * null. With clearReference the cache entry and the item's references are cleared too. The
   * anchor falls back to the first item. topItem is not touched and no layout runs.
   */
  protected SingleColListItem _delItem(SingleColListItem item,
                                       boolean clearReference)
  {
    int n;

    if(item==currentItem)
    {
      currentItem = null;
      n = items.indexOf(item);
      if(n<items.size()-1)
        currentItem = (SingleColListItem)items.elementAt(n+1);
      else if(n>0)
        currentItem = (SingleColListItem)items.elementAt(n-1); 
      if(currentItem!=null)
        currentItem.removeImage();
    }
    if(clearReference)
    {
      imageCache.remove(item);
      item.clearReference();
    }
    if(items.contains(item))
      items.removeElement(item);
    if(selectedItems.contains(item))
      selectedItems.removeElement(item);
    if(anchorItem==item)
    {
      if(items.size()>0)
        anchorItem = (SingleColListItem)items.elementAt(0);
      else
        anchorItem = null;
    }
    item.setList(null);
    return item;
  }

  /**
   * Indices follow selectedItems order and are not sorted.
   */
  public int[] getSelItemsIndex()
  {
    Vector tmpVect;
    int[] indexList;

    synchronized(tmpVect=selectedItems)
    {
      indexList = new int[selectedItems.size()];
      for(int i=0,j=selectedItems.size();i<j;i++)
        indexList[i] = items.indexOf(selectedItems.elementAt(i));
      return indexList;
    }
  }

  /**
   * Returns null before the first layout.
   */
  protected Dimension getItemSize(SingleColListItem item)
  {
    if(layoutValid)
      return new Dimension(item.getWidth(),itemHeight);
    return null; 
  }

  /**
   * Empties the listener lists, clears every item's references, resets list state and the cache,
   * unregisters from both scrollbars and calls the removal methods with itself for mouse, key and
   * focus.
   */
  public void clearReference()
  {
    SingleColListItem item;

    if(actionListeners!=null)
      actionListeners.removeAllElements();
    if(mouseListeners!=null)
      mouseListeners.removeAllElements();
    if(keyListeners!=null)
      keyListeners.removeAllElements();
    for(int i=0,j=items.size();i<j;i++)
    {
      item = (SingleColListItem)items.elementAt(i);
      item.clearReference();
    }
    items.removeAllElements();
    selectedItems.removeAllElements();
    currentItem = topItem = null;
    displayedItems.removeAllElements();
    imageCache.removeAll(); 
    lastEmptyArea = null;
    vScrollbar.removeAdjustmentListener(this);
    hScrollbar.removeAdjustmentListener(this);
    removeMouseListener(this);
    removeKeyListener(this);
    removeFocusListener(this);
  }
}
