/*
 * An AWT panel that shows a label and a single-column list of report names for one host and
 * category. refreshList stores the host and category, then rebuilds the list from
 * JRClient.getReports. It keeps only the text after the last slash of each entry and sorts with
 * this panel as the MiniSort comparator. A double click or Enter sends an ActionEvent whose
 * command is the item text to each registered listener.
 */
package jet.client.ui;

import guitools.CompHolder;
import guitools.UIResource;
import guitools.list.ImageListItem;
import guitools.list.SingleColList;
import guitools.list.SingleColListItem;
import guitools.list.SingleColListMouseListener;
import guitools.toolkit.JDebug;

import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Vector;

import jet.JCliResource;
import jet.client.api.JRClient;
import jet.client.api.gui.ViewerThread;

import toolkit.db.MiniSort;
import toolkit.db.SortCompareInterface;

/**
 * Displays a list of the JReport Client report names that are based on a 
 * selected JReport Server and report category.
 */
public class ListPanel extends Panel implements WindowListener,
	SortCompareInterface, SingleColListMouseListener, java.awt.event.KeyListener
{
	/**
	 * Returns the text of the first selected item, or null when nothing is selected.
	 */
	public String getSelected()
	{
		ImageListItem item = (ImageListItem) this.reportList.getFirstSelItem();
		if (item == null)
			return null;
		return item.getText();
	}
	public void mouseReleased(SingleColList list, SingleColListItem item,
		MouseEvent e)
	{
	}
	/**
	 * Type codes passed to the constructor. They select how setLabel formats its text.
	 */
	public static final int REPORT_LIST = 1;
	public static final int RESULT_LIST = 2;
	public static final int CAT_WD = 170;
	Label label = new Label();
	SingleColList reportList = new SingleColList(false);
	CompHolder listHolder = new CompHolder(3,3, CompHolder.BORDERSTYLE_INSET);
	int listType = REPORT_LIST;
	Vector cache = new Vector();
	/**
	 * One icon image is shared by every list item of every ListPanel.
	 */
	static Image listIcon = JCliResource.getImage("RptPanel");
	protected String svrUrl = null;
	protected String sExt = null;
	Vector items = new Vector();
	Vector listeners = null;
	String host = null;
	String titlePrefix = "";
	String currentCat = null;

	public void keyPressed(KeyEvent e)
	{
		// Enter with no selection fires an action whose command is null.
		if (e.getKeyCode() == KeyEvent.VK_ENTER)
			this.fireAction(this.getSelected());
	}
	public void windowClosing(WindowEvent e) {};
	public Panel getList()
	{
		return reportList;
	}
	/**
	 * One ActionEvent is shared by all listeners, which are called in the order they were added.
	 * No event is built when there are no listeners.
	 */
	private synchronized void fireAction(String resultName)
	{
		int listenerNum = this.listeners == null ? 0 : this.listeners.size();
		ActionEvent actionEvent = null;
		if (listenerNum > 0)
			actionEvent = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, 
				resultName);
		for (int i = 0; i < listenerNum; i ++)
			((ActionListener) this.listeners.elementAt(i)).
				actionPerformed(actionEvent);
	}
	public void windowOpened(WindowEvent e) {};
	public void windowDeiconified(WindowEvent e) {};
	public void windowActivated(WindowEvent e) {};
	public boolean isLessOrEqual(Object first, Object second)
	{
		return false;
	}
	public void setWaitCursor()
	{
		reportList.setCursor(UiKit.waitCursor);
	}
	public String getCurCat()
	{
		return this.currentCat;
	}
	public void closeViewers()
	{
		ViewerThread.closeAllViewers();
	}
	public void setHandCursor()
	{
		reportList.setCursor(UiKit.handCursor);
	}
	public String getUrl()
	{
		return svrUrl;
	}
	public void mousePressed(SingleColList list, SingleColListItem item,
		MouseEvent e)
	{
	}
	public synchronized void mouseClicked(SingleColList list,
		SingleColListItem item, MouseEvent e)
	{
		// Only a double click fires an action. Single clicks just change the selection inside the
		// list.
		if (e.getClickCount() == 2)
			this.fireAction(((ImageListItem) item).getText());
	}
	public ListPanel(int type)
	{
		listType = type;
		this.init();
	}
	public void windowDeactivated(WindowEvent e) {};
	public void keyTyped(java.awt.event.KeyEvent e) {};
	/**
	 * Walks up the parent chain to the enclosing Frame, which getReports receives. Returns null if
	 * the panel is not inside a Frame.
	 */
	private java.awt.Frame getFrame()
	{
		java.awt.Component comp = this.getParent();
		while (comp != null && ! (comp instanceof java.awt.Frame))
			comp = comp.getParent();
		return comp == null ? null : (java.awt.Frame) comp;
	}
	/**
	 * Refreshes the file listing.
	 * @param host the host URL name whose file listing is to
	 * display.
	 * @param category the category of reports to display. If
	 * null or empty, no reports are displayed.
	 */
	public boolean refreshList(String host, String category) throws Exception
	{
		JDebug.INFO("");
		JDebug.INFO("Refreshing report list...");
		JDebug.INFO(" host......" + host);
		JDebug.INFO(" cat......." + category);
		this.host = host;
		this.currentCat = category;
		// Both branches leave svrUrl equal to host, null included.
		if (host != null)
		{
			svrUrl = host;
		}
		else
			svrUrl = null;
		return this.refreshList();
	}
	/**
	 * Clears the list first, then rebuilds it. A null server sets the label and throws. A null or
	 * empty category leaves the list empty and returns true.
	 */
	public boolean refreshList() throws Exception
	{		
		// The selection index is saved before clearing so it can be restored. If there were 5
		// items with the last one selected and only 3 now, the index falls back to 0.
		int index = reportList.getFirstSelItemIndex();
		reportList.delAllItems();
		String msg = null;
		if (svrUrl == null)
		{
			this.label.setText(JCliResource.getMessage("Cli.noRpt"));
			throw new Exception(JCliResource.getMessage("ListPanel.msg3"));
		}
		else if (currentCat == null || currentCat.equals(""))
		{
			msg = JCliResource.getMessage("Cli.noRpt");
			this.label.setText(msg);
		}
		else
		{			
			String catText = JCliResource.getMessage("Cli.theCat");
			msg = JCliResource.getMessage("Cli.rpt.pmt", catText);
			this.label.setText(msg);
			Vector vRes = JRClient.getReports(this.getFrame(), this.host, this.currentCat);
			int len = vRes == null ? 0 : vRes.size();
			Vector vName = new Vector();
			for (int i = 0; i < len; i ++)
			{
				// Null entries are skipped. "a/b/c.cls" becomes "c.cls", and an entry without a
				// slash gives lastIndexOf -1 and is kept whole.
				Object oTemp = vRes.get(i);
				if (oTemp == null)
					continue;
				String sTemp = (String) oTemp;
				int idx = sTemp.lastIndexOf("/");
				oTemp = sTemp.substring(idx + 1);
				vName.addElement(oTemp);
			}
			len = vName == null ? 0 : vName.size();
			// The count goes after four spaces, so three names show as the prompt followed by "
			// 3".
			msg = msg + "    " + String.valueOf(len);
			this.label.setText(msg);
			Vector oItem = null;
			if (len > 0)
			{
				oItem = new Vector(len, 0);
				for (int i = 0; i < len; i ++)
				{
					ImageListItem item = new ImageListItem(listIcon,
						vName.elementAt(i).toString());
					oItem.addElement(item);
				}					
				MiniSort sort = new MiniSort(oItem, this);
				Vector vout = sort.getResult();	
				this.reportList.addItems(vout);
				if (index < 0 || index >= vout.size())
					index = 0;
				reportList.selectItem(index, true);
			}	
		}
		return true;
	}
	public void windowClosed(WindowEvent e) {};
	public void keyReleased(java.awt.event.KeyEvent e) {};
	public int numberOfItems()
	{
		return reportList.numberOfItems();
	}
	/**
	 * Used by MiniSort. Returns true when first comes before second, ignoring case. A null on either
	 * side never causes a swap.
	 */
	public boolean isExchangeSortOrder(Object first, Object second)
	{
		if (first != null && second != null)
		{
			String firstName = first.toString().toUpperCase();
			String secondName = second.toString().toUpperCase(); 
			if (firstName.compareTo(secondName) < 0)
				return true;
		}
		return false;
	}
	public void addActionListener(ActionListener listener)
	{
		// The listener Vector is created on first use. A listener that is already registered is
		// not added twice.
		if (this.listeners == null)
			this.listeners = new Vector(1);
		if (! this.listeners.contains(listener))
			this.listeners.addElement(listener);
	}
	public void rmActionListener(ActionListener listener)
	{
		if (this.listeners == null)
			return;
		if (this.listeners.contains(listener))
			this.listeners.removeElement(listener);
	}
	public int getSelectedIndex()
	{
		return this.reportList.getFirstSelItemIndex();
	}
    public void init()
    {
		 // ListPanelLayout casts its target to ListPanel, so it can only lay out this class.
		 this.setLayout(new ListPanelLayout());

		 reportList.setBackground(UIResource.getColor("Window Background"));
       reportList.setForeground(UIResource.getColor("Window Foreground"));
		 reportList.setCursor(UiKit.handCursor);
       reportList.addMouseListener(this);
		 reportList.addKeyListener(this);
		 
		 this.add(label);
		 // The list is wrapped in an inset-bordered holder. The layout positions the holder, not
		 // the list itself.
		 this.listHolder.add(this.reportList);
		 this.add(listHolder);
    }
    public void windowIconified(WindowEvent e) {};
	public boolean isLargerOrEqual(Object first, Object second)
	{
      return false;
	}
	public void setLabel(String msg)
	{
		String label = msg;
		// A report list quotes the message inside the report prompt. A result list, or any other
		// type, shows msg as given.
		switch (this.listType)
		{
		case ListPanel.REPORT_LIST:
			label = JCliResource.getMessage("Cli.rpt.pmt",
				"\"" + msg + "\"");
			break;
		case ListPanel.RESULT_LIST:
		default:
			break;
		};
		this.label.setText(label);
	}
}
