/*
 * Thread whose run tells one SingleColListActionListener that the selection of its list changed.
 */
package guitools.list;

class SelChangedThread extends Thread
{
	SingleColListActionListener listener;
	SingleColList list;

	SelChangedThread(SingleColList list, SingleColListActionListener al)
	{
		this.list = list;
		listener = al;
	}

	public void run()
	{
		listener.selectionChanged(list);
	}
}
