/*
 * Periodically calls the refresh methods of whichever CliToolsFrm or MainFrame the constructor
 * supplied. It waits on itself between checks and refreshes once autoRefInterval ms have passed
 * since the last refresh. exit() sets the flag and notifies the thread so the loop ends at once.
 */
package jet.client.ui;

public class RefreshThread extends Thread
{
	CliToolsFrm frame = null;
	MainFrame mainFrame = null;
	int autoRefInterval = 6000;
	int maxWaitMillis = 8000;
	boolean exit = false;
	long lastRefresh;
	long lastUpdate;
	
	public void exit()
	{
		exit = true;
		synchronized(this)
		{
			notify();
		}
	}
	
	public RefreshThread(CliToolsFrm frame)
	{
		this.frame = frame;		
	}	
	
	public RefreshThread(MainFrame frame)
	{
		this.mainFrame = frame;
	}
	
	public void setAutoRefInterval(int interval)
	{
		this.autoRefInterval = interval;
	}
	
	public void start()
	{
		exit = false;
		super.start();
	}
	
	public void run()
	{
		lastRefresh = lastUpdate = System.currentTimeMillis();
		long waitTime = Math.min(autoRefInterval, maxWaitMillis);
		while(true)
		{
			synchronized(this)
			{
				try
				{
					// wait(0) would block until notified, so a zero wait becomes 1 ms instead.
					wait(waitTime == 0 ? 1 : waitTime);
				}
				catch(InterruptedException e)
				{
					e.printStackTrace();
				}
			}
			if(exit) return;
			long now = System.currentTimeMillis();
			if(now - lastRefresh >= autoRefInterval) //auto refresh
			{
				if(frame != null)
				{
					if(frame.autoRefresh)
					{
						frame.refreshExplorer();
						frame.doRefresh();
						lastRefresh = now;
						lastUpdate = now;
					}
				}
				else if(mainFrame != null && mainFrame.isAutoRefresh())
				{
					mainFrame.refresh();
					lastRefresh = now;
					lastUpdate = now;
				}				
			}
			now = System.currentTimeMillis();			
			// Waits only for the time left before the next refresh is due. For example, with an
			// interval of 6000 and 2000 ms elapsed, it waits 4000; an overdue value becomes 1.
			waitTime = autoRefInterval - (now - lastRefresh);
			if(waitTime < 0)
				waitTime = 1;
		}
	}
}
