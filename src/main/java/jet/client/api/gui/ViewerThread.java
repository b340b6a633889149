package jet.client.api.gui;

import guitools.toolkit.JDebug;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.Vector;

import javax.swing.JOptionPane;

import jet.client.api.JRClient;
import jet.client.api.TaskCancelledException;
import jet.client.api.misc.JReportClientRunner;
import jet.datastream.Communicator;
import jet.ie.PJFCommunicator;
import jet.ie.io.RAHTTPInput;
import jet.swingviewer.JReportSwingRunner;

/** View thread creates a Viewer instance which show a result to user.<br>
*Viewer thread uses a JReportSwingRunner instance for the viewer.<br>
* Viewer thread also maintains all open viewer list.
*/
public class ViewerThread extends Thread
////////////////////////////////////////////////////////////////////////////////
{
	String  result=null;
	private String name=null;
	private String title=null;
	/**
	 * Read only when the window closes, so setSystemExitWhenWindowClosed takes effect even after
	 * the thread has started.
	 */
	boolean exitOnClose=false;
	private boolean isStarted=false;
	/**
	 * Set by the window-opened handler and again by run(); waitFrameOpen polls it.
	 */
	boolean isFrameOpened=false;
	boolean isLocalResult=false;
	private JReportSwingRunner runner=null;

	/**
	 * Shared registry of viewers whose run() has shown their frame; entries leave through
	 * closeViewer or when their window closes.
	 */
	private static final Vector viewers=new Vector();
    /**
     * Time limit in milliseconds for obtaining the communicator in run(); zero or less (the
     * default -1) means no limit.
     */
    private long duration = -1;
    
    /**
     * Unregisters first, then disposes the frame; if disposal fires the window-closed handler, its
     * second removeViewer call does nothing because removeViewer checks membership.
     */
    public void closeViewer()
    {
    	removeViewer(this);
    	if (runner != null)
			runner.dispose();
    }

	public ViewerThread(String result, String title, boolean exitOnClose)
   	////////////////////////////////////////////////////////////////////////////////
	{
  		this.result=result;
		if ((!result.toLowerCase().trim().startsWith("http://")) && (!result.toLowerCase().trim().startsWith("https://")))
			isLocalResult=true;
  		this.title=title;
  		this.exitOnClose=exitOnClose;
  		try
	    {
	    	if (isLocalResult)
	   		{
		    	runner = new JReportSwingRunner(false);
    			  runner.setResultFile(result);
			    }
	    	else
	    		runner = new JReportClientRunner();
	    	((Frame)runner).addWindowListener(new WindowAdapter()
	    	{
				public void windowOpened(WindowEvent we)
				{
					isFrameOpened=true;
				}
				public void windowClosed(WindowEvent we)
	  			///////////////////////////////////////////////////////////////
				{
				  removeViewer(ViewerThread.this);
				  // Exit-on-close: close the remaining viewers, log out of the server for a remote
				  // result with errors ignored, then end the JVM.
				  if (ViewerThread.this.exitOnClose)
				  {
            closeAllViewers();
            if (!isLocalResult)
              try{JRClient.logout(result);}catch(Exception ex){}
				  	System.exit(0);
				  }
				}
	  		});
	    if (! isLocalResult)
			   ((JReportClientRunner)runner).setResult(result);
				((Frame)runner).setTitle((title==null)?result:title);
			}
  		catch(Throwable e)
    	{
    		JDebug.WARNING(e);
    		// The dialog is shown only when a runner exists to act as its parent frame.
    		if (runner!=null)
    			JOptionPane.showMessageDialog(this.getViewerFrame(),e.getMessage(),"Error",JOptionPane.ERROR_MESSAGE);
    	}
 	}
 	public ViewerThread(String result,String title)
   	{this(result,title,false);}
   	
	 /**
	  * Sleeps at least one second before the first check, then rechecks once a second until the
	  * frame is marked open; there is no timeout.
	  */
	 public Frame waitFrameOpen() throws InterruptedException
 	////////////////////////////////////////////////////////////////////////////////
   	{
   		do
			Thread.currentThread().sleep(1000);
   		while(!isFrameOpened);
		return runner;
	}

	public boolean isStarted()
	////////////////////////////////////////////////////////////////////////////////
   {return isStarted;}

	public void setSystemExitWhenWindowClosed()
	////////////////////////////////////////////////////////////////////////////////
	{exitOnClose=true;}

	public String getResult()
	////////////////////////////////////////////////////////////////////////////////
	{	return result;
	}
	static void removeViewer(ViewerThread viewer)
	////////////////////////////////////////////////////////////////////////////////
	{
		if (viewers.contains(viewer))
			viewers.removeElement(viewer);
	}
	public Frame getViewerFrame()
	////////////////////////////////////////////////////////////////////////////////
	{return runner;}

  	private static void addViewer(ViewerThread viewer)
   	////////////////////////////////////////////////////////////////////////////////
   	{
  		if (!viewers.contains(viewer))
			viewers.addElement(viewer);
   	}
	public static void closeAllViewers()
	////////////////////////////////////////////////////////////////////////////////
	{
		ViewerThread t=null;
		// Walks backwards because closeViewer removes each viewer from this same vector; a forward
		// walk would skip the entry that shifts into each removed slot.
		for(int i=viewers.size()-1;i>=0;i--)
				((ViewerThread)viewers.elementAt(i)).closeViewer();
	}

	public void run()
	////////////////////////////////////////////////////////////////////////////////
	{
		isStarted=true;
		try
		{
		   ((Frame)runner).show();
		   isFrameOpened=true;
		   // Registered only after the frame is shown, so a viewer whose thread never starts is
		   // absent from getAllViewers.
		   addViewer(this);
		   Communicator comm=null;
        if (duration > 0)
        {
          // The communicator is built on a helper thread so this thread can give up after duration
          // milliseconds; e.g. with 5000 it polls about once a second and cancels once 5 seconds
          // pass without a communicator.
          CreateCommunicatorThread ct = new CreateCommunicatorThread(isLocalResult, result, comm);
          ct.start();
          long now = System.currentTimeMillis();
          long past = 0;
          comm = ct.getCommunicator();
          while (comm == null && (past < duration))
          {
            Thread.sleep(1000);
            comm = ct.getCommunicator();
            past = System.currentTimeMillis() - now;
          }
          if (comm == null && past >= duration)
          {
            //the output is null and the thread has been expired, so abort it
            ct.stop();
            throw new TaskCancelledException("The task duration is up, and the running task will be cancelled and no result will return.");
          }
        }
        else
        {
          if (isLocalResult)
          {
            // A local result is opened straight from its file path.
            comm = new PJFCommunicator(result);
          }
          else
          {
            URL url=new URL(result);
            // A remote result is read over HTTP through a random-access input, which is wrapped in
            // a PJFCommunicator.
            RAHTTPInput input=new RAHTTPInput(url,null,10000);
            comm=new PJFCommunicator(input.getRandomInputable());
          }
        }
        // The communicator has to be set before viewIt renders the result.
        runner.setCommunicator( comm );
		   runner.viewIt();
		}
		catch(jet.client.api.TaskCancelledException ex)
		{
       if (runner!=null)
       {
         // A timeout shows an information dialog rather than an error, then closes this viewer
         // like any other failure.
         JOptionPane.showMessageDialog(ViewerThread.this.getViewerFrame(),ex.getMessage(),"Task Cancelled",JOptionPane.INFORMATION_MESSAGE);
       }
		   this.closeViewer();
		}
		catch(Throwable e)
		{
   		JDebug.WARNING(e);
   		if (runner!=null)
   		{
   			JOptionPane.showMessageDialog(ViewerThread.this.getViewerFrame(),e.getMessage(),"Error",JOptionPane.ERROR_MESSAGE);
   		}
   		this.closeViewer();
   	}
	}
	public boolean isFrameOpened()
	////////////////////////////////////////////////////////////////////////////////
	{return isFrameOpened;}

	/**
	 * Returns a copy, so callers can walk it, even while closing viewers, without the registry
	 * changing under them.
	 */
	public static Vector getAllViewers()
	////////////////////////////////////////////////////////////////////////////////
	{return (Vector)viewers.clone();}

	public boolean isLocalResult()
	////////////////////////////////////////////////////////////////////////////////
	{return isLocalResult;}

    /**
     * Must be set before start(), since run() reads duration once near its beginning.
     */
    public void setDuration(long timeOut){
            duration = timeOut;
    }
}
